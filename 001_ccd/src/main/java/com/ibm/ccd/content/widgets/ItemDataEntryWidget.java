/*
 * Specializes DataEntryWidget for items by returning item-specific widget names from four
 * protected getters: rich search, single edit, multi edit and bottom bar. Each name combines a
 * field name, a short code and a widget path, such as content/ItemMultiEdit for the multi-edit
 * view.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;

public class ItemDataEntryWidget extends DataEntryWidget {
	public static final String copyright =
					"Licensed Material - Property of Example Vendor " +
					", 5724-I68. " +
					"Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
					"US Government Users Restricted Rights - " +
					"Use, duplication or disclosure restricted by " +
					"GSA ADP Schedule Contract with Example Vendor.";
	private static Logger logger = Logger.getLogger(ItemDataEntryWidget.class.getName());

	// sub-widgets ...
	public static final IWidgetName WIDGET_WRICHSEARCH    				= new WidgetName("wRichSearch", "RSR", "search/ItemRichSearch");
	public static final IWidgetName WIDGET_WSINGLEEDIT      			= new WidgetName("wSingleEdit", "SED", "content/ItemSingleEdit");
	public static final IWidgetName WIDGET_WMULTIEDIT       			= new WidgetName("wMultiEdit", "MED", "content/ItemMultiEdit");
	public static final IWidgetName WIDGET_WDATAENTRYBOTTOMBAR	   		= new WidgetName("wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");

	/**
	 * Each getter returns one fixed constant, so a subclass can swap a single sub-widget by
	 * overriding only the matching getter.
	 */
	protected IWidgetName getSingleEditWN()
	{
		return WIDGET_WSINGLEEDIT;
	}

	protected IWidgetName getMultiEditWN()
	{
		return WIDGET_WMULTIEDIT;
	}

	protected IWidgetName getRichSearchWN()
	{
		return WIDGET_WRICHSEARCH;
	}

	protected IWidgetName getDataEntryBottomBarWN()
	{
		return WIDGET_WDATAENTRYBOTTOMBAR;
	}

}
