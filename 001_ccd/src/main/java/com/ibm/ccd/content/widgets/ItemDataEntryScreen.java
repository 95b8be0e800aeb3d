/*
 * Sets up the central part of the item data entry screen and rebuilds it whenever the top widget's
 * doit property changes. _init creates a work list holder and a search entry holder and shares the
 * work list holder between them. On each doit, initFromRequest reads the matching web action from
 * the request and loads a catalog, selections and an active pane number into the two holders.
 * rebuildEditWidget then reads that pane number to choose the edit widget. Rendering shows either
 * that edit widget or, once, the error message that the last load left in m_sError.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.AddItemInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.EditSelectionItemsWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.SearchCatalogInDataEntryScreenWA;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.ItemsInCategorySelection;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.CatalogExplorerServer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.search.common.SearchAttrGroup;
import com.ibm.ccd.search.widgets.SearchEntryHolder;
import com.ibm.ccd.search.widgets.SearchItemHolder;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is a wrapper of sorts around a the central part of the data entry screen,
 * either the StandAloneItemEdit or the data entry widget.
 */
public class ItemDataEntryScreen extends AbstractWidget {
   public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   private static Logger logger = Logger.getLogger(ItemDataEntryScreen.class.getName());

   /**
    * Reads the user's data entry setting for the default instance and returns false only when
    * checkString of that value, with "S" as its second argument, gives "A". So a setting of "A"
    * turns stand alone entry off here, though the request's bStandAlone property can still turn it
    * on in rebuildEditWidget.
    */
   public static boolean useStandAloneDataEntry(AustinContext ctx) throws AustinException {
      return !"A".equals(StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_ENUM.db,"DEFAULT_INSTANCE"), "S"));
   }

   /**
    * Both request properties are read from the top widget, not from this widget; a change of doit
    * is what triggers _onchange.
    */
   public static final IPropertyName PROPERTY_BSTANDALONE = new PropertyName("$fromRequest$bStandAlone");
   public static final IPropertyName PROPERTY_DOIT = new PropertyName("$fromRequest$doit");
   /**
    * Set by _init and kept in step with the wWorkListHolder field by _setProperty.
    */
   public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

   /**
    * Each name pairs a widget field name with a short code and the rendering type that buildWidget
    * uses.
    */
   public static final IWidgetName WIDGET_WWORKLISTHOLDER = new WidgetName("m_wWorkListHolder", "WLH", "content/WorkListHolder");
   public static final IWidgetName WIDGET_WDATAENTRY = new WidgetName("wItemDataEntryWidget", "IDW", "content/ItemDataEntryWidget");
   public static final IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new WidgetName("wStandAloneItemEdit", "SIE", "content/StandAloneItemEdit");
   public static final IWidgetName WIDGET_WSEARCHENTRYHOLDER = new WidgetName("wSearchItemHolder", "SIH", "search/SearchItemHolder");


   /**
    * Receives every selection pushed by the initListFor methods and hands the resulting work list
    * to the work list holder.
    */
   protected SearchEntryHolder wSearchEntryHolder = null;

   protected WorkListHolder wWorkListHolder = null;
   protected DataEntryWidget wDataEntryWidget = null;
   protected StandAloneItemEdit wStandAloneEntryEdit = null;

   /**
    * Points at whichever edit widget rebuildEditWidget built last; it is deleted before a new one
    * is built on the next doit.
    */
   protected IWidget wEditWidget = null;

   /**
    * Set by the initListFor methods when a catalog, hierarchy, item, template or selection can't
    * be used; _render shows it once in place of the edit widget and then clears it.
    */
   protected String m_sError;
   
   /**
    * These getters let a subclass put other widget types in place of the defaults without changing
    * the build code.
    */
   protected IWidgetName getDataEntryWidgetWN() { return WIDGET_WDATAENTRY; }
   protected IWidgetName getStandAloneEntryEditWN() { return WIDGET_WSTANDALONEENTRYEDIT; }
   protected IWidgetName getSearchEntryHolderWN() { return WIDGET_WSEARCHENTRYHOLDER; }


   protected void _init() throws Exception {

      // The work list holder is built first because the search entry holder needs both the holder
      // and its container when it is set up.
      wWorkListHolder = (WorkListHolder) buildWidget(WIDGET_WWORKLISTHOLDER);
      setProperty(PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

      wSearchEntryHolder = (SearchEntryHolder) buildWidget(getSearchEntryHolderWN());
      wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
      wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, wWorkListHolder.getContainer());

      // Ties this widget's work list holder property to the search entry holder's own work list
      // holder property.
      pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, wSearchEntryHolder, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);

      // Without this listener _onchange would not be called when a new doit arrives from the
      // request.
      getTopWidget().addSyncListenerForProperty (this, PROPERTY_DOIT);
   }

   /**
    * A work list holder set from outside replaces the field, so later calls to init and rebuild
    * use the new holder; every other property goes to the base class.
    */
   protected void _setProperty(IPropertyName pn, Object oValue,
                               ISetPropertyFlag f) throws Exception {
      if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
         wWorkListHolder = (WorkListHolder) oValue;
      } else {
         super._setProperty(pn, oValue, f);
      }
   }


   /**
    * onchange handling for request
    */
   protected void _onchange(String sModifiedPath) throws Exception {
      // Only a change to the doit property rebuilds the page; changes to any other path are
      // ignored here.
      if (getTopWidget().computeRelativePath(sModifiedPath).equals(PROPERTY_DOIT)) {
         // a new DOIT creates a new edit widget and completely resets the page.
         if (null != wEditWidget) {
            // The old edit widget is deleted before initFromRequest and rebuildEditWidget replace
            // it, so only one edit widget exists at a time.
            wEditWidget.delete();
         }
         // initFromRequest must run before rebuildEditWidget, because the rebuild reads the active
         // pane that the init methods set on the work list holder.
         initFromRequest();
         rebuildEditWidget();
         invalidate();
      }
   }

   public String getWidgetTypeForRendering() {
      return "content/ItemDataEntryScreen";
   }

   protected void _renderForType(Writer out) throws Exception {
      // With no work list holder the status message is empty, so the script still sets
      // workListStatus.
      String msg = wWorkListHolder != null ? wWorkListHolder.statusMessage() : "";
	   out.write("<script src=\"/ccd_content/data_entry_exit.js\"></script>");
      out.write("<script>");
      out.write("setObjectByName('workListStatus', '" + msg +"');");
      // The unsaved-changes check on leaving the page is installed only when the renderer is not
      // inside a frame.
      out.write("if (!g_rend.m_bInFrame) {window.onbeforeunload = check_unsaved;} ");
      out.write("</script>");
   }

   protected void _render(Writer out) throws Exception {
      // An error replaces the edit widget for one render; clearing it afterwards lets the next
      // render show the edit widget again.
      if (m_sError == null) {
         if (null != wEditWidget) {
            wEditWidget.render(out, this);
         }
      } else {
         out.write(UtilBean.showError(m_ctx, m_sError));
         m_sError = null;
      }
   }


   /**
    * Builds the edit widget: the stand alone item edit when stand alone entry is on
    * and the single item pane is active, otherwise the data entry widget.
    */
   protected void rebuildEditWidget() throws AustinException {

	   // Example: the user setting is "A" but the request carries bStandAlone true and the active
	   // pane is 1, so the stand alone item edit is built; with active pane 2 or 0 the data entry
	   // widget is built instead.
	   if (useStandAloneDataEntry(m_ctx) || getTopWidget().getPropertyAsBoolean(PROPERTY_BSTANDALONE)) {
		   if (1 == wWorkListHolder.getPropertyAsInt(WorkListHolder.PROPERTY_ACTIVE_PANE)) {
			   wStandAloneEntryEdit = (StandAloneItemEdit)buildWidget(getStandAloneEntryEditWN());
			   wStandAloneEntryEdit.setProperty(StandAloneItemEdit.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
			   wEditWidget = wStandAloneEntryEdit;
		   } else {
			   // several items in the stand alone case use the data entry widget.
			   wDataEntryWidget = (DataEntryWidget)buildWidget(getDataEntryWidgetWN());
			   // The data entry widget gets the search entry holder so it can work on the work
			   // list pushed there.
			   wDataEntryWidget.setProperty(DataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);
			   wEditWidget = wDataEntryWidget;
		   }
	   } else {
		   wDataEntryWidget = (DataEntryWidget)buildWidget(getDataEntryWidgetWN());
		   wDataEntryWidget.setProperty(DataEntryWidget.PROPERTY_SEARCHENTRY_HOLDER, wSearchEntryHolder);
		   wEditWidget = wDataEntryWidget;
	   }
   }

   /**
    * Picks one init method by matching the doit string against each web action's DOIT constant. An
    * unknown doit runs none of them but still resets the window.
    */
   protected void initFromRequest() throws AustinException {

      // DOIT may come as a map of values; the first one is used then.
      Object oDoit = getTopWidget().getProperty(PROPERTY_DOIT);
      String doit;
      if (oDoit instanceof HashMap) {
         // Only the value under the key "0" is read from the map.
         doit = extractString(((HashMap)oDoit).get("0"));
      } else {
         doit = extractString(oDoit);
      }


      if (ModifyItemInDataEntryScreenWA.DOIT.equals(doit)) {
         initListForModifyItem();
      } else if (ModifyItemsInDataEntryScreenWA.DOIT.equals(doit)) {
         initListForModifyItems();
      } else if (ModifyCategorySelectionInDataEntryScreenWA.DOIT.equals(doit)) {
         initListForModifyItemsInCategory();
      } else if (AddItemInDataEntryScreenWA.DOIT.equals(doit)) {
         initListForAddItems();
      } else if (SearchCatalogInDataEntryScreenWA.DOIT.equals(doit)) {
         initListForRichSearch();
      } else if (EditSelectionItemsWA.DOIT.equals(doit)) {
         initListForEditSelectionItems();
      }
      // The window is reset to start at row 0 for every doit, with the number of rows taken from
      // the user's multi-row setting.
      wWorkListHolder.setWindow(0, WorkListHolder.getSettingMultiRows(m_ctx));
   }

   /**
    *  Gets the category for a real category id.
    *  Returns null for the default category id and for the unassigned category id -3.
    */
   protected ICategory getCategoryById(int iCtrId, int iCategoryId) throws AustinException {
      ICategory category = null;

      if ((iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE) && (iCategoryId != -3)) {
         ICategoryTree ctr = getCategoryTree(iCtrId);
         if (ctr != null) {
            category = ctr.getCategory(iCategoryId);
         }
      }

      return category;
   }

   //-------------------------------------------------------
   protected ICatalog getCatalog (int ctgId) throws AustinException {
      // Uses Const.MAX_VERSION as the version, as all the single-argument lookups here do.
      return getCatalog(ctgId, Const.MAX_VERSION);
   }
   /**
    * A failed lookup gives null rather than an exception, and each caller turns that null into the
    * "deleted or does not exist" error.
    */
   protected ICatalog getCatalog (int ctgId, int verId) throws AustinException {
      try
      {
         return m_ctx.getCatalogMgr().getCatalogByIdVersion(ctgId, verId);
      }
      catch(AustinException ex)
      {
         // catalog deleted
         return null;
      }
   }


   protected ICategoryTree getCategoryTree (int ctrId) throws AustinException {
      return getCategoryTree(ctrId, Const.MAX_VERSION);
   }

   /**
    * Like getCatalog, this turns a failed lookup into null, which initListForAddItems reports as a
    * deleted hierarchy.
    */
   protected ICategoryTree getCategoryTree (int ctrId, int verId) throws AustinException {
      try
      {
         return m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
      }
      catch(AustinException ex)
      {
         // hierarchy deleted
         return null;
      }
   }


   /**
    *  Modify one item
    */
   private void initListForModifyItem() throws AustinException {
      // The action reads the item, catalog, hierarchy, version and category ids from the request;
      // the itemPk and ctgName parameters below are read directly from the request.
      ModifyItemInDataEntryScreenWA action = new ModifyItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());

      HttpServletRequest request = m_rend.getRequest();
      String itmPk  = request.getParameter("itemPk");

      int itemId = action.getItemId();
      int ctgId = action.getCatalogId();
      int ctrId = action.getCtrId();
      int verId = action.getVersionId();
      int catId = action.getCatId();

      ICatalog ctg = null;


      // A catalog id of -1 means the catalog is named by the ctgName parameter instead; when it is
      // found, that catalog object is kept and the later lookup by id is skipped.
      if (ctgId == -1) {

         String ctgName = request.getParameter("ctgName");

         ctg = m_ctx.getCatalogMgr().getCatalogByNameVersion(ctgName, verId);
         if (ctg != null) {
            ctgId = ctg.getId();
         }
      }
      
      // A primary key, when present and found in the latest version of the catalog, replaces the
      // item id from the action.
      if (itmPk != null) {
         DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId() , ctgId, itmPk, Const.MAX_VERSION, Const.MAX_VERSION);
         if (genItm != null) {
            itemId = genItm.getId();
         }
      }

      if (ctg == null) {
         ctg = getCatalog(ctgId, verId);
      }
      // This return happens before the active pane is set, so the pane keeps whatever value it had
      // from the last doit.
      if (ctg == null) {
         m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
         return;
      }

      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
      wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, ctg);
            
      // without view access on the catalog, check the access of the item through selections
      if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId()) &&
          !CtgView.doesEntryHaveAccess(m_ctx, itemId, ObjectActionInfo.SelectionMembers__view_items, verId, true, ctgId) ) {

         m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CANT_DISPLAY_ITEM_NO_VIEW_PRIVILEDGE).toString();
      } else {
         // no category given: use the first category of the item in the hierarchy.
         if (catId == -1) {
            //need latest hier version
            IQuery q = QueryExec.getCategoryIdsForItemInTreeQ(m_ctx, itemId, ctrId, Const.MAX_VERSION, Const.MAX_VERSION).getRangeQuery(0, 1);
            int[] catIds = (int[]) q.execute(Int1DProcessor.inst());
            // The unassigned category id -3 is not used as a category, so catId stays -1 and no
            // category selection or category for add is set.
            if ((catIds.length > 0) && (catIds[0] != -3)) {
               catId = catIds[0];
            }
         }

         // only get category when real category id(>0)
         if ((catId != -1) && (catId != -3)) {
            ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(ctrId);
            if (ctr != null) {
               ICategory category = ctr.getCategory(catId, true, true);
               if (category != null) {
                  // When the item count feature is disabled, no category selection is pushed, but
                  // the category for add is still set.
                  if (!CatalogExplorerServer.CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
                     // push the selection onto the search entry holder.
                     IEntrySelection selection = buildCategorySelection(ctg, ctrId, catId);  // need categoryTreeId and Category objects
                     wSearchEntryHolder.pushSelection(selection);
                  }
    
                  // we push the category onto the work list holder, so that the add button knows where to add.
                  wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, category);
               }
            }
         }
         // push a static selection that links to this particular item so that it shows up in the search entry holder and the work list holder.

         StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg, "");
         // one item
         staticSelection.addItemId(itemId);
         // Pushing the one-item selection returns the work list that the work list holder will
         // show.
         IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection,
                 m_ctx.getMessage(ResourceList.ITEM_INFO_SELECTED_ITEM).toString());

         wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
         
         // An empty work list means the item id matched no item, so the item is reported as
         // deleted.
         if (workList.size() == 0) {
            m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CANT_DISPLAY_ITEM_DELETED).toString();
         }
      }
      // Pane 1 is the single-item pane that rebuildEditWidget pairs with the stand alone edit.
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1);
   }


   /**
    *  Modify items
    */
   private void initListForModifyItems() throws AustinException {
      ModifyItemsInDataEntryScreenWA action = new ModifyItemsInDataEntryScreenWA(m_ctx, m_rend.getRequest());

      ICatalog ctg = getCatalog(action.getCatalogId(), action.getVersionId());
      if (ctg == null) {
         m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
         return;
      }
      
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);

      // Only a category id other than the default pushes a category selection and sets a category
      // for add.
      if (action.getCategoryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
         if (!CatalogExplorerServer.CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
            // push the selection onto the search entry holder.
            IEntrySelection selection = buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId());  // need categoryTreeId and Category objects
            wSearchEntryHolder.pushSelection(selection);
         }

         // we push the category onto the work list holder, so that the add button knows where to add.
         wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));
      }

      StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg, "");
      // The item ids come as one string split on "|". For example, "12|15" adds two ids and sets
      // pane 2, while "42" adds one id and sets pane 1.
      ArrayList alItemIds = StringUtils.deserialize(action.getItemIds(), "|");

      for (int i=0; i<alItemIds.size(); i++) {
         // Each id string is converted by Checks.checkItemId before it is added.
         staticSelection.addItemId(Checks.checkItemId((String)alItemIds.get(i)));
      }
      
      IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection,
              m_ctx.getMessage(ResourceList.ITEM_INFO_SELECTED_ITEMS).toString());
      wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

      // use single pane unless we have multiple items
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, alItemIds.size() > 1 ? 2 : 1);


   }


   /**
    *  Add items
    */
   private void initListForAddItems() throws AustinException {

      AddItemInDataEntryScreenWA action = new AddItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());

      ICatalog ctg = getCatalog(action.getCatalogId());
      if (ctg == null) {
         m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
         return;
      }
      
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);

      ICategory category = null;

      // For a lookup table catalog all category steps are skipped, so category stays null and the
      // new entries are added without a category.
      if(!ctg.isLookupTable()){
         if (!CatalogExplorerServer.CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
            // push the selection onto the search entry holder.
            IEntrySelection selection = buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId());  // need categoryTreeId and Category objects
            wSearchEntryHolder.pushSelection(selection);
         }

         // we push the category onto the work list holder, so that the add button knows where to add.
         wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));
         ICategoryTree ctr = getCategoryTree(action.getCategoryTreeId());
         if (ctr == null) {
            m_sError = m_ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString();
            return;
         }

         category = getCategoryById(action.getCategoryTreeId(), action.getCategoryId());
         // In a hierarchy that allows items only on leaves, a category with any child ids is
         // refused.
         if (ctr.itemsOnlyOnLeaves() && (category != null)) {
            // cannot add to non-leaf category, if the category has children
            if (category.getChildrenIds().size() != 0) {
               m_sError = m_ctx.getMessage(ResourceList.CATEGORY_ERROR_CANNOT_ADD_ITEMS_TO_NON_LEAF_CATEGORY).toString();
               return;
            }
         }
      }


      // create the new items here.
      int cNewItems = action.getQuantity() > 0 ? action.getQuantity() : 1;

      StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg, "");
      // The static selection starts empty; its message carries the count of new items.
      IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection,
              m_ctx.getMessage(ResourceList.ITEM_INFO_NEW_ITEMS, new Object[] {cNewItems + ""}).toString());
      wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

      // The new entries are added only after the work list from the empty selection has been set
      // on the holder.
      wWorkListHolder.addNewEntries(cNewItems, category);
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, cNewItems > 1 ? 2 : 1);
   }

   /**
    *  Modify items in category
    */
   private void initListForModifyItemsInCategory() throws AustinException {
      ModifyCategorySelectionInDataEntryScreenWA action = new ModifyCategorySelectionInDataEntryScreenWA(m_ctx, m_rend.getRequest());
      ICatalog ctg = getCatalog(action.getCatalogId());
      
      if (ctg == null) {
         m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
         return;
      }
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
      

      // push the selection onto the search entry holder.
      IEntrySelection selection = buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId());  // need categoryTreeId and Category objects
      // The list is sorted in descending order only when the action's sorting order equals the
      // DESCENDING value; the sorting node id is passed along as it is.
      IWorkEntryList workList = wSearchEntryHolder.pushSelection(selection,
              action.getSortingOrder().equals(SortingOrderEnum.DESCENDING_ENUM.db),
              action.getSortingNodeId());
      wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

      // we push the category onto the work list holder, so that the add button knows where to add.
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
              getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));

      // A whole category always opens the multi-item pane 2, however many items it holds.
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 2);
   }


   /**
    *  Rich Search
    */
   private void initListForRichSearch() throws AustinException {
      SearchCatalogInDataEntryScreenWA action = new SearchCatalogInDataEntryScreenWA(m_ctx, m_rend.getRequest());

      ICatalog ctg = getCatalog(action.getCtgId());
      if (ctg == null) {
         m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
         return;
      }
      
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);

      IAttrGroup searchAttrGroup = SearchAttrGroup.getById(m_ctx, action.getGroupId());
      // A missing template is an error only when a group id other than the default was asked for;
      // the default id may have no template.
      if ((searchAttrGroup == null) && (action.getGroupId() != Checks.SEARCH_ATTR_GROUP_ID_DEFAULT_VALUE)) {
         m_sError = m_ctx.getMessage(ResourceList.SEARCH_ERROR_SEARCH_TEMPLATE_DELETED_OR_DOES_NOT_EXIST).toString();
         return;
      }

      // we push the search template onto the search entry holder.
      wSearchEntryHolder.setProperty(SearchItemHolder.PROPERTY_SEARCH_ATTR_GROUP_ID, action.getGroupId());

      // Pane 0 is not the single-item pane, so rebuildEditWidget builds the data entry widget even
      // in stand alone mode.
      wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 0);
   }

   /**
    * Builds a selection labelled with the category's name for a real category id, labelled with
    * the unassigned-entries message for -3, and returns null for the default category id.
    */
   private IEntrySelection buildCategorySelection(ICatalog ctg, int iCtrId, int iCategoryId) throws AustinException {
      IEntrySelection selection = null;
      if ((iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE) && (iCategoryId != -3)) {
         ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(iCtrId);
         ICategory category = ctr.getCategory(iCategoryId);
         // need categoryTreeId and Category objects
         selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, iCategoryId, category.getName());  
      } else if (iCategoryId == -3) {
         // need categoryTreeId and Category objects
         selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, iCategoryId, m_ctx.getMessage(ResourceList.ITEM_INFO_UNASSIGNED_ENTRIES).toString()); 
      }
      return selection;
   }

/**
 * Loads a saved selection by id in the catalog and shows all its items in the multi-item pane 2.
 */
private void initListForEditSelectionItems() {
   EditSelectionItemsWA action = new EditSelectionItemsWA(m_ctx, m_rend.getRequest());
   ICatalog ctg = getCatalog(action.getCatalogId());
   if (ctg == null) {
      m_sError = m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST).toString();
      return;
  }
   wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
   ISelection selection = m_ctx.getCatalogMgr().getSelectionById(ctg, action.getSelectionId());
   if(null == selection) {
      // This message is a fixed string, unlike the other errors, which come from the resource
      // list.
      m_sError = "Invalid selection";
      return;
   }
   IWorkEntryList workList = wSearchEntryHolder.pushSelection(selection);
   wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
   wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 2);
}
}
