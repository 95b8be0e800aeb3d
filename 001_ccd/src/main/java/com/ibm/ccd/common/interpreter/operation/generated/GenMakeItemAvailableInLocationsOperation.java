/*
 * Makes an item available in several locations at once, as an interpreter operation. It follows
 * the single-location variant except that the second argument evaluates to a HashMap of locations
 * instead of one ICategory. _invoke evaluates item, locations and the optional flag against the
 * context map, and the static execute adds the database context from that map before delegating to
 * ScriptOperationsItem.makeAvailableInLocations; getJava emits the equivalent source call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMakeItemAvailableInLocationsOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenMakeItemAvailableInLocationsOperation.class.getName());

   // operation data members and methods
   protected IOperation m_iopItem = null;
   protected IOperation m_iopLocations = null;
   protected IOperation m_iopBRecursive = null;
   protected void _init(ArrayList al) throws AustinException{
      m_iopItem = (IOperation)al.get(0);
      m_iopLocations = (IOperation)al.get(1);
      // With only two arguments the recursion flag remains null, and getJava renders it as the
      // literal null.
      if (al.size() > 2)
         m_iopBRecursive = (IOperation)al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // process this object
      IItem item = (m_iopItem != null ? (IItem)m_iopItem.invoke(hmContext) : null);
      // The cast requires the second argument to evaluate to a HashMap, while a null result is
      // passed on as null; the key and value types inside the map are not checked here.
      HashMap locations = (m_iopLocations != null ? (HashMap)m_iopLocations.invoke(hmContext) : null);
      Boolean bRecursive = (m_iopBRecursive != null ? (Boolean)m_iopBRecursive.invoke(hmContext) : null);
      Object o = execute(hmContext, item, locations, bRecursive);
      return o;
   }

   public static Object execute(HashMap hmContext, IItem item, HashMap locations, Boolean bRecursive) throws AustinException {
                AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		        return ScriptOperationsItem.makeAvailableInLocations(hmContext, item, locations, bRecursive, ctx);
                }

   public String getReturnType(){
      String retVal = null;
      return retVal;
   }

   public String getJava(){
      String itemJ = (m_iopItem == null ? "null" : m_iopItem.getJava());
      String locationsJ = (m_iopLocations == null ? "null" : m_iopLocations.getJava());
      String bRecursiveJ = (m_iopBRecursive == null ? "null" : m_iopBRecursive.getJava());
      StringBuffer  sb = new StringBuffer();
      sb.append("GenMakeItemAvailableInLocationsOperation.execute(hmContext , (IItem) "+ itemJ +", (HashMap) "+ locationsJ +", (Boolean) "+ bRecursiveJ +")");
      return sb.toString();
   }

   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.content.interfaces.*");
      // java.util.* is requested because the generated call casts to the unqualified name HashMap.
      hs.add("java.util.*");
      return hs;
   }
}
