package com.ibm.ccd.console.export;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * This IRsProcessor implementation creates a hashmap of GenCtgSynSyndication objects; the key is the syndication id as a String.
 */
class GenCtgSynSyndicationByIdProcessor implements IRsProcessor {
    public Object process(AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException {
        // Performance logging
        String sThisFunction = "ExportSet::GenCtgSynSyndicationByIdProcessor::ReadingResultSet";
        // Every beginIteration is paired with the endIteration below; an exception from the loop
        // skips the end call.
        ctx.getPerfLog().beginIteration(sThisFunction);

        Map rsMap = new HashMap();

        // Map syndication ids to GenCtgSynSyndication objects
        while (resultSet.next()) {
            // Get each selected data object out of the ResultSet
            GenCtgSynSyndicationTable ObjTable = (GenCtgSynSyndicationTable) GenCtgSynSyndicationTable.inst();
            // A null record is skipped, so the map can hold fewer entries than the result set has
            // rows.
            GenCtgSynSyndication trigoObj = GenCtgSynSyndicationTable.processRecord(ctx, resultSet);

            if (trigoObj != null) {
                // Keys are the id as a decimal String, so lookups must use a String key, not an
                // Integer; a duplicate id keeps the last row read.
                String detailId = trigoObj.getSyndicationId() + "";
                rsMap.put(detailId, trigoObj);
            }
        }

        // Performance logging
        ctx.getPerfLog().endIteration(sThisFunction);

        // An empty result set yields an empty map, never null.
        return rsMap;
    }
}
