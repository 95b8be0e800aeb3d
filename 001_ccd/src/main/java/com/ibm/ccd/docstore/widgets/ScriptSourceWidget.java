package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;

import java.io.Writer;

/**
 * Widget for displaying/editing the source of a script.
 * 
 * 
 * Input interface:
 * 
 *  PROPERTY_SCRIPT_PATH
 *   This property must be set with a path value (not a wildcard).
 *		docstore/mail/name
 *  
 *  PROPERTY_MODIFIED
 *  	Whenever the contents of the textarea changes, this gets set to true. 
 *  	When a script is read into this widget, the property gets set to false.
 * 
 */
public class ScriptSourceWidget extends ExpandableInfoWidget {
	
	public static final String copyright = "Licensed Material - Property of IBM "
		 	+", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users "
			+"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+"Contract with IBM Corp.";

	/** 
	 * Logger
	 **/
	protected static Logger logger = Logger.getLogger(ScriptSourceWidget.class.getName());	 
	
	/**
	 * Path of the selected script.
	 */
	public static final IPropertyName PROPERTY_SCRIPT_PATH = new PropertyName("scriptPath");

	public static final IPropertyName PROPERTY_MODIFIED = new PropertyName("modified");
	public static final IPropertyName PROPERTY_SOURCE = new PropertyName("source");
	
	/**
	 * Text area for the source of the script.
	 */	
	protected TextBoxWidget wTextArea;
	public static final IWidgetName WIDGET_WTEXTAREA = new WidgetName("wTextArea","TXA","rendering/TextBoxWidget");
	
	/**
	 * True if the script has been defined. Otherwise false.
	 */
	protected boolean m_bScriptDefined = false;
	
	/**
	 * Source last read from the scriptPath, used to tell whether the source
	 * has really changed.
	 */
	protected String m_sOriginalSource = "";
	
	/*
	 * Initialize widget.  Constructs subwidgets and sets them as one's sublayout.
	 */	
	protected void _init() throws Exception {
	    wTextArea = (TextBoxWidget)buildWidget(WIDGET_WTEXTAREA);   
	    //1 selects a text area
	    wTextArea.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA,1);
	    wTextArea.setProperty(TextBoxWidget.PROPERTY_HEIGHT,"400");	   
	    wTextArea.setProperty(TextBoxWidget.PROPERTY_SHOW_LINE_NUMBERS,"true");	    
	    wTextArea.setProperty(TextBoxWidget.PROPERTY_ENABLED,true);
	    wTextArea.setProperty(TextBoxWidget.PROPERTY_EXTRA,"style='width=100%'");	    
	    // The source property mirrors the text area, so edits go through _setProperty and update
	    // the modified flag.
	    pullPropertyFromWidget(PROPERTY_SOURCE,wTextArea,TextBoxWidget.PROPERTY_VALUE);
	    // The parent init runs after the text area has been built and set up.
	    super._init();
	    
	    //Don't show this by default.
	    setProperty(ExpandableInfoWidget.PROPERTY_EXPANDED,false);	
	    
	    //Nothing is modified by default.
	    setProperty(PROPERTY_MODIFIED,false);
	} // _init

	/**
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(IPropertyName pn,Object oValue,ISetPropertyFlag f) throws Exception {		
		// Any set of the path reloads the source, even when it is set to the same value, and this
		// runs before the parent stores the new path. readSource reads the path back with
		// getPropertyAsString, so it may see the previous value.
		if (pn.equals(PROPERTY_SCRIPT_PATH)) {
			readSource();
		}
		else if (pn.equals(PROPERTY_SOURCE)) {
			// Modified means the text differs from what was last read, so typing a change and then
			// undoing it clears the flag again.
			boolean bModified = ((!m_sOriginalSource.equals(extractString(oValue))));
			this.setProperty(PROPERTY_MODIFIED,bModified);
		}
		super._setProperty(pn,oValue,f);		
	} // _setProperty
	

	/**
	 * @see com.ibm.ccd.rendering.widgets.ExpandableInfoWidget#getTitle()
	 */
	protected String getTitle() {
		return m_ctx.getMessage(ResourceList.DOCSTORE_INFO_SCRIPT_SOURCE).toString();
	}
	
    /**
     * @see com.ibm.ccd.rendering.widgets.ExpandableInfoWidget#_renderBody(java.io.Writer)
     */
    protected void _renderBody(Writer out) throws Exception {
    	//No script defined, let the user know somehow.
    	if (!this.m_bScriptDefined) {
    		out.write(this.m_ctx.getMessage(ResourceList.DOCSTORE_INFO_NO_SCRIPT_SELECTED).toString());
    	}
    	else {
    		wTextArea.render(out,this);
    	}
    }

	/**   
	 * This reads the source to display.
	 */ 
	protected void readSource() throws AustinException {
		String sPath = this.getPropertyAsString(PROPERTY_SCRIPT_PATH);
		// A null result, meaning no document at that path, takes the empty branch below.
		IDoc doc = m_ctx.getDocStoreMgr().get(sPath,false);
		if (null != doc) {
			m_sOriginalSource = doc.getContent();		
			wTextArea.setProperty(TextBoxWidget.PROPERTY_VALUE,m_sOriginalSource);
			m_bScriptDefined = true;
			// Reset after the text area is filled, so loading the source is not counted as an
			// edit.
			setProperty(PROPERTY_MODIFIED,false);
			// The widget expands only when a script is found; a missing path leaves the expanded
			// state as it was.
			this.setProperty(ExpandableInfoWidget.PROPERTY_EXPANDED,true);
		}
		else {
			m_sOriginalSource = "";	
			wTextArea.setProperty(TextBoxWidget.PROPERTY_VALUE,m_sOriginalSource);
			m_bScriptDefined = false;
			setProperty(PROPERTY_MODIFIED,false);			
		}
		// Marks the widget for redraw so that the text or the "no script" message is shown.
		this.invalidate();
	}	
		

	
}
