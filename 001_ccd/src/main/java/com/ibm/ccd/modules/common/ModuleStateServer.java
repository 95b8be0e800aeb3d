/*
 * Keeps each user's module windows as rows chained into a doubly linked list through windowPrev
 * and windowNext ids, where -1 marks no neighbour, and renders the modules a user may open as <m
 * k="..."/> elements. addModule appends a row after the user's current last window and writes its
 * new id to the caller's buffer. removeModule and removeWindows first run a lock query, then
 * removeWindow deletes each row and relinks its neighbours to each other. refreshModuleList writes
 * the named modules the user can access, then every other enum type once, all into the same
 * StringBuffer. The only static state is the logger and its cached Class.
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
import java.util.Set;

/**
 * Support add and move of module "tabs" in the crescendo module toolbar.
 * 
 */

public class ModuleStateServer {
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	static Class moduleStateServerClass;
	/**
	 * The Class is loaded by name through loadClass and cached in moduleStateServerClass; if the
	 * class cannot be found, loading fails with NoClassDefFoundError.
	 */
	private static Logger logger = Logger
			.getLogger((moduleStateServerClass == null ? (moduleStateServerClass = loadClass("com.ibm.ccd.modules.common.ModuleStateServer"))
					: moduleStateServerClass).getName());

	/**
	 * Remove a window.
	 * 
	 * 
	 * @param buf
	 * @param ctx
	 * @param windowId
	 * @throws AustinException
	 */
	public static void removeModule(StringBuffer buf, AustinContext ctx,
			int windowId) throws AustinException {
		// The lookup is scoped to the current company; a null result makes the method do nothing,
		// without locking.
		GenPerLftLeftnav window = GenPerLftLeftnavTable.getByWindowId(ctx, ctx
				.getCompanyId(), windowId);
		if (window != null) {
			// lock the user windows
			IQuery q = QueryExec.leftNavLockUserModulesQ(ctx, ctx
					.getCompanyId(), ctx.getSecurityContext().getUserId());
			// The lock runs before removeWindow reads the neighbour rows, because removeWindow
			// rewrites their links from what it reads.
			q.execute();
			removeWindow(ctx, window);
			// The check is case-sensitive and needs only a substring match; windows of any other
			// type leave the user settings untouched.
			if (window.getModuleMoniker().indexOf("CatalogExplorer") != -1) {
				removeUsrSettingForLastSavedCtrTree(ctx, windowId);
			}
		}
	}

	/**
	 * Remove the remembered category tree setting of the given catalog
	 * explorer window.
	 * 
	 * @param ctx
	 * @param windowId
	 * @return true if a setting was removed
	 */
	private static boolean removeUsrSettingForLastSavedCtrTree(
			AustinContext ctx, int windowId) {
		boolean bRemoved = false;
		try {
			// The setting holds one flattened attribute set for all windows, keyed by window id as
			// text.
			String dbValue = StringUtils.checkString(ctx.getSecurityContext()
					.getUserSettingValue(
							UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
							"DEFAULT_INSTANCE"), "");

			IAttributes at1 = Attributes.unflatten(dbValue);

			// An id of -1 is skipped. For window 42 the key "42" is deleted, and the reflattened
			// string is saved only when deleteAttribute returns non-null.
			if (at1 != null && windowId != -1) {
				ArrayList arrValues = at1.deleteAttribute(windowId + "");
				if (arrValues != null) {
					bRemoved = true;
					ctx.getSecurityContext().setUserSettingValue(
							UserSettingEnum.REMEMBERED_CATEGORY_TREE_ID_ENUM.db,
							"DEFAULT_INSTANCE", at1.flatten());
				}
			}

		} catch (Exception e) {
			// Any failure while reading, parsing or saving the setting is swallowed and reported
			// as false; removeModule ignores the result.
			bRemoved = false;
		}
		return bRemoved;
	}

