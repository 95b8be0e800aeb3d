/*
 * Script operation that yields the name part of a path string, optionally split on a
 * caller-supplied delimiter. _init captures one or two argument operations by position. _invoke
 * evaluates them against the runtime context and hands the resulting strings to the static
 * execute. getJava emits source text that calls that same execute, so interpreted and emitted runs
 * share one code path, and getImports supplies the package that text needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNameFromPathOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNameFromPathOperation.class.getName());

    protected IOperation m_iopS = null;
    protected IOperation m_iopDelimiter = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        m_iopS = (IOperation) p_hmParameters.get(0);
        
        // A single parameter leaves m_iopDelimiter null, which later makes execute take the plain
        // getNameFromPath branch.
        if (p_hmParameters.size() > 1)
        {
            m_iopDelimiter = (IOperation) p_hmParameters.get(1);
        }
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#invoke(java.util.HashMap)
     */
    protected Object _invoke(final HashMap p_hmContext) throws AustinException
    {

        String lS = null;
        if (m_iopS != null) lS = (java.lang.String) m_iopS.invoke(p_hmContext);
        String lDelimiter = null;
        if (m_iopDelimiter != null) lDelimiter = (java.lang.String) m_iopDelimiter.invoke(p_hmContext);

        return execute(p_hmContext, lS, lDelimiter);
    }

    public static java.lang.Object execute( java.util.HashMap p_hmContext, java.lang.String lS, java.lang.String lDelimiter) throws com.ibm.ccd.common.error.AustinException
    {
    	
    	// The branch depends only on null, so an empty delimiter string still goes to
    	// getNameFromDelimitedPath.
    	if ( null == lDelimiter )
    		return StringUtils.getNameFromPath(lS);
    	else
    		return StringUtils.getNameFromDelimitedPath(lS, lDelimiter);
    }
    

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getReturnType()
     */
    public String getReturnType()
    {
        return "java.lang.String";
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getJava()
     */
    public String getJava()
    {
        String lS = "null";
        if (m_iopS != null) lS = m_iopS.getJava();
        String lDelimiter = "null";
        if (m_iopDelimiter != null) lDelimiter = m_iopDelimiter.getJava();
        
        StringBuffer sb = new StringBuffer();
        // With m_iopS emitting x and no delimiter, this yields
        // "GenGetNameFromPathOperation.execute(hmContext , (String) x, (String) null)"; the code
        // it is placed in must define hmContext.
        sb.append("GenGetNameFromPathOperation.execute(hmContext , (String) "+lS+", (String) "+lDelimiter+")");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.common.interpreter.operation.COperation#getImports()
     */
    public HashSet getImports()
    {
        HashSet lImports = super.getImports();
        lImports.add("com.ibm.ccd.common.util.*");
        return lImports;
    }

}
