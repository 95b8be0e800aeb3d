/*
 * Releases a plain JDBC connection as an interpreter operation that can either run directly or be
 * written out as Java source. _init keeps the one operand, and _invoke evaluates that operand
 * against the context map and hands the connection to the static execute. getJava emits source
 * that calls that same execute, so interpreted and generated code share one path.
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

public class GenReleaseJDBCConnectionOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenReleaseJDBCConnectionOperation.class.getName());

	/**
	 * Operand that yields the connection; it is evaluated again on every invocation, not cached.
	 */
	protected IOperation m_iopConn = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopConn = (IOperation)al.get(0);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    // An absent operand gives a null connection without evaluation; any other result must be a
    // java.sql.Connection, or the cast throws ClassCastException.
    java.sql.Connection conn = (m_iopConn != null) ? (java.sql.Connection)m_iopConn.invoke(hmContext) : null;
		return execute(hmContext,conn);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,java.sql.Connection conn) throws AustinException
	{
		// The release is left to Connector; this operation's result is null whatever happens
		// there.
		Connector.releaseDBConnection(conn);
	    return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType() */
	public String getReturnType()
	{
		return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getJava() */
	public String getJava()
	{
		String conn = (m_iopConn == null) ? "null" : m_iopConn.getJava();
		
		StringBuffer sb = new StringBuffer();
		// For example, an operand whose source is c produces
		// GenReleaseJDBCConnectionOperation.execute(hmContext , (java.sql.Connection) c); an
		// absent operand produces the literal null.
		sb.append("GenReleaseJDBCConnectionOperation.execute(hmContext"+" , (java.sql.Connection) "+conn+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
    
		return hs;
	}
}
