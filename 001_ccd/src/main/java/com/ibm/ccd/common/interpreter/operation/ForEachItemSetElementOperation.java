/*
 * Runs a script loop body once per item of an item set, interpreted by _invoke and emitted as Java
 * by getJava. _init expects three operands in order: the operation yielding the IItemSet, a
 * GetOperation naming the loop variable, and the body. Each pass is timed with beginIteration and
 * endIteration on the perf log of the context under CTX_ENUM. endIteration sits in a finally, so
 * it runs on every exit from the pass. Items are cast to IItem both when interpreted and in the
 * generated source.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
   ForEachItemSetElement operation.
*/
public class ForEachItemSetElementOperation extends COperation
{
    public static final String copyright =  
        "Licensed Material - Property of Example Corp "+
        ", 5724-I68. Copyright Example Corp. 2000, 2007 "+
        "- All Rights Reserved. US Government Users Restricted Rights "+
        "- Use, duplication or disclosure restricted by GSA ADP Schedule "+
        "Contract with Example Corp.";

   private   static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForEachItemSetElementOperation.java#1 $";
   private   static final String cvsTagName = "$Name$";

   IOperation m_iopItemSetObj = null;
   IOperation m_iopItemObj = null;
   IOperation m_iop = null;

   protected void _init(ArrayList al)
      throws AustinException
   {
      // Operand order matters: at least three elements are required, and any beyond the third are
      // ignored.
      m_iopItemSetObj = (IOperation)al.get(0);
      m_iopItemObj = (IOperation)al.get(1);
      m_iop = (IOperation)al.get(2);
   }

   /**
      Since this method can be called multiple times (i.e. when this operation
      is part of a loop), we evaluate ever time we're called.
   */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // Read once per call; the perf log calls inside the loop depend on this context.
      AustinContext ctx = (AustinContext)
         getVariable(hmContext,
                     ScriptContextEnum.CTX_ENUM.db);

      // Evaluated anew on every call, so an enclosing loop gets a fresh set each time.
      IItemSet itemSet = (IItemSet)m_iopItemSetObj.invoke(hmContext);
      String sItemObjName = ((GetOperation)m_iopItemObj).getObjName();

      Iterator items = itemSet.getIterator();
      IItem item = null;
      int i = 0;
      itemSet.getSize();
      pushStackFrame(hmContext);
      while (true)
      {
         try
         {
            // The same label is passed to beginIteration and endIteration, which keeps each pair
            // matched in the perf log.
            String this_function = "Script::run::ForEachItemSetElementOperation";
            ctx.getPerfLog().beginIteration( this_function );

            // Exhaustion is detected after beginIteration inside the try, so an empty set still
            // produces one begin/end pair, and three items produce four.
            if (!items.hasNext())
            {
               break;
            }

            i += 1;
            // A non-IItem element throws ClassCastException here, after beginIteration, and the
            // finally still ends the iteration.
            item = (IItem) items.next();

            setVariable(hmContext,
                        sItemObjName,
                        item);
            m_iop.invoke(hmContext);
         }
         catch (ReturnBreakContinueException re)
         {
            if (re.isReturn())
            {
               // A return is rethrown to the enclosing operation, and the finally closes the
               // timing before it leaves.
               throw re;
            }
            else if (re.isBreak())
            {
               break;
            }
            else if (re.isContinue())
            {
               continue;
            }
         }
         finally
         {
            String this_function = "Script::run::ForEachItemSetElementOperation";
            ctx.getPerfLog().endIteration( this_function );
         }
      }

      return null;
   }

   public String getJava()
   {
      String sPrefix =
         "_" + Math.abs(this.hashCode()) + "_";

      String sItemObjName = ((GetOperation)m_iopItemObj).getObjName();

      StringBuffer sb = new StringBuffer();
      sb.append("{\n");
      sb.append("    AustinContext " + sPrefix + "ctx = (AustinContext)" +
                                   " hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n");
      sb.append("    IItemSet " +
                sPrefix + "itemSet = (IItemSet) " +
                m_iopItemSetObj.getJava() + ";\n");
      sb.append("    Iterator " +
         sPrefix + "items = " +
         sPrefix + "itemSet.getIterator();\n");
      sb.append("    IItem " +
         sPrefix + sItemObjName + " = null;\n");
      sb.append("    while (true)\n")
        .append("    {\n");
      sb.append("       try\n")
        .append("       {\n");
      // The generated try/finally mirrors _invoke, so compiled scripts time iterations the same
      // way as interpreted ones.
      sb.append("        " + sPrefix + "ctx.getPerfLog().beginIteration" +
                "(\"Script::run::ForEachItemSetElementOperation\");\n");
      sb.append("        if (!" +
         sPrefix + "items.hasNext())\n");
      sb.append("            break;\n");

      String sValue = "(IItem) " +
         sPrefix + "items.next()";
      // A declared loop variable gets a direct assignment; an undeclared one is put into hmContext
      // under its name.
      if (((GetOperation)m_iopItemObj).isDeclared())
      {
         sb.append("        " + sItemObjName +
                   " = " +
                   sValue +
                   ";\n");
      }
      else
      {
         sb.append("hmContext.put(\"" +
                   sItemObjName +
                   "\", " +
                   sValue +
                   ");\n");
      }
      sb.append(m_iop.getJava());
      // Closes the try, adds the finally with the matching endIteration, then closes the while
      // loop and the outer block.
      sb.append("        }\n");
      sb.append("        finally\n");
      sb.append("        {\n");
      sb.append("        " + sPrefix + "ctx.getPerfLog().endIteration" +
                "(\"Script::run::ForEachItemSetElementOperation\");\n");
      sb.append("        }\n");
      sb.append("    }\n");
      sb.append("}\n");

      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      // Adds the package of IItemSet and IItem, both of which the generated code names.
      hs.add("com.ibm.ccd.content.interfaces.*");
      return hs;
   }

}
