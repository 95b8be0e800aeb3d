package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.SQLConstJava;

import java.sql.Connection;
import java.text.MessageFormat;

/**
 *
 * This is an entity for a table. This entity can create and drop its
 * table.
 */
public class SqlTable extends SqlEntity {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static Logger logger = Logger.getLogger(SqlTable.class.getName());

	public final static int TEMP_SINGLE_THREAD_ACCESS = 0;
	public final static int NOT_TEMP_CONCURRENT_MULTIPLE_THREAD_ACCESS = 1;

	public AustinContext _ctx;

	/** Add some "create" sql - this is the statement that gets executed during 'create()' */
	private String _createSql;
	/** The name */
	private String _tableName;

	/**
	 * Constructor to create a single table based on the information passed in
	 * 
	 * @param ctx The <c> AustinContext </c> used to create and drop the table. 
	 * @param tableName The name of the table
	 * @param createSql The table create sql
	 * 
	 * @throws IllegalArgumentException
	 */
	public SqlTable(AustinContext ctx, String tableName, String createSql) {
		super();

		if (ctx == null || tableName == null || createSql == null) {
			throw new IllegalArgumentException(
				"[ctx:" + ctx + "]" + "[tableName:" + tableName + "] " + "[createSql" + createSql + "]");
		}

		_ctx = ctx;
		_tableName = tableName;

		// Set the sql
		_createSql = MessageFormat.format(createSql, new String[] { tableName });
	}

	public String getName() {
		return _tableName;
	}

	public void create(boolean createOrReplace) throws AustinException {
		// Plain create treats the table as shared and keeps the default lock size.
		create(createOrReplace, NOT_TEMP_CONCURRENT_MULTIPLE_THREAD_ACCESS);
	}

	public void create(boolean createOrReplace, int tempConcurrentAccessType) throws AustinException {

		if (_tableName == null) {
			throw new AustinException("tableName not set!" + this);
		}

		String err = "Coundn't create table [{0}] [createOrReplace: {1}]";
		try {
			// Each DDL statement runs on its own new connection, released in executeDDL.
			executeDDL(_ctx, _createSql);
		} catch (Exception e) {
			if (!createOrReplace) {
				logger.error(MessageFormat.format(err, new String[] { getName(), createOrReplace + "" }), e);
				throw new AustinException(e);
			}
			logger.warn(
				"Error trying to creating table [" + _tableName + "] without having dropped it first",
				e);

			// Try again
			try {
				drop();
				executeDDL(_ctx, _createSql);
			} catch (Exception ee) {
				logger.error(MessageFormat.format(err, new String[] { getName(), createOrReplace + "" }), e);
				// If the drop or the second create fails, the exception is thrown as an
				// AustinException.
				throw new AustinException(ee);
			}
		}

		try {
			// for a temp table accessed by a single thread, switch the lock size to table level
			String sAlterTableLockSizeStr = SQLConstJava.alterTableLockSizeStr(_tableName);
			// The lock size is changed only for single-thread temp tables, and only when the
			// platform gives a non-empty ALTER statement.
			if ((tempConcurrentAccessType == TEMP_SINGLE_THREAD_ACCESS)
				&& (null != (sAlterTableLockSizeStr))
				&& (!"".equals(sAlterTableLockSizeStr)))
				executeDDL(_ctx, sAlterTableLockSizeStr);
		} catch (Exception e) {
			// An ALTER failure is thrown even though the table was already created, and the table
			// is left in place.
			logger.error("Could not alter table locksize to TABLE for table=[" + _tableName + "]", e);
			throw new AustinException(e);
		}
	}

	public boolean drop() throws AustinException {
		return drop(false);
	}

	/**
	 * drop the table
	 */
	public boolean drop(boolean dropIfExists) throws AustinException {

		if (_tableName == null) {
			throw new AustinException("tableName not set!" + this);
		}

		try {

			String dropSql = DBConst.getDropTableStr(_tableName);
			executeDDL(_ctx, dropSql);
			return true;
		} catch (AustinException e) {
			if (!dropIfExists) {
				logger.error("Coundn't drop table", e);
				throw e;
			} else {
				return false;
			}
		}
	}

	public AustinContext getContext() {
		return _ctx;
	}

	/**
	 * This is for debugging purposes only.
	 * 
	 * @return a string representation of this object.
	 */
	public String toString() {
		return "[[id: "
			+ super.toString()
			+ "]\n"
			+ "[_tableName: "
			+ _tableName
			+ "]\n"
			+ "[_createSql: "
			+ _createSql
			+ "]]";
	}


	/**
	 * executes a non-query stmt (DDL).
	 * 
	 * @param ctx context instance.
	 * @param	stmt Statement to be executed.
	 * 
	 * @throws AustinException
	 */
	public static void executeDDL(AustinContext ctx, String stmt) throws AustinException {
		IDBContext dbCtx = ctx.getDBContext();
		Connection conn = null;
		String errorMsg = "";

		try {
			// A new connection is used instead of the context's current one, and it is always
			// released in the finally block, even when the update fails.
			conn = dbCtx.getNewConnection();
			DBContext.executeUpdate(ctx, conn, stmt, errorMsg);
		} finally {
			if (conn != null) {
				dbCtx.releaseConnection(conn);
			}
		}
	}
}
