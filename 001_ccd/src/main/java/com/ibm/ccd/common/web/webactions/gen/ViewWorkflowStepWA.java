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
 * Web action that views a workflow step. It carries four parameters, the workflow id, workflow
 * name, step id and step name, and renders them into forms, JavaScript and submit HTML.
 */
public class ViewWorkflowStepWA extends WebAction {

	/**
	 * Name of the form that getForm builds. The submit strings refer to it as
	 * document.viewworkflowstep_webaction_form.
	 */
	public static final String FORM_NAME = "viewworkflowstep_webaction_form";
	/**
	 * Name of the function defined by getJSAction and called by every submit string.
	 */
	public static final String JS_FCT_NAME = "viewworkflowstep_webaction";
	/**
	 * This field is public and mutable, and it is read each time getForm runs.
	 */
	public static String DOIT = "view_wfl_step";
	/**
	 * Page id passed to getForm. It is also mutable and shared across all instances.
	 */
	public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_STEP_SETUP;
	private static String ALT = "View Workflow Step";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWWORKFLOWSTEP";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;
	
	/**
	 * Each of these names is used in three places: as a request parameter, as a hidden input name,
	 * and as the _expMap key that lets an Exp replace the value.
	 */
	private static final String WFL_ID_PARAM_NAME="wfl_id";
	private static final String WFL_NAME_PARAM_NAME="wfl_name";
	private static final String WFL_STEP_ID_PARAM_NAME="wfl_step_id";
	private static final String WFL_STEP_NAME_PARAM_NAME="wfl_step_name";

	/**
	 * Only the workflow id is numeric. It is written unquoted, while the other three values are
	 * written as quoted strings.
	 */
	private int _wflId;
	private String _wflName;
	/**
	 * The step id is kept as a String, so unlike the workflow id it is quoted and HTML-escaped in
	 * the generated call.
	 */
	private String _wflStepId;
	private String _wflStepName;

