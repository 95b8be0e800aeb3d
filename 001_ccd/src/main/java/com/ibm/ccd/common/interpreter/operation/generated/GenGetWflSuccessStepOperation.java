/*
 * Looks up a workflow's success step. _invoke evaluates the single argument operation to an
 * IWorkflow and hands it to the static execute, which delegates to ScriptOperationsWfl. getJava
 * produces source calling the same execute, so interpreted and generated code behave alike.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWflSuccessStepOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWflSuccessStepOperation.class.getName());
   /**
    * Sole argument, taken from position 0 of the init list; an empty list makes _init throw
    * IndexOutOfBoundsException.
    */
   protected IOperation m_iopWfl = null;
   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopWfl = (IOperation) al.get(0);
      
   }
   
   protected Object _invoke(HashMap  hmContext)
      throws AustinException
   {
   
      
      // A null operation passes a null workflow through; an operand yielding something other than
      // an IWorkflow fails here with ClassCastException.
      IWorkflow wfl = m_iopWfl != null ? (IWorkflow)m_iopWfl.invoke(hmContext) : null;
   
      return  execute(hmContext , wfl);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      IWorkflow wfl)
      throws AustinException
   {
      return ScriptOperationsWfl.getWflSuccessStep(hmContext , wfl);
   }
   
   public String getReturnType()
   {
      // Null means no result type is declared, unlike operations here that name one such as
      // java.lang.String.
      return null;
   }
   
   public String getJava()
   {
      String wfl = m_iopWfl == null ? "null" : m_iopWfl.getJava();
      StringBuffer sb = new StringBuffer();
      // A missing argument is emitted as the literal null, giving execute(hmContext , (IWorkflow)
      // null).
      sb.append(("GenGetWflSuccessStepOperation.execute(hmContext , (IWorkflow) " + wfl + ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
      return hs;
   }
   
}
