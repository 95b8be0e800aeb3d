/*
 * Shows a popup in which the user picks an entry from a lookup table and then writes the choice
 * into a form control in the window that opened the popup. The first change of the selected-key
 * property builds an entry picker sub-widget for the table whose id comes from the request. Later
 * changes to that key arrive from the picker through a property link. They produce a script that
 * finds the opener's control, sets its value and fires its onchange, and then the picker is
 * deleted. Once the closing flag is set, rendering writes that script followed by window.close().
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

public class LookupTablePopup extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(
			LookupTablePopup.class.getName());

	public static final IWidget.IPropertyName PROPERTY_SELECTED_KEY = 
			new IWidget.PropertyName("$fromRequest$key");

	public static final IWidget.IPropertyName PROPERTY_FORM_ELEMENT_HANDLE = 
			new IWidget.PropertyName("$fromRequest$form_element_handle");

	public static final IWidget.IPropertyName PROPERTY_LKP_TABLE_ID = 
			new IWidget.PropertyName("$fromRequest$lkp_table_id");

	public static final IWidget.IPropertyName PROPERTY_MODE = 
			new IWidget.PropertyName("$fromRequest$mode");

	public static final IWidget.IPropertyName PROPERTY_POSTBACK_CONTROL_TYPE =
			new IWidget.PropertyName("$fromRequest$postback_control_type");
	
	public static final IWidget.IPropertyName PROPERTY_JS_AFTER_POST = 
			new IWidget.PropertyName("js_after_post");
	
	public static final IWidget.IWidgetName WIDGET_WLKPENTRYPICKER =
			new IWidget.WidgetName("wLkpEntryPicker", "EPK", "content/LookupTableEntryPickerWidget");

	/**
	 * Set when the popup should close; _render then writes the stored script instead of the
	 * picker.
	 */
	protected boolean m_bClosing;
	protected LookupTableEntryPickerWidget m_wLkpEntryPicker;
	/**
	 * Set when the table cannot be loaded; the next render shows it and clears it, so it appears
	 * once.
	 */
	protected String m_sError;

	protected void _init() throws Exception {
		m_bClosing = false;
		// Starts empty, so a close caused only by the picker's done property writes just
		// window.close().
		setProperty(PROPERTY_JS_AFTER_POST,"");
		getTopWidget().addAsyncListenerForProperty(this, PROPERTY_SELECTED_KEY);
	}

	protected void _setProperty(IWidget.IPropertyName wpn, Object value, IWidget.ISetPropertyFlag flags) throws Exception {
		super._setProperty(wpn, value, flags);
	}

	protected void _onchange(String sModifiedPath) throws Exception {
		// Check if the change was in the Selected Key property.
		IPropertyName sModifiedSubPath = computeRelativePath(sModifiedPath);
		// One property drives two steps: with no picker yet it builds one, with a picker it means
		// an entry was chosen.
		if(sModifiedSubPath.equals(PROPERTY_SELECTED_KEY)) {
			if(null != m_wLkpEntryPicker) {
				// Store the selected key and close the sub-widget.
				String sNewKey = getPropertyAsString(
						PROPERTY_SELECTED_KEY);
				// Escaped because it goes inside a single-quoted script string.
				sNewKey = StringUtils.escapeForJS(sNewKey);

				// Write the selected key to the form field object.
				String sCtrlType = getPropertyAsString(PROPERTY_POSTBACK_CONTROL_TYPE);
				String sJS;
				// A handle such as getElement('x') is resolved with the opener's getElement('x').
				// Any other handle is split on dots, brackets and quotes, so form1.elements['f']
				// yields form1, elements and f, and the non-empty parts are walked from the
				// opener. A "<" in the handle is written as \x3c so it cannot close the script
				// tag.
				sJS = 
					  "var opener = top.document.expression_popupWin.opener; " + 
				      "var path = '" + 
					  StringUtils.replaceString(StringUtils.escapeForJS(getPropertyAsString(PROPERTY_FORM_ELEMENT_HANDLE)), "<", "\\x3c") +
					  "', m = /^getElement\\('(.*)'\\)$/.exec(path); ctrl = m ? opener.getElement(m[1]) : opener; " +
					  "if (!m) { path = path.split(/[.\\[\\]'\"]/); " +
					  "for (var i = 0; i < path.length; i++) { if (path[i]) { ctrl = ctrl[path[i]]; } } }";
				// Select controls receive the picker's item ID; every other control type,
				// including a missing one, receives the key.
				if(sCtrlType != null && sCtrlType.equals("select")) {
				// Select controls take the item ID.
					String sID = m_wLkpEntryPicker.getPropertyAsString(
								   LookupTableEntryPickerWidget.PROPERTY_SELECTED_ITEM_ID);
					sJS += "; ctrl.value = '" + sID + "'; ";
				} else {
				// Other controls take the key.
					sJS += "; ctrl.value = '" + sNewKey + "'; ";
				}
				sJS += "if (ctrl.onchange) {ctrl.onchange();}; ";
				setProperty( PROPERTY_JS_AFTER_POST, sJS );

				// The picker is removed once the script is stored, so the next render only closes
				// the window.
				m_wLkpEntryPicker.delete();
				m_bClosing = true;
			} else {
				// Create the items list widget.
				buildLkpPickerWidget();
			}
			invalidate();
		} else if(null != m_wLkpEntryPicker) {
			// Check if the sub-widget reported it is done.
			sModifiedSubPath = 
				m_wLkpEntryPicker.computeRelativePath(sModifiedPath);
			if(sModifiedSubPath.equals(IClosableWidget.PROPERTY_DONE)) {
				// Close the window.
				m_bClosing = true;
				invalidate();
			}
		}
	}

	public String getWidgetTypeForRendering() {
		return "content/LookupTablePopup";
	}

	protected void _renderForType(java.io.Writer out) throws Exception {
		out.write("<script src=\"/ccd_content/data_entry_exit.js\"></script>");
	}

	protected void _render(java.io.Writer out) throws Exception {
		if (m_bClosing) {
			String js = getPropertyAsString(PROPERTY_JS_AFTER_POST);
			out.write("<script>\n");
			js += "window.close();\n";
			out.write(js);
			out.write("</script>\n");
		}
		else if (m_sError == null) {
			if(null != m_wLkpEntryPicker)
				m_wLkpEntryPicker.render(out, this);
		}
		else {
			out.write(UtilBean.showError(m_ctx, m_sError));
			m_sError=null;
		}
	}

	protected void buildLkpPickerWidget() throws AustinException {
		int iLkpId = getPropertyAsInt(PROPERTY_LKP_TABLE_ID);
		ILookupTable lkp;
		try {
			// If the manager throws, no picker is built and the error text is rendered instead.
			lkp = m_ctx.getLkpMgr().getById(iLkpId);
		}
		catch(AustinException ame) {
			logger.error("Invalid lookup id: "+iLkpId, ame);
			m_sError="This Lookup Table doesn't exists!";
			return;
		}
		m_wLkpEntryPicker = (LookupTableEntryPickerWidget )addSubWidget(
				WIDGET_WLKPENTRYPICKER, 
				new LookupTableEntryPickerWidget(lkp, 
						getPropertyAsString(PROPERTY_SELECTED_KEY)));
		String sMode = getPropertyAsString(PROPERTY_MODE); 
		m_wLkpEntryPicker.setProperty(LookupTableEntryPickerWidget.PROPERTY_MODE, sMode);
		// Links this widget's selected key to the picker's key, so a pick reaches _onchange as a
		// selected-key change.
		pullPropertyFromWidget(
				PROPERTY_SELECTED_KEY, 
				m_wLkpEntryPicker, LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY);
		// Lets the popup close when the picker reports done without a selection.
		m_wLkpEntryPicker.addAsyncListenerForProperty(this, 
				IClosableWidget.PROPERTY_DONE);
	}
}
