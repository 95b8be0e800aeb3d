/*
 * Static operations that a script interpreter calls on catalog items. Each takes the script's
 * context map plus typed arguments and returns a plain Object. List results are usually turned
 * into maps by ScriptUtils.buildHashMapFromArray so that scripts can index them. When an argument
 * is null, many methods fall back to variables held in the context map, such as the catalog, spec
 * map, category tree, error writers, stats or merge set. Mapping methods read and write attributes
 * through an ISpecMap and may then run a scriptlet or summary script that can rewrite the values.
 * saveCtgItem is the main write path: it either queues the item in a merge set for the same
 * catalog, or resolves workflow state and merges into an existing item with the same primary key
 * before writing.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntIterator;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.ValidateMappedAttribs;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.CatIdCtrId;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.view.AttrView;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Script operations specific to the item object.
 */

public class ScriptOperationsItem {

	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Used only to record, at debug level, the exceptions caught while setMappedAttribs applies
	 * individual values; those failures also become script warnings.
	 */
	private static Logger logger = Logger.getLogger(ScriptOperationsItem.class.getName());

	/**
	 * Builds a new item in the given catalog, or in the catalog from the context if none is given.
	 * 
	 * @param hmContext
	 * @param obj
	 * @param bRunEntryBuildScript
	 * @param bBuildNonPersisted
	 * @param bBuildEmptyEntryPicture
	 * @param ctx
	 * @return
	 */
	public static Object newCtgItem(HashMap hmContext, Object obj, Boolean bRunEntryBuildScript, Boolean bBuildNonPersisted, Boolean bBuildEmptyEntryPicture,
	                                AustinContext ctx) {
		// The catalog comes from one of three sources: a null obj uses the CTG variable from the
		// script context, an ICatalog is used as is, and a String is looked up by name. The
		// catalog is dereferenced below, so the argument must be one of these, and a name must
		// match an existing catalog.
		ICatalog ctg = null;
		if (obj == null)
			ctg = (ICatalog) COperation.getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db); // use ctg from context
		else if (obj instanceof ICatalog)
			ctg = (ICatalog) obj; // ctg object
		else if (obj instanceof String)
			ctg = ctx.getCatalogMgr().getCatalogByName((String) obj); // ctg name
		// Each null Boolean flag counts as true. For example, newCtgItem(hm, null, null, null,
		// null, ctx) runs the entry build script, builds non-persisted and builds an empty entry
		// picture.
		IItem item = ctg
		                        .newItem(null == bRunEntryBuildScript ? true : bRunEntryBuildScript.booleanValue(), null == bBuildNonPersisted ? true
		                                : bBuildNonPersisted.booleanValue(), null == bBuildEmptyEntryPicture ? true : bBuildEmptyEntryPicture.booleanValue());

