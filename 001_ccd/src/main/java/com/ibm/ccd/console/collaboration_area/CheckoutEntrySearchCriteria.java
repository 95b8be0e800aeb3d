/*
 * Builds SQL that finds ids of checkout entries in a collaboration area, for a value typed by the
 * user. The value is held in the inherited m_sSearchData. getQuery chooses between two searches by
 * type. One finds the entries a named user has reserved in a workflow step. The other finds
 * entries whose given attribute equals the value. For the attribute search, the spec is resolved
 * from the first segment of the node path, and the attribute node's database type picks which
 * value column is compared. Text values have single quotes doubled before they enter the SQL, and
 * numeric values are reparsed as numbers.
 */
package com.ibm.ccd.console.collaboration_area;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

public class CheckoutEntrySearchCriteria extends AbstractSearchCriteria
{
	/** \addtogroup coll_area
	@{ */

	/**
		 
		<h2>Overview</h2>
	 
		<p>CheckoutEntrySearchCriteria defines a list of search criterias of based on value, for checkout entries within a collaboration area.
	 
	 
	**/

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger s_logger = Logger.getLogger(CollaborationAreaSearchCriteria.class.getName());
	protected AustinContext m_ctx = null;
	protected boolean m_bCatalogContainer = true;
	protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
	
	protected String m_sEntryNodePath = null;
	protected ICollaborationArea m_sCollabArea = null;
	protected IWorkflowStep m_sWflStep=null;

	public CheckoutEntrySearchCriteria(
		AustinContext ctx,
		ConsoleSearchCriteriaEnum enSearchType,
		boolean bCatalogContainer,
		String sEntryNodePath,
		ICollaborationArea collabArea,
		IWorkflowStep wflStep)
	{
		// The base class receives the search type's context-dependent text wrapped in brackets.
		super(new StringBuffer().append("[").append(enSearchType.toString(ctx)).append("]").toString());

		m_ctx = ctx;
		m_enSearchType = enSearchType;
		m_bCatalogContainer = bCatalogContainer;
		m_sCollabArea=collabArea;
		m_sWflStep=wflStep;
		m_sEntryNodePath=sEntryNodePath;
	}
	
	public String toString()
	{
		// Adds SEARCH_TYPE=[db value] and a newline after the base class text.
		return new StringBuffer().append(super.toString()).append("SEARCH_TYPE=[").append(m_enSearchType.db).append(
			"]\n").toString();
	}

      //based on search type(values), define type of query.
	public String getQuery()
	{
		String sQuery = null;

		// Type STEP_ITEMS_RESERVEDBY searches by reserving user and STEP_ITEMS_BY_ENTRYATTRIBVALUE
		// by attribute value; any other type returns null.
		switch (m_enSearchType.num)
		{
			case ConsoleSearchCriteriaEnum.STEP_ITEMS_RESERVEDBY :
				sQuery = getSearchQueryByReservedBy();
				break;
			case ConsoleSearchCriteriaEnum.STEP_ITEMS_BY_ENTRYATTRIBVALUE:
				sQuery=  getSearchQueryByEntryAttribValue();
				break;

			default :
				break;
		}

		return sQuery;
	}