	/**
	 * Remove the windows returned by the given query, one at a time.
	 * 
	 */
	public static void removeWindows(AustinContext ctx, IQuery windowsQ,
			int maxWait) {
		// lock the company windows
		IQuery q = QueryExec.leftNavLockCmpModulesQ(ctx, ctx.getCompanyId());
		// The company-wide lock runs before the list of windows is read.
		q.execute();
		// get list of windows to remove
		GenPerLftLeftnav[] windows = (GenPerLftLeftnav[]) windowsQ
				.execute(GenPerLftLeftnavTable.inst());
		// remove all windows, one at a time
		for (int i = 0; i < windows.length; i++) {
			// Each row is re-read by id rather than taken from windows[i], because earlier
			// removals in this loop rewrite neighbour links. With A<->B<->C, removing A sets
			// B.prev to -1 in the table, so the stale B would still point at A. A null from the
			// re-read is skipped by removeWindow.
			removeWindow(ctx, GenPerLftLeftnavTable.getByWindowId(ctx, ctx
					.getCompanyId(), windows[i].getWindowId()));
		}
	}

	/**
	 * Remove a single window, updating windowNext and windowPrev link - when
	 * these are not -1.
	 * 
	 * @param ctx
	 * @param window
	 */
	private static void removeWindow(AustinContext ctx, GenPerLftLeftnav window) {
		// Both neighbours are read before the delete so their ids are still resolvable.
		if (window != null) {
			// if needed read and update previous window
			int prev = window.getWindowPrev();
			GenPerLftLeftnav windowPrev = null;
			if (prev != -1) {
				windowPrev = GenPerLftLeftnavTable.getByWindowId(ctx, ctx
						.getCompanyId(), prev);
			}
			// if needed read and update next window
			int next = window.getWindowNext();
			GenPerLftLeftnav windowNext = null;
			if (next != -1) {
				windowNext = GenPerLftLeftnavTable.getByWindowId(ctx, ctx
						.getCompanyId(), next);
			}
			// delete the window
			int res = GenPerLftLeftnavTable.delByWindowId(ctx, ctx
					.getCompanyId(), window.getWindowId());
			// Any delete count other than 1 throws AustinException before either neighbour is
			// changed.
			if (res != 1) {
				throw new AustinException(
						"Got unexpected delete count [" + res + "] for "
								+ window);
			}
			// update previous and next window
			if (windowPrev != null) {
				// Example: removing window 5 with prev 3 and next 9 gives row 3 next=9 and row 9
				// prev=3. If 5 was the head (prev -1), only row 9 changes and gets prev -1,
				// becoming the new head.
				windowPrev.setWindowNext(next);
				res = GenPerLftLeftnavTable
						.updateWindowPrevNext(ctx, windowPrev);
				if (res != 1) {
					throw new AustinException(
							"Got unexpected update count [" + res + "] for "
									+ windowPrev);
				}
			}
			if (windowNext != null) {
				windowNext.setWindowPrev(prev);
				res = GenPerLftLeftnavTable
						.updateWindowPrevNext(ctx, windowNext);
				if (res != 1) {
					throw new AustinException(
							"Got unexpected update count [" + res + "] for "
									+ windowNext);
				}
			}
		}
	}

	/**
	 * Add a single window to the end of the windows list.
	 * 
	 */
	public static void addModule(StringBuffer buf, AustinContext ctx,
			String moniker, String saveParam) {
		// A new window is always the tail, so next stays -1.
		int prev = -1;
		int next = -1;
		// query the user's last window
		GenPerLftLeftnav windowPrev = null;
		IQuery q = QueryExec.leftNavGetLastWindowQ(ctx, ctx.getCompanyId(), ctx
				.getSecurityContext().getUserId());
		GenPerLftLeftnav[] res = null;
		try {
			res = (GenPerLftLeftnav[]) q.execute(GenPerLftLeftnavTable.inst());
		}
		catch (AustinException e) {
			// The database error is logged, then rethrown as ModuleServerException with the
			// generic error enum so the caller gets a module error.
			logger.error(e);
			throw new ModuleServerException(
					ModuleServerErrEnum.E_GENERIC_ENUM);
		}
		// found the previous last window
		if (res != null && res.length > 0) {
			// Only the first result row is used as the current tail; with no rows the new window
			// starts the list with prev -1.
			windowPrev = res[0];
			prev = windowPrev.getWindowId();
		}
		// add a new left nav window entry
		int windowId = GenPerLftLeftnavTable.getSequence(ctx);
		GenPerLftLeftnav add = new GenPerLftLeftnav(windowId, //
				ctx.getCompanyId(), //
				ctx.getSecurityContext().getUserId(), //
				moniker, //
				saveParam, //
				"Y",// isMaximized
				prev, //
				next //
		);
		// if we must read a prior window association
		if (windowPrev != null) {
			// The old tail is linked before the insert. An update count other than 1 aborts with
			// AustinException, so no row is added after a predecessor that is gone.
			windowPrev.setWindowNext(windowId);
			int modCtr = GenPerLftLeftnavTable.updateWindowPrevNext(ctx,
					windowPrev);
			if (modCtr != 1) {
				throw new AustinException("concurrent delete");
			}
		}
		// After the insert, the new window id is written to the buffer as a <windowId> element.
		GenPerLftLeftnavTable.insertAll(ctx, add);
		// Return the window display element
		buf.append("<windowId>" + windowId + "</windowId>\n");
	}

