/*
 * Handles the catalog explorer's requests to copy an item into a category, remove it from a
 * category, draw category nodes and search entries. copyItem and removeItem read ids from the
 * request and load objects through getRequiredObjectsForItemSave. They change the item's locations
 * in memory and save it in a transaction that is committed only when toDB returns. Each answers
 * with a JavaScript call to window.parent.CatalogExplorer that carries the error text.
 * renderCatNodes passes a CategoryProcessor to TrigoTreeView. When the request names an item, the
 * processor appends that item's availability and location-data flags after each category's output.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.modules.common.LocationExplorerServer;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class MappedEntryExplorerServer
    extends CatalogExplorerServer
{
    //logger
	protected static Logger logger = Logger.getLogger(MappedEntryExplorerServer.class.getName());

	/** Standard Constructor */
	public MappedEntryExplorerServer(AustinContext ctx, HttpServletRequest request) 
	{
		super(ctx, request);
	}

	/**
	 * Builds the onItemCopy script for the browser, with the error text as the only sign of
	 * failure. A Throwable inside the try is logged and replaced by a generic message, so it does
	 * not propagate.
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
		try 
		{
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			// The helper fills objs, or returns false and leaves the reason in requiredErrBuf.
			// Copy passes IGNORE_FIELD in the slot where removeItem passes its source category id.
			if ( getRequiredObjectsForItemSave(ctx, requiredErrBuf, itemId, ctgId, ctrId,
					RequiredObjects.IGNORE_FIELD, dstCatId,
					objs, "Item") ) 
	        {
				ICategoryTree ctr = objs.ctr;
				ICategory dstCat = objs.dstCat;
				
				//If this is a leaf only tree, and the category is not empty, report an error
				if (ctr.itemsOnlyOnLeaves() && dstCat.getChildrenIds().size() != 0)
	            {
					// Nothing is saved on this path. The message asks for a refresh because the
					// tree the user sees may be out of date.
					errStr = new StringBuffer().append("Failed to copy ").append(m_itemNameLowerCase).
						append(" This tree can only have ").append(m_itemNameLowerCase).
						append("s on it's leaves. Please refresh the tree to see the latest changes made to it.").toString();
	            }else
	            {
					IItem item = objs.item;
					
					Thread.dumpStack();
					System.out.println("MappedEntryExplorerServer.copyItem: // Ask Dana: Why do we need to create entry tupple data");
					
					EntryValidationErrors errors = new EntryValidationErrors();
					
					// Only the in-memory item changes here. Nothing reaches the database until
					// toDB below.
					item.makeAvailableInLocation(ctr.getId(), dstCat.getId(), false);
					// The transaction starts after the in-memory change and before toDB, so the
					// update is committed or rolled back as one unit.
					ctx.getDBContext().useTransaction();
					
					boolean success = false;
					// success turns true only after toDB returns. If toDB throws, the finally
					// block rolls back and the exception reaches the outer catch, which returns
					// the generic error text.
					try
					{
						item.toDB(DatabaseActionEnum.UPDATE_ENUM, errors, SaveEventTypeEnum.LEFT_PANE_COPY_ENUM);
						success = true;
					}
					finally
					{
						if ( success )
						{
							ctx.getDBContext().commit();
						}
						else
						{
							ctx.getDBContext().rollback();
						}
					}
					
					// Validation problems that toDB records in errors do not throw, so the
					// transaction still commits and the client gets those problems as text.
					errStr = StringUtils.formatErrors(errors.getGlobals());
					
	            }
			}
			else
			{
				errStr = requiredErrBuf.toString();
			}	
		} 
		catch (Throwable e) 
        {
			logger.debug(new StringBuffer().append("Unexpected Error Copying ").
					 append(m_itemNameCapitalized).toString(), e);
			errStr = new StringBuffer().append("Error Occurred.  ").append(m_itemNameCapitalized).append(" was not been copied").toString();
        }
		
		// Every string value is escaped before it goes inside quotes. Example: with ctgExplorerId
		// "ce1", itemId 5, dstCatId 12, no srcCtgExplorerId and errStr "Bad", the result is
		// window.parent.CatalogExplorer['ce1'].onItemCopy(5, 12, null, 'Bad');
		return new StringBuffer().
			append("window.parent.CatalogExplorer['").
			append(StringUtils.escapeForJS(String.valueOf(ctgExplorerId))).append("'].onItemCopy(").
			append(itemId).append(", ").
			append(dstCatId).append(", ").
			append(srcCtgExplorerId == null ? "null" :
				"'" + StringUtils.escapeForJS(srcCtgExplorerId) + "'").append(", ").
			append("'").append(StringUtils.escapeForJS(errStr)).append("'").
			append(");").toString();
	}	
	
    /**
     * Removes the item from its source category, which comes from srcCatId, srcCtrId and srcCtgId.
     * It saves the item with the DELETE event type and answers with an onItemRemove script.
     * isUnassigned is false on every path here.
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
		try 
		{
			StringBuffer requiredErrBuf = new StringBuffer();
			RequiredObjects objs = new RequiredObjects();
			if( getRequiredObjectsForItemSave(ctx, requiredErrBuf, itemId, ctgId, ctrId, catId, 
					-3, objs,  "Item"))
			{
			    ICategory cat = objs.srcCat;
			    IItem item = objs.item;
			    
			    // clear the item's data for this location before saving
			    item.deleteDataForLocation(cat.getId());
			    EntryValidationErrors errors = new EntryValidationErrors();
			    // Same pattern as copyItem: the transaction is committed only if toDB returns and
			    // rolled back if it throws.
			    ctx.getDBContext().useTransaction();
			    boolean success = false;
			    try
			    {
			    	item.toDB(DatabaseActionEnum.UPDATE_ENUM, errors, SaveEventTypeEnum.DELETE_ENUM);
			    	success = true;
			    }
			    finally
			    {
			    	if ( success )
			    	{
			    		ctx.getDBContext().commit();
			    	}	
			    	else
			    	{
			    		ctx.getDBContext().rollback();
			    	}
			    }
			    errStr = StringUtils.formatErrors(errors.getGlobals());
			    isUnassigned = false;
			}
			else
			{
			    errStr = requiredErrBuf.toString();
			}
		} 
		catch (Throwable e) 
        {
			// The message is built before logging, so the same text is logged and sent to the
			// browser.
			errStr = new StringBuffer().append("Failed to remove ").append(m_itemNameLowerCase).append(": Unexpected error occurred.").toString();
			logger.debug(errStr, e);
        }
		
		return new StringBuffer().
			append("window.parent.CatalogExplorer['").
			append(StringUtils.escapeForJS(String.valueOf(ctgExplorerId))).append("'].onItemRemove(").
			append(itemId).append(", ").
			append(catId).append(", ").
			append(isUnassigned).append(", ").
			append("'").append(StringUtils.escapeForJS(errStr)).append("'").
			append(");").toString();
    }
    
	/**
	 * The item is read from the request and may be null. In that case the processor writes no
	 * extra flags.
	 */
	protected void renderCatNodes(AustinContext ctx, Writer out, 
			ICategoryTree tree, int categoryId, ICatalog ctg, int verId,
			boolean onlyDisplayCategoryIfHasItemsUnderDescendants, 
			ISelection selection) throws AustinException, IOException 
	{
		IItem item = LocationExplorerServer.getItem(ctx, request);
		TrigoTreeView.renderCatNodes(
						ctx, tree, categoryId, ctg, verId,
						onlyDisplayCategoryIfHasItemsUnderDescendants,
						selection, 
						false,new MappedEntryExplorerServer.CategoryProcessor(out, item, tree.getId(), categoryId),
						false ); 
	}		

	/**
	 * Runs an entry search. When fruitful is true, it joins the item-category map to keep only the
	 * categories where the given item is mapped in this catalog at the chosen version.
	 */
	protected void entrySearch(Writer out, ContainerTypeEnum containerType) throws IOException 
	{
		EntryDataGatherer.InputData searchData = getSearchInputData(out, containerType);
		
		boolean fruitful = StringUtils.checkBoolean(
				request.getParameter("fruitful"),false);
		// With no verId given, MAX_VERSION is used, which matches every row whose version range
		// reaches that high.
		int verId = StringUtils.checkInt(
				request.getParameter("verId"), Const.MAX_VERSION);
		// ctgId has no default, unlike verId. It must be present and numeric, or parseInt throws.
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		if (fruitful) 
		{
			String restrictToItemIds = request.getParameter("restrict_to_item_ids");
			// only a numeric id may go into the SQL text
			if (restrictToItemIds == null || !restrictToItemIds.matches("-?\\d+"))
			{
				// A missing or non-numeric id becomes the SQL word null. In SQL "icm_item_id =
				// null" is never true, so no rows pass the filter.
				restrictToItemIds = "null";
			}
			searchData.searchExtraFrom = "tctg_icm_item_category_map";
			// Example: with item id "42", ctgId 7 and verId 3, the filter reads icm_item_id = 42
			// AND icm_category_id = cat_id AND icm_catalog_id = 7 AND icm_version_id <= 3 AND
			// icm_next_version_id >= 3.
			searchData.searchExtraWhere = 
				new StringBuffer().append(" icm_item_id = ").
						append(restrictToItemIds).
						 append(" AND icm_category_id = cat_id").
						 append(" AND icm_catalog_id = ").append(ctgId). 
						append(" AND icm_version_id <= ").append(verId).	
						append(" AND icm_next_version_id >= ").
						append(verId). 
				
				toString();
		}
		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);		
		renderSearchResults(out, containerType, searchData, outputData);
	}

	/**
	 * Extends the base category processor. The base process writes the category first, and this
	 * one then appends the item's flags to the same writer, m_out.
	 */
	public static class CategoryProcessor extends CatalogExplorerServer.CategoryProcessor
	{

		private final int m_ctrId;
	
		private final IItem m_item;
	
		public CategoryProcessor(Writer out, IItem item, int ctrId, int parentCatId) 
		{
			super(out, parentCatId);
			m_ctrId = ctrId;
			m_item = item;
		}
	
		public void process(int catId, String catPkValue, String catPathValue,
				String catDisplayValue, boolean hasChildren, int itmCnt, 
				String countCats, Map privs) throws IOException 
		{
			super.process(catId, catPkValue, catPathValue, catDisplayValue,hasChildren, 
					itmCnt, countCats, privs);
		
			if(m_item != null)
			{
				// Both flags are looked up by the category id currently being processed, so each
				// node shows the item's state for that location.
				boolean isAvailable = m_item.isAvailableInLocation(catId);
				boolean isLocationDataPopulated = m_item.hasDataForLocation(catId);
			
				m_out.write(new StringBuffer().append("category.isAvailable = ").
							append(isAvailable).append("\n;").toString());
							
				m_out.write(new StringBuffer().append("category.isLocationDataPopulated = ").
							append(isLocationDataPopulated).append(";\n")
							.toString());
			}
		}
	}

	

}
