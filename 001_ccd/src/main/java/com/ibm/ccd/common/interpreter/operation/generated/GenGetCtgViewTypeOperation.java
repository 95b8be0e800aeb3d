/*
 * Returns the type of a category view. One child operation yields the view, and _invoke evaluates
 * it against the context map. The static execute pairs the view with the context object before
 * delegating to ScriptOperationsCtgview, and getJava emits an equivalent call so compiled scripts
 * follow the same path.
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

public class GenGetCtgViewTypeOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCtgViewTypeOperation.class.getName());

    protected IOperation m_iopCtgView = null;

    protected void _init(ArrayList al)  throws AustinException {

        m_iopCtgView = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        ICtgView ctgView = null;
        // If the operand is null the view stays null and is still passed on to execute.
        if(m_iopCtgView != null) {
            ctgView = (ICtgView)m_iopCtgView.invoke(hmContext);
        }

        return execute(hmContext , ctgView);
    }

    public static Object execute(HashMap hmContext , ICtgView ctgView)  throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgview.getCtgViewType( hmContext ,  ctgView,  ctx);
    }

    /**
     * Returns null rather than a type name, whereas the permission operation declares
     * java.lang.String.
     */
    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String ctgView = (m_iopCtgView == null ? "null" : m_iopCtgView.getJava());
        StringBuffer sb = new StringBuffer();
        // The emitted text refers to a variable named hmContext, which must be in scope wherever
        // that text is compiled.
        sb.append("GenGetCtgViewTypeOperation.execute(hmContext , (ICtgView) "+ctgView+")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
    }

}