	/**
	 * set new value for isMaximized field for a window
	 */
	public static void updateWindowState(StringBuffer buf, AustinContext ctx,
			int windowId, String saveParam, boolean expanded)
			throws AustinException {
		// expanded sets the isMaximized flag to "Y" when true and "N" when false.
		GenPerLftLeftnav row = new GenPerLftLeftnav(windowId, //
				ctx.getCompanyId(), //
				ctx.getSecurityContext().getUserId(), //
				"", //
				saveParam, //
				expanded ? "Y" : "N",// isMaximized
				-1, //
				-1 //
		);
		GenPerLftLeftnavTable.updateMaximizedState(ctx, row);
	}

	/**
	 * Render the list of left pane modules available to the user.
	 * @throws AustinException 
	 */

	public static void refreshModuleList(StringBuffer buf, AustinContext ctx) throws AustinException {

		// Holds each enum type already written so the final loop writes every remaining type
		// exactly once, without a name.
		Set handledModuleTypes = new HashSet();

		// The docstore browser appears only when the configuration value reads as true; otherwise
		// the default is false.
		if (StringUtils.checkBoolean(Configuration
				.getValue("enable_docstore_browser"), false)) {
			renderModule(buf, LeftPaneModuleTypeEnum.DOCSTOREEXPLORER_ENUM);
			handledModuleTypes
					.add(LeftPaneModuleTypeEnum.DOCSTOREEXPLORER_ENUM);
		}

		if (ctx.getSecurityContext().hasAccess(
				ObjectActionInfo.PAGE_OBJ_SPECS_CONSOLE__view)) {
			renderModule(buf, LeftPaneModuleTypeEnum.SPECEXPLORER_ENUM);
			handledModuleTypes.add(LeftPaneModuleTypeEnum.SPECEXPLORER_ENUM);
		}

		// Catalog, organization, hierarchy and collaboration-area types are marked handled even
		// when no named entry was written, so they never show up as bare type entries.
		renderCtgModules(ctx, buf);
		handledModuleTypes.add(LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM);
		renderOrgModules(ctx, buf);
		handledModuleTypes
				.add(LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER_ENUM);
		renderHierarchyModules(ctx, buf);
		handledModuleTypes
				.add(LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER_ENUM);
		renderColAreaModules(ctx, buf);
		handledModuleTypes
				.add(LeftPaneModuleTypeEnum.COLAREAEXPLORER_ENUM);

		// Example: a type outside the set is written as <m k="type"/>, with no name part.
		LeftPaneModuleTypeEnum[] modules = LeftPaneModuleTypeEnum.getEnums();
		for (int i = 0; i < modules.length; i++) {
			LeftPaneModuleTypeEnum module = modules[i];
			if (!(handledModuleTypes.contains(module))) 
			{
				renderModule(buf, module);
			}
		}

	}

	private static void renderColAreaModules(AustinContext ctx, StringBuffer buf) 
	{
		GenWflCoaCollaborationArea[] areas = GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx.getCompanyId());
		// Sorting by name, ignoring case, makes the collaboration-area entries come out in
		// alphabetical order.
		java.util.Arrays.sort(areas, new java.util.Comparator() {
			public int compare(Object obj1, Object obj2) {
				return ((GenWflCoaCollaborationArea) obj1).getName().compareToIgnoreCase(
						((GenWflCoaCollaborationArea) obj2).getName());
			}

			public boolean equals(Object obj) {
				return obj == this;
			}
		});


