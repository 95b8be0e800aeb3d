package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The interface operation implementation for Interpreter invocations.
 *
 */
public class GenExecuteQueryOperation extends COperation {

    private static Logger           logger             = Logger.getLogger(GenExecuteQueryOperation.class.getName());

    protected       IOperation      m_iopConn         = null; // parameter number 1
    protected       IOperation      m_iopSql         = null; // parameter number 2

	protected void _init(ArrayList params) throws AustinException {

		// Parameters are read by position: the first is the connection and the second the SQL
		// text. A list with fewer than two entries makes get throw IndexOutOfBoundsException.
		m_iopConn   = (IOperation) params.get(0);
		m_iopSql   = (IOperation) params.get(1);
	}

//--------------------------------------------------------------------------------------------------------------------------------
//execution:
//--------------------------------------------------------------------------------------------------------------------------------

    /** THE method of this operation to be called,
     * sets up the parameters and calls the generator script operation.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        java.sql.Connection _conn_ = null;
        String _sql_ = null;

        // A null parameter operation leaves the argument null instead of failing here. That null
        // then reaches execute, where conn.createStatement() throws a NullPointerException, not an
        // AustinException.
        if (m_iopConn != null) _conn_ = (java.sql.Connection) m_iopConn.invoke(hmContext);
        if (m_iopSql != null) _sql_ = (String) m_iopSql.invoke(hmContext);

        return GenExecuteQueryOperation.execute(hmContext, _conn_, _sql_);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
	public static Object execute(HashMap hmContext, java.sql.Connection conn, String sql) throws AustinException {
        try
           {
           // The Statement is left open because closing it would also close the ResultSet returned
           // below. The caller therefore holds both cursors through the returned result set.
           Statement st = conn.createStatement();
           java.sql.ResultSet rs = st.executeQuery(sql);
           return rs;
           }
        catch (SQLException e)
            {
            // Only SQLException is wrapped. A null conn or sql fails with a runtime exception
            // instead of this message.
            throw new AustinException("Could not execute query", e);
            }
	   }

  public String getReturnType() {
    return null;
  }


	public String getJava() {
        String _conn_ = (m_iopConn == null ? "null" : m_iopConn.getJava());
        String _sql_ = (m_iopSql == null ? "null" : m_iopSql.getJava());
        StringBuffer sb = new StringBuffer();
        // The emitted call must match the execute signature: hmContext first, then the connection
        // and SQL each cast from their generated expression. An absent parameter is emitted as the
        // literal null.
        sb.append("GenExecuteQueryOperation.execute(hmContext" + " , " + "(java.sql.Connection) " + _conn_  + ", (String) " + _sql_ + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}
