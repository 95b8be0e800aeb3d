/*
 * Builds SQL text that pairs each catalog id (as ID) with a value to sort by: the catalog name,
 * its spec name, its primary category tree name or its access control group name. getSortQuery
 * picks the builder from the sort type given at construction. Every query is limited to the
 * company id from the context. The spec and category tree queries also read only attribute rows
 * valid at the version id held by the instance. Company and version ids are written into the SQL
 * as literals, not bound as parameters.
 */
package com.ibm.ccd.console.catalog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.common.AbstractSortCriteria;

public class CatalogSortCriteria extends AbstractSortCriteria
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com.ibm.ccd.console/catalog/CatalogSortCriteria.java#7 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Supplies the company id that every query filters on, sometimes for two tables in one query.
	 */
	protected AustinContext m_ctx;
	/**
	 * Defaults to MAX_VERSION, the same bound the other queries use for the current version; the
	 * constructor always overwrites it.
	 */
	protected int			m_iVersionId = Const.MAX_VERSION;

	public CatalogSortCriteria (AustinContext ctx,
		                           int iVersionId,
											ConsoleSortingCriteriaEnum enSortType,
											SortingOrderEnum enSortOrder)
	{
		// The sort expression is typed VARCHAR2 because each query returns a name as VALUE.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);

		m_ctx           = ctx;
		m_iVersionId    = iVersionId;
	}

	public String getSortQuery()
	{
		String sQuery = null;

		// Only sort types CATALOG_NAME, CATALOG_SPEC_NAME, PRIMARY_CATEGORY_TREE_NAME and
		// ACCESS_CONTROL_GROUP_NAME produce a query; any other type returns null, so callers must
		// handle a missing query.
		switch (getSortType().num)
		{
			case ConsoleSortingCriteriaEnum.CATALOG_NAME:

				sQuery = getSortQueryForCatalogName();
				break;

			case ConsoleSortingCriteriaEnum.CATALOG_SPEC_NAME:
				sQuery = getSortQueryForCatalogSpecName();
				break;

			case ConsoleSortingCriteriaEnum.PRIMARY_CATEGORY_TREE_NAME:
				sQuery = getSortQueryForPrimaryCategoryTreeName();
				break;

			case ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME:
				sQuery = getSortQueryForACGName();
				break;

			default:

				break;
		}

		return sQuery;
	}

	/**
	 * Reads one table with no version filter, so every catalog row of the company is returned with
	 * its name.
	 */
	private String getSortQueryForCatalogName ()
	{
		String sQuery = new StringBuffer()
		.append("\n SELECT CTG_ID AS ID, CTG_NAME AS VALUE \n   FROM TCTG_CTG_CATALOG \n  WHERE CTG_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.toString();

		return sQuery;
	}

	/**
	 * Picks the catalog attribute rows named SPEC_ID that are valid at m_iVersionId. For version
	 * 5, a row with VERSION_ID 3 and NEXT_VERSION_ID 7 qualifies, while a row with VERSION_ID 6
	 * does not. The stored CAA_VALUE is cast to an integer to join it to SPC_ID, so the spec's
	 * name becomes the value to sort by.
	 */
	private String getSortQueryForCatalogSpecName ()
	{
		String sQuery = new StringBuffer()
		.append("\n SELECT CAA_CATALOG_ID AS ID, SPC_NAME AS VALUE \n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_SPC_SPECIFICATION \n  WHERE CAA_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.append("\n")
		.append("    AND CAA_VERSION_ID <= ")
		.append(m_iVersionId)
		.append("\n")
		.append("    AND CAA_NEXT_VERSION_ID >= ")
		.append(m_iVersionId)
		.append("\n")
		.append("    AND CAA_NAME = 'SPEC_ID' ")
		.append("\n")
		.append("    AND SPC_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.append("\n")
		.append("    AND SPC_ID = ")
		.append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
		.toString();

		return sQuery;
	}

	/**
	 * Uses the same version window and cast join as the spec-name query, but reads the
	 * PRIMARY_CATEGORY_TREE_ID attribute and returns the category tree's name.
	 */
	private String getSortQueryForPrimaryCategoryTreeName ()
	{
		String sQuery = new StringBuffer()
		.append("\n SELECT CAA_CATALOG_ID AS ID, CTR_NAME AS VALUE \n   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_CTR_CATEGORY_TREE \n  WHERE CAA_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.append("\n")
		.append("    AND CAA_VERSION_ID <= ")
		.append(m_iVersionId)
		.append("\n")
		.append("    AND CAA_NEXT_VERSION_ID >= ")
		.append(m_iVersionId)
		.append("\n")
		.append("    AND CAA_NAME = 'PRIMARY_CATEGORY_TREE_ID' ")
		.append("\n")
		.append("    AND CTR_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.append("\n")
		.append("    AND CTR_ID = ")
		.append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
		.toString();

		return sQuery;
	}

	/**
	 * Has no version filter. CTG_TYPE = 'CATALOG' limits the rows to catalogs, and the join on the
	 * object group id returns the name of each catalog's access control group.
	 */
	private String getSortQueryForACGName ()
	{
		String sQuery = new StringBuffer()
		.append("\n SELECT CTG_ID AS ID, OBG_NAME AS VALUE \n   FROM TCTG_CTG_CATALOG, TSEC_OBG_OBJECT_GROUP \n  WHERE CTG_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.append("\n")
		.append("    AND CTG_TYPE = 'CATALOG' ")
		.append("\n")
		.append("    AND CTG_OBJECT_GROUP_ID = OBG_ID ")
		.append("\n")
		.append("    AND OBG_COMPANY_ID = ")
		.append(m_ctx.getCompanyId())
		.toString();

		return sQuery;
	}
}
