/*
 * Holds the position of a value to validate as an index path plus node and location ids, and turns
 * it into an entry path when validation needs one. computeEntryPathForValidation asks the entry's
 * path manager to resolve either the stored index path or its parent, and keeps the result.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.element.interfaces.IEntry;

public class ValidationPath {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private IndexPath m_indexPath;
	private int m_nodeId;
	private int m_locationId;
	/**
	 * Last result of computeEntryPathForValidation; null until that method runs.
	 */
	private EntryPath m_entryPathForValidation;

	public ValidationPath(IndexPath ip, int nodeId, int locationId) {
		m_indexPath = ip;
		m_nodeId = nodeId;
		m_locationId = locationId;
	}

	public EntryPath computeEntryPathForValidation(IEntry entry, boolean isParent) {
		EntryPathManager epm = entry.getEntryPathManager();
		m_entryPathForValidation = epm.getEntryPathFromIndexPath(isParent
				? m_indexPath.getParentIndexPath() : m_indexPath, entry.getNode(m_nodeId),
				m_locationId);
		return m_entryPathForValidation;
	}

	public String toString() {
		return "[ValidationPath ip = " + m_indexPath + "]";
	}

	static ValidationPath getValidationPathFromEntryPath(EntryPath ep,
			ModelBasedSerializedTree mbst) {
		// SERIALIZED_TREE_ROOT_BASE_INDEX is passed through unchanged to the tree's index path
		// lookup.
		IndexPath ip = mbst.getIndexPathForPosPath(ep.getPosPath(), SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
		return new ValidationPath(ip, ep.getNodeId(), ep.getLocationId());
	}

	public IndexPath getIndexPath() {
		return m_indexPath;
	}

	public void setIndexPath(IndexPath path) {
		m_indexPath = path;
	}

	public int getNodeId() {
		return m_nodeId;
	}

	public void setNodeId(int nodeId) {
		m_nodeId = nodeId;
	}

	public int getLocationId() {
		return m_locationId;
	}

	public void setLocationId(int locationId) {
		m_locationId = locationId;
	}

	/**
	 * Equality and hash use only the index path, so two paths that differ only in node or location
	 * id are equal. Changing the index path of an instance held in a hash set breaks its lookup.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ValidationPath) {
			ValidationPath vp = (ValidationPath) obj;
			return (vp.getIndexPath().equals(getIndexPath()));
		}
		return false;
	}

	public int hashCode() {
		return getIndexPath().hashCode();
	}

}
