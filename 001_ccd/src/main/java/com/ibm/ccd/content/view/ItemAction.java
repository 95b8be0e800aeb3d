/*
 * Carries out item actions from catalog web pages: deleting, copying, moving, recategorizing and
 * advancing items in a workflow, plus saving a single item or a batch of items from a form.
 * Request entry points read parameters such as action_doit and pipe-separated id lists, turn them
 * into an item set, a category tree and a list of categories, and pass them to public overloads
 * that do the work inside a database transaction on the context. Copy, move and recategorize all
 * run through one shared loop that applies recategorizeItem to each item before saving it. Results
 * go back as rendered message strings or are appended to StringBuffers the caller passes in.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static members; all state comes in through the context, the request and the buffers
 * passed by callers, so nothing is shared between calls inside this class.
 */
public class ItemAction {

	/**
	 * Used when a bulk save or its validation throws, so the failure is logged with its stack
	 * trace as well as reported to the user.
	 */
	private static Logger logger = Logger.getLogger(ItemAction.class
		.getName());

	/**
	 * Integer action codes passed to moveCopyItems, submit_individual and recategorizeItem; -1
	 * means no categorization change was asked for.
	 */
	public final static int ACTION_NONE = -1;

	public final static int ACTION_MOVE = 0;

	public final static int ACTION_COPY = 1;
    
    public final static int ACTION_RECATEGORIZE = 2;

    public final static int ACTION_REMAPTOORGS = 3;

    public final static int ACTION_MOVE_TO_NEXT_STEP = 4;
    
    public final static int ACTION_REMOVE = 5;
    
    /**
     * @param request
     * @return
     */
    public static boolean actionable(HttpServletRequest request) {
    	// A missing action_doit parameter becomes the empty string, which matches none of the five
    	// names below, so the method answers false rather than failing on null.
    	String doit =
    		StringUtils.checkString(
    			request.getParameter("action_doit"),
    			"");

        // These five names are the same ones doAction dispatches on, so adding an action means
        // extending both lists together.
        if (doit.equals("rm_items")
            || doit.equals("cp_items")
            || doit.equals("mv_items")
            || doit.equals("mv_to_nx_step_items")
            || doit.equals("recategorize_items"))
            return true;
        else
            return false;
    }
    
    /**
     * @param request
     * @param ctx
     * @return
     * @throws AustinException
     */
    public static String doAction(HttpServletRequest request,
        AustinContext ctx)
        throws AustinException {

        // Reads the same action_doit value that actionable checks; a request that fails that check
        // gets an empty string back with no database work done.
        String doit = StringUtils.checkString(
            request.getParameter("action_doit"),
            "");
        String sRes = "";

        if (!actionable(request)) {
            return "";
        }
        
        // The catalog comes from the session basket for this context, so every action works on the
        // catalog held for the current session.
        CatalogBean ctgBean = SessionBeanBasket.getCtg(ctx);
        ICatalog ctg = ctgBean.getBean();
        // Item and category ids arrive as pipe-separated strings, for example "101|102", and are
        // split later by buildItemSet and buildACateg; a missing parameter is passed on as null.
        String sItemIds = StringUtils.checkString(request.getParameter("pipe_delim_item_ids"),null);
    	String sCategoryIds = StringUtils.checkString(request.getParameter("category_id_list"),null);
        // The tree id and category list are read for every action, although rm_items and
        // mv_to_nx_step_items never pass them on.
        int sCategoryTreeId = Checks.checkCategoryTreeId(request.getParameter("category_tree_id"));
        
        // Each branch returns the rendered message of its action; actionable has already ruled out
        // a doit that matches none of them.
        if ("rm_items".equals(doit)) {
            sRes = deleteItems(ctx, ctg, sItemIds);
        } else if ("cp_items".equals(doit)) {
            sRes = copyItems(ctx, ctg, sItemIds, sCategoryTreeId, sCategoryIds);
        } else if ("mv_items".equals(doit)) {
            sRes = moveItems(ctx, ctg, sItemIds, sCategoryTreeId, sCategoryIds);
        } else if ("mv_to_nx_step_items".equals(doit)) {
            sRes =
                moveToNxStepItems(
                    ctx,
                    ctg,
                    sItemIds);
        } else if ("recategorize_items".equals(doit)) {
            sRes =
                recategorizeItems(ctx, ctg, sItemIds, sCategoryTreeId, sCategoryIds);
        }

        return sRes;

    }

