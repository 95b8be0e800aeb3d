/*
 * Reports whether an attribute path on an item is inheriting its value, optionally with respect to
 * a category location. Three child operations, stored in argument order, are evaluated against the
 * context map into an item, a category and a path string. These values go to the static execute,
 * which delegates to ScriptOperationsEntry.isInheriting. getJava emits the same call for generated
 * code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsInheritingOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenIsInheritingOperation.class.getName());



   protected IOperation m_iopItem  =  null;
   protected IOperation m_iopLocation  =  null;
   protected IOperation m_iopSAttribPath  =  null;

   protected void _init( ArrayList args) throws AustinException {
      // Positions are fixed: 0 is the item, 1 the category location, 2 the attribute path. A
      // shorter list throws IndexOutOfBoundsException.
      m_iopItem  =  (IOperation) args.get(0);
      m_iopLocation  =  (IOperation) args.get(1);
      m_iopSAttribPath  =  (IOperation) args.get(2);
   }

   protected Object _invoke( HashMap hmContext) throws AustinException {
      IItem item  =  null;
      if (m_iopItem != null) {
         item  =  (IItem) m_iopItem.invoke(hmContext);
      }

      ICategory location  =  null;
      // Each absent child leaves its value null, and the null is passed through to the delegate
      // unchanged.
      if (m_iopLocation != null) {
         location  =  (ICategory) m_iopLocation.invoke(hmContext);
      }

      String sAttribPath  =  null;
      if (m_iopSAttribPath != null) {
         sAttribPath  =  (String) m_iopSAttribPath.invoke(hmContext);
      }

      return GenIsInheritingOperation.execute(hmContext,item,location,sAttribPath);
   }

    public static Object execute(HashMap hmContext, IItem item, ICategory location, String sAttribPath) throws AustinException {
        // Only the three evaluated values are used. hmContext is accepted but not read, which
        // keeps the same signature as the call getJava emits.
        return ScriptOperationsEntry.isInheriting(item,location,sAttribPath);
    }

   public String getReturnType() {
      return null;
   }

   public String getJava() {
      String sItem =  null;
      if (m_iopItem == null) {
         sItem = "null";
      } else {
         sItem =  m_iopItem.getJava();
      }
      String sLocation =  null;
      if (m_iopLocation == null) {
         sLocation = "null";
      } else {
         sLocation =  m_iopLocation.getJava();
      }
      String sAttribPath =  null;
      if (m_iopSAttribPath == null) {
         sAttribPath = "null";
      } else {
         sAttribPath =  m_iopSAttribPath.getJava();
      }

      StringBuffer sb  =  new StringBuffer();
         sb.append("GenIsInheritingOperation.execute(hmContext ");
         // IItem and ICategory are cast by simple name, which relies on the wildcard
         // content-interfaces import added below. Example output:
         // GenIsInheritingOperation.execute(hmContext , (IItem) it, (ICategory) null, (String) p).
         sb.append(", (IItem) " + sItem);
         sb.append(", (ICategory) " + sLocation);
         sb.append(", (String) " + sAttribPath);
         sb.append(")");

      return sb.toString();

   }
   public HashSet getImports() {
         HashSet hs = super.getImports();

      hs.add("com.ibm.ccd.serialized.common.EntryNode");
      hs.add("com.ibm.ccd.content.interfaces.*");
      return hs;
   }

}
