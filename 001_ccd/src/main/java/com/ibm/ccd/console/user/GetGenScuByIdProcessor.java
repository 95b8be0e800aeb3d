/*
 * Reads user rows from a result set into a map from user id, as a string, to a User wrapping the
 * generated record; the perf log marks the start and end of the loop.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.security.common.User;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

// Processor to read user set by id from result set
class GetGenScuByIdProcessor implements IRsProcessor {

	public Object process(AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException {
		String this_function = "UserSet::GetGenScuByIdProcessor::ReadingResultSet";

		ctx.getPerfLog().beginIteration(this_function);

		Map userIdToUserMap = new HashMap();
		while (resultSet.next()) {
			GenSecScuUserTable table = (GenSecScuUserTable) GenSecScuUserTable.inst();
			// Every row becomes a User; with a repeated id the later row replaces the earlier
			// entry in the map.
			User user = new User(ctx, GenSecScuUserTable.processRecord(ctx, resultSet));

			String sUserId = user.getId() + "";
			userIdToUserMap.put(sUserId, user);
		}

		ctx.getPerfLog().endIteration(this_function);
		return userIdToUserMap;
	}
}
