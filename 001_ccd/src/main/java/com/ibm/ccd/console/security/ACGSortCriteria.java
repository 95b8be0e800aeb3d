package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * The ACG sort criteria used by the ACG Console
 */
public class ACGSortCriteria extends AbstractSortCriteria {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights " +
            "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	/** The context. */
	protected AustinContext m_ctx;

    public ACGSortCriteria(AustinContext ctx, ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
        // Sorting always treats the value as VARCHAR2, both for name and description.
        super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
        m_ctx = ctx;
    }

    /**
     * Gets a sort query fragment for this criterion
     *
     * @return A String containing the sort query fragment
     */
    public String getSortQuery() {
        String sQuery = null;

        // Case numbers must match ms_aSortingColumnEnumInts in ACGConsole;
        // any other type returns null and so gives no sort query.
        switch (getSortType().num) {
        case ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME : //by ACG name
        	sQuery = getSortQueryForACGName();
            break;
        case ConsoleSortingCriteriaEnum.DESCRIPTION : //by description
            sQuery = getSortQueryForDescription();
            break;
        default :
            break;
        }

        return sQuery;
    }
    
    private String getSortQueryForDescription() {
        // Each sort query yields ID and VALUE pairs for the current company, and the base class
        // orders on VALUE.
        String sQuery = "\n SELECT OBG_ID AS ID, OBG_DESCRIPTION AS VALUE " + "\n"
        	+ "   FROM TSEC_OBG_OBJECT_GROUP " + "\n"
	    	+ "  WHERE OBG_COMPANY_ID = "+ m_ctx.getCompanyId();
        return sQuery;
    }
    
    private String getSortQueryForACGName() {
        String sQuery = "\n SELECT OBG_ID AS ID, OBG_NAME AS VALUE " + "\n"
        	+ "   FROM TSEC_OBG_OBJECT_GROUP " + "\n"
	    	+ "  WHERE OBG_COMPANY_ID = "+ m_ctx.getCompanyId();
        return sQuery;
    }
    
}
