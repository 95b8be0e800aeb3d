/*
 * Keeps each user's left navigation windows as a doubly linked list of leftnav rows, where each
 * row stores the ids of its previous and next window and -1 marks an end of the list, and builds
 * the XML that lists the pane's modules. addModule appends a row at the tail and writes its new id
 * into the buffer. removeModule and removeWindows unlink rows by repointing the neighbours around
 * each removed row. addModule and removeWindow are both static synchronized, so within one JVM
 * they take the same class lock and never interleave their read-then-write link updates.
 * refreshModuleList writes one <m k="..."/> element per module instance, filtered by the user's
 * access rights and sorted by name in the user's locale.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.LeftPaneModuleTypeEnum;
import com.ibm.ccd.common.enums.gen.ModuleServerErrEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenPerLftLeftnav;
import com.ibm.ccd.common.gendb.GenPerLftLeftnavTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.ccd.element.common.DbContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LeftPane {
	public static final String copyright = "Licensed Material - Property of Example Corp ," +
		" 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Named after ModuleStateServer rather than this class; the class is loaded once through
	 * loadClass and cached in moduleStateServerClass, which has no initializer of its own, so the
	 * value set here is not overwritten afterwards.
	 */
	private static Logger logger = Logger
			.getLogger((LeftPane.moduleStateServerClass == null ? (LeftPane.moduleStateServerClass = loadClass("com.ibm.ccd.modules.common.ModuleStateServer")) : LeftPane.moduleStateServerClass).getName());
	
	static Class moduleStateServerClass;

/**
* removeModule
*  
* removes module from last opened panes
* @param ctx					the context
* @param windowId				the windowId of the module
*/

	public static void removeModule(StringBuffer buf, AustinContext ctx, int windowId) throws AustinException {
		// Looks the row up within the caller's company; when no row is returned, nothing is
		// removed and no error is raised.
		GenPerLftLeftnav window = GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(), windowId);
		
		if (window != null) {
			removeWindow(ctx, window);
			// Only catalog explorer windows have a remembered category tree entry keyed by their
			// window id, so only they need it cleared.
			if(window.getModuleMoniker().indexOf("CatalogExplorer") != -1)
				removeUsrSettingForLastSavedCtrTree(ctx, windowId);
		}
	}
	
	/**
	 * Returns true only when an entry keyed by the window id existed and the trimmed setting was
	 * written back; any exception, including a parse or save failure, yields false rather than
	 * failing the removal.
	 */
	private static boolean removeUsrSettingForLastSavedCtrTree(AustinContext ctx, int windowId) {
		boolean bRemoved = false;
		try{
			String dbValue = StringUtils.checkString(
					ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
					"DEFAULT_INSTANCE"), "");
			// The setting holds a flattened attribute map of window id to tree id; a missing
			// setting is read as "" through checkString.
			IAttributes at1 = Attributes.unflatten(dbValue);
			if(at1 != null && windowId != -1){
				ArrayList arrValues = at1.deleteAttribute(windowId+"");
				if(arrValues != null){
					bRemoved = true;
					ctx.getSecurityContext().setUserSettingValue(UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db, 
							"DEFAULT_INSTANCE", at1.flatten());
				}
			}
		}catch(Exception e){
			bRemoved = false;
		}
		return bRemoved;
	}
	
/*
 * removes every window returned by the given query
 */
	public static void removeWindows(AustinContext ctx, IQuery windowsQ, int maxWait) {
		// maxWait does not take part in the removal.
		GenPerLftLeftnav[] windows = (GenPerLftLeftnav[]) windowsQ.execute(GenPerLftLeftnavTable.inst());

		for (int i = 0; i < windows.length; i++) {
			// Each row is fetched again by id instead of using the query result, because removing
			// an earlier window rewrites the prev and next ids of its neighbours, and the copies
			// in the array would then hold stale links.
			removeWindow(ctx, GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(), windows[i].getWindowId()));
		}
	}

	
