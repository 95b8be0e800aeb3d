/*
 * Exposes ScriptOperationsWebservices.getStoreIncoming as a one-argument script operation over a
 * web service. _invoke evaluates the child operation against the context map and passes the result
 * to the static execute. getJava emits source that calls that same execute, so both the
 * interpreted and the generated path reach it.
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

public class GenGetStoreIncomingOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetStoreIncomingOperation.class.getName() );

    /**
     * Child operation that yields the web service; when it is null, execute receives a null
     * service.
     */
    protected IOperation m_iopWbs = null;

    protected void _init (ArrayList al) throws AustinException
    {
        // Position 0 of the argument list must exist, or get throws IndexOutOfBoundsException.
        m_iopWbs = (IOperation) al.get(0);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        WebService wbs = null;
        if (null != m_iopWbs)
        {
            wbs = (WebService)m_iopWbs.invoke(hmContext);
        }
        Object temp;
        temp = GenGetStoreIncomingOperation.execute( hmContext , wbs );
        return temp;
    }

    public static Object execute ( HashMap hmContext, WebService wbs  )
           throws AustinException
    {

return ScriptOperationsWebservices.getStoreIncoming(hmContext, wbs);
    }

    public String getReturnType ()
    {
      return "java.lang.Boolean";
    }

    public String getJava ()
    {
        String temp_wbs = (null == m_iopWbs) ? "null" : m_iopWbs.getJava();

        StringBuffer rc = new StringBuffer();

        rc.append("GenGetStoreIncomingOperation.execute(hmContext , (WebService) "
          + temp_wbs
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
      // The emitted cast names WebService by its simple name, so its package must be among the
      // imports.
      hs.add("com.ibm.ccd.connectivity.common.*");
        return hs;
    }

}
