/*
 * Turns the collaboration-area call that lists the entries in a step into an interpreter
 * operation. _init stores the area and step-path operands, and _invoke evaluates them in that
 * order against the context map. The static execute adds the AustinContext from the map before
 * delegating to ScriptOperationsCol_area. getJava renders the equivalent execute call as Java
 * source, and getImports names the workflow types that source may use.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntriesInStepOperation extends COperation
{
   private static Logger logger=Logger.getLogger(GenGetEntriesInStepOperation.class.getName());

   // instance variables
   protected IOperation m_iopColArea=null;
   protected IOperation m_iopStepPath=null;

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopColArea=(IOperation) al.get(0);
      // Both operands are required, so a list with fewer than two elements throws
      // IndexOutOfBoundsException here.
      m_iopStepPath=(IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ICollaborationArea colArea=null;
      if (m_iopColArea!=null) colArea=(ICollaborationArea) m_iopColArea.invoke(hmContext);
      String stepPath=null;
      // A null operand, which can only come from a null list element, passes null to execute.
      if (m_iopStepPath!=null) stepPath=(String) m_iopStepPath.invoke(hmContext);

      return execute(hmContext,colArea,stepPath);
   }

   public static Object execute(HashMap hmContext,ICollaborationArea colArea,String stepPath) throws AustinException
   {
      Object __retObj=null;

       // Callers of execute, including the code produced by getJava, must place the AustinContext
       // in hmContext under the CTX_ENUM key.
       AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      __retObj=com.ibm.ccd.common.script.ScriptOperationsCol_area.getEntriesInStep(hmContext,colArea,stepPath,ctx);

      return __retObj;
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String _iopColArea=((m_iopColArea==null)?"null":m_iopColArea.getJava());
      String _iopStepPath=((m_iopStepPath==null)?"null":m_iopStepPath.getJava());

      StringBuffer sb=new StringBuffer();
      sb.append("GenGetEntriesInStepOperation.execute(hmContext , (ICollaborationArea) "+_iopColArea+", (String) "+_iopStepPath+")");
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet returnSet=super.getImports();
      returnSet.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      returnSet.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
      returnSet.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
      return returnSet;
   }
}
