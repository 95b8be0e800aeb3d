/*
 * Commits a JDBC connection that a script supplies and restores its auto-commit mode afterwards.
 * _invoke evaluates the single argument and calls the static execute, which getJava also emits
 * with a fully qualified cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCommitOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenCommitOperation.class.getName());

	protected IOperation m_iopConn = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopConn = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Connection conn = m_iopConn != null ? (Connection) m_iopConn.invoke(hmContext) : null;
		return execute(
		hmContext,
		conn
		);
	}
	
	public static Object execute(HashMap hmContext,
	Connection conn
	) throws AustinException {
	try {
		// The mode is read before the commit and set back afterwards. Under standard JDBC, a
		// commit while auto-commit is on throws SQLException, which surfaces here as "Could not
		// commit".
		boolean original_commit = conn.getAutoCommit();
		conn.commit();
		conn.setAutoCommit(original_commit);
		return null;
	} catch (SQLException e) {
		// Only SQLException is wrapped; a null connection throws NullPointerException unwrapped.
		throw new AustinException("Could not commit", e);
	}
	
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String conn = m_iopConn == null ? "null" : m_iopConn.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCommitOperation.execute(hmContext , "
		+"(java.sql.Connection) "+conn
		+")");
		return sb.toString();
	}

	/**
	 * No imports are added because the emitted cast names java.sql.Connection in full.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}
