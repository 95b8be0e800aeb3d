/*
 * Renders a link button that, when enabled, writes an incremented click count into the clicked
 * property's field and submits the form. It also writes a hidden input carrying the postback
 * value. _init sets defaults for the extra attributes and the label colours after the base
 * initialisation. _render writes the base output first, then the link, wrapped in a titled map
 * element when a tooltip is set, and then the hidden input. Hovering switches the label between
 * the over and out colours.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;

import java.io.Writer;

public class PostbackWidget extends AbstractButtonWidget
{
	public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. Copyright Northwind 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";
	private static Logger logger = 
		Logger.getLogger(PostbackWidget.class.getName());
	
	public final static IPropertyName	PROPERTY_LABEL				= new PropertyName ("label");
	public final static IPropertyName	PROPERTY_TOOLTIP	 		= new PropertyName ("toolTip");
	public final static IPropertyName	PROPERTY_POSTBACK		 	= new PropertyName ("postback");
	public final static IPropertyName	PROPERTY_EXTRA				= new PropertyName ("extra");
	public final static IPropertyName	PROPERTY_LINK				= new PropertyName ("link");
	public final static IPropertyName	PROPERTY_LABELCOLOR_OUT		= new PropertyName ("labelColorOut");
	public final static IPropertyName	PROPERTY_LABELCOLOR_OVER	= new PropertyName ("labelColorOver");
	

	protected void _init ()  throws Exception
	{
		// The base initialisation runs first, then these defaults are applied.
		super._init();

		setProperty (PROPERTY_EXTRA, "");
		setProperty (PROPERTY_LABELCOLOR_OUT, "#000000");
		setProperty (PROPERTY_LABELCOLOR_OVER, "#cc0000");
	}

	
	protected void _render (Writer out)  throws Exception
	{
		super._render (out);
		
		// The link's script writes nClicked+1, so a count of 3 posts "4" and each click sends a
		// new value.
		int nClicked = getPropertyAsInt (IActionWidget.PROPERTY_CLICKED);
		boolean bEnabled = getPropertyAsBoolean (IActionWidget.PROPERTY_ENABLED);		
		// A disabled link is grey, without the hand cursor or the configured colour.
		String style = (bEnabled) ? "cursor:hand; color:"+getPropertyAsString (PROPERTY_LABELCOLOR_OUT)+"" : "color:#a4a4a4";

		String sTooltip = getPropertyAsString (PROPERTY_TOOLTIP);
		if (!sTooltip.equals (""))
            out.write ("<map title=\"" + escapeAttribute (sTooltip) + "\">");
	    out.write (getHtmlString (style, bEnabled, nClicked));
	    if (!sTooltip.equals (""))
            out.write ("</map>");
		
		if (bEnabled)
		{
			// The hidden field is written only when enabled; its name is the absolute path of the
			// postback property, so the posted value is tied to that property.
			out.write ("<input type=hidden ");  
			out.write (" name='" + computeAbsolutePath (PROPERTY_POSTBACK) +"'");
			// String.valueOf turns a null postback value into the text null before encoding.
			out.write (" value='" + escapeAttribute (String.valueOf (getProperty (PROPERTY_POSTBACK))) +"'>" + "\n");
		}
	}


	/**
	 * Entity-encodes the five characters that could end or break a quoted attribute; a<b"c becomes
	 * a&lt;b&quot;c.
	 */
	private static String escapeAttribute (String s)
	{
		StringBuffer buf = new StringBuffer ();
		for (int i = 0; i < s.length (); i++)
		{
			char c = s.charAt (i);
			switch (c)
			{
				case '&': buf.append ("&amp;"); break;
				case '<': buf.append ("&lt;"); break;
				case '>': buf.append ("&gt;"); break;
				case '"': buf.append ("&quot;"); break;
				case '\'': buf.append ("&#39;"); break;
				default: buf.append (c);
			}
		}
		return buf.toString ();
	}


	protected String getHtmlString (String style, boolean bEnabled, int nClicked)
	{
		StringBuffer buf = new StringBuffer ();
		buf.append ("<a tabindex=0 onkeydown=\"keyboardClick(this)\"  name=\"").append (computeAbsolutePath (PROPERTY_LINK)).append ("\" ") ;
		buf.append (" id=\"").append (getButtonId ()).append ("\" ");
		buf.append (" style=\"").append (style).append ("\" ");
		// Extra is inserted as raw attribute text; _init defaults it to empty.
		buf.append (getProperty (PROPERTY_EXTRA));
		// The click handler does nothing while the form is blocked; otherwise it dims the link and
		// removes its handlers so it cannot submit twice, then stores the new count and submits.
		buf.append (bEnabled 
							? " onclick='if (!isFormBlocked()) {this.style.color=\"eeeeee\";this.onmouseover=null; this.onmouseout=null; this.onclick=null; setEltValue(\""+computeAbsolutePath(IActionWidget.PROPERTY_CLICKED)+"\", \"value\", \"" + (1+nClicked) + "\"); submitForm() } '"
							: "onclick=\"\"");
		buf.append (bEnabled 
							? " onmouseover='this.style.color=\"" + getPropertyAsString (PROPERTY_LABELCOLOR_OVER)+ "\"' onmouseout='this.style.color=\"" + getPropertyAsString (PROPERTY_LABELCOLOR_OUT)+ "\"'" 
							:  "");		
		// The label is written as given, between spaces.
		buf.append ("> ").append (getProperty (PROPERTY_LABEL)).append (" </a> ");

		return buf.toString();
	}
}
