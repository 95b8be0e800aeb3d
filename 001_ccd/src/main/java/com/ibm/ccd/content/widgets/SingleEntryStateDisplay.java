/*
 * Renders one status row for a single work entry: an HTML table whose cells hold sub-widgets for
 * entry state, reservation, locks and details, plus a mapped-nodes icon when the user setting asks
 * for it. _init builds the sub-widgets, reads that setting once and wires the state, work list and
 * refresh properties to the work entry holder with pullPropertyFromWidget. _setProperty takes the
 * holder and state changes, passes the holder on to the sub-widgets and recomputes the lock and
 * validation icon state through the two private handlers. Its handlers dereference sub-widgets
 * created in _init, so they rely on _init having run first, and _render reads the stored holder
 * and the flag.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * Renders to the user general information about the state of a Work Entry,
 * using status, lock, details and (optionally) hierarchy mapping sub widgets.
 */
public class SingleEntryStateDisplay extends AbstractWidget {

	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
    /**
     * A logger object which can be used for logging debugging and information messages and warnings.
     */
    private static Logger logger = Logger.getLogger(SingleEntryStateDisplay.class.getName());	


    /**
     * Public so that a container can hand this widget its work entry holder; the other properties
     * below are derived from it.
     */
    public static final IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
    private static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    /**
     * Starts as DB_SYNC in _init and is then kept in step with the holder's own state property.
     */
    private static final IPropertyName PROPERTY_WORKENTRY_STATE= new PropertyName("workEntryState");
    private static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");

    private static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled");

    public static final String WIDGET_WENTRYSTATUSICON_ABBRVNAME = "ESI";
    /**
     * The sub-widgets built in _init; the hierarchy mappings and mapped-nodes widgets are only
     * created when the user setting is on.
     */
    public static final IWidgetName WIDGET_WENTRYSTATUSICON = new WidgetName("wEntryStatusIcon",WIDGET_WENTRYSTATUSICON_ABBRVNAME,"content/EntryStatusIcon");
    public static final IWidgetName WIDGET_WENTRYSHOWMAPPEDNODESICON = new WidgetName("wEntryShowMappedNodesIcon","MNI","content/EntryShowMappedNodesIcon");
    public static final IWidgetName WIDGET_WACTIVELOCKSTATUSICON = new WidgetName("wActiveLockStatusIcon","ALS", "content/ActiveLockStatusIcon");
    public static final IWidgetName WIDGET_WLOCKSTATUSICON = new WidgetName("wLockStatusIcon","LSI", "content/LockStatusIcon");
    public static final IWidgetName WIDGET_WENTRYDETAILSWIDGET = new WidgetName("wEntryDetailsWidget", "EDW","content/EntryDetailsWidget");
    public static final IWidgetName WIDGET_HIERARCHY_MAPPINGS = new WidgetName("wHierarchyMappings","MAP","content/HierarchyMappingsWidget");
    public static final IWidgetName WIDGET_VALIDATION_ERROR = new WidgetName("wValidationError", "VER","content/ValidationErrorWidget");

    /**
     * Set only through PROPERTY_WORKENTRY_HOLDER and read by both handlers and by _render.
     */
    private WorkEntryHolder m_wWorkEntryHolder;
    private EntryStatusIcon wEntryStatusIcon;
    private ActiveLockStatusIcon wActiveLockStatusIcon;
    private LockStatusIcon wLockStatusIcon;
    private EntryDetailsWidget wEntryDetailsWidget;
    private EntryShowMappedNodesIcon wEntryShowMappedNodesIcon;
    private HierarchyMappingsWidget wHierarchyMappings;

    /**
     * Read once in _init; when false, wHierarchyMappings and wEntryShowMappedNodesIcon stay null,
     * so each use of them is guarded by this flag.
     */
    private boolean bShowHierarchyMappings;

    private ValidationErrorWidget wValidationError;

    /**
     * Get the EntryStatusIcon sub-widget.
     *
     * @return the {@link EntryStatusIcon} widget
     */
    public EntryStatusIcon getEntryStatusIcon() {
    	return wEntryStatusIcon;
    }

