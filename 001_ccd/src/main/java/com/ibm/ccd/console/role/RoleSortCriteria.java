/*
 * Supplies, for each role sort type, a query that pairs each role id (column ID) with the value to
 * sort on (column VALUE) for the context's company. getSortQuery picks the query by the sort
 * type's number. The constructor marks VALUE as a number for the user-count sort and as text
 * otherwise. That type must match the column the chosen query returns. These queries only produce
 * the pairs and contain no ORDER BY.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;

public class RoleSortCriteria extends AbstractSortCriteria
{
    public static final String copyright =
        "Licensed Material - Property of Northwind , 5724-I68. " +
        "Copyright Northwind Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Corp.";

	/**
	 *  context
	 */	
	protected AustinContext m_ctx = null;

	public RoleSortCriteria(
		AustinContext ctx,
		ConsoleSortingCriteriaEnum enSortType,
		SortingOrderEnum enSortOrder)
	{
		// Name and description sort as text, the user count as a number.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
		this.m_ctx = ctx;
		// The override comes after super, so the user-count sort ends up typed as a number.
		if (enSortType.num == ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO)
			this.setSortExpressionType(DbTypeEnum.NUMBER_ENUM);
	}
	public String getSortQuery()
	{
		String sQuery = null;

		// Sort type ROLE_NAME is name, DESCRIPTION is description, ROLE_ASSIGNEDTO is user count;
		// anything else falls back to name.
		switch (getSortType().num)
		{
			case ConsoleSortingCriteriaEnum.ROLE_NAME:
				sQuery = getSortQueryByRoleName();
				break;
			case ConsoleSortingCriteriaEnum.DESCRIPTION:
				sQuery = getSortQueryByDescription();
				break;
			case ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO:
				sQuery = getSortQueryByNumberAssignedTo();
				break;
			default:
				sQuery = getSortQueryByRoleName();
				break;
		}

		return sQuery;
	}
	private String getSortQueryByRoleName()
	{
		String sQuery =
			"\n" +
			"  SELECT ROL_ROLE_ID AS ID, ROL_ROLE_NAME AS VALUE \n" +
			"  FROM TSEC_ROL_ROLE \n" +
			"  WHERE ROL_COMPANY_ID = " + m_ctx.getCompanyId();

		return sQuery;
	}
	private String getSortQueryByDescription()
	{
		String sQuery =
			"\n" +
			"  SELECT ROL_ROLE_ID AS ID, ROL_ROLE_DESC AS VALUE \n" +
			"  FROM TSEC_ROL_ROLE \n" +
			"  WHERE ROL_COMPANY_ID = " + m_ctx.getCompanyId();

		return sQuery;
	}
	private String getSortQueryByNumberAssignedTo()
	{
		// Counts distinct users per role from the mapping table, filtered by that table's own
		// company column. A role with no mappings produces no row and so has no VALUE here.
		String sQuery =
			"\n" +
			"  SELECT URM_ROLE_ID AS ID, COUNT(DISTINCT URM_USER_ID) AS VALUE \n" +
			"  FROM TSEC_URM_USER_ROLE_MAP \n" +
			"  WHERE URM_COMPANY_ID = " + m_ctx.getCompanyId() + "\n" +
			"  GROUP BY URM_ROLE_ID ";

		return sQuery;
	}
}
