package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A processor which converts a result set into a String 1D array holding the first column of each row.
 */
public class String1DProcessor implements IRsProcessor {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/String1DProcessor.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/** can't be instantiated except for directly below */
	private String1DProcessor() {
	}

	private static IRsProcessor _inst = new String1DProcessor();

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Process ID list resultset
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// start with a buffer of 32 entries,
		// doubling it whenever it gets full

		String[] buf = new String[32];
		// For example, a 40th row grows the buffer from 32 to 64 slots.
		int bufLength = buf.length;
		int bufIndex = 0;

		ctx.getPerfLog().beginIteration("String1DProcessor::ReadingResultSet");
		while (rs.next()) {
			if (bufIndex == bufLength) {
				String[] newBuf = new String[2 * bufLength];
				System.arraycopy(buf, 0, newBuf, 0, buf.length);
				buf = newBuf;
				bufLength = newBuf.length;
			}
			// Only column 1 is read; a SQL NULL is stored as null.
			buf[bufIndex++] = rs.getString(1);
		}
		// The result is trimmed to the exact row count, so zero rows give an empty array rather
		// than null.
		String[] newBuf = new String[bufIndex];
		System.arraycopy(buf, 0, newBuf, 0, bufIndex);
		ctx.getPerfLog().endIteration("String1DProcessor::ReadingResultSet");
		return newBuf;
	}
}
