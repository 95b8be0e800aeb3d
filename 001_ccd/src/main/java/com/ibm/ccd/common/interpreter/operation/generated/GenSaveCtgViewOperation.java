/*
 * Wraps the saving of an ICtgView as a script operation. _init keeps the one argument operation,
 * and _invoke evaluates it against the context map. The static execute adds the database context
 * and calls ScriptOperationsCtgview.saveCtgView. getJava emits a call to the same execute, and
 * getReturnType declares Boolean.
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

/**
 * saveCtgView
 * Persists an ICtgView.
 */

public class GenSaveCtgViewOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveCtgViewOperation.class.getName());

    protected IOperation m_iopCtgView = null;

    /**
     * Reads only element 0; an empty list throws IndexOutOfBoundsException. It must run before
     * _invoke or getJava.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopCtgView = (IOperation) al.get(0);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        ICtgView ctgView = null;
        // A null argument operation yields a null view instead of an error.
        ctgView = (m_iopCtgView==null?null:(ICtgView) m_iopCtgView.invoke(hmContext));
        return execute(hmContext, ctgView);
      }

    public static Object execute(HashMap hmContext, ICtgView ctgView) throws AustinException
      {
        // This takes the AustinContext stored under CTX_ENUM.db, so a map without that entry
        // passes null to saveCtgView. The tabs save on the same view type skips this lookup.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgview.saveCtgView(hmContext, ctgView , ctx);
      }
    public String getReturnType()
      {
        // Declares Boolean as the result type, where saveCtgTabs on the same view type declares
        // none.
        return "java.lang.Boolean";
      }

    public String getJava()
      {
        String sCtgView = null;
        sCtgView = (m_iopCtgView==null?"null":m_iopCtgView.getJava());
        StringBuffer sb = new StringBuffer();
        // For an argument whose getJava returns v, the emitted text is
        // GenSaveCtgViewOperation.execute(hmContext , (ICtgView) v).
        sb.append("GenSaveCtgViewOperation.execute(hmContext , (ICtgView) "+ sCtgView +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
      }
  }
