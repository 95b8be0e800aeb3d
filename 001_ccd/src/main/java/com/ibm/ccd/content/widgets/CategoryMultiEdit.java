/*
 * Supplies the multi-edit container for categories by reusing the item multi-edit behavior and
 * overriding `getMultiEditGridWN`, so it names the category grid widget.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

public class CategoryMultiEdit extends ItemMultiEdit
{
  public static final String  copyright       = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/widgets/CategoryMultiEdit.java#1 $";
	private static final String cvsTagName = "$Name:  $";
  
  private static Logger                  logger  =
                                                       Logger
                                                           .getLogger(CategoryMultiEdit.class
                                                               .getName());

  /**
   * Widget name handed out by `getMultiEditGridWN`; its last argument points at the category grid
   * defined in this package.
   */
  public final static IWidget.IWidgetName        WIDGET_WMULTIEDITGRID      = new IWidget.WidgetName("wMultiEditGrid", 
                                                                                     "MEG",
                                                                  "content/CategoryMultiEditGrid");

  protected IWidget.IWidgetName getMultiEditGridWN()
  {
    return WIDGET_WMULTIEDITGRID;
  }
}
