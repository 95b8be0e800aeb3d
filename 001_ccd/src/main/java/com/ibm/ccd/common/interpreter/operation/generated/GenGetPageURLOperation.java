package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation to replace the String token <code>[getPageURL: null null] </code>
 */
public class GenGetPageURLOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetPageURLOperation.class.getName());


	/** The location of param 1 in the cmd string */
	protected IOperation m_iopPageName = null;

	/** The location of param 2 in the cmd string */
	protected IOperation m_iopAOptions = null;
	
	

	/**
	 * Initialization method
	 * @param al ArrayList of initialization parameters
	 * @exception AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The parameter list must hold at least two entries, page name first and options second; a
		// shorter list throws IndexOutOfBoundsException here or on the next line.
		m_iopPageName = (IOperation) al.get(0);
		m_iopAOptions = (IOperation) al.get(1);
	}


	/**
	 * Invoke the operation.
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String pageName = m_iopPageName != null ? (String) m_iopPageName.invoke(hmContext) : null;
		// A null options operation passes a null map on, so every page name other than an empty or
		// null one then fails with a NullPointerException when execute reads the map.
		HashMap hmA = m_iopAOptions != null ? (HashMap) m_iopAOptions.invoke(hmContext) : null;

		return execute(hmContext,pageName,hmA);
	}


	/**
	 * The actual operation.  All invocations of this operation come here.
	 * @param hmContext The context in which to work
	 * @param pageName a String naming the page: ITEM_LIST, ITEM, COLAREA_STEP, COLAREA_ENTRY, CATEGORY or SEARCH.
	 * This string is just a name and not an actual URL.
	 * @param aOptions a hash map, indexed by a string ("0", "1", ...), of the options to pass to the operation.  For example if the operation is
	 * to return the URL of an item list page you should supply a hashmap with the CategoryTree, Category and Catalog passed in.
	 * For the item list page the order of these parameters does not matter.
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	public static Object execute(HashMap hmContext,String pageName,HashMap aOptions) throws AustinException {
		// The context is fetched for every page name, even the ones that never build a URL, and is
		// only used by Tools.getURL and the step lookups below.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// string var to hold the final link to return
		String fulllink;

		// An empty or null page name gives the plain string "ERROR" instead of an error message;
		// unknown names fall through to "Not yet supported" at the end.
		if (pageName == null || pageName.equals("")) {
			fulllink = "ERROR";
		} else if ("ITEM_LIST".equals(pageName)) {
			ICatalog ctg = null;
			ICategory cat = null;
			ICategoryTree ctr = null;
			// Keys are read as "0" up to size minus one, so a map with a gap in its numbering
			// misses its last entries. If the same type is passed twice, the later one wins.
			for (int i = 0; i < aOptions.size(); i++) {
				Object o = aOptions.get("" + i);
				if (o instanceof ICategoryTree) {
					ctr = (ICategoryTree) o;
				} else if (o instanceof ICategory) {
					cat = (ICategory) o;
				}
				if (o instanceof ICatalog) {
					ctg = (ICatalog) o;
				}
			}

			// All three objects are required; missing any one returns the error text rather than a
			// partial URL.
			if (cat != null && ctg != null && ctr != null) {
				fulllink = "";
				fulllink = Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_LIST_POPUP) + "?";
				fulllink = fulllink + "ctg_id=" + ctg.getId();
				fulllink = fulllink + "&ctr_id=" + ctr.getId();
				fulllink = fulllink + "&cat_id=" + cat.getId();
            }
            else 
            {
                return "Error -- Object must be an item list";
            }
        }
        else if ("ITEM".equals(pageName)) 
        {
            ICatalog ctg = null;
            IItem item = null;
 
            Object o = aOptions.get("0");
            
            // Prefixing "" turns a missing key into the string "null", so the lookup gets that
            // text instead of a null key. An ICatalog in position 0 is needed before any lookup
            // happens.
            String sSku = "" + aOptions.get("1");
            if (o instanceof ICatalog) 
            {
                ctg = (ICatalog) o;
                // Anything other than an IItem coming back from the catalog throws
                // ClassCastException here rather than producing the error message.
                item = (IItem) ctg.getEntryByPrimaryKey(sSku);
            }
            
            if (ctg != null && item != null) {
                fulllink = "";
        
                fulllink = Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) + "?";
                fulllink = fulllink + "doit=modify_item_in_data_entry";
                fulllink = fulllink + "&catalog_id=" + ctg.getId();
                fulllink = fulllink + "&item_id=" + item.getId();
                // hardCoded.. version is 999999999 usually to the the current version
                fulllink = fulllink + "&version_id=999999999";
                fulllink = fulllink + "&ctg_version_id=0";
                
            }
            else 
            {
                return "Error -- Object must be an Item";
            }
        }
        else if ("COLAREA_STEP".equals(pageName))
        {
            ICollaborationArea ca = null;
            IStepAtPath stepPath = null;
 
            Object o = aOptions.get("0");
            
            if (o instanceof ICollaborationArea)
            {
                ca = (ICollaborationArea) o;
            }

            String path = "" + aOptions.get("1");
            
            // The step is resolved only when position 0 holds a collaboration area; otherwise
            // stepPath stays null and the error text is returned.
            if (ca != null)
            {
                // Here a lookup failure propagates as an exception, unlike the COLAREA_ENTRY
                // branch, which catches it.
                stepPath = StepAtPath.getByTextPath(ctx ,ca.getWorkflow().getId(), path);
            }

            
            if (ca != null && stepPath != null) 
            {
                fulllink = "";
        
                fulllink = Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP) + "?";
                fulllink = fulllink + "doit=edit_col_area_items";
                fulllink = fulllink + "&wfl_step_id=" + stepPath.getId();
                fulllink = fulllink + "&ca_id=" + ca.getId();
            } 
            else
            {
                return "Error -- Object must be an Item";
            }
        }
        else if ("COLAREA_STEP".equals(pageName)) 
        {
            ICollaborationArea ca = null;
            IStepAtPath stepPath = null;

            /**
             * First parameter is CollaborationArea
             */
            Object o = aOptions.get("0");
            if ( o instanceof ICollaborationArea )
            {
                ca = (ICollaborationArea)o;
            }
            else
            {
                return "Error -- Object must be a collaboration area";
            }
            
            /**
             * Now get the step
             */
            String sStepPath = "" + aOptions.get("1");
            try
            {
                stepPath = StepAtPath.getByTextPath(ctx ,ca.getWorkflow().getId(), sStepPath);
            }
            catch( Exception e )
            {
            }
            
            if( null != stepPath )
            {
                return Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP) + "?doit=edit_col_area_items" +
                    "&wfl_step_id=" + stepPath.getId() +
                    "&ca_id=" + ca.getId();
            }
            else
            {
                return "Error -- Invalid Step";
            }
        }
        else if ("COLAREA_ENTRY".equals(pageName)) 
        {
            ICollaborationArea ca = null;
            IStepAtPath stepPath = null;
            IEntry entry = null;

            /**
             * First parameter is CollaborationArea
             */
            Object o = aOptions.get("0");
            if ( o instanceof ICollaborationArea )
            {
                ca = (ICollaborationArea)o;
            }
            else
            {
                return "Error -- Object must be a collaboration area";
            }
            
            /**
             * Now get the step
             */
            String sStepPath = "" + aOptions.get("1");
            try
            {
                // This branch builds the step with the constructor, with arguments in (ctx, path,
                // workflow id) order, rather than getByTextPath. Any exception leaves stepPath
                // null and results in the "Invalid step" message.
                stepPath = new StepAtPath(ctx ,sStepPath, ca.getWorkflow().getId());
            }
            catch( Exception e )
            {
            }
            
            if( null == stepPath )
            {
                return "Error -- Invalid step";
            }
                
            /*
             * Now get the entry
             */
            String sSku = "" + aOptions.get("2");
            // The entry is looked up in the collaboration area's own container, by the key passed
            // in position 2 in text form.
            IContainer container = ca.getContainer();
            try
            {
                entry = container.getEntryByPrimaryKey(sSku);
            }
            catch( Exception e )
            {
            }
            
            if( null == entry )
            {
                return "Error -- Invalid item";
            }
                
            // The action here is edit_col_area_item (singular) and it adds entry_id, which sets it
            // apart from the step URL's edit_col_area_items.
            return Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_WORKFLOW_STEP) + "?doit=edit_col_area_item" + 
                "&wfl_step_id=" + stepPath.getId() + 
                "&ca_id=" + ca.getId() +
                "&entry_id=" + entry.getId();
        } 
        else if ("CATEGORY".equals(pageName)) 
        {
            ICategory category = null;
            Object catObj = aOptions.get("0");
            
            if(catObj instanceof ICategory) 
            {
                category = (ICategory)catObj;
            }
            else
            {
                return "Error -- Object supplied must be a category";
            }
            
            // The cast assumes a category's container is always a category tree; any other
            // container throws ClassCastException.
            ICategoryTree ctr = (ICategoryTree)category.getContainer();
            
            fulllink = Tools.getURL(ctx, ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY) + "?" +
            "name=popup_category" + 
            "&bStandAlone=true" + 
            "&doit=view_category" +
            "&category_id=" + category.getId() +
            "&version_id=" + category.getVersionId() +
            "&ctr_id=" + ctr.getId();
        }
        else if ("SEARCH".equals(pageName)) 
        {
            ICatalog ctg = null;
            Object o = aOptions.get("0");
            if (o instanceof ICatalog)
            {
                ctg = (ICatalog) o;
            }
            
            // Only the catalog is needed; other entries in the map are ignored.
            if (ctg != null) {
                fulllink = "";
        
                fulllink = Tools.getURL(ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY) + "?";
                fulllink = fulllink + "doit=search_catalog_in_data_entry";
                fulllink = fulllink + "&ctg_id=" + ctg.getId();
         
            }
            else 
            {
                return "Error -- Object must be an Catalog";
            }
        }
        else
        {
            fulllink = "Not yet supported";
        }
        
		// Error branches return their message directly; only successful branches and the two
		// fallback strings reach here, and none of these is null.
		return fulllink;
	}

	/**
	 * This operation returns an Object.  To query the type of the object invoke this method.
	 * @return String The return type for this type of operation.
	 */
	public String getReturnType() {
		return "java.lang.String";
	}	

	/**
	 * Get Java code representing this operation.  This Java code should be valid.
	 * @return String Java representation of this operation.
	 */
	public String getJava() {
		// A parameter that is missing is rendered as the literal null, so the generated call still
		// compiles and passes null at run time.
		String pageName = m_iopPageName == null ? "null" : m_iopPageName.getJava();
		String aOptions = m_iopAOptions == null ? "null" : m_iopAOptions.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetPageURLOperation.execute(hmContext , (String) " + pageName +
		", (HashMap) " + aOptions +
		")" );
		return sb.toString();
	}

	/**
	 * Get Java class imports necessary for compiling this operation into Java.
	 * @return HashSet Class imports for Java
	 */
	public HashSet getImports() {
		// These imports let the generated Java call refer to the content, workflow, locale and
		// menu types that execute uses.
		HashSet hs = super.getImports();
		
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.workflow.common.steps.*");
        hs.add("com.ibm.ccd.workflow.interfaces.*");
		hs.add("com.ibm.ccd.common.locale.*");
		hs.add("com.ibm.ccd.common.menu.*");
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	}


}
