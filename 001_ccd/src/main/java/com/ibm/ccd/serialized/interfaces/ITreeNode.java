package com.ibm.ccd.serialized.interfaces;

import com.ibm.ccd.serialized.common.PosPath;

/**
 * Positional and named access to a node's children.
 */
public interface ITreeNode {
	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * returns node denoted by path (relative or absolute)
	 * 
	 * @param pp the node to get
	 * @return null if nothing found
	 */
	public ITreeNode getNode(PosPath pp);

	/**
	 * Depth is the number of leading steps of the path to follow.
	 */
	public ITreeNode getNode(PosPath pp, int depth);

	public int getChildrenCount();

	public ITreeNode getChildByPos(int pos);

	public ITreeNode getChildByName(String name);

	public ITreeNode getChildById(int id);

	/**
	 * @return -1 when not found, the correct pos when found
	 */
	public int getChildPosByName(String name);

	/**
	 * Appends a child node.
	 */
	public void addChild(ITreeNode n);

	/**
	 * removed ALL references to the node
	 */
	public void removeChildByPos(int pos);

	public String getName();

	public int getId();

	public String toStringNoRecursion();

	public String toString();

	/**
	 * Returns the position of the child with the given id.
	 */
	public int getChildPosById(int id);

	public int[] getChildrenIds();

}
