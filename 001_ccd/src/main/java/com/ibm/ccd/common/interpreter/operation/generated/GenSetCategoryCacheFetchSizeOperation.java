/*
 * Binds a script call that sets the fetch size of a category cache. `_init` stores the cache and
 * size operations by position, and `_invoke` evaluates them against the context map. `_invoke`
 * passes both to the static `execute`, which forwards them with the map to
 * `ScriptOperationsCategory` and fetches no `AustinContext`. `getJava` emits the equivalent source
 * call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetCategoryCacheFetchSizeOperation extends COperation {
   private static Logger logger  = Logger.getLogger((GenSetCategoryCacheFetchSizeOperation.classCache==null?GenSetCategoryCacheFetchSizeOperation.classCache=GenSetCategoryCacheFetchSizeOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetCategoryCacheFetchSizeOperation"):GenSetCategoryCacheFetchSizeOperation.classCache).getName());
   protected IOperation m_iopCat_cache = null;
   protected IOperation m_iopI = null;

   protected void _init(ArrayList al) throws AustinException {
   m_iopCat_cache = (IOperation)al.get(0);
   // Index 0 is the cache and index 1 the size; a list shorter than two throws
   // `IndexOutOfBoundsException`.
   m_iopI = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      ICategoryCache cat_cache = m_iopCat_cache!=null?(ICategoryCache)m_iopCat_cache.invoke(hmContext):null;
      // The size must already be an Integer; a script value of any other numeric class throws
      // `ClassCastException`, while a missing operation gives null.
      Integer i = m_iopI!=null?(Integer)m_iopI.invoke(hmContext):null;
      return execute(hmContext , cat_cache, i);
   }

   public static Object execute( HashMap hmContext , ICategoryCache cat_cache, Integer i) throws AustinException {
      return ScriptOperationsCategory.setCategoryCacheFetchSize( hmContext , cat_cache, i );
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String cat_cache = m_iopCat_cache==null?"null":m_iopCat_cache.getJava();
      String i = m_iopI==null?"null":m_iopI.getJava();
      StringBuffer sb = new StringBuffer();
      // Example: texts c and 5 give "GenSetCategoryCacheFetchSizeOperation.execute(hmContext ,
      // (com.ibm.ccd.content.interfaces.ICategoryCache) c, (Integer) 5)".
      sb.append(new StringBuffer().append("GenSetCategoryCacheFetchSizeOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryCache) ").append(cat_cache).append(", (Integer) ").append(i).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      return hs;
   }

    static Class classForName(String className) {
     try {
        return Class.forName(className);
     } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
     }
   } 
	/**
	 * Has no initializer, so the class stored into it while the logger field initializes is not
	 * reset afterward.
	 */
	static Class classCache;
}
