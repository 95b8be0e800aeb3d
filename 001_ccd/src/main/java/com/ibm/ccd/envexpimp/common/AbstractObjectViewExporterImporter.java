/*
 * Base for catalog-view exporters that turns an ICtgView into XML. buildXML wraps the view in a
 * group element named by the caller's type, and writeViewToXML fills it. The body first has one
 * AttributeCollection entity per attribute group holder, carrying the group's name and access.
 * Item-edit, item-location and category-edit sub-views then add a TabGroup of Tab elements that
 * list attribute group names per tab. Item-location sub-views can also add a location name. The
 * constants are element names for subclasses to pass as type.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractObjectViewExporterImporter extends AbstractExporterImporter
{
    public static final String copyright = "Licensed Material - " + "Property of IBM , 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    protected static final String XML_ITEM_EDIT = "EditItem";

    protected static final String XML_ITEM_BULK = "BulkEdit";

    protected static final String XML_ITEM_LIST = "ItemList";

    protected static final String XML_ITEM_POPUP = "ItemPopup";

    protected static final String XML_ITEM_LOCATION = "ItemLocation";

    protected static final String XML_CATEGORY_EDIT = "CategoryEdit";

    protected static final String XML_CATEGORY_BULK_EDIT = "CategoryBulkEdit";

    protected static final String XML_DEFAULT = "Default";

    protected static final String XML_ATTRCOLLECTION = "AttributeCollection";

    protected static final String XML_TABGROUP = "TabGroup";

    protected static final String XML_TAB = "Tab";

    protected static final String XML_LOCATION_NAME = "LocationName";

    /**
     * method buildXML
     * 
     * @param ctx
     * @param writer
     * @param ctgView
     * @param type
     * @throws IOException
     */
    protected void buildXML(AustinContext ctx, Writer writer, ICtgView ctgView, String type) throws IOException
    {
        // A view with neither attribute group holders nor tabs produces no output at all, not even
        // the enclosing group element.
        if (ctgView.getHmAttrGroupHolder().size() == 0 && ctgView.getTabs().size() == 0)
            return;

        writeGroupHeader(writer, type);
        writeViewToXML(ctx, writer, ctgView);
        writeGroupFooter(writer, type);
    }

    /**
     * the actual XML is written
     * 
     * @param ctx
     * @param writer
     * @param ctgView
     * @throws IOException
     */
    protected void writeViewToXML(AustinContext ctx, Writer writer, ICtgView ctgView) throws IOException
    {
        Iterator iterator = null;

        Map.Entry entry = null;

        String sCntViewAttrCols = null;

        AttrGroupHolder holder = null;

        // The numeric sub-view type decides whether the tab section and the location-name section
        // are written.
        int type = ctgView.getSubView().getType().num;

        for (iterator = ctgView.getHmAttrGroupHolder().entrySet().iterator(); iterator.hasNext();)
        {
            entry = (Map.Entry) iterator.next();
            holder = (AttrGroupHolder) entry.getValue();
            // The holder carries only an attribute group id, which the catalog manager resolves to
            // a name, so the XML records names rather than ids.
            sCntViewAttrCols = ctx.getCatalogMgr().getAttrGroupById(holder.getAttrGroupId()).getName();

            HashMap hmAttributes = new HashMap();

            hmAttributes.put("name", sCntViewAttrCols);

            // The viewable value is written as its string form in the access attribute.
            hmAttributes.put("access", holder.getViewable() + "");

            writeEntityAttributes(writer, XML_ATTRCOLLECTION, hmAttributes);
        }

        // write the tabs attr groups for the sub-view types that have tabs
        if ((type == CatalogViewEnum.ITEM_EDIT) || (type == CatalogViewEnum.ITEM_LOCATION) || (type == CatalogViewEnum.CATEGORY_EDIT))
        {
            ArrayList alCntViewTabs = ctgView.getTabs();

            ArrayList alCntViewAttrGroupNames = null;

            CtgTab ctgTab = null;
            
            // The TabGroup element is emitted only when the view has at least one tab, so a view
            // with no tabs has no empty TabGroup element.
            if( alCntViewTabs != null && alCntViewTabs.size() != 0)
            {
                writeGroupHeader(writer, XML_TABGROUP);
                
                for (int tabIndex = 0; tabIndex < alCntViewTabs.size(); tabIndex++)
                {
                    ctgTab = (CtgTab) alCntViewTabs.get(tabIndex);

                    writeGroupHeader(writer, XML_TAB, ctgTab.getTabName());

                    // Converts the tab's ordered attribute group ids into IdName entries. A tab
                    // whose list yields no names is still written as an empty Tab element.
                    alCntViewAttrGroupNames = (new AttrGroupDataGatherer(ctx)).getNamesByIds(ctgTab.getOrderedAttrGroupList());

                    if (alCntViewAttrGroupNames != null && alCntViewAttrGroupNames.size() != 0)
                    {
                        for (int attrIndex = 0; attrIndex < alCntViewAttrGroupNames.size(); attrIndex++)
                        {
                            writeEntityAttribute(writer, XML_ATTRCOLLECTION, ((IdName) alCntViewAttrGroupNames.get(attrIndex)).getName());
                        }
                    }

                    writeGroupFooter(writer, XML_TAB);
                }
                
                writeGroupFooter(writer, XML_TABGROUP);
            }
            
        }

        int iSubViewId = ctgView.getSubView().getId();

        // For type ITEM_LOCATION, a sub-view id other than 0 is read as a category tree id, and its
        // name is written as the location name.
        if ((type == CatalogViewEnum.ITEM_LOCATION) && (iSubViewId != 0))
        {
            writeEntityAttribute(writer, XML_LOCATION_NAME, ctx.getCatalogMgr().getCategoryTreeNameById(iSubViewId));
        }
    }
}
