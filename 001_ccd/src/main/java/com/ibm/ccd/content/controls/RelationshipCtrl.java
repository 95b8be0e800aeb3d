package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IContainer;

/**
 * Control of a relationship attribute. The value of the attribute is the id of the related item;
 * the user sees and edits it as a catalog (a drop-down of the catalogs he may list, posted as
 * name + CTG_CTRL_NAME_SUFFIX) and the primary key of the item in that catalog (a text box, posted
 * as name + PRIM_KEY_CTRL_NAME_SUFFIX). reSyncValue turns the posted pair back into an item id.
 */
public class RelationshipCtrl extends InputCtrl {

    public static final String CTG_CTRL_NAME_SUFFIX = "_reln_ctg";
    public static final String PRIM_KEY_CTRL_NAME_SUFFIX = "_reln_pk";

    private int m_iVersionId;

    // catalog id and primary key of the related item; "" when there is none
    private String m_sCtgId = "";
    private String m_sPrimKey = "";

    // script run when the catalog or the key changes
    private String m_sJSOnchange = "";

    /**
     * @param name       name of the control
     * @param iVersionId version of the catalogs the related item is looked up in
     */
    public RelationshipCtrl(AustinContext ctx, String name, int iVersionId) {
        super(ctx, name);
        m_iVersionId = iVersionId;
        // The value starts as "" rather than null, the same empty value reSyncValue leaves when no
        // item matches.
        _value = "";
    }

    /**
     * Sets the value, the id of the related item, and looks up its catalog and primary key.
     */
    public void init(String[] values) {
        defaultInit(values);
        // Both are cleared first, so a value that is not a valid item id, or a lookup that finds
        // nothing, leaves no catalog or key from an earlier init.
        m_sCtgId = "";
        m_sPrimKey = "";
        int iItmId = Checks.checkItemId(_value);
        if (Checks.isItemIdValid(iItmId)) {
            String[][] res = QueryExec.getItmPrimKeyAndCtgName(_ctx, _ctx.getCompanyId(), _ctx.getCompanyId(),
                                                               iItmId, m_iVersionId, m_iVersionId);
            // one row of primary key and catalog id
            if (res != null && res.length == 1) {
                // Zero rows or several rows leave both fields empty, and the control then shows no
                // related item.
                m_sPrimKey = StringUtils.checkString(res[0][0], "");
                m_sCtgId = StringUtils.checkString(res[0][1], "");
            }
        }
    }

    /**
     * Same as init(String[]) for the control of an entry of the container; sJSOnchange is run in
     * the page when the catalog or the key changes.
     */
    public void init(String[] values, IContainer container, String sJSOnchange) {
        init(values);
        m_sJSOnchange = StringUtils.checkString(sJSOnchange, "");
    }

    public String getNameForCtgCtrl() {
        return getName() + CTG_CTRL_NAME_SUFFIX;
    }

    public String getNameForPrimKeyCtrl() {
        return getName() + PRIM_KEY_CTRL_NAME_SUFFIX;
    }

    /**
     * Sets the related item from a posted catalog id and primary key. The value becomes the id of
     * the item, or "" when either is empty or no such item exists.
     */
    public void reSyncValue(String sCtgId, String sPrimKey) {
        m_sCtgId = StringUtils.checkString(sCtgId, "");
        m_sPrimKey = StringUtils.checkString(sPrimKey, "");
        _value = "";
        // When either part is empty, no lookup is made and the value stays "".
        if (!m_sCtgId.equals("") && !m_sPrimKey.equals("")) {
            int iItmId = getItmId(_ctx, Checks.checkCatalogId(m_sCtgId), m_sPrimKey, m_iVersionId);
            if (Checks.isItemIdValid(iItmId)) {
                _value = "" + iItmId;
            }
        }
    }

