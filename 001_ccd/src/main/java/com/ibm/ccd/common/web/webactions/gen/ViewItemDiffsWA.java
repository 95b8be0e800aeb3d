/*
 * Builds the HTML and JavaScript for an action that submits four integers through a shared hidden
 * form: a catalog id, an item id and two version ids. An instance takes the ids from constructor
 * arguments or from the request parameters catalog_id, item_id, version_id1 and version_id2. Any
 * of the four can instead be bound to a client-side Exp expression. getJsSubmit and the getSubmit
 * methods render a call to the client function viewitemdiffs_webaction, passing
 * document.viewitemdiffs_webaction_form and the four values. The static getForm, getJSAction and
 * getFormAndJS methods emit that form and function through WebAction.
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
 * The four ids are plain ints, so an instance always renders concrete numbers for any field that
 * has no Exp registered.
 */
public class ViewItemDiffsWA extends WebAction
{
	public static final String FORM_NAME = "viewitemdiffs_webaction_form";
	public static final String JS_FCT_NAME = "viewitemdiffs_webaction";

	/* static defaults */
	public static String DOIT = "view_item_diffs";
	/**
	 * DOIT and ACTION are passed unchanged to WebAction.getForm by both getForm overloads. Both
	 * are public and non-final, so reassigning either one changes every form rendered afterwards.
	 */
	public static int ACTION = ResourceList.PAGE_OBJ_CAT_ITEM_DIFFERENCES;
	private static String ALT = "View Item Differences";
	private static String ALT_MSG_ID = "WEBACTION_ALT_INFO_VIEWITEMDIFFS";
	private static String BUTTON_STRING = "null";
	/**
	 * TARGET is null, so getForm(ctx, bl) and every getFormAndJS overload pass a null target; only
	 * getForm(ctx, bl, target) supplies one.
	 */
	private static String TARGET = null;

	/* field names */
	private static final String CATALOG_ID_PARAM_NAME = "catalog_id";
	/**
	 * These names, together with catalog_id above, serve as request parameter names, _expMap keys
	 * and form field names alike.
	 */
	private static final String ITEM_ID_PARAM_NAME = "item_id";
	private static final String VERSION_ID1_PARAM_NAME = "version_id1";
	private static final String VERSION_ID2_PARAM_NAME = "version_id2";

	/* data fields */
	private int _catalogId;
	/**
	 * Along with _catalogId, these hold the values rendered when no Exp is registered under the
	 * matching name. The two version ids are always passed first then second.
	 */
	private int _itemId;
	private int _versionId1;
	private int _versionId2;

