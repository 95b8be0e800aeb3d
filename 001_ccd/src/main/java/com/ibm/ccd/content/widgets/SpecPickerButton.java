/*
 * Shows a button that opens a popup holding a spec picker, and uses them to cut or copy specs onto
 * the entries marked in a work list holder. _init builds the button, the picker and then the
 * popup, and registers this widget for the button's clicked event and the picker's done event.
 * Both events arrive in _onchange. A click clears the picker and checks the marked entries. Done
 * sends the picked spec ids to the work list holder. The holder is stored by _setProperty and must
 * be set before either event arrives, because both branches call it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class SpecPickerButton extends AbstractWidget {
	public static final String copyright = 
	        "Licensed Material - Property of IBM , 5724-I68. "+
	        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
	        "GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(SpecPickerButton.class.getName());

	public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	
	// Child Widget Definitions
	public static final IWidgetName WIDGET_WSPECPICKER	= new WidgetName("wSpecPicker", "SPK", "content/SpecPickerWidget");
	public static final IWidgetName WIDGET_WPOPUP		= new WidgetName("wPopup", "POP", 			"rendering/PopupWidget");
	public static final IWidgetName WIDGET_WBUTTON		= new WidgetName("wButton", "BUT", 			"rendering/ButtonWidget");

	/**
	 * Set only through PROPERTY_WORKLIST_HOLDER in _setProperty.
	 */
	private WorkListHolder m_wWorkListHolder = null;

	// Widgets
	private SpecPickerWidget wSpecPicker;
	private ButtonWidget wButton;
	private PopupWidget wPopup;


	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
	 */
	protected void _init() throws Exception {
		
		wButton = (ButtonWidget)buildWidget(WIDGET_WBUTTON);
		wButton.setProperty(wButton.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPECS).toString());
		wButton.setProperty(wButton.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ADD_REPLACE_SPECS).toString());
		wButton.setProperty(wButton.PROPERTY_ACCESSKEY, "P");
		wButton.setProperty(wButton.PROPERTY_FONTSIZE, "8pt");
		// Routes button clicks to _onchange, where they are matched against PROPERTY_CLICKED.
		wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// Key "true" carries the cut label and "false" the copy label, so reading the selected
		// value back as a boolean gives true for cut.
		HashMap hmOptions = new HashMap();
		hmOptions.put("true", m_ctx.getMessage(ResourceList.WIDGETS_INFO_CUT_SPECS).toString());
		hmOptions.put("false", m_ctx.getMessage(ResourceList.WIDGETS_INFO_COPY_SPECS).toString());
		wButton.setProperty(wButton.PROPERTY_OPTIONS, hmOptions);

		wSpecPicker = (SpecPickerWidget)(buildWidget(WIDGET_WSPECPICKER));
		wSpecPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);

		// The popup is built last because setContent takes both the picker and the button
		// instances.
		wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);
		wPopup.setContent("Specs", wSpecPicker, wButton);
		wPopup.setProperty(wPopup.PROPERTY_HEIGHT, "500");
		wPopup.setProperty(wPopup.PROPERTY_WIDTH, "600");
		wPopup.setProperty(wPopup.PROPERTY_FEATURES, "help:No; scroll: Yes; resizable: Yes; status: No;");

		// This goes through _setProperty, which forwards it to wPopup, so it has to come after the
		// popup is built.
		setProperty(PROPERTY_ENABLED, Boolean.valueOf(true));
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		// Names other than these two are ignored here.
		if (pn.equals(PROPERTY_ENABLED)) {
			wPopup.setProperty(wPopup.PROPERTY_ENABLED, oValue);
		} else if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)oValue;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_onchange(java.lang.String)
	 */
	protected void _onchange(String sModifiedPath) throws AustinException {

		// The path is tested against the picker first; only if it is not the picker's done event
		// is it resolved again against the button.
		IPropertyName pn = wSpecPicker.computeRelativePath(sModifiedPath);
		
		if (pn.equals(wSpecPicker.PROPERTY_DONE)) {
			ArrayList alSelectedSpecsIds = wSpecPicker.getSelectedSpecsIds();
			
			boolean bCut = wButton.getPropertyAsBoolean(wButton.PROPERTY_SELECTED_VALUE);
			// A spec type string of exactly "1" takes the stand-alone call; any other value takes
			// the sub-entry call with the child, cousin and container options.
			boolean bStandAlone = (wSpecPicker.getPropertyAsString(SpecPickerWidget.PROPERTY_SPECTYPE).equals("1"));
			if (bStandAlone) {
				m_wWorkListHolder.cutCopyStandAloneSpecsForMarked(alSelectedSpecsIds, bCut);
			} else {
				boolean bAddToChildren = wSpecPicker.getPropertyAsBoolean(wSpecPicker.PROPERTY_ADDTOCHILDREN);
				boolean bAddToCousins = wSpecPicker.getPropertyAsBoolean(wSpecPicker.PROPERTY_ADDTOCOUSINS);
				// The container list always holds exactly one id, the picker's
				// restrict-to-container string.
				ArrayList alContainerIds = new ArrayList();
				alContainerIds.add(wSpecPicker.getPropertyAsString(wSpecPicker.PROPERTY_RESTICTTOCONTAINER));
				m_wWorkListHolder.cutCopySubEntrySpecsForMarked(alSelectedSpecsIds, bCut, bAddToChildren, bAddToCousins, alContainerIds);
			}
		} else {
			pn = wButton.computeRelativePath(sModifiedPath);
			if (pn.equals(wButton.PROPERTY_CLICKED)) {
				
				boolean bCut = wButton.getPropertyAsBoolean(wButton.PROPERTY_SELECTED_VALUE);

				// Clearing on every click means the picker never shows specs left over from an
				// earlier opening.
				wSpecPicker.clear();

				int cMarked = m_wWorkListHolder.countMarked();
				// With nothing marked, the user is alerted and the popup is cancelled instead of
				// opened.
				if (cMarked == 0) {
					wButton.setProperty(wButton.PROPERTY_ALERT, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ITEM).toString());
					wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, Boolean.valueOf(true));
				} else {
					// If Item is Cut, and this is the only marked item,
					// then we can populate the Spec Picker with the
					// Specs assigned to the Item to be cut.
					if (bCut && cMarked == 1) {
						// Only a cut of a single marked entry pre-fills the picker, using the
						// entry at the holder's active index; a null holder entry leaves the
						// picker empty.
						WorkEntryHolder wWorkEntryHolder = m_wWorkListHolder.getWorkEntryHolder(m_wWorkListHolder.getActiveIndex());
						if (wWorkEntryHolder != null) {
							wSpecPicker.setProperty(wSpecPicker.PROPERTY_SELECTED_ENTRY, wWorkEntryHolder.getEntry());
						}
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
	 */
	protected void _render(Writer out) throws Exception {
		// Only the popup is rendered, since it already contains the picker and the button.
		wPopup.render(out, this);
	}
}
