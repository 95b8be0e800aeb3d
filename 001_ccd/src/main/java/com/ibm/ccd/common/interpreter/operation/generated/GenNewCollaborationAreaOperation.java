package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

///////////////////////////////////////////////////////////////////////////////
//!!! Note: This class was generated, refrain from changing here.
///////////////////////////////////////////////////////////////////////////////

/**
 * @generated
 */
public class GenNewCollaborationAreaOperation extends COperation {

   private static Logger    logger = Logger.getLogger(GenNewCollaborationAreaOperation.class.getName());
   
   //protected vars
   protected IOperation m_iopColAreaName = null;
   protected IOperation m_iopWfl = null;
   protected IOperation m_iopSrcContainer = null;
   
   /**
    * @param al The arraylist with the IOperations.
    */
   protected void _init(final ArrayList al) throws AustinException{
      m_iopColAreaName = (IOperation)al.get(0);
      m_iopWfl = (IOperation)al.get(1);
      m_iopSrcContainer = (IOperation)al.get(2);
   }

   /**
    * Invokes this operation. This method will be invoked at runtime and executes
    * the java code.
    */
   protected Object _invoke(final HashMap hmContext) throws AustinException{
      final String colAreaName = m_iopColAreaName!=null?(String)m_iopColAreaName.invoke(hmContext):null;
      final IWorkflow wfl = m_iopWfl!=null?(IWorkflow)m_iopWfl.invoke(hmContext):null;
      final IContainer srcContainer = m_iopSrcContainer!=null?(IContainer)m_iopSrcContainer.invoke(hmContext):null;
      return execute(hmContext , colAreaName , wfl , srcContainer);
   }
   
   /**
    * @return The return type of the script code.
    */
   public static Object execute(HashMap hmContext , String colAreaName , IWorkflow wfl , IContainer srcContainer) throws AustinException{
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         return 
            ScriptOperationsCol_area.newCollaborationArea(hmContext, colAreaName, wfl, srcContainer, ctx);
   }

   public String getReturnType() {
      return null;
   }

   /**
    * @return The Java code from the scripting pattern.
    */
   public String getJava() {
      final String colAreaName = m_iopColAreaName==null?"null":m_iopColAreaName.getJava();
      final String wfl = m_iopWfl==null?"null":m_iopWfl.getJava();
      final String srcContainer = m_iopSrcContainer==null?"null":m_iopSrcContainer.getJava();
      final StringBuffer sb = new StringBuffer();
      sb.append("GenNewCollaborationAreaOperation.execute(hmContext , (String) "
            + colAreaName + ", (IWorkflow) " + wfl + ", (IContainer) " + srcContainer + ")");
      return sb.toString();
   }
   
   /**
    * @return All to this operation needed imports.
    */
   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
      hs.add("com.ibm.ccd.element.interfaces.IContainer");
      return hs;
   }
   
}
