/*
 * Builds SQL that pairs checkout entry ids in a collaboration area with a value to sort by. The
 * sort type chooses the value: the reserving user's name in a step, the entry's deadline, or the
 * item primary key as the fallback. The entry attribute type yields an empty query. The
 * constructor sets the type of the sort expression to match the value. For ENTRY_ATTRIBUTE it
 * resolves the spec and node from the node path, so that path must name a spec. Every sort type
 * returns a non-null query.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.AbstractSortCriteria;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

public class CheckoutEntrySortCriteria extends AbstractSortCriteria
{
	/** \addtogroup coll_area
@{ */

	/**
		 
		<h2>Overview</h2>
	 
		<p>CheckoutEntrySortCriteria defines a list of sort criterias of based on value, for checkout entries within a collaboration area.
	 
	 
	**/

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/console/catalog/CollaborationAreaSortCriteria.java#7 $";
	private static final String cvsTagName = "$Name:  $";

	protected AustinContext m_ctx;
	protected String m_sEntryNodePath = null;
	protected ICollaborationArea m_sCollabArea = null;
	/**
	 * Limits the reserved-by and pending-time queries to one workflow step.
	 */
	protected IStepAtPath m_sStepAtPath = null;
	/**
	 * Set, together with m_node, only when the sort type is ENTRY_ATTRIBUTE; both stay null for
	 * other types.
	 */
	protected ISpec m_spec = null;
	protected INode m_node = null;

	public CheckoutEntrySortCriteria(
		AustinContext ctx,
		String sEntryNodePath,
		ICollaborationArea collabArea,
		IStepAtPath stepAtPath,
		ConsoleSortingCriteriaEnum enSortType,
		SortingOrderEnum enSortOrder)
	{
		// VARCHAR2 is the starting type; the constructor overwrites it for ENTRY_ATTRIBUTE and
		// PENDINGTIME.
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);

		m_ctx = ctx;
		m_sEntryNodePath = sEntryNodePath;
		m_sCollabArea = collabArea;
		m_sStepAtPath = stepAtPath;

		// Type ENTRY_ATTRIBUTE needs the attribute's node type for the sort expression, so the spec
		// and node are resolved up front; a path without a spec prefix fails here.
		if (enSortType.num == ConsoleSortingCriteriaEnum.ENTRY_ATTRIBUTE)
		{
			String specName = getSpecName();
			m_spec = m_ctx.getCatalogMgr().getMutableSpecByName(specName, m_ctx.getCompanyId());
			m_node = m_spec.getINode(m_sEntryNodePath);
			// The attribute's basic type maps to a database type, so the sort compares values as
			// that type.
			DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(m_node.getBasicType());
			this.setSortExpressionType(dbType);
		}
	   else if(enSortType.num==ConsoleSortingCriteriaEnum.PENDINGTIME)
		{
		   
		   // Type PENDINGTIME sorts by deadline, so the expression is typed as a date.
		   this.setSortExpressionType(DbTypeEnum.DATE_ENUM);
	   }
	}

	public String getSortQuery()
	{
		String sQuery = null;

		switch (getSortType().num)
		{

						case ConsoleSortingCriteriaEnum.RESERVED_BY:

				sQuery = getSortQueryForReserveByUser();
				break;

			case ConsoleSortingCriteriaEnum.ENTRY_ATTRIBUTE:

				sQuery = getSortQueryForEntryAttrib();

				break;

			case ConsoleSortingCriteriaEnum.PENDINGTIME:

				sQuery = getSortQueryForPendingTime();
				break;

			default :

				// Any type not listed falls back to sorting by item primary key.
				sQuery = this.getSortQueryForPK();
				// Replaces the requested sort order on this object, so later reads of the order
				// return ascending.
				this.setSortOrder(SortingOrderEnum.ASCENDING_ENUM);
				break;
		}

		return sQuery;
	}

	/**
	 * Returns each item's primary key for items in the area's container, reading the rows current
	 * at version 999999999.
	 */
	private String getSortQueryForPK()
	{
		IContainer container = m_sCollabArea.getContainer();
		String sQuery = new StringBuffer()
				.append("\n SELECT ITM_ID AS ID, ITM_PRIMARY_KEY AS VALUE")
				.append("\n    FROM ITM")
				.append("\n      WHERE ITM_COMPANY_ID = ")
				.append(m_ctx.getCompanyId())
				.append("\n")
				.append("      AND ITM_CONTAINER_ID = ")
				.append(container.getId())
				.append("\n")
				.append("      AND ITM_VERSION_ID <= 999999999")
				.append("\n")
				.append(" \t\tAND ITM_NEXT_VERSION_ID >= 999999999")
				.toString();

		return sQuery;
	}
	/**
	 * Returns each entry's deadline for this area and step, with no version filter.
	 */
	private String getSortQueryForPendingTime()
	{
			
		String sQuery = new StringBuffer()
		.append("\n SELECT CAE_ENTRY_ID AS ID, CAE_DEADLINE AS VALUE")
		.append("\n    FROM CAE")
		.append("\n      WHERE CAE_CMP_ID = ")
		.append(m_ctx.getCompanyId())
		.append("\n")
		.append("      AND CAE_CA_ID = ")
		.append(m_sCollabArea.getId())
		.append("\n")
		.append("      AND CAE_STEP_PATH_ID = ")
		.append(m_sStepAtPath.getId())		
		.toString();

               return sQuery;
		
        }
      // no attribute-based sort query is built; an empty query is returned
      private String getSortQueryForEntryAttrib()
	{
	  int nodeId = m_node.getId();
	  String sQuery = null;
	IContainer container = m_sCollabArea.getContainer();
	
	sQuery = "";
	
	return sQuery;
	
	}
	/**
	 * Builds the same join as the reserved-by search but with no username filter. It returns every
	 * reserved entry in the step, with its reserving user's name as the value.
	 */
	public String getSortQueryForReserveByUser()
	{
		String sQuery = new StringBuffer()
				.append("\n SELECT CEL.CEL_ENTRY_ID AS ID, SCU_USERNAME AS VALUE")
				.append("\n FROM CEL, SCU")
				.append("\n WHERE CEL_STEP_PATH_ID = ")
				.append(m_sStepAtPath.getId())
				.append("\n")
				.append(" AND CEL_CONTAINER_ID = ")
				.append(m_sCollabArea.getId())
				.append("\n")
				.append(" AND CEL_CONTAINER_TYPE = 'COLLABORATION_AREA'")
				.append("\n")
				.append(" AND CEL_USER_ID = SCU_USER_ID")
				.append("\n")
				.append(" AND SCU_COMPANY_ID = ")
				.append(m_ctx.getCompanyId())
				.append("\n")
				.append(" AND CEL_CMP_ID = ")
				.append(m_ctx.getCompanyId())
				.toString();

		return sQuery;
	}

	private String getSpecName()
	{
		
		String specName = null;
		
		// Follows the same rule as the search criteria: "Spec/attr" gives "Spec", and "A/b" gives
		// null.
		if (m_sEntryNodePath.indexOf("/") > 1)
		{
		 specName = m_sEntryNodePath.substring(0,m_sEntryNodePath.indexOf("/"));
		}
		return specName;
	}

	/** @} */
}
