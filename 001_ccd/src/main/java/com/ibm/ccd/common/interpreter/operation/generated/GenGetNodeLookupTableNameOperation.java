package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// OPERATION GENERATED - DO NOT EDIT MANUALLY
public class GenGetNodeLookupTableNameOperation extends COperation
{
   private static Logger logger = Logger.getLogger( GenGetNodeLookupTableNameOperation.class.getName() );
   protected IOperation m_iopNode = null;
    
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopNode = (IOperation) al.get(0);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      INode node = m_iopNode != null ? (INode) m_iopNode.invoke(hmContext) : null;
      return execute(hmContext, node);
   }
   public static Object execute(HashMap hmContext, INode node) throws AustinException
   {
      AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
      return ScriptOperationsSpec.getNodeLookupTableName(hmContext, node,ctx);
   }


   public String getReturnType()
   {
      return "java.lang.String";
   }

   public String getJava()
   {
      String node = m_iopNode == null ? "null" : m_iopNode.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetNodeLookupTableNameOperation.execute(hmContext " );
      sb.append( ", (com.ibm.ccd.element.interfaces.INode) " );
      sb.append( node ).append( ")" );
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.interfaces.*");
      hs.add("com.ibm.ccd.content.interfaces.*");
      return hs;
   }
   
}
