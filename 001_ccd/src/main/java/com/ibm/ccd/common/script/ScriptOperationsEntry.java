package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.Utils;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.view.AttrView;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.SerializedTreeMissingObject;
import com.ibm.ccd.serialized.common.UnsetObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Utility class which contains methods that are exposed to users within the interpretive scripting language.
 * 
 */
public class ScriptOperationsEntry {

	private static Logger logger = Logger.getLogger(ScriptOperationsEntry.class.getName());

	public static final String copyright =
		"Licensed Material - Property of Example Vendor. " + "Copyright Example Vendor 2000, 2007 - All Rights Reserved.";

	/**
	 * Gets whether an entry is an item or list.
	 * 
	 * @param entry
	 *            The entry
	 */
	public static Object isEntryAnItem(HashMap hmContext, IEntry entry) {
		return new Boolean(entry instanceof IItem);
	}

	/**
	 * Gets whether an entry is new or not.
	 * 
	 * @param entry
	 *            The entry
	 * @return true if the entry is new
	 */
	public static Object isEntryNew(HashMap hmContext, IEntry entry) {
		return new Boolean(entry.isNew());
	}

	/**
	 * Gets the container for an entry.
	 * 
	 * @param entry
	 *            The entry
	 * @return the container
	 */
	public static Object getEntryContainer(HashMap hmContext, IEntry entry) {
		return entry.getContainer();
	}

	/**
	 * Retrieves the corresponding entry in the container using the primary key.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param container -
	 *            the container object from which the entry will be retrieved
	 * @param primaryKey -
	 *            the primary key
	 * @return the entry object using the primary key
	 */
	public static Object getEntryByPrimaryKey(HashMap hmContext, IContainer container, String primaryKey) {
		return container.getEntryByPrimaryKey(primaryKey);
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 *            entry to process
	 * @param sEntryAttribPath
	 *            path to attribute
	 * @return a hashmap with multi-values for the attribute
	 */
	public static HashMap getEntryAttribValues(HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx) {

		java.util.ArrayList values = entry.getAttributeValuesUsingPath(sEntryAttribPath);

		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				// Each stored null marker is turned into a plain value in place, so scripts see
				// resolved values instead of internal placeholder objects.
				values.set(i, DBTypeUtility.resolveNullObject(values.get(i)));
			}
		}