     /**
     * @param ctx
     * @param ctg
     * @param sItemIds
     * @throws AustinException
     *
     * This function trys to move items to next workflow step
     *
     */
    private static String moveToNxStepItems(AustinContext ctx,
        ICatalog ctg,
        String sItemIds)
        throws AustinException {
        // Turns the id string into an item set and hands it to the public overload, so both entry
        // points share the version and empty checks.
        IItemSet  ss = buildItemSet(ctx, ctg, sItemIds);
        return moveToNxStepItems(ctx, ctg, ss);
    }
    /**
     * Iterate through items for a container,
     * try to move it to next workflow step
     * @param itemSet
     */
    public static String moveToNxStepItems(AustinContext ctx, ICatalog ctg,IItemSet itemSet) {
        String sRes = "";
        int nosOfMovedItems = 0;

        // Workflow moves are refused on a catalog that is not its latest version, and the refusal
        // comes back as an error message instead of an exception.
        if (!ctg.isLatest()) {
            return UtilBean.showError(
                ctx,
                ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        }

        if (itemSet.isEmpty()) {
            return UtilBean.showResult(
                ctx,
                ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_MOVE, null));
        }

        try {

        	// The collaboration area is looked up from the container of the item set, so all items
        	// are treated as belonging to that one container.
        	IContainer container = itemSet.getContainer();
        	ICollaborationArea colArea = ctx.getWorkflowMgr().getCollaborationAreaByContainer(container);
        	colArea.getWorkflow();

            String sStepName = null;
            if (null != sStepName) {
                ctx.getDBContext().useTransaction();
                 ctx.getDBContext().commit();
            }

            sRes =
                UtilBean.showResult(
                    ctx,
                    ctx.getMessage(
                        ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_MOVED,
                        new Object[] { "" + nosOfMovedItems }));

        } catch (Exception e) {
            // Any failure while looking up the collaboration area or its workflow rolls back and
            // is reported through the moving-items error message with the exception attached.
            ctx.getDBContext().rollback(); //rollback the trans begining this function
            sRes =
                UtilBean.showError(
                    ctx,
                    ctx.getMessage(ResourceList.CATALOG_ERROR_MOVING_ITEMS, null),
                    e);
        }

        return sRes;
    }
    /**
     * @param ctx
     * @param ctg
     * @param sItemIds
     * @throws AustinException
     */
    public static String deleteItems(AustinContext ctx,
        ICatalog ctg,
        String sItemIds)
        throws AustinException {

        // Parses the pipe-separated ids into an item set, then delegates so the string and set
        // entry points share one code path.
        IItemSet  ss = buildItemSet(ctx, ctg, sItemIds);
        return deleteItems(ctx, ctg, ss);
    }
    /**
     * Deletes every item in the set in one transaction: either all deletions are committed
     * together or, if any toDB call throws, all are rolled back and an error message is returned.
     * The latest-version and empty-set checks come first and return messages without opening a
     * transaction.
     */
    public static String deleteItems(AustinContext ctx, ICatalog ctg,IItemSet itemSet) {
        String sRes = "";

        if (!ctg.isLatest()) {
            return UtilBean.showError(
                ctx,
                ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        }

        if (itemSet.isEmpty()) {
            return UtilBean.showResult(
                ctx,
                ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_REMOVE, null));
        }
        // The transaction must start before the loop so that the single commit below covers every
        // deletion at once.
        ctx.getDBContext().useTransaction(); // transaction mode

        try {

            // Primary keys are joined as "A1, A2, A3", with bFirst making sure the separator goes
            // only between entries and never before the first.
            String sListPrimaryKey = "";
            boolean bFirst = true;
            int nosOfDeletedItems = 0;
            Iterator i = itemSet.getIterator();
            while (i.hasNext()) {
                IItem item = (IItem) i.next();
                if (bFirst) {
                    bFirst = false;
                } else {
                    sListPrimaryKey += ", ";
                }
                sListPrimaryKey += item.getPrimaryKey();
                ArrayList categoryChanges = new ArrayList();
                // The return code of toDB is not inspected, so the count grows for each item whose
                // delete call returns without throwing.
                int ret = item.toDB(DatabaseActionEnum.DELETE_ENUM,SaveEventTypeEnum.DELETE_ENUM);
                nosOfDeletedItems++;
            }
            // Committed only after all items are processed; a throw on the third of five items
            // rolls back the first two as well.
            ctx.getDBContext().commit();
            sRes =
                UtilBean.showResult(
                    ctx,
                    ctx.getMessage(
                        ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_REMOVED,
                        new Object[] { "" + nosOfDeletedItems }));

        } catch (Exception e) {
            ctx.getDBContext().rollback(); //rollback the trans begining this function
            sRes =
                UtilBean.showError(
                    ctx,
                    ctx.getMessage(ResourceList.CATALOG_ERROR_REMOVING_ITEM, null),
                    e);
        }

        return sRes;
    }

    /**
     * @param ctx
     * @param ctg
     * @param itemSet
     * @param ctr
     * @param aCateg
     * @throws AustinException
     */
    public static String copyItems(AustinContext ctx,
        ICatalog ctg,
        IItemSet itemSet,
        ICategoryTree ctr,
        ArrayList aCateg)
        throws AustinException {
        // Public overloads take already built objects so other code can call them directly; copy,
        // move and recategorize all go through moveCopyItems and differ only in the action code.
        return moveCopyItems(ctx, ctg, itemSet, ctr, aCateg, ACTION_COPY);
    }
    /**
     * @param ctx
     * @param ctg
     * @param sItemIds
     * @param sCategoryTreeId
     * @param sCategoryIds
     * @throws AustinException
     */
    private static String copyItems(AustinContext ctx,
        ICatalog ctg,
    	String sItemIds,
        int sCategoryTreeId,
        String sCategoryIds)
		throws AustinException {
        // Resolves the tree by id and the pipe-separated category ids against that tree before
        // delegating; unknown category ids are dropped by buildACateg rather than failing the
        // copy.
        IItemSet  ss = buildItemSet(ctx, ctg, sItemIds);
        ICategoryTree ctr = ctg.getCategoryTree(sCategoryTreeId);
        ArrayList aCategories = buildACateg(ctx, ctr, sCategoryIds);
        return copyItems(ctx, ctg, ss, ctr, aCategories);
    }

