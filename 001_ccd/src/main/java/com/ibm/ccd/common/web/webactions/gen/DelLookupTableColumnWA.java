/*
 * Renders the client-side pieces of a web action that posts a lookup id and a column name to the
 * del_column action of the lookup detail page. Each value is held as a literal field, read from
 * request parameters, or replaced by an Exp stored in _expMap. The instance methods all emit the
 * same JavaScript call, as a bare script, inside a submit button built by UtilBean, or inside an
 * anchor. The static methods emit the matching hidden form and JavaScript function through
 * WebAction, always with the field list lkp_id, column.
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
 *	 Creates a webaction MiniForm for deleting a Lookup Table column 
 */
public class DelLookupTableColumnWA extends WebAction 
{
	/**
	 * The generated calls pass document.<FORM_NAME> to the function named by JS_FCT_NAME, so both
	 * names must match what getForm and getJSAction emit into the page.
	 */
	public static final String FORM_NAME = "dellookuptablecolumn_webaction_form";
	public static final String JS_FCT_NAME = "dellookuptablecolumn_webaction";

	/**
	 * DOIT and ACTION are what getForm hands to WebAction.getForm; they are public and not final,
	 * so an assignment anywhere changes every form rendered after it.
	 */
	public static String DOIT = "del_column";
	public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
	private static String ALT = "Delete Lookup Table";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_DELLOOKUPTABLECOLUMN";
	private static String BUTTON_STRING = "null"; 
	private static String TARGET = null;

	/**
	 * These names are used three ways: as request parameter keys, as _expMap keys, and as the
	 * field array for the form and script. The array order (lkp_id, then column) must match the
	 * argument order of the generated calls.
	 */
	private static final String LKP_ID_PARAM_NAME = "lkp_id";
	private static final String COLUMN_PARAM_NAME = "column";
		
	/**
	 * Literal values used only while no Exp is stored under the same parameter name.
	 */
	private int _lkpId;
	private String _column;