    /**
     * Build and initialize the widgets.
     *
     * @throws Exception
     */
    protected void _init() throws Exception {
        // Built before the status icon because the status icon is given a reference to it on the
        // next lines.
        wValidationError = (ValidationErrorWidget) buildWidget(WIDGET_VALIDATION_ERROR);
        wEntryStatusIcon = (EntryStatusIcon)buildWidget(WIDGET_WENTRYSTATUSICON);
        wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_VALIDATION_ERROR_WIDGET,wValidationError);
        wActiveLockStatusIcon = (ActiveLockStatusIcon)buildWidget(WIDGET_WACTIVELOCKSTATUSICON);
        wLockStatusIcon = (LockStatusIcon)buildWidget(WIDGET_WLOCKSTATUSICON);
        // The setting decides whether the two mapping widgets exist at all, so it must be read
        // before any code that touches them.
        bShowHierarchyMappings = getUserSettingShowHierarchyMappings();
        if (bShowHierarchyMappings) {
        	wHierarchyMappings = (HierarchyMappingsWidget)buildWidget(WIDGET_HIERARCHY_MAPPINGS);
        	wEntryShowMappedNodesIcon = (EntryShowMappedNodesIcon)buildWidget(WIDGET_WENTRYSHOWMAPPEDNODESICON);
        	wEntryShowMappedNodesIcon.setProperty(EntryShowMappedNodesIcon.PROPERTY_HIERARCHY_MAPPINGS_WIDGET, wHierarchyMappings);
        }
        wEntryDetailsWidget = (EntryDetailsWidget)buildWidget(WIDGET_WENTRYDETAILSWIDGET);	    	
        // Defaults set before the pulls below, so the widget is visible and shows DB_SYNC until a
        // holder supplies real values.
        setProperty(PROPERTY_WORKENTRY_STATE,WorkEntryStateEnum.DB_SYNC_ENUM.db);
        setProperty(PROPERTY_VISIBLE,true);
        pullPropertyFromWidget(PROPERTY_WORKENTRY_STATE,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        // A chain: the work list holder comes from the work entry holder, and the refresh flag on
        // the next line comes from that work list holder.
        pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
        pullPropertyFromWidget(PROPERTY_REFRESH_CALLED,PROPERTY_WORKLIST_HOLDER,WorkListHolder.PROPERTY_REFRESH_CALLED);

    }

