/*
 * Search variant of the entry-node tabs widget whose pullView pulls the view property from the
 * work entry holder's search-view property.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.content.widgets.EntryNodeTabsWidget;
import com.ibm.ccd.content.widgets.WorkEntryHolder;

public class SearchEntryNodeTabsWidget extends EntryNodeTabsWidget {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected void pullView() {
		pullPropertyFromWidget(EntryNodeTabsWidget.PROPERTY_VIEW,
				EntryNodeTabsWidget.PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_SEARCH_VIEW);
	}

}
