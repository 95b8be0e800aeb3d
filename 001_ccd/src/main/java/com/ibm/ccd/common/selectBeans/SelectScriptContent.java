/*
 * Renders the editor form for a script's text, and stores the posted text back into the script
 * bean it holds. getCurrent picks the editor syntax and an optional catalog from the script type.
 * For entry scripts it also looks at the container type in the session. It loads the spec named by
 * the bean and wraps DynamicRuleTable's editor HTML in a form that posts to the edit-script page.
 * doSelect later reads the same "textAreaName" field that getCurrent gave the editor. isEditable
 * decides both whether the editor is read-only and which closing message getAfter shows.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.ContainerTypeBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DynamicRuleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.generate.GenLocale;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.view.DynamicRuleTable;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.ISpec;

import javax.servlet.http.HttpServletRequest;

public class SelectScriptContent extends ISelectBeanAdapter {
	/**
	 * copyright notice
	 */
	public static final String copyright = "Licensed Material - Property of Example Vendor ,"
		+ " 5724-I68. Copyright Example Vendor 2000, 2007"
		+ " - All Rights Reserved." + " US Government Users Restricted"
		+ " Rights - Use, duplication or disclosure"
		+ " restricted by GSA ADP Schedule" + " Contract with Example Vendor.";

	/**
	 * cvs header
	 */
	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptContent.java#1 $";

	/** cvs tag name */
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Request given to the constructor; getCurrent uses this one, not its own parameter, for the
	 * editor and for reading the "doit" parameter.
	 */
	private HttpServletRequest _request;

	private ScriptBean bean;

	MessageBundle.Map buttonText = null;
	
	/**
	 * Caller's flag; when false the script is shown view-only, whatever the user's permissions.
	 */
	private boolean m_Editable = true;

	/**
	 * Editable by default, though isEditable still checks permission and the bean itself.
	 */
	public SelectScriptContent(AustinContext ctx, ScriptBean bean, HttpServletRequest request) {
		this(ctx, bean, request, true);
	}
	
	public SelectScriptContent(AustinContext ctx, ScriptBean bean, HttpServletRequest request, boolean bEditable) {
		prefix = "script_content";
		this.bean = bean;
		_request = request;
		m_Editable = bEditable;
		buttonText =
			ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT);
	}

	/**
	 * Builds the script editor form for the current script.
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException {
		ScriptBean scriptBean = bean;
		DynamicRuleTypeEnum editor_type = null;
		int type = scriptBean.getScriptType();
		ISpec spec = null;
		// Null or empty means no spec; any other value must parse as an integer, or parseInt
		// throws NumberFormatException.
		if( null != scriptBean.getSpecId() && !"".equals(scriptBean.getSpecId())){
			spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(scriptBean.getSpecId()));
		}
		ICatalog ctg = null;
		switch (type) {
			// use catalog script syntax
			case ScriptTypeEnum.CATALOG:
			case ScriptTypeEnum.CATALOG_PREVIEW:
				ctg = getCatalogForCatalogScript();
				editor_type = DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM;
				break;

			case ScriptTypeEnum.ENTRY_PREVIEW:
			case ScriptTypeEnum.ENTRY_BUILD:
			case ScriptTypeEnum.ENTRY_MACRO:
				// For these types the syntax depends on the container type in the session: id
				// CATALOG keeps catalog script syntax, any other id switches to scriptlet with no
				// catalog.
				ContainerTypeBean containerTypeBean =
					SessionBeanBasket.getContainerTypeBean(
						ctx);
				// Id of the container type held in the session bean, compared below with the
				// catalog container type.
				int containerTypeId =
					containerTypeBean
						.getBean()
						.num;

				if (containerTypeId == ContainerTypeEnum.CATALOG) {
					// use catalog syntax
					editor_type = DynamicRuleTypeEnum.CATALOG_SCRIPT_ENUM;
					ctg = getCatalogForCatalogScript();
					break;
				}

				// No Catalog, use scriptlet
				editor_type = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
				ctg = null;
				break;

			// use aggregate update script syntax
			case ScriptTypeEnum.CTLG_CTLG_EXPORT:
				ctg = getCatalogForCatalogScript();
				editor_type = DynamicRuleTypeEnum.AGGREGATE_UPDATE_SCRIPT_ENUM;
				break;

			// scriptlet syntax, with the session catalog for some script types
			default:
				// Only types CTG_IMPORT, CTG_EXPORT, CTG_DIFF_EXPORT, IMG_EXPORT and
				// IMG_DIFF_EXPORT get the session catalog; every other unlisted type gets scriptlet
				// syntax with no catalog.
				if ((type == ScriptTypeEnum.CTG_EXPORT)
					|| type == ScriptTypeEnum.CTG_DIFF_EXPORT
					|| type == ScriptTypeEnum.IMG_EXPORT
					|| type == ScriptTypeEnum.IMG_DIFF_EXPORT
					|| type == ScriptTypeEnum.CTG_IMPORT) {
					ctg = getCatalogForCatalogScript();
				} else {
					ctg = null;
				}
				editor_type = DynamicRuleTypeEnum.SCRIPTLET_ENUM;
				break;
		}

		// The form is named "editor" to match the name in the form tag written around the editor
		// HTML below.
		Form f = new Form(ctx,"editor");
		boolean viewOnly = !isEditable();
		// "textAreaName" must stay the same as the parameter doSelect reads. ctg and spec may be
		// null here, for example a scriptlet type with no spec id.
		StringBuffer buf =
			DynamicRuleTable.getHTML(
				ctx,
				f,
				_request,
				"textAreaName",
				15,
				ctg,
				"#s",
				spec,
				"#s",
				editor_type,
				scriptBean.getContent(),
				null,
				viewOnly,
				null);

		// Opens a form around the editor HTML that posts to the edit-script page; the onsubmit
		// handler always allows submission.
		StringBuffer newBuf =
			new StringBuffer(
				"<table width=\"100%\" border=0 cellspacing=0 cellpadding=0><tr><form "
					+ "name=editor method=post action='"
					+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT)
					+ "' onsubmit='return true;'><td>"
					+ buf);

		// Hidden fields send this bean's select string and the next sequence number with the post,
		// followed by the back links.
		newBuf.append(
			"<input type=hidden name=\"doit\" value=\""
				+ getSelectBeanString()
				+ "\">\n");
		newBuf.append(
			"<input type=hidden name=\"sequence\" value=\""
				+ nextSequence
				+ "\">\n");
		newBuf.append(currentBackLinks.getIntoForm() + "\n");
		newBuf.append("</td></form></tr><tr><td align=left>");
		// The red syntax-error message appears only when the current request's "doit" equals
		// "sel_script_content".
		if ("sel_script_content".equals(_request.getParameter("doit"))) {
			newBuf.append(
				"<font color=red>"
					+ ctx.getMessage(
						ResourceList
							.SELECTBEANS_ERROR_SYNTAX_ERROR_FOUND_IN_SCRIPT)
					.toString()
					+ "</font><br>");
		}
		newBuf.append("</td></tr><tr><td align=left>");
		newBuf.append("</td></tr></table>");
		return newBuf;
	}
	
	// Returns the session catalog, or null for a new or undefined one (-1, -2)
	private ICatalog getCatalogForCatalogScript()
	throws AustinException {
	ICatalog ctg = null;
	CatalogBean catalogBean = SessionBeanBasket.getCtg(ctx);
	int catalogId = catalogBean.getBeanId();
	if (catalogId != -1
		 && catalogId != -2) {
		ctg = ctx.getCatalogMgr().getCatalogById(catalogId);
	}
	return ctg;
}
	
	public void doSelect(HttpServletRequest request) throws AustinException {
		// Stores the posted text as it is; if the field is absent the parameter is null.
		bean.setContent(request.getParameter("textAreaName"));
	}

	public StringBuffer getBefore() {
		StringBuffer sb = new StringBuffer("<table> <tr>\n");
		sb.append("<td>" + getCreateMsg(bean.getType()) + "</td>\n");
		sb.append("</tr></table>\n");
		return sb;
	}
	
	/**
	 * Looks up the message name for the bean type. Any failure while resolving or fetching it is
	 * caught and replaced by a fallback text naming the message, so this never throws.
	 */
	public String getCreateMsg(String beanType) {
		String msgName = GenLocale.getSelBeanCreateEditScriptMsg(beanType);
		String msg = "";
		try {
			int msgIdx = ResourceList.getId(msgName);
			msg = ctx.getMessage(msgIdx).toString();
		} catch (Exception e) {
			msg = "No message for before: " + msgName;
		}
		return msg;
	}

	public StringBuffer getAfter() {
		// Shows the edit-done message when the user could edit, and the view-done message
		// otherwise.
		if (isEditable()) {
			return new StringBuffer(ctx.getMessage(ResourceList.SELECTBEANS_INFO_EDIT_SCRIPT_DONE).toString());
		}
		return new StringBuffer(ctx.getMessage(ResourceList.SELECTBEANS_INFO_VIEW_SCRIPT_DONE).toString());
	}

	public boolean isEditable()
	{
		// All three must hold. For example, a user with script create/modify permission on a bean
		// built with bEditable false still gets a view-only editor.
		boolean access = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);
		return access && bean.isEditable(ctx) && m_Editable;
	}

}
