package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collects export or import requests by type, using a current type, catalog and hierarchy set by
 * the caller. The calls that follow (add, addAll) file entries under that state, so setType must
 * come first.
 */
public class EnvObjectContainer {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/**
	 * This count is not the number of distinct stored entries: addAll and the map setters increase
	 * it even when they replace a list, and removals only decrease it for hmObj entries.
	 */
	private int currentObjectCount; // keeps the counter of number of objects.

	private HashMap hmObj; // lists of objects keyed by export type

	// Current Environment object type for which we are collecting the
	// information. This has been defined in the ExportTypeEnum.
	private String objType;

	// Logger.
	private static Logger logger = Logger
			.getLogger(EnvObjectContainer.class.getName());

	// Current Catalog for which the attr information is getting collected.
	private String currentCatalog;

	// Current Hierarchy for which the attr information is getting collected.
	private String currentHierarchy;

	// HashMap which consists of the information for catalog.
	// Key name for Hashmap = Catalog name.
	// Key value = Collection of attributes.
	private HashMap hmCatalogContent;

	// HashMap which consists of the information for hierarchies.
	// Key name for Hashmap = Hierarchy name.
	// Key value = Collection of entries for that hierarchy.
	private HashMap hmHierarchyContent;

	// HashMap which consists of the information for organizational hierarchy.
	// Key name for Hashmap = Organizational hierarchy name.
	// Key value = Collection of entries for that hierarchy.
	private HashMap hmOrgHierarchyContent;

	// default action mode when not provided
	private String sDefaultActionMode = "CREATE_OR_UPDATE";

	public EnvObjectContainer() {

		currentObjectCount = 0;

		hmObj = new HashMap();

		objType = null;

		hmCatalogContent = new HashMap();

		hmHierarchyContent = new HashMap();

		hmOrgHierarchyContent = new HashMap();
	}

	/**
	 * Checks if the container contains a list of objects whose type is same as
	 * passed as parameter.
	 * 
	 * @param type
	 * @return true/false
	 */
	public boolean containsObjectsOfType(String type) {

		// A type counts as present either when it has a list in hmObj or when it is one of the
		// three content types whose separate map is non-empty.
		if ((hmObj.get(type) == null
				&& !(type.equals(ExportTypeEnum.CTGCONTENT_ENUM.db) && hmCatalogContent
						.size() > 0)
				&& !(type.equals(ExportTypeEnum.HIERCONTENT_ENUM.db) && hmHierarchyContent
						.size() > 0) && !(type.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db) && hmOrgHierarchyContent.size() > 0))) {
			// hmObj does not contain the type
			// and no catalog, hierarchy or organizational hierarchy
			// content is collected for the passed type
			return false;
		}

