/*
 * Builds SQL that pairs each capability-map row id with a text value used as a sort key, either
 * the name of the catalog or category tree the row points at, or the name of its role.
 * getSortQuery dispatches on the sort type given to the constructor, and both builders read the
 * company id from the shared context and the container type field to pick tables, columns and the
 * object-type filter. Sort types other than the two handled return null.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

public class CatalogAccessSortCriteria extends AbstractSortCriteria {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Supplies the company id that every generated query filters on, so it must be non-null before
     * getSortQuery is called.
     */
    protected AustinContext m_ctx;
    // CTG is the catalog container type; anything else is treated as a category tree
    private int m_iContainerType = SessionBeanEnum.CTG;

    public CatalogAccessSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder, int iContainerType) {
        // Sort values are typed as VARCHAR2; both queries return a name column, or the literal
        // 'all_role', as VALUE.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
        // Replaces the CTG default, so the container type always comes from the caller.
        m_iContainerType = iContainerType;
    }

    public String getSortQuery() {
        String sQuery = null;
        switch (getSortType().num) {
        	case ConsoleSortingCriteriaEnum.CATALOG_NAME :
        		sQuery = getSortQueryForCatalogName();
        		break;

        	case ConsoleSortingCriteriaEnum.ROLE_NAME :
        		sQuery = getSortQueryForRoleName();       		
        		break;
        		
            default:
                break;
        }
        return sQuery;
    }

    private String getSortQueryForCatalogName() {
        // The map's object id is joined to the catalog or category tree id, and the company filter
        // is applied to both tables. The object-type filter uses the db code of the enum for the
        // container type. DISTINCT collapses rows that repeat the same id and name pair.
        String sQuery = "\n" +
        				" SELECT DISTINCT CMA_CAP_ID AS ID, " + "\n" +  
                        "        " + ((m_iContainerType == SessionBeanEnum.CTG) ? "CTG_NAME" : "CTR_NAME") + " AS VALUE " + "\n" +  
                        "   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, " + "\n" +
                        "        " + ((m_iContainerType == SessionBeanEnum.CTG) ? "TCTG_CTG_CATALOG" : "TCTG_CTR_CATEGORY_TREE") + " " + "\n" +
                        "  WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
                        "    AND CMA_OBJECT_ID = " + ((m_iContainerType == SessionBeanEnum.CTG) ? "CTG_ID" : "CTR_ID") + " " + "\n" +
                        "    AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'" + "\n" +
                        "    AND " + (m_iContainerType == SessionBeanEnum.CTG ? "CTG_COMPANY_ID" : "CTR_COMPANY_ID") + " = " + m_ctx.getCompanyId();
        return sQuery;
    }
    
    private String getSortQueryForRoleName() {
        // The first branch gives each map row tied to a real role that role's name. The second
        // gives rows whose role id is -1 the fixed value 'all_role', so those rows still get a
        // sort key though they have no role row to join. UNION ALL keeps duplicate pairs, unlike
        // the catalog-name query.
        String sQuery = "\n" + 
        				" SELECT CMA_CAP_ID AS ID, " + "\n" +
        				"        ROL_ROLE_NAME AS VALUE " + "\n" +
        				"   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP, " + "\n" +
        				"        TSEC_ROL_ROLE " + "\n" +  
        				"  WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
        				"    AND CMA_ROLE_ID = ROL_ROLE_ID " + "\n" +
        				"    AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'" + "\n" +
        				"    AND ROL_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
        				" UNION ALL " + "\n" +
        				" SELECT CMA_CAP_ID AS ID, 'all_role' AS VALUE " + "\n" +
        				"   FROM TSEC_CMA_CAP_ROLE_OBJECT_MAP " + "\n" +
        				"  WHERE CMA_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
        				"    AND CMA_ROLE_ID = -1 " + "\n" +
        				"    AND CMA_OBJECT_TYPE = '" + SessionBeanEnum.getEnumFromIntValue(m_iContainerType).db + "'";
        return sQuery;
    }
}