     //query for retrieving entries whose attribute equals the search value.
	private String getSearchQueryByEntryAttribValue()
	{
		// the spec name is the first segment of the node path
		String specName = getSpecName();
		System.out.println(specName);
		 
		IMutableSpec spec = m_ctx.getCatalogMgr().getMutableSpecByName(specName, m_ctx.getCompanyId());
		// The node is looked up by the full entry node path, spec prefix included.
		INode node = spec.getINode(m_sEntryNodePath);
		 int nodeId = node.getId();

		 // This database type decides which branch below builds the query and which ITA value
		 // column it compares.
		 DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(node.getBasicType());
		 System.out.println(">>> node object> >> " +node + m_sEntryNodePath);
		 System.out.println(">> dbtype >> " +dbType.num+ " nodeId >> "+ nodeId + " node.getBasicType() "+node.getBasicType() );
		
		String sQuery = null;

		// Types NUMBER and INTEGER share the numeric query; an unmatched type leaves the query null.
		switch (dbType.num)
		{
			case DbTypeEnum.NUMBER:
				
			case DbTypeEnum.INTEGER:
			{
				// Version bounds of 999999999 on both sides select the attribute rows current at
				// that version. ITA_CATALOG_ID is matched to the collaboration area's container,
				// not to the area itself.
				sQuery = new StringBuffer()
				.append("\n  SELECT DISTINCT ITA_ITEM_ID AS ITM_ID")
				.append("\n          FROM TCTG_ITA_ITEM_ATTRIBUTES")
				.append("\n      WHERE ITA_NODE_ID = ")
				.append(nodeId)
				.append("\n")
				.append("      AND ITA_VALUE_NUMERIC= ")
				.append(formatNumericLiteral(m_sSearchData))
				.append("\n")				
				.append("          AND ITA_NEXT_VERSION_ID >= 999999999")
				.append("\n")
				.append("      AND ITA_VERSION_ID <= 999999999      ")
				.append("\n")
				.append("      AND ITA_CATALOG_ID = ")
				.append(m_sCollabArea.getContainer().getId())
				.append("\n")	
				.append("      AND ITA_COMPANY_ID= ")
				.append(m_ctx.getCompanyId())
				.toString();
				
			}
			break;

			case DbTypeEnum.VARCHAR2:
			{
				// UPPER on both sides makes the string comparison ignore case. A value such as
				// O'Neil is written as O''Neil.
				sQuery = new StringBuffer()
			.append("\n\tSELECT DISTINCT ITA_ITEM_ID AS ITM_ID")
			.append("\n       \tFROM TCTG_ITA_ITEM_ATTRIBUTES")
			.append("\n\t\tWHERE ITA_NODE_ID = ")
			.append(nodeId)
			.append("\n")
			.append("\t\tAND UPPER(ITA_VALUE_STRING) = UPPER('")
			.append(escapeSqlLiteral(m_sSearchData))
			.append("')")
			.append("\n")
			.append("       \tAND ITA_NEXT_VERSION_ID >= 999999999")
			.append("\n")
			.append("\t\tAND ITA_VERSION_ID <= 999999999      ")
			.append("\n")
			.append("\t    AND ITA_CATALOG_ID = ")
			.append(m_sCollabArea.getContainer().getId())
			.append("\n")	
			.append("\t\tAND ITA_COMPANY_ID= ")
			.append(m_ctx.getCompanyId())
			.toString();
			}
			break;

			case DbTypeEnum.DATE:

			{
				// The search text is compared as a quoted literal with no parsing, so its format
				// must be one the database accepts for ITA_VALUE_DATE.
				sQuery = new StringBuffer()
				.append("\n  SELECT DISTINCT ITA_ITEM_ID AS ITM_ID")
				.append("\n          FROM TCTG_ITA_ITEM_ATTRIBUTES")
				.append("\n      WHERE ITA_NODE_ID = ")
				.append(nodeId)
				.append("\n")
				.append("      AND ITA_VALUE_DATE= '")
				.append(escapeSqlLiteral(m_sSearchData))
				.append("'")
				.append("\n")				
				.append("          AND ITA_NEXT_VERSION_ID >= 999999999")
				.append("\n")
				.append("      AND ITA_VERSION_ID <= 999999999      ")
				.append("\n")
				.append("      AND ITA_CATALOG_ID = ")
				.append(m_sCollabArea.getContainer().getId())
				.append("\n")	
				.append("      AND ITA_COMPANY_ID= ")
				.append(m_ctx.getCompanyId())
				.toString();
			}
			break;

			default:
		
			break;
		}

		return sQuery;
	}
	// we get the first index to get the nodePath which is the specName
	private String getSpecName()
	{
		
		String specName = null;
		
		// Requiring the slash past index 1 means the spec name needs at least two characters.
		// "Spec/attr" gives "Spec", while "A/x", "/x" and a path with no slash all give null.
		if (m_sEntryNodePath.indexOf("/") > 1)
		{
		 specName = m_sEntryNodePath.substring(0,m_sEntryNodePath.indexOf("/"));
		 

		}
		return specName;
	}
       //search by userwho's reserved the entries.
	private String getSearchQueryByReservedBy()
	{
		// The step is resolved from the area's workflow id and the step's name, used as the text
		// path.
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, m_sCollabArea.getWorkflow().getId(), m_sWflStep.getName());

		// CEL is joined to SCU on user id, and rows are limited to this step path, this area and
		// the COLLABORATION_AREA container type. The username must match exactly, with no UPPER,
		// unlike the attribute string search. The reserving username is also returned as VALUE.
		String sQuery = new StringBuffer().append("\n SELECT CEL.CEL_ENTRY_ID AS ITM_ID, SCU_USERNAME AS VALUE\n FROM CEL, SCU\n WHERE CEL_STEP_PATH_ID = ").append(stepAtPath.getId()).append("\n").append(
			" AND CEL_CONTAINER_ID = ").append(m_sCollabArea.getId()).append("\n").append(" AND CEL_CONTAINER_TYPE = 'COLLABORATION_AREA'").append(
			"\n").append(" AND CEL_USER_ID = SCU_USER_ID").append("\n").append(" AND SCU_USERNAME = '").append(escapeSqlLiteral(m_sSearchData)).append("'").append(
			"\n").append(" AND SCU_COMPANY_ID = ").append(m_ctx.getCompanyId()).append("\n").append(" AND CEL_CMP_ID = ").append(m_ctx.getCompanyId()).toString();

		return sQuery;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlLiteral(String sValue)
	{
		// A null value stays null, and StringBuffer.append then writes the text "null" into the
		// query.
		return (sValue == null) ? null : sValue.replace("'", "''");
	}

	// parses the value as a number so that only a numeric literal is written into the query
	private static String formatNumericLiteral(String sValue)
	{
		// The value is trimmed, then parsed and rewritten in plain form, so " 7 " becomes "7" and
		// "1E+2" becomes "100". A null value stays null.
		return (sValue == null) ? null : new java.math.BigDecimal(sValue.trim()).toPlainString();
	}

	/** @} */
}
