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
 * Web action that views a spec.
 * 
 * The following methods allow the specific information to be
 * retrieved as a <pre>String</pre>.
 * <ul>
 * <li>The <pre>JavaScript</pre> include.</li>
 * <li>The <pre>JavaScript</pre> submit string.</li>
 * <li>An HTML &lt;form&gt; tag with hidden input tags matching the parameters.</li>
 * <li>HTML to display the icon registered with the webaction.</li>
 * <li>HTML to display a text link.</li>
 * </ul>
 * <br> See the getJsSubmit method for details on the submit string.
 */
public class ViewSpecWA extends WebAction {

	/**
	 * Name of the HTML form. Every submit string refers to it as document.viewspec_webaction_form,
	 * so it must match the name getForm gives the form.
	 */
	public static final String FORM_NAME = "viewspec_webaction_form";
	/**
	 * Name of the JavaScript function that getJSAction defines and every submit string calls. The
	 * two must stay identical.
	 */
	public static final String JS_FCT_NAME = "viewspec_webaction";
	/**
	 * This field is public and not final. Assigning it changes the doit value for every form that
	 * getForm builds afterwards.
	 */
	public static String DOIT = "view";
	/**
	 * This field is also public and mutable. The page id is read each time getForm runs.
	 */
	public static int ACTION = ResourceList.PAGE_OBJ_SPEC_TREE;
	private static String ALT = "View Spec";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWSPEC";
	private static String BUTTON_STRING = "null";
	/**
	 * getForm(ctx, bl) passes this as the form target. The three-argument overload passes the
	 * caller's target instead.
	 */
	private static String TARGET = null;
	
	/**
	 * Request parameter and hidden input name for the spec id. The same constant keys the _expMap
	 * entry, so setSpecid(Exp) overrides exactly this argument.
	 */
	private static final String SPECID_PARAM_NAME="specid";
	private static final String SPEC_TYPE_PARAM_NAME="spec_type";
	// The member variables are the default values used in the action.

	private int _specid;
	/**
	 * This may be null when set through the int/String constructor or setSpecType. The request
	 * constructor never leaves it null.
	 */
	private String _specType;

