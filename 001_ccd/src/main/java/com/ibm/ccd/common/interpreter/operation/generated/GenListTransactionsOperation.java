/*
 * Lists a web service's transactions from a script. _invoke evaluates the single WebService
 * operation and hands it to the static execute, which delegates to
 * ScriptOperationsWebservices.listTransactions. getJava emits the same execute call as Java
 * source, and getImports adds the connectivity package that the emitted WebService cast names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenListTransactionsOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenListTransactionsOperation.class.getName());
   protected IOperation m_iopWbs;

   public GenListTransactionsOperation()
   {
      m_iopWbs = null;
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
      // The web service argument is required, so an empty list throws IndexOutOfBoundsException.
      m_iopWbs = (IOperation)al.get(0);
   }
   
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* com.ibm.ccd.connectivity.common.WebService */
      WebService wbs = (m_iopWbs != null) ? (WebService) m_iopWbs.invoke(hmContext) : null;
      return execute(hmContext
,
 wbs);
}

   public static Object execute(HashMap hmContext
,
 WebService wbs) 
   throws AustinException
   {
       return ScriptOperationsWebservices.listTransactions(hmContext, wbs);
   }
   
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
      
      String wbs = (m_iopWbs == null)? "null" : m_iopWbs.getJava();
      StringBuffer sb = new StringBuffer();
      // The emitted cast uses the unqualified WebService name, which resolves only through the
      // package import added in getImports.
      sb.append("GenListTransactionsOperation.execute(hmContext" + " , (WebService) " + wbs + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       hs.add("com.ibm.ccd.connectivity.common.*");
       return hs;
   }
}
