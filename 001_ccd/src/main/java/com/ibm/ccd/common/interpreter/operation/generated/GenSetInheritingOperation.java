/*
 * Wraps ScriptOperationsEntry.setInheriting as an interpreter operation that takes an item, a
 * category location, an attribute path string and an optional Boolean flag. _init stores the
 * operand operations from the argument list. _invoke evaluates each one against the shared context
 * map and hands the values to the static execute. getJava builds Java source text that calls the
 * same execute with each operand's own Java text. _init has to run first, since every operand
 * field starts as null and a null operand becomes a null argument.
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

//-----------------------------------------------------------
// This file is generated.
//-----------------------------------------------------------

public class GenSetInheritingOperation
   extends COperation
{
   private static Logger logger = Logger
      .getLogger(GenSetInheritingOperation.class.getName());

   /**
    * Operand operations are kept in argument order; m_iopFlag stays null when only three arguments
    * were given.
    */
   protected IOperation m_iopItem = null;
   protected IOperation m_iopLocation = null;
   protected IOperation m_iopSAttribPath = null;
   protected IOperation m_iopFlag = null;

   protected void _init(ArrayList al)
      throws AustinException
   {
      // The first three arguments are read unconditionally, so a list with fewer than three
      // entries makes al.get throw IndexOutOfBoundsException.
      m_iopItem = (IOperation) al.get(0);
      m_iopLocation = (IOperation) al.get(1);
      m_iopSAttribPath = (IOperation) al.get(2);
      // The fourth argument is optional; with exactly three entries, flag reaches execute as null.
      if (al.size() > 3)
         m_iopFlag = (IOperation) al.get(3);
   }

   protected Object _invoke(HashMap hmContext)
      throws AustinException
   {
      IItem item = null;
      ICategory location = null;
      String sAttribPath = null;
      Boolean flag = null;
      // Operands are evaluated in declared order, item first, each with the same context map; a
      // cast throws ClassCastException if an operand yields another type.
      if (m_iopItem != null)
         item = (IItem) m_iopItem.invoke(hmContext);
      if (m_iopLocation != null)
         location = (ICategory) m_iopLocation.invoke(hmContext);
      if (m_iopSAttribPath != null)
         sAttribPath = (String) m_iopSAttribPath.invoke(hmContext);
      if (m_iopFlag != null)
         flag = (Boolean) m_iopFlag.invoke(hmContext);

      return execute(hmContext, item, location, sAttribPath, flag);
   }

   /**
    * This is static so the text from getJava can call it directly, and it returns the result of
    * setInheriting unchanged.
    */
   public static Object execute(HashMap hmContext, IItem item,
      ICategory location, String sAttribPath, Boolean flag)
      throws AustinException
   {
      return ScriptOperationsEntry.setInheriting(item, location, sAttribPath,
         flag);
   }

   public String getReturnType()
   {
      return null;
   }

   public String getJava()
   {
      String item = m_iopItem == null ? "null" : m_iopItem.getJava();
      String location = m_iopLocation == null ? "null" : m_iopLocation
         .getJava();
      String sAttribPath = m_iopSAttribPath == null ? "null"
         : m_iopSAttribPath.getJava();
      String flag = m_iopFlag == null ? "null" : m_iopFlag.getJava();

      StringBuffer sb = new StringBuffer();

      // For example, operands whose Java is a, b and c with no flag give
      // GenSetInheritingOperation.execute(hmContext , (IItem) a, (ICategory) b, (String) c,
      // (Boolean) null), so the emitted code needs a variable named hmContext in scope.
      sb.append("GenSetInheritingOperation.execute(" + "hmContext , "
         + "(IItem) " + item + ", " + "(ICategory) " + location + ", "
         + "(String) " + sAttribPath + ", " + "(Boolean) " + flag + ")");

      return sb.toString();
   }

   public HashSet getImports()
   {
      // Adds to the superclass import set so that types in the emitted expression, such as IItem
      // and ICategory, resolve.
      HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.element.common.*");
      hs.add("com.ibm.ccd.content.interfaces.*");
      hs.add("com.ibm.ccd.common.enums.gen.*");
      hs.add("com.ibm.ccd.common.enums.*");
      hs.add("java.util.*");
      return hs;
   }
}