    /**
     * Handle a property change.
     *
     * @param pn the name of the property
     * @param oValue the value
     * 
     * @throws Exception
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // The status icon always gets the new state; validation and lock updates need the holder,
        // so they are skipped while it is null.
        if( pn.equals(PROPERTY_WORKENTRY_STATE)) {
            wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_STATE,oValue);
            if( m_wWorkEntryHolder != null ){
                // Compared as the enum's db string, the same form used for the default set in
                // _init.
                if(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db.equals(oValue)) {
                    handleValidationError();
                }
                // Lock icons are refreshed on every state change, not only on validation failure.
                handleLockingError();
            }
        } else if( pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            // Stashes away the work entry holder for later reference
            m_wWorkEntryHolder = (WorkEntryHolder)oValue;
            // A null holder is stored but pushes nothing to the sub-widgets, which keep the last
            // holder they were given.
            if( m_wWorkEntryHolder != null ){
            	handleLockingError();
                setProperty(PROPERTY_VISIBLE,""+(m_wWorkEntryHolder != null));
                wValidationError.setProperty(ValidationErrorWidget.PROPERTY_WORKENTRY_HOLDER,m_wWorkEntryHolder);
                if (bShowHierarchyMappings){
                	wEntryShowMappedNodesIcon.setProperty(EntryShowMappedNodesIcon.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
                	wHierarchyMappings.setProperty(HierarchyMappingsWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
                }
                // oValue is the same object as m_wWorkEntryHolder here.
                wEntryDetailsWidget.setProperty(EntryDetailsWidget.PROPERTY_WORKENTRY_HOLDER,oValue);
            }
        } else if ( pn.equals(PROPERTY_VISIBLE)) {
            // Visibility and refresh changes only mark the widget for re-rendering; _render checks
            // visibility.
            invalidate();
        } else if ( pn.equals(PROPERTY_REFRESH_CALLED)) {
            invalidate();
        }
    }

    /**
     * Render the component.
     *
     * @param out the Writer for output
     * @throws Exception
     */
    protected void _render(Writer out) throws Exception {
        // A hidden widget writes nothing, not even the empty table.
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) return;
        // Cells in order: mapped-nodes icon (when enabled), status icon, reservation icon (only in
        // the case below), lock icon, details; each pair is separated by a spacer cell.
        out.write("<table border=0 cellspacing=0 cellpadding=0><tr><td>");
        if (bShowHierarchyMappings) {
        	wEntryShowMappedNodesIcon.render(out, this);
        	out.write("</td><td>&nbsp;</td><td>");        	
        }
        wEntryStatusIcon.render(out, this);
        // Requires a work entry holder to have been set before rendering.
        if( m_wWorkEntryHolder.isCollaborationAreaEntry()) {
            WorkflowWorkListHolder wflWorkListHolder =
                    (WorkflowWorkListHolder)m_wWorkEntryHolder.getWorkListHolder();
            IWorkflowStep wflStep = wflWorkListHolder.getWorkflowStep().getStep();
            // The reservation icon appears only when the step exists and reserves entries;
            // otherwise its cell and spacer are left out.
            if( wflStep != null && wflStep.getReserveEntriesFlag() ) {
                out.write("</td><td>&nbsp;</td><td>");
                wActiveLockStatusIcon.render(out, this);
            }
        }
        out.write("</td><td>&nbsp;</td><td>");
        wLockStatusIcon.render(out, this);
        out.write("</td><td>&nbsp;</td><td>");
        wEntryDetailsWidget.render(out, this);
        out.write("</td></tr></table>");
    }

    /**
     * Sets the status icon's tooltip when there is at least one global error or invalid location,
     * e.g. 0 globals and 2 invalid locations still sets it; with no errors object or no errors the
     * tooltip is left unchanged.
     */
    private void handleValidationError() throws Exception {
        EntryValidationErrors errs = m_wWorkEntryHolder.getWorkEntry().getValidationErrors();
        if(errs == null) {
            return;
        } else {
            int locErrCnt = errs.getInvalidLocationCnt();
            List lErrs = errs.getGlobals();
            if(lErrs.size() > 0 || locErrCnt > 0) {
                wEntryStatusIcon.setProperty(EntryStatusIcon.PROPERTY_ERROR_ALT,
                        StringUtils.escapeForHTML(m_ctx.getMessage(
                                ResourceList.WIDGETS_ERROR_VALIDATION_ERRORS_CLICK_ICON)));
            }
        }
    }

    /**
     * Update the reservation and lock status icons from the work entry's lock state.
     *
     * @throws Exception
     */
    private void handleLockingError() throws Exception {
        // Two independent updates: the reservation (active lock) icon from the holder's
        // reservation state, then the lock icon from the locks that could not be obtained.
        GenWflCelCollEntryLock activeLockInfo = m_wWorkEntryHolder.getActiveLockingInfo();

        if( m_wWorkEntryHolder.isEntryReserved()){
            // Reserved by another user gives ACTIVE_LOCKED_OTHER, otherwise ACTIVE_LOCKED_SELF.
            wActiveLockStatusIcon.setProperty(ActiveLockStatusIcon.PROPERTY_STATE, (m_wWorkEntryHolder.isEntryReservedByAnotherUser()? "ACTIVE_LOCKED_OTHER" : "ACTIVE_LOCKED_SELF"));
            // Stays empty when there is no active lock record, and is then still set as the
            // tooltip.
            String info = "";
            if(null!=activeLockInfo){
                int user_id = activeLockInfo.getUserId();
                GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, user_id);
                // Message arguments are the holder's username, first name, last name and the lock
                // acquisition time formatted per the user's date settings.
                info=m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRY_RESERVED_INFO,
                        new Object[]{user.getUsername(),user.getFirstName(),user.getLastName(), m_ctx.getDateContext().formatDateAsUserSpecified(activeLockInfo.getTimeAcquired(),true)});
            }
            wActiveLockStatusIcon.setProperty(ActiveLockStatusIcon.PROPERTY_ERROR_ALT, info,FORCE);
        } else {
        	  wActiveLockStatusIcon.setProperty(ActiveLockStatusIcon.PROPERTY_STATE,"ACTIVE_UNLOCKED");
        }
        // Entries are LockInfo objects; a null or empty list counts as UNLOCKED.
        List unobtainedLocks = m_wWorkEntryHolder.getLockingErrs();
        if(null!=unobtainedLocks &&unobtainedLocks.size()>0){
        	wLockStatusIcon.setProperty(LockStatusIcon.PROPERTY_STATE,"LOCKED");
            StringBuffer buf = new StringBuffer();
            // Each lock's text is followed by ", ", so two locks A and B give "A, B, ".
            for(Iterator it=unobtainedLocks.iterator();it.hasNext();){
                LockInfo lock = (LockInfo)it.next();
                buf.append(lock.toString(m_ctx));
                buf.append(", ");
            }
            wLockStatusIcon.setProperty(LockStatusIcon.PROPERTY_ERROR_ALT,buf.toString(),FORCE);
        } else {
            wLockStatusIcon.setProperty(LockStatusIcon.PROPERTY_STATE,"UNLOCKED");
        }
    }

    /**
     * Retrieve the user setting for Show Hierarchy Mappings
     * 
     * @throws AustinException
     */
	protected boolean getUserSettingShowHierarchyMappings()
            throws AustinException
    {
        // Reads the user's show-hierarchy-mappings setting for "DEFAULT_INSTANCE" and converts it
        // with checkBoolean, passing false as the default argument.
        return StringUtils.checkBoolean(m_ctx
                .getSecurityContext().getUserSettingValue(
                		UserSettingEnum.SHOW_HIERARCHY_MAPPINGS_MULTI_EDIT_ENUM.db, "DEFAULT_INSTANCE"),false);
    }


}
