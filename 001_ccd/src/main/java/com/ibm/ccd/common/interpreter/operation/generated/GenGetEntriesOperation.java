/*
 * Provides the collaboration-area call that returns its entries as an interpreter operation with
 * one operand. _invoke evaluates that operand against the context map, and execute forwards it,
 * together with the AustinContext read from the same map, to ScriptOperationsCol_area.getEntries.
 * getJava emits the matching Java source call, and getImports adds the ICollaborationArea import
 * that call needs.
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

public class GenGetEntriesOperation extends COperation
{
   private static Logger logger=Logger.getLogger(GenGetEntriesOperation.class.getName());

   // instance variables
   protected IOperation m_iopColArea=null;

   protected void _init(ArrayList al) throws AustinException
   {
      // An empty argument list throws IndexOutOfBoundsException here; any elements after the first
      // are ignored.
      m_iopColArea=(IOperation) al.get(0);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ICollaborationArea colArea=null;
      if (m_iopColArea!=null) colArea=(ICollaborationArea) m_iopColArea.invoke(hmContext);

      return execute(hmContext,colArea);
   }

   public static Object execute(HashMap hmContext,ICollaborationArea colArea) throws AustinException
   {
      Object __retObj=null;

       AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      __retObj=com.ibm.ccd.common.script.ScriptOperationsCol_area.getEntries(hmContext,colArea,ctx);

      return __retObj;
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String _iopColArea=((m_iopColArea==null)?"null":m_iopColArea.getJava());

      StringBuffer sb=new StringBuffer();
      // With no operand, the emitted text is execute(hmContext , (ICollaborationArea) null), and
      // the cast keeps the null argument typed.
      sb.append("GenGetEntriesOperation.execute(hmContext , (ICollaborationArea) "+_iopColArea+")");
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet returnSet=super.getImports();
      returnSet.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      return returnSet;
   }
}