		for (int j = 0; j < areas.length; j++)
		{
			int objectGroupId = areas[j].getObjectGroupId();

			// Only areas whose object group grants list access are written.
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.CollaborationArea__list,
					objectGroupId))
			{
				String name = areas[j].getName();
				renderModule(buf, LeftPaneModuleTypeEnum.COLAREAEXPLORER_ENUM, name);
			}
		}
	}

	private static void renderHierarchyModules(AustinContext ctx,
			StringBuffer buf) {
		
		// Category trees are written in the order the table returns them; they are not sorted
		// here.
		DbContainer[] myCtrList = GenCtgCtrCategoryTreeTable.getByType(ctx,
					ctx.getCompanyId(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
		
		for (int j = 0; j < myCtrList.length; j++) {
			int objectGroupId = myCtrList[j].getObjectGroupId();
			if (ctx.getSecurityContext().hasAccess(
					ObjectActionInfo.Hierarchy__list, objectGroupId)) {
				renderModule(buf,
						LeftPaneModuleTypeEnum.CATEGORYTREEEXPLORER_ENUM,
						myCtrList[j].getName());
			}
		}
	}

	private static void renderOrgModules(AustinContext ctx, StringBuffer buf) 
	{				
		DbContainer[] myOrgList = GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(),CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db);
		// also include the organization trees stored under company id -2
		DbContainer[] allCompanyOrgList = GenCtgCtrCategoryTreeTable.getByType(ctx, -2,	CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db);
		// Both lists are merged and then sorted together by name, ignoring case, so company and
		// shared organization trees come out interleaved alphabetically.
		DbContainer[] allOrgs = concatArrays(myOrgList, allCompanyOrgList);

		Comparator dbContainerComparator = new java.util.Comparator() {
			public int compare(Object obj1, Object obj2) {
				return ((DbContainer) obj1).getName().compareToIgnoreCase(((DbContainer) obj2).getName());
			}

			public boolean equals(Object obj) {
				return obj == this;
			}
		};
		
		java.util.Arrays.sort(allOrgs, dbContainerComparator);
		
		for (int j = 0; j < allOrgs.length; j++) {
			int objectGroupId = allOrgs[j].getObjectGroupId();
			// Organization trees are checked with the same list action as category trees.
			int objectActionId = ObjectActionInfo.Hierarchy__list;
			if (ctx.getSecurityContext().hasAccess(objectActionId, objectGroupId)) {
				renderModule(buf, LeftPaneModuleTypeEnum.ORGANIZATIONEXPLORER_ENUM, allOrgs[j].getName());			
			}
		}
	}

	private static void renderCtgModules(AustinContext ctx,
			StringBuffer buf) {
		// add "explore catalogs" module
		// <m k="catalogexplorer::mycat" />

		// NB: we just need the names, option values are not used
		SelectInputCtrl ctgCtrl = CatalogCtrls.newDropDownCatalogs(ctx, "ctg_id");
		String[] names = ctgCtrl.getOptionLabels();
		for (int i = 0; i < names.length; i++) {
			// Each catalog label becomes a CATALOGEXPLORER entry; this loop does no access check
			// of its own.
			renderModule(buf, LeftPaneModuleTypeEnum.CATALOGEXPLORER_ENUM, names[i]);
		}
	}

	
	private static void renderModule(StringBuffer buf,
			LeftPaneModuleTypeEnum moduleType) {
		renderModule(buf, moduleType , null);
	}
	
	private static void renderModule(StringBuffer buf,
			LeftPaneModuleTypeEnum moduleType, String name) {
		// renders <m k="type" /> or <m k="type::name" />
		String monikerAttrib = " k=\"" + moduleType.db + (name != null ? "::"+StringUtils.escapeForHTML(name) : "") + "\"";

		buf.append("<m"); //begin moniker
		buf.append(monikerAttrib);
		buf.append("/>\n");		
	}

	private static DbContainer[] concatArrays(
			DbContainer[] myOrgList, DbContainer[] allCompanyOrgList) {
		// Order is kept: the first array, then the second. Example: with lengths 2 and 3, the
		// second array fills indexes 2 to 4, using i (2 after the first loop) as the offset.
		int len = myOrgList.length
				+ allCompanyOrgList.length;

		DbContainer[] allOrgs = new DbContainer[len];
		int i = 0;
		for (i = 0; i < myOrgList.length; i++) {
			allOrgs[i] = myOrgList[i];
		}
		for (int j = 0; j < allCompanyOrgList.length; j++) {
			allOrgs[i + j] = allCompanyOrgList[j];
		}
		return allOrgs;
	}

	static Class loadClass(String className) {
		try {
			// A missing class becomes NoClassDefFoundError, an Error, which propagates out of the
			// logger's static initialization.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
