package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.AddItemInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.SearchCatalogInDataEntryScreenWA;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.ItemsInCategorySelection;
import com.ibm.ccd.content.common.StaticItemSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.search.widgets.SearchEntryHolder;

import java.io.Writer;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class RelationAttributesScreen extends AbstractWidget
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  //logger
  private static Logger logger = Logger.getLogger((RelationAttributesScreen.relationAttributesScreenClass == null ? (RelationAttributesScreen.relationAttributesScreenClass = classForName("com.ibm.ccd.content.widgets.RelationAttributesScreen")) : RelationAttributesScreen.relationAttributesScreenClass ).getName());
  
	static public boolean useStandAloneDataEntry(AustinContext ctx) throws AustinException
	{
	  // A missing user setting defaults to "S"; only an exact "A" turns off stand-alone data
	  // entry.
	  String val = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.USE_DATA_ENTRY_ENUM.db, "DEFAULT_INSTANCE"), "S");
	  return !("A".equals(val));
	}

	/**
	 * Property names
	 */
  public static final IPropertyName PROPERTY_BSTANDALONE = new PropertyName("$fromRequest$bStandAlone");
  public static final IPropertyName PROPERTY_DOIT = new PropertyName("$fromRequest$doit");
  public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

  public static final IWidgetName WIDGET_WWORKLISTHOLDER = new WidgetName("m_wWorkListHolder", "WLH", "content/WorkListHolder");
  public static final IWidgetName WIDGET_WDATAENTRY = new WidgetName("wItemDataEntryWidget", "IDW", "content/ItemDataEntryWidget");
  public static final IWidgetName WIDGET_WSTANDALONEENTRYEDIT = new WidgetName("wStandAloneItemEdit", "SIE", "content/StandAloneItemEdit");
  public static final IWidgetName WIDGET_WSEARCHENTRYHOLDER = new WidgetName("wSearchItemHolder", "SIH", "search/SearchItemHolder");

  /*
	 * Define our widgets at the class level
	 */
  protected SearchEntryHolder wSearchEntryHolder = null;
  protected WorkListHolder wWorkListHolder = null;
  protected ItemDataEntryWidget wDataEntryWidget = null;
  protected StandAloneItemEdit wStandAloneEntryEdit = null;
  protected IWidget wEditWidget = null;
  protected String m_sError;

  private ICategoryTree m_ctr;
  private ICategory m_cat;

	/*
	 * Basic constructor
	 */
	public RelationAttributesScreen()
	{
	}

	/**
	 * Subclass may use Composite Pattern to insert their Lists and Selection and Pane Widgets here...
	 * 
	 * @return IWidgetName
	 */
	protected IWidgetName getDataEntryWidgetWN()
	{
		return WIDGET_WDATAENTRY;
	}
	
	/**
	 * Subclass may use Composite Pattern to insert their Lists and Selection and Pane Widgets here...
	 * 
	 * @return IWidgetName
	 */
	protected IWidgetName getStandAloneEntryEditWN()
	{
		return WIDGET_WSTANDALONEENTRYEDIT;
	}
	
	/**
	 * Subclass may use Composite Pattern to insert their Lists and Selection and Pane Widgets here...
	 * 
	 * @return IWidgetName
	 */
	protected IWidgetName getSearchEntryHolderWN()
	{
		return WIDGET_WSEARCHENTRYHOLDER;
	}

	/**
	 * Init method for this object.
	 */
	protected void _init() throws Exception
	{
	  // The work list holder is built first because the search holder and its container are wired
	  // to it just after.
	  wWorkListHolder = (WorkListHolder)buildWidget(WIDGET_WWORKLISTHOLDER);

	  setProperty(PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

	  wSearchEntryHolder = (SearchEntryHolder)buildWidget(getSearchEntryHolderWN());

	  wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
	  wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, wWorkListHolder.getContainer());
	  // Keeps this screen's PROPERTY_WORKLIST_HOLDER in step with the search holder's, so
	  // _setProperty replaces wWorkListHolder when the search holder's value changes.
	  pullPropertyFromWidget(PROPERTY_WORKLIST_HOLDER, wSearchEntryHolder, SearchEntryHolder.PROPERTY_WORKLIST_HOLDER);


	  // once initFromRequest has been called for a StandAloneItemEdit screen
	  // we need to make the topWidget listen for it, so that if initFromRequest
	  // is called again, the topWidget turns around and forces a rebuild
	  // so that the screen gets refreshed ...
	  getTopWidget().addSyncListenerForProperty(this /*listener*/, PROPERTY_DOIT);
	}

	/**
	 * Implementation of inherited showing up when settting property to widget
	 * @param pn
	 * @param oValue
	 * @param f
	 * @throws Exception
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{
		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			wWorkListHolder = (WorkListHolder)oValue;
		} else {
			super._setProperty(pn, oValue, f);
		}
	}

	/**
	 * This method is called when a property is changed on any of the widgets
	 * screenened. If the modified property is "doIt", we invoke initFromRequest.
	 *
	 * @param sModifiedPath path of the modified property.
	 * @throws Exception Inherited because implementation calls widgets initFromRequest method.
	 */
	protected void _onchange(String sModifiedPath) throws Exception
	{
	  // Only a change to PROPERTY_DOIT, with the path taken relative to the top widget, triggers a
	  // rebuild; other property changes are ignored here.
	  if (getTopWidget().computeRelativePath(sModifiedPath).equals(PROPERTY_DOIT)) {
	    // The old edit widget is deleted before initFromRequest, so at most one edit widget is
	    // ever live.
	    if (null != wEditWidget)
	      wEditWidget.delete();
	  	// initFromRequest has to come before rebuildEditWidget so the new widget gets the freshly
	  	// filled work list holder.
	  	initFromRequest();
	    rebuildEditWidget();
	    invalidate();
	  }
	}

	/**
	 * Get the widget type for rendering.
	 */
	public String getWidgetTypeForRendering()
	{
	  return "content/RelationAttributesScreen";
	}

	/**
	 * Insert dirty checking and window unloading code into out.
	 * 
	 * @param out stream where this widget will render itself
	 * @throws Exception Inherited from _render.
	 */
	protected void _renderForType(Writer out) throws Exception
	{
		
	  // verify for status message text if available ...
	  String msg = wWorkListHolder!=null ? wWorkListHolder.statusMessage() : "";
	  out.write("<script src=\"/com.ibm.ccd.content/data_entry_exit.js\"></script>");
	  out.write("<script>");
	  // msg is placed inside a single-quoted JavaScript string as it is, so a quote in the status
	  // message would end the string early.
	  out.write("setObjectByName('workListStatus', '"+msg+"');");
	  // The unsaved-changes prompt is hooked up only when the page is not shown inside a frame.
	  out.write("if (!g_rend.m_bInFrame) {window.onbeforeunload = check_unsaved;} ");
	  out.write("</script>");
	}

	/**
	 * Lets the edit widget render itself. If an error message is pending,
	 * it is shown instead and then cleared.
	 * 
	 * @param out stream where this widget will render itself
	 * @throws Exception Inherited from _render
	 */
	protected void _render(Writer out) throws Exception
	{
    // A pending error replaces the edit widget for a single render and is then cleared, so the
    // next render shows the widget again.
    if (m_sError == null)
    {
      if (null != wEditWidget)
        wEditWidget.render(out, this);
    }
    else
    {
      out.write(UtilBean.showError(m_ctx, m_sError));
      m_sError = null;
    }
	}
	
	/**
	 * Rebuild the widgets in this screen to represent
	 *
	 * RelationAttributesEdit
	 */
  protected void rebuildEditWidget () throws AustinException
  {
      IWidgetName WN = new WidgetName("wRelationAttributesEdit", "RAE", "content/RelationAttributesEdit");
      wEditWidget = buildWidget (WN);
      wEditWidget.setProperty(StandAloneItemEdit.PROPERTY_WORKLIST_HOLDER,wWorkListHolder);
  }

	/**
	 * Initializes the widgets for a Item Data Entry Screen.
	 */
  protected void initFromRequest () throws AustinException
  {
      initListForModifyItem();
      // The window starts at row 0, and its size comes from the user's multi-row setting.
      wWorkListHolder.setWindow(0,WorkListHolder.getSettingMultiRows(m_ctx));
  }

	/**
	 * Method called internally to get the right category object.
	 * @param iCtrId id for category tree.
	 * @param iCategoryId id of the category.
	 * @return category object.
	 * @throws AustinException thrown by getCategoryTree method.
	 */
	protected ICategory getCategoryById(int iCtrId, int iCategoryId) throws AustinException
	{
		ICategory category = null;
		// The default id and -3 have no real category behind them, so null is returned for both.
		if (iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE && iCategoryId != -3) {
			ICategoryTree ctr = getCategoryTree(iCtrId);
			category = ctr.getCategory(iCategoryId);
		}
		return category;
	}

	/**
	 * Method called internally to get the right catalog object.
	 * 
	 * @param ctgId id of the catalog
	 * @return catalog object stored in database with gaven ctgid.
	 * @throws AustinException thrown by getCatalog method.
	 */
	protected ICatalog getCatalog(int ctgId) throws AustinException
	{
		// MAX_VERSION is the version id passed when no version is given; the same value is used for
		// category trees.
		return getCatalog(ctgId, Const.MAX_VERSION);
	}

	/**
	 * Method called internally to get the right catalog object.
	 * 
	 * @param ctgId id of the catalog
	 * @param verId version id of the catalog.
	 * @return catalog object.
	 * @throws AustinException Inherited because it invoke getCatalog method with both parameter
	 */
	protected ICatalog getCatalog(int ctgId, int verId) throws AustinException
	{
		// A lookup failure is turned into null, so callers have to null-check rather than catch.
		try {
			return m_ctx.getCatalogMgr().getCatalogByIdVersion(ctgId, verId);
		} catch (AustinException e) {
			// indicate catalog not found
			return null;
		}
	}

	/**
	 * Method called internally to get the right category tree object.
	 * @param ctrId id of category tree.
	 * @return category tree object stored in matrix with gaven ctrId id.
	 * @throws AustinException thrown in getCategoryTree method.
	 */
	protected ICategoryTree getCategoryTree(int ctrId) throws AustinException
	{
		return getCategoryTree(ctrId, Const.MAX_VERSION);
	}

	/**
	 * Method called internally to get the right category tree object.
	 * 
	 * @param ctrId id of category tree.
	 * @param verId version id of category tree.
	 * @return category tree object with matrix id equal to given ctrId.
	 * @throws AustinException Inherited because it invokes getCategoryTree method.
	 */
	protected ICategoryTree getCategoryTree(int ctrId, int verId) throws AustinException
	{
		try {
			return m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
		} catch (AustinException e) {
			// indicate the category tree cannot be found
			return null;
		}
	}


	/**
	 * Method called internally to get content out of the properties
	 * passed to this screen and initialize the given parameters w/ the value.
	 */
	private void initListForModifyItem() throws AustinException {
		HttpServletRequest request = m_rend.getRequest();
    // Each id is parsed with Integer.parseInt, so a missing or non-numeric request parameter
    // throws NumberFormatException out of initFromRequest; nothing here falls back to a default.
    int itemId = Integer.parseInt(request.getParameter("itmId"));
    int ctgId = Integer.parseInt(request.getParameter("ctgId"));
    int ctrId = Integer.parseInt(request.getParameter("ctrId"));
    int catId = Integer.parseInt(request.getParameter("catId"));
    int verId = Integer.parseInt(request.getParameter("verId"));

		ICatalog ctg = getCatalog(ctgId, verId);
    if (ctg == null) {
      m_sError = "Could not perform operation: catalog, hierarchy or category has been deleted or does not exist.";
      return;
    }
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
		wSearchEntryHolder.setProperty(SearchEntryHolder.PROPERTY_CONTAINER, ctg);

		// check if the user has right permission for view_items in this catalog.
 		if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId()) ||
 			CtgView.doesEntryHaveAccess(m_ctx, itemId, ObjectActionInfo.SelectionMembers__view_items, verId, true, ctgId)) {

			// A catId of -1 means no category was passed, so the first category the item belongs
			// to in tree ctrId is looked up instead.
			if (catId == -1) {
				IQuery q = QueryExec.getCategoryIdsForItemInTreeQ(
					m_ctx, itemId,
					ctrId, Const.MAX_VERSION, Const.MAX_VERSION);
				// The range query limits the lookup to a single row, so at most one id comes back.
				q = q.getRangeQuery(0,1); // only get the 1st category
				int [] catIds = (int[])(q.execute(Int1DProcessor.inst()));
				// An empty result or -3 leaves catId at -1, and the category selection below is
				// skipped.
				if (catIds.length > 0 && catIds[0] != -3) {
					catId = catIds[0];
				}
			}

			// Both -1 (none found) and -3 are kept out of the category lookup;
			// buildCategorySelection handles -3 with a label rather than a lookup.
			if (catId != -1 && catId != -3) {
				ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(ctrId);
				if (ctr != null) {
					ICategory category = ctr.getCategory(catId, true, true);
					if (category != null) {
						// The category selection is pushed before the single-item selection, so
						// the item's own selection ends up on top.
						wSearchEntryHolder.pushSelection(buildCategorySelection(ctg, ctrId, catId));
						wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD, category);
					}
				}
			}
			// A static selection holding just itemId drives the work list; if the item no longer
			// exists the list comes back empty.
			StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg, "");
			staticSelection.addItemId(itemId);
			IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, "Selected Item");
			wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

			// An empty work list after the push is the only sign that the item is gone, so it is
			// reported as deleted.
			if (workList.size() == 0) {
				// Probably got deleted ...
				m_sError = "Can't display Item: Item was deleted.";
			}
 		} else {
      m_sError = "Can't display item: You don't have view priviledge for items in this catalog.";
 		}
		// The active pane is set to 1 on every path that gets past the catalog check, including
		// the access-denied path.
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1);
	}

	/**
	 * Method called internally to get content out of the properties
	 * passed to this screen and initialize the given parameters w/ the value.
	 */
	private void initListForModifyItems() throws AustinException {
		ModifyItemsInDataEntryScreenWA action = new ModifyItemsInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog ctg = getCatalog(action.getCatalogId(), action.getVersionId());
		if (ctg == null) {
			// Catalog might have been deleted after we got the list
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
		if (action.getCategoryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
			wSearchEntryHolder.pushSelection(buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId()));
			wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
				getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));
		}
		StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg, "");
		// Item ids arrive as one string joined with "|", and each piece is checked by
		// Checks.checkItemId before it is added.
		ArrayList alItemIds = StringUtils.deserialize(action.getItemIds(), "|");
		for (int i = 0; i < alItemIds.size(); i++) staticSelection.addItemId(Checks.checkItemId((String)alItemIds.get(i)));
		IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, "Selected Items");
		wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
		// A single item opens pane 1 and several open pane 2; the add-items path follows the same
		// rule.
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,
			alItemIds.size() > 1 ? 2 : 1);
	}

	/**
	 * Method called internally to get content out of the properties
	 * passed to this screen and initialize the given parameters w/ the value.
	 */
	private void initListForAddItems() throws AustinException {
		AddItemInDataEntryScreenWA action = new AddItemInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog ctg = getCatalog(action.getCatalogId());
		if (ctg == null) {
			// Catalog might have been deleted after we got the list
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
		wSearchEntryHolder.pushSelection(buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId()));
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
			getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));
		ICategoryTree ctr = getCategoryTree(action.getCategoryTreeId());
		if (ctr == null) {
			m_sError = "Could not perform operation: hierarchy has been deleted or does not exist.";
			return;
		}
		ICategory category = getCategoryById(action.getCategoryTreeId(), action.getCategoryId());
		// When a tree only allows items on leaves, adding under a category that has children is
		// refused.
		if (ctr.itemsOnlyOnLeaves() && category != null && category.getChildrenIds().size() != 0) {
			m_sError = "Could not perform operation: cannot add items to a non leaf category for this tree.";
			return;
		}
		// A quantity of zero or less is treated as 1.
		int cNewItems = action.getQuantity() > 0 ? action.getQuantity() : 1; // default 1
		StaticItemSelection staticSelection = new StaticItemSelection(m_ctx, ctg, "");
		IWorkEntryList workList = wSearchEntryHolder.pushSelection(staticSelection, "New Items [" + cNewItems + "]");
		wSearchEntryHolder.setWorkListOnWorkListHolder(workList);
		wWorkListHolder.addNewEntries(cNewItems, category);
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE,
			cNewItems > 1 ? 2 : 1);
	}

	/**
	 * Method called internally to get content out of the properties
	 * passed to this screen and initialize the given parameters w/ the value.
	 */
	private void initListForModifyItemsInCategory() throws AustinException {

		ModifyCategorySelectionInDataEntryScreenWA action = new ModifyCategorySelectionInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog ctg = getCatalog(action.getCatalogId());
		if (ctg == null) {
			// Catalog might have been deleted after we got the list
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
		IWorkEntryList workList = wSearchEntryHolder.pushSelection(
			buildCategorySelection(ctg, action.getCategoryTreeId(), action.getCategoryId()),
			action.getSortingOrder().equals(SortingOrderEnum.DESCENDING_ENUM.db), action.getSortingNodeId());
		wSearchEntryHolder.setWorkListOnWorkListHolder(workList);

		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CATEGORY_FOR_ADD,
			getCategoryById(action.getCategoryTreeId(), action.getCategoryId()));
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 2);
	}

	/**
	 * Method called internally to get content out of the properties
	 * passed to this screen and initialize the given parameters w/ the value.
	 */
	private void initListForRichSearch() throws AustinException {

		SearchCatalogInDataEntryScreenWA action = new SearchCatalogInDataEntryScreenWA(m_ctx, m_rend.getRequest());
		ICatalog ctg = getCatalog(action.getCtgId());
		if (ctg == null) {
			// Catalog might have been deleted after we got the list
			m_sError = "Could not perform operation: catalog has been deleted or does not exist.";
			return;
		}
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_CONTAINER, ctg);
		wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 0);
	}

	/**
	 * Creates a CategorySelection object give the parameters passed to this screen
	 */
	private IEntrySelection buildCategorySelection(ICatalog ctg, int iCtrId, int iCategoryId) throws AustinException {
		IEntrySelection selection = null;
		// For the default id the method returns null, and pushSelection receives that null.
		if (iCategoryId != Checks.CATEGORY_ID_DEFAULT_VALUE && iCategoryId != -3) {
			ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(iCtrId);
			ICategory category = ctr.getCategory(iCategoryId);
			selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, iCategoryId, category.getName());
		} else if (iCategoryId == -3) {
			selection = new ItemsInCategorySelection(m_ctx, ctg, iCtrId, iCategoryId, "Unassigned Entries");
		}
		return selection;
	}


  /**
   * Cached holder for the Class object, filled the first time the logger initializer runs.
   */
  static Class relationAttributesScreenClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error, since a checked exception cannot leave a static
      // initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
