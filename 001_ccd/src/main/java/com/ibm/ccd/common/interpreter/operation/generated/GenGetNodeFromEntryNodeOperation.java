package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// OPERATION GENERATED - DO NOT EDIT MANUALLY
public class GenGetNodeFromEntryNodeOperation extends COperation
{
   private static Logger logger = Logger.getLogger( GenGetNodeFromEntryNodeOperation.class.getName() );
   protected IOperation m_iopEntryNode = null;
    
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopEntryNode = (IOperation) al.get(0);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;
      return execute(hmContext, entryNode);
   }
   public static Object execute(HashMap hmContext, EntryNode entryNode) throws AustinException
   {
      return ScriptOperationsEntry.getNodeFromEntryNode(hmContext, entryNode);
   }


   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String entryNode = m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetNodeFromEntryNodeOperation.execute(hmContext " );
      sb.append( ", (EntryNode) " );
      sb.append( entryNode ).append( ")" );
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.common.*");
      hs.add("com.ibm.ccd.serialized.common.*");
      return hs;
   }
   
}
