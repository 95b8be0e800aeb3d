package com.ibm.ccd.common.interpreter.operation.generated;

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
public class GenGetNodeChildrenOperation extends COperation
{
   private static Logger logger = Logger.getLogger( GenGetNodeChildrenOperation.class.getName() );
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
      return ScriptOperationsSpec.getNodeChildren(hmContext, node);
   }


   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String node = m_iopNode == null ? "null" : m_iopNode.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetNodeChildrenOperation.execute(hmContext " );
      sb.append( ", (com.ibm.ccd.element.interfaces.INode) " );
      sb.append( node ).append( ")" );
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      return hs;
   }
   
}
