/*
 * Takes a macro script path, hands it to an InputParamsWidget that gathers the script's
 * parameters, and runs the script on the marked work-list entries once that child reports done.
 * The outcome is published through PROPERTY_ERROR, and then PROPERTY_DONE is bumped, which
 * MacroButton listens for to close its popup and read the result and error. A work list holder
 * must be set before anything renders or runs.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;
import java.util.HashMap;

/**
 * This widget accept a script path for a parsing script 
 * and displays an InputParamsWidget for the parsing 
 * script's parameters
 *   
 */
public class MacroScriptRunner extends AbstractWidget implements IClosableWidget {
	private static Logger logger = Logger.getLogger(MacroScriptRunner.class.getName());

	public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

	/**
	 * Path to the parsing script
	 */
	public final static IPropertyName PROPERTY_SCRIPT_PATH = 	new PropertyName("scriptPath");
	
	/**
	 * String The message from executing the script
	 */
	public final static IPropertyName PROPERTY_RESULT = new PropertyName("sResult");
	/**
	 * String	Error from executing the script
	 */
	public final static IPropertyName PROPERTY_ERROR = new PropertyName("sError");
	
	public final static IWidgetName WIDGET_WINPUTPARAMS = new WidgetName("wInputParams","IPR","content/InputParamsWidget");
	
	/**
	 * Incremented on every run and written to PROPERTY_DONE, so each run yields a new value and
	 * listeners see a change even when the same script is run twice.
	 */
	protected int m_nDone = 0;
	protected WorkListHolder m_wWorkListHolder = null;
	
	protected InputParamsWidget wInputParams;
	
	
	protected void _init() throws AustinException {		
		wInputParams = (InputParamsWidget)buildWidget(WIDGET_WINPUTPARAMS);
		wInputParams.addSyncListenerForProperty(this,wInputParams.PROPERTY_DONE);
		
		setProperty(PROPERTY_SCRIPT_PATH,null,CANCEL);
		setProperty(PROPERTY_WORKLIST_HOLDER,null);
		setProperty(PROPERTY_DONE,""+m_nDone, CANCEL);
		setProperty(PROPERTY_RESULT,null,CANCEL);
		setProperty(PROPERTY_ERROR,null,CANCEL);
		
		// Closes the window after a post, since this widget is the content of MacroButton's popup.
		setProperty(PROPERTY_JS_AFTER_POST,"window.close()");
	}
	
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {	
		if (pn.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder)oValue;
			invalidate();
		} else if (pn.equals(PROPERTY_SCRIPT_PATH))
		{		
			// A new script path clears the previous run's result and error so old messages are not
			// shown for the new script.
			setProperty(PROPERTY_RESULT,null,CANCEL);
			setProperty(PROPERTY_ERROR,null,CANCEL);
			
			// MacroButton calls requiresParams right after setting the path to decide whether the
			// popup renders bare.
			wInputParams.setProperty(PROPERTY_SCRIPT_PATH,oValue,f);
			
			invalidate();
		}
	}
	
	protected void _onchange(String sModifiedPath) throws Exception {

		IPropertyName pn;
		
		pn = wInputParams.computeRelativePath(sModifiedPath);
		if (pn.equals(wInputParams.PROPERTY_DONE))
			runScript();
	}
	
	public boolean requiresParams() {
		
		// Returns false if called before _init has built the child widget.
		if(wInputParams != null) {
			return wInputParams.requiresParams();
		}
		return false;
	}
	
	protected void _render(Writer out) throws Exception {
		  	  
		  // Renders nothing until a work list holder is set, since runScript cannot run without
		  // it.
		  if (m_wWorkListHolder == null)
		  	return;
		 
		  wInputParams.render(out,this);
	}

	protected void runScript() {	
		String sError = null;
		
		String sScriptPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
		
		if (null == m_wWorkListHolder)
			return;
		
		try {
			// A thrown AustinException is treated like a returned error string: its message
			// becomes the error.
			sError = m_wWorkListHolder.runMacroOnMarked(sScriptPath,(HashMap)(wInputParams.getProperty(wInputParams.PROPERTY_INPUTPARAMS)));
		} catch (AustinException e) {
			sError = e.getMessage();
		}
		
		setProperty(PROPERTY_ERROR,sError);

		// The error must be set before this line, because bumping done is what makes MacroButton
		// read it.
		setProperty(PROPERTY_DONE,++m_nDone);
	} 
}
