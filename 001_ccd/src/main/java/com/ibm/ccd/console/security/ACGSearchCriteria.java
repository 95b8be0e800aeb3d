package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class ACGSearchCriteria
	extends AbstractSearchCriteria {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights " +
            "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static Logger logger = Logger.getLogger(ACGSearchCriteria.class.getName());
	
	//the context
	protected AustinContext m_ctx = null;
    
    //the criteria type
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    /**
     * Constructor
     *
     * @param  ctx AustinContext reference
     * @param  enSearchType ConsoleSearchCriteriaEnum specifying the search criteria type
     */
    public ACGSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
        // The display label comes from the enum localized through the context and is passed to the
        // base class.
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
    }

    /**
     * Describes this criterion, including the database value of its search type
     *
     * @return The description of this criterion
     */
    public String toString() {
        return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
    }

    /**
     * Gets a query fragment for this criterion
     *
     * @return String containing the query fragment
     */
    public String getQuery() {
        String sQuery = null;
       
        // Case numbers must match ms_aSearchColumnEnumInts in ACGConsole;
        // any other type, including the user-accessible one, lists every group of the company.
        switch (m_enSearchType.num) {
            case ConsoleSearchCriteriaEnum.ACG_NAME : //by ACG name
                sQuery = getSearchQueryByACGName();
                break;
            case ConsoleSearchCriteriaEnum.DESCRIPTION : //by description
                sQuery = getSearchQueryByDescription();
                break;
            default :
                sQuery = getSearchQueryDefaultAll();
                break;
        }
        return sQuery;
    }
    
    private String getSearchQueryByACGName() {
        // Every query is scoped to the current company, and DISTINCT keeps each OBG_ID once so it
        // appears in only one row.
        String sQuery = "\n SELECT DISTINCT OBG_ID AS ID " + "\n"
        	+ "   FROM TSEC_OBG_OBJECT_GROUP " + "\n"
        	+ "  WHERE OBG_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n"
            + "    AND UPPER(OBG_NAME) " + getSQLForCondition();
        return sQuery;
    }
    
    private String getSearchQueryByDescription() {
        String sQuery = "\n SELECT DISTINCT OBG_ID AS ID " + "\n"
        	+ "   FROM TSEC_OBG_OBJECT_GROUP " + "\n"
        	+ "  WHERE OBG_COMPANY_ID = "+ m_ctx.getCompanyId() + "\n"
            + "    AND UPPER(OBG_DESCRIPTION) " + getSQLForCondition();
        return sQuery;
    }

    /**
     * No condition beyond the company, so the search string is ignored for this type.
     */
    private String getSearchQueryDefaultAll() {
        String sQuery = "\n SELECT DISTINCT OBG_ID AS ID " + "\n"
        	+ "   FROM TSEC_OBG_OBJECT_GROUP " + "\n"
        	+ "  WHERE OBG_COMPANY_ID = "+ m_ctx.getCompanyId();
        return sQuery;	
    }
}
