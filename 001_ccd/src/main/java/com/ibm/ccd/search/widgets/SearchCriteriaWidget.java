/*
 * Renders and edits one search criterion as a table row with an include checkbox, a negate
 * checkbox, a predicate control, and either a text box or a drop-down of possible values. Setting
 * the criteria property pushes the criterion's state into these sub-widgets, and _onchange copies
 * edits back into the same criterion object, which both paths share. Setting the possible-values
 * property swaps the input: null gives the text box with a predicate control, and a map gives a
 * drop-down with no predicate control. The client-side script attached to the negate box, the text
 * box and the drop-down ticks the include box whenever the user touches them.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.controls.Ctrl;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.search.widgets.criteria.AbstractEntrySearchCriteria;

import java.io.Writer;
import java.util.HashMap;

public class SearchCriteriaWidget extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(SearchCriteriaWidget.class.getName());

	public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");
	public static final IWidget.IPropertyName PROPERTY_SHOW_NOT = new IWidget.PropertyName("bShowNot");
	public static final IWidget.IPropertyName PROPERTY_SHOW_INPUT_CTRL = new IWidget.PropertyName("bShowInputCtrl");
	public static final IWidget.IPropertyName PROPERTY_CRITERIA = new IWidget.PropertyName("criteria");
	public static final IWidget.IPropertyName PROPERTY_CRITERIA_POSSIBLE_VALUES = new IWidget.PropertyName("hmPossibleValues");

	public static final IWidget.IWidgetName WIDGET_INCLUDE = new IWidget.WidgetName("wInclude", "INC", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_NEGATE = new IWidget.WidgetName("wNegate", "NEG", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_TEXT = new IWidget.WidgetName("wText", "TEX", "rendering/TextBoxWidget");
	public static final IWidget.IWidgetName WIDGET_LEVEL = new IWidget.WidgetName("wDropDown", "DRD", "rendering/DropDownWidget");

	protected static final String CTRL = "ctrl";
	protected static final String CTRL_SELECTED_VALUE = "selectedValue";
	protected static final String CTRL_UNIQUEID = "uniqueId";

	private Ctrl predCtrl;

	private CheckBoxWidget wInclude;
	private CheckBoxWidget wNegate;
	private TextBoxWidget wText;
	private DropDownWidget wDropDown;
	private AbstractEntrySearchCriteria m_criteria;

	protected void _init() throws Exception {
		// wCriteria composed of 2 widgets:
		// 1 Inclusive checkbox
		// 2 Negative checkbox
		//
		wInclude = (CheckBoxWidget) buildWidget(WIDGET_INCLUDE);
		// The widget subscribes to its own sub-widgets' checked values so that client changes
		// reach _onchange and can be copied into the criterion.
		wInclude.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);
		// The include box must already exist here, because getJSToCheckInclude reads its absolute
		// path to build the onclick script for the negate box.
		wNegate = (CheckBoxWidget) buildWidget(WIDGET_NEGATE);
		wNegate.setProperty(CheckBoxWidget.PROPERTY_ONCLICK, getJSToCheckInclude());
		wNegate.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

		// Choice #1 : Text value
		//
		this.buildText();

		// Default values
		//
		this.setProperty(PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_UNDEFINED).toString());
		// Passing null goes through _setProperty, which calls buildText again. The existing text
		// box is reused, its settings are reapplied, and a fresh predicate control is built.
		this.setProperty(PROPERTY_CRITERIA_POSSIBLE_VALUES, null);
		this.setProperty(PROPERTY_SHOW_NOT, true);
		this.setProperty(PROPERTY_SHOW_INPUT_CTRL, true);
	}

	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_CRITERIA)) {
			// Null is accepted and stored, but then nothing is pushed to the sub-widgets.
			// _onchange ignores edits while the criterion is null.
			m_criteria = (AbstractEntrySearchCriteria) oValue;
			if (m_criteria != null) {
				wInclude.setProperty(CheckBoxWidget.PROPERTY_CHECKED, m_criteria.isIncluded());
				wNegate.setProperty(CheckBoxWidget.PROPERTY_CHECKED, m_criteria.isNegated());
				// The predicate control exists only in text mode, because buildDropDown clears it.
				// So in drop-down mode the criterion's predicate is not shown.
				if (predCtrl != null) {
					predCtrl.setProperty(CTRL_SELECTED_VALUE, m_criteria.getPredicate().toString(m_ctx));
				}
				// Only one of the text box and the drop-down exists at a time, so the search data
				// lands in whichever input is current.
				if (wText != null) {
					wText.setProperty(TextBoxWidget.PROPERTY_VALUE, m_criteria.getSearchData());
				}
				if (wDropDown != null) {
					wDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, m_criteria.getSearchData());
				}
				this.invalidate();
			}
		} else if (pn.equals(PROPERTY_LABEL)) {
			this.invalidate();
		} else if (pn.getName().equals(StringUtils.concatPath(CTRL, CTRL_SELECTED_VALUE))) {
			// set criteria predicate according to ctrl
			String selectedValue = extractString(oValue);
			// The displayed string is mapped back to a predicate enum using the context, mirroring
			// how toString(m_ctx) produced it.
			m_criteria.setPredicate(SearchPredicateEnum.getEnumFromStrValue(m_ctx, selectedValue));
			// keep the ctrl showing the chosen predicate
			predCtrl.setProperty(CTRL_SELECTED_VALUE, selectedValue);
		} else if (pn.equals(PROPERTY_CRITERIA_POSSIBLE_VALUES)) {
			if (oValue == null) {
				buildText();
			} else {
				// The map becomes the drop-down's options, and building the drop-down deletes any
				// text box.
				buildDropDown((HashMap) oValue);
			}
			this.invalidate();
		} else if (pn.equals(PROPERTY_SHOW_NOT) || pn.equals(PROPERTY_SHOW_INPUT_CTRL)) {
			this.invalidate();
		}
	}

	protected void _onchange(String sModifiedPath) throws Exception {
		if (m_criteria != null) {
			// Each check asks a sub-widget for the modified path relative to itself. Only the
			// first match is applied, so one change updates exactly one field of the criterion.
			if (wInclude.computeRelativePath(sModifiedPath).equals(CheckBoxWidget.PROPERTY_CHECKED)) {
				m_criteria.setIncluded(wInclude.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
			} else if (wNegate.computeRelativePath(sModifiedPath).equals(CheckBoxWidget.PROPERTY_CHECKED)) {
				m_criteria.setNegated(wNegate.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
			} else if ((wDropDown != null) && (wDropDown.computeRelativePath(sModifiedPath).equals(DropDownWidget.PROPERTY_SELECTED_VALUE))) {
				m_criteria.setSearchData(wDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE));
			} else if ((wText != null) && (wText.computeRelativePath(sModifiedPath).equals(TextBoxWidget.PROPERTY_VALUE))) {
				m_criteria.setSearchData(wText.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE));
			}
		}
	}

	protected void _render(Writer out) throws Exception {
		// The row has two cells. The first holds the include box, the bold label, and,
		// right-aligned, the NOT label, negate box and predicate control. The second holds the
		// value input.
		out.write("<table cellspacing=0 cellpadding=0 border=0 width='100%' style='border-top=1 solid #a4a4a4; border-left=1 solid #a4a4a4'>");
		out.write("<tr>");
		// Column 1
		out.write("<td width=287>");
			out.write("<table border=0 cellpadding=0 cellspacing=0 width=287>");
				out.write("<tr>");
					out.write("<td>");
						wInclude.render( out, this);
					out.write("</td>");
					out.write("<td nowrap>");
						out.write("&nbsp;<b>");
							out.write( getPropertyAsString(PROPERTY_LABEL) );
						out.write("</b>&nbsp;");
						out.write("&nbsp;");
					out.write("</td>");
					out.write("<td nowrap width=100% align=right>");
						out.write("<table border=0>");
							out.write("<tr>");
								// When this flag is false, both the NOT caption and the negate
								// checkbox are left out.
								if( getPropertyAsBoolean(PROPERTY_SHOW_NOT)) {
									out.write("<td>");
										out.write("<font size=1><b>" + m_ctx.getMessage(ResourceList.SEARCH_INFO_NOT) + "&nbsp;</b></font>" );
									out.write("</td>");
									out.write("<td>");
										wNegate.render( out, this);
									out.write("</td>");
								}
								// The cell is written even when no predicate control exists, as in
								// drop-down mode, so it stays empty.
								if( getPropertyAsBoolean(PROPERTY_SHOW_INPUT_CTRL))
								{
									out.write("<td>");
										if( predCtrl != null )
											out.write( predCtrl.toString() );
									out.write("</td>");
								}
							out.write("</tr>");
						out.write("</table>");
					out.write("</td>");
				out.write("</tr>");
			out.write("</table>");
		out.write("</td>");

		// Column 2
		out.write("<td>");
			// The same flag that hides the predicate control also hides the value input.
			if( getPropertyAsBoolean(PROPERTY_SHOW_INPUT_CTRL))
			{
				if( wText != null )
					wText.render(out, this);
				else if( wDropDown != null )
					wDropDown.render(out, this);
			}
		out.write("</td>");

		out.write("</tr>");
		out.write("</table>");
	}

	/**
	 * Switches the input to a drop-down. The text box is deleted first, the drop-down is created
	 * once and reused, and its options and change script are replaced on each call.
	 */
	private void buildDropDown( HashMap hmOptions ) throws Exception {
		if( null != wText ) {
			wText.delete();
			wText = null;
		}
		if( null == wDropDown ) {
			wDropDown = (DropDownWidget) buildWidget(WIDGET_LEVEL);
		}
		wDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
		wDropDown.setProperty(DropDownWidget.PROPERTY_ONCHANGE, getJSToCheckInclude());
		wDropDown.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
		// Drop-down mode has no predicate control, so _setProperty and _render skip it.
		predCtrl = null;
	}

	/**
	 * Switches the input to a text box. It deletes any drop-down, reuses or creates the text box,
	 * and builds a new predicate control for string values that starts on "begins with".
	 */
	private void buildText() throws Exception {
		if( null != wDropDown   ) {
			wDropDown.delete();
			wDropDown = null;
		}
		if( null == wText ) {
			wText = (TextBoxWidget) buildWidget(WIDGET_TEXT);
		}
		// The box is 32 characters wide and accepts at most 128.
		wText.setProperty(TextBoxWidget.PROPERTY_SIZE, "32");
		wText.setProperty(TextBoxWidget.PROPERTY_MAXLENGTH, "128");
		wText.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
		// Pasting or typing in the value ticks the include box on the client.
		wText.setProperty(TextBoxWidget.PROPERTY_ONPASTE, getJSToCheckInclude());
		wText.setProperty(TextBoxWidget.PROPERTY_ONKEYPRESS, getJSToCheckInclude());
		wText.addSyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);

		String sValue = SearchPredicateEnum.BEGINS_WITH_ENUM.toString(m_ctx);
		HashMap hmStyle = new HashMap();
		hmStyle.put("font-size", "8pt");
		predCtrl = HTMLWidget.getPredicateWidgetForType(m_ctx, BasicTypeEnum.STRING_ENUM, sValue, sValue, true);
		// The control's id is this widget's path joined with "ctrl". Posted values therefore come
		// back through _setProperty under the "ctrl" selected-value path.
		predCtrl.setProperty(CTRL_UNIQUEID, StringUtils.concatPath( getWidgetPath(), CTRL));
		predCtrl.setStyle(hmStyle);
	}

	private String getJSToCheckInclude() {
		// The script finds the include checkbox by its absolute checked-property path, sets it
		// true and fires its onchange, so the change syncs back into the criterion.
		return "var wInclude = getElement(\"" + wInclude.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED) + "\"); " +
				"if (wInclude) { wInclude.value = true; wInclude.onchange(); }";
	}
}
