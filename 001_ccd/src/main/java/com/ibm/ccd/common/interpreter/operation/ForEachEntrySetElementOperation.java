/*
 * Runs a script loop body once for each element of an entry set, either by interpreting it in
 * _invoke or by emitting Java source in getJava. _init takes three operands in fixed order: the
 * operation producing the IEntrySet, a GetOperation naming the loop variable, and the body. Each
 * pass is bracketed by beginIteration and endIteration on the perf log of the context held under
 * CTX_ENUM. The finally block makes the end call happen even on break, continue or a propagated
 * return. The generated source mirrors that structure, assigning the loop variable directly if it
 * is declared and putting it into hmContext otherwise.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.element.interfaces.IEntrySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
   ForEachEntrySetElement operation.
*/
public class ForEachEntrySetElementOperation extends COperation
{
   public static final String copyright =  
      "Licensed Material - Property of Example Corp "+
      ", 5724-I68. Copyright Example Corp. 2000, 2007 "+
      "- All Rights Reserved. US Government Users Restricted Rights "+
      "- Use, duplication or disclosure restricted by GSA ADP Schedule "+
      "Contract with Example Corp.";

   IOperation m_iopEntrySetObj = null;
   IOperation m_iopEntryObj = null;
   IOperation m_iop = null;

   protected void _init(ArrayList al)
      throws AustinException
   {
      // There is no size check, so fewer than three operands makes ArrayList.get throw
      // IndexOutOfBoundsException.
      m_iopEntrySetObj = (IOperation)al.get(0);
      m_iopEntryObj = (IOperation)al.get(1);
      m_iop = (IOperation)al.get(2);
   }

   /**
      Since this method can be called multiple times (i.e. when this operation
      is part of a loop), we evaluate ever time we're called.
   */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // The context is read once per call, and every iteration's timing goes through its perf log.
      AustinContext ctx = (AustinContext)
         getVariable(hmContext,
                     ScriptContextEnum.CTX_ENUM.db);

      // The set operand is evaluated on each call, so a loop nested in another loop sees a fresh
      // set each time.
      IEntrySet entrySet = (IEntrySet)m_iopEntrySetObj.invoke(hmContext);
      String sEntryObjName = ((GetOperation)m_iopEntryObj).getObjName();

      Iterator entries = entrySet.getIterator();
      Object entry = null;
      int i = 0;
      entrySet.getSize();
      pushStackFrame(hmContext);
      while (true)
      {
         try
         {
            String this_function = "Script::run::ForEachEntrySetElementOperation";
            ctx.getPerfLog().beginIteration(this_function);

            // The exhaustion check sits inside the try, so the final pass that finds no entry
            // still gets its endIteration. A set of n entries yields n+1 begin/end pairs; for
            // example, 2 entries give 3.
            if (!entries.hasNext())
            {
               break;
            }

            i += 1;
            entry = entries.next();

            setVariable(hmContext,
                        sEntryObjName,
                        entry);
            m_iop.invoke(hmContext);
         }
         catch (ReturnBreakContinueException re)
         {
            if (re.isReturn())
            {
               throw re;
            }
            else if (re.isBreak())
            {
               break;
            }
            else if (re.isContinue())
            {
               // Continue moves on to the next while pass, but the finally block runs first and
               // closes this iteration's timing.
               continue;
            }
         }
         finally
         {
            String this_function = "Script::run::ForEachEntrySetElementOperation";
            ctx.getPerfLog().endIteration(this_function);
         }
      }

      return null;
   }

   public String getJava()
   {
      String sPrefix =
         "_" + Math.abs(this.hashCode()) + "_";

      String sEntryObjName = ((GetOperation)m_iopEntryObj).getObjName();

      StringBuffer sb = new StringBuffer();
      sb.append("{\n");
      // The generated code reads the context straight from hmContext rather than through
      // getVariable.
      sb.append("    AustinContext " + sPrefix + "ctx = (AustinContext)" +
                                   " hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n");
      sb.append("    IEntrySet " +
                sPrefix + "entrySet = (IEntrySet) " +
                m_iopEntrySetObj.getJava() + ";\n");
      sb.append("    Iterator " +
         sPrefix + "entries = " +
         sPrefix + "entrySet.getIterator();\n");
      sb.append("    while (true)\n")
        .append("    {\n");
      sb.append("       try\n")
        .append("       {\n");
      sb.append("        " + sPrefix + "ctx.getPerfLog().beginIteration" +
                "(\"Script::run::ForEachEntrySetElementOperation\");\n");
      sb.append("        if (!" +
         sPrefix + "entries.hasNext())\n");
      sb.append("            break;\n");

      // The generated loop casts each entry to IEntry, whereas _invoke binds it as a plain Object.
      String sValue = "(IEntry) " +
         sPrefix + "entries.next()";
      if (((GetOperation)m_iopEntryObj).isDeclared())
      {
         sb.append("        " + sEntryObjName +
                   " = " +
                   sValue +
                   ";\n");
      }
      else
      {
         sb.append("hmContext.put(\"" +
                   sEntryObjName +
                   "\", " +
                   sValue +
                   ");\n");
      }
      sb.append(m_iop.getJava());
      // Closes the try, then emits the finally that ends the iteration's timing, the while loop,
      // and the outer block that scopes the prefixed locals.
      sb.append("        }\n");
      sb.append("        finally\n");
      sb.append("        {\n");
      sb.append("        " + sPrefix + "ctx.getPerfLog().endIteration" +
                "(\"Script::run::ForEachEntrySetElementOperation\");\n");
      sb.append("        }\n");
      sb.append("    }\n");
      sb.append("}\n");

      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      // The element package supplies IEntrySet and IEntry, both named in the generated code.
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("com.ibm.ccd.element.interfaces.*");
      return hs;
   }

}
