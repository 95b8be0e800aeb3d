package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgaccprv;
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
public class GenNewCtgAccessPrvOperation extends COperation {

   private static Logger    logger = Logger.getLogger(GenNewCtgAccessPrvOperation.class.getName());
   
   //protected vars
   protected IOperation m_iopContainer = null;
   protected IOperation m_iopSRoleName = null;
   
   /**
    * @param al The arraylist with the IOperations.
    */
   protected void _init(final ArrayList al) throws AustinException{
      m_iopContainer = (IOperation)al.get(0);
      m_iopSRoleName = (IOperation)al.get(1);
   }

   /**
    * Invokes this operation. This method will be invoked at runtime and executes
    * the java code.
    */
   protected Object _invoke(final HashMap hmContext) throws AustinException{
      final IContainer container = m_iopContainer!=null?(IContainer)m_iopContainer.invoke(hmContext):null;
      final String sRoleName = m_iopSRoleName!=null?(String)m_iopSRoleName.invoke(hmContext):null;
      return execute(hmContext , container , sRoleName);
   }
   
   /**
    * @return The return type of the script code.
    */
   public static Object execute(HashMap hmContext , IContainer container , String sRoleName) throws AustinException{
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         return 
            ScriptOperationsCtgaccprv.newCtgAccessPrv(hmContext, container, sRoleName, ctx);
   }

   public String getReturnType() {
      return null;
   }

   /**
    * @return The Java code from the scripting pattern.
    */
   public String getJava() {
      final String container = m_iopContainer==null?"null":m_iopContainer.getJava();
      final String sRoleName = m_iopSRoleName==null?"null":m_iopSRoleName.getJava();
      final StringBuffer sb = new StringBuffer();
      sb.append("GenNewCtgAccessPrvOperation.execute(hmContext , (IContainer) "
            + container + ", (String) " + sRoleName + ")");
      return sb.toString();
   }
   
   /**
    * @return All to this operation needed imports.
    */
   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.common.gendb.*");
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("com.ibm.ccd.content.common.*");
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }
   
}