		// The result is keyed by position ("0", "1", ...) in the order of the stored values.
		return ScriptUtils.buildHashMapFromArray(values);
	}

	/**
	 * This method returns one single value for an attribute.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            The entry
	 * @param sEntryAttribPath
	 *            path to the attributed desired
	 * @return the value of the attribute
	 */
	public static Object getEntryAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx) {
		if ((null != entry) && (null != sEntryAttribPath)) {
			// add #0 to the path only if there is no #x at the end of the path
			if (sEntryAttribPath.lastIndexOf("#") <= sEntryAttribPath.lastIndexOf("/")) {
				sEntryAttribPath += "#0";
			}
			// The trailing true is passed to the lookup here, while getEntryAttribsForKeys passes
			// false for the same call.
			Object attr = entry.getGlobalValueUsingPathForScriptOperation(sEntryAttribPath, ctx, true);
			return DBTypeUtility.resolveNullObject(attr);
		} else {
			return null;
		}
	}

	/**
	 * Gets an anonymous list of attribute paths and values. with optional concatenation of all values to a string
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param hmAttribPaths
	 *            paths to retrieve
	 * @param sDelimiter
	 *            optional delimiter
	 * @param ctx
	 * @return the concatenated values of the attributes
	 */
	public static String getEntryAttribsForKeys(HashMap hmContext, IEntry entry, HashMap hmAttribPaths, String sDelimiter, AustinContext ctx) {
		if (entry == null) {
			throw new LocalizedException("The specified item doesn't exist", ResourceList.EXCEPTION_INFO_ITEM_IS_NULL);
		}

		if (hmAttribPaths == null) {
			throw new LocalizedException("The attribute array is invalid", ResourceList.EXCEPTION_INFO_ATTRIBUTE_ARRAY_MISSING);
		}

		Iterator keys = null;
		StringBuffer sb = new StringBuffer();
		Object attribValue = null;
		String sOriginalKey = null;
		String sEntryAttribPath;
		keys = hmAttribPaths.keySet().iterator();
		while (keys.hasNext()) {
			// we want to work with a copy so we don't mess up the keyset
			sOriginalKey = (String) keys.next();
			sEntryAttribPath = sOriginalKey;
			// add #0 to the path only if there is no #x at the end of the path
			if (sEntryAttribPath.lastIndexOf("#") <= sEntryAttribPath.lastIndexOf("/")) {
				sEntryAttribPath += "#0";
			}
			attribValue = entry.getGlobalValueUsingPathForScriptOperation(sEntryAttribPath, ctx, false);
			attribValue = DBTypeUtility.resolveNullObject(attribValue);
			// Writes each resolved value back into the caller's map under its original key, so the
			// map passed in doubles as the result. Replacing the value for a key that already
			// exists does not change the key set, so the running iterator stays valid.
			hmAttribPaths.put(sOriginalKey, attribValue);
			// A null delimiter turns concatenation off: the map is still filled in, but the
			// returned string stays empty.
			if (null == sDelimiter) {
				continue;
			}
			// The delimiter goes only between values, so "a", "b" with "|" gives "a|b". A null
			// value is appended as "" through checkString, so an empty slot still takes its place
			// between delimiters.
			if (sb.length() > 0) {
				sb.append(sDelimiter);
			}
			sb.append(StringUtils.checkString(attribValue, ""));
		}

		return sb.toString();
	}

	/**
	 * @param entry
	 * @return the status for the given entry
	 */
	public static Object getEntryStatus(HashMap hmContext, IEntry entry) {
		return entry.getStatus();
	}

	/**
	 * Sets a non-null status for the given entry.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @param status
	 * @return nothing
	 */
	public static Object setEntryStatus(HashMap hmContext, IEntry entry, String status) {
		entry.setStatus(status);
		return null;
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @return a hashmap with all of the entry attribute paths
	 */
	public static HashMap getEntryAttribs(HashMap hmContext, IEntry entry, AustinContext ctx) {
		HashMap hmEntryAttribs = new HashMap();
		HashMap hmFinalEntryAttribs = new HashMap();
		Collection c = null;

		if (entry != null) {
			// Attribute paths come from the container's attribute groups, not from the values the
			// entry holds, so paths with no value are listed too.
			c = entry.getContainer().getAttributeGroupsToProcess();

			if (c != null && c.size() > 0) {
				for (Iterator it = c.iterator(); it.hasNext();) {
					AttrGroup ag = (AttrGroup) it.next();
					hmEntryAttribs =
						(HashMap) ScriptOperationsAttr_group.getAllAttributePathsFromAttrGroup(hmContext, ag, ctx);
					// Each attribute group's paths are merged into the running map, and a path
					// that appears in more than one group is kept once.
					hmFinalEntryAttribs = mergeEntryAttribs(hmFinalEntryAttribs, hmEntryAttribs);
				}
			}
		}

		return hmFinalEntryAttribs;
	}

	/**
	 * Appends the values of hm2 that hm1 does not already hold, under string keys that continue
	 * from hm1's size. For example, hm1 with keys "0".."2" and two new values in hm2 gives keys
	 * "3" and "4". hm1 is changed in place and returned; a null on either side returns the other
	 * map unchanged.
	 */
	private static HashMap mergeEntryAttribs(HashMap hm1, HashMap hm2) {
		Collection c1, c2;

		if (hm1 == null) {
			return hm2;
		} else if (hm2 == null) {
			return hm1;
		}

		c1 = hm1.values();
		c2 = hm2.values();

		// values() is a live view, so this removes the duplicate entries from hm2 itself, not from
		// a copy. Only values not already in hm1 are left to append.
		c2.removeAll(c1);

		// New keys start at hm1's current size. This keeps the position-keyed numbering contiguous
		// only as long as hm1's keys are "0".."n-1".
		int sizeOfC1 = c1.size();

		if (c2.size() > 0) {
			// now that collision is resolved add to hm1
			for (Iterator it = c2.iterator(); it.hasNext();) {
				hm1.put(sizeOfC1 + "", it.next());
				sizeOfC1++;
			}

		}

		return hm1;

	}
	/**
	 * Get an ordered mapping of the entry nodes in the entry.
	 * @param hmContext
	 * @param entry
	 * @return a hashmap keyed by position with all of the flat entry nodes
	 */
	public static Object getFlatEntryNodes(HashMap hmContext, IEntry entry) {
		HashMap hmRet = new HashMap();
		ArrayList al = null;

		if (entry != null) {
			al = entry.getOrderedFlatEntryNodes();
			if (al != null) {
				hmRet = ScriptUtils.buildHashMapFromArray(al);
			}
		}
		return hmRet;
	}
	/**
	 * Get an ordered mapping of the primary entry nodes in the entry.
	 * @param hmContext
	 * @param entry
	 * @return a hashmap keyed by position with all of the flat primary entry nodes
	 */
	public static Object getFlatPrimaryEntryNodes(HashMap hmContext, IEntry entry) {
		HashMap hmRet = new HashMap();
		ArrayList al = null;

		if (entry != null) {
			al = entry.getOrderedFlatPrimaryEntryNodes();
			if (al != null) {
				hmRet = ScriptUtils.buildHashMapFromArray(al);
			}
		}
		return hmRet;
	}
	/**
	 * Get an ordered mapping of the secondary entry nodes in the entry.
	 * @param hmContext
	 * @param entry
	 * @return a hashmap keyed by position with all of the flat secondary entry nodes
	 */
	public static Object getFlatSecondaryEntryNodes(HashMap hmContext, IEntry entry) {
		HashMap hmRet = new HashMap();
		ArrayList al = null;

		if (entry != null) {
			al = entry.getOrderedFlatSecondaryEntryNodes();
			if (al != null) {
				hmRet = ScriptUtils.buildHashMapFromArray(al);
			}
		}
		return hmRet;
	}

	/**
	 * Get a mapping of the entry nodes below the given entry node.
	 * @param hmContext
	 * @param entryNode to start with
	 * @return a hashmap keyed by position with all of the flat entry nodes
	 */
	public static Object getFlatEntryNodesOf(HashMap hmContext, EntryNode entryNode) {
		HashMap hmRet = new HashMap();
		ArrayList al = null;

		if (entryNode != null) {
			// The list is filled by listEntryNodes starting from the given node, so it is never
			// null at the check below.
			al = new ArrayList();
			((AbstractEntry)entryNode.getEntry()).listEntryNodes(al ,entryNode);			
			if (al != null) {
				hmRet = ScriptUtils.buildHashMapFromArray(al);
			}
		}
		return hmRet;
	}

	/**
	 * @param hmContext
	 * @param entry
	 * @return a hashmap keyed by position with the ordered attribute paths of the entry
	 */
	public static Object getEntryAttribsList(HashMap hmContext, IEntry entry) {
		HashMap hmRet = new HashMap();
		ArrayList al = null;

		if (entry != null) {
			al = entry.getOrderedAttributePathList();
			if (al != null) {
				hmRet = ScriptUtils.buildHashMapFromArray(al);
			}
		}
		return hmRet;
	}

	/**
	 * Get the primaryKey and catalog name of the related entry.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            the entry that holds the related item attribute
	 * @param sEntryAttribPath -
	 *            path for the related item attribute
	 * @return a hashmap which holds the catalog name and the primary key of the related item
	 */
	public static HashMap getEntryRelationshipAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx) {

		EntryNode entryNode = entry.getEntryNode(sEntryAttribPath);
		if ((null != entryNode) && (null != entryNode.getNode())) {
			// Make sure the node is a relationship
			if (entryNode.getNode().getBasicType() != BasicTypeEnum.RELATIONSHIP_ENUM) {
				throw new LocalizedException("The specified attribute" + sEntryAttribPath + " is not of relationship type", ResourceList.EXCEPTION_INFO_NON_RELATIONSHIP_ATTRIBUTE, new Object[] { sEntryAttribPath });
			}

			// Get the related item id
			Object oItemId = ScriptOperationsEntry.getEntryAttrib(hmContext, entry, sEntryAttribPath, ctx);
			if (oItemId == null) {
				return null;
			}

			int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
			// Ids may come back as Integer or Long; a Long is narrowed to int. Any other type
			// keeps the default id, which fails isItemIdValid, so null is returned.
			if (oItemId instanceof Integer) {
				itmId = ((Integer) oItemId).intValue();
			}
			if (oItemId instanceof Long) {
				itmId = ((Long) oItemId).intValue();
			}

			// Build the return item information based on the item id
			HashMap retVal = null;
			int iVersionId = entry.getContainer().getVersionId();
			// The returned id is not used.
			entry.getId();
			if (Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId)) {
				String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(ctx, ctx.getCompanyId(), ctx.getCompanyId(), itmId, iVersionId, iVersionId);
				// Exactly one row is needed. Column 0 holds the primary key and column 2 the
				// catalog name, and the result map is keyed by position: "0" is the catalog name
				// and "1" the primary key.
				if (dbRes != null && dbRes.length == 1) {
					String sPrimKey = dbRes[0][0];
					String sCtgName = dbRes[0][2];
					retVal = ScriptUtils.buildHashMapFromArray(new String[] { sCtgName, sPrimKey });
				}
			}
			return retVal;
		} else {
			return null;
		}
	}

	/**
	 * Get the related item using the entry relationship attribute path.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            the entry that holds the related item attribute
	 * @param sEntryAttribPath -
	 *            path for the related item attribute
	 * @return the related item
	 */
	public static Item getItemUsingEntryRelationshipAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx) {
		// Retrieve the primary key and catalog name
		Object itemInfo = getEntryRelationshipAttrib(hmContext, entry, sEntryAttribPath, ctx);
		if (itemInfo == null) {
			return null;
		}

		HashMap hmItemInfo = (HashMap) itemInfo;
		// Keys "0" and "1" match the position order built in getEntryRelationshipAttrib: catalog
		// name first, then primary key.
		String sCtgName = (String) hmItemInfo.get("0");
		String sItemPK = (String) hmItemInfo.get("1");

		// Retrieve the corresponding item
		return (Item) ctx.getCatalogMgr().getCatalogByName(sCtgName).getEntryByPrimaryKey(sItemPK);

	}


	/**
	 * Get the primaryKey and catalog name of the related entry.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            the entry that holds the related item attribute
	 * @param oItemId -
	 *            the id of the related item
	 * @return a hashmap which holds the catalog name and the primary key of the related item
	 */
	public static Object getEntryRelatedItemInfo(HashMap hmContext, IEntry entry, Object oItemId, AustinContext ctx) {

		int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
		if (oItemId instanceof Integer) {
			itmId = ((Integer) oItemId).intValue();
		}
		if (oItemId instanceof Long) {
			itmId = ((Long) oItemId).intValue();
		}

		// Build the return item information based on the item id
		HashMap retVal = null;

		int srcItmId = Checks.ITEM_ID_DEFAULT_VALUE;
		if (null != entry) {
			srcItmId = entry.getId();
		}
		// Runs even when entry is null, so a null entry reaches getContainer here despite the null
		// check above.
		int iVersionId = entry.getContainer().getVersionId();
		if (Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId)) {
			// Does this item id match a relationship item id in this entry?
			String attrPath = null;
			FastIntObjectHashMap nodes = entry.getContainer().getSpec().getNodes();

			for (Iterator i = nodes.getIterator(); i.hasNext();) {
				Node value = (Node) i.next();
				if (null != value && value.isLeaf() && value.getBasicType().num == BasicTypeEnum.RELATIONSHIP) {
					// This is a relationship attribute. Get the entry and try and match up the item ids
					attrPath = value.getPath();
					break;
				}
			}
			// Get the related item id from the entry
			Object oItemId_fromEntryPicture = getEntryAttrib(hmContext, entry, attrPath, ctx);
			if (oItemId_fromEntryPicture == null) {
				return null;
			}

			int iItmId = Checks.ITEM_ID_DEFAULT_VALUE;
			// Only an Integer from the entry is accepted here. Any other type leaves the default
			// id, which fails the validity check below.
			if (oItemId_fromEntryPicture instanceof Integer) {
				iItmId = ((Integer) oItemId_fromEntryPicture).intValue();
			}

			// Info is returned only when the id passed in equals the relationship id stored in the
			// entry; any other id yields null.
			if (Checks.isItemIdValid(iItmId) && iItmId == itmId) {
				// It's a match, so get the catalog name and primary key for the related item
				String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName(ctx, ctx.getCompanyId(), ctx.getCompanyId(), itmId, iVersionId, iVersionId);
				if (dbRes != null && dbRes.length == 1) {
					String sPrimKey = dbRes[0][0];
					String sCtgName = dbRes[0][2];
					retVal = ScriptUtils.buildHashMapFromArray(new String[] { sCtgName, sPrimKey });
					return retVal;
				}
			}

		}
		return retVal;
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @param sEntryAttribPath
	 *            path to attribute
	 * @param values
	 *            a hashmap with multi-values for the attribute
	 * @return nothing
	 */
	public static void setEntryAttribValues(HashMap hmContext, IEntry entry, String sEntryAttribPath, HashMap values, AustinContext ctx) {

		java.util.ArrayList oldValues = entry.getAttributeValuesUsingPath(sEntryAttribPath);

		// delete the old values first
		if (oldValues != null) {
			// Always deletes occurrence "#0", once per old value. Each delete leaves the next old
			// value as the new first occurrence, so n deletes clear all n values before the new
			// ones are written.
			for (int i = 0; i < oldValues.size(); i++) {
				entry.deleteAttributeValueUsingPath(sEntryAttribPath + "#0");
			}
		}

		// New values are written at "#0", "#1", ... in the array order that buildArrayFromHashMap
		// produces from the map.
		Object v[] = ScriptUtils.buildArrayFromHashMap(values);
		for (int i = 0; i < v.length; i++) {
			entry.setGlobalAttributeValueUsingPathFromScript(sEntryAttribPath + "#" + i, v[i], ctx);
		}

	}

	/**
	 * Sets the value of an attribute.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            The entry
	 * @param sEntryAttribPath
	 *            path to the attributed desired
	 * @param value
	 *            new value
	 * @return the value of the attribute
	 */
	public static Object setEntryAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, Object value, AustinContext ctx) {
		entry.setGlobalAttributeValueUsingPathFromScript(sEntryAttribPath, value, ctx);

		return value;
	}

	/**
	 * Set the related item id for the related entry.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            the entry to be modified
	 * @param sEntryAttribPath -
	 *            path for the related item attribute
	 * @param relatedItemCtg -
	 *            the catalog of the related item
	 * @param sRelatedItemPrimaryKey -
	 *            the primary key of the related item
	 * @return the related item id
	 */
	public static Object setEntryRelationshipAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, ICatalog relatedItemCtg, String sRelatedItemPrimaryKey, AustinContext ctx) {
		int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);

		// Change the value to a related item id
		String sEntryAttribValue = null;
		// An unknown related primary key gives a null value, which clears the relationship
		// attribute; no error is raised.
		if (Checks.isItemIdValid(iItmId)) {
			sEntryAttribValue = iItmId + "";
		}

		entry.setGlobalAttribute(sEntryAttribPath, sEntryAttribValue);

		return sEntryAttribValue;
	}

	/**
	 * Set the related item id for the related entry.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry -
	 *            the entry to be modified
	 * @param sEntryAttribPath -
	 *            path for the related item attribute
	 * @param relatedItem -
	 *            the related item
	 * @return nothing
	 */
	public static Object setEntryRelationshipAttribUsingItem(HashMap hmContext, IEntry entry, String sEntryAttribPath, IItem relatedItem, AustinContext ctx) {
		// -1 stands for "no item", so a null related item clears the attribute through the
		// validity check below.
		int iItmId = -1;
		if (null != relatedItem) {
			iItmId = relatedItem.getId();
		}

		// Change the value to a related item id
		String sEntryAttribValue = null;
		if (Checks.isItemIdValid(iItmId)) {
			sEntryAttribValue = iItmId + "";
		}

		entry.setGlobalAttribute(sEntryAttribPath, sEntryAttribValue);

		return null;
	}

	/**
	 * Gets the top entry node for the entry.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 *            the entry to be processed
	 * @param ctx
	 * @return the master entry node (aka RootEntryNode)
	 */
	public static Object getRootEntryNode(HashMap hmContext, IEntry entry, AustinContext ctx) {
		if (entry == null)
		{
			return null;
		}
		return entry.getMasterNode();
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return entry
	 */
	public static Object getEntry(HashMap hmContext, EntryNode entryNode) {
		return entryNode.getEntry();
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the model path of the entry node
	 */
	public static Object getEntryNodePath(HashMap hmContext, EntryNode entryNode) {
		return entryNode.getModelPath();
	}

	/**
	 * Gets the exact path for the entry node.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the exact path of the entry node
	 */
	public static Object getEntryNodeExactPath(HashMap hmContext, EntryNode entryNode) {
		return entryNode.getExactPath();
	}

	/**
	 * Gets the inherited value for this entry node
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the inherited value
	 */
	public static Object getEntryNodeInheritedValue(HashMap hmContext, EntryNode entryNode) {
		InheritanceValue ivalue = entryNode.getInheritedValue();
		if (ivalue != null) {
			Object value = ivalue.getValue();
			// The raw value is passed through the entry's lookup-table-safe conversion before it
			// is returned to the script.
			return entryNode.getEntry().getLookupTableSafeValue(entryNode, value);
		} else {
			return null;
		}
	}

	/**
	 * Gets the appropriate value for the entry node (can be inherited)
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the value
	 */
	public static Object getEntryNodeValue(HashMap hmContext, EntryNode entryNode) {
		if (entryNode == null) {
			return null;
		}
		Object value = entryNode.getValue();
		if (value == null) {
			return null;
		}
		// A null node or a null value returns null without calling the lookup-table conversion.
		return entryNode.getEntry().getLookupTableSafeValue(entryNode, value);
	}

	/**
	 * gets a hashmap of the possible values for this entry node
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the hashmap of values
	 */
	public static HashMap getPossibleEntryNodeValues(HashMap hmContext, EntryNode entryNode) {
		// The context is read from the script context map, not passed in as a parameter like the
		// other setters.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		Set possibleValuesAsString = PossibleValueValidator.getPossibleValuesAsString(ctx, entryNode.getNode(), entryNode);
		return ScriptUtils.buildHashMapFromSet(possibleValuesAsString);
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return children of this entry node
	 */
	public static Object getEntryNodeChildren(HashMap hmContext, EntryNode entryNode) {
		if (entryNode == null) {
			// A null node gives an empty map instead of null, so scripts can iterate without a
			// check.
			return new HashMap();
		}
		// Multi-occurrence children are listed out one by one, each with its own position key.
		return ScriptUtils.buildHashMapFromArray(entryNode.getChildrenIncludingMultiOccurrenceListedOut());
	}


	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the parent of this entry node
	 */
	public static Object getEntryNodeParent(HashMap hmContext, EntryNode entryNode) {
		return entryNode.getParent();
	}

	/**
	 * Get an entry node by passing in a relative path.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @param sPath
	 * @return the entry node
	 */
	public static Object getEntryNode(HashMap hmContext, EntryNode entryNode, String sPath) {
		return entryNode.getEntryNode(sPath);
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode to be deleted
	 * @return nothing
	 */
	public static Object deleteEntryNode(HashMap hmContext, EntryNode entryNode) {
		entryNode.remove();
		return null;
	}

	/**
	 * @param hmContext
	 * @param entryNode
	 * @param sPath
	 * 
	 *            relative path; occurrences are created if they don't exist yet
	 * @return the new entry node
	 */
	public static Object setEntryNode(HashMap hmContext, EntryNode entryNode, String sPath) {
		return entryNode.getEntryNodeCreateOcurrencesIfNecessary(sPath);
	}

	/**
	 * set with a new value. The value can be an appropriately typed value or a untyped string
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @param value
	 * @return 0 for not SET, -1 for bad typed value (failedTypeConversionLastSetAttempt set from value), otherwise the result of setting the value
	 */
	public static Object setEntryNodeValue(HashMap hmContext, EntryNode entryNode, Object value, AustinContext ctx) {
		INode node = entryNode.getNode();

		BasicTypeEnum type = node == null ? null : node.getBasicType();
		// Returns 0 for nodes without a model node or basic type, such as grouping nodes. Nothing
		// is changed.
		if (node == null || type == null) {
			// if the node is a non attribute node then we can't do anything for that type of node yet
			return new Integer(0);
		}
		// Null and the empty string both clear the node. A node that supports inheritance gets a
		// null-override marker, so the cleared value is not refilled from a parent; other nodes
		// get an unset marker.
		if (value == null || "".equals(value)) {
			if (entryNode.supportsInheritance()) {
				value = NullOverrideObject.getNullObjectForBasicType(type);
			} else {
				value = UnsetObject.getUnsetObjectForBasicType(type);
			}
		} else {
			try {
				// Strings are converted to the node's model type before setting. When conversion
				// fails, the raw text is kept on the node and -1 is returned, with no value set.
				value = AbstractEntry.convertValueUsingModel(ctx, node, value);
			} catch (TypeConversionException e) {
				entryNode.setFailedTypeConversionLastSetAttempt("" + value);
				return new Integer(-1);
			}
		}
		int result = entryNode.setValue(value);

		return new Integer(result);
	}

	/**
	 * Set the related item id for the related entry node.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode -
	 *            the entry node to be modified
	 * @param relatedItemCtg -
	 *            the catalog of the related item
	 * @param sRelatedItemPrimaryKey -
	 *            the primary key of the related item
	 * @return the result of setting the value
	 */
	public static Object setEntryNodeRelationshipValue(HashMap hmContext, EntryNode entryNode, ICatalog relatedItemCtg, String sRelatedItemPrimaryKey, AustinContext ctx) {
		int iItmId = RelationshipCtrl.getItmId(ctx, relatedItemCtg.getId(), sRelatedItemPrimaryKey);

		// Change the value to a related item id
		String sEntryAttribValue = null;
		if (Checks.isItemIdValid(iItmId)) {
			sEntryAttribValue = iItmId + "";
		}

		// if the primary key didn't translate to a valid item, then its not a valid value
		// return failed to set return value
		if (sEntryAttribValue == null && sRelatedItemPrimaryKey != null) {
			return new Integer(-1);
		} else {
			return setEntryNodeValue(hmContext, entryNode, sEntryAttribValue, ctx);
		}
	}

	/**
	 * Set the related item for the related entry node.
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode -
	 *            the entry node to be modified
	 * @param relatedItem -
	 *            the related item
	 * @return the result of setting the value
	 */
	public static Object setEntryNodeRelationshipValueUsingItem(HashMap hmContext, EntryNode entryNode, IItem relatedItem, AustinContext ctx) {
		// relatedItem must not be null here, unlike setEntryRelationshipAttribUsingItem.
		int iItmId = relatedItem.getId();

		// Change the value to a related item id
		String sEntryAttribValue = null;

		if (Checks.isItemIdValid(iItmId)) {
			sEntryAttribValue = iItmId + "";
		}

		return setEntryNodeValue(hmContext, entryNode, sEntryAttribValue, ctx);
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the value of whether it has it's own value (or not)
	 */
	public static Object hasNonInheritedValue(HashMap hmContext, EntryNode entryNode) {
		return new Boolean(entryNode.hasOwnValue());
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return true if the node has a real inherited value (not just a null override)
	 */
	public static Object hasInheritedValue(HashMap hmContext, EntryNode entryNode) {
		return new Boolean(entryNode.hasInheritedValueOtherThanNullOverride());
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @return the name of the category tree the inherited value comes from
	 */
	public static Object getEntryNodeInheritedDataContainerName(HashMap hmContext, EntryNode entryNode, AustinContext ctx) {
		if (entryNode.getInheritedValue() != null) {
			return ctx.getCatalogMgr().getCategoryTreeNameById((entryNode.getInheritedValue().getContainerId()));
		} else {
			return null;
		}
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @return the node of the entry node
	 */
	public static Object getNodeFromEntryNode(HashMap hmContext, EntryNode entryNode) {
		return entryNode.getNode();
	}

	/**
	 * @param ctx
	 * @param entry
	 * @param sEntryAttribPath
	 * 
	 *            Generate a formatted display value (respects locale) of an attribute value
	 * @return the formatted value
	 */
	public static Object displayEntryAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx) {

		// Get the node information
		INode node = entry.getNode(sEntryAttribPath);

		// add #0 to the path only if there is no #x at the end of the path
		if (sEntryAttribPath.lastIndexOf("#") <= sEntryAttribPath.lastIndexOf("/")) {
			sEntryAttribPath = sEntryAttribPath + "#0";
		}

		// Get the attribute value
		Object aval = entry.getGlobalAttribute(sEntryAttribPath);

		// The node is looked up before "#0" is added; an unknown path returns "" even though the
		// value was already fetched.
		if (null == node) {
			return "";
		} else {
			// Build an AttrView and call the toString for the formatted value
			AttrView av = new AttrView(ctx, entry, node.getId(), -1, aval, node.getBasicType());
			return av.toString(false);
		}
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * 
	 * @return true if successful, false if an exception occurred
	 */
	public static Object populateAllNonPersisted(HashMap hmContext, IEntry entry, AustinContext ctx) {
		// Only AustinException maps to false; other runtime exceptions still reach the caller.
		try {
			EntryNode en = entry.getMasterNode();
			if (en != null) {
				// Starting from the master node means non-persisted values are populated across
				// the whole entry.
				en.populateNonPersisted(null);
			}
			return new Boolean(true);
		} catch (AustinException ae) {
			return new Boolean(false);
		}

	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param en, from which to populate
	 * 
	 * @return true if successful, false if an exception occurred
	 */
	public static Object populateNonPersistedForEntryNode(HashMap hmContext, EntryNode en, AustinContext ctx) {
		try {
			if (en != null) {
				en.populateNonPersistedForEntryNode(null);
			}
			return new Boolean(true);
		} catch (AustinException ae) {
			return new Boolean(false);
		}
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @param filterContainer
	 * @return IIM containing entries found in destination of specified relationships
	 */
	public static Object getDestinationEntrySetForRelatedEntries(HashMap hmContext, IEntry entry, IContainer filterContainer, AustinContext ctx) {
		// TO_ENUM selects entries at the destination of relationships;
		// getSourceEntrySetForRelatedEntries uses FROM_ENUM for the source side.
		return entry.getRelatedEntries(RelationshipDirectionEnum.TO_ENUM, filterContainer, MapTypeEnum.IIM_ENUM);
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @param filterContainer
	 * @return IIM containing entries found in source of specified relationships
	 */
	public static Object getSourceEntrySetForRelatedEntries(HashMap hmContext, IEntry entry, IContainer filterContainer, AustinContext ctx) {
		return entry.getRelatedEntries(RelationshipDirectionEnum.FROM_ENUM, filterContainer, MapTypeEnum.IIM_ENUM);
	}

	/**
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @return the original entry for a dirty entry
	 */
	public static Object getOriginalEntry(HashMap hmContext, IEntry entry) {
		// a blank original entry (no id and empty primary key) is treated as none
		IEntry originalEntry = entry.getOriginalEntry();
		// A blank original entry (id -1 and empty primary key) is reported as null, so scripts can
		// test for "no original" with a null check alone.
		if (originalEntry != null && originalEntry.getId() == -1 && "".equals(originalEntry.getPrimaryKey())) {
			return null;
		}
		return originalEntry;
	}
	/**
	 * Getter the save result, which should be the result of an add, delete or modify
	 * @param hmContext
	 * @param entry
	 * @return a String value that is an enumerated type value.
	 */
	public static Object getEntrySaveResult(HashMap hmContext, IEntry entry) {
		int iSaveResult = entry.getSaveResult();
		// Save result codes map to names: 0 = ADDED, 1 = DELETED, 2 = MODIFIED. Any other code
		// gives "UNKNOWN".
		switch (iSaveResult) {
			case 0:
				return "ADDED";
			case 1:
				return "DELETED";
			case 2:
				return "MODIFIED";
			default:
				return "UNKNOWN";
		}
		
	}

	/**
	 * Get the location string path for the inherited value of an entry node
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @param delimiter
	 * @return locationPath - without the root of the location hierarchy
	 */
	public static Object getLocationPathForInheritedValue(HashMap hmContext, EntryNode entryNode, String delimiter, AustinContext ctx) {

		if (entryNode == null) {
			return null;
		}

		InheritanceValue inheritanceValue = entryNode.getInheritedValue();
		if (inheritanceValue == null) {
			return null;
		}
		int catId = inheritanceValue.getCategoryId();
		boolean withRoot = false;
		MultiTypeList ids = new MultiTypeList(1);
		ids.addInt(catId);
		// A single category id is looked up without the hierarchy root, so exactly one path comes
		// back and element 0 is that location's path.
		ArrayList catFullPaths = Category.getFullPaths(ctx, Const.MAX_VERSION, ids, delimiter, withRoot);
		return catFullPaths.get(0);
	}

	/**
	 * boolean to determine if the entry is checked out or not
	 * 
	 * @param hmContext
	 * @return
	 */
	public static Object isEntryCheckedOut(HashMap hmContext, IEntry entry) {
		return new Boolean(entry.isCheckedOut());
	}

	/**
	 * Cover method that will call the appropriate methods to return the populated array of strings.
	 * 
	 * @param hmContext
	 * @param entry
	 * @return
	 */
	public static Object getCheckedOutEntryColAreas(HashMap hmContext, IEntry entry, AustinContext ctx) {
		String[] returnVal = null;
		if (null != entry) {
			returnVal = AbstractEntry.getColAreasForCollabInfo(ctx, entry.getColAreaInfoGroups());
		}
		// A null entry yields a map built from a null array.
		return ScriptUtils.buildHashMapFromArray(returnVal);
	}

	/**
	 * returns the id of the entry
	 * 
	 * @param hmContext
	 * @param entry
	 * @return
	 */
	public static Object getEntryId(HashMap hmContext, IEntry entry) {
		return new Integer(entry.getId());
	}

	/**
	 * Returns the primary key of the entry
	 * 
	 * @param hmContext
	 * @param entry
	 * @return the primary key of the entry
	 */
	public static Object getPrimaryKey(HashMap hmContext, IEntry entry) {
		return entry.getPrimaryKeyWithoutThrowingException();
	}

	/**
	 * sets the primary key of an entry.
	 * 
	 * @param hmContext
	 * @param entry
	 * @param value
	 * @return
	 */
	public static Object setPrimaryKey(HashMap hmContext, IEntry entry, String value, AustinContext ctx) {
		// The raw string is parsed with the spec's primary key node before it is set, so the
		// stored key has that node's type.
		entry.setPrimaryKey(Utils.parseValue(entry.getContainer().getSpec().getPrimaryKeyNode(), value, ctx));
		return null;
	}

	/**
	 * Returns the DisplayValue of the entry for the given Locale, if the given Locale is null, then return the default display value
	 * 
	 * @param hmContext
	 * @param entry
	 * @return
	 */
	public static Object getDisplayValue(HashMap hmContext, IEntry entry, Locale locale) {
		// A null locale falls back to the entry's default display value.
		if (locale != null) {
			return entry.getDisplayValueForLocale(locale);
		} else
			return entry.getDisplayValueForLocale();
	}

	/**
	 * add a new validation error based on a node
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entryNode
	 * @param errorType
	 * @param errorMsg
	 * @param ctx
	 * @param errors
	 * @return
	 */
	public static Object throwValidationError(HashMap hmContext, EntryNode entryNode, String errorType, String errorMsg, AustinContext ctx, EntryValidationErrors errors) {
		NodeValidationErrEnum errorEnum = null;

		try {
			// The script passes the error name without its suffix; "_ENUM" is appended to find the
			// enum constant. Any lookup failure becomes an "Unknown error type" exception.
			errorEnum = (NodeValidationErrEnum) ScriptUtils.getEnumFromStringName("NodeValidationErrEnum", errorType + "_ENUM");
		}
		catch (Exception e) {
			throw new AustinException("Unknown error type ", e);
		}

		// The type is checked before the errors list. An unknown type is therefore reported even
		// outside pre/post-processing, where errors is null.
		if (null == errors) {
			throw new AustinException("throwValidationError only implemented for pre/post-processing scripts");
		}

		ValidationError valErr = new ValidationError(ctx, errorEnum, entryNode, errorMsg);

		errors.addValidationError(valErr);

		return null;
	}

	/**
	 * @param hmContext
	 * @param entry
	 * @return data rep of the entry in XML
	 */
	public static Object getXMLRepresentation(HashMap hmContext, IEntry entry) {
		return entry.getXMLRepresentation();
	}

	/**
	 * @param hmContext
	 * @param entry
	 * @return data rep of entry in pipe delimited char separated values.
	 */
	public static Object getPipeDelimitedCSVRepresentation(HashMap hmContext, IEntry entry) {
		return entry.getPipeDelimitedCSVRepresentation(false);
	}

	/**
	 * Get a location value for the item
	 * 
	 * @param item -
	 *            The item
	 * @param location -
	 *            The location category
	 * @param sAttribPath
	 * @return entry attribute value the location
	 * @throws LocalizedException
	 *             When item or location doesn't exist
	 */
	public static Object getItemLocationAttrib(IItem item, ICategory location, String sAttribPath) {
		if (item == null) {
			throw new LocalizedException("The specified item doesn't exist", ResourceList.EXCEPTION_INFO_ITEM_IS_NULL);
		}

		// Check if the location is available
		if (!item.isAvailableInLocation(location.getId())) {
			throw new LocalizedException("The specified location [" + location.getName() + "] is not avaiable", ResourceList.EXCEPTION_INFO_ACCESS_UNAVAILABLE_LOCATION, new Object[] { location.getName() });
		}

		// The trailing true is passed on to the entry node manager for this lookup, as in
		// getCtgItemLocationAttribsForKeys.
		EntryNode en = item.getEntryNodeManager().getEntryNode(sAttribPath, location.getId(), true);
		return getEntryNodeValue(null, en);
	}

	/**
	 * Get an anonymous list of location attribute paths and values
	 * 
	 * @param item -
	 *            The item
	 * @param location -
	 *            The location category
	 * @param aAttribPath
	 *            holds the attributes to populate
	 * @param sDelimiter
	 *            optional concatenated values
	 * @return the concatenated values of the attributes
	 * @throws LocalizedException
	 *             When item or location doesn't exist
	 */
	public static String getCtgItemLocationAttribsForKeys(IItem item, ICategory location, HashMap aAttribPath, String sDelimiter) {
		StringBuffer sb = new StringBuffer();
		Object attribValue = null;

		if (item == null) {
			throw new LocalizedException("The specified item doesn't exist", ResourceList.EXCEPTION_INFO_ITEM_IS_NULL);
		}

		if (aAttribPath == null) {
			throw new LocalizedException("The required array of attributes is not specified", ResourceList.EXCEPTION_INFO_ATTRIBUTE_ARRAY_MISSING);
		}

		// Check if the location is available
		if (location == null || !item.isAvailableInLocation(location.getId())) {
			// A null location is reported through the same "not available" exception, with "null"
			// as the name.
			throw new LocalizedException("The specified location [" + (location == null ? "null" : location.getName()) + "] is not available", ResourceList.EXCEPTION_INFO_ACCESS_UNAVAILABLE_LOCATION, new Object[] { location == null ? "null" : location.getName() });
		}

		Iterator iKeys = aAttribPath.keySet().iterator();
		while (iKeys.hasNext()) {
			String sAttributePath = (String) iKeys.next();
			EntryNode en = item.getEntryNodeManager().getEntryNode(sAttributePath, location.getId(), true);
			// A path with no entry node at this location is stored as null and adds nothing
			// between delimiters, though its delimiter is still written.
			attribValue = null == en ? null : getEntryNodeValue(null, en);
			aAttribPath.put(sAttributePath, attribValue);
			if (null == sDelimiter) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(sDelimiter);
			}
			// Unlike getEntryAttribsForKeys, a null value here adds no text at all; the delimiter
			// before it has already been appended.
			if (null != attribValue) {
				sb.append(StringUtils.checkString(attribValue, ""));
			}
		}

		return sb.toString();
	}

	/**
	 * Sets whether the entry node of a location attribute uses inheritance.
	 * 
	 * @param item
	 * @param location
	 * @param sAttribPath
	 * @param flag
	 *            defaults to true when null
	 * @return nothing
	 */
	public static Object setInheriting(IItem item, ICategory location, String sAttribPath, Boolean flag) {
		// A null flag means inheritance is switched on.
		if (flag == null) {
			flag = Boolean.TRUE;
		}
		// The location attribute path is first turned into an entry path for this location's
		// category tree, and only then resolved to a node.
		EntryPath entryPathForLocationAttrPath = item.getEntryPathManager().getEntryPathFromLocationAttrPath(sAttribPath, location.getCategoryTreeId(), location.getId());
		EntryNode en = item.getEntryNodeManager().getEntryNode(entryPathForLocationAttrPath);
		en.useInheritance(flag);
		return null;

	}

	/**
	 * Check if an EntryNode isInheriting or inheritance is allowed / current
	 * 
	 * @param item
	 * @param location
	 * @param sAttribPath
	 * @return if the current node is inherited
	 */
	public static Object isInheriting(IItem item, ICategory location, String sAttribPath) {
		EntryNode en = item.getLocationEntryNode(location, sAttribPath, true);
		return new Boolean(en.isInheriting());

	}

	/**
	 * Get the EntryNode(s) matching a path.
	 * 
	 * @param entryNode
	 * @param sPath
	 * @return hashmap of the entry nodes matching the path
	 */
	public static Object getEntryNodes(EntryNode entryNode, String sPath) {
		return ScriptUtils.buildHashMapFromArray(entryNode.getEntryNodes(sPath));
	}

	public static Object getLocation(AustinContext ctx, EntryNode entryNode) {
		IEntry entry = entryNode.getEntry();
		int locationId = entryNode.getLocationCategoryId();
		int categoryTreeId = entry.getModelBasedSerializedTree().getLocationIdToCategoryTreeId().get(locationId);
		// Integer.MIN_VALUE is the map's "no entry" result here, meaning the location id has no
		// category tree, and in that case null is returned.
		if (categoryTreeId == Integer.MIN_VALUE) {
			return null;
		}
		com.ibm.ccd.content.interfaces.ICategoryTree ctr = CategoryTree.getById(ctx, categoryTreeId);
		com.ibm.ccd.content.interfaces.ICategory cat = ctr.getCategory(locationId);
		return cat;
	}

	/**
	 * 
	 * @param ecd
	 * @param location
	 * @return hashmap of the modified attribute paths of the new entry
	 */
	public static Object getModifiedAttributePathsNewEntry(EntryChangedData ecd, ICategory location) {
		return ScriptUtils.buildHashMapFromArray(ecd.getModifiedAttributePathsNewEntry(location));

	}

	/**
	 * 
	 * @param ecd
	 * @param location
	 * @return hashmap of the added attribute paths of the new entry
	 */
	public static Object getAddedAttributePathsNewEntry(EntryChangedData ecd, ICategory location) {
		return ScriptUtils.buildHashMapFromArray(ecd.getAddedAttributePathsNewEntry(location));
	}

	/**
	 * 
	 * @param ecd
	 * @param location
	 * @return hashmap of the deleted attribute paths of the old entry
	 */
	public static Object getDeletedAttributePathsOldEntry(EntryChangedData ecd, ICategory location) {
		return ScriptUtils.buildHashMapFromArray(ecd.getDeletedAttributePathsOldEntry(location));
	}

	/**
	 * 
	 * @param ctx
	 * @param oldEntry
	 * @param newEntry
	 * @return EntryChangeData which has accessors to data of entry changed information
	 */
	public static Object getEntryChangedData(AustinContext ctx, IEntry oldEntry, IEntry newEntry) {
		return new EntryChangedData(oldEntry, newEntry, ctx);
	}

	/**
	 * 
	 * @param ctx
	 * @param entry
	 * @return EntryChangeData which has accessors to data of entry changed information
	 */
	public static Object getEntryChangedDataSinceLastSave(AustinContext ctx, IEntry entry) {
		// Null unless there is an original entry to compare with, such as when the entry is new.
		if ((null != entry) && (null != entry.getOriginalEntry())) {
			return entry.getEntryChangedDataSinceLastSave(ctx);
		} else {
			return null;
		}
	}

	/**
	 * 
	 * @param ecd
	 * @param locationHierarchy
	 * @return the locations which were made available
	 */
	public static Object getLocationsAddedAvailability(EntryChangedData ecd, ICategoryTree locationHierarchy) {
		return ecd.getLocationsAddedAvailability(locationHierarchy);
	}

	/**
	 * 
	 * @param ecd
	 * @param locationHierarchy
	 * @return the locations which changed to have data
	 */
	public static Object getLocationsChangedToHaveData(EntryChangedData ecd, ICategoryTree locationHierarchy) {
		return ecd.getLocationsChangedToHaveData(locationHierarchy);
	}

	/**
	 * 
	 * @param ecd
	 * @param locationHierarchy
	 * @return the locations which changed to have no data
	 */
	public static Object getLocationsChangedToHaveNoData(EntryChangedData ecd, ICategoryTree locationHierarchy) {
		return ecd.getLocationsChangedToHaveNoData(locationHierarchy);
	}

	/**
	 * 
	 * @param ecd
	 * @param locationHierarchy
	 * @return the locations which now have data which is different then when last saved
	 */
	public static Object getLocationsHavingChangedData(EntryChangedData ecd, ICategoryTree locationHierarchy) {
		return ecd.getLocationsHavingChangedData(locationHierarchy);

	}

	/**
	 * 
	 * @param ecd
	 * @param locationHierarchy
	 * @return the locations which are no longer available
	 */
	public static Object getLocationsRemovedAvailability(EntryChangedData ecd, ICategoryTree locationHierarchy) {
		return ecd.getLocationsRemovedAvailability(locationHierarchy);
	}

	/**
	 * 
	 * @param ecd
	 * @param location
	 * @return hashmap of the modified attribute paths of the old entry
	 */
	public static Object getModifiedAttributePathsOldEntry(EntryChangedData ecd, ICategory location) {
		return ScriptUtils.buildHashMapFromArray(ecd.getModifiedAttributePathsOldEntry(location));

	}

	/**
	 * Not implemented; always returns null.
	 * @param ctx
	 * @param entry
	 * @return
	 */
	public static Object getChangedEntryNodesSinceLastSave(AustinContext ctx, IEntry entry) {
		return null;
	}

	/**
	 * Not implemented; always returns null.
	 * @param ctx
	 * @param entry
	 * @return
	 */
	public static Object getEntryNodesToValidate(AustinContext ctx, IEntry entry) {
		return null;
	}
	/**
	 * Not implemented; always returns null.
	 * @param ctx
	 * @param entry
	 * @return
	 */
	public static Object getEntryNodesToValidateForMinMaxOccurrence(AustinContext ctx, IEntry entry) {
		return null;
	}

	

	/**
	 * Generate a preview of how an attribute value would render
	 * returns empty string if attribute not found on entry
	 * 
	 * @param hmContext -
	 *            The script context parameters
	 * @param entry
	 * @param sEntryAttribPath
	 * 
	 * @return a preview value
	 */
	public static Object previewEntryAttrib(HashMap hmContext, IEntry entry, String sEntryAttribPath, AustinContext ctx) {

		// Get the node information
		INode node = entry.getNode(sEntryAttribPath);

		// Cannot preview non-attribute paths, just return blank.
		if (null == node) {
			return "";
		}

		int nodeType = node.getBasicType().num;

		Object aval;
		// A failing lookup previews as "" instead of raising an error into the script.
		try {
			aval = entry.getGlobalAttribute(sEntryAttribPath);
		} catch (AustinException ae) {
			return "";
		}

		// A missing occurrence marker is treated like an absent value, so both preview as "".
		if ((null == aval) || (aval == SerializedTreeMissingObject.MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND)) {
			return "";
		}

		// These basic type numbers are rendered through an AttrView and its formatted toString
		if ((nodeType == BasicTypeEnum.CURRENCY) || (nodeType == BasicTypeEnum.DATE) || (nodeType == BasicTypeEnum.TIMEZONE) || (nodeType == BasicTypeEnum.INTEGER) || (nodeType == BasicTypeEnum.NUMBER) || (nodeType == BasicTypeEnum.NUMBER_ENUMERATION) || (nodeType == BasicTypeEnum.SEQUENCE)) {
			AttrView av = new AttrView(ctx, entry, node.getId(), -1, aval, node.getBasicType());
			return av.toString(false);
		}

		// basic type PASSWORD is masked with one '*' per character
		if (nodeType==BasicTypeEnum.PASSWORD && null!=aval) {
			int length = (aval.toString()).length();
			StringBuffer str = new StringBuffer(length);
			for(int i=0;i<length;i++){
				str.append("*");
			}
			aval=str;
			return aval;
		}
		
		String res=G11NHelper.convertDBValueToUIValue(ctx, node, aval);

		return res;
	}

	/**
	 * Return type of entryNode
	 * V = VALUE_NODE,
	 * G = GROUPING_NODE,
	 *  M = MODEL_NODE;
	 * @param entryNode
	 * @return
	 */
	public static Object getEntryNodeType(EntryNode entryNode) {
		// Value nodes are tested first, then directory nodes ("G"). Anything else is reported as
		// "M".
		if (entryNode.isValue()) {
			return "V";
		} else if (entryNode.isDirectory()){
			return "G";
		} else {
			return "M";
		}
	}

	
}
