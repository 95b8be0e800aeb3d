package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

///////////////////////////////////////////////////////////////////////////////
//!!! Note: This class was generated, refrain from changing here.
///////////////////////////////////////////////////////////////////////////////

/**
 * @generated
 */
public class GenNewCtgViewOperation extends COperation {

   private static Logger    logger = Logger.getLogger(GenNewCtgViewOperation.class.getName());
   
   //protected vars
   protected IOperation m_iopContainer = null;
   protected IOperation m_iopSViewName = null;
   
   /**
    * @param al The arraylist with the IOperations.
    */
   protected void _init(final ArrayList al) throws AustinException{
      m_iopContainer = (IOperation)al.get(0);
      m_iopSViewName = (IOperation)al.get(1);
   }

   /**
    * Invokes this operation. This method will be invoked at runtime and executes
    * the java code.
    */
   protected Object _invoke(final HashMap hmContext) throws AustinException{
      final IContainer container = m_iopContainer!=null?(IContainer)m_iopContainer.invoke(hmContext):null;
      final String sViewName = m_iopSViewName!=null?(String)m_iopSViewName.invoke(hmContext):null;
      return execute(hmContext , container , sViewName);
   }
   
   /**
    * @return The return type of the script code.
    */
   public static Object execute(HashMap hmContext , IContainer container , String sViewName) throws AustinException{
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         return 
            ScriptOperationsCtgview.newCtgView(hmContext, container, sViewName, ctx);
   }

   public String getReturnType() {
      return null;
   }

   /**
    * @return The Java code from the scripting pattern.
    */
   public String getJava() {
      final String container = m_iopContainer==null?"null":m_iopContainer.getJava();
      final String sViewName = m_iopSViewName==null?"null":m_iopSViewName.getJava();
      final StringBuffer sb = new StringBuffer();
      sb.append("GenNewCtgViewOperation.execute(hmContext , (IContainer) "
            + container + ", (String) " + sViewName + ")");
      return sb.toString();
   }
   
   /**
    * @return All to this operation needed imports.
    */
   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.common.util.*");
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("com.ibm.ccd.content.common.*");
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }
   
}