    /**
     * @param ctx
     * @param ctg
     * @param itemSet
     * @param ctr
     * @param aCateg
     * @throws AustinException
     */
    public static String moveItems(AustinContext ctx,
        ICatalog ctg,
        IItemSet itemSet,
        ICategoryTree ctr,
        ArrayList aCateg)
        throws AustinException {
        return moveCopyItems(ctx, ctg, itemSet, ctr, aCateg, ACTION_MOVE);
    }

    /**
     * @param ctx
     * @param ctg
     * @param sItemIds
     * @param sCategoryTreeId
     * @param sCategoryIds
     * @throws AustinException
     */
    private static String moveItems(AustinContext ctx,
        ICatalog ctg,
        String sItemIds,
        int sCategoryTreeId,
        String sCategoryIds)
        throws AustinException {
		
        // Same parsing as the copy path; only the action code that reaches moveCopyItems differs.
        IItemSet  ss = buildItemSet(ctx, ctg, sItemIds);
        ICategoryTree ctr = ctg.getCategoryTree(sCategoryTreeId);
        ArrayList aCategories = buildACateg(ctx, ctr, sCategoryIds);
        return moveItems(ctx, ctg, ss, ctr, aCategories);
    }

    /**
     * Re-categorize items
     * @param ctx
     * @param ctg
     * @param itemSet
     * @param ctr
     * @param aCateg
     * @return
     * @throws AustinException
     */
    public static String recategorizeItems(AustinContext ctx, ICatalog ctg,IItemSet itemSet, ICategoryTree ctr, ArrayList aCateg)
    									throws AustinException{
        return moveCopyItems(ctx, ctg, itemSet, ctr, aCateg, ACTION_RECATEGORIZE);
    }
 
    /**
     * Re-categorize items
     * @param ctx
     * @param ctg
     * @param sItemIds
     * @param sCategoryTreeId
     * @param sCategoryIds
     * @return
     * @throws AustinException
     */
    private static String recategorizeItems(AustinContext ctx,
        ICatalog ctg,
        String sItemIds,
        int sCategoryTreeId,
        String sCategoryIds)
        throws AustinException {
		
        // Same parsing as the copy and move paths, ending in the recategorize action code.
        IItemSet  ss = buildItemSet(ctx, ctg, sItemIds);
        ICategoryTree ctr = ctg.getCategoryTree(sCategoryTreeId);
        ArrayList aCategories = buildACateg(ctx, ctr, sCategoryIds);
        return recategorizeItems(ctx, ctg, ss, ctr, aCategories);
    }
    
    /**
      * can copy  or move items
     * @param ctx   AustinContext
     * @param ctg   ICatalog
     * @param itemSet   ItemSet - items in ArrayList
     * @param ctr ICategoryTree - category tree
     * @param aCategories ArrayList of ICategory
     * @param bAction  Can move*** or copy*** items
     * @return  errors or blank otherwise
     * @throws AustinException
     */
    private static String moveCopyItems(AustinContext ctx,
                                        ICatalog ctg,
                                        IItemSet itemSet,
                                        ICategoryTree ctr,
                                        ArrayList aCategories,
                                        int bAction)
                                        throws AustinException {

        String sMove = null;
        String sMoving = null;
        String sMoved = null;

        // The action code is checked first, so an unsupported code such as ACTION_REMOVE throws an
        // AustinException before the version check or any database work.
        if (bAction == ACTION_MOVE) {
            sMove = "move";
            sMoving = "moving";
            sMoved = "moved";
        } else if (bAction == ACTION_COPY) {
            sMove = "copy";
            sMoving = "copying";
            sMoved = "copied";
        } else if (bAction == ACTION_RECATEGORIZE) {
            sMove = "recategorize";
            sMoving = "recategorizing";
            sMoved = "recategorized";
        } else {
             throw new AustinException(
                ctx.getMessage(
                    ResourceList.CATALOG_ERROR_INVALID_NODE_ID_FOR_ITEM,
                    new Object[] { "", "" }));
        }

        String sRes = "";

        if (!ctg.isLatest()) {
           return UtilBean.showError(
                   ctx,
                   ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null));
        }

