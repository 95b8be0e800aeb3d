package com.ibm.ccd.console.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.interfaces.IConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Base for paged list consoles. The constructor builds the table bean from the column hooks, so
 * subclasses must answer getColumnHearders, getSortColumns, getDefaultSortColumn and
 * getSearchColumns before their own constructor body has run.
 */
public abstract class AbstractConsole implements IConsole
{

	public static final String copyright =
		"Licensed Material - Property of Acme Software , 5724-I68. "
			+ "Copyright Acme Software 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Software.";

	protected AustinContext			m_ctx							= null;
	protected HttpServletRequest	m_request						= null;
	protected JspWriter				m_out							= null;
	protected int					m_iSubMenu						= -1;
	protected int					m_iTitleId						= -1;
	protected ConsoleTableBean		m_consoleTable					= null;
	protected boolean				m_bIsAustin						= false;
	protected boolean				m_bIsAdmin						= false;
	protected int					m_iUserId						= -1;
	protected int					m_iCompanyId					= -1;
	protected List					m_searchCriterionList			= null;
	protected IIdSource				m_idSource						= null;
	protected ITrigoObjectSet		m_trigoObjectSet				= null;

	/**
	 * Constructor for AbstractConsole, using the sub menu as title id.
	 */
	public AbstractConsole(
		AustinContext ctx,
		HttpServletRequest request,
		JspWriter out,
		int iSubMenu)
	{
		// The sub menu id doubles as the title id when no separate title is given.
		this(ctx, request, out, iSubMenu, iSubMenu);
	}

