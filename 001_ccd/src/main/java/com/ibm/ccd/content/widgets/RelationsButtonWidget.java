/*
 * Adds a worklist button that opens an attribute-mapping popup for the active entry. A click
 * reaches applyAction, which sets a one-shot flag and invalidates the widget. The next _render
 * writes a hidden "done" field and a script that opens the popup, raises that field, clears the
 * page's dirty flag and submits the form. The posted value comes back through _setProperty: if the
 * active work entry has validation errors the window is refreshed, and otherwise an odd value
 * marks the entry dirty.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.net.URLEncoder;

public class RelationsButtonWidget extends WorkListActionWidget{
    
    public static final String copyright =
        "Licensed Material - Property of Sample Vendor " +
        ", 5724-I68. Copyright Sample Vendor 2000, 2007 " +
        "- All Rights Reserved. US Government Users " +
        "Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Sample Vendor.";
    
    private static Logger logger = 
        Logger.getLogger(RelationsButtonWidget.class.getName());
    
    public static final IWidget.IWidgetName WIDGET_WRELATIONS =
        new IWidget.WidgetName( "wRelations", "REL",
        "rendering/ButtonWidget" );
    /**
     * Hidden counter posted back by the popup script. Its parity records whether the page had
     * unsaved edits when the popup was opened; odd means dirty.
     */
    public static final IWidget.IPropertyName PROPERTY_DONE =
        new IWidget.PropertyName( "done" );
    
    private ButtonWidget wRelations;
    
    /**
     * One-shot flag set by applyAction and cleared by the next _render, so the popup script is
     * written once per click rather than on every repaint.
     */
    private boolean m_bBringPopup = false;
    
    protected void _init() throws Exception {
        wRelations = (ButtonWidget)buildWidget( WIDGET_WRELATIONS );
        
        wRelations.setProperty(ButtonWidget.PROPERTY_LABEL,
                m_ctx.getMessage( ResourceList.
                WIDGETS_INFO_LOCATION_DATA ) );
        wRelations.setProperty( ButtonWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage( ResourceList.
                WIDGETS_INFO_LOCATION_ATTRIBUTES_CHECKED_ENTRIES ));
        wRelations.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "T");
        wRelations.setProperty( ButtonWidget.PROPERTY_FONTSIZE, "8pt" );
        
        wRelations.addAsyncListenerForProperty(this,
                IActionWidget.PROPERTY_CLICKED );
        setWorkListActionWidget(wRelations);
        
        // initialize the hidden done flag
        setProperty( PROPERTY_DONE, 0);
        
        super._init();
    }
    
    protected void _render(Writer out) throws Exception {
        super._render(out);
        
        if (m_bBringPopup) {
            WorkListHolder workListHolder = getWorkListHolder();
            WorkEntryHolder workEntryHolder = (WorkEntryHolder)
                            workListHolder.
                            getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER );
            
            if (workEntryHolder != null) {
                
                IEntry entry = (IEntry)
                       workEntryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
                
                ICollaborationArea ca = null;
                IStepAtPath stepAtPath = null;

                String sTopWidgetType = m_rend.getTopWidgetType();
                String sTopWidgetName = m_rend.getTopWidgetName();       

                // Only workflow work lists carry a collaboration area and a step. For any other
                // holder both stay null and the URL sends -1 for stepId and caId.
                if (workListHolder instanceof WorkflowWorkListHolder) {
                    ca = (ICollaborationArea)workListHolder.getProperty( WorkListHolder.PROPERTY_COLLABORATION_AREA );
                    stepAtPath = ((WorkflowWorkListHolder)workListHolder).getWorkflowStep();
                }
                
                int done = getPropertyAsInt( PROPERTY_DONE );
                // Rounds down to an even number so the script can add 2 for a clean page or 3 for
                // a dirty one: a done of 5 becomes 4, and the popup then posts 6 or 7.
                done = done - (done%2);
                out.write("<input type=hidden " );
                out.write( " name='" + computeAbsolutePath( PROPERTY_DONE ) +
                "'" );
                
                // The field shows the unrounded current value. For a non-negative value, the
                // script's result (rounded value plus at least 2) is always larger, so each return
                // from the popup posts a changed value.
                out.write( " value='" + getPropertyAsInt(PROPERTY_DONE ) +
                "'" );
                out.write( ">" );
                
                out.write( "<span refresh=true>" );
                out.write( "<script>" );
                out.write( "cancelRestoreFocus();" );                                   
                // Text keys, the display value and the catalog and top-widget names are
                // URL-encoded, while numeric ids are appended as is. The whole call is wrapped in
                // single quotes for delayedEval, so the inner strings use escaped double quotes.
                out.write( "delayedEval('openTrigoPopupWin(\"/ccd_content/" +
                        "edit_mapping_attributes.jsp" +
                        "?key=" + URLEncoder.encode(entry.getPrimaryKey(),Const.CHARSET_VALUE) +
                        "&display=" + URLEncoder.encode(G11NHelper.
                        getDisplayValueForEntry(entry, m_ctx.getLocaleContext().getLocale()),Const.CHARSET_VALUE) +
                        "&ctgId=" + entry.getContainer().getId() +
                        "&ctgName=" + URLEncoder.encode(entry.getContainer().getName(),Const.CHARSET_VALUE) +
                        "&itmId=" + entry.getId() +
                        "&stepId=" + (null==stepAtPath ? "-1" : ""+stepAtPath.getId()) +
                        "&caId=" + (null==ca ? "-1" : ""+ca.getId()) +
                        "&sTopWidgetName=" + URLEncoder.encode(sTopWidgetName,Const.CHARSET_VALUE) +
                        "&sTopWidgetType=" + URLEncoder.encode(sTopWidgetType,Const.CHARSET_VALUE) +
                        "\", 650, 1000, null, null, null, null, null, null, true);" +
                    "setEltValue(\"" + computeAbsolutePath(PROPERTY_DONE)  
                        + "\", \"value\", " + done + " +(window[\"__isDirty\"] ? 3:2));" +
                    "window[\"__isDirty\"] = false;" +
                    "submitForm();');" );
                out.write( "</script>" );
                out.write( "</span>" );
            }
            // Cleared even when no entry is active, so a click with no active holder writes
            // nothing and is not retried on later renders.
            m_bBringPopup = false;
        }
    }
    
    protected void _setProperty( IWidget.IPropertyName pn,       
    Object oValue,IWidget.ISetPropertyFlag f)      
    throws Exception {
        // The value is stored first, so getPropertyAsInt below reads the newly posted value.
        super._setProperty( pn, oValue, f );
        
        if( pn.equals(PROPERTY_DONE) ) {
            WorkListHolder workListHolder = getWorkListHolder();
            // Without a work list there is no entry to refresh or mark, so the new value is only
            // stored.
            if (workListHolder == null) {
                return;
            }
            WorkEntryHolder workEntryHolder = (WorkEntryHolder)
                            workListHolder.
                            getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER );	
            IWorkEntry we = workEntryHolder.getWorkEntry();
            EntryValidationErrors errs = we.getValidationErrors();
            // Validation errors take priority: the window is refreshed and the dirty bit in the
            // value is not looked at.
            if((errs != null) && (errs.hasErrors())) {
                workListHolder.refreshWindow();
            }
            else {
                int done = getPropertyAsInt( PROPERTY_DONE );	   
                // An odd value such as 7 means the script saw __isDirty set. The script cleared
                // that flag before submitting, so the edits are recorded on the holder here
                // instead.
                if ((done % 2) == 1) {                   
                    workEntryHolder.markDirty();
                }
            }
        }
    }
    
    protected void _onchange(String sModifiedPath) throws Exception {
        super._onchange(sModifiedPath);
    }
    
    protected void applyAction() throws Exception {
        m_bBringPopup = true;
        invalidate();
    }
    
    protected String _buildConfirmMsg() throws Exception {
        // No confirmation text is built for this button.
        return null;
    }
}
