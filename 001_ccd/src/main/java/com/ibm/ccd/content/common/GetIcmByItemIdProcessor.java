package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class GetIcmByItemIdProcessor returns the Item category membership.
 */
class GetIcmByItemIdProcessor implements IRsProcessor {
    
    /**
     * Gets the single instance of GetIcmByItemIdProcessor.
     * 
     * @return single instance of GetIcmByItemIdProcessor
     */
    public static IRsProcessor inst() {
        // The single instance is stateless, so all callers share it; each call builds a new map.
        return _inst;
    }

    /**
     * Instantiates a new gets the icm by item id processor.
     */
    private GetIcmByItemIdProcessor() {
    
    }
    
    /** The _inst. */
    private static IRsProcessor _inst = new GetIcmByItemIdProcessor();
    
    /**
     * Processes the resultset.
     * 
     * @param ctx the AustinContext object.
     * @param rs the resultset.
     * 
     * @return the object
     * 
     * @throws AustinException If there is an exception while processing the resultset.
     * @throws SQLException 
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String this_function = "ItemSet::GetIcmByItemIdProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(this_function);
        
        HashMap hm = new HashMap();
        while (rs.next()) {
           
            // Rows are grouped by source entry id; rows with the same id need not be adjacent,
            // since the map collects them in any order.
            DbEntryToEntryMap eem = DbEntryToEntryMap.processRecord(ctx, rs);
            // The key is the id as a string, so callers must look up with a string, not an
            // Integer.
            String itemIdStr = eem.getSrcEntryId() + "";
            ArrayList alist = (ArrayList) hm.get(itemIdStr);
            if (null == alist) {
                alist = new ArrayList(15);
            }
            
            alist.add(eem);
            // Putting the list back is only needed for a newly created list; for an existing one
            // it replaces the entry with itself.
            hm.put(itemIdStr, alist);
        }
        
        ctx.getPerfLog().endIteration(this_function);
        
        return hm;
    }
}
