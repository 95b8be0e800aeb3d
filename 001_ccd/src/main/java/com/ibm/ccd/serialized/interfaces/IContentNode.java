/*
 * Tree node of stored content that can also be read as a value tree. It is linked to the model
 * node that describes it and holds a value callers can read and replace.
 */
package com.ibm.ccd.serialized.interfaces;

public interface IContentNode extends ITreeNode, IValueTree {

	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	public IModelNode getModelNode();

	public Object getValue();

	public boolean isMulti();

	public void setValue(Object newValue);

	public IContentNode getNode(String path);

	public void buildSubTreeFromModel();

}
