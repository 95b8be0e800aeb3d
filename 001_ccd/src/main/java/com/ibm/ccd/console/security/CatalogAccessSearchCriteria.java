/*
 * Builds the SQL that selects access-mapping cap ids for one console search. The console creates
 * an instance per criterion with a search type and a container type, and sets predicate and search
 * data on the inherited state. getQuery then dispatches on the search type to one of four
 * builders. Every builder returns a single ID column of CMA_CAP_ID values, restricted to the
 * context's company and to map rows whose object type is the container type's db value; those ids
 * are what CatalogAccessSet later loads.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class CatalogAccessSearchCriteria extends AbstractSearchCriteria {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(CatalogAccessSearchCriteria.class.getName());
    protected AustinContext m_ctx = null;
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
    //Container type: CTG = catalog, CATTREE = hierarchy (category tree)
    private int m_iContainerType = SessionBeanEnum.CTG;


    public CatalogAccessSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iContainerType) {
        // The superclass constructor receives the search type's text for this context, wrapped in
        // square brackets.
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
        m_iContainerType = iContainerType;

    }

    public String toString() {
        // Appends the search type's db value to the superclass text, ending with a newline.
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }

    public String getQuery() {
        String sQuery = null;
        // Cases CATALOG_NAME and ROLE_NAME match the searchable columns offered by the console; case
        // USER_ACCESSIBLE is the non-admin restriction; any other type lists all entries.
        switch (m_enSearchType.num) {
            case ConsoleSearchCriteriaEnum.CATALOG_NAME:
                sQuery = getSearchQueryByCatalogName();
                break;
            case ConsoleSearchCriteriaEnum.ROLE_NAME:
                sQuery = getSearchQueryByRoleName();
                break;
            case ConsoleSearchCriteriaEnum.USER_ACCESSIBLE:
                sQuery = getSearchQueryByUserACG();
                break;
            default:
                sQuery = getSearchQueryDefaultAll();
                break;
        }
        return sQuery;
    }


    /**
     * Joins each mapping to its catalog or category tree row by object id, with company checks on
     * both tables. The condition is applied to the container's object group id column; the console
     * pairs this search type with an IN predicate over comma-separated group ids.
     */
    private String getSearchQueryByUserACG() {
        String sQuery =
                "\n SELECT DISTINCT CMA_CAP_ID AS ID \n" +
                        "   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, \n" +
                        "        " + (m_iContainerType == SessionBeanEnum.CTG ? "TCTG_CTG_CATALOG" : "TCTG_CTR_CATEGORY_TREE") + " " +
                        "\n" +
                        "  WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "    AND CMA_OBJECT_ID = " + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_ID" : "CTR_ID") + " \n" +
                        "    AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'" + "\n" +
                        "    AND " + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_COMPANY_ID" : "CTR_COMPANY_ID") + " = " + m_ctx.getCompanyId() + "\n" +
                        "    AND " + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_OBJECT_GROUP_ID" : "CTR_OBJECT_GROUP_ID") + " " + getSQLForCondition();

        return sQuery;
    }

    /**
     * Uses the same join as the user-group query, but the condition is applied to the upper-cased
     * container name, so it sees names in upper case only.
     */
    private String getSearchQueryByCatalogName() {
        String sQuery =
                "\n SELECT DISTINCT CMA_CAP_ID AS ID \n" +
                        "   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, \n" +
                        "        " + (m_iContainerType == SessionBeanEnum.CTG ? "TCTG_CTG_CATALOG" : "TCTG_CTR_CATEGORY_TREE") + " " +
                        "\n" +
                        "  WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "    AND CMA_OBJECT_ID = " + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_ID" : "CTR_ID") + " \n" +
                        "    AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'" + "\n" +
                        "    AND " + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_COMPANY_ID" : "CTR_COMPANY_ID") + " = " + m_ctx.getCompanyId() + "\n" +
                        "    AND UPPER(" + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_NAME" : "CTR_NAME") + ") " + getSQLForCondition();
        return sQuery;
    }

    /**
     * Only the map and role tables are used here, with no join to a container table. Because the
     * outer filter upper-cases VALUE, the 'all_role' label compares as ALL_ROLE. DISTINCT covers
     * only the first branch, and UNION ALL keeps the rows of both branches.
     */
    private String getSearchQueryByRoleName() {

        // Entries valid for all roles (CMA_ROLE_ID = -1) are matched under the name 'all_role'
        String sQuery =
                "\n SELECT ID \n" +
                        "   FROM ( \n" +
                        "   SELECT DISTINCT CMA_CAP_ID AS ID, \n" +
                        "          ROL_ROLE_NAME AS VALUE \n" +
                        "     FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, \n" +
                        "          TSEC_ROL_ROLE \n" +
                        "    WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "      AND CMA_ROLE_ID = ROL_ROLE_ID " + "\n" +
                        "      AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'" + "\n" +
                        "      AND ROL_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "   UNION ALL " + "\n" +
                        "   SELECT CMA_CAP_ID AS ID, 'all_role' AS VALUE " + "\n" +
                        "     FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP " + "\n" +
                        "    WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "      AND CMA_ROLE_ID = -1 " + "\n" +
                        "      AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'" + "\n" +
                        "        ) " + " " + "\n" +
                        "  WHERE UPPER(VALUE) " + getSQLForCondition();

        return sQuery;

    }


    /**
     * Serves DEFAULT_ALL and any other search type by returning every mapping of the company and
     * container type. No condition is appended, so predicate and search data play no part.
     */
    private String getSearchQueryDefaultAll() {
        String sQuery =
                "\n SELECT DISTINCT CMA_CAP_ID AS ID \n" +
                        "   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP \n" +
                        "  WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "    AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'";
        return sQuery;
    }
}
