/*
 * Adds a search panel to the lookup-table browse widget so that a lookup entry can be found and
 * picked. During _init it builds a search-entry holder over the table's catalog and hands that
 * holder to both a search widget and a results table widget. It then listens to the results
 * table's selected key. Setting the search-entry property wires the root node widget to that
 * entry. When the results table's key changes, _onchange copies the key, resolves it to a stored
 * item id, records both as properties and calls runDone. Rendering always shows the selected
 * value, and adds a script, the search box and the results unless the mode is "readonly".
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.search.widgets.SearchEntryHolder;
import com.ibm.ccd.search.widgets.SearchEntryNodeWidget;
import com.ibm.ccd.search.widgets.SearchLkpItemHolder;
import com.ibm.ccd.search.widgets.SearchWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

/**
 * Widget for selecting a lookup entry from a given lookup table definition.
 * This widget provides a list of all lookup entries defined for the specified lookup table
 * as well as a search function.  The user may select from this list the appropriate choice.
 */
public class LookupTableEntryPickerWidget extends LookupTableEntryBrowseWidget implements IClosableWidget
{
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The class is loaded by name through pickerWidgetClass(), which caches it in a static field.
     */
    private static Logger logger = Logger.getLogger(pickerWidgetClass().getName());

/***********************************************************************************
 *	PROPERTY NAME CONSTANTS
 *
 */

    public static final IWidget.IPropertyName PROPERTY_SELECTED_ITEM_ID = new IWidget.PropertyName("itemId");
    /**
     * _setProperty intercepts this property and never passes it to the superclass; its value must
     * be an IEntry.
     */
    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY = new IWidget.PropertyName("searchEntry");
    /**
     * Only the exact string "readonly" suppresses the search box and results; null or any other
     * value renders them.
     */
    public static final IWidget.IPropertyName PROPERTY_MODE = new IWidget.PropertyName("mode");

/***********************************************************************************
 *	WIDGET NAME CONSTANTS
 *
 */

    public static final IWidget.IWidgetName WIDGET_WSEARCH =
            new IWidget.WidgetName("wSearch",  "SRC", "search/SearchWidget");

    public static final IWidget.IWidgetName WIDGET_WSEARCHLKPITEMHOLDER =
            new IWidget.WidgetName("wSearchLkpItemHolder",  "SIH", "search/SearchLkpItemHolder");

    public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYNODEWIDGET =
            new IWidget.WidgetName("wRootNodeWidget",  "RNW", "search/SearchLkpEntryNodeWidget");

    protected IIdSource m_resultsIdSource;
    protected SearchWidget m_wSearch;
    protected SearchLkpItemHolder m_wSearchLkpItemHolder;
    /**
     * Built in _init but left without an entry node until PROPERTY_SEARCHENTRY is set.
     */
    protected SearchEntryNodeWidget m_wRootNodeWidget;
    /**
     * Stays null until _init runs, which is why _onchange checks it before use.
     */
    protected LookupTableWidget m_wLkpTableWidget;


    public LookupTableEntryPickerWidget()
    {
    }

    public LookupTableEntryPickerWidget(ILookupTable lkp)
    {
        super(lkp);
    }

    /**
     * Constructor
     * @param lkp the lookup table
     * @param key the initially selected key
     */
    public LookupTableEntryPickerWidget(ILookupTable lkp, String key)
    {
        this(lkp);
        // m_key is inherited; it is assigned only after the table has been passed up through
        // this(lkp).
        m_key = key;
    }

    protected void _init() throws Exception
    {
        // The superclass setup runs before any of the sub-widgets below are built.
        super._init();

        // Built here rather than added as a sub-widget; renderSearchBox renders it explicitly.
        m_wRootNodeWidget = (SearchEntryNodeWidget) buildWidget(WIDGET_WSEARCHENTRYNODEWIDGET);

        // first, create the search entry over the lookup table, and pass that into the search widget

        IContainer container = m_ctx.getCatalogMgr().getCatalogById(m_lkp.getId());


        // The holder is bound to the catalog whose id matches the lookup table id, so searches run
        // over this table's entries.
        m_wSearchLkpItemHolder = (SearchLkpItemHolder) buildWidget(WIDGET_WSEARCHLKPITEMHOLDER);
        // Links this widget's searchEntry property to the holder's entry property, so the holder's
        // entry reaches _setProperty and from there initRootEntryNodeWidget.
        pullPropertyFromWidget(PROPERTY_SEARCHENTRY,m_wSearchLkpItemHolder, SearchEntryHolder.PROPERTY_ENTRY);
        m_wSearchLkpItemHolder.setProperty(SearchLkpItemHolder.PROPERTY_CONTAINER,container);

        // The search widget and the results table share one holder, so criteria entered in the
        // search box drive the listed results.
        m_wSearch  = (SearchWidget) addSubWidget(WIDGET_WSEARCH,    new SearchWidget(m_wSearchLkpItemHolder));
        m_wLkpTableWidget = (LookupTableWidget) addSubWidget(WIDGET_WLKPTABLE, new LookupTableWidget(m_lkp,m_wSearchLkpItemHolder));
        // Without this listener, selections in the results table would never reach _onchange, and
        // the key and item id properties would not be updated.
        m_wLkpTableWidget.addSyncListenerForProperty(this,m_wLkpTableWidget.PROPERTY_SELECTED_KEY);
  }

