/*
 * Lets a user pick one or more categories of a category tree: it renders the current selection
 * with delete buttons, a search box with a "search on" drop-down, search matches as check boxes, a
 * client-side tree explorer and a Done button. The selection lives as a "|"-separated id string
 * that is parsed into a list whenever the selected-ids property is set, and both the browser
 * script and the hidden form inputs write back into that property. Button clicks arrive through
 * _onchange and run the search, clear or done steps, each of which ends with invalidate() so the
 * next _render shows the new state. The m_bInvalidExplorer flag decides whether a render rebuilds
 * the outer span and explorer or only the inner "A" span. _init must run before clear() or any
 * property setter, because those touch the sub-widgets it builds.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.LeftPaneModuleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.modules.common.LeftPane;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;
import com.ibm.ccd.search.util.SearchUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Closable widget: the owner learns that picking is finished when PROPERTY_DONE changes, which
 * runDone does by bumping a counter on each Done click.
 */
public class CategoryPickerWidget extends AbstractWidget implements IClosableWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(CategoryPickerWidget.class.getName());

    
    /**
     * Setting this goes through setPropertyCategoryTree, which also clears search, selection and
     * focus, so a new tree never keeps ids from the old one.
     */
    public static final IWidget.IPropertyName PROPERTY_CATEGORYTREE = new IWidget.PropertyName("categoryTree");
    /**
     * Catalog whose id is handed to the explorer init script; when it is null the default catalog
     * id from Checks is used instead.
     */
    public static final IWidget.IPropertyName PROPERTY_CATALOG = new IWidget.PropertyName("catalog");
    
    /**
     * Written back by the browser through a hidden input named by this property's absolute path,
     * so a form post replaces the whole selection.
     */
    public static final IWidget.IPropertyName PROPERTY_SELECTEDCATEGORIESIDS_STRING = new IWidget.PropertyName("selectedCategoriesIdsString");
    
    /**
     * Ids the explorer should focus on; parsed into m_alFocusCategoriesIds and also round-tripped
     * through its own hidden input.
     */
    public static final IWidget.IPropertyName PROPERTY_FOCUSCATEGORYIDS_STRING = new IWidget.PropertyName("focusCategoriesIdsString");

    /**
     * Accepts an IItem or an ICategory and turns it into a default selection in the current tree;
     * null, or a value of another type, leaves the selection empty.
     */
    public static final IWidget.IPropertyName PROPERTY_SELECTED_ENTRY = new IWidget.PropertyName("entry");
    /**
     * When true the Done button stays enabled even with no category selected; see
     * enableDisableDone.
     */
    public static final IWidget.IPropertyName PROPERTY_ALLOW_EMPTY_SELECTION = new IWidget.PropertyName("bAllowEmptySelection");
    
    /** set this to true to allow selection of categories that are root categories for a category tree */
    public static final IWidget.IPropertyName PROPERTY_ALLOW_ROOT_SELECTION = new IWidget.PropertyName("bAllowRootSelection");

    /**
     * Sub-widget names; each pairs a name with a short code and the template used by buildWidget
     * in _init.
     */
    public static final IWidget.IWidgetName WIDGET_WSEARCHBOX = new IWidget.WidgetName("wSearchBox", "SRB", "rendering/TextBoxWidget");
    public static final IWidget.IWidgetName WIDGET_WCLEARSEARCH = new IWidget.WidgetName("wClearSearch", "CSR", "rendering/TextButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WSEARCH = new IWidget.WidgetName("wSearch", "SRC", "rendering/TextButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WDONE = new IWidget.WidgetName("wDone", "DON", "rendering/TextButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WSEARCHON = new IWidget.WidgetName("wSearchOn", "SON", "rendering/DropDownWidget");
    public static final IWidget.IWidgetName WIDGET_WCANCEL = new IWidget.WidgetName("wCancel", "CAN", "rendering/TextButtonWidget");
    public static final IWidget.IWidgetName WIDGET_WSELECT = new IWidget.WidgetName("wSelect", "SEL", "rendering/TextButtonWidget");

    /**
     * Span ids are passed through computeAbsolutePath before use, so two pickers on one page get
     * different element ids.
     */
    private static final String SEARCH_BOX_SPAN = "search_box_span";
    private static final String SEARCH_RESULTS_SPAN = "search_results_span";
    private static final String SELECTED_CATEGORIES_SPAN = "selected_categories_span";
    private static final String DONE_CANCEL_SPAN = "done_cancel_span";
    private static final String TREE_SPAN = "tree_span";

    /**
     * Built once per instance from hashCode(); the same name is given to the result check boxes
     * and published to the client as g_catCheckBoxEltName so the script can find them.
     */
    private final String CHECKBOX_ELT_NAME = new StringBuffer().append("checkBox_").append(hashCode()).toString();


    /** id of the category tree; when set, getCtr() loads the tree lazily. */
    protected int m_ctrId= -1;

    /** the category tree. used for search. */
    protected ICategoryTree m_ctr;
    /** the catalog. used for populating the tree. */
    protected ICatalog m_ctg;
    
    // sub-widgets.
    private TextBoxWidget wSearchBox;
    private TextButtonWidget wSearch;
    private TextButtonWidget wSelect;
    private TextButtonWidget wDone;
    private TextButtonWidget wClearSearch;
    private TextButtonWidget wCancel;
    private DropDownWidget wSearchOn;

/** "|"-separated list of the ids of the selected categories.  will be parsed into m_alSelectedCategoriesIds. */
    private String m_sSelectedCategoriesIds = "";

/** "|"-separated list of the ids of the categories to focus on when the picker is displayed.  will be parsed into m_alFocusCategoriesIds. */
    private String m_sFocusCategoriesIds;

/** array list of the ids of the selected categories. */
    private ArrayList m_alSelectedCategoriesIds;

/** array list of the ids of the categories to focus on when the picker is displayed. */
    private ArrayList m_alFocusCategoriesIds;
    
/** the Category Ids for matched categories */
    private ArrayList m_alMatchedCategoriesIds = null;
    
/** boolean property to indicate that the explorer should be re-initialized */
    private boolean m_bInvalidExplorer = false;
    
/** counter that indicates number of times "Done" button is clicked */
    private int m_nDone=0;
    
/** spanId used when we need to invalidate only a part of this widget of the span */
    private String m_sSpanId;
    
    
    /**
     * Sub-widgets are created in _init, not here; clear() and enableDisableDone() dereference
     * them, so they must not run before _init.
     */
    public CategoryPickerWidget(){
    }
    
    /**
     * Resetting the selected entry to null does not derive a selection, because _setProperty only
     * handles a non-null entry.
     */
    public void clear()
    {
    // Empties the matches and the search text before the selection and focus are reset.
    runClearSearch();
    setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, "");
    setProperty(PROPERTY_FOCUSCATEGORYIDS_STRING, "");
    setProperty(PROPERTY_SELECTED_ENTRY,null);
    // Forces the next render to rebuild the outer span and the explorer, since the explorer's
    // client state no longer matches.
    m_bInvalidExplorer = true;
    }
    
    /** @return the list of ids of the selected categories. */
    public ArrayList getSelectedCategoriesIds()
    {
    // The list last parsed from PROPERTY_SELECTEDCATEGORIESIDS_STRING; ids are strings, not
    // integers.
    return m_alSelectedCategoriesIds;
    }

    protected void _init() throws Exception
    {
    wSearchBox = (TextBoxWidget) buildWidget(WIDGET_WSEARCHBOX);
    wSearchOn = (DropDownWidget) buildWidget(WIDGET_WSEARCHON);
    // Ties the "search on" value to this widget so runSearch can read the chosen option key.
    wSearchOn.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
    wClearSearch = (TextButtonWidget) buildWidget(WIDGET_WCLEARSEARCH);
    wClearSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLEAR_SEARCH));
    // Async click listeners make each click reach _onchange, which matches the modified path
    // against this button.
    wClearSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    wSearch = (TextButtonWidget) buildWidget(WIDGET_WSEARCH);
    wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH));
    wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    // Pressing Enter (key code 13) in the search box fires the Search button's onclick, so typing
    // and Enter behaves like clicking Search.
    wSearchBox.setProperty(TextBoxWidget.PROPERTY_ONKEYUP,
               new StringBuffer(" if (window.event.keyCode==13)").append(" { document.getElementById('").append(wSearch.getButtonId())
                   .append("').onclick() }").
               toString());
    wDone = (TextButtonWidget) buildWidget(WIDGET_WDONE);
    wDone.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE));
    wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    wCancel = (TextButtonWidget) buildWidget(WIDGET_WCANCEL);
    wCancel.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANCEL));
    wCancel.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
    wSelect = (TextButtonWidget) buildWidget(WIDGET_WSELECT);
    // Select has no server-side listener: before posting it runs the client function that copies
    // checked result boxes into the selected-ids hidden input.
    wSelect.setProperty(TextButtonWidget.PROPERTY_ONCLICK_JS_BEFORE_POST, "getFunctionByName(\"addCheckedCategoriesToSelectedList\")()");
    wSelect.setProperty(TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT));
    // Must follow the buildWidget calls: clear() writes wSearchBox and, through the selected-ids
    // setter, reads wDone.
    clear();
    setProperty(PROPERTY_CATEGORYTREE, null);
    setProperty(PROPERTY_CATALOG, null);
    setProperty(PROPERTY_ALLOW_EMPTY_SELECTION, false);
    setProperty(PROPERTY_ALLOW_ROOT_SELECTION, false);
    // Seeds the done value as the string form of m_nDone, which is 0 here, passing the CANCEL
    // flag.
    setProperty(IClosableWidget.PROPERTY_DONE, new StringBuffer().append("").append(m_nDone).toString(), IWidget.CANCEL);
    // After the post the browser window closes, which is how a Done click ends the picker.
    setProperty(IClosableWidget.PROPERTY_JS_AFTER_POST, "window.close()");
    // _render writes its own span around the content using super.getSpanId(), so no extra wrapping
    // span is requested.
    wrapInSpan(false);
    }

    /**
     * Dispatches property changes; the category-tree check stands alone, and since that name
     * matches none of the later tests nothing else runs for it.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {
    if(pn.equals(PROPERTY_CATEGORYTREE))
        setPropertyCategoryTree(oValue);
    // A new catalog changes what the explorer shows, so the selection is dropped and the widget
    // redrawn.
    if(pn.equals(PROPERTY_CATALOG)) {
        m_ctg = (ICatalog) oValue;
        clear();
        invalidate();
    } else if(pn.equals(PROPERTY_SELECTEDCATEGORIESIDS_STRING)) {
        setPropertySelectedCategoriesIds(oValue);
    } else if(pn.equals(PROPERTY_ALLOW_EMPTY_SELECTION)) {
        // Only the Done enablement depends on this flag.
        enableDisableDone();
    } else if(pn.equals(PROPERTY_FOCUSCATEGORYIDS_STRING)) {
        // Parsed into a list for the focus ids and rendered into the hidden focus input on the
        // next render.
        m_sFocusCategoriesIds = extractString(oValue);
        m_alFocusCategoriesIds = StringUtils.deserialize(m_sFocusCategoriesIds, "|");
        invalidate();
    } else if(pn.equals(PROPERTY_SELECTED_ENTRY) && oValue != null && getCtr() != null) {
        //if we a selected entry, default the selection to the entries
        //categories in this category tree.
        ArrayList alCategories = new ArrayList();
        // For an item, the default selection is the set of categories the item belongs to in this
        // tree.
        if (oValue instanceof IItem)
             alCategories = ((IItem)oValue).getCategoriesForCategoryTreeId(getCtr().getId());
        else if(oValue instanceof ICategory){
            ICategory category = (ICategory)oValue;
             // For a category of the same tree, its parents become the selection; for a category
             // of another tree, the categories it is mapped to in this tree are used.
             if(category.getCategoryTree().getId() == getCtr().getId())
                alCategories.addAll(category.getParents().values());
             else
                alCategories = category.getMappedCategoriesForCategoryTreeId(getCtr().getId());
        }
        // Joins the ids with "|" and no leading separator: categories with ids 12 and 40 give
        // "12|40", and an empty list gives "".
        String sSelectedCategoriesIds = "";
        for(int i=0;i<alCategories.size();i++) {
            sSelectedCategoriesIds = new StringBuffer().append(sSelectedCategoriesIds).append(i>0 ? "|" : "").append(((ICategory)alCategories.get(i)).getId()).toString();
        }
        // Goes through setProperty rather than the fields so the string is parsed, Done is
        // re-evaluated and the widget is invalidated.
        setProperty(PROPERTY_SELECTEDCATEGORIESIDS_STRING, sSelectedCategoriesIds);
    }
    }

    /**
     * Called for each new selected-ids value, whether from the server, an entry or a browser post.
     */
    protected void setPropertySelectedCategoriesIds(Object oValue)
    {
    // get the "|"-separated category id list
    m_sSelectedCategoriesIds = extractString(oValue);

    // The list drives the checked state of result boxes, the selected-categories table and the
    // Done enablement.
    m_alSelectedCategoriesIds = StringUtils.deserialize(m_sSelectedCategoriesIds, "|");
    // if there are any selected categories then enable the Done button
    enableDisableDone();
    invalidate();
    }

    /**
     * Clears state that belonged to the previous tree before the new one is drawn.
     */
    protected void setPropertyCategoryTree(Object oValue)
    {
    m_ctr = (ICategoryTree) oValue;
    clear();
    invalidate();
    }

    /**
     * Checks the Search, Clear Search and Done buttons in that order; the first whose relative
     * path is the clicked property handles the change, and any other path is ignored.
     */
    protected void _onchange(String sModifiedPath) throws Exception
    {
    IWidget.IPropertyName pn = wSearch.computeRelativePath(sModifiedPath);
    if(pn.equals(IActionWidget.PROPERTY_CLICKED)) {
        runSearch();
    } else {
        pn = wClearSearch.computeRelativePath(sModifiedPath);
        if(pn.equals(IActionWidget.PROPERTY_CLICKED)) {
        runClearSearch();
        } else {
        pn = wDone.computeRelativePath(sModifiedPath);
        if(pn.equals(IActionWidget.PROPERTY_CLICKED)) {
            runDone();
        }
        }
    }
    }

    /**
     * Emits the script includes the picker's client code relies on (tree explorers, RPC helpers,
     * menus and categorypicker.js) inside a refresh span.
     */
    protected void _renderForType(Writer out) throws Exception
    {
    out.write("<span refresh=true>");
    out.write("<script language=\"JavaScript\" src=\"/js/util/Runtime.js\"></script>");
    out.write("<script src=\"/js/includefiles/js/XmlHttpExecutor_js_include.jsp\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/util/XmlHttpExecutor.js\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/uicomponents/base.jsp\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/ccdTree.js\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/util/Utils.js\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/gen/rpc/default.js\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/modules/utils.js\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/uicomponents/modules/Module.js\"></script>");
    out.write("<script language='JavaScript' src='/js/includefiles/js/catalogExplorer_jsp_include.jsp'></script>");
    out.write("<script language='JavaScript' src='/js/includefiles/js/categoryTreeExplorer_jsp_include.jsp'></script>");
    out.write("<script language='JavaScript' src='/js/includefiles/js/categoryPickerExplorer_jsp_include.jsp'></script>");
    StringUtils.writeScriptTags(out,LeftPane.getScriptIncludesFor(LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM));
    StringUtils.writeScriptTags(out,LeftPane.getScriptIncludesFor(LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER_ENUM));
    out.write("<script language=\"JavaScript\" src=\"/js/categoryPickerExplorer.jsp\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/catalogExplorerNode.jsp\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/js/menu.jsp\"></script>");
    out.write("<script language=\"JavaScript\" src=\"/ccd_content/categorypicker.js\"></script>");
    out.write("</span>");
    }

    /**
     * Reports the span chosen by the last _render: the outer span after a full rebuild, otherwise
     * the inner "A" span, so invalidation refreshes only the inner part and keeps the client
     * explorer alive. Before any render it falls back to the superclass id.
     */
    public String getSpanId()
    {
    return (m_sSpanId == null) ? super.getSpanId() : m_sSpanId;
    }

   
    protected void _render(Writer out) throws Exception
    {
    // render the span corresponding to the widget
    if (m_bInvalidExplorer) {
        // The outer span is opened only on a full rebuild and closed at the end of _render in the
        // same case.
        out.write(new StringBuffer().append("<span id='").append(super.getSpanId()).append("'>").toString());
        m_sSpanId = super.getSpanId();
    } else { // using another span id to avoid invalidating the span corresponding to the widget
        // Points later invalidations at the inner span, which holds selection, search and results
        // but not the explorer.
        m_sSpanId = new StringBuffer().append(super.getSpanId()).append("A").toString();
    }
    // The inner span is written on every render with the base id plus "A".
    out.write(new StringBuffer().append("<span id='").append(super.getSpanId()).append("A'>").toString());
    // Without a tree there is nothing to select from, so only the opening spans are written.
    if (null == getCtr()) { // no category tree
        return;
    }
    // render the selected categories span
    renderSelectedCategories(out);
    // render the search box span
    renderSearchBox(out);
    // render the search results span
    renderSearchResults(out);
    // render the input elts that record the selected categories for this category picker
    out.write(new StringBuffer().append("<input type=hidden name='").append(computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING)).append("' value='").
          append(m_sSelectedCategoriesIds == null ? null : StringUtils.escapeForHTMLNoPreserve(m_sSelectedCategoriesIds)).append("' >").toString());
    // This and the selected-ids input above carry the id lists in HTML-escaped form;
    // renderDrillDown publishes their names so the client explorer writes into them.
    out.write(new StringBuffer().append("<input type=hidden name='").append(computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING)).append("' value='").
          append(m_sFocusCategoriesIds == null ? null : StringUtils.escapeForHTMLNoPreserve(m_sFocusCategoriesIds)).append("' >").toString());
    // end the search span
    out.write("</span>");
    // render the drill down span and then execute action to render Drill Down widget
    if (m_bInvalidExplorer) {
        // The explorer is rendered only on a full rebuild; later renders leave its client-side
        // state alone.
        renderDrillDown(out);
    }
    // render the Done button
    String sSpanId = renderDoneCancel(out);
    // Passes the current document, the parent document and the Done span id to the client
    // syncElements function.
    out.write(new StringBuffer().append("<script>syncElements(document, parent.document, \"").append(sSpanId).append("\"); </script>").
          toString());
    // end the span corresponding to this widget
    if (m_bInvalidExplorer) {
        out.write("</span>");
        // Reset after a full rebuild so following renders only refresh the inner span.
        m_bInvalidExplorer = false;
    }
    }

    /**
     * Renders the search text box, Search button and "search on" drop-down in a paragraph block.
     */
    private void renderSearchBox(Writer out) throws Exception
    {
    out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(SEARCH_BOX_SPAN)).append("'>").toString());
    out.write(m_ctx.getGUIContext().
          getLook().
          startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH), -1));
    out.write("<table cellspacing=0 cellpadding=0 border=0>");
    out.write("<tr>");
    out.write("<td>");
    out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_STRING).toString());
    out.write("</td>");
    out.write("<td>");
    wSearchBox.render(out, this);
    out.write("</td>");
    out.write("<td>");
    wSearch.render(out, this);
    out.write("</td>");
    out.write("<tr>");
    out.write("<td>");
    out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON).toString());
    out.write("</td>");
    out.write("<td>");
    // The options are rebuilt on every render from the tree's current primary key, display and
    // path attribute names.
    buildSearchOnOptions();
    wSearchOn.render(out, this);
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
    out.write(m_ctx.getGUIContext().getLook().endParagraph());
    out.write("</span>");
    }

    /**
     * Three states: a null list (no search yet, or cleared) writes an empty span, an empty list
     * writes the "no results" message, and otherwise the matches are listed as check boxes.
     */
    private void renderSearchResults(Writer out) throws Exception
    {
    Locale loc = UtilBean.getEntryDisplayLocale(getCtr().getContext());
    // render the spanId
    out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(SEARCH_RESULTS_SPAN)).append("'>").toString());
    // render the message
    if (m_alMatchedCategoriesIds != null) {
        int cMatchedCategories = m_alMatchedCategoriesIds.size();
        if (cMatchedCategories == 0) {
        out.write(m_ctx.getGUIContext().
              getLook().
              startParagraph(
                 m_rend.getSubMenu(),
                 m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULTS),
                 -1));
        out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_NO_SEARCH_RESULTS_FOUND));
        out.write(m_ctx.getGUIContext().getLook().endParagraph());
        } else {
        // render the matched categories as check boxes
        String[] columnSizes = {"5%", "95%"};
        TableBean tblMatchedCategories = new TableBean(
                                null, m_ctx, m_rend.getSubMenu(),
                                    null, 0, null, columnSizes,
                                    "width=100%");
        // A match already in the selection is rendered checked, so re-selecting keeps earlier
        // choices visible.
        for (int i = 0; i < cMatchedCategories; i++) {
            // retrieve the matched category
            int catId = Checks.checkCategoryId((String) m_alMatchedCategoriesIds.get(i));
            // display the category
            String sCategoryPath = displayCategory(catId, loc);
            // if this category was previously selected, make sure the check box is checked
            boolean bChecked = m_alSelectedCategoriesIds.contains(new StringBuffer().append("").append(catId).toString());
            // render the check box
            String sCheckBox = new StringBuffer().append("<input name=\"").append(CHECKBOX_ELT_NAME).append("\" type=checkbox value=\"").
                     append(catId).append("\"").
                     append(bChecked ? " checked" : "").
                     append(">").
                     toString();
            // add the row
            if (!"".equals(sCategoryPath)) {
                // Rows whose display path is empty are skipped, although the header count still
                // includes them.
                tblMatchedCategories.addRow(new String[] { sCheckBox, sCategoryPath });
            }
        }
        // render the grid
        out.write(m_ctx.getGUIContext().getLook().
              startParagraph(m_rend.getSubMenu(),
                             m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_RESULT_MATCHES,
                                           new Object[] { String.valueOf(cMatchedCategories)}),
                             -1));
        // Height grows 26 per match up to 105: 3 matches give 78, 5 matches give 130 capped to
        // 105, with overflow scrolling past that.
        out.write(new StringBuffer().append("<div id=\"categoryPickerSearchResults\" style='height=").
              append(Math.min(cMatchedCategories*26, 105)).
              append("; overflow=auto'>").
              toString());
        out.write(tblMatchedCategories.displayTable());
        out.write("</div>");
        // render the buttons
        wSelect.render(out, this);
        wClearSearch.render(out, this);
        out.write(m_ctx.getGUIContext().getLook().endParagraph());
        }
    }
    // end result span
    out.write("</span>");
    }

    /**
     * Publishes the names of the hidden inputs and check boxes to client globals, then asks the
     * client to build the tree explorer in the "explorer" div.
     */
    private void renderDrillDown(Writer out) throws Exception
    {
    out.write("<span refresh=true>");
    out.write("<script>");
    out.write(new StringBuffer().append("setObjectByName(\"g_selectedCatIdsEltName\", \"").
          append(computeAbsolutePath(PROPERTY_SELECTEDCATEGORIESIDS_STRING)).
          append("\");").
          toString());
    out.write(new StringBuffer().append("setObjectByName(\"g_focusCatIdsEltName\", \"").
          append(computeAbsolutePath(PROPERTY_FOCUSCATEGORYIDS_STRING)).
          append("\");").
          toString());
    out.write(new StringBuffer().append("setObjectByName(\"g_catCheckBoxEltName\", \"").
          append(CHECKBOX_ELT_NAME).
          append("\");").
          toString());
    out.write("</script>");
    out.write("</span>");

    out.write(m_ctx.getGUIContext().
          getLook().
          startParagraph(m_rend.getSubMenu(),
                         m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECT_A_CATEGORY),
                         -1));
    out.write("<div id=\"explorer\" style=\"overflow=auto;background-color=white\"></div>");
    out.write("<script>");
    // Uses the picker's catalog when there is one, else the default catalog id from Checks.
    int ctgId = (null!= m_ctg)?m_ctg.getId():Checks.CATALOG_ID_DEFAULT_VALUE;
    // The init call is escaped for JavaScript because it is embedded as a single-quoted string
    // inside delayedEval; it passes the tree name, the root-selection flag and the catalog id.
    out.write(
          new StringBuffer().append("  delayedEval('").
                 append(StringUtils.escapeForJS(new StringBuffer().append("initCategoryPickerExplorer(ctrExplorer, \"").
                                             append(m_ctr.getName()).
                                             append("\", ").
                                             append(getPropertyAsBoolean(PROPERTY_ALLOW_ROOT_SELECTION)).
                                             append(", ").
                                             append(ctgId).
                                             append(");").
                                             toString())).
                 append("')").
                 toString());
    out.write("</script>");
    out.write(m_ctx.getGUIContext().getLook().endParagraph());
    }

    /**
     * Renders one row per selected id with its display path and a delete button; with no selection
     * only the empty span is written.
     */
    private void renderSelectedCategories(Writer out) throws Exception
    {
    Locale loc = UtilBean.getEntryDisplayLocale(getCtr().getContext());
    // render the spanId
    out.write(new StringBuffer().append("<span id='").append(computeAbsolutePath(SELECTED_CATEGORIES_SPAN)).append("'>").toString());
    // render the selected categories
    if (m_alSelectedCategoriesIds.size() > 0) {
        int cSelectedCategories = m_alSelectedCategoriesIds.size();
        // render the selected categories
        String[] columnSizes = {"95%", "5%"};
        TableBean tblSelectedCategories = new TableBean(
                                null, m_ctx, m_rend.getSubMenu(),
                                    null, 0, null, columnSizes,
                                    "width=100%");
        // Each delete button calls the client function that removes the id from the selected list
        // and then submits the form, so the server receives the shortened id string.
        for (int i = 0; i < cSelectedCategories; i++) {
            // retrieve the selected category
            int catId = Checks.checkCategoryId((String) m_alSelectedCategoriesIds.get(i));
            // display the category
            String sCategoryPath = displayCategory(catId, loc);
            // render the delete button
            String sDeleteButton =
            UtilBean.getSubmitButtonJS(m_ctx,
                           m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
                           new StringBuffer().append("onClick='getFunctionByName(\"deleteCategoryFromSelectedList\")(\"").
                              append(catId).
                              append("\"); submitForm(); return false;'").
                              toString(),
                           true,
                           null);
            // add the row
            if (!"".equals(sCategoryPath)) {
                tblSelectedCategories.addRow(new String[] { sCategoryPath, sDeleteButton });
            }
        }
        // render the grid
        out.write(m_ctx.getGUIContext().
              getLook().
              startParagraph(
                 m_rend.getSubMenu(),
                 m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECTED_CATEGORIES),
                 -1));
        // Height grows 28 per row up to 105: 2 selections give 56, 4 give 112 capped to 105.
        out.write(new StringBuffer().append("<div id=\"categoryPickerSelectedCategories\" style='height=").
              append(Math.min(cSelectedCategories*28, 105)).
              append("; overflow=auto'>").
              toString());
        out.write(tblSelectedCategories.displayTable());
        out.write("</div>");
        out.write(m_ctx.getGUIContext().getLook().endParagraph());
    }
    // end result span
    out.write("</span>");
    }
    
    /**
     * Only the Done button is rendered here; the span id is returned for the syncElements call in
     * _render.
     */
    private String renderDoneCancel(Writer out) throws Exception{
    // render the spanId
    String sSpanId = computeAbsolutePath(DONE_CANCEL_SPAN);
    out.write(new StringBuffer().append("<span id='").append(sSpanId).append("'>").toString());
    // render the Done button
    out.write("<table border=0 cellspacing=1 cellpadding=1>");
    out.write("<tr>");
    out.write("<td align=right>");
    wDone.render(out, this);
    out.write("</td>");
    out.write("</tr>");
    out.write("</table>");
    // end the done/cancel span
    out.write("</span>");
    return sSpanId;
    }

    /** completes the operation of this widget. */
    protected void runDone()
    {
    // Pre-increment gives a new value on each click (1, 2, 3, ...), so PROPERTY_DONE changes every
    // time and listeners see each completion.
    setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone);
    invalidate();
    }
    
    
    
    /** runs the clear operation. */
    private void runClearSearch()
    {
    // Null rather than an empty list, so the results span renders nothing instead of the "no
    // results" message.
    m_alMatchedCategoriesIds = null;
    // Empties the search text, passing the CANCEL flag.
    wSearchBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "", CANCEL);
    invalidate();
    }

    private void runSearch() throws AustinException
    {
    /*
     * Get the name of the entry we are searching for and the search criteria (what to search on),
     * then retrieve the matching categories depending on the search criteria.
     */
    String sSearchName = wSearchBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
    // The option key chosen in the drop-down, "1" to "4", as assigned by buildSearchOnOptions.
    String sSearchOn = wSearchOn.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE);

    // display the fact that nothing is matching at the moment
    m_alMatchedCategoriesIds = new ArrayList();
    // escape SQL LIKE wildcards
    sSearchName = StringUtils.escapeSqlLike(sSearchName);
    // replace * --> %
    sSearchName = StringUtils.replaceString(sSearchName, "*", "%");
    // prepare to invoke helper command to return query results
    boolean allowRootSelection = getPropertyAsBoolean(PROPERTY_ALLOW_ROOT_SELECTION);
    // getCtr() is called first so m_ctr is loaded before the direct uses below; the root id is
    // used to drop the root from the matches.
    int rootCategoryId = getCtr().getRootCategory().getId();
    IContainer container = m_ctr;
    ContainerTypeEnum containerType = m_ctr.getContainerType();
    // Items are queried only when the tree's container type is a catalog.
    boolean isCatalog = containerType == ContainerTypeEnum.CATALOG_ENUM;
    ISelection selection = null;
    EntryDataGatherer.InputData  searchData = new EntryDataGatherer.InputData();
    searchData.isItemQuery = isCatalog;
    searchData.entryParentContainer = container;
    searchData.catalogIdForItemsUnderParentCategory = container.getId();
    searchData.verId = m_ctr.getVersionId();
    searchData.allowRootSelection = allowRootSelection;
    ISpec ctrPrimarySpec = m_ctr.getSpec();
    INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
    String ctrPk = ctrPkNode.getEntryNodeDisplayName(m_ctx);
    INode ctrDisplayNode = m_ctr.getDisplayAttributeForViewing();
    String ctrDisplay = ctrDisplayNode.getEntryNodeDisplayName(m_ctx);
    INode ctrPathNode = m_ctr.getPathAttribute();
    String ctrPath = ctrPathNode.getEntryNodeDisplayName(m_ctx);
    // Maps the option key onto columns: key "1" means path unless the path attribute shares its
    // name with display or primary key, in which case it searches those. With path "Path", display
    // "Name" and key "Code", key "1" searches PATH and key "2" searches DISPLAY. Key "2" searches
    // DISPLAY unless all three names match.
    boolean bDisplaySearch = sSearchOn.equals("2") ||
                (sSearchOn.equals("1") && ctrDisplay.equals(ctrPath));
    boolean bPKSearch = sSearchOn.equals("3") ||
                (sSearchOn.equals("1") && ctrPath.equals(ctrPk)) ||
                (sSearchOn.equals("2") && ctrDisplay.equals(ctrPk));
    boolean bPathSearch = sSearchOn.equals("1") && (!ctrPath.equals(ctrPk)) && (!ctrPath.equals(ctrDisplay));

    // When all three names match only the primary key is searched, whatever key was chosen; for
    // keys the tests below do not cover, the columns are left unset here.
    if (ctrPath.equals(ctrPk) && ctrDisplay.equals(ctrPk)) {
        // we have only one option ...search on pk.
        searchData.searchColumns = "PK";
    } else if (bPathSearch) searchData.searchColumns = "PATH";
    else if (bDisplaySearch) searchData.searchColumns = "DISPLAY";
    else if (bPKSearch) searchData.searchColumns = "PK";
    else if (sSearchOn.equals("4")) searchData.searchColumns = "PK_DISPLAY_PATH";
    // The search string is upper-cased when searches ignore case.
    boolean doesSearchIgoreCase = SearchUtils.doesSearchIgnoreCase();
    if (doesSearchIgoreCase) {
        searchData.searchStr = sSearchName.toUpperCase();
    } else {
        searchData.searchStr = sSearchName;
    }
    searchData.selection = selection;
    searchData.parentCategoryId = -3;
    searchData.restrictWithSelectionACGs = false;
    searchData.ctx = m_ctx;
    searchData.forOrganizationExplorer = false;

    // invoke helper command to return query results
    EntryDataGatherer.OutputData  outputData = EntryDataGatherer.gatherData(searchData);
    String[][] entryMatches = outputData.queryResults;
    // Ids are stored as strings so they compare equal to the string ids in the selected list; the
    // root category is kept only when root selection is allowed.
    for (int i=0; i<entryMatches.length; i++) {
        // supply the found category
        int catId = Integer.parseInt(entryMatches[i][0]);
        // add it to the matched categories collection
        if (allowRootSelection || catId != rootCategoryId) {
        m_alMatchedCategoriesIds.add(new StringBuffer().append(catId).append("").toString());
        }
    }
    invalidate();
    }

    /**
     * Builds one HTML line per display path of the category, with the escaped raw path as the
     * tooltip and the display path as the text; a category with no paths yields "", which callers
     * use to skip the row.
     */
    private String displayCategory(int catId, Locale loc) throws AustinException
    {
    List fullPaths = getCtr()
                .getDisplayPathsForCategory(catId, getCtr().getVersionId(),
                                m_ctx.getCategoryDisplayPathDelimiter(), "/", "/");
    StringBuffer fullpath = new StringBuffer();
    for (Iterator iterator = fullPaths.iterator(); iterator.hasNext();) {
        String[] tuple = (String[]) iterator.next();
        String displayPath = tuple[0];
        String rawPath = tuple[1];
        fullpath.append(new StringBuffer().append("<map title='").
                 append(StringUtils.escapeForHTMLNoPreserve(rawPath)).
                 append("'>").
                 append(displayPath).
                 append("</map> </br>").
                 toString());
    }
    return fullpath.toString();
    }
    
    /**
     * Done is enabled when at least one category is selected or empty selection is allowed: with
     * "" selected and the flag false it is disabled, and selecting "12" enables it.
     */
    private void enableDisableDone()
    {
    wDone.setProperty(IActionWidget.PROPERTY_ENABLED,
              m_alSelectedCategoriesIds.size() > 0 ||
              getPropertyAsBoolean(PROPERTY_ALLOW_EMPTY_SELECTION));
    }
    
    /**
     * Chooses the drop-down options from how the three attribute names coincide, with keys
     * matching the ones runSearch decodes.
     */
    private void buildSearchOnOptions()
    {
    HashMap hmOptions = new HashMap();
    ISpec ctrPrimarySpec = m_ctr.getSpec();
    INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
    String ctrPk = ctrPkNode.getEntryNodeDisplayName(m_ctx);
    INode ctrDisplayNode = m_ctr.getDisplayAttributeForViewing();
    String ctrDisplay = ctrDisplayNode.getEntryNodeDisplayName(m_ctx);
    INode ctrPathNode = m_ctr.getPathAttribute();
    String ctrPath = ctrPathNode.getEntryNodeDisplayName(m_ctx);
    
    // fit the options into the above combo box
    boolean bDisplaySearch = (ctrDisplay.equals(ctrPath) ||
                  ctrPath.equals(ctrPk) ||
                  (!ctrPath.equals(ctrPk) && !ctrPath.equals(ctrDisplay) && !ctrPk.equals(ctrDisplay)));
    // The primary-key option is offered in every case that reaches the else branch.
    boolean bPKSearch =  true;
    boolean bPathSearch = (!ctrPath.equals(ctrPk) && !ctrPath.equals(ctrDisplay));

    // When all three names match, a single option "1" is offered, labelled with the path name, and
    // runSearch turns it into a primary-key search.
    if (ctrPath.equals(ctrPk) && ctrDisplay.equals(ctrPk)) {
        // we have only one option ...search on pk.
        hmOptions.put("1", ctrPath);
    } else {
        // With path "Path", display "Name" and key "Code" all different, options 1, 2, 3 and a
        // combined 4 are added. If display equals path, only 2, 3 and a two-name option 4 are
        // added. If display equals the key, the options are 1, 3 and option 4 naming key and path.
        if (bPathSearch) {
        hmOptions.put("1", ctrPath);
        }
        if (bDisplaySearch) {
        hmOptions.put("2", ctrDisplay);
        }
        if (bPKSearch) {
        hmOptions.put("3", ctrPk);
        }
        if (bPathSearch && bDisplaySearch && bPKSearch)
        hmOptions.put("4", m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON_OPTIONS1, 
                        new Object[] {ctrPath, ctrDisplay, ctrPk}));
        else if (bPKSearch && bDisplaySearch)
        hmOptions.put("4", m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON_OPTIONS2, 
                        new Object[] {ctrDisplay, ctrPk}));
        else if (bPKSearch && bPathSearch)
        hmOptions.put("4", m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_ON_OPTIONS2, 
                        new Object[] {ctrPk, ctrPath}));
    }
    // Options are stored in a HashMap keyed by the option code.
    wSearchOn.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
    }

 
    /** lazily loads the category tree from its id. */
    private ICategoryTree getCtr()
    {
    // Loads the tree by id only when no tree object has been set and an id other than -1 is
    // present; the loaded tree is cached in m_ctr.
    if(m_ctr == null && m_ctrId != -1)
        m_ctr = CategoryTree.getById(m_ctx, m_ctrId);
    return m_ctr;
    }
 }
