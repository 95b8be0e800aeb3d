/*
 * Makes an item available in one category location, as an interpreter operation. _init stores
 * item, location and an optional recursion flag; _invoke evaluates them in that order against the
 * context map, then the static execute fetches the database context from the same map and
 * delegates to ScriptOperationsItem.makeAvailableInLocation. getJava emits a source call to that
 * execute with matching casts, so both paths pass the same arguments.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMakeItemAvailableInLocationOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenMakeItemAvailableInLocationOperation.class.getName());

   // operation data members and methods
   protected IOperation m_iopItem = null;
   protected IOperation m_iopLocation = null;
   protected IOperation m_iopBRecursive = null;
   protected void _init(ArrayList al) throws AustinException{
      m_iopItem = (IOperation)al.get(0);
      m_iopLocation = (IOperation)al.get(1);
      // The flag is optional; with only two arguments m_iopBRecursive stays null, so execute
      // receives a null Boolean rather than false, and how null is treated is up to
      // ScriptOperationsItem.
      if (al.size() > 2)
         m_iopBRecursive = (IOperation)al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // process this object
      IItem item = (m_iopItem != null ? (IItem)m_iopItem.invoke(hmContext) : null);
      ICategory location = (m_iopLocation != null ? (ICategory)m_iopLocation.invoke(hmContext) : null);
      Boolean bRecursive = (m_iopBRecursive != null ? (Boolean)m_iopBRecursive.invoke(hmContext) : null);
      Object o = execute(hmContext, item, location, bRecursive);
      return o;
   }

   public static Object execute(HashMap hmContext, IItem item, ICategory location, Boolean bRecursive) throws AustinException {
                // The context is looked up on each call rather than cached, so every invocation
                // uses whatever AustinContext the map holds at that moment.
                AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		        return ScriptOperationsItem.makeAvailableInLocation(hmContext, item, location, bRecursive, ctx);
                }

   public String getReturnType(){
      String retVal = null;
      return retVal;
   }

   public String getJava(){
      String itemJ = (m_iopItem == null ? "null" : m_iopItem.getJava());
      String locationJ = (m_iopLocation == null ? "null" : m_iopLocation.getJava());
      String bRecursiveJ = (m_iopBRecursive == null ? "null" : m_iopBRecursive.getJava());
      StringBuffer  sb = new StringBuffer();
      sb.append("GenMakeItemAvailableInLocationOperation.execute(hmContext , (IItem) "+ itemJ +", (ICategory) "+ locationJ +", (Boolean) "+ bRecursiveJ +")");
      return sb.toString();
   }

   public HashSet getImports() {
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("java.util.*");
      return hs;
   }
}
