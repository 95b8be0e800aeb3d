/*
 * Exposes the workflow-step call that looks up editable attribute groups as an interpreter
 * operation. _init stores up to three operand sub-operations, and _invoke evaluates each one that
 * is present against the context map. The static execute then reads the AustinContext from that
 * same map and passes everything to ScriptOperationsWflstep. getJava produces Java source text for
 * the same execute call, and getImports supplies the imports that text relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEditableAttributeGroupsOperation extends COperation
{
   private static Logger logger=Logger.getLogger(GenGetEditableAttributeGroupsOperation.class.getName());

   // instance variables
   protected IOperation m_iopWflStep=null;
   protected IOperation m_iopSubViewType=null;
   protected IOperation m_iopLocationHierarchyName=null;

   protected void _init(ArrayList al) throws AustinException
   {
      // Only the workflow step is required: an empty list throws IndexOutOfBoundsException, while
      // a list of one or two elements leaves the later operands null.
      m_iopWflStep=(IOperation) al.get(0);
      if (al.size()>1) m_iopSubViewType=(IOperation) al.get(1);
      if (al.size()>2) m_iopLocationHierarchyName=(IOperation) al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      IWorkflowStep wflStep=null;
      // Operands are evaluated in order: step, then sub-view type, then location hierarchy name.
      // An absent operand yields null for that argument.
      if (m_iopWflStep!=null) wflStep=(IWorkflowStep) m_iopWflStep.invoke(hmContext);
      String subViewType=null;
      if (m_iopSubViewType!=null) subViewType=(String) m_iopSubViewType.invoke(hmContext);
      String locationHierarchyName=null;
      if (m_iopLocationHierarchyName!=null) locationHierarchyName=(String) m_iopLocationHierarchyName.invoke(hmContext);

      return execute(hmContext,wflStep,subViewType,locationHierarchyName);
   }

   public static Object execute(HashMap hmContext,IWorkflowStep wflStep,String subViewType,String locationHierarchyName) throws AustinException
   {
      Object __retObj=null;

       // The map that supplied the operand values also supplies the context under the CTX_ENUM
       // key; a value of another type there throws ClassCastException.
       AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      __retObj=com.ibm.ccd.common.script.ScriptOperationsWflstep.getEditableAttributeGroups(hmContext,wflStep,subViewType,locationHierarchyName,ctx);

      return __retObj;
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String _iopWflStep=((m_iopWflStep==null)?"null":m_iopWflStep.getJava());
      String _iopSubViewType=((m_iopSubViewType==null)?"null":m_iopSubViewType.getJava());
      String _iopLocationHierarchyName=((m_iopLocationHierarchyName==null)?"null":m_iopLocationHierarchyName.getJava());

      StringBuffer sb=new StringBuffer();
      // Absent operands appear as the literal text null. For example, a step operand rendering as
      // s with no other operands gives execute(hmContext , (IWorkflowStep) s, (String) null,
      // (String) null). The emitted code expects a variable named hmContext in scope.
      sb.append("GenGetEditableAttributeGroupsOperation.execute(hmContext , (IWorkflowStep) "+_iopWflStep+", (String) "+_iopSubViewType+", (String) "+_iopLocationHierarchyName+")");
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet returnSet=super.getImports();
      returnSet.add("com.ibm.ccd.element.interfaces.*");
      returnSet.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
      returnSet.add("com.ibm.ccd.common.util.StringUtils");
      return returnSet;
   }
}
