/*
 * Edits a relationship attribute as a catalog drop-down plus a primary-key text box, converting
 * between those controls and the item id stored in the entry node. setEntryNodeFromCtrls looks the
 * key up in the chosen catalog at the entry's version. It stores the matching item id, or a marker
 * string holding the catalog id and key when nothing matches. setCtrlsFromEntryNode reverses this,
 * decoding the marker, a "catalog|key" pair or a plain item id. Number and currency keys are
 * parsed from, and formatted to, the user's locale along the way. The drop-down offers the
 * catalogs the user may list, and the view button checks that the related item exists before
 * opening it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxEscapingQuotesWidget;

import java.io.Writer;
import java.util.HashMap;

public class RelationshipWidget extends ViewBrowseAbstractWidget {

    public static final String copyright =
            "Licensed Material - Property of Sample Vendor " +
            ", 5724-I68. Copyright Sample Vendor 2000, 2007 " +
            "- All Rights Reserved. US Government Users " +
            "Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Sample Vendor.";
    private static Logger logger =
        Logger.getLogger(RelationshipWidget.class.getName());

    /**
     * Holds the item id or marker string last written by setEntryNodeFromCtrls; it is null when
     * the key box was empty.
     */
    public static final IWidget.IPropertyName PROPERTY_RELATED_ITEM_ID =
        new IWidget.PropertyName("relatedItemId");

    /**
     * Returns -1 when nothing is selected; any other selected value must be numeric, or parseInt
     * throws.
     */
    protected int getCatalogId() {
        String sCtgId = wDropDownCtgs.getPropertyAsString(DropDownWidget.
                PROPERTY_SELECTED_VALUE);
        if ("".equals(sCtgId)) {
            return -1;
        }
        return Integer.parseInt(sCtgId);
    }

    protected String getViewItmBtnTooltip() {
        return m_ctx.getMessage(ResourceList.
                                WIDGETS_INFO_VIEW_RELATED_ITEM);
    }

    /**
     * Uses wBrowseBtn and wTextBoxPK, so both must already be built when this runs. The browse
     * script receives the DOM ids of the drop-down and the key box, and "return false" stops the
     * browser's default click action.
     */
    protected void initDropDownCtgs() {
        wDropDownCtgs = (DropDownWidget)buildWidget(WIDGET_DROPDOWN_CTGS);
        wDropDownCtgs.addSyncListenerForProperty(this,
                                                 DropDownWidget.
                                                 PROPERTY_SELECTED_VALUE);

        _initDropDownCtgs();


        //here is the functionality of the browse button
        wBrowseBtn.setProperty(ClickableImageWidget.
                               PROPERTY_JAVASCRIPT_ONCLICK,
                               "relEdit(\"" + wDropDownCtgs.getDomId() + "\"" +
                               ", \"" + wTextBoxPK.getDomId() + "\")" +
                               "; return false;");
    }

    protected void renderDropDownCtgs(Writer out) throws Exception {
        out.write(m_ctx.getMessage(ResourceList.
                                   GENERAL_INFO_CATALOG) + "&nbsp;");
        wDropDownCtgs.render(out, this);
    }

    protected void renderTextBoxPK(Writer out) throws Exception {
        out.write(m_ctx.getMessage(ResourceList.
                                   WIDGETS_INFO_KEY) + "&nbsp;");
        wTextBoxPK.render(out, this);
    }

    protected void _setTextboxOrTextarea() {
        wTextBoxPK.setProperty(TextBoxEscapingQuotesWidget.
                               PROPERTY_TEXTBOX_OR_TEXTAREA, 1);
        // The key box is a single row of 28 columns and accepts at most 200 characters.
        wTextBoxPK.setProperty(TextBoxEscapingQuotesWidget.PROPERTY_MAXLENGTH,
                               "200");
        wTextBoxPK.setCols(28);
        wTextBoxPK.setRows(1);
    }

    /**
     * Fills the drop-down with the company's catalogs that the user may list, keeps the query
     * order and selects the first catalog.
     */
    private void _initDropDownCtgs() throws AustinException {
        HashMap hmCatalogs = new HashMap();
        HashMap hmOrderedCatalogs = new HashMap();

        //get the catalogs list
        int object_action_id = ObjectActionInfo.Catalog__list;

        boolean bIsAdmin = m_ctx.getSecurityContext().isAdmin();
        MultiTypeList mObgIds = m_ctx.getSecurityContext().
                                getObjectGroupsWithObjectAction(
                object_action_id);

        // The object-group ids are joined with commas, and checkString is given "-1" as the
        // fallback for that joined list.
        String delimObgIds = StringUtils.checkString(
                DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");

        String[][] dbRes = CatalogMgr.
                           getCtgAccessibleByCompany(m_ctx,
                m_ctx.getCompanyId(), delimObgIds, bIsAdmin);

        //go through the catalogs list; and fill the drop down widget
        m_sDefaultSelectedValue = null;
        // Each row holds the catalog id in column 1 and its name in column 2. Because HashMap
        // keeps no order, hmOrderedCatalogs maps each position to an id. For example, rows
        // ("12","Parts") then ("7","Tools") give options {12=Parts, 7=Tools}, order {"0"="12",
        // "1"="7"} and default "12". With no rows the default stays null.
        for (int i = 0; i < dbRes.length; i++) {
            String sCtgId = dbRes[i][1];
            if (m_sDefaultSelectedValue == null) {
                m_sDefaultSelectedValue = dbRes[i][1];
            }
            hmCatalogs.put(sCtgId, dbRes[i][2]);
            hmOrderedCatalogs.put("" + i, sCtgId);
        }

        wDropDownCtgs.
                setProperty(DropDownWidget.PROPERTY_OPTIONS, hmCatalogs);
        wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS,
                                  hmOrderedCatalogs);
        wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE,
                                  m_sDefaultSelectedValue);
    }

    protected void _onchange(String sModifiedPath) throws Exception {
        // The path is taken relative to the view button, so only that button's click is handled
        // here; every other change goes to the base class.
        IPropertyName sRelPath = wViewItmBtn.computeRelativePath(sModifiedPath);

        if (sRelPath.equals(IActionWidget.PROPERTY_CLICKED)) {
            // The entry value is read as an item id, with -1 passed to extractInt as the fallback.
            int iItmId = extractInt(m_entryNode.getValue() + "", -1);
            // MAX_VERSION is passed as both version bounds here and again as version_id in the popup
            // URL.
            boolean bExist = null != GenCtgItmItemTable.getByIdCtgVersion(
                    m_ctx,
                    m_ctx.getCompanyId(), getCatalogId(), iItmId,
                    Const.MAX_VERSION,
                    Const.MAX_VERSION);
            if (bExist) {
                // The popup window name is "popup_" plus the top widget's path without its first
                // character; a path of "/main" gives "popup_main".
                wViewItmBtn.setProperty(IActionWidget.
                                        PROPERTY_ONE_TIME_JS,
                                        "openTrigoWin(\"" +
                        Tools.getURL(m_ctx,
                                     ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) +
                                     "?name=popup_" +
                                     getTopWidget().getWidgetPath().
                                     substring(1) +
                                     "&bStandAlone=true" +
                    "&doit=modify_item_in_data_entry&item_id=" +
                    iItmId + "&version_id=" + Const.MAX_VERSION +
                    "&catalog_id=" + getCatalogId() + "&" +
                    "bCloseOnExit" + "=true" + "\", 768, 1024, 0, 0);");
            } else {
                // If the item is not found in the selected catalog, the one-time script shows the
                // not-exist message instead of opening a window.
                wViewItmBtn.setProperty(IActionWidget.
                                        PROPERTY_ONE_TIME_JS,
                                        "alert(\"" +
                                        m_ctx.getMessage(ResourceList.
                        WIDGETS_INFO_ITEM_NOT_EXIST) +
                                        "\");");
            }
        } else {
            super._onchange(sModifiedPath);
        }
    }

    protected void setEntryNodeFromCtrls() throws AustinException {
        if (m_entryNode != null) {
                String sPk = wTextBoxPK.getPropertyAsString(TextBoxEscapingQuotesWidget.
                        PROPERTY_VALUE);
                String sCtgId = wDropDownCtgs.getPropertyAsString(DropDownWidget.
                        PROPERTY_SELECTED_VALUE);
                String sItmId = null;

                // With no catalog selected the entry node is left unchanged.
                if (sCtgId == null || "".equals(sCtgId)) {
                    return;
                }

                ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(Integer.parseInt(sCtgId));
                BasicTypeEnum type = ctg.getSpec().getPrimaryKeyNode().getBasicType();

                // numeric primary key types
                if (type.num == BasicTypeEnum.NUMBER ||
                    type.num == BasicTypeEnum.CURRENCY) {
                        // A key typed in the user's number format is normalised so the lookup can
                        // match the stored value. If parsing fails, the error is logged and the
                        // typed text is used as is.
                        try {
                            Number nm = NumberGlobalizationHelper.parseLocalizedNumberString(sPk, m_ctx.getLocaleContext().getLocale());
                            if (nm != null){
                                sPk = nm.toString();
                            }
                        }
                        catch (TypeConversionException e){
                            logger.error("Invalid number [" + sPk + "]", e);
                        }

                }
                // The relation type and precision come from the catalog's primary-key attribute.
                // They are set on the entry on every call, even when the key box is empty.
                m_entryNode.getEntry().setRelationType(type.num);
                m_entryNode.getEntry().setRelationPrecision(ctg.getSpec().getPrimaryKeyNode().getPrecision());

                // An empty key leaves sItmId null, and that null is what gets passed to the holder
                // and the property.
                if (!sPk.equals("")) {
                    // The entry's own version is used as both version bounds for the lookup.
                    DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(
                            m_ctx,
                            m_ctx.getCompanyId(),
                            Checks.checkCatalogId(sCtgId),
                            sPk,
                            m_entryNode.getEntry().getVersionId(),
                            m_entryNode.getEntry().getVersionId());
                    // An unmatched key is kept as "INVALID RELATIONSHIP SPECIFIED|<catalog
                    // id>|<key>", for example "INVALID RELATIONSHIP SPECIFIED|12|ABC".
                    // setCtrlsFromEntryNode parses this back, so the user's input is shown again.
                    sItmId = genItm != null ? genItm.getId() + "" :
                            "INVALID RELATIONSHIP SPECIFIED|" + sCtgId + "|" + sPk;
                }

                // The value is passed through the work entry holder only when one is attached; the
                // property below is set either way.
                if (m_wWorkEntryHolder != null) {
                    m_wWorkEntryHolder.setEntryNodeValue(m_entryNode,
                            sItmId);
                }

                setProperty(PROPERTY_RELATED_ITEM_ID, sItmId);
        }
    }

    protected void setCtrlsFromEntryNode() throws AustinException {

        if (m_entryNode != null) {
            // The catalog starts as the drop-down's first entry and the key as null. Both stay
            // that way when no lookup below succeeds.
            String sPk = null,
                    sCtgId = m_sDefaultSelectedValue;

            String sItmId = Checks.ITEM_ID_DEFAULT_VALUE +"";
            // The last attempted value takes precedence over the stored one, so a value that
            // failed to set is still shown to the user.
            if (m_entryNode.getLastSetAttemptValue() != null){
                sItmId = m_entryNode.getLastSetAttemptValue().toString();
            }
            else{
                if (m_entryNode.getValue() != null){
                    sItmId = m_entryNode.getValue().toString();
                }
            }

            // For the marker, the catalog is the text between the first and second '|' and the key
            // is everything after. So "INVALID RELATIONSHIP SPECIFIED|12|A|B" gives catalog "12"
            // and key "A|B".
            if (sItmId.startsWith("INVALID RELATIONSHIP SPECIFIED")){
                int indexOf1st = sItmId.indexOf("|");
                int indexOf2nd = sItmId.indexOf("|", indexOf1st + 1);
                sCtgId = sItmId.substring(indexOf1st + 1, indexOf2nd);
                sPk = sItmId.substring(indexOf2nd + 1, sItmId.length());
            }
            else {
                // A plain pair is split at the first '|': "12|ABC" gives catalog "12" and key
                // "ABC".
                if (sItmId.indexOf("|") >= 0){
                    sCtgId = sItmId.substring(0, sItmId.indexOf("|"));
                    sPk = sItmId.substring(sItmId.indexOf("|") + 1);
                }
                else{
                    // Otherwise the value is treated as an item id and looked up at the entry's
                    // version. Column 0 supplies the key and column 1 is parsed as the catalog id.
                    String[][] dbRes =
                            QueryExec.getItmPrimKeyAndCtgName(m_ctx,
                                                              m_ctx.
                            getCompanyId(),
                            m_ctx.getCompanyId(),
                            Checks.checkItemId(sItmId),
                            m_entryNode.getEntry().getVersionId(),
                            m_entryNode.getEntry().getVersionId());
                    // Only a single matching row is used; zero or several rows leave the defaults
                    // in place.
                    if (dbRes != null && dbRes.length == 1) {
                        sPk = dbRes[0][0];
                        sCtgId = dbRes[0][1];

                        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(Integer.parseInt(sCtgId));
                        BasicTypeEnum type = ctg.getSpec().getPrimaryKeyNode().getBasicType();

                        // numeric primary key types
                        if (type.num == BasicTypeEnum.NUMBER ||
                            type.num == BasicTypeEnum.CURRENCY) {
                            // A numeric key is read back from its stored text as a Double and
                            // formatted with the key attribute's precision in the user's locale,
                            // matching what setEntryNodeFromCtrls parses.
                            sPk = NumberGlobalizationHelper.formatNumberToLocalizedString(
                                    new Double(sPk), ctg.getSpec().getPrimaryKeyNode().getPrecision(), m_ctx.getLocaleContext().getLocale());
                        }
                    }
                }
            }

            // Both controls are set with the IWidget.CANCEL flag, using the key and catalog
            // resolved above.
            wTextBoxPK.setProperty(TextBoxEscapingQuotesWidget.PROPERTY_VALUE,
                                   sPk, IWidget.CANCEL);
            wDropDownCtgs.setProperty(DropDownWidget.
                                      PROPERTY_SELECTED_VALUE,
                                      sCtgId, IWidget.CANCEL);
        }
    }
}
