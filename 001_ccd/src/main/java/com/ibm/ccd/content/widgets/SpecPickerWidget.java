/*
 * Renders a table for picking secondary specs: a type drop-down, and for item specs a catalog
 * drop-down with two check boxes, then one check box per secondary spec and a done button. The
 * picked ids travel as a "|"-separated string property. Browser script rewrites that string in a
 * hidden field, and _setProperty parses it into m_alSelectedSpecsIds, which _render uses to tick
 * the boxes. Setting an entry or a type recomputes the string from the category through
 * selectSpecsOfEntry, which itself goes back through setProperty. _init must run first, since it
 * builds the sub-widgets that _render and _onchange use.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Picker of secondary specs for categories. The specs are picked either as stand-alone specs
 * (spec type "1"), which define attributes of the category itself, or as item specs (spec type
 * "2"), which are given to the items of the category; item specs can be restricted to one catalog
 * and also added to the children and cousins of the category. Clicking done raises PROPERTY_DONE.
 */
public class SpecPickerWidget extends AbstractWidget implements IClosableWidget {

    private static Logger logger = Logger.getLogger(SpecPickerWidget.class.getName());

    /** "1" for stand-alone specs, "2" for item specs. */
    public static final IWidget.IPropertyName PROPERTY_SPECTYPE = new IWidget.PropertyName("specType");

    /** whether picked item specs are added to the children of the category too. */
    public static final IWidget.IPropertyName PROPERTY_ADDTOCHILDREN = new IWidget.PropertyName("bAddToChildren");

    /** whether picked item specs are added to the cousins of the category too. */
    public static final IWidget.IPropertyName PROPERTY_ADDTOCOUSINS = new IWidget.PropertyName("bAddToCousins");

    /** id of the catalog the item specs are restricted to; "-3" for all catalogs. */
    public static final IWidget.IPropertyName PROPERTY_RESTICTTOCONTAINER = new IWidget.PropertyName("restrictToContainer");

    /** the entry whose specs are picked when it is set. */
    public static final IWidget.IPropertyName PROPERTY_SELECTED_ENTRY = new IWidget.PropertyName("entry");

    /** "|"-separated list of the ids of the picked specs. */
    public static final IWidget.IPropertyName PROPERTY_SELECTEDSPECSIDS_STRING = new IWidget.PropertyName("selectedSpecsIdsString");

    /**
     * These codes are the option keys of the type drop-down and are compared against
     * PROPERTY_SPECTYPE in _render and selectSpecsOfEntry.
     */
    public static final String SPECTYPE_STANDALONE = "1";
    public static final String SPECTYPE_ITEM = "2";

    /** container id meaning all catalogs */
    public static final String ALL_CONTAINERS = "-3";

    public static final IWidget.IWidgetName WIDGET_WSPECTYPE = new IWidget.WidgetName("wSpecType", "STY", "rendering/DropDownWidget");
    public static final IWidget.IWidgetName WIDGET_WADDTOCHILDREN = new IWidget.WidgetName("wAddToChildren", "ATC", "rendering/CheckBoxWidget");
    public static final IWidget.IWidgetName WIDGET_WADDTOCOUSINS = new IWidget.WidgetName("wAddToCousins", "ATO", "rendering/CheckBoxWidget");
    public static final IWidget.IWidgetName WIDGET_WCONTAINER = new IWidget.WidgetName("wContainer", "CTR", "rendering/DropDownWidget");
    public static final IWidget.IWidgetName WIDGET_WDONE = new IWidget.WidgetName("wDone", "DON", "rendering/TextButtonWidget");

    /**
     * Made absolute in _render, so every spec check box of this widget shares one name and the
     * onclick script can gather them all with getElementsByName.
     */
    private static final String CHECKBOX_ELT_NAME = "specCheckBox";

    private DropDownWidget wSpecType;
    private CheckBoxWidget wAddToChildren;
    private CheckBoxWidget wAddToCousins;
    private DropDownWidget wContainer;
    private TextButtonWidget wDone;

    /** ids (strings) of the picked specs. */
    private ArrayList m_alSelectedSpecsIds = new ArrayList();

    /** the entry given through PROPERTY_SELECTED_ENTRY. */
    private Object m_selectedEntry = null;

