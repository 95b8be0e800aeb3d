/*
 * Renders one form field as an HTML text or password input, or as a textarea, with an optional
 * read-only line-number column beside the textarea. Property changes go through _setProperty,
 * which updates the mode flag and the column and row fields and then calls invalidate. _render
 * later reads those fields to choose and write the markup. Textarea threshold, rows and columns
 * come from user settings read through the security context, with numeric fallbacks passed to
 * checkInt. _renderForType writes a script function that keeps the line-number area ahead of the
 * text as it grows.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.IOException;
import java.io.Writer;

public class TextBoxWidget extends AbstractWidget 
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	private static Logger logger = Logger.getLogger(TextBoxWidget.class.getName());

	public static final IWidget.IPropertyName PROPERTY_ENABLED = new IWidget.PropertyName("enabled");
	public static final IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");
	public static final IWidget.IPropertyName PROPERTY_SIZE = new IWidget.PropertyName("size");
	public static final IWidget.IPropertyName PROPERTY_MAXLENGTH = new IWidget.PropertyName("maxlength");
	public static final IWidget.IPropertyName PROPERTY_EXTRA = new IWidget.PropertyName("extra");
	public static final IWidget.IPropertyName PROPERTY_ONFOCUS = new IWidget.PropertyName("onfocus");
	public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onchange");
	public static final IWidget.IPropertyName PROPERTY_ONKEYDOWN = new IWidget.PropertyName("onkeydown");
	public static final IWidget.IPropertyName PROPERTY_ONKEYPRESS = new IWidget.PropertyName("onkeypress");
	public static final IWidget.IPropertyName PROPERTY_ONKEYUP = new IWidget.PropertyName("onkeyup");
	public static final IWidget.IPropertyName PROPERTY_ONPASTE = new IWidget.PropertyName("onpaste");
	public static final IWidget.IPropertyName PROPERTY_VALUE = new IWidget.PropertyName("value");
	public static final IWidget.IPropertyName PROPERTY_ONENTER_SUBMIT = new IWidget.PropertyName("onenter_submit");
	public static final IWidget.IPropertyName PROPERTY_HTML_FIELD_ID = new IWidget.PropertyName("htmlFieldId");
	public static final IWidget.IPropertyName PROPERTY_TEXTBOX_OR_TEXTAREA = new IWidget.PropertyName("textBoxOrTextArea");
	public static final IWidget.IPropertyName PROPERTY_SHOW_LINE_NUMBERS = new IWidget.PropertyName("showLineNumbers");
	public static final IWidget.IPropertyName PROPERTY_HEIGHT = new IWidget.PropertyName("height");
	public static final IWidget.IPropertyName PROPERTY_ALWAYS_TEXTAREA = new IWidget.PropertyName("bAlwaysTextArea");
	public static final IWidget.IPropertyName PROPERTY_IS_PASSWORD = new IWidget.PropertyName("isPassword");
	public static final IWidget.IPropertyName PROPERTY_NUMBER_OF_ROWS_IN_MULTIEDIT = new IWidget.PropertyName("numberofrows");

	/**
	 * Values for textBoxOrTextArea: -1 always gives a text box and 1 or more always gives a
	 * textarea. 0, the default from _init, chooses by comparing maxlength with the user's
	 * threshold.
	 */
	public static final int ALWAYS_TEXTBOX = -1;
	public static final int ALWAYS_TEXTAREA = 1;

	private boolean m_bTextArea = false;
	private boolean m_bShowLineNumbers = false;
	private boolean isPassword = false;
	protected int m_nCols;
	protected int m_nRows;
	private String m_sId;
	/**
	 * Fixed at construction from hashCode() and used as the element id of the line-number
	 * textarea.
	 */
	private String m_sLNId = "linenumbers_" + hashCode();
	/**
	 * Prefixes the given index, so index "3" yields the id "multiedittextbox_3"; setDomId below
	 * stores the id unchanged and returns it.
	 */
	public void setm_sId(String index){
		m_sId = "multiedittextbox_"+index;
	 }
	 
	public String getDomId() {
		return m_sId;
	}

	public String setDomId(String sId) {
		return m_sId = sId;
	}

	public void setCols(int cols) {
		this.m_nCols = cols;
	}

	public void setRows(int rows) {
		m_nRows = rows;
	}

	/**
	 * Seeds every default the renderers read, including textBoxOrTextArea 0 (automatic choice) and
	 * height 68. htmlFieldId captures m_sId as it is when this runs, so a later setDomId does not
	 * change that property.
	 */
	protected void _init() throws Exception {
		setProperty(PROPERTY_ENABLED, true);
		setProperty(PROPERTY_SIZE, "32");
		setProperty(PROPERTY_MAXLENGTH, "32");
		setProperty(PROPERTY_VALUE, "");
		setProperty(PROPERTY_EXTRA, "");
		setProperty(PROPERTY_ONFOCUS, "");
		setProperty(PROPERTY_ONCHANGE, "");
		setProperty(PROPERTY_ONKEYDOWN, "");
		setProperty(PROPERTY_ONKEYPRESS, "");
		setProperty(PROPERTY_ONKEYUP, "");
		this.setProperty(PROPERTY_ONENTER_SUBMIT, false);
		setProperty(PROPERTY_HTML_FIELD_ID, m_sId);
		setProperty(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);
		setProperty(PROPERTY_SHOW_LINE_NUMBERS, false);
		setProperty(PROPERTY_HEIGHT, 68);
		setProperty(PROPERTY_IS_PASSWORD, false);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception 
	{
		if ( pn.equals(PROPERTY_SIZE) ) 
		{
			// A size above the current maxlength (16 if none is set) raises maxlength to the same
			// value; size 50 with maxlength 32 makes maxlength 50.
			if ( extractInt(oValue) > getPropertyAsInt(PROPERTY_MAXLENGTH, 16) ) 
			{
				setProperty(PROPERTY_MAXLENGTH, oValue);
			}
		} 
		else if ( pn.equals(PROPERTY_MAXLENGTH)
				|| pn.equals(PROPERTY_TEXTBOX_OR_TEXTAREA) ) 
		{
			// Only the maxlength and mode properties trigger this re-evaluation, so rows and
			// columns are recomputed from user settings each time either one changes.
			int maxLength = this.getPropertyAsInt(PROPERTY_MAXLENGTH);
			int textBoxOrTextArea = this.getPropertyAsInt(PROPERTY_TEXTBOX_OR_TEXTAREA, 0);

			// TODO: super ugly
			if ( textBoxOrTextArea >= 1 || (textBoxOrTextArea == 0 && maxLength > getTextAreaThreshold()) ) 
			{
				m_bTextArea = true;
				m_nCols = getTextAreaCols();
				// A numberofrows value of 2 switches to the multi-edit row count, which is capped
				// at 2. Any other value uses the general textarea row setting.
				if ( this.getPropertyAsInt(PROPERTY_NUMBER_OF_ROWS_IN_MULTIEDIT) == 2 ) 
					m_nRows = getTextAreaRowsforMultiEditpage();
				else 
					m_nRows = getTextAreaRows();
			} 
			else if ( textBoxOrTextArea > -1 && (textBoxOrTextArea != 0 || maxLength > getTextAreaThreshold()) ) 
			{
			} 
			else 
			{
				// Only the flag is cleared. m_nCols and m_nRows keep their last values, but only
				// renderTextArea reads them.
				m_bTextArea = false;
			}
		} 
		else if ( pn.equals(PROPERTY_SHOW_LINE_NUMBERS) ) 
		{
			m_bShowLineNumbers = extractBoolean(oValue);
		} 
		else if ( pn.equals(PROPERTY_IS_PASSWORD) ) 
		{
			isPassword = extractBoolean(oValue);
		}
		// Runs for every property, including ones not handled above, so any change marks the
		// widget for re-rendering.
		invalidate();
	}

	protected void _render(Writer out) throws Exception 
	{
		if ( m_bTextArea ) 
		{
			// Line numbers are shown only in textarea mode. The table puts the number column in
			// the first cell and the text in a cell 95% wide.
			if ( m_bShowLineNumbers ) 
			{
				out.write("<table border=0 cellspacing=0 cellpadding=0> ");
				out.write("<tr>");
				out.write("<td>");
				renderLineNumbersTextArea(out);
				out.write("</td>");
				out.write("<td width=95%>");
				renderTextArea(out);
				out.write("</td>");
				out.write("</tr>");
				out.write("</table>");
			} 
			else
				renderTextArea(out);
		} 
		else 
		{
			if ( isPassword )
				renderTextBox(out, "password");
			else
				renderTextBox(out, "text");
		}

		// The script block is written only when an accesskey is set. It registers the shortcut to
		// focus the element with id m_sId.
		String js = "";
		// check accessKey
		if(getProperty(PROPERTY_ACCESSKEY) != null)
			js += "registerShortcut(\"" + getProperty(PROPERTY_ACCESSKEY) + "\", \"" + m_sId + "\", \"focus\");";

		if(!"".equals(js))
		{
			out.write("<script>");
			out.write(js);
			out.write("</script>\n");
		}
	}

	/**
	 * The generated adjustTextAreaRows keeps the number area at least 25 lines longer than the
	 * text. With 30 number lines and 10 text lines, 30 < 35, so it appends the numbers 31 through
	 * 60.
	 */
	protected void _renderForType(Writer out) throws Exception 
	{
		out.write("<script>");
		out.write("function adjustTextAreaRows(lineNumbersTextArea, textArea) ");
		out.write("{ ");
		out.write("    var lnTaRows = getElement(lineNumbersTextArea).value.split(\"\\n\").length; ");
		out.write("    var taRows = getElement(textArea).value.split(\"\\n\").length; ");
		out.write("    if (lnTaRows < taRows+25) ");
		out.write("    { ");
		out.write("        var s = \"\"; ");
		out.write("        for (var j=lnTaRows+1; j<=taRows+50; j++) ");
		out.write("        { ");
		out.write("            s += j + \":\\n\"; ");
		out.write("        } ");
		out.write("        getElement(lineNumbersTextArea).value += s; ");
		out.write("    } ");
		out.write("} ");
		out.write("</script>");
	}

	private int getLinesCount() 
	{
		String sValue = getPropertyAsString(PROPERTY_VALUE);
		// The line count is the number of newlines plus one, so an empty value counts as 1 line
		// and "a\nb\nc" counts as 3.
		return 1 + StringUtils.countOccurences(sValue, "\n");
	}

	private void renderLineNumbersTextArea(Writer out) throws Exception 
	{
		int cLines = getLinesCount();
		out.write("<textarea ");
		out.write("class='form' ");
		out.write("readonly ");
		out.write("style='overflow=hidden; width=40' ");
		out.write("style='height=" + getPropertyAsString(PROPERTY_HEIGHT) + "' ");
		out.write("id='" + m_sLNId + "' ");
		out.write(">");
		// Writes 50 spare lines beyond the current text, numbered from 0. A 3-line value produces
		// "0:" through "52:".
		for ( int i = 0; i < cLines + 50; i++ ) 
		{
			out.write(i + ":\n");
		}
		out.write("</textarea>");
	}

	private void renderTextArea(Writer out) throws Exception {
		out.write("<textarea class=\"form\" id=\"" + m_sId + "\" ");
		// A disabled textarea is written as readonly rather than disabled.
		out.write(getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : " readonly ");
		out.write(" ");
		// The extra property is written verbatim, so it can add further attributes to the element.
		out.write(getPropertyAsString(PROPERTY_EXTRA) + " ");
		out.write(" onfocus='" + getPropertyAsJSSafeString(PROPERTY_ONFOCUS) + "' ");
		out.write(" onchange='" + getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
		out.write(" onkeyup='" + getPropertyAsJSSafeString(PROPERTY_ONKEYUP) + "' ");
		// A textarea here has no maxlength attribute, so paste and keypress cancel the event once
		// the value is longer than maxlength. Each caller handler runs first.
		out.write(" onpaste='" + getPropertyAsJSSafeString(PROPERTY_ONPASTE) + "; if (this.value.length > " + getPropertyAsInt(PROPERTY_MAXLENGTH) + ") { event.returnValue = false; }' ");
		out.write(" onkeypress='" + getPropertyAsJSSafeString(PROPERTY_ONKEYPRESS) + "; if (this.value.length > " + getPropertyAsInt(PROPERTY_MAXLENGTH) + ") { event.returnValue = false; }' ");
		// When onenter_submit is true, Enter (key code 13) calls submitForm after the caller's
		// keydown code.
		out.write(" onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN) + (getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? "; if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");
		out.write(" rows=" + m_nRows + " cols=" + m_nCols);
		// The field name is the absolute path of the value property, which ties the posted text
		// back to this widget's value.
		out.write(" name='" + computeAbsolutePath(PROPERTY_VALUE) + "' ");
		out.write(">");
		out.write(StringUtils.escapeForHTML(getPropertyAsString(PROPERTY_VALUE)));
		out.write("</textarea>\n");
	}

	private void renderTextBox(Writer out, String type) throws Exception {
		out.write("<input class=\"form\" type='" + type + "' id=\"" + m_sId + "\"");
		out.write(getPropertyAsBoolean(PROPERTY_ENABLED) ? "" : "readonly" );
		out.write(" ");
		out.write(getPropertyAsString(PROPERTY_EXTRA) + " ");
		out.write(" onfocus='" + getPropertyAsJSSafeString(PROPERTY_ONFOCUS) + "' ");
		out.write(" onchange='" + getPropertyAsJSSafeString(PROPERTY_ONCHANGE) + "' ");
		out.write(" onkeyup='" + getPropertyAsJSSafeString(PROPERTY_ONKEYUP) + "' ");
		out.write(" onkeypress='" + getPropertyAsJSSafeString(PROPERTY_ONKEYPRESS) + "' ");
		out.write(" onpaste='" + getPropertyAsJSSafeString(PROPERTY_ONPASTE) + "' ");
		out.write(" onkeydown='" + getPropertyAsJSSafeString(PROPERTY_ONKEYDOWN) + (getPropertyAsBoolean(PROPERTY_ONENTER_SUBMIT) ? "; if (getEvent().keyCode==13) { submitForm(); } " : "") + "' ");
		// Size and maxlength are written from the raw property values rather than from int
		// conversions.
		out.write(" size=" + getProperty(PROPERTY_SIZE) + " ");
		out.write(" maxlength=" + getProperty(PROPERTY_MAXLENGTH) + " ");
		out.write(" name='" + computeAbsolutePath(PROPERTY_VALUE) + "' ");
		renderTextBoxValue(out);
		out.write(">\n");
	}

	/**
	 * Separated so subclasses can change how the value attribute is written. The value is
	 * HTML-escaped inside single quotes.
	 */
	protected void renderTextBoxValue(Writer out) throws IOException {
		out.write(" value='"+ StringUtils.escapeForHTML( getPropertyAsString(PROPERTY_VALUE) )+ "' ");
	}

	/**
	 * Reads the user's text-field threshold for "DEFAULT_INSTANCE", with 80 as the fallback given
	 * to checkInt.
	 */
	private int getTextAreaThreshold() throws AustinException {
		return StringUtils.checkInt(
			m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TEXT_FIELD_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"),
			80);
	}
	/**
	 * The fallback is the numberofrows property itself. Any result of 3 or more is clamped to 2,
	 * so a setting of 5 gives 2 and a setting of 1 stays 1.
	 */
	protected int getTextAreaRowsforMultiEditpage() throws AustinException 
	{
		int i = StringUtils.checkInt(
				m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db),
				this.getPropertyAsInt(PROPERTY_NUMBER_OF_ROWS_IN_MULTIEDIT));
		if(i>=3)
			i=2;
		return i;
	}
	/**
	 * Same user setting group as the columns below, with 3 rows as the fallback.
	 */
	protected int getTextAreaRows() throws AustinException {
		return StringUtils.checkInt(
			m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_ROWS_ENUM.db),
			3);
	}

	/**
	 * Columns use 60 as the fallback.
	 */
	protected int getTextAreaCols() throws AustinException {
		return StringUtils.checkInt(
			m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.TEXTAREA_COLS_ENUM.db),
			60
			);	
	}
	
}
