/*
 * Builds the HTML and JavaScript for an action that submits one value, a selected docstore path,
 * through a shared hidden form. An instance takes the path from a constructor argument or from the
 * request parameter docstore_selected_path. getJsSubmit and the getSubmit methods render a call to
 * the client function viewdocstoredoc_webaction, passing document.viewdocstoredoc_webaction_form
 * and that path. The static getForm, getJSAction and getFormAndJS methods emit that form and
 * function through WebAction. The rendered calls refer to both by name, so the page needs that
 * output as well.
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

public class ViewDocStoreDocWA extends WebAction
{
	public static final String FORM_NAME = "viewdocstoredoc_webaction_form";
	public static final String JS_FCT_NAME = "viewdocstoredoc_webaction";

	/* static defaults */
	public static String DOIT = "NOT_USED";
	/**
	 * DOIT and ACTION are passed unchanged to WebAction.getForm by both getForm overloads. Both
	 * are public and non-final, so reassigning either one changes every form rendered afterwards.
	 */
	public static int ACTION = ResourceList.PAGE_OBJ_ADM_VIEW_DOCUMENT_CONTENT;
	private static String ALT = "View Document in DocStore";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWDOCSTOREDOC";
	private static String BUTTON_STRING = "null";
	/**
	 * Used by getForm(ctx, bl) and by every getFormAndJS overload; only getForm(ctx, bl, target)
	 * replaces it.
	 */
	private static String TARGET = "_new";

	/* field names */
	private static final String DOCSTORE_SELECTED_PATH_PARAM_NAME = "docstore_selected_path";

	/* data fields */
	private String _docstoreSelectedPath;

	/**
	 * Keeps the raw path, because escaping happens only when a call is rendered, so pass it
	 * unescaped. The icon and alt text are looked up through the context.
	 */
	public ViewDocStoreDocWA(AustinContext ctx, String docstoreSelectedPath)
	{
		/* store the key for the webaction */
		_docstoreSelectedPath = docstoreSelectedPath;

		/* remember the context */
		_ctx = ctx;

		/* set the defaults */
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Reads the path from the request, giving StringUtils.checkString an empty string as the
	 * fallback.
	 */
	public ViewDocStoreDocWA(AustinContext ctx, HttpServletRequest request)
	{
		/* extract the keys for the webaction from the request */
		_docstoreSelectedPath = StringUtils.checkString(request.getParameter(
				DOCSTORE_SELECTED_PATH_PARAM_NAME), "");

		/* remember the context */
		_ctx = ctx;

		/* set the defaults */
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public String getDocstoreSelectedPath()
	{
		return _docstoreSelectedPath;
	}

	public void setDocstoreSelectedPath(String docstoreSelectedPath)
	{
		_docstoreSelectedPath = docstoreSelectedPath;
	}

	/**
	 * Binds the path to a client-side expression. Every renderer checks _expMap first, so once
	 * this is set, setDocstoreSelectedPath(String) no longer changes the output.
	 */
	public void setDocstoreSelectedPath(Exp docstoreSelectedPath)
	{
		_expMap.put(DOCSTORE_SELECTED_PATH_PARAM_NAME, docstoreSelectedPath);
	}

	/**
	 * A non-null confirm text adds the prefix if(!confirm('text'))return false; so cancelling the
	 * dialog stops the call. Without an expression, the path is HTML-escaped, then JS-escaped and
	 * wrapped in single quotes. With an expression, its text is JS-escaped but left unquoted so
	 * the browser evaluates it. Example with no confirm text and path report: return
	 * viewdocstoredoc_webaction(document.viewdocstoredoc_webaction_form,'report');
	 */
	public String getJsSubmit()
	{
		return new StringBuffer().append(
				(getConfirm() != null)
						? new StringBuffer().append("if(!confirm('").append(
								getConfirm()).append("'))return false;").toString()
						: "").append("return ").append(JS_FCT_NAME).append(
				"(document.").append(FORM_NAME).append(",").append(
				(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'" : "")
				.append(StringUtils.escapeForJS((_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null
						? new StringBuffer().append("").append(
								StringUtils.escapeForHTMLNoPreserve(
										_docstoreSelectedPath)).toString()
						: _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME)
								.toString())))
				.append((_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'" : "")
				.append(");").toString();
	}

	/**
	 * Puts the same call into attribute text. It emits tabindex=N plus a space unless _tabIdx is
	 * 32768, which emits none (3 gives tabindex=3 ). It adds an oncontextmenu attribute holding
	 * the single-quoted context menu text or nothing, and an onclick attribute ended by the
	 * closing quote. UtilBean.getSubmitButtonJS then adds the inherited image map, alt text and
	 * button string.
	 */
	public String getSubmit(boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(
				_ctx,
				_imageMap,
				_alt,
				new StringBuffer().append(
						(_tabIdx != 32768)
								? new StringBuffer().append("tabindex=").append(
										_tabIdx).append(" ").toString()
								: "").append(" oncontextmenu=\"").append(
						(getContextMenu() != null)
								? new StringBuffer().append("'").append(
										getContextMenu()).append("'").toString()
								: "").append("\" onclick=\"").append(
						(getConfirm() != null)
								? new StringBuffer().append("if(!confirm('").append(
										getConfirm()).append("'))return false;").toString()
								: "").append("return ").append(JS_FCT_NAME).append(
						"(document.").append(FORM_NAME).append(",").append(
						(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'"
								: "").append(StringUtils.escapeForJS((_expMap
								.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null
								? new StringBuffer().append("").append(
										StringUtils.escapeForHTMLNoPreserve(
												_docstoreSelectedPath)).toString()
								: _expMap.get(
										DOCSTORE_SELECTED_PATH_PARAM_NAME).toString())))
						.append((_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'"
								: "").append(");\"").toString(),
				bButton,
				_btnStr);
	}

	/**
	 * Same as getSubmit(boolean), but uses the caller's image map in place of _imageMap.
	 */
	public String getSubmit(MessageBundle.ImageMapLink imgMap, boolean bButton)
	{
		return UtilBean.getSubmitButtonJS(
				_ctx,
				imgMap,
				_alt,
				new StringBuffer().append(
						(_tabIdx != 32768)
								? new StringBuffer().append("tabindex=").append(
										_tabIdx).append(" ").toString()
								: "").append(" oncontextmenu=\"").append(
						(getContextMenu() != null)
								? new StringBuffer().append("'").append(
										getContextMenu()).append("'").toString()
								: "").append("\" onclick=\"").append(
						(getConfirm() != null)
								? new StringBuffer().append("if(!confirm('").append(
										getConfirm()).append("'))return false;").toString()
								: "").append("return ").append(JS_FCT_NAME).append(
						"(document.").append(FORM_NAME).append(",").append(
						(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'"
								: "").append(StringUtils.escapeForJS((_expMap
								.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null
								? new StringBuffer().append("").append(
										StringUtils.escapeForHTMLNoPreserve(
												_docstoreSelectedPath)).toString()
								: _expMap.get(
										DOCSTORE_SELECTED_PATH_PARAM_NAME).toString())))
						.append((_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'"
								: "").append(");\"").toString(),
				bButton,
				_btnStr);
	}

	/**
	 * Renders the call as a link. The onclick returns the function's result, so a false result
	 * suppresses navigation. The text goes through StringUtils.preserveSpaceRuns before the
	 * closing tag.
	 */
	public String getSubmit(String text)
	{
		return new StringBuffer().append("<a href=''").append(
				(_tabIdx != 32768)
						? new StringBuffer().append("tabindex=").append(
								_tabIdx).append(" ").toString()
						: "").append(" oncontextmenu=\"").append(
				(getContextMenu() != null)
						? new StringBuffer().append("'").append(
								getContextMenu()).append("'").toString()
						: "").append("\" onclick=\"").append(
				(getConfirm() != null)
						? new StringBuffer().append("if(!confirm('").append(
								getConfirm()).append("'))return false;").toString()
						: "").append("return ").append(JS_FCT_NAME).append(
				"(document.").append(FORM_NAME).append(",").append(
				(_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'" : "")
				.append(StringUtils.escapeForJS((_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null
						? new StringBuffer().append("").append(
								StringUtils.escapeForHTMLNoPreserve(
										_docstoreSelectedPath)).toString()
						: _expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME)
								.toString())))
				.append((_expMap.get(DOCSTORE_SELECTED_PATH_PARAM_NAME) == null) ? "'" : "")
				.append(");\">").append(StringUtils.preserveSpaceRuns(text)).append("</a>").toString();
	}

	/**
	 * The name arrays here and in getJSAction follow the order of the values the renderers pass;
	 * keep them aligned when adding a field.
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		return WebAction.getForm(ctx, new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		return WebAction.getForm(ctx, new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}

	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, JS_FCT_NAME);
	}

	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

	/**
	 * Emits the form with the default TARGET, followed by the function from the inherited
	 * array-taking WebAction.getJSAction. The other two overloads forward jsSubmitFunction or
	 * setUpBackLink to that call.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, JS_FCT_NAME)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, JS_FCT_NAME, jsSubmitFunction)).toString();
	}

	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {DOCSTORE_SELECTED_PATH_PARAM_NAME}, JS_FCT_NAME, setUpBackLink)).toString();
	}

}
