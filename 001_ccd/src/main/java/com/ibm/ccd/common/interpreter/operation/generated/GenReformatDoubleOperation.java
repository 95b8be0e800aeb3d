/*
 * Formats a number with minimum digit counts before and after the decimal point, as a
 * three-argument script operation. _invoke evaluates the argument operations, converting the
 * number through ScriptUtils.getDouble rather than casting it. It hands the results to the static
 * execute, which delegates to NumberUtils.reformatDouble. getJava emits source that calls execute
 * directly.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenReformatDoubleOperation extends COperation 
{
   private static Logger logger = Logger.getLogger(GenReformatDoubleOperation.class.getName());
   
   protected IOperation m_iopOrigNumber = null;
   protected IOperation m_iopMinDigitsBeforeDecPoint = null;
   protected IOperation m_iopMinDigitsAfterDecPoint = null;
   
   
   /**
    * All three entries must be present in al; a null entry becomes a null argument.
    */
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopOrigNumber =  (IOperation)al.get(0);
      m_iopMinDigitsBeforeDecPoint =  (IOperation)al.get(1);
      m_iopMinDigitsAfterDecPoint =  (IOperation)al.get(2);
      
      
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      Double origNumber = null; 
      if (m_iopOrigNumber!=null)
      {
         Object num = m_iopOrigNumber.invoke(hmContext);
         // The number result goes through getDouble instead of a cast, so the argument operation
         // need not return a Double itself; the two digit counts are cast to Integer and must
         // already be Integer values.
         origNumber = ScriptUtils.getDouble(num);
      }
      Integer minDigitsBeforeDecPoint = null; 
      if (m_iopMinDigitsBeforeDecPoint!=null)
      {
         minDigitsBeforeDecPoint = (Integer)m_iopMinDigitsBeforeDecPoint.invoke(hmContext);
      }
      Integer minDigitsAfterDecPoint = null; 
      if (m_iopMinDigitsAfterDecPoint!=null)
      {
         minDigitsAfterDecPoint = (Integer)m_iopMinDigitsAfterDecPoint.invoke(hmContext);
      }
      return execute(hmContext,origNumber,minDigitsBeforeDecPoint,minDigitsAfterDecPoint);
   }
   
   public static Object execute(HashMap hmContext,Double origNumber,Integer minDigitsBeforeDecPoint,Integer minDigitsAfterDecPoint) throws AustinException
   {
      return NumberUtils.reformatDouble(origNumber,minDigitsBeforeDecPoint,minDigitsAfterDecPoint);
   }
   
   public String getReturnType()
   {
      return "java.lang.String";
   }
   
   public String getJava()
   {
      String origNumber = m_iopOrigNumber==null?"null":m_iopOrigNumber.getJava();
      String minDigitsBeforeDecPoint = m_iopMinDigitsBeforeDecPoint==null?"null":m_iopMinDigitsBeforeDecPoint.getJava();
      String minDigitsAfterDecPoint = m_iopMinDigitsAfterDecPoint==null?"null":m_iopMinDigitsAfterDecPoint.getJava();
      StringBuffer sb = new StringBuffer();
      // The emitted source casts the number expression straight to Double without the getDouble
      // step, so in generated code that expression must already evaluate to a Double.
      sb.append("GenReformatDoubleOperation.execute(hmContext , (Double) "+origNumber+", (Integer) "+minDigitsBeforeDecPoint+", (Integer) "+minDigitsAfterDecPoint+")");
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      return hs;
   }
}
