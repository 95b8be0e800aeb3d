/*
 * Tests whether one string ends with another and returns the answer as a Boolean. _init takes the
 * subject and suffix operands. _invoke evaluates both against hmContext and calls the static
 * execute. getJava emits the same call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenEndsWithOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(GenEndsWithOperation.class.getName());

    protected IOperation m_iopS = null;
    protected IOperation m_iopSMatch = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        m_iopS = (IOperation) argList.get(0);
        m_iopSMatch = (IOperation) argList.get(1);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        String s=null;
        if ( null != m_iopS ) s = (String) m_iopS.invoke( hmContext );
        String sMatch=null;
        if ( null != m_iopSMatch ) sMatch = (String) m_iopSMatch.invoke( hmContext );
        return execute( hmContext, s, sMatch );
    }

    public static Object execute( HashMap hmContext, String s, String sMatch )
        throws AustinException
    {
        // String.endsWith is true for an empty suffix or an equal string; for example,
        // "report.csv" with ".csv" gives TRUE. A null s or sMatch throws NullPointerException
        // rather than giving false.
        return new Boolean(s.endsWith(sMatch));
    }

    public String getReturnType()
    {
         return "java.lang.Boolean";
    }

    public String getJava()
    {
        String s="null";
        if ( null != m_iopS ) s = m_iopS.getJava();
        String sMatch="null";
        if ( null != m_iopSMatch ) sMatch = m_iopSMatch.getJava();
        StringBuffer sb = new StringBuffer ();
        // A missing operand is written as (String) null, so generated code would throw at run time
        // just as the interpreted path does.
        sb.append( "GenEndsWithOperation.execute(hmContext , (String) " + s + ", (String) " + sMatch + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
