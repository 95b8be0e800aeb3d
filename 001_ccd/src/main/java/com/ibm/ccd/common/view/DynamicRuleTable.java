/*
 * Builds the HTML for a rule expression editor. The editor is an editor pane holding the rule
 * text, plus an expression builder and lists of catalog, spec and destination attributes whose
 * click handlers insert text into that pane. In edit mode getHTML collects table rows in order:
 * catalog and other-spec attributes, spec attributes, the builder, then the destination button. In
 * every mode it appends the editor pane and wraps all rows in one table.
 * displayAttributeSelectCtrl builds one cell per attribute source and registers its controls on
 * the shared Form, which getHTML repopulates when the request carries the editor's parameter.
 */
package com.ibm.ccd.common.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DynamicRuleTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.controls.EditorPaneCtrl;
import com.ibm.ccd.common.web.webobjects.controls.ExpressionBuilderCtrl;
import com.ibm.ccd.common.web.webobjects.controls.RadioGroupCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.controls.AttributeSelectionCtrl;
import com.ibm.ccd.content.controls.CatalogAttrsCtrl;
import com.ibm.ccd.content.controls.SpecAttrsCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class DynamicRuleTable {

	/**
	 * Copyright Notice
	 */
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/* build spec or ctg Attributes Select Control */
	private static int _SPEC = 0; // spec
	/**
	 * Selector values that callers pass as select_ctrl_type; any other value yields no control, so
	 * the cell holds only a newline.
	 */
	private static int _DEST_ATTR = 1; // destination attribute
	private static int _CTG = 2; // ctg

	/**
	 * Build Attributes Selection Control for the rule expression editor
	 */
	private static StringBuffer displayAttributeSelectCtrl(AustinContext ctx,
			Form f, DynamicRuleTypeEnum type, Object obj,
			int select_ctrl_type, String pattern, EditorPaneCtrl expressionBox,
			ButtonList buttonList) throws AustinException {
		// Collects the cell's HTML; for the destination case it holds the button list, otherwise
		// the attribute control's markup.
		StringBuffer column = new StringBuffer();
		SelectInputCtrl ctrl = null;
		// Created on every call but added to the form only for the five get/set rule types;
		// suffixing the name with the selector gives the catalog group (get_set_radio2) and the
		// spec group (get_set_radio0) distinct names on one form.
		RadioGroupCtrl getSetCtrl = new RadioGroupCtrl(ctx, "get_set_radio"
				+ select_ctrl_type,
				new String[] {
						ctx.getMessage(ResourceList.LOOK_INFO_GET_VALUE)
								.toString(),
						ctx.getMessage(ResourceList.LOOK_INFO_SET_VALUE)
								.toString() }, new String[] { "get", "set" },
				true);
		column.append("");
		// A null or empty pattern falls back to "#s", so a caller passing "" gets the same result
		// as one passing "#s".
		pattern = null != pattern && !"".equals(pattern) ? pattern : "#s";
		// Catalog case: the control lists the catalog's spec attributes followed by those from its
		// linked catalog specs, merged into one array.
		if (_CTG == select_ctrl_type) {
			ICatalog ctg = (ICatalog) obj;
			ArrayList attrs = CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg);
			attrs.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
			CatalogAttrsCtrl ctg_ctrl = new CatalogAttrsCtrl(ctx,
					(CategorySpecAttrib[]) attrs
							.toArray(new CategorySpecAttrib[0]), "attributes",
					2, false);
			ctrl = ctg_ctrl;
			ctrl.setTitle(ctx.getMessage(
					ResourceList.LOOK_INFO_CATALOG_SPEC_ATTRIBUTES).toString());
		} else if (_SPEC == select_ctrl_type) {
			// Spec case: the attribute control is built straight from the spec passed in obj.
			SpecAttrsCtrl spc_ctrl = new SpecAttrsCtrl(ctx, (ISpec) obj,
					"spec_attributes", 2);
			ctrl = spc_ctrl;
			ctrl.setTitle(ctx.getMessage(ResourceList.LOOK_INFO_SPEC_ATTRIBUTES)
					.toString());
		} else if (_DEST_ATTR == select_ctrl_type) {
			// Destination case: no attribute list, only a button. A null list is replaced locally,
			// so the caller's reference stays null; a non-null list is the caller's own object and
			// gains the button.
			if (null == buttonList)
				buttonList = new ButtonList();
			// The button sets the whole editor value to the pattern followed by " = ". Here the
			// pattern is the destination attribute, so "price" produces the text "price = ".
			buttonList
					.addButton(UtilBean.getSubmitButtonJS(
							ctx,
							ctx
									.getMap(ResourceList.UTILS_MAP_POPULATE_DESTINATION_NODE),
							ctx
									.getMessage(
											ResourceList.LOOK_INFO_POPULATE_DESTINATION_TEXT_AREA)
									.toString(),
							"onclick=\""
									+ expressionBox
											.setValueExp("'"
													+ pattern
													+ " = '")
									+ ";return false;\"", false, null));

			// Appends the entire list's HTML, including any buttons the caller had already put in
			// it.
			column.append(buttonList.toString());

		}
		// ctrl is still null after the destination branch, so only catalog and spec cells reach
		// this block.
		if (ctrl != null) {
			f.addCtrl(ctrl);
			ctrl.setSize(5);
			ctrl.setEmptyMsg(ctx
					.getMessage(ResourceList.LOOK_INFO_NONE_AVAILABLE)
					.toString());
			// Handlers and the get/set radio group are attached only when there are options; an
			// empty control shows the "none available" message instead.
			if (!ctrl.isEmpty()) {
				Exp pattern_exp = null;
				Exp parsePathOrNot_exp = new Exp(Boolean.TRUE.toString());
				// set get flag radio group
				if (DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == type
						|| DynamicRuleTypeEnum.VALUE_RULE_ENUM == type
						|| DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == type
						|| DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM == type
						|| DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM == type) {
					f.addCtrl(getSetCtrl);
					// The browser evaluates this expression at insert time and picks getter or
					// setter text from the radio group's current value; it uses the literal "#s",
					// not the caller's pattern.
					pattern_exp = new Exp(
							"("
									+ getSetCtrl.getJSHandle()
									+ ".value == 'get' "
									+ "?  'item.getEntryAttrib(&quot;"
									+ "#s"
									+ "&quot;)' "
									+ ": 'item.setEntryAttrib(&quot;"
									+ "#s" + "&quot;, VALUE)') ");
					String getValueFunction = "item.getEntryAttrib";
					if (_SPEC == select_ctrl_type
							&& SpecTypeEnum.PRIMARY_SPEC_ENUM.db
									.equals(((ISpec) obj).getType())) {
						pattern_exp = new Exp(
								"("
										+ getSetCtrl.getJSHandle()
										+ ".value == 'get' "
										+ "?  '"
										+ getValueFunction
										+ "(&quot;"
										+ "#s"
										+ "&quot;)' "
										+ ": 'item.setEntryAttrib(&quot;"
										+ "#s" + "&quot;, VALUE)') ");
					}
				} else {
					// Other rule types insert the pattern as a quoted script string, so "#s.s"
					// becomes '#s.s'.
					pattern_exp = new Exp("'" + pattern + "'");
				}
				// Double-clicking an option passes the selected option, the pattern expression and
				// a constant "true" flag to the editor pane's insert call.
				ctrl.addJSEventHandler(
						JSEventHandler.ONDBLCLICK,
						new JSEventHandler(
								expressionBox.addSpecAttr(
										ctrl.getJSSelectedOption(),
										pattern_exp, parsePathOrNot_exp)));
			}

			// For the get/set rule types the list and radio group are stacked in a small table;
			// the radio row stays blank when the list is empty.
			if (DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == type
					|| DynamicRuleTypeEnum.VALUE_RULE_ENUM == type
					|| DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == type
					|| DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM == type
					|| DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM == type) {
				column
						.append("<table><tr><td>"
								+ ctrl.toString()
								+ "</td></tr><tr><td bgcolor='#b4b4b4'>"
								+ (ctrl.isEmpty() ? "" : getSetCtrl
										.toString(true)) + "</td></tr></table>");
			} else {
				column.append(ctrl.toString());
			}

		}
		// Each cell ends with a newline, even when the selector matched no branch.
		column.append("\n");
		return column;
	}

	/**
	 * Display dynamic content rule expression editor.
	 * 
	 * @param ctx
	 * @param f
	 *            Form object
	 * @param request
	 *            HttpServletRequest object
	 * @param textAreaName
	 *            Rule editor name
	 * @param textAreaRows
	 *            Rule editor textarea rows
	 * @param ctg
	 *            ICatalog object
	 * @param ctgPattern
	 *            Catalog Attribute format string
	 * @param spec
	 *            ISpec object
	 * @param spcPattern
	 *            Specification Attribute format string such as #s, #s.s, #s/#s
	 *            and so on
	 * @param initRuleValue
	 *            Rule initialization string value
	 * @param dst_attribute
	 *            Rule execution destination attribute
	 * @param viewOnly
	 *            Rule mode view and edit
	 * @return StringBuffer build the Rule editor html code buffer
	 */
	public static StringBuffer getHTML(AustinContext ctx, Form f,
			HttpServletRequest request, String textAreaName, int textAreaRows,
			ICatalog ctg, String ctgPattern, ISpec spec, String spcPattern,
			DynamicRuleTypeEnum type, String initRuleValue, String dst_attribute,
			boolean viewOnly, ButtonList buttonList) throws AustinException {
		// Each entry is a String[] of cells for one table row; rows are rendered in insertion
		// order.
		LinkedList rows = new LinkedList();
		// Single-slot scratch array, reused first for the builder cell and later for the editor
		// cell.
		String[] columns = new String[1];
		StringBuffer sBuf = new StringBuffer("");
		ExpressionBuilderCtrl builder = new ExpressionBuilderCtrl(ctx,
				"builder", "");
		EditorPaneCtrl expressionBox = new EditorPaneCtrl(ctx, textAreaName,
				StringUtils.checkString(initRuleValue, ""));
		expressionBox.setRows(textAreaRows);
		f.addCtrl(builder);
		f.addCtrl(expressionBox);
		// View-only mode disables the pane and skips every control below, so only the pane is
		// rendered.
		if (viewOnly) {
			expressionBox.setDisabled(true);
		}

		// if edit mode then generate content rule
		if (!viewOnly) {
			// display attributes or never display attribute ctrl
			if (null != ctg
				&& Configuration
						.getValue("display_attributes_in_rule_editor", "true")
						.equals("true")) {
				// The catalog section needs a catalog and the configuration flag, which defaults
				// to "true"; any other value hides it.
				StringBuffer row = new StringBuffer();

				// display catalog spec. attributes
				row.append("<table width='100%' valign='top'>");
				// First cell: the catalog spec attribute list, built with the catalog selector and
				// ctgPattern.
				row
						.append("<tr valign='top'><td valign='top'>"
								+ displayAttributeSelectCtrl(ctx, f, type, ctg,
										_CTG, ctgPattern, expressionBox,
										buttonList).toString() + "</td>");

				// display other spec. attribute options
				AttributeSelectionCtrl ctrl = new AttributeSelectionCtrl(ctx,
						"qqq", ctg, f, ctx.getMessage(
								ResourceList.LOOK_INFO_OTHER_SPEC_ATTRIBUTES)
								.toString(), type, true, true, true);
				// The constant "true" flag passed to addSpecAttr, as in
				// displayAttributeSelectCtrl.
				Exp parsePathOrNot_exp = new Exp(Boolean.TRUE.toString());
				// set get flag radio group
				RadioGroupCtrl getSetCtrl = new RadioGroupCtrl(ctx,
						"get_set_radioqqq",
						new String[] {
								ctx
										.getMessage(
												ResourceList.LOOK_INFO_GET_VALUE)
										.toString(),
								ctx
										.getMessage(
												ResourceList.LOOK_INFO_SET_VALUE)
										.toString() }, new String[] { "get",
								"set" }, true);
				// Same five rule types as in displayAttributeSelectCtrl; only these get the extra
				// get/set radio group, named separately from the catalog and spec groups.
				if (DynamicRuleTypeEnum.VALIDATION_RULE_ENUM == type
						|| DynamicRuleTypeEnum.VALUE_RULE_ENUM == type
						|| DynamicRuleTypeEnum.STRING_ENUMERATION_RULE_ENUM == type
						|| DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM == type
						|| DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM == type) {
					f.addCtrl(getSetCtrl);
					Exp pattern_exp = new Exp(
							"("
									+ getSetCtrl.getJSHandle()
									+ ".value == 'get' "
									+ "?  'item.getEntryAttrib(&quot;"
									+ "#s"
									+ "&quot;)' "
									+ ": 'item.setEntryAttrib(&quot;"
									+ "#s" + "&quot;, VALUE)') ");
					// Here insertion fires on the control's button click rather than on a
					// double-click, using its chosen attribute option.
					ctrl
							.addJSEventHandler(
									JSEventHandler.ON_BUTTON_CLICK,
									new JSEventHandler(
											expressionBox
													.addSpecAttr(
															ctrl.getJSAttributeOption(),
															pattern_exp,
															parsePathOrNot_exp)));
					row
							.append("<td valign='top'><table><tr><td>"
									+ ctrl.toString()
									+ "</td></tr><tr><td bgcolor='#b4b4b4'>"
									+ getSetCtrl.toString(true)
									+ "</td></tr></table>" + "</td>");
				} else {
					// As in displayAttributeSelectCtrl, a null or empty ctgPattern falls back to
					// "#s"; any other value is quoted exactly as given.
					Exp pattern_exp = new Exp("'"
							+ (null != ctgPattern && !"".equals(ctgPattern) ? ctgPattern : "#s")
							+ "'");
					// Non-get/set types insert the fixed quoted pattern on button click.
					ctrl
							.addJSEventHandler(
									JSEventHandler.ON_BUTTON_CLICK,
									new JSEventHandler(
											expressionBox
													.addSpecAttr(
															ctrl.getJSAttributeOption(),
															pattern_exp,
															parsePathOrNot_exp)));
					row
							.append("<td valign='top'>" + ctrl.toString()
									+ "</td>");
				}
				// Closes the two-cell table, which is stored as a single cell of its own row.
				row.append("</tr></table>");
				rows.add(new String[] { row.toString() });
			}
			// The spec row does not depend on the configuration flag; it needs only a non-null
			// spec.
			if (null != spec) {
				rows
						.add(new String[] { displayAttributeSelectCtrl(ctx, f,
								type, spec, _SPEC, spcPattern, expressionBox,
								buttonList).toString() });
			}

			// add operator button
			builder.addJSEventHandler(JSEventHandler.EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED, new JSEventHandler(
					textAreaName + "_add_operator(" + builder.getValueExp()
							+ ")"));
			// The builder's selection handler calls textAreaName + "_add_operator", so for a
			// textAreaName of "rule" it invokes rule_add_operator with the builder's value.
			columns[0] = builder.toString();
			rows.add(new String[] { columns[0] });

			// display dest. attribute select ctrl if it exists
			if (null != dst_attribute && !"".equals(dst_attribute)) {
				// The destination row is added only for a non-empty attribute name, which becomes
				// the button's pattern.
				rows
						.add(new String[] { displayAttributeSelectCtrl(ctx, f,
								type, null, _DEST_ATTR, dst_attribute,
								expressionBox, buttonList).toString() });
			}
			/* end of edit mode */
		}

		// repopulate the controls from a submitted request
		if (null != request.getParameter(textAreaName)) {
			// Values are repopulated only when the request carries a parameter named after the
			// editor, after all controls have been added to the form.
			f.populateCtrls(request);
		}
		// The editor cell holds a fixed table fragment followed by the pane; the pane's title is
		// set from the rule type before its HTML is produced.
		columns[0] = "<table cellspacing=1><tr><td valign=top><b>";
		expressionBox.setTitle(type.toString(ctx));
		columns[0] += "</table>";
		columns[0] += expressionBox.toString();
		rows.add(new String[] { columns[0] });
		sBuf.append("<table width=100%>");
		// Every row becomes one tr and each of its cells one td. Edit mode with catalog, spec and
		// destination gives five rows: catalog, spec, builder, destination, editor.
		for (Iterator it = rows.iterator(); it.hasNext();) {
			sBuf.append("<tr>");

			String[] row = (String[]) it.next();
			for (int i = 0; i < row.length; i++) {
				sBuf.append("<td>" + row[i] + "</td>");
			}

			sBuf.append("</tr>");
		}
		sBuf.append("</table>");
		return sBuf;
	}
}
