package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/** 
 * Reads pairs of category id and spec id
 * and stores them into a data structure. 
 *
 *  Returns a map where the keys are the category ids
 * and the value is an arraylist of spec ids
 * 
 **/
class GetCSMProcessor implements IRsProcessor {
    public static IRsProcessor inst() { return _inst; }
    /**
     * One shared stateless instance; process keeps all its state in locals.
     */
    private static IRsProcessor _inst = new GetCSMProcessor();
    
    public Object process( AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String this_function = "ItemSet::GetCSMProcessor::ReadingResultSet";
        ctx.getPerfLog().beginIteration(this_function);

        HashMap hm = new HashMap();
        while (rs.next()) {
            // Ids are read as strings, so map keys are category id strings, not integers.
            String catId = rs.getString(1);
            String specId = rs.getString(2);
            
            // Rows for the same category are collected into one list in result-set order;
            // duplicate spec ids are kept.
            ArrayList alist = (ArrayList) hm.get(catId);
            if ( null == alist ) {
                alist = new ArrayList();
                hm.put(catId, alist);
            }
            alist.add(specId);
        }
        ctx.getPerfLog().endIteration(this_function);
        return hm;
    }
}
