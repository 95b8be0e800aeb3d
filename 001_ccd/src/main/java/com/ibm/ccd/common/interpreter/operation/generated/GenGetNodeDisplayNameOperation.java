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
import java.util.Locale;

// OPERATION GENERATED - DO NOT EDIT MANUALLY
public class GenGetNodeDisplayNameOperation extends COperation
{
   private static Logger logger = Logger.getLogger( GenGetNodeDisplayNameOperation.class.getName() );
   protected IOperation m_iopNode = null;
   protected IOperation m_iopLocale = null;
    
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopNode = (IOperation) al.get(0);
     if(al.size() > 1)
      m_iopLocale = (IOperation) al.get(1);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      INode node = m_iopNode != null ? (INode) m_iopNode.invoke(hmContext) : null;
      Locale locale = m_iopLocale != null ? (Locale) m_iopLocale.invoke(hmContext) : null;
      return execute(hmContext, node, locale);
   }
   public static Object execute(HashMap hmContext, INode node, Locale locale) throws AustinException
   {
      return ScriptOperationsSpec.getNodeDisplayName(hmContext, node, locale);
   }


   public String getReturnType()
   {
      return "java.lang.String";
   }

   public String getJava()
   {
      String node = m_iopNode == null ? "null" : m_iopNode.getJava();
      String locale = m_iopLocale == null ? "null" : m_iopLocale.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetNodeDisplayNameOperation.execute(hmContext " );
      sb.append( ", (com.ibm.ccd.element.interfaces.INode) " );
      sb.append( node ).append( ", (Locale) " );
      sb.append( locale ).append( ")" );
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      return hs;
   }
   
}