/**
* removeWindow
*  
* removeWindow updates the window list by cutting the passed window out
* @param ctx					the context
* @param window				 	the window to remove
*/

	private synchronized static void removeWindow(AustinContext ctx, GenPerLftLeftnav window) {
		// Both neighbours are read before the delete so their ids are still known when they are
		// relinked; for example, in 3 <-> 7 <-> 9, removing 7 sets row 3's next to 9 and row 9's
		// prev to 3.
		if (window != null) {
			int res;
			int prev = window.getWindowPrev();
			GenPerLftLeftnav windowPrev = null;

			// With prev == -1 the window is the head, so only the next row gets its prev set to
			// -1.
			if (prev != -1) {
				windowPrev = GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(), prev);
			}

			int next = window.getWindowNext();
			GenPerLftLeftnav windowNext = null;

			if (next != -1) {
				windowNext = GenPerLftLeftnavTable.getByWindowId(ctx, ctx.getCompanyId(), next);
			}

			res = GenPerLftLeftnavTable.delByWindowId(ctx, ctx.getCompanyId(), window.getWindowId());
			// A count other than 1 means the row was already gone or the id matched more than one
			// row, and the exception stops the relinking.
			if (res != 1) {
				throw new AustinException("Got unexpected delete count [" + res + "] for " + window);
			}
			
			if (windowPrev != null) {
				windowPrev.setWindowNext(next);
				res = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, windowPrev);
				if (res != 1) {
					throw new AustinException("Got unexpected update count [" + res + "] for " + windowPrev);
				}
			}
			
			if (windowNext != null) {
				windowNext.setWindowPrev(prev);
				res = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, windowNext);
				if (res != 1) {
					throw new AustinException("Got unexpected update count [" + res + "] for " + windowNext);
				}
			}
		}
	}


/**
* addModule
*  
* addModule adds module to left pane.
* the function is synchronized
* @param ctx					the context
* @param moniker    			the name of the module
* @param saveParam			params for restorations
* The new unique windowId is written to buf.
*/

	public static synchronized void addModule(StringBuffer buf, AustinContext ctx, String moniker, String saveParam) {
		// A new window always goes at the tail, so its next stays -1.
		int res;
		int prev = -1;
		int next = -1;
		GenPerLftLeftnav windowPrev = null;
		IQuery q = QueryExec.leftNavGetLastWindowQ(ctx, ctx.getCompanyId(), ctx.getSecurityContext().getUserId());
		GenPerLftLeftnav[] res1 = null;
		try{
			res1 = (GenPerLftLeftnav[]) q.execute(GenPerLftLeftnavTable.inst());
		}catch(AustinException e){
			logger.error(e);
			throw new ModuleServerException(ModuleServerErrEnum.E_GENERIC_ENUM);
		}

		// The first row returned is taken as the current tail; an empty result means the user has
		// no windows and the new one starts the list with prev -1.
		if ((res1 != null) && (res1.length > 0)) {
			// get the previous window
			windowPrev = res1[0];
			prev = windowPrev.getWindowId();
		}

		// Example: tail id 7 and a sequence value of 12 give row 7 a next of 12, a new row 12 with
		// prev 7 and next -1, and "<windowId>12</windowId>\n" in buf.
		int windowId = GenPerLftLeftnavTable.getSequence(ctx);

		GenPerLftLeftnav add = new GenPerLftLeftnav(windowId, ctx.getCompanyId(), 
			ctx.getSecurityContext().getUserId(), moniker, saveParam, "Y", prev, next);

		// first update the former next of the previous window
		if (windowPrev != null) {
			windowPrev.setWindowNext(windowId);
			res = GenPerLftLeftnavTable.updateWindowPrevNext(ctx, windowPrev);

			// The tail row is updated before the insert; a count other than 1 means it was deleted
			// after being read, so the exception stops before inserting a row that would point to
			// a missing predecessor.
			if (res != 1) {
				throw new AustinException("concurrent delete");
			}
		}

		// then insert the add window
		GenPerLftLeftnavTable.insertAll(ctx, add);

		// must return int window id for future reference
		buf.append("<windowId>" + windowId + "</windowId>\n");
	}


