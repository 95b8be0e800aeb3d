/*
 * Script operation that reads a name from a WebService value. _init stores the single argument
 * operation, and _invoke evaluates it in the runtime context and passes the result to the static
 * execute. execute delegates to ScriptOperationsWebservices.getName along with the whole context
 * map. getJava renders a call to the same execute as Java source, and getImports adds the package
 * the emitted short type name needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNameOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNameOperation.class.getName());

    protected IOperation m_iopWbs = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        // Only the first parameter is read: an empty list makes ArrayList.get throw
        // IndexOutOfBoundsException, and any extra entries are ignored.
        m_iopWbs = (IOperation) p_hmParameters.get(0);
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#invoke(java.util.HashMap)
     */
    protected Object _invoke(final HashMap p_hmContext) throws AustinException
    {

        com.ibm.ccd.connectivity.common.WebService lWbs = null;
        // A null child operation leaves lWbs null, and that null is passed on to execute
        // unchanged.
        if (m_iopWbs != null) lWbs = (com.ibm.ccd.connectivity.common.WebService) m_iopWbs.invoke(p_hmContext);

        return execute(p_hmContext, lWbs);
    }

    public static java.lang.Object execute( java.util.HashMap p_hmContext, com.ibm.ccd.connectivity.common.WebService lWbs) throws com.ibm.ccd.common.error.AustinException
    {
    	return ScriptOperationsWebservices.getName(p_hmContext, lWbs);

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
        String lWbs = "null";
        if (m_iopWbs != null) lWbs = m_iopWbs.getJava();
        
        StringBuffer sb = new StringBuffer();
        // The bare "(WebService)" cast resolves only because getImports adds
        // com.ibm.ccd.connectivity.common.* to the emitted imports.
        sb.append("GenGetNameOperation.execute(hmContext , (WebService) "+lWbs+")");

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
        lImports.add("com.ibm.ccd.connectivity.common.*");
        return lImports;
    }

}
