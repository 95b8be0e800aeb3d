/*
 * Renders the client-side pieces of a web action that posts a catalog id and a role id to the
 * delete_ctg_access_prv action of the catalog access console page. Both values are ints, held as
 * fields, parsed from request parameters, or replaced by Exp objects stored in _expMap. The
 * instance methods emit one JavaScript call as a bare script, a UtilBean submit button, or an
 * anchor. The static methods emit the matching form and function through WebAction with the field
 * list ctg_id, role_id, whose order fixes the call's argument order.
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
 *	 Creates a webaction MiniForm for deleting the catalog access of a role
 */
public class DeleteCtgAccessPrvWA extends WebAction 
{
	/**
	 * Must match the names that getForm and getJSAction write into the page, because every
	 * generated call refers to them.
	 */
	public static final String FORM_NAME = "deletectgaccessprv_webaction_form";
	public static final String JS_FCT_NAME = "deletectgaccessprv_webaction";

	/**
	 * Public and not final, so reassigning either one changes all forms rendered afterwards.
	 */
	public static String DOIT = "delete_ctg_access_prv";
	public static int ACTION = ResourceList.PAGE_OBJ_CTG_ACCESS_CONSOLE;
	private static String ALT = "";
	private static String BUTTON_STRING = "null"; 
	private static String TARGET = null;

	/**
	 * Used as request keys, as _expMap keys, and as the ordered field list for the form and
	 * script.
	 */
	private static final String CTG_ID_PARAM_NAME = "ctg_id";
	private static final String ROLE_ID_PARAM_NAME = "role_id";
		
	private int _ctgId;
	private int _roleId;

	/**
	 * Constructor for DeleteCtgAccessPrvWA
	 *
	 * @param ctx AustinContext
	 * @param ctgId int
	 * @param roleId int
	 */
	public DeleteCtgAccessPrvWA(AustinContext ctx, int ctgId, int roleId)
	{
		_ctgId = ctgId;
		_roleId = roleId;
		// _ctx must be assigned first because setIcon reads it. setAlt then copies the icon's own
		// alt text, so it must follow setIcon.
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
		setAlt(this.getIcon().getAlt());		
	}
	
