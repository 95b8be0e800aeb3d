package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The Class GetIdsByPrimaryKeyProcessor to process the resultset of item ids and primary keys.
 */
class GetIdsByPrimaryKeyProcessor implements IRsProcessor {
    
    /** The m item ids. */
    private MultiTypeList m_itemIds;
    
    /** The m_hm primary key to id. */
    private HashMap m_hmPrimaryKeyToId;
    
    /** The m hm primary key to item. */
    private HashMap m_hmPrimaryKeyToItem;

    /**
     * Instantiates a new gets the ids by primary key processor.
     * 
     * @param _itemIds the MultiTypeList object.
     * @param _hmPrimaryKeyToId the Hashmap object.
     * @param _hmPrimaryKeyToItem the Hashmap object.
     */
    public GetIdsByPrimaryKeyProcessor(
        MultiTypeList _itemIds,
        HashMap _hmPrimaryKeyToId,
        HashMap _hmPrimaryKeyToItem) {
        m_itemIds = _itemIds;
        m_hmPrimaryKeyToId = _hmPrimaryKeyToId;
        m_hmPrimaryKeyToItem = _hmPrimaryKeyToItem;
    }

    /**
     * Process.
     * 
     * @param ctx the AustinContext object.
     * @param rs the resultset object.
     * 
     * @return null
     * 
     * @throws AustinException If there is an exception while processing the resultset.
     * @throws SQLException 
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String this_function = "ItemSet::GetIdsByPrimaryKeyProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(this_function);
        
        int id;
        String str_id;
        while (rs.next()) {
            id = rs.getInt(1);
            m_itemIds.addInt(id);

            // Ids are stored as strings in the primary-key map, e.g. id 42 becomes "42".
            str_id = id + "";
            String pk = rs.getString(2);
            // The primary-key-to-id map is filled only when the item map is given; with a null
            // item map only m_itemIds is collected.
            if (null != m_hmPrimaryKeyToItem) {
                m_hmPrimaryKeyToId.put(pk, str_id);
                Item itm = (Item) m_hmPrimaryKeyToItem.get(pk);

				// Primary keys with no matching Item in the map are skipped, but their id is still
				// recorded.
				if (null != itm) {
					itm.setId(id);
				}
            }
        }
        
        ctx.getPerfLog().endIteration(this_function);
        
        // Results are delivered through the lists and maps passed to the constructor, not the
        // return value.
        return null;
    }
}
