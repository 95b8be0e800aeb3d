/*
 * Returns the number of entries in a work entry list. _invoke evaluates the one argument operation
 * and passes it to the static execute, which delegates to ScriptOperationsWorklist. getJava emits
 * source calling that execute, and getReturnType declares the result as java.lang.Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWorkEntryListSizeOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWorkEntryListSizeOperation.class.getName());
   /**
    * List argument at position 0; it is required, since _init reads it unconditionally.
    */
   protected IOperation m_iopWorkList = null;
   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopWorkList = (IOperation) al.get(0);
      
   }
   
   protected Object _invoke(HashMap  hmContext)
      throws AustinException
   {
   
      
      // A null operation passes a null list through to execute.
      IWorkEntryList workList = m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke(hmContext) : null;
   
      return  execute(hmContext , workList);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      IWorkEntryList workList)
      throws AustinException
   {
      return ScriptOperationsWorklist.getWorkEntryListSize(hmContext , workList);
   }
   
   public String getReturnType()
   {
      // Gives the result type as a fully qualified class name.
      return "java.lang.Integer";
   }
   
   public String getJava()
   {
      String workList = m_iopWorkList == null ? "null" : m_iopWorkList.getJava();
      StringBuffer sb = new StringBuffer();
      // A missing argument becomes the literal null in the emitted call.
      sb.append(("GenGetWorkEntryListSizeOperation.execute(hmContext , (IWorkEntryList) " + workList + ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }
   
}
