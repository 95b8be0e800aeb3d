package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * Builds the id/value query the console sorts on. Values are treated as VARCHAR2 text.
 */
public class AttrCollectionSortCriteria extends AbstractSortCriteria {
    public static final String copyright = "Licensed Material - Property of Acme " +
            ", 5724-I68. Copyright Acme Corp. 2000, 2007" +
            " - All Rights Reserved. US Government Users Restricted Rights" +
            " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
            " Contract with Acme Corp.";
    protected AustinContext m_ctx;

    public AttrCollectionSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
    }

    public String getSortQuery() {
        String sQuery = null;
        // These values must match ms_aSortingColumnEnumInts and getDefaultSortColumn in
        // AttrCollectionConsole. Any other type returns null.
        switch (getSortType().num) {
        case ConsoleSortingCriteriaEnum.ATTRIBUTE_COLLECTION_NAME:
            sQuery = getSortQueryForAttrCollectionName();
            break;
        case ConsoleSortingCriteriaEnum.DESCRIPTION:
            sQuery = getSortQueryForAttrCollectionDescription();
            break;
        default:
            break;
        }
        return sQuery;
    }

    /**
     * IMPORTANT NOTE: Each sort query MUST have as select columns, the
     * ID and the VALUE columns based on which the sort is going to be done.
     *
     * @return the String representing the sort query.
     */
    private String getSortQueryForAttrCollectionDescription() {
        String sQuery = new StringBuffer().append(
                "\n SELECT ATG_ID AS ID, ATG_DESCRIPTION AS VALUE").append(
                " \n   FROM TCTG_ATG_ATTR_GROUP").append(
                " \n  WHERE ATG_COMPANY_ID = ").append(
                m_ctx.getCompanyId()).append("\n").append(
                "    AND ATG_TYPE = '").append(AttributeGroupTypeEnum.GENERAL_ENUM.db).append("'").toString();
        return sQuery;
    }

    /**
     * IMPORTANT NOTE: Each sort query MUST have as select columns, the
     * ID and the VALUE columns based on which the sort is going to be done.
     *
     * @return the String representing the sort query.
     */
    private String getSortQueryForAttrCollectionName() {
        String sQuery = new StringBuffer().append(
                "\n SELECT ATG_ID AS ID, ATG_NAME AS VALUE").append(
                " \n   FROM TCTG_ATG_ATTR_GROUP").append(
                " \n  WHERE ATG_COMPANY_ID = ").append(
                m_ctx.getCompanyId()).append("\n").append(
                "    AND ATG_TYPE = '").append(AttributeGroupTypeEnum.GENERAL_ENUM.db).append("'").toString();
        return sQuery;
    }
}
