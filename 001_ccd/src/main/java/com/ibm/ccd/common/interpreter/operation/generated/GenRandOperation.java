/*
 * Produces a random whole number below a script-supplied maximum, either interpreted through
 * _invoke or through source emitted by getJava that calls the static execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRandOperation extends COperation 
{
   private static Logger logger = Logger.getLogger(GenRandOperation.class.getName());
   
   protected IOperation m_iopMax = null;
   
   
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopMax =  (IOperation)al.get(0);
      
      
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      Integer max = null; 
      if (m_iopMax!=null)
      {
         max = (Integer)m_iopMax.invoke(hmContext);
      }
      return execute(hmContext,max);
   }
   
   public static Object execute(HashMap hmContext,Integer max) throws AustinException
   {
      // max must be non-null. Math.random() lies in [0,1), so for max 10 a draw of 0.73 gives 7.3,
      // which is floored to 7; for a positive max, results run from 0 to max-1, and max 0 always
      // gives 0.
      return new Integer(Math.round((float)Math.floor(Math.random()*max.intValue())));
   }
   
   public String getReturnType()
   {
      return "java.lang.Integer";
   }
   
   public String getJava()
   {
      String max = m_iopMax==null?"null":m_iopMax.getJava();
      StringBuffer sb = new StringBuffer();
      sb.append("GenRandOperation.execute(hmContext , (Integer) "+max+")");
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      return hs;
   }
}
