package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.web.webobjects.Form;

/**
 * A single radio button. Buttons with the same name form one group in the browser and may be held
 * together in a CtrlGroup.
 */
public class RadioInputCtrl extends InputCtrl {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/RadioInputCtrl.java#1 $";
	@SuppressWarnings("unused")
    private static final String cvsTagName = "$Name:  $";

    private boolean _checked, _disabled;

	/**
	 * Creates a control that represents an item in a radio button group.
	 */
	public RadioInputCtrl(final AustinContext ctx, final String name, final String value, final boolean checked) {
		super(ctx, name);
		_checked = checked;
		_value = value;
	}

	/**
	 * Does not specify name
	 */
	public RadioInputCtrl(final String value, final boolean checked) {
		// This constructor does not pass a name to the superclass, so no name is set here.
		_checked = checked;
		_value = value;
	}

	/**
	 * Fields with radio buttons are only set if their values match
	 */
	public void init(String[] values) {
		// The flag is cleared first, so a null array or a non-matching array leaves the button
		// unchecked. Any entry equal to _value checks it, and null entries are skipped.
		_checked = false;
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				String val = values[i];
				if (val == null) continue;
				if (val.equals(_value)) {
					_checked = true;
					break;
				}
			}
		}
	}

	// Dynamically creates a hidden with the value of this radio button in
	// order to access the value w/o knowing which radio field may be
	// selected
	public String getHidden() {
		// Unchecked buttons emit nothing, so the hidden field carries only a checked button's
		// value.
		if (_checked) {
			return "<input type=\"hidden\" name=\"" + getName() + "\" value=\""
					+ ( getValue() == null ? "\"\"" : getValue() ) + "\">";
		}
		return "";
	}

	public boolean isChecked() {return _checked; }

	public void setChecked(boolean checked) { _checked = checked; }

    public void setDisabled(boolean disabled) { _disabled = disabled; }

    public boolean isDisabled() { return _disabled; }

	public String getJSName() {return "radio_input_ctrl"; }

	/**
	 * getForm() must return the owning form. When the name maps to a CtrlGroup, this button is
	 * addressed by its index within the group. Otherwise the form field is used directly.
	 */
	public String getJSHandle() {
		Form form = getForm();
		InputCtrl ctrl = form.getCtrl(getName());
		if (ctrl instanceof CtrlGroup) {
			return "getObject(document." + form.getName() + "." + getName()
					+ ", 2," + ( (CtrlGroup)ctrl ).indexOf(this) + ")";
		} else {
			return "document." + form.getName() + "." + getName();
		}
	}
	
	public boolean isEmpty() { return true; }
	
	/**
	 * " disabled" is appended after "checked" and carries its own leading space.
	 */
	public String toString() {
		return "<input type=radio name=" + getName() + " value=\"" + getValue() + "\" " + getHelpTextJS()
				+ (isChecked() ? "checked" : "") + "" + (isDisabled() ? " disabled" : "") + ">";
	}
}
