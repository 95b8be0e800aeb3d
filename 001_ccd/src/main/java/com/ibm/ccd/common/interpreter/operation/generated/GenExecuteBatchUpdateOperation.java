/*
 * Runs one parameterized SQL statement as a JDBC batch on a connection supplied by a child
 * operation, filling each batch row from a nested map. _invoke evaluates the connection, SQL and
 * value-map children in order, then calls the static execute that getJava also targets. Nothing is
 * returned, and SQL failures are rethrown as AustinException carrying the SQL text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenExecuteBatchUpdateOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenExecuteBatchUpdateOperation.class.getName());

	protected IOperation m_iopConn = null;
	protected IOperation m_iopSql = null;
	protected IOperation m_iopBatchValues = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		m_iopConn = (IOperation)args.get(0);
		m_iopSql = (IOperation)args.get(1);
		m_iopBatchValues = (IOperation)args.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		Connection conn = null;
		if( m_iopConn != null )
			conn = (Connection)m_iopConn.invoke(hmContext);
		String sSql = null;
		if( m_iopSql != null )
			sSql = (String)m_iopSql.invoke(hmContext);
		HashMap hmBatchValues = null;
		if( m_iopBatchValues != null )
			hmBatchValues = (HashMap)m_iopBatchValues.invoke(hmContext);
		
		return execute( hmContext , conn , sSql , hmBatchValues );
    }
	
	public static Object execute( HashMap hm,java.sql.Connection conn,String sSql,HashMap<String,HashMap<String,Object>> hmBatchValues) throws AustinException
	{
		PreparedStatement ps;
		
		try
		{
			int iUpdatedRows = 0;
			// Auto-commit is switched off on the given connection and left off when execute
			// returns, so committing the batch is up to whoever owns conn.
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(sSql);
			
			// Outer keys must be the strings "0" to size-1, and each inner map keys its values the
			// same way from "0" upward. For example, {"0":{"0":"abc","1":5}} sets parameter 1 with
			// setString and parameter 2 with setInt, then adds one batch row.
			for (int v=0;v<hmBatchValues.size();v++) {
				HashMap<String, Object> hmValues = hmBatchValues.get(""+v);
				for (int c=0;c<hmValues.size();c++) {
					Object value=hmValues.get(""+c);
					if (value instanceof String) {
						ps.setString(c+1, (String)value);
					} else if (value instanceof Integer) {
						ps.setInt(c+1, (Integer)value);
					} else if (value instanceof BigDecimal) {
						ps.setBigDecimal(c+1, (BigDecimal)value);
					} else if (value instanceof Date) {
						// Only the date's millisecond value is carried into java.sql.Date, and any
						// subclass of java.util.Date also takes this branch.
						ps.setDate(c+1, new java.sql.Date(((Date)value).getTime()));
					} else {
						// Any other type, such as Long or Double, stops the whole batch before
						// executeBatch runs.
						throw new AustinException("Prepared statement parameter of invalid type: " + 
												   value.getClass().getName());
					}
				}
				ps.addBatch();
			}
			ps.executeBatch();
			
			ps.close();
	}
	catch(SQLException e)
	{
	    throw new AustinException("Could not execute batch update for string " + sSql , e );
	}
			return null;
	}
	
	public String getReturnType()
	{
		return null;
	}
	
    public String getJava()
    {
		StringBuffer sb = new StringBuffer();
		
		String arg1 = "null";
		if( m_iopConn != null )
			arg1 = m_iopConn.getJava();
		String arg2 = "null";
		if( m_iopSql != null )
			arg2 = m_iopSql.getJava();		
		String arg3 = "null";
		if( m_iopBatchValues != null )
			arg3 = m_iopBatchValues.getJava();
		
		sb.append( "GenExecuteBatchUpdateOperation.execute(hmContext , "+
					"(" + "java.sql.Connection" + ") " + arg1 +
					", " + "(" + "String" + ") " + arg2 +
					", " + "(" + "HashMap" + ") " + arg3 +
					")"); 

		return sb.toString();
    }
    
    public HashSet getImports() {
    	HashSet h = super.getImports();
    	return h;
    }
}
