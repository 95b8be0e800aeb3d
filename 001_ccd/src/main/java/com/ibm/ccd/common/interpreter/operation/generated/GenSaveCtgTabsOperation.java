/*
 * Wraps the saving of a view's tab data as a script operation: _init keeps the one argument
 * operation, and _invoke evaluates it against the context map to get an ICtgView. The static
 * execute passes the map and the view to ScriptOperationsCtgview.saveCtgTabs. getJava emits a call
 * to that same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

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
 * saveCtgTabs
 * Persists the tab data for a view.
 */

public class GenSaveCtgTabsOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveCtgTabsOperation.class.getName());

    protected IOperation m_iopCtgView = null;

    /**
     * Reads only element 0, so an empty list throws IndexOutOfBoundsException. This must run
     * before _invoke or getJava.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopCtgView = (IOperation) al.get(0);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        ICtgView ctgView = null;
        // With no argument operation, a null view is passed on.
        ctgView = (m_iopCtgView==null?null:(ICtgView) m_iopCtgView.invoke(hmContext));
        return execute(hmContext, ctgView);
      }

    public static Object execute(HashMap hmContext, ICtgView ctgView) throws AustinException
      {
        // Unlike saveCtgView on the same view type, no database context is fetched here.
        return ScriptOperationsCtgview.saveCtgTabs(hmContext, ctgView);
      }
    public String getReturnType()
      {
        return null;
      }

    public String getJava()
      {
        String sCtgView = null;
        // A missing argument is written as the literal null, so the emitted cast (ICtgView) null
        // still compiles.
        sCtgView = (m_iopCtgView==null?"null":m_iopCtgView.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenSaveCtgTabsOperation.execute(hmContext , (ICtgView) "+ sCtgView +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
      }
  }