	/**
	 * Constructor.
	 * 
	 * @param ctx context.
	 */
	public ViewWorkflowStepWA(AustinContext ctx, int wflId, String wflName, String wflStepId, String wflStepName) {
		_wflId = wflId;
		_wflName = wflName;
		_wflStepId = wflStepId;
		_wflStepName = wflStepName;
		// ctx is assigned before setIcon and setAlt, which read it. A null ctx throws
		// NullPointerException.
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	/**
	 * Constructor.
	 * Reads the parameters from <pre>request</pre>.
	 * 
	 * @param ctx context.
	 * @param request HttpServletRequest with the action parameters.
	 */
	public ViewWorkflowStepWA(AustinContext ctx, HttpServletRequest request) {
		// A missing workflow id becomes -1 through StringUtils.checkInt. The three string
		// parameters default to "".
		_wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);
		_wflName = StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");
		_wflStepId = StringUtils.checkString(request.getParameter(WFL_STEP_ID_PARAM_NAME), "");
		_wflStepName = StringUtils.checkString(request.getParameter(WFL_STEP_NAME_PARAM_NAME), "");
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		// The alt text comes from the message for ALT_MSG_ID. The ALT constant is not used here.
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * @return the wflId
	 */
	public int getWflId() {
		return _wflId;
	}

	/**
	 * @param wflId the wflId to set
	 */
	public void setWflId(int wflId) {
		_wflId = wflId;
	}

	/**
	 * Sets an expression whose text is written into the generated
	 * JavaScript instead of the <pre>wflId</pre> value.
	 * @param wflId the expression.
	 */
	public void setWflId(Exp wflId) {
		// This overrides the numeric id in all submit strings. The Exp text is written as given,
		// without quotes.
		_expMap.put(WFL_ID_PARAM_NAME, wflId);
	}

	/**
	 * @return the wflName
	 */
	public String getWflName() {
		return _wflName;
	}

	/**
	 * @param wflName the wflName to set
	 */
	public void setWflName(String wflName) {
		_wflName = wflName;
	}

	/**
	 * Sets an expression whose text is written into the generated
	 * JavaScript instead of the <pre>wflName</pre> value.
	 * @param wflName the expression.
	 */
	public void setWflName(Exp wflName) {
		// An Exp set here is written unquoted and without HTML escaping, so its toString must be
		// JavaScript.
		_expMap.put(WFL_NAME_PARAM_NAME, wflName);
	}

	/**
	 * @return the wflStepId
	 */
	public String getWflStepId() {
		return _wflStepId;
	}

	/**
	 * @param wflStepId the wflStepId to set
	 */
	public void setWflStepId(String wflStepId) {
		_wflStepId = wflStepId;
	}

	/**
	 * Sets an expression whose text is written into the generated
	 * JavaScript instead of the <pre>wflStepId</pre> value.
	 * @param wflStepId the expression.
	 */
	public void setWflStepId(Exp wflStepId) {
		// This replaces the quoted step id with the expression text.
		_expMap.put(WFL_STEP_ID_PARAM_NAME, wflStepId);
	}

	/**
	 * @return the wflStepName
	 */
	public String getWflStepName() {
		return _wflStepName;
	}

	/**
	 * @param wflStepName the wflStepName to set
	 */
	public void setWflStepName(String wflStepName) {
		_wflStepName = wflStepName;
	}

	/**
	 * Sets an expression whose text is written into the generated
	 * JavaScript instead of the <pre>wflStepName</pre> value.
	 * @param wflStepName the expression.
	 */
	public void setWflStepName(Exp wflStepName) {
		// This replaces the quoted step name with the expression text.
		_expMap.put(WFL_STEP_NAME_PARAM_NAME, wflStepName);
	}


	/**
	 * Returns the JavaScript that submits this action.
	 * Parameters set as expressions are written without quotes.
	 * <br>
	 * <br> Example output:
	 * <pre>return viewworkflowstep_webaction(document.viewworkflowstep_webaction_form,47,'name','stepId','stepName');</pre>
	 * 
	 * @return the JavaScript submit string.
	 */
	public String getJsSubmit() {
		// The arguments are written in the order wfl_id, wfl_name, wfl_step_id, wfl_step_name,
		// matching the name arrays below. For example, with id 47, name "W", step id "s1" and step
		// name "Review", the call is
		// viewworkflowstep_webaction(document.viewworkflowstep_webaction_form,47,'W','s1','Review').
		// Each string value is HTML-escaped and then JS-escaped before it is quoted.
		return (getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" : "")+ "return " + JS_FCT_NAME + "(document." + FORM_NAME + "," +
		// each parameter is either the raw value or its expression
		(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
		StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME)==null?""+ _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString())) +
		(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
		"," +
		(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
		StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString())) +
		(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
		"," +
		(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
		StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())) +
		(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
		"," +
		(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
		StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())) +
		(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
		");";
	}

	/**
	 * Returns the submit button HTML using the registered image map.
	 * 
	 * @param bButton whether to render a button.
	 * @return the submit button HTML.
	 */
	public String getSubmit(boolean bButton) {
		// This builds the same call as getJsSubmit inside an onclick attribute. A tab index of
		// 32768 omits the tabindex attribute. The argument layout must be kept identical across
		// the four methods that build it.
		return UtilBean.getSubmitButtonJS(_ctx,
				_imageMap, _alt,
				(_tabIdx != 32768 ? "tabindex="+_tabIdx+" ":"") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'"+getContextMenu()+"'" : "") + "\" onclick=\"" +
				// if there is a confirm statement, ask before submitting.
				(getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" :
					"") +
					"return " + JS_FCT_NAME  + "(document." + FORM_NAME + "," +
					// each parameter is either the raw value or its expression
					(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME)==null?""+ _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString())) +
					(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
					"," +
					(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString())) +
					(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
					"," +
					(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())) +
					(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
					"," +
					(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())) +
					(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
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
		// This is the same as getSubmit(boolean) but uses the given image map instead of
		// _imageMap.
		return UtilBean.getSubmitButtonJS(_ctx,
				imgMap, _alt,
				(_tabIdx != 32768 ? "tabindex="+_tabIdx+" ":"") +
				" oncontextmenu=\"" + (getContextMenu() != null ? "'"+getContextMenu()+"'" : "") + "\" onclick=\"" +
				// if there is a confirm statement, ask before submitting.
				(getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" :
					"") +
					"return " + JS_FCT_NAME  + "(document." + FORM_NAME + "," +
					// each parameter is either the raw value or its expression
					(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME)==null?""+ _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString())) +
					(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
					"," +
					(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString())) +
					(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
					"," +
					(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())) +
					(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
					"," +
					(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
					StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())) +
					(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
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
		
		// This produces an anchor whose onclick holds the submit call. Runs of spaces in the link
		// text are preserved through StringUtils.preserveSpaceRuns.
		return "<a href=''" +
		(_tabIdx != 32768 ? "tabindex="+_tabIdx+" ":"") +
		" oncontextmenu=\"" + (getContextMenu() != null ? "'"+getContextMenu()+"'" : "") + "\" onclick=\"" +
		// if there is a confirm statement, ask before submitting.
		(getConfirm() != null ? "if(!confirm('"+ getConfirm() +"'))return false;" :
			"") +
			"return " + JS_FCT_NAME  + "(document." + FORM_NAME + "," +
			// each parameter is either the raw value or its expression
			(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
			StringUtils.escapeForJS((_expMap.get(WFL_ID_PARAM_NAME)==null?""+ _wflId : _expMap.get(WFL_ID_PARAM_NAME).toString())) +
			(_expMap.get(WFL_ID_PARAM_NAME)==null?"":"") +
			"," +
			(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
			StringUtils.escapeForJS((_expMap.get(WFL_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflName) : _expMap.get(WFL_NAME_PARAM_NAME).toString())) +
			(_expMap.get(WFL_NAME_PARAM_NAME)==null?"'":"") +
			"," +
			(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
			StringUtils.escapeForJS((_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepId) : _expMap.get(WFL_STEP_ID_PARAM_NAME).toString())) +
			(_expMap.get(WFL_STEP_ID_PARAM_NAME)==null?"'":"") +
			"," +
			(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
			StringUtils.escapeForJS((_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?""+ StringUtils.escapeForHTMLNoPreserve(_wflStepName) : _expMap.get(WFL_STEP_NAME_PARAM_NAME).toString())) +
			(_expMap.get(WFL_STEP_NAME_PARAM_NAME)==null?"'":"") +
			");\">" + StringUtils.preserveSpaceRuns(text) + "</a>";
	}

	/**
	 * Returns the HTML form for this webaction, with hidden inputs for
	 * <pre>wfl_id</pre>, <pre>wfl_name</pre>, <pre>wfl_step_id</pre> and <pre>wfl_step_name</pre>.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @return a constructed webaction form.
	 */
	static public String getForm(AustinContext ctx, BackLink bl) {
		// The order of the hidden input names must match the order of the submit arguments.
		return WebAction.getForm(ctx, new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}


	/**
	 * Returns the HTML form for this webaction, with hidden inputs for
	 * <pre>wfl_id</pre>, <pre>wfl_name</pre>, <pre>wfl_step_id</pre> and <pre>wfl_step_name</pre>.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @param target target for the form.
	 * @return a constructed webaction form.
	 */
	static public String getForm(AustinContext ctx, BackLink bl, String target) {
		// This is the same as getForm(ctx, bl) but uses the caller's target instead of TARGET.
		return WebAction.getForm(ctx, new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}
	
	/**
	 * Returns the JavaScript function <pre>viewworkflowstep_webaction</pre> that fills in
	 * and submits the webaction form.
	 * 
	 * @return Returns the Java Script needed for the webaction.
	 */
	static public String getJSAction() {
		// The name array order defines which submit argument fills which field. Keep it in step
		// with the submit strings.
		return WebAction.getJSAction(new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Returns the JavaScript function <pre>viewworkflowstep_webaction</pre> that fills in
	 * and submits the webaction form.
	 * 
	 * @param setUpBackLink if <pre>true</pre> add link_page and link_doit elements.
	 * 
	 * @return Returns the Java Script needed for the webaction.
	 */
	static public String getJSAction(boolean setUpBackLink) {
		// setUpBackLink is forwarded with the same name array and function name.
		return WebAction.getJSAction(new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}



	/**
	 * Returns string with both the form and Java Script for the webaction.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @return a constructed webaction form and the java script.
	 */
	static public String getFormAndJS(AustinContext ctx, BackLink bl) {
		// This returns the form followed by the script, both built from the same four parameter
		// names.
		return getForm(ctx, bl) + getJSAction(new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * Returns string with both the form and Java Script for the webaction.
	 * 
	 * @param ctx The Austin context.
	 * @param bl a back link element.
	 * @param jsSubmitFunction javascript function that will be called from the submit method.
	 * @return a constructed webaction form and the java script.
	 */
	static public String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction) {
		// jsSubmitFunction is forwarded to the script builder unchanged.
		return getForm(ctx, bl) + getJSAction(new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction);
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
		// This returns the form followed by the script, with setUpBackLink passed through.
		return getForm(ctx, bl) + getJSAction(new String[] {WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME,WFL_STEP_ID_PARAM_NAME,WFL_STEP_NAME_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

}
