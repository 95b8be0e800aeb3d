package com.ibm.ccd.console.feed;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

/**
 * Search criteria for feeds; builds the query selecting the matching feed ids.
 */
public class FeedSearchCriteria extends com.ibm.ccd.console.common.AbstractSearchCriteria {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government "
            + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(FeedSearchCriteria.class.getName());

    // ------------------------
    // P R O T E C T E D
    // ------------------------

    protected AustinContext m_ctx = null;
    protected int m_iVersionId = Const.MAX_VERSION;
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
    /**
     * Both chosen ids start at -1 and are written into the SQL as is, so set them with their
     * setters before requesting a catalog or category tree query.
     */
    private int m_iChosenCatalogId = -1;
    private int m_iChosenCategoryTreeId = -1;

    /**
     * Constructor
     * 
     * @param ctx -
     *            Austin Context
     * @param enSearchType -
     *            search criteria on FeedName or FeedType
     * @param iVersionId -
     *            action session versionId
     */
    public FeedSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId) {
        // The search type's display text in brackets is passed to the superclass, so toString
        // output includes it.
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
        m_iVersionId = iVersionId;
    }

    /**
     * Constructor - convenience version when you don't need to restrict by action session
     */
    public FeedSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
        // MAX_VERSION is the same value the field defaults to, used when no action session restricts
        // the search.
        this(ctx, enSearchType, Const.MAX_VERSION);
    }

    /**
     * The search type is shown by its db value, after the superclass text.
     */
    public String toString() {
        return super.toString() //
                + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }

    /**
     * @return query for the search for Feed based on search criteria, or null for an unsupported search type.
     */
    public String getQuery() {
        String sQuery = null;

        // Only search types DEFAULT_ALL, USER_ACCESSIBLE, FEED_NAME, USER_ACCESSIBLE_CATALOG_FEEDS,
        // USER_ACCESSIBLE_CATEGORY_TREE_FEEDS, ALL_CATALOG_FEEDS and ALL_CATEGORY_TREE_FEEDS are
        // handled; any other type returns null.
        switch (m_enSearchType.num) {
            case ConsoleSearchCriteriaEnum.DEFAULT_ALL: // default all
                sQuery = this.getSearchQueryDefaultAll();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE: // user accessible
                sQuery = this.getSearchQueryByUserAccessible();
                break;
            case ConsoleSearchCriteriaEnum.FEED_NAME: // feed name
                sQuery = this.getSearchQueryByFeedName();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_FEEDS: // user accessible catalog id
                sQuery = this.getSearchQueryByUserAccessibleCatalogId();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_FEEDS: // user accessible category tree id
                sQuery = this.getSearchQueryByUserAccessibleCategoryTreeId();
                break;
            case ConsoleSearchCriteriaEnum.ALL_CATALOG_FEEDS: // catalog id
                sQuery = this.getSearchQueryByCatalogId();
                break;
            case ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_FEEDS: // category tree id
                sQuery = this.getSearchQueryByCategoryTreeId();
                break;
        }

        return sQuery;
    }

    /**
     * Returns search WhereCriteria on FeedName
     */
    private String getSearchQueryByFeedName() {
        // SQL statement
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND UPPER(FEE_NAME) " + this.getSQLForCondition() //
        ;

        return sQuery;
    }

    /**
     * Returns search WhereCriteria on CategoryTreeId
     */
    private String getSearchQueryByCategoryTreeId() {
        // SQL statement
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_CTR_ID = " + m_iChosenCategoryTreeId //
        ;

        return sQuery;
    }

    /**
     * Returns search WhereCriteria on CatalogId
     */
    private String getSearchQueryByCatalogId() {
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_CTG_ID = " + m_iChosenCatalogId //
        ;
        return sQuery;
    }

    /**
     * Returns search WhereCriteria on the user's accessible object groups, plus all feeds of lookup table catalogs
     */
    private String getSearchQueryByUserAccessible() {
        // SQL statement
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_OBJECT_GROUP_ID " + this.getSQLForCondition() //
                + "\n" + "  UNION " //
                + "\n" + " SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n" + "   FROM TCTG_FEE_FEED, TCTG_CTG_CATALOG " //
                + "\n" + "  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_CTG_ID = CTG_ID " //
                + "\n" + "    AND CTG_TYPE = 'LOOKUP_TABLE' " //
        ;

        return sQuery;
    }

    /**
     * Returns search WhereCriteria on CategoryTreeId and the user's accessible object groups
     */
    private String getSearchQueryByUserAccessibleCategoryTreeId() {
        // SQL statement
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_CTR_ID = " + m_iChosenCategoryTreeId //
                + "\n" + "    AND FEE_OBJECT_GROUP_ID " + this.getSQLForCondition() //
        ;

        return sQuery;
    }

    /**
     * Returns search WhereCriteria on CatalogId and the user's accessible object groups, plus feeds of the catalog if it is a lookup table
     */
    private String getSearchQueryByUserAccessibleCatalogId() {
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_CTG_ID = " + m_iChosenCatalogId//
                + "\n" + "    AND FEE_OBJECT_GROUP_ID " + this.getSQLForCondition() //
                + "\n" + "  UNION " //
                + "\n" + " SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n" + "   FROM TCTG_FEE_FEED, TCTG_CTG_CATALOG " //
                + "\n" + "  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
                + "\n" + "    AND FEE_CTG_ID = " + m_iChosenCatalogId//
                + "\n" + "    AND FEE_CTG_ID = CTG_ID " //
                + "\n" + "    AND CTG_TYPE = 'LOOKUP_TABLE' " //
        ;
        return sQuery;
    }

    /**
     * Searches for all feeds of the company
     */
    private String getSearchQueryDefaultAll() {
        // SQL statement
        String sQuery = //
                "\n SELECT DISTINCT FEE_FEED_ID AS ID " //
                + "\n   FROM TCTG_FEE_FEED " //
                + "\n  WHERE FEE_COMPANY_ID = " + m_ctx.getCompanyId() //
        ;

        return sQuery;
    }

    /**
     * Set Catalog Id
     */
    public void setChosenCatalogId(int chosenCatalogId) {
        m_iChosenCatalogId = chosenCatalogId;
    }

    /**
     * Set CategoryTree Id
     */
    public void setChosenCategoryTreeId(int chosenCategoryTreeId) {
        m_iChosenCategoryTreeId = chosenCategoryTreeId;
    }
}
