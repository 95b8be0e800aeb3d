/*
 * Shows a 20-by-20 clickable image that opens a 600-by-400 popup holding a read-only
 * WidgetIntrospector for another widget. _init builds the image, the introspector and a
 * PopupWidget, then hands the image to the popup as its open button and the introspector as its
 * content. _setProperty forwards the introspected widget and the enabled flag to those children,
 * so _init must run before either property is set. Rendering is left entirely to the popup.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

public class PopupWidgetIntrospector extends AbstractWidget
{
	public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. Copyright Northwind 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";
	private static Logger logger = 
		Logger.getLogger(PopupWidgetIntrospector.class.getName());
	
	public static final IPropertyName	PROPERTY_INTROSPECTED_WIDGET	= new PropertyName ("introspectedWidget");
	public static final IPropertyName	PROPERTY_ENABLED				= new PropertyName ("enabled");
	
	public static final IWidgetName		WIDGET_WPOPUP					= new WidgetName ("wPopup",
																						  "POP",
																						  "rendering/PopupWidget");
	public static final IWidgetName		WIDGET_WINTROSPECTOR			= new WidgetName ("wIntrospector",
																						  "ITR",
																						  "rendering/WidgetIntrospector");
	public static final IWidgetName		WIDGET_WCLKIMG					= new WidgetName ("wClkImg",
																						  "CIM",
																						  "rendering/ClickableImageWidget");
	
	
	private PopupWidget 				wPopup;
	private ClickableImageWidget 		wClkImg;
	private WidgetIntrospector			wIntrospector;
	
	
	protected void _init ()  throws Exception
	{
		wClkImg = (ClickableImageWidget) buildWidget (WIDGET_WCLKIMG);
		// The image source and tooltip are resolved from the context's resources as strings.
		wClkImg.setProperty (ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString (ResourceList.RENDER_IMAGE_ACTION_VIEW).toString());
		wClkImg.setProperty (ClickableImageWidget.PROPERTY_WIDTH, "20");
		wClkImg.setProperty (ClickableImageWidget.PROPERTY_HEIGHT, "20");
		wClkImg.setProperty (ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage (ResourceList.RENDER_INFO_INTROSPECT_WIDGET).toString());
		
		wIntrospector = (WidgetIntrospector) buildWidget (WIDGET_WINTROSPECTOR);
		// The introspector does not render the inspected widget and is read-only.
		wIntrospector.setProperty (WidgetIntrospector.PROPERTY_RENDER_INTROSPECTED, false);
		wIntrospector.setProperty (WidgetIntrospector.PROPERTY_READONLY, true);
		
		wPopup = (PopupWidget) buildWidget (WIDGET_WPOPUP);
		// A null commit button leaves the popup content without a commit action.
		wPopup.setContent (m_ctx.getMessage (ResourceList.RENDER_INFO_INTROSPECTOR).toString(), wIntrospector, wClkImg, null);
		// These values size the window and centre it on screen.
		wPopup.setProperty (PopupWidget.PROPERTY_HEIGHT, "400");
		wPopup.setProperty (PopupWidget.PROPERTY_WIDTH, "600");		
	}
	
	
	protected void _setProperty (IPropertyName pn, Object oValue, ISetPropertyFlag f)  throws Exception
	{
		if (pn.equals (PROPERTY_INTROSPECTED_WIDGET))
		{
			// A value that is not an IWidget fails the cast.
			wIntrospector.setProperty (WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, (IWidget) oValue);
		}
		
		else if (pn.equals (PROPERTY_ENABLED))
		{
			// Enabling or disabling acts on the image, the popup's open button.
			wClkImg.setProperty (IActionWidget.PROPERTY_ENABLED, oValue);
		}
	}
	
	
	protected void _render (Writer out)  throws Exception
	{
		// Rendering the popup draws the image and, after a click, the script that opens the
		// introspector.
		wPopup.render (out, this);
	}

}