	/**
	 * Constructor.
	 * Sets the view icon and the localized alt text.
	 * 
	 * @param ctx context.
	 * @param specid the spec id.
	 * @param specType the spec type.
	 */
	public ViewSpecWA(AustinContext ctx, int specid, String specType) {
		_specid = specid;
		_specType = specType;
		// _ctx must be assigned before the next two lines, which read it. A null ctx throws
		// NullPointerException here.
		_ctx = ctx;
		// The alt text comes from the localized message for ALT_MSG_ID, not from the ALT constant.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Constructor.
	 * Reads the parameters from <pre>request</pre>. Sets the view icon and the localized alt text.
	 * 
	 * @param ctx context.
	 * @param request HttpServletRequest with the action parameters.
	 */
	public ViewSpecWA(AustinContext ctx, HttpServletRequest request) {
		// Checks.checkSpecId turns the raw request text into the int id.
		_specid = Checks.checkSpecId(
				request.getParameter(SPECID_PARAM_NAME));
		// A missing spec_type parameter becomes "", so the submit strings quote an empty value
		// rather than the text null.
		_specType = StringUtils.checkString(
				request.getParameter(SPEC_TYPE_PARAM_NAME), "");
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * @return the specid
	 */
	public int getSpecid() {
		return _specid;
	}

	/**
	 * @param specid the specid to set
	 */
	public void setSpecid(int specid) {
		_specid = specid;
	}

	/**
	 * Sets an expression whose text is written into the generated
	 * JavaScript instead of the <pre>specid</pre> value.
	 * @param specid the expression.
	 */
	public void setSpecid(Exp specid) {
		// Once this entry is present, it takes precedence over the int id in every submit string.
		// The int value stays stored but is no longer written.
		_expMap.put(SPECID_PARAM_NAME, specid);
	}

	/**
	 * @return the specType
	 */
	public String getSpecType() {
		return _specType;
	}

	/**
	 * @param specType the specType to set
	 */
	public void setSpecType(String specType) {
		_specType = specType;
	}

	/**
	 * Sets an expression whose text is written into the generated
	 * JavaScript instead of the <pre>specType</pre> value.
	 * @param specType the expression.
	 */
	public void setSpecType(Exp specType) {
		// Once this entry is present, its text is written without surrounding quotes and without
		// HTML escaping. The Exp's toString must therefore already be a valid JavaScript
		// expression.
		_expMap.put(SPEC_TYPE_PARAM_NAME, specType);
	}


	/**
	 * Returns the JavaScript that submits this action.
	 * Parameters set as expressions are written without quotes.
	 * <br>
	 * <br> Example: with _specid = 47 and _specType = "Financial" the output is
	 * <pre>return viewspec_webaction(document.viewspec_webaction_form,47,'Financial');</pre>
	 * 
	 * @return the JavaScript submit string.
	 */
	public String getJsSubmit() {
		// if there is a confirm statement, ask before submitting.
		String confirm = getConfirm() != null ?
				"if(!confirm('"+ getConfirm() +"'))return false;" : "";
				// The arguments are written in the order specid, spec_type. That order must match
				// the name array passed to getJSAction and getForm. The plain id is written
				// unquoted as a number, for example 47. The plain type is HTML-escaped, then
				// JS-escaped, and then wrapped in single quotes. An Exp value is only JS-escaped
				// and gets no quotes. With a confirm text, the confirm prompt comes first and
				// returns false when the user cancels.
				return confirm +
				"return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
				// each parameter is either the raw value or its expression
				(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
				StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null?""+ _specid : _expMap.get(SPECID_PARAM_NAME).toString())) +
				(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
				"," +
				(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
				StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) +
				(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
				");";
	}

	/**
	 * Returns the submit button HTML using the registered image map.
	 * 
	 * @param bButton whether to render a button.
	 * @return the submit button HTML.
	 */
	public String getSubmit(boolean bButton) {
		// This builds the same call as getJsSubmit, placed inside a double-quoted onclick
		// attribute. That is why the values are escaped for both HTML and JavaScript. A tab index
		// of 32768 writes no tabindex attribute, and any other value writes, for example,
		// "tabindex=3 ".
		return UtilBean.getSubmitButtonJS(_ctx,
				_imageMap, _alt,
				(_tabIdx != 32768 ? "tabindex="+_tabIdx+" ":"") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'"+getContextMenu()+"'" : "") + "\" onclick=\"" +
				// if there is a confirm statement, ask before submitting.
				(getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" :
					"") +
					"return " + JS_FCT_NAME  + "(document." + FORM_NAME + "," +
					// each parameter is either the raw value or its expression
					(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
					StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null?""+ _specid : _expMap.get(SPECID_PARAM_NAME).toString())) +
					(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
					"," +
					(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) +
					(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
					");\"",bButton, _btnStr);
	}	

	/**
	 * Returns the submit button HTML using the given image map.
	 * 
	 * @param imgMap the image map for the button.
	 * @param bButton whether to render a button.
	 * @return the submit button HTML.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) {
		// This is identical to getSubmit(boolean) except that the caller's image map replaces
		// _imageMap. Changes to the argument layout must be made in both methods and in
		// getJsSubmit.
		return UtilBean.getSubmitButtonJS(_ctx,
				imgMap, _alt,
				(_tabIdx != 32768 ? "tabindex="+_tabIdx+" ":"") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'"+getContextMenu()+"'" : "") + "\" onclick=\"" +
				// if there is a confirm statement, ask before submitting.
				(getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" :
					"") +
					"return " + JS_FCT_NAME  + "(document." + FORM_NAME + "," +
					// each parameter is either the raw value or its expression
					(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
					StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null?""+ _specid : _expMap.get(SPECID_PARAM_NAME).toString())) +
					(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
					"," +
					(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) +
					(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
					");\"",bButton, _btnStr);
	}
	
	/**
	 * Returns an <pre>&lt;a href=..</pre> anchor tag with the given text
	 * that submits this action when clicked.
	 * Includes tab index, context menu and the JavaScript submit string.
	 * 
	 * @param text the link text.
	 * @return the anchor HTML.
	 */
	public String getSubmit(String text) {
		
		// The onclick handler returns the result of the action function, so the anchor's own
		// navigation depends on that return value. Runs of spaces in the link text are preserved
		// through StringUtils.preserveSpaceRuns.
		return "<a href=''" +
		(_tabIdx != 32768 ? "tabindex="+_tabIdx+" ":"") +
		" oncontextmenu=\"" + (getContextMenu() != null ? "'"+getContextMenu()+"'" : "") + "\" onclick=\"" +
		// if there is a confirm statement, ask before submitting.
		(getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" :
			"") +
			"return " + JS_FCT_NAME  + "(document." + FORM_NAME + "," +
			// each parameter is either the raw value or its expression
			(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
			StringUtils.escapeForJS((_expMap.get(SPECID_PARAM_NAME)==null?""+ _specid : _expMap.get(SPECID_PARAM_NAME).toString())) +
			(_expMap.get(SPECID_PARAM_NAME)==null?"":"") +
			"," +
			(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
			StringUtils.escapeForJS((_expMap.get(SPEC_TYPE_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_specType) : _expMap.get(SPEC_TYPE_PARAM_NAME).toString())) +
			(_expMap.get(SPEC_TYPE_PARAM_NAME)==null?"'":"") +
			");\">" + StringUtils.preserveSpaceRuns(text) + "</a>";
	}

	/**
	 * Returns the HTML form for this webaction, with hidden inputs
	 * for <pre>specid</pre> and <pre>spec_type</pre>.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @return a constructed webaction form.
	 */
	static public String getForm(AustinContext ctx, BackLink bl) {
		// The hidden input names and their order must match the argument order written by the
		// submit strings.
		return WebAction.getForm(ctx, new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	/**
	 * Returns the HTML form for this webaction, with hidden inputs
	 * for <pre>specid</pre> and <pre>spec_type</pre>.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @param target target for the form.
	 * @return a constructed webaction form.
	 */
	static public String getForm(AustinContext ctx, BackLink bl, String target) {
		// This is the same as getForm(ctx, bl) but uses the given target instead of TARGET.
		return WebAction.getForm(ctx, new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}
	
	/**
	 * Returns the JavaScript function <pre>viewspec_webaction</pre> that fills in
	 * and submits the webaction form.
	 * 
	 * @return Returns the Java Script needed for the webaction.
	 */
	static public String getJSAction() {
		// The name array here must list the parameters in the same order as the arguments in the
		// submit strings.
		return WebAction.getJSAction(new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Returns the JavaScript function <pre>viewspec_webaction</pre> that fills in
	 * and submits the webaction form.
	 * 
	 * @param setUpBackLink if <pre>true</pre> add link_page and link_doit elements.
	 * 
	 * @return Returns the Java Script needed for the webaction.
	 */
	static public String getJSAction(boolean setUpBackLink) {
		return WebAction.getJSAction(new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}


	/**
	 * Returns string with both the form and Java Script for the webaction.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @return a constructed webaction form and the java script.
	 */
	static public String getFormAndJS(AustinContext ctx, BackLink bl) {
		// The form comes first and the script second, in one string. The script is built from the
		// same name array as getJSAction().
		return getForm(ctx, bl) + getJSAction(new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME);
	}


	/**
	 * Returns string with both the form and Java Script for the webaction.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @param jsSubmitFunction javascript function that will be called from the submit method.
	 * 
	 * @return a constructed webaction form and the java script.
	 */
	static public String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		// jsSubmitFunction is forwarded together with the same name array and function name.
		return getForm(ctx, bl) + getJSAction(new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
	}

	/**
	 * Returns string with both the form and Java Script for the webaction.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @param setUpBackLink if <pre>true</pre> add link_page and link_doit elements.
	 * @return a constructed webaction form and the java script.
	 */
	static public String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink) {
		// setUpBackLink is forwarded as in getJSAction(boolean).
		return getForm(ctx, bl) + getJSAction(new String[] {SPECID_PARAM_NAME,SPEC_TYPE_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}
}
