/*
 * Runs a missing-index report on one `SystemDB` operand and declares a `String` result. `_init`
 * stores the operand from position 0. `_invoke` evaluates it against the context map and forwards
 * it, with the map, to the static `execute`, which delegates to
 * `ScriptOperationsAdmin.reportMissingIndexes`. `getJava` writes a call to that `execute`, and
 * `getImports` adds `SystemDB` to the superclass names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAdmin;
import com.ibm.ccd.common.util.SystemDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Auto-generated class for reportMissingIndexes
 */
public class GenReportMissingIndexesOperation extends COperation
{
   private static Logger logger = Logger.getLogger(GenReportMissingIndexesOperation.class.getName());

    protected IOperation m_iopSystemDBObj = null;

   protected void _init(ArrayList al) throws AustinException
   {
      // An empty argument list makes `get` throw `IndexOutOfBoundsException`.
      m_iopSystemDBObj = (IOperation) al.get(0);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
        // A null operand passes null on; a value that is not a `SystemDB` fails the cast.
        SystemDB systemDBObj = m_iopSystemDBObj != null ? (SystemDB) m_iopSystemDBObj.invoke(hmContext) : null;

        return execute(hmContext, systemDBObj);
   }

   public static Object execute(HashMap hmContext, SystemDB systemDBObj) throws AustinException
   {
       return ScriptOperationsAdmin.reportMissingIndexes(hmContext,systemDBObj);

   }

   public String getReturnType()
   {
      // Only a declared type name; `execute` returns `Object` and does not cast.
      return "java.lang.String";
   }

   public String getJava()
   {
      // Get the Java code for each of the parameters

      String systemDBObj = m_iopSystemDBObj == null ? "null" : m_iopSystemDBObj.getJava();

      StringBuffer sb = new StringBuffer();

      // Start with the static execute method on the operation

      sb.append("GenReportMissingIndexesOperation.execute(hmContext ");

      // Add all the arguments, casting to the correct type:

      sb.append(", ");

      // For operand code db this gives `GenReportMissingIndexesOperation.execute(hmContext ,
      // (com.ibm.ccd.common.util.SystemDB) db)`, which needs a variable named `hmContext` in
      // scope.
      sb.append("(" + "com.ibm.ccd.common.util.SystemDB" + ") ").append(systemDBObj);

        sb.append(")");
      
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      
        hs.add("com.ibm.ccd.common.util.SystemDB");

      return hs;
   }
}
