package com.ibm.ccd.console.feed;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * Sort criteria for feeds, sorting by feed name or feed type.
 */
public class FeedSortCriteria extends com.ibm.ccd.console.common.AbstractSortCriteria {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government "
            + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected AustinContext m_ctx;
    /**
     * The default MAX_VERSION is overwritten by the constructor; the queries built here do not use
     * it.
     */
    protected int m_iVersionId = Const.MAX_VERSION;

    /**
     * Constructor
     * 
     * @param ctx -
     *            Austin Context
     * @param iVersionId -
     *            action session versionId
     * @param enSortType -
     *            search criteria on FeedName or FeedType
     * @param enSortOrder -
     *            search criteria for ascending or descending
     */
    public FeedSortCriteria(AustinContext ctx, int iVersionId, ConsoleSortingCriteriaEnum enSortType,
        SortingOrderEnum enSortOrder) {
        // Sort values are compared as VARCHAR2 text, so both feed name and feed type are ordered
        // as strings.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
        m_iVersionId = iVersionId;
    }

    /**
     * Returns a SQL statement that contains the sort criteria information.
     * 
     * @return a SQL statement that contains the sort criteria information, or null for an unsupported sort type.
     */
    public String getSortQuery() {
        String sQuery = null;

        // Only sort types TYPE and FEED_NAME produce a query; other types return null, which callers
        // must check.
        switch (this.getSortType().num) {
            case ConsoleSortingCriteriaEnum.TYPE: // feed type
                sQuery = this.getSortQueryForFeedType();
                break;
            case ConsoleSortingCriteriaEnum.FEED_NAME: // feed name
                sQuery = this.getSortQueryForFeedName();
                break;
        }
        return sQuery;
    }

    /**
     * Sort by FeedName
     * 
     * @return a SQL statement to Sort by FeedName
     * 
     */
    private String getSortQueryForFeedName() {
        // Each sort query returns ID and VALUE columns for every feed of the company; the ordering
        // itself is applied outside this class.
        String sQuery = //
                "\n SELECT FEE_FEED_ID AS ID, FEE_NAME AS VALUE " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
        ;

        return sQuery;
    }

    /**
     * Sort by FeedType
     * 
     * @return a SQL statement to Sort by FeedType
     * 
     */
    private String getSortQueryForFeedType() {
        // FEE_FEED_TYPE is exposed as VALUE so the caller sorts the same columns as for feed name.
        String sQuery = //
                "\n SELECT FEE_FEED_ID AS ID, FEE_FEED_TYPE AS VALUE " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
        ;

        return sQuery;
    }
}
