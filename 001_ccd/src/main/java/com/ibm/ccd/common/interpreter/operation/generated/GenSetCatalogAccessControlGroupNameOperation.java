/*
 * Binds a script call that sets a catalog's access control group name. `_init` stores two argument
 * operations by position, and `_invoke` evaluates them against the context map. It then passes the
 * results to the static `execute`, which takes the `AustinContext` stored under the db key and
 * delegates to `ScriptOperationsCatalog`. `getJava` and `getImports` produce the source text and
 * imports for the same call, so generated code reaches `execute` directly instead of going through
 * `_invoke`.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetCatalogAccessControlGroupNameOperation extends COperation {
   /**
    * Runs once, when the class initializes: `classCache` is still null then, so `classForName`
    * loads this class by name and stores it, and the class name becomes the logger's category.
    */
   private static Logger logger  = Logger.getLogger((GenSetCatalogAccessControlGroupNameOperation.classCache==null?GenSetCatalogAccessControlGroupNameOperation.classCache=GenSetCatalogAccessControlGroupNameOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetCatalogAccessControlGroupNameOperation"):GenSetCatalogAccessControlGroupNameOperation.classCache).getName());
   protected IOperation m_iopCatalog = null;
   protected IOperation m_iopAcgName = null;

   protected void _init(ArrayList al) throws AustinException {
   // Position carries the meaning: index 0 is the catalog and index 1 the group name. A list with
   // fewer than two entries throws `IndexOutOfBoundsException` here.
   m_iopCatalog = (IOperation)al.get(0);
   m_iopAcgName = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      // An absent argument operation gives a null argument, not an error. A result of the wrong
      // type fails the cast with `ClassCastException`. The catalog is evaluated before the name.
      ICatalog catalog = m_iopCatalog!=null?(ICatalog)m_iopCatalog.invoke(hmContext):null;
      String acgName = m_iopAcgName!=null?(String)m_iopAcgName.invoke(hmContext):null;
      return execute(hmContext , catalog, acgName);
   }

   public static Object execute( HashMap hmContext , ICatalog catalog, String acgName) throws AustinException {
      // If the map holds nothing under the db key, `ctx` is null and is passed on as is.
      AustinContext ctx = (AustinContext)(hmContext.get(ScriptContextEnum.CTX_ENUM.db));
      return ScriptOperationsCatalog.setCatalogAccessControlGroupName( hmContext , catalog, acgName , ctx );
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String catalog = m_iopCatalog==null?"null":m_iopCatalog.getJava();
      String acgName = m_iopAcgName==null?"null":m_iopAcgName.getJava();
      StringBuffer sb = new StringBuffer();
      // Example: argument texts c and n give
      // "GenSetCatalogAccessControlGroupNameOperation.execute(hmContext ,
      // (com.ibm.ccd.content.interfaces.ICatalog) c, (java.lang.String) n)"; an absent argument is
      // written as the literal null.
      sb.append(new StringBuffer().append("GenSetCatalogAccessControlGroupNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) ").append(catalog).append(", (java.lang.String) ").append(acgName).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.common.gendb.*");
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("com.ibm.ccd.content.common.*");
      return hs;
   }

    static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
     }
   } 
	static Class classCache;
}