         if (itemSet.isEmpty()) {
          return UtilBean.showResult(
                 ctx,
                 ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEMS_TO_MOVE, null));
         }
         // A null category list is replaced with an empty one so recategorizeItem and the item
         // methods always receive a list.
         if (aCategories == null){
         	aCategories = new ArrayList();
		}         
         
         // One transaction spans the whole set; an item whose save returns -1 is only counted, not
         // rolled back, and the commit still covers every other item.
         ctx.getDBContext().useTransaction();
         try {
            String s_logmsg_primary_key = "";
            boolean bFirst = true;
            int nosOfDeletedItems = 0;
            int nosOfErroredOutItems = 0;
            Iterator i = itemSet.getIterator();

            while (i.hasNext()) {
                IItem item = (IItem) i.next();
                if (bFirst) {
                    bFirst = false;
                } else {
                    s_logmsg_primary_key += ", ";
                }
                s_logmsg_primary_key += item.getPrimaryKey();

                // The item's category map is changed in memory first and then written with an
                // update save tagged as a recategorize event; only the return code of that save is
                // used here.
                recategorizeItem(item,bAction,ctr,aCategories);
                EntryValidationErrors errors = new EntryValidationErrors();
                int ret = item.toDB(DatabaseActionEnum.UPDATE_ENUM,errors,SaveEventTypeEnum.RECATEGORIZE_ENUM);
                // A return of -1 counts as a failure and any other code as a success; for example
                // three items returning 0, -1 and 2 give two successes and one failure.
                if(ret == -1){
                	nosOfErroredOutItems ++;
                }
                else{
                	nosOfDeletedItems++;
                }
            }
            ctx.getDBContext().commit();
            // The success and failure messages are appended in that order, so a mixed result shows
            // both; the copied and failed-to-copy texts are used for move and recategorize as well
            // as copy.
            if (nosOfDeletedItems > 0 ){
	            sRes =
	                UtilBean.showResult(
	                    ctx,
	                    ctx.getMessage(
	                        ResourceList.CATALOG_INFO_NUMBER_OF_ITEMS_COPIED,
	                        new Object[] { "" + nosOfDeletedItems }));
            }
            if ( nosOfErroredOutItems > 0 ){
	            sRes +=
	                    UtilBean.showError(
	                        ctx,
	                        ctx.getMessage(
	                            ResourceList.CATALOG_ERROR_ITEMS_FAILED_TO_COPY,
	                            new Object[] { "" + nosOfErroredOutItems }).toString())
					;
            }
        } catch (Exception e) {
            // An exception from any item undoes every change made in this call, including items
            // saved earlier in the loop, and the whole result becomes one error message.
            ctx.getDBContext().rollback(); //rollback the trans begining this function
            sRes =
                UtilBean.showError(
                    ctx,
                    ctx.getMessage(ResourceList.CATALOG_ERROR_MOVING_ITEMS, null),
                    e);
        }

        return sRes;
    }

    
    /**
     * Constructs an array list of category objects
     *
     * @param sCategIds pipe delimited string of category Ids.
     * @param ctr The category tree to which these products are to be assigned
     */
    private static ArrayList buildACateg(AustinContext ctx, ICategoryTree ctr, String sCategIds)
        throws AustinException {

    	// A null result from deserialize becomes an empty list, so callers always get a list back
    	// and need no null test.
    	ArrayList alCategIds = StringUtils.deserialize(sCategIds,"|");
        if(alCategIds == null){
            return new ArrayList();
        }

		// Each id is checked by Checks.checkCategoryId and looked up in the given tree; for
		// "5|9|12" where 9 is not in the tree, the result holds the categories for 5 and 12, in
		// that order.
		String[] aCategIds = (String[])alCategIds.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

        ArrayList aCateg = new ArrayList();

        for (int i = 0; i < aCategIds.length; i++) {

            int sCategId = Checks.checkCategoryId(aCategIds[i]);
            
            try {
                aCateg.add(ctr.getCategory(sCategId));
            } catch (AustinException e) {
                //If the category is not found in this catalog then we move
                //on to the next one.
            }
        }
        return aCateg;
    }

    /**
     * Builds item set from a string of item Ids
     * @param ctx - AustinContext
     * @param ctg ICatalog - catalog
     * @param sItemIds - pipe delimited item ids
     * @return ItemSet 
     * @throws AustinException
     */
    public static IItemSet buildItemSet(AustinContext ctx, ICatalog ctg, String sItemIds)
            throws AustinException {

        // Splits the pipe-separated ids into a list and lets the catalog manager build the item
        // set for this catalog from it.
        ArrayList alItemIds = StringUtils.deserialize(sItemIds,"|");
        return ctx.getCatalogMgr().getItemSet(ctg, alItemIds, false);
    }
    /**
     * @param request
     * @param ctx
     * @param ctg
     * @param orig_tree
     * @param selected_category_id
     * @param item
     * @param doit
     * @param error_text
     * @param sRes
     * @param invalidAttrs -- if null, one will be created, otherwise this will be used.
     * @return
     * @throws AustinException
     */
    public static int submit_individual(HttpServletRequest request,
        AustinContext ctx,
        ICatalog ctg,
        ICategoryTree orig_tree,
        int selected_category_id,
        IItem item,
        String doit,
        StringBuffer error_text,
        StringBuffer sRes,
        EntryValidationErrors invalidAttrs)
        throws AustinException {

        // Timing brackets the whole method; if an AustinException escapes, the matching end call
        // at the bottom is not reached.
        ctx.getPerfLog().begin("ItemAction::submit_individual");

        // The default view for the item-location sub-view is handed to setAttributeValues when
        // request values are copied into the item.
        ICtgView ctgView = ctx.getCtgViewMgr().getDefault(ctg, new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM,0));
        
        int update_result = -1;
        
        // The caller may pass a prefilled EntryValidationErrors; its contents are rendered if the
        // save fails, so errors found before this call appear with the result.
        if(invalidAttrs == null){
        	invalidAttrs = new EntryValidationErrors();
		}

        // INSERT is the default, so any doit other than submit_del_item or submit_item_changes
        // inserts; a clone also resets the id and primary key so it is saved as a new item.
        DatabaseActionEnum dbAction = DatabaseActionEnum.INSERT_ENUM;

        if (doit.equals("submit_clone_item")) {
            item.setId(Checks.ITEM_ID_DEFAULT_VALUE );
    		item.setPrimaryKey("");
            
        }else if(doit.equals("submit_del_item")){
        	dbAction = DatabaseActionEnum.DELETE_ENUM;
        }else if(doit.equals("submit_item_changes")){
        	dbAction=DatabaseActionEnum.UPDATE_ENUM;
        }

        // categorization parameters
        int categorization_action = -1;
        String cat_action = StringUtils.checkString(
            request.getParameter("categorization_action"), "");
        String remap_to_orgs_action = StringUtils.checkString(
                request.getParameter("remaptoorgs_action"), "");
        
        // cat_action can match only one of its values, but the remaptoorgs parameter is checked
        // separately and overrides move, copy or recategorize, while remove is checked after it
        // and wins; for example move plus remaptoorgs yields ACTION_REMAPTOORGS.
        if ("move".equals(cat_action)) {
            categorization_action = ACTION_MOVE;
        }
        if ("copy".equals(cat_action)) {
            categorization_action = ACTION_COPY;
        }
        if ("recategorize".equals(cat_action)) {
            categorization_action = ACTION_RECATEGORIZE;
        }
        if ("remaptoorgs".equals(remap_to_orgs_action)){
        	categorization_action = ACTION_REMAPTOORGS;
        }
        if ("remove".equals(cat_action)) {
            categorization_action = ACTION_REMOVE;
        }


		//if there's no action parameter and the doit is add, then the default action must be copy:
		if ( doit.equals("submit_add_item")){
        	// Adding an item always uses the copy action, overriding whatever the categorization
        	// parameters asked for.
        	categorization_action = ACTION_COPY;
		}

		// set categorization and category map
		String category_id_list = StringUtils.checkString(
			request.getParameter("category_id_list"),"");
	    String organization_id_list = StringUtils.checkString(
	            request.getParameter("organization_id_list"),"");


        
        // This tree is where ids from category_id_list are looked up, while a single selected
        // category is looked up in orig_tree instead.
        int category_tree_id = Checks.checkCategoryTreeId(request.getParameter("category_tree_id"));

        // Categorization runs only when an action was chosen and either the selected category id
        // is valid or the recategorize parameter is YES in any letter case.
        if (categorization_action != -1
			&& (Checks.isCategoryIdValid(selected_category_id) ||
			  "YES".equalsIgnoreCase(StringUtils.checkString(request.getParameter("recategorize"), "NO"))) 
			){


            int ctrToReMapId = category_tree_id;
            ICategoryTree ctrToReMap = ctg.getCategoryTree(ctrToReMapId);

            ArrayList aCategories = new ArrayList();

            // Tokens are resolved one at a time; ids missing from the tree throw and are skipped,
            // and a null lookup is skipped too, so the list holds only categories actually found.
            if (!"".equals(category_id_list)){
                StringTokenizer tokens = new StringTokenizer(category_id_list, "|");
                if (tokens.hasMoreTokens()) {
                    while (tokens.hasMoreTokens()) {
                        String nextToken = tokens.nextToken();
                        try {
                            ICategory cat = ctrToReMap.getCategory(Checks.checkCategoryId(nextToken));
                            if ( null != cat ){
                               aCategories.add(cat);
                            }
                        } catch (AustinException e) {
                            //If the category is not found in this catalog then we move
                            //on to the next one.
                        }
                    }
                }
            } else if (Checks.isCategoryIdValid(selected_category_id) && -3 != selected_category_id){
                 
            	 // Without an explicit list, the one selected category from the original tree is
            	 // used, provided its id is valid and not -3.
            	 ICategory cat = orig_tree.getCategory(selected_category_id);
            	 if ( null != cat ){
            	 	aCategories.add(cat);
				 }
            	 // for categories not part of the category tree.
            	 if("remove".equals(cat_action) || "recategorize".equals(cat_action)){
                 	// need to re-map for remove from CCM CATEGORY
                 	aCategories.addAll(item.getCategories());
                 	// For remove and recategorize, the item's current categories join the selected
                 	// one and the action becomes remove, so removeFromCategoryMap receives all of
                 	// them.
                 	categorization_action = ACTION_REMOVE;
                 }
            }
            // Changes the item's category map in memory only; it is written together with the
            // attribute values by the toDB call below.
            recategorizeItem(item,categorization_action,ctrToReMap,aCategories);
        }

    	// set the attribute values from the request before saving
    	ItemNodeView.setAttributeValues(item,request,ctx,-1,error_text, sRes, false, ctgView);
        // Attribute values were copied from the request just above with index -1, where bulk
        // validation passes the 1-based row number instead.
        EntryValidationErrors errors = new EntryValidationErrors();
        // Result codes handled below: -1 failure, 0 added, 1 deleted, 2 saved, 3 unchanged with no
        // message, 5 locked; any other value adds no text but is still returned to the caller.
        update_result = item.toDB(dbAction,errors,SaveEventTypeEnum.RECATEGORIZE_ENUM);
        if (update_result == -1) {
			// On failure the text comes from invalidAttrs, so a -1 result with an empty
			// invalidAttrs leaves error_text untouched.
			if ( 0 < invalidAttrs.size()){
	            error_text.append(renderAllErrors(ctx, invalidAttrs));
			}
        } else {
            if (update_result == 3){
            	//no need to change, neither error nor message
            }else if (update_result == 2) {
                sRes.append(ctx
                    .getMessage(
                        ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_SAVED)
                    .toString());

            } else if (update_result == 0) {
                sRes.append(ctx
                    .getMessage(
                        ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_ADDED)
                    .toString());

            } else if (update_result == 1) {
                sRes.append(ctx.getMessage(
                	ResourceList.ITEM_INFO_ITEM_SUCCESSFULLY_DELETED)
                    .toString());
            } else if (update_result == 5) {
                sRes.append(ctx.getMessage(
                    ResourceList.ITEM_INFO_ITEM_LOCKED_COULD_NOT_MODIFY)
                    .toString());
            }
        }

        ctx.getPerfLog().end("ItemAction::submit_individual");
        // Returned so the caller can branch on the same result codes handled above.
        return update_result;
    }

    /**
     * @param request
     * @param ctx
     * @param ctg
     * @param ctr
     * @param cat
     * @param itemList
     * @param doit
     * @param error_text
     * @param sRes
     * @return
     * @throws AustinException
     */
     public static ArrayList submit_bulk(HttpServletRequest request,
                                           AustinContext ctx,
                                           ICatalog ctg,
                                           ICategoryTree ctr,
                                           ICategory cat,
                                           ArrayList itemList,
                                           String doit,
                                           StringBuffer error_text,
                                           StringBuffer sRes)
        throws AustinException {
   		 // Collects, as strings, the ids of items saved with codes 0, 2 or 3; the list is returned
   		 // even when some items fail.
   		 ArrayList item_ids = new ArrayList();

         ArrayList aCategories = new ArrayList();
         Set catid_check_set = new HashSet();

         ICtgView ctgView = ctx.getCtgViewMgr().getDefault(ctg, new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM,0));

         // An empty list returns an empty id list with a notice, while a failed validation further
         // down returns null, so callers can tell the two cases apart.
         if (0 == itemList.size()) {
             sRes.append(
                 ctx.getMessage(
                     ResourceList.ITEM_INFO_NO_ITEMS_SELECTED)
                     .toString());
             return item_ids;
         }

         // All three add-type actions insert new records and give each item a fresh id; every
         // other doit updates the existing record.
         boolean addType = ("bulk_add_submit".equals(doit)
                       || "bulk_clone_submit".equals(doit)
                       || "bulk_clone_icm_submit".equals(doit)); // For adding the item
         int iItemsCount = 1;

         // Category ids an item may keep when cloned: the current category and, for
         // bulk_clone_submit, every destination category mapped from it between the current
         // version and Const.MAX_VERSION.
         ArrayList alCatIdToKeep = new ArrayList();

         if (null != cat) {
             alCatIdToKeep.add(new Integer(cat.getId()));
         }

         if ("bulk_clone_submit".equals(doit) && null != cat) {

             DbEntryToEntryMap[] res =
                 GenCtgCcmCategoryCategoryMapTable.getBySrcCatId(
                     ctx,
                     ctx.getCompanyId(),
                     cat.getId(),
                     ctx.getCatalogMgr().getCurrentVersion(),
                     Const.MAX_VERSION);

             for (int i = 0; i < res.length; i++) {
                 alCatIdToKeep.add(new Integer(res[i].getDstEntryId()));
             }

         }

         // A null list turns off the pruning in the clone loop, so without a current category a
         // clone keeps all of its source categories.
         if (alCatIdToKeep.size() == 0) {
             alCatIdToKeep = null;
         }

         //validate all user input before saving to DB
         if(!validateUserInputBeforeSaveToDB(itemList, request, ctx, error_text, sRes, ctgView,addType)){
        	 return null;
         }

         try {
             // iItemsCount is 1-based and appears in every per-item message; each item gets its
             // own transaction, so a failure on one item does not undo items already committed.
             while (iItemsCount <= itemList.size()) {
            	 
                 ctx.getDBContext().useTransaction();

                 try {
                     IItem item = (IItem) itemList.get(iItemsCount - 1);

                     if (null != item) {
                         // For a clone, categories outside alCatIdToKeep are removed from the
                         // copy; for example a keep list of 7 and 20 with source categories 7, 8
                         // and 20 leaves 7 and 20.
                         if ("bulk_clone_submit".equals(doit)) {
                             ArrayList source_categories = item.getCategories();
                             for (int x = 0; x < source_categories.size(); x++) {
                                 ICategory source_cat =
                                     (ICategory) source_categories.get(x);
                                 if (null != alCatIdToKeep
                                     && !alCatIdToKeep.contains(
                                         new Integer(source_cat.getId()))) {
                                     item.removeFromCategoryMap(source_cat);
                                 }
                             }
                         }
                         
                         if (addType) {
                             // Overwrites the row number that validation stored as the id, using
                             // the value from Checks.checkItemId(null).
                             item.setId(Checks.checkItemId(null));
                         }

                         int update_result = -1;
                         
			              EntryValidationErrors errors = new EntryValidationErrors();
                         if (addType){
                             update_result = item.toDB(DatabaseActionEnum.INSERT_ENUM,errors,SaveEventTypeEnum.OTHER_ENUM);
                         }else{
                             update_result = item.toDB(DatabaseActionEnum.UPDATE_ENUM,errors,SaveEventTypeEnum.OTHER_ENUM);
                         }
                         // The commit happens before the result is checked, so whatever toDB wrote
                         // is committed even when it returns -1.
                         ctx.getDBContext().commit();
		                // Failure text is appended only when toDB reported errors; the messages
		                // below carry the 1-based item number.
		                if (update_result == -1) {
		                   
		                        if (errors.hasErrors()) {
		                            error_text.append(renderAllErrors(ctx,errors));
		                        }
		                    
		                } else {
		                        if (update_result == 5) {
		                            sRes.append(
		                                ctx
		                                    .getMessage(
		                                        ResourceList
		                                            .ITEM_INFO_ITEM_CURRENTLY_LOCKED,
		                                        new Object[] {
		                                new StringBuffer().append("").append(iItemsCount).toString()})
		                                    .toString());
		                        } else if (update_result == 0) {
		                            item_ids.add(new String(Integer.toString(item.getId())));
		                            sRes.append(
		                                ctx
		                                    .getMessage(
		                                        ResourceList
		                                            .ITEM_INFO_ITEM_SUCCESSFULLY_ADDED1,
		                                        new Object[] {
		                                new StringBuffer().append("").append(iItemsCount).toString()})
		                                    .toString());
		                        } else if (update_result == 2) {
		                            item_ids.add(Integer.toString(item.getId()));
		                            sRes.append(
		                                ctx
		                                    .getMessage(
		                                        ResourceList
		                                            .ITEM_INFO_ITEM_SUCCESSFULLY_SAVED1,
		                                        new Object[] {
		                                new StringBuffer().append("").append(iItemsCount).toString()})
		                                    .toString());
		                        } else if (update_result == 3) {
		                            item_ids.add(Integer.toString(item.getId()));
		                            //item not really changed or added but still send id's to be indexed
		                            sRes.append(
		                                ctx
		                                    .getMessage(
		                                        ResourceList
		                                            .ITEM_INFO_ITEM_NOT_CHANGED,
		                                        new Object[] {
		                                new StringBuffer().append("").append(iItemsCount).toString()})
		                                    .toString());
		                        } else {
		                            // Any other code is reported together with the item number and
		                            // the raw code, for example item 4 with code 7.
		                            sRes.append(
		                                ctx
		                                    .getMessage(
		                                        ResourceList
		                                            .ITEM_INFO_ERROR_PROCESSING_ITEM,
		                                        new Object[] {
		                                new StringBuffer().append("").append(iItemsCount).toString(),
		                                new StringBuffer().append("").append(update_result).toString()})
		                                    .toString());
		                        }
		                    }

					}
                 } catch (Exception e) {
                     //if the error is an austin error, then add it to error list
                     if (e instanceof AustinException) {
                         // Only AustinException text reaches error_text; every exception still
                         // rolls back this item, adds a generic line to sRes and is logged, and
                         // the loop goes on with the next item.
                         error_text.append(
                             new StringBuffer().append("Item ").append(iItemsCount).append(
                                 ": ").append(
                                 e).toString());
                     }
                     ctx.getDBContext().rollback();
                     sRes.append(
                         new StringBuffer().append("Error processing item ").append(
                             iItemsCount).toString());

                     logger.error("error saving bulk", e);

                 } finally {
                     // cleanUp runs after each item whether it committed or rolled back, before
                     // the next item opens its own transaction.
                     ctx.getDBContext().cleanUp();
                 }
                 iItemsCount++;
             }
         } catch (Exception e) {
             // Reached only if something outside the per-item try throws; the ids collected so far
             // are still returned.
             Logger.getLogger("jsp.cat_bulk_edit").error(
                 "Error with bulk add.",
                 e);
             sRes.append(
                 new StringBuffer().append(
                     ctx.getMessage(
                         ResourceList.ITEM_INFO_ERROR_PROCESSING_ITEMS)
                         .toString()).append(e).toString());
             return item_ids;
         } finally {
             // This second cleanUp also runs when the loop ends normally.
             ctx.getDBContext().cleanUp();
         }

         return item_ids;
     }
     
     
     /**
      * Validate all user input on page and all items.
      * 
      * @param itemList
      * @param request
      * @param ctx
      * @param error_text
      * @param sRes
      * @param ctgView
      * @param addType
      * @return	true:Valid; false: invalid
      */
     private static boolean validateUserInputBeforeSaveToDB(ArrayList itemList, HttpServletRequest request,AustinContext ctx, StringBuffer error_text, 
    		 StringBuffer sRes,ICtgView ctgView,boolean addType) {
    	 	// Declared outside the loop so the catch block can name the row that was being
    	 	// processed when the exception was thrown.
    	 	int iItemsCount = 0;
    	 	// errorItemIndexs holds 0-based indexes of failing rows while messages use 1-based
    	 	// numbers; userInputPrimaryKeyValue records primary keys already seen in this batch.
    	 	Set errorItemIndexs = new HashSet();
    	 	Map userInputPrimaryKeyValue=new HashMap();
    	 	
    	 	 try {
        		 for (iItemsCount = 1; iItemsCount <= itemList.size(); iItemsCount++) {
        			 int index = iItemsCount - 1;
					 IItem item = (IItem) itemList.get(index);
					 //set user input value
	                 ItemNodeView.setAttributeValues(item, request, ctx, iItemsCount,error_text, sRes, true, ctgView);
	                 //validate user input
	                 EntryValidationErrors invalidAttrs = new EntryValidationErrors();
	            	 //skip unique validation while validating items with a sequence primary key
	                 boolean isSequence = item.getContainer().getSpec().getPrimaryKeyNode().isSequence();
	                 // The options belong to the shared container, so the re-add below must follow
	                 // validate; if validate throws, the catch is reached and the removal stays in
	                 // place.
	                 ProcessingOptions currentValidateOptions = item.getContainer().getValidateOptions();
	                 if(isSequence){
	                	 item.getContainer().setValidateOptions(currentValidateOptions.remove(ProcessingOptions.UNIQUE_VALIDATION));
	                 }	                 
	                 item.validate(invalidAttrs);
	                 if(isSequence){
	                	 // Puts UNIQUE_VALIDATION back by adding it, so afterwards the container
	                	 // has that option set whether or not it was set before.
	                	 item.getContainer().setValidateOptions(currentValidateOptions.add(ProcessingOptions.UNIQUE_VALIDATION));
	                 }
	                 if (addType) {
	                     // For add-type batches the id is set to the 1-based row number here, and
	                     // submit_bulk overwrites it before inserting.
	                     item.setId(iItemsCount);
	                 } 
	                 // Compares the primary key with earlier rows of this same batch through the
	                 // shared map.
	                 validateUserInputValueUniqueness(item, userInputPrimaryKeyValue, invalidAttrs, ctx);
					 // A row is marked failing when either check left errors; its messages are
					 // appended at once so errors from every row are reported together.
					 if(invalidAttrs.size()!=0){
						errorItemIndexs.add(new Integer(index));
						error_text.append(renderAllErrors(ctx, invalidAttrs));
					}
        		}
        		 // find error
        		 if (errorItemIndexs.size() == 0) {
        			 return true;
        		 }
        		 // The failing indexes and a new list holding the same items are stored as request
        		 // attributes error_item_indexs and error_items for the code that renders the
        		 // response.
        		 request.setAttribute("error_item_indexs", errorItemIndexs);
        		 request.setAttribute("error_items", new ArrayList(itemList));
        		 return false;
             } catch (Exception e) {
                 //if the error is an austin error, then add it to error list
                 if (e instanceof AustinException) {
                     error_text.append(
                         new StringBuffer().append("Item ").append(iItemsCount).append(
                             ": ").append(
                             e).toString());
                 }
                 // The generic line names the row being processed when the exception was thrown,
                 // using the 1-based count.
                 sRes.append(
                     new StringBuffer().append("Error processing item ").append(
                         iItemsCount).toString());
                 logger.error("error saving bulk", e);
             } 
             // Reached only after an exception; the caller then does not save.
             return false;
     }
     /**
      * 
      * check the user input value uniqueness for bulk.
      * 
      * @param item 
      * @param userInputPrimaryKeyValue
      * @param invalidAttrs
      * @param ctx
      */
	 private static void validateUserInputValueUniqueness(
		IItem item, 
		Map userInputPrimaryKeyValue,
		EntryValidationErrors invalidAttrs,
		AustinContext ctx) {

		// Rows with a sequence primary key are skipped entirely, matching the unique check removed
		// for them during validate.
		INode primaryKeyNode = item.getContainer().getSpec().getPrimaryKeyNode();
		boolean isSequence = primaryKeyNode.isSequence();
		String primaryKey = "";
		if(!isSequence){
			// Keys are compared as their toString text, so two values with the same text count as
			// duplicates.
			primaryKey = item.getPrimaryKeyValue().toString();
		}else{
			return;
		}
		
		// The map serves as a set of key strings: the first row with a key is recorded, and each
		// later row with the same key gets a uniqueness error on its primary key entry; keys A, B,
		// A flag only the third row.
		if(userInputPrimaryKeyValue.get(primaryKey)!=null){
			invalidAttrs.addValidationError(
					new ValidationError(
							ctx,
							NodeValidationErrEnum.UNIQUENESS_ENUM,
							item.getMasterNode().getEntryNode(primaryKeyNode.getPath())
					)
			);
		}else{
			userInputPrimaryKeyValue.put(primaryKey, "");
		}
	}   

	/**
     * Re-categorize an item.  Used for copy move or re-categorize;
     * @param item
     * @param action copy, move or re-categorize
     * @param ctr the category tree to which we are moving or copying
     * @param categoriesToAdd the categories to which we are moving or coping
     * @throws AustinException
     */
    public static void recategorizeItem(IItem item,
                                        int action,
                                        ICategoryTree ctr,
                                        ArrayList categoriesToAdd)
                                        throws AustinException {

        // An item that reports it cannot be recategorized is left unchanged with no error raised,
        // and the callers still go on to save it.
        if (!item.canRecategorize()) return ;
        ArrayList criteria = new ArrayList();

      	// Recategorize is the only action that uses ctr; copy, move and remove work from the
      	// category list alone, and any other code, such as ACTION_REMAPTOORGS, changes nothing.
      	if (action ==  ACTION_RECATEGORIZE) {
      		item.recategorizeToCategoriesWithinCtr(ctr,categoriesToAdd);
        } else {
            if( action == ACTION_COPY){
            	item.addToCategoryMapAndCCMCategories(categoriesToAdd);
        	}
            else if(action == ACTION_MOVE){
            	item.moveToCategories(categoriesToAdd);
        	}
        	else if (action == ACTION_REMOVE){
        		item.removeFromCategoryMap(categoriesToAdd);
        	}
        }
    }

    /*
    Render all errors to be displayed in the browser
    @param EntryValidationErrors
     */
    public static String renderAllErrors(AustinContext ctx,EntryValidationErrors invalid ) throws AustinException {
		
		// Each error's text is followed by "<br>", so two errors render as "e1<br>e2<br>"; an
		// empty collection gives an empty string.
		StringBuffer result = new StringBuffer();
		ValidationError err;
        Iterator it = invalid.iterator();
        while(it.hasNext()){
        	err = (ValidationError)it.next();
        	result.append(new StringBuffer().append(err.toString()).append("<br>").toString());
        }
        
	return result.toString();
    }
    
}
