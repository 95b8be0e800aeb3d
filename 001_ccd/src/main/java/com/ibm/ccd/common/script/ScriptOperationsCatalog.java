package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalog;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.generation.GenerateExportScript;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.common.CatalogDelete;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.common.Selection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScriptOperationsCatalog {
	public final static String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * used for logging purposes
	 */
	private static Logger logger = Logger.getLogger((ScriptOperationsCatalog.scriptOperationsCatalogClass == null ? (ScriptOperationsCatalog.scriptOperationsCatalogClass = classForName("com.ibm.ccd.common.script.ScriptOperationsCatalog")) : ScriptOperationsCatalog.scriptOperationsCatalogClass).getName());
	static Class scriptOperationsCatalogClass;

	/**
	 * Creates and saves a catalog, or a lookup table when optionalArgs maps "isLookupTable" to
	 * TRUE. optionalArgs may be null; every key in it is optional.
	 */
	public static Object newCatalog(
		HashMap hmContext,
		ISpec spec,
		String name,
		ICategoryTree categoryTree,
		HashMap optionalArgs,
		AustinContext ctx) {
			
		Boolean isLkp = null;
		INode displayAttribute = null;
		GenSecObgObjectGroup accessControlGroup = null;
		
		if (optionalArgs != null) {
			isLkp = (Boolean)optionalArgs.get("isLookupTable");
			displayAttribute = (INode)optionalArgs.get("displayAttribute");
			accessControlGroup = (GenSecObgObjectGroup)optionalArgs.get("accessControlGroup");
		}
			
		ICatalog ctg = ctx.getCatalogMgr().newCatalog();
		ctg.setName(name);
		ctg.setSpec(spec);
		
		// A null or missing flag counts as false, so a plain catalog is created.
		boolean bLkp = isLkp == null ? false : isLkp.booleanValue();

		// A lookup table ignores the categoryTree argument; its primary hierarchy is set further
		// down from the default lookup hierarchy name.
		if (!bLkp){
			ctg.setPrimaryCategoryTree(categoryTree);
		}
	
		// The security context's default object group is used unless an access control group is
		// passed.
		int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
		if (null != accessControlGroup){
			objectGroupId = accessControlGroup.getId();
		}
		ctg.setObjectGroupId(objectGroupId);
		if (bLkp){ 
			/*
			 * If flag isLookupTable is passed then create new lookup table.
			 * Default is false
			 */
			ctg.setAttributeValue(
				CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,
				CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
			ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);

			// The default lookup hierarchy is found by its name as stored in the default locale,
			// not the user's locale, so that the lookup matches whatever user is logged in.
			String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
			String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
			ctg.setPrimaryCategoryTree(ctx.getCatalogMgr().getCategoryTreeByName(defaultLTHierachyName));
		} 
		if (null != displayAttribute) {
			ctg.setDisplayAttribute(displayAttribute);
		}
		// Saved with mode 0, while the updates elsewhere in this class use mode 2.
		ctg.toDB(0);
		return ctg;
	}

	public static Object newLookupTable(
		HashMap hmContext,
		ISpec spec,
		String name,
		AustinContext ctx) {
		// A null spec is reported first; a null or empty name comes next. Both paths throw, so the
		// final return null is reached only when the lookup table manager returns null.
		if (spec == null || name == null || "".equals(name)) {
			if (spec == null) {
				throw new AustinException("newLookupTable called with null Spec");
			} else if (name == null || name.length() == 0) {
				throw new AustinException("newLookupTable called with null Name");
			}
		} else {
			// Only lookup specs are accepted; Assertion.failIfNot(false, ...) always fails for any
			// other spec type.
			if (!spec.getType().equals(SpecTypeEnum.LKP_SPEC_ENUM.db)) {
				Assertion.failIfNot(false, ctx, ResourceList.CATALOG_ERROR_SPEC_TYPE_DOES_NOT_MATCH, null);
			}
			try {
				return ctx.getLkpMgr().newLookupTable(name, spec, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
			} catch (Exception e) {
				throw new AustinException(e);
			}
		}
		return null;
	}

	/**
	 * A null attribute on either side falls back to the primary key node of that catalog's spec.
	 * Only the source catalog records the link and is saved.
	 */
	public static Object linkCatalog(
		HashMap hmContext,
		ICatalog srcCatalog,
		ICatalog dstCatalog,
		INode srcAttribute,
		INode dstAttribute,
		AustinContext ctx) {
			
		if (dstAttribute == null) {
			dstAttribute = dstCatalog.getSpec().getPrimaryKeyNode();
		}
		if (srcAttribute == null) {
			srcAttribute = srcCatalog.getSpec().getPrimaryKeyNode();
		}
			
		srcCatalog.addLinkedCatalog(dstCatalog.getId(), srcAttribute.getId(), dstAttribute.getId());
		srcCatalog.toDB(2);
		return null;
	}

	public static Object addSecondaryCategoryTree(
		HashMap hmContext,
		ICatalog catalog,
		ICategoryTree categoryTree,
		AustinContext ctx) {
		catalog.addToCategoryTreeList(categoryTree);
		catalog.toDB(2);
		return null;
	}

	public static Object getCatalogId(
		HashMap hmContext,
		ICatalog ctg,
		AustinContext ctx) {
		return new Integer(ctg.getId());
	}

	public static Object getDestinationCatalog(HashMap hmContext, ICatalog ctg) {
		return ctg;
	}

	public static Object getSourceCatalog(HashMap hmContext, ICatalog ctg) {
		return ctg;
	}

	/**
	 * Returns ctg itself when the name is null or empty or is ctg's own name; otherwise it loads
	 * the named catalog and applies the read-only flag, which defaults to false.
	 */
	public static Object getCtgByName(
		HashMap hmContext,
		String sCtgName,
		Boolean bReadOnly,
		AustinContext ctx,
		ICatalog ctg) {
		
		if (sCtgName == null || "".equals(sCtgName) || (ctg != null && ctg.getName().equals(sCtgName))) {
			return ctg;
		} else {
				boolean bRO = false;				
				if (bReadOnly != null) {
					bRO = bReadOnly.booleanValue();
				}
				ICatalog newCtg = null;
				
				try {
					newCtg = ctx.getCatalogMgr().getCatalogByName(sCtgName);
					if (null == newCtg) {
						return null;
					}
					// The read-only flag is applied only to a freshly loaded catalog, never to the
					// ctg passed in.
					newCtg.setReadOnly(bRO);
				} catch (AustinException e) {
					//ignored
				}
				
				return newCtg;
			}
	}

	public static Object loadCatalog(
		HashMap hmContext,
		ICatalog catalog,
		String sDocPath,
		ISpec fileSpec,
		ISpecMap specMap,
		String sFeedType,
		AustinContext ctx) {

		ctx.getPerfLog().begin("Script::run::loadCatalog");

		// The feed type name is matched upper-cased, so the script may pass it in any case; a null
		// feed type throws here.
		sFeedType = sFeedType.toUpperCase();

		// An import script is generated from fileSpec and then runs against the document found at
		// sDocPath.
		GenerateImportScript gen = new GenerateImportScript(ctx, fileSpec);
		String sScriptPath = gen.generateDefault();
		
		try    {
			DataImporter importer = new DataImporter(ctx);
			// The value 6 is passed through unchanged as the importer's database action.
			int nDatabaseAction = 6;
			importer.importCatalog(
				"$loadCatalog",
				sScriptPath,
				"",
				sDocPath,
				catalog,
				catalog.getPrimaryCategoryTree(),
				specMap,
				nDatabaseAction,
				"/",
				FeedTypeEnum.getEnumFromDbName(sFeedType),
				null);
			
		} catch (Exception e) {
			ctx.getPerfLog().end("Script::run::loadCatalog");
			throw new AustinException(e);
		}
		
		ctx.getPerfLog().end("Script::run::loadCatalog");

		return null;
	}

	public static Object exportCatalog(
		HashMap hmContext,
		ICatalog catalog,
		ISpec exportSpec,
		ISpecMap specMap,
		AustinContext ctx) {
		
		ctx.getPerfLog().begin("Script::run::exportCatalog");

		GenerateExportScript gen = new GenerateExportScript(ctx, exportSpec);
		String sScriptPath = gen.generateContentScriptCSV(false);
		String sParamsDocPath = "";
		ICategoryTree ctr = catalog.getPrimaryCategoryTree();
		// Export covers the catalog's whole item set as a single set.
		IItemSet[] aExportSets = {catalog.getItemSet(true)};

		// The CHARSET script variable is used when it is set; otherwise the default file download
		// charset applies.
		String charset = StringUtils.checkString((String)COperation.getVariable(hmContext, ScriptContextEnum.CHARSET_ENUM.db), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE );

		ICatalogGenerator generator =
			ctx
				.getCatalogMgr()
				.getCatalogGenerator(
					catalog,
					ctr,
					aExportSets,
					exportSpec,
					specMap,
					sScriptPath,
					sParamsDocPath,
					charset,
					null,
					null,
					null
					);
					
		generator.generate();

		ctx.getPerfLog().end("Script::run::exportCatalog");

		return null;
	}

	public static Object getCtgName(HashMap hmContext, ICatalog ctg) {
		return ctg.getName();
	}

	public static Object getCtgSpec(HashMap hmContext, ICatalog ctg, Boolean boolGetImmutableSpec , AustinContext ctx) {
		int specId = ctg.getSpecId();
		ISpec spec = null;
		// The configuration value get_immutable_specs only supplies the default, and only the
		// exact text "true" turns it on. An explicit argument always wins.
		boolean bDefaultValue = StringUtils.checkString(Configuration.getValue("get_immutable_specs"), "false").equals("true");
		boolean bGetImmutableSpec = boolGetImmutableSpec == null ? bDefaultValue : boolGetImmutableSpec.booleanValue();
		if (bGetImmutableSpec) {
			spec = ctg.getSpec();
		} else {
			spec = ctx.getCatalogMgr().getMutableSpecById(specId);
		}
		return spec;
	}	

	public static Object getCtgCategorySpecs(
		HashMap hmContext,
		ICatalog ctg,
		AustinContext ctx) {
		// Column 0 of each row holds a spec id as text; a row that is not numeric throws
		// NumberFormatException.
		String[][] strIds = ctg.getCategorySpecs();
		int[] ids = new int[strIds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = Integer.parseInt(strIds[i][0]);
		}
		
		// The specs are fetched as of the catalog's version id, not the latest one.
		ArrayList m_category_specs = ctx.getCatalogMgr().bulkGetMutableSpecs(ids, ctg.getVersionId());
		
		if (m_category_specs == null) {
			return null;
		} 
		return ScriptUtils.buildHashMapFromArray(m_category_specs);
	}

	public static Object getCtgItemByPrimaryKey(
		HashMap hmContext,
		ICatalog ctg,
		Object oSku) {
			IItem item = null;
			// The key is turned into text by string concatenation, so a null key becomes "null". A
			// lookup error gives null, the same result as a missing item.
			String sSku = "" + oSku;
			try {
				item = (IItem)ctg.getEntryByPrimaryKey(sSku);
			} catch (AustinException e) {
				//ignored, item stays null
			}
			return item;
	}
	/**
	 * Returns an itemset containing all items whose
	 * node oNodePath has the value oValue.
	 */
	public static Object getCtgItemByAttributeValue(
		HashMap hmContext,
		ICatalog ctg,
		Object oNodePath,
		Object oValue,
		AustinContext ctx) {
			//done like this to avoid the possibility of a null pointer exception
			String strValue = oValue == null ? null : oValue.toString();
			// The spec is found from the full node path within the current company; an unknown
			// path leads to spc being null and throws at getINode.
			ISpec spc =
				ctx.getCatalogMgr().getSpecByFullNodePath("" + oNodePath, ctx.getCompanyId());
			String nodePath = oNodePath.toString();
			INode node = spc.getINode(nodePath);
			
			if (null == node) {
				throw new AustinException("Attribute [" + nodePath + "] not found.");
			}
			
			// For a lookup table attribute the value holds the id of the matching lookup entry,
			// not the key itself, so the key is translated first. A key that matches nothing
			// throws here.
			if (null != strValue && node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
				int lkpId = StringUtils.checkInt(node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);
				ILookupTable lkp = ctx.getLkpMgr().getById(lkpId);
				int lookupEntryId = lkp.getValuesForKey(strValue).getItemId();
				
				strValue = "" + lookupEntryId;
			}
			
			IItemSet itemSet = ctg.getItemSetByAttributeValue(nodePath, strValue, false);
				
			// A null result becomes an empty item set, so the caller always gets a set it can
			// iterate.
			if (itemSet == null) {
				itemSet = new ItemSet(ctx, ctg, new int[0], false);
			}
			
			return itemSet;
	}

	public static Object getItemsInCategory(
		HashMap hmContext,
		ICatalog ctg,
		ICategory cat,
		Boolean b,
		AustinContext ctx) {
		Iterator i =    ctx
			.getCatalogMgr()
			.getItemSet(ctg, cat, (null == b) ? false : b.booleanValue() , false).getIterator();
		ArrayList items = new ArrayList();
		while (i.hasNext()) {
			items.add(i.next());
		}
		return ScriptUtils.buildHashMapFromArray(items);
	}

	public static Object getItemSetForCategory(
		HashMap hmContext,
		ICategory cat,
		ICatalog ctg,
		Boolean b,
		AustinContext ctx) {
			return ctx
				.getCatalogMgr()
				.getItemSet(ctg, cat, (null == b) ? false : b.booleanValue() , false);
	}

	public static Object getItemPrimaryKeysForCategory(
		HashMap hmContext,
		ICategory cat,
		ICatalog ctg,
		Boolean b,
		AustinContext ctx) {
			return ScriptUtils.buildHashMapFromArray(ctx
				.getCatalogMgr()
				.getItemPrimaryKeys(ctg, cat, (null == b) ? false : b.booleanValue()));
	}

	public static Object getItemSetForCatalog(
		HashMap hmContext,
		ICatalog ctg,
		AustinContext ctx) {		
			return ctx
				.getCatalogMgr()
				.getItemSet(ctg,false);
	}

	
	/**
	 * Returns the unassigned item set of the catalog for the given hierarchy.
	 * @param hmContext
	 * @param ctg src catalog
	 * @param ctr hierarchy
	 * @param readOnly cache flag
	 * @param ctx austin context
	 * @return ItemSet itemset
	 */
	public static Object getItemSetForUnassigned(
		HashMap hmContext,
		ICatalog ctg,
		ICategoryTree ctr,
		Boolean readOnly,
		AustinContext ctx) {		
			return ctx
				.getCatalogMgr()
				.getUnassignedItemSet(ctg, ctr, readOnly);
	}
	
	public static Object getItemSetForPrimaryKeys(
		HashMap hmContext,
		ICatalog ctg,
		HashMap pkeys,
		Boolean b,
		AustinContext ctx) {		
			// Only the map's values are used as keys; each value must be a String or a
			// ClassCastException is thrown. The map gives each key a null value, so duplicate keys
			// collapse into one. A null flag b throws NullPointerException.
			HashMap hmPrimaryKeysToFetch = new HashMap();
			if(pkeys != null){
				Iterator itr = pkeys.values().iterator();
				while (itr.hasNext()) {
					String keyToAdd = (String)itr.next();
					hmPrimaryKeysToFetch.put(keyToAdd, null);
				}
			}
			return ctx
				.getCatalogMgr()
				.getItemSet(ctg, hmPrimaryKeysToFetch, b.booleanValue() );
	}
	/**
	 * Returns the entry set given the list of primary keys. It can be either an item set in case of catalog or a category set
	 * @param hmContext
	 * @param container
	 * @param pkeys
	 * @param ctx
	 * @return entry set
	 */
	public static Object getEntrySetForPrimaryKeys(
		HashMap hmContext,
		IContainer container,
		HashMap pkeys,
		Boolean b,
		AustinContext ctx) {		
		// A catalog yields an item set; any other container is cast to a hierarchy and yields a
		// category set. A null flag b throws on the catalog path only.
		if (container instanceof ICatalog){	
				HashMap hmPrimaryKeysToFetch = new HashMap();
				if(pkeys != null){
					Iterator itr = pkeys.values().iterator();
					while (itr.hasNext()) {
						String keyToAdd = (String)itr.next();
						hmPrimaryKeysToFetch.put(keyToAdd, null);
					}
				}
				return ctx
					.getCatalogMgr()
				.getItemSet((ICatalog)container, hmPrimaryKeysToFetch, b.booleanValue() );
		}
		else{
			ArrayList pks = ScriptUtils.buildArrayListFromHashMap(pkeys);
			return CategorySet.getCategorySetForPrimaryKeys(ctx, (ICategoryTree)container, pks, b);
		}
	}
	/**
	 * Returns entry set size
	 * @param hmContext
	 * @param entrySet
	 * @return
	 */
	public static Object getEntrySetSize(
		HashMap hmContext,
		IEntrySet entrySet) {		
			return new Integer(entrySet.getSize());
	}
	
	public static Object deleteCatalog(
		HashMap hmContext,
		ICatalog ctg,
		AustinContext ctx) {
		// Both catalogs and lookup tables are deleted through CatalogDelete, with the id passed as
		// text under "catalog_id".
		int catalog_id = ctg.getId();
		
		//do delete method
		CatalogDelete ctgdel = new CatalogDelete();
		HashMap args = new HashMap();
		args.put("catalog_id", "" + catalog_id);
		return new Boolean(ctgdel.execute(ctx, args));
	}

	public static Object deleteLookupTable(
		HashMap hmContext,
		ILookupTable lkp,
		AustinContext ctx) {
		int lkp_id = lkp.getId();
		
		//do delete method
		CatalogDelete ctgdel = new CatalogDelete();
		HashMap args = new HashMap();
		args.put("catalog_id", "" + lkp_id);
		return new Boolean(ctgdel.execute(ctx, args));
	}
	/**
	 * accepts the filter privilege. currently can use any of the following
	 *  values -
	 *        "LIST"        - this will give only the names of catalogs the
	 *                        security context has the correct list permission for.
	 *        "VIEW_ITEMS"  - this will give only the names of catalogs the security 
	 *                        context has the correct vew items permission for.
	 *        "MODIFY_ITEMS"- this will give only the names of catalogs the security 
	 *                        context has the correct modify items permission for.
	 * @param hmContext
	 * @param String filterByPrivilege - can use: LIST,  VIEW_ITEMS, MODIFY_ITEMS
	 * @return
	 */
	public static Object getCatalogNamesList(HashMap hmContext,
		String filterByPrivilege, 
		AustinContext ctx) {
		// A null filter means LIST; any value other than LIST, VIEW_ITEMS or MODIFY_ITEMS throws.
		filterByPrivilege = filterByPrivilege == null ? "LIST" : filterByPrivilege;
		int object_action_id = ObjectActionInfo.Catalog__list;
		if (filterByPrivilege.equals("VIEW_ITEMS"))
			object_action_id = ObjectActionInfo.Catalog__view_items;
		else if (filterByPrivilege.equals("MODIFY_ITEMS"))
			object_action_id = ObjectActionInfo.Catalog__modify_items;
		else if (filterByPrivilege.equals("LIST"))
			object_action_id = ObjectActionInfo.Catalog__list;
		else {
			throw new AustinException("Invalid filter privilege for getting catalogs:"
				+ filterByPrivilege);
		}

		MultiTypeList mObgIds =ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
		// When no object group has the action, "-1" is used in place of an empty list so that the
		// accessible-catalog query still gets an id list to work with.
		String delimObgIds = StringUtils.checkString( 
												DelimitedStringTools.arrayListToDelim(mObgIds, ","),
												"-1");
		
		String [][] tres = CatalogMgr.getCatalogsAccessible(ctx, ctx.getCompanyId(), delimObgIds, ctx.getSecurityContext().isAdmin());
		List res = new ArrayList(tres.length);
		for (int i=0;i<tres.length;i++){
			// Each row is wrapped only to read its name; column 2 is passed where the name
			// argument goes, and ids that are not numeric become -1.
			GenCtgCtgCatalog ctg = new GenCtgCtgCatalog(
				StringUtils.checkInt(tres[i][0], -1), 
				StringUtils.checkInt(tres[i][1], -1),
				tres[i][2],
				tres[i][3],
				StringUtils.checkInt(tres[i][4], -1));
			res.add(ctg.getName());
		}
			
		return ScriptUtils.buildHashMapFromArray(res.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY));
	}

	public static Object getCatalogVersionSummary(HashMap hmContext, ICatalog catalog, AustinContext ctx) {
		return ScriptUtils.buildHashMapFromArray(ctx.getCatalogMgr().getVersionSummaryForObject(catalog));
	}

	public static Object getVersionType(HashMap hmContext, GenCtgVerVersion version, AustinContext ctx) {
		return CtgVersionEnum.getEnumFromDbName(version.getType()).toString(ctx);
	}

	public static Object getVersionDate(
		HashMap hmContext,
		GenCtgVerVersion version) {
		return version.getDate();
	}

	public static Object getVersionName(HashMap hmContext, GenCtgVerVersion version, AustinContext ctx) {
		// The version name is used as a MessageFormat pattern whose {0} is replaced by the version
		// date in the user's format; escaping keeps other special characters in the name literal.
		return
			MessageFormat.format(
				StringUtils.escapeForMessage(version.getName()),
				new Object[] { ctx.getDateContext().formatDateAsUserSpecified(version.getDate(), true) });
	}

	public static Object getCatalogItemCountInVersion(
		HashMap hmContext,
		ICatalog catalog,
		GenCtgVerVersion version,
		AustinContext ctx) {

		// The same version id is passed as both bounds, so only that one version is counted. The
		// count comes back as text in row 0, column 0.
		String[][] res = QueryExec.getItemCountInCtgVer(
			ctx,
			ctx.getCompanyId(),
			catalog.getId(),
			version.getId(),
			version.getId());
		return new Integer(res[0][0]);
	}
	
	public static Object setCatalogAccessControlGroupName(
		HashMap hmContext,
		ICatalog catalog,
		String acgName,
		AustinContext ctx) {
		
		// An unknown group name leaves the catalog's group unchanged and returns null without any
		// error. The catalog is not saved here.
		GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, acgName, ctx.getCompanyId());
		if (obg == null) {
			return null;
		}
		catalog.setObjectGroupId(obg.getId());
		
		return null;
	}
	
	public static Object getCatalogAccessControlGroupName(
		HashMap hmContext,
		ICatalog catalog,
		AustinContext ctx) {
			
		int obgId = catalog.getObjectGroupId();
		GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
		if (obg == null) {
			return null;
		}
		return obg.getName();
	}

	public static Object getDefaultCatalogName(HashMap hmContext, ICatalog ctg) {
		return ctg.getName();
	}
	
	public static Object getCatalogVersion(
		HashMap hmContext,
		ICatalog ctg,
		AustinContext ctx) {
			
		// Returns the first entry of the version summary; an empty summary throws
		// IndexOutOfBoundsException.
		ArrayList alGenCtgVerSummary = ctx.getCatalogMgr().getVersionSummaryForObject(ctg);
					
		return alGenCtgVerSummary.get(0);
	}

	public static Object getCatalogCategoryTrees(
		HashMap hmContext,
		ICatalog catalog,
		AustinContext ctx) {
		return ScriptUtils.buildHashMapFromArray(catalog.getCategoryTreeList());
	}

	public static Object getCategorizedItemCountInVersion(
		HashMap hmContext,
		ICatalog catalog,
		GenCtgVerVersion version,
		ICategoryTree ctgtree,
		AustinContext ctx) {

		String[][] res = QueryExec.getItemCountInCtgCtrVer(
			ctx,
			ctx.getCompanyId(),
			catalog.getId(),
			ctgtree.getId(),
			version.getId(),
			version.getId());
		return new Integer(res[0][0]);
	}

	public static Object getExportItemSets(HashMap hmContext, IItemSet[] itemSets) {
			return ScriptUtils.buildHashMapFromArray(itemSets);
	}
	public static Object getExportItemsCount(HashMap hmContext, IItemSet[] itemSets) {
		// The total is an int and may overflow when the sets are very large; a null array or a
		// null element throws.
		int iSize = 0;
		for(int i = 0; i < itemSets.length; i++) {
			iSize += itemSets[i].getSize();
		}
		return new Integer(iSize);
	}

	public static Object getItemSetSize(HashMap hmContext, IItemSet itemSet) {
			return new Integer(itemSet.getSize());
	}

	public static Object setItemSetFetchLinkedItems(HashMap hmContext,
		IItemSet itemSet, Boolean b) {
			itemSet.setFetchLinkedItems(b);
		return null;
	}

	public static Object setItemSetFetchSize(
		HashMap hmContext,
		IItemSet itemSet,
		Integer i) {
			itemSet.setFetchSize(i);
			return null;
	}

	public static Object sortItemSet(HashMap hmContext,
		IItemSet itemSet) {
			itemSet.sortItemIds();
			return null;
	}
	
	public static Object associateCategoryCacheToItemSet(
		HashMap hmContext,
		IItemSet item_set,
		ICategoryCache cat_cache) {
			item_set.associateCategoryCache(cat_cache);
			return null;
	}
	
	/**
	 * Operation to determine if a catalog or item set contains a specified primary key
	 * 
	 * @param hmContext HashMap
	 * @param o catalog or item set
	 * @param sPrimaryKey String
	 * @return Object
	 */
	public static Object containsByPrimaryKey(HashMap hmContext,
		Object o,
		String sPrimaryKey) {
			// Any other object, including null, answers false.
			if (o instanceof ICatalog){
				return new Boolean(((ICatalog)o).containsByPrimaryKey(sPrimaryKey));
			}else if (o instanceof IItemSet) {
				return new Boolean(((IItemSet)o).containsByPrimaryKey(sPrimaryKey));
			}
		
		return Boolean.FALSE;
	}
	
	/**
	 * The operation newBasicSelection returns a static selection with the specified
	 * container and name.
	 * @param hmContext
	 * @param ctg container obj
	 * @param sName set name
	 * @return ISelect static selection object
	 */
	public static Object newBasicSelection(
		HashMap hmContext,
		ICatalog ctg,
		String sName,
		AustinContext ctx) {
		return ctx.getCatalogMgr().buildStaticSelection(ctg, sName);
	}

	
	/**
	 * creates an new dynamic selection object based on a user defined query
	 * @param ctx austin context
	 * @param selectionName a user defined name for the selection
	 * @param queryString query desc
	 * @return dynamic selection object
	 */
	public static Object newDynamicSelection(
		AustinContext ctx,
		String selectionName,
		String queryString){
		return new DynamicSelection(ctx, selectionName, queryString);
	}
	
	/**
	 * Returns the search query for a dynamic selection.
	 * @param selection such object
	 * @return query definition
	 */
	public static String getDynamicSelectionQueryString(ISelection selection) {
		// A Selection wrapper is unwrapped to its inner selection; either way, the result must be
		// a DynamicSelection or a ClassCastException is thrown.
		DynamicSelection dynSelection = 
			(selection instanceof Selection) ? (DynamicSelection)selection.getSelection() : (DynamicSelection)selection;
		return dynSelection.getQueryString();
	}
	
	/**
	 * Sets the search query for a dynamic selection. The script operation will be responsible for
	 * persisting the selection object
	 * @param ctx austin context
	 * @param selection selection definition
	 * @param queryString q string
	 * @return object
	 */
	public static Object setDynamicSelectionQueryString(AustinContext ctx,
	ISelection selection,
	String queryString) {
		DynamicSelection dynSelection = 
			(selection instanceof Selection) ? (DynamicSelection)selection.getSelection() : (DynamicSelection)selection;
		SearchQuery sq = new SearchQuery(ctx, queryString);
		SqlColumnType[] metaData = sq.getMetaData();
		// The query must select exactly one column of type item; otherwise nothing changes and an
		// error naming "select item" is thrown. Nothing is saved here.
		if(metaData.length != 1 || metaData[0] != SqlColumnType.ITEM){
			throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_INVALID_SELECT_CLAUSE_FOR_DYNAMIC_SELECTION, new Object[]{"select item"}));
		}
		else{
			dynSelection.setQueryString(queryString);
		}
		return null;
	}
	
	public static Object addCtgItemToSelection(
		HashMap hmContext,
		ISelection selection,
		IItem item) {

		// Items are added only to static selections; for a dynamic selection this does nothing and
		// gives no error.
		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()))	{
			((StaticSelection)selection.getSelection()).addItemId(item.getId());
		}

		return null;
	}
	
	public static Object saveSelection(
		HashMap hmContext,
		ISelection selection) {
			
		selection.toDB();
		
		return null;
	}
	
	/**	Deletes a Selection (hard delete) from the database
	 * @param hmContext
	 * @param selection object
	 * @return whether any rows were deleted
	 */
	public static Object deleteSelection(HashMap hmContext,
	ISelection selection) {
		// A hard delete; true only when at least one row was removed.
		return new Boolean(selection.delete(true) > 0);
	}
	
	/**
	 * Allows a user to query the database for a list of selection names in a catalog
	 * @param hmContext
	 * @param catalog object
	 * @param ctx austin context
	 * @return hash map built from arraylist result set
	 */
	public static Object getSelectionNamesList(HashMap hmContext, 
	ICatalog catalog,
	AustinContext ctx) {
		String[][] aasSelections = QueryExec.getSelectionsList(ctx,ctx.getCompanyId(),catalog.getId());
		ArrayList asSelections = new ArrayList(aasSelections.length);
		for (int i=0;i<aasSelections.length;i++){
			asSelections.add(aasSelections[i][0]);
		}
		return ScriptUtils.buildHashMapFromArray(asSelections);
	}

	
	/**
	 * Gets the selection object with the specified name
	 * @param hmContext
	 * @param sName Selection Name
	 * @param ctx austin context
	 * @return Selection
	 */
	public static Object getSelectionByName(HashMap hmContext,
	String sName,
	AustinContext ctx) {
		return ctx.getCatalogMgr().getSelectionByName(sName);
	}
	
	
	/**
	 * Gets the number of items in a selection
	 * @param hmContext
	 * @param selection object
	 * @return int item cnt
	 */
	public static Object getSelectionItemCount(HashMap hmContext, ISelection selection) {
		return new Integer(selection.size());
	}

	
	/**
	 * Returns the catalog the selection is for
	 * @param hmContext
	 * @param selection object
	 * @return container object
	 */
	public static Object getSelectionCatalog(HashMap hmContext, ISelection selection) {
		return selection.getContainer();
	}
	
	
	/**
	 * Gets the selection name
	 * @param hmContext
	 * @param selection object
	 * @return string selection name
	 */
	public static Object getSelectionName(HashMap hmContext, ISelection selection) {
		return selection.getName();
	}
	
	
	/**
	 * Renames a selection
	 * @param hmContext
	 * @param selection object
	 * @param name new name
	 * @return 
	 */
	public static Object setSelectionName(HashMap hmContext, 
	ISelection selection,
	String name) {
		selection.setName(name);
		return null;
	} 
	
	public static Object setSelectionAccessControlGroupName(
		HashMap hmContext,
		ISelection selection,
		String acgName,
		AustinContext ctx) {
			
		GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, acgName, ctx.getCompanyId());
		if (obg == null) {
			return null;
		}
		selection.setObjectGroupId(obg.getId());
		
		return null;
	}
	
	public static Object getSelectionAccessControlGroupName(
		HashMap hmContext,
		ISelection selection,
		AustinContext ctx) {
			
		int obgId = selection.getObjectGroupId();
		GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, obgId);
		if (obg == null) {
			return null;
		}
		return obg.getName();
	}
	
	/**
	 * Adds an item/category to a selection
	 * @param hmContext
	 * @param selection object
	 * @param entry object
	 * @param ctx austin context
	 * @return 
	 */
	public static Object addEntryToSelection(
		HashMap hmContext,
		ISelection selection,
		IEntry entry,
		AustinContext ctx) {
			
		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()))	{						
			// Any entry that is not an item is added by id as a category.
			if (EntryTypeEnum.ITEM_ENUM.db.equals(entry.getEntryType().db)) {
				((StaticSelection)selection.getSelection()).addItemId(entry.getId());
			}	else {
				((StaticSelection)selection.getSelection()).addCategoryId(entry.getId());
			}
		}	
		
		return null;
	}
	
	public static Object hasAccessToPrivilegeForEntry(
		HashMap hmContext, 
		IEntry entry,
		String priv_name,
		AustinContext ctx) {
		if (null == entry) {
			return Boolean.FALSE;
		}
		int oac_id = ObjectActionInfo.getObjectActionId(priv_name);
		return new Boolean(entry.isAccessibleAfterFilteredWithSelectionACGs(oac_id));
	}

	/**
	 * Gets the Hierarchy Node Objects in a selection
	 * @param hmContext
	 * @param selection object
	 * @return category set
	 */
	public static Object getHierarchyNodeSetForSelection(HashMap hmContext, 
	ISelection selection, 
	AustinContext ctx) {
		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType())){
			StaticSelection staticSelection = (StaticSelection)selection.getSelection();
			ICategoryTree ctr = staticSelection.getCategoryTree();
		
			// staticSelection has already been used on the line above, so only a null hierarchy
			// really leads to null here.
			if (null != staticSelection && null != ctr) {

				MultiTypeList catList = ((StaticSelection)selection.getSelection()).getCategoryIds();
				CategorySet catSet =
					new CategorySet(
						ctx,
						ctr,
						catList.toArrayInt(),
						false);
			
				return catSet;
			}
		} 
			
		return null;
	}


	/**
	 * Returns the hierarchy that is the source of the categories in the Selection
	 * @param hmContext
	 * @param selection object
	 * @return hierarchy object
	 */
	public static Object getSelectionHierarchy(HashMap hmContext, ISelection selection) {
		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()))	{ 
			return ((StaticSelection)selection.getSelection()).getCategoryTree(); 
		} 
			
		return null;
	}

	public static Object setSelectionHierarchy(HashMap hmContext,  
	ISelection selection,
	ICategoryTree hier) {
		if (SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(selection.getType()))	{
			((StaticSelection)selection.getSelection()).setCategoryTree(hier);
		}
		return null;
	}

	/**
	 * Returns the count of the number of hierarchy Nodes in the selection
	 * @param hmContext
	 * @param selection object
	 * @return Integer count
	 */
	public static Object getSelectionHierarchyNodeCount(HashMap hmContext, ISelection selection) {
		// A null selection counts 0. Any other selection is cast to StaticSelection, so a dynamic
		// one throws ClassCastException.
		int count = 0;
		if (selection != null) {
			MultiTypeList catList = ((StaticSelection)selection.getSelection()).getCategoryIds();
			count = catList.size();
		}
		
		return new Integer(count);

	}
	
	/**
	 * Gets the items in a selection
	 * @param hmContext
	 * @param selection object
	 * @return item set
	 */
	public static Object getItemSetForSelection(HashMap hmContext, ISelection selection) {
		
		return selection.getItemSet(false);
	}
	
	/**
	 * Return the sequence object with the specified name
	 * 
	 * @param hmContext HashMap
	 * @param sSeqName String
	 * @return Object
	 */
	public static Object getSequenceByName(
		HashMap hmContext,
		String sSeqName,
		AustinContext ctx) {
			ISequence seq = null;
			try {
				seq = ctx.getCatalogMgr().getSequenceByName(sSeqName);
			} catch (AustinException e) {
				//ignored, seq stays null
			}
			return seq;
	}
	
	/**
	 * Fetch the current value of the sequence
	 * 
	 * @param hmContext HashMap
	 * @param seq ISequence
	 * @return Object
	 */
	public static Object getSequenceCurrentValue(HashMap hmContext,
		ISequence seq) {
			return "" + seq.getCurrentValue();
	}

	/**
	 * Fetch the next value of the sequence
	 * 
	 * @param hmContext HashMap
	 * @param seq ISequence
	 * @return Object
	 */
	public static Object getSequenceNextValue(HashMap hmContext,
		ISequence seq) {
			return "" + seq.getNextValue();
	}
		
	/**
	 * Updates the value of a sequence, starting it first if it does not exist
	 * @param hmContext HashMap
	 * @return Object
	 */
	public static Object setSequenceValueForMigration(
		HashMap hmContext,
		String seqName,
		String objName,
		String objType,
		Integer newValue,
		AustinContext ctx) {
			ISequence seq = Sequence.getSequenceByName(ctx,seqName);
			
			// A sequence that is missing is started and then looked up again, so that newValue is
			// always applied to a stored sequence.
			if (null == seq) {
				Sequence.startSequenceForMigration(ctx, seqName, objName, objType);
				seq = Sequence.getSequenceByName(ctx,seqName);
			}
			
			seq.setSequenceValueForMigration(newValue.intValue());
			
			return null;
	}

	/**
	 * Provides the ability to fetch an item id for a specified sku/primarykey in a catalog
	 * @param hmContext HashMap
	 * @param catalog Catalog
	 * @param sPrimaryKey String
	 * @return Object
	 */
	public static Object getCtgItemIdByPrimaryKey(
		HashMap hmContext,
		ICatalog catalog,
		String sPrimaryKey) {
			return new Integer(catalog.getItemIdByPrimaryKey(sPrimaryKey));
		}
		
	/**
	 * Operates on any object that is Unique, prompting the DBO operation to insert a new version of the
	 * operated on object into the database.  
	 * 
	 * @param hmContext HashMap
	 * @param unique IUnique
	 * @param sName version name
	 * @return Object
	 */
	public static Object insertNewVersion(HashMap hmContext,
		IUnique unique, String sName, AustinContext ctx) {
			sName = StringUtils.checkString(sName, "");
			// {0} is passed as a literal argument so that it survives into the version name, where
			// the version date is filled in later (see getVersionName).
			String sVersionName = 
			 ctx.getMessage(ResourceList.CATALOG_INFO_VERSION_INFO, 
			 new String[] {sName, "{0}"});
		return ctx.getCatalogMgr().insertNewVersion(unique, 
			CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, sVersionName);
	}
	
	/**
	 * This operation sets the attribute groups to process for the container,
	 * always including the core attribute groups.
	 * 
	 * @param hmContext HashMap
	 * @param catalogOrHierarchy IContainer
	 * @param hmAttrGroups HashMap
	 * @return Object
	 */
	public static Object setAttributeGroupsToProcess(
		HashMap hmContext,
		IContainer catalogOrHierarchy,
		HashMap hmAttrGroups) {
		Collection c = null;
		if (null != hmAttrGroups) {
			c = hmAttrGroups.values();
		}
		
		// always include the core attribute groups
		catalogOrHierarchy.addToAttributeGroupsToProcess(catalogOrHierarchy.getDefaultCoreAttributeGroupId());
		catalogOrHierarchy.addToAttributeGroupsToProcess(catalogOrHierarchy.getUserDefinedCoreAttributeGroupId());
		catalogOrHierarchy.setAttributeGroupsToProcess(c);
		return null;
	}
	
	/**
	 * This operation gets the attribute groups to process of the container. 
 	 * 
	 * @param hmContext HashMap
	 * @param catalogOrHierarchy IContainer
	 * @return Object
	 */
	public static Object getAttributeGroupsToProcess(
		HashMap hmContext, 
		IContainer catalogOrHierarchy){
		return ScriptUtils.buildHashMapFromCollection(catalogOrHierarchy.getAttributeGroupsToProcess());
	}	

	/**
	 * This operation disables the specified processing option(s) for the specified container. 
	 * 
	 * @param hmContext HashMap
	 * @param container IContainer
	 * @param aOptions HashMap
	 * @return Object
	 */
	public static Object disableContainerProcessingOptions(
		HashMap hmContext, 
		IContainer container,
		HashMap aOptions,
		AustinContext ctx) {
		if (container != null && aOptions != null) {
			// Each named option is removed from the current options; names that are not recognised
			// are skipped without error. The populator and validator keep their own copies, so
			// they must be recalculated after the options change.
			ProcessingOptions opts = container.getValidateOptions();
			Iterator it = aOptions.values().iterator();
			while (it.hasNext()) {
				String optionStr = (String)it.next();
				ProcessingOptions opt = ProcessingOptions.getOptionForStr(optionStr);
				if (opt != null) {
					opts = opts.remove(opt);
				}
			}
			container.setValidateOptions(opts);
			//recalculate the options of populator and validator
			container.getEntryPopulator().recalculateValidateOptions(container);
			container.getEntryValidator().recalculateValidateOptions(container);
		}
		return null;
	}
	
	/**
	 * This operation sets container properties such as primary scripts, display attribute
	 * and attribute groups. It takes in a map of property-name/value pairs; for script
	 * properties the value is the name of the script.
	 * 
	 * @param hmContext HashMap
	 * @param container IContainer
	 * @param properties HashMap
	 * @return Object
	 */
	public static Object setContainerProperties(
		HashMap hmContext,
		IContainer container, 
		HashMap properties, 
		AustinContext ctx) {
		Iterator it = properties.keySet().iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			Object value = properties.get(key);
			ContainerAttributeEnum enm = null;
			try {
				// The enum is looked up by the key with "_ENUM" added, so a script passes the bare
				// constant name, for example a key "X" resolves to X_ENUM.
				enm = (ContainerAttributeEnum)ScriptUtils.getEnumFromStringName(
					"ContainerAttributeEnum", key + "_ENUM");
			} catch (Exception e) {
				throw new AustinException("Invalid property specified [" + key + "]", e);
			}

			// Only SCRIPT_NAME to ENTRY_BUILD_SCRIPT are script properties and fall through to the
			// script lookup below; DISPLAY_ATTRIBUTE, USER_DEFINED_CORE_ATTRIBUTE_GROUP and
			// SCRIPT_RESTRICT_LOCALES set their value directly and skip it with continue. Any other
			// number is rejected, so a new ContainerAttributeEnum value must be added here before
			// scripts can set it.
			switch (enm.num) {
				case ContainerAttributeEnum.SCRIPT_NAME:
				case ContainerAttributeEnum.POST_SCRIPT_NAME:
				case ContainerAttributeEnum.PRE_SCRIPT_NAME:
				case ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME:
					break;
				// ENTRY_BUILD_SCRIPT is also a script property; on a collaboration area it first
				// turns on the source override flag and then goes through the same script lookup
				// and association check as SCRIPT_NAME to POST_SAVE_SCRIPT_NAME.
				case ContainerAttributeEnum.ENTRY_BUILD_SCRIPT:
					if (container.isCollaborationArea()) {
						container.setAttributeValue(ContainerAttributeEnum.EBS_SOURCE_OVERRIDE_ENUM.db, "true");
					}
					break;
				case ContainerAttributeEnum.DISPLAY_ATTRIBUTE:
					container.setDisplayAttribute((INode)value);
					continue;
				case ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP:
					container.setAttributeValue(enm.db, ((IAttrGroup)value).getId() + "");
					continue;
				case ContainerAttributeEnum.SCRIPT_RESTRICT_LOCALES:
					container.setAttributeValue(enm.db, (String)value);
					continue;
				default:
					throw new AustinException("Invalid property specified");
			}

			// script properties: the script must exist and be usable by this container
			IDoc script =
				ctx.getDocStoreMgr().get(
					container.getScriptDirectory(enm) + value, 
					false);
			if (script == null) {
				throw new AustinException("Script '" 
					+ value + "' of type '" + enm.db + "' not found.");
			}
			String containerIdAsString = "" + container.getId();
			String scriptContainerIdAsString =
				script.getAttribute(DocAttrsEnum.CATALOG_ID_ENUM);
			// A script whose catalog id is missing or equal to "-2" may be bound to any container;
			// any other id must match this container's id exactly or the property is refused.
			if (scriptContainerIdAsString != null
				&& !containerIdAsString.equals(scriptContainerIdAsString)
				&& !scriptContainerIdAsString.equals("-2")) {
				throw new AustinException("Script '" + value
					+ "' is not associated with Catalog '" + container.getName() + "'g");
			} 
			// POST_SCRIPT_NAME is stored under the attribute for SCRIPT_NAME, so setting either one
			// overwrites the same attribute.
			if (enm.num == ContainerAttributeEnum.POST_SCRIPT_NAME) {
				ContainerAttributeEnum enm1 = ContainerAttributeEnum.getEnumFromIntValue(ContainerAttributeEnum.SCRIPT_NAME);
				container.setAttributeValue(enm1.db, (String)value);
				continue;
			}
			container.setAttributeValue(enm.db, (String)value);
		}
		
		
		// The save happens once, after every property is applied, so an exception part way through
		// the loop leaves earlier changes in memory but unsaved.
		if (container instanceof ICatalog) {
			((ICatalog)container).toDB(2);
		} else if (container instanceof ICategoryTree) {
			EntryValidationErrors invalidAttrs = new EntryValidationErrors();
			((ICategoryTree)container).toDB(2, 
				invalidAttrs, SaveEventTypeEnum.SCRIPT_SAVE_CTR_ENUM);
			// The hierarchy save reports problems into invalidAttrs and does not throw; this check
			// turns any reported problem into an exception for the script.
			if(invalidAttrs.size() > 0) 
			{
				throw new AustinException("Unable to set properties for hierarchy [" 
					+ container.getName() + "]");
			}
		}
		
		return null;
	}
	
	/**
	 * This operation returns all the catalogs with atleast one item
	 * whose attribute nodePath is set to the value oValue.
	 * 
	 * @param hmContext HashMap
	 * @param oNodePath Object
	 * @param oValue Object
	 * @return Object
	 */
	public static Object getCatalogsByAttributeValue(
		HashMap hmContext,
		Object oNodePath,
		Object oValue,
		AustinContext ctx){
		ArrayList catalogs = new ArrayList();
		String sNodePath =  "" + oNodePath;
		String sValue = "" + oValue;
		try {
			// The catalogs are looked up at the latest version; an AustinException gives an empty
			// result.
			catalogs = ctx.getCatalogMgr().getCatalogsByAttributeValue(sNodePath,sValue,Const.MAX_VERSION);
		} catch (AustinException e){
			//do nothing, no items
		}
		return ScriptUtils.buildHashMapFromArray(catalogs);
	}
	
	/**
	 * This operation returns all values of the catalog attribute.
	 * 
	 * @param hmContext HashMap
	 * @param catalog ICatalog
	 * @param sAttribName String
	 * @return Object
	 */
	public static Object getCatalogAttribute(
		HashMap hmContext, 
		ICatalog catalog,
		String sAttribName) {
		return ScriptUtils.buildHashMapFromArray(catalog.getAttributeValues(sAttribName));
	}
	
	/**
	 * This operation sets the container attribute specified to the specified values. 
	 * Only sets attributes for catalog & hierarchies.
	 * Does not save the container.
	 * 
	 * @param hmContext HashMap
	 * @param container IContainer
	 * @param sAttribName String
	 * @param sAttribValues HashMap
	 * @return Object
	 */
	public static Object setContainerAttribute( 
		HashMap hmContext,
		IContainer container,
		String sAttribName,
		HashMap sAttribValues) {
			if (sAttribValues != null && container != null) {
				ArrayList al = ScriptUtils.buildArrayListFromHashMap(sAttribValues); 
				if (container instanceof ICatalog) {
					((ICatalog)container).setAttributeValues(sAttribName, al);
				} else if (container instanceof ICategoryTree) {
					((ICategoryTree)container).setAttributeValues(sAttribName, al);
				}
			}
		return null;
	}
	
	/**
	 * This operation sets the locales for a container for a particular Role 
	 * 
	 * @param hmContext HashMap
	 * @param container IContainer
	 * @param role Role
	 * @param localesCSVString locales in a CSV string
	 * @param ctx AustinContext
	 * @return Object
	 */
	public static Object setContainerLocalesForRole(
			HashMap hmContext, IContainer container, GenSecRolRole role, String localesCSVString, 
			AustinContext ctx) 	{

		if (role != null && container != null) {
			LocaleUtils.setRoleLocales(ctx, role.getRoleId(), localesCSVString, container);
		}
		return null;
	}	
	
	/**
	 * This operation resets the locales for a container for a particular Role 
	 * 
	 * @param hmContext HashMap
	 * @param container IContainer
	 * @param role Role
	 * @param ctx AustinContext
	 * @return Object
	 */
	public static Object resetContainerLocalesForRole(
			HashMap hmContext, IContainer container, GenSecRolRole role, AustinContext ctx) {
		
		// The attribute name must match the naming used when role locales are set, for example
		// "ROLE_LOCALES_CATALOG_12" for catalog 12. Any container that is not a catalog is named
		// as a hierarchy.
		String roleAttrName = "ROLE_LOCALES_";
		
		if (role != null && container != null) {
			if (container instanceof ICatalog) {
				roleAttrName += "CATALOG_" + container.getId();
			} else {
				roleAttrName += "CATEGORY_TREE_" + container.getId();
			}
				
			LocaleUtils.deleteRoleLocales(ctx, role.getRoleId(), roleAttrName);
		}
		return null;
	}	
	
	/**
	 * This operation gets the locales for a container for a particular Role 
	 * 
	 * @param hmContext HashMap
	 * @param container IContainer
	 * @param role Role
	 * @param ctx AustinContext
	 * @return Object container locales in a CSV string
	 */
	public static Object getContainerLocalesForRole(
			HashMap hmContext, IContainer container, GenSecRolRole role, AustinContext ctx) {
		String ret = "";
		
		if (role != null && container != null) {
			if (container instanceof ICatalog) {
				ret = LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCatalog(ctx, role.getRoleId(), container.getId()));
			} else {
				ret = LocaleUtils.getCSVLocaleStringForLocales(LocaleUtils.getRoleLocalesForCategoryTree(ctx, role.getRoleId(), container.getId()));
			}
		}
		return ret;
	}	

	

	
	public static Object saveCatalog(HashMap hmContext, ICatalog ctg, AustinContext ctx)	{
		if (ctg != null)
		{	
			String this_function = "Script::run::SaveCatalogOperation";
			ctx.getPerfLog().beginIteration(this_function);
			ctg.toDB(2);
			ctx.getPerfLog().endIteration(this_function);
		}
		
		return null;
	}
	
	/**
	 * exposes all the user visible attributes for this catalog.  
	 * @param hmContext HashMap
	 * @param catalog Catalog
	 * @return HashMap
	 */
	public static Object getCatalogAttributes(HashMap hmContext,
		ICatalog catalog){
			HashMap hm = catalog.getUserVisibleAttributes();
			Iterator i = hm.keySet().iterator();
			while (i.hasNext()) {
				Object key = i.next();
				// Each list value is replaced with a script map while iterating; this replaces
				// values only and adds no keys.
				hm.put(key, ScriptUtils.buildHashMapFromArray((ArrayList)hm.get(key)));
			}
			return hm;
	}
	
	/**
	 * get the primary hier for this catalog.
	 * @param hmContext HashMap
	 * @param catalog ICatalog
	 * @param ctx AustinContext
	 * @return ICategoryTree primary hier
	 */
	public static Object getPrimaryCategoryTree(
		HashMap hmContext,
		ICatalog catalog,
		AustinContext ctx){
			return catalog.getPrimaryCategoryTree();
	}

	
	
	/**
	 * this operation can take a  catalog and determine if permissions
	 *  will allow the security context to list this object.
	 * @param hmContext HashMap
	 * @param catalog ICatalog
	 * @param ctx AustinContext
	 * @return java.lang.Boolean
	 */
	public static Object hasCtgListPermission(
		HashMap hmContext,
		ICatalog catalog,
		AustinContext ctx) {	
			java.lang.Boolean returnVal = java.lang.Boolean.FALSE;		
			if (catalog != null && ctx.getSecurityContext().hasAccess(
				ObjectActionInfo.Catalog__list,
				catalog.getObjectGroupId())) {
				returnVal = Boolean.TRUE;
			}
			
		return returnVal;
	}
	/**
	 * this operation can take a  Hierarchy and determine if permissions
	 *  will allow the security context to list this object.
	 * @param hmContext HashMap
	 * @param ctr ICategoryTree
	 * @param ctx AustinContext
	 * @return java.lang.Boolean
	 */
	public static Object hasCtrListPermission(
		HashMap hmContext,
		ICategoryTree ctr,
		AustinContext ctx) {	
		java.lang.Boolean returnVal = java.lang.Boolean.FALSE;		
		if (ctr != null && ctx.getSecurityContext().hasAccess(
			ObjectActionInfo.Hierarchy__list,
			ctr.getObjectGroupId())) {
			returnVal = Boolean.TRUE;
		}
		
		return returnVal;
	}
	/**
	 * gets the container type 
	 * @param hmContext
	 * @param container
	 * @return
	 */
	public static Object getContainerType(HashMap hmContext, IContainer container) {
		return container.getContainerType().db;
	}
	
	/**
	 * gets the container id 
	 * @param hmContext
	 * @param container
	 * @return Integer
	 */
	public static Object getContainerId(HashMap hmContext, IContainer container, AustinContext ctx) {
		return new Integer(container.getId());
	}
	
	/**
	 * gets whether the entry is checked out in a collab
	 * @param hmContext null/false ok
	 * @param container null/false ok
	 * @param sPrimaryKey null/false ok
	 * @return Boolean
	 */
	public static Object isEntryCheckedOutForPrimaryKey(HashMap hmContext, IContainer container, String sPrimaryKey) {
		java.lang.Boolean returnVal = java.lang.Boolean.FALSE;		
		if (null != container && null != sPrimaryKey && !"".equals(sPrimaryKey))
		{
			// The container is cast to AbstractContainer, so other IContainer classes throw
			// ClassCastException. A non-empty collab info string means the entry is checked out.
			String collabInfo = ((AbstractContainer) container).getEntryCollabInfoByPrimaryKey(sPrimaryKey);
			if (collabInfo != null && !"".equals(collabInfo))
			{
				returnVal = Boolean.TRUE;
			}
		}
		
		return returnVal;
		
	}
	
	/**
	 * gets the collaboration area ids in which this entry has been checked out
	 * @param hmContext null/false ok
	 * @param container null/false ok
	 * @param sPrimaryKey null/false ok
	 * @return Object - HashMap or null
	 */
	public static Object getCheckedOutEntryColAreasByPrimaryKey(HashMap hmContext, IContainer container, String sPrimaryKey, AustinContext ctx) {
		String[] returnVal = null;		
		if (null != container && null != sPrimaryKey && !"".equals(sPrimaryKey))
		{
			String collabInfo = ((AbstractContainer) container).getEntryCollabInfoByPrimaryKey(sPrimaryKey);
			if (collabInfo != null && !"".equals(collabInfo))
			{
				returnVal = AbstractEntry.getColAreasForCollabInfo(ctx, collabInfo);
			}
		}
		
		return ScriptUtils.buildHashMapFromArray(returnVal);
	}

	/**
	 * This operation associates a Catalog and Catalog Hierarchy with a Spec and Attribute Groups.
	 * Only secondary specs are accepted.
	 * @param hmContext HashMap
	 * @param ctg Catalog
	 * @param ctr CategoryTree
	 * @param spc Spec
	 * @param hmGrps attribute groups
	 * @return null
	 */
	public static Object defineLocationSpecificData(HashMap hmContext, ICatalog ctg, ICategoryTree ctr,
			ISpec spc, HashMap hmGrps, AustinContext ctx) {
		
		// Only secondary specs are linked; -1 is passed unchanged to RelationContainer.create.
		if (SpecTypeEnum.SECONDARY_SPEC_ENUM.db.equals(spc.getType())) {			
			MultiTypeList grpIds = new MultiTypeList();
			if(hmGrps != null)
			{
				Iterator it = hmGrps.values().iterator();				
				while(it.hasNext())
				{
					AttrGroup grp = (AttrGroup) it.next();
					grpIds.addInt(grp.getId());
				}
			}
			RelationContainer.create(ctx, ctg, ctr, spc, -1, grpIds.toArrayInt());
			return null;
		}
		
		throw new AustinException(
			"Error processing Spec parameter: Location Data can only be " +
			"associated with Secondary Specs");
	}
	
	/**
	 * This operation removes the mapping between a Catalog and Catalog Hierarchy with a Spec/Attribute Groups
	 * @param hmContext HashMap
	 * @param ctg Catalog
	 * @param ctr CategoryTree
	 * @return null
	 */
	public static Object removeLocationSpecificData(HashMap hmContext, ICatalog ctg, ICategoryTree ctr,
		AustinContext ctx) {
		RelationContainer[] rcs = RelationContainer.getByCtg(ctx, ctg);
		for( int i=0; i<rcs.length ; i++)
		{
			RelationContainer rc = rcs[i];
			
			// Only the first relation that matches the hierarchy is deleted.
			if (rc.getHierarchy().getId() == ctr.getId()) {
				rc.delete(ctx);
				return null;
			}
		}
		return null;
	}	
	
	
	public static Object isOrdered(HashMap hmContext, ICatalog catalog) {
		return new Boolean(catalog.getOrdered());
	}

	/**
	 * Returns FALSE for null arguments or when the save fails; an in-memory change may remain
	 * after the failure.
	 */
	public static Object setOrdered(ICatalog parent,Boolean bOrder) {
		if (bOrder != null && parent != null ) {
			try {
				parent.setOrdered(bOrder);
				
				parent.toDB(2);
			} catch (AustinException e) {
				return Boolean.FALSE;
			}
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException notFound) {
			// A missing class becomes a NoClassDefFoundError, so the logger initialisation above
			// fails at class load instead of passing on a checked exception.
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}
