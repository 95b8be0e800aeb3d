/*
 * Fetches the work entry at a given position in a work entry list. _invoke evaluates the list and
 * index operations, and the static execute forwards both, with the context map, to
 * ScriptOperationsWorklist. getJava writes a call to the same execute with casts to IWorkEntryList
 * and Integer. getImports adds the element interfaces package those casts need.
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

public class GenGetWorkEntryAtOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWorkEntryAtOperation.class.getName());
   protected IOperation m_iopWorkList = null;
   /**
    * Index argument at position 1; it evaluates to a boxed Integer, so a null operation or null
    * result reaches execute as null rather than zero.
    */
   protected IOperation m_iopIndex = null;
   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopWorkList = (IOperation) al.get(0);
      
      // mandatory parameter
      m_iopIndex = (IOperation) al.get(1);
      
   }
   
   protected Object _invoke(HashMap  hmContext)
      throws AustinException
   {
   
      
      IWorkEntryList workList = m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke(hmContext) : null;
      // The cast is to Integer, not Number, so an operand yielding, for example, a Long fails here
      // with ClassCastException.
      Integer index = m_iopIndex != null ? (Integer)m_iopIndex.invoke(hmContext) : null;
   
      return  execute(hmContext , workList, index);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      IWorkEntryList workList,
      Integer index)
      throws AustinException
   {
      // No bounds check is made here; the index goes to the helper unchanged.
      return ScriptOperationsWorklist.getWorkEntryAt(hmContext , workList, index);
   }
   
   public String getReturnType()
   {
      return null;
   }
   
   public String getJava()
   {
      String workList = m_iopWorkList == null ? "null" : m_iopWorkList.getJava();
      String index = m_iopIndex == null ? "null" : m_iopIndex.getJava();
      StringBuffer sb = new StringBuffer();
      // List source l and index source i give execute(hmContext , (IWorkEntryList) l, (Integer)
      // i).
      sb.append(("GenGetWorkEntryAtOperation.execute(hmContext , (IWorkEntryList) " + workList + ", (Integer) " + index + ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }
   
}
