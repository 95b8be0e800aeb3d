/*
 * Builds markup for one page action that passes three integers, ca_id, wfl_step_id and entry_id,
 * to a JavaScript function along with a named form. It also reads the same three values back from
 * a servlet request. An instance holds each value as an int, or as an Exp kept in the inherited
 * _expMap under the parameter name. Every render method writes the same call and uses the Exp's
 * text in place of the int when one is present. The static getForm and getJSAction methods produce
 * the form and the function that this call names.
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

public class EditColAreaItemWA extends WebAction {
	/**
	 * The rendered call passes document.FORM_NAME as its first argument and invokes JS_FCT_NAME,
	 * and getForm and getJSAction read these same two constants, so the form, the function and
	 * every rendered call use matching names.
	 */
	public final static String FORM_NAME = "editcolareaitem_webaction_form";
	public final static String JS_FCT_NAME = "editcolareaitem_webaction";
	public static String DOIT = "edit_col_area_item";
	public static int ACTION = ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP;
	private static String ALT = "Edit Col. Area Item";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITCOLAREAITEM";
	private static String BUTTON_STRING = "null";
	/**
	 * This null target is what the two-argument getForm passes, and so what every getFormAndJS
	 * overload uses; only the three-argument getForm takes a caller's target instead.
	 */
	private static String TARGET = null;

	// Required parameter names for webaction field:
	private final static String CA_ID_PARAM_NAME = "ca_id";
	private final static String WFL_STEP_ID_PARAM_NAME = "wfl_step_id";
	private final static String ENTRY_ID_PARAM_NAME = "entry_id";

	// Control variables for required webaction vars:
	private int _caId;
	private int _wflStepId;
	private int _entryId;

	public EditColAreaItemWA(AustinContext ctx, int caId, int wflStepId,
			int entryId) {
		_caId = caId;
		_wflStepId = wflStepId;
		_entryId = entryId;
		_ctx = ctx;
		// _ctx must be assigned before these lookups because both go through it; the icon is the
		// common edit-button image and the alt text is the message found by ALT_MSG_ID.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public EditColAreaItemWA(AustinContext ctx, HttpServletRequest request) {
		// Each parameter is read by the same name constant that getForm receives and is parsed
		// with StringUtils.checkInt, with -1 passed as the fallback value.
		_caId = StringUtils.checkInt(request.getParameter(CA_ID_PARAM_NAME), -1);
		_wflStepId = StringUtils.checkInt(request
				.getParameter(WFL_STEP_ID_PARAM_NAME), -1);
		_entryId = StringUtils.checkInt(
				request.getParameter(ENTRY_ID_PARAM_NAME), -1);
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
		// Registers the expression without touching _caId, so getCaId keeps returning the old int
		// while every render method writes the expression's toString() in its place, unquoted.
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

	// Field::ENTRY_ID -- Get function
	public int getEntryId() {
		return _entryId;
	}

	// Field::ENTRY_ID -- Set function
	public void setEntryId(int entryId) {
		_entryId = entryId;
	}

	// Field::ENTRY_ID -- Set function (with Expression)
	public void setEntryId(Exp entryId) {
		// As with the other Exp setters, an entry stored here outranks _entryId in every render
		// method, and the int setter cannot override it.
		_expMap.put(ENTRY_ID_PARAM_NAME,entryId);
	}

	// Field::Javascript -- To write out the hreftextexp to paste into
	// onclick="" events.
	public String getJsSubmit() {
		// Returns only the onclick body: an optional confirm guard that returns false when the
		// user cancels, then the call with document.FORM_NAME and the three values, each passed
		// through StringUtils.escapeForJS and left unquoted, so an Exp is inserted as a script
		// expression rather than a string. With no confirm and no expressions, caId 5, wflStepId
		// 12 and entryId 40 make the arguments after the form the escaped forms of 5, 12 and 40,
		// in that order.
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
				+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? "" : "")
				+ StringUtils.escapeForJS((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? ("" + _entryId)
						: _expMap.get(ENTRY_ID_PARAM_NAME).toString())
				+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? "" : "")
				+ ");";
	}

	public String getSubmit(boolean bButton) {
		// Wraps the same call in a double-quoted onclick attribute. It is preceded by a tabindex,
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
								+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? ""
										: "")
								+ StringUtils
										.escapeForJS((_expMap
												.get(ENTRY_ID_PARAM_NAME) == null) ? ("" + _entryId)
												: _expMap.get(
														ENTRY_ID_PARAM_NAME)
														.toString())
								+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? ""
										: "") + ");\"", bButton, _btnStr);
	}

	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		// Produces the same output as getSubmit(boolean), except that the caller's image map is
		// used for this one render and the stored _imageMap is left unchanged.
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
								+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? ""
										: "")
								+ StringUtils
										.escapeForJS((_expMap
												.get(ENTRY_ID_PARAM_NAME) == null) ? ("" + _entryId)
												: _expMap.get(
														ENTRY_ID_PARAM_NAME)
														.toString())
								+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? ""
										: "") + ");\"", bButton, _btnStr);
	}

	public String getSubmit(String text) {
		// Writes the anchor directly rather than through UtilBean, with the same tabindex,
		// oncontextmenu and onclick attributes as the button forms; the link body is the caller's
		// text after StringUtils.preserveSpaceRuns.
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
				+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? "" : "")
				+ StringUtils.escapeForJS((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? ("" + _entryId)
						: _expMap.get(ENTRY_ID_PARAM_NAME).toString())
				+ ((_expMap.get(ENTRY_ID_PARAM_NAME) == null) ? "" : "")
				+ ");\">" + StringUtils.preserveSpaceRuns(text) + "</a>";
	}

	public static String getForm(AustinContext ctx, BackLink bl) {
		// Passes the three field names in the same order as the arguments the render methods write
		// after the form reference, together with FORM_NAME, DOIT, ACTION and the null TARGET.
		return WebAction.getForm(ctx, new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME }, FORM_NAME, DOIT,
				ACTION, TARGET, bl);
	}

	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		// Builds the same form, with the caller's target in place of TARGET.
		return WebAction.getForm(ctx, new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME }, FORM_NAME, DOIT,
				ACTION, target, bl);
	}

	public static String getJSAction() {
		// Emits the function named JS_FCT_NAME for the same three names, in the same order that
		// getForm uses.
		return WebAction.getJSAction(new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME }, JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink) {
		// setUpBackLink is forwarded unchanged to WebAction.getJSAction.
		return WebAction.getJSAction(new String[] { CA_ID_PARAM_NAME,
				WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME }, JS_FCT_NAME,
				setUpBackLink);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// Returns the form and the function in one string; the form always comes from the
		// two-argument getForm, so TARGET applies, and the function comes from the inherited
		// getJSAction that takes the names and function name.
		return getForm(ctx, bl)
				+ getJSAction(new String[] { CA_ID_PARAM_NAME,
						WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME },
						JS_FCT_NAME);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl,
			String jsSubmitFunction) {
		// jsSubmitFunction is handed to the inherited getJSAction and is not read anywhere in this
		// class.
		return getForm(ctx, bl)
				+ getJSAction(new String[] { CA_ID_PARAM_NAME,
						WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME },
						JS_FCT_NAME, jsSubmitFunction);
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl,
			boolean setUpBackLink) {
		// Pairs the form with the function in the same way, forwarding setUpBackLink instead.
		return getForm(ctx, bl)
				+ getJSAction(new String[] { CA_ID_PARAM_NAME,
						WFL_STEP_ID_PARAM_NAME, ENTRY_ID_PARAM_NAME },
						JS_FCT_NAME, setUpBackLink);
	}

}
