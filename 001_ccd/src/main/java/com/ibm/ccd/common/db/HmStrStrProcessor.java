/*
 * Reads a two-column result set into a HashMap, using column one as the String key and column two
 * as the String value. The read is timed in the context's performance log. Callers use the
 * instance from inst().
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class HmStrStrProcessor implements IRsProcessor {
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    private HmStrStrProcessor() {}

    private static HmStrStrProcessor _inst = new HmStrStrProcessor();
    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs)
                          throws AustinException, SQLException {
        HashMap hm = new HashMap();
        ctx.getPerfLog().beginIteration("HmStrStrProcessor::ReadingResultSet");
        String sKey, sValue;
        while(rs.next()) {
            sKey = rs.getString(1);
            sValue = rs.getString(2);
            // HashMap.put replaces an earlier entry, so for a repeated key the last row wins. An
            // SQL NULL key from getString is stored as the null key.
            hm.put(sKey, sValue);
        }
        ctx.getPerfLog().endIteration("HmStrStrProcessor::ReadingResultSet");
        return hm;
    }
}
