/*
 * Sets up and draws a screen for performing one workflow step on the entries of a collaboration
 * area. On init it builds a work list holder, subscribes to changes of the request's "doit"
 * property, and reads the request through one of three web-action parsers to get the collaboration
 * area id, step id and an entry id, group id or edit option. It then links the work list holder, a
 * search entry holder and a step widget, choosing item or category variants by whether the area's
 * container is a catalog. A change of "doit" deletes the edit widget and reruns the setup, and
 * rendering shows either the edit widget or a one-time error message.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.EditColAreaItemWA;
import com.ibm.ccd.common.web.webactions.gen.EditColAreaItemsWA;
import com.ibm.ccd.common.web.webactions.gen.RichSearchInWorkflowStepWA;
import com.ibm.ccd.content.common.ItemsInCategorySelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.search.common.SearchAttrGroup;
import com.ibm.ccd.search.widgets.SearchEntryHolder;
import com.ibm.ccd.search.widgets.SearchItemHolder;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Writer;
import java.util.HashMap;

/*
 * This Workflow Step Screen widget allows users to perform Workflow Steps.
 *
 */
public class WorkflowStepScreen extends AbstractWidget
{
	public static final String copyright = "Licensed Material - Property of IBM "
											+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users "
											+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
											+ "Contract with IBM Corp.";


	//	 the Austin logger
	private static Logger _oLogger = Logger.getLogger( WorkflowStepScreen.class.getName() );

 
	//********  the  properties  *******//
	public static final IPropertyName PROPERTY_DOIT = new PropertyName("$fromRequest$doit");
	public static final IPropertyName  PROPERTY_CAID       		   = new PropertyName( "$fromRequest$ca_id" );

	public static final IPropertyName  PROPERTY_WORKLIST_HOLDER		   = new PropertyName( "workListHolder" );


	/**
	 * Built once in _init and exposed under PROPERTY_WORKLIST_HOLDER; the same instance is later
	 * handed to the search holder and the step widget.
	 */
	public static final IWidgetName  WIDGET_WWORKLISTHOLDER  = new WidgetName( "m_wWorkListHolder",   "WLH", "content/WorkflowWorkListHolder" );

	/**
	 * getWorkflowStepWN picks between the item and category step widgets, and
	 * buildSearchEntryHolder picks between the two search holders, both by m_isCatalog.
	 */
	public static final IWidgetName  WIDGET_WITEMWORKFLOWSTEPWIDGET  = new WidgetName( "m_wWorkflowStepWidget", "WSW", "content/ItemWorkflowStepWidget" );
	public static final IWidgetName  WIDGET_WCATEGORYWORKFLOWSTEPWIDGET  = new WidgetName( "wCategoryWorkflowStepWidget", "CWS", "content/CategoryWorkflowStepWidget" );
	public static final IWidgetName  WIDGET_WSEARCHITEMHOLDER  = new WidgetName( "wSearchItemHolder", "SIH", "search/SearchWorkflowStepItemHolder" );
	public static final IWidgetName  WIDGET_WSEARCHCATEGORYHOLDER  = new WidgetName( "wSearchCategoryHolder", "SCH", "search/SearchWorkflowStepCategoryHolder" );


	//******** instance data *******//

	protected SearchEntryHolder m_wSearchEntryHolder = null; 
	protected WorkflowWorkListHolder m_wWorkListHolder = null; 
	protected IWidget m_wWorkflowStepWidget = null;			// Item or Category Workflow Step Widget
	/**
	 * The widget _render draws. It is set only at the end of a successful setup, and _onchange
	 * deletes and nulls it before each rebuild.
	 */
	protected IWidget wEditWidget = null;			// edit widget that is retrieved by name
	private ICollaborationArea m_collaborationArea = null;
	private IStepAtPath m_workflowStepAtPath = null;
	/**
	 * Starts true, so the item variants are used until an area is loaded. A later request that
	 * fails validation leaves it at the previous area's value.
	 */
	private boolean m_isCatalog = true;
	/**
	 * When non-null, _render shows this message instead of the edit widget and then clears it, so
	 * each error is shown once.
	 */
	protected String m_sError;

