/*
 * Returns the position of the last occurrence of one string inside another as a boxed Integer, for
 * the script interpreter. _invoke evaluates the two string operations and calls the static
 * execute, and getJava writes that call out as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLastIndexOfOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenLastIndexOfOperation.class.getName());
   protected IOperation m_iopS;
   protected IOperation m_iopSMatch;

   public GenLastIndexOfOperation()
   {
      m_iopS = null;
      m_iopSMatch = null;
   }

   
/**
 * Reads the argument operations from the list.
 *
 * @param al an ArrayList of argument <code>IOperation</code> objects.
 * @throws AustinException
*/
   protected void _init(ArrayList al)
      throws AustinException
   {
      m_iopS = (IOperation)al.get(0);
      m_iopSMatch = (IOperation)al.get(1);
   }
   
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* java.lang.String */
      String s = (m_iopS != null) ? (String) m_iopS.invoke(hmContext) : null;
      /* java.lang.String */
      String sMatch = (m_iopSMatch != null) ? (String) m_iopSMatch.invoke(hmContext) : null;
      return execute(hmContext
,
 s, sMatch);
}

   public static Object execute(HashMap hmContext
,
 String s, String sMatch) 
   throws AustinException
   {
      // Both strings must be non-null. String.lastIndexOf gives -1 when sMatch is absent and
      // s.length() when sMatch is empty; for example, s = "a/b/c" with sMatch = "/" yields 3.
      return new Integer(s.lastIndexOf(sMatch));
   }
   
    public String getReturnType()
    {
        // Declares the boxed Integer type that execute builds.
        return "java.lang.Integer";
    }

    public String getJava()
    {
      
      String s = (m_iopS == null)? "null" : m_iopS.getJava();
      String sMatch = (m_iopSMatch == null)? "null" : m_iopSMatch.getJava();
      StringBuffer sb = new StringBuffer();
      // A missing operand is emitted as the literal null, cast to String like a present one.
      sb.append("GenLastIndexOfOperation.execute(hmContext" + " , (String) " + s + ", (String) " + sMatch + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       return hs;
   }
}
