/*
 * Advances a script's result cursor by one row and reports as a Boolean whether a row is
 * available. It accepts either the search module's SearchResultSet or a JDBC ResultSet. getJava
 * emits a call to the static execute with the argument cast to Object, and getImports adds both
 * packages for that call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.search.query.SearchResultSet;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNextOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenNextOperation.class.getName());
    protected IOperation m_iopRs = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		m_iopRs = (IOperation) args.get(0);
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        Object rs = (m_iopRs != null)?(m_iopRs.invoke(hmContext)):(null);
    	return execute(hmContext,
    		rs);
    }
    public static Object execute(HashMap hmContext,
                                 Object rs)
        throws AustinException
    {
        // Search results are advanced directly, and there is no statement to close.
        if ( rs instanceof SearchResultSet )
        {
            return new Boolean(((SearchResultSet) rs).next());
        }
        
        try
        {
            // Any other non-null object fails this cast with a ClassCastException, which is not
            // caught here.
            boolean res = ((ResultSet) rs).next();
            
            // Once a JDBC cursor is exhausted its Statement is closed, which under JDBC also
            // closes the ResultSet. Calling again after false therefore surfaces a SQLException
            // through AustinException.
            if ( !res )
            {
                ((ResultSet) rs).getStatement().close();
            }
            
            return new Boolean(res);
        }
        catch(SQLException e)
        {
            throw new AustinException("Could not increment ResultSet", e);
        }
    }
    public String getReturnType()
    {
    	return null;
    }
    public String getJava()
    {
    	String rs = (m_iopRs == null)?("null"):(m_iopRs.getJava());
    	StringBuffer sb = new StringBuffer();
    	sb.append("GenNextOperation.execute(hmContext" + " , (Object) " + rs + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	HashSet hs = super.getImports();
        hs.add("java.sql.*");
        hs.add("com.ibm.ccd.search.query.*");
    	return hs;
    }
}