	/**
	 * Constructor for DeleteCtgAccessPrvWA
	 *
	 * @param ctx AustinContext
	 * @param request HttpServletRequest
	 */
	public DeleteCtgAccessPrvWA(AustinContext ctx, HttpServletRequest request)
	{
		// Each id falls back to -1, the default given to checkInt, instead of failing the
		// constructor.
		_ctgId = StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);
		_roleId = StringUtils.checkInt(request.getParameter(ROLE_ID_PARAM_NAME), -1);
		_ctx = ctx;
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON));
		setAlt(this.getIcon().getAlt());
	}

	public int getCtgId() { return _ctgId; }
	/**
	 * A stored Exp for ctg_id still takes precedence over this literal in every render method.
	 */
	public void setCtgId(int ctgId) { _ctgId = ctgId; }
	
	/**
	 * set value to an expression for this arg.
	 * @param ctgId Exp to be considered as the value for this arg.
	 */
	public void setCtgId(Exp ctgId) { _expMap.put(CTG_ID_PARAM_NAME, ctgId); }
	
	public int getRoleId() { return _roleId; }
	/**
	 * The same precedence applies to role_id.
	 */
	public void setRoleId(int roleId) { _roleId = roleId; }
	
	/**
	 * set value to an expression for this arg.
	 * @param roleId Exp to be considered as the value for this arg.
	 */
	public void setRoleId(Exp roleId) { _expMap.put(ROLE_ID_PARAM_NAME, roleId); }
	
	/**
	 * Both literal ids are inserted unquoted; an Exp is inserted through its toString, also
	 * unquoted. For example, with catalog 5 and role 3, if escaping leaves the digits unchanged,
	 * the result is return
	 * deletectgaccessprv_webaction(document.deletectgaccessprv_webaction_form,5,3); A non-null
	 * getConfirm adds a confirm() guard that returns false on cancel.
	 */
	public String getJsSubmit()
	  {
	    return 
			new StringBuffer()
				.append(getConfirm() != null ? "if(!confirm('"+ getConfirm() + "'))return false;" : "")
				.append("return ")
				.append(DeleteCtgAccessPrvWA.JS_FCT_NAME)
				.append("(document.")
				.append(DeleteCtgAccessPrvWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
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
		// tabindex is emitted only when _tabIdx is not 32768. The quoted onclick carries the same
		// call as getJsSubmit, and the attribute string goes to UtilBean.getSubmitButtonJS with
		// the stored _imageMap, _alt, bButton and _btnStr.
		return (UtilBean.getSubmitButtonJS(_ctx, _imageMap, _alt, new StringBuffer()
			.append(_tabIdx != 32768 ? "tabindex=" + _tabIdx + " " : "")
			.append(" oncontextmenu=\"")
				.append(this.getContextMenu() != null ? "\'"+this.getContextMenu()+"\'" : "")
				.append("\" onclick=\"")
				.append(getConfirm() != null ? "if(!confirm('"+ getConfirm() + "'))return false;" : "")
				.append("return ")
				.append(DeleteCtgAccessPrvWA.JS_FCT_NAME)
				.append("(document.")
				.append(DeleteCtgAccessPrvWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
				.append(");")
				.append("\"")
				.toString()
			, bButton
			, _btnStr
			)
		);
	}

	/**
	 * Identical to getSubmit(boolean) apart from using the caller's image map.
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
				.append(DeleteCtgAccessPrvWA.JS_FCT_NAME)
				.append("(document.")
				.append(DeleteCtgAccessPrvWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
				.append(");")
				.append("\"")
				.toString()
			, bButton
			, _btnStr
			)
		);
	}

	/**
	 * Anchor with an empty href. The function's return value, passed back by onclick, decides
	 * whether the browser follows the href. The text goes through preserveSpaceRuns only.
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
				.append(DeleteCtgAccessPrvWA.JS_FCT_NAME)
				.append("(document.")
				.append(DeleteCtgAccessPrvWA.FORM_NAME)
				.append(",")
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(CTG_ID_PARAM_NAME) == null) ? "" : "" )
				.append(",")
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
				.append(StringUtils.escapeForJS( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" + _roleId : _expMap.get(ROLE_ID_PARAM_NAME).toString()) )
				.append( (_expMap.get(ROLE_ID_PARAM_NAME) == null) ? "" : "" )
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
		// Renders the form with the default TARGET; the next overload takes the target from the
		// caller.
		return WebAction.getForm(ctx, new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, FORM_NAME, DOIT, ACTION, TARGET, bl);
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
		return WebAction.getForm(ctx, new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, FORM_NAME, DOIT, ACTION, target, bl); 
	}

	/**
	 * Method getJSAction
	 *
	 * @return String
	 */
	public static String getJSAction()
	{
		// Produces the function the render methods invoke, taking ctg_id then role_id.
		return WebAction.getJSAction(new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, JS_FCT_NAME);
	}

	/**
	 * Method getJSAction
	 *
	 * @param setUpBackLink boolean
	 * @return String
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, JS_FCT_NAME, setUpBackLink);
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
		// Form followed by the script from the inherited WebAction.getJSAction. The two must share
		// a page so the generated calls can resolve both names.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, JS_FCT_NAME))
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
		// jsSubmitFunction is forwarded unchanged to WebAction.getJSAction.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, JS_FCT_NAME, jsSubmitFunction))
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
		// setUpBackLink is forwarded to WebAction.getJSAction; the form part matches the other
		// overloads.
		return new StringBuffer()
			.append(getForm(ctx, bl))
			.append(getJSAction(new String[] { CTG_ID_PARAM_NAME, ROLE_ID_PARAM_NAME }, JS_FCT_NAME, setUpBackLink))
			.toString();
	}
	
}
