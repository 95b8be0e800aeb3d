/*
 * Returns the WSDD document path of a web service. _invoke evaluates its one argument to a
 * WebService, and the static execute delegates to ScriptOperationsWebservices.getWsddDocPath.
 * getJava emits a call to that execute, and getReturnType names java.lang.String. getImports adds
 * the connectivity package so the emitted WebService cast resolves.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWsddDocPathOperation extends COperation
{
   
  
   
   private static Logger logger = Logger.getLogger(GenGetWsddDocPathOperation.class.getName());
   /**
    * Web service argument at position 0; _init requires at least one entry.
    */
   protected IOperation m_iopWbs = null;
   
   protected void _init(ArrayList al) throws AustinException
   {
      
      
      // mandatory parameter
      m_iopWbs = (IOperation) al.get(0);
      
   }
   
   protected Object _invoke(HashMap  hmContext)
      throws AustinException
   {
   
      
      // A non-WebService result throws ClassCastException; a null operation passes null on.
      WebService wbs = m_iopWbs != null ? (WebService)m_iopWbs.invoke(hmContext) : null;
   
      return  execute(hmContext , wbs);
   }
   
   public static Object execute(
      HashMap  hmContext ,
      WebService wbs)
      throws AustinException
   {
      return ScriptOperationsWebservices.getWsddDocPath(hmContext , wbs);
   }
   
   public String getReturnType()
   {
      return "java.lang.String";
   }
   
   public String getJava()
   {
      String wbs = m_iopWbs == null ? "null" : m_iopWbs.getJava();
      StringBuffer sb = new StringBuffer();
      // An operand emitting w yields GenGetWsddDocPathOperation.execute(hmContext , (WebService)
      // w).
      sb.append(("GenGetWsddDocPathOperation.execute(hmContext , (WebService) " + wbs + ")"));
      return sb.toString();
   }
   
   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      // The wildcard entry covers WebService in the emitted cast.
      hs.add("com.ibm.ccd.connectivity.common.*");
      return hs;
   }
   
}
