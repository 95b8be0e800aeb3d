/*
 * Wraps ScriptOperationsSpec.getSpecUniqueAttributePaths as a one-argument script operation over a
 * spec. _init stores the child operation that produces the spec. _invoke evaluates that child
 * against the context map and passes the result to the static execute. getJava emits Java source
 * that calls the same execute, so interpreted and generated code share one entry point.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecUniqueAttributePathsOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetSpecUniqueAttributePathsOperation.class.getName() );

    /**
     * Child operation that yields the spec; when it is null the spec argument is passed to execute
     * as null.
     */
    protected IOperation m_iopSpec = null;

    protected void _init (ArrayList al) throws AustinException
    {
        // The spec operation is taken from position 0, so the list must not be empty or get throws
        // IndexOutOfBoundsException.
        m_iopSpec = (IOperation) al.get(0);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        ISpec spec = null;
        if (null != m_iopSpec)
        {
            spec = (ISpec)m_iopSpec.invoke(hmContext);
        }
        Object temp;
        temp = GenGetSpecUniqueAttributePathsOperation.execute( hmContext , spec );
        return temp;
    }

    public static Object execute ( HashMap hmContext, ISpec spec  )
           throws AustinException
    {

return ScriptOperationsSpec.getSpecUniqueAttributePaths(hmContext, spec);
    }

    public String getReturnType ()
    {
      return null;
    }

    public String getJava ()
    {
        String temp_spec = (null == m_iopSpec) ? "null" : m_iopSpec.getJava();

        StringBuffer rc = new StringBuffer();

        // The cast uses the fully qualified ISpec name, so getImports adds nothing; a child
        // rendering as x gives GenGetSpecUniqueAttributePathsOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.ISpec) x).
        rc.append("GenGetSpecUniqueAttributePathsOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "
          + temp_spec
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
        return hs;
    }

}
