/*
 * Builds the HTML and JavaScript for a rollback control that carries a catalog version id and a
 * lookup table name. An instance is made either from explicit values or from the two request
 * parameters. Its getSubmit and getJsSubmit methods render a call to the JavaScript function
 * JS_FCT_NAME, passing the form FORM_NAME and the two values. The static getForm, getJSAction and
 * getFormAndJS methods emit that form and function under the same names. An Exp stored in the
 * inherited _expMap under a parameter name replaces the plain field in every rendering.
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

public class LookupTableRollbackWA extends WebAction {
	/**
	 * The rendered onclick text refers to the form and the function by these names, so they must
	 * stay equal to what the static generators emit.
	 */
	public static final String FORM_NAME = "lookuptablerollback_webaction_form";
	public static final String JS_FCT_NAME =
			"lookuptablerollback_webaction";
	/**
	 * DOIT and ACTION are handed to WebAction.getForm, so the form goes to the lookup table detail
	 * page id from ResourceList.
	 */
	public static String DOIT = "rollback";
	public static int ACTION = ResourceList.PAGE_OBJ_LKP_DETAIL;
	private static String ALT = "Rollback to this version";
	/**
	 * Both constructors resolve this message id through the context to set the alt text.
	 */
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLEROLLBACK";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;

	// begin variable definition
    private static final String CTG_VER_ID_PARAM_NAME = "ctg_ver_id";
    /**
     * Every generated form and JS action lists both parameter names in this order, which matches
     * the argument order of the onclick call: id first, then table name.
     */
    private static final String LKP_TABLE_NAME_PARAM_NAME = "lkp_table_name";
	/**
	 * These plain values are used only when no Exp is stored under the matching parameter name.
	 */
	private int _ctgVerId;
	private String _lkpTableName;
	// end variable definition

	
	public LookupTableRollbackWA(AustinContext ctx,
							 int ctgVerId, String lkpTableName) {
		_ctgVerId = ctgVerId;
		_lkpTableName = lkpTableName;
		_ctx = ctx;
		// The icon and alt lookups both go through _ctx, so ctx must be non-null and is stored
		// before these calls.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_ROLLBACK_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	public
    LookupTableRollbackWA(AustinContext ctx, HttpServletRequest request) {
    	// Passes -1 to checkInt as the fallback for the id and an empty string to checkString as
    	// the fallback for the table name.
    	_ctgVerId = 
        	StringUtils.checkInt(request.getParameter(CTG_VER_ID_PARAM_NAME), -1);
    	_lkpTableName = 
        	StringUtils.checkString(request.getParameter(LKP_TABLE_NAME_PARAM_NAME), "");

        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_ROLLBACK_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
		
	public int getCtgVerId() { return _ctgVerId; }
	/**
	 * This setter leaves any Exp already stored under ctg_ver_id in place, and rendering checks
	 * _expMap first, so that Exp still wins.
	 */
	public void setCtgVerId(int ctgVerId) {
		_ctgVerId = ctgVerId; }
	/**
	 * Stores an Exp under the parameter name, so rendering uses its text instead of _ctgVerId.
	 */
	public void setCtgVerId(Exp ctgVerId) {
		_expMap.put(
				CTG_VER_ID_PARAM_NAME,
				ctgVerId);
	}
	
	public String getLkpTableName() { return _lkpTableName; }
	public void setLkpTableName(String lkpTableName) {
		_lkpTableName = lkpTableName; }
	/**
	 * An Exp for the table name is written into the call without quotes, so its text becomes a
	 * JavaScript expression rather than a string literal.
	 */
	public void setLkpTableName(Exp lkpTableName) {
		_expMap.put(
				LKP_TABLE_NAME_PARAM_NAME,
				lkpTableName);
	}
	
	/**
	 * Returns only the script body, with no HTML attribute around it. Take id 12, table Colors, no
	 * confirm text and no Exp: the result is return
	 * lookuptablerollback_webaction(document.lookuptablerollback_webaction_form,12,'Colors'); and
	 * a confirm message puts if(!confirm('...'))return false; in front. The id is never quoted. A
	 * literal table name is HTML-escaped, then JS-escaped, then wrapped in single quotes.
	 */
	public String getJsSubmit() {
		return 
				((getConfirm() != null ? "if(!confirm('" +
					getConfirm() + "'))return false;" : "") + 
							"return " +
							JS_FCT_NAME +
							"(document." +
							FORM_NAME + "," +
							(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
							StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null ?
							"" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME)
							.toString())) +
							(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
							"," +
							(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
							StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ?
							"" + StringUtils.escapeForHTMLNoPreserve(_lkpTableName) : _expMap.get(LKP_TABLE_NAME_PARAM_NAME)
							.toString())) +
							(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
							");");
	}
	
	/**
	 * Wraps the same call in an onclick attribute and passes it to UtilBean.getSubmitButtonJS with
	 * the instance image map, alt text and button string. A tabindex attribute is added only when
	 * _tabIdx differs from 0x8000. The oncontextmenu attribute is always written, and it is empty
	 * when no context menu is set.
	 */
	public String getSubmit(boolean bButton) {
		return 
		UtilBean.getSubmitButtonJS(_ctx,_imageMap,_alt,
								(_tabIdx != 0x8000 ?
								"tabindex=" + _tabIdx + " " : "") +
								" oncontextmenu=\"" + (getContextMenu() != null ? "'" +
								getContextMenu() + "'" : "") + "\" onclick=\"" +
								(getConfirm() != null ? "if(!confirm('" +
								getConfirm() + "'))return false;" : "") + "return " +
								JS_FCT_NAME +
								"(document." +
								FORM_NAME + "," +
								(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
								StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null ?
								"" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME)
								.toString())) +
								(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
								"," +
								(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
								StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ?
								"" + StringUtils.escapeForHTMLNoPreserve(_lkpTableName) : _expMap.get(LKP_TABLE_NAME_PARAM_NAME)
								.toString())) +
								(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
								");\"",
								bButton,_btnStr
								);
	}

	/**
	 * Works like getSubmit(boolean), but uses the caller's image map instead of _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap,boolean bButton) {
		return 
			UtilBean.getSubmitButtonJS(_ctx,imgMap,_alt,
								(_tabIdx != 0x8000 ?
								"tabindex=" + _tabIdx + " " : "") +
								" oncontextmenu=\"" + (getContextMenu() != null ? "'" +
								getContextMenu() + "'" : "") + "\" onclick=\"" +
								(getConfirm() != null ? "if(!confirm('" +
								getConfirm() + "'))return false;" : "") + "return " +
								JS_FCT_NAME +
								"(document." +
								FORM_NAME + "," +
								(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
								StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null ?
								"" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME)
								.toString())) +
								(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
								"," +
								(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
								StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ?
								"" + StringUtils.escapeForHTMLNoPreserve(_lkpTableName) : _expMap.get(LKP_TABLE_NAME_PARAM_NAME)
								.toString())) +
								(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
								");\"",
								bButton,_btnStr
								);
	}

	/**
	 * Renders a link whose onclick runs the same call. The link text goes through
	 * preserveSpaceRuns and gets no other escaping here.
	 */
	public String getSubmit(String text) {
		return 
			"<a href=''" +
								(_tabIdx != 0x8000 ?
								"tabindex=" + _tabIdx + " " : "") +
								" oncontextmenu=\"" +
								(getContextMenu() != null ? "'" +
								getContextMenu() + "'" : "") + "\" onclick=\"" +
								(getConfirm() != null ? "if(!confirm('" +
								getConfirm() + "'))return false;" : "") + 
								"return " +
								JS_FCT_NAME +
								"(document." +
								FORM_NAME + "," +
								(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
								StringUtils.escapeForJS((_expMap.get(CTG_VER_ID_PARAM_NAME) == null ?
								"" + _ctgVerId : _expMap.get(CTG_VER_ID_PARAM_NAME)
								.toString())) +
								(_expMap.get(CTG_VER_ID_PARAM_NAME) == null ? "" : "") +
								"," +
								(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
								StringUtils.escapeForJS((_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ?
								"" + StringUtils.escapeForHTMLNoPreserve(_lkpTableName) : _expMap.get(LKP_TABLE_NAME_PARAM_NAME)
								.toString())) +
								(_expMap.get(LKP_TABLE_NAME_PARAM_NAME) == null ? "'" : "") +
								");\">" + 
								StringUtils.preserveSpaceRuns(text) + 
							  "</a>";
	}

	/**
	 * Emits the hidden form for the two parameter names, which submits DOIT to ACTION with the
	 * static TARGET.
	 */
	public static String getForm(AustinContext ctx,BackLink bl) {
		return WebAction.getForm(ctx,
				 new String[] { 
								CTG_VER_ID_PARAM_NAME, 
								LKP_TABLE_NAME_PARAM_NAME, 
										},
				 FORM_NAME,
				 DOIT,
				 ACTION,
				 TARGET,bl);
	}
	
	/**
	 * Emits the same form, but with the caller's target in place of TARGET.
	 */
	public static String getForm(AustinContext ctx,BackLink bl,String target) {
		return WebAction.getForm(ctx,
				 new String[] { 
								CTG_VER_ID_PARAM_NAME, 
								LKP_TABLE_NAME_PARAM_NAME, 

										},
				 FORM_NAME,
				 DOIT,
				 ACTION,
				 target,bl);
	}
	
	/**
	 * Emits the JavaScript function named JS_FCT_NAME for the listed parameters.
	 */
	public static String getJSAction() {
		return WebAction.getJSAction(
				new String [] { 
							CTG_VER_ID_PARAM_NAME, 
							LKP_TABLE_NAME_PARAM_NAME, 

										},
										JS_FCT_NAME
				);
	}

	/**
	 * Passes setUpBackLink through to WebAction.getJSAction.
	 */
	public static String getJSAction(boolean setUpBackLink) {
		return WebAction.getJSAction(
				new String [] { 
							CTG_VER_ID_PARAM_NAME, 
							LKP_TABLE_NAME_PARAM_NAME, 

										},
										JS_FCT_NAME,
										setUpBackLink
				);
	}

	
	/**
	 * Concatenates the form and the function definition, so one call sets up both for the page.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink bl) {
		return 
			getForm(ctx,bl) +
			getJSAction(
				new String [] { 
							CTG_VER_ID_PARAM_NAME, 
							LKP_TABLE_NAME_PARAM_NAME, 

										},
										JS_FCT_NAME
				);
	}
	
	/**
	 * Passes jsSubmitFunction to the inherited getJSAction along with the parameter names.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink bl,
			String jsSubmitFunction) {
		return 
			getForm(ctx,bl) +
			getJSAction(
				new String [] { 
							CTG_VER_ID_PARAM_NAME, 
							LKP_TABLE_NAME_PARAM_NAME, 

										},
										JS_FCT_NAME,
										jsSubmitFunction
				);
	}
	
	/**
	 * Passes setUpBackLink to the inherited getJSAction after the form.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink bl,boolean setUpBackLink) {
		return 
			getForm(ctx,bl) +
			getJSAction(
				new String [] { 
							CTG_VER_ID_PARAM_NAME, 
							LKP_TABLE_NAME_PARAM_NAME, 

										},
										JS_FCT_NAME,
										setUpBackLink
				);
	}
}
