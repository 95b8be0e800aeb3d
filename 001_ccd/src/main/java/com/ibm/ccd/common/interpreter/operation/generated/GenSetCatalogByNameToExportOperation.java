/*
 * Binds a script call that adds a catalog, chosen by name, to an export container. The two
 * argument operations stored by `_init` are evaluated by `_invoke` and handed to the static
 * `execute`. `execute` forwards them, with the context map, to `ScriptOperationsExport`. Unlike
 * some sibling operations it fetches no `AustinContext` from the map. `getJava` emits source text
 * that calls `execute` with the same casts, and `getImports` adds the container class for that
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetCatalogByNameToExportOperation extends COperation {
   private static Logger logger  = Logger.getLogger((GenSetCatalogByNameToExportOperation.classCache==null?GenSetCatalogByNameToExportOperation.classCache=GenSetCatalogByNameToExportOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetCatalogByNameToExportOperation"):GenSetCatalogByNameToExportOperation.classCache).getName());
   protected IOperation m_iopEnvObjectList = null;
   protected IOperation m_iopSCatalog = null;

   protected void _init(ArrayList al) throws AustinException {
   // Index 0 must evaluate to an `EnvObjectContainer` and index 1 to the catalog name as a String;
   // a shorter list throws `IndexOutOfBoundsException`.
   m_iopEnvObjectList = (IOperation)al.get(0);
   m_iopSCatalog = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // Arguments are evaluated in list order; a missing operation becomes a null argument, and a
      // value of another type throws `ClassCastException`.
      EnvObjectContainer envObjectList = m_iopEnvObjectList!=null?(EnvObjectContainer)m_iopEnvObjectList.invoke(hmContext):null;
      String sCatalog = m_iopSCatalog!=null?(String)m_iopSCatalog.invoke(hmContext):null;
      return execute(hmContext , envObjectList, sCatalog);
   }

   public static Object execute( HashMap hmContext , EnvObjectContainer envObjectList, String sCatalog) throws AustinException {
      return ScriptOperationsExport.setCatalogByNameToExport( hmContext , envObjectList, sCatalog );
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String envObjectList = m_iopEnvObjectList==null?"null":m_iopEnvObjectList.getJava();
      String sCatalog = m_iopSCatalog==null?"null":m_iopSCatalog.getJava();
      StringBuffer sb = new StringBuffer();
      // The emitted call names the variable hmContext, so the text compiles only where a variable
      // of that name is in scope.
      sb.append(new StringBuffer().append("GenSetCatalogByNameToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) ").append(envObjectList).append(", (java.lang.String) ").append(sCatalog).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      // Adds the container class by its full name, although the emitted cast already writes that
      // name out in full.
      hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
      return hs;
   }

    static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch(ClassNotFoundException e) {
        // Rethrows the checked `ClassNotFoundException` as an error, because the logger's static
        // initializer cannot throw checked exceptions.
        throw new NoClassDefFoundError(e.getMessage());
     }
   } 
	static Class classCache;
}
