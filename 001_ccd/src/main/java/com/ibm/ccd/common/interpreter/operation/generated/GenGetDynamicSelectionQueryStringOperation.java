/*
 * Wraps the scripting call that gets a selection's dynamic query string as an interpreter
 * operation. _init keeps the operand sub-operation, _invoke evaluates it against the context map,
 * and the static execute forwards the result to ScriptOperationsCatalog. getJava emits Java source
 * text calling the same execute, and getImports adds the import that text needs for its ISelection
 * cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDynamicSelectionQueryStringOperation extends COperation
{
   private static Logger logger=Logger.getLogger(GenGetDynamicSelectionQueryStringOperation.class.getName());

   // instance variables
   protected IOperation m_iopSelection=null;

   protected void _init(ArrayList al) throws AustinException
   {
      // An empty argument list throws IndexOutOfBoundsException here, and a first element that is
      // not an IOperation fails the cast.
      m_iopSelection=(IOperation) al.get(0);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ISelection selection=null;
      // A null operand leaves selection null, and that null is passed on to execute unchanged.
      if (m_iopSelection!=null) selection=(ISelection) m_iopSelection.invoke(hmContext);

      return execute(hmContext,selection);
   }

   public static Object execute(HashMap hmContext,ISelection selection) throws AustinException
   {
      Object __retObj=null;

      __retObj=com.ibm.ccd.common.script.ScriptOperationsCatalog.getDynamicSelectionQueryString(selection);

      return __retObj;
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String _iopSelection=((m_iopSelection==null)?"null":m_iopSelection.getJava());

      StringBuffer sb=new StringBuffer();
      sb.append("GenGetDynamicSelectionQueryStringOperation.execute(hmContext , (ISelection) "+_iopSelection+")");
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet returnSet=super.getImports();
      returnSet.add("com.ibm.ccd.content.interfaces.ISelection");
      return returnSet;
   }
}
