package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.CategoryMappingsList;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import java.io.Writer;

/**
 * Expandable panel that renders a single SearchRestrictionPickerButton as its body.
 */
public class SearchRestrictionPickerButtonPanel extends ExpandableInfoWidget {
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	private static Logger logger = Logger.getLogger(CategoryMappingsList.class.getName());
	
	public static final IPropertyName PROPERTY_RESTRICT_BUTTON = new PropertyName("restrictButton");
	
	public static final IWidgetName WIDGET_WSEARCHRESTRICTBUTTON = new WidgetName("wCategoryRestrictorButton", "CPB", "search/SearchRestrictionPickerButton");

	//	 holds a reference to the added widget for quick reference
	protected SearchRestrictionPickerButton wCategoryRestrictorButton;

	protected void _init() throws Exception {
		super._init();
		// The button must exist before any property other than the two kept here is set, since
		// _setProperty forwards those to it.
		wCategoryRestrictorButton = (SearchRestrictionPickerButton)buildWidget(WIDGET_WSEARCHRESTRICTBUTTON);
		setProperty(PROPERTY_RESTRICT_BUTTON, wCategoryRestrictorButton);
	}

	/**
	 * PROPERTY_RESTRICT_BUTTON and PROPERTY_EXPANDED are handled by the super
	 * class; any other property is passed on to the restriction picker button.
	 * 
	 * @param pn PROPERTY_NAME to be set.
	 * @param oValue Value to be set.
	 * @param f PropertySetter flag.
	 * @throws Exception if property couldn't be set.
	 */
	protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f)
	    throws Exception {
		// Only these two properties stay on the panel; forwarding PROPERTY_RESTRICT_BUTTON would
		// hand the button a reference to itself.
		if (pn.equals(PROPERTY_RESTRICT_BUTTON) || pn.equals(ExpandableInfoWidget.PROPERTY_EXPANDED))
			super._setProperty(pn, oValue, f);
		else
			wCategoryRestrictorButton.setProperty(pn, oValue, f);
	}

	protected String getTitle() {
		return "Select Search Restrictions";
	}
	
    protected void _renderBody( Writer sb )
            throws Exception {
        // Rendering before _init has built the button writes no body.
        if (null != wCategoryRestrictorButton)
        	wCategoryRestrictorButton.render(sb, this);
    }
}
