/*
 * Exposes a table lookup as an interpreter operation. _init takes table, key and an optional
 * secondary key; _invoke evaluates each in that order against the context map and passes them,
 * with the database context found in that same map, to ScriptOperationsLkp.lookup. getJava renders
 * the same call as source text, and getImports adds the content interfaces package alongside it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLkp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLookupOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenLookupOperation.class.getName());

   // operation data members and methods
   protected IOperation m_iopTable = null;
   protected IOperation m_iopSKey = null;
   protected IOperation m_iopSSecKey = null;
   protected void _init(ArrayList al) throws AustinException{
      m_iopTable = (IOperation)al.get(0);
      m_iopSKey = (IOperation)al.get(1);
      // The secondary key is optional: with only two arguments it stays null, and both _invoke and
      // getJava pass null in its place.
      if (al.size() > 2)
         m_iopSSecKey = (IOperation)al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // process this object
      Object table = (m_iopTable != null ? m_iopTable.invoke(hmContext) : null);
      String sKey = (m_iopSKey != null ? (String)m_iopSKey.invoke(hmContext) : null);
      Object sSecKey = (m_iopSSecKey != null ? m_iopSSecKey.invoke(hmContext) : null);
      Object o = execute(hmContext, table, sKey, sSecKey);
      return o;
   }

   public static Object execute(HashMap hmContext, Object table, String sKey, Object sSecKey) throws AustinException {
                // If the map has no entry under the db key, HashMap.get yields null and a null
                // context is handed on to the lookup.
                AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		        return ScriptOperationsLkp.lookup(hmContext, table, sKey, sSecKey, ctx);
                }

   public String getReturnType(){
      String retVal = "java.lang.String";
      return retVal;
   }

   public String getJava(){
      String tableJ = (m_iopTable == null ? "null" : m_iopTable.getJava());
      String sKeyJ = (m_iopSKey == null ? "null" : m_iopSKey.getJava());
      String sSecKeyJ = (m_iopSSecKey == null ? "null" : m_iopSSecKey.getJava());
      StringBuffer  sb = new StringBuffer();
      // Example: table source T, key source K and no secondary key yield
      // GenLookupOperation.execute(hmContext , (Object) T, (String) K, (Object) null).
      sb.append("GenLookupOperation.execute(hmContext , (Object) "+ tableJ +", (String) "+ sKeyJ +", (Object) "+ sSecKeyJ +")");
      return sb.toString();
   }

   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.content.interfaces.*");
      return hs;
   }
}
