/*
 * Turns a result set of object-group rows into a map from the group id, as a decimal string, to
 * the row object, with the read loop bracketed by perf-log iteration markers.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

// Processor to read object groups keyed by id from result set
class GetGenACGByIdProcessor implements IRsProcessor {

    public Object process(AustinContext ctx,
        ResultSet resultSet) throws AustinException, SQLException {

        String sThisFunction = "ACGSet::GetGenACGByIdProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(sThisFunction);

        // Keys are strings, so callers look up with the id converted to text; with a repeated id
        // the later row replaces the earlier one.
        Map idToTrigoObjectMap = new HashMap();
        while (resultSet.next()) {
            GenSecObgObjectGroupTable table = (GenSecObgObjectGroupTable) GenSecObgObjectGroupTable.inst();

            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.processRecord(ctx, resultSet);
            // Rows for which processRecord returns null are skipped rather than stored.
            if (obg != null) {
            	idToTrigoObjectMap.put(obg.getId() + "", obg);
            }
        }

        ctx.getPerfLog().endIteration(sThisFunction);
        return idToTrigoObjectMap;
    }
}
