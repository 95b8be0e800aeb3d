/*
 * Exposes the catalog script check of whether a privilege, named by a string, is held for an
 * entry, as an interpreter operation. _init takes the entry and privilege-name operations from
 * list positions 0 and 1, and _invoke evaluates both against the same context map. execute pulls
 * the AustinContext stored under the CTX_ENUM key before delegating to ScriptOperationsCatalog.
 * getJava emits the matching execute call as source text, and getImports adds the packages that
 * text may refer to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenHasAccessToPrivilegeForEntryOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenHasAccessToPrivilegeForEntryOperation.class.getName());
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopPriv_name = null;

    protected void _init(ArrayList al) throws AustinException {
        // Both positions are read without a size check, so a list with fewer than two elements
        // makes get throw IndexOutOfBoundsException.
        this.m_iopEntry = (IOperation) al.get(0);
        this.m_iopPriv_name = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IEntry entry = (IEntry)(m_iopEntry != null ? m_iopEntry.invoke(hmContext):null);
        // The entry is evaluated before the privilege name; a result that is not a String makes
        // this cast throw ClassCastException.
        String priv_name = (String)(m_iopPriv_name != null ? m_iopPriv_name.invoke(hmContext):null);
        return GenHasAccessToPrivilegeForEntryOperation.execute(hmContext , entry, priv_name);
    }

    public static Object execute(HashMap hmContext, IEntry entry, String priv_name) throws AustinException {
        // A context map without this key yields a null ctx, which is passed on to the catalog call
        // unchanged.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCatalog.hasAccessToPrivilegeForEntry(hmContext , entry, priv_name, ctx);
    }

    public String getReturnType() {return null;}

    public String getJava() {
        String entry = (m_iopEntry == null)?"null" : m_iopEntry.getJava();
        String priv_name = (m_iopPriv_name == null)?"null" : m_iopPriv_name.getJava();
        StringBuffer sb = new StringBuffer();
        // For arguments rendering as "e" and "p", this produces
        // "GenHasAccessToPrivilegeForEntryOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.IEntry) e, (String) p)".
        sb.append(new StringBuffer().append("GenHasAccessToPrivilegeForEntryOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) ").append(entry).append(", (String) ").append(priv_name).append(")").toString());
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
hs.add("com.ibm.ccd.common.gendb.*");
hs.add("com.ibm.ccd.common.security.ObjectActionInfo");
hs.add("com.ibm.ccd.content.interfaces.*");
hs.add("com.ibm.ccd.element.interfaces.*");
hs.add("com.ibm.ccd.content.common.*");
        return hs;
    }
}
