package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A processor which converts a result set into a string 1D list holding the first column of each row.
 * 
 */
public class String1DListProcessor implements IRsProcessor {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Only one instance of this class is needed.
	 */
	private static IRsProcessor _inst = new String1DListProcessor();

	/**
	 * This is a singleton class.
	 */
	private String1DListProcessor() {
	}

	/**
	 * @return The shared instance.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * @see com.ibm.ccd.common.db.IRsProcessor#process(com.ibm.ccd.common.context.AustinContext, java.sql.ResultSet)
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {

		// ArrayList keeps rows in result set order; SQL NULL values are added as null entries.
		List buf = new ArrayList();

		// The begin and end iteration calls pair up only when no exception is thrown; an
		// SQLException from next or getString skips endIteration.
		ctx.getPerfLog().beginIteration("String1DListProcessor::ReadingResultSet");
		while (rs.next()) {
			buf.add(rs.getString(1));
		}
		ctx.getPerfLog().endIteration("String1DListProcessor::ReadingResultSet");
		return buf;
	}
}
