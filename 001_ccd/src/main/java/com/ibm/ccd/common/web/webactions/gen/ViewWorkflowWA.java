/*
 * Builds the page controls for a "view workflow" action that sends a workflow id and name. An
 * instance gets its values from explicit arguments or from the request's wfl_id and wfl_name
 * parameters. Each field can also be overridden by a client-side Exp stored in the inherited
 * _expMap. getJsSubmit turns these into a JavaScript call, and the getSubmit variants embed that
 * call in an onclick attribute. The static getForm and getJSAction methods pass FORM_NAME,
 * JS_FCT_NAME and the same two field names to WebAction, which produces the form and script the
 * generated call refers to.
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

public class ViewWorkflowWA extends WebAction {


	/**
	 * Must stay equal to the form name passed to WebAction.getForm, because getJsSubmit refers to
	 * the form as document.<FORM_NAME>.
	 */
	public static final String FORM_NAME = "viewworkflow_webaction_form";
	public static final String JS_FCT_NAME = "viewworkflow_webaction";
	public static String DOIT = "view_wfl";
	public static int ACTION = ResourceList.PAGE_OBJ_WORKFLOW_SETUP;
	private static String ALT = "View Workflow";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWWORKFLOW";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;
	/**
	 * These two parameter names serve three purposes: request parameters read by the request
	 * constructor, keys into _expMap, and form field names for getForm and getJSAction.
	 */
	private static final String WFL_ID_PARAM_NAME = "wfl_id";
	private static final String WFL_NAME_PARAM_NAME = "wfl_name";




	private int _wflId;
	private String _wflName;






	public ViewWorkflowWA(AustinContext ctx, int wflId, String wflName){


		_wflId = wflId;
		_wflName = wflName;











		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		// The alt text comes from the context's message lookup for ALT_MSG_ID.
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());




	}

	public ViewWorkflowWA(AustinContext ctx, HttpServletRequest request){

		// Passes -1 to checkInt as the fallback id and "" to checkString as the fallback name.
		_wflId = StringUtils.checkInt(request.getParameter(WFL_ID_PARAM_NAME), -1);



		_wflName = StringUtils.checkString(request.getParameter(WFL_NAME_PARAM_NAME), "");



		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());










	}

	public int getWflId(){

		return _wflId;

	}

	public void setWflId(int wflId){

		_wflId = wflId;


	}


	/**
	 * An Exp set here takes precedence over the int in getJsSubmit, and setWflId(int) does not
	 * remove it.
	 */
	public void setWflId(Exp wflId){

		_expMap.put(WFL_ID_PARAM_NAME, wflId);

	}

	public String getWflName(){

		return _wflName;

	}

	public void setWflName(String wflName){

		_wflName = wflName;

	}


	/**
	 * Like setWflId(Exp), this takes precedence over the literal name. The expression is emitted
	 * unquoted so the browser evaluates it.
	 */
	public void setWflName(Exp wflName){

		_expMap.put(WFL_NAME_PARAM_NAME, wflName);

	}




	/**
	 * Builds an inline handler: an optional confirm guard, then return <JS_FCT_NAME>(form, id,
	 * name);. With id 42, name Ap, no confirm and no expressions, this gives return
	 * viewworkflow_webaction(document.viewworkflow_webaction_form,42,'Ap');.
	 */
	public String getJsSubmit(){
		StringBuffer sb = new StringBuffer();
		// first put confirmation if any.
		sb.append((getConfirm() != null ? "if(!confirm('" + getConfirm() + "'))return false;" : ""));
		// put the javascript handler.
		sb.append("return ");
		sb.append(JS_FCT_NAME);
		sb.append("(");
		sb.append("document.");
		sb.append(FORM_NAME);
		sb.append(",");


				sb.append((_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : ""));
				  // The id is never wrapped in quotes, whether it comes from the int or from an
				  // expression.
				  sb.append(StringUtils.escapeForJS(_expMap.get(WFL_ID_PARAM_NAME) == null ?
							  "" + _wflId :
							  _expMap.get(WFL_ID_PARAM_NAME).toString()));
				sb.append((_expMap.get(WFL_ID_PARAM_NAME) == null ? "" : ""));

				sb.append(",");


				// Only the literal name gets single quotes. It is HTML-escaped first and then
				// JS-escaped, and an expression is only JS-escaped.
				sb.append((_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : ""));
				  sb.append(StringUtils.escapeForJS(_expMap.get(WFL_NAME_PARAM_NAME) == null ?
							  "" + StringUtils.escapeForHTMLNoPreserve(_wflName) :
							  _expMap.get(WFL_NAME_PARAM_NAME).toString()));
				sb.append((_expMap.get(WFL_NAME_PARAM_NAME) == null ? "'" : ""));


		// add the ending parenthesis for the JS function.
		sb.append(")");
		// add a ; for the confirmation to work.
		sb.append(";");
		return sb.toString();
	}

	/** Returns ctrl as submit button
	 * @param bButton true if want button look else Hyperlink requested
	 */
	public String getSubmit(boolean bButton){
		// The attribute string adds tabindex only when _tabIdx is not 32768, then oncontextmenu
		// and an onclick that runs getJsSubmit. Rendering is left to UtilBean together with the
		// stored image map, alt text and button string.
		return UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt,
										  // put tab index.
										  new StringBuffer().append((_tabIdx != 32768 ?
															  "tabindex=" + _tabIdx +
															  " " : ""))
										  .append(" oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\"")
										  .append(" onclick=\"")
										  .append(getJsSubmit()).append("\"")
										  .toString(),
										  bButton,
										  _btnStr);
	}

	/** Returns ctrl as submit button
	 * @param imageMap an image map for this link, if any
	 * @param bButton true if want button look else Hyperlink requested
	 */
	public String getSubmit(MessageBundle.ImageMapLink imageMap, boolean bButton){
		// Same as the boolean overload, but uses the caller's image map instead of _imageMap.
		return UtilBean.getSubmitButtonJS(_ctx, imageMap, _alt,
										  // put tab index.
										  new StringBuffer().append((_tabIdx != 32768 ?
															  "tabindex=" + _tabIdx +
															  " " : ""))
										  .append(" oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\"")
										  .append(" onclick=\"")
										  .append(getJsSubmit()).append("\"")
										  .toString(),
										  bButton,
										  _btnStr);
	}


    /**
     * Renders a plain anchor with the same tabindex, context menu and onclick attributes as the
     * other getSubmit methods. The link text goes through preserveSpaceRuns.
     */
    public String getSubmit(String text) {
        StringBuffer sb = new StringBuffer();
        sb.append("<a href=''");
        // put tab index.
        sb.append((_tabIdx != 32768 ?
                   "tabindex=" + _tabIdx +
                   " " : ""))
        .append(" oncontextmenu=\"" + (getContextMenu() != null ? "'" + getContextMenu() + "'" : "") + "\"")
        .append(" onclick=\"")
        .append(getJsSubmit()).append("\"");
        // put javascript handler.
        sb.append(">");
        sb.append(StringUtils.preserveSpaceRuns(text));
        sb.append("</a>");
        return sb.toString();
    }


	public static String getForm(AustinContext ctx, BackLink bl){




  		// The field order (id, name) must match the argument order produced by getJsSubmit. TARGET
  		// is null here.
  		return WebAction.getForm(ctx,new String[]{WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);

	}

	public static String getForm(AustinContext ctx, BackLink bl, String target){




  		// Same as the overload above, but with a caller-supplied target.
  		return WebAction.getForm(ctx,new String[]{WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);

	}



	public static String getJSAction(){

		// Uses the same field list and function name as getForm, so the generated function fills
		// those fields.
		return WebAction.getJSAction(new String[]{WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME}, JS_FCT_NAME);

	}

    public static String getJSAction(boolean setUpBackLink) {
    	return WebAction.getJSAction(new String[] { WFL_ID_PARAM_NAME,
				WFL_NAME_PARAM_NAME }, JS_FCT_NAME, setUpBackLink);
    }



	public static String getFormAndJS(AustinContext ctx, BackLink bl){

		// Concatenates the default-target form with the JS function made by the inherited static
		// getJSAction.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[]{WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME}, JS_FCT_NAME)).toString();

	}



	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction){

		// jsSubmitFunction is passed through to the inherited getJSAction together with the field
		// list.
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[]{WFL_ID_PARAM_NAME,WFL_NAME_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction)).toString();

	}


    public static String getFormAndJS(AustinContext ctx, BackLink bl,
            boolean setUpBackLink) {
         // Same form, with a JS action built with the setUpBackLink flag.
         return new StringBuffer().append(getForm(ctx, bl)).append(
                 getJSAction(new String[] { WFL_ID_PARAM_NAME,
                         WFL_NAME_PARAM_NAME }, JS_FCT_NAME, setUpBackLink))
                 .toString();
    }
}
