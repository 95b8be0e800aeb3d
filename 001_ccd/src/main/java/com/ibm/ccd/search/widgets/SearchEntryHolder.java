/*
 * Abstract search widget that keeps an ordered set of search criteria and a stack of entry
 * selections. It turns the criteria into a query string, runs it against the current container,
 * and pushes the matches onto the stack and into the work list holder. Subclasses supply the
 * select and from clauses, the search entry, the work lists and the search spaces. When an
 * included category restriction asks for unassigned entries, a second query for entries with no
 * category is run and its results are merged or appended. Property changes for container, search
 * view, active pane and attribute group rebuild the dummy search entry or reset the stack.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.search.exceptions.SearchException;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchJobUtils;
import com.ibm.ccd.search.widgets.criteria.AbstractEntrySearchCriteria;
import com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.LocationNodeSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.NodeSearchCriteria;
import com.ibm.ccd.search.widgets.util.SearchResultSetUtils;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Stack;

public abstract class SearchEntryHolder extends WorkEntryHolder
{
	private static Logger logger = Logger.getLogger(SearchEntryHolder.class.getName());
	public static final String copyright = "Licensed Material - Property of Example Corp " +
										   ", 5724-I68. Copyright Example Corp. 2000, 2007 " +
										   "- All Rights Reserved. US Government Users Restricted " +
										   "Rights - Use, duplication or disclosure restricted by " +
										   "GSA ADP Schedule Contract with Example Corp.";
    /**
     * Save modes stored by setSaveMode and tested by the isSaveMode methods; runSearchInForeground
     * uses them to choose between saving the matched ids and saving the query string.
     */
    public static final int DO_NOT_SAVE = 0;
    public static final int SAVE_AS_STATIC = 1;
    public static final int SAVE_AS_DYNAMIC = 2;
    
    /**
     * Result pane value that lets updateWorklistAndPane pick pane 2 when there is more than one
     * match and pane 1 otherwise.
     */
    public final static int BASED_ON_MATCHES = -1; 
    
    /**
     * Sort path value meaning no order-by clause and no extra sort column in the select clause.
     */
    public static final String NO_SORT = "_NoSort";
    
	public static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName("criteriaCleared"); 
	public static final IWidget.IPropertyName PROPERTY_SELECTIONS_STACK = new IWidget.PropertyName("selectionsStack"); 
	public static final IWidget.IPropertyName PROPERTY_CONTAINER = new IWidget.PropertyName("container"); 
	public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane"); 
	public static final IWidget.IPropertyName PROPERTY_SEARCH_ATTR_GROUP_ID = new IWidget.PropertyName("searchAttrGroupId"); 
	/**
	 * Cached entry built by buildSearchEntry. Clearing it to null makes the next updateSearchEntry
	 * build a fresh one.
	 */
	protected IEntry m_dummySearchEntry = null; 
	/**
	 * Base search spaces from resetStack sit at the bottom. Each search pushes its result
	 * selection on top, and getSqlInitializer pops down to the intersect index before searching.
	 */
	protected Stack m_stackSelections = new Stack(); 
	/**
	 * A LinkedHashSet keeps criteria in the order they were added, and that order fixes their
	 * order in the where clause. Adding an equal criterion a second time has no effect.
	 */
	protected Set m_setCriteria = new LinkedHashSet();	
										
	protected boolean m_bDescending = false;
	protected int m_nResultPane = 1;	
	private String m_sortNodePath = NO_SORT;
	/**
	 * Incremented on each clear and published as a property, so every clear gives the property a
	 * new value.
	 */
	private int m_nCriteriaCleared = 0;										
	private int m_intersectWith = 0;
    /**
     * Stays -1 until an active pane property arrives. Only the value 0 makes container, view and
     * pane changes rebuild the search entry at once.
     */
    private int m_iActivePane = -1;
	/**
	 * Counted afresh by each where-clause build. It decides between "or" and "and" joins, and
	 * buildOrderbyClause reads it to add extra messages.
	 */
	private int m_iCategoryRestrictionsSpecified = 0; 
	private boolean m_runInBackground = false;
    private int m_saveMode;
    private String m_selectionName;
    /**
     * Set by createQuery when an included, non-location category restriction asks for unassigned
     * entries. While it is non-null, searches run the second query.
     */
    private CategoryRestrictionSearchCriteria criterionWithIncludeUnassigned;
    /**
     * Set by buildQueryString. True when the sort attribute was added as an extra select column,
     * which lets the two result sets be merged in sort order.
     */
    private boolean m_bSortAttributeIncludedInSelect;
    protected IContainer m_container;
											
	public IWorkEntryList pushSelection(ISelection selection) throws AustinException
	{
		// Defaults to descending with sort id -1, so the id source keeps its own sort settings and
		// the descending flag has no effect.
		return pushSelection(
				(IEntryIdSource)selection.getIdSource(), selection.getName(), true, -1);
	}
	
	public IWorkEntryList pushSelection(IEntrySelection selection) throws AustinException
	{
		return pushSelection(
				(IEntryIdSource)selection.getIdSource(), selection.getName(), true, -1);		
	}
	
	public IWorkEntryList pushSelection(IEntrySelection selection, boolean bDescending,
										int sortNodeId) throws AustinException
	{
		return pushSelection(
				(IEntryIdSource)selection.getIdSource(), selection.getName(), bDescending, sortNodeId);
	}
	
	public IWorkEntryList pushSelection(IEntrySelection selection, String sName) 
		throws AustinException
	{
		return pushSelection(
				(IEntryIdSource)selection.getIdSource(), sName, true, -1);
	}
	
	public IWorkEntryList pushSelection(IEntryIdSource idSource, String sName, 
										boolean bDescending, int sortNodeId) 
							throws AustinException		
	{
		// A sort id of -1 leaves the id source's sort settings untouched. Any other negative id
		// still sets the direction but passes a null database type.
		if (sortNodeId != -1)
		{
			idSource.setSortParameters(sortNodeId, sortNodeId >= 0 ? 
					DBTypeUtility.getDbTypeForBasicType(
							Node.getNodeTypeById(m_ctx, sortNodeId)) : null,
					bDescending ? 
						SortingOrderEnum.DESCENDING_ENUM :
						SortingOrderEnum.ASCENDING_ENUM);
		} // if
		// The name gets the match count as a suffix only when the list has entries, for example
		// "Search" with 12 entries becomes "Search[12]".
		IWorkEntryList workList = buildWorkList(idSource);
		IEntrySelection selectionToSave = buildSearchSpace(workList,
				sName + (workList.size() > 0 ? 
						"[" + workList.size() + "]" : ""));
		m_stackSelections.push(selectionToSave);
		// The property is set to the same Stack instance each time, with the FORCE flag.
		setProperty(PROPERTY_SELECTIONS_STACK, m_stackSelections, IWidget.FORCE);
		return workList;		
	}	
	
	/**
	 * Hands the list to the work list holder through its property rather than through a direct
	 * field.
	 */
	public void setWorkListOnWorkListHolder(IWorkEntryList workList)
	{
    	WorkListHolder wWorkListHolder = getWorkListHolder();
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_WORKLIST, workList);
	}
	
	/*----------------------------------------------------------------------------
	 *	Container
	 *---------------------------------------------------------------------------*/
	
	public IContainer getContainer() { return m_container; }
																
	/*----------------------------------------------------------------------------
	 *	Criteria related methods
	 *---------------------------------------------------------------------------*/
	
	/** 
	 * This method returns an int representing the count of included criterions' objects. 
	 * @return an int representing the count of included criterions' objects. 
	 */
	public int countCriteria()
	{
		// Counts only criteria whose isIncluded is true, not the whole set.
		return getIncludedCriteria().size();
	}
	
	/** 
	 * This method returns a Set of the included criterions' objects. 
	 * @return a Set of the included criterions' objects. 
	 */
	public Set getIncludedCriteria()
	{
		// Builds a new set on every call, so changes to it never touch m_setCriteria. Order
		// follows the insertion order of the criteria.
		Set includedCriteria = new LinkedHashSet();
		for (Iterator it = m_setCriteria.iterator(); it.hasNext();)
		{
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria)it.next();
			if (criteria.isIncluded())
				includedCriteria.add(criteria);
		} // for all criterions 
		return includedCriteria;
	}
	
	/** 
	 * This method returns the Set of all criterions' objects. 
	 * @return the Set of all criterions' objects. 
	 */
	public Set getCriteriaSet()
	{
		// Returns the live set, so callers that change it change the criteria this widget searches
		// with.
		return m_setCriteria;
	}
	
	/** 
	 * This method adds a single criterion into the set.
	 * @param criteria the criteria entered
	 */
	public void addCriteria(AbstractEntrySearchCriteria criteria) throws AustinException
	{
		m_setCriteria.add(criteria);
	}
	
	/*----------------------------------------------------------------------------
	 *	Sorting
	 *---------------------------------------------------------------------------*/
	 
	public void setDirection(boolean bDescending)
	{
		m_bDescending = bDescending;
	} // setDirection()
	
	public void setSortNodePath(String sortNodePath)
	{
		m_sortNodePath = sortNodePath;
	} // setSortNodePath()
	
	/*----------------------------------------------------------------------------
	 *	Results Pane
	 *---------------------------------------------------------------------------*/
	
	public void setResultPane(int nResultPane)
	{
		m_nResultPane = nResultPane;
	} // setResultPane()

	/*----------------------------------------------------------------------------
	 *	Search methods
	 *---------------------------------------------------------------------------*/
	
	protected boolean isSearchTooLargeForForeground() throws AustinException
	{
		if (null != getContainer() && m_setCriteria.size() != 0)
		{
			if (m_stackSelections.isEmpty())
			{
				return false;
			}
			return false;
		}
		return false;
	} // isSearchTooLargeForForeground()
	
	public void setRunInBackground(boolean value)
	{
		m_runInBackground = value; 
	}

	/**
	 * Returns the match count. With zero matches the stack, work list and pane are left as they
	 * were and nothing is saved. A save mode other than the three constants also saves nothing.
	 */
	public int runSearchInForeground()
	{
		Object[] queryStringAndResultIdSource = getQueryStringAndResultIdSource();
		String sExprQuery = (String)queryStringAndResultIdSource[0];
        ArraySearchResultIdSource resultIdSource = (ArraySearchResultIdSource) queryStringAndResultIdSource[1];
		int iMatches = resultIdSource.size();
		if (iMatches > 0)
		{
			updateWorklistAndPane(resultIdSource, iMatches);
	    	if (!isSaveModeDoNotSave())
	    	{
	    		if (isSaveModeStatic())
	    			saveAsStaticSelection(resultIdSource);
	    		else if (isSaveModeDynamic())
	    			saveAsDynamicSelection(sExprQuery);
	    	} // if (!isSaveModeDoNotSave())
		}
		return iMatches;
	}

	public Object[] getQueryStringAndResultIdSource() {
		// Must run before buildQueryString: it may pop the stack, and buildQueryString sets
		// criterionWithIncludeUnassigned and m_bSortAttributeIncludedInSelect, which the branches
		// below read.
		String sSqlInitializer = getSqlInitializer();
        String sExprQuery = buildQueryString();
        SearchQuery query = null;
        try
        {
            query = new SearchQuery(m_ctx, sExprQuery, sSqlInitializer);
        }
        catch (SearchException se)
        {
	        	// Search exceptions pass through unchanged. Any other failure while parsing the
	        	// query is wrapped with the query text so the message shows what failed.
	        	throw se;
        }
        catch (Exception e)
        {
            throw new LocalizedException("Error in search query: " + sExprQuery,
            		ResourceList.SEARCH_INFO_ERROR_IN_QUERY,
            		new Object[] { sExprQuery }, e);
        } // try
        ArraySearchResultIdSource resultIdSource;
        
        if (criterionWithIncludeUnassigned != null)
        {
        	String sSecondQuery = buildQueryStringForCategoryRestrictionsIncludeUnassigned();
        	SearchQuery secondQuery = null;
        	
            try
            {
                secondQuery = new SearchQuery(m_ctx, sSecondQuery, sSqlInitializer);
            }
            catch (SearchException se)
            {
            	throw se;
            }
            catch (Exception e)
            {
                throw new LocalizedException("Error in search query: " + sSecondQuery,
                		ResourceList.SEARCH_INFO_ERROR_IN_QUERY,
                		new Object[] { sSecondQuery }, e);
            } // try
            
        	// Both result sets carry the sort column here, so they are interleaved by it. The
        	// modifier -1 reverses the comparison for descending order and 1 keeps it ascending.
        	if (m_bSortAttributeIncludedInSelect)
        	{
        		SearchResultSet qrs  = query.execute();
        		SearchResultSet qrs2 = secondQuery.execute();
        		SqlColumnType[] metadata = qrs.getMetaData();
        		
        		int modifierBasedOnSortOrder = m_bDescending ? -1 : 1;
        		if ( SearchResultSetUtils.hasOnlyEntryIds(getContainer(), qrs, true) )
        		{
            		resultIdSource = SearchResultSetUtils.mergeResultSetsWhilePreservingSortOrder(getContainer(), qrs, qrs2, metadata, false, modifierBasedOnSortOrder);
        		}
        		else if ( SearchResultSetUtils.hasItemAndLocationIds(qrs, true) )
        		{
            		resultIdSource = SearchResultSetUtils.mergeResultSetsWhilePreservingSortOrder(getContainer(), qrs, qrs2, metadata, true, modifierBasedOnSortOrder);
        		}
        		else
        		{
        			// error
        			throw new RuntimeException("Unexpected result set");
        		}
        	}
        	else
        	{
                resultIdSource = executeSearchQuery(getContainer(), query);
                ArraySearchResultIdSource secondResultIdSource = executeSearchQuery(getContainer(), secondQuery);
            	// Without a sort column the unassigned entries are simply added after all matches
            	// of the first query.
            	resultIdSource.append(secondResultIdSource.getSearchResults());        		
        	}
        }
        else
        {
            resultIdSource = executeSearchQuery(getContainer(), query);        	
        }
		
		Object[] retValue = new Object[2];
		retValue[0] = sExprQuery;
		retValue[1] = resultIdSource;
		return retValue;
	}

	private String getSqlInitializer() {
		// Trims the stack so the selection at the intersect index is on top. For example, with
		// size 4 and intersectWith 1, two pops leave size 2. An index that is negative or not
		// below the size leaves the stack alone.
		if (getIntersectWith() >= 0 && getIntersectWith() <  m_stackSelections.size())
		{
			while (getIntersectWith()  < m_stackSelections.size() - 1)
				m_stackSelections.pop();		
		}		
		String sSqlInitializer = null;
		// When only one selection remains, the initializer stays null and the search is not
		// limited to a previous result. For example, intersectWith 0 always gives null.
		if (m_stackSelections.size() > 1)
		{		
			IEntrySelection selectionToSearchWithin = (IEntrySelection)m_stackSelections.peek();
			sSqlInitializer = selectionToSearchWithin.toSql(false);
		} // if
		return sSqlInitializer;
	}
	
	public void runSearchInBackground() {
		// Same preparation as the foreground search, but the query runs in a scheduled job under
		// the selection name. Any save mode other than static is labelled a dynamic selection.
		String sSqlInitializer = getSqlInitializer();
        String sExprQuery = buildQueryString();
		SearchJobUtils.buildAndScheduleJobForBackgroundSearch(m_ctx, sExprQuery, sSqlInitializer, getSelectionName(), 
				isSaveModeStatic() ? "static selection" : "dynamic selection");
	}

    protected void updateWorklistAndPane(ArraySearchResultIdSource resultIdSource, int iMatches) {
        IWorkEntryList workList = pushSelection(resultIdSource, m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString());
        setWorkListOnWorkListHolder(workList);
        int resultPane = m_nResultPane;
        // The && binds before the ||. With BASED_ON_MATCHES, 1 match gives pane 1 and 5 matches
        // give pane 2. An explicit 2 always gives pane 2, and every other case gives pane 1.
        if (m_nResultPane == BASED_ON_MATCHES && iMatches > 1 || 
                m_nResultPane == 2)
                resultPane = 2;
            else
                resultPane = 1;
        WorkListHolder workListHolder = getWorkListHolder();
        getWorkListHolder();
        workListHolder.setProperty( WorkListHolder.PROPERTY_ACTIVE_PANE, resultPane);
    }

    private IWorkEntryList pushSelection(ArraySearchResultIdSource resultIdSource, String sName) {
        return pushSelection(resultIdSource, sName, true, -1);
    }

    /**
     * Picks a converter from the shape of the result set: entry ids only, or item ids with
     * location ids. Any other shape is rejected with a runtime exception.
     */
    public static ArraySearchResultIdSource executeSearchQuery(IContainer container, SearchQuery query) {
        SearchResultSet qrs = query.execute();
		if ( SearchResultSetUtils.hasOnlyEntryIds(container, qrs, false) )
		{
        	return SearchResultSetUtils.convertItemOnlyResultSetToIdSource(qrs, container);
		}
		else if ( SearchResultSetUtils.hasItemAndLocationIds(qrs, false) )
		{
        	return SearchResultSetUtils.convertItemAndLocationResultSetToIdSource(qrs, container);
		}
		else
		{
			// error
			throw new RuntimeException("Unexpected result set");
		}
    }

    /*----------------------------------------------------------------------------
	 *	Accessors
	 *---------------------------------------------------------------------------*/
	 	
	public IEntry getDummySearchEntry() 
	{ 
		return m_dummySearchEntry; 
	}

	/*----------------------------------------------------------------------------
	 *	Cancel/clear search methods
	 *---------------------------------------------------------------------------*/
	 
	public void clearSearch() throws AustinException
	{
		// Dropping the cached entry makes updateSearchEntry build a blank one. The criteria stay
		// in the set; only their values are cleared.
		m_dummySearchEntry = null;
		for (Iterator i = m_setCriteria.iterator(); i.hasNext();) 
		{
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria)i.next();
			criteria.clear();
		}	 	
		updateSearchEntry();
		notifyCriteriaCleared();
	} // clearSearch()

	/*----------------------------------------------------------------------------
	 *	Overriden methods
	 *---------------------------------------------------------------------------*/
	 
	/**
	 * 	Initializes the state of this widget
	 */
	protected void _init() throws Exception 
	{
		// The parent is initialised first, so the property calls below go through this class's
		// _setProperty on a ready widget.
		super._init();

		setProperty(PROPERTY_CONTAINER, null);
		setProperty(PROPERTY_WORKENTRY, new WorkEntry());
		setProperty(PROPERTY_SEARCH_MODE, true);
		setProperty(PROPERTY_SELECTIONS_STACK, m_stackSelections);
		setProperty(PROPERTY_CRITERIA_CLEARED, m_nCriteriaCleared, IWidget.CANCEL);
		// Links this widget's container and active-pane properties to those of the work list
		// holder widget, which feeds those values into the _setProperty handlers below.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, 
			WorkListHolder.PROPERTY_CONTAINER);
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, 
			WorkListHolder.PROPERTY_ACTIVE_PANE);
	}

	protected void _setProperty(
		IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
		throws Exception
	{
		// The parent stores the value first, so handlers such as setPropertySearchAttrGroupId can
		// read it back through getPropertyAsInt.
		super._setProperty(pn, oValue, f);
		if (pn.equals(PROPERTY_CONTAINER))
			setPropertyContainer(oValue);
		else if (pn.equals(PROPERTY_SEARCH_VIEW))
			setPropertySearchView();
        else if (pn.equals(PROPERTY_ACTIVE_PANE))
            setPropertyActivePane(oValue);
		else if (pn.equals(PROPERTY_SEARCH_ATTR_GROUP_ID))
			setPropertySearchAttrGroupId();
	}
   
	protected void setPropertySearchAttrGroupId() {
		// Passes the attribute group id on to the work list holder as its search template id.
		int iAttrGroupId = getPropertyAsInt(PROPERTY_SEARCH_ATTR_GROUP_ID);
		WorkListHolder m_wWorkListHolder  = this.m_wWorkListHolder;
		m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_SEARCHTEMPLATEID, iAttrGroupId, IWidget.FORCE);
	}
	
	protected void setPropertyActivePane(Object oValue) {
        // Pane 0 rebuilds the search entry now. Other panes leave it to the next time pane 0 is
        // activated.
        m_iActivePane = extractInt(oValue);
		if (m_iActivePane == 0)
			updateSearchEntry();								
    }

	protected void setPropertySearchView()
	{
		// A new view can bring different category specs, so the cached entry must be rebuilt
		// before it is used again.
		m_dummySearchEntry = null; // force re-calculation on next access
		if (m_iActivePane == 0)  // request after setPropertySearchView?
			updateSearchEntry();								
	} // setPropertySearchView()
	
	protected void setPropertyContainer(Object oValue)
	{
		m_container = (IContainer)oValue;
		// Selections from the previous container no longer apply, so the stack and work list are
		// rebuilt from the new container's base search spaces.
		resetStack();
		if (m_iActivePane == 0)  // request after setPropertyContainer?
			updateSearchEntry();								
		
	} // setPropertyContainer()

	protected abstract void saveAsStaticSelection(ArraySearchResultIdSource resultIdSource);
	
	protected abstract void saveAsDynamicSelection(String sExprQuery);
	
	protected abstract IEntry buildSearchEntry() throws AustinException; 
	
	protected abstract IWorkEntryList buildWorkList() throws AustinException;

	protected abstract IWorkEntryList buildWorkList(IEntryIdSource idSource) throws AustinException;

	protected abstract AbstractCollection getBaseSearchSpaces() throws AustinException;

	protected abstract IEntrySelection buildSearchSpace(IWorkEntryList workList, String sName) throws AustinException;
	
	private void notifyCriteriaCleared()
	{
		// The pre-increment makes each clear publish a value the property has not held before.
		setProperty(PROPERTY_CRITERIA_CLEARED, ++m_nCriteriaCleared);	
	} // notifyCriteriaCleared()
	 
	protected void updateSearchEntry() throws AustinException
	{
		// Without both a search view and a container there is nothing to build, so the call does
		// nothing.
		if (null == getSearchView()
				||  null == getContainer())
		{
			return;
		}
		if (null == m_dummySearchEntry)
		{
			m_dummySearchEntry = buildSearchEntry();
			m_dummySearchEntry.setEnabledForAllAttributes(true);	
		}	
		ICtgView ctgView = getSearchView();
		// For a non-system view, every category spec of the view is added to the entry as a
		// secondary spec on each call, including calls that reuse the cached entry.
		if(!ctgView.isSystemView())
		{
			Set hsCatSpecs = ctgView.getCatSpecs();	
			Iterator it = hsCatSpecs.iterator();
			while (it.hasNext()) 
			{
				m_dummySearchEntry.addSecondarySpec((ISpec)it.next());
			}
		}
		getWorkEntry().setEntry(m_dummySearchEntry);
		setProperty(PROPERTY_ENTRY, m_dummySearchEntry);						
	}	

	public void resetStack() throws AustinException
	{
		WorkListHolder wWorkListHolder = getWorkListHolder();
		// The stack is emptied before the work list is reset, and the base search spaces are
		// pushed only after that.
		m_stackSelections.clear();
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_WORKLIST, buildWorkList());		
		m_stackSelections.addAll(getBaseSearchSpaces());
		setProperty(PROPERTY_SELECTIONS_STACK, m_stackSelections, IWidget.FORCE);
	}
	
	protected String buildQueryString() throws AustinException
	{
		StringBuffer sb = new StringBuffer();
		String sSelectClause = "select " + buildSelectClause();
		String sFromClause = " from " + buildFromClause();
		// The where clause is built before the sort check because building it is what sets
		// criterionWithIncludeUnassigned.
		String sWhereClause = buildWhereClause();
		if (sWhereClause != null && sWhereClause.length() > 0)
		{
			sWhereClause = " where " + sWhereClause;			
		}
		// With an unassigned-category restriction and a sort path, the sort attribute is also
		// selected, for example ", item['path']". The merge in getQueryStringAndResultIdSource
		// uses that column.
		if (criterionWithIncludeUnassigned != null 
				&& !getSortNodePath().equals(NO_SORT))
		{
			m_bSortAttributeIncludedInSelect = true;
			sSelectClause += ", " + getObjectForQueryString() + "['" + getSortNodePath() + "']";
		}
		else
		{
			m_bSortAttributeIncludedInSelect = false;
		}
		sb.append(sSelectClause);
		sb.append(sFromClause);
		sb.append(sWhereClause);
		sb.append(buildOrderbyClause());
		return sb.toString();
	}
	
	private String buildQueryStringForCategoryRestrictionsIncludeUnassigned() throws AustinException
	{
		StringBuffer sb = new StringBuffer();
		String sSelectClause = "select " + buildSelectClause();
		String sFromClause = " from " + buildFromClause();
		if (criterionWithIncludeUnassigned != null 
				&& !getSortNodePath().equals(NO_SORT))
		{
			sSelectClause += ", " + getObjectForQueryString() + "['" + getSortNodePath() + "']";
		}
		sb.append(sSelectClause);
		sb.append(sFromClause);
		// Unassigned-category restrictions are left out here, so this query matches the other
		// criteria among entries that have no category at all.
		String sWhereClause = buildWhereClause(true);
		if (sWhereClause != null && sWhereClause.length() > 0)
		{
			sWhereClause = " where " + sWhereClause + " and not exists item.category";			
		}
		else
		{
			// With no other constraints the query becomes every entry without a category.
			sWhereClause = " where not exists item.category";			
		}
		sb.append(sWhereClause);
		sb.append(buildOrderbyClause());
		return sb.toString();
	}
	
	protected String buildWhereClause()
	{
		return buildWhereClause(false);
	}
	
	private String buildWhereClause(boolean bSkipUnassignedCategoryRestrictions) 
	{
		StringBuffer sb = new StringBuffer();
		boolean bExistingConstraints = false;
		// The counter and extraMessages are reset on each build, so stale values from an earlier
		// search never carry over.
		m_iCategoryRestrictionsSpecified = 0;
		extraMessages = null;
		Set categoryRestrictionCriteria = new LinkedHashSet();
		Set nonCategoryRestrictionCriteria = new LinkedHashSet();
		
		for (Iterator it = getIncludedCriteria().iterator(); it.hasNext();) 
		{
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria)it.next();
			if (criteria instanceof CategoryRestrictionSearchCriteria )
				categoryRestrictionCriteria.add(criteria);
			else
				nonCategoryRestrictionCriteria.add(criteria);
		}
		// Category restrictions go first and are wrapped as one group before the other criteria
		// are added with "and". For example, restrictions C1 and C2 with criterion A give "((C1)
		// or (C2)) and A".
		bExistingConstraints = createQuery(bSkipUnassignedCategoryRestrictions, sb,
				bExistingConstraints, categoryRestrictionCriteria);
		if (bExistingConstraints)
		{
			sb.insert(0,"(");
			sb.append(")");
		}
		bExistingConstraints = createQuery(bSkipUnassignedCategoryRestrictions, sb,
				bExistingConstraints, nonCategoryRestrictionCriteria);
		return sb.toString();
	}

	private boolean createQuery(boolean bSkipUnassignedCategoryRestrictions, 
						StringBuffer sb, boolean bExistingConstraints, Set includedCriteria) 
	{
		for (Iterator it = includedCriteria.iterator(); it.hasNext();) 
		{
			AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria)it.next();
			// The count rises for every category restriction, even one that is then skipped or has
			// an empty query.
			if (criteria instanceof CategoryRestrictionSearchCriteria )
				m_iCategoryRestrictionsSpecified++;
			boolean bCriterionIsUnassignedCategoryRestrictions = 
					criteria instanceof CategoryRestrictionSearchCriteria 
					&& ((CategoryRestrictionSearchCriteria)criteria).includeUnassigned()
					&& !((CategoryRestrictionSearchCriteria)criteria).isLocationTree(); 
			
			if (bSkipUnassignedCategoryRestrictions && bCriterionIsUnassignedCategoryRestrictions)
				continue;
			
			String sQuery = criteria.getQuery(m_ctx);
			if (sQuery != null && sQuery.length() > 0)
			{
				if (bExistingConstraints)
				{
					// Only category restrictions are joined with "or", and only once a second one
					// has been counted. All other joins use "and".
					if (criteria instanceof CategoryRestrictionSearchCriteria
							&& m_iCategoryRestrictionsSpecified > 1)
					{
						sb.append(" or ");	
					}
					else
					{	          	     	
						sb.append(" and ");
					}
				} 
				if (criteria instanceof CategoryRestrictionSearchCriteria) 
					sb.append("(" + sQuery + ")");
				else
					sb.append(sQuery);
				// Criteria with an empty query add nothing and do not start the joins.
				bExistingConstraints = true;
				if (bCriterionIsUnassignedCategoryRestrictions)
					criterionWithIncludeUnassigned = (CategoryRestrictionSearchCriteria)criteria;
				
			}
		}
		return bExistingConstraints;
	}
	
	protected String buildOrderbyClause()
	{
		if (!getSortNodePath().equals(NO_SORT))
		{
			// Relies on the counter from buildWhereClause, so it must run after the where clause
			// is built. Category restrictions in a non-SQL search add two extra messages but still
			// sort.
			if (m_iCategoryRestrictionsSpecified > 0 && isNonSQLSearch())
			{
				extraMessages = new Object[] { 
					m_ctx.getMessage(ResourceList.WIDGETS_ERROR_RESTRICTION_ON_SERIALIZED_SEARCH_ERROR_MSG1),
					m_ctx.getMessage(ResourceList.WIDGETS_ERROR_RESTRICTION_ON_SERIALIZED_SEARCH_ERROR_MSG2) };
			}
			
			// For example, a descending sort on a catalog gives " order by item['path'] desc".
			return " order by " + getObjectForQueryString()
				+ "['" + getSortNodePath() + "']"
				+ getDirectionForOrderbyClause();
		}
		else
			return "";
	}

	protected String getDirectionForOrderbyClause() 
	{
		return (m_bDescending ? " desc" : " asc");
	}
	
	protected String getObjectForQueryString()
	{
		// Container type CATALOG is queried as "item"; every other type is queried as "category".
		return getContainer().getContainerType().num == ContainerTypeEnum.CATALOG ?
										 "item" : "category";				
	}
	
	protected abstract String buildSelectClause();

	protected abstract String buildFromClause();

    public HashSet cutCopyCategories(ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut) 
    	throws AustinException
    {
    	// Each selected id string is checked and resolved in the given tree. Categories that are
    	// not valid for items are returned and not applied.
    	HashSet hsSpecIds = new HashSet();
    	HashSet hsInvalidCategories = new HashSet();
    	ArrayList alSelectedCategories = new ArrayList();
    	
    	for (int i=0; i<alSelectedCategoriesIds.size(); i++)
    	{
    		int catId = Checks.checkCategoryId((String) alSelectedCategoriesIds.get(i));
    		ICategory cat = ctr.getCategory(catId);
    		// Categories with children cannot take items when items are only allowed on leaves
    		if (ctr.itemsOnlyOnLeaves() && cat.hasChildren())
			{
				hsInvalidCategories.add(cat);
			}
			else
			{
    			alSelectedCategories.add(cat);
    			hsSpecIds.addAll(cat.getItemSpecIds());
			}
    	}

    	IEntry entry = getDummySearchEntry();
    	if (entry instanceof IItem)
    	{
    		IItem item = (IItem) entry;
    		if (item.canRecategorize())
    		{
    		    // Collect any new specs that will 
				// be populated based on the category
				MultiTypeList lNewSpecIds = new MultiTypeList();
				// The new specs are the selected categories' item specs minus those the item
				// already has. They are taken before the item is recategorised.
				lNewSpecIds.addAll(hsSpecIds);
				lNewSpecIds.removeAll(item.getCategorySpecIdsList());
				
    			// A cut replaces the item's categories within this tree; a copy adds the selected
    			// categories to its existing ones.
    			if (bCut)
    				item.recategorizeToCategoriesWithinCtr(ctr, alSelectedCategories);
    			else
    				item.addToCategoryMapAndCCMCategories(alSelectedCategories);
    			Iterator iNewSpecIdIterator = lNewSpecIds.iterator();
    			while (iNewSpecIdIterator.hasNext())
				{
					int iNewSpecId = ((Integer) iNewSpecIdIterator.next()).intValue();
					ISpec spec = m_ctx.getCatalogMgr().getSpecById(iNewSpecId);
					EntryPopulator entryPopulator = 
						new EntryPopulator(m_ctx, 
								false,
								false,
								false,
								false, true, true); 
					// Only spec nodes that exist on the item after recategorising are populated. A
					// null node is skipped.
					EntryNode specEntryNode = item.getEntryNode(spec + "/");
					if (specEntryNode != null)
						entryPopulator.populateEntryNode(specEntryNode);			
				} // while (iNewSpecIdIterator.hasNext())
    		} // if (item.canRecategorize())
    	} // if (entry instanceof IItem)
    	// The search entry is refreshed so the widget shows the changed categories and specs.
    	updateSearchEntry();
    	return hsInvalidCategories;
    } 
    
	public boolean isNonSQLSearch() {
		boolean bNonSQLSearch = false;
		Set setCriteria = getCriteriaSet();
		for (Iterator it = setCriteria.iterator(); it.hasNext();) {
		 	AbstractEntrySearchCriteria criteria = (AbstractEntrySearchCriteria)it.next();
		 	if (!criteria.isIncluded())
		 		continue;
		 	// The && binds before the ||: a location-node criterion, or a node criterion on a
		 	// non-indexed node, makes the search non-SQL. The loop stops at the first such
		 	// criterion found among the included ones.
		 	boolean bNonSQLCriteria = criteria instanceof LocationNodeSearchCriteria 
		 				|| criteria instanceof NodeSearchCriteria 
		 				&& !((NodeSearchCriteria)criteria).getNode().isIndexed();
		 	if (bNonSQLCriteria)
		 	{
		 		bNonSQLSearch = true;
		 		break;
		 	}
		 }
		return bNonSQLSearch;
	}

	public void setSaveMode(int saveMode) 
	{
		// The field starts at 0, which equals DO_NOT_SAVE, until this is called.
		m_saveMode = saveMode;
	}

	public boolean isSaveModeDoNotSave() 
	{
		return m_saveMode == DO_NOT_SAVE;
	}

	public boolean isSaveModeStatic() 
	{
		return m_saveMode == SAVE_AS_STATIC;
	}

	public boolean isSaveModeDynamic() 
	{
		return m_saveMode == SAVE_AS_DYNAMIC;
	}

	public void setSelectionName(String selectionName) 
	{
		m_selectionName = selectionName;
	}
	
	public String getSortNodePath() 
	{
		return m_sortNodePath;
	}
	
	public String getSelectionName() 
	{
		return m_selectionName;
	}
	
	public abstract boolean isSaveOnSelectionSupported();
	
	public abstract boolean isBackgroundSearchSupported();

	public boolean isSearchInBackgroundSelected() 
	{
		return m_runInBackground;
	}

	public int getIntersectWith() {
		// Stack index of the selection the next search is limited to. The default 0 trims the
		// stack to its bottom element.
		return m_intersectWith;
	}

	public void setIntersectWith(int intersectWith) {
		m_intersectWith = intersectWith;
	}

	protected void resetCriterionWithIncludeUnassigned() {
		// createQuery only ever sets this field, so this is the only place shown where it returns
		// to null and the second query stops running.
		criterionWithIncludeUnassigned = null;
	}

}
