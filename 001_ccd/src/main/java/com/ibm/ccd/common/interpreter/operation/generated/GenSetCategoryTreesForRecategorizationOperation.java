/*
 * Binds a script call that sets the category trees a workflow uses for recategorization. The
 * workflow and a map of names are evaluated by `_invoke` from the operations stored in `_init`.
 * They go to the static `execute`, which adds the `AustinContext` held under the db key and
 * delegates to `ScriptOperationsWfl`. `getJava` writes the same call with short type names, and
 * `getImports` supplies the packages that text needs to compile.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetCategoryTreesForRecategorizationOperation extends COperation {
   private static Logger logger  = Logger.getLogger((GenSetCategoryTreesForRecategorizationOperation.classCache==null?GenSetCategoryTreesForRecategorizationOperation.classCache=GenSetCategoryTreesForRecategorizationOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetCategoryTreesForRecategorizationOperation"):GenSetCategoryTreesForRecategorizationOperation.classCache).getName());
   protected IOperation m_iopWfl = null;
   protected IOperation m_iopCtrNames = null;

   protected void _init(ArrayList al) throws AustinException {
   m_iopWfl = (IOperation)al.get(0);
   // Index 0 must give an `IWorkflow` and index 1 a `HashMap`; a list with fewer than two entries
   // throws `IndexOutOfBoundsException`.
   m_iopCtrNames = (IOperation)al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      IWorkflow wfl = m_iopWfl!=null?(IWorkflow)m_iopWfl.invoke(hmContext):null;
      // The names arrive as a `HashMap`, so a script value of any other map or collection class
      // throws `ClassCastException`; a missing operation gives null.
      HashMap ctrNames = m_iopCtrNames!=null?(HashMap)m_iopCtrNames.invoke(hmContext):null;
      return execute(hmContext , wfl, ctrNames);
   }

   public static Object execute( HashMap hmContext , IWorkflow wfl, HashMap ctrNames) throws AustinException {
      // When the map has no db entry, `ctx` is null and is forwarded as is.
      AustinContext ctx = (AustinContext)(hmContext.get(ScriptContextEnum.CTX_ENUM.db));
      return ScriptOperationsWfl.setCategoryTreesForRecategorization( hmContext , wfl, ctrNames , ctx );
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String wfl = m_iopWfl==null?"null":m_iopWfl.getJava();
      String ctrNames = m_iopCtrNames==null?"null":m_iopCtrNames.getJava();
      StringBuffer sb = new StringBuffer();
      // The casts use the short names `IWorkflow` and `HashMap`, so the text compiles only with
      // matching imports; `IWorkflow` is covered by the workflow interfaces wildcard added in
      // `getImports`.
      sb.append(new StringBuffer().append("GenSetCategoryTreesForRecategorizationOperation.execute(hmContext , (IWorkflow) ").append(wfl).append(", (HashMap) ").append(ctrNames).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      // These wildcard imports go into the set shared with the superclass's imports, and each is
      // added only once because the set ignores duplicates.
      hs.add("com.ibm.ccd.workflow.interfaces.*");
      hs.add("com.ibm.ccd.common.util.*");
      hs.add("com.ibm.ccd.common.util.common.*");
      hs.add("com.ibm.ccd.common.util.interfaces.*");
      hs.add("com.ibm.ccd.common.gendb.*");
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
