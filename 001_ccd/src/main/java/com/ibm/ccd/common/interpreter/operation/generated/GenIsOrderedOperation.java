/*
 * Script operation that passes a catalog, obtained from its one child operation, to
 * ScriptOperationsCatalog.isOrdered together with the context map. _invoke evaluates the child and
 * calls the static execute directly. getJava emits Java text making the same execute call, so the
 * interpreted and emitted forms behave alike. Before _init sets the child, or if it is absent, the
 * catalog handed on is null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsOrderedOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsOrderedOperation.class.getName());
    protected IOperation m_iopCatalog = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopCatalog = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        // The child's value must implement ICatalog, otherwise the cast throws ClassCastException
        // before isOrdered is reached.
        com.ibm.ccd.content.interfaces.ICatalog localCatalog =  m_iopCatalog != null ?  (com.ibm.ccd.content.interfaces.ICatalog)m_iopCatalog.invoke(hmContext): null;
        return execute(hmContext , localCatalog);
      }
    public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.ICatalog localCatalog) throws AustinException
      {
         return ScriptOperationsCatalog.isOrdered(hmContext, localCatalog);
      }
    public String getReturnType()
      {
	return null;
      }
    public String getJava()
      {
        String sJavaCatalog =  null == m_iopCatalog ? "null" :  m_iopCatalog.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsOrderedOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + sJavaCatalog + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
