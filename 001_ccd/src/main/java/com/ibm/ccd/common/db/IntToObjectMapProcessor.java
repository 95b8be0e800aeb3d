/*
 * Builds a FastIntObjectHashMap from two-column rows, mapping the first column's int to the second
 * column's string. One shared instance with no fields of its own is obtained from inst.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;

//-----------------------------------------------------------------------------------------------
public class IntToObjectMapProcessor implements IRsProcessor {
	public static final String copyright = 
		"Licensed Material - Property of IBM " +
		", 5724-I68"+ 
		". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with IBM Corp." ;
		

	private static IRsProcessor _inst = new IntToObjectMapProcessor();

	private IntToObjectMapProcessor() {
	} // end constructor IntToObjectMapProcessor

	public static IRsProcessor inst() {
		return _inst;
	} // end static method inst

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException,
			SQLException {
		FastIntObjectHashMap map = new FastIntObjectHashMap();

		// Perf-log timing covers only the read loop; an SQLException from next or a getter skips
		// endIteration.
		ctx.getPerfLog().beginIteration("IntToObjectMapProcessor::ReadingResultSet");

		while (rs.next()) {
			int key = rs.getInt(1);
			String val = rs.getString(2);
			// A repeated key goes to map.put again, so its outcome is what
			// FastIntObjectHashMap.put does with it; a NULL key column arrives as 0 from getInt.
			map.put(key, val);
		}
		ctx.getPerfLog().endIteration("IntToObjectMapProcessor::ReadingResultSet");

		return map;
	} // end method process

} // end class IntToObjectMapProcessor
