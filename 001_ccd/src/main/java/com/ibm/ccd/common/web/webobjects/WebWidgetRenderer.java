/*
 * Static helpers that append or return HTML text. renderJSEventHandlers walks a map from numeric
 * event ids, held as strings, to lists of JSEventHandler objects. Through renderHandler it writes
 * each list as one quoted event attribute. The other helpers escape attribute values and turn
 * numeric strings into whole-number text.
 */
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WebWidgetRenderer 
{
 	public static final String copyright =
 		"Licensed Material - Property of Example Vendor , 5724-I68. "+
 		"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
  		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "+
  		"ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/WebWidgetRenderer.java#1 $";
	private static final String cvsTagName = "$Name$";

	public static final int TEXTAREA_ITEM_LENGTH = 50;

	/**
	 *  Default constructor.
	 *
	 */
	public WebWidgetRenderer() {
	}

  public static void renderJSEventHandlers(StringBuffer buf, Map mappedHandlers) {
    if(mappedHandlers != null) {
      Iterator mhIt = mappedHandlers.keySet().iterator();
      // Keys whose id matches none of the cases below write nothing, and a key that is not a
      // number makes Integer.parseInt throw NumberFormatException.
      while(mhIt.hasNext()) {
        String key = (String)mhIt.next();
        List handlers = (List)mappedHandlers.get(key);

        // keys are numeric event ids
        switch(Integer.parseInt(key)) {
          case JSEventHandler.ONCHANGE:        renderHandler("onchange", handlers, buf);    break;
          case JSEventHandler.ONDBLCLICK:        renderHandler("ondblclick", handlers, buf);  break;
          case JSEventHandler.ON_BUTTON_CLICK:        renderHandler("onclick", handlers, buf);     break;
          case JSEventHandler.ONFOCUS:        renderHandler("onfocus", handlers, buf);     break;
          case JSEventHandler.ONKEYDOWN:        renderHandler("onkeypress", handlers, buf);  break;
          case JSEventHandler.ONPASTE:        renderHandler("onpaste", handlers, buf);     break;
          case JSEventHandler.ONKEYUP:        renderHandler("onkeyup", handlers, buf);     break;
        }
      }
    }
  }

  public static void renderHandler(String event, List stmts, StringBuffer buf) {
    // A semicolon follows each handler, so handlers that render as a() and b() give
    // onclick="a();b();", while an empty list still writes an empty onclick="".
    buf.append(" " + event + "=\"");
    Iterator stmtsIt = stmts.iterator();
    while(stmtsIt.hasNext()) {
      JSEventHandler handler = (JSEventHandler)stmtsIt.next();
      handler.render(buf);
      buf.append(";");
    }
    buf.append("\" ");
  }

	// ###############################################
	// Public Class Methods
	// ###############################################
	
	/**
	 * 
	 * Converts a string intended to be the value of an HTML attribute
	 * by escaping it for HTML.
	 * 
	 * @param value - the string to convert
	 * @return the escaped string
	 */
	public static String toHTMLAttributeValue(String value) {
		return StringUtils.escapeForHTMLNoPreserve(value);
	}

    public static String formatAsInteger(String value) {
        String intString = "";
        // The "0" pattern drops the fraction by rounding half-even, the DecimalFormat default, so
        // "3.7" gives "4" and "2.5" gives "2".
        DecimalFormat dfFormat = new DecimalFormat( "0" );
        // A null or unparsable value yields the empty string rather than an exception.
        if (value != null) {
            try {
                intString = dfFormat.format( Double.parseDouble(value) );
            } catch ( NumberFormatException nfe ) {
                try {
                    intString = dfFormat.format( Long.parseLong(value) );
                } catch ( NumberFormatException nfel ) {
                    //- ignore ...
                }
            }
        }
        return intString;
    }

}
