/*
 * Builds the SQL that supplies a sort value for each user of the context's company: the user name,
 * first name or last name, chosen by the sort type given to the constructor. Each query returns ID
 * and VALUE columns, and the base class is told the values are VARCHAR2.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

public class UserSortCriteria extends AbstractSortCriteria {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Used only for its company id, so it must be set before getSortQuery is called.
     */
    protected AustinContext m_ctx;

    public UserSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {

        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
    }

    public String getSortQuery() {
        String sQuery = null;
        // Type USER_NAME is the user name; any unknown type also sorts by user name, so a query is
        // always returned.
        switch (getSortType().num) {
        case ConsoleSortingCriteriaEnum.USER_NAME:
            sQuery = getSortQueryByUserName();
            break;

        case ConsoleSortingCriteriaEnum.USER_FIRSTNAME:
            sQuery = getSortQueryByFirstName();
            break;

        case ConsoleSortingCriteriaEnum.USER_LASTNAME:
            sQuery = getSortQueryByLastName();
            break;

        default:
        	//Sort by user name as default
            sQuery = getSortQueryByUserName();
            break;
        }

        return sQuery;
    }

    /**
     * Every user of the company gets a row, not only those in the current search result; the three
     * builders differ only in the column returned as VALUE.
     */
    private String getSortQueryByUserName() {
        String sQuery = 
                        "\n" + 
                        " SELECT SCU_USER_ID AS ID, SCU_USERNAME AS VALUE \n" + 
                        "   FROM TSEC_SCU_USER \n" +
                        "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();
        return sQuery;
    }
	
	private String getSortQueryByFirstName() {
	   String sQuery = 
					   "\n" + 
					   " SELECT SCU_USER_ID AS ID, SCU_FIRST_NAME AS VALUE \n" + 
					   "   FROM TSEC_SCU_USER \n" +
					   "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();
	   return sQuery;
	   }

	private String getSortQueryByLastName() {
	   String sQuery = 
					   "\n" + 
					   " SELECT SCU_USER_ID AS ID, SCU_LAST_NAME AS VALUE \n" + 
					   "   FROM TSEC_SCU_USER \n" +
					   "  WHERE SCU_COMPANY_ID = " + m_ctx.getCompanyId();
	   return sQuery;
	   }
}
