/*
 * Builds SQL that selects the distinct role ids, aliased ID, of the context's company, filtered by
 * a condition that depends on the search type. getQuery dispatches on the type's number. Each
 * builder appends the base class's getSQLForCondition text straight after the column it filters,
 * so that text must complete a predicate on the role id, the upper-cased name or the upper-cased
 * description. The company id is read from the context each time a query is built, not stored.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class RoleSearchCriteria extends AbstractSearchCriteria
{
    public static final String copyright =
        "Licensed Material - Property of Northwind , 5724-I68. " +
        "Copyright Northwind Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Corp.";

	/**
	 *  logger
	 */
	private static Logger logger = Logger.getLogger(RoleSearchCriteria.class.getName());

	/**
	 *  context
	 */	
	protected AustinContext m_ctx = null;

	/**
	 * The constructor always overwrites this default with the given type.
	 */
	protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    public RoleSearchCriteria(
		AustinContext ctx,
        ConsoleSearchCriteriaEnum enSearchType,
		int iVersionId)
    {
		// The label handed to the base class is the type's context-dependent text in brackets. A
		// null search type throws NullPointerException here.
		super( "[" + enSearchType.toString(ctx) + "]");
		this.m_ctx = ctx;
		this.m_enSearchType = enSearchType;
    }

    public RoleSearchCriteria(
		AustinContext ctx,
        ConsoleSearchCriteriaEnum enSearchType)
    {
		// Without a version id, MAX_VERSION is passed; this constructor never reads the version id.
		this(ctx, enSearchType, Const.MAX_VERSION);
    }
    
    /**
     *  toString method: creates a String representation
     *
     * @return             String representation
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());

        // Appends the type's db value after the base text, giving "SEARCH_TYPE=[<db>]" and a
        // newline.
        sb.append("SEARCH_TYPE=[" + m_enSearchType.db);
        sb.append("]\n");

        return sb.toString();
    }

	public String getQuery()
	{
		String sQuery = null;
		
		// Only the enum's number picks the query: ROLE_NAME searches by name, DESCRIPTION by
		// description, anything else lists all roles.
		switch (m_enSearchType.num)
		{
            case ConsoleSearchCriteriaEnum.ROLE_NAME: 
    			sQuery = getSearchQueryByRoleName();
    			break;
            case ConsoleSearchCriteriaEnum.DESCRIPTION:
    			sQuery = getSearchQueryByRoleDescription();
    			break;
			default:
				sQuery = getSearchQueryDefaultAll();
		}	
		
		return sQuery;
	}
	
	private String getSearchQueryDefaultAll()
	{
		// The default case does not filter on name or description; the condition is applied to the
		// role id itself.
		String sQuery = 
			"\n" +
			" SELECT DISTINCT ROL_ROLE_ID ID \n" +	
			"   FROM TSEC_ROL_ROLE \n" +
			"  WHERE ROL_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
			"    AND ROL_ROLE_ID " + getSQLForCondition();

		return sQuery;
	}
    
    private String getSearchQueryByRoleName()
    {
        // The name column is upper-cased before the condition text is applied.
        String sQuery = 
            "\n" +
            "  SELECT DISTINCT ROL_ROLE_ID ID \n" +   
            "  FROM TSEC_ROL_ROLE \n" +
            "  WHERE ROL_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
            "  AND UPPER(ROL_ROLE_NAME) " + getSQLForCondition();
        return sQuery;
    }

	private String getSearchQueryByRoleDescription()
	{
		// Same shape as the name search, with the condition applied to the upper-cased description
		// column instead.
		String sQuery = 
			"\n" +
			"  SELECT DISTINCT ROL_ROLE_ID ID \n" +	
			"  FROM TSEC_ROL_ROLE \n" +
			"  WHERE ROL_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
			"  AND UPPER(ROL_ROLE_DESC) " + getSQLForCondition();
		return sQuery;
	}
	
}
