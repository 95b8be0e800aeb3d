/*
 * Runs a script loop body once per document, either by interpreting it in _invoke against the
 * script context map or by emitting equivalent Java source in getJava. _init decides at build time
 * where the documents come from: a list operation when given three operands, or the context
 * variable under DOCS_ENUM when given two. Both paths follow that choice. On each pass the current
 * document is bound to the loop variable named by the GetOperation operand, then the body
 * operation runs. Return, break and continue from the body arrive as ReturnBreakContinueException
 * and are mapped to their Java counterparts.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
   ForEachDocument operation.
*/
public class ForEachDocumentOperation extends COperation
{
    public static final String copyright =  
        "Licensed Material - Property of Example Corp "+
        ", 5724-I68. Copyright Example Corp. 2000, 2007 "+
        "- All Rights Reserved. US Government Users Restricted Rights "+
        "- Use, duplication or disclosure restricted by GSA ADP Schedule "+
        "Contract with Example Corp.";

   private   static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForEachDocumentOperation.java#1 $";
   private   static final String cvsTagName = "$Name$";

   /**
    * Stays null unless _init received three operands; getJava tests this field directly instead of
    * the flag.
    */
   IOperation m_iopDocsList = null;
   IOperation m_iopDocObj = null;
   IOperation m_iop = null;
   /**
    * Set only by the three-operand form; _invoke reads this flag rather than testing m_iopDocsList
    * for null.
    */
   boolean m_list_provided = false;

   /**
    * Operand order is list (optional), loop variable, body; a list of any other size sets nothing
    * and leaves every field at its default.
    */
   protected void _init(ArrayList al)
      throws AustinException
   {
     if (al.size() == 2)
     {
       m_iopDocObj = (IOperation)al.get(0);
       m_iop = (IOperation)al.get(1);
     }
     else if (al.size() == 3)
     {
       m_iopDocsList = (IOperation)al.get(0);
       m_list_provided = true;
       m_iopDocObj = (IOperation)al.get(1);
       m_iop = (IOperation)al.get(2);
     }
   }

   /**
      Since this method can be called multiple times (i.e. when this operation
      is part of a loop), we evaluate ever time we're called.
   */
   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      IDoc[] aDocs = null;
     
      if (m_list_provided)
      {
        // The list operation must yield a HashMap keyed by the decimal strings "0", "1", and so
        // on. A map of size 3 fills aDocs from keys "0", "1" and "2", and a missing key leaves
        // that slot null.
        HashMap docs_list = (HashMap)(m_iopDocsList.invoke(hmContext));
        aDocs = new IDoc[docs_list.size()];
        for (int i=0; i<docs_list.size(); i++)
        {
          // list entries are keyed by their index as a string
          aDocs[i] = (IDoc)(docs_list.get(i+""));
        }
      }
      else
      {
        // Without a list, the documents must be held as an IDoc[] under DOCS_ENUM; if that value
        // is null the loop below is skipped.
        aDocs = (IDoc[])getVariable(hmContext,
                                    ScriptContextEnum.DOCS_ENUM.db);
      }
      // The loop variable operand must be a GetOperation; only its name is used and it is never
      // invoked.
      String sDocObjName = ((GetOperation)m_iopDocObj).getObjName();

      if (null != aDocs)
      {
         // One stack frame is pushed for the whole loop rather than per document, and only when
         // aDocs is not null.
         pushStackFrame(hmContext);
         for (int i = 0; i < aDocs.length; i++)
         {
            try
            {
               IDoc doc = aDocs[i];
               setVariable(hmContext,
                           sDocObjName,
                           doc);
               m_iop.invoke(hmContext);
            }
            catch (ReturnBreakContinueException re)
            {
               if (re.isReturn())
               {
                  // A return is rethrown so it leaves the loop and reaches the enclosing
                  // operation.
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
         }
      }
      return null;
   }

   public String getJava()
   {
      // Including the hash code keeps generated locals of nested loops apart; for example, hash
      // code 12345 gives _12345_aDocs and _12345_i.
      String sPrefix =
         "_" + Math.abs(this.hashCode()) + "_";

      String sDocObjName = ((GetOperation)m_iopDocObj).getObjName();

      StringBuffer sb = new StringBuffer();
      sb.append("\n");
      sb.append(getSourceAsComment(true));
      sb.append(getIndentation());

      String aDocsVarName = sPrefix + "aDocs";
      if(m_iopDocsList != null)
      {
        // The generated list form converts the map with ScriptUtils.buildArrayFromHashMap instead
        // of the index-key loop used by _invoke.
        sb.append("Object[] " + aDocsVarName +
                  " = ScriptUtils.buildArrayFromHashMap((HashMap)" + 
                   m_iopDocsList.getJava() + ");\n");
      }
      else
      {
        sb.append("Object[] " + aDocsVarName +
         " = (Object[])getVariable(hmContext, " +
         "ScriptContextEnum.DOCS_ENUM.db);\n");
      }

      sb.append(getIndentation() +
                "if (null != " + aDocsVarName + ")\n");
      printOpeningBrace(sb);

      String sIndexVarName = sPrefix + "i";
      sb.append(getIndentation() +
                "for (int " + sIndexVarName + " = 0; " + sIndexVarName + " < " + aDocsVarName +
                ".length; " + sIndexVarName + "++)\n");
      printOpeningBrace(sb);

      String sValue = aDocsVarName +
         "[" + sIndexVarName + "]";
      sb.append(getIndentation());
      // A declared loop variable becomes a plain Java assignment; otherwise the document is stored
      // in hmContext under the variable's name.
      if (((GetOperation)m_iopDocObj).isDeclared())
      {
         sb.append(sDocObjName +
                   " = " +
                   sValue +
                   ";\n");
      }
      else
      {
         sb.append("hmContext.put(\"" +
                   sDocObjName +
                   "\", " +
                   sValue +
                   ");\n");
      }
      sb.append(m_iop.getJava());

      // The two closing braces match the if block and the for block opened above.
      printClosingBrace(sb);
      printClosingBrace(sb);

      return sb.toString();
   }

   public HashSet getImports()
   {
      HashSet hs = super.getImports();
      // The generated code refers to document interfaces, so their package is added to the
      // parent's import set.
      hs.add("com.ibm.ccd.docstore.interfaces.*");
      return hs;
   }
}
