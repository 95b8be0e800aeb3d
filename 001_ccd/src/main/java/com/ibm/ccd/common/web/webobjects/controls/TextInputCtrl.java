/*
 * Renders one form value as a plain text box, a password box or a textarea, reads the posted value
 * back, and exposes its settings through string-keyed properties. A value reaches _value through a
 * constructor, setProperty or one of the init methods. init(HttpServletRequest) looks up the
 * parameter under getName(), which render also writes as the field name, so a posted value finds
 * its way back into the same control. When the control is disabled, render shows the value as
 * escaped text plus a hidden input instead of an editable field.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.ActionHandler;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class TextInputCtrl extends InputCtrl {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	private boolean _bPassword = false;
	private boolean _bTextAreaAllowed = true;
	private int _length;
	private boolean _disabled = false;
	/**
	 * Appended as-is inside each editable element's tag, after the event handlers.
	 */
	private String _verbatim = ""; //Used for entering javascript for a textbox
	private String _cssClass = "form";
	/**
	 * Stays null until the first disabled render, which copies the value shown then, so later
	 * disabled renders keep posting that first value.
	 */
	private String _hiddenValue = null;
	/**
	 * Written as the maxlength attribute and used by the textarea's key and paste scripts.
	 */
	private int _maxLength = 256;
	private static final int DEFAULT_LENGTH = 20;
	private boolean _isEditable=true;

	private ActionHandler onchangeActionHandler  = null;

	protected String customHTML = "";

	/**
	 * Names answered by hasProperty; "label" is handled by getProperty and setProperty but is not
	 * listed here, so hasProperty reports it only if the parent does.
	 */
	private static final String[] PROPERTY_STRINGS =
		new String[] {
			"maxLength",
			"length",
			"password",
			"enabled",
			"text",
			"value",
			"verbatim",
			"jsClearStmt",
			"cssClass"
		};

	/**
	 * Static, so every instance reads and rewrites the same array.
	 */
	private static String[] POSTBACK_PROPERTIES = { "text" };

	// suffix for the multiedittextbox_ element id
	private String idSuffix;


	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

	public TextInputCtrl(
		final AustinContext ctx,
		final String name,
		final String value,
		final int length,
		final boolean bPassword) {
		super(ctx, name);
		// Merges the parent's postback names into the shared static list each time an instance is
		// built.
		POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
		_value = value;
		_length = length;
		_bPassword = bPassword;
	}

	public TextInputCtrl(
		final AustinContext ctx,
		final String name,
		final String value,
		final int length) {
		this(ctx, name, value, length, false);
	}

	public TextInputCtrl(final AustinContext ctx, final String name, final String value) {
		this(ctx, name, value, DEFAULT_LENGTH, false);
	}

	public void setIdSuffix(final String suffix){
		// A null argument is stored as the text "null", which render treats as a non-blank suffix.
		idSuffix = ""+suffix;
	}

	public void setEditable(final boolean val) {
		_isEditable = val;
	}

	public boolean isEditable() {
		return _isEditable;
	}


	public String getHiddenValue() {
		return _hiddenValue;
	}

	public void setHiddenValue(final String _hiddenValue) {
		this._hiddenValue = _hiddenValue;
	}

	public String getJSName() {
		return "text_input_ctrl";
	}

	/**
	 * Only the first element is used; a null or empty array sets the value to the empty string.
	 */
	public void init(final String[] values) {
		if ((values != null) && (values.length > 0)){
			_value = values[0];
		}else{
			_value = "";
		}
	}

	public void setDisabled(final boolean val) {
		_disabled = val;
	}

	public boolean isDisabled() {
		return _disabled;
	}

	public void onChange(final ActionHandler h){
		onchangeActionHandler = h;
	}
	/**
	 * parses the http request during postback to update the values of variables
	 */
	public void init(final HttpServletRequest request) throws AustinException {
			// The parameter name ends in "/text" when a unique id is set, matching what render
			// writes.
			final String value = request.getParameter(getName());
			// A missing parameter leaves the value unchanged, and the handler fires only when the
			// posted text differs from the current value.
			if ((value != null) && !value.equals(_value)) {
				_value = value;
				if(onchangeActionHandler != null){
					onchangeActionHandler.run();
				}
			}
			if(_value == null) _value = "";

	}

	public int getMaxLength() {
		return _maxLength;
	}

	public void setMaxLength(final int maxLength) {
		_maxLength = maxLength;
	}

	public boolean isEmpty() {
		return _value == null || _value.equals("");
	}

	public int getLength() {
		return _length;
	}

	public void setLength(final int length) {
		_length = length;
	}

	public String toString() {
		final StringBuffer buf = new StringBuffer();
		render(buf, getValue());
		return buf.toString();
	}

	public boolean isPassword() {
		return _bPassword;
	}

	public void setPassword(final boolean password) {
		_bPassword = password;
	}

	public boolean isTextAreaAllowed() {
		return _bTextAreaAllowed;
	}

	public void setTextAreaAllowed(final boolean t) {
		_bTextAreaAllowed = t;
	}

	public Object getProperty(final String prop) {
		Object rc = null;
		if (prop != null) {
			// Numbers and booleans are returned as strings.
			if (prop.equals("maxLength")) {
				rc = getMaxLength() + "";
			} else if (prop.equals("length")) {
				rc = getLength() + "";
			} else if (prop.equals("password")) {
				rc = isPassword() + "";
			} else if (prop.equals("enabled")) {
				rc = isEditable() + "";
			} else if (prop.equals("text")) {
				rc = getValue();
			}else if (prop.equals("value")) {
				rc = getValue();
			} else if (prop.equals("verbatim")) {
				rc = _verbatim;
			} else if (prop.equals("jsClearStmt")) {
				// Builds client script that empties the field by the same id-based name that
				// render uses.
				rc =
					"var obj = document.all['"
						+ getUniqueId()
						+ "/text']; if(obj != null){obj.value = '';}";
			} else if (prop.equals("cssClass")) {
				rc = _cssClass;
			} else if (prop.equals("label")) {
				// "label" reports the disabled flag, not a caption.
				rc = isDisabled() + "";
			} else {
				rc = super.getProperty(prop);
			}
		}
		return rc;
	}

	public  void setProperty(final String prop, final Object val) {
		String value;
		// Every value is reduced to a string before dispatch.
		if(val==null){
			value = null;
		}else  if(val instanceof Double){
			// Doubles go through the context's number format without scientific notation, so large
			// or small numbers are not written in exponent form.
			value = _ctx.getDateContext().getNumberFormatDoubleNoScientific().format(((Double)val).doubleValue());
		}else{
			value = val+"";
		}
		if (prop != null) {
			if (prop.equals("maxLength")) {
				// The current value is passed as the default to use when the text does not parse.
				setMaxLength(StringUtils.checkInt(value, getMaxLength()));
			} else if (prop.equals("length")) {
				setLength(StringUtils.checkInt(value, getLength()));
			} else if (prop.equals("password")) {
				setPassword(StringUtils.checkBoolean(value, isPassword()));
			} else if (prop.equals("enabled")) {
				setEditable(StringUtils.checkBoolean(value, isEditable()));
			} else if (prop.equals("text")) {
				setValue(value);
			} else if (prop.equals("value")) {
				setValue(value);
			} else if (prop.equals("verbatim")) {
				_verbatim = value;
			} else if (prop.equals("cssClass")) {
				_cssClass = value;
			} else if (prop.equals("label")) {
				setDisabled(StringUtils.checkBoolean(value, isDisabled()));
			} else {
				// Unknown names go to the parent with the original object, not the string form.
				super.setProperty(prop, val);
			}
		}
	}

	public boolean hasProperty(final String prop) {
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}

	public  String[] getPostBackProps() {
		return POSTBACK_PROPERTIES;
	}

	/**
	 * When a unique id is set, render leaves out the readonly and disabled attributes even if the
	 * control is not editable.
	 */
	private boolean isRenderLight() {
			return getUniqueId() != null;
	}

	public String getName(){
		if(getUniqueId() != null){
			return getUniqueId() + "/text";
		}else{
			return super.getName();
		}
	}

	public void render(final StringBuffer buf, final String value) {
		final boolean inMain = isInMain();
		final String v = (value != null) ? value : "";
		String name = getName();

		final String uniqueId = getUniqueId();
		if (uniqueId != null) {
			name = uniqueId + "/text";
		}
		// desired result   name == uniqueId + "/text"

		final String maxLength = " maxlength=" + getMaxLength() + " ";
		// Disabled output is the escaped text followed by a hidden input that still posts under
		// the field name.
		if (isDisabled()) {
			if(_hiddenValue==null)  _hiddenValue = v;
			buf.append(
				StringUtils.escapeForHTMLNoPreserve(v)
					+ "<input type=hidden"
					+ ((idSuffix==null || idSuffix.trim().length()==0) ? "" : " id=\"multiedittextbox_"+idSuffix+"\"")
					+ " name=\""
					+ StringUtils.escapeForHTML(name)
					+ "\""
					+ " value=\""
					+ StringUtils.escapeForHTMLNoPreserve(_hiddenValue)
					+ "\">");
		} else {
			try {
				// The threshold comes from a user setting, defaulting to 80.
				final int textarea_item_length = StringUtils.checkInt(getContext().getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"), 80);
				// Since && binds tighter than ||, a field named "_FIELD_HELP_URL" always becomes a
				// textarea. Otherwise a length over the threshold gives a textarea only for
				// non-password fields that allow one. With threshold 80, length 100 gives a
				// textarea and length 40 gives a text box.
				if (getLength() > textarea_item_length && !isPassword() && isTextAreaAllowed() || name.equals("_FIELD_HELP_URL")) {
					// textarea size comes from the user settings
					int  textarea_rows = StringUtils.checkInt(_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db), 3);
					int  textarea_cols = StringUtils.checkInt(_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db), 60);
					if(name.equals("_FIELD_HELP_URL")) {
						textarea_rows = 4;
						textarea_cols = 70;
					}

					// The key handler stops typing once the text reaches maxLength. The paste
					// handler, using document.selection and window.clipboardData, trims the
					// clipboard to the room left. With maxLength 256, 250 characters typed and
					// nothing selected, at most 6 characters are inserted.
					buf.append("<textarea class='"+_cssClass+"'" + ((idSuffix==null || idSuffix.trim().length()==0) ? "" : " id='multiedittextbox_"+idSuffix+"'") + " name='" + name + "'" + " rows='" + textarea_rows +"' cols='" + textarea_cols + "' "+ maxLength +
						(isRenderLight() ?"":(isEditable()?"":" readonly disabled ")) +
						"onkeypress=\"if(this.value.length > (" + getMaxLength() + "- 1)) { event.returnValue = false} \" " +
						"onbeforepaste=\"event.returnValue = false;\" " +
						"onpaste=\"event.returnValue = false; " +
						"var oTR = document.selection.createRange(); " +
						"var iInsertLength = " + getMaxLength() + " - value.length + oTR.text.length; " +
						"var sData = window.clipboardData.getData('Text').substr(0,iInsertLength); " +
						"oTR.text = sData;\"" +
						styleToString());
					buf.append(getHelpTextJS());
					buf.append(" "+customHTML+" ");
					WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
					// The text is written only when there is no unique id or the control is in the
					// main view; otherwise the textarea starts empty.
					buf.append(
						" "
							+ _verbatim
							+ " class=\"form\">"
							+ (  ( uniqueId==null || inMain) ? StringUtils.escapeForHTMLNoPreserve(v) : "")
							+ "</textarea>");

				} else if (isPassword()) {
					// The size is capped at DEFAULT_LENGTH: a length of 35 gives size 20.
					buf.append("<input type=\"password\" class=\""+_cssClass+"\" " + ((idSuffix==null || idSuffix.trim().length()==0) ? "" : " id='multiedittextbox_"+idSuffix+"'") +" name='" + name + "'" + " size=" + ((getLength() <= DEFAULT_LENGTH) ? getLength() : DEFAULT_LENGTH) + maxLength + " value=\"" + 	( (uniqueId==null || inMain) ? StringUtils.escapeForHTMLNoPreserve(v) : "") +"\" "+(isRenderLight() ?"":(isEditable()?"":" readonly disabled")) +
						styleToString());
					buf.append(getHelpTextJS());
					buf.append(" "+customHTML+" ");
					WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
					buf.append(" "+_verbatim+" class=\"form\">");
				} else {
					// The size is the smaller of length and maxLength: length 40 with maxLength 30
					// gives size 30.
					buf.append("<input type=text class='"+_cssClass+"'" + ((idSuffix==null || idSuffix.trim().length()==0) ? "" : " id='multiedittextbox_"+idSuffix+"'") +" name='" + name + "'" + " size=" + Math.min(getLength(), getMaxLength()) + maxLength + " value=\"" + ((uniqueId==null || inMain) ? StringUtils.escapeForHTMLNoPreserve(v) : "") + "\" " +(isRenderLight() ?"":(isEditable()?"":" readonly disabled")) +
						styleToString());
					buf.append(getHelpTextJS());
					buf.append(" "+customHTML+" ");
					WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
					buf.append(" "+_verbatim+" class=\"form\">");
				}
				// sets the password field value on the client
				if(getUniqueId() != null && isPassword()){
					buf.append("<script>\nsetEltValue("+"'"+name+"', "+"'value', "+ "'"+StringUtils.escapeForJS(v) +"'" +");\n"+
								 "</script>\n");

				}
			} catch (Exception e) {
				// Errors are only printed, so buf may keep partly written markup.
				e.printStackTrace();
			}
		}
	}


}
