package com.ibm.ccd.console.feed;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * This IRsProcessor implementation creates a hashmap of GenCtgFeeFeed objects; the key is the GenCtgFeeFeed id.
 * 
 */
class GetGenCtgFeeFeedByIdProcessor implements IRsProcessor {
    /**
     * Processes ResultSet to create a map of GenCtgFeeFeed
     * 
     * @param ctx -
     *            Austin context
     * @param resultSet -
     *            ResultSet being processed
     * 
     * @return the map of GenCtgFeeFeed objects keyed by feed id.
     * 
     * @exception AustinException
     * @exception SQLException
     */
    public Object process(AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException {
        // Performance logging
        String sThisFunction = "FeedSet::GetGenCtgFeeFeedByIdProcessor::ReadingResultSet";
        // Every beginIteration is paired with endIteration below; an exception from the loop
        // leaves it unpaired.
        ctx.getPerfLog().beginIteration(sThisFunction);

        Map rsMap = new HashMap();

        // Map feed ids to GenCtgFeeFeed objects
        while (resultSet.next()) {
            // Get each selected data object out of the ResultSet
            GenCtgFeeFeedTable ObjTable = (GenCtgFeeFeedTable) GenCtgFeeFeedTable.inst();

            // A null record is skipped, so the map can have fewer entries than the rows read.
            GenCtgFeeFeed trigoObj = GenCtgFeeFeedTable.processRecord(ctx, resultSet);

            if (trigoObj != null) {
                // The key is the feed id as a String, matching the lookup in FeedSet; a repeated
                // id keeps the last row.
                String detailId = trigoObj.getFeedId() + "";
                rsMap.put(detailId, trigoObj);
            }
        }

        // Performance logging
        ctx.getPerfLog().endIteration(sThisFunction);

        // No rows gives an empty map, never null.
        return rsMap;
    }
}
