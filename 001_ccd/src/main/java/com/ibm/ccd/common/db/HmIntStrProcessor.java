/*
 * Reads a two-column result set into an int-keyed map. For each row, column one is read as an int
 * key and column two as a String value. The whole read is timed in the context's performance log.
 * Callers share the one instance returned by inst().
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;

import java.sql.ResultSet;
import java.sql.SQLException;

public class HmIntStrProcessor implements IRsProcessor {
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    private static final String cvsHeader = 
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/HmIntStrProcessor.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * The private constructor keeps callers on the shared _inst, which holds no state and so can
     * serve any number of result sets.
     */
    private HmIntStrProcessor() {}

    private static HmIntStrProcessor _inst = new HmIntStrProcessor();
    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs)
                          throws AustinException, SQLException {
        FastIntObjectHashMap hm = new FastIntObjectHashMap();
        ctx.getPerfLog().beginIteration("HmIntStrProcessor::ReadingResultSet");
        int intKey;
        String sValue;
        // By the JDBC contract, getInt returns 0 for an SQL NULL, so rows with a NULL key are
        // stored under key 0.
        while(rs.next()) {
            intKey = rs.getInt(1);
            sValue = rs.getString(2);
            hm.put(intKey, sValue);
        }
        // Reached only when every row was read; an SQLException from next or a getter leaves the
        // loop and goes straight to the caller.
        ctx.getPerfLog().endIteration("HmIntStrProcessor::ReadingResultSet");
        return hm;
    }
}
