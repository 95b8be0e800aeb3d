/*
 * Runs the catalog script check for list permission on a category tree as an interpreter
 * operation. The one argument operation, taken from list position 0, is evaluated by _invoke
 * against the context map, and execute adds the AustinContext stored under the CTX_ENUM key before
 * calling ScriptOperationsCatalog. getJava writes that execute call as source text, and getImports
 * adds ICategoryTree and ObjectActionInfo to the inherited set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenHasCtrListPermissionOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenHasCtrListPermissionOperation.class.getName());
    protected IOperation m_iopCtr = null;

    protected void _init(ArrayList al) throws AustinException {
        // An empty argument list makes get throw IndexOutOfBoundsException; later elements are not
        // read.
        this.m_iopCtr = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A result that is not an ICategoryTree makes this cast throw ClassCastException; a null
        // operation gives a null tree.
        ICategoryTree ctr = (ICategoryTree)(m_iopCtr != null ? m_iopCtr.invoke(hmContext):null);
        return GenHasCtrListPermissionOperation.execute(hmContext , ctr);
    }

    public static Object execute(HashMap hmContext, ICategoryTree ctr) throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCatalog.hasCtrListPermission(hmContext , ctr, ctx);
    }

    public String getReturnType() {return "java.lang.Boolean";}

    public String getJava() {
        String ctr = (m_iopCtr == null)?"null" : m_iopCtr.getJava();
        StringBuffer sb = new StringBuffer();
        // For an argument rendering as "t", this produces
        // "GenHasCtrListPermissionOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICategoryTree) t)".
        sb.append(new StringBuffer().append("GenHasCtrListPermissionOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTree) ").append(ctr).append(")").toString());
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
hs.add("com.ibm.ccd.common.security.ObjectActionInfo");
        return hs;
    }
}
