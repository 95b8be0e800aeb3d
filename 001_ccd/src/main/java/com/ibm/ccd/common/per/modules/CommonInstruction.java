/*
 * Supplies a fixed block of HTML instructions for finding an item in a product hierarchy and
 * opening it for maintenance. The module has no parameters, no state and no clean-up.
 */
package com.ibm.ccd.common.per.modules;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.customization.common.UserModule;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class CommonInstruction implements UserModule
{
   public static final String copyright = "Licensed Material - Property of Example , 5724-I68. " +
      "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Example Corp.";
   private static final String cvsHeader = "$$";
   private static final String cvsTagName= "$Name:  $";

   /**
    * No configuration form is offered.
    */
   public String getParamFormHTML(AustinContext ctx, String formName, HashMap params) throws AustinException
   {
      return "";
   }

   /**
    * Builds the same markup on every call: a centered one-cell bordered table holding a title,
    * three list items of steps and a closing note. None of the arguments are read, and the English
    * text is not taken from localized messages.
    */
   public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params) throws AustinException{
      StringBuffer html = new StringBuffer();
      html.append("\n<div align=center>");
      html.append("\n<table border=1 cellspacing=0 cellpadding=0");
      html.append("\n style='border-collapse:collapse;border:none;'>");
      html.append("\n <tr>");
      html.append("\n  <td>");
      html.append("\n  <p>&nbsp;</p>");
      html.append("\n  <p><b>Acme Product ");
      html.append("\n  Information Management</b></p>");
      html.append("\n  Please follow the steps to select the item desired for maintenance:");
      html.append("\n   <li>Select");
      html.append("\n       the corresponding product hierarchy where the desired item will be");
      html.append("\n       located in. Expand the product hierarchy if it is collapsed. </li>");
      html.append("\n   <li>Enter");
      html.append("\n       the item name in the empty white box at the top of the product");
      html.append("\n       hierarchy. Click the [S] located next to it to perform the search. If a");
      html.append("\n       match is found, the product hierarchy will automatically expand and re-center");
      html.append("\n       on the highlighted item. Alternatively, if the location of the item is");
      html.append("\n       known, drill down the hierarchy to the desired level by clicking on the ");
      html.append("\n       sign to the left of each category. </li>");
      // Only this list item carries an inline style; the other two are plain.
      html.append("\n   <li style='mso-list:l0 level1 lfo1;tab-stops:list .5in'>Once");
      html.append("\n       the desired item is located, click on the item link will bring up the");
      html.append("\n       item modification screen on the right pane.</li>");
      html.append("\n  <p>See Acme Help Engine for more details.</p>");
      // Non-breaking-space paragraphs before the title and after the note pad the cell vertically.
      html.append("\n  <p>&nbsp</p>");
      html.append("\n  </td>");
      html.append("\n </tr>");
      html.append("\n</table>");
      html.append("\n</div>");

      return html.toString();
   }

   public String getModuleName(AustinContext ctx, HashMap params) throws AustinException
   {
      // Returns a fixed English name, whereas the other modules read their names from the message
      // bundle.
      return "Common Instruction";
   }

   /**
    * Empty, since nothing is held between calls.
    */
   public void cleanUpInstance(HashMap prms) throws AustinException {
   }
}