    /**
     * Points the root node widget at the search entry's master node and at the shared holder. It
     * needs _init to have built m_wRootNodeWidget, and a null entry fails at getMasterNode.
     */
    protected void initRootEntryNodeWidget(IEntry searchEntry)
    {
        final EntryNode rootEntryNode = searchEntry.getMasterNode();
        // set the inner widget's properties
        m_wRootNodeWidget.setProperty(SearchEntryNodeWidget.PROPERTY_ENTRY_NODE, rootEntryNode);
        m_wRootNodeWidget.setProperty(SearchEntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wSearchLkpItemHolder);
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)  throws Exception
    {

        // The search entry is consumed here; all other properties go to the superclass.
        if (pn.equals(this.PROPERTY_SEARCHENTRY))
        {
            this.initRootEntryNodeWidget((IEntry)oValue);
        }
        else
        {
            super._setProperty(pn , oValue, f);
        }

    }


    protected void _onchange(String sModifiedPath) throws Exception
    {
        if (m_wLkpTableWidget != null)
        {
            // Resolves the changed path relative to the results table, to tell whether its
            // selected key is the property that changed.
            IWidget.IPropertyName name = m_wLkpTableWidget.computeRelativePath(sModifiedPath);


            if(name.equals(m_wLkpTableWidget.PROPERTY_SELECTED_KEY))
            {
                /// LKP ENTRY SELECTED KEY CHANGED
                setProperty(this.PROPERTY_SELECTED_KEY, m_wLkpTableWidget.getProperty(m_wLkpTableWidget.PROPERTY_SELECTED_KEY) );
                /// set the item id, too
                String g11nPresentationKey = getPropertyAsString(this.PROPERTY_SELECTED_KEY);
                // convert the globalized presentation key to the stored key
                String selKey = LookupTable.getKeyFromG11NKey(m_ctx, g11nPresentationKey, m_lkp);

                // The presentation key was converted to the stored key above, because the table is
                // indexed by stored keys; null means no row has that key.
                ILookupTable.ILkpValues item = m_lkp.getValuesForKey(selKey);
                int itemId = 0;
                if (item == null)
                {
                    // no entry for this key: the item id stays 0
                }
                else
                {
                    itemId = item.getItemId();
                }
                // The item id is stored as a string; for example a key with no row yields "0", and
                // an item id of 17 yields "17".
                this.setProperty(PROPERTY_SELECTED_ITEM_ID,""+itemId);

                // Closes the picker once a selection is made, and returns so the superclass never
                // sees this change.
                runDone();
                return;
            }

        }
        // Other changes, and any change before _init has built the table widget, are handled by
        // the superclass.
        super._onchange(sModifiedPath);

    }

    protected void _render(final Writer out) throws Exception
    {
        String mode = (String)getProperty(PROPERTY_MODE);
        boolean bReadonly = "readonly".equals(mode);
        // 1. render the currently selected value
        renderSelectedValue(out);

        if (!bReadonly)
        {
            // 2.  render box for search
            out.write(this.getToggleEndDateWidgetHtml());
            renderSearchBox(out);
            // 3. render results
            renderSearchResults(out);
        }

    }



    /**
     * Returns a script that makes every element with the given name visible when the select value
     * equals the given "between" string, and hidden otherwise. It is written on each non-readonly
     * render.
     */
    private String getToggleEndDateWidgetHtml()
    {
      StringBuffer buf = new StringBuffer();
      buf.append("<script>\n");
      buf.append("function toggleEndDateWidget(elementName, valueInSelectCtrl, betweenTextString)\n");
      buf.append("{\n");
      buf.append("  var newState;\n");
      buf.append("  if (valueInSelectCtrl == betweenTextString)\n");
      buf.append("  {\n");
      buf.append("      newState = \"visible\";\n");
      buf.append("  }\n");
      buf.append("  else\n");
      buf.append("  {\n");
      buf.append("      newState = \"hidden\";\n");
      buf.append("  }\n");
      buf.append("  var aElements = document.getElementsByName(elementName);\n");
      buf.append("  var i=0;\n");
      buf.append("  for (i=0; i < aElements.length; i++)\n");
      buf.append("  {\n");
      buf.append("      aElements[i].style.visibility=newState;\n");
      buf.append("  }\n");
      buf.append("}\n");
      buf.append("</script>\n\n");
      return buf.toString();
  }



    private void renderSearchBox(Writer out) throws Exception
    {
        // Opens a titled paragraph with the search-criteria heading; endParagraph below must close
        // it.
        out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.LOOKUP_INFO_SEARCH_CRITERIA), -1));
        // render the search box
        m_wSearch.render(out, this);
        // render the root
        m_wRootNodeWidget.render(out, this);

        out.write(m_ctx.getGUIContext().getLook().endParagraph());
        out.write("<br>\n");
    }

    private void renderSearchResults(Writer out) throws Exception
    {
        m_wLkpTableWidget.render(out, this);
    }




    static Class pickerWidgetClassCache;

    static Class pickerWidgetClass()
    {
        // The first call loads the class by name and stores it; later calls return the cached
        // Class.
        return pickerWidgetClassCache != null 
            ? pickerWidgetClassCache
            : (pickerWidgetClassCache = classForName("com.ibm.ccd.content.widgets.LookupTableEntryPickerWidget"));
    }

    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrown as an Error, so callers such as the static logger initializer need no
            // checked-exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
