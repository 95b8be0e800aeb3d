package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

///////////////////////////////////////////////////////////////////////////////
//!!! Note: This class was generated, refrain from changing here.
///////////////////////////////////////////////////////////////////////////////

/**
 * @generated
 */
public class GenNewCtgItemOperation extends COperation {

   private static Logger    logger = Logger.getLogger(GenNewCtgItemOperation.class.getName());
   
   //protected vars
   protected IOperation m_iopObj = null;
   protected IOperation m_iopBRunEntryBuildScript = null;
   protected IOperation m_iopBBuildNonPersisted = null;
   protected IOperation m_iopBBuildEmptyEntryPicture = null;
   
   /**
    * @param al The arraylist with the IOperations.
    */
   protected void _init(final ArrayList al) throws AustinException{
      if(al.size()>0)
         m_iopObj = (IOperation)al.get(0);
      if(al.size()>1)
         m_iopBRunEntryBuildScript = (IOperation)al.get(1);
      if(al.size()>2)
         m_iopBBuildNonPersisted = (IOperation)al.get(2);
      if(al.size()>3)
         m_iopBBuildEmptyEntryPicture = (IOperation)al.get(3);
   }

   /**
    * Invokes this operation. This method will be invoked at runtime and executes
    * the java code.
    */
   protected Object _invoke(final HashMap hmContext) throws AustinException{
      final Object obj = m_iopObj!=null?m_iopObj.invoke(hmContext):null;
      final Boolean bRunEntryBuildScript = m_iopBRunEntryBuildScript!=null?(Boolean)m_iopBRunEntryBuildScript.invoke(hmContext):null;
      final Boolean bBuildNonPersisted = m_iopBBuildNonPersisted!=null?(Boolean)m_iopBBuildNonPersisted.invoke(hmContext):null;
      final Boolean bBuildEmptyEntryPicture = m_iopBBuildEmptyEntryPicture!=null?(Boolean)m_iopBBuildEmptyEntryPicture.invoke(hmContext):null;
      return execute(hmContext , obj , bRunEntryBuildScript , bBuildNonPersisted , bBuildEmptyEntryPicture);
   }
   
   /**
    * @return The return type of the script code.
    */
   public static Object execute(HashMap hmContext , Object obj , Boolean bRunEntryBuildScript , Boolean bBuildNonPersisted , Boolean bBuildEmptyEntryPicture) throws AustinException{
         AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
         return 
            ScriptOperationsItem.newCtgItem(hmContext, obj, bRunEntryBuildScript, bBuildNonPersisted, bBuildEmptyEntryPicture, ctx);
   }

   public String getReturnType() {
      return null;
   }

   /**
    * @return The Java code from the scripting pattern.
    */
   public String getJava() {
      final String obj = m_iopObj==null?"null":m_iopObj.getJava();
      final String bRunEntryBuildScript = m_iopBRunEntryBuildScript==null?"null":m_iopBRunEntryBuildScript.getJava();
      final String bBuildNonPersisted = m_iopBBuildNonPersisted==null?"null":m_iopBBuildNonPersisted.getJava();
      final String bBuildEmptyEntryPicture = m_iopBBuildEmptyEntryPicture==null?"null":m_iopBBuildEmptyEntryPicture.getJava();
      final StringBuffer sb = new StringBuffer();
      sb.append("GenNewCtgItemOperation.execute(hmContext , (Object) "
            + obj + ", (Boolean) " + bRunEntryBuildScript + ", (Boolean) " + bBuildNonPersisted + ", (Boolean) " + bBuildEmptyEntryPicture + ")");
      return sb.toString();
   }
   
   /**
    * @return All to this operation needed imports.
    */
   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("java.util.ArrayList");
      hs.add("java.util.HashMap");
      return hs;
   }
   
}
