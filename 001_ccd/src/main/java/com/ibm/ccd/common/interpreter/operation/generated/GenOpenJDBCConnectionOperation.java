/*
 * Opens a database connection for a script from four string arguments, in this order: driver name,
 * database, user id and password. _init reads them by position, _invoke evaluates each one against
 * the context map, and the static execute passes them unchanged to Connector.openDBConnection and
 * returns its result. getJava produces the same call as Java source, so generated scripts reach
 * the same method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.db.Connector;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenOpenJDBCConnectionOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenOpenJDBCConnectionOperation.class.getName());
    protected IOperation m_iopDriverName = null;
    protected IOperation m_iopDatabase = null;
    protected IOperation m_iopUserid = null;
    protected IOperation m_iopPassword = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		// Exactly positions 0 to 3 are read, so a list with fewer than four entries throws
		// IndexOutOfBoundsException here.
		m_iopDriverName = (IOperation) args.get(0);
		m_iopDatabase = (IOperation) args.get(1);
		m_iopUserid = (IOperation) args.get(2);
		m_iopPassword = (IOperation) args.get(3);
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        // An argument operation that is null yields a null value rather than an error. Each
        // evaluated value must be a String, or the cast fails.
        String driverName = (m_iopDriverName != null)?((String) m_iopDriverName.invoke(hmContext)):(null);
        String database = (m_iopDatabase != null)?((String) m_iopDatabase.invoke(hmContext)):(null);
        String userid = (m_iopUserid != null)?((String) m_iopUserid.invoke(hmContext)):(null);
        String password = (m_iopPassword != null)?((String) m_iopPassword.invoke(hmContext)):(null);
    	return execute(hmContext,
    		driverName,
    		database,
    		userid,
    		password);
    }
    public static Object execute(HashMap hmContext,
                                 String driverName,
                                 String database,
                                 String userid,
                                 String password)
        throws AustinException
    {        
        // hmContext is not consulted, so the result depends only on the four strings.
        return Connector.openDBConnection(driverName, database, userid, password);
    }
    public String getReturnType()
    {
    	return null;
    }
    public String getJava()
    {
    	String driverName = (m_iopDriverName == null)?("null"):(m_iopDriverName.getJava());
    	String database = (m_iopDatabase == null)?("null"):(m_iopDatabase.getJava());
    	String userid = (m_iopUserid == null)?("null"):(m_iopUserid.getJava());
    	String password = (m_iopPassword == null)?("null"):(m_iopPassword.getJava());
    	StringBuffer sb = new StringBuffer();
    	// Each part is the argument's own generated Java cast to String, and an absent argument is
    	// written as the literal null. The password expression is embedded the same way as the
    	// other three.
    	sb.append("GenOpenJDBCConnectionOperation.execute(hmContext" + " , (String) " + driverName + ", (String) " + database + ", (String) " + userid + ", (String) " + password + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	HashSet hs = super.getImports();
    	return hs;
    }
}
