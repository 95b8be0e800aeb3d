package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.util.StringUtils;

/**
 * This class is the basic unit of identification inside of an Entry, specifically identifying
 * the following bits of information: 
 *  <li> The parent category id and the category tree that this entry is being made under
 *  <li> The attribute path in the entry (the relative tree path for the value occurrence, essentially).
 * 
 * The following info is retrieved through methods on this entry:
 *  <li> spec name
 *  <li> location category id
 *  <li> location category tree id
 */
public class EntryPath
{
	static final public String     copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	
	// ------------------------------------------------------------------------------------
	/**
	 * The PosPath object which identifies the entry and it tree
	 * path into the m_mbst/Entry. 
	 */
	private PosPath       m_posPath;

	/**
	 * The string representation of the attribute path in the source entry, not to be confused
	 * with the PosPath object which refers to a tree path in the ModelBasedSerializedTree object
	 * where the source entry is getting checked out into.
	 */
	private String        m_attrPath;

	// ====================================================================================
	/**
	 * Constructor
	 * @param attrPath
	 * @param posPath
	 */
	EntryPath(final String attrPath, final PosPath posPath)
	{
		m_attrPath = attrPath;
		m_posPath = posPath;
	}

	// ====================================================================================
	/**
	 * Returns the PosPath identifying the node in the ModelBasedSerializedTree that this Entry Path identifies.
	 * @return PosPath
	 */
	public PosPath getPosPath()
	{
		return m_posPath;
	}

	// ====================================================================================
	/**
	 * This method will construct the IndexPath corresponding to this guy.
	 * @param mbst
	 * @return IndexPath
	 */
	public IndexPath getDirIndexPath(final ModelBasedSerializedTree mbst)
	{
		// The value SERIALIZED_TREE_ROOT_BASE_INDEX is passed unchanged, as it is elsewhere for the
		// index lookup of a path.
		return mbst.getIndexPathForPosPath(getPosPath(), SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
	}

	// ====================================================================================
	/**
	 * Returns the AttrPath in String form for the Entry Path. This is essentially a property like
	 * name of the value being recorded.
	 * @return String
	 */
	public String getAttrPath()
	{
		return m_attrPath;
	}

	// ====================================================================================
	/**
	 * Returns the specName for this entry path.
	 */
	public String getSpecName()
	{
		// The spec name is the first segment of the attribute path, split on "/".
		return StringUtils.getRootNameFromPath(m_attrPath, "/");
	}

	// ====================================================================================
	/**
	 * Returns the locationCategoryId for this entry path.
	 */
	public int getLocationId()
	{
		return m_posPath.getLocationId();
	}

	// ====================================================================================
	/**
	 * Returns the locationCategoryTreeId for this entry path.
	 */
	public int getLocationCategoryTreeId()
	{
		return m_posPath.getLocationCategoryTreeId();
	}

	// ====================================================================================
	/**
	 * Returns the id of the last node in the PosPath.
	 * @return int
	 */
	public int getNodeId() {
		return getPosPath().lastId();
	}

	// ====================================================================================
	/**
	 * Returns whether the entryPathIsGlobal, meaning that it's not under a location.
	 * @return
	 */
	public boolean isGlobal()
	{
		return m_posPath.isGlobal();
	}

	// ====================================================================================
	/**
	 * This method returns the EntryPath corresponding to the same attributePath in the space
	 * of the new locationCategoryId passed in.
	 * @param locationCategoryId
	 * @param modelBasedSerializedTree
	 * @return
	 */
	public EntryPath getEntryPathForLocation(final int                           locationCategoryId,
		         							 final ModelBasedSerializedTree modelBasedSerializedTree)
	{
		final int         locationCategoryPosition = modelBasedSerializedTree.getPositionForCategoryId(locationCategoryId);
		// Position 2 of the path is replaced with the new location, so the same attribute is
		// addressed under another location.
		final PosPath modifiedPosPath      = getPosPath().replacePosAndId(2, locationCategoryPosition, locationCategoryId);

		return new EntryPath(getAttrPath(), modifiedPosPath);
	}

	// ====================================================================================
	/**
	 * The usual toString()
	 */
	public String toString()
	{
		// The closing bracket is never added, so the output is not balanced. hashCode depends on
		// this exact text.
		return "[" +
			   "[pospath=" + getPosPath() + "]" +
			   "[attrPath=" + getAttrPath() + "]" +
			   "[specName=" + getSpecName() + "]" +
			   "[locationCategoryId=" + getLocationId() + "]" +
			   "[locationCategoryTreeId=" + getLocationCategoryTreeId() + "]" +
			   "";
	}

	// ====================================================================================
	/**
	 * Two EntryPaths are equal when their PosPaths and attribute paths are equal.
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof EntryPath))
		{
			return false;
		}
		final EntryPath otherEntryPath = (EntryPath)obj;
		// Both fields must be non-null; a null attribute path on this side fails with a
		// NullPointerException.
		return m_posPath.equals(otherEntryPath.m_posPath) && m_attrPath.equals(otherEntryPath.m_attrPath);
	}

	// ====================================================================================
	/**
	 * Hash code based on the toString() form.
	 * @return
	 */
	public int hashCode()
	{
		// Equal EntryPaths produce equal strings here only if equal PosPaths print the same way.
		// toString also includes values derived from the two compared fields.
		return this.toString().hashCode();
	}
}