/**
* updateWindowState
*  
* updateWindowState updates the window to be maximized or not
* @param ctx					the context
* @param windowId				 	the windowId
* @param saveParam			update parameters
* @param bMax			the maximized state
*/

	public static void updateWindowState(StringBuffer buf, AustinContext ctx, int windowId, String saveParam, boolean bMax) throws AustinException {
		// Only windowId, company, user, saveParam and the Y/N flag from bMax carry data here; the
		// empty moniker and -1 links just fill the constructor, and updateMaximizedState decides
		// which columns it writes.
		GenPerLftLeftnav row = new GenPerLftLeftnav(windowId, ctx.getCompanyId(), 
			ctx.getSecurityContext().getUserId(), "", saveParam, bMax ? "Y" : "N", -1, -1);
		GenPerLftLeftnavTable.updateMaximizedState(ctx, row);
	}
	
	/**
	 * Order of output is doc store (when configured), spec explorer (when permitted), catalogs,
	 * organizations, hierarchies, collaboration areas, then every remaining module type in
	 * getEnums order.
	 */
	public static void refreshModuleList(StringBuffer buf, AustinContext ctx) throws AustinException{
		// to avoid rendering modules twice (or more) by accident,
		// we must note what moduleTypes have already been rendered.
		Set handledModuleTypes = new HashSet();
		
		// If doc store browser enabled, render it before others.
		if (StringUtils.checkBoolean(Configuration.getValue("enable_docstore_browser"), false)) {
			renderModule(buf, LeftPaneModuleTypeEnum.DOCSTOREEXPLORER_ENUM);
			handledModuleTypes.add(LeftPaneModuleTypeEnum.DOCSTOREEXPLORER_ENUM);
		}

		if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_SPECS_CONSOLE__view)) {
			renderModule(buf, LeftPaneModuleTypeEnum.SPECEXPLORER_ENUM);
			handledModuleTypes.add(LeftPaneModuleTypeEnum.SPECEXPLORER_ENUM);
		}
		
		renderCtgModules(ctx, buf);
		// The type is marked handled even when no catalog was rendered, so the final loop never
		// adds an unnamed catalog entry.
		handledModuleTypes.add(LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM);

		renderOrgModules(ctx, buf);
		handledModuleTypes.add(LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER_ENUM);

		renderHierarchyModules(ctx, buf);
		handledModuleTypes.add(LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER_ENUM);
		
		renderColAreaModules(ctx, buf);
		handledModuleTypes.add(LeftPaneModuleTypeEnum.COLAREAEXPLORER_ENUM);
		
		// render all other LeftPaneModuleTypes not harvested above
		LeftPaneModuleTypeEnum[] modules = LeftPaneModuleTypeEnum.getEnums();
		for(int i=0;i<modules.length;i++){
			LeftPaneModuleTypeEnum module = modules[i];
			// Only types absent from the set reach this point, and they are rendered without a
			// name.
			if(!handledModuleTypes.contains(module)){
				renderModule(buf,module);
			}
		}
	}
	
	/**
	 * The six listed module types get a second include, "_dyn.jsp", after the ".js" file; for
	 * example a type whose db value is "x" gets "/js/uicomponents/modules/x.js" plus
	 * "/js/uicomponents/modules/x_dyn.jsp", while the rest get only the ".js" path.
	 */
	public static String[] getScriptIncludesFor(LeftPaneModuleTypeEnum module) {
		String base = "/js/uicomponents/modules/";
		
		// these module types also need their dynamic script part
		if (module.num == LeftPaneModuleTypeEnum.CATALOGEXPLORER 
		|| module.num == LeftPaneModuleTypeEnum.COLAREAEXPLORER	
		|| module.num == LeftPaneModuleTypeEnum.CUSTOMPAGESMODULE
		|| module.num == LeftPaneModuleTypeEnum.DOCSTOREEXPLORER	
		|| module.num == LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER	
		|| module.num == LeftPaneModuleTypeEnum.SELECTIONSMODULE)	
			return new String[] { base + module.db + ".js"
					, base + module.db + "_dyn.jsp"
			};
		else 
			return new String[] { base + module.db + ".js"
			};
	}
	
	private static void renderColAreaModules(AustinContext ctx, StringBuffer buf) {
		GenWflCoaCollaborationArea[]  areas = GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx.getCompanyId());
		final Locale userLocale = ctx.getLocaleContext().getLocale(); 
		// Names are ordered with the collator for the user's locale, not by String.compareTo, so
		// the pane order follows that language's rules.
		Arrays.sort(areas, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				String objName1 = ((GenWflCoaCollaborationArea)obj1).getName();
				String objName2 = ((GenWflCoaCollaborationArea)obj2).getName();
				return SortingHelper.getCollator(userLocale).compare(objName1, objName2);
			}
			public boolean equals(Object obj) {
				return obj == this;
			}
		});
		
		for(int j=0; j<areas.length; j++) {
			int objectGroupId = areas[j].getObjectGroupId();
			// Areas are sorted before filtering, so the user sees only the areas whose object
			// group grants list access, in sorted order.
			if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.CollaborationArea__list, objectGroupId)) {
				String name = areas[j].getName();
				renderModule(buf, LeftPaneModuleTypeEnum.COLAREAEXPLORER_ENUM, name);
			}
		}	
	}
	
	private static void renderHierarchyModules(AustinContext ctx, StringBuffer buf) {
		DbContainer[] myCtrList 
			= GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
		
		final Locale userLocale = ctx.getLocaleContext().getLocale(); 
		// Same locale-aware name order as the other render methods.
		Arrays.sort(myCtrList, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				String objName1 = ((DbContainer)obj1).getName();
				String objName2 = ((DbContainer)obj2).getName();
				return SortingHelper.getCollator(userLocale).compare(objName1, objName2);
			}
			public boolean equals(Object obj) {
				return obj == this;
			}
		});
		
		for(int j=0; j<myCtrList.length; j++) {
			int objectGroupId = myCtrList[j].getObjectGroupId();
			// Category trees are checked against the Hierarchy list action for each tree's object
			// group.
			if(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, objectGroupId)) {
				renderModule(buf, LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER_ENUM, myCtrList[j].getName());
			}
		}	
	}
	
	private static void renderOrgModules(AustinContext ctx, StringBuffer buf) {
	     // First get the organization tree lists (own company and all companies)
	     DbContainer[] myOrgList = GenCtgCtrCategoryTreeTable.getByType(
	    		 ctx, ctx.getCompanyId(), CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db); 
	     // The second lookup passes company id -2 instead of the caller's company.
	     DbContainer[] allCompanyOrgList = GenCtgCtrCategoryTreeTable.getByType(
	    		 ctx, -2, CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db);
	    
	     // The two lists are merged before sorting so trees from both lookups appear in one
	     // name-ordered sequence.
	     DbContainer[] allOrgs = concatArrays(myOrgList, allCompanyOrgList);
	     
	     final Locale userLocale = ctx.getLocaleContext().getLocale(); 
	     Comparator dbContainerComparator = new Comparator() {
	    	 public int compare(Object obj1, Object obj2) {
	    		 String objName1 = ((DbContainer)obj1).getName();
	    		 String objName2 = ((DbContainer)obj2).getName();
	    		 return SortingHelper.getCollator(userLocale).compare(objName1, objName2);
	    	 }
	    	 public boolean equals(Object obj) {
	    		 return obj == this;
	    	 }
	     };
	     Arrays.sort(allOrgs, dbContainerComparator);
	     
	     for(int j=0; j<allOrgs.length; j++) {
	    	 int objectGroupId = allOrgs[j].getObjectGroupId();
	    	 // Organization trees use the same Hierarchy list action as category trees.
	    	 int objectActionId = ObjectActionInfo.Hierarchy__list;
	    	 if(ctx.getSecurityContext().hasAccess(objectActionId, objectGroupId)) {
	    		 renderModule(buf, LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER_ENUM, allOrgs[j].getName());
	    	 }
	     }
	}
	
	private static void renderCtgModules(AustinContext ctx, StringBuffer buf) {
		SelectInputCtrl ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, "ctg_id");
		//the name of the catalog is the label of the option.
		String[] names = ctgCtrl.getOptionLabels();
		
		final Locale userLocale = ctx.getLocaleContext().getLocale(); 
		Comparator dbContainerComparator = new Comparator() {
			public int compare(Object obj1, Object obj2) {
				String objName1 = (String)obj1;
				String objName2 = (String)obj2;
				return SortingHelper.getCollator(userLocale).compare(objName1, objName2);
			}
			public boolean equals(Object obj) {
				return obj == this;
			}
		};
		// Sorts the label array in place with the user's locale collator.
		Arrays.sort(names, dbContainerComparator);
		
		for(int i=0;i<names.length;i++){
			renderModule(buf,LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM, names[i]);
		}
		
	}

	private static void renderModule(StringBuffer buf, LeftPaneModuleTypeEnum moduleType) {
		renderModule(buf, moduleType, null);
	}

	/**
	 * Produces one line such as <m k="db"/> for a null name, or k="db::name" with the name passed
	 * through escapeForHTMLNoPreserve first, since it is placed inside a double-quoted attribute.
	 */
	private static void renderModule(StringBuffer buf, LeftPaneModuleTypeEnum moduleType, String name) {
		String monikerAttrib =  " k=\"" + moduleType.db
				+ ( (name!=null) ? "::" + StringUtils.escapeForHTMLNoPreserve(name) : "")
				+ "\"";
		buf.append("<m");
		buf.append(monikerAttrib);
		buf.append("/>\n");
	}
	
	private static DbContainer[] concatArrays(DbContainer[] myOrgList, DbContainer[] allCompanyOrgList) {
		// Own-company entries come first and the others follow at offset myOrgList.length; for
		// lengths 2 and 3 the result has 5 slots, the second array filling slots 2 to 4.
		int len = myOrgList.length + allCompanyOrgList.length;
		DbContainer[] allOrgs = new DbContainer[len];
		int i;
		for(i=0; i<myOrgList.length; i++) {
			allOrgs[i] = myOrgList[i];
		}
		for(int j=0; j<allCompanyOrgList.length; j++) {
			// After the first loop, i equals myOrgList.length, which gives the offset for the
			// second array.
			allOrgs[i + j] = allCompanyOrgList[j];
		}
		return allOrgs;
	}
	
    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so a missing class
     * makes LeftPane's static initialization fail.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
