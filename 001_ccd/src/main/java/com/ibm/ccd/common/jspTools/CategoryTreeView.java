package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategorySelection;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.CatalogExplorerServer;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CategoryTreeView
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";


	/**
	 * Description: returns a string of code (embedded in a script) that can be added to the end of a
	 * body to reproduce the Javascript tree
	 * nodes that refer to the given entries contained in the given container.
	 *
	 */
	public static String displayDrillDown(AustinContext ctx,ICategoryTree ctr, String[] category_ids)
	throws AustinException {
		return displayDrillDown(ctx,null,ctr,category_ids,Checks.CATEGORY_ID_DEFAULT_VALUE, /*bDisplayUnderscoreEntityName*/false,null,null, /*displayItemsInTree*/true);
	}

	/**
	 * @param extraAttribs
	 * This map contains the category id's as the key (as a string) with a value of an ArrayList of extra attributes to add to the end of the CatNodes
	 * @param dst_ctr
	 * Used for mapping the categories between catalog and category tree
	 */
	public static String displayDrillDown(AustinContext ctx,ICategoryTree ctr, String[] category_ids,HashMap extraAttribs,ICategoryTree dst_ctr)
	throws AustinException {
		return displayDrillDown(ctx,null,ctr,category_ids,Checks.CATEGORY_ID_DEFAULT_VALUE, /*bDisplayUnderscoreEntityName*/false,extraAttribs,dst_ctr, /*displayItemsInTree*/true);
	}

	/**
	 * Description: returns a string of code (embedded in a script) that can be added to the end of a
	 * body to reproduce the Javascript tree
	 * nodes that refer to the given entries contained in the given container.
	 *
	 */
	public static String displayDrillDown(AustinContext ctx,ISelection sel, ICategoryTree ctr, String[] category_ids)
	throws AustinException {
		return displayDrillDown(ctx,sel,ctr,category_ids,Checks.CATEGORY_ID_DEFAULT_VALUE, /*bDisplayUnderscoreEntityName*/false,null,null, /*displayItemsInTree*/true);
	}
	/**
	 * Description: returns a string of code (embedded in a script) that can be added to the end of a
	 * body to reproduce the Javascript tree
	 * nodes that refer to the given entries contained in the given container.
	 * @param extraAttribs
	 * This map contains the category id's as the key (as a string) with a value of an ArrayList of extra attributes to add to the end of the CatNodes
	 * @param dst_ctr
	 * Used for mapping the categories between catalog and category tree
	 */
	public static String displayDrillDown(AustinContext ctx,ISelection selection, ICategoryTree ctr, String[] categoryIds,int iSubtreeCategoryToDisplayChildren,boolean bDisplayUnderscoreEntityName,HashMap extraAttribs,ICategoryTree dst_ctr,boolean displayItemsInTree)
	throws AustinException {
		StringBuffer output = new StringBuffer();

		boolean hasExtraAttribs = (extraAttribs != null);

		boolean isLatest;
		if(selection != null)
		{
			isLatest = selection.getContainer().isModifiable();
		}
		else
		{
			isLatest = ctr.isModifiable();
		}

		String categoryDelimString =   DelimitedStringTools.arrayToDelim(categoryIds, "|");
		boolean hasUnassignedCategory=false;
		// if category selection has unassigned items

		if(categoryDelimString.indexOf("-3")>=0){
			hasUnassignedCategory=true;
		}
		boolean restrictWithSelectionACGs = false;
		boolean restrictWithSelectionACGsForItemsCount = false;
		// Dereferences ctr before the null test in the ACG argument, so a null ctr fails here;
		// both ACG checks are skipped for collaboration areas.
		if(!ctr.isCollaborationArea() && !ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes, ctr!=null?ctr.getObjectGroupId():-1))
	        restrictWithSelectionACGs = true;
		if(!ctr.isCollaborationArea() && !ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, selection!=null?  selection.getContainer().getObjectGroupId() : -1))
			restrictWithSelectionACGsForItemsCount = true;

		EntryDataGatherer.InputData searchData= new EntryDataGatherer.InputData();;
		searchData.rowLimit = 0;
		searchData.isItemQuery = false;
		searchData.entryParentContainer = ctr;
		searchData.selection = selection;
		searchData.verId = ctr.getVersionId();
		searchData.parentCategoryId = iSubtreeCategoryToDisplayChildren;
		searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
		searchData.restrictWithSelectionACGsForItemsCount = restrictWithSelectionACGsForItemsCount;
		searchData.ctx = ctx;
		searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
		searchData.childrenAreItems = !CatalogExplorerServer.CATEGORY_ITEM_COUNT_FEATURE_DISABLED;
		searchData.isCategoryTreeViewQuery = true;
		searchData.catalogIdForItemsUnderParentCategory = selection != null ? selection.getContainer().getId() : -1;
		//Based on input parameters, the category id "pointer" would be at slot 5 or 6
		int indexForParentCatId = (selection == null) ? 5 : 6;
		if (categoryIds != null && categoryIds.length > 0) {
		    searchData.categoryIds=Arrays.asList(categoryIds);
		}

		searchData.parentCatalog =  (ICatalog)((null != selection)?selection.getContainer():null);
		EntryDataGatherer.OutputData categoryOutputData = EntryDataGatherer.gatherData(searchData);


		String[][] categoryMatches = categoryOutputData.queryResults;
		boolean isTreeLocalized = false;
		ArrayList newEmptyExtraAttribsForCatId = new ArrayList();
		// Shared empty list reused for every category with no entry in extraAttribs; it must never
		// be modified or all nodes would get the added values.
		ArrayList extraAttribsForCatId = newEmptyExtraAttribsForCatId;
		// begin code for cat tree
		if(selection != null)
		{
			String treeId  = "tree_" + selection.getContainer().getId();
			// Looks for the tree object first in this window, then the parent frame, and falls
			// back to the window itself.
			output.append("window.tree = window['g_" + treeId + "'];");
			output.append("if(!window.tree){window.tree=window.parent['g_" + treeId + "'];}");
			// just say if the tree is not there window.tree is this window
			output.append( "if(!window.tree){window.tree = window;}\n");
		}
		else
		{
			output.append( "window.tree = window;");
		}


		// add the root node
		String rootCategoryIdString = ctr.getRootCategory(true).getId() + "";
		// Never updated inside the loop, so the duplicate check only filters null ids.
		String prev_id = null;
		IAttributes at = new Attributes();
		at.addToValues("id", rootCategoryIdString);
		at.addToValues("name", ctr.getName());
		at.addToValues("hasChildren",(categoryMatches.length > 0) + "");
		at.addToValues("isLatest","false");
		at.addToValues("isTreeLocalized","false");
		at.addToValues("hasLocalizedName","false");
		at.addToValues("dst_ids","");
		at.addToValues("type","category");
		String escapedFlattenedValues = StringUtils.escapeForJS(at.flatten());
		output.append( "tree['cn_" + rootCategoryIdString+ (bDisplayUnderscoreEntityName?"_cat":"") + "'] = new tree.CatNode(\"" + escapedFlattenedValues );
		if (null!=extraAttribs){
			// extraAttribsForCatId is still the empty list here, so the root node never gets extra
			// attributes even when extraAttribs holds one for its id.
			for (int j = 0; j < extraAttribsForCatId.size(); j++) {
				output.append( "\",\"" + StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
			}
		}
		output.append( "\");\n");



		for (int i=0;i<categoryMatches.length;i++)
		{
			String categoryIdString = categoryMatches[i][0];
			// Rows for one category can come back consecutively, so a row whose id equals the
			// previous one is skipped to avoid a second CatNode.
			if (null != categoryIdString && !categoryIdString.equals(prev_id))
			{
			    String catPkValue = categoryMatches[i][1];
			    String catDisplayValue = categoryMatches[i][2];
			    String catPathValue = categoryMatches[i][3];
			    String childCatsCount = categoryMatches[i][4];
			    // Throws NumberFormatException if the child-count column is null or non-numeric.
			    String hasChildren = ((Integer.parseInt(childCatsCount) > 0) + "");
				if(categoryOutputData.displayNodeIsPrimaryKeyNode)
				    catDisplayValue = catPkValue;
				if(categoryOutputData.pathNodeIsPkNode)
				    catPathValue = catPkValue;
				else if(categoryOutputData.pathNodeIsDisplayNode)
				    catPathValue = catDisplayValue;
                // A row for the root category takes the root name from the gatherer for both pk
                // and display, then the tree name overrides display at the check below.
                if(categoryIdString.equals(categoryOutputData.rootCategoryId))
                {
                    catPkValue = categoryOutputData.rootCategoryName;
                    catDisplayValue = categoryOutputData.rootCategoryName;
                }

                // Item counts exist only with a selection; a null count becomes "0" so the emitted
                // script stays valid.
                String countItems = (selection != null) ? ((categoryMatches[i][5] != null) ? categoryMatches[i][5] : "0") : "0";
                if(catDisplayValue == null || catDisplayValue.trim().length() == 0)
                    catDisplayValue = catPkValue;

				if (categoryIdString.equals(rootCategoryIdString)){
                    catDisplayValue = ctr.getName();
				}

/*
 generate a list of the categories in the
		 destination tree that  the current category
		 is mapped to
*/
				String dst_ids="";
				if (null!=dst_ctr){
					int dst_ctr_id=dst_ctr.getId();

					// get a list of the mapped categories
					ArrayList al_mapped_dst_cats =
					    Category.getMappedCategories(ctr.getContext(),
					                                 Integer.parseInt(categoryIdString),
					            					 ctr.getId(),
					            					 ctr.getVersionId(),
					            					 dst_ctr_id);
					// create a | seperated list of dst cat ids
					if (null!=al_mapped_dst_cats && al_mapped_dst_cats.size()>0){

						// Builds a pipe-separated list, e.g. mapped ids 4, 9, 12 give "4|9|12";
						// stays "" when nothing is mapped.
						for (int ci = 0; ci < al_mapped_dst_cats.size(); ci++) {
						    int dst_cat_id =((Integer)al_mapped_dst_cats.get(ci)).intValue();
							if(ci==0){
								dst_ids = dst_ids + dst_cat_id;
							}else{
								dst_ids = dst_ids + "|" + dst_cat_id;
							}
						}
					}
				}


				if(hasExtraAttribs)
				{
					extraAttribsForCatId = (ArrayList) extraAttribs.get(categoryIdString);
					extraAttribsForCatId = extraAttribsForCatId != null ? extraAttribsForCatId : newEmptyExtraAttribsForCatId;
				}
				at =  new Attributes();
				at.addToValues("id", categoryIdString);
				at.addToValues("name", catDisplayValue);
				at.addToValues("hasChildren",hasChildren);
				at.addToValues("isLatest",isLatest + "");
				at.addToValues("isTreeLocalized",isTreeLocalized + "");
				at.addToValues("dst_ids",dst_ids);
				at.addToValues("type","category");
				at.addToValues("nbCats",childCatsCount);

				// The node key gets a "_cat" suffix when bDisplayUnderscoreEntityName is set; the
				// linking and cnroot lines must use the same key or addChild finds no node.
				output.append( "tree['cn_" + categoryIdString + (bDisplayUnderscoreEntityName?"_cat":"") + "'] = new tree.CatNode(\"" + StringUtils.escapeForJS(at.flatten()));
				if (null!=extraAttribs){
					for (int j = 0; j < extraAttribsForCatId.size(); j++) {
						output.append( "\",\"" + StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
					}
				}
				output.append( "\");\n");
				String nodeRef = "tree['cn_" + categoryIdString + (bDisplayUnderscoreEntityName?"_cat":"") + "'].";
				if(selection != null)
				{
					output.append(nodeRef + "nbItems = " + countItems + ";\n");
					output.append(nodeRef + "expandItems = " + (displayItemsInTree?"true":"false") + ";\n");
				}
				// pk and path are emitted as script expressions, so escapeForDisplay must yield a
				// quoted literal.
				output.append(nodeRef + "pk = " + EntryDataGatherer.escapeForDisplay(catPkValue) + ";\n");
				output.append(nodeRef + "path = " + EntryDataGatherer.escapeForDisplay(catPathValue) + ";\n");

			}
		}

		// append additional item for Unassigned Items if needed
		if(hasUnassignedCategory)
		{
			String categoryIdString= "-3";
			String unassigned_item_count="";
			ICatalog ctg = null;
			if(hasExtraAttribs)
			{
				extraAttribsForCatId = (ArrayList) extraAttribs.get(categoryIdString);
				extraAttribsForCatId = extraAttribsForCatId != null ? extraAttribsForCatId : newEmptyExtraAttribsForCatId;
			}
			at =  new Attributes();
			at.addToValues("id", -3);
			at.addToValues("name", "Unassigned Items");
			at.addToValues("hasChildren","false");
			at.addToValues("isLatest","false");
			at.addToValues("isTreeLocalized","false");
			at.addToValues("hasLocalizedName","false");
			at.addToValues("dst_ids","");
			at.addToValues("type","category");

			escapedFlattenedValues = StringUtils.escapeForJS(at.flatten());
			output.append( "tree['cn_" + categoryIdString + (bDisplayUnderscoreEntityName?"_cat":"") + "'] = new tree.CatNode(\"" + StringUtils.escapeForJS(at.flatten()) );
			if (null!=extraAttribs){
				for (int j = 0; j < extraAttribsForCatId.size(); j++) {
					output.append( "\",\"" + StringUtils.escapeForHTML((String)extraAttribsForCatId.get(j)));
				}
			}
			output.append( "\");\n");

			// The unassigned count is read by building a selection for category -3 and counting
			// its ids; without a selection the node has no nbItems.
			if(null!=selection)
			{
				ctg=(ICatalog)selection.getContainer();
				ISelection categorySelection = new CategorySelection(ctx,ctg,ctr.getId(),-3);
				IIdSource itemIdSource = categorySelection.getIdSource();
				unassigned_item_count = itemIdSource.size() + "";
				if (null!=categorySelection){
					output.append( "tree['cn_" + categoryIdString + (bDisplayUnderscoreEntityName?"_cat":"") + "'].nbItems = " + unassigned_item_count + ";\n");
					output.append( "tree['cn_" + categoryIdString + (bDisplayUnderscoreEntityName?"_cat":"") + "'].expandItems = false" + ";\n");
				}
			}
		}

/**
 * CREATE THE ITEM NODES IF there is a selection
 *
 */
		String[][] itemMatches = null;
		if(selection != null && displayItemsInTree)
		{
			// Reuses the category query input, switching only to an item query over the
			// selection's container, so the ACG flags and parent category carry over.
			searchData.isItemQuery = true;
			searchData.entryParentContainer = selection.getContainer();
			searchData.selection = selection;
			EntryDataGatherer.OutputData itemOutputData = EntryDataGatherer.gatherData(searchData);

			itemMatches = itemOutputData.queryResults;
			// declare the items as nodes named "[item id]_itm"
			for (int i = 0; i < itemMatches.length; i++)
			{
				String itemId = itemMatches[i][0] + "_itm";
				String itemPkValue = itemMatches[i][1];
				String itemDisplayValue = itemMatches[i][2];
				if(itemDisplayValue == null || itemDisplayValue.trim().length() == 0)
				    itemDisplayValue = itemPkValue;

				at =  new Attributes();
				at.addToValues("id", itemId);
				at.addToValues("name", itemDisplayValue);
				at.addToValues("hasChildren","false");
				at.addToValues("isLatest",isLatest + "");
				at.addToValues("isTreeLocalized",isTreeLocalized + "");
				at.addToValues("hasLocalizedName","false");
				at.addToValues("type","item");
				output.append( "tree['cn_" + itemId + "'] = new tree.CatNode(\"" + StringUtils.escapeForJS(at.flatten()));
				// Items get whatever extraAttribsForCatId was set last for a category or the
				// unassigned node, not values keyed by the item.
				if (null!=extraAttribs){
					for (int j = 0; j < extraAttribsForCatId.size(); j++) {
						output.append( "\",\"" + StringUtils.escapeForHTML((String) extraAttribsForCatId.get(j)));
					}
				}
				output.append( "\");\n");
			}
		}


		// start hooking the nodes together
		for (int i=0;i<categoryMatches.length;i++)
		{
			// Rows with no parent id are top-level and get no addChild call.
			if (categoryMatches[i][indexForParentCatId] != null)
			{
				String parentCatId = categoryMatches[i][indexForParentCatId] + (bDisplayUnderscoreEntityName?"_cat":"");
				String childCatId = categoryMatches[i][0] + (bDisplayUnderscoreEntityName?"_cat":"");
				output.append( "tree['cn_" + parentCatId + "'].addChild(tree['cn_" +
					childCatId + "']);\n");
			}
		}

		// start hooking the items under the nodes
		if(displayItemsInTree && null != itemMatches)
		{
			for(int i = 0; i < itemMatches.length; i++)
			{
				// Item rows carry their parent category id in slot 3; items are keyed
				// "cn_<id>_itm" without the "_cat" suffix.
				String parentCatId = itemMatches[i][3] + (bDisplayUnderscoreEntityName?"_cat":"");
				String childItemId = itemMatches[i][0] + "_itm";
				output.append( "tree['cn_" + parentCatId + "'].addChild(tree['cn_" +	childItemId + "']);\n");
			}
		}

		// cnroot points at the root node under the same key form used when it was created.
		if (bDisplayUnderscoreEntityName) {
			output.append( "tree['cnroot'] = tree['cn_" +  ctr.getRootCategory(true).getId() + "_cat'];\n");
		} else {
			output.append( "tree['cnroot'] = tree['cn_" +  ctr.getRootCategory(true).getId() + "'];\n");
		}

		// end code for cat tree
		return output.toString();
	}
}
