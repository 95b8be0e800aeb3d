package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.DbEntry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Class GetMasterGenItmByIdProcessor to process the resultset of master generation items.
 */
class GetMasterGenItmByIdProcessor implements IRsProcessor {

    /** The m linked item ids. */
    StringBuffer m_linkedItemIds;
    
    /**
     *  Instantiates a new GetMasterGenItmByIdProcessor.
     * 
     * @param _linkedItemIds the StringBuffer object.
     */
    public GetMasterGenItmByIdProcessor(StringBuffer _linkedItemIds) {
        m_linkedItemIds = _linkedItemIds;
    }

    /**
     * Process.
     * 
     * @param ctx the AustinContext object.
     * @param rs the ResultSet object.
     * 
     * @return the object
     * 
     * @throws AustinException If there is an exception while processing the resultset.
     * @throws SQLException 
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String this_function = "ItemSet::GetMasterGenItmByIdProcessor::ReadingResultSet";

        ctx.getPerfLog().beginIteration(this_function);

        String strItaItemId = null;
        HashMap hm = new HashMap();

        // The leading "-1" keeps the list valid when the result set is empty and lets every row
        // add ", id" without a first-element check; e.g. two rows give "-1, 7, 9".
        m_linkedItemIds.append("-1");
        while (rs.next()) {
            int itaItemId = rs.getInt(1);
            int itmItemId = rs.getInt(2);

            // Results are keyed by the column-1 id as a string; several rows with the same id
            // share one list.
            strItaItemId = itaItemId + "";

            DbEntry genItem = new DbEntry(ctx.getCompanyId(),
                itmItemId,
                rs.getInt(3),
                rs.getString(4),
                rs.getInt(5),
                rs.getInt(6),
                rs.getString(7),
                rs.getString(8),
                EntryTypeEnum.ITEM_ENUM.db);
            ArrayList genItemList = (ArrayList) hm.get(strItaItemId);
            if (null == genItemList) {
                genItemList = new ArrayList();
            }

            genItemList.add(genItem);
            hm.put(strItaItemId, genItemList);
            // Column 2 ids are appended in row order, so duplicates across groups appear more than
            // once.
            m_linkedItemIds.append(", ").append(itmItemId);
        }

        ctx.getPerfLog().endIteration(this_function);

        return hm;
    }
}
