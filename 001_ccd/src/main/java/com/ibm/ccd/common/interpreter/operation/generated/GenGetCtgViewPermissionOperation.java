/*
 * Looks up the permission for a path within a category view. Two child operations supply the view
 * and the path. _invoke evaluates them against the script context map and passes both to execute,
 * which adds the context object and delegates to ScriptOperationsCtgview. getJava renders the same
 * static call as Java text, so interpreted and compiled scripts reach one entry point.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgViewPermissionOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCtgViewPermissionOperation.class.getName());

    protected IOperation m_iopCtgView = null;
    protected IOperation m_iopPath = null;

    /**
     * Expects the view operand at index 0 and the path operand at index 1; a list shorter than two
     * makes get throw IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al)  throws AustinException {

        m_iopCtgView = (IOperation)al.get(0);
        m_iopPath = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        ICtgView ctgView = null;
        String path = null;
        // A null operand is never evaluated, so execute receives null for that argument instead.
        if(m_iopCtgView != null) {
            ctgView = (ICtgView)m_iopCtgView.invoke(hmContext);
        }
        if(m_iopPath != null) {
            path = (String)m_iopPath.invoke(hmContext);
        }

        return execute(hmContext , ctgView, path);
    }

    /**
     * Static so emitted Java can call it directly; the context object is read from the map under
     * the CTX_ENUM key and passed along even when absent.
     */
    public static Object execute(HashMap hmContext , ICtgView ctgView, String path)  throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgview.getCtgViewPermission( hmContext ,  ctgView,  path,  ctx);
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
        String ctgView = (m_iopCtgView == null ? "null" : m_iopCtgView.getJava());
        String path = (m_iopPath == null ? "null" : m_iopPath.getJava());
        StringBuffer sb = new StringBuffer();
        // Null operands are rendered as the literal null, so the emitted call keeps both argument
        // positions.
        sb.append("GenGetCtgViewPermissionOperation.execute(hmContext , (ICtgView) "+ctgView+", (String) "+path+")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.util.*");
        return hs;
    }

}
