package com.ibm.ccd.console.feed;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.Map;

/**
 * A set of GenCtgFeeFeed objects fetched by id.
 */
public class FeedSet extends AbstractTrigoObjectSet {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government "
            + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // ------------------
    // P U B L I C
    // ------------------

    /**
     * Constructor
     * 
     * @param aTrigoObjectIds -
     *            array of data object ids in the set
     * @param bReadOnly -
     *            true if read-only acccess, false if read-write acccess
     * 
     * @throws AustinException
     */
    public FeedSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) throws AustinException {
        // The context is needed before any fetch, since the company id filters every query.
        m_ctx = ctx;
        this.setReadOnly(bReadOnly);
        // The ids are kept in the given order; fetched objects are placed back in that same order.
        m_idSource = new ArrayIdSource(aTrigoObjectIds);
    }

    // -------------------
    // P R I V A T E
    // -------------------

    /**
     * Populates a hashmap of GenCtgFeeFeed objects. The GenCtgFeeFeed Id is the object key in the map. The delimited String of Ids is used to build
     * the IN statement.
     * 
     * @param String
     *            sDelimitedIds - delimited string of Ids
     * @return map <String, GenCtgFeeFeed> feed objects in a HashMap keyed by feed Id.
     * 
     * @throws AustinException
     */
    private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {
        String sQuery = //
                "\n SELECT * " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE " + DelimitedStringTools.fixInStatementMaxExpression("FEE_FEED_ID IN", sDelimitedIds, false) //
                + "\n" + "    AND FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
        ;

        IQuery query = new Query(m_ctx, sQuery, null);

        // map of feed id to GenCtgFeeFeed objects
        return (Map) query.execute(new GetGenCtgFeeFeedByIdProcessor());
    }

    /**
     * Fetches the needed set of GenCtgFeeFeed objects, then populates the m_trigoObjectArray array.
     * 
     * @param iStart -
     *            array starting index in m_trigoObjectArray
     * @param iEnd -
     *            array ending index in m_trigoObjectArray
     * 
     * @throws AustinException
     */
    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        // Get the set of object ids that need to be fetched
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        // Take the input object ids, and convert to a flat list
        String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
        // Fill in the map
        Map idToTrigoObjectMap = this.populateTrigoObjectMap(sDelimitedIds);

        // Fill in the array of GenCtgFeeFeed objects
        m_trigoObjectArray = null;
        // The array is rebuilt for each fetched range and holds only that range, indexed from 0
        // rather than from iStart.
        m_trigoObjectArray = new GenCtgFeeFeed[aIds.length];
        for (int i = 0; i < aIds.length; i++) {
            // Keys must match the String form used by GetGenCtgFeeFeedByIdProcessor, for example
            // id 42 becomes "42".
            String key = aIds[i] + "";
            // An id missing from the result, because it was deleted or belongs to another company,
            // leaves a null entry.
            m_trigoObjectArray[i] = (GenCtgFeeFeed) idToTrigoObjectMap.get(key);
        }
        idToTrigoObjectMap = null;
    }
}