		return true;

	}

	public int getCurrentObjectCount() {
		return currentObjectCount;
	}

	/**
	 * Used for for loops wherein we need to get the iterator for the
	 * collection.
	 * 
	 * @param type
	 * @return Iterator
	 */
	public Iterator getObjIterator(String type) {

		// The list is returned directly, so callers that change it through the iterator change the
		// container itself.
		ArrayList arrObj = (ArrayList) hmObj.get(type);
		if (arrObj != null) {
			return arrObj.iterator();
		}

		// if catalog info is needed.
		if (type.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) {
			return hmCatalogContent.keySet().iterator();
		}

		// if hierarchy is needed.
		if (type.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
			return hmHierarchyContent.keySet().iterator();
		}

		// if OrgHierarchy is needed.
		if (type.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)) {
			return hmOrgHierarchyContent.keySet().iterator();
		}
		return null;
	}

	/**
	 * returns the collection of objects in the container
	 * 
	 * @param type
	 * @return
	 * @throws AustinException
	 */
	public List getObjList(String type) throws AustinException {

		ArrayList arrObj = (ArrayList) hmObj.get(type);

		if (arrObj != null) {
			return arrObj;
		}

		// if catalog info is needed.
		if (type.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) {
			// For content types only the catalog or hierarchy names (the keys) are returned; the
			// attribute lists are fetched with getCatalogAttrCol and the similar methods.
			return new ArrayList(hmCatalogContent.keySet());
		}

		// if hierarchy is needed.
		if (type.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
			return new ArrayList(hmHierarchyContent.keySet());
		}

		// if OrgHierarchy is needed.
		if (type.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)) {
			return new ArrayList(hmOrgHierarchyContent.keySet());
		}
		return null;
	}

	/**
	 * getObjTypes returns an iterator of types of objects that have been put in
	 * the container including catalogcontent etc.
	 * 
	 * @return Iterator of types of objects
	 */
	public Iterator getObjTypes() {

		Set objTypes = hmObj.keySet();
		ArrayList arrObjTypes = new ArrayList();
		if (objTypes != null) {
			arrObjTypes.addAll(objTypes);
		}
		// Content types are listed once each, after the hmObj types, and only when their map has
		// at least one entry.
		if (hmCatalogContent.size() > 0) {
			arrObjTypes.add(ExportTypeEnum.CTGCONTENT_ENUM.db);
		}
		if (hmHierarchyContent.size() > 0) {
			arrObjTypes.add(ExportTypeEnum.HIERCONTENT_ENUM.db);
		}
		if (hmOrgHierarchyContent.size() > 0) {
			arrObjTypes.add(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db);
		}
		return arrObjTypes.iterator();
	}

	/**
	 * getObjTypeList returns an arraylist of types of objects that have been
	 * put in the container including catalogcontent, hierarchycontent and orghierarchycontent.
	 * 
	 * @return Arraylist of types of objects
	 */
	public ArrayList getObjTypeList() {

		Set objTypes = hmObj.keySet();
		ArrayList arrObjTypes = new ArrayList();
		if (objTypes != null) {
			arrObjTypes.addAll(objTypes);
		}
		if (hmCatalogContent.size() > 0) {
			arrObjTypes.add(ExportTypeEnum.CTGCONTENT_ENUM.db);
		}
		if (hmHierarchyContent.size() > 0) {
			arrObjTypes.add(ExportTypeEnum.HIERCONTENT_ENUM.db);
		}
		if (hmOrgHierarchyContent.size() > 0) {
			arrObjTypes.add(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db);
		}
		return arrObjTypes;
	}

	public int getObjTypeSize() {
		// Example: two hmObj types plus catalog content but no hierarchy content gives 2 + 1 + 0 +
		// 0 = 3.
		return hmObj.size() + ((hmCatalogContent.size() > 0) ? 1 : 0)
				+ ((hmHierarchyContent.size() > 0) ? 1 : 0)
				+ ((hmOrgHierarchyContent.size() > 0) ? 1 : 0);
	}

	/**
	 * When an object needs to be removed from the EnvExportImport queue, this
	 * method can be called for that object.
	 * 
	 * @param type
	 * @param remObj
	 * @throws AustinException
	 */
	public boolean removeObjectFromList(String type, Object remObj)
			throws AustinException {
		boolean flag = false;

		ArrayList arrObj = (ArrayList) hmObj.get(type);
		if (arrObj != null) {

			for (int i = 0; i < arrObj.size(); i++) {
				Object existing = arrObj.get(i);
				// Entries are matched by toString, so two distinct objects with equal string forms
				// count as the same entry; only the first match is removed.
				if (existing.toString().equals(remObj.toString())) {
					arrObj.remove(i);
					// An emptied list is dropped from the map so that containsObjectsOfType and
					// getObjTypes stop reporting the type.
					if (arrObj == null || arrObj.size() == 0) {
						hmObj.remove(type);
					} else {
						hmObj.put(type, arrObj);
					}
					flag = true;
					break;
				}
			}
		}

		if (flag) {
			currentObjectCount--;
		}

		return flag;
	}

	/**
	 * addObject collects these objects .. uses the object type ..
	 * 
	 * @param type
	 * @param addObj
	 * @throws AustinException
	 */
	public void addObject(String type, Object addObj) throws AustinException {
		ArrayList arrObj = (ArrayList) hmObj.get(type);
		if (arrObj == null) {
			arrObj = new ArrayList();
		}
		boolean flag = false;
		for (int i = 0; i < arrObj.size(); i++) {
			Object existing = arrObj.get(i);
			// Duplicates are decided by toString, so adding the same name twice leaves one entry
			// and the count unchanged.
			if (existing.toString().equals(addObj.toString())) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			arrObj.add(addObj);
			hmObj.put(type, arrObj);
			currentObjectCount++;
		}

	}

	/**
	 * @param sObjectType
	 */
	public void setExportType(String sObjectType) {

		boolean correctType = false;
		// Only names in ExportTypeEnum.dbNames are accepted; anything else throws instead of
		// leaving the current type unchanged.
		for (int i = 0; i < ExportTypeEnum.dbNames.length; i++) {
			if (ExportTypeEnum.dbNames[i].equals(sObjectType)) {
				correctType = true;
				break;
			}
		}
		if (correctType) {
			setType(sObjectType);
		} else {
			throw new AustinException("Type '" + sObjectType
					+ "' is not an Export Type");
		}
	}

	/**
	 * @param sActionMode
	 */
	public void setActionModeToExport(String sActionMode) {
		this.sDefaultActionMode = sActionMode;
	}

	/**
	 * @param sObjectType
	 */
	public void setType(String sObjectType) throws AustinException {

		this.objType = sObjectType;
		// Changing type clears the current catalog and hierarchy, so a later add() is not filed
		// under a catalog or hierarchy left over from the previous type.
		this.currentHierarchy = null;
		this.currentCatalog = null;
	}

	public void setCatalog(String sCatalog) {
		this.currentCatalog = sCatalog;
	}

	public String getCatalog() {
		return currentCatalog;
	}

	/**
	 * Sets the hierarchy.
	 * 
	 * @param sHierarchy
	 */
	public void setHierarchy(String sHierarchy) {
		this.currentHierarchy = sHierarchy;
	}

	/**
	 * Gets the hierarchy.
	 * 
	 * @return sHierarchy
	 */
	public String getHierarchy() {
		return currentHierarchy;
	}

	public void setHierarchyMap(String sourceHierarchy,
			String destHierarchy, String sActionMode) {
		// This overwrites the current type, so a later add() without a new setType files entries
		// as hierarchy maps.
		this.objType = ExportTypeEnum.HIERARCHYMAPS_ENUM.db;
		if (sActionMode == null) {
			sActionMode = this.sDefaultActionMode;
		}
		HashMap hmHierarchyMap = new HashMap();
		hmHierarchyMap.put(sourceHierarchy, destHierarchy);

		ArrayList alMap = (ArrayList) hmObj.get(objType);
		if (alMap == null) {
			alMap = new ArrayList();
		}
		ObjNameAndActionMode objNameAndMode = new ObjNameAndActionMode(
				hmHierarchyMap, sActionMode);
		// Unlike addObject, no duplicate check is made here, and each call adds another one-entry
		// source-to-destination map.
		alMap.add(objNameAndMode);
		hmObj.put(objType, alMap);
		currentObjectCount++;
	}

	public void setItemCategoryMap(String sCatalog, String sHierarchy,
			String sActionMode) {
		this.objType = ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db;
		HashMap hmItemCatMap = new HashMap();
		hmItemCatMap.put(sCatalog, sHierarchy);

		ArrayList alMap = (ArrayList) hmObj.get(objType);
		if (sActionMode == null) {
			sActionMode = this.sDefaultActionMode;
		}
		if (alMap == null) {
			alMap = new ArrayList();
		}
		ObjNameAndActionMode objNameAndMode = new ObjNameAndActionMode(
				hmItemCatMap, sActionMode);
		alMap.add(objNameAndMode);
		hmObj.put(objType, alMap);

		currentObjectCount++;
	}

	public void add(String sEntityName, String sActionMode) {
		if (this.objType == null) {
			return;
		}
		// The current catalog takes precedence over the current hierarchy. Org hierarchy content
		// is never filled here, only by addAll.
		if (this.currentCatalog != null) {
			ArrayList attrCol = (ArrayList) hmCatalogContent
					.get(this.currentCatalog);
			if (attrCol == null) {
				attrCol = new ArrayList();
			}
			attrCol.add(sEntityName);
			hmCatalogContent.put(this.currentCatalog, attrCol);
			currentObjectCount++;
		} else if (this.currentHierarchy != null) {
			ArrayList attrCol = (ArrayList) hmHierarchyContent
					.get(this.currentHierarchy);
			if (attrCol == null) {
				attrCol = new ArrayList();
			}
			attrCol.add(sEntityName);
			hmHierarchyContent.put(this.currentHierarchy, attrCol);
			currentObjectCount++;
		} else {
			// val = arraylist of objects.
			ArrayList val = (ArrayList) hmObj.get(this.objType);
			// A specific spec type is skipped once the generic spec type is present. Adding the
			// generic type first removes all the specific types.
			if (checkDuplicateSpec()) {
				return;
			}
			if (val == null) {
				val = new ArrayList();
			}
			// These content types store bare names without an action mode; every other type wraps
			// the name with its action mode.
			if (this.objType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db)
					|| this.objType.equals(ExportTypeEnum.UDL_CONTENT_ENUM.db)
					|| this.objType
							.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
				val.add(sEntityName);
			} else {
				if (sActionMode == null) {
					sActionMode = this.sDefaultActionMode;
				}
				ObjNameAndActionMode objNameAndMode = new ObjNameAndActionMode(
						sEntityName, sActionMode);
				val.add(objNameAndMode);
			}
			hmObj.put(this.objType, val);
			currentObjectCount++;

		}
	}

	/**
	 * Tells the container that this particular type of object needs to be
	 * exported as a complete envt. The opposite of this function is the add()
	 * function which indicates that this particular entity name needs to be
	 * exported.
	 * 
	 */
	public void addAll(String sActionMode) {

		if (this.objType == null) {
			return;
		}
		if (sActionMode == null) {
			sActionMode = this.sDefaultActionMode;
		}
		// The order of these branches matters: a set catalog wins over a set hierarchy, and "*"
		// under key "*" means every catalog or hierarchy rather than every attribute of one.
		if (this.currentCatalog == null
				&& this.objType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) {
			// here we are exporting all the catalogs in the view.
			ArrayList attrCol = new ArrayList();
			attrCol.add("*");
			hmCatalogContent.put("*", attrCol);
		} else if (this.currentCatalog != null) {
			// here we are exporting all the attrs for this catalog.
			ArrayList attrCol = new ArrayList();
			attrCol.add("*");
			hmCatalogContent.put(this.currentCatalog, attrCol);
		} else if (this.currentHierarchy == null
				&& this.objType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
			// here we are exporting all the hierarchies.
			ArrayList attrCol = new ArrayList();
			attrCol.add("*");
			hmHierarchyContent.put("*", attrCol);
		} else if (this.currentHierarchy == null
				&& this.objType
						.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)) {
			// here we are exporting all the OrgHierarchies.
			ArrayList attrCol = new ArrayList();
			attrCol.add("*");
			hmOrgHierarchyContent.put("*", attrCol);
		} else if (this.currentHierarchy != null) {
			// here we are exporting all the attrs for this hierarchy.
			ArrayList attrCol = new ArrayList();
			attrCol.add("*");
			// For any other type with a hierarchy set, the list is built but never stored, though
			// the counter below still increases.
			if (this.objType
					.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)) {
				hmOrgHierarchyContent.put(this.currentHierarchy, attrCol);
			} else if (this.objType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
				hmHierarchyContent.put(this.currentHierarchy, attrCol);
			}
		} else {

			if (this.objType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
				HashMap hmHierarchyMap = new HashMap();
				hmHierarchyMap.put("*", "*");
				ArrayList alMap = new ArrayList();
				ObjNameAndActionMode objNameAndMode = new ObjNameAndActionMode(
						hmHierarchyMap, sActionMode);
				alMap.add(objNameAndMode);
				// This replaces any hierarchy maps added earlier with the single "*" to "*"
				// mapping.
				hmObj.put(objType, alMap);
			} else {
				if (checkDuplicateSpec()) {
					return;
				}
				ArrayList val = new ArrayList();
				if (this.objType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db)
						|| this.objType.equals(ExportTypeEnum.UDL_CONTENT_ENUM.db)
						|| this.objType
								.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
					val.add("*");
				} else {
					ObjNameAndActionMode objNameAndMode = new ObjNameAndActionMode(
							"*", sActionMode);
					val.add(objNameAndMode);
				}
				// An existing list for this type is replaced, so earlier named entries are
				// discarded in favour of "*".
				hmObj.put(this.objType, val);
			}
		}
		// increase the object counter.
		currentObjectCount++;

	}

	/**
	 * Returns true when a specific spec type should be ignored because the generic spec type is
	 * already collected. When the type is the generic spec, this removes every specific spec list
	 * as a side effect and returns false.
	 */
	private boolean checkDuplicateSpec() {
		if (this.objType.equals(ExportTypeEnum.PRIMARYSPEC_ENUM.db)
				|| this.objType.equals(ExportTypeEnum.SECONDARYSPEC_ENUM.db)
				|| this.objType
						.equals(ExportTypeEnum.FILESPEC_ENUM.db)
				|| this.objType.equals(ExportTypeEnum.DESTINATIONSPEC_ENUM.db)
				|| this.objType.equals(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db)
				|| this.objType.equals(ExportTypeEnum.SUBSPEC_ENUM.db)
				|| this.objType.equals(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db)) {
			// check if specs are added.
			if (hmObj.containsKey(ExportTypeEnum.SPEC_ENUM.db)) {
				return true;
			}
		} else {
			if (this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
				// remove the rest of the specs end end up with Source Spec.
				if (hmObj.containsKey(ExportTypeEnum.PRIMARYSPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj.remove(ExportTypeEnum.PRIMARYSPEC_ENUM.db);
				}
				if (hmObj.containsKey(ExportTypeEnum.SECONDARYSPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj
							.remove(ExportTypeEnum.SECONDARYSPEC_ENUM.db);
				}
				if (hmObj.containsKey(ExportTypeEnum.FILESPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj.remove(ExportTypeEnum.FILESPEC_ENUM.db);
				}
				if (hmObj.containsKey(ExportTypeEnum.DESTINATIONSPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj
							.remove(ExportTypeEnum.DESTINATIONSPEC_ENUM.db);
				}

				if (hmObj.containsKey(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj.remove(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db);
				}
				if (hmObj.containsKey(ExportTypeEnum.SUBSPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj.remove(ExportTypeEnum.SUBSPEC_ENUM.db);
				}
				if (hmObj.containsKey(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db)
						&& this.objType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					hmObj.remove(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db);
				}
			}
		}
		return false;
	}

	/**
	 * gets the attr col for which we need to export the details.
	 * 
	 * @param catName
	 * @return
	 */
	public List getCatalogAttrCol(String catName) {

		// Returns null when the catalog has no entry; "*" as the only element means all
		// attributes.
		return (ArrayList) hmCatalogContent.get(catName);
	}

	/**
	 * Gets the hierarchy attr col for which we need to export the details.
	 * 
	 * @param hierName
	 * @return
	 */
	public List getHierarchyAttrCol(String hierName) {

		return (ArrayList) hmHierarchyContent.get(hierName);
	}

	/**
	 * Gets the Org Hierarchy attr col for which we need to export the details.
	 * 
	 * @param hierName
	 * @return
	 */
	public List getOrgHierarchyAttrCol(String hierName) {

		return (ArrayList) hmOrgHierarchyContent.get(hierName);
	}

	/**
	 * getCurrentType gets the type of the objects for which the collection is
	 * being done by the container.
	 * 
	 * @return
	 */
	public String getCurrentType() {
		return this.objType;
	}

}
