/*
 * Computes a string's length as a boxed Integer for the script interpreter. _invoke evaluates its
 * single string operation and calls the static execute, and getJava emits the same call as Java
 * source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLengthOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenLengthOperation.class.getName());
   protected IOperation m_iopS;

   public GenLengthOperation()
   {
      m_iopS = null;
   }

   
/**
 * Reads the argument operation from the list.
 *
 * @param al an ArrayList of argument <code>IOperation</code> objects.
 * @throws AustinException
*/
   protected void _init(ArrayList al)
      throws AustinException
   {
      // The single argument is required, so an empty list throws IndexOutOfBoundsException.
      m_iopS = (IOperation)al.get(0);
   }
   
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* java.lang.String */
      String s = (m_iopS != null) ? (String) m_iopS.invoke(hmContext) : null;
      return execute(hmContext
,
 s);
}

   public static Object execute(HashMap hmContext
,
 String s) 
   throws AustinException
   {
      // s must be non-null because length is called on it directly; "abc" gives 3 and the empty
      // string gives 0.
      return new Integer(s.length());
   }
   
    public String getReturnType()
    {
        return "java.lang.Integer";
    }

    public String getJava()
    {
      
      String s = (m_iopS == null)? "null" : m_iopS.getJava();
      StringBuffer sb = new StringBuffer();
      // The emitted call casts its operand to String and assumes hmContext is in scope.
      sb.append("GenLengthOperation.execute(hmContext" + " , (String) " + s + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       return hs;
   }
}
