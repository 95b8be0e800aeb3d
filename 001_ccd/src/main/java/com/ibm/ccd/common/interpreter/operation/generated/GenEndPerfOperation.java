/*
 * Closes a named performance measurement by passing the name and the database context to
 * ScriptOperationsPerf.endPerf. _init stores the single name operand. _invoke evaluates it against
 * hmContext and calls the static execute. getJava emits the equivalent call for generated scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenEndPerfOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(GenEndPerfOperation.class.getName());

    protected IOperation m_iopName = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        // The name argument is mandatory, so an empty argument list raises
        // IndexOutOfBoundsException.
        m_iopName = (IOperation) argList.get(0);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        String name=null;
        if ( null != m_iopName ) name = (String) m_iopName.invoke( hmContext );
        return execute( hmContext, name );
    }

    public static Object execute( HashMap hmContext, String name )
        throws AustinException
    {
        // The context is read from hmContext under CTX_ENUM.db, the same key the other
        // context-using operations read, and passed on without a null check.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
            return com.ibm.ccd.common.script.ScriptOperationsPerf.endPerf (hmContext, (String)name, ctx);

    }

    public String getReturnType()
    {
         // A null return type leaves the result of endPerf undeclared to callers.
         return null;
    }

    public String getJava()
    {
        String name="null";
        if ( null != m_iopName ) name = m_iopName.getJava();
        StringBuffer sb = new StringBuffer ();
        sb.append( "GenEndPerfOperation.execute(hmContext , (String) " + name + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
