/*
 * Turns a lookup-values script call into an interpreter operation: _init records the lookup table
 * and key operations, _invoke evaluates them against the context map and forwards the results to
 * ScriptOperationsLkp.lookupValues through the static execute, and getJava writes source that
 * calls execute directly. Unlike the single lookup, no database context is taken from the map
 * here.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLkp;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLookupValuesOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenLookupValuesOperation.class.getName());

   // operation data members and methods
   protected IOperation m_iopLkp = null;
   protected IOperation m_iopSKey = null;
   protected void _init(ArrayList al) throws AustinException{
      m_iopLkp = (IOperation)al.get(0);
      m_iopSKey = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // process this object
      ILookupTable lkp = (m_iopLkp != null ? (ILookupTable)m_iopLkp.invoke(hmContext) : null);
      String sKey = (m_iopSKey != null ? (String)m_iopSKey.invoke(hmContext) : null);
      Object o = execute(hmContext, lkp, sKey);
      return o;
   }

   public static Object execute(HashMap hmContext, ILookupTable lkp, String sKey) throws AustinException {
		        return ScriptOperationsLkp.lookupValues(hmContext, lkp, sKey);
                }

   public String getReturnType(){
      String retVal = null;
      return retVal;
   }

   public String getJava(){
      String lkpJ = (m_iopLkp == null ? "null" : m_iopLkp.getJava());
      String sKeyJ = (m_iopSKey == null ? "null" : m_iopSKey.getJava());
      StringBuffer  sb = new StringBuffer();
      sb.append("GenLookupValuesOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ILookupTable) "+ lkpJ +", (String) "+ sKeyJ +")");
      return sb.toString();
   }

   public HashSet getImports() {
      HashSet hs = super.getImports();
      // Adds the ILookupTable import to the set inherited from COperation; adding an entry already
      // present leaves the HashSet unchanged.
      hs.add("com.ibm.ccd.content.interfaces.ILookupTable");
      return hs;
   }
}
