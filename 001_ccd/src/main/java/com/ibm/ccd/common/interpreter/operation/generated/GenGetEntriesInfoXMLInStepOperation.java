/*
 * Builds an XML description of the items in a named step of a collaboration area as an interpreter
 * operation. _init stores four required and two optional operands, and _invoke evaluates them
 * against the context map. The static execute turns the item-set and attribute-path maps into
 * lists, fills in a date format from the user's settings when none is given, and asks the
 * collaboration area for the XML. getJava writes the same execute call as Java source text, and
 * getImports adds the item-set and collaboration-area imports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetEntriesInfoXMLInStepOperation extends COperation
{
   private static Logger logger=Logger.getLogger(GenGetEntriesInfoXMLInStepOperation.class.getName());

   // instance variables
   protected IOperation m_iopColArea=null;
   protected IOperation m_iopStepName=null;
   protected IOperation m_iopItemSet=null;
   protected IOperation m_iopHmAttrPaths=null;
   protected IOperation m_iopEntriesCount=null;
   protected IOperation m_iopDateFormat=null;

   protected void _init(ArrayList al) throws AustinException
   {
      m_iopColArea=(IOperation) al.get(0);
      m_iopStepName=(IOperation) al.get(1);
      m_iopItemSet=(IOperation) al.get(2);
      m_iopHmAttrPaths=(IOperation) al.get(3);
      // A four-element list leaves the entry count and date format null. execute then calls the
      // shorter getItemsXMLInStep overload and looks up the user's format instead.
      if (al.size()>4) m_iopEntriesCount=(IOperation) al.get(4);
      if (al.size()>5) m_iopDateFormat=(IOperation) al.get(5);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ICollaborationArea colArea=null;
      if (m_iopColArea!=null) colArea=(ICollaborationArea) m_iopColArea.invoke(hmContext);
      String stepName=null;
      if (m_iopStepName!=null) stepName=(String) m_iopStepName.invoke(hmContext);
      HashMap itemSet=null;
      // Map operands are cast to HashMap, so a result of another type throws ClassCastException
      // here, before execute runs.
      if (m_iopItemSet!=null) itemSet=(HashMap) m_iopItemSet.invoke(hmContext);
      HashMap hmAttrPaths=null;
      if (m_iopHmAttrPaths!=null) hmAttrPaths=(HashMap) m_iopHmAttrPaths.invoke(hmContext);
      Integer entriesCount=null;
      if (m_iopEntriesCount!=null) entriesCount=(Integer) m_iopEntriesCount.invoke(hmContext);
      String dateFormat=null;
      if (m_iopDateFormat!=null) dateFormat=(String) m_iopDateFormat.invoke(hmContext);

      return execute(hmContext,colArea,stepName,itemSet,hmAttrPaths,entriesCount,dateFormat);
   }

   /**
    * Returns the XML string of items in the step; any AustinException raised inside is rethrown
    * to the caller.
    */
   public static Object execute(HashMap hmContext,ICollaborationArea colArea,String stepName,HashMap itemSet,HashMap hmAttrPaths,Integer entriesCount,String dateFormat) throws AustinException
   {
      
      AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
                  
      try {
         // getItemsXMLInStep is called with these lists, not with the original maps.
         ArrayList alAttrPaths  = ScriptUtils.buildArrayListFromHashMap(hmAttrPaths);
         ArrayList hashItemSet = ScriptUtils.buildArrayListFromHashMap(itemSet); 
         
         if(dateFormat==null)
         {
            // Reads the user's DATETIMEOUTPUTFORMAT setting through the security context, passing
            // DEFAULT_INSTANCE as the second argument. This step needs an AustinContext in the
            // map, while an explicit dateFormat skips it.
            dateFormat =  ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE");
         }
         
         String itemsXML=null;
         // colArea must be non-null here. With an entry count, the Integer is unboxed and passed
         // on; for example, entriesCount 50 calls getItemsXMLInStep(stepName, items, 50, paths,
         // format). Without one, the overload that takes no count is used.
         if(entriesCount!=null)
         {
            itemsXML  = colArea.getItemsXMLInStep(stepName, hashItemSet, entriesCount.intValue(), alAttrPaths,dateFormat );
         } 
         else
         {
           itemsXML = colArea.getItemsXMLInStep(stepName,hashItemSet,alAttrPaths,dateFormat);
         }
         
         
         return itemsXML;
         
      } catch (AustinException e) {
         throw e;
      }
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String _iopColArea=((m_iopColArea==null)?"null":m_iopColArea.getJava());
      String _iopStepName=((m_iopStepName==null)?"null":m_iopStepName.getJava());
      String _iopItemSet=((m_iopItemSet==null)?"null":m_iopItemSet.getJava());
      String _iopHmAttrPaths=((m_iopHmAttrPaths==null)?"null":m_iopHmAttrPaths.getJava());
      String _iopEntriesCount=((m_iopEntriesCount==null)?"null":m_iopEntriesCount.getJava());
      String _iopDateFormat=((m_iopDateFormat==null)?"null":m_iopDateFormat.getJava());

      StringBuffer sb=new StringBuffer();
      // Each of the six operands is rendered by its own getJava, or as null when absent, behind a
      // cast matching the execute parameter type, so the emitted call resolves to this method.
      sb.append("GenGetEntriesInfoXMLInStepOperation.execute(hmContext , (ICollaborationArea) "+_iopColArea+", (String) "+_iopStepName+", (HashMap) "+_iopItemSet+", (HashMap) "+_iopHmAttrPaths+", (Integer) "+_iopEntriesCount+", (String) "+_iopDateFormat+")");
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet returnSet=super.getImports();
      returnSet.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      returnSet.add("com.ibm.ccd.content.interfaces.IItemSet");
      returnSet.add("com.ibm.ccd.content.common.ItemSet");
      return returnSet;
   }
}
