/*
 * Builds the HTML and JavaScript for a search control that carries a single catalog id. An
 * instance comes from an explicit id or from the ctg_id request parameter. Its submit methods
 * render a call to JS_FCT_NAME with the form FORM_NAME and the id. The static methods emit that
 * form and function under the same names. An Exp stored in _expMap under ctg_id replaces the plain
 * id in every rendering.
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

public class LookupTableSearchWA extends WebAction {
	public static final String FORM_NAME = "lookuptablesearch_webaction_form";
	public static final String JS_FCT_NAME =
			"lookuptablesearch_webaction";
	/**
	 * DOIT and ACTION send the form to the item data entry page id from ResourceList.
	 */
	public static String DOIT = "search_catalog_in_data_entry";
	public static int ACTION = ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY;
	private static String ALT = "Search Selected Lookup Table";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_LOOKUPTABLESEARCH";
	private static String BUTTON_STRING = "null";
	private static String TARGET = null;

	// begin variable definition
	private static final String CTG_ID_PARAM_NAME = "ctg_id";
	/**
	 * Used only when no Exp is stored under ctg_id. setCtgId(int) leaves an existing Exp in place,
	 * so that Exp keeps priority.
	 */
	private int _ctgId;
	// end variable definition

	
	public LookupTableSearchWA(AustinContext ctx,
							 int ctgId) {
		_ctgId = ctgId;
		_ctx = ctx;
		// The icon and alt lookups both go through _ctx, so ctx is assigned before them and must
		// be non-null.
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}
	
	public
    LookupTableSearchWA(AustinContext ctx, HttpServletRequest request) {
    	// Reads ctg_id from the request, passing -1 to checkInt as the fallback.
    	_ctgId = 
        	StringUtils.checkInt(request.getParameter(CTG_ID_PARAM_NAME), -1);

        _ctx = ctx;
        setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON));
        setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
    }
		
	public int getCtgId() { return _ctgId; }
	public void setCtgId(int ctgId) {
		_ctgId = ctgId; }
	/**
	 * Registers an Exp whose text is written into the call unquoted, in place of _ctgId.
	 */
	public void setCtgId(Exp ctgId) {
		_expMap.put(
				CTG_ID_PARAM_NAME,
				ctgId);
	}
	
	/**
	 * Take id 7, no confirm text and no Exp: the result is return
	 * lookuptablesearch_webaction(document.lookuptablesearch_webaction_form,7); and a confirm
	 * message adds if(!confirm('...'))return false; in front. The id is never quoted, whether it
	 * comes from the field or from an Exp.
	 */
	public String getJsSubmit() {
		return 
				((getConfirm() != null ? "if(!confirm('" +
					getConfirm() + "'))return false;" : "") + 
							"return " +
							JS_FCT_NAME +
							"(document." +
							FORM_NAME + "," +
							(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
							StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null ?
							"" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME)
							.toString())) +
							(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
							");");
	}
	
	/**
	 * Puts the same call in an onclick attribute for UtilBean.getSubmitButtonJS. A tabindex
	 * attribute appears only when _tabIdx is not 0x8000.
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
								(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
								StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null ?
								"" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME)
								.toString())) +
								(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
								");\"",
								bButton,_btnStr
								);
	}

	/**
	 * Works like getSubmit(boolean), but takes the image map from the caller.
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
								(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
								StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null ?
								"" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME)
								.toString())) +
								(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
								");\"",
								bButton,_btnStr
								);
	}

	/**
	 * Renders a link that runs the same call, with the text passed through preserveSpaceRuns.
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
								(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
								StringUtils.escapeForJS((_expMap.get(CTG_ID_PARAM_NAME) == null ?
								"" + _ctgId : _expMap.get(CTG_ID_PARAM_NAME)
								.toString())) +
								(_expMap.get(CTG_ID_PARAM_NAME) == null ? "" : "") +
								");\">" + 
								StringUtils.preserveSpaceRuns(text) + 
							  "</a>";
	}

	/**
	 * Emits the hidden form with ctg_id as its only parameter, using the static TARGET.
	 */
	public static String getForm(AustinContext ctx,BackLink bl) {
		return WebAction.getForm(ctx,
				 new String[] { 
								CTG_ID_PARAM_NAME, 
										},
				 FORM_NAME,
				 DOIT,
				 ACTION,
				 TARGET,bl);
	}
	
	/**
	 * Emits the same form, but with the caller's target.
	 */
	public static String getForm(AustinContext ctx,BackLink bl,String target) {
		return WebAction.getForm(ctx,
				 new String[] { 
								CTG_ID_PARAM_NAME, 

										},
				 FORM_NAME,
				 DOIT,
				 ACTION,
				 target,bl);
	}
	
	/**
	 * Emits the JavaScript function for ctg_id under JS_FCT_NAME.
	 */
	public static String getJSAction() {
		return WebAction.getJSAction(
				new String [] { 
							CTG_ID_PARAM_NAME, 

										},
										JS_FCT_NAME
				);
	}

	/**
	 * Forwards setUpBackLink to WebAction.getJSAction.
	 */
	public static String getJSAction(boolean setUpBackLink) {
		return WebAction.getJSAction(
				new String [] { 
							CTG_ID_PARAM_NAME, 

										},
										JS_FCT_NAME,
										setUpBackLink
				);
	}

	
	/**
	 * Returns the form and the function definition in one string.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink bl) {
		return 
			getForm(ctx,bl) +
			getJSAction(
				new String [] { 
							CTG_ID_PARAM_NAME, 

										},
										JS_FCT_NAME
				);
	}
	
	/**
	 * Passes jsSubmitFunction through to the inherited getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink bl,
			String jsSubmitFunction) {
		return 
			getForm(ctx,bl) +
			getJSAction(
				new String [] { 
							CTG_ID_PARAM_NAME, 

										},
										JS_FCT_NAME,
										jsSubmitFunction
				);
	}
	
	/**
	 * Passes setUpBackLink through to the inherited getJSAction.
	 */
	public static String getFormAndJS(AustinContext ctx,BackLink bl,boolean setUpBackLink) {
		return 
			getForm(ctx,bl) +
			getJSAction(
				new String [] { 
							CTG_ID_PARAM_NAME, 

										},
										JS_FCT_NAME,
										setUpBackLink
				);
	}
}
