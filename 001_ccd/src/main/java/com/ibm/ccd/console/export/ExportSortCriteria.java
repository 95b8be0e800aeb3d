package com.ibm.ccd.console.export;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * Sort criteria for exports, sorting by export name or export type.
 */
public class ExportSortCriteria extends com.ibm.ccd.console.common.AbstractSortCriteria {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government "
            + "Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected AustinContext m_ctx;
    /**
     * The default MAX_VERSION is overwritten by the constructor; the version id is stored but not
     * used by the queries built here.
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
     *            search criteria on ExportName or ExportType
     * @param enSortOrder -
     *            search criteria for ascending or descending
     */
    public ExportSortCriteria(AustinContext ctx, int iVersionId, ConsoleSortingCriteriaEnum enSortType,
        SortingOrderEnum enSortOrder) {
        // Sort values are compared as VARCHAR2 text, so both export name and export type are
        // ordered as strings.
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

        // Only sort types TYPE and EXPORT_NAME produce a query; any other value leaves the result
        // null, so callers must handle a null query.
        switch (this.getSortType().num) {
            case ConsoleSortingCriteriaEnum.TYPE: // export type
                sQuery = this.getSortQueryForExportType();
                break;
            case ConsoleSortingCriteriaEnum.EXPORT_NAME: // export name
                sQuery = this.getSortQueryForExportName();
                break;
        }
        return sQuery;
    }

    /**
     * Sort by ExportName
     * 
     * @return a SQL statement to Sort by ExportName
     * 
     */
    private String getSortQueryForExportName() {
        // Each sort query returns ID and VALUE columns for every export of the current company;
        // ordering by VALUE is applied outside this class.
        String sQuery = //
                "\n SELECT SYN_SYNDICATION_ID AS ID, SYN_NAME AS VALUE " //
                + "\n   FROM TCTG_SYN_SYNDICATION " //
                + "\n  WHERE SYN_COMPANY_ID = " + m_ctx.getCompanyId() //
        ;

        return sQuery;
    }

    /**
     * Sort by ExportType
     * 
     * @return a SQL statement to Sort by ExportType
     * 
     */
    private String getSortQueryForExportType() {
        // Same shape as the name query, with SYN_TYPE as VALUE, so both queries stay
        // interchangeable for the caller.
        String sQuery = //
                "\n SELECT SYN_SYNDICATION_ID AS ID, SYN_TYPE AS VALUE " //
                + "\n   FROM TCTG_SYN_SYNDICATION " //
                + "\n  WHERE SYN_COMPANY_ID = " + m_ctx.getCompanyId() //
        ;

        return sQuery;
    }
}
