/*
 * Turns each result-set row into a serialized tree. It reads the id from column 1 and gzipped tree
 * bytes from column 2, and uses column 3 instead when column 2 yields null. A row with neither
 * still yields an empty tree carrying its id. The single shared instance comes from inst(), and
 * the trees are returned as an ISerializedTree array in row order.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Utils;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ValueTreeRsProcessor implements IRsProcessor {
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private ValueTreeRsProcessor() {
		// INTERNAL
	}

	private static ValueTreeRsProcessor _inst = new ValueTreeRsProcessor();

	public static IRsProcessor inst() {
		return _inst;
	}

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
			SQLException {
		List l = new ArrayList();
		ctx.getPerfLog().beginIteration("ValueTreeRsProcessor::ReadingResultSet");
		while (rs.next()) {
			int id = rs.getInt(1);
			byte[] bytes = Utils.gunzipInputStream(rs.getBinaryStream(2));
			if (bytes == null) {
				bytes = Utils.gunzipInputStream(rs.getBinaryStream(3));
			}
			SerializedTree vt = new EditableSerializedTree();
			if (bytes != null) {
				SerializedTree.populateFromByteArray(bytes, vt);
			}
			vt.setId(id);
			l.add(vt);
		}
		ctx.getPerfLog().endIteration("ValueTreeRsProcessor::ReadingResultSet");
		return (ISerializedTree[]) l.toArray(new ISerializedTree[0]);
	}

}
