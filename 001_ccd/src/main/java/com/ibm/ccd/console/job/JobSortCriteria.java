package com.ibm.ccd.console.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * This class is responsible for imposing the correct sort order onto a given
 * list of Jobs via the sort string that gets generated.
 * <br><br>
 * Austin Project
 * <br>
 */
public class JobSortCriteria extends AbstractSortCriteria {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // -----------------------------------------------------------------------------
    // --------------- Variables section
    // ------------------------------------------
    // -----------------------------------------------------------------------------

    /**
     * A reference to the AustinContext object
     */
    protected AustinContext m_ctx;

    // -----------------------------------------------------------------------------
    // --------------- Constructors section
    // ---------------------------------------
    // -----------------------------------------------------------------------------

    /**
     * Constructs a JobSortCriteria for the indicated ConsoleSortingCriteria and
     * SortingOrder.
     * @param ctx
     *            A reference to AustinContext object
     * @param enSortType
     *            The ConsoleSortingCriteria that the Job will be sorted by.
     * @param enSortOrder
     *            The SortingOrder that the Job list will be sorted in.
     */
    public JobSortCriteria(AustinContext ctx,
                           ConsoleSortingCriteriaEnum enSortType,
                           SortingOrderEnum enSortOrder) {
        // Every sort value here is text (a description or a built name), so the sort is declared
        // as a VARCHAR2 column type.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
    }

    // -----------------------------------------------------------------------------
    // --------------- Overridden Methods section
    // -------------------------------------
    // -----------------------------------------------------------------------------

    public String getSortQuery() {
        String sQuery = null;
        // Sort type DESCRIPTION sorts by description; CREATED_BY and any other unknown type fall
        // back to the creator query, so this method never returns null.
        switch (getSortType().num) {
            // job description
            case ConsoleSortingCriteriaEnum.DESCRIPTION: {
                sQuery = getSortQueryByJobDescription();
                break;
            }
            // job creator
            case ConsoleSortingCriteriaEnum.CREATED_BY: {
                sQuery = getSortQueryByCreator();
                break;
            }
            default: {
                sQuery = getSortQueryByCreator();
            }
        }
        return sQuery;
    }

    // -----------------------------------------------------------------------------
    // --------------- Utility Methods section
    // ------------------------------------
    // -----------------------------------------------------------------------------

    /**
     * For the job creator sort type, this method produces
     * a sort string that will impose a sorting order on a Job list whereby the
     * list will be alphabetized by the creator's name.
     * 
     * @return A String defining a SQL query that will order a Job list by the
     *         criteria defined above.
     */
    private String getSortQueryByCreator() {
        String sQuery;
        sQuery = new StringBuffer()
                .append("\n")
                .append(" SELECT SCJ_JOB_ID AS ID, SCU_FIRST_NAME || ' ' || SCU_LAST_NAME AS VALUE \n")
                .append("   FROM TSCH_SCJ_JOB, TSEC_SCU_USER \n")
                .append("  WHERE SCJ_COMPANY_ID = ")
                .append(m_ctx.getCompanyId())
                .append("\n")
                .append("    AND SCU_USER_ID = SCJ_USER_ID ")
                .toString();
        return sQuery;
    }

    /**
     * For the job description sort type, this method
     * produces a sort string that will impose a sorting order on a Job list
     * whereby the list will be alphabetized by the Job description.
     * 
     * @return A String defining a SQL query that will order a Job list by the
     *         criteria defined above.
     */
    private String getSortQueryByJobDescription() {
        String sQuery;
        // Unlike the creator query, this one ends right after the company id with no trailing
        // newline, so any text appended after it has to begin with its own whitespace.
        sQuery = new StringBuffer()
                .append("\n")
                .append("  SELECT SCJ_JOB_ID AS ID, SCJ_DESCRIPTION AS VALUE \n")
                .append("  FROM TSCH_SCJ_JOB \n")
                .append("  WHERE SCJ_COMPANY_ID = ")
                .append(m_ctx.getCompanyId())
                .toString();
        return sQuery;
    }

} // end of JobSortCriteria
