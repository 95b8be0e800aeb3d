/*
 * Tree node that describes the structure of content: occurrence limits, multiplicity, maximum
 * length and node type, plus conversion between string paths and model or content position paths.
 */
package com.ibm.ccd.serialized.interfaces;

import com.ibm.ccd.serialized.common.PosPath;

public interface IModelNode extends ITreeNode {

	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * 'g' is the same byte as ISerializedTree.TYPE_NULL_OVERRIDE_DOUBLE, so model node types must
	 * never be compared with serialized type codes.
	 */
	public static final byte TYPE_GROUP = 'g';

	// Leaf types for Serialized tree
	public static final byte TYPE_INTEGER = 'i';
	public static final byte TYPE_LONG = 'l';
	public static final byte TYPE_DOUBLE = 'f';
	public static final byte TYPE_DATE = 'c';
	public static final byte TYPE_STRING = 's';
	public static final byte TYPE_BOOLEAN = 'b';
	public static final byte TYPE_NULL = 'n';

	public PosPath getModelPosPath(String stringPath);

	public PosPath getContentPosPath(String stringPath);

	public String getPathForContentPosPath(PosPath pp);

	public IModelNode getNode(String path);

	public int getMinOccurrence();

	public int getMaxOccurrence();

	public boolean isMulti();

	public byte getModelNodeType();

	public int getMaxLength();

}
