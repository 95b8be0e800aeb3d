/*
 * Shows an entry node whose value is a lookup-table item id as its formatted key, followed by a
 * button that opens a popup for choosing another entry. _init resolves the table from the node's
 * lookup-table attribute, parsed as a numeric id. It puts a browse widget in a popup opened by an
 * image button and preselects the browse widget's key from the node's stored item id. Finally it
 * listens to the browse key and the button click. _render maps the stored value back to a key and
 * formats it with the table's primary key node, then renders the popup button.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

public class LookupTableEntryViewWidget extends AbstractWidget
{
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(viewWidgetClass().getName());

/***********************************************************************************
 *	PROPERTY NAME CONSTANTS
 *
 */
    public static final IWidget.IPropertyName PROPERTY_RELATED_ITEM_ID = new IWidget.PropertyName("relatedItemId");
    public static final IWidget.IPropertyName PROPERTY_ENTRY_NODE = new IWidget.PropertyName("entryNode");
    public static final IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onChange");

/***********************************************************************************
 *	WIDGET NAME CONSTANTS
 *
 */

    public static final IWidget.IWidgetName WIDGET_WLKPENTRYPICKER = new IWidget.WidgetName("wLkpEntryBrowser", "LPK", "content/LookupTableEntryPickerWidget");
    public static final IWidget.IWidgetName WIDGET_WPOPUP = new IWidget.WidgetName("wPopup", "POP", "rendering/PopupWidget");
    public static final IWidget.IWidgetName WIDGET_WBUTTON = new IWidget.WidgetName("wButton",   "BUT", "rendering/ClickableImageWidget");



    /**
     * A plain browse widget shown inside the popup; its selected key is preset from the node's
     * current item id.
     */
    protected LookupTableEntryBrowseWidget wLkpEntryBrowser;
    protected ClickableImageWidget wButton;
    protected PopupWidget wPopup;

    /**
     * Set only by the constructor; _init and _render both dereference it, so it must not be null.
     */
    protected EntryNode m_entryNode = null;
    protected INode m_node = null;
    protected ILookupTable m_lkp = null;


    public LookupTableEntryViewWidget(EntryNode entryNode)
    {
        m_entryNode = entryNode;
    }

    protected void _init() throws Exception
    {

        m_node = m_entryNode.getNode();

        // get the lookup table
        String sLkpTableName = m_node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
        // The attribute holds the table id as text; -1 is passed as the fallback for checkInt.
        int iLkpId = StringUtils.checkInt(sLkpTableName, -1);
        try
        {
            m_lkp = m_ctx.getLkpMgr().getById(iLkpId);
        }
        catch (AustinException e)
        {
            // Logs the raw attribute value and rethrows, so initialization stops without a table.
            logger.error("Invalid lookup table: " + sLkpTableName, e);
            throw e;
        }

        wLkpEntryBrowser = (LookupTableEntryBrowseWidget) addSubWidget(WIDGET_WLKPENTRYPICKER,
                new LookupTableEntryBrowseWidget(m_lkp));

        MessageBundle.Image imgBrowseLkp = m_ctx.getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON);
        wButton = (ClickableImageWidget) buildWidget(WIDGET_WBUTTON);
        wButton.setProperty(ClickableImageWidget.PROPERTY_SRC, imgBrowseLkp.getSrc());
        wButton.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.LOOKUP_INFO_BROWSE_LOOKUP_TABLE));
        wButton.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");

        wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
        // The popup holds the browse widget as content and uses wButton as its trigger.
        wPopup.setContent(m_ctx.getMessage(ResourceList.LOOKUP_INFO_SELECT_LOOKUP_TABLE_ENTRY), wLkpEntryBrowser, wButton);
        wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "150");
        // The popup is opened with PROPERTY_MODELESS set to false and a fixed height of 150.
        wPopup.setProperty(PopupWidget.PROPERTY_MODELESS, false);
        wPopup.setProperty(PopupWidget.PROPERTY_FEATURES, "help:No; scroll: Yes; resizable: Yes; status: No;");


        // set the browse widget picker key
        initBrowseWidgetPK();

        // Registers for both the browse widget's selected key and the button click.
        wLkpEntryBrowser.addAsyncListenerForProperty(this, wLkpEntryBrowser.PROPERTY_SELECTED_KEY);
        wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    }

    protected void _render(final Writer out) throws Exception
    {
        INode node = m_entryNode.getNode();
        // The table and key are resolved again on each render from the node's current value, not
        // from m_lkp.
        ILookupTable lookupTable = LookupTable.getLookupTable(node, m_ctx);
        String key = LookupTable.getKeyFromIdIfLookupTable(m_ctx, m_entryNode.getNode(), m_entryNode.getValue());
        if (key == null)
        {
            // no valid key: only the popup button is rendered
        }
        else
        {

          // The primary key node's type and precision determine how the key is formatted for
          // display.
          INode pkNode = lookupTable.getSpec().getPrimaryKeyNode();
          BasicTypeEnum pkType = pkNode.getBasicType();

              // If it is a currency node, prepend the currency symbol concatenated with an underscore.
              if ((pkNode.getBasicType().num == BasicTypeEnum.CURRENCY)&&(pkNode.getCurrencySymbol()!=null)) {
                   // For example, symbol "USD" and key "10.00" give "USD_10.00".
                   key = pkNode.getCurrencySymbol() + "_" + key;
              }

          String widget = HTMLWidget.getViewWidget(m_ctx, node, pkType, key, "",
                  DirectoriesEnum.CATALOG_DIR_ENUM, pkNode.getPrecision());
          // A null result writes nothing, leaving only the popup button.
          if (widget != null)
          {
              out.write(widget);
          }
        }
        // now the popup button
        out.write("&nbsp;");
        // The popup button is written whether or not a key was found.
        wPopup.render(out, this);

    }

    /**
     * Runs only when a table was found and the node has a value. That value's text must parse as
     * an int; for example "42" sets the related item id to "42" and presets the browse key to the
     * UI form of the key for id 42. Non-numeric text throws NumberFormatException.
     */
    private void initBrowseWidgetPK()
    {
        if (m_lkp != null && m_entryNode.getValue() != null)
        {
            // Get the lookup table item id
            String sItemId = m_entryNode.getValue().toString();
            setProperty(PROPERTY_RELATED_ITEM_ID, sItemId);
            // set the browse widget key
            String keyForItemId = m_lkp.getKeyForId(Integer.parseInt(sItemId));
            keyForItemId = getGlobalzizedKey(keyForItemId);

            wLkpEntryBrowser.setProperty(LookupTableEntryBrowseWidget.PROPERTY_SELECTED_KEY, keyForItemId);
        }
    }

    /**
     * Converts a stored key to its display form, using the primary key node's type.
     */
    private String getGlobalzizedKey(String dbValue)
    {
        return G11NHelper.convertDBValueToUIValue(m_ctx, m_lkp.getSpec().getPrimaryKeyNode(), dbValue);
    }


    static Class viewWidgetClassCache;

    static Class viewWidgetClass()
    {
        // The first call loads the class by name and caches it in the static field; later calls
        // reuse it.
        return viewWidgetClassCache != null 
            ? viewWidgetClassCache
            : (viewWidgetClassCache = classForName("com.ibm.ccd.content.widgets.LookupTableEntryViewWidget"));
    }

    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // Converted to an Error so the static logger initializer can call this without
            // handling a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
