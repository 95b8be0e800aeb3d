/*
 * Rolls back a connection, turns auto-commit back on and returns the connection to a DBContext, as
 * a two-operand interpreter operation. _invoke evaluates the context operand first and the
 * connection operand second, then calls the static execute. getJava emits source that calls the
 * same execute with each operand's own source text. Because of this, interpreted runs and
 * generated code behave alike.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenReleaseWPCDBConnectionOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenReleaseWPCDBConnectionOperation.class.getName());

	protected IOperation m_iopDbCtx = null;
	protected IOperation m_iopConn = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		// Positions are fixed: index 0 is the DBContext and index 1 the connection, and a list
		// shorter than two throws IndexOutOfBoundsException.
		m_iopDbCtx = (IOperation)al.get(0);
		m_iopConn = (IOperation)al.get(1);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    // An absent operand passes null without being evaluated; otherwise the result must be a
    // DBContext or the cast fails.
    com.ibm.ccd.common.context.common.DBContext dbCtx = (m_iopDbCtx != null) ? (com.ibm.ccd.common.context.common.DBContext)m_iopDbCtx.invoke(hmContext) : null;
    java.sql.Connection conn = (m_iopConn != null) ? (java.sql.Connection)m_iopConn.invoke(hmContext) : null;
		return execute(hmContext,dbCtx,conn);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,com.ibm.ccd.common.context.common.DBContext dbCtx,java.sql.Connection conn) throws AustinException
	{
		// Rollback and set auto commit to true, then release the connection
		try {
			// Rollback comes before setAutoCommit(true) because under JDBC, turning auto-commit on
			// during an open transaction commits it; rolling back first discards the uncommitted
			// work instead.
			conn.rollback();
			conn.setAutoCommit(true);
		} catch (SQLException e) {
			// The SQLException is kept as the cause, and control leaves before
			// releaseNewConnection, so the connection is only handed back after both steps
			// succeed.
			throw new AustinException("Unable to rollback or reset connection", e);
		}
		dbCtx.releaseNewConnection(conn);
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
		String dbCtx = (m_iopDbCtx == null) ? "null" : m_iopDbCtx.getJava();
		String conn = (m_iopConn == null) ? "null" : m_iopConn.getJava();
		
		StringBuffer sb = new StringBuffer();
		// Absent operands become the literal null in the emitted call, which matches the null that
		// _invoke passes in the same case.
		sb.append("GenReleaseWPCDBConnectionOperation.execute(hmContext"+" , (com.ibm.ccd.common.context.common.DBContext) "+dbCtx+", (java.sql.Connection) "+conn+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
    
		return hs;
	}
}
