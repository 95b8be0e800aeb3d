/*
 * Edits categories with the stand-alone item edit layout. It overrides the three widget-name
 * hooks, so the inherited init and pane switching build category single-edit, multi-edit and
 * bottom-bar widgets. All other behaviour comes from StandAloneItemEdit. That base class casts
 * what it builds to ItemSingleEdit, ItemMultiEdit and ItemDataEntryBottomBar, so the widgets named
 * here must be castable to those types.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

public class StandAloneCategoryEdit extends StandAloneItemEdit {
	public static final String copyright = 
	        "Licensed Material - Property of IBM , 5724-I68. "+
	        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
	        "GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(StandAloneCategoryEdit.class.getName());
	
	/**
	 * These constants reuse the base class field names and hide them; the base only picks them up
	 * through the overridden getters.
	 */
	public static final IWidgetName WIDGET_WSINGLEEDIT			= new WidgetName("wSingleEdit",			"SED", "content/CategorySingleEdit");
	public static final IWidgetName WIDGET_WMULTIEDIT			= new WidgetName("wMultiEdit",			"MED", "content/CategoryMultiEdit");
	public static final IWidgetName WIDGET_WDATAENTRYBOTTOMBAR	= new WidgetName("wDataEntryBottomBar",	"DBB", "content/CategoryDataEntryBottomBar");

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.StandAloneItemEdit#getSingleEditWN()
	 */
	@Override
	protected IWidgetName getSingleEditWN() {
		return WIDGET_WSINGLEEDIT;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.StandAloneItemEdit#getMultiEditWN()
	 */
	@Override
	protected IWidgetName getMultiEditWN() {
		return WIDGET_WMULTIEDIT;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.StandAloneItemEdit#getDataEntryBottomBarWN()
	 */
	@Override
	protected IWidgetName getDataEntryBottomBarWN() {
		return WIDGET_WDATAENTRYBOTTOMBAR;
	}

}