	/**
	 * Returns true only when the user's data-entry setting for "DEFAULT_INSTANCE" equals "S", with
	 * "S" given to checkString as the fallback.
	 */
	public static boolean useStandAloneWorkflowStep(AustinContext ctx) throws AustinException {
		return "S".equals(StringUtils.checkString(
				     			ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_ENUM.db, "DEFAULT_INSTANCE"),
								"S"));
	}

	/**
	 * m_isCatalog must already come from the collaboration area; otherwise the default true
	 * selects the item widget.
	 */
	protected IWidget.IWidgetName getWorkflowStepWN() throws AustinException {
		if (m_isCatalog) {
			return WIDGET_WITEMWORKFLOWSTEPWIDGET;
		}
		else {
			return WIDGET_WCATEGORYWORKFLOWSTEPWIDGET;
		}
	}
	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
	 */
	protected void _init() throws Exception {
		// Create the list holder widget...
		this.m_wWorkListHolder = (WorkflowWorkListHolder) buildWidget( WIDGET_WWORKLISTHOLDER );
		setProperty( PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder );

		// Routes later changes of doit on the top widget to _onchange, which rebuilds the screen.
		getTopWidget().addSyncListenerForProperty( this, PROPERTY_DOIT );

		// Has to come after the holder is built, because initFromRequest calls setWindow on it.
		initFromRequest();
	}
	
	
	
	/**
	 * setWindow runs even when the request was rejected or the area was missing, because those
	 * paths return rather than throw. The holder therefore always gets its page size unless an
	 * AustinException escapes.
	 */
	protected void initFromRequest() throws AustinException {
        // based on the action display the appropriate form...
        initForPerformStep();
        
        // set the window - this is set from the settings
		m_wWorkListHolder.setWindow(0, getSettingMultiRows());		
	}

	protected void initForPerformStep() throws AustinException {

        //  values taken from the request
        int caId = -1;
        // -1 marks values the chosen action does not supply. For example, the list and rich-search
        // actions never set iEntryId, so setEntryToRetrieve receives -1.
        int iEntryId = -1;
		int iStepId = -1;
		int iGroupId = -1;
		String editOption = "";
		
        // A list selection gives a HashMap, and the value under key "0" is used; a single
        // selection gives the value directly.
        Object oDoit = getTopWidget().getProperty(PROPERTY_DOIT);
        // unpack whether this is from a list or single selection
        String doit =(oDoit instanceof HashMap) ?extractString(((HashMap)oDoit).get("0")):extractString(oDoit);

		//	 validate the request
		boolean bValidRequest = (EditColAreaItemsWA.DOIT.equals(doit)) ||
								(EditColAreaItemWA.DOIT.equals(doit)) ||
								(RichSearchInWorkflowStepWA.DOIT.equals(doit));

		// If doit matches none of the three actions or there is no request, nothing is set up.
		// After _onchange this leaves wEditWidget null, so _render draws nothing.
		if ( !( bValidRequest && (null != m_rend.getRequest()) ) )  {}

		else {

			// get the ca id and work list step id
			if( EditColAreaItemsWA.DOIT.equals( doit ) ) {
	            // The multi-entry action supplies an edit option but no entry id.
	            EditColAreaItemsWA action = new EditColAreaItemsWA( m_ctx, m_rend.getRequest() );
  
	            caId = action.getCaId();
				iStepId = action.getWflStepId();
				editOption = action.getEditOption();
			}
			
			else if (EditColAreaItemWA.DOIT.equals(doit)) {
	            // The single-entry action supplies an entry id, while editOption stays "".
	            EditColAreaItemWA action = new EditColAreaItemWA( m_ctx, m_rend.getRequest() );
	  
	            caId = action.getCaId();
				iStepId = action.getWflStepId();
				iEntryId = action.getEntryId();
			}
			
			else {  // Rich Search in Workflow
				// The rich-search action supplies a group id and an edit option. The group id is
				// read again from a fresh parser further down.
				RichSearchInWorkflowStepWA action = new RichSearchInWorkflowStepWA( m_ctx, m_rend.getRequest() );

				caId = action.getCaId();
				iStepId = action.getWflStepId();
				iGroupId = action.getGroupId();
				editOption = action.getEditOption();
			}
			
			m_wWorkListHolder.setEntryToRetrieve(iEntryId);
			
			// get the Collaboration area
			m_collaborationArea = m_ctx.getWorkflowMgr().getCollaborationAreaById( caId );
			// A missing area sets the error and returns before wEditWidget is assigned, so only
			// the message renders.
			if (null == m_collaborationArea) {
				m_sError = m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COL_AREA_NOT_FOUND).toString();
				return;
			}
			
			String col_area_name = m_collaborationArea.getName();
			
			// get boolean isCatalog
			m_isCatalog = m_collaborationArea.isContainerTypeCatalog();
			
			// set the collaboration area
			m_wWorkListHolder.setProperty( WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea );
			
			// get the workflow step at path (includes step)
			m_workflowStepAtPath = StepAtPath.getById(m_ctx, iStepId);
			// The step-at-path object is what the holder stores. Only the step's name is needed
			// here, for the non-empty check below.
			IWorkflowStep wflStep = m_workflowStepAtPath.getStep();
			String wfl_step_name = wflStep.getName();
			
			// Both names must be non-empty. Otherwise an AustinException carrying both ids ends
			// the setup.
			if (col_area_name.length()>0 && wfl_step_name.length()>0) {
				m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP, m_workflowStepAtPath);
				m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, editOption);
				
				//	 create a search Entry Holder
				m_wSearchEntryHolder = buildSearchEntryHolder();
				// The search holder shares the work list holder and its container, so searches run
				// over the same container the work list uses.
				m_wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				
				//	 set the Container for retrieving search results
				m_wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, m_wWorkListHolder.getContainer() );
				
				//  load the work list
				m_wWorkListHolder.getEntriesInStep(m_collaborationArea, m_workflowStepAtPath, editOption);
				m_wWorkListHolder.fetchViews(false);
				//	 build the Data Entry Widget
				m_wWorkflowStepWidget = buildWidget( getWorkflowStepWN() );
				// The step widget reads entries through the same holder that was just loaded.
				m_wWorkflowStepWidget.setProperty( DataEntryWidget.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder );

				if (RichSearchInWorkflowStepWA.DOIT.equals(doit)) {
					// The request is parsed a second time only to read the search attribute group
					// id.
					RichSearchInWorkflowStepWA action = new RichSearchInWorkflowStepWA(m_ctx, m_rend.getRequest());

					IAttrGroup searchAttrGroup = SearchAttrGroup.getById(m_ctx, action.getGroupId());
					// An unknown group id is an error unless it equals the default id. The return
					// skips setting wEditWidget, so only the error shows.
					if (null == searchAttrGroup && action.getGroupId() != Checks.SEARCH_ATTR_GROUP_ID_DEFAULT_VALUE) {
						m_sError = m_ctx.getMessage(ResourceList.SEARCH_ERROR_SEARCH_TEMPLATE_DELETED_OR_DOES_NOT_EXIST).toString();
						return;
					}

					// set the search attr group id 
					m_wSearchEntryHolder.setProperty(SearchItemHolder.PROPERTY_SEARCH_ATTR_GROUP_ID, action.getGroupId());

					// display the in Workflow List pane
					m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_ACTIVE_PANE, 0);
				}
				
				m_wWorkflowStepWidget.setProperty( DataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder );

				//set the default widget to the step list
				wEditWidget = m_wWorkflowStepWidget;

				// if want to get the category list then setup the list for add category
				if(!m_isCatalog) {
					// Category areas also need the hierarchy and its root category for adding
					// categories.
					initListForAddCategories();
				} 
			}
			else 
				throw new AustinException("Either collaboration area or workflow step is null, caId=" + caId + ", iStepId=" + iStepId);
		}
	}


    /**
     * This event methods are used by the javascript behind each widget.
     *
	 * (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_onchange(java.lang.String)
	 */
	protected void _onchange(String s) throws Exception
	{
		// Only a change to doit, resolved relative to the top widget, triggers a rebuild; other
		// changes are ignored.
		IPropertyName sRelPath = getTopWidget().computeRelativePath(s);
		if (sRelPath.equals(PROPERTY_DOIT))
		{
			if (null != wEditWidget)
			{
				// The old edit widget is deleted before the rebuild, which builds and assigns a
				// new one.
				wEditWidget.delete();
				wEditWidget = null;
			}
			initFromRequest();
			// Marks the widget for re-rendering with the rebuilt state.
			invalidate();
		}
	}

	// additional display for the Widget
	protected void _renderForType(Writer out) throws Exception
	{
 		// Uses an empty status when the holder was never built.
 		String msg = (m_wWorkListHolder != null) ? m_wWorkListHolder.statusMessage() : "";

		out.write("<script src=\"/ccd_content/data_entry_exit.js\"></script>");
		out.write("<script>");
		out.write("setObjectByName('workListStatus', '" + msg + "');");
		// the unsaved-changes check is only installed when not rendered inside a frame
		out.write("if (!g_rend.m_bInFrame) {window.onbeforeunload = check_unsaved;} ");
		out.write("</script>");
	}

	
	// render this widget
	protected void _render(Writer out) throws Exception
	{
		// write error message that pertains to the entire screen
		if (m_sError == null) {
			// render the edit widget
			if (null != wEditWidget)
			{
				wEditWidget.render(out, this);
			}
		}
		else {			
			// Clearing the error after it is shown lets the next render draw the edit widget
			// again.
			out.write(UtilBean.showError(m_ctx, m_sError));
			m_sError = null;
		}
	}

	/*
	 * build the Search entry holder
	 */
	protected SearchEntryHolder buildSearchEntryHolder() {
		
		if( m_isCatalog ) {
			return (SearchEntryHolder)buildWidget( WIDGET_WSEARCHITEMHOLDER );
		}
		else {
			return (SearchEntryHolder)buildWidget( WIDGET_WSEARCHCATEGORYHOLDER );
		}
	}

	/**
	 * The page size comes from the user's multi-edit rows setting, then the configuration value,
	 * then "20". Integer.parseInt throws NumberFormatException if the chosen value is not a
	 * number.
	 */
	private int getSettingMultiRows() throws AustinException {
 		// get the window value
		String sMultiRows = 
			StringUtils.checkString(StringUtils.checkString(
					m_ctx.getSecurityContext().getUserSettingValue(  UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, 
																	 TableRowsPerPageEnum.MULTI_EDIT_ENUM.db ),
					Configuration.getValue( TableRowsPerPageEnum.MULTI_EDIT_ENUM.db )
					), "20");
		
		return Integer.parseInt(sMultiRows);
	}

	private void initListForAddCategories() throws AustinException {
		if (null != m_collaborationArea) {
			// Called only for non-catalog areas, so the container is cast to a category tree. A
			// null container sets the hierarchy-deleted error and stops.
			ICategoryTree ctr = (ICategoryTree)m_collaborationArea.getContainer();
			if (ctr == null) {
				m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
				return;
				
			}
			m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_CONTAINER, ctr);
			
			// set the top category for adding categories
			ICategory parentCategory = ctr.getRootCategory();
			m_wWorkListHolder.setProperty(WorkflowWorkListHolder.PROPERTY_CATEGORY_FOR_ADD, parentCategory);
		}
	}
	
	/**
	 * With a category, the selection covers that category's id and name. Without one, it uses the
	 * default category id, labelled with the localized unassigned-entries message.
	 */
	private IEntrySelection buildCategorySelection(ICatalog ctg, int iCtrId, ICategory category) throws AustinException {
		
		IEntrySelection selection = null;
		
		if (null != category) {
			selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, category.getId(), category.getName());
		}
		else {
			selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, Checks.CATEGORY_ID_DEFAULT_VALUE, m_ctx.getMessage(ResourceList.ITEM_INFO_UNASSIGNED_ENTRIES).toString());
		}
		return selection;
	}
	
	public static void main (String[] args)
	{
		String sType = "com.ibm.ccd.content.widgets.WorkflowStepScreen";
		IWidget widget = new WorkflowStepScreen();
		try
		{
			// The class is instantiated again by its name, replacing the directly built instance.
			// On failure a stack trace is printed and widget becomes null.
			widget = (IWidget)Class.forName(sType).newInstance();
		}
		catch (Exception e)
		{
			System.out.println(StringUtils.getStackTrace());
			widget = null;
		}
	}
}