	/**
	 * Stores the four ids as given, with no checks, unlike the request constructor, which routes
	 * each one through Checks.
	 */
	public ViewItemDiffsWA(AustinContext ctx, int catalogId, int itemId, int versionId1, int versionId2)
	{
		/* store the key for the webaction */
		_catalogId = catalogId;
		_itemId = itemId;
		_versionId1 = versionId1;
		_versionId2 = versionId2;

		/* remember the context */
		_ctx = ctx;

		/* set the defaults */
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	/**
	 * Each parameter string is turned into an int by a Checks method for its kind; both version
	 * ids use checkVersionId.
	 */
	public ViewItemDiffsWA(AustinContext ctx, HttpServletRequest request)
	{
		/* extract the keys for the webaction from the request */
		_catalogId = Checks.checkCatalogId(request.getParameter(CATALOG_ID_PARAM_NAME));
		_itemId = Checks.checkItemId(request.getParameter(ITEM_ID_PARAM_NAME));
		_versionId1 = Checks.checkVersionId(request.getParameter(VERSION_ID1_PARAM_NAME));
		_versionId2 = Checks.checkVersionId(request.getParameter(VERSION_ID2_PARAM_NAME));

		/* remember the context */
		_ctx = ctx;

		/* set the defaults */
		setIcon(_ctx.getImage(ResourceList.COMMON_IMAGE_SMALL_DIFFERENCE_BUTTON));
		setAlt(_ctx.getMessage(ResourceList.getId(ALT_MSG_ID)).toString());
	}

	public int getCatalogId()
	{
		return _catalogId;
	}

	public void setCatalogId(int catalogId)
	{
		_catalogId = catalogId;
	}

	/**
	 * Binds the catalog id to a client-side expression. From then on every renderer emits the
	 * expression text instead of _catalogId, and setCatalogId(int) no longer changes the output.
	 */
	public void setCatalogId(Exp catalogId)
	{
		_expMap.put(CATALOG_ID_PARAM_NAME, catalogId);
	}

	public int getItemId()
	{
		return _itemId;
	}

	public void setItemId(int itemId)
	{
		_itemId = itemId;
	}

	/**
	 * Same rule as setCatalogId(Exp): once set, this replaces _itemId in every rendered call.
	 */
	public void setItemId(Exp itemId)
	{
		_expMap.put(ITEM_ID_PARAM_NAME, itemId);
	}

	public int getVersionId1()
	{
		return _versionId1;
	}

	public void setVersionId1(int versionId1)
	{
		_versionId1 = versionId1;
	}

	/**
	 * Once set, this replaces _versionId1 in every rendered call, whatever setVersionId1(int)
	 * stores later.
	 */
	public void setVersionId1(Exp versionId1)
	{
		_expMap.put(VERSION_ID1_PARAM_NAME, versionId1);
	}

	public int getVersionId2()
	{
		return _versionId2;
	}

	public void setVersionId2(int versionId2)
	{
		_versionId2 = versionId2;
	}

	/**
	 * Once set, this replaces _versionId2 in every rendered call, whatever setVersionId2(int)
	 * stores later.
	 */
	public void setVersionId2(Exp versionId2)
	{
		_expMap.put(VERSION_ID2_PARAM_NAME, versionId2);
	}

	/**
	 * Renders bare JavaScript with the four values in the order catalog, item, version 1, version
	 * 2. Each value is the registered Exp text if there is one, else the int field, and both pass
	 * through StringUtils.escapeForJS. The quote ternaries give an empty string either way, so
	 * values are never quoted. Example with no confirm text and ids 5, 12, 1, 3: return
	 * viewitemdiffs_webaction(document.viewitemdiffs_webaction_form,5,12,1,3);
	 */
	public String getJsSubmit()
	{
		// A non-null getConfirm() adds if(!confirm('text'))return false; so a cancelled dialog
		// stops the call before the function runs.
		return new StringBuffer().append(
				(getConfirm() != null)
						? new StringBuffer().append("if(!confirm('").append(
								getConfirm()).append("'))return false;").toString()
						: "").append("return ").append(JS_FCT_NAME).append(
				"(document.").append(FORM_NAME).append(",").append(
				(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(
				StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null
						? new StringBuffer().append("").append(ViewItemDiffsWA.this._catalogId).toString()
						: _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append(
				(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
				(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(
				StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null
						? new StringBuffer().append("").append(ViewItemDiffsWA.this._itemId).toString()
						: _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append(
				(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
				(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(VERSION_ID1_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId1).toString()
								: _expMap.get(VERSION_ID1_PARAM_NAME).toString()))).append(
						(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? ""
								: "").append(",").append(
				(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(VERSION_ID2_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId2).toString()
								: _expMap.get(VERSION_ID2_PARAM_NAME).toString()))).append(
						(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? ""
								: "").append(");").toString();
	}

	/**
	 * Wraps the same argument list as getJsSubmit in attribute text. It emits tabindex=N plus a
	 * space unless _tabIdx is 32768, which emits none. It adds an oncontextmenu attribute holding
	 * the single-quoted context menu text or nothing, and an onclick attribute closed by the final
	 * quote. UtilBean.getSubmitButtonJS combines this with the inherited image map, alt text and
	 * button string, and bButton is passed through.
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
						(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._catalogId).toString()
								: _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append(
						(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
						(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._itemId).toString()
								: _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append(
						(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
						(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? "" : "").append(
								StringUtils.escapeForJS((_expMap.get(VERSION_ID1_PARAM_NAME) == null
										? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId1).toString()
										: _expMap.get(VERSION_ID1_PARAM_NAME).toString()))).append(
								(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? ""
										: "").append(",").append(
						(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? "" : "").append(
								StringUtils.escapeForJS((_expMap.get(VERSION_ID2_PARAM_NAME) == null
										? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId2).toString()
										: _expMap.get(VERSION_ID2_PARAM_NAME).toString()))).append(
								(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? ""
										: "").append(");\"").toString(),
				bButton,
				_btnStr);
	}

	/**
	 * Identical to getSubmit(boolean) except that it uses the caller's image map in place of
	 * _imageMap. Any change to the argument list needs repeating in all four renderers.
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
						(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._catalogId).toString()
								: _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append(
						(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
						(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._itemId).toString()
								: _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append(
						(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
						(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? "" : "").append(
								StringUtils.escapeForJS((_expMap.get(VERSION_ID1_PARAM_NAME) == null
										? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId1).toString()
										: _expMap.get(VERSION_ID1_PARAM_NAME).toString()))).append(
								(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? ""
										: "").append(",").append(
						(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? "" : "").append(
								StringUtils.escapeForJS((_expMap.get(VERSION_ID2_PARAM_NAME) == null
										? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId2).toString()
										: _expMap.get(VERSION_ID2_PARAM_NAME).toString()))).append(
								(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? ""
										: "").append(");\"").toString(),
				bButton,
				_btnStr);
	}

	/**
	 * Renders a hyperlink whose onclick returns the function's result, so a false result
	 * suppresses the link's navigation. The text passes through StringUtils.preserveSpaceRuns
	 * before it is placed inside the anchor.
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
				(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(
				StringUtils.escapeForJS((_expMap.get(CATALOG_ID_PARAM_NAME) == null
						? new StringBuffer().append("").append(ViewItemDiffsWA.this._catalogId).toString()
						: _expMap.get(CATALOG_ID_PARAM_NAME).toString()))).append(
				(_expMap.get(CATALOG_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
				(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(
				StringUtils.escapeForJS((_expMap.get(ITEM_ID_PARAM_NAME) == null
						? new StringBuffer().append("").append(ViewItemDiffsWA.this._itemId).toString()
						: _expMap.get(ITEM_ID_PARAM_NAME).toString()))).append(
				(_expMap.get(ITEM_ID_PARAM_NAME) == null) ? "" : "").append(",").append(
				(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(VERSION_ID1_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId1).toString()
								: _expMap.get(VERSION_ID1_PARAM_NAME).toString()))).append(
						(_expMap.get(VERSION_ID1_PARAM_NAME) == null) ? "" : "").append(",").append(
				(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? "" : "").append(
						StringUtils.escapeForJS((_expMap.get(VERSION_ID2_PARAM_NAME) == null
								? new StringBuffer().append("").append(ViewItemDiffsWA.this._versionId2).toString()
								: _expMap.get(VERSION_ID2_PARAM_NAME).toString()))).append(
						(_expMap.get(VERSION_ID2_PARAM_NAME) == null) ? "" : "").append(");\">").append(
						StringUtils.preserveSpaceRuns(text)).append("</a>").toString();
	}

	/**
	 * Both getForm overloads and both getJSAction overloads list the four names in the order the
	 * renderers pass the values. Keep the arrays and the argument order aligned when a field is
	 * added or reordered.
	 */
	public static String getForm(AustinContext ctx, BackLink bl)
	{
		return WebAction.getForm(ctx, new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, 
				VERSION_ID2_PARAM_NAME}, FORM_NAME, DOIT, ACTION, TARGET, bl);
	}

	public static String getForm(AustinContext ctx, BackLink bl, String target)
	{
		return WebAction.getForm(ctx, new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, 
				VERSION_ID2_PARAM_NAME}, FORM_NAME, DOIT, ACTION, target, bl);
	}

	public static String getJSAction()
	{
		return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, 
				VERSION_ID2_PARAM_NAME}, JS_FCT_NAME);
	}

	/**
	 * setUpBackLink is forwarded unchanged to WebAction.getJSAction with the same four names.
	 */
	public static String getJSAction(boolean setUpBackLink)
	{
		return WebAction.getJSAction(new String[] {CATALOG_ID_PARAM_NAME, ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, 
				VERSION_ID2_PARAM_NAME}, JS_FCT_NAME, setUpBackLink);
	}

	/**
	 * Concatenates the form, built with the null TARGET, and the client function from the
	 * inherited array-taking WebAction.getJSAction, so one call emits both.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {CATALOG_ID_PARAM_NAME, 
				ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME}, JS_FCT_NAME)).toString();
	}

	/**
	 * jsSubmitFunction is forwarded unchanged to WebAction.getJSAction; the form part matches
	 * getFormAndJS(ctx, bl).
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, String jsSubmitFunction)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {CATALOG_ID_PARAM_NAME, 
				ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME}, 
				JS_FCT_NAME, jsSubmitFunction)).toString();
	}

	/**
	 * setUpBackLink is forwarded to WebAction.getJSAction; the form part again uses the null
	 * TARGET.
	 */
	public static String getFormAndJS(AustinContext ctx, BackLink bl, boolean setUpBackLink)
	{
		return new StringBuffer().append(getForm(ctx, bl)).append(getJSAction(new String[] {CATALOG_ID_PARAM_NAME, 
				ITEM_ID_PARAM_NAME, VERSION_ID1_PARAM_NAME, VERSION_ID2_PARAM_NAME}, 
				JS_FCT_NAME, setUpBackLink)).toString();
	}

}