    /** counter raised each time done is clicked */
    private int m_nDone = 0;

    /**
     * Resets the picked specs and the options.
     */
    public void clear()
    {
        // A null entry is not an ICategory, so selectSpecsOfEntry returns at once and cannot
        // overwrite the empty id list set on the next line.
        setProperty(PROPERTY_SELECTED_ENTRY, null);
        setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, "");
        setProperty(PROPERTY_ADDTOCHILDREN, false);
        setProperty(PROPERTY_ADDTOCOUSINS, false);
        setProperty(PROPERTY_RESTICTTOCONTAINER, ALL_CONTAINERS);
        invalidate();
    }

    /** @return the ids (as strings) of the picked specs. */
    public ArrayList getSelectedSpecsIds()
    {
        // Returns the live list, not a copy; each set of the ids string replaces the list, so a
        // caller keeping it can hold stale ids afterwards.
        return m_alSelectedSpecsIds;
    }

    protected void _init() throws Exception
    {
        wSpecType = (DropDownWidget) buildWidget(WIDGET_WSPECTYPE);
        HashMap hmTypes = new HashMap();
        // Keys are the spec type codes and values are localized labels.
        hmTypes.put(SPECTYPE_STANDALONE, m_ctx.getMessage(ResourceList.WIDGETS_INFO_STANDALONE_SPECS).toString());
        hmTypes.put(SPECTYPE_ITEM, m_ctx.getMessage(ResourceList.WIDGETS_INFO_MAPPED_ITEM_SECONDARY_SPECS).toString());
        wSpecType.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmTypes);
        // A change of type submits the form so the new type reaches the server, where the catalog
        // options are shown or hidden on the next render.
        wSpecType.setProperty(DropDownWidget.PROPERTY_ONCHANGE, "submitForm()");

        wAddToChildren = (CheckBoxWidget) buildWidget(WIDGET_WADDTOCHILDREN);
        wAddToCousins = (CheckBoxWidget) buildWidget(WIDGET_WADDTOCOUSINS);
        wContainer = (DropDownWidget) buildWidget(WIDGET_WCONTAINER);

        wDone = (TextButtonWidget) buildWidget(WIDGET_WDONE);
        wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE).toString());
        // Registers this widget so that clicks on done reach _onchange.
        wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // The options live in the sub-widgets and are mirrored both ways in our properties.
        setProperty(PROPERTY_SPECTYPE, SPECTYPE_STANDALONE);
        pullPropertyFromWidget(PROPERTY_SPECTYPE, wSpecType, DropDownWidget.PROPERTY_SELECTED_VALUE);
        pushPropertyToWidget(PROPERTY_SPECTYPE, wSpecType, DropDownWidget.PROPERTY_SELECTED_VALUE);
        pullPropertyFromWidget(PROPERTY_ADDTOCHILDREN, wAddToChildren, CheckBoxWidget.PROPERTY_CHECKED);
        pushPropertyToWidget(PROPERTY_ADDTOCHILDREN, wAddToChildren, CheckBoxWidget.PROPERTY_CHECKED);
        pullPropertyFromWidget(PROPERTY_ADDTOCOUSINS, wAddToCousins, CheckBoxWidget.PROPERTY_CHECKED);
        pushPropertyToWidget(PROPERTY_ADDTOCOUSINS, wAddToCousins, CheckBoxWidget.PROPERTY_CHECKED);
        pullPropertyFromWidget(PROPERTY_RESTICTTOCONTAINER, wContainer, DropDownWidget.PROPERTY_SELECTED_VALUE);
        pushPropertyToWidget(PROPERTY_RESTICTTOCONTAINER, wContainer, DropDownWidget.PROPERTY_SELECTED_VALUE);
        // The type property was set to stand-alone before the push link on the line above existed,
        // so the drop-down is given the same value directly to keep the two in step.
        wSpecType.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, SPECTYPE_STANDALONE);

        // Runs after the links are made, so the reset values false, false and "-3" also reach the
        // check boxes and the catalog drop-down.
        clear();
        // The counter starts at "0"; each click of done raises it, so a new value tells listeners
        // that done was clicked.
        setProperty(IClosableWidget.PROPERTY_DONE, "" + m_nDone, IWidget.CANCEL);
        // The script after a post closes the window.
        setProperty(IClosableWidget.PROPERTY_JS_AFTER_POST, "window.close()");
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {
        if (pn.equals(PROPERTY_SELECTEDSPECSIDS_STRING)) {
            String sIds = extractString(oValue);
            // An empty string gives a fresh empty list rather than being handed to deserialize.
            // The list holds strings, so _render looks up each spec id as a string, e.g. "40".
            m_alSelectedSpecsIds = sIds.length() == 0 ? new ArrayList() : StringUtils.deserialize(sIds, "|");
            invalidate();
        } else if (pn.equals(PROPERTY_SELECTED_ENTRY)) {
            m_selectedEntry = oValue;
            // The ids string is recomputed for a category entry; any other entry keeps the
            // previous ids.
            selectSpecsOfEntry();
        } else if (pn.equals(PROPERTY_SPECTYPE)) {
            // The specs of the entry differ with the type.
            selectSpecsOfEntry();
            // Even when the entry is not a category, the page is redrawn, because the type decides
            // whether the catalog row is shown.
            invalidate();
        } else if (pn.equals(PROPERTY_ADDTOCHILDREN) || pn.equals(PROPERTY_ADDTOCOUSINS) || pn.equals(PROPERTY_RESTICTTOCONTAINER)) {
            invalidate();
        }
    }

    protected void _onchange(String sModifiedPath) throws Exception
    {
        // Only a click on done counts; other changes under this widget are ignored here.
        if (wDone.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
            // Pre-increment, so the first click publishes 1, which differs from the initial "0".
            setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
            invalidate();
        }
    }

    protected void _render(Writer out) throws Exception
    {
        // Any value other than "1", null included, is treated as item specs.
        boolean bStandAlone = SPECTYPE_STANDALONE.equals(getPropertyAsString(PROPERTY_SPECTYPE));
        String sIdsField = computeAbsolutePath(PROPERTY_SELECTEDSPECSIDS_STRING);
        String sCheckBoxName = computeAbsolutePath(CHECKBOX_ELT_NAME);

        out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>");
        out.write("<tr><td colspan=2><b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPECS).toString() + "</b>&nbsp;");
        wSpecType.render(out, this);
        out.write("</td></tr>");

        if (!bStandAlone) {
            // The catalog list is read again on each item-spec render, so new catalogs appear
            // without a new init.
            fillContainerOptions();
            out.write("<tr><td colspan=2>");
            wContainer.render(out, this);
            out.write("&nbsp;");
            wAddToChildren.render(out, this);
            out.write("Add to children&nbsp;");
            wAddToCousins.render(out, this);
            out.write("Add to cousins");
            out.write("</td></tr>");
        }

        // A click on a check box rewrites the "|"-separated list of the checked spec ids.
        String sOnClick = "var a = document.getElementsByName(\"" + StringUtils.escapeForJS(sCheckBoxName) + "\"); var s = \"\";"
            + " for (var i = 0; i < a.length; i++) { if (a[i].checked) s += (s == \"\" ? \"\" : \"|\") + a[i].value; }"
            + " setEltValue(\"" + StringUtils.escapeForJS(sIdsField) + "\", \"value\", s);";

        // Every secondary spec is listed, not only those of the entry; the category only decides
        // which boxes start ticked.
        ArrayList alSpecs = getSecondarySpecs();
        if (alSpecs.size() == 0) {
            out.write("<tr><td colspan=2>" + m_ctx.getMessage(ResourceList.SPEC_INFO_NO_SPEC_AVAILABLE).toString() + "</td></tr>");
        } else {
            out.write("<tr bgcolor='#bbbbbb'><td width=20>&nbsp;</td><td><b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_NAME).toString() + "</b></td></tr>");
        }
        for (int i = 0; i < alSpecs.size(); i++) {
            ISpec spec = (ISpec) alSpecs.get(i);
            String sId = "" + spec.getId();
            // Rows alternate between two grey shades by index: even rows darker, odd rows lighter.
            String sBgColor = i % 2 == 0 ? "#e4e4e4" : "#f4f4f4";
            out.write("<tr bgcolor='" + sBgColor + "'>");
            // The id is built with "" + so it matches the string ids held in m_alSelectedSpecsIds.
            out.write("<td width=20><input type=checkbox name='" + StringUtils.escapeForHTMLNoPreserve(sCheckBoxName) + "' value='" + sId + "'"
                      + (m_alSelectedSpecsIds.contains(sId) ? " checked" : "")
                      + " onclick='" + StringUtils.escapeForHTMLNoPreserve(sOnClick) + "'></td>");
            out.write("<td>" + StringUtils.escapeForHTMLNoPreserve(spec.getName()) + "</td>");
            out.write("</tr>");
        }
        out.write("<tr><td colspan=2 align=right>");
        // The hidden field is named with the property's absolute path, the same name the check box
        // script writes the joined ids into.
        out.write("<input type=hidden name='" + StringUtils.escapeForHTMLNoPreserve(sIdsField) + "' value='"
                  + StringUtils.escapeForHTMLNoPreserve(getPropertyAsString(PROPERTY_SELECTEDSPECSIDS_STRING)) + "'>");
        wDone.render(out, this);
        out.write("</td></tr>");
        out.write("</table>");
    }

    /**
     * Picks the stand-alone or item specs of the selected category, depending on the spec type.
     */
    private void selectSpecsOfEntry() throws Exception
    {
        // A null or non-category entry leaves the picked ids untouched.
        if (!(m_selectedEntry instanceof ICategory))
            return;
        ICategory category = (ICategory) m_selectedEntry;
        // Stand-alone picks the secondary specs that define the category's own attributes;
        // otherwise the category's item specs are picked.
        ArrayList alSpecs = SPECTYPE_STANDALONE.equals(getPropertyAsString(PROPERTY_SPECTYPE))
            ? category.getSecondarySpecsDefiningMyAttrs()
            : category.getItemSpecs();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < alSpecs.size(); i++) {
            // The ids are joined with "|", e.g. specs 12 and 40 give "12|40"; no specs give "",
            // which the setter turns into an empty list.
            sb.append(i > 0 ? "|" : "").append(((ISpec) alSpecs.get(i)).getId());
        }
        // This goes through setProperty, so the ids branch of _setProperty parses the string and
        // invalidates.
        setProperty(PROPERTY_SELECTEDSPECSIDS_STRING, sb.toString());
    }

    /**
     * @return the secondary specs of the company, sorted by name.
     */
    private ArrayList getSecondarySpecs() throws Exception
    {
        ArrayList alTypes = new ArrayList();
        alTypes.add(SpecTypeEnum.SECONDARY_SPEC_ENUM);
        Collection ids = m_ctx.getCatalogMgr().getSpecIdsByType(alTypes, false);
        ArrayList alSpecs = new ArrayList();
        for (Iterator it = ids.iterator(); it.hasNext();) {
            // Each id is checked with Checks.checkSpecId before lookup, and ids with no spec are
            // skipped instead of added as null.
            ISpec spec = m_ctx.getCatalogMgr().getSpecById(Checks.checkSpecId(String.valueOf(it.next())));
            if (spec != null)
                alSpecs.add(spec);
        }
        Collections.sort(alSpecs, new Comparator() {
            public int compare(Object o1, Object o2) {
                // String.valueOf turns a null name into "null", so sorting never calls
                // compareToIgnoreCase on null; names compare without regard to case.
                return String.valueOf(((ISpec) o1).getName()).compareToIgnoreCase(String.valueOf(((ISpec) o2).getName()));
            }
        });
        return alSpecs;
    }

    /**
     * Offers all the catalogs, or one of them, for restricting the item specs.
     */
    private void fillContainerOptions() throws Exception
    {
        HashMap hmOptions = new HashMap();
        ICatalog[] catalogs = m_ctx.getCatalogMgr().getCatalogs();
        // A null catalog array leaves only the all-catalogs option.
        for (int i = 0; catalogs != null && i < catalogs.length; i++) {
            hmOptions.put("" + catalogs[i].getId(), catalogs[i].getName());
        }
        // Put last, so the all-catalogs label wins should a catalog id also be "-3".
        hmOptions.put(ALL_CONTAINERS, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ALL_CATALOGS).toString());
        wContainer.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
    }
}
