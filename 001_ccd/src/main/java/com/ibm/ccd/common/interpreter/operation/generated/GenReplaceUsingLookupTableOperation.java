/*
 * Exposes lookup-table replacement to the interpreter: one operand supplies the text and another
 * the `ILookupTable`. `_invoke` evaluates both against the context map and passes them, with the
 * map itself, to the static `execute`. That method delegates to
 * `ScriptOperationsLkp.replaceUsingLookupTable`. `getJava` writes a call to that same `execute`,
 * and `getImports` names the types that call relies on.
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

/**
 * Auto-generated class for replaceUsingLookupTable
 */
public class GenReplaceUsingLookupTableOperation extends COperation
{
   private static Logger logger = Logger.getLogger(GenReplaceUsingLookupTableOperation.class.getName());

    protected IOperation m_iopS = null;
    protected IOperation m_iopLkp = null;

   protected void _init(ArrayList al) throws AustinException
   {
      // Operands are read by position: index 0 is the text and index 1 the table. Fewer than two
      // entries makes `get` throw.
      m_iopS = (IOperation) al.get(0);
      m_iopLkp = (IOperation) al.get(1);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
        String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
        // A null table operand passes null on; a result that is not an `ILookupTable` fails the
        // cast.
        ILookupTable lkp = m_iopLkp != null ? (ILookupTable) m_iopLkp.invoke(hmContext) : null;

        return execute(hmContext, s,lkp);
   }

   public static Object execute(HashMap hmContext, String s, ILookupTable lkp) throws AustinException
   {
       // The context map is forwarded to the lookup call as well as being used to evaluate the
       // operands.
       return ScriptOperationsLkp.replaceUsingLookupTable(hmContext,s,lkp);

   }

   public String getReturnType()
   {
      return "java.lang.String";
   }

   public String getJava()
   {
      // Get the Java code for each of the parameters

      String s = m_iopS == null ? "null" : m_iopS.getJava();
      String lkp = m_iopLkp == null ? "null" : m_iopLkp.getJava();

      StringBuffer sb = new StringBuffer();

      // Start with the static execute method on the operation

      sb.append("GenReplaceUsingLookupTableOperation.execute(hmContext ");

      // Add all the arguments, casting to the correct type:

      sb.append(", ");

      sb.append("(" + "String" + ") ").append(s);

      sb.append(", ");

      // The table is cast by its fully qualified name. For operand code s and t the full text is
      // `GenReplaceUsingLookupTableOperation.execute(hmContext , (String) s,
      // (com.ibm.ccd.content.interfaces.ILookupTable) t)`.
      sb.append("(" + "com.ibm.ccd.content.interfaces.ILookupTable" + ") ").append(lkp);

        sb.append(")");
      
      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      
        // Adds to the set returned by the superclass; a name already present is kept once, since
        // it is a `HashSet`.
        hs.add("com.ibm.ccd.content.interfaces.ILookupTable");

        hs.add("com.ibm.ccd.common.util.StringUtils");

      return hs;
   }
}
