/*
 * Applies a permission for a named attribute group to an ICtgAccessPrv object from script, or
 * emits Java that does the same. _invoke evaluates the privilege, group name and permission
 * operands against the context map and passes them to the static execute. execute adds the
 * AustinContext from the map and delegates to ScriptOperationsCtgaccprv.setAccessPrv. getJava
 * renders the same call as source, and getReturnType names java.lang.Boolean as the result type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgaccprv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetAccessPrvOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetAccessPrvOperation.class.getName());

    protected IOperation m_iopCap = null;
    protected IOperation m_iopAttrGroupName = null;
    protected IOperation m_iopPermission = null;

    protected void _init ( final ArrayList operands ) throws AustinException {

        // Three operands are required; a shorter list throws IndexOutOfBoundsException.
        m_iopCap = (IOperation)operands.get(0);
        m_iopAttrGroupName = (IOperation)operands.get(1);
        m_iopPermission = (IOperation)operands.get(2);

    }//end method

    protected Object _invoke ( final HashMap hmContext ) throws AustinException {
        ICtgAccessPrv cap;
        String attrGroupName;
        String permission;

        // The first operand must yield an ICtgAccessPrv and the other two Strings; any other type
        // throws ClassCastException before setAccessPrv runs.
        cap = (m_iopCap != null) ? (ICtgAccessPrv)m_iopCap.invoke(hmContext) : null ;
        attrGroupName = (m_iopAttrGroupName != null) ? (String)m_iopAttrGroupName.invoke(hmContext) : null ;
        permission = (m_iopPermission != null) ? (String)m_iopPermission.invoke(hmContext) : null ;

        return GenSetAccessPrvOperation.execute( hmContext , cap , attrGroupName , permission);

    }//end method

    //an execution method that can be called by this operation AND by non-source form users without having to create an operation object
    public static Object execute ( final HashMap hmContext , final ICtgAccessPrv cap , final String attrGroupName , final String permission) throws AustinException {
        // The AustinContext comes from the CTX_ENUM.db entry of the same map that is also passed
        // along whole.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgaccprv.setAccessPrv(hmContext , cap , attrGroupName , permission , ctx);
    }//end method

    public String getReturnType() {
        return "java.lang.Boolean";
    }//end method

    public String getJava() {

        String cap;
        String attrGroupName;
        String permission;

        cap = (m_iopCap == null) ? "null" : m_iopCap.getJava();
        attrGroupName = (m_iopAttrGroupName == null) ? "null" : m_iopAttrGroupName.getJava();
        permission = (m_iopPermission == null) ? "null" : m_iopPermission.getJava();

        StringBuffer sb = new StringBuffer();


        // The ICtgAccessPrv cast is written by its simple name, which is resolved through the
        // content interfaces package that getImports adds.
        sb.append("GenSetAccessPrvOperation.execute(hmContext , (ICtgAccessPrv) " + cap + ", (String) " + attrGroupName + ", (String) " + permission + ")");

        return sb.toString();

    }//end method

    /**
     * The added packages are ones the generated source may reference, including the package of the
     * ICtgAccessPrv interface used in its cast.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.common.util.*");
        hs.add( "com.ibm.ccd.common.error.*");
        hs.add( "com.ibm.ccd.content.interfaces.*");
        hs.add( "com.ibm.ccd.content.common.*");
        hs.add( "com.ibm.ccd.element.interfaces.*");
        hs.add( "com.ibm.ccd.element.common.*");
        return hs;
    }//end method

}//end class declaration
