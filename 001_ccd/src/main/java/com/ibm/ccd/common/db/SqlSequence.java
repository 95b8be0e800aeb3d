package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DBConst;

import java.text.MessageFormat;

/**
 *
 * This is an entity for a sequence.
 * 
 */
public class SqlSequence extends SqlEntity {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static Logger logger = Logger.getLogger(SqlSequence.class.getName());

	/** The Austin context */
	public AustinContext _ctx;

	/** Add some "create" sql - this is the statement that gets executed during 'create()' */
	private String _createSql;

	/** The name */
	private String _sequencename;

	/**
	 * Constructor to create a single sequence based on the information passed in
	 * 
	 * @param ctx The <c> AustinContext </c> used to create and drop the sequence. 
	 * @param sequencename The name of the sequence
	 * @param createSql The sequence create sql
	 * 
	 * @throws IllegalArgumentException
	 */
	public SqlSequence(AustinContext ctx, String sequencename, String createSql) {
		super();

		if (ctx == null || sequencename == null || createSql == null) {
			throw new IllegalArgumentException(
				"[ctx:" + ctx + "]" + "[sequencename:" + sequencename + "] " + "[createSql" + createSql + "]");
		}

		_ctx = ctx;
		_sequencename = sequencename;

		// Set the sql
		_createSql = MessageFormat.format(createSql, new String[] { sequencename });
	}

	public String getName() {
		return _sequencename;
	}

	public void create(boolean createOrReplace) throws AustinException {
		// The constructor rejects a null name, so this can only fire if the field is changed
		// later.
		if (_sequencename == null) {
			throw new AustinException("sequencename not set!" + this);
		}

		String err = "Coundn't create sequence [{0}] [createOrReplace: {1}]";
		try {
			_ctx.getDBContext().executeUpdate(_createSql);
		} catch (AustinException e) {
			if (!createOrReplace) {
				logger.error(MessageFormat.format(err, new String[] { getName(), createOrReplace + "" }), e);
				throw e;
			}
			// The create is retried only after a drop, which itself throws when it fails, so a
			// failed drop ends the retry.
			logger.warn(
				"Error trying to creating sequence [" + _sequencename + "] without having dropped it first",
				e);

			// Try again
			try {
				drop();
				_ctx.getDBContext().executeUpdate(_createSql);
			} catch (AustinException ee) {
				// The first failure e is logged while ee is thrown, so the log and the exception
				// may show different causes.
				logger.error(MessageFormat.format(err, new String[] { getName(), createOrReplace + "" }), e);
				throw ee;
			}
		}
	}

	/**
	 * drop the sequence
	 */
	public boolean drop(boolean dropIfExists) throws AustinException {
		if (_sequencename == null) {
			throw new AustinException("sequencename not set!" + this);
		}

		try {
			String dropSql = DBConst.getDropSequenceStr(_sequencename);
			_ctx.getDBContext().executeUpdate(dropSql);
			return true;
		} catch (AustinException e) {
			if (!dropIfExists) {
				logger.error("Coundn't drop sequence", e);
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
			+ "[_sequencename: "
			+ _sequencename
			+ "]\n"
			+ "[_createSql: "
			+ _createSql
			+ "]]";
	}
}
