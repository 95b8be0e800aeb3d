/*
 * Sets up the category data entry screen by supplying the category widget names its base screen
 * asks for, then reading the request's DOIT value to pick one of four ways to fill the work list.
 * The view, edit and add paths resolve the hierarchy from the request's web action, make it the
 * container of the work list holder, and push a static category selection through the search entry
 * holder to get the work list. The search path only sets the container and a search attribute
 * group id. Every path reports problems through m_sError, and most also choose which pane of the
 * work list holder is active.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.web.webactions.gen.AddCategoryInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.CategoryDataEntryWA;
import com.ibm.ccd.common.web.webactions.gen.EditCategoryInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.SearchCategoryTreeInDataEntryScreenWA;
import com.ibm.ccd.content.common.StaticCategorySelection;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.search.common.SearchAttrGroup;
import com.ibm.ccd.search.widgets.SearchEntryHolder;
import com.ibm.ccd.search.widgets.SearchItemHolder;

import java.util.HashMap;

public class CategoryDataEntryScreen extends ItemDataEntryScreen {

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(CategoryDataEntryScreen.class.getName());

    public static final IWidget.IWidgetName WIDGET_WDATAENTRY = new IWidget.WidgetName("wCategoryDataEntryWidget", "CDA", "content/CategoryDataEntryWidget");

    public static final IWidget.IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new IWidget.WidgetName(
        "wStandAloneCategoryEdit", "SCE", "content/StandAloneCategoryEdit");

    public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYHOLDER = new IWidget.WidgetName(
        "wSearchCategoryHolder", "SCH", "search/SearchCategoryHolder");
    
    /**
    * Method getDataEntryWidgetWN.
    * @return IWidgetName
    */
    protected IWidget.IWidgetName getDataEntryWidgetWN() {
        // Hook the base screen calls to learn which data entry widget to build; here it is the
        // category variant.
        return WIDGET_WDATAENTRY;
    }

    /**
    * Method getStandAloneEntryEditWN.
    * @return IWidgetName
    */
    protected IWidget.IWidgetName getStandAloneEntryEditWN() {
        return WIDGET_WSTANDALONEENTRYEDIT;
    }
    

    protected IWidget.IWidgetName getSearchEntryHolderWN() {
        // Hook for the search holder widget name, so category searches use the category holder
        // rather than the item one.
        return WIDGET_WSEARCHENTRYHOLDER;
    }
    

    public String getWidgetTypeForRendering()
    {
        return "content/CategoryDataEntryScreen";
    }

    /**
    * Initializes the work list according to the requested action.
    */
    protected void initFromRequest() throws AustinException {

        // The DOIT property arrives either as a plain value or as a HashMap; in the map case only
        // the entry under key "0" is read.
        Object oDoit = getTopWidget().getProperty(PROPERTY_DOIT);
        String doit;
        if (oDoit instanceof HashMap)
            doit = extractString(((HashMap)oDoit).get("0"));
        else
            doit = extractString(oDoit);
        
        // Each constant is compared with equals on the constant side, so a null or unknown doit
        // value matches nothing and leaves the work list uninitialized.
        if (EditCategoryInDataEntryScreenWA.DOIT.equals(doit))
            initListForEditCategory();
        else if (SearchCategoryTreeInDataEntryScreenWA.DOIT.equals(doit))
            initListForRichSearch();
        else if (AddCategoryInDataEntryScreenWA.DOIT.equals(doit))
            initListForAddCategories();
        else if (CategoryDataEntryWA.DOIT.equals(doit))
            initListForViewCategories();
    }
    
    /**
     * Lists the children of the selected category. The hierarchy, version and category ids come
     * from the request through the web action.
     */
    private void initListForViewCategories() throws AustinException
    {
        CategoryDataEntryWA action = new CategoryDataEntryWA(m_ctx, m_rend.getRequest());
        
        ICategoryTree ctr = getCategoryTree(action.getCtrId(), action.getVersionId());
        if (ctr == null) {
            m_sError = "Could not perform operation: hierarchy has been deleted or does not exist.";
            return;
        }
        
        boolean bCanView = false;
        int catId = action.getSelectedCategory();
        ICategory cat = ctr.getCategory(catId);
        
        // Viewing is allowed either by hierarchy-wide permission to view nodes or, failing that,
        // by the selected category passing its selection access control group filter.
        if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctr.getObjectGroupId())) {
            bCanView = true;
        }
        else if ((null != cat) && (cat.isAccessibleAfterFilteredWithSelectionACGs())) {
            bCanView = true;
        }

        IWorkEntryList workList = null;
        if (bCanView) {
            // With permission but a missing category, the node itself is reported as deleted
            // instead of its children.
            if (null != cat) {
                // Update the Work List Holder
                wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctr);
                wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, ctr);

                // Add a selectionCrit to the Search holder.
                StaticCategorySelection staticSelection = new StaticCategorySelection(m_ctx, ctr, "");
                // The children's ids, not the selected category's own id, go into the selection,
                // so the work list shows one level below it.
                staticSelection.addCategoryIds(cat.getChildrenIds());

                workList = wSearchEntryHolder.pushSelection(staticSelection, "Selected Category");
                wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
                
                // An empty work list here means none of the child ids still resolve.
                if (workList.size() == 0) {
                    m_sError = "Can't display Child Hierarchy Nodes: Child Hierarchy Nodes were deleted.";
                }
            }
            else {
                m_sError = "Can't display Child Hierarchy Nodes: Hierarchy Node was deleted.";
            }
        }
        else {
            m_sError = "Can't display Hierarchy Node: You don't have view priviledge for nodes in this hierarchy.";
        }
        
        // The pane is only changed when there is something to show: one child picks pane 1, and
        // two or more pick pane 2; for example three children give pane 2.
        if ((workList != null) && (workList.size() > 0)) {
            if (workList.size() == 1)
                wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1);
            else
                wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 2);
        }
    }
    
    /**
     * Puts the one category named in the request into the work list for editing.
     */
    private void initListForEditCategory() throws AustinException
    {
        EditCategoryInDataEntryScreenWA action = new EditCategoryInDataEntryScreenWA(m_ctx, m_rend.getRequest());
        
        ICategoryTree ctr = getCategoryTree(action.getCtrId(), action.getVersionId());
        if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }

        boolean bCanView = false;
        if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctr.getObjectGroupId())) {
            bCanView = true;
        }
        else {
            // The category is looked up only when hierarchy-wide permission is missing, to check
            // its own access filter.
            int catId = action.getCategoryId();
            ICategory cat = ctr.getCategory(catId);

            if ((null != cat) && (cat.isAccessibleAfterFilteredWithSelectionACGs())) {
                bCanView = true;
            }
        }

        if (bCanView) {
            // Update the Work List Holder
            wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctr);
            wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, ctr);

            // Add a selectionCrit to the Search holder.
            StaticCategorySelection staticSelection = new StaticCategorySelection(m_ctx, ctr, "");
            staticSelection.addCategoryId(action.getCategoryId());

            IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, m_ctx.getMessage(ResourceList.CATEGORY_INFO_SELECTED_CATEGORY).toString());
            wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
            
            // An empty list here means the requested category id no longer exists in the
            // hierarchy.
            if (workList.size() == 0) {
                m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_NODE_DELETED).toString();
            }
        }
        else {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_NO_VIEW_PRIVILEDGE).toString();
        }

        // Pane 1 is set even when access was denied or the node was missing, unlike the view path.
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1);
    }

    /**
     * Prepares the search pane: the hierarchy is looked up by id alone, without a version, and no
     * work list is pushed.
     */
    private void initListForRichSearch() throws AustinException
    {
        SearchCategoryTreeInDataEntryScreenWA action = new SearchCategoryTreeInDataEntryScreenWA(m_ctx, m_rend.getRequest());
        
        ICategoryTree ctr = getCategoryTree(action.getCtrId());
        if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }
        
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctr);

        IAttrGroup searchAttrGroup = SearchAttrGroup.getById(m_ctx, action.getGroupId());
        // A missing search attribute group is only an error for a non-default id; the default id
        // goes on even when no group is found for it.
        if ((searchAttrGroup == null) && (action.getGroupId() != Checks.SEARCH_ATTR_GROUP_ID_DEFAULT_VALUE)) {
            m_sError = m_ctx.getMessage(ResourceList.SEARCH_ERROR_SEARCH_TEMPLATE_DELETED_OR_DOES_NOT_EXIST).toString();
            return;
        }

        // The requested group id, not the looked-up object, is handed to the search holder, and
        // pane 0 is selected.
        wSearchEntryHolder.setProperty(SearchItemHolder.PROPERTY_SEARCH_ATTR_GROUP_ID, action.getGroupId());
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 0);
    }

    /**
     * Builds a work list of new, not yet saved categories under a parent from the request.
     */
    private void initListForAddCategories() throws AustinException
    {
        AddCategoryInDataEntryScreenWA action = new AddCategoryInDataEntryScreenWA(m_ctx, m_rend.getRequest());

        ICategoryTree ctr =  getCategoryTree(action.getCtrId());
        if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
        }
        
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctr);

        // The parent may be null if the id does not resolve; it is passed on to the holder as is.
        ICategory parentCategory = ctr.getCategory(action.getAddParentId());
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, parentCategory);
        
        // A quantity of zero or less falls back to one new category; for example quantity 0 gives
        // 1 entry and pane 1, while quantity 4 gives 4 entries and pane 2.
        int cNewCategories = 1;
        if (action.getQuantity() > 0)
            cNewCategories = action.getQuantity();

        // The selection is left empty, so the pushed work list starts empty and holds only the
        // entries added below once it is installed on the holder.
        StaticCategorySelection staticSelection = new StaticCategorySelection(m_ctx, ctr, "");
        IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, m_ctx.getMessage(ResourceList.CATEGORY_INFO_NEW_CATEGORIES, new Object[] {"" + cNewCategories}).toString());
        wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

        wWorkListHolder.addNewEntries(cNewCategories, parentCategory);
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, cNewCategories > 1 ? 2 : 1);
    }
}
