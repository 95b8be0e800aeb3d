/*
 * Binds a script call that sets an attribute value on a category entry, addressed by an attribute
 * path. `_init` stores three argument operations by position, and `_invoke` evaluates them in that
 * order. `_invoke` passes the results to the static `execute`, which takes the `AustinContext`
 * stored under the db key and delegates to `ScriptOperationsCategory`. `getJava` writes the same
 * call as source text for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetCategoryAttribOperation extends COperation {
   private static Logger logger  = Logger.getLogger((GenSetCategoryAttribOperation.classCache==null?GenSetCategoryAttribOperation.classCache=GenSetCategoryAttribOperation.classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetCategoryAttribOperation"):GenSetCategoryAttribOperation.classCache).getName());
   protected IOperation m_iopEntry = null;
   protected IOperation m_iopSEntryAttribPath = null;
   protected IOperation m_iopValue = null;

   protected void _init(ArrayList al) throws AustinException {
   m_iopEntry = (IOperation)al.get(0);
   m_iopSEntryAttribPath = (IOperation)al.get(1);
   // A list with fewer than three entries throws `IndexOutOfBoundsException`; entry, path and
   // value must sit at indexes 0, 1 and 2.
   m_iopValue = (IOperation)al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException {
      IEntry entry = m_iopEntry!=null?(IEntry)m_iopEntry.invoke(hmContext):null;
      String sEntryAttribPath = m_iopSEntryAttribPath!=null?(String)m_iopSEntryAttribPath.invoke(hmContext):null;
      // The cast to Object never fails, so the value reaches `setCategoryAttrib` with whatever
      // type the script produced, or as null when the operation is missing.
      Object value = m_iopValue!=null?(Object)m_iopValue.invoke(hmContext):null;
      return execute(hmContext , entry, sEntryAttribPath, value);
   }

   public static Object execute( HashMap hmContext , IEntry entry, String sEntryAttribPath, Object value) throws AustinException {
      // A missing db entry leaves `ctx` null, and it is passed on unchanged.
      AustinContext ctx = (AustinContext)(hmContext.get(ScriptContextEnum.CTX_ENUM.db));
      return ScriptOperationsCategory.setCategoryAttrib( hmContext , entry, sEntryAttribPath, value , ctx );
   }

   public String getReturnType(){
      return null;
    }
   public String getJava(){
      String entry = m_iopEntry==null?"null":m_iopEntry.getJava();
      String sEntryAttribPath = m_iopSEntryAttribPath==null?"null":m_iopSEntryAttribPath.getJava();
      String value = m_iopValue==null?"null":m_iopValue.getJava();
      StringBuffer sb = new StringBuffer();
      // Example: texts e, p and v give "GenSetCategoryAttribOperation.execute(hmContext ,
      // (com.ibm.ccd.element.interfaces.IEntry) e, (String) p, (Object) v)".
      sb.append(new StringBuffer().append("GenSetCategoryAttribOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) ").append(entry).append(", (String) ").append(sEntryAttribPath).append(", (Object) ").append(value).append(")").toString());
      return sb.toString();
   }

   public java.util.HashSet getImports() {
      java.util.HashSet hs = super.getImports();
      // Nothing is added: the emitted casts name `IEntry` in full and take String and Object from
      // java.lang.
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
