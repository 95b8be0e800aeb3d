/*
 * Builds markup for a page action that passes two integers, ca_id and wfl_step_id, and one string,
 * edit_option, to a JavaScript function along with a named form. It also reads the same values
 * back from a servlet request. Each value lives either in its own field or as an Exp in the
 * inherited _expMap under the parameter name, and every render method prefers the Exp. The
 * integers go into the call bare, while the string is HTML-escaped, JS-escaped and quoted unless
 * an Exp replaces it. The static getForm and getJSAction methods supply the form and the function
 * that the call names.
 */
package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

public class EditColAreaItemsWA extends WebAction {
	/**
	 * FORM_NAME and JS_FCT_NAME are read both by the render methods and by getForm and
	 * getJSAction, which keeps each rendered call pointed at the form and the function emitted for
	 * this class.
	 */
	public final static String FORM_NAME = "editcolareaitems_webaction_form";
	public final static String JS_FCT_NAME = "editcolareaitems_webaction";
	/**
	 * DOIT and ACTION are passed to WebAction.getForm; they are public and non-final, so any
	 * assignment changes every form rendered afterwards.
	 */
	public static String DOIT = "edit_col_area_items";
	public static int ACTION = ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP;
	private static String ALT = "Edit Col. Area Items";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITCOLAREAITEMS";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;

	// Required parameter names for webaction field:
	private final static String CA_ID_PARAM_NAME = "ca_id";
	private final static String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
	private final static String EDIT_OPTION_PARAM_NAME = "edit_option";

	// Control variables for required webaction vars:
	private int _caId;
	private int _wflStepId;
	/**
	 * Holds the text unescaped; escaping happens only when a call is rendered, so getEditOption
	 * returns the raw value.
	 */
	private String _editOption;