    /**
     * The id of the item of the catalog with the primary key, in the latest version, or the
     * default item id when there is none.
     */
    public static int getItmId(AustinContext ctx, int iCtgId, String sPrimKey) throws AustinException {
        return getItmId(ctx, iCtgId, sPrimKey, Const.MAX_VERSION);
    }

    /**
     * The id of the item of the catalog with the primary key in the given version, or the default
     * item id when there is none.
     */
    public static int getItmId(AustinContext ctx, int iCtgId, String sPrimKey, int iVersionId) throws AustinException {
        DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, ctx.getCompanyId(), iCtgId, sPrimKey,
                                                                   iVersionId, iVersionId);
        // Callers must test the result with Checks.isItemIdValid, as reSyncValue does, because a
        // missing item gives the default id and not an exception.
        return (genItm != null) ? genItm.getId() : Checks.ITEM_ID_DEFAULT_VALUE;
    }

    /**
     * The controls when bEdit, else the related item as "catalog &gt;&gt; primary key" (empty when
     * there is none).
     */
    public String getDisplayString(boolean bEdit) {
        if (bEdit) {
            return toString();
        }
        // Without a catalog there is no related item, so the catalog name is not looked up.
        if (m_sCtgId.equals("")) {
            return "";
        }
        String sCtgName = _ctx.getCatalogMgr().getCatalogNameById(Checks.checkCatalogId(m_sCtgId));
        // Both the catalog name and the key are escaped. The separator is already written as
        // entities so that it shows as ">>".
        return StringUtils.escapeForHTML(StringUtils.checkString(sCtgName, "")) + " &gt;&gt; "
               + StringUtils.escapeForHTML(m_sPrimKey);
    }

    public String[] getParameterNames() {
        return new String[] { getNameForCtgCtrl(), getNameForPrimKeyCtrl() };
    }

    public String getJSName() {
        return "relationship_ctrl";
    }

    public String toString() {
        // The same onchange attribute goes on both the drop-down and the text box, so a change to
        // either one runs the script.
        String sOnchange = m_sJSOnchange.equals("") ? "" : " onchange=\"" + StringUtils.escapeForHTML(m_sJSOnchange) + "\"";
        StringBuffer sb = new StringBuffer();
        sb.append("<select class='form' name='").append(StringUtils.escapeForHTML(getNameForCtgCtrl())).append("'")
          .append(sOnchange).append(">");
        // This empty first option lets the user choose no catalog. Posting "" then makes
        // reSyncValue clear the value.
        sb.append("<option value=''></option>");
        try {
            MultiTypeList mObgIds = _ctx.getSecurityContext().getObjectGroupsWithObjectAction(ObjectActionInfo.Catalog__list);
            // When the user may list no object groups, "-1" is passed instead of an empty list.
            String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");
            // rows of company id, catalog id, catalog name, object group id
            String[][] res = CatalogMgr.getCtgAccessibleByCompany(_ctx, _ctx.getCompanyId(), delimObgIds,
                                                                  _ctx.getSecurityContext().isAdmin());
            for (int i = 0; i < res.length; i++) {
                // Only a listed catalog can be marked selected. If the current catalog is not
                // among the accessible ones, the empty option shows instead.
                sb.append("<option value='").append(StringUtils.escapeForHTML(res[i][1])).append("'")
                  .append(res[i][1].equals(m_sCtgId) ? " selected" : "").append(">")
                  .append(StringUtils.escapeForHTML(res[i][2])).append("</option>");
            }
        } catch (AustinException e) {
            // the catalog list stays empty
        }
        sb.append("</select>&nbsp;");
        sb.append("<input class='form' type='text' size='28' maxlength='200' name='")
          .append(StringUtils.escapeForHTML(getNameForPrimKeyCtrl())).append("' value=\"")
          .append(StringUtils.escapeForHTML(m_sPrimKey)).append("\"").append(sOnchange)
          .append(getHelpTextJS()).append(">");
        return sb.toString();
    }
}
