package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The interface operation implementation for Interpreter invocations.
 *
 */
public class GenExecuteUpdateOperation extends COperation {

    private static Logger           logger             = Logger.getLogger(GenExecuteUpdateOperation.class.getName());

    protected       IOperation      m_iopConn         = null; // parameter number 1
    protected       IOperation      m_iopSql         = null; // parameter number 2

	protected void _init(ArrayList params) throws AustinException {

		// Positional contract: index 0 is the connection and index 1 the SQL statement. A shorter
		// list throws IndexOutOfBoundsException.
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

        if (m_iopConn != null) _conn_ = (java.sql.Connection) m_iopConn.invoke(hmContext);
        if (m_iopSql != null) _sql_ = (String) m_iopSql.invoke(hmContext);

        return GenExecuteUpdateOperation.execute(hmContext, _conn_, _sql_);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
	public static Object execute(HashMap hmContext, java.sql.Connection conn, String sql) throws AustinException {
        java.sql.PreparedStatement ps;
        try
           {
           // A PreparedStatement is used with no bound parameters, so sql must be complete text
           // with no '?' placeholders left unset.
           ps = conn.prepareStatement(sql);
           // The update count is boxed because execute returns Object. For example, an UPDATE
           // touching 3 rows returns Integer 3.
           Integer i = new Integer(ps.executeUpdate());
           // The statement is closed only on success. If executeUpdate throws, control goes to the
           // catch and ps is not closed.
           ps.close();
           return i;
           }
        catch (SQLException e)
            {
            // The failing SQL text is put into the message, so the whole statement appears in
            // whatever logs this exception.
            throw new AustinException("Could not execute update for string " + sql, e);
            }
	   }

  public String getReturnType() {
    return null;
  }


	public String getJava() {
        String _conn_ = (m_iopConn == null ? "null" : m_iopConn.getJava());
        String _sql_ = (m_iopSql == null ? "null" : m_iopSql.getJava());
        StringBuffer sb = new StringBuffer();
        // Generated source calls the static execute directly and skips _invoke. The argument order
        // and casts must stay in step with that method's signature.
        sb.append("GenExecuteUpdateOperation.execute(hmContext" + " , " + "(java.sql.Connection) " + _conn_  + ", (String) " + _sql_ + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
        return hs;
	}

}
