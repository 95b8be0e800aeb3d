package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.ArrayList;

/**
 * EditTopBar is used to display various data useful in editing, such
 * as the status of the set of entries, the selected entries, etc.
 * Among the buttons it has are:
 * - worklist pager
 * - attribute options toggle
 * - sort by state drop down
 * - view selector
 */
public class EditTopBar extends AbstractWidget {
    public static final String copyright = 
        "Licensed Material - Property of IBM , 5724-I68." +
        " Copyright IBM Corp. 2000, 2007 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or" +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The logger of this class. */
    private static Logger logger = Logger.getLogger((EditTopBar.classRef != null ? EditTopBar.classRef : (EditTopBar.classRef = EditTopBar.loadClass("com.ibm.ccd.content.widgets.EditTopBar"))).getName());

    /**
     * Whether we are in multi-edit mode
     */
    public static final IWidget.IPropertyName PROPERTY_MULTI_MODE =
        new IWidget.PropertyName("bMultiMode");
    /**
     * The Worklist Holder whose contents we must display
     */
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER =
        new IWidget.PropertyName("workListHolder");
    /**
     * The Work Entry Holder whose selection we must display
     */
    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER =
        new IWidget.PropertyName("workEntryHolder");
    /**
     * Notifies when the underlying worklist size changes.
     */
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE =
        new IWidget.PropertyName("workListSize");
    /**
     * Notifies when the pane changes.
     */
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE =
        new IWidget.PropertyName("activePane");
    /**
     * Notifies when the index changes
     */
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_INDEX =
        new IWidget.PropertyName("activeIndex");

    /**
     * The name and code of our worklist pager widget
     */
    public static final IWidget.IWidgetName WIDGET_WWORKLISTPAGER =
        new IWidget.WidgetName("wWorkListPager", "WLP", "content/WorkListPager");
    /**
     * The name and code of our attribute options button
     */
    public static final IWidget.IWidgetName WIDGET_WTOGGLEATTRIBUTEOPTIONSBUTTON =
        new IWidget.WidgetName("wToggleAttributeOptionsButton", "TAO", "content/ToggleAttributeOptionsWidget");
    /**
     * The name and code of our sort by state drop down 
     */
    public static final IWidget.IWidgetName WIDGET_WSORTBYSTATE =
        new IWidget.WidgetName("wSortByState", "SST", "content/SortByState");
    /**
     * The name and code of our view selector
     */
    public static final IWidget.IWidgetName WIDGET_WSELECTVIEW =
        new IWidget.WidgetName("wSelectView", "SVW", "content/SelectView");
    /**
     * The name and code of our single entry state indicator
     */
    public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY =
        new IWidget.WidgetName("wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");
    
    /**
     * Sub widgets that are given the worklist holder together.
     */
    private ArrayList m_alButtons = new ArrayList();
    /**
     * The worklist holder whose content we must show.
     */
    private WorkListHolder m_wWorkListHolder;
    /**
     * The work entry holder whose selection we must show.
     */
    private WorkEntryHolder m_wWorkEntryHolder;
    /**
     * The worklist pager.
     */
    private WorkListPager wWorkListPager;
    /**
     * The attribute options button.
     */
    private ToggleAttributeOptionsWidget wToggleAttrOptionsButton;
    /**
     * The sort by state dropdown.
     */
    private SortByState wSortByState;
    /**
     * The view selector.
     */
    private SelectView wSelectView;
    /**
     * The indicator for single edit mode. 
     */
    private SingleEntryStateDisplay wSingleEntryStateDisplay;

    /**
     * Whether the current worklist is non-empty.
     */
    private boolean m_bNonEmptyWorkList = false;

    /**
     * Initialise the Widget
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
     */
    protected void _init() throws Exception {
        
        // Every widget added to m_alButtons receives the work list holder whenever it is set, so
        // any new sub widget needing the holder must be added here.
        wWorkListPager = (WorkListPager) buildWidget(EditTopBar.WIDGET_WWORKLISTPAGER);
        m_alButtons.add(wWorkListPager);
    
        wToggleAttrOptionsButton = (ToggleAttributeOptionsWidget)  buildWidget(EditTopBar.WIDGET_WTOGGLEATTRIBUTEOPTIONSBUTTON);
        m_alButtons.add(wToggleAttrOptionsButton);
    
        //When we must save before paging, then sort does not make any sense.
        if (!WorkListHolder.MUST_SAVE_BEFORE_PAGING) {
            // Created only when sorting applies; _render checks the same flag, so wSortByState is
            // null exactly when it is never rendered.
            wSortByState = (SortByState) buildWidget(EditTopBar.WIDGET_WSORTBYSTATE);
            m_alButtons.add(wSortByState);
        }
    
        wSelectView = (SelectView) buildWidget(EditTopBar.WIDGET_WSELECTVIEW);
        m_alButtons.add(wSelectView);
    
        //Default properties.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        setProperty(PROPERTY_MULTI_MODE, Boolean.TRUE);
    
        //Update stuff.
        pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
        //Make sure change to index updates this location as well.
        pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_INDEX);
    
