/*
 * Iterates a HashMap in script, binding each entry's key and value to two loop variables before
 * running the body, either interpreted by _invoke or emitted as Java by getJava. _init takes four
 * operands: the map operation, GetOperations naming the key and value variables, and the body.
 * Iteration order is whatever the map's entry set yields. Return, break and continue from the body
 * arrive as ReturnBreakContinueException.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
   ForEachHmElement operation.
*/
public class ForEachHmElementOperation extends COperation
{
    public static final String copyright =  
        "Licensed Material - Property of Example Corp "+
        ", 5724-I68. Copyright Example Corp. 2000, 2007 "+
        "- All Rights Reserved. US Government Users Restricted Rights "+
        "- Use, duplication or disclosure restricted by GSA ADP Schedule "+
        "Contract with Example Corp.";

   private   static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForEachHmElementOperation.java#1 $";
   private   static final String cvsTagName = "$Name$";

   IOperation m_iopHmObj = null;
   IOperation m_iopHmNameObj = null;
   IOperation m_iopHmValueObj = null;
   IOperation m_iop = null;

   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopHmObj = (IOperation)al.get(0);
      m_iopHmNameObj = (IOperation)al.get(1);
      m_iopHmValueObj = (IOperation)al.get(2);
      m_iop = (IOperation)al.get(3);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      // The map operand is evaluated on every call and must yield a HashMap; a null result throws
      // NullPointerException at entrySet().
      HashMap hm = (HashMap)m_iopHmObj.invoke(hmContext);
      String sHmNameObjName  = ((GetOperation)m_iopHmNameObj).getObjName();
      String sHmValueObjName = ((GetOperation)m_iopHmValueObj).getObjName();

      Iterator itr = hm.entrySet().iterator();
      // One frame covers the whole loop, and both variables are set in it on each pass.
      pushStackFrame(hmContext);
      while(itr.hasNext())
      {
         try
         {
            Map.Entry en = (Map.Entry)itr.next();
            Object hmName  = en.getKey();
            Object hmValue = en.getValue();

            // The key is bound before the value, so if both operands name the same variable the
            // value wins.
            setVariable(hmContext,
                        sHmNameObjName,
                        hmName );
            setVariable(hmContext,
                        sHmValueObjName,
                        hmValue );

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
               // Continue just returns to the hasNext check; unlike the set loops, this loop has
               // no iteration timing to close.
               continue;
            }
         }
      }

      return null;
   }

   public String getJava()
   {
      // Prefixes the generated locals with the hash code; for example, hash code 42 gives _42_hm,
      // _42_itr and _42_en.
      String sPrefix =
         "_" + Math.abs(this.hashCode()) + "_";

      String sHmNameObjName  = ((GetOperation)m_iopHmNameObj).getObjName();
      String sHmValueObjName = ((GetOperation)m_iopHmValueObj).getObjName();

      StringBuffer sb = new StringBuffer();
      sb.append("{\n");
      sb.append("    HashMap " + sPrefix + "hm = (HashMap) " +
                m_iopHmObj.getJava() + ";\n");
      sb.append("    Iterator " + sPrefix + "itr= " +
                sPrefix + "hm.entrySet().iterator();\n");
      sb.append("    while(" + sPrefix + "itr.hasNext())\n");
      sb.append("    {\n");
      sb.append("        Map.Entry " + sPrefix + "en = (Map.Entry) " + sPrefix + "itr.next();\n");
      // Key and value are each handled separately: a direct assignment for a declared variable, or
      // hmContext.put for an undeclared one.
      if (((GetOperation)m_iopHmNameObj).isDeclared())
      {
         sb.append("        " + sHmNameObjName +
                   " = " + sPrefix + "en.getKey();\n");
      }
      else
      {
         sb.append("hmContext.put(\"" + sHmNameObjName + "\", " + sPrefix + "en.getKey());\n");
      }

      if (((GetOperation)m_iopHmValueObj).isDeclared())
      {
         sb.append("        " + sHmValueObjName +
                   " = " + sPrefix + "en.getValue();\n");
      }
      else
      {
         sb.append("hmContext.put(\"" + sHmValueObjName + "\", " + sPrefix + "en.getValue());\n");
      }

      // The body is emitted inside the while loop, after both bindings.
      sb.append(m_iop.getJava());
      sb.append("    }\n");
      // The outer braces limit the scope of the prefixed hm, itr and en locals to this loop.
      sb.append("}\n");
      return sb.toString();
   }
}
