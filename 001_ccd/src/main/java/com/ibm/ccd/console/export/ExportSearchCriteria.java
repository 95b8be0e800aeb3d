/*
 * Produces SQL that selects SYN_SYNDICATION_ID values from TCTG_SYN_SYNDICATION for one console
 * search type, and every query it builds is limited to the current company. The constructor fixes
 * the search type and passes a bracketed label to the base class. getQuery then dispatches on the
 * type's number to one private builder. The catalog and category tree variants read ids that must
 * be set through the two setters before getQuery runs. The name and user-accessible variants
 * append the base class's getSQLForCondition text as their filtering predicate.
 */
package com.ibm.ccd.console.export;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

/**
  * Search criteria for exports
  *
 */
public class ExportSearchCriteria extends AbstractSearchCriteria {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(ExportSearchCriteria.class.getName());

    /** AustinContext instance variable */
    protected AustinContext m_ctx = null;

    /** default version id */
    protected int m_iVersionId = Const.MAX_VERSION;

    /** search criteria type */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    /**
     * Catalog filter for the catalog search types; it stays -1 until setChosenCatalogId is called,
     * and in that case -1 is written into the SQL as is.
     */
    private int m_iChosenCatalogId = -1;

    /**
     * Category tree filter for the tree search types; it stays -1 until setChosenCategoryTreeId is
     * called, and in that case -1 goes into the SQL unchanged.
     */
    private int m_iChosenCategoryTreeId = -1;

