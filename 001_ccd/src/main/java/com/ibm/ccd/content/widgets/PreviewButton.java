/*
 * Makes a macro button that runs entry preview scripts. It names a preview script runner as its
 * script runner, takes its scripts from the entry preview scripts directory, and after the base
 * initialisation sets the go button's label, tooltip and access key and makes the popup open bare
 * in a new browser window.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

/**
 * Button to permit the calling of a Preview Script on a Widget tree
 * 
 * @see MacroButton
 */
public class PreviewButton extends MacroButton
{
    public final static String copyright = 
            "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
	 * Macroscript Logging
	 */
	private static Logger logger = Logger.getLogger(PreviewButton.class.getName());

	/**
	 * Widget name for the Preview ScriptRunner for PreviewButtons
	 */
	public static final IWidget.IWidgetName WIDGET_WPREVIEWSCRIPTRUNNER 
			= new WidgetName("wPreviewScriptRunner", "PSR", "content/PreviewScriptRunner");

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.MacroButton#getScriptRunner()
	 */
	protected IWidgetName getScriptRunner()
	{
		// The widget name carries the path content/PreviewScriptRunner, which ties this button to
		// the preview runner.
		return WIDGET_WPREVIEWSCRIPTRUNNER;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.MacroButton#_init()
	 */
	protected void _init() throws Exception
	{
			// The base class is initialised before the go button and popup are changed, so the
			// settings below are applied after its own.
			super._init();

			// The label and tooltip text are looked up as messages through the context.
			wGoButton.setProperty(ButtonWidget.PROPERTY_LABEL,
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_ACTION_LABEL));

			wGoButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_ACTION_TOOLTIP));

			// Gives the go button the access key O.
			wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "O");

           // Opens the popup in a new browser window.
           wPopup.setProperty( PopupWidget.PROPERTY_IN_NEW_BROWSER_WINDOW, true );
		   // Renders the popup bare.
		   wPopup.setProperty( PopupWidget.PROPERTY_RENDER_BARE, true );

	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.MacroButton#getScriptRootPath()
	 */
	protected String getScriptRootPath()
	{
		// Returns the entry preview scripts directory as the root path for scripts.
		return DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
	}

}
