package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

///////////////////////////////////////////////////////////////////////////////
//!!! Note: This class was generated, refrain from changing here.
///////////////////////////////////////////////////////////////////////////////

/**
 * @generated
 */
public class GenNewCtgTabRowOperation extends COperation {

   private static Logger    logger = Logger.getLogger(GenNewCtgTabRowOperation.class.getName());
   
   //protected vars
   protected IOperation m_iopPath = null;
   
   /**
    * @param al The arraylist with the IOperations.
    */
   protected void _init(final ArrayList al) throws AustinException{
      m_iopPath = (IOperation)al.get(0);
   }

   /**
    * Invokes this operation. This method will be invoked at runtime and executes
    * the java code.
    */
   protected Object _invoke(final HashMap hmContext) throws AustinException{
      final String path = m_iopPath!=null?(String)m_iopPath.invoke(hmContext):null;
      return execute(hmContext , path);
   }
   
   /**
    * @return The return type of the script code.
    */
   public static Object execute(HashMap hmContext , String path) throws AustinException{
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         return 
            ScriptOperationsCtgview.newCtgTabRow(hmContext, path, ctx);
   }

   public String getReturnType() {
      return null;
   }

   /**
    * @return The Java code from the scripting pattern.
    */
   public String getJava() {
      final String path = m_iopPath==null?"null":m_iopPath.getJava();
      final StringBuffer sb = new StringBuffer();
      sb.append("GenNewCtgTabRowOperation.execute(hmContext , (String) "
            + path + ")");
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
