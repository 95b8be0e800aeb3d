/*
 * Writes its label property unchanged to the output. The label starts as an empty string, and
 * setting any property invalidates the widget.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

public class LabelWidget extends AbstractWidget {

  ///////////////////////////////////////////////////////////////////////////////////////
  // STATICS
  ///////////////////////////////////////////////////////////////////////////////////////
  public final static String copyright=
    "Licensed Material - Property of Example "+
    ", 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure "+
    "restricted by GSA ADP Schedule Contract with Example Corp.";
  private static Logger logger = Logger.getLogger(LabelWidget.class.getName());

  ///////////////////////////////////////////////////////////////////////////////////////
  // CONSTANTS
  ///////////////////////////////////////////////////////////////////////////////////////
  public static final IPropertyName PROPERTY_LABEL   = new PropertyName("label");
  
  ///////////////////////////////////////////////////////////////////////////////////////
  // METHODS
  ///////////////////////////////////////////////////////////////////////////////////////
  protected void _init() throws Exception {
    setProperty(PROPERTY_LABEL,"");
  }

   protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
     // There is no check on which property changed, so every setProperty call leads to a
     // re-render.
     invalidate();
   }
  
  protected void _render(Writer out) throws Exception {
     // The text is not escaped, so any markup in the label reaches the page as markup.
     out.write(getPropertyAsString(PROPERTY_LABEL));
  }
}