	public EditColAreaItemsWA(AustinContext ctx, int caId, int wflStepId,
			String editOption) {
		_caId = caId;
		_wflStepId = wflStepId;
		_editOption = editOption;
		_ctx = ctx;
		// _ctx is assigned first because the icon and alt-text lookups both go through it.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public EditColAreaItemsWA(AustinContext ctx, HttpServletRequest request) {
		// The integers fall back to -1 through StringUtils.checkInt, and edit_option falls back to
		// the empty string through StringUtils.checkString; the parameter names are the same
		// constants handed to getForm.
		_caId = StringUtils.checkInt(request.getParameter(CA_ID_PARAM_NAME), -1);
		_wflStepId = StringUtils.checkInt(request
				.getParameter(WFL_STEP_ID_PARAM_NAME), -1);
		_editOption = StringUtils.checkString(request
				.getParameter(EDIT_OPTION_PARAM_NAME), "");
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	// Field::CA_ID -- Get function
	public int getCaId() {
		return _caId;
	}

	// Field::CA_ID -- Set function
	public void setCaId(int caId) {
		_caId = caId;
	}

	// Field::CA_ID -- Set function (with Expression)
	public void setCaId(Exp caId) {
		// Registers the expression without changing _caId; getCaId still returns the int, while
		// every render method writes the expression instead.
		_expMap.put(CA_ID_PARAM_NAME,caId);
	}

	// Field::WFL_STEP_ID -- Get function
	public int getWflStepId() {
		return _wflStepId;
	}

	// Field::WFL_STEP_ID -- Set function
	public void setWflStepId(int wflStepId) {
		_wflStepId = wflStepId;
	}

	// Field::WFL_STEP_ID -- Set function (with Expression)
	public void setWflStepId(Exp wflStepId) {
		_expMap.put(WFL_STEP_ID_PARAM_NAME,wflStepId);
	}

	// Field::EDIT_OPTION -- Get function
	public String getEditOption() {
		return _editOption;
	}

	// Field::EDIT_OPTION -- Set function
	public void setEditOption(String editOption) {
		// Replaces only the field; if an Exp is registered under edit_option, render methods keep
		// writing that expression and this text does not appear.
		_editOption = editOption;
	}

	// Field::EDIT_OPTION -- Set function (with Expression)
	public void setEditOption(Exp editOption) {
		// Unlike the plain text, the expression is written without the surrounding single quotes,
		// so it runs as script when the onclick handler fires rather than being passed as a
		// literal.
		_expMap.put(EDIT_OPTION_PARAM_NAME,editOption);
	}

	// Field::Javascript -- To write out the hreftextexp to paste into
	// onclick="" events.
	public String getJsSubmit() {
		// Returns only the onclick body. The two integers are written bare, but the edit option
		// gets a single quote on each side when no Exp is set. Its text is escaped twice, first by
		// escapeForHTMLNoPreserve for the onclick attribute, then by escapeForJS for the script
		// string. For caId 5, wflStepId 12 and editOption all, with no confirm and no expressions,
		// the arguments after the form are the escaped 5, the escaped 12 and the escaped all
		// inside single quotes.
		return (((getConfirm() != null) ? ("if(!confirm('" + getConfirm() + "'))return false;")
				: ""))
				+ "return "
				+ JS_FCT_NAME
				+ "(document."
				+ FORM_NAME
				+ ","
				+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? "" : "")
				+ StringUtils.escapeForJS((_expMap.get(CA_ID_PARAM_NAME) == null) ? ("" + _caId)
						: _expMap.get(CA_ID_PARAM_NAME).toString())
				+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? "" : "")
				+ ","
				+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? "" : "")
				+ StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? ("" + _wflStepId)
						: _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())
				+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? "" : "")
				+ ","
				+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'" : "")
				+ StringUtils
						.escapeForJS((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? ("" + StringUtils
								.escapeForHTMLNoPreserve(_editOption))
								: _expMap.get(EDIT_OPTION_PARAM_NAME)
										.toString())
				+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'" : "")
				+ ");";
	}

	public String getSubmit(boolean bButton) {
		// Wraps the call in a double-quoted onclick attribute. It is preceded by a tabindex,
		// written for any _tabIdx other than 32768, and by an oncontextmenu attribute holding
		// getContextMenu() in single quotes or left empty. UtilBean.getSubmitButtonJS receives
		// this string with _imageMap, _alt, bButton and _btnStr.
		return UtilBean
				.getSubmitButtonJS(_ctx, _imageMap, _alt,
						((_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ")
								: "")
								+ " oncontextmenu=\""
								+ ((getContextMenu() != null) ? ("\'"
										+ getContextMenu() + "\'") : "")
								+ "\" onclick=\""
								+ (((getConfirm() != null) ? ("if(!confirm('"
										+ getConfirm() + "'))return false;")
										: ""))
								+ "return "
								+ JS_FCT_NAME
								+ "(document."
								+ FORM_NAME
								+ ","
								+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? ""
										: "")
								+ StringUtils
										.escapeForJS((_expMap.get(CA_ID_PARAM_NAME) == null) ? ("" + _caId)
												: _expMap.get(CA_ID_PARAM_NAME)
														.toString())
								+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? ""
										: "")
								+ ","
								+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? ""
										: "")
								+ StringUtils
										.escapeForJS((_expMap
												.get(WFL_STEP_ID_PARAM_NAME) == null) ? ("" + _wflStepId)
												: _expMap.get(
														WFL_STEP_ID_PARAM_NAME)
														.toString())
								+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? ""
										: "")
								+ ","
								+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'"
										: "")
								+ StringUtils
										.escapeForJS((_expMap
												.get(EDIT_OPTION_PARAM_NAME) == null) ? ("" + StringUtils
												.escapeForHTMLNoPreserve(_editOption))
												: _expMap
														.get(
																EDIT_OPTION_PARAM_NAME)
														.toString())
								+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'"
										: "") + ");\"", bButton, _btnStr);
	}

	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		// Produces the same output as getSubmit(boolean), except that the caller's image map is
		// used and the stored _imageMap is left as it is.
		return UtilBean
				.getSubmitButtonJS(_ctx, imgMap, _alt,
						((_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ")
								: "")
								+ " oncontextmenu=\""
								+ ((getContextMenu() != null) ? ("\'"
										+ getContextMenu() + "\'") : "")
								+ "\" onclick=\""
								+ (((getConfirm() != null) ? ("if(!confirm('"
										+ getConfirm() + "'))return false;")
										: ""))
								+ "return "
								+ JS_FCT_NAME
								+ "(document."
								+ FORM_NAME
								+ ","
								+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? ""
										: "")
								+ StringUtils
										.escapeForJS((_expMap.get(CA_ID_PARAM_NAME) == null) ? ("" + _caId)
												: _expMap.get(CA_ID_PARAM_NAME)
														.toString())
								+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? ""
										: "")
								+ ","
								+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? ""
										: "")
								+ StringUtils
										.escapeForJS((_expMap
												.get(WFL_STEP_ID_PARAM_NAME) == null) ? ("" + _wflStepId)
												: _expMap.get(
														WFL_STEP_ID_PARAM_NAME)
														.toString())
								+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? ""
										: "")
								+ ","
								+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'"
										: "")
								+ StringUtils
										.escapeForJS((_expMap
												.get(EDIT_OPTION_PARAM_NAME) == null) ? ("" + StringUtils
												.escapeForHTMLNoPreserve(_editOption))
												: _expMap
														.get(
																EDIT_OPTION_PARAM_NAME)
														.toString())
								+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'"
										: "") + ");\"", bButton, _btnStr);
	}

	public String getSubmit(String text) {
		// Writes an anchor directly rather than going through UtilBean, with the same tabindex,
		// oncontextmenu and onclick attributes as the button forms; its body is the caller's text
		// after StringUtils.preserveSpaceRuns.
		return "<a href=''" + ((_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : "")
				+ " oncontextmenu=\""
				+ ((getContextMenu() != null) ? ("\'" + getContextMenu() + "\'")
						: "")
				+ "\" onclick=\""
				+ (((getConfirm() != null) ? ("if(!confirm('" + getConfirm()
						+ "'))return false;") : ""))
				+ "return "
				+ JS_FCT_NAME
				+ "(document."
				+ FORM_NAME
				+ ","
				+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? "" : "")
				+ StringUtils.escapeForJS((_expMap.get(CA_ID_PARAM_NAME) == null) ? ("" + _caId)
						: _expMap.get(CA_ID_PARAM_NAME).toString())
				+ ((_expMap.get(CA_ID_PARAM_NAME) == null) ? "" : "")
				+ ","
				+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? "" : "")
				+ StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? ("" + _wflStepId)
						: _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())
				+ ((_expMap.get(WFL_STEP_ID_PARAM_NAME) == null) ? "" : "")
				+ ","
				+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'" : "")
				+ StringUtils
						.escapeForJS((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? ("" + StringUtils
								.escapeForHTMLNoPreserve(_editOption))
								: _expMap.get(EDIT_OPTION_PARAM_NAME)
										.toString())
				+ ((_expMap.get(EDIT_OPTION_PARAM_NAME) == null) ? "'" : "")
				+ ");\">" + StringUtils.preserveSpaceRuns(text) + "</a>";
	}

	public static String getForm(AustinContext ctx, BackLink bl) {
		// The field names go in the same order as the call's arguments after the form reference,
		// with the null TARGET as the form's target.
		return WebAction.getForm(ctx, new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME }, FORM_NAME,
				DOIT, ACTION, TARGET, bl);
	}

	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		// Builds the same form, with the caller's target in place of TARGET.
		return WebAction.getForm(ctx, new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME }, FORM_NAME,
				DOIT, ACTION, target, bl);
	}

	public static String getJSAction() {
		// Emits the function JS_FCT_NAME for the same three names in the same order; the overload
		// below also forwards setUpBackLink.
		return WebAction.getJSAction(new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME }, JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink) {
		return WebAction.getJSAction(new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME }, JS_FCT_NAME,
				setUpBackLink);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// Joins the form from the two-argument getForm, so TARGET always applies, with the
		// function from the inherited getJSAction for the same names.
		return getForm(ctx, bl)
				+ getJSAction(new String[] { CA_ID_PARAM_NAME,
						WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME },
						JS_FCT_NAME);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl,
			String jsSubmitFunction) {
		// jsSubmitFunction is passed to the inherited getJSAction and is not read anywhere in this
		// class.
		return getForm(ctx, bl)
				+ getJSAction(new String[] { CA_ID_PARAM_NAME,
						WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME },
						JS_FCT_NAME, jsSubmitFunction);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl,
			boolean setUpBackLink) {
		// Pairs the form with the function in the same way, forwarding setUpBackLink to
		// getJSAction.
		return getForm(ctx, bl)
				+ getJSAction(new String[] { CA_ID_PARAM_NAME,
						WFL_STEP_ID_PARAM_NAME, EDIT_OPTION_PARAM_NAME },
						JS_FCT_NAME, setUpBackLink);
	}

}
