package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.Writer;
import java.util.HashMap;

/**
 * Search widget for scripts. It contains a scripts list widget which is populated
 * from the search criteria entered here.
 * 
 * The last modified button resets the criteria to the current user's scripts
 * and refreshes the list.
 */
public class ScriptSearchWidget extends ExpandableInfoWidget {
	
	public static final String copyright = "Licensed Material - Property of IBM "
		 	+", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users "
			+"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+"Contract with IBM Corp.";

	/** 
	 * Logger
	 **/
	protected static Logger logger = Logger.getLogger(ScriptSearchWidget.class.getName());	
	
	/**
	 * Path property. This value is pulled from the selected path of the list widget.
	 */
	public static final IPropertyName PROPERTY_SELECTED_PATH = new PropertyName("selectedPath");	
	
	/**
	 * Scripts List Widget.
	 */
	protected ScriptsListWidget wList;
	public static final IWidgetName WIDGET_WLIST = new WidgetName("wList","LST","docstore/ScriptsListWidget");	
	
	/**
	 * Type of the widget.
	 */
	protected ScriptTypesDropDown wTypes;
	public static final IWidgetName WIDGET_WTYPES = new WidgetName("wTypes","TYP","docstore/ScriptTypesDropDown");

	/**
	 * Name of the script to search for.
	 */
	protected TextBoxWidget wName;
	public static final IWidgetName WIDGET_WNAME = new WidgetName("wName","NAME","rendering/TextBoxWidget");
	
	/**
	 * User of the script to search for.
	 */
	protected TextBoxWidget wUser;
	public static final IWidgetName WIDGET_WUSER = new WidgetName("wUser","USR","rendering/TextBoxWidget");	

	/**
	 * Order by drop down.
	 */
	protected DropDownWidget wOrderBy;
	public static final IWidgetName WIDGET_WORDERBY = new WidgetName("wOrderBy","ORY","rendering/DropDownWidget");
	
	/**
	 * Order by direction check box.
	 */
	protected CheckBoxWidget wOrderByDirection;
	public static final IWidgetName WIDGET_WORDERBYDIRECTION = new WidgetName("wOrderByDirection","OBD","rendering/CheckBoxWidget");	
	
	/**
	 * Window size drop down. 
	 */
	protected DropDownWidget wWindowSize;
	public static final IWidgetName WIDGET_WWINDOWSIZE = new WidgetName("wWindowSize","WSZ","rendering/DropDownWidget");
	
	/**
	 * Search button.
	 */
	protected ButtonWidget wSearch;
	public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch","SCH","rendering/ButtonWidget");
	
	/**
	 * Button for finding the last modified script.
	 */
	protected ButtonWidget wLastModified;
	public static final IWidgetName WIDGET_WLASTMODIFIED = new WidgetName("wLastModified","LTM","rendering/ButtonWidget");
		
	/**
	 * True when _init() is finished.
	 */
	protected boolean m_bInitCompleted = false;
	
	/*
	 * Initialize widget.  Constructs subwidgets and sets them as one's sublayout.
	 */	
	protected void _init() throws Exception {
	    // Built first so the selected path can be pulled from it; the list is the widget the
	    // criteria below feed into.
	    wList = (ScriptsListWidget)buildWidget(WIDGET_WLIST);   
	    pullPropertyFromWidget(PROPERTY_SELECTED_PATH,wList,ScriptsListWidget.PROPERTY_SELECTED_PATH);
	    wTypes = (ScriptTypesDropDown)buildWidget(WIDGET_WTYPES);
	    wName = (TextBoxWidget)buildWidget(WIDGET_WNAME);
	    wUser = (TextBoxWidget)buildWidget(WIDGET_WUSER);
	    wOrderBy = (DropDownWidget)buildWidget(WIDGET_WORDERBY);
	    // Options come from getSortColumns, so the index stored as the selected value is one of
	    // the keys 0, 1 or 2.
	    wOrderBy.setProperty(DropDownWidget.PROPERTY_OPTIONS,getSortColumns());
		wOrderByDirection = (CheckBoxWidget)buildWidget(WIDGET_WORDERBYDIRECTION);	    
	    wSearch = (ButtonWidget)buildWidget(WIDGET_WSEARCH);	    
	    wSearch.setProperty(ButtonWidget.PROPERTY_LABEL,"Search");
	    // Both buttons report their clicks to this widget, which tells them apart in _onchange.
	    wSearch.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
	    wLastModified = (ButtonWidget)buildWidget(WIDGET_WLASTMODIFIED);	    
	    wLastModified.setProperty(ButtonWidget.PROPERTY_LABEL,"Last Modified");
	    wLastModified.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);	    	    
	    
	    // The parent init runs only after every subwidget has been built and wired.
	    super._init();

	    //Don't auto show this widget
	    setProperty(ExpandableInfoWidget.PROPERTY_EXPANDED,false);
	
