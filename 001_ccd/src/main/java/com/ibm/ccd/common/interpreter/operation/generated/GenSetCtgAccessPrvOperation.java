/*
 * Runs a three-argument script call that sets category access privileges. _init stores the operand
 * operations for the privilege object, the attribute groups and the permissions. _invoke evaluates
 * them against the context map into an ICtgAccessPrv and two HashMaps. The static execute adds the
 * AustinContext from the same map and delegates to ScriptOperationsCtgaccprv.setCtgAccessPrv.
 * getJava renders that same execute call as source text, and getImports lists the packages that
 * text relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgaccprv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation class GenSetCtgAccessPrvOperation for the Austin Engine
 * 
 */
public class GenSetCtgAccessPrvOperation extends COperation {

    private static Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenSetCtgAccessPrvOperation.class.getName());

    protected IOperation m_iopCap = null;
    protected IOperation m_iopAttrGroups = null;
    protected IOperation m_iopPermissions = null;

    protected void _init(ArrayList operands)
                        throws com.ibm.ccd.common.error.AustinException {

        // The operand order is fixed: 0 is the privilege object, 1 the attribute-groups map and 2
        // the permissions map. With fewer than three operands, get throws
        // IndexOutOfBoundsException.
        m_iopCap = (IOperation) operands.get(0);
        m_iopAttrGroups = (IOperation) operands.get(1);
        m_iopPermissions = (IOperation) operands.get(2);
    }

    protected Object _invoke(HashMap hmContext)
                        throws com.ibm.ccd.common.error.AustinException {

        // Operands are evaluated in the order cap, attrGroups, permissions, so any side effects of
        // those expressions happen in that order, matching the argument order in the text from
        // getJava.
        ICtgAccessPrv cap =
                (m_iopCap != null) ? (ICtgAccessPrv) m_iopCap.invoke(hmContext) : null;
        HashMap attrGroups =
                (m_iopAttrGroups != null) ? (HashMap) m_iopAttrGroups.invoke(hmContext) : null;
        HashMap permissions =
                (m_iopPermissions != null) ? (HashMap) m_iopPermissions.invoke(hmContext) : null;

        return execute(hmContext, cap, attrGroups, permissions);
    }

    public static Object execute(HashMap hmContext,
                    ICtgAccessPrv cap,
                    HashMap attrGroups,
                    HashMap permissions)
		            throws com.ibm.ccd.common.error.AustinException {
		            
	                    
                        // Absent a value under CTX_ENUM.db, ctx is null and is still passed
                        // through.
                        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
	                    

                        // Whatever setCtgAccessPrv returns goes back to the interpreter unchanged.
                        return ScriptOperationsCtgaccprv.setCtgAccessPrv(hmContext , cap, attrGroups, permissions, ctx);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        // Each null operand becomes the word null, so a missing permissions operand yields "...,
        // (HashMap) null)" and the emitted call still has four arguments.
        String cap = (m_iopCap == null) ? "null" : m_iopCap.getJava();
        String attrGroups = (m_iopAttrGroups == null) ? "null" : m_iopAttrGroups.getJava();
        String permissions = (m_iopPermissions == null) ? "null" : m_iopPermissions.getJava();

        StringBuffer sb = new StringBuffer();
        // The arguments are cast in the text because getJava of an operand yields only an
        // expression string, and execute needs the typed parameters.
        sb.append("GenSetCtgAccessPrvOperation.execute(hmContext ")
          .append(", (ICtgAccessPrv) ").append(cap)
          .append(", (HashMap) ").append(attrGroups)
          .append(", (HashMap) ").append(permissions)
          .append(")");
        return sb.toString();
    }

    public HashSet getImports() {
        // Package wildcards added here cover the unqualified types named in the emitted call, such
        // as ICtgAccessPrv.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }
}