	/**
	 * Constructor for DelLookupTableColumnWA
	 *
	 * @param ctx AustinContext
	 * @param lkpId int
	 * @param column String
	 */
	public DelLookupTableColumnWA(AustinContext ctx, int lkpId, String column)
	{
		_lkpId = lkpId;
		_column = column;
		// _ctx must be set before the next two lines, which both read it.
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	/**
	 * Constructor for DelLookupTableColumnWA
	 *
	 * @param ctx AustinContext
	 * @param request HttpServletRequest
	 */
	public DelLookupTableColumnWA(AustinContext ctx, HttpServletRequest request)
	{
		_lkpId = Checks.checkCatalogId(request.getParameter(LKP_ID_PARAM_NAME));
		// A missing column parameter becomes the empty string rather than null, so the escaping in
		// the render methods gets a string.
		_column = StringUtils.checkString(request.getParameter(COLUMN_PARAM_NAME), "");
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public int getLkpId() { return _lkpId; }
	/**
	 * Setting the literal does not remove an Exp already stored for lkp_id; every render method
	 * checks _expMap first, so the Exp still wins.
	 */
	public void setLkpId(int lkpId) { _lkpId = lkpId; }
	
	/**
	 * set value to an expression for this arg.
	 * @param lkpId Exp to be considered as the value for this arg.
	 */
	public void setLkpId(Exp lkpId) { _expMap.put(LKP_ID_PARAM_NAME, lkpId); }
	
	public String getColumn() { return _column; }
	/**
	 * As with setLkpId, a stored Exp for column overrides this literal at render time.
	 */
	public void setColumn(String column) { _column = column; }
	
	/**
	 * set value to an expression for this arg.
	 * @param column Exp to be considered as the value for this arg.
	 */
	public void setColumn(Exp column) { _expMap.put(COLUMN_PARAM_NAME, column); }
	
	/**
	 * Builds the call without any HTML attribute wrapper. A literal column is HTML-escaped, then
	 * JS-escaped, and wrapped in single quotes. A literal id is left unquoted. An Exp is inserted
	 * through its toString with no quotes, so it must already be a valid JavaScript expression.
	 * For example, with id 12 and column Size, if escaping leaves both unchanged, the result is
	 * return
	 * dellookuptablecolumn_webaction(document.dellookuptablecolumn_webaction_form,12,'Size');
	 */
	public String getJsSubmit()
	  {
	    return 
			new StringBuffer()
				.append(getConfirm() != null ? "if(!confirm('"+ getConfirm() + "'))return false;" : "")
				.append("return ")
				.append(DelLookupTableColumnWA.JS_FCT_NAME)
				.append("(document.")
				.append(DelLookupTableColumnWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" + _lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "" + StringUtils.escapeForHTMLNoPreserve(_column) : _expMap.get(COLUMN_PARAM_NAME).toString()) )
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(");")
				.toString();
	  }

	/**
	 * Method getSubmit
	 *
	 * @param bButton boolean
	 * @return String
	 */
	public String getSubmit(boolean bButton) 
	{
		// Builds the button's attributes. tabindex is emitted only when _tabIdx is not 32768. The
		// context menu value is single-quoted. The onclick holds the same call as getJsSubmit,
		// preceded by a confirm() guard when getConfirm is non-null; if the user cancels, the
		// handler returns false before the action function runs. The string, the stored image map,
		// alt, bButton and _btnStr then go to UtilBean.getSubmitButtonJS.
		return (UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer()
			.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
			.append(" oncontextmenu=\"")
				.append(this.getContextMenu() != null ? "\'"+this.getContextMenu()+"\'" : "")
				.append("\" onclick=\"")
				.append(getConfirm() != null ? "if(!confirm('"+ getConfirm() + "'))return false;" : "")
				.append("return ")
				.append(DelLookupTableColumnWA.JS_FCT_NAME)
				.append("(document.")
				.append(DelLookupTableColumnWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" + _lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "" + StringUtils.escapeForHTMLNoPreserve(_column) : _expMap.get(COLUMN_PARAM_NAME).toString()) )
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(");")
				.append("\"")
				.toString()
			, bButton
			, _btnStr
			)
		);
	}

	/**
	 * Same as getSubmit(boolean) except the caller's image map replaces _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton) 
	{
		return (UtilBean.getSubmitButtonJS(_ctx, imgMap, _alt, new StringBuffer()
			.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
			.append(" oncontextmenu=\"")
				.append(this.getContextMenu() != null ? "\'"+this.getContextMenu()+"\'" : "")
				.append("\" onclick=\"")
				.append(getConfirm() != null ? "if(!confirm('"+ getConfirm() + "'))return false;" : "")
				.append("return ")
				.append(DelLookupTableColumnWA.JS_FCT_NAME)
				.append("(document.")
				.append(DelLookupTableColumnWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" + _lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "" + StringUtils.escapeForHTMLNoPreserve(_column) : _expMap.get(COLUMN_PARAM_NAME).toString()) )
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(");")
				.append("\"")
				.toString()
			, bButton
			, _btnStr
			)
		);
	}

	/**
	 * Wraps the call in an anchor with an empty href. The onclick returns whatever the generated
	 * function returns, so that value decides whether the browser also follows the href. The link
	 * text only passes through preserveSpaceRuns.
	 */
	public String getSubmit(String text) 
	{
		return (new StringBuffer()
			.append("<a href=\'\'")
			.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
			.append(" oncontextmenu=\"")
				.append(this.getContextMenu() != null ? "\'"+this.getContextMenu()+"\'" : "")
				.append("\" onclick=\"")
				.append(getConfirm() != null ? "if(!confirm('"+ getConfirm() + "'))return false;" : "")
				.append("return ")
				.append(DelLookupTableColumnWA.JS_FCT_NAME)
				.append("(document.")
				.append(DelLookupTableColumnWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" + _lkpId : _expMap.get(LKP_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(LKP_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "" + StringUtils.escapeForHTMLNoPreserve(_column) : _expMap.get(COLUMN_PARAM_NAME).toString()) )
				.append( (_expMap.get(COLUMN_PARAM_NAME) == null) ? "\'" : "" )
				.append(");\">")
				.append(StringUtils.preserveSpaceRuns( text ))
				.append("</a>")
			.toString()
		);
	}

	/**
	 * Method getForm
	 *
	 * @param ctx AustinContext
	 * @param bl BackLink
	 * @return String
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		// Uses the class default TARGET; the overload below lets the caller choose the target
		// instead.
		return WebAction.getForm(ctx, new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	/**
	 * Method getForm
	 *
	 * @param ctx AustinContext
	 * @param bl BackLink
	 * @param target String
	 * @return String
	 */
	public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		return WebAction.getForm(ctx, new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, bl); 
	}

	/**
	 * Method getJSAction
	 *
	 * @return String
	 */
	public static String getJSAction()
	{
		// Emits the JavaScript function that the render methods call, with positional parameters
		// in lkp_id, column order.
		return WebAction.getJSAction(new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, JS_FCT_NAME);
	}

	/**
	 * Method getJSAction
	 *
	 * @param setUpBackLink boolean
	 * @return String
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, JS_FCT_NAME, setUpBackLink);
	}

	/**
	 * Method getFormAndJS
	 *
	 * @param ctx AustinContext
	 * @param bl BackLink
	 * @return String
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		// Concatenates the form with the script from the inherited WebAction.getJSAction, so both
		// must be rendered into the same page for the generated calls to find them.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, JS_FCT_NAME))
			.toString();
	}

	/**
	 * Method getFormAndJS
	 *
	 * @param ctx AustinContext
	 * @param bl BackLink
	 * @param jsSubmitFunction String
	 * @return String
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		// jsSubmitFunction is passed through unchanged to WebAction.getJSAction.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, JS_FCT_NAME, jsSubmitFunction))
			.toString();
	}

	/**
	 * Method getFormAndJS
	 *
	 * @param ctx AustinContext
	 * @param bl BackLink
	 * @param setUpBackLink boolean
	 * @return String
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		// setUpBackLink is passed through to WebAction.getJSAction; the form part is identical to
		// the other overloads.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[] { LKP_ID_PARAM_NAME, COLUMN_PARAM_NAME }, JS_FCT_NAME, setUpBackLink))
			.toString();
	}
	
}
