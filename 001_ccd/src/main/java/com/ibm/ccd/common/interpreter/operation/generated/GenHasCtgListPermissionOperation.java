/*
 * Runs the catalog script check for list permission on a catalog as an interpreter operation.
 * _invoke evaluates the single stored argument operation against the context map, and execute
 * fetches the AustinContext under the CTX_ENUM key and delegates to ScriptOperationsCatalog.
 * getJava renders the same call as source text casting its argument to ICatalog, and getImports
 * adds ICatalog and ObjectActionInfo to the inherited import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenHasCtgListPermissionOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenHasCtgListPermissionOperation.class.getName());
    protected IOperation m_iopCatalog = null;

    protected void _init(ArrayList al) throws AustinException {
        // An empty argument list makes get throw IndexOutOfBoundsException; any elements after the
        // first are ignored.
        this.m_iopCatalog = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICatalog catalog = (ICatalog)(m_iopCatalog != null ? m_iopCatalog.invoke(hmContext):null);
        return GenHasCtgListPermissionOperation.execute(hmContext , catalog);
    }

    public static Object execute(HashMap hmContext, ICatalog catalog) throws AustinException {
        // When the map has no entry under this key, ctx is null and is still passed to
        // hasCtgListPermission.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCatalog.hasCtgListPermission(hmContext , catalog, ctx);
    }

    public String getReturnType() {return "java.lang.Boolean";}

    public String getJava() {
        String catalog = (m_iopCatalog == null)?"null" : m_iopCatalog.getJava();
        StringBuffer sb = new StringBuffer();
        // For an argument rendering as "c", this produces
        // "GenHasCtgListPermissionOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICatalog) c)".
        sb.append(new StringBuffer().append("GenHasCtgListPermissionOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) ").append(catalog).append(")").toString());
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
hs.add("com.ibm.ccd.content.interfaces.ICatalog");
hs.add("com.ibm.ccd.common.security.ObjectActionInfo");
        return hs;
    }
}