		item.setEnabledForAllAttributes(true);
		// With this flag set, saveCtgItem looks up an item with the same primary key before
		// writing, and merges into that item instead of inserting a duplicate.
		item.setMergeBeforeSavingFlag(true);
		return item;

	}

	/**
	 * This is the default way to build a ctg item object. It just passes all the defaults to the newCtgItem method
	 */
	public static Object buildCtgItem(HashMap hmContext, Object obj, AustinContext ctx) {
		// These explicit values differ from newCtgItem's null defaults only in
		// bBuildEmptyEntryPicture, which is false here rather than true.
		Boolean bRunEntryBuildScript = Boolean.TRUE;
		Boolean bBuildNonPersisted = Boolean.TRUE;
		Boolean bBuildEmptyEntryPicture = Boolean.FALSE;
		return newCtgItem(hmContext, obj, bRunEntryBuildScript, bBuildNonPersisted, bBuildEmptyEntryPicture, ctx);

	}
	
	public static Object cloneItem(HashMap hmContext, IItem item) {
		IItem clonedItem = (IItem)(item.cloneEntry(true));
		return clonedItem;
	}
	
	public static Object setIgnoreCategorySpecificAttributes(HashMap hmContext, IItem item, Boolean b) {
		item.setIgnoreCategorySpecificAttributes(b);
		return null;
	}


	public static Object getCatalog(HashMap hmContext, IItem item) {
		return item.getCatalog();
	}

	public static Object validateMappedAttribs(HashMap hmContext, HashMap hmAttribs, ISpecMap specmap, AustinContext ctx, Writer err, Writer errLines, Writer wrn,
	                                           String sOriginalLine, Integer iFileRowNo, ScriptStats stats) {
		// A null spec map is replaced by the SPECMAP variable from the script context.
		if (specmap == null)
			specmap = (ISpecMap) COperation.getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db); // use specmap from context
		ValidateMappedAttribs validator = new ValidateMappedAttribs();
		// The writers are passed on in a different order from this method's parameters: err, wrn,
		// errLines instead of err, errLines, wrn.
		return validator.validate(hmAttribs, ctx, err, wrn, errLines, sOriginalLine, iFileRowNo, specmap, stats);

	}

	public static Object getOriginalItem(HashMap hmContext, IItem itm) {
		return itm.getOriginalEntry();
	}

	public static Object getItemXMLRepresentation(Item item, ISpec spec, Boolean includePrimaryKeyValue, String dateFormat) {
		// includePrimaryKeyValue is unboxed and so must not be null. A null dateFormat falls back
		// to the pattern yyyy-MM-dd HH:mm:ss.
		return item.getXMLRepresentation(spec, includePrimaryKeyValue.booleanValue(), false, (dateFormat == null ? "yyyy-MM-dd HH:mm:ss" : dateFormat));

	}

	public static Object deleteCtgItem(HashMap hmContext, IItem item) {
		// Validation errors from the delete are collected in this local object but not returned,
		// so the script gets null whatever toDB records.
		EntryValidationErrors errs = new EntryValidationErrors();
		item.toDB(DatabaseActionEnum.DELETE_ENUM, errs, SaveEventTypeEnum.SCRIPT_DELETE_ITEM_ENUM);
		return null;
	}

	public static Object getCtgItemMappedAttrib(HashMap hmContext, IItem item, String sItemMappedAttribPath, AustinContext ctx, ISpecMap specmap) {
		// The mapped path is turned into a node id in the destination spec, and that id selects
		// the mapping scriptlet attached to the destination node, if there is one.
		String mappingScriptLet = specmap.getScriptByDstNode(specmap.getDstObject().getSpec().getNodeIdFromPath(sItemMappedAttribPath));
		Object returnVal = item.getAttributeValueForMappedSpecAttributePath(specmap, sItemMappedAttribPath, ctx);
		// The value becomes a String, but null stays null so that the scriptlet and the caller can
		// tell a missing value from the text "null".
		String returnString = returnVal == null ? null : returnVal + ""; // use null thru rest of flow if null
		// With a non-empty scriptlet, the value is placed under DESTINATION_ATTRIBUTE in a fresh
		// context together with the item. Whatever the scriptlet leaves under that key is
		// returned, so it may replace or clear the value, and the result need not be a String.
		if (mappingScriptLet != null && !"".equals(mappingScriptLet)) {
			HashMap itmMapContext = new HashMap();
			itmMapContext.put(ScriptContextEnum.CURRENT_ITEM_ENUM.db, item);
			itmMapContext.put(ScriptContextEnum.DESTINATION_ATTRIBUTE_ENUM.db, returnString);
			// The scriptlet is built through ScriptCache under the name path + "MappingScriptlet".
			// It is built with the ctx parameter but run with the AustinContext stored under CTX
			// in the caller's context map.
			Script script = ScriptCache.getInstance().buildScript(ctx, mappingScriptLet, false, null, sItemMappedAttribPath + "MappingScriptlet", false);
			script.run((AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db), itmMapContext);
			return itmMapContext.get(ScriptContextEnum.DESTINATION_ATTRIBUTE_ENUM.db);
		}
		else
			return returnString;
	}

	/**
	 * Collects every mapped path in the spec map's order into a path-to-String map. Paths whose
	 * value is null are left out rather than stored as null.
	 */
	public static Object getCtgItemMappedAttribs(HashMap hmContext, IItem item, AustinContext ctx, ISpecMap specmap, Script summaryScript) {
		HashMap hmItemAttribs = new HashMap();
		ArrayList al = specmap.getOrderedMappedSpecAttributePathList();
		for (int i = 0; i < al.size(); i++) {
			String sPath = (String) al.get(i);
			Object sValue = item.getAttributeValueForMappedSpecAttributePath(specmap, sPath, ctx);
			if (null != sValue)
				hmItemAttribs.put(sPath, sValue.toString());
		}
		// The summary script sees the item under "item" and the attribute map under
		// SPECMAP_SCRIPT_DEST_ATTRIB. Whatever is left under that key afterwards is returned, so
		// the script can edit the map or replace it entirely.
		if (summaryScript != null) {
			HashMap itmMapContext = new HashMap();
			itmMapContext.put("item", item);
			itmMapContext.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, hmItemAttribs);
			summaryScript.run((AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db), itmMapContext);
			return itmMapContext.get(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db);
		}
		return hmItemAttribs;
	} // getCtgItemMappedAttribs

	/**
	 * Returns the spec map's ordered paths keyed by their index as a string. For example, the list
	 * [S/a, S/b] gives {"0"=S/a, "1"=S/b]. A null list gives an empty map.
	 */
	public static Object getCtgItemMappedAttribsList(HashMap hmContext, IItem item, AustinContext ctx, ISpecMap specmap) {

		// build a hashmap
		HashMap hmRes = new HashMap();
		ArrayList alAttribsList = specmap.getOrderedMappedSpecAttributePathList();
		if (null != alAttribsList) {
			for (int i = 0; i < alAttribsList.size(); i++) {
				hmRes.put("" + i, alAttribsList.get(i));
			}
		} // if

		return hmRes;
	} // getCtgItemMappedAttribsList

	public static Object getCtgItemDiffStatus(HashMap hmContext, IItem item, HashMap hmDiffStatus) {
		// The status map is keyed by the boxed item id. An item without an entry yields null, and
		// a non-String value would fail the cast.
		return (String) hmDiffStatus.get(new Integer(item.getId()));

	} // getCtgItemDiffStatus
	
	public static Object getCtgItemAttribNamesList(HashMap hmContext, IItem item, Boolean csa) {
		ArrayList nodes;
		// A null csa counts as true, so the item's full ordered attribute list is used, including
		// category-specific ones; only an explicit false switches to the container spec's list.
		if (null == csa || csa == true) {
			nodes = item.getOrderedAttributeNodeList();
		} else {
			// only the container spec's attributes, without category specific ones
			nodes = item.getContainer().getSpec().getOrderedAttributeNodeList();
		}

		// The names stay in the node list's order before being turned into an index-keyed map.
		String[] nameArray = new String[nodes.size()];
		for (int x = 0; x < nameArray.length; x++) {
			nameArray[x] = ((INode) (nodes.get(x))).getName();
		}
		return (ScriptUtils.buildHashMapFromArray(nameArray));
	}

	public static Object getCtgItemAtOldVersion(HashMap hmContext, IItem item, GenCtgVerVersion startVer, AustinContext ctx) {
		System.out.println("startVer = " + startVer.getId());
		// Loads the catalog as it was at startVer, then fetches from it the item that has the
		// current item's id.
		IItem oldItem = ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(), startVer.getId()).getItemById(item.getId());
		return oldItem;
	}

	public static Object setExitValue(HashMap hmContext, IEntry entry, String exitValue) {
		String stepPath = (String) hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);
		FastIntObjectHashMap hmEntryIdToExitValue = (FastIntObjectHashMap) hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
		// Exit values are kept per entry id in the EXIT_VALUES map of the context. Unlike
		// getExitValue, there is no null check here, so that map must already be in the context. A
		// second call for the same entry overwrites the first value.
		hmEntryIdToExitValue.put(entry.getId(), exitValue);
		return null;
	}

	public static Object getExitValue(HashMap hmContext, IEntry entry) {
		FastIntObjectHashMap hmEntryIdToExitValue = (FastIntObjectHashMap) hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
		// Returns null when the context holds no exit value map; the map itself also yields null
		// for an entry that has no value.
		if (hmEntryIdToExitValue == null)
			return null;

		return hmEntryIdToExitValue.get(entry.getId());
	}

	public static Object getCtgItemAttributeOldValue(HashMap hmContext, IItem item, String nodePath, GenCtgVerVersion startVer, AustinContext ctx) {
		// The item is read from the catalog as of startVer, the same way getCtgItemAtOldVersion
		// reads it.
		IItem oldItem = ctx.getCatalogMgr().getCatalogByIdVersion(item.getCatalogId(), startVer.getId()).getItemById(item.getId());
		// An item that did not exist at that version, or an empty value, both come back as an
		// empty string rather than null.
		if (oldItem == null)
			return "";
		Object val = oldItem.getGlobalValueUsingPathForScriptOperation(nodePath, ctx, false);
		return (val == null) ? "" : val.toString();
	}

	public static Object getCtgItemAttributeNewValue(HashMap hmContext, IItem item, String nodePath, AustinContext ctx) {
		// Unlike the old-value lookup, the result is not guarded against null here, so the
		// attribute must have a value.
		Object val = item.getGlobalValueUsingPathForScriptOperation(nodePath, ctx, false);
		return val.toString();
	}

	public static Object getCtgItemId(HashMap hmContext, IItem item) {

		return new Integer(item.getId());

	} // getCtgItemId

	public static Object getCtgItemPrimaryKey(HashMap hmContext, IItem item) {
		return item.getPrimaryKey();

	} // getCtgItemPrimaryKey
	
	public static Object setCtgItemPrimaryKey(HashMap hmContext, IItem item, String pk) {
		item.setPrimaryKey(pk);
		return null;
	}

	public static Object getCtgItemAllCategories(HashMap hmContext, IItem item, ICategoryTree ctr) {
		ArrayList alItemCatTreeCats;
		// A null tree means all of the item's categories; otherwise only those in the given tree
		// are returned.
		if (ctr == null)
			alItemCatTreeCats = item.getCategories();
		else
			alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId());
		return ScriptUtils.buildHashMapFromArray(alItemCatTreeCats);
	} // getCtgItemAllCategories

	public static Object getCtgItemCategories(HashMap hmContext, IItem item, Object obj1, Object obj2, AustinContext ctx) {
		/*
		 * this function can be called various different ways:
		 * 
		 * ITM.getCtgItemCategories(); ==> no parameters
		 * ITM.getCtgItemCategories(catTreeName); ==> one parameter: category tree name
		 * ITM.getCtgItemCategories(catTreeName, cache); ==> two parameters: category tree name and category cache
		 * ITM.getCtgItemCategories(cache); ==> one parameter: category cache
		 */
		ctx.getPerfLog().beginIteration("Script::run::GetCtgItemCategoriesOperation");
		// The tree is either named by a String in obj1 or taken from the CTR context variable. A
		// category cache may come in obj2, or in obj1 when no tree name is given.
		ICategoryTree ctr = null;
		boolean categoryTreeSpecified = (null != obj1 && obj1 instanceof String);
		// The name is trimmed by checkString and compared exactly against every tree of the item's
		// catalog; the first match wins.
		if (categoryTreeSpecified) {
			String sCatTreeName = StringUtils.checkString((String) obj1);
			ArrayList ctrList = item.getCatalog().getCategoryTreeList();
			for (int i = 0; i < ctrList.size(); i++) {
				if (((ICategoryTree) ctrList.get(i)).getName().equals(sCatTreeName)) {
					ctr = (ICategoryTree) ctrList.get(i);
					break;
				}
			}
			// An unknown tree name returns an empty map at once instead of falling back to all
			// categories.
			if (ctr == null)
				return (new HashMap(0));
		} else {
			// category tree not specified, but could use THC->CTR...
			ctr = (ICategoryTree) COperation.getVariable(hmContext, ScriptContextEnum.CTR_ENUM.db);
		}
		ICategoryCache catCache = null;
		// A cache in obj2 takes priority; obj1 is read as a cache only when obj2 is null and obj1
		// is not a tree name.
		if (null != obj2 && obj2 instanceof ICategoryCache) {
			catCache = (ICategoryCache) obj2;
		}
		if (obj2 == null && null != obj1 && obj1 instanceof ICategoryCache)
			catCache = (ICategoryCache) obj1;
		ArrayList alItemCatTreeCats;
		if (null != ctr) {
			// The cache is used only if it belongs to the same tree, matched by id. A cache for
			// another tree is ignored rather than giving wrong categories.
			if (null != catCache && catCache.getCategoryTree().getId() == ctr.getId()) {
				// use ctr from parameter & use cache
				alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId(), catCache);
			} else {
				// use ctr from parameter and don't use cache
				alItemCatTreeCats = item.getCategoriesForCategoryTreeId(ctr.getId());
			}
		} else {
			// no category tree known, use all categories
			alItemCatTreeCats = item.getCategories();
		}
		HashMap hmItemCatTreeCats = new HashMap();
		hmItemCatTreeCats = ScriptUtils.buildHashMapFromArray(alItemCatTreeCats);
		ctx.getPerfLog().endIteration("Script::run::GetCtgItemCategoriesOperation");

		return hmItemCatTreeCats;

	} // getCtgItemCategories

	public static Object getCtgItemCategoryPaths(HashMap hmContext, IItem item, String delim, Boolean bWithRoot, ICategoryTree ctr) {
		// withRoot defaults to false, and delim is passed through to the path builder unchanged.
		boolean withRoot = false;
		if (bWithRoot != null)
			withRoot = bWithRoot.booleanValue();
		ArrayList lCategoryPaths;
		if (ctr == null) {
			lCategoryPaths = item.getCategoryPaths(delim, withRoot);
		} else {
			lCategoryPaths = item.getCategoryPathsForCategoryTreeId(ctr.getId(), delim, withRoot);
		}
		return ScriptUtils.buildHashMapFromArray(lCategoryPaths);
	} // getCtgItemCategoryPaths

	public static Object mapCtgItemToCategory(HashMap hmContext, IItem item, ICategory category, Boolean bAddToPicture, AustinContext ctx, Writer err,
	                                          Writer errLines, String sOriginalLine, String sCatDelimiter, ScriptStats stats) {
		// An empty or missing delimiter becomes "----". It is used only to format the error
		// message, not to map the item.
		if (sCatDelimiter == null || "".equals(sCatDelimiter))
			sCatDelimiter = "----"; // hard-coded default
		// if category being mapped is non-leaf & hierarchy doesn't allow non-leaf mapping, dump error
		if (category.getCategoryTree().itemsOnlyOnLeaves() && category.hasChildren()) {

			// format category path as ----separated string for user
			ArrayList fullPaths = category.getFullPaths(sCatDelimiter, false); // 2nd param==true results in last value in
			// path == external code

			String myFullPath = "";
			// A category can have several full paths, and each is written on its own tab-indented
			// line. For example, the paths [Root----A----B] give "\tRoot----A----B\n".
			for (int i = 0; i < fullPaths.size(); i++) {
				myFullPath += "\t" + (String) fullPaths.get(i) + "\n";
			}

			String sMsg = "Tried to map an item to a hierarchy node that has sub-categories when the hierarchy does not allow it.  The hierarchy node in question is: \n"
			              + myFullPath;
			// The error is keyed by the item's primary key; both key and message are HTML-escaped
			// before being written to the error writer, and the script line goes to the
			// error-lines writer.
			String sItemIdAndRow = item.getPrimaryKey();
			ScriptLog.writeError(stats, err, StringUtils.escapeForHTML(sItemIdAndRow), StringUtils.escapeForHTML(sMsg));
			ScriptLog.writeErrorLine(stats, errLines, sOriginalLine);
		} else {
			// bAddToPicture defaults to true when the script omits it.
			boolean bAdd = true;
			if (bAddToPicture != null)
				bAdd = bAddToPicture.booleanValue();
			item.addToCategoryMapAndCCMCategories(category, bAdd);
		}
		return null;
	}

	public static Object moveCtgItemToCategories(HashMap hmContext, IItem item, HashMap categories, Boolean bAdd) {
		// The writers, the current script line, the delimiter and the stats all come from context
		// variables, not from arguments.
		Writer err = (Writer) COperation.getVariable(hmContext, ScriptContextEnum.ERR_ENUM.db);
		Writer errLines = (Writer) COperation.getVariable(hmContext, ScriptContextEnum.ERR_LINES_ENUM.db);
		String sOriginalLine = (String) COperation.getVariable(hmContext, ScriptContextEnum.LINE_ENUM.db);
		// A null bAdd means false, so by default the item is moved (its categories replaced)
		// rather than added.
		boolean add = (null != bAdd ? bAdd.booleanValue() : false);
		String sCatDelimiter = (String) COperation.getVariable(hmContext, ScriptContextEnum.CAT_DELIMITER_ENUM.db);

		ArrayList category_list = new ArrayList();
		if (sCatDelimiter == null || "".equals(sCatDelimiter))
			sCatDelimiter = "----"; // hard-coded default

		// sync the stored database entry with the current entry before moving
		((Item) item).setMemberVariableEntryInDBToMatchCurrentEntry();

		Iterator it = categories.values().iterator();
		// Each category in the map's values is checked on its own. A rejected non-leaf category
		// writes an error and is skipped, while the rest are still collected.
		while (it.hasNext()) {
			ICategory category = (ICategory) it.next();
			ScriptStats stats = (ScriptStats) COperation.getVariable(hmContext, ScriptContextEnum.SCRIPT_STATS_ENUM.db);
			// if category being mapped is non-leaf & hierarchy doesn't allow non-leaf mapping, dump error
			if (category.getCategoryTree().itemsOnlyOnLeaves() && category.hasChildren()) {
				// format category path as ----separated string for user
				ArrayList fullPaths = category.getFullPaths(sCatDelimiter, false); // 2nd param==true results in last
				// value in path == external code

				String myFullPath = "";
				for (int i = 0; i < fullPaths.size(); i++) {
					myFullPath += "\t" + (String) fullPaths.get(i) + "\n";
				}

				String sMsg = "Tried to move an item to a hierarchy node that has sub-categories when the hierarchy does not allow it.  The hierarchy node in question is: \n"
				              + myFullPath;
				String sItemIdAndRow = item.getPrimaryKey();
				ScriptLog.writeError(stats, err, StringUtils.escapeForHTML(sItemIdAndRow), StringUtils.escapeForHTML(sMsg));
				ScriptLog.writeErrorLine(stats, errLines, sOriginalLine);
				continue;
			}
			category_list.add(category);
		}
		// The move uses only the categories that passed the check. With add false,
		// moveToCategories receives the list, which may be empty if every category was rejected or
		// the map was empty.
		if (!add)
			item.moveToCategories(category_list);
		else
			item.addToCategoryMapAndCCMCategories(category_list);

		return null;

	} // moveCtgItemToCategories

	public static Object removeCtgItemFromCategory(HashMap hmContext, IItem item, ICategory category) {
		item.removeFromCategoryMap(category);
		return null;
	}

	public static Object getItemStatus(HashMap hmContext, IItem item) {
		return item.getStatus();
	}

	public static Object isCtgItemMappedToCategories(HashMap hmContext, IItem item, ICategoryTree ctr) {
		// Given a tree, only mappings in that tree count; otherwise any category mapping makes the
		// result true.
		if (ctr != null)
			return new Boolean(item.hasCategoriesForCategoryTreeId(ctr.getId()));
		return new Boolean(item.hasCategories());
	}

	public static Object getGlobalErrors(HashMap hmContext, EntryValidationErrors errors, AustinContext ctx) {
		List globalErrors = errors.getGlobals();

		return (ScriptUtils.buildHashMapFromArray(globalErrors));
	}

	public static Object getExactAttributePath(HashMap hmContext, ValidationError vError, AustinContext ctx) {
		return vError.getEntryNode().getExactPath();
	}

	public static Object getLocationErrors(HashMap hmContext, EntryValidationErrors errors, AustinContext ctx) {
		// Local errors are grouped by a CatIdCtrId key that holds a category id and a category
		// tree id.
		Map locErrMap = errors.getLocals(); // CatIdCtrId => List of errors
		List locErrs = new ArrayList();
		// Caches trees by id so that each category tree is loaded from the catalog manager once
		// per call, however many locations share it.
		FastIntObjectHashMap ctrIdToObj = new FastIntObjectHashMap();

		Iterator iterator = locErrMap.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();

			CatIdCtrId ids = (CatIdCtrId) entry.getKey();
			List errs = (List) entry.getValue();

			int ctrId = ids.ctrId;
			ICategoryTree ctr = (ICategoryTree) ctrIdToObj.get(ctrId);
			if (ctr == null) {
				ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
				ctrIdToObj.put(ctrId, ctr);
			}
			ICategory cat = ctr.getCategory(ids.catId);
			// Each location becomes a two-element array, {category, error list}.
			// getLocationForErrors and getErrorsForLocation read it back by index 0 and index 1.
			locErrs.add(new Object[] { cat, errs });
		}
		return ScriptUtils.buildHashMapFromArray(locErrs);
	}

	public static Object getLocationForErrors(HashMap hmContext, Object[] locErrs, AustinContext ctx) {
		// Expects the pair built by getLocationErrors; element 0 is the category.
		ICategory location = (ICategory) locErrs[0];
		return location;
	}

	public static Object getErrorsForLocation(HashMap hmContext, Object[] locErrs, AustinContext ctx) {
		// Element 1 of the same pair is the list of validation errors for that location.
		List errors = (List) locErrs[1];
		return ScriptUtils.buildHashMapFromArray(errors);
	}

	public static Object saveCtgItem(HashMap hmContext, IItem item, AustinContext ctx) {
		// Without a context map, the error line is empty and every context lookup below is
		// skipped.
		String errLine = (hmContext != null) ? (String) hmContext.get(ScriptContextEnum.LINE_ENUM.db) : "";
		String this_function = "Script::run::SaveCtgItemOperation";
		ctx.getPerfLog().beginIteration(this_function);
		// if context exists, get action
		Integer oAction = (hmContext != null) ? (Integer) COperation.getVariable(hmContext, ScriptContextEnum.ACTION_ENUM.db) : null;
		// The action is derived from the id: a positive id gives 2, and zero or a negative id
		// gives 0. The value goes through DatabaseActionEnum.getEnumFromIntValue, and further down
		// 0 is treated as the new-item case.
		int action = (item.getId() > 0) ? 2 : 0;

		// if context exists, get mergeSet
		ItemMergeSet mergeSet = (hmContext != null) ? (ItemMergeSet) COperation.getVariable(hmContext,
		                                                                                    ScriptContextEnum.ITEM_MERGE_SET_ENUM.db) : null;
		// if mergeSet, and its for the same catalog, add the item to the set.
		// Otherwise
		// we'll drop thru and do this the normal, slower way.
		if (null != mergeSet && null != (mergeSet.getCatalog()) && mergeSet.getCatalog().getId() == item.getCatalogId()) {
			mergeSet.addItem((Item) item, errLine);
			ctx.getPerfLog().endIteration(this_function);
			return null;
		}

		// otherwise, let's just go for an item save and let things happen...
		ICatalog ctg = (ICatalog) ((hmContext != null) ? COperation.getVariable(hmContext, ScriptContextEnum.CTG_ENUM.db) : item
		                                                                                                                         .getContainer());
		if (ctg == null)
			ctg = (ICatalog) item.getContainer();

		Item existingItem = null;
		EntryValidationErrors eve = new EntryValidationErrors();
		boolean isCollabArea = ctg.isCollaborationArea();
		WorkflowState wflSt = null;
		if (isCollabArea) { // if this is a collaboration item, see if the item
			// is in only one place...

			ICollaborationArea collabArea = CollaborationArea.getByContainer(ctx, ctg);
			// see if item is in multiple locations in the CA...
			List steps = collabArea.getStepsForEntry(item);
			// A workflow state is built only when the item sits in exactly one step of the
			// collaboration area; with zero or several steps, wflSt stays null.
			if (steps.size() == 1) {
				wflSt = new WorkflowState(collabArea, (StepAtPath) steps.get(0));
			}
		}

		// An item that already carries a workflow state keeps it. Only a missing state is filled
		// in, and that may be with null.
		if (isCollabArea && ((AbstractEntry) item).getWorkflowState() == null) {
			// set the workflow state if the item doesn't have one yet
			((AbstractEntry) item).setWorkflowState(wflSt);
		}

		// For items outside any collaboration area, ca and stepAtPath stay null and are passed to
		// toDB that way.
		WorkflowState wflState = ((AbstractEntry) item).getWorkflowState();
		ICollaborationArea ca = null;
		IStepAtPath stepAtPath = null;
		if (wflState != null) {
			ca = wflState.colArea;
			stepAtPath = wflState.stepAtPath;

		}

		// if the mergeBeforeSavingFlag is set to true, we will merge before saving,
		// otherwise, we will just call toDB...
		if (true == item.getMergeBeforeSavingFlag()) {
			// The lookup is by primary key in the resolved catalog. It happens only when the
			// item's merge-before-saving flag is set, which newCtgItem sets on every item it
			// builds.
			existingItem = (Item) ctg.getEntryByPrimaryKey(item.getPrimaryKey());
			// A new item (action 0) whose key already belongs to a stored item gets a
			// duplicate-key validation error and is returned without saving.
			if (existingItem != null && action == 0) {
				eve.addValidationError(new ValidationError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_MULTIPLE_ITEMS_MATCHING_UNIQUE_KEYS, new Object[] {
				                                                                                                                                            existingItem.getId()
				                                                                                                                                                    + "",
				                                                                                                                                            item.getPrimaryKey()
				                                                                                                                                                    + "" })));
				return eve;
			}
		}
		// merge the new item into the existing one instead of creating a new one
		if (existingItem != null && existingItem != item) {
			existingItem.copyAttributesMergingLocations(item, null, true);
			existingItem.copyEntryToEntryMaps(item);
			existingItem.toDB(DatabaseActionEnum.getEnumFromIntValue(action), eve, false, SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, stepAtPath, ca, true);
		} else {
			item.toDB(DatabaseActionEnum.getEnumFromIntValue(action), eve, false, SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, stepAtPath, ca, true);

		}

		ctx.getPerfLog().endIteration(this_function);
		// The validation errors are returned so that the script can inspect them with
		// getGlobalErrors and getLocationErrors.
		return (eve);

	} // saveCtgItem

	public static Object getValidationErrorType(HashMap hmContext, ValidationError vError, AustinContext ctx) {

		// A missing type is reported as the text "null" rather than a null reference.
		if (vError.getType() == null)
			return "null";

		// Without a context, the raw database value of the type is returned; with one, it is
		// rendered by toString(ctx).
		return ((ctx == null) ? vError.getType().db : vError.getType().toString(ctx));
	}

	public static Object getValidationErrorEntryNode(HashMap hmContext, ValidationError vError, AustinContext ctx) {
		return vError.getEntryNode();
	}

	public static Object getValidationErrorMsg(HashMap hmContext, ValidationError vError, AustinContext ctx) {
		return vError.getError();
	}

	/**
	 * Sets a mapped attribute of the item; a failure is logged as a warning.
	 * 
	 * @param hmContext
	 * @param item
	 * @param sItemAttribPath
	 * @param value
	 * @param specmap
	 * @param wrn
	 * @param stats
	 * @return the value
	 */
	public static Object setCtgItemMappedAttrib(HashMap hmContext, IItem item, String sItemAttribPath, Object value, ISpecMap specmap, Writer wrn,
	                                            ScriptStats stats) {
		// A failure to set is not thrown. It becomes a warning keyed by the primary key, or by an
		// empty string when the key cannot be read, and the value is still returned.
		try {
			item.setAttributeForMappedSpecAttributePath(specmap, sItemAttribPath, value);
		} catch (Exception e) {
			ScriptLog.writeWarning(stats, wrn, StringUtils.checkString(item.getPrimaryKeyWithoutThrowingException(), ""), "Failed to set [" + sItemAttribPath
			                                                                                                             + "] = [" + value + "]");

		}
		return value;
	}

	/**
	 * Set an entry's mapped attributes. itemOrItemAttribs may be an item, a map of attribute values or an xml node.
	 * 
	 * @param hmContext
	 * @param item
	 * @param itemOrItemAttribs
	 * @param specmap
	 * @param occurrencePath
	 * @param occurrenceNumber
	 * @param summaryScript
	 * @return
	 */
	public static Object setCtgItemMappedAttribs(HashMap hmContext, IItem item, Object itemOrItemAttribs, ISpecMap specmap, String occurrencePath,
	                                             Integer occurrenceNumber, Script summaryScript) {
		// A null spec map is replaced by the SPECMAP variable from the context.
		if (specmap == null)
			specmap = (ISpecMap) COperation.getVariable(hmContext, ScriptContextEnum.SPECMAP_ENUM.db); // use specmap from
		// context
		HashMap hmItemAttribs = null;
		IItem srcItem = null;
		AustinNode xmlNode = null;
		// Exactly one source kind is used: an item, a map of path to value, or an XML node. Any
		// other type sets no attributes, and only the summary script below still runs.
		if (itemOrItemAttribs instanceof IItem)
			srcItem = (IItem) itemOrItemAttribs;
		else if (itemOrItemAttribs instanceof HashMap)
			hmItemAttribs = (HashMap) itemOrItemAttribs;
		else if (itemOrItemAttribs instanceof AustinNode)
			xmlNode = (AustinNode) itemOrItemAttribs;

		// The warning writer and the stats come from the context, so this operation relies on them
		// being set there.
		Writer wrn = (Writer) COperation.getVariable(hmContext, ScriptContextEnum.WRN_ENUM.db);
		ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		// Failed paths from every branch are collected here and written as warnings in one pass at
		// the end. Because the map is keyed by path, a second failure on the same path keeps only
		// the last value.
		HashMap errors = new HashMap();

		if (null != hmItemAttribs) {
			Iterator i = hmItemAttribs.keySet().iterator();
			while (i.hasNext()) {
				String sPath = (String) i.next();
				Object value = hmItemAttribs.get(sPath);
				try {
					// A value that cannot be set is logged at debug level and recorded in errors;
					// the remaining paths are still applied.
					item.setAttributeForMappedSpecAttributePath(specmap, sPath, value);
				} catch (Exception e) {
					logger.debug("caught exception", e);
					errors.put(sPath, value);
				}

			}
		}

		// If srcItem is not null, setup value if there is one in srcItem AND if item already has the attribute setup...
		if (null != srcItem) {
			// The spec map's attribute map goes from destination key to source key. In both keys
			// the part after "|" is read as a node id, so a key such as "x|12" gives node 12, and
			// a non-numeric part gives -1.
			Iterator i = specmap.getAttributeMap().keySet().iterator();
			while (i.hasNext()) {
				String destNode = (String) i.next();
				String srcNode = (String) specmap.getAttributeMap().get(destNode);
				Separator sepPipeDest = new Separator(destNode, "|");
				Separator sepPipeSrc = new Separator(srcNode, "|");
				if (null != srcNode) {
					int srcNodeId = StringUtils.checkInt(sepPipeSrc.sAfter, -1);
					int dstNodeId = StringUtils.checkInt(sepPipeDest.sAfter, -1);
					// The value is read from the source item at the path of its source node and
					// written to the same-numbered destination node of the target item.
					Object value = srcItem.getGlobalAttribute(srcItem.getNode(srcNodeId).getPath());
					INode node = item.getNode(dstNodeId);
					try {
						item.setGlobalAttribute(node.getPath(), value);
					} catch (Exception e) {

						logger.debug("caught exception", e);
						// If the destination node is missing, the failure happens inside the try
						// and is recorded under "Undefined" instead of a path.
						errors.put((null == node ? "Undefined" : node.getPath()), value);
					}
				}
			}
		}

		// If xml is not null, setup value if there is one in xml AND if item already has the attribute setup...
		if (null != xmlNode) {
			// Source node ids are looked up in the spec map's source spec, which describes the XML
			// layout.
			ISpec xmlSpec = specmap.getSrcObject().getSpec();
			String xmlSpecName = xmlSpec.getName();
			String xmlPath = xmlNode.getPath();

			// The XML node's own path is re-rooted on the spec name. For example, spec "S" and XML
			// path "root/a/b" give "S/a/b", and a path with no "/" gives just "S".
			int xmlPathIndex = xmlPath.indexOf("/");
			String xmlNodePath = "";
			if (xmlPathIndex < 0)
				xmlNodePath = xmlSpecName;
			else
				xmlNodePath = xmlSpecName + xmlPath.substring(xmlPathIndex);

			// For debugging only
			System.out.println("XML PATH   '" + xmlPath + "'");
			System.out.println("MAPPED TO  '" + xmlNodePath + "'");

			Iterator i = specmap.getAttributeMap().keySet().iterator();

			while (i.hasNext()) {
				Hashtable tmpDstAtributeNodePathList = new Hashtable();

				String destNode = (String) i.next();
				String srcNode = (String) specmap.getAttributeMap().get(destNode);
				Separator sepPipeDest = new Separator(destNode, "|");
				Separator sepPipeSrc = new Separator(srcNode, "|");

				if (null != srcNode) {
					StringUtils.checkInt(sepPipeSrc.sBefore, -1);
					StringUtils.checkInt(sepPipeDest.sBefore, -1);
					int srcNodeId = StringUtils.checkInt(sepPipeSrc.sAfter, -1);
					int dstNodeId = StringUtils.checkInt(sepPipeDest.sAfter, -1);

					// read the value of the source spec node relative to the xml node and set it on the destination node
					INode xml_spec_node = xmlSpec.getINode(srcNodeId);
					INode item_node = item.getNode(dstNodeId);
					String dstNodePath = item_node.getPath();

					// With both an occurrence path and an occurrence number, that path segment is
					// indexed inside the destination path. For example, "S/addr/city" with
					// "S/addr" and 2 becomes "S/addr#2/city".
					if (null != occurrenceNumber && null != occurrencePath) {
						dstNodePath = StringUtils.replaceString(dstNodePath, occurrencePath, occurrencePath + "#" + occurrenceNumber);
					}

					String srcNodePath = xml_spec_node.getPath();

					String xmlSubNodeRelativePath = "";
					if (null != srcNodePath && null != xmlNodePath) {
						// The XML node path and the following "/" are cut off by length alone. For
						// example, source "S/a/b/c" under "S/a/b" gives "c". Each mapped source
						// node must therefore lie below the XML node, or the substring fails
						// outside the try.
						xmlSubNodeRelativePath = srcNodePath.substring(xmlNodePath.length() + 1);
					}

					if (null != xmlSubNodeRelativePath) {
						// The value is read relative to the XML node, with the source node's
						// required flag passed on.
						String value = xmlNode.getValue(xmlSubNodeRelativePath, xml_spec_node.isRequired(), true);
						try {
							item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(dstNodePath, value);
						} catch (Exception e) {
							logger.debug("caught exception", e);
							errors.put((null == item_node ? "Undefined" : item_node.getPath()), value);
						}

					}
				}
			}
		}

		Iterator itr = errors.keySet().iterator();
		while (itr.hasNext()) {
			String sPath = (String) itr.next();
			Object sValue = errors.get(sPath);
			// Each failed path gives one warning of the form "Failed to set [path] = [value]",
			// keyed by the primary key or by an empty string.
			String primaryKey = StringUtils.checkString(item.getPrimaryKeyWithoutThrowingException(), "");
			ScriptLog.writeWarning(stats, wrn, primaryKey, "Failed to set [" + sPath + "] = [" + sValue + "]");
		}

		if (summaryScript != null) {
			HashMap res = new HashMap();
			// The summary script runs with the caller's whole context and a fresh result map under
			// SPECMAP_SCRIPT_DEST_ATTRIB. That entry stays in the context after this call returns.
			hmContext.put(ScriptContextEnum.SPECMAP_SCRIPT_DEST_ATTRIB_ENUM.db, res);
			summaryScript.run((AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db), hmContext);
			// Each entry the script put into the result map is read as an attribute path and its
			// value. The value is set as a string, and null stays null; a failure becomes a
			// warning rather than stopping the other entries.
			Iterator it = res.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				Object value = entry.getValue();
				String strValue = value != null ? value.toString() : null;
				try {
					item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(key, strValue);
				} catch (Exception e) {
					logger.debug("caught exception", e);
					String primaryKey = StringUtils.checkString(item.getPrimaryKeyWithoutThrowingException(), "");
					ScriptLog.writeWarning(stats, wrn, primaryKey, "Failed to set [" + key + "] = [" + strValue + "]");
				}
			}
		}

		return null;

	} // setCtgItemMappedAttribs

	public static Object getLinkedItemForNode(HashMap hmContext, IItem item, String node_path) {
		// A path whose last segment has no occurrence index gets "#0" added. For example, "S/link"
		// becomes "S/link#0", while "S/link#3" is left as it is, and "S/a#1/link" becomes
		// "S/a#1/link#0".
		if (node_path.lastIndexOf("#") <= node_path.lastIndexOf("/"))
			node_path = node_path + "#0";
		return item.getLinkedItemForNode(node_path);
	}

	public static Object getLinkedItems(HashMap hmContext, IItem item, AustinContext ctx) {
		ArrayList linkedItems = item.getItemsLinkedToThisItem();

		ArrayList links = new ArrayList();
		// if the user does not have sufficient permissions to view the items
		// of a linked item's catalog, skip that entry.
		if (linkedItems != null) {
			for (Iterator it = linkedItems.iterator(); it.hasNext();) {
				DbEntry itm = (DbEntry) it.next();
				ICatalog ctg = ctx.getCatalogMgr().getCatalogById(itm.getContainerId());
				int obgId = ctg.getObjectGroupId();
				// A linking item is reported only when the user may view items in its catalog's
				// object group; the others are left out of the result.
				if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, obgId)) {

					// Each reported link is a map with catalog_name, item_key, item_id and
					// catalog_id, and the list of these maps becomes an index-keyed map.
					HashMap info = new HashMap();
					info.put("catalog_name", ctg.getName());
					info.put("item_key", itm.getPrimaryKey());
					info.put("item_id", new Integer(itm.getId()));
					info.put("catalog_id", new Integer(itm.getContainerId()));
					links.add(info);
				}
			}
		}
		return ScriptUtils.buildHashMapFromArray(links);
	}

	public static Object displayCtgItemAttrib(HashMap hmContext, IItem item, String sItemAttribPath, AustinContext ctx) {
		INode node = item.getNode(sItemAttribPath);
		Object aval = item.getGlobalValueUsingPathForScriptOperation(sItemAttribPath, ctx, false);
		// An unknown path gives an empty string. A known one is rendered through AttrView, using
		// the node's basic type and the value read above.
		if (null == node)
			return "";
		AttrView av = new AttrView(ctx, item, node.getId(), -1, aval, node.getBasicType());
		return av.toString(false);
	}

	public static Object getCtgItemCategoryPathsForPrimaryKey(HashMap hmContext, ICatalog ctg, String primaryKey, String delim, Boolean bWithRoot,
	                                                          ICategoryTree ctr, AustinContext ctx) {
		boolean withRoot = false;
		if (bWithRoot != null)
			withRoot = bWithRoot.booleanValue();
		// Without a tree, the default category tree id constant is passed. The paths are looked up
		// by primary key through Item's static method, without loading the item.
		int ctr_id = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE;
		if (ctr != null)
			ctr_id = ctr.getId();
		ArrayList alCategoryPaths = Item.getCategoryPathsForPrimaryKey(ctx, primaryKey, ctg.getId(), ctr_id, delim, withRoot);
		return ScriptUtils.buildHashMapFromArray(alCategoryPaths);
	}

	public static Object getCtgItemAttribByPk(HashMap hmContext, ICatalog ctg, String pk, String sAttribPath, AustinContext ctx) {
		// The text before the first "/" names the spec, which is loaded by name for the context's
		// company. The node is then looked up with the full path, spec name included.
		int delimIdx = sAttribPath.indexOf("/");
		String specName = sAttribPath.substring(0, delimIdx);
		sAttribPath.substring(delimIdx + 1);
		ISpec spec = SpecLoader.getByName(ctx, specName, ctx.getCompanyId());
		INode node = spec.getINode(sAttribPath);
		int ctgId = ctg.getId();
		int nodeId = node.getId();
		int verId = ctg.getVersionId();
		// read the attribute value of the item with this primary key straight from the database
		IQuery q = QueryExec.getItaForItemPkQ(ctx, nodeId, ctgId, verId, verId, pk, ctgId, verId, verId);
		GenCtgItaItemAttributes[] values = (GenCtgItaItemAttributes[]) q.execute(GenCtgItaItemAttributesTable.inst());
		// Only a single matching row is accepted. No match, or several, gives null, and one row is
		// converted to an object by the node's basic type.
		if (values.length != 1)
			return null;
		return DBTypeUtility.getObjectRepresentation(node.getBasicType(), values[0]);
	}

	public static Object getCtgItemAttrib(HashMap hmContext, IItem item, String sItemAttribPath, AustinContext ctx) {
		return ScriptOperationsEntry.getEntryAttrib(hmContext, item, sItemAttribPath, ctx);
	}

	public static String getCtgItemAttribsForKeys(HashMap hmContext, IItem item, HashMap hmAttribPaths, String sDelimiter, AustinContext ctx) {
		return ScriptOperationsEntry.getEntryAttribsForKeys(hmContext, item, hmAttribPaths, sDelimiter, ctx);
	}

	public static Object getCtgItemCatSpecificAttribsList(HashMap hmContext, IItem item) {
		return ScriptUtils.buildHashMapFromArray(item.getOrderedCategorySpecificAttributePathList());

	}

	/**
	 * Return the item's ordered attribute paths as a map.
	 * 
	 * @param hmContext
	 * @param item
	 * @return Map built from the ordered attribute path list
	 */
	public static Object getCtgItemAttribsList(HashMap hmContext, IItem item) {
		return ScriptUtils.buildHashMapFromArray(item.getOrderedAttributePathList());
	} // getCtgItemAttribsList

	public static Object setCtgItemAttrib(HashMap hmContext, IItem item, String sItemAttribPath, Object valueToSet, AustinContext ctx, Writer wrn,
	                                      ScriptStats stats) {
		boolean bResult = false; // result
		try {
			// Returns the setter's own Boolean result. An exception turns into a warning and a
			// false result.
			bResult = item.setGlobalAttributeValueUsingPathFromScript(sItemAttribPath, valueToSet, ctx);
		} catch (Exception e) {
			ScriptLog.writeWarning(stats, wrn, StringUtils.checkString(item.getPrimaryKeyWithoutThrowingException(), ""), "Failed to set [" + sItemAttribPath
			                                                                                                             + "] = [" + valueToSet + "]");

		}
		return new Boolean(bResult);

	} // setCtgItemAttrib

	public static Object setCtgItemRelationshipAttrib(HashMap hmContext, IItem item, String sItemAttribPath, ICatalog relatedItemCtg,
	                                                  String sRelatedItemPrimaryKey, AustinContext ctx, Writer wrn, ScriptStats stats) {
		// The related item is found by its catalog and primary key. An invalid id sets the
		// attribute to null, and either the id as a string or null is returned.
		int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);
		String sItemAttribValue = (Checks.isItemIdValid(iItmId)) ? (iItmId + "") : null;
		try {
			item.setGlobalAttribute(sItemAttribPath, sItemAttribValue);
		} catch (Exception e) {
			ScriptLog.writeWarning(stats, wrn, StringUtils.checkString(item.getPrimaryKeyWithoutThrowingException(), ""), "Failed to set [" + sItemAttribPath
			                                                                                                             + "] = [" + sItemAttribValue + "]");

		}
		return sItemAttribValue;
	}

	public static Object setCtgItemRelationshipAttribUsingItem(HashMap hmContext, IItem item, String sItemAttribPath, IItem relatedItem, AustinContext ctx,
	                                                           Writer wrn, ScriptStats stats) {
		int iItmId = relatedItem.getId();
		// Same as setCtgItemRelationshipAttrib but takes the related item directly. An item
		// without a valid id clears the attribute, and null is always returned.
		String sItemAttribValue = (Checks.isItemIdValid(iItmId)) ? (iItmId + "") : null;
		try {
			item.setGlobalAttribute(sItemAttribPath, sItemAttribValue);
		} catch (Exception e) {
			ScriptLog.writeWarning(stats, wrn, StringUtils.checkString(item.getPrimaryKeyWithoutThrowingException(), ""), "Failed to set [" + sItemAttribPath
			                                                                                                             + "] = [" + sItemAttribValue + "]");

		}
		return null;
	}

	public static Object getCtgItemRelatedItemInfo(HashMap hmContext, IItem item, Object oItemId, AustinContext ctx) {
		// Only Integer and Long ids are accepted; a Long is narrowed with intValue. Any other type
		// leaves the default id, which fails the validity check and gives null.
		int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
		if (oItemId instanceof Integer) {
			itmId = ((Integer) oItemId).intValue();
		}
		if (oItemId instanceof Long) {
			itmId = ((Long) oItemId).intValue();
		}

		int srcItmId = Checks.ITEM_ID_DEFAULT_VALUE;

		if (null != item)
			srcItmId = item.getId();
		HashMap retVal = null;
		int iVersionId = item.getCatalog().getVersionId();
		if (Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId)) {

			// Both the item id and the catalog's current version must be valid before the database
			// is asked for the linked item's primary key and catalog name.
			String dbRes[][] = QueryExec.getItmPrimKeyAndCtgNameForSrcItm(ctx, ctx.getCompanyId(), ctx.getCompanyId(), itmId, iVersionId, iVersionId, srcItmId,
				MapTypeEnum.IIM_ENUM.db, iVersionId, iVersionId);

			// Only a single-row result is used: column 0 is the primary key and column 2 the
			// catalog name. They are returned as a map holding the catalog name first, then the
			// key.
			if (dbRes != null && dbRes.length == 1) {
				String sPrimKey = dbRes[0][0];
				String sCtgName = dbRes[0][2];

				retVal = ScriptUtils.buildHashMapFromArray(new String[] { sCtgName, sPrimKey });

			}
		}
		return retVal;
	}

	public static Object getItemEntryNodeForLocation(HashMap hmContext, IItem item, ICategory location, String sEntryAttribPath) {
		// Passes false where getItemRootEntryNodeForLocation passes true, and gives null when the
		// item has no root node for that location.
		EntryNode root = item.getLocationRootEntryNode(location, false);
		if (root == null)
			return null;
		return root.getEntryNode(sEntryAttribPath);
	}

	public static Object setItemLocationAttrib(HashMap hmContext, IItem item, ICategory location, String sEntryAttribPath, Object value, AustinContext ctx) {
		// Any value is passed on as its toString text, and null stays null.
		String sEntryAttribValue = (value != null) ? value.toString() : null;
		item.setLocationAttributeValueUsingPathFromScript(location, sEntryAttribPath, sEntryAttribValue);
		return null;
	}

	public static Object getItemRootEntryNodeForLocation(HashMap hmContext, IItem item, ICategory location, AustinContext ctx) {
		return item.getLocationRootEntryNode(location, true);
	}

	public static Object getItemRootEntryNodesHavingLocationData(HashMap hmContext, IItem item, AustinContext ctx) {
		Map entryNodes = new HashMap();
		EntryNodeManager entryNodeManager = item.getEntryNodeManager();
		ModelBasedSerializedTree mbst = entryNodeManager.getModelBasedSerializedTree();
		FastIntIntHashMap locIdToCatTreeId = entryNodeManager.getAvailableLocationIdToCategoryTreeId(); // locIdToCtrId
		int counter = 0;
		// The iterated keys are location ids, even though the variable is named catId. Only
		// locations whose serialized data is not empty are kept, keyed "0", "1", ... in the order
		// the iterator yields them.
		FastIntIterator i = locIdToCatTreeId.keySetIterator();
		while (i.hasNext()) {
			int catId = i.next();
			if (mbst.locationHasData(catId)) {
				EntryNode en = entryNodeManager.getLocationRootEntryNode(catId, true);
				entryNodes.put(counter++ + "", en);
			}
		}

		return entryNodes;
	}

	public static Object makeAvailableInLocation(HashMap hmContext, IItem item, ICategory location, Boolean bRecursive, AustinContext ctx) {
		// bRecursive defaults to false, and the location is passed by its container id and its own
		// id.
		item.makeAvailableInLocation(location.getContainerId(), location.getId(), bRecursive == null ? false : bRecursive.booleanValue());
		return null;
	}

	public static Object makeUnavailableInLocation(HashMap hmContext, IItem item, ICategory location, Boolean bRecursive, AustinContext ctx) {
		item.makeUnavailableInLocation(location.getContainerId(), location.getId(), bRecursive == null ? false : bRecursive.booleanValue());
		return null;
	}

	public static Object isAvailableInLocation(HashMap hmContext, IItem item, ICategory location, AustinContext ctx) {
		boolean available = item.isAvailableInLocation(location.getId());
		return new Boolean(available);
	}

	public static Object makeAvailableInLocations(HashMap hmContext, IItem item, HashMap locations, Boolean bRecursive, AustinContext ctx) {
		// Applies the same single-location call to every category in the map, with one recursion
		// flag shared by all of them.
		for (Iterator it = ScriptUtils.iteratorForHashMap(locations); it.hasNext();) {
			ICategory location = (ICategory) it.next();
			item.makeAvailableInLocation(location.getContainerId(), location.getId(), bRecursive == null ? false : bRecursive.booleanValue());
		}
		return null;
	}

	public static Object makeUnavailableInLocations(HashMap hmContext, IItem item, HashMap locations, Boolean bRecursive, AustinContext ctx) {
		for (Iterator it = ScriptUtils.iteratorForHashMap(locations); it.hasNext();) {
			ICategory location = (ICategory) it.next();
			item.makeUnavailableInLocation(location.getContainerId(), location.getId(), bRecursive == null ? false : bRecursive.booleanValue());
		}
		return null;
	}

	public static Object getEntryLocationsHavingData(AustinContext ctx, IEntry item, Object locOrCtr) {

		ModelBasedSerializedTree mbst = item.getModelBasedSerializedTree();
		// Returns a CategorySet. For a tree, the location ids come from the serialized tree with
		// the flag true; for a location, its descendants in that tree are filtered down to those
		// that have data.
		if (locOrCtr instanceof ICategoryTree) {
			// if passed category tree, return all locations that have data for the entry
			ICategoryTree ctr = (ICategoryTree) locOrCtr;
			int[] locationIds = mbst.getLocationIdsForCtrId(ctr.getId(), true);
			return new CategorySet(ctx, ctr, locationIds, false);
		} else if (locOrCtr instanceof ICategory) {
			// if passed a location, return all locations beneath it that have data for the entry
			ICategory location = (ICategory) locOrCtr;
			ICategoryTree ctr = location.getCategoryTree();
			int ctrId = ctr.getId();
			int[] locationIds = mbst.getLightCategoryTree(ctrId).getDescendantIds(location.getId(), true);
			FastIntArrayList idsWithData = new FastIntArrayList();
			for (int i = 0; i < locationIds.length; i++) {
				int locationId = locationIds[i];
				if (mbst.locationHasData(locationId))
					idsWithData.add(locationId);
			}
			return new CategorySet(ctx, ctr, idsWithData.toNativeArray(), false);
		} else {
			// Any argument that is neither a category nor a tree is rejected with an exception
			// that names its class.
			throw new AustinException("Second argument to script operation getEntryLocationsHavingData needs to be a category or category tree.  Instead it was of type "
			                          + locOrCtr.getClass());
		}
	}

	public static Object getCtgItemOrganizations(HashMap hmContext, IItem item) {

		return ScriptUtils.buildHashMapFromArray(item.getOrganizations());

	} // getCtgItemOrganizations

	public static Object locationHasData(IItem item, ICategory location) {
		// True when the item's serialized tree holds data for this location's id.
		return new Boolean(item.getModelBasedSerializedTree().locationHasData(location.getId()));
	}

	public static Object getAvailableLocations(AustinContext ctx, IItem item, Object locOrCtr) {
		ModelBasedSerializedTree mbst = item.getModelBasedSerializedTree();
		// Mirrors getEntryLocationsHavingData, but a tree passes false instead of true, and a
		// location keeps descendants that exist for the entry rather than those that have data.
		if (locOrCtr instanceof ICategoryTree) {
			// if passed category tree, return all available locations for the entry
			ICategoryTree ctr = (ICategoryTree) locOrCtr;
			int[] locationIds = mbst.getLocationIdsForCtrId(ctr.getId(), false);
			return new CategorySet(ctx, ctr, locationIds, false);
		} else if (locOrCtr instanceof ICategory) {
			// if passed a location, return all available locations beneath it for the entry
			ICategory location = (ICategory) locOrCtr;
			ICategoryTree ctr = location.getCategoryTree();
			int ctrId = ctr.getId();
			int[] locationIds = mbst.getLightCategoryTree(ctrId).getDescendantIds(location.getId(), true);
			FastIntArrayList availableLocationIds = new FastIntArrayList();
			for (int i = 0; i < locationIds.length; i++) {
				int locationId = locationIds[i];
				if (mbst.locationExists(locationId))
					availableLocationIds.add(locationId);
			}
			return new CategorySet(ctx, ctr, availableLocationIds.toNativeArray(), false);
		} else {
			throw new AustinException("Second argument to script operation getEntryLocationsHavingData needs to be a category or category tree.  Instead it was of type "
			                          + locOrCtr.getClass());
		}
	}
}
