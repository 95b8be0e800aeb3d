package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;

import java.io.Writer;

/**
 * Button that can render a popup script once before itself: when the showPopup property becomes true,
 * the popup property's script is written out on the next render and showPopup is reset.
 */
public class ButtonWithPopupWidget extends ButtonWidget
{
	public static final String copyright = "Licensed Material - Property of Example Widgets , 5724-I68. Copyright Example Widgets 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Widgets.";

	private static Logger logger = Logger.getLogger(ButtonWithPopupWidget.class.getName());

	/**
	 * property [ common, Boolean ] : render the popup script on the next render
	 */
	public static final IPropertyName PROPERTY_SHOWPOPUP = new PropertyName("showPopup");

	/**
	 * property [ common, String ] : script to render as the popup
	 */
	public static final IPropertyName PROPERTY_POPUP= new PropertyName("popup");

	protected void _init() throws Exception {
	    super._init();

	    // Off by default, so the widget behaves like a plain ButtonWidget until showPopup is set.
	    setProperty(PROPERTY_SHOWPOPUP, "false");
	}


	/**
	 * Without showPopup this is a plain button render. With showPopup and an empty popup, no
	 * script is written and the alert stays, but showPopup is still reset afterwards.
	 */
	protected void _render(Writer out) throws Exception {
		if ( !getPropertyAsBoolean(PROPERTY_SHOWPOPUP) )
			super._render(out);
		else {
			String sPopup = getPropertyAsString(PROPERTY_POPUP);

			if ( !sPopup.equals("") ) 	{
				out.write("<span refresh='true'><script>\n");
				out.write( sPopup +"\n");
				out.write("</script></span>\n");

				// clear alert property, so it doesn't ALSO pop up!
				setProperty(PROPERTY_ALERT, "");
				}

			super._render(out);

			// Reset after rendering, so the popup script is written on one render only.
			setProperty(PROPERTY_SHOWPOPUP, "false");
			}
	}

	public String getWidgetTypeForRendering() {
	    return "rendering/ButtonWithPopupWidget";
	}

	/**
	 * Type-level output, including the stylesheet link, is skipped while a popup is pending.
	 */
	protected void _renderForType(Writer out) throws Exception {
	    if ( !getPropertyAsBoolean(PROPERTY_SHOWPOPUP) )
	        super._renderForType(out);
	   }
}
