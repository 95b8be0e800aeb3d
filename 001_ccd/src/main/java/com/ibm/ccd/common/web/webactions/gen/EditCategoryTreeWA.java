/*
 * Renders the browser-side controls that submit a request to edit one category tree, identified by
 * a single integer parameter, ctr_id. An instance takes the id directly, or from the ctr_id
 * request parameter through Checks.checkCategoryTreeId, and setCtrId(Exp) can replace it with a
 * JavaScript expression. The submit methods emit a call to JS_FCT_NAME with the form FORM_NAME and
 * the id as an unquoted argument. The static getForm and getJSAction methods emit that form and
 * function, which the page must contain for the call to run.
 */
package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * The instance literal _ctrId is emitted unless _expMap holds an Exp under the ctr_id key, in
 * which case the Exp's text is used.
 */
public class EditCategoryTreeWA
	extends com.ibm.ccd.common.web.webactions.WebAction {
	/** Form Name **/
	public static final String FORM_NAME = "editcategorytree_webaction_form";
	/** JS function name in web action JS .jsp include**/
	public static final String JS_FCT_NAME = "editcategorytree_webaction";
	/** doit link parameter value*/
	public static String DOIT = "edit";
	/** target page **/
	public static int ACTION = ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL;
	/** default constructor arguments **/
	private static String ALT = "Edit Hierarchy";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITCATEGORYTREE";
	private static String BUTTON_STRING = "null";

	/**
	 * Used by the two-argument getForm and every getFormAndJS overload; the three-argument getForm
	 * uses the caller's target.
	 */
	private static String TARGET = null;

	
	/**
	 * This one name is the request parameter, the _expMap key and the only field in every
	 * generated form and function.
	 */
	private static final String CTR_ID_PARAM_NAME = "ctr_id";

	
	private int _ctrId;

	public EditCategoryTreeWA(AustinContext ctx, int ctrId) {

		_ctrId = ctrId;
		
		// _ctx must be set before setIcon and setAlt, which read it.
		_ctx = ctx;

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		// The alt text is looked up from ALT_MSG_ID; the ALT literal is not used here.
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Checks.checkCategoryTreeId decides what id results from a missing or malformed ctr_id
	 * parameter.
	 */
	public EditCategoryTreeWA(AustinContext ctx, HttpServletRequest request) {
		_ctrId =
			Checks.checkCategoryTreeId(request.getParameter(CTR_ID_PARAM_NAME));

		_ctx = ctx;

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public int getCtrId() {
		return _ctrId;
	}

	/**
	 * @param ctrId  The ctr_id to set.
	 */
	public void setCtrId(int ctrId) {
		_ctrId = ctrId;
	}

	/**
	 * After this call the generated code emits the Exp's JS-escaped text in place of _ctrId, so
	 * setCtrId(int) no longer affects the output.
	 */
	public void setCtrId(Exp ctrId) {
		_expMap.put(CTR_ID_PARAM_NAME, ctrId);
	}

	/**
	 * Builds the bare statement: an optional confirm guard, then a return of the function's result
	 * for the form and the id. The id is written without quotes whether it comes from _ctrId or
	 * from an Exp.
	 */
	public String getJsSubmit() {
		return new StringBuffer()
			.append(
				(getConfirm() != null)
					? ("if(!confirm('" + getConfirm() + "'))return false;")
					: EMPTY_STRING)
			.append("return ")
			.append(JS_FCT_NAME)
			.append("(document.")
			.append(FORM_NAME)
			.append(",")
			.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(
						StringUtils.escapeForJS(
						(_expMap.get(CTR_ID_PARAM_NAME) == null)
						? EMPTY_STRING + _ctrId
						: _expMap.get(CTR_ID_PARAM_NAME).toString()))
			.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(");")
			.toString();
	}

	/**
	 * Puts the call in tabindex, oncontextmenu and onclick attributes and lets
	 * UtilBean.getSubmitButtonJS render the control with the instance image map, alt text, bButton
	 * and _btnStr. tabindex is skipped when _tabIdx equals 32768.
	 */
	public String getSubmit(boolean bButton) {
		return UtilBean.getSubmitButtonJS(
			_ctx,
			_imageMap,
			_alt,
			new StringBuffer()
				.append(
					(_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : EMPTY_STRING)
				.append(" oncontextmenu=\"")
					.append(
						(getContextMenu() != null)
						? ("'" + getContextMenu() + "'")
						: EMPTY_STRING)
					.append("\"")
				.append(" onclick=\"")
				.append(
					(getConfirm() != null)
						? ("if(!confirm('" + getConfirm() + "'))return false;")
						: EMPTY_STRING)
				.append("return ")
				.append(JS_FCT_NAME)
				.append("(document.")
				.append(FORM_NAME)
				.append(",")
				.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(CTR_ID_PARAM_NAME) == null)
							? EMPTY_STRING + _ctrId
							: _expMap.get(CTR_ID_PARAM_NAME).toString()))
				.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "").append(");\"")
				.toString(),
			bButton,
			_btnStr);

	}

	/**
	 * Same as getSubmit(boolean) but uses the caller's image map instead of _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		return UtilBean.getSubmitButtonJS(
			_ctx,
			imgMap,
			_alt,
			new StringBuffer()
				.append(
					(_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : EMPTY_STRING)
				.append(" oncontextmenu=\"")
					.append(
						(getContextMenu() != null)
						? ("'" + getContextMenu() + "'")
						: EMPTY_STRING)
					.append("\"")
				.append(" onclick=\"")
				.append(
					(getConfirm() != null)
						? ("if(!confirm('" + getConfirm() + "'))return false;")
						: EMPTY_STRING)
				.append("return ")
				.append(JS_FCT_NAME)
				.append("(document.")
				.append(FORM_NAME)
				.append(",")
				.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(CTR_ID_PARAM_NAME) == null)
							? EMPTY_STRING + _ctrId
							: _expMap.get(CTR_ID_PARAM_NAME).toString()))
				.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "").append(");\"")
				.toString(),
			bButton,
			_btnStr);

	}

	/**
	 * Anchor variant: the onclick result controls whether the empty href is followed, and text
	 * after preserveSpaceRuns is the link body.
	 */
	public String getSubmit(String text) {
		return new StringBuffer()
			.append("<a href=''")
			.append(
				(_tabIdx != 32768) ? ("tabindex=" + _tabIdx + " ") : EMPTY_STRING)
			.append(" oncontextmenu=\"")
				.append(
					(getContextMenu() != null)
					? ("'" + getContextMenu() + "'")
					: EMPTY_STRING)
				.append("\"")
			.append(" onclick=\"")
			.append(
				(getConfirm() != null)
					? ("if(!confirm('" + getConfirm() + "'))return false;")
					: EMPTY_STRING)
			.append("return ")
			.append(JS_FCT_NAME)
			.append("(document.")
			.append(FORM_NAME)
			.append(",")
			.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(
				StringUtils.escapeForJS(
					(_expMap.get(CTR_ID_PARAM_NAME) == null)
						? EMPTY_STRING + _ctrId
						: _expMap.get(CTR_ID_PARAM_NAME).toString()))
			.append((_expMap.get(CTR_ID_PARAM_NAME) == null) ? EMPTY_STRING : "").append(");\">")
			.append(StringUtils.preserveSpaceRuns(text))
			.append("</a>")
			.toString();
	}

	/** get only the form **/
	public static String getForm(AustinContext ctx, BackLink bl) {
		// One-field form posting DOIT to ACTION with the default TARGET.
		return WebAction.getForm(
			ctx,
			new String[] { CTR_ID_PARAM_NAME },
			FORM_NAME,
			DOIT,
			ACTION,
			TARGET,
			bl);
	}

	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		// Same form with a caller-supplied target.
		return WebAction.getForm(
			ctx,
			new String[] { CTR_ID_PARAM_NAME },
			FORM_NAME,
			DOIT,
			ACTION,
			target,
			bl);
	}

	/** get only the JS **/
	public static String getJSAction() {
		// Emits the client function whose single data parameter matches the id argument in the
		// generated calls.
		return WebAction.getJSAction(
			new String[] { CTR_ID_PARAM_NAME },
			JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink) {
		// Passes setUpBackLink through to WebAction.
		return WebAction.getJSAction(
			new String[] { CTR_ID_PARAM_NAME },
			JS_FCT_NAME,
			setUpBackLink);
	}

	/** get only the form and the JS **/
	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// Resolves to the inherited getJSAction, so the output equals getForm(ctx, bl) followed by
		// getJSAction().
		return new StringBuffer().append(getForm(ctx, bl)).append(
			getJSAction(
			new String[] { CTR_ID_PARAM_NAME },
			JS_FCT_NAME)).toString();
	}

	public static String getFormAndJS(
		AustinContext ctx,
		BackLink bl,
		String jsSubmitFunction) {
		// jsSubmitFunction goes to the inherited three-argument getJSAction; the form still uses
		// the default TARGET.
		return new StringBuffer().append(getForm(ctx, bl)).append(
			getJSAction(
			new String[] { CTR_ID_PARAM_NAME },
			JS_FCT_NAME,
			jsSubmitFunction)).toString();
	}

	public static String getFormAndJS(
		AustinContext ctx,
		BackLink bl,
		boolean setUpBackLink) {
		// Equivalent to getForm(ctx, bl) followed by getJSAction(setUpBackLink).
		return new StringBuffer().append(getForm(ctx, bl)).append(
			getJSAction(
			new String[] { CTR_ID_PARAM_NAME },
			JS_FCT_NAME,
			setUpBackLink)).toString();
	}

}
