package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// OPERATION GENERATED - DO NOT EDIT MANUALLY
public class GenGetNodeByPathOperation extends COperation
{
   private static Logger logger = Logger.getLogger( GenGetNodeByPathOperation.class.getName() );
   protected IOperation m_iopSpec = null;
   protected IOperation m_iopPath = null;
    
   protected void _init(ArrayList al) throws AustinException
   {
      m_iopSpec = (IOperation) al.get(0);
      m_iopPath = (IOperation) al.get(1);
   }
   
   protected Object _invoke(HashMap hmContext) throws AustinException
   {
      ISpec spec = m_iopSpec != null ? (ISpec) m_iopSpec.invoke(hmContext) : null;
      String path = m_iopPath != null ? (String) m_iopPath.invoke(hmContext) : null;
      return execute(hmContext, spec, path);
   }
   public static Object execute(HashMap hmContext, ISpec spec, String path) throws AustinException
   {
      return ScriptOperationsSpec.getNodeByPath(hmContext, spec, path);
   }


   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String spec = m_iopSpec == null ? "null" : m_iopSpec.getJava();
      String path = m_iopPath == null ? "null" : m_iopPath.getJava();

      StringBuffer sb = new StringBuffer();
      sb.append( "GenGetNodeByPathOperation.execute(hmContext " );
      sb.append( ", (com.ibm.ccd.element.interfaces.ISpec) " );
      sb.append( spec ).append( ", (java.lang.String) " );
      sb.append( path ).append( ")" );
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }
   
}
