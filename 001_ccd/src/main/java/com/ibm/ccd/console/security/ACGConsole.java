/*
 * Supplies the console with the columns, search and sort criteria, and row rendering for object
 * groups of the current company. The console reads the column headers and the search and sort
 * column arrays, then builds ACGSearchCriteria and ACGSortCriteria objects from the user's
 * choices. getTrigoObjectSet wraps the resulting ids in an ACGSet. processTrigoObject then turns
 * each GenSecObgObjectGroup into one HTML row of name, description and an edit button.
 */
package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class ACGConsole extends AbstractConsole {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
			"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights " +
			"- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(ACGConsole.class.getName());
	
	//column headers
	private String[] ms_aColumnHeaders = null;
	
    //one row argument per column
    private static final String[] ms_aRowArguments = new String[] {"", "", ""};

    //the column enum int fields used for searching and sorting
    private static final int[] ms_aSearchColumnEnumInts = new int[] {
            ConsoleSearchCriteriaEnum.ACG_NAME,
            ConsoleSearchCriteriaEnum.DESCRIPTION,
    		0
    };

    /**
     * Both arrays line up by position with the three column headers, and the action column gets 0
     * in each; ACGSortCriteria.getSortQuery has no case for a type other than name or description
     * and returns null for it.
     */
    private static final int[] ms_aSortingColumnEnumInts = new int[] {
            ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME,
    		ConsoleSortingCriteriaEnum.DESCRIPTION,
    		0
    };

    public ACGConsole(AustinContext ctx, HttpServletRequest request,
            JspWriter out, int iSubMenu)
    {
        super(ctx, request, out, iSubMenu);
    }

	/**
	 * Headers are rebuilt from localized messages on every call and stored in the field;
	 * processTrigoObject calls this to size each row, so a row always has as many cells as there
	 * are headers (three).
	 */
	public String[] getColumnHearders() {
		//set the column headers from the localized messages
		ms_aColumnHeaders = new String[] {
				m_ctx.getMessage(ResourceList.CONSOLE_INFO_NAME).toString(),
				m_ctx.getMessage(ResourceList.CONSOLE_INFO_DESCRIPTION).toString(),
				m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACTION).toString()
		        };
		return ms_aColumnHeaders;
	}

	public int[] getSortColumns() {
		return ms_aSortingColumnEnumInts;
	}

	public int getDefaultSortColumn() {
		//sort by ACG name
		return ConsoleSortingCriteriaEnum.ACCESS_CONTROL_GROUP_NAME;
	}

	public int[] getSearchColumns() {
		return ms_aSearchColumnEnumInts;
	}

	public List getBasicSearchCriterions() {
		List basicSearchCriterionList = new ArrayList();
		// USER_ACCESSIBLE_ENUM falls into the default branch of ACGSearchCriteria.getQuery, so the
		// basic search selects every group of the current company.
		ACGSearchCriteria searchCriterion = new ACGSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM);
        basicSearchCriterionList.add(searchCriterion);
		return basicSearchCriterionList;
	}


	/**
	 * The search type picks the column in ACGSearchCriteria.getQuery: ACG_NAME filters on
	 * UPPER(OBG_NAME), DESCRIPTION on UPPER(OBG_DESCRIPTION), and any other type returns all
	 * groups of the company.
	 */
	public ISearchCriteria getSearchCriterion(
			ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction,
			SearchPredicateEnum enSearchPredicate, String sSearchString) 
	{
		ACGSearchCriteria searchCriteria = new ACGSearchCriteria(m_ctx, enSearchType);
        searchCriteria.setNegated(bNegateSearchFunction);
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);
        return searchCriteria;
	}

	public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
		return new ACGSortCriteria(m_ctx, enSortType, enSortOrder);
	}

	public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
		// ACGSet loads the company's groups and keeps those whose ids fall in the fetched range;
		// an id with no matching group becomes a null entry.
		return new ACGSet(m_ctx, aIdList, false);
	}

	public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
		
	}
	
    public String[] getRowArgumentsForTrigoObject(Object trigoObject){
        // The same static array of three empty strings is returned for every row.
        return ms_aRowArguments;
    }

    public String[] processTrigoObject(Object trigoObject, int iIndex) {
    	GenSecObgObjectGroup obg = (GenSecObgObjectGroup) trigoObject;

        int iColumn = 0;
        // When obg is null the row is returned as three null cells.
        String[] aRowData = new String[getColumnHearders().length];

        //make sure there is a valid object group
        if(obg != null)
        {
			
			try
        	{
				// Name and description are escaped because each cell is written out as HTML.
				aRowData[iColumn] =  StringUtils.escapeForHTML( obg.getName());
				iColumn++;
				aRowData[iColumn] = StringUtils.escapeForHTML(obg.getDescription());
				iColumn++;
				
	            // Edit button
	            String sJSEdit = "onclick='submitObgForm(\"edit\", "
	                + obg.getId()
	                + "); return false'";
	            // For a group with id 42 the button carries onclick='submitObgForm("edit", 42);
	            // return false', so the click runs the script instead of submitting the page.
	            aRowData[iColumn] = "<center>"
	                + UtilBean.getSubmitButtonJS(m_ctx,
	                        m_ctx.getImage(
	                                ResourceList.COMMON_IMAGE_EDIT_BUTTON),
	                        m_ctx.getMessage(
	                                ResourceList.ACG_INFO_EDIT_ACG).toString(), sJSEdit, true, null)
	                + "</center>";	
	            
			}catch(Exception e){
				// Any failure drops the whole row by returning null rather than a partly filled
				// array.
				logger.error("Error processing ACG for ACG id: " + obg.getId(), e);
				return null;
			}
        }
		return aRowData;
    }
}
