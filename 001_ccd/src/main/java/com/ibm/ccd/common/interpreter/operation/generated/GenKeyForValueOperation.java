/*
 * Finds a key in a map by its value (a reverse lookup) as an interpreter operation. _invoke
 * evaluates the map and search-value operations and passes them to the static execute, which scans
 * the keys. getJava emits the equivalent static call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class GenKeyForValueOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenKeyForValueOperation.class.getName());
   protected IOperation m_iopHm;
   protected IOperation m_iopValueToSearch;

   public GenKeyForValueOperation()
   {
      m_iopHm = null;
      m_iopValueToSearch = null;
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
      m_iopHm = (IOperation)al.get(0);
      m_iopValueToSearch = (IOperation)al.get(1);
   }
   
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* java.util.HashMap */
      HashMap hm = (m_iopHm != null) ? (HashMap) m_iopHm.invoke(hmContext) : null;
      /* java.lang.Object */
      Object valueToSearch = (m_iopValueToSearch != null) ? m_iopValueToSearch.invoke(hmContext) : null;
      return execute(hmContext
,
 hm, valueToSearch);
}

   public static Object execute(HashMap hmContext
,
 HashMap hm, Object valueToSearch) 
   throws AustinException
   {
      // Returns the first key whose value is the same object as, or equal to, the searched value.
      Iterator i = hm.keySet().iterator();
      while(i.hasNext())
      {
        Object key = i.next();
        Object value = hm.get(key);
        // The identity test lets a null search value match a key mapped to null, a case the equals
        // branch never reaches. For example, in {a=1, b=2} a search for a separate Integer 2 fails
        // == but passes equals, and b is returned.
        if( (value==valueToSearch) ||
            ( ((value!=null)&&(value.equals(valueToSearch))) ))
        {
            return key;
        }
      }
      // Also the result for an empty map or when no value matches.
      return null;
   }
   
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
      
      String hm = (m_iopHm == null)? "null" : m_iopHm.getJava();
      String valueToSearch = (m_iopValueToSearch == null)? "null" : m_iopValueToSearch.getJava();
      StringBuffer sb = new StringBuffer();
      sb.append("GenKeyForValueOperation.execute(hmContext" + " , (HashMap) " + hm + ", (Object) " + valueToSearch + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       return hs;
   }
}
