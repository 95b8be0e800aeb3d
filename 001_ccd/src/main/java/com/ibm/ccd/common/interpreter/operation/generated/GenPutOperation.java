/*
 * Exposes a lookup-table put as an interpreter operation with three argument operations: table
 * name, start key and values. _init stores the argument operations by position from the parse
 * list. _invoke evaluates each one against the same context map and passes the results to the
 * static execute. getJava emits Java source text that calls that same execute, so interpreted and
 * generated code share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLkp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenPutOperation extends COperation 
{
   private static Logger logger = Logger.getLogger(GenPutOperation.class.getName());
   
   protected IOperation m_iopSLkpTableName = null;
   protected IOperation m_iopSStartKey = null;
   protected IOperation m_iopOValues = null;
   
   
   /**
    * al must have at least three entries, or ArrayList.get throws IndexOutOfBoundsException; a
    * null entry becomes a null argument in both _invoke and getJava.
    */
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopSLkpTableName =  (IOperation)al.get(0);
      m_iopSStartKey =  (IOperation)al.get(1);
      m_iopOValues =  (IOperation)al.get(2);
      
      
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      String sLkpTableName = null; 
      if (m_iopSLkpTableName!=null)
      {
         // The table name and key results are cast to String, so an argument operation returning
         // another type raises ClassCastException here; the values result is passed uncast.
         sLkpTableName = (String)m_iopSLkpTableName.invoke(hmContext);
      }
      String sStartKey = null; 
      if (m_iopSStartKey!=null)
      {
         sStartKey = (String)m_iopSStartKey.invoke(hmContext);
      }
      Object oValues = null; 
      if (m_iopOValues!=null)
      {
         oValues = m_iopOValues.invoke(hmContext);
      }
      return execute(hmContext,sLkpTableName,sStartKey,oValues);
   }
   
   public static Object execute(HashMap hmContext,String sLkpTableName,String sStartKey,Object oValues) throws AustinException
   {
		// The context handed on is whatever the map holds under CTX_ENUM.db, passed alongside the
		// map itself.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return ScriptOperationsLkp.put(hmContext,sLkpTableName,sStartKey,oValues,ctx);
   }
   
   public String getReturnType()
   {
      return null;
   }
   
   public String getJava()
   {
      String sLkpTableName = m_iopSLkpTableName==null?"null":m_iopSLkpTableName.getJava();
      String sStartKey = m_iopSStartKey==null?"null":m_iopSStartKey.getJava();
      String oValues = m_iopOValues==null?"null":m_iopOValues.getJava();
      StringBuffer sb = new StringBuffer();
      sb.append("GenPutOperation.execute(hmContext , (String) "+sLkpTableName+", (String) "+sStartKey+", (Object) "+oValues+")");
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.content.interfaces.*");
      return hs;
   }
}
