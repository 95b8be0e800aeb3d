/*
 * Passes a collaboration area, an entry and a step path to
 * ScriptOperationsCol_area.releaseEntryInStep as a script operation. _init keeps the three
 * argument operations. _invoke evaluates them and calls the static execute, which reads the
 * database context from the map before delegating. getJava emits equivalent source text, and the
 * declared return type is Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenReleaseEntryInStepOperation extends COperation 
{
   private static Logger logger = Logger.getLogger(GenReleaseEntryInStepOperation.class.getName());
   
   protected IOperation m_iopColArea = null;
   protected IOperation m_iopEntry = null;
   protected IOperation m_iopStepPath = null;
   
   
   
   /**
    * Arguments are taken by position: area, entry, step path; fewer than three entries raises
    * IndexOutOfBoundsException.
    */
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopColArea =  (IOperation)al.get(0);
      m_iopEntry =  (IOperation)al.get(1);
      m_iopStepPath =  (IOperation)al.get(2);
      
      
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ICollaborationArea colArea = null; 
      if (m_iopColArea!=null)
      {
         // Each result is cast to its parameter type, so an argument operation returning the wrong
         // type raises ClassCastException before execute is reached.
         colArea = (com.ibm.ccd.workflow.interfaces.ICollaborationArea)m_iopColArea.invoke(hmContext);
      }
      IEntry entry = null; 
      if (m_iopEntry!=null)
      {
         entry = (IEntry)m_iopEntry.invoke(hmContext);
      }
      String stepPath = null; 
      if (m_iopStepPath!=null)
      {
         stepPath = (String)m_iopStepPath.invoke(hmContext);
      }
      return execute(hmContext,colArea,entry,stepPath);
   }
   
   public static Object execute(HashMap hmContext,ICollaborationArea colArea,IEntry entry,String stepPath) throws AustinException
   {
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return ScriptOperationsCol_area.releaseEntryInStep(hmContext,colArea,entry,stepPath,ctx);
   }
   
   public String getReturnType()
   {
      return "java.lang.Boolean";
   }
   
   public String getJava()
   {
      String colArea = m_iopColArea==null?"null":m_iopColArea.getJava();
      String entry = m_iopEntry==null?"null":m_iopEntry.getJava();
      String stepPath = m_iopStepPath==null?"null":m_iopStepPath.getJava();
      StringBuffer sb = new StringBuffer();
      // The area cast uses the fully qualified interface name, while IEntry uses the simple name,
      // which relies on getImports adding com.ibm.ccd.element.interfaces.IEntry.
      sb.append("GenReleaseEntryInStepOperation.execute(hmContext , (com.ibm.ccd.workflow.interfaces.ICollaborationArea) "+colArea+", (IEntry) "+entry+", (String) "+stepPath+")");
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      // Each string is an import line for the generated source; the set returned by the base class
      // is extended with these and returned.
      hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      hs.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
      hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
      hs.add("com.ibm.ccd.element.interfaces.IEntry");
      hs.add("com.ibm.ccd.common.fastcollections.FastIntObjectHashMap");
      hs.add("com.ibm.ccd.workflow.common.events.*");
      return hs;
   }
}