	/**
	 * Constructor for AbstractConsole.
	 */
	public AbstractConsole(
		AustinContext ctx,
		HttpServletRequest request,
		JspWriter out,
		int iSubMenu,
		int iTitleId)
	{
		// store basic information
		m_ctx = ctx;
		m_request = request;
		m_out = out;
		m_iSubMenu = iSubMenu;
		m_iTitleId = iTitleId;

		// is austin?
		m_bIsAustin = m_ctx.isAustin();
		// is admin? 
		m_bIsAdmin = m_ctx.getSecurityContext().isAdmin();
		// user id
		m_iUserId = m_ctx.getSecurityContext().getUserId();
		// company id
		m_iCompanyId = m_ctx.getCompanyId();

		// create our table bean
		m_consoleTable =
			new ConsoleTableBean(
				m_ctx,
				m_request,
				(new StringBuffer(m_ctx.getPageTitle(m_iTitleId)).append("")).toString(),
				getColumnHearders().length,
				getColumnHearders(),
				getColumnSizes(),
				getColumnHeadersExtraData(),
				m_iSubMenu);
		// Table setup comes after the bean is created because every call here configures that
		// bean; the default sort column is checked against the same sort column array.
		m_consoleTable.setRequiredColumns(getRequiredColumns());
		m_consoleTable.setMessageForEmptyData(
			m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_DATA_FOUND).toString());
		m_consoleTable.setSortColumns(getSortColumns());
		m_consoleTable.setDefaultSortColumn(getDefaultSortColumn(), getSortColumns());
		m_consoleTable.setSearchColumns(getSearchColumns());
		// Every console built on this base is marked configurable.
		m_consoleTable.setConfigurable(true);

	}

	/**
	 * Starts a timing mark for processTime. The return value is always 0 and carries no meaning.
	 */
	public long initializeTime()
	{
		m_iLastTime = System.currentTimeMillis();
		return 0L;
	}

	private long m_iLastTime;

	/**
	 * Returns the milliseconds since the previous mark as an HTML fragment and moves the mark
	 * forward. For example, marks at 1000 and 1250 give "<br>250".
	 */
	public String processTime()
	{
		long lTime = System.currentTimeMillis();
		long lReturnValue =  lTime - m_iLastTime;
		m_iLastTime = lTime;
		return new StringBuffer("<br>").append(lReturnValue).toString();
	}

	/** 
	 * Gets a string parameter from the request object and returns the passed in 
	 * default if it is NULL or empty
	 *
	 * @param sName             the name of the value on the form or in the URL who value we want
	 * @param sDefaultValue     the default value to return if the string is empty or NULL 
	 */
	public String getStringParameter(String sName, String sDefaultValue)
	{
		// A missing parameter gives null from the request, which checkString replaces with the
		// default.
		return StringUtils.checkString(m_request.getParameter(sName), sDefaultValue);
	}

	/** 
	 * Gets an int parameter from the request object and returns the passed in 
	 * default if it cannot be converted to an int
	 *
	 * @param sName             the name of the value on the form or in the URL who value we want
	 * @param iDefaultValue     the default value to return if the string is not parsable to an int 
	 */
	public int getIntParameter(String sName, int iDefaultValue)
	{
		return StringUtils.checkInt(m_request.getParameter(sName), iDefaultValue);
	}

	/**
	 * 
	 * @see com.ibm.ccd.console.interfaces.IConsole#display()
	 */
	public void display() throws AustinException
	{
		// Run order is initialize, count, page slice, set processing, then row processing. cleanup
		// runs on every path, including failures. Any exception, checked or not, is printed and
		// rethrown wrapped in AustinException.
		try
		{
			// initialize our structures
			initialize();

			// how many total entries we have
			int iTotalRows = m_idSource.size();
			m_consoleTable.setTotalRows(iTotalRows);

			// get the first row to display and the page size and calculate the ranges
			int iStartIndex = m_consoleTable.getFirstRowNumberForCurrentPage();
			// if we have no items, put this value to 0
			iStartIndex = iTotalRows == 0 ? 0 : iStartIndex;

			// the end index is the beginning plus the page size
			int iEndIndex = iStartIndex + m_consoleTable.getPageSize();
			// it must be adjusted if greater than the total rows
			iEndIndex = iEndIndex > iTotalRows ? iTotalRows : iEndIndex;

			// do we have any rows?
			if (iTotalRows == 0 || iStartIndex == iEndIndex)
			{
				// no rows so we just display the empty table (no data found)

			}
			else
			{
				// go get the list of ids for this page
				int[] aIdList = m_idSource.getIds(iStartIndex, iEndIndex);
				// get the ddl and the set of objects for the list
				m_trigoObjectSet = getTrigoObjectSet(aIdList);

				// process the whole set
				processTrigoObjectSet(m_trigoObjectSet);

				// now fetch each object from the set and call the process method for that object
				int iIndex = 0;
				// iIndex counts every object in the page, so rows skipped for a null result still
				// use up an index. With a page of 3 where the second object returns null, the
				// third object gets index 2.
				for (Iterator iterator = m_trigoObjectSet.getIterator(); iterator.hasNext();)
				{
					// get the current object
					Object trigoObject = iterator.next();
					// then process it
					String[] rowData = processTrigoObject(trigoObject, iIndex++);
					// A null row data array leaves the object out of the table, and its row
					// arguments are never fetched.
					if (rowData != null)
					{
						// fetch the row arguments for this row and add it to the table
						String[] rowArguments = getRowArgumentsForTrigoObject(trigoObject);
						// add it to the table.
						m_consoleTable.addRow(rowData, rowArguments);
					}
				}
			}

			// display the table
			m_out.println(m_consoleTable.display());

		}
		catch (Exception e)
		{
			// The stack trace is printed here before wrapping, so the same failure may be logged
			// again by whoever catches the AustinException.
			e.printStackTrace();
			throw new AustinException(e);
		}
		finally
		{
			// call cleanup
			cleanup();
		}

	}

	/** 
	 * A wrapper around startTableForm that just sets the table bean form name then calls
	 * the normal method.
	 *  
	 * @param sFormName         the name of the form used on the table form (onsubmit return false)
	 * @throws AustinException  thrown in case of error
	 */
	public void startTableForm(String sFormName) throws AustinException
	{
		// set the table bean form name
		m_consoleTable.setTableBeanFormName(sFormName);
		// call the regular method
		startTableForm();
	}

	/** 
	 * This method writes out the form tag before the console is displayed.  It wraps the
	 * main form and that form is a plain form with onsubmit="return false;" An endTableForm
	 * call must be made after the console is displayed.
	 * 
	 * This method can be used to display search and sort selectors on the page then pass
	 * those values to the console via hidden html fields on the main form.
	 * 
	 * @throws AustinException  thrown in case of error
	 */
	public void startTableForm() throws AustinException
	{
		// By default no reload parameters are written into the table form.
		this.startTableForm(false);
	}

	
    /**
     * Opens the wrapping table and form and leaves them open; endTableForm must close them. With
     * the reload option set, the form also becomes the reload form and carries the current table
     * state as hidden fields.
     */
    public void startTableForm(boolean bIncludeReloadForm) throws AustinException {
        try
        {
            // The name is read from the bean, so a name set by startTableForm(String) must already
            // be in place before this point.
            String formName = this.getTableFormName();
            if (bIncludeReloadForm)
            {
                // The reload form name is set before the parameters are written, so the bean can
                // refer to this form when writing them.
                m_consoleTable.setReloadTableFormName(formName);
                StringBuffer sb = new StringBuffer();
                sb.append(new StringBuffer("<table border=0 cellspacing=0 cellpadding=0>\n" +
                                    "<form method=post name='").append(formName).append("' "+
                                    "action='").append(Tools.getURL(m_ctx, m_iSubMenu)).append("'" +
                                    " onsubmit='return false;'><tr><td>"));
                m_consoleTable.getConsoleParameters(sb);
                m_out.println(sb.toString());
            }
            else
            {
                // Same markup as the reload branch, but without the table state parameters.
                m_out.println(new StringBuffer("<table border=0 cellspacing=0 cellpadding=0>\n" +
                        "<form method=post name='").append(formName).append("' "+
                                            "action='").append(Tools.getURL(m_ctx, m_iSubMenu)).append("'" +
                                            " onsubmit='return false;'><tr><td>"));
            }
        }
        catch (IOException e)
        {
            // IOException from the JSP writer is the only checked failure here; it is wrapped like
            // the other writer errors.
            throw (new AustinException(e));
        }
    }

	/** 
	 * Returns the table form name in case the calling console needs to get it for reference.
	 *
	 * @return String  the name of the table form
	 */
	public String getTableFormName()
	{
		return m_consoleTable.getTableBeanFormName();
	}

	/** 
	 * Ends the table form and writes out all required closing tags.
	 * 
	 * @throws AustinException  thrown in case of error
	 */
	public void endTableForm() throws AustinException
	{
		try
		{
			// Closes exactly the tags that startTableForm opened, in reverse order.
			m_out.println("\n</td></tr></form></table>\n\n");
		}
		catch (IOException e)
		{
			throw (new AustinException(e));
		}
	}

	/**
	 * helper to print out a reload form tag
	 * @throws AustinException
	 */
	public void displayReloadForm() throws AustinException
	{
		// Writes an empty reload form. The start and end markup both come from the table bean.
		startReloadForm();
		endReloadForm();
	}

	/**
	 * customization of this method to create form and load up parms
	 * @throws AustinException
	 */
	public void startReloadForm() throws AustinException
	{
		try
		{
			// The form markup comes from the table bean; this method only writes it out.
			m_out.println(m_consoleTable.startReloadForm());
		}
		catch (IOException e)
		{
			throw (new AustinException(e));
		}
	}

	/**
	 * customization of this method to create form and load up parms
	 * @throws AustinException
	 */
	public void endReloadForm() throws AustinException
	{
		try
		{
			// Closes the form opened by startReloadForm.
			m_out.println(m_consoleTable.endReloadForm());
		}
		catch (IOException e)
		{
			throw (new AustinException(e));
		}
	}

	/**
	 * Gives the name the bean holds for the reload form; this is the table form name once
	 * startTableForm(true) has run.
	 */
	public String getReloadFormName()
	{
		return m_consoleTable.getReloadTableFormName();
	}

	/**
	* @see com.ibm.ccd.console.interfaces.IConsole#initialize()
	*/
	public void initialize() throws AustinException
	{
		// basic search criterions will return the filters fundamental to the data set.
		m_searchCriterionList = getBasicSearchCriterions();

		// check to see if we are searching
		if (m_consoleTable.doSearch())
		{
			// get our search values from the table
			ConsoleSearchCriteriaEnum enSearchType =
				getSearchColumnEnum(m_consoleTable.getSearchColumn());
			// this is a member variable used to negate enpredicate when the user clicks
			// !Apples!, for example. This flag would be set to negated = true.
			boolean bNegateSearchFunction = m_consoleTable.isNegateSearchFunction();
			// The search function number from the table is used directly as an index into the
			// predicate enums. A value outside that array throws an exception, which display
			// wraps.
			SearchPredicateEnum enSearchPredicate =
				SearchPredicateEnum.getEnums()[m_consoleTable.getSearchFunction()];
			// The search string is passed to the criterion factory as it is, with no trimming or
			// checks.
			String sSearchString = m_consoleTable.getSearchString();
			// factory method called to get the search criteria and added to the search cirterion
			// list
			m_searchCriterionList.add(
				getSearchCriterion(
					enSearchType,
					bNegateSearchFunction,
					enSearchPredicate,
					sSearchString));
		}

		// Default the search criterion and function to null.
		ConsoleSortingCriteriaEnum enSortType = ConsoleSortingCriteriaEnum.UNDEFINED_ENUM;
		// If neither a chosen column nor a default applies, both values stay UNDEFINED and the
		// sort factory must cope with that.
		SortingOrderEnum enSortOrder = SortingOrderEnum.UNDEFINED_ENUM;
		// check if we have a sorting column
		if (m_consoleTable.getSortColumn() != -1)
		{
			// if we do fetch from table
			enSortType = getSortingColumnEnum(m_consoleTable.getSortColumn());
			// normally if there is a sort column there is a sort order (one might think)
			if (m_consoleTable.getSortOrder() == 0)
				enSortOrder = SortingOrderEnum.ASCENDING_ENUM;
			else
				enSortOrder = SortingOrderEnum.DESCENDING_ENUM;
		}
		else if (getDefaultSortColumn() != 0)
		{
			// The default sort column is treated here as an enum int value. getSortingColumnEnum
			// instead treats a chosen column as an index into getSortColumns. A default of 0 means
			// no sort.
			enSortType = ConsoleSortingCriteriaEnum.getEnumFromIntValue(getDefaultSortColumn());
			// The default sort is always ascending.
			enSortOrder = SortingOrderEnum.ASCENDING_ENUM;
		}

		// call factory method to get the sort criteria
		ISortCriteria sortCriteria = getSortCriteria(enSortType, enSortOrder);

		// now create the id source
		m_idSource = new SortedQueryIdSource(m_ctx, m_searchCriterionList, sortCriteria);

	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.console.interfaces.IConsole#getTotalRows()
	 */
	public int getTotalRows()
	{
		// Stays at the bean's value until display has set the row count.
		return m_consoleTable.getTotalRows();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.console.interfaces.IConsole#getTitle()
	 */
	public String getTitle()
	{
		// Looked up again on each call rather than cached.
		return m_ctx.getPageTitle(m_iTitleId);
	}

	//---------------------------------------------------------------------
	// ************  Easily Overridden Methods ***************
	//---------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see com.ibm.ccd.console.interfaces.IConsole#getColumnSizes()
	 */
	public String[] getColumnSizes()
	{
		// Null means the table bean gets no explicit column sizes.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.console.interfaces.IConsole#getColumnHeadersExtraData()
	 */
	public String[] getColumnHeadersExtraData()
	{
		// Null means the headers carry no extra data.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.console.interfaces.IConsole#cleanup()
	 */
	public void cleanup() throws AustinException
	{
	}

	/**
	 * This method must be implemented to return the names of the colums to display in the console.
	 * @return String[]  the names of the columns, order is important.
	 */
	public abstract String[] getColumnHearders();

	/**
	 * This method must be implemented to return a set of integers represending the
	 * Entity enums that represent the columns that are available for sorting 
	 * @return int[]  IDs of the columns that can be sorted
	 */
	public abstract int[] getSortColumns();

	/**
	 * This method must be implemented to return the column ID of the column in the set
	 * of sort columns for the default column to sort on.
	 * @return int   the column ID of the column in the set of sort columns 
	 */
	public abstract int getDefaultSortColumn();

	/**
	 * helper function to get sorting column for selected table column
	 * @param iSortingColumn  the index in the sort columns
	 * @return ConsoleSortingCriteriaEnum  the sorting criteria for that column
	 */
	private ConsoleSortingCriteriaEnum getSortingColumnEnum(int iSortingColumn)
	{
		// iSortingColumn is a position in getSortColumns, not an enum value, so it must be less
		// than that array's length.
		return ConsoleSortingCriteriaEnum.getEnumFromIntValue(getSortColumns()[iSortingColumn]);
	}

	/**
	 * This method must be implemented to return an int array of search columns
	 *
	 * @return int[]  the integer representing the Entity that will be searched on.
	 */
	public abstract int[] getSearchColumns();

	/**
	 * This method must be implemented to return which columns are guarenteed not to be null 
	 *
	 * @return boolean[]  whethers a column always has data in it
	 */
	public boolean[] getRequiredColumns()
	{
		// Null means no column is marked as always having data.
		return null;
	}

	/**
	 * This method returns the ConsoleSearchCriteriaEnum to be used based on the search column
	 * selection in the console table.
	 * @param iSearchColumn   the integer representing the column in the search columns.
	 * @return ConsoleSearchCriteriaEnum  the criteria that represents the selected search criterion  
	 */
	private ConsoleSearchCriteriaEnum getSearchColumnEnum(int iSearchColumn)
	{
		// iSearchColumn is a position in getSearchColumns and must be less than that array's
		// length.
		return ConsoleSearchCriteriaEnum.getEnumFromIntValue(getSearchColumns()[iSearchColumn]);
	}

	/**
	 * This method returns any parameters that are required when the user clicks 
	 * back from a detail screen.  The base console class saves the table state along with 
	 * all table information but any additional values that are required to back up to this list
	 * screen and which are not included in the table (search values or tabs or any other info)
	 * must be provided by getConsoleParameters.  
	 *
	 * @return String  "" or "<input type=hidden name=field value=data>....<input type=hidden name=field value=wait>"
	 */
	public String getBackLinkParameters() 
    {
        // create stringbuffer to return data
        StringBuffer parameters = new StringBuffer();

        // call table bean to load up table state data
        m_consoleTable.getConsoleParameters(parameters);

        // Each entry must have at least two elements, name then value. Names and values are
        // appended without escaping, so a quote inside one breaks the hidden field markup.
        String[][] consoleParameters = getConsoleParameters();
		// A null array adds nothing beyond the table state.
		if (consoleParameters != null)
		{
			for (int i = 0; i < consoleParameters.length; i++)
			{
				String name = consoleParameters[i][0];
				String value = consoleParameters[i][1];
				parameters.append("<input type='hidden' name='");
				parameters.append(name);
				parameters.append("' value='");
				parameters.append(value);
				parameters.append("'>\n");
			}
		}

        // return the new string.
        return parameters.toString();

	}

	/**
	 * This is the easiest method to override above.  It is used to return a 
	 * set of name/value pairs that will be written out as hidden fields
	 * from console display. Return null if none are required.
	 * Values should not include jsp tags.
	 * @return String[][]
	 */
	protected String[][] getConsoleParameters()
	{
		// Null means the console adds no parameters of its own.
		return null;
	}

	//---------------------------------------------------------------------
	// ************  Console Creation Methods ***************
	//---------------------------------------------------------------------

	
	/**
	 * This method returns any baseline search criterion that will be included in every search
	 * query.  These criterion are required and cannot be removed by the user because they
	 * are the fundamental data elements looked for. For example an payment/invoice 
	 * console may be able to search on Invoice Number, PO Number, Invoice Date, ...etc but it 
	 * will always have to have an ubr so the search criterion is added here.  
	 * 
	 * The user also has the ability to add search criteria that may be removed between searches.
	 * These criteria are affected by the selected tab, additional filters for which endtry is 
	 * desired,etc.
	 * 
	 * @return List  A list of ISearchCriteria implementors.
	 */
	public abstract List getBasicSearchCriterions();


	/**
	 * This method must be implemented to return a new ISearchCriteria or implementor.
	 * The search criterion must match the value in the specific searchcolumn enum.
	 * 
	 * @param enSearchType   the search column enum to be searched on.
	 * @param bNegated        should the search be negated?
	 * @param enSearchPredicate   the search function like LIKE, EXACT, BEGINS_WITH, NULL
	 * @param sSearchString       the search string.
	 * @return ISearchCriteria      the search criterion to use in the api query
	 */ 
	public abstract ISearchCriteria getSearchCriterion(
		ConsoleSearchCriteriaEnum enSearchType,
		boolean bNegated,
		SearchPredicateEnum enSearchPredicate,
		String sSearchString);

	/**
	 * This method must be implemented to return a new ISortCriteria or implementor based 
	 * on the sent search type and order.
	 * 
	 * @param enSortType    The column to be sorted on.
	 * @param enSortOrder   The sort order
	 * @return ISortCriteria    The sort cirterion to pass to the api query function.
	 */
	public abstract ISortCriteria getSortCriteria(
		ConsoleSortingCriteriaEnum enSortType,
		SortingOrderEnum enSortOrder);

	/**
	 * This function must be implemented to get a trigo object set that includes the ids 
	 * sent in the call argument.  The DDL used to get the object (and that will be passed to the iterator) 
	 * will make up part of the object set and be stored along with the iterator and set in the object set.
	 *  
	 * @param aIdList  the ids of the objects to fetch and populate
	 * 
	 * @return ITrigoObjectSet an object set that represents the data that must be displayed.
	 */
	public abstract ITrigoObjectSet getTrigoObjectSet(int[] aIdList);

	/**
	 * With the way this console is structured, the "getTrigoObjectSet" method need never know
	 * what is in the set.  Sometimes we need to iterate through the set and process the set or 
	 * calculate some value or analyze any data or do some action on the set.  This method fulfills
	 * that function.  
	 * 
	 * @param trigoObjectSet  the set of items fetched from the database.
	 */
	public abstract void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet);

	/**
	 * This method must be implemented to return any parameters that are required when the user
	 * clicks on the table entry links.  For example, a payment console would store the id and 
	 * maybe the value and type of the item linked.  This function MUST NOT return the command value
	 * for the detail view that is the responsibility of the row create function.
	 *
	 * @return String[]  the row arguments for the object
	 */	
	public abstract String[] getRowArgumentsForTrigoObject(Object trigoObject);

	/**
	 * The main job of this method is to process the object (ie return the row data)
	 * 
	 * @param trigoObject   The object being processed
	 * @param iIndex        The index in the iteration through the dataset.
	 * @return String[]     The data to display.
	 */
	public abstract String[] processTrigoObject(Object trigoObject, int iIndex);

}