        //Take the worklist holder from the work entry holder.
        pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_WORKLIST_HOLDER);
    }
    
    /**
     * Sets a property.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
    	//=============================================================
    	// WorkEntryHolder
    	//=============================================================
        if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            // A null holder is stored too; the single-entry indicator keeps its previous holder in
            // that case.
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;
            if (null != m_wWorkEntryHolder) {
                if (null != wSingleEntryStateDisplay) {
                    wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
                }
            }
            invalidate();
            
    	//=============================================================
    	// WorkListHolder
    	//=============================================================
        } else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) oValue;
            if (null != m_wWorkListHolder) {
                // Only non-null holders are pushed to the sub widgets, so they keep an older
                // holder when this one is cleared.
                WidgetsManager.setPropertyOfWidgetsInCollection(m_alButtons, PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
                // The holder needs the icon's HTML element id to update the single-edit state on
                // the client; this is repeated when the indicator is created later, whichever
                // happens first.
                if (null != wSingleEntryStateDisplay) {
                    //Update the html element id of the icon.
                    m_wWorkListHolder.setProperty(
                        WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,
                        wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
                }
            }
            invalidate();
            
    	//=============================================================
    	// MultiMode
    	//=============================================================
        } else if (pn.equals(PROPERTY_MULTI_MODE)) {
            // The pager is forwarded the raw value before it is interpreted, so it receives the
            // same multi-mode setting as this bar.
            wWorkListPager.setProperty(WorkListPager.PROPERTY_MULTI_MODE, oValue);
            //Show/hide indicator accordingly.
            if (extractBoolean(oValue)) {
                //Gone.
                if (null != wSingleEntryStateDisplay) {
                    // The field is cleared after delete, so _render and later holder updates
                    // skip it. Switching back to single mode will
                    // rebuild it.
                    wSingleEntryStateDisplay.delete();
                    wSingleEntryStateDisplay = null;
                }
            } else {
                //Here.
                if (null == wSingleEntryStateDisplay) {
                    // Built lazily the first time single mode is entered, then wired to the
                    // current holders.
                    wSingleEntryStateDisplay =
                        (SingleEntryStateDisplay) buildWidget(WIDGET_WSINGLEENTRYSTATEDISPLAY);
                    wSingleEntryStateDisplay.setProperty(SingleEntryStateDisplay.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
                    if (null != m_wWorkListHolder) {
                        //Update the html element id of the icon.
                        m_wWorkListHolder.setProperty(
                            WorkListHolder.PROPERTY_HTML_ELT_SINGLE_EDIT_STATE,
                            wSingleEntryStateDisplay.getEntryStatusIcon().getIconImgEltId());
                    }
                }
            }
            
            
        //=============================================================
        // Update EditTopBar Status
        //=============================================================
        } else if (
            pn.equals(PROPERTY_WORKLIST_SIZE)
                || pn.equals(PROPERTY_ACTIVE_PANE)
                || pn.equals(PROPERTY_ACTIVE_INDEX)) {
            // Recomputed from the mirrored size on any size, pane or index change. A size of 0
            // hides the single-entry section in _render.
            m_bNonEmptyWorkList = (getPropertyAsInt(PROPERTY_WORKLIST_SIZE) > 0);
            boolean bShowPreview = m_bNonEmptyWorkList;
            // bShowPreview and bUserLogs are computed but not used further in this method.
            boolean bUserLogs = (m_bNonEmptyWorkList && (!getPropertyAsBoolean(PROPERTY_MULTI_MODE)));
            
            //Workflows disable the view selector.
            if (m_wWorkListHolder instanceof WorkflowWorkListHolder) {
                bShowPreview = bShowPreview && ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableStepButtons();
                bUserLogs = bUserLogs && ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableStepButtons();
                // Once a workflow holder is seen, the view selector is disabled and nothing here
                // re-enables it.
                wSelectView.setProperty(SelectView.PROPERTY_ENABLED, Boolean.FALSE);
                
            }
            
        }
    }

    /**
     * Render the Widget
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
     */
    protected void _render(Writer out) throws Exception {
        //This should avoid erroneous situations.
        if (null == m_wWorkListHolder) {
            // Nothing is rendered until a work list holder is set.
            return;
        }
        IContainer container = m_wWorkListHolder.getContainer();

        
        /* Write the toolbar stuff */
        out.write("<table height=25 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
        out.write("<tr>");

        // The state indicator and container name appear only in single mode with a non-empty list,
        // because the indicator exists only after single mode was entered.
        if (null != wSingleEntryStateDisplay && m_bNonEmptyWorkList) {
            out.write("<td style=\"font-size:8pt\" nowrap>");
                wSingleEntryStateDisplay.render(out, this);
                renderSeparator(out);    
            out.write("</td>");
            // A fixed 104px cell while the inner div is 280px wide with hidden overflow, so long
            // names are clipped, and the ellipsis cell that follows marks the cut.
            out.write("<td width='104'>");  // leave blank space to keep the other controls in check
                if ( null != container) {
         
                    // container name
                    out.write("<div id='top_row_container_div' style='position: relative; top:0px; left:0px; border:0px; height:21px; width:280px; overflow:hidden'>");
                    // The full name goes into the map title as a hover tooltip, since the visible
                    // text may be clipped; both it and the name below are HTML-escaped.
                    out.write(" <map title='"+StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.WIDGETS_INFO_FULL_NAME,new Object[]{container.getName()}))+" '>");
                    out.write("  <table id='top_row_container_table' border='0' cellspacing='0' cellpadding='1' height='21'>");
                    out.write("   <tr>");
                    out.write("    <td style=\"font-size:8pt\" nowrap>");
                    out.write("     <b> &nbsp; "+StringUtils.escapeForHTML(container.getName())+" </b>");
                    out.write("    </td>");
                    out.write("   </tr>");
                    out.write("  </table>");
                    out.write(" </map>");
                    out.write("</div>");
                }
            out.write("</td>");
            if ( null != container) {
                out.write("<td>");
                // ellipsis after the container name
                out.write(" <div id='top_row_container_dots' style='position: relative; top:0px; left:0px; border:0px; height:21px; width:20px; overflow:hidden;'>");
                    out.write("  <table border='0' cellspacing='0' cellpadding='1' height='21'>");
                    out.write("   <tr>");
                    out.write("    <td width='20' nowrap style='font-size:8pt; padding-left:0'><b>...</b>");
                    out.write("    </td>");
                    out.write("   </tr>");
                    out.write("  </table>");
                 out.write(" </div>");
                 out.write("</td>");
            }
        }
        out.write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
        wWorkListPager.render(out, this);
        out.write("</td>");
        out.write("<td nowrap align=\"right\"></td>");

        //Attribute options button, only shown for pane 1.
        if (getPropertyAsInt(PROPERTY_ACTIVE_PANE) == 1) {
            renderSeparator(out);
            out.write("<td>");
            wToggleAttrOptionsButton.render(out, this);
            out.write("</td>");
        }
        
        //The view selector is not shown for workflows or lookup tables.
        if ((!(m_wWorkListHolder instanceof WorkflowWorkListHolder)) && ((!(container instanceof ICatalog) || (!container.isLookupTable())))) {
            renderSeparator(out);
            out.write("<td>");
            wSelectView.render(out, this);
            out.write("</td>");
        }
            
        // This separator is written even when the sort dropdown is skipped, leaving a trailing
        // separator.
        renderSeparator(out);
        
        //When we must save before paging, then sort does not make any sense.
        if (!WorkListHolder.MUST_SAVE_BEFORE_PAGING) {
            out.write("<td>");
            wSortByState.render(out, this);
            out.write("</td>");
        }
        
        out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>&nbsp;</td>");
        out.write("</tr>");
        out.write("</table>");
    } // _render

    /**
     * This method writes a vertical separator
     * @param out
     * @throws Exception
     */
    private void renderSeparator(java.io.Writer out) throws Exception {
        //Render separator.
        out.write(
            "<td width=1 bgcolor=#949494 style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
        // A 1px spacer image keeps the separator cell from collapsing; the grey and white cells
        // together draw a bevelled line.
        out.write(
            m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
        out.write("</td>");
        out.write(
            "<td width=1 bgcolor=#ffffff style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
        out.write(
            m_ctx.getImageString(ResourceList.DATA_ENTRY_IMAGE_SPACER, 1, -1, -1));
        out.write("</td>");
    }
    
    
    /**
     * Cached class reference, filled lazily by the logger initialiser above.
     */
    static Class classRef;

	/**
	 * Converts ClassNotFoundException into an Error so the static logger initialiser compiles
	 * without handling it.
	 */
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
