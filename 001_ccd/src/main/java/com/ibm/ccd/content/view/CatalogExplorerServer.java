/*
 * Turns catalog explorer requests into JavaScript that the browser-side explorer evaluates, and
 * also offers static helpers that answer with XML or delete one item. genJavaScript reads the doit
 * parameter, lets a subclass claim the action through myGenJavaScript, and otherwise dispatches to
 * one handler per action. Every handler reads its ids from the same HttpServletRequest, which is
 * kept with the AustinContext for the life of the instance. Editing handlers resolve the catalog,
 * tree, categories and item, change the model inside a database transaction, and reply with a
 * window.parent.CatalogExplorer[id].onXxx call whose error string is empty on success. Rendering
 * handlers write script that declares treeModel, tree, topCategory and unassignedCategory, so
 * displayTree's output must come before displayTreeSpecific's, and browseCategory reuses the model
 * that script leaves on ctgExplorer.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogExplorerErrEnum;
import com.ibm.ccd.common.enums.gen.CatalogExplorerServerEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.ModuleServerErrEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.SelectCtgSelection;
import com.ibm.ccd.common.selectBeans.SelectCtgVersion;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategoryOrdering;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemSecurity;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemProcessor;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.modules.common.ModuleServerException;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Server side of the catalog explorer. It has the two following responsibilities:
 *   1) answering the explorer's requests with JavaScript
 *   2) provides API to execute catalog actions/operations
 *      ( copy entries / delete entries etc.)
 **/
public class  CatalogExplorerServer
{
	public static final String copyright = "Licensed Material - Property of Example Co , 5724-I68. Copyright Example Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	protected static Logger logger = Logger.getLogger(CatalogExplorerServer.class.getName());
	/**
	 * Read once when the class loads. It is true only when the configuration value equals "true"
	 * ignoring case, and it defaults to "false". When true, root, unassigned and per-category item
	 * counts and item lists are skipped in the tree rendering, and getCategories passes the
	 * negated flag on to the category renderer.
	 */
	public static final boolean CATEGORY_ITEM_COUNT_FEATURE_DISABLED 
        = Configuration.getValue("category_item_count_disabled", "false").equalsIgnoreCase("true");

	/**
	 * austin context
	 */
	protected AustinContext ctx;

	/**
	 * http servlet request
	 */
	protected HttpServletRequest request;

	/**
	 * Compared against "user" in getPathsForItem to choose a different mapping query and a
	 * different "deleted" message, and also used in that method's log text.
	 */
	protected String m_itemNameLowerCase = "item";

	public static final String ITEM_NAME_CAPITALIZED = "Item";

	/**
	 * Passed to getRequiredObjectsForItemSave as the entry name in its "not found" message, and
	 * used in copyItem's log text.
	 */
	protected String m_itemNameCapitalized = ITEM_NAME_CAPITALIZED;

	/**
	 * One instance serves one request: every handler reads its parameters from the request stored
	 * here and writes through the context stored here.
	 */
	public CatalogExplorerServer(AustinContext ctx, HttpServletRequest request)
	{
		this.ctx = ctx;
		this.request = request;
	}

	/**
	 * java script that is specific to a tag.  This method is
	 * noop.  It must be overriden to have tag specific code.
	 *
	 * @param out the JspWriter output stream
	 *
	 * @param action the action for which myGenJavaScript is
	 * called.
	 *
	 * @return true if the action was handled by the subclass.
	 */
	protected boolean myGenJavaScript(JspWriter out, CatalogExplorerServerEnum action)
		throws IOException
	{
		// Returning false lets genJavaScript fall through to its own switch. A subclass that
		// returns true for an action fully replaces the built-in handling of that action.
		return false; // false == not handled by subclass
	}


	/**
	 * render JavaScript methods for the output stream
	 *
	 * @param out the output stream
	 *
	 */
	public void genJavaScript(JspWriter out)
		throws IOException
	{
		// Everything below, including NumberFormatException from parseInt on a missing id, ends in
		// the catch at the bottom. That catch appends a generic showError call after whatever
		// script was already written.
		try {

			String actionStr = request.getParameter("doit");
			// The request's doit value is mapped to an action. When no action is resolved, the
			// else branch below treats the request as an initial reload.
			CatalogExplorerServerEnum  action
				= CatalogExplorerServerEnum.getEnumFromDbName(actionStr);

			if(action != null) {

				//  subclass has a chance to handle it first

				boolean handledBySubclass = myGenJavaScript(out,action);
				// The built-in switch runs only when the subclass hook did not handle the action.
				if (!handledBySubclass) {
					
				switch (action.num) {

				case CatalogExplorerServerEnum.CONFIGURATION :
				{
					// The configuration case always uses the latest version and the catalog's
					// primary tree. The renderConfiguration(Writer) overload used by refreshModule
					// instead reads verId and ctrId from the request.
					int ctgId = Integer.parseInt(request.getParameter("ctgId"));
					int verId = Const.MAX_VERSION;

					ICatalog ctg  = getCatalog(ctx,ctgId,verId);

					ICategoryTree ctr = ctg.getPrimaryCategoryTree();
					renderConfiguration(out ,ctg ,ctr);
				}
					break;
				case CatalogExplorerServerEnum.SEARCH :

					renderSearch(out);

					break;
				case CatalogExplorerServerEnum.MOVE_ITEM :

					// The edit handlers return a complete callback statement instead of writing it
					// themselves, so that getting the result and writing it stay separate steps.
					out.write(moveItem());

					break;

				case CatalogExplorerServerEnum.REMOVE_ITEM :

					out.write(removeItem());

					break;

				case CatalogExplorerServerEnum.MOVE_CATEGORY :

					out.write(moveCategory());

					break;

				case CatalogExplorerServerEnum.REORDER_CATEGORY :

					out.write(reorderCategory());

					break;

				case CatalogExplorerServerEnum.COPY_CATEGORY :

					out.write(copyCategory());

					break;

				case CatalogExplorerServerEnum.REMOVE_CATEGORY :

					out.write(removeCategory());

					break;

				case CatalogExplorerServerEnum.DELETE_CATEGORY :

					out.write(deleteCategory());

					break;

				case CatalogExplorerServerEnum.COPY_ITEM :

					out.write(copyItem());

					break;

				case CatalogExplorerServerEnum.ITEM_SEARCH :

					// Item search and category search share entrySearch, and the container type
					// decides whether the catalog or a category tree is searched.
					entrySearch(out,ContainerTypeEnum.CATALOG_ENUM);

					break;

				case CatalogExplorerServerEnum.CATEGORY_SEARCH :

					entrySearch(out,ContainerTypeEnum.CATEGORY_TREE_ENUM);

					break;

				case CatalogExplorerServerEnum.DISPLAY_TREE :

					displayTree(out);

					break;

				case CatalogExplorerServerEnum.REFRESH_MODULE :

					refreshModule(out);

					break;

				case CatalogExplorerServerEnum.BROWSE_TO_CATEGORY_PATH :

					browseToCategoryPath(out);

					break;

				case CatalogExplorerServerEnum.GET_PATHS_FOR_CATEGORY :

					getPathsForCategory(out);

					break;

				case CatalogExplorerServerEnum.GET_PATHS_FOR_ITEM :

					getPathsForItem(out);

					break;

				case CatalogExplorerServerEnum.BROWSE_CATEGORY :

					browseCategory(out);

					break;

				case CatalogExplorerServerEnum.CHECKOUT_ITEM :

					checkoutItem(out);

					break;
				// Reached when doit names an action that has an enum value but no case here. The
				// raw doit text is put into the localized message and escaped for a JavaScript
				// string.
				default:
					logger.error("Fell through switch");
					out.write("ctgExplorer.showError(\""
						  + StringUtils.escapeForJS(ctx.getMessage(ResourceList.CATALOG_INFO_UNEXPECTED_ERROR_OCCURRED_INVALID_ACTION, 
																 new Object[]{actionStr}))
						  + "\");\n");
					
				} // end switch

				} // end if !handledBySubclass
			} else {

			    // we can just assume that it's for reload initially

			    int ctgId = Integer.parseInt(request.getParameter("ctgId"));
				// In the reload case only existence is checked at the latest version. If the
				// catalog is gone, the explorer is told to show an error and destroy itself;
				// otherwise nothing is written.
				int verId = Const.MAX_VERSION;

				ICatalog ctg  = getCatalog(ctx,ctgId,verId);
				if ( ctg == null) {
				    
					reportDeletedCatalog(out);
				}
			} 

		} catch (Throwable e ) {

			// The exception is only logged; the client receives the generic localized message, not
			// the exception text.
			logger.error(e);
			out.write("ctgExplorer.showError(\""
					  + ctx.getJavaScriptMessage(ResourceList.GENERAL_JAVASCRIPT_UNEXPECTED_ERROR_OCCUR)
					  + "\");\n");
		}

	}

	/**
	 * Checks an item out into a named collaboration area and always answers with
	 * onCheckoutItem(itmId, nid, errStr); an empty errStr means the checkout succeeded. A deleted
	 * catalog ends the method early with the deleted-catalog script instead of the callback.
	 */
	private void checkoutItem(Writer out) throws IOException
		,AustinException
	{

		int itmId = Integer.parseInt(request.getParameter("itmId"));
		String caName =  request.getParameter("caName");
		String ctgExplorerId = request.getParameter("ctgExplorerId");

		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int verId =  Const.MAX_VERSION;

		ICatalog ctg = getCatalog(ctx, ctgId, verId);

		if (ctg == null){

			reportDeletedCatalog(out);
			return;
		}

		// get collaboration area

		ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaByName(caName);
		// Stays empty on success. Each failure path below replaces it with one localized message.
		String errStr ="";

		// A collaboration area that can't be found by name, for example because it was deleted
		// meanwhile, gets its own message and no checkout is tried.
		if (ca != null) {

			// has the item been checked out successfully

			WorkEntryStateEnum state =  Item.checkoutItem(ctx,itmId, ca);

			if (state != WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM) {

				// Both the already-checked-out state and the attribute-locked state are reported
				// with the same "already checked out" text.
				if (state == WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM
						|| state == WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM) {

					errStr = ctx.getMessage(ResourceList.CATALOG_INFO_CHECKOUT_ALREADY_CHECKED_ITEM);

				} else {

					// maybe deleted while being checked out

					if (isItemValid(ctx, itmId)) {

						errStr = ctx.getMessage(ResourceList.CATALOG_INFO_CHECKOUT_FAILED_UNEXPECTED);

					} else {

						errStr  = ctx.getMessage(ResourceList.CATALOG_INFO_CHECKOUT_DELETED_ITEM);
					}

				}
			}

		} else {

			errStr  = ctx.getMessage(ResourceList.CATALOG_INFO_CHECKOUT_DELETED_COLLABORATION);
		}

		// The node id comes from the client and is echoed back unchanged, so the client can find
		// the tree node the request came from.
		String nid    = request.getParameter("nid");

		out.write("window.parent.CatalogExplorer['" + StringUtils.escapeForJS(ctgExplorerId) + "']"
							+ ".onCheckoutItem("
							+ itmId
							+ ", '" + StringUtils.escapeForJS(nid) + "'"
							+ ", '" + StringUtils.escapeForJS(errStr) + "'"
							+ ");");
	}


	/**
	 * Writes the attribute display names and the user's default search modes that the explorer's
	 * search panel needs. A deleted catalog writes the deleted-catalog script; the default tree id
	 * writes nothing at all.
	 */
	protected void renderSearch(Writer out) throws IOException, AustinException
	{
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int ctrId = Integer.parseInt(request.getParameter("ctrId"));

		ICatalog ctg = getCatalog(ctx, ctgId, Const.MAX_VERSION);
		if (ctg == null) {
		
			reportDeletedCatalog(out);
			return;
		}

		// With no real tree chosen there are no category attributes to describe, so the search
		// panel is left without configuration.
		if(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE == ctrId) {
			
			return;
		}

		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, Const.MAX_VERSION);


		// pk and display attribute names for items
		// for managing the display of the correct key for the search

		ISpec ctgPrimarySpec   = ctg.getSpec();
		// These placeholders are sent when the catalog has no spec. Category attributes have no
		// such fallback and are always read from the tree's spec.
		String ctgPk        = "UNDEFINED";
		String ctgDisplay   = "UNDEFINED";

		if ( ctgPrimarySpec != null) {

			INode ctgPkNode = ctgPrimarySpec.getPrimaryKeyNode();
			ctgPk = ctgPkNode.getEntryNodeDisplayName(ctx);

			INode ctgDisplayNode = ctg.getDisplayAttributeForViewing();
			ctgDisplay = ctgDisplayNode.getEntryNodeDisplayName(this.ctx);

		}

		// pk and display attribute names for categories
		// for managing the display of the correct key for the search

		ISpec ctrPrimarySpec    = ctr.getSpec();
		INode ctrPkNode      = ctrPrimarySpec.getPrimaryKeyNode();
		String ctrPk         = ctrPkNode.getEntryNodeDisplayName(ctx);

		INode ctrDisplayNode = ctr.getDisplayAttributeForViewing();
		String ctrDisplay    = ctrDisplayNode.getEntryNodeDisplayName(this.ctx);

		INode ctrPathNode    = ctr.getPathAttribute();
		String ctrPath       = ctrPathNode.getEntryNodeDisplayName(this.ctx);

		// get search preferences

		String defaultItemSearchAttr = StringUtils.checkString(ctx.getSecurityContext().
				getUserSettingValue(UserSettingEnum.ITEM_SEARCH_ATTRIBUTE_ENUM.db,
									"DEFAULT_INSTANCE"),
				"DISP_OR_PK");

		String defaultCategorySearchAttr = StringUtils.checkString(ctx.getSecurityContext()
				.getUserSettingValue(UserSettingEnum.CATEGORY_SEARCH_ATTRIBUTE_ENUM.db,
									"DEFAULT_INSTANCE"),
				"DISP_OR_PATH_OR_PK");

		// Regular JS code

		out.write("ctgExplorer.search.catalogPkAttribute = \"" + StringUtils.escapeForJS(ctgPk) + "\"; ");
		out.write("ctgExplorer.search.catalogDisplayAttribute = \"" + StringUtils.escapeForJS(ctgDisplay) + "\"; ");
		out.write("ctgExplorer.search.hierarchyPkAttribute = \"" + StringUtils.escapeForJS(ctrPk) + "\"; ");
		out.write("ctgExplorer.search.hierarchyDisplayAttribute = \"" + StringUtils.escapeForJS(ctrDisplay) + "\"; ");
		out.write("ctgExplorer.search.hierarchyPathAttribute = \"" + StringUtils.escapeForJS(ctrPath) + "\"; ");

		out.write("ctgExplorer.search.defaultItemSearchAttr = \""
				  + StringUtils.escapeForJS(defaultItemSearchAttr)
				  + "\";");

		out.write("ctgExplorer.search.defaultCategorySearchAttr = \""
			  + StringUtils.escapeForJS(defaultCategorySearchAttr)
			  + "\"; ");

		// The mode names are sent as constants so that client code compares against the same
		// strings the server stores in user settings.
		out.write("ctgExplorer.search.DISPLAY_SEARCH = \"DISPLAY\"; ");

		out.write("ctgExplorer.search.PATH_SEARCH = \"PATH\"; ");

		out.write("ctgExplorer.search.PK_SEARCH = \"PK\"; ");