	    //Done setting up.
	    m_bInitCompleted = true;
	} // _init

	/**
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(IPropertyName pn,Object oValue,ISetPropertyFlag f) throws Exception {		
		// The parent stores the value first, so getPropertyAsBoolean below reads the new state.
		super._setProperty(pn,oValue,f);		
		// Checks m_bInitCompleted so that collapsing the widget during _init does not run a search
		// before the subwidgets are ready. Only a change to expanded, and only to true, resets and
		// refreshes the list.
		if (pn.equals(ExpandableInfoWidget.PROPERTY_EXPANDED) && m_bInitCompleted && getPropertyAsBoolean(ExpandableInfoWidget.PROPERTY_EXPANDED)) {
			showLastModified();
		}		
	} // _setProperty


	/*
	 * Handles clicks on the search and last modified buttons.
	 */
	protected void _onchange(String sModifiedPath) throws Exception {			    
	    // The modified path is resolved against each button in turn; a click that matches neither
	    // button does nothing.
	    IPropertyName name = wSearch.computeRelativePath(sModifiedPath);
	    if (name.equals(IActionWidget.PROPERTY_CLICKED)) {	    	
	    	syncList();
	    }
	    else {
	    	// Checked only when the path is not the search button's click.
	    	name = wLastModified.computeRelativePath(sModifiedPath);
	    	if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
	    		showLastModified();
	    	}
	    }
	}//_onchange	

	/**
	 * @see com.ibm.ccd.rendering.widgets.ExpandableInfoWidget#getTitle()
	 */
	protected String getTitle() {
		return m_ctx.getMessage(ResourceList.DOCSTORE_INFO_FIND_SCRIPT).toString();
	}
	
    /**
     * @see com.ibm.ccd.rendering.widgets.ExpandableInfoWidget#_renderBody(java.io.Writer)
     */
    protected void _renderBody(Writer out) throws Exception {
        //Set up the table tag.
        out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>");              
        out.write("<tr>");
        out.write("<td width=100%>"); 
        this.renderSearchCriteria(out);
        out.write("</td>");
        out.write("</tr>");
        out.write("<tr>");
            out.write("<td width=100%>");        
            wList.render(out,this);
            out.write("</td>");        
        out.write("</tr>");
        out.write("</table>");             
    }	
    
    /** 
     * Renders the current search criteria.
     * @param out the writer to print output to
     */
    protected void renderSearchCriteria(Writer out) throws Exception {    
        String[] columnSizes = { "50%", "50%" };
        TableBean tbl = new TableBean(null, m_ctx, m_rend.getSubMenu(),null,0,null,columnSizes,"width=300");        
        tbl.addRow(new String[]{m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_TYPE).toString(),this.renderAsString(wTypes)});
        tbl.addRow(new String[]{m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_NAME).toString(),this.renderAsString(wName)});
        tbl.addRow(new String[]{m_ctx.getMessage(ResourceList.DOCSTORE_INFO_MODIFIED_LAST_BY).toString(),this.renderAsString(wUser)});
        tbl.addRow(new String[]{m_ctx.getMessage(ResourceList.DOCSTORE_INFO_ORDER_BY).toString(),this.renderAsString(wOrderBy)});
        tbl.addRow(new String[]{m_ctx.getMessage(ResourceList.DOCSTORE_INFO_ASCENDING).toString(),this.renderAsString(wOrderByDirection)});        
        StringBuffer sb = new StringBuffer();
        sb.append("<table border=0><tr><td>");
        sb.append(this.renderAsString(wSearch));
        sb.append("</td><td>");
        sb.append(this.renderAsString(wLastModified));        
        sb.append("</td></tr></table>");
        // A single cell spans both columns, so the two buttons sit side by side under the
        // criteria.
        tbl.addRow(new String[]{sb.toString()},new int[]{2});
        out.write(tbl.displayTable());
    }
    
    /**
     * Pushes the values of the search criteria fields into the list widget.
     */
    protected void syncList() {
        // FORCE is used on the name so the list takes the update even when the name has not
        // changed, which lets a repeated search refresh.
        wList.setProperty(ScriptsListWidget.PROPERTY_CRITERIA_NAME,wName.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE),IWidget.FORCE);
        wList.setProperty(ScriptsListWidget.PROPERTY_CRITERIA_USER,wUser.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
        wList.setProperty(ScriptsListWidget.PROPERTY_CRITERIA_TYPE,wTypes.getPropertyAsString(ScriptTypesDropDown.PROPERTY_SELECTED_VALUE));
        // The order is read as an int, so the selected value must be one of the numeric keys from
        // getSortColumns.
        wList.setProperty(ScriptsListWidget.PROPERTY_ORDER_BY,wOrderBy.getPropertyAsInt(DropDownWidget.PROPERTY_SELECTED_VALUE));
        wList.setProperty(ScriptsListWidget.PROPERTY_ORDER_BY_DIRECTION,wOrderByDirection.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
    }
    
    /**
     * Resets the search criteria to any script of the current user and
     * refreshes the list.
     */    
    protected void showLastModified() {
	 	// The wildcard in the name and type fields matches any script; only the user narrows the
	 	// result.
	 	wName.setProperty(TextBoxWidget.PROPERTY_VALUE,"*");
	 	wUser.setProperty(TextBoxWidget.PROPERTY_VALUE,m_ctx.getSecurityContext().getUsername());
	 	wTypes.setProperty(ScriptTypesDropDown.PROPERTY_SELECTED_VALUE,"*");
	    // One is the key of the Last Modified column in getSortColumns, and unchecked means descending,
	    // since the check box is labelled ascending.
	    wOrderBy.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,1);
	    wOrderByDirection.setProperty(CheckBoxWidget.PROPERTY_CHECKED,false);
        // syncList runs after all the fields are reset so that the list sees the whole new set of
        // criteria at once.
        syncList();    
    }
    
    /**
     * Returns the sortable columns keyed by their index.
     */
    protected HashMap getSortColumns() {
        HashMap hm = new HashMap();
        // Keys are the string form of the index; syncList reads the selected one back as an int.
        hm.put("0","Path");
        hm.put("1","Last Modified");
        hm.put("2","Username");                        
        return hm;
    }    
    
	
}//class ScriptSearchWidget