    /**
     * Constructor
     *
     * @param ctx instance of <code>AustinContext</code>
     * @param enSearchType search type
     * @param iVersionId version id
     */
    public ExportSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId) {
        // The label for the base class is the type's context-dependent text wrapped in square
        // brackets.
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
        m_iVersionId = iVersionId;
    }

    /**
     * Constructor
     *
     * @param ctx instance of <code>AustinContext</code>
     * @param enSearchType search type
     */
    public ExportSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
        // Defaults the version to Const.MAX_VERSION, the same value the field starts with.
        this(ctx, enSearchType, Const.MAX_VERSION);
    }

    /**
     * Overrides toString method
     *
     * @return object string
     */
    public String toString() {
        // Adds the type's db value after the base class text and ends with a newline.
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }

    /**
     * Gets query statement string based on search type
     *
     * @return query statement string
     */
    public String getQuery() {
        // Stays null when the type matches no case below, so any other search type makes getQuery
        // return null.
        String sQuery = null;
        // The switch reads the enum's num field, which must equal the int constants used in the
        // case labels.
        switch (m_enSearchType.num) {
            case ConsoleSearchCriteriaEnum.DEFAULT_ALL:
                sQuery = getSearchQueryDefaultAll();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
                sQuery = getSearchQueryByUserAccessible();
                break;
            case ConsoleSearchCriteriaEnum.EXPORT_NAME:
                sQuery = getSearchQueryByExportName();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_EXPORTS:
                sQuery = getSearchQueryByUserAccessibleCatalogId();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS:
                sQuery = getSearchQueryByUserAccessibleCategoryTreeId();
                break;
            case ConsoleSearchCriteriaEnum.ALL_CATALOG_EXPORTS:
                sQuery = getSearchQueryByCatalogId();
                break;
            case ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_EXPORTS:
                sQuery = getSearchQueryByCategoryTreeId();
                break;
            default :
                break;
        }
        return sQuery;
    }

    /**
     * @return search query by export name
     */
    private String getSearchQueryByExportName() {
        // The condition text follows UPPER(SYN_NAME) directly, so it must begin with the
        // comparison itself.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND UPPER(SYN_NAME) "
                + this.getSQLForCondition();
        return sQuery;
    }

    /**
     * @return search query by category tree ID
     */
    private String getSearchQueryByCategoryTreeId() {
        // Selects every export of the company on the chosen category tree, with no check on
        // catalog object groups.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CAT_TREE_ID = "
                + m_iChosenCategoryTreeId;
        return sQuery;
    }

    /**
     * @return search query by catalog ID
     */
    private String getSearchQueryByCatalogId() {
        // Selects every export of the company whose catalog id equals the chosen catalog, with no
        // check on catalog object groups.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CATALOG_ID = "
                + m_iChosenCatalogId;
        return sQuery;
    }

    /**
     * @return search query by user accessible
     */
    private String getSearchQueryByUserAccessible() {
        // The first branch keeps exports whose catalog's object group meets the condition. The
        // second adds exports on catalogs of type LOOKUP_TABLE, whatever their group. UNION merges
        // both branches and drops duplicate ids, so an export that satisfies both appears once.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND CTG_OBJECT_GROUP_ID "
                + getSQLForCondition()
                + "\n"
                + "    AND SYN_CATALOG_ID = CTG_ID "
                + "\n"
                + "  UNION "
                + "\n"
                + " SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n"
                + "   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG "
                + "\n"
                + "  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CATALOG_ID = CTG_ID "
                + "\n"
                + "    AND CTG_TYPE = 'LOOKUP_TABLE' ";
        return sQuery;
    }

    /**
     * @return search query by user accessible category tree ID
     */
    private String getSearchQueryByUserAccessibleCategoryTreeId() {
        // This is the same two-branch union as the user-accessible query, with both branches also
        // limited to the chosen category tree. The tree filter has to appear in each branch
        // because UNION has no shared WHERE clause.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CAT_TREE_ID = "
                + m_iChosenCategoryTreeId
                + "\n"
                + "    AND CTG_OBJECT_GROUP_ID "
                + getSQLForCondition()
                + "\n"
                + "    AND SYN_CATALOG_ID = CTG_ID "
                + "\n"
                + "  UNION "
                + "\n"
                + " SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n"
                + "   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG "
                + "\n"
                + "  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CAT_TREE_ID = "
                + m_iChosenCategoryTreeId
                + "\n"
                + "    AND SYN_CATALOG_ID = CTG_ID "
                + "\n"
                + "    AND CTG_TYPE = 'LOOKUP_TABLE' ";
        return sQuery;
    }

    /**
     * @return search query by user accessible catalog ID
     */
    private String getSearchQueryByUserAccessibleCatalogId() {
        // Both branches pin SYN_CATALOG_ID to the chosen catalog, so the result is either all of
        // that catalog's exports in the company or nothing. It is all of them when the catalog's
        // group passes the condition or the catalog is a lookup table.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CATALOG_ID = "
                + m_iChosenCatalogId
                + "\n"
                + "    AND CTG_OBJECT_GROUP_ID "
                + getSQLForCondition()
                + "\n"
                + "    AND SYN_CATALOG_ID = CTG_ID "
                + "\n"
                + "  UNION "
                + "\n"
                + " SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n"
                + "   FROM TCTG_SYN_SYNDICATION, TCTG_CTG_CATALOG "
                + "\n"
                + "  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "    AND SYN_CATALOG_ID = "
                + m_iChosenCatalogId
                + "\n"
                + "    AND SYN_CATALOG_ID = CTG_ID "
                + "\n"
                + "    AND CTG_TYPE = 'LOOKUP_TABLE' ";
        return sQuery;
    }

    /**
     * @return search query for all exports of the company
     */
    private String getSearchQueryDefaultAll() {
        // Only the company filter applies, so every export of the current company is returned.
        String sQuery =
            "\n SELECT DISTINCT SYN_SYNDICATION_ID AS ID "
                + "\n   FROM TCTG_SYN_SYNDICATION "
                + "\n  WHERE SYN_COMPANY_ID = "
                + m_ctx.getCompanyId();
        return sQuery;
    }

    /**
     * Sets chosen catalog id
     *
     * @param chosenCatalogId chosen catalog id
     */
    public void setChosenCatalogId(int chosenCatalogId) {
        // Read only by the two catalog search types when getQuery builds their SQL.
        m_iChosenCatalogId = chosenCatalogId;
    }

    /**
     * Sets chosen category tree id
     *
     * @param chosenCategoryTreeId chosen category tree id
     */
    public void setChosenCategoryTreeId(int chosenCategoryTreeId) {
        // Read only by the two category tree search types when getQuery builds their SQL.
        m_iChosenCategoryTreeId = chosenCategoryTreeId;
    }

}