		out.write("ctgExplorer.search.DISP_PATH_PK = \"DISP_OR_PATH_OR_PK\"; ");

		out.write("ctgExplorer.search.DISP_PK = \"DISP_OR_PK\"; ");

		// The last three statements mark the panel as loaded, show it, and refresh it with the
		// values set above.
		out.write("ctgExplorer.search.loaded = true; ");
		out.write("ctgExplorer.search.toggleSearch(true); ");
		out.write("ctgExplorer.search.refresh(); ");
	}


	/**
	 * Used by refreshModule. Unlike the CONFIGURATION case, it honours the requested version and
	 * tree, and it returns without writing anything when the tree id is the default value.
	 */
	protected void renderConfiguration(Writer out) throws IOException ,AustinException
	{
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int verId = Integer.parseInt(request.getParameter("verId"));

		int ctrId = Integer.parseInt(request.getParameter("ctrId"));

		ICatalog ctg  = getCatalog(ctx,ctgId,verId);

		if ( ctg == null) {
			
			reportDeletedCatalog(out);
			return;
		}

		if(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE == ctrId) {
			
			return;
		}

		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);

		renderConfiguration(out ,ctg ,ctr);
	}

	/**
	 * Writes the configuration script first and the tree script second into the same output, so
	 * the client gets both parts of the module in one response.
	 */
	protected void refreshModule(Writer out) throws IOException ,AustinException
	{
		renderConfiguration(out);
		displayTree(out);
	}

	/**
	 * returns the category trees sorted by category tree name
	 */
	protected List getOrderedCategoryTreeList(ICatalog ctg)
	{
		// Sorts the list returned by getCategoryTreeList in place with plain String order of the
		// upper-cased names, not the locale collator used by renderTrees. Example: "beta" and
		// "Alpha" compare as "BETA" and "ALPHA", so Alpha comes first.
		List trees = ctg.getCategoryTreeList(false);
		Collections.sort(trees,
						 new Comparator() {

							 public boolean equals(Object o) {
								 
								 return true;
							 }

							 public int compare(Object obj1 ,Object obj2) {

								 return ((ICategoryTree)obj1).getName().toUpperCase()
									 .compareTo(((ICategoryTree)obj2).getName().toUpperCase());
							 }
						 });

		return trees;
	}

	/**
	 * Writes a JavaScript array named trees of [name, id] pairs, sorted with the collator for the
	 * user's locale. Hierarchies the user may not list are left out.
	 */
	protected void renderTrees(Writer out, ICatalog ctg) throws IOException,AustinException
	{
		out.write("var trees = [\n");

		boolean first       = true;
		List trees        = ctg.getCategoryTreeList(false);

		Collections.sort(trees,
						 new Comparator() {

							 public boolean equals(Object o) {
								 
								 return true;
							 }

							 public int compare(Object obj1 ,Object obj2) {
                                 return SortingHelper.getCollator(ctx.getLocaleContext().getLocale())
                                         .compare(((ICategoryTree)obj1).getName().toUpperCase(),
                                                  ((ICategoryTree)obj2).getName().toUpperCase());
							 }
						 });

		Iterator it = trees.iterator();

		while(it.hasNext())
		{
			ICategoryTree tree = (ICategoryTree)it.next();
			// only list the hierarchies the user may see
			if (null != tree) {
				// Only trees that pass the Hierarchy__list check for their own object group are
				// written; the check runs once per tree.
				boolean canSeeTree = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, tree.getObjectGroupId());
				if(!canSeeTree) { 
					continue; 
				}
			}
            // The first flag keeps a comma off the first written entry. It is only cleared after a
            // write, so skipped trees never leave a stray comma. The id is written as a quoted
            // string.
            out.write((first ? "" : ",")
				 + "['" + StringUtils.escapeForJS(tree.getName()) + "','"
				 + tree.getId()
				 + "']\n");

			first      = false;

		}

		out.write("];\n");
	}

	/**
	 * getCtgVersions returns two parallel rows, names in [0] and values in [1]. They are written
	 * as a JavaScript array named versions of [name, value] pairs, and only the names are escaped.
	 */
	protected void renderVersions(AustinContext ctx,Writer out ,ICatalog ctg)
		throws IOException , AustinException
	{

		out.write("var versions = [\n");

		boolean first     = true;
		String[][] versions = null ;

		versions = SelectCtgVersion.getCtgVersions(ctx, ctg);

		String[] versionNames  = versions[0];
		String[] versionValues = versions[1];

		for( int i = 0 ;i < versionNames.length ;i++) {

			out.write((first ? "" : ",")
				 + "['" + StringUtils.escapeForJS(versionNames[i]) + "','"
				 + versionValues[i]
				 + "']\n");

			first      = false;

		}

		out.write("];\n");
	}

	protected void renderConfiguration(Writer out ,ICatalog ctg
									   , ICategoryTree ctr)
		throws IOException , AustinException
	{

		// The order matters: versions, trees and selections are each declared as script variables
		// before conf.init reads all three of them.
		renderVersions(ctx,out,ctg);
		out.write("ctgExplorer.conf.setVersions(versions);\n");
		renderTrees(out,ctg);
		out.write("ctgExplorer.conf.setTrees(trees);\n");
		renderSelections(out, ctg);
		out.write("ctgExplorer.conf.init(versions, selections, trees);\n");
		out.write("ctgExplorer.conf.refresh();\n");
	}

	/**
	 * Lists the names of the collaboration areas whose source container is this catalog for the
	 * current user, sorted in natural String order, as a JavaScript array colAreas. With no areas
	 * it writes an empty array.
	 */
	private void renderColAreas(Writer out, ICatalog ctg)
		throws IOException
	{
		String[] areaNames = (String[])CollaborationArea
			.getNamesBySrcContainerForUser(this.ctx,ctg)
			.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		Arrays.sort(areaNames);

		out.write("var colAreas = [\n");

		for(int i=0;i < areaNames.length;i++)
		{
			String areaName   = areaNames[i];

			if(i > 0) out.write(",");
			out.write("\"");
			out.write(StringUtils.escapeForJS(areaName));
			out.write("\"");
		}

		out.write("];\n");
	}

	/**
	 * Writes the selections array. The first entry is always "entire catalog" with value
	 * "<type>|-1|-1" and editable false. Each accessible selection follows as [name,
	 * "<type>|selId|ctrId", canEditRule]. Example: selection 12 on tree 7 gives a value ending in
	 * "|12|7".
	 */
	protected void renderSelections(Writer out,ICatalog ctg) throws IOException
	{
		out.write("var selections = [\n");

		SelectCtgSelection.AccessibleCtgSelectionInfo[] selections = 
		SelectCtgSelection.getAccessibleCtgSelections(ctx, ctg);
		out.write("['"
				  + ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG)
				  + "', '"
				  + SelectionTypeEnum.ENTIRECATALOG_ENUM.db
				  + "|-1|-1', false]\n");

		for(int i=0;i < selections.length;i++){
			
			int curAcgId     = selections[i].selAcgId;
            // The edit-rule right is checked against each selection's own access control group, so
            // each row may differ.
            boolean canEditSelectionRule = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__edit_rule, curAcgId);  
			String value = (selections[i].selType.db + "|"
							+ selections[i].selId + "|"
							+ selections[i].selCtrId);

			out.write(","
					  + "['"
					  + StringUtils.escapeForJS(selections[i].selName)+ "','"
					  + value +  "', "
                      + canEditSelectionRule
					  + "]\n");
		}

		out.write("];\n");
	}

	/**
	 * Deletes an item in its own transaction.
	 * @param buf unused
	 * @param ctx context
     * @param ctgId catalog of the item
	 * @param itemId the item to delete
	 */
	public static void deleteItem(StringBuffer buf, AustinContext ctx, int ctgId,
			int itemId)
	{
		// Runs in its own transaction: success is set only after toDB reports no validation
		// errors, and the finally block commits or rolls back on that flag. Any failure is logged
		// and replaced by a ModuleServerException carrying the localized "maybe locked" text. The
		// finally block runs before that exception leaves the method.
		String errStr = "";
		boolean success = false;
		ctx.getDBContext().useTransaction();
		try {
            StringBuffer requiredErrBuf = new StringBuffer();
            
            RequiredObjects objs = new RequiredObjects();

            // The tree and both category ids are passed as IGNORE_FIELD, so only the catalog and
            // the item are looked up.
            if (! getRequiredObjectsForItemSave(
                    ctx, requiredErrBuf, itemId, ctgId, RequiredObjects.IGNORE_FIELD, 
                    RequiredObjects.IGNORE_FIELD, RequiredObjects.IGNORE_FIELD, objs,ITEM_NAME_CAPITALIZED)) {
                
                throw new ModuleServerException(ModuleServerErrEnum.E_GENERIC_ENUM
                        , requiredErrBuf.toString());
            }          
			IItem item = objs.item;
            EntryValidationErrors errors = new EntryValidationErrors();
            item.toDB(DatabaseActionEnum.DELETE_ENUM, errors, SaveEventTypeEnum.DELETE_ENUM);
			if (errors.hasErrors()) {
				// Turning validation errors into an exception makes the catch below replace it
				// with the delete-failed exception, and success stays false so the transaction is
				// rolled back.
				throw new ModuleServerException(CatalogExplorerErrEnum.E_ITEM_VALIDATION_ERRORS_ENUM);
			}
			success = true;
		} catch (Throwable e) {
			logger.error(e);
			ModuleServerException mse = new ModuleServerException(CatalogExplorerErrEnum.E_ITEM_DELETE_FAILED_ENUM, "Item cann\'t be deleted.");
			mse.setErrXml(ctx.getMessage(ResourceList.ITEM_INFO_ITEM_CAN_NOT_DELETE_MAYBE_LOCKED));
			throw mse;
		} finally {
			if (success) {
				ctx.getDBContext().commit();
			} else {
				ctx.getDBContext().rollback();
			}
		}
	}
	
	/**
	 * Adds the item to the destination category while keeping its existing categories in the tree,
	 * then saves through recategorize. The reply is onItemCopy(itemId, dstCatId, srcRef, errStr).
	 */
	protected String copyItem()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
		int dstCatId = Checks.checkCategoryId(request.getParameter("dstCatId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		String srcCtgExplorerId = request.getParameter("srcCtgExplorerId");

		String errStr;
		try {
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();

			if (getRequiredObjectsForItemSave(
					ctx,
					requiredErrBuf,
					itemId,
					ctgId,
					ctrId,
					RequiredObjects.IGNORE_FIELD,
					dstCatId,
					objs, this.m_itemNameCapitalized)) {

				ICategoryTree ctr = objs.ctr;
				ICategory dstCat = objs.dstCat;
				// if it has children and items only at leaves then don't do it
				if(!ctr.itemsOnlyOnLeaves() || dstCat.getChildrenIds().size() == 0) {
					IItem item = objs.item;
					//add the item to the selected category
					ArrayList categories = item.getCategoriesForCategoryTreeId(ctrId);
					categories.add(dstCat);

					// recategorize opens and ends its own transaction. Any validation messages it
					// returns become the callback's error text.
					List errors = recategorize(ctx, ctr, item, categories, SaveEventTypeEnum.LEFT_PANE_COPY_ENUM);
					errStr = StringUtils.formatErrors(errors);
				} else {
					errStr = ctx.getMessage(ResourceList.CONTENT_INFO_FAILED_TO_COPY);
				}
			} else {
				errStr = requiredErrBuf.toString();
			}
		} catch (Throwable e1) {
			// Any exception is logged and reported with a generic message, so the client always
			// receives the callback.
			logger.error("Unexpected Error Copying " + m_itemNameCapitalized, e1);
			errStr = ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED);
		}
		return "window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "'].onItemCopy("
			+ itemId
			+ ", "
			+ dstCatId
			+ ", " + toScriptReference(srcCtgExplorerId) + ", '"
			+ StringUtils.escapeForJS(errStr)
			+ "');";
	}

	/**
	 * Returns the given script reference if it is made of identifier
	 * characters, dots and an optional leading minus sign; otherwise "null".
	 */
	private static String toScriptReference(String ref)
	{
		// Returns the reference unchanged only if every character is a Java identifier part or a
		// dot, with a minus sign allowed only as the first character; anything else, including
		// null and the empty string, gives "null". Example: "explorer.tree2" and "-1" pass
		// unchanged, while "a-b" and "x()" give "null". The result is written into the script
		// unquoted.
		if (ref == null || ref.length() == 0) {
			return "null";
		}
		for (int i = 0; i < ref.length(); i++) {
			char c = ref.charAt(i);
			if (!Character.isJavaIdentifierPart(c) && c != '.' && !(i == 0 && c == '-')) {
				return "null";
			}
		}
		return ref;
	}

	/**
	 *
	 * Moves an item from one category to the other. Calls re-categorize
	 * method of the item.
	 * If the move fails or the requested objects no longer exist,
	 * the returned call carries the error message.
	 *
	 * @return the JavaScript callback for the explorer
	 */
	protected String moveItem()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
			
		int srcCatId = Checks.checkCategoryId(request.getParameter("srcCatId"));
		int dstCatId = Checks.checkCategoryId(request.getParameter("dstCatId"));
		
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));

		String errStr;
		try {
			//remove item from the source category ordering

			OrderingElementType ord_type = OrderingElementType.CATEGORY_ITEM_ENUM;
			// The item's entry in the source category's ordering is removed first. This happens
			// before the objects are looked up and outside the transaction that recategorize opens
			// later.
			CategoryOrdering.removeEntry(ctx, ctgId, itemId, ord_type, srcCatId);

			RequiredObjects objs = new RequiredObjects();
			StringBuffer requiredErrBuf = new StringBuffer();
			
			if (getRequiredObjectsForItemSave(
					ctx,
					requiredErrBuf,
					itemId,
					ctgId,
					ctrId,
					srcCatId,
					dstCatId,
					objs, this.m_itemNameCapitalized)) {

				IItem item = objs.item;
				ICategory srcCat = objs.srcCat;
				ICategory dstCat = objs.dstCat;
				ICategoryTree ctr = objs.ctr;
                // Same leaf rule as copyItem: under items-only-on-leaves, a destination with child
                // categories gets the failed-to-move message.
                if(!ctr.itemsOnlyOnLeaves() || dstCat.getChildrenIds().size() == 0) {
    				ArrayList categories = item.getCategoriesForCategoryTreeId(ctrId);
    				Iterator it = categories.iterator();
    				// Every occurrence of the source id is dropped before the destination is
    				// appended. Example: categories [5, 9], moving from 5 to 11, gives [9, 11].
    				while (it.hasNext()) {
    					ICategory category = (ICategory)it.next();
    					if (category.getId() == srcCat.getId()){
    						it.remove();
    					}
    				}
                    //add the item to the selected category
    				categories.add(dstCat);
    				List errors = recategorize(ctx, ctr, item, categories, SaveEventTypeEnum.RECATEGORIZE_ENUM);
    				errStr = StringUtils.formatErrors(errors);
                } else {
                	errStr = ctx.getMessage(ResourceList.CONTENT_INFO_FAILED_TO_MOVE_ITEM);
                }
			} else {
				errStr = requiredErrBuf.toString();
			}
		} catch (Throwable e) {
			errStr = ctx.getMessage(ResourceList.CATALOG_INFO_FAILED_TO_MOVE_ITEM);
			logger.error(errStr, e);
		}
		
		// Read after the try so that it is echoed back even when the move failed. It is filtered
		// by toScriptReference before it goes into the script.
		String srcCtgExplorerId = request.getParameter("srcCtgExplorerId");

		return 
			"window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "']"
			+ ".onItemMove("
			+ itemId
			+ "," + srcCatId
			+ ", " + dstCatId + ", " + toScriptReference(srcCtgExplorerId)+", '"
			+ StringUtils.escapeForJS(errStr)
			+ "');"
			;
	}

	/**
	 * <p/>
	 * <p/>
	 * Creates the required objects for item save
	 * </p>
	 *
	 * @param ctx      -ctx.
	 * @param errs     -Errors.
	 * @param itemId   -item id.
	 * @param ctgId    -Catalog id.
	 * @param ctrId    -Category tree id.
	 * @param srcCatId -source category id.
	 * @param dstCatId -destination category id.
	 * @param objs     -holder that receives all the required Objects
	 * @param itemName     -entry type name used in the error message.
	 * @return true - if everything went ok.
	 */
	protected static boolean getRequiredObjectsForItemSave(
			AustinContext ctx,
			StringBuffer errs,
			int itemId,
			int ctgId,
			int ctrId,
			int srcCatId,
			int dstCatId, RequiredObjects objs, String itemName) throws AustinException
	{

		if (ctrId != RequiredObjects.IGNORE_FIELD ) {

			// The tree is fetched without a version, unlike the versioned lookups used by the
			// rendering methods.
			objs.ctr =  ctx.getCatalogMgr().getCategoryTreeById(ctrId);

			if (objs.ctr == null) {

				errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED3));
				return false;
			}

			if (srcCatId != -3 && srcCatId != RequiredObjects.IGNORE_FIELD) {

				try {

					// An AustinException from the lookup is treated the same as a missing
					// category, so both give the "not exist or deleted" message.
					objs.srcCat = objs.ctr.getCategory(srcCatId);

				} catch (AustinException e) {

					objs.srcCat = null;
				}
				
				if (objs.srcCat == null) {

					errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED1));
					return false;
				}
			}

			if (dstCatId != -3 && dstCatId != RequiredObjects.IGNORE_FIELD ) {

				try {

					objs.dstCat = objs.ctr.getCategory(dstCatId);

				} catch (AustinException e) {

					objs.dstCat = null;

				}
					
				if (objs.dstCat == null) {

					errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED2));
					return false;

				}
			}

		}

		if (ctgId != RequiredObjects.IGNORE_FIELD) {

			objs.ctg = ctx.getCatalogMgr().getCatalogById(ctgId);

			if (objs.ctg == null) {

				errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED4));
				return false;

			}
			
			// The item is looked up only once the catalog has been found, and the result comes
			// from that catalog.
			if (itemId != RequiredObjects.IGNORE_FIELD) {

				objs.item = objs.ctg.getItemById(itemId);

				if (objs.item == null) {

					// The entry name passed in by the caller is put into the message, so item
					// explorers and user explorers can word it differently.
					errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_ERROR, 
							new Object[]{itemName}));
					return false;

				}
			}
		}

		return true;
	}

    private static boolean isItemValid(AustinContext ctx, int itmId)
	{
		// Reads the item table directly at the latest version. A non-null row means the item still
		// exists; checkoutItem uses this to tell a deleted item from other failures.
		return (GenCtgItmItemTable.getByIdVersion(ctx, ctx.getCompanyId(),
														   itmId,
														   Const.MAX_VERSION,
						   								   Const.MAX_VERSION) != null) ;
	}

	/**
	 * <p>
	 *
	 * Create the required object for category save.
	 * </p>
	 *
	 * @param ctx -ctx.
	 * @param errs -Errors
	 * @param ctrId -category tree id
	 * @param catId -The category Id.
	 * @param parentCatId The category Id.
	 * @param newParentCatId The category Id.
	 * @param objs -holder that receives all the required Objects
	 * @return true is everything ok
	 */
	protected boolean getRequiredObjectsForCatSave(AustinContext ctx,
			StringBuffer errs, int ctrId, int catId, int parentCatId,
			int newParentCatId, RequiredObjects objs) throws AustinException
	{
		if (ctrId != RequiredObjects.IGNORE_FIELD) {
            
			objs.ctr =  ctx.getCatalogMgr().getCategoryTreeById(ctrId);
			
			if (objs.ctr== null) {

				// A missing tree and a missing new parent both use the same message.
				errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED6));
				return false;
			}

			if (catId != -3 && catId != RequiredObjects.IGNORE_FIELD) {

				try {

					objs.cat = objs.ctr.getCategory(catId);

				} catch (AustinException e) {

					objs.cat = null;
				}
					
				if (objs.cat == null) {

					errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED1));
					return false;
				}
			}

			if (parentCatId != -3 && parentCatId != RequiredObjects.IGNORE_FIELD) {

				try {

					objs.parentCat = objs.ctr.getCategory(parentCatId);

				} catch (AustinException e) {

					objs.parentCat = null;
				}


				if (objs.parentCat == null) {

					errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED5));
					return false;
					
				}

			}
			
			if (newParentCatId != -3 && newParentCatId != RequiredObjects.IGNORE_FIELD) {

				try {

					objs.newParentCat = objs.ctr.getCategory(newParentCatId);

				} catch (AustinException e) {

					objs.newParentCat = null;
				}


				if (objs.newParentCat == null) {

					errs.append(ctx.getMessage(ResourceList.CONTENT_INFO_NOT_EXIST_OR_DELETED6));
					return false;
					
				}
			}

		}
		return true;
	}

	/*
	 * Removes an item from a category (unassign):
	 * - get srcCat, item in the database (model)
	 * - recategorize the item without the category
	 * - return a callback with the error message, if any
	 *
	 * @return the JavaScript callback for the explorer
	 */
	protected String removeItem()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int itemId = Checks.checkItemId(request.getParameter("itemId"));
		int catId = Checks.checkCategoryId(request.getParameter("srcCatId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("srcCtrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("srcCtgId"));

		boolean isUnassigned = false;

		String errStr;

		try {
			//remove item from the source category ordering

			OrderingElementType ord_type = OrderingElementType.CATEGORY_ITEM_ENUM;
			// As in moveItem, the ordering entry is removed before the objects are resolved.
			CategoryOrdering.removeEntry(ctx, ctgId, itemId, ord_type, catId);			

			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			
			if (getRequiredObjectsForItemSave(
					ctx,
					requiredErrBuf,
					itemId,
					ctgId,
					ctrId,
					catId,
					RequiredObjects.IGNORE_FIELD,
					objs, this.m_itemNameCapitalized)) {

				ICategoryTree ctr = objs.ctr;
				ICategory cat = objs.srcCat;
				IItem item = objs.item;
                
				ArrayList categories = item.getCategoriesForCategoryTreeId(ctrId);
				Iterator it = categories.iterator();
                
				while (it.hasNext()){
					ICategory category = (ICategory)it.next();
					if (category.getId() == cat.getId()){
						it.remove();
					}
				}

				// DELETE_ENUM is passed as the save event even though the item itself is only
				// recategorized.
				List errors = recategorize(ctx, ctr, item, categories, SaveEventTypeEnum.DELETE_ENUM);
				errStr = StringUtils.formatErrors(errors);

                // True when the item has no category left in this tree. Example: categories [4]
                // with 4 removed gives an empty list, so the client is told the item is now
                // unassigned.
                isUnassigned = categories.size() == 0;
				
			} else {

				errStr = requiredErrBuf.toString();
			}
		} catch (Throwable e1) {
			errStr = ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED);
			logger.error(errStr, e1);
		}
		
		return 
			"window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "']"
			+ ".onItemRemove("
			+ itemId
			+ ", " + catId + ", " + isUnassigned + ", '"
			+ StringUtils.escapeForJS(errStr)
			+ "');"
			;
	}

	/**
	 * <p>
	 * <p/>
	 * Recategorizes upto the given categories
	 * </p>
	 * 
	 * @param ctx -ctx.
	 * @param ctr -The category tree whose children are to re-categorized
	 * @param item -The item
	 * @param categories -a list of new categories
	 * @return a list containing the errors
	 */
	protected ArrayList recategorize(AustinContext ctx,
			ICategoryTree ctr, IItem item, ArrayList categories, SaveEventTypeEnum saveEvent) throws Exception
	{
		try {
			((Item)item).setMemberVariableEntryInDBToMatchCurrentEntry();
			
			// The in-memory recategorization happens before the transaction is opened, so only the
			// toDB step runs inside it.
			item.recategorizeToCategoriesWithinCtr(ctr, categories);

			EntryValidationErrors errors = new EntryValidationErrors();
			ctx.getDBContext().useTransaction();
			item.toDB(DatabaseActionEnum.UPDATE_ENUM, errors, true, saveEvent);

			if (!errors.hasErrors()) {

				ctx.getDBContext().commit();

			} else {

				ctx.getDBContext().rollback();
			}

			return errors.getGlobals();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			throw e;
		}
	}

	/**
	 * Links an existing category under a second parent without removing it from its current
	 * parent. The reply is onCategoryCopy(catToCopyId, catNewParentId, errStr), with the error in
	 * double quotes.
	 */
	protected String copyCategory()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int catToCopyId = Checks.checkCategoryId(request.getParameter("catToCopyId"));
        int catNewParentId = Checks.checkCategoryId(request.getParameter("catNewParentId"));
		int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
		String errStr = "";

		try {

			StringBuffer requiredErrBuf = new StringBuffer();

			RequiredObjects objs = new RequiredObjects();

			if (getRequiredObjectsForCatSave(
                    ctx,
                    requiredErrBuf,
                    ctrId,
                    catToCopyId,
                    RequiredObjects.IGNORE_FIELD,
                    catNewParentId,
                    objs)) {

				ICategory newParent = objs.newParentCat;

				ICategory mvCategory = objs.cat;
				
				// the new parent must not be below the copied category
				if(!mvCategory.hasDescendant(newParent.getId()))
				{
					// The tree-wide master lock has to be obtained before any change. If it can't
					// be obtained, an AustinException is thrown and the catch below reports a
					// generic failure and rolls back.
					if(ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctrId)) {
						
						ctx.getDBContext().useTransaction();
					    newParent.addChild(mvCategory);
	
					    EntryValidationErrors errors = new EntryValidationErrors();
					    newParent.getCategoryTree().toDB(2, errors, SaveEventTypeEnum.LEFT_PANE_COPY_ENUM);
					    
					    if (!errors.hasErrors()) {
					    	
					    	// The event is queued only after the commit, and a queueing failure is
					    	// only logged, so it never undoes the saved link.
					    	ctx.getDBContext().commit();
					    	try {
					    	Enqueue.enQueueCategoryCopied(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_COPY_CATEGORY_SUCCESSFUL, 
					    			new Object[]{mvCategory.getName()}), mvCategory.getName(), newParent.getName(), 
					    			Integer.toString(catToCopyId), 
					    			Integer.toString(catNewParentId));
					        } catch(Exception e) {
                                logger.error("enqueue of category copy failed", e);
                            }
					    } else {
							
							ctx.getDBContext().rollback();
							// The rollback undoes the database part; the error text comes from the
							// global validation messages.
							errStr = StringUtils.formatErrors(errors.getGlobals());
						}
					} else {
					    throw new AustinException("Failed to copy the category as the category tree is being processed.");
					}
				} else {
					
					errStr = ctx.getMessage(ResourceList.CONTENT_INFO_FAILED_TO_COPY_CATEGORY);
				}
				
			} else {
				
				errStr = requiredErrBuf.toString();
			}

		} catch (AustinException e) {

			errStr = ctx.getMessage(ResourceList.CATALOG_INFO_FAILED_TO_COPY_CATEGORY);
			logger.error("Failed to copy category: Unexpected error occurred.", e);

			// Rolled back in both catch blocks, because the exception may come after
			// useTransaction opened a transaction.
			ctx.getDBContext().rollback();

		} catch (Throwable t ) {

			errStr = ctx.getMessage(ResourceList.CATALOG_INFO_FAILED_TO_COPY_CATEGORY);
			logger.error("Failed to copy category: Unexpected error occurred.", t);

			ctx.getDBContext().rollback();
		}
		
		return 
			"window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "']"
			+ ".onCategoryCopy("
			+ catToCopyId
			+ ", " + catNewParentId + ", \""
			+ StringUtils.escapeForJS(errStr)
			+ "\");";
	
	}

	/**
	 * Moves a category by adding it to the new parent and removing it from the old one, then
	 * saving the tree under the tree's master lock. The reply is onCategoryMove(catToMoveId,
	 * catOldParentId, catNewParentId, errStr).
	 */
	protected String moveCategory()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int catToMoveId = Checks.checkCategoryId(request.getParameter("catToMoveId"));
        int catNewParentId = Checks.checkCategoryId(request.getParameter("catNewParentId"));
		int catOldParentId = Checks.checkCategoryId(request.getParameter("catOldParentId"));
		int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
		
		String errStr = "";

		try {

			StringBuffer requiredErrBuf = new StringBuffer();

			RequiredObjects objs = new RequiredObjects();

			if (getRequiredObjectsForCatSave(
                    ctx,
                    requiredErrBuf,
                    ctrId,
                    catToMoveId,
                    catOldParentId,
                    catNewParentId,
                    objs)) {

				ICategory newParent = objs.newParentCat;

				ICategory oldParent = objs.parentCat;

				ICategory mvCategory = objs.cat;
				
				// the new parent must not be below the moved category
				if(!mvCategory.hasDescendant(newParent.getId()))
				{
					if(ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctrId)) {

						ctx.getDBContext().useTransaction();
					    newParent.addChild(mvCategory);
					    // The child is added before it is removed, and both steps change only
					    // memory until the tree's toDB call below.
					    oldParent.removeChild(mvCategory);
	
					    EntryValidationErrors errors = new EntryValidationErrors();
					    newParent.getCategoryTree().toDB(2, errors, SaveEventTypeEnum.RECATEGORIZE_ENUM);
					    
					    if (!errors.hasErrors()) {
						    ctx.getDBContext().commit();
						    try {
						    	// After the commit, the moved category's category-ordering entries
						    	// are deleted and a move event is queued. Both steps are in a try
						    	// that only logs, so the move stands even if they fail.
						    	CategoryOrdering.deleteEntry(ctx, catToMoveId, OrderingElementType.CATEGORY_CATEGORY_ENUM);
						    	Enqueue.enQueueCategoryMoved(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_MOVE_CATEGORY_SUCCESSFUL, 
						    			new Object[]{mvCategory.getName()}), mvCategory.getName(), oldParent.getName(), newParent.getName(), 
						    			Integer.toString(catToMoveId), 
						    			Integer.toString(catOldParentId), Integer.toString(catNewParentId));
						    } catch(Exception e) {
                                logger.error("enqueue of category move failed", e);
                            }
						    
					    } else {
							ctx.getDBContext().rollback();
							errStr = StringUtils.formatErrors(errors.getGlobals());
						}

					} else {
						throw new AustinException("Failed to move the category as the category tree is being processed.");
					}

				} else {
					
					errStr = ctx.getMessage(ResourceList.CONTENT_INFO_MOVE_CATEGORY_FAILED);
				}
				
			} else {
				
				errStr = requiredErrBuf.toString();
			}

		} catch (AustinException e) {

			errStr = ctx.getMessage(ResourceList.CATALOG_INFO_FAILED_TO_MOVE_CATEGORY);
			logger.error("Failed to move category: Unexpected error occurred.", e);

			ctx.getDBContext().rollback();

		} catch (Throwable t ) {

			errStr = ctx.getMessage(ResourceList.CATALOG_INFO_FAILED_TO_MOVE_CATEGORY);
			logger.error("Failed to move category: Unexpected error occurred.", t);

			ctx.getDBContext().rollback();
		}
		
		return 
			"window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "']"
			+ ".onCategoryMove("
			+ catToMoveId
			+ ", " + catOldParentId + ", " + catNewParentId + ", \""
			+ StringUtils.escapeForJS(errStr)
			+ "\");";
	
	}

	/**
	 * Reorders one entry before another inside a parent category. On success it replies
	 * onCategoryReorder('', entryId, parentId, beforeId, isItem); on failure only the error text
	 * is sent. The catToReorderId parse is outside the try, so a bad value reaches genJavaScript's
	 * generic error instead of this callback.
	 */
	protected String reorderCategory()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
	
		int entryToMoveId = Checks.checkCategoryId(request.getParameter("catToReorderId"));
	
		try {

			int entryToInsertBeforeId = Checks.checkCategoryId(request.getParameter("catToInsertBeforeId"));
		    int catParentId  =  Checks.checkCategoryId(request.getParameter("catOldParentId"));
			int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
			int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));

            String type = request.getParameter("type");
			OrderingElementType ord_type = null;
			// "cat" in any letter case selects category ordering, and any other given value
			// selects item ordering. Without the parameter ord_type stays null, and the success
			// callback's last argument is false.
			if (null != type) {
				if (type.equalsIgnoreCase("cat")) {
					ord_type = OrderingElementType.CATEGORY_CATEGORY_ENUM;
				} else {
					ord_type = OrderingElementType.CATEGORY_ITEM_ENUM;
				}
			}
			
			ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
			Category catParent = (Category)ctr.getCategory(catParentId);

			// A null parent means the ordering target is not a real category, which gets the
			// message that ordering of unassigned items is not supported.
			if(catParent == null) {
				String errStr = StringUtils.escapeForJS(ctx.getMessage(ResourceList.CONTENT_INFO_ORDERING_OF_UNASSIGNED_ITEMS_NOT_SUPPORTED));
				return 
					"window.parent.CatalogExplorer['"
					+ StringUtils.escapeForJS(ctgExplorerId)
					+ "']"
					+ ".onCategoryReorder('"
					+ errStr
					+ "');";
			}

			try {

				ctx.getDBContext().useTransaction();

				// The concrete Category class is used because reorderForUI is called on it; the
				// call runs inside its own transaction.
				catParent.reorderForUI(ctgId, ord_type, entryToMoveId, entryToInsertBeforeId);
				ctx.getDBContext().commit();

			} catch (Exception e) {

				logger.error(e);
				ctx.getDBContext().rollback();
				String errStr = StringUtils.escapeForJS(ctx.getMessage(ResourceList.CONTENT_INFO_REORDER_FAILED));
				return 
					"window.parent.CatalogExplorer['"
					+ StringUtils.escapeForJS(ctgExplorerId)
					+ "']"
					+ ".onCategoryReorder('"
					+ errStr
					+ "');";
			}

			return 
				"window.parent.CatalogExplorer['"
				+ StringUtils.escapeForJS(ctgExplorerId)
				+ "']"
				+ ".onCategoryReorder('', "
				+ entryToMoveId
				+ ", " + catParentId + ", " +entryToInsertBeforeId + ", "
                +(ord_type == OrderingElementType.CATEGORY_ITEM_ENUM)
				+ ");";

		} catch (Throwable t) {
			
			logger.error(t);
			
			String errStr = StringUtils.escapeForJS(ctx.getMessage(ResourceList.CONTENT_INFO_REORDER_FAILED));
			return 
				"window.parent.CatalogExplorer['"
				+ StringUtils.escapeForJS(ctgExplorerId)
				+ "'].onCategoryReorder('" + errStr + "');";
		}
	}


	/**
	 * Unlinks a category from one parent. This is allowed only when the category has more than one
	 * parent, so it never loses its last place in the tree. The reply is onCategoryRemove(catId,
	 * catParentId, errStr).
	 */
	protected String removeCategory()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");
		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int catParentId = Checks.checkCategoryId(request.getParameter("catParentId"));
		int ctrId = Checks.checkCategoryId(request.getParameter("ctrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));

		
		String errStr;
		try {
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects(); 

		if (getRequiredObjectsForCatSave(
                    ctx,
                    requiredErrBuf,
                    ctrId,
                    catId,
                    catParentId,
                    RequiredObjects.IGNORE_FIELD,
                    objs)) {

			ICategoryTree ctr       = objs.ctr;
			ICategory catParent = objs.parentCat;
			ICategory cat       = objs.cat;
            
            // Example: a category under parents 3 and 8 can be removed from 3 and stays under 8. A
            // category with a single parent gets the cannot-remove message instead.
            if (cat.getParentIds().size() > 1) {
    			ctx.getDBContext().useTransaction();
    			
    			catParent.removeChild(cat);
    			
    			EntryValidationErrors errors = new EntryValidationErrors();
                ctr.toDB(2, errors, SaveEventTypeEnum.DELETE_ENUM);
    			
    			if (errors.hasErrors()) {
    				ctx.getDBContext().rollback();
    				errStr = StringUtils.formatErrors(errors.getGlobals());
    			} else {
    			// After the commit the category's entry in that parent's ordering is removed, and
    			// a delink event is queued; a failure to queue is only logged.
    			ctx.getDBContext().commit();
    			errStr = "";
                
    			// remove the category from the parent's ordering

    			CategoryOrdering.removeEntry(ctx, ctgId, catId, OrderingElementType.CATEGORY_CATEGORY_ENUM, catParentId);
                
    			try {
                    
    				Enqueue.enQueueCategoryDelinked(ctx,
    						(ctx.getMessage(ResourceList.CONTENT_INFO_CATEGORY) + cat.getName() + ctx.getMessage(ResourceList.CONTENT_INFO_DELINKED_SUCCESSFULLY)),
    						catParent.getName(),
    						cat.getName(),
    						catParentId + "",
    						catId + "");


    			} catch (Exception e) {
    				// enqueue failure is okay.
    				logger.error("enqueue of category copy failed", e);
    			}
    			}
            } else {
                errStr = ctx.getMessage(ResourceList.CONTENT_INFO_CANNOT_REMOVE_CATEGORY);
            }

            } else {

            errStr = requiredErrBuf.toString();
        }
            
		} catch (Throwable e1) {

			errStr = ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED);
			logger.error("Remove category failed: Unexpected error occurred.", e1);

			ctx.getDBContext().rollback();
		} 
		
		return 
			"window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "']"
			+ ".onCategoryRemove("
			+ catId
			+ ", " + catParentId + ", " + "\""
			+ StringUtils.escapeForJS(errStr)
			+ "\");"
			;
	}

	/**
	 * Deletes a category from its tree and saves the tree. The reply is onCategoryDelete(catId,
	 * errStr). Only AustinException is caught here, so other exceptions travel up to
	 * genJavaScript's generic handler.
	 */
	protected String deleteCategory()
	{
		String ctgExplorerId = request.getParameter("ctgExplorerId");

		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));

		String errStr;

		try {

			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects(); 

			if (getRequiredObjectsForCatSave(
                    ctx,
                    requiredErrBuf,
                    ctrId,
                    catId,
                    RequiredObjects.IGNORE_FIELD,
                    RequiredObjects.IGNORE_FIELD,
                    objs)) {

				ICategoryTree ctr  = objs.ctr;
				ICategory cat      = objs.cat;
                
				ctx.getDBContext().useTransaction();

				cat.delete();
				
				EntryValidationErrors errors = new EntryValidationErrors();
                ctr.toDB(2, errors, SaveEventTypeEnum.DELETE_ENUM);

				if (errors.hasErrors()) {
					// Validation errors become an AustinException whose message is the formatted
					// error text, so the catch below sends that text to the client and rolls back.
					throw new AustinException(StringUtils.formatErrors(errors.getGlobals()));
				}
				ctx.getDBContext().commit();
				errStr = "";

				try {

					// Cleanup after the commit: this category's ordering entries are deleted and a
					// delete event is queued. An AustinException in either step is logged and
					// doesn't change the reported result.
					CategoryOrdering.deleteEntry(ctx, catId, OrderingElementType.CATEGORY_CATEGORY_ENUM);
					
					Enqueue.enQueueCategoryDeleted(ctx,
							ctx.getMessage(ResourceList.CATALOG_INFO_DELETE_CATEGORY_SUCCESSFUL, 
									new Object[]{cat.getName()}), 
							cat.getName(), 
							cat.getId() + "");

				} catch (AustinException e1) {

					logger.error("enqueue of category delete failed", e1);
				}

			} else {

				errStr = requiredErrBuf.toString();
			}									
		} catch (AustinException e) {

			// An exception without a message is shown as the generic message; otherwise its own
			// message goes to the client.
			String message = e.getMessage();		
			if (message == null){
		
				errStr = ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED);
				
			} else {
				
				errStr = message;
			}
			
			logger.error("Delete hierarchy failed:" ,e);
			ctx.getDBContext().rollback();
		}
		
		return 
			"window.parent.CatalogExplorer['"
			+ StringUtils.escapeForJS(ctgExplorerId)
			+ "']"
			+ ".onCategoryDelete("
			+ catId
			+ ", \"" + StringUtils.escapeForJS(errStr) + "\");"
			;
	}

	protected void entrySearch(Writer out, ContainerTypeEnum containerType)
		throws IOException
	{
		// getSearchInputData returns null after writing the deleted-catalog script when the
		// container can't be found.
		EntryDataGatherer.InputData searchData = getSearchInputData(out, containerType);
		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
		renderSearchResults(out, containerType, searchData, outputData);
	}

	/**
	 * Builds the selection for a request. A valid selId gives that stored selection. A
	 * restrict_to_item_ids list such as "3,5,8" then replaces it with a static selection of
	 * exactly those items. With neither, the result is null. The catalog is loaded only when one
	 * of the two is needed and ctg is null.
	 */
	public ISelection getSelection(Writer out, AustinContext ctx, ICatalog ctg, int ctgId, int verId)
		throws IOException
	{
		ISelection selection = null;

		int selId
			= StringUtils.checkInt(request.getParameter("selId"),
								   GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);

		if(Checks.isSelectionIdValid(selId)) {

			if (ctg == null) {

				ctg = getCatalog(ctx, ctgId, verId);
			}

			selection = ctx.getCatalogMgr().getSelectionById(ctg, selId);
		}

		String restrictToItemIds = request.getParameter("restrict_to_item_ids");

		if (restrictToItemIds != null) {

			if (ctg == null) {

				ctg = getCatalog(ctx, ctgId, verId);
			}

			StaticSelection sel = new StaticSelection(ctx,ctg);

			// convert the comma separated int's to a list

			MultiTypeList list = DelimitedStringTools.delimStringToIntArrayList(restrictToItemIds,",");
			int len = list.size();

			for (int i=0; i<len; i++)
			{
				sel.addItemId(list.getInt(i));
			}

			selection = sel;

		}
		return selection;
	}


	/**
	 * Collects the search inputs from the request. These are the escaped search string, paging
	 * with start defaulting to 0 and resSize to 10, the container searched (the catalog for item
	 * search, a tree for category search), the selection, and whether results must be limited by
	 * selection access groups.
	 */
	protected EntryDataGatherer.InputData getSearchInputData(Writer out, ContainerTypeEnum containerType)
		throws IOException
	{
		int selId
			= StringUtils.checkInt(request.getParameter("selId"),
								   GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		String searchStr        = request.getParameter("searchStr");

		int verId           = Integer.parseInt(request.getParameter("verId"));
		boolean isCatalog = (containerType == ContainerTypeEnum.CATALOG_ENUM); // catalog or category tree
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
        int containerId = isCatalog ? ctgId : Integer.parseInt(request.getParameter("ctrId"));
		Integer.parseInt(request.getParameter(isCatalog ? "ctgId" : "ctrId"));
		String searchColumns = request.getParameter("searchColumns");

		boolean doesSearchIgoreCase = SearchUtils.doesSearchIgnoreCase();

        // The search string is escaped for the SQL search, and the escaping depends on whether the
        // search ignores case.
        searchStr = StringUtils.escapeSqlSearch(searchStr,doesSearchIgoreCase);

		boolean forOrganizationExplorer = false;
		IContainer container            = null;

		ISelection selection    = null;
		boolean deletedCatalog  = false;
		int start               = StringUtils.checkInt(request.getParameter("start"), 0);
		int resSize             = StringUtils.checkInt(request.getParameter("resSize"), 10);

        ICatalog ctg = null;
        ICategoryTree ctr = null;

        if(isCatalog) {

			container = getCatalog(ctx, containerId, verId);

            ICatalog catalog = (ICatalog) container;
			// Organization catalogs are flagged so the data gatherer can handle them as the
			// organization explorer.
			forOrganizationExplorer = catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM;

			// selection
			selection
				= Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelectionById(catalog, selId)
				: null;
		} else {
            
            ctg  = getCatalog(ctx, ctgId, verId);
            
            if (ctg != null) {
                
                selection
                    = Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelectionById(ctg, selId)
                    : null;
			}

            // The default tree id means the catalog's primary tree. containerId is replaced by
            // that tree's real id.
            if(containerId == Checks.CATEGORY_TREE_ID_DEFAULT_VALUE)
            {

				ctg  = getCatalog(ctx, ctgId, verId);

				if(ctg == null) {

                    deletedCatalog = true;

                } else {
                    container = ctr = ctg.getPrimaryCategoryTree();
                    containerId = container.getId();
				}
            }
            else {
                container = ctr  = ctx.getCatalogMgr().getCategoryTreeByIdVersion(containerId , verId);
            }
		}

		// Replaces whatever selection the branches above chose, so restrict_to_item_ids is
		// honoured for both search types. In item search the local ctg is still null here, and
		// getSelection loads the catalog itself.
		selection = getSelection(out, ctx, ctg, ctgId, verId);

		if (container == null) {

			reportDeletedCatalog(out);

			deletedCatalog = true;
		}

		if (deletedCatalog) return null;

		boolean restrictWithSelectionACGs = false;

		// A user without the container-level view right (Catalog__view_items for catalogs,
		// Hierarchy__view_hierarchy_nodes for trees) may still search, but the gatherer is told to
		// restrict results by selection access groups.
		if (isCatalog) {
		    
			if(!ctx.getSecurityContext().hasAccessToObjectActionForUser(
					ctx.getSecurityContext().getUserId(), 
					ctx.getCompanyId(),
					ObjectActionInfo.Catalog__view_items, 
					container.getObjectGroupId())) {
					
					restrictWithSelectionACGs = true;
				}
		} else {
		    
			if(!ctx.getSecurityContext().hasAccessToObjectActionForUser(
					ctx.getSecurityContext().getUserId(), 
					ctx.getCompanyId(),
					ObjectActionInfo.Hierarchy__view_hierarchy_nodes, 
					container.getObjectGroupId())) {
					
					restrictWithSelectionACGs = true;
				}
		}
		
		EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();

		searchData.isItemQuery               = isCatalog;
		searchData.entryParentContainer      = container;
		// For item search the local ctg stays null, so the default catalog id is sent; for
		// category search the catalog's real id is used.
		searchData.catalogIdForItemsUnderParentCategory = null != ctg ? ctg.getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
		searchData.verId                     = verId;
		searchData.searchColumns             = searchColumns;
		searchData.searchStr                 = searchStr;
		searchData.selection                 = selection;
		searchData.parentCategoryId          = -3;
		searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
		searchData.ctx                       = ctx;
		searchData.forOrganizationExplorer   = forOrganizationExplorer;
		// getCount asks the gatherer for the total number of matches, which renderSearchResults
		// sends as cnt beside the page of rows.
		searchData.getCount                  = true;
		searchData.rowLimit = resSize;
		searchData.startIdx = start;

		return searchData;
	}

	/**
	 * Writes one page of matches as a JavaScript array and calls ctgExplorer.onItemSearch or
	 * onCategorySearch(matches, true, start, total, maxResults). Each query row holds id in [0]
	 * and pk in [1]; display is in [2] unless the display attribute is the primary key, and
	 * categories also have their path in [3].
	 */
	protected void renderSearchResults(Writer out, ContainerTypeEnum containerType,
									   EntryDataGatherer.InputData inputData,
									   EntryDataGatherer.OutputData outputData)
		throws IOException
	{
		boolean isCatalog       = containerType == ContainerTypeEnum.CATALOG_ENUM;
		String entryTypeCaptalized = isCatalog ? "Item" : "Category";

		String[][] entryMatches = outputData.queryResults;
		boolean displayNodeIsPrimaryKeyNode = outputData.displayNodeIsPrimaryKeyNode;
		boolean pkNodeIsString = outputData.pkNodeIsString;
		boolean displayNodeIsString = outputData.displayNodeIsString;
		String entryTypeLowercase = outputData.entryTypeLowercase;
		// The callback below builds its array name from outputData.entryTypeLowercase, so that
		// value must be "item" or "category" to match the variable declared here.
		String arrayName        = (isCatalog ? "item" : "category") + "Matches";
        
		StringBuffer buf        = new StringBuffer();

		buf.append("var " + arrayName +" = [");

		String displayStr = "";
		String pkStr      = "";

		int start                           = inputData.startIdx;
		int cnt                             = outputData.resultCount;
		int maxSearchResults                = Const.MAX_NUMBER_ENTRIES_FOR_LEFT_NAV_SEARCH;

		// leaf flags only for categories, checked out flags only for items
        int[] entryMatchesIds = StringUtils.toIntArray(entryMatches);
		// Leaf flags are looked up only for category searches and checked-out flags only for item
		// searches. The other one is an empty set, so its contains check is always false.
		Set leafCatIds = !isCatalog ? TrigoTreeView.getLeafCatIds(ctx, entryMatchesIds, inputData.verId) : new HashSet();
		Set checkedOutIds = isCatalog ? TrigoTreeView.getCheckedOutItemIds(ctx, entryMatchesIds)
					: new HashSet();
		

		for (int i = 0; i < entryMatches.length; i++) {
			if (i > 0) {
				buf.append(",\n");
			}
			String itemIdString = entryMatches[i][0];
			String pkValue = entryMatches[i][1];
			String displayValue;

			if (displayNodeIsPrimaryKeyNode) {
				displayValue = pkValue;
			} else {
				displayValue = entryMatches[i][2];
			}
			String finalDisplay;
            String finalPk;
            String finalPath;
            
            // These values are joined into the script without quotes around them, so
            // escapeForDisplay's result is used as a complete script value.
            finalDisplay = EntryDataGatherer.escapeForDisplay(displayValue);
            finalPk = EntryDataGatherer.escapeForDisplay(pkValue);
            String path = isCatalog ? "" : entryMatches[i][3];
            finalPath = EntryDataGatherer.escapeForDisplay(path);
            // Boxed so that contains compares it against Integer members of the two sets.
            Integer currEntryId = new Integer(Integer.parseInt(itemIdString));
                
            boolean isCheckedOut = checkedOutIds.contains(currEntryId);
            boolean isLeaf = leafCatIds.contains(currEntryId);
            // Row layout: [id, display, pk, checkedOut, path, leaf]. Item rows carry an empty path
            // and false for leaf; category rows carry false for checkedOut.
            buf.append("[" + itemIdString + ", "
                       + finalDisplay + ", "
                       + finalPk + ", "
                       + isCheckedOut + ", "
                       + finalPath + ", "
                       + isLeaf + "]");
        }

		buf.append("];\n");
        
		buf.append("ctgExplorer.on" + entryTypeCaptalized
				   +  "Search("
				   + entryTypeLowercase + "Matches, true, "
				   +  " " + start
				   + ", " + cnt
			   		+ ", " + maxSearchResults + ");\n");

		out.write(buf.toString());
	}

	/**
	 * A ctgId of -1 means the catalog is named by ctgName instead. If that name can't be resolved,
	 * the script shows an error, destroys the explorer and returns, and the default catalog id is
	 * handed back to the caller.
	 */
	protected int getCtgId(Writer out) throws IOException, AustinException {
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		if(ctgId == -1 ) {
			String ctgName = request.getParameter("ctgName");

			ICatalog ctg  = null;
			try {

				ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);

			} catch (AustinException ce) {

				ctg = null;
				
			}

			if(ctg == null) {
				out.write("ctgExplorer.showError(\""
						  + "Catalog [" + StringUtils.escapeForJS(ctgName) + "] has been deleted."
						  + "\");\n");
				out.write("ctgExplorer.destroy();");
				out.write("return;\n");
				return Checks.CATALOG_ID_DEFAULT_VALUE;
			}
			ctgId = ctg.getId();
		}
		return ctgId;
	}
	/**
	 * An explicit selection id yields a one-element list; otherwise every basic selection id of
	 * the tree is used. displayTree and browseToCategoryPath pass -1 here to ask for the tree's
	 * selection ids.
	 */
	protected List getSelectionsList(int selId, int ctrId) {
		List selectionIds;
		if(Checks.SELECTION_ID_DEFAULT_VALUE != selId) {
			selectionIds = new ArrayList();
			selectionIds.add(new Integer(selId));
		} else {
			selectionIds = CategoryTree.getBasicSelectionIdListForCategoryTree(this.ctx, ctrId);
		}
		return selectionIds;
	}

	/**
	 * Builds the whole explorer tree script: it chooses which hierarchy to show, writes the
	 * explorer flags, the unassigned pseudo-category, the top category and the collaboration
	 * areas, and then calls displayTreeSpecific. It is synchronized on this instance, and
	 * browseToCategoryPath calls it again for the same request.
	 */
	protected synchronized void displayTree(Writer out) throws IOException, AustinException
	{
		// if not the user's own settings, then fetch them from the user's settings table of db
		String str = null;
		// Without a user_id, or with -1, the current user is meant. Another user's settings are
		// read and written through the direct setting calls.
		int user_id = StringUtils.checkInt(request.getParameter("user_id"),-1);
        if(-1 == user_id) {
            user_id = this.ctx.getSecurityContext().getUserId();
        }
		try {
			// The "last saved category tree" setting defaults to "false". It controls both setting
			// blocks further down.
			if (user_id == ctx.getSecurityContext().getUserId()) {
				str = StringUtils.checkString(this.ctx.getSecurityContext().
		                getUserSettingValue(UserSettingEnum.LAST_SAVED_CATEGORY_TREE_ENUM.db,
								"DEFAULT_INSTANCE"), "false");
			} else {
				str = StringUtils.checkString(this.ctx.getSecurityContext().
		                directGetUserSettingValue(user_id, UserSettingEnum.LAST_SAVED_CATEGORY_TREE_ENUM.db,
								"DEFAULT_INSTANCE"), "false");
			}
	    } catch (Exception e){
	    	logger.error(e);
	    }

		int ctgId = getCtgId(out);

		int verId                   = Integer.parseInt(request.getParameter("verId"));
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(request.getParameter("fruitful"),"false").equalsIgnoreCase("true");

		int selId = StringUtils.checkInt(request.getParameter("selId"),
											GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);

		// get catalog

		ICatalog ctg = getCatalog(ctx, ctgId, verId);
		if (ctg == null ) {
			
			reportDeletedCatalog(out);
			return;
		}

		// If the selection can't be loaded, this writes an error plus unlock and refreshModule
		// calls into the script and returns null.
		ISelection selection = getValidSelection(ctx, ctg, selId, out);

		ICategoryTree primaryCtr = ctg.getPrimaryCategoryTree();
		int primaryCtrId = primaryCtr.getId();
		int primaryCtrAcgId = primaryCtr.getObjectGroupId();

		List selectionIds = getSelectionsList(-1, primaryCtrId);
		
		HashMap privs = CtgView.entryAccessPrivileges(this.ctx, ctgId, primaryCtrId, selectionIds);

		boolean bHier_List = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, primaryCtrAcgId);
		boolean bHier_ViewHierarchyNodes = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, primaryCtrAcgId);
        Object oSelMem_ViewHierarchyNodes = privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
        boolean bSelMem_ViewHierarchyNodes = (null != oSelMem_ViewHierarchyNodes) && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();
        // The primary tree is shown only if the user may list it and may view its nodes, either
        // through the hierarchy right or through selection-member rights. Example: list true,
        // hierarchy view false, selection view true gives true.
        boolean canSeePrimaryCtr = bHier_List && (bHier_ViewHierarchyNodes || bSelMem_ViewHierarchyNodes);				
        
		boolean hasAccessibleHierarchies = true;

		// Otherwise the trees are scanned in upper-cased name order, and the first one passing the
		// same list-and-view test becomes primaryCtrId. If none passes, it stays -1 and
		// hasAccessibleHierarchies is false.
		if(!canSeePrimaryCtr) {

			primaryCtrId = -1; // we do not have access to primary.  Find another.
			List trees = this.getOrderedCategoryTreeList(ctg);
			hasAccessibleHierarchies = false;		
			
			Iterator it = trees.iterator();
			
			while (it.hasNext()) {
				
				ICategoryTree tree = (ICategoryTree)it.next();
				if (null != tree) {
					
					if (tree.getId() != primaryCtrId) {
						
						selectionIds = getSelectionsList(-1, tree.getId());
						privs = CtgView.entryAccessPrivileges(this.ctx, ctgId, tree.getId(), selectionIds);
						
						bHier_ViewHierarchyNodes = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, tree.getObjectGroupId());						
				        oSelMem_ViewHierarchyNodes = privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
				        bSelMem_ViewHierarchyNodes = (null != oSelMem_ViewHierarchyNodes) && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();
                        
						boolean canListTree = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, tree.getObjectGroupId());
						boolean canViewTree = bHier_ViewHierarchyNodes || bSelMem_ViewHierarchyNodes;
						boolean canSeeTree =  canListTree && canViewTree;
							
						if(canSeeTree) {
							primaryCtrId = tree.getId();
							hasAccessibleHierarchies = true;
							break;
						}					
					}
				}
			}
		}

		out.write("\n ctgExplorer.hasAccessibleHierarchies = " + hasAccessibleHierarchies + ";");
		// remember the category tree of the user
		IAttributes at1 = new Attributes();
		// Runs when a real tree id was requested and the user saves the last tree. An existing
		// remembered value is unflattened and stored back; with none stored, an empty attribute
		// set with holder "my_object" is stored.
		if ( (ctrId > Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) && (str.equals("true"))){
		
			String dbValue = StringUtils.checkString(this.ctx.getSecurityContext().
		              getUserSettingValue(UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
						"DEFAULT_INSTANCE"), "");
			if((!dbValue.equals("")) && dbValue != null){
				at1 = Attributes.unflatten(dbValue);
				if (user_id == ctx.getSecurityContext().getUserId()) {
					this.ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
							"DEFAULT_INSTANCE", at1.flatten());
				} else {
					this.ctx.getSecurityContext().directSetUserSettingValue(user_id, UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
							"DEFAULT_INSTANCE", at1.flatten());
				}
		    } else{
				IAttributes at = new Attributes();
		        at.setHolder("my_object");
				if (user_id == ctx.getSecurityContext().getUserId()) {
					this.ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
						"DEFAULT_INSTANCE", at.flatten());
				} else {
					this.ctx.getSecurityContext().directSetUserSettingValue(user_id, UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
							"DEFAULT_INSTANCE", at.flatten());
				}
		
			}
	     }
		
		String newCtrId = null;
		if(str.equals("true")){
			String dbValue = StringUtils.checkString(this.ctx.getSecurityContext().
					getUserSettingValue(UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
					"DEFAULT_INSTANCE"), "");
			if (!dbValue.equals("")) {
				at1 = Attributes.unflatten(dbValue);
			}
			if (newCtrId != null) {
				ctrId = new Integer(newCtrId).intValue();
			}
		}
				
		// With no tree requested, the tree chosen above is shown; this can be -1 when none is
		// accessible.
		if (ctrId == Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) {
						
			ctrId = primaryCtrId;
		}

		// The catalog's tree ids are strings, hence the ctrId + "" lookup. A tree id that isn't
		// one of this catalog's falls back to the chosen primary tree. If that is the default id,
		// ctr stays null and the page shows the "no accessible hierarchies" root.
		List trees = ctg.getCategoryTreeListIds();
			
		ICategoryTree ctr = null;
		if (trees.contains(ctrId + "")) {
			
			ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
			
		} else { 
			
			if(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != primaryCtrId ) {

				ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(primaryCtrId, verId);
			}

			ctrId = primaryCtrId;
		}	

		GenCtgOrdOrdering ord = ctg.getOrdering(ctr);

		boolean itemsOnlyOnLeaves = false;
		if(null != ctr) {
		    
			itemsOnlyOnLeaves = ctr.itemsOnlyOnLeaves();		
		}

		// viewOnly is true only when the user has none of the modify, add, clone or delete item
		// rights but does have view_items. A user without view_items as well gets false, so
		// tree.isEditable is then true.
		boolean bViewOnly = false;
		int obgId = ctg.getObjectGroupId();

		if(!this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, obgId)
		   && !this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, obgId )
		   && !this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__clone_items, obgId )		   
		   && !this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete_items, obgId )) {
			
			bViewOnly = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, obgId);			
        } else {
			bViewOnly = false;
		}

		// Any relation container defined for the catalog counts as local attributes.
		boolean hasLocalAttributes = RelationContainer.getByCtg(ctx, ctg).length > 0;

		// Sets the explorer's fields, replaces the tree with ctgExplorer.newTree(), and declares
		// treeModel and tree. displayTreeSpecific's script later relies on these two. tree.ordered
		// is true when the catalog has an ordering for the chosen tree.
		out.write("\n ctgExplorer.hasLocalAttributes = " + hasLocalAttributes + "; "
				  + "\n"
				  + " ctgExplorer.ctrId = " + ctrId + "; "
				  + "\n"
				  + " ctgExplorer.primaryCtrId = " + primaryCtrId + "; "
				  + "\n"
				  + " ctgExplorer.ctgId = " + ctgId + "; "
				  + "\n"
				  + " ctgExplorer.fruitful = " + onlyDisplayCategoryIfHasItemsUnderDescendants + "; "
				  + "\n"
				  + " var itemsOnlyOnLeaves = " + itemsOnlyOnLeaves + "; "
				  + "\n"
				  + " var viewOnly = " + bViewOnly + "; "
				  + "\n"
				  + " " 
				  + "\n"
				  + " " 
				  + "\n"
				  + " var newItem, category; " 
				  + "\n"
				  + " " 
				  + "\n"
				  + " ctgExplorer.newTree(); " 
				  + "\n"
				  + " var treeModel = ctgExplorer.treeModel; " 
				  + "\n"
				  + " var tree = ctgExplorer.tree; " 
				  + "\n"
				  + " tree.isEditable = !viewOnly; " 
				  + "\n"
				  + " tree.isItemsOnlyOnLeaves = itemsOnlyOnLeaves; " 
				  + "\n"
				  + " tree.ordered = "+(null != ord)+" ; " 
				  + "\n"+ " ");



		// unassigned category

		if(null != ctr) {

			if(hasUnassignedCategory()){
		
				// The unassigned pseudo-category uses id -3, the same id that the edit methods
				// skip when looking up categories. Its rights come from the privilege overload
				// called with -3.
				out.write("var unassignedCategory = "
							+ "treeModel.newCategory(-3"
							+ ", '"  + ctx.getMessage(ResourceList.GENERAL_INFO_UNASSIGNED).toString() + "', 'Unassigned', 'Unassigned', false" + ");");
				HashMap privs2 = CtgView.entryAccessPrivileges(this.ctx, ctgId, ctrId, false, -3 , verId);
				  
				// Each flag is a Boolean from the privilege map, printed as true or false. Every
				// key listed must be present in that map.
				out.write("unassignedCategory.security.modifyItems            = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__modify_items)))) + ";\n");
				out.write("unassignedCategory.security.deleteItems            = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__delete_items)))) + ";\n");
				out.write("unassignedCategory.security.recategorizeItems      = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_items)))) + ";\n");
				out.write("unassignedCategory.security.addItems               = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__add_items)))) + ";\n");
				out.write("unassignedCategory.security.copyItems              = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__clone_items)))) + ";\n");
				out.write("unassignedCategory.security.addCategories          = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes)))) + ";\n");
				out.write("unassignedCategory.security.copyCategories         = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes)))) + ";\n");				
				out.write("unassignedCategory.security.modifyCategoryAttributes       = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes)))) + ";\n");				
				out.write("unassignedCategory.security.deleteCategories       = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes)))) + ";\n");				
				out.write("unassignedCategory.security.recategorizeCategories = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes)))) + ";\n");
				out.write("unassignedCategory.security.specmapCategories      = " + (((Boolean)privs2.get(new Integer(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes)))) + ";\n");				
			}
		}

		// The same null-tree fallbacks are computed again in displayTreeSpecific.
		String rootCatName = null == ctr ? ctx.getMessage(ResourceList.CATALOG_INFO_NO_ACCESSIBLE_HIERARCHIES).toString() : ctr.getName();

		boolean bHasViewableChildrens = false ;

		int rootCatId = null == ctr ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getRootCategoryId();
		int cmpId = this.ctx.getCompanyId();

		// Decides whether the top category shows an expand marker. For non-organization catalogs,
		// the tree's rights and the chosen selection's rights decide which check is used.
		if(ctg.getCatalogTypeEnum().num != CatalogTypeEnum.ORGANIZATION_ENUM.num) {
		    
			selectionIds = getSelectionsList(selId, ctrId);
			privs = CtgView.entryAccessPrivileges(this.ctx, ctgId, ctrId, selectionIds);

			int ctrObgId = null == ctr ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getObjectGroupId();

			bHier_ViewHierarchyNodes = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctrObgId);
            oSelMem_ViewHierarchyNodes = privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));				
            bSelMem_ViewHierarchyNodes = (null != oSelMem_ViewHierarchyNodes) && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();

            //We can see all hierarchy nodes if we either have ACL "view hierarchy nodes"
			// or if we have selection based priv to view hierarchy nodes and a selection
			//  that we need to use.
			
			if(bHier_ViewHierarchyNodes  || bSelMem_ViewHierarchyNodes) {
			    
				// With either view right, bHasViewableChildrens is true exactly when this
				// root-category query returns one row.
				IQuery q =  QueryExec.isLeafCategoryQ(this.ctx, rootCatId,ctrId, cmpId, verId, verId);
				String[][] res = (String[][]) q.execute();
				bHasViewableChildrens = (res.length == 1);	

				// need to check if any of the categories are items viewable because no nodes viewable
				if( (!bHier_ViewHierarchyNodes && bSelMem_ViewHierarchyNodes) && bHasViewableChildrens){
					
					List selList = CategoryTree.getBasicSelectionIdListWithCategoriesForCategoryTree(this.ctx, ctrId);
					
					if(null == selList || selList.size() == 0 ) {
						
	                    bHasViewableChildrens = false;
	                }
				}

			} else {

                // Without any view right, the root's visible nodes are fetched and scanned. The
                // first row with a positive item count in column 5 or a positive has-children
                // value in column 4 sets the flag. Example: item count "0" and has-children "1"
                // gives true. No rows leaves it false.
                String[][] nodes = new String[0][0];
                
				if(null != ctr){
					nodes = TrigoTreeView.getNodesForCategoryTree(ctx, ctr, rootCatId, ctg, verId,
                            onlyDisplayCategoryIfHasItemsUnderDescendants, selection, true);
				}

				if(null != nodes) {

					int hasChildrenIndex = 4 ;
					int itemCountIndex   = 5 ;
					
					for(int n=0 ;n < nodes.length; n++) {
						
						bHasViewableChildrens = nodes.length > 0 
								 && (StringUtils.checkInt(nodes[n][itemCountIndex],-1) > 0
									 || StringUtils.checkInt(nodes[n][hasChildrenIndex],-1) > 0);
						
						if(bHasViewableChildrens) {
							
							break;
						}
					}
					
				}

				
			}

        } else {

			// for organization we only check if root can see children categories (no selection checks for organizations)

			IQuery q =  QueryExec.isLeafCategoryQ(this.ctx, rootCatId,ctrId, cmpId, verId, verId);
			String[][] res = (String[][]) q.execute();
			bHasViewableChildrens = (res.length == 1);	
		}

		// The tree name is used as display, pk and path of the top category, escaped for a
		// double-quoted script string with line feeds kept as they are.
		out.write("var topCategory = treeModel.newCategory("
					+ rootCatId + ", "
					+ "\"" + StringUtils.escapeForJSKeepLineFeedsAsIs(rootCatName) + "\", "
					+ "\"" + StringUtils.escapeForJSKeepLineFeedsAsIs(rootCatName) + "\", "
					+ "\"" + StringUtils.escapeForJSKeepLineFeedsAsIs(rootCatName) + "\""
					+ ", " + bHasViewableChildrens + ");\n");


		// collaboration areas
		renderColAreas(out, ctg);
		out.write("ctgExplorer.colAreas" + " = colAreas;\n");

		// A hook for subclasses. It runs last, so it can use topCategory, unassignedCategory,
		// treeModel and tree as declared above.
		displayTreeSpecific(out, ctr, ctg, verId);
	}

	protected boolean hasUnassignedCategory()
	{
		// Defaults to true when showUnassigned isn't given. displayTree and displayTreeSpecific
		// must agree on this, because one declares unassignedCategory and the other uses it.
		return StringUtils.checkBoolean(request.getParameter("showUnassigned"),true);
	}
	/**
	 * <p>
	 *
	 * <p/>
	 * Returns the item count for a category.
	 * </p>
	 *
	 * @param ctx       -ctx.
	 * @param out       -The output stream
	 * @param ctr       -The category tree
	 * @param ctg       -the catalog
	 * @param catId     -a category id.
	 * @param verId     -version id.
	 * @param selection -the selection.
	 * @return the total count.
	 */
	protected int getItemCountForCategory(AustinContext ctx, Writer out, ICategoryTree ctr,
			ICatalog ctg, int catId, int verId, ISelection selection) throws AustinException, IOException
	{
		// Overridable so that subclasses can count differently; the default delegates to
		// TrigoTreeView.
		return TrigoTreeView.getItemsCountForCategory(ctx, ctr, ctg, catId, verId, selection);
	}

	/**
	 * Writes item and category counts for the top category and an item count for unassigned, wraps
	 * them in a synthetic 'Root' node with id 0, writes the catalog-level and hierarchy-level
	 * rights, and builds the view. It must follow displayTree's script, which declares
	 * topCategory, unassignedCategory, treeModel and tree.
	 */
	protected void displayTreeSpecific(Writer out, ICategoryTree ctr,
									   ICatalog ctg, int verId) throws IOException, AustinException
	{
		int rootCatId     = null == ctr ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getRootCategoryId();
		String rootCatName   = null == ctr ? ctx.getMessage(ResourceList.CATALOG_INFO_NO_ACCESSIBLE_HIERARCHIES).toString() : ctr.getName();
		int ctrId         = null == ctr ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getId();
		int ctgId         = ctg.getId();

		// get num items
		
		ISelection selection = getSelection(out, this.ctx, ctg, ctgId, verId);		
		int res = 0;
		// With item counts disabled, res stays 0, so the root shows zero items instead of a count.
		if(!CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
		res = getItemCountForCategory(ctx, out, ctr, ctg, rootCatId, verId,selection);
		}
		if(rootCatId != Checks.CATEGORY_TREE_ID_DEFAULT_VALUE ){

			out.write("treeModel.getCategory(" + rootCatId
						 + ").nbItems = " + res + ";\n");
		}

		// get num categories

		int res2 = 0;
		// The category count runs and is written even when the root id is the default value.
		res2 = QueryExec.getCatCountInCategory(ctx,rootCatId,verId,verId, ctrId);
		out.write("treeModel.getCategory(" + rootCatId + ").nbCats = "
					+ res2 + ";\n");


		// get count for unassigned

		int selId
			= StringUtils.checkInt(request.getParameter("selId"),
								   GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);

		if(hasUnassignedCategory()){
		    
			int itemsCountInUnassigned = 0;
			if(!CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
			itemsCountInUnassigned = getItemCountForCategory(ctx, out, ctr, ctg, -3, verId,selection);
			}
			boolean bExistItemsOnUnassigned = (itemsCountInUnassigned > 0);

			// The unassigned count is written only when positive. With item counts disabled it
			// stays 0, so nothing is written.
			if(bExistItemsOnUnassigned) {

				out.write("treeModel.getCategory(-3).nbItems = "
						  + itemsCountInUnassigned + ";\n");
			}
		}

		
		out.write("treeModel.rootNode = treeModel.newCategory("
					+ 0 + ", "
					+ "'Root',"
					+ "'Root', 'Root', true" + ");\n");

		out.write("treeModel.rootNode.addCategory(topCategory);\n");

		if(rootCatId != Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) {
            
			
			// Added only under the same showUnassigned check that decided, in displayTree, whether
			// unassignedCategory was declared at all.
			if(hasUnassignedCategory()) {

				out.write("treeModel.rootNode.addCategory(unassignedCategory);\n");
			}
			
			ISecurityContext secCtx                = this.ctx.getSecurityContext();    
			int ctgObjGrpId                        = ctg.getObjectGroupId();
            int ctrObjGrpId                        = null == ctr ? Checks.OBJECT_GROUP_ID_DEFAULT_VALUE : ctr.getObjectGroupId(); 

			// Catalog rights are checked against the catalog's object group and hierarchy rights
			// against the tree's. A null tree uses the default object group id.
			out.write("ctgExplorer.security.addItems = " + secCtx.hasAccess(ObjectActionInfo.Catalog__add_items, ctgObjGrpId) + ";\n");
			out.write("ctgExplorer.security.copyItems = " + secCtx.hasAccess(ObjectActionInfo.Catalog__clone_items, ctgObjGrpId) + ";\n");
			out.write("ctgExplorer.security.searchItems = " + secCtx.hasAccess(ObjectActionInfo.Catalog__search, ctgObjGrpId) + ";\n");
			out.write("ctgExplorer.security.deleteItems = " + secCtx.hasAccess(ObjectActionInfo.Catalog__delete_items, ctgObjGrpId) + ";\n");			
			out.write("ctgExplorer.security.recategorizeItems = " + secCtx.hasAccess(ObjectActionInfo.Catalog__recategorize_items, ctgObjGrpId) + ";\n");			
			out.write("ctgExplorer.security.addCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, ctrObjGrpId) + ";\n");			
			out.write("ctgExplorer.security.copyCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes, ctrObjGrpId) + ";\n");			
			out.write("ctgExplorer.security.deleteCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, ctrObjGrpId) + ";\n");			
			out.write("ctgExplorer.security.recategorizeCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes, ctrObjGrpId) + ";\n");

			out.write("ctgExplorer.security.editCatalogAttributes = " + secCtx.hasAccess(ObjectActionInfo.Catalog__attributes, ctgObjGrpId) + ";\n");			
			out.write("ctgExplorer.security.editCategoryTreeAttributes = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__attributes, ctrObjGrpId) + ";\n");
		}

		
		// Turns item search off in the client when the user lacks the catalog search right, then
		// builds the view from rootNode and installs the tree.
		out.write("if(!ctgExplorer.security.searchItems){ctgExplorer.search.disableItemSearch();}"
                +"tree.rootNode = treeModel.buildView("
				+ "treeModel.rootNode);\n"
				+"ctgExplorer.setTree(tree);\n");
	}

	protected void renderCatNodes(AustinContext ctx, Writer out, ICategoryTree tree,
			int categoryId,	ICatalog ctg, int verId, boolean aggregate
			,ISelection sel)
			throws AustinException, IOException
	{
        // CategoryProcessor writes each child of categoryId as script that adds it to that parent
        // in treeModel.
        TrigoTreeView.renderCatNodes(ctx, tree, categoryId, ctg, verId, aggregate, sel,
                new CategoryProcessor(out, categoryId), false);

	}

	/**
	 * Opens the tree down a category path. displayTree renders the tree, and then each prefix of
	 * the path has its children rendered and is marked expanded. Example: path A, B, C yields
	 * prefixes "A", "A<d>B" and "A<d>B<d>C" (d being the delimiter); without showChildren the
	 * children of A and B are rendered and C is only highlighted. Only IOException and
	 * AustinException are caught, and they are just logged.
	 */
	protected void browseToCategoryPath(Writer out)
	{
		try {
			int ctgId = Integer.parseInt(request.getParameter("ctgId"));
			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int verId = Integer.parseInt(request.getParameter("verId"));

			boolean showItems = StringUtils.checkBoolean(request.getParameter("showItems"),true);
			String path = request.getParameter("path");

			ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
			// Without a path parameter, the first full path of catId is built with the same
			// delimiter that is used to split it below.
			if (path == null) {
				int catId = Integer.parseInt(request.getParameter("catId"));
				
				ICategory cat = tree.getCategory(catId, true, true);
				path = (String)cat.getFullPaths("\uf8ff", true).get(0);
			}

			int selId
				= StringUtils.checkInt(request.getParameter("selId"),
										GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);

			boolean showChildren = StringUtils.checkBoolean(request.getParameter("showChildren"),false);
			boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(request.getParameter("fruitful"),"false").equalsIgnoreCase("true");


			ICatalog ctg  = getCatalog(ctx, ctgId, verId);
			
			if ( ctg == null) {
				
				reportDeletedCatalog(out);
				return;
			}


			// * Similar to refresh

			// get ctr access

			ICategoryTree primaryCtr = ctg.getPrimaryCategoryTree();
			int primaryCtrId = primaryCtr.getId();
			int primaryCtrAcgId = primaryCtr.getObjectGroupId();
			
			List selectionIds = getSelectionsList(-1, primaryCtrId);
			
			HashMap privs = CtgView.entryAccessPrivileges(this.ctx, ctgId, primaryCtrId, selectionIds);

			boolean bHier_List = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, primaryCtrAcgId);
			boolean bHier_ViewHierarchyNodes = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, primaryCtrAcgId);
	        Object oSelMem_ViewHierarchyNodes = privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
	        boolean bSelMem_ViewHierarchyNodes = (null != oSelMem_ViewHierarchyNodes) && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();
	        boolean canSeePrimaryCtr = bHier_List && (bHier_ViewHierarchyNodes || bSelMem_ViewHierarchyNodes);				

			boolean hasAccessibleHierarchies = true;

			// Repeats displayTree's access check so that showItems and hasAccessibleHierarchies
			// are written before displayTree runs.
			if(!canSeePrimaryCtr) {
			    
				primaryCtrId = -1; // we do not have access to primary.  Find another.
				List trees = this.getOrderedCategoryTreeList(ctg);
				hasAccessibleHierarchies = false;		
				
				Iterator it = trees.iterator();
				
				while (it.hasNext()) {
					
					ICategoryTree t_tree = (ICategoryTree)it.next();
					if (null != t_tree) {
						
						if (t_tree.getId() != primaryCtrId) {
							
							selectionIds = getSelectionsList(-1, t_tree.getId());
							privs = CtgView.entryAccessPrivileges(this.ctx, ctgId, t_tree.getId(), selectionIds);
							
					        bHier_ViewHierarchyNodes = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, t_tree.getObjectGroupId());	
    						oSelMem_ViewHierarchyNodes = privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
    				        bSelMem_ViewHierarchyNodes = (null != oSelMem_ViewHierarchyNodes) && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();

    						boolean canListTree = this.ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, t_tree.getObjectGroupId());
    						boolean canViewTree = bHier_ViewHierarchyNodes || bSelMem_ViewHierarchyNodes;
    						boolean canSeeTree =  canListTree && canViewTree;
    							
    						if(canSeeTree) {
    							primaryCtrId = t_tree.getId();
    							hasAccessibleHierarchies = true;
    							break;
    						}					
						}
					}
				}
			}

			out.write("\n ctgExplorer.showItems = " + showItems + ";");
			out.write("\n ctgExplorer.hasAccessibleHierarchies = " + hasAccessibleHierarchies + ";");
			// end


			ISelection selection = getSelection(out, this.ctx, ctg, ctgId, verId);


			// split path
			
			ArrayList catNames = StringUtils.deserialize(path, "\uf8ff");
			// display regular view
			
			displayTree(out);

			// Redeclared after displayTree because the path steps below write script that refers
			// to tree and treeModel.
			out.write("var tree = ctgExplorer.tree;"
					  + "var treeModel = ctgExplorer.treeModel;"
					  + "var nid = ctgExplorer.treeModel.rootNode.categories[0].nodes[0].eltId\n");

			int browseToCatId = -3;
			String currentPath = "";

			for (int i=0; i<catNames.size(); i++) {

				currentPath = currentPath + (i>0?"\uf8ff":"") 
					+ ((String)catNames.get(i)) ;

				// for each path component, find the category and render its layer

				int categoryId = tree.getCategoryIdByPath(currentPath,"\uf8ff");
				
				// -3 means the prefix names no category, so expansion stops and browseToCatId
				// keeps the last category found.
				if (categoryId == -3) break; // invalid path

				browseToCatId = categoryId;

				// expand every category on the path; the last one only if its children are requested
				
				if (showChildren || i<(catNames.size()-1)) {

					// this will expand the next category
					
					renderCatNodes(ctx, out, tree, categoryId, ctg, verId
							,onlyDisplayCategoryIfHasItemsUnderDescendants
							,selection);

					if (showItems) {
					    if(!CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
					    	renderItemsForCat(ctx, out, categoryId, ctg, tree, verId ,selection);
					    }
					}
					// The category's last view node is marked populated and expanded.
					out.write("var nodes = treeModel.getCategory("+categoryId+").nodes; var" 
							  + " node = nodes[nodes.length-1]; node.obj.isPopulated" 
							  + " = true; node.isExpanded=true;\n");				
				}				
			}

			// an empty path browses to the unassigned category
			
			if (path.length() == 0) {

				if (showItems) {
					if(!CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
						renderItemsForCat(ctx, out, -3, ctg, tree, verId, selection);					
					}
				}

				out.write("var nodes = treeModel.getCategory("+(-3)+").nodes; var"
						  +" node = nodes[nodes.length-1]; node.obj.isPopulated"
						  +" = true; node.isExpanded=true;\n");
			}

			out.write("ctgExplorer.setTree(tree);");
            
			int itmId = StringUtils.checkInt(request.getParameter("itmId"), -1);
            
			// An item id in the request takes precedence for highlighting; otherwise the deepest
			// category reached is highlighted.
			if (itmId != -1) {
				
				highLightTarget(out, itmId, true);
			} else {
			  	highLightTarget(out, browseToCatId, false);
			}
            
            
		} catch (IOException e) {
			logger.error("Error in browseToCategoryPath", e);
		} catch (AustinException e) {
			
			logger.error("Error in browseToCategoryPath", e);
		}
	}

	
	/**
	 * Writes script that finds the item or category in treeModel and, if it is found, focuses and
	 * scrolls to the element of its last node in the parent document. It then resets the
	 * horizontal scroll of the 'explorer' pane, or the 'catnavdiv' pane when there is no
	 * 'explorer' pane.
	 */
	protected void highLightTarget(Writer out, int id, boolean isItem) throws IOException {
		out.write("var target = treeModel." + (isItem ? "getItem" : "getCategory") 
				  +  "(" + id + "); if (target) {var nodes = target.nodes; var"
				  + " node = nodes[nodes.length-1]; var ele ="
				  + " window.parent.document.getElementById(node.eltId);"
				  + " ele.setActive(); ele.doScroll(); "
				  + "var pane ="
				  + " parent.document.getElementById('explorer');"
				  + "  if (!pane) pane = parent.document.getElementById('catnavdiv'); "
				  + "if (pane) { "
				  + "pane.scrollLeft = 0;"
				  + "}}"
				  );
	}
	

	protected List getCategoriesForItem(ICatalog ctg, int itemId, int ctrId, int verId)
	{
	    
		// Returns null when the catalog has no item with this id.
		IItem item = ctg.getItemById(itemId);
		
		if (item != null) {

			List categories = item.getCategoriesForCategoryTreeId(ctrId);
			return categories;
		}
		return null;
	}

	/**
	 * Sends the display paths, raw paths and ids of every category an entry is mapped to within
	 * one tree. Because writePaths sits in the finally block, it also runs after the
	 * deleted-catalog return and after any exception, possibly with an empty list.
	 */
	protected void getPathsForItem(Writer out) throws Exception
	{
	    int itemId = -1;
        int ctrId = -1;
        int verId = -1 ;
        
        String errStr = "";
        List paths = new ArrayList();
        
        int mappedCatId = -1;
        
        out.write("var paths = null;\n");
        String jsRef = request.getParameter("jsRef");
        try {
		ctrId = Integer.parseInt(request.getParameter("ctrId"));
		itemId = Integer.parseInt(request.getParameter("itemId"));
		verId = Integer.parseInt(request.getParameter("verId")); 
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));

		ICatalog ctg = getCatalog(ctx, ctgId, verId);
		if (ctg == null) {
			reportDeletedCatalog(out);
			return;
		}
		IQuery query = null;
		// For user explorers the destination entries of a UOM-type map are used instead of the
		// item's category mappings.
		if (m_itemNameLowerCase.equals("user")) {
			query = QueryExec.getDstEntryIdsForSrcEntryQ(ctx, ctx.getCompanyId(), itemId, ctrId, 
					MapTypeEnum.UOM_ENUM.db, verId, Const.MAX_VERSION);
		}else {
			query = QueryExec.getMappedCategoriesForItemInCategoryTreeQ(ctx, itemId, ctrId
						 , ctgId, verId, verId);
		}
		
		int[][] res = (int[][])query.execute(Int2DProcessor.inst());
		ArrayList categoryIdList = new ArrayList(res.length);

		// Only column 0, the category id, is kept; the ids are passed on as strings.
		for(int i = 0 ; i < res.length ; i++) {
			
			mappedCatId = res[i][0];			
			categoryIdList.add( mappedCatId + "" );
		}
		
		paths
		= CategoryTree.getDisplayPathsForCategories(ctx, categoryIdList, verId, 
                            "\uf8ff", "\uf8ff", "\uf8ff");

		// no paths: check whether the entry still exists
		if (paths == null || paths.size()==0 ) {
			// No paths may just mean the item is unassigned, so the item table is read at the
			// latest version. Only a missing row turns the empty result into a "deleted" message.
			DbEntry genItem = GenCtgItmItemTable.getByIdCtgVersion(ctx, ctx.getCompanyId(),
									ctg.getId(),
									itemId,
									Const.MAX_VERSION,
									Const.MAX_VERSION);
			if (genItem == null) {
				// The item has been deleted
				if ("user".equals(m_itemNameLowerCase)) {
					errStr = ctx.getMessage(ResourceList.CONTENT_INFO_GET_UP_DATE_USER_RESULTS);
				} else {
					errStr = ctx.getMessage(ResourceList.CONTENT_INFO_GET_UP_DATE_ITEM_RESULTS);
				}
			}
		}
	
        } catch (Throwable e1) {
			logger.error("Failed to get paths for " + m_itemNameLowerCase + " [" + m_itemNameLowerCase + ":" + itemId + ", ctrId:" + ctrId + ", verId:" + verId + "])", e1);
			errStr = ctx.getMessage(ResourceList.GENERAL_INFO_EXCEPTION_OCCURED);
		} finally {
            writePaths(out, jsRef, paths, errStr);
        }
	}
    
    /**
     * Writes three parallel arrays from each path tuple: display path from index 0, raw path from
     * index 1 and id from index 4. It then calls parent.<jsRef>.onGetPaths. A jsRef rejected by
     * toScriptReference becomes parent.null.
     */
    private static void writePaths(Writer out, String jsRef, List paths, String errStr)
        throws IOException
    {
        writeArray(out, "displayPaths", paths, 0);
        writeArray(out, "paths", paths, 1);
        writeArray(out, "ids", paths, 4);
        
        out.write("var errStr = \"" + StringUtils.escapeForJS(errStr) + "\";\n");
        
        out.write("parent." + toScriptReference(jsRef) + ".onGetPaths(displayPaths, paths, ids, errStr);\n");
          
    }
    
    /**
     * Same reply as getPathsForItem for a single category. It has no throws clause, so the
     * IOException is wrapped in AustinException, which must therefore be unchecked.
     */
    protected void getPathsForCategory(Writer out)
    {
        int catId = Integer.parseInt(request.getParameter("catId"));
        int verId = Integer.parseInt(request.getParameter("verId"));

        String jsRef     = request.getParameter("jsRef");
        
        ArrayList containerEntryList = new ArrayList(1);

        containerEntryList.add(catId + "");

        List displayPathsAndRawPaths 
            = CategoryTree.getDisplayPathsForCategories(
                ctx, containerEntryList, verId, 
                "\uf8ff", "\uf8ff", "\uf8ff");       
        
        try {
            writePaths(out, jsRef, displayPathsAndRawPaths, "");
        } catch(IOException e) {
            throw new AustinException(e);
        }
    }
 
	/**
	 * Writes a script array like var ids = new Array('12',\n'15'). Each value is quoted, so a
	 * single entry stays a one-element array; an empty list gives new Array().
	 */
	protected static void writeArray(Writer out, String arrayName, List arrayToWrite,
			int index) throws IOException
	{
		out.write("var " + arrayName + " = new Array(");
		boolean doComma = false;
		
		for(Iterator it = arrayToWrite.iterator() ;it.hasNext() ;){
			
			String[] tuple = (String[])it.next();
			
			if (doComma) out.write(",\n");
				
			out.write("'" + StringUtils.escapeForJSKeepLineFeedsAsIs(
                tuple[index]) + "'");
			doComma = true;			
		}

		out.write(");\n");
	}

	/**
	 * On an AustinException the script shows a selection error, unlocks and refreshes the module,
	 * and ends with return; null is returned either way when there is no valid selection.
	 */
	private ISelection getValidSelection(AustinContext ctx, ICatalog ctg,
			int selId, Writer out) throws IOException  {
		
		ISelection selection = null;
		try {
			selection
			= Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelectionById(ctg, selId)
					: null;
			return selection;
		} catch (AustinException e) {
			
			logger.error(e);
			reportError(out, ctx.getMessage(ResourceList.CATALOG_ERROR_ERROR_RETREIVING_SELECTION));
			out.write("ctgExplorer.unlock();"
						  + "ctgExplorer.refreshModule();"
						  + "return;\n");
			return null;
		}

	}
	
	/**
	 * Fills the children of one category when the client expands node nid: it renders child
	 * categories, then items if showItems is set and item counts are enabled, then repaints that
	 * node.
	 */
	protected void browseCategory(Writer out) throws AustinException, IOException
	{
		int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
		int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
		int catId = Checks.checkCategoryId(request.getParameter("catId"));
		int verId = Integer.parseInt(request.getParameter("verId"));

		int selId
			= StringUtils.checkInt(request.getParameter("selId"),
											GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
		
		int nId = Integer.parseInt(request.getParameter("nid"));
		boolean onlyDisplayCategoryIfHasItemsUnderDescendants = StringUtils.checkString(request.getParameter("fruitful"),"false").equalsIgnoreCase("true");


		// nid is parsed as an int, so a non-numeric node id throws before any script is written,
		// and it is written back as a quoted string.
		out.write("var nId = '" + nId + "';\n");
		out.write("var tree = ctgExplorer.tree;\n");
		out.write("var treeModel = ctgExplorer.treeModel;\n");

		// catalog is no longer there: report it and stop

		ICatalog ctg  = getCatalog(ctx, ctgId, verId);
		if ( ctg == null) {

			reportDeletedCatalog(out);
			return;
		}

		ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
		ISelection selection = getSelection(out, this.ctx, ctg, ctgId, verId);

		renderCatNodes(ctx, out, tree, catId, ctg, verId
				,onlyDisplayCategoryIfHasItemsUnderDescendants
				,selection);

		boolean showItems = StringUtils.checkBoolean(request.getParameter("showItems"),true);

		if (showItems) {

			if(!CATEGORY_ITEM_COUNT_FEATURE_DISABLED) {
				renderItemsForCat(this.ctx, out, catId, ctg, tree, verId ,selection);
			}
		}

		out.write("tree.repaintChildren(nId);\n");
	}
 
	/**
	 * Asks for one row more than DEFAULT_MAX_ITEM_ROW_LIMIT so that ItemProcessor can see there is
	 * more. Example: with a limit of 100, up to 101 rows are fetched; 100 become items and the
	 * 101st sets parentCat.overflow.
	 */
	protected void renderItemsForCat(AustinContext ctx, Writer out, int catId, ICatalog ctg, ICategoryTree ctr
									 , int verId ,ISelection sel) throws AustinException, IOException

	{
		int ctrId = null == ctr ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getId();
		// parentCat is declared first because ItemProcessor's script adds every item to it.
		out.write("var parentCat = treeModel.getCategory(" + catId + ");\n");

		IItemProcessor processor = new ItemProcessor(out);
		int startIdx = 0;
		int count    = EntryDataGatherer.DEFAULT_MAX_ITEM_ROW_LIMIT + 1;
				
		boolean getCount = true;
		TrigoTreeView.queryAndProcessItemData(ctx, ctg, sel, ctrId, catId, verId, 
                processor, startIdx, count, getCount);
	}

	/**
	 * Writes the error and then destroy plus a return statement, so no later statements of this
	 * script run.
	 */
	protected void reportDeletedCatalog(Writer out) throws IOException {

		reportError(out, ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_DELETED_OR_DOES_NOT_EXIST));
		out.write("ctgExplorer.destroy();return;\n");
	}

	protected void reportError(Writer out, String message) throws IOException {

		// The message is placed verbatim inside a double-quoted script string; callers pass
		// localized messages.
		out.write("ctgExplorer.showError(\""+message+"\");\n");
	}

	protected ICatalog getCatalog(AustinContext ctx,int ctgId
								  ,int verId )
	{
		// -1 means no catalog and returns null without a lookup. A lookup that throws also returns
		// null, so callers treat failure and absence alike.
		if(ctgId == -1) {
			return null;
		}

		ICatalog ctg = null;
		try {
			ctg = ctx.getCatalogMgr().getCatalogByIdVersion(ctgId,verId);
		} catch ( AustinException ce ) {
            
			ctg = null;
		}

		return ctg;
	}

	/**
	 * Builds XML for one page of a category's children. The outer category element carries itemCnt
	 * when requested, then a categories element with start and count, then one category element
	 * per child with pk, path, display, an item count and an s element of short right codes.
	 */
	public static void getCategories(final StringBuffer buf, AustinContext ctx,
									 final int count, final int startIdx,
									 int ctgId, int ctrId, int catId,
									 int selId, int verId, final boolean getItmCount,
									 boolean onlyDisplayCategoriesIfHasItemsUnderDescendants) throws IOException
	{
		ICatalogMgr mgr = ctx.getCatalogMgr();
		ICategoryTree ctr = mgr.getCategoryTreeByIdVersion(ctrId,verId);
		ICatalog ctg = null;

		if (Checks.isCatalogIdValid(ctgId)) {
			ctg = mgr.getCatalogByIdVersion(ctgId,verId);
		}

		ISelection selection = null;
		if(Checks.isSelectionIdValid(selId)) {
			// ctg can still be null here when ctgId is not valid; the selection lookup then
			// receives null.
			selection = ctx.getCatalogMgr().getSelectionById(ctg, selId);
		}

		boolean getCount = true;

		TrigoTreeView.ICategoryProcessor processor = new TrigoTreeView.ICategoryProcessor(){
			
			public void preProcess(int resultCnt) {
				buf.append("<categories start=\""+startIdx+"\" count=\""+resultCnt+"\">");
			}
			public void process(int catId, String catPkValue, String catPathValue,
								String catDisplayValue, boolean hasChildren, int itmCnt, 
								String countCats,
								Map privs) {
				// Each right is unboxed directly, so the privilege map must hold a Boolean for
				// every key or a NullPointerException follows.
				boolean secModifyItems                = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__modify_items))).booleanValue();
				boolean secDeleteItems                = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__delete_items))).booleanValue();
				boolean secRecategorizeItems          = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_items))).booleanValue();
				boolean secAddItems                   = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__add_items))).booleanValue();
				boolean secCopyItems                  = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__clone_items))).booleanValue();
				boolean secAddCategories              = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes))).booleanValue();
				boolean secCopyCategories             = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes))).booleanValue();
				boolean secModifyCategoryAttributes   = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes))).booleanValue();
				boolean secDeleteCategories           = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes))).booleanValue();
				boolean secRecategorizeCategories     = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes))).booleanValue();
				boolean secSpecmapCategories          = ((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes))).booleanValue();
				
				buf.append("<category id=\"" + catId + "\" hasChildren=\"" + hasChildren + "\">");
				buf.append("<pk>" + StringUtils.escapeForHTMLNoPreserve(catPkValue) + "</pk>");
				buf.append("<path>" + StringUtils.escapeForHTMLNoPreserve(catPathValue) + "</path>");
				buf.append("<display>" + StringUtils.escapeForHTMLNoPreserve(catDisplayValue) + "</display>");
				buf.append("<items count=\"" + itmCnt + "\"></items>");
				
				StringBuffer secBuf = new StringBuffer();
				// Only granted rights get an attribute. Example: modify and delete only gives <s
				// im="t" id="t"/>. With no rights the s element is left out.
				if (secModifyItems) secBuf.append(" im=\"t\"");
				if (secDeleteItems) secBuf.append(" id=\"t\"");
				if (secRecategorizeItems) secBuf.append(" ir=\"t\"");
				if (secAddItems) secBuf.append(" ia=\"t\"");
				if (secCopyItems) secBuf.append(" ic=\"t\"");
				if (secAddCategories) secBuf.append(" ca=\"t\"");
				if (secCopyCategories) secBuf.append(" cc=\"t\"");
				if (secModifyCategoryAttributes) secBuf.append(" cm=\"t\"");
				if (secDeleteCategories) secBuf.append(" cd=\"t\"");
				if (secRecategorizeCategories) secBuf.append(" cr=\"t\"");
				if (secSpecmapCategories) secBuf.append(" cs=\"t\"");
				String secStr = secBuf.toString();
				
				if (secStr.length() > 0) {
					buf.append("<s");
					buf.append(secStr);
					buf.append("/>");	
				}
				buf.append("</category>");
			}
			
			public void postProcess() {
				buf.append("</categories>");
			}
		};

		int itemCnt = -1;
		if (getItmCount) {
			// The item count query runs only when it is asked for; otherwise the attribute is left
			// out and -1 is never written.
			itemCnt = ((int[])QueryExec.getItemCountInCategoryQ(ctx, catId, verId, verId, 
					ctrId, ctgId).execute(Int1DProcessor.inst()))[0];
		}
		buf.append("<results>");
		buf.append("<category id=\"" + catId + "\"" 
				+ (getItmCount ? (" itemCnt=\"" + itemCnt + "\"") : "") + ">");
		TrigoTreeView.renderNodesForCategoryTree(ctx, ctr, catId, ctg, verId
				,onlyDisplayCategoriesIfHasItemsUnderDescendants
				,selection
				,!CATEGORY_ITEM_COUNT_FEATURE_DISABLED
				,processor,startIdx,count,getCount);
		buf.append("</category>");
		buf.append("</results>");		
	}	
  
	/**
	 * <p/>
	 * Retrieves the items in the category specified
	 * </p>
	 *
	 * @param ctx          -ctx
	 * @param buf          -Output buffer
	 * @param count        -displayCount.
	 * @param startIdx     -start index.
	 * @param ctgId          -Catalog id.
	 * @param ctrId          -category tree id.
	 * @param catId        -Category id.
	 * @param selId        -Selection id.
	 * @param verId        -version id.
	 * @param getCatCount  -whether the count of categories under the selected cateogory must be fetched
	 * @throws AustinException -AustinException-
	 * @throws IOException     -IOException-
	 */
	public static void getItems(StringBuffer buf, AustinContext ctx,
								int count, int startIdx, int ctgId, int ctrId, int catId, int selId,
								int verId, boolean getCatCount) throws AustinException, IOException
	{

		// Builds XML for one page of a category's items, optionally with the child category count
		// as the count attribute of the outer category element.
		IItemProcessor processor = null;

		boolean getCount = true;

		ICatalogMgr mgr = ctx.getCatalogMgr();
		ICatalog ctg = null;

		if (Checks.isCatalogIdValid(ctgId)) {
			ctg = mgr.getCatalogByIdVersion(ctgId,verId);
		}

		ISelection sel = null;
		if(Checks.isSelectionIdValid(selId)) {
			sel = mgr.getSelectionById(ctg, selId);
		}

		int catCount = -1;
		if (getCatCount) {
			catCount = QueryExec.getChildCatCount(ctx, ctrId, catId, verId, verId);
		}
		// The count attribute appears only when the category count was fetched.
		buf.append("<results><category"+ (getCatCount ? " count=\"" +catCount+ "\"" : "") +">");
		processor = new XmlItemProcessor(ctx,buf,startIdx);
		TrigoTreeView.queryAndProcessItemData(ctx, ctg, sel, ctrId, catId, verId, 
				processor, startIdx, count, getCount);
		buf.append("</category></results>");
	}  

	/**
	 * Collects item rows as XML into the shared buffer. pk and display are placed in CDATA
	 * sections without escaping, and c is the checked-out flag as one character.
	 */
	private static class XmlItemProcessor implements IItemProcessor{

		AustinContext m_ctx;
		StringBuffer m_buf;
		int m_startIdx;

		public XmlItemProcessor(AustinContext ctx,StringBuffer buf, int startIdx) {
			
			m_ctx = ctx;
			m_buf = buf;
			m_startIdx = startIdx;
			
		}

		public void preProcess(int count) throws IOException {
			
			m_buf.append("<items start=\""+m_startIdx+"\" count=\""+count+"\">");
		}
		public void postProcess()  throws IOException{
			
			m_buf.append("</items>");
		}
		public void processItem(int id,String pk,String displayValue, ItemSecurity itmSec,
								boolean isCheckedOut)  throws IOException{
			
			m_buf.append("<item c=\""+StringUtils.getCharForBoolean(isCheckedOut)+"\" id=\""+id+"\"><pk><![CDATA[" + pk
							 + "]]></pk><display><![CDATA[" + displayValue + "]]></display></item>");
		}
	}

	/**
	 * Writes script that creates each child category and attaches it to the parent given at
	 * construction. The class is public and isOrg can be overridden, so organization views can
	 * mark their categories.
	 */
	public static class CategoryProcessor implements TrigoTreeView.ICategoryProcessor
	{
        protected final Writer m_out;
        protected final int m_parentCatId;
        
        public CategoryProcessor(Writer out, int parentCatId){
        	
            m_out = out;
            m_parentCatId = parentCatId;
        }
        
        public boolean isOrg() {return false; }
        
        public void preProcess(int resCnt) throws IOException {}
        public void postProcess() throws IOException {}
        
        public void process(int catId, String catPkValue, String catPathValue
        		, String catDisplayValue, boolean hasChildren, int itmCnt, String countCats, Map privs)
            throws IOException
        {
            Writer out = this.m_out;
        	
            // ab keeps a handle on the parent so that the overflow flag below can be set on it.
            out.write("var ab = treeModel.getCategory("+m_parentCatId+");\n");
            
            // The category's has-children argument comes from countCats being greater than zero,
            // not from the hasChildren parameter; countCats must be a numeric string for parseInt.
            out.write("var category = treeModel.newCategory(" +
                      catId + ", '" + StringUtils.escapeForJSKeepLineFeedsAsIs(catDisplayValue) + "', "
                      + "'" +  StringUtils.escapeForJSKeepLineFeedsAsIs(catPkValue) + "', '" 
                      + StringUtils.escapeForJSKeepLineFeedsAsIs(catPathValue) 
                      + "', "
					  + (Integer.parseInt(countCats) > 0) + ");\n");
		
			out.write("category.isOrg = " + isOrg() + ";\n");
            
            out.write("category.security.modifyItems            = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__modify_items)))) + ";\n");
            out.write("category.security.deleteItems            = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__delete_items)))) + ";\n");
            out.write("category.security.recategorizeItems      = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_items)))) + ";\n");
            out.write("category.security.addItems               = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__add_items)))) + ";\n");
            out.write("category.security.copyItems              = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__clone_items)))) + ";\n");
   			out.write("category.security.addCategories          = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes)))) + ";\n");
            out.write("category.security.copyCategories         = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes)))) + ";\n");
            out.write("category.security.modifyCategoryAttributes       = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes)))) + ";\n");
            out.write("category.security.deleteCategories       = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes)))) + ";\n");
            out.write("category.security.recategorizeCategories = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes)))) + ";\n");
            out.write("category.security.specmapCategories      = " + (((Boolean)privs.get(new Integer(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes)))) + ";\n");                      
            // -1 means no item count was computed, so nbItems is left unset.
            if(itmCnt != -1) {
                out.write("category.nbItems = " + itmCnt + ";\n");
            }
            
            out.write("category.nbCats = " + countCats + ";\n");
			
			/* Overflow SetUp */
			int rowLimit = EntryDataGatherer.DEFAULT_MAX_CATEGORY_ROW_LIMIT > 0 
                ? EntryDataGatherer.DEFAULT_MAX_CATEGORY_ROW_LIMIT + 1 : 0;
			int mc = ((Integer)privs.get("entryMatches.length")).intValue();
			if (mc == rowLimit && rowLimit != 0) {
				out.write("ab.overflowcat = true;\n");
			}
            
            out.write("treeModel.getCategory(" + m_parentCatId + ").addCategory(category);\n");
        }
	} 

	/**
	 * Writes each item as script added to parentCat. It counts the items written, and once
	 * DEFAULT_MAX_ITEM_ROW_LIMIT have been written, each further row writes the overflow flag
	 * instead of an item.
	 */
	private static class ItemProcessor implements IItemProcessor
	{

		private final Writer m_out;
		private int m_processed = 0;

		public ItemProcessor(Writer out) {
			
			m_out = out;
		}

		public void preProcess(int count) throws IOException {
			
		}
		public void postProcess() throws IOException {
		
		}
		public void processItem(int id, String pk, String displayValue
								, ItemSecurity itmSec, boolean isCheckedOut)
			throws IOException
		{

			try {
			if(m_processed == EntryDataGatherer.DEFAULT_MAX_ITEM_ROW_LIMIT) {

				m_out.write("parentCat.overflow = true;\n");
			}
			else {

				// escapeForDisplay's results go into the newItem call unquoted, so they are used
				// as complete script values. The path is written as an empty string and the last
				// argument as null.
				pk = EntryDataGatherer.escapeForDisplay(pk);
				displayValue = EntryDataGatherer.escapeForDisplay(displayValue);
				m_out.write("var newItem = treeModel.newItem(" + id
								+ ", " + displayValue + ", " + pk + ",\"\"" + ", null);\n");
				m_out.write("newItem.security.modifyItems = " + itmSec.edit + ";\n");
				m_out.write("newItem.security.deleteItems = " + itmSec.delete + ";\n");
				m_out.write("newItem.security.recategorizeItems = " + itmSec.recategorize + ";\n");
				m_out.write("newItem.isCheckedOut = " + isCheckedOut + ";\n");
				m_out.write("parentCat.addItem(newItem);\n");
				m_processed++;
			}
			} catch (IOException e) {
				// IOException is rethrown as AustinException, the same wrapping
				// getPathsForCategory uses.
				throw new AustinException(e);
			}
		}
	}
    
    /**
     * Holder filled by getRequiredObjectsForItemSave and getRequiredObjectsForCatSave. Fields for
     * lookups that were skipped or never reached stay null, so callers read only the fields their
     * ids asked for.
     */
    protected static class RequiredObjects {
        /**
         * Integer.MIN_VALUE marks an id the caller does not need. It can't collide with real ids,
         * with -1, or with the unassigned id -3.
         */
        public static int IGNORE_FIELD = Integer.MIN_VALUE;
        
        public ICatalog ctg;
        public ICategoryTree ctr;
        public IItem item;
        public ICategory srcCat;
        public ICategory dstCat;
        public ICategory cat;
        public ICategory parentCat;
        public ICategory newParentCat;

    }
}
