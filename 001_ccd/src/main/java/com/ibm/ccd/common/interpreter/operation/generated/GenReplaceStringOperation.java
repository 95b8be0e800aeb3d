/*
 * Wraps string replacement as an interpreter operation with three operand operations: the text,
 * the part to match and the replacement. `_init` stores the operands in list order. `_invoke`
 * evaluates them against the shared context map and hands the strings to the static `execute`,
 * which delegates to `StringUtils.replaceString`. `getJava` emits source text that calls the same
 * `execute`, so interpreted and emitted code reach the replacement through one method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Auto-generated class for replaceString
 */
public class GenReplaceStringOperation extends COperation
{
   private static Logger logger = Logger.getLogger(GenReplaceStringOperation.class.getName());

    protected IOperation m_iopS = null;
    protected IOperation m_iopSMatch = null;
    protected IOperation m_iopSReplace = null;

   protected void _init(ArrayList al) throws AustinException
   {
      // The list must hold at least three entries in this order (text, match, replacement). A
      // shorter list makes `ArrayList.get` throw `IndexOutOfBoundsException`, and an entry that is
      // not an `IOperation` fails the cast.
      m_iopS = (IOperation) al.get(0);
      m_iopSMatch = (IOperation) al.get(1);
      m_iopSReplace = (IOperation) al.get(2);
   }

   protected Object _invoke(HashMap hmContext) throws AustinException
   {
        // Operands are evaluated in order: text, then match, then replacement, all against the
        // same context. A null operand gives a null argument instead of an error, while a result
        // that is not a `String` fails the cast.
        String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
        String sMatch = m_iopSMatch != null ? (String) m_iopSMatch.invoke(hmContext) : null;
        String sReplace = m_iopSReplace != null ? (String) m_iopSReplace.invoke(hmContext) : null;

        return execute(hmContext, s,sMatch,sReplace);
   }

   public static Object execute(HashMap hmContext, String s, String sMatch, String sReplace) throws AustinException
   {
       return StringUtils.replaceString(s,sMatch,sReplace);

   }

   public String getReturnType()
   {
      return "java.lang.String";
   }

   public String getJava()
   {
      // Get the Java code for each of the parameters

      String s = m_iopS == null ? "null" : m_iopS.getJava();
      String sMatch = m_iopSMatch == null ? "null" : m_iopSMatch.getJava();
      String sReplace = m_iopSReplace == null ? "null" : m_iopSReplace.getJava();

      // With operand code a, b and c, the result is `GenReplaceStringOperation.execute(hmContext ,
      // (String) a, (String) b, (String) c)`. A null operand contributes the literal `null`. The
      // text refers to a variable named `hmContext`, so it only compiles where one is in scope.
      StringBuffer sb = new StringBuffer();

      // Start with the static execute method on the operation

      sb.append("GenReplaceStringOperation.execute(hmContext ");

      // Add all the arguments, casting to the correct type:

      sb.append(", ");

      sb.append("(" + "String" + ") ").append(s);

      sb.append(", ");

      sb.append("(" + "String" + ") ").append(sMatch);

      sb.append(", ");

      sb.append("(" + "String" + ") ").append(sReplace);

        sb.append(")");
      
      return sb.toString();
   }

   public HashSet getImports()
   {
      // Adds nothing to the superclass set, because the emitted call uses only `String`.
      HashSet hs = super.getImports();
      
      return hs;
   }
}
