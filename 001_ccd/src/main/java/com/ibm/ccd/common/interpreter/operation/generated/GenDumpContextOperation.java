/*
 * Turns the whole script context map into text, optionally writes that text to a caller-supplied
 * logger at debug level, and returns it. _init takes the optional logger operand. _invoke
 * evaluates it against hmContext and calls the static execute. getJava emits an equivalent call
 * for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDumpContextOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(GenDumpContextOperation.class.getName());

    protected IOperation m_iopLogger = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        // The logger argument is optional, so an empty list leaves m_iopLogger null. _invoke then
        // passes null, and execute only builds and returns the string.
        if ((argList.size() > 0)) m_iopLogger = (IOperation) argList.get(0);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        com.ibm.ccd.common.logger.Logger Logger=null;
        if ( null != m_iopLogger ) Logger = (com.ibm.ccd.common.logger.Logger) m_iopLogger.invoke( hmContext );
        return execute( hmContext, Logger );
    }

    public static Object execute( HashMap hmContext, com.ibm.ccd.common.logger.Logger Logger )
        throws AustinException
    {
        // String concatenation renders the map through HashMap.toString, for example {a=1, b=2}.
        // The same text is logged and returned, so the result does not depend on whether logging
        // happened.
        if (null != Logger)
            Logger.debug(""+hmContext);
        return ""+hmContext;
    }

    public String getReturnType()
    {
         return "java.lang.String";
    }

    public String getJava()
    {
        String Logger="null";
        if ( null != m_iopLogger ) Logger = m_iopLogger.getJava();
        StringBuffer sb = new StringBuffer ();
        // With no logger operand the generated call casts the literal null, matching the
        // interpreted path.
        sb.append( "GenDumpContextOperation.execute(hmContext , (com.ibm.ccd.common.logger.Logger) " + Logger + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
