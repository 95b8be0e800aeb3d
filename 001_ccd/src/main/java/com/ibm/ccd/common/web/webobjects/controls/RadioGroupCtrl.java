/*
 * Renders a named group of radio buttons from parallel label and value arrays, with only the first
 * button checked at construction. init moves the single check to the button whose value matches
 * the first submitted value. toString emits the buttons separated by line breaks or spaces, and
 * getHidden and getJSHandle expose the checked value to forms and scripts.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

/**
 * Radio button group control.
 */
public class RadioGroupCtrl extends InputCtrl {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/RadioGroupCtrl.java#1 $";
	@SuppressWarnings("unused")
    private static final String cvsTagName = "$Name$";

	private RadioButton[] _buttons = _RADIO_BUTTON_EMPTY_ARRAY;

	/**
	 * Creates controls and sets values to labels.
	 */
	public RadioGroupCtrl(AustinContext ctx, String name, String[] labels, boolean bBreak) {
		// Values default to the labels, so each button submits its own label text.
		this(ctx, name, labels, labels, bBreak);
	}

	/**
	 * Specify both labels and values.
	 */
	public RadioGroupCtrl(AustinContext ctx, String name, String[] labels, String[] values, boolean bBreak) {
		super(ctx, name);
		if (labels == null || values == null)
			throw new IllegalArgumentException();

		if (labels.length != values.length)
			throw new IllegalArgumentException();

		// Each label gets one button at the same index, and only index 0 starts checked: a group
		// of three begins with the first checked and the other two unchecked.
		_buttons = new RadioButton[labels.length];
		for (int i = 0; i < labels.length; i++)
			_buttons[i] = new RadioButton(labels[i], values[i], i == 0);
	}

	public String toString(boolean bBreak) {
		StringBuffer buf = new StringBuffer();
		int len = _buttons.length;
		for (int i = 0; i < len; i++) {
			buf.append(_buttons[i].toString() + (bBreak ? "<br>" : "&nbsp;&nbsp;&nbsp;"));
		}
		return buf.toString();
	}

	public void init(String[] values) {
		if (values != null && values.length > 0) {
			for (int i = 0; i < _buttons.length; i++) {
				// Only values[0] is compared. With values {"x","y","z"}, init(new String[]{"y"})
				// clears every button and checks index 1. Unmatched, null or empty input keeps the
				// previous choice.
				if (_buttons[i]._value.equals(values[0])) {
					// only one button of the group may stay checked
					for (int j = 0; j < _buttons.length; j++)
						_buttons[j]._checked = false;
					_buttons[i]._checked = true;
					return;
				}
			}
		}
	}

	/**
	 * The value of the hidden form element is the value of the selected radio button in the group.
	 */
	public String getHidden() {
		// An empty group has no index 0 to read, so it emits nothing.
		if (_buttons.length > 0) {
			String value = _buttons[getCheckedIndex()]._value;
			return "<input type=\"hidden\" name=\"" + getName() + "\" value=\""
					+ ( value == null ? "\"\"" : value ) + "\">";
		}
		return "";
	}


	public String getJSHandle() {
		return "get_selected_radio(" + super.getJSHandle() + ")";
	}

	public String getJSName() {return "radio_group_control"; }

	private int getCheckedIndex() {
		for (int i = 0, len = _buttons.length; i < len; i++)
			if (_buttons[i]._checked)
				return i;
		// Falls back to the first button when none is checked.
		return 0;
	}

	/**
	 * Non-static so that toString can call the enclosing group's getName(), which gives every
	 * button the same name attribute.
	 */
	private class RadioButton {
		String _label;
		String _value;
		boolean _checked;

		RadioButton(final String label, final String value, final boolean checked) {
			_label = label;
			_value = value;
			_checked = checked;
		}

		@Override
		public String toString() {
			return "<input type=radio name="
					+ getName()
					+ " value=\""
					+ _value
					+ "\" "
					+ (_checked ? "checked" : "") + ">" + "&nbsp;" + _label;
		}
	}

	private static final RadioButton[] _RADIO_BUTTON_EMPTY_ARRAY = new RadioButton[0];
}
