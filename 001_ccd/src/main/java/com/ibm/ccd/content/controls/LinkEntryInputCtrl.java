package com.ibm.ccd.content.controls;

import java.util.HashMap;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;

/**
 * This is a text area that contains a reference to a specific 
 * catalog.  This contains an entry box with a browse icon to
 * select a link.
 */
public class LinkEntryInputCtrl
{
  public static final String copyright =
    "Licensed Material - Property of Acme " +
    ", 5724-I68. " +
    "(C) Copyright Acme Corp. 2000, 2004 - All " +
    "Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Corp.";
  private static Logger logger = Logger.getLogger(LinkEntryInputCtrl.class.getName());
  /**
   * Creates the link entry control.
   *
   * @param ctx                AustinContext
   * @param linkedCatalogName  name of the linked catalog
   * @param formName           the name of the form
   * @param name               the name of the control
   */
  public static InputCtrl newCtrl(final AustinContext ctx, final String linkedCatalogName, 
                                       String formName, String name) 
  {
    // inner class to override toString
    // to customize display
    InputCtrl ctrl = new TextInputCtrl(ctx, name, "") {
      // The width style is reset on every render. The text box is placed in the first cell, and
      // the shared toString then closes the table after adding the browse button.
      public String toString() {
          HashMap hmStyle = new HashMap();
          hmStyle.put("width", "100%");
          setStyle(hmStyle);
          StringBuffer buf = new StringBuffer();
          buf.append("<table border=0 cellspacing=0 cellpadding=0><tr><td width='100%'>");
          buf.append(super.toString());   // display textbox
          buf.append("</td><td>");

          return LinkEntryInputCtrl.toString(_ctx, this, linkedCatalogName, buf);
      };
    }; 
    // Set the form
    ctrl.setForm(new Form(ctx, formName));
    return ctrl;
  }

  /**
   * The buffer must already hold an open table row and cell, because this closes them. The catalog
   * and control names are escaped because they are embedded in JavaScript string literals inside a
   * single-quoted HTML attribute.
   */
  public static String toString(AustinContext ctx, InputCtrl ctrl, String linkedCatalogName, StringBuffer buf)
  {
    buf.append("&nbsp;&nbsp;");
    // insert link browsing button
    buf.append(
        "<a HIDEFOCUS=\"true\" href='LinkEntryInputCtrl' onclick='linkEdit(\"" + escapeJsString(linkedCatalogName) + "\", \""+escapeJsString(ctrl.getName())+"\"); return false;'>"+
        "<span style=\"cursor:hand\">"+
        "<img border=0 alt=\"" + ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ITEM_BROWSING) + "\" src=\""+
        ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON).getSrc()+
        "\">"+
        "</span></a> "
    );

    buf.append("</td></tr></table>");
    return buf.toString(); 
   }

  /**
   * Writes a value for use inside a quoted JavaScript string within an HTML attribute,
   * using unicode escapes for every character other than ASCII letters and digits.
   */
  private static String escapeJsString(String value)
  {
    // A null value becomes the text "null" rather than causing an exception.
    String s = String.valueOf(value);
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
      {
        out.append(c);
      }
      else
      {
        String hex = Integer.toHexString(c);
        out.append("\\u");
        for (int j = hex.length(); j < 4; j++)
        {
          out.append('0');
        }
        out.append(hex);
      }
    }
    return out.toString();
  }
}
