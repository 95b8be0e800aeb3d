/*
 * Renders the browser-side controls that submit a request to edit a view of a category tree. The
 * request carries four values: tree name, view name, view id and sequence. An instance is built
 * either from explicit values or from request parameters of the same names, and any value can be
 * replaced by an Exp through the Exp setters. getJsSubmit and the getSubmit methods emit a call to
 * the JavaScript function JS_FCT_NAME on the form FORM_NAME, passing the four values in a fixed
 * order. The static getForm and getJSAction methods emit that form and that function, so a page
 * must contain both for the generated calls to run.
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

/**
 * Each instance holds the four literal values, plus any entries in the inherited _expMap keyed by
 * parameter name. When a map entry exists, every generated call uses it instead of the matching
 * literal field.
 */
public class EditCategoryTreeViewWA
	extends com.ibm.ccd.common.web.webactions.WebAction {
	/** Form Name **/
	public static final String FORM_NAME = "editcategorytreeview_webaction_form";
	/** JS function name in web action JS .jsp include**/
	public static final String JS_FCT_NAME = "editcategorytreeview_webaction";
	/** doit link parameter value*/
	public static String DOIT = "edit_view";
	/** target page **/
	public static int ACTION = ResourceList.PAGE_OBJ_CTR_VIEW;
	/** default constructor arguments **/
	private static String ALT = "Edit Selected View";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_EDITCATEGORYTREEVIEW";
	private static String BUTTON_STRING = "null";

	/**
	 * Used only by the two-argument getForm and so by every getFormAndJS overload; the
	 * three-argument getForm takes its target from the caller.
	 */
	private static String TARGET = null;

	
	/**
	 * Each name serves three roles: request parameter name, _expMap key and field name of the
	 * generated form. Every names array below lists them in the same order as the arguments of the
	 * generated calls, so keep the two aligned when adding or reordering a parameter.
	 */
	private static final String CATEGORY_TREE_NAME_PARAM_NAME =
		"category_tree_name";
	private static final String VIEWNAME_PARAM_NAME = "viewname";
	private static final String VIEWID_PARAM_NAME = "viewid";
	private static final String SEQUENCE_PARAM_NAME = "sequence";

	
	/**
	 * These literals are emitted only when no Exp is stored for the matching parameter. The two
	 * strings are HTML-escaped, then JS-escaped and single-quoted; the two ints are written
	 * without quotes.
	 */
	private java.lang.String _categoryTreeName;
	private java.lang.String _viewname;
	private int _viewid;
	private int _sequence;

	public EditCategoryTreeViewWA(
		AustinContext ctx,
		String categoryTreeName,
		String viewname,
		int viewid,
		int sequence) {

		_categoryTreeName = categoryTreeName;
		_viewname = viewname;
		_viewid = viewid;
		_sequence = sequence;
		
		// _ctx must be assigned before the icon and alt lookups below, because both read it.
		_ctx = ctx;

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		// The alt text comes from the message id in ALT_MSG_ID, not from the ALT literal.
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Rebuilds the action from a submitted request. The check helpers get "" as the default for
	 * the two names and -1 as the default for view id and sequence.
	 */
	public EditCategoryTreeViewWA(AustinContext ctx, HttpServletRequest request) {
		_categoryTreeName =
			StringUtils.checkString(
				request.getParameter(CATEGORY_TREE_NAME_PARAM_NAME),
				"");
		
		_viewname =
			StringUtils.checkString(request.getParameter(VIEWNAME_PARAM_NAME), "");
		
		_viewid =
			StringUtils.checkInt(request.getParameter(VIEWID_PARAM_NAME), -1);
		
		_sequence =
			StringUtils.checkInt(request.getParameter(SEQUENCE_PARAM_NAME), -1);

		// As in the other constructor, _ctx is set before setIcon and setAlt use it.
		_ctx = ctx;

		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public String getCategoryTreeName() {
		return _categoryTreeName;
	}

	/**
	 * @param categoryTreeName  The category_tree_name to set.
	 */
	public void setCategoryTreeName(String categoryTreeName) {
		_categoryTreeName = categoryTreeName;
	}

	/**
	 * Once an Exp is stored under this parameter name, every generated call emits its toString(),
	 * JS-escaped but without quotes, so the browser evaluates it as an expression. The String
	 * setter then no longer affects the output.
	 */
	public void setCategoryTreeName(Exp categoryTreeName) {
		_expMap.put(CATEGORY_TREE_NAME_PARAM_NAME, categoryTreeName);
	}
	public String getViewname() {
		return _viewname;
	}

	/**
	 * @param viewname  The viewname to set.
	 */
	public void setViewname(String viewname) {
		_viewname = viewname;
	}

	/**
	 * Same override as for the tree name: the Exp's text replaces the quoted literal view name.
	 */
	public void setViewname(Exp viewname) {
		_expMap.put(VIEWNAME_PARAM_NAME, viewname);
	}
	public int getViewid() {
		return _viewid;
	}

	/**
	 * @param viewid  The viewid to set.
	 */
	public void setViewid(int viewid) {
		_viewid = viewid;
	}

	/**
	 * With an Exp stored here, _viewid is ignored in the output and the Exp's text is emitted in
	 * its place.
	 */
	public void setViewid(Exp viewid) {
		_expMap.put(VIEWID_PARAM_NAME, viewid);
	}
	public int getSequence() {
		return _sequence;
	}

	/**
	 * @param sequence  The sequence to set.
	 */
	public void setSequence(int sequence) {
		_sequence = sequence;
	}

	/**
	 * Same override for the sequence; _sequence is then ignored in the output.
	 */
	public void setSequence(Exp sequence) {
		_expMap.put(SEQUENCE_PARAM_NAME, sequence);
	}

	/**
	 * Builds the bare JavaScript statement, not wrapped in any HTML attribute. If a confirm text
	 * is set, the statement starts with a guard that returns false when the user cancels. It then
	 * returns the function's result for the form and the four arguments, in the order tree name,
	 * view name, view id, sequence.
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
			.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
			.append(
						StringUtils.escapeForJS(
						(_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null)
						? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_categoryTreeName)
						: _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))
			.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
			.append(",")
			.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
			.append(
						StringUtils.escapeForJS(
						(_expMap.get(VIEWNAME_PARAM_NAME) == null)
						? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_viewname)
						: _expMap.get(VIEWNAME_PARAM_NAME).toString()))
			.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
			.append(",")
			.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(
						StringUtils.escapeForJS(
						(_expMap.get(VIEWID_PARAM_NAME) == null)
						? EMPTY_STRING + _viewid
						: _expMap.get(VIEWID_PARAM_NAME).toString()))
			.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(",")
			.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(
						StringUtils.escapeForJS(
						(_expMap.get(SEQUENCE_PARAM_NAME) == null)
						? EMPTY_STRING + _sequence
						: _expMap.get(SEQUENCE_PARAM_NAME).toString()))
			.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(");")
			.toString();
	}

	/**
	 * Wraps the same call in tabindex, oncontextmenu and onclick attributes. These are passed,
	 * with the instance image map, alt text, bButton and _btnStr, to UtilBean.getSubmitButtonJS,
	 * which renders the control. The tabindex attribute is left out when _tabIdx equals 32768, and
	 * a set context-menu text is placed in single quotes inside oncontextmenu.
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
				.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null)
							? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_categoryTreeName)
							: _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))
				.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
				.append(",")
				.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(VIEWNAME_PARAM_NAME) == null)
							? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_viewname)
							: _expMap.get(VIEWNAME_PARAM_NAME).toString()))
				.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
				.append(",")
				.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(VIEWID_PARAM_NAME) == null)
							? EMPTY_STRING + _viewid
							: _expMap.get(VIEWID_PARAM_NAME).toString()))
				.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(",")
				.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(SEQUENCE_PARAM_NAME) == null)
							? EMPTY_STRING + _sequence
							: _expMap.get(SEQUENCE_PARAM_NAME).toString()))
				.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "").append(");\"")
				.toString(),
			bButton,
			_btnStr);

	}

	/**
	 * Identical to getSubmit(boolean) except that the caller's image map replaces _imageMap.
	 * Change the two attribute builders together so buttons stay consistent.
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
				.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null)
							? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_categoryTreeName)
							: _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))
				.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
				.append(",")
				.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(VIEWNAME_PARAM_NAME) == null)
							? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_viewname)
							: _expMap.get(VIEWNAME_PARAM_NAME).toString()))
				.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
				.append(",")
				.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(VIEWID_PARAM_NAME) == null)
							? EMPTY_STRING + _viewid
							: _expMap.get(VIEWID_PARAM_NAME).toString()))
				.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(",")
				.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "")
				.append(
					StringUtils.escapeForJS(
						(_expMap.get(SEQUENCE_PARAM_NAME) == null)
							? EMPTY_STRING + _sequence
							: _expMap.get(SEQUENCE_PARAM_NAME).toString()))
				.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "").append(");\"")
				.toString(),
			bButton,
			_btnStr);

	}

	/**
	 * Renders an anchor instead of a button, with the same onclick call as the button variants and
	 * text, passed through preserveSpaceRuns, as the link body. Because onclick returns the
	 * function's result, a false result or a cancelled confirm stops the browser from following
	 * the empty href.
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
			.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
			.append(
				StringUtils.escapeForJS(
					(_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null)
						? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_categoryTreeName)
						: _expMap.get(CATEGORY_TREE_NAME_PARAM_NAME).toString()))
			.append((_expMap.get(CATEGORY_TREE_NAME_PARAM_NAME) == null) ? "'" : "")
			.append(",")
			.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
			.append(
				StringUtils.escapeForJS(
					(_expMap.get(VIEWNAME_PARAM_NAME) == null)
						? EMPTY_STRING + StringUtils.escapeForHTMLNoPreserve(_viewname)
						: _expMap.get(VIEWNAME_PARAM_NAME).toString()))
			.append((_expMap.get(VIEWNAME_PARAM_NAME) == null) ? "'" : "")
			.append(",")
			.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(
				StringUtils.escapeForJS(
					(_expMap.get(VIEWID_PARAM_NAME) == null)
						? EMPTY_STRING + _viewid
						: _expMap.get(VIEWID_PARAM_NAME).toString()))
			.append((_expMap.get(VIEWID_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(",")
			.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "")
			.append(
				StringUtils.escapeForJS(
					(_expMap.get(SEQUENCE_PARAM_NAME) == null)
						? EMPTY_STRING + _sequence
						: _expMap.get(SEQUENCE_PARAM_NAME).toString()))
			.append((_expMap.get(SEQUENCE_PARAM_NAME) == null) ? EMPTY_STRING : "").append(");\">")
			.append(StringUtils.preserveSpaceRuns(text))
			.append("</a>")
			.toString();
	}

	/** get only the form **/
	public static String getForm(AustinContext ctx, BackLink bl) {
		// Emits the hidden form named FORM_NAME with one field per name, posting DOIT to the
		// ACTION page with the default TARGET and the given back link.
		return WebAction.getForm(
			ctx,
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
			FORM_NAME,
			DOIT,
			ACTION,
			TARGET,
			bl);
	}

	public static String getForm(AustinContext ctx, BackLink bl, String target) {
		// Same form, but the caller's target replaces TARGET.
		return WebAction.getForm(
			ctx,
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
			FORM_NAME,
			DOIT,
			ACTION,
			target,
			bl);
	}

	/** get only the JS **/
	public static String getJSAction() {
		// Emits the client function JS_FCT_NAME over these field names. Its parameters follow this
		// array's order, which the submit methods rely on when they pass arguments positionally.
		return WebAction.getJSAction(
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
			JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink) {
		// Same as getJSAction(), with setUpBackLink passed through to WebAction.
		return WebAction.getJSAction(
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
			JS_FCT_NAME,
			setUpBackLink);
	}

	/** get only the form and the JS **/
	public static String getFormAndJS(AustinContext ctx, BackLink bl) {
		// The unqualified getJSAction(String[], String) resolves to the inherited WebAction
		// method, so the result equals getForm(ctx, bl) followed by getJSAction().
		return new StringBuffer().append(getForm(ctx, bl)).append(
			getJSAction(
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
			JS_FCT_NAME)).toString();
	}

	public static String getFormAndJS(
		AustinContext ctx,
		BackLink bl,
		String jsSubmitFunction) {
		// Passes jsSubmitFunction to the inherited three-argument getJSAction. Like every
		// getFormAndJS overload, the form uses the default TARGET.
		return new StringBuffer().append(getForm(ctx, bl)).append(
			getJSAction(
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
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
			new String[] {
				CATEGORY_TREE_NAME_PARAM_NAME,
				VIEWNAME_PARAM_NAME,
				VIEWID_PARAM_NAME,
				SEQUENCE_PARAM_NAME },
			JS_FCT_NAME,
			setUpBackLink)).toString();
	}

}
