package com.ibm.ccd.serialized.common;

import com.ibm.ccd.serialized.interfaces.IContentNode;
import com.ibm.ccd.serialized.interfaces.IModelNode;

/**
 * This class encapsulates the content node.
 */
public class ContentNode extends TreeNode implements IContentNode
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Every content node has a corresponding model node.
	 */
	IModelNode m_modelNode = null;
	/**
	 * Only leaf node will have a value.
	 */
	Object m_value = null;
	/**
	 * Children will either be a list of homogeneous(multi nodes) or heterogeneous nodes.
	 */
	boolean m_bMulti = false;

	/**
	 * Content node constructor.
	 * @param modelNode IModelNode
	 * @param bMulti <code>true</code> create a collection node; <code>false</code> otherwise
	 */
	public ContentNode(IModelNode modelNode, boolean bMulti)
	{
		// The node takes its id and name from its model node, so modelNode must not be null.
		super(modelNode.getId(), modelNode.getName());
		m_modelNode = modelNode;
		m_bMulti = bMulti;
	}

	public IModelNode getModelNode()
	{
		return m_modelNode;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean isMulti()
	{
		return m_bMulti;
	}

	public void setValue(Object value)
	{
		m_value = value;
	}
	/**
	 * Get a value for a leaf node based on the full position path.
	 * @param posPath the full positional path from the content root to the leaf node.
	 * @return the object value of the node.
	 */
	public Object get(PosPath posPath)
	{
		// The node at the path is cast to IContentNode, and its value is returned, which is null
		// unless a value has been set.
		return ((IContentNode) getNode(posPath)).getValue();

	}
	public IContentNode getNode(String path)
	{
		// get positional path, and get the node
		return (IContentNode) getNode(m_modelNode.getContentPosPath(path));
	}
	/**
	 * Builds the child content nodes of this node from its model node.
	 */
	public void buildSubTreeFromModel()
	{
		// number of children
		int countChildren =
			isMulti()
				? Math.max(1, m_modelNode.getMinOccurrence())
				: m_modelNode.getChildrenCount();
		// add child nodes
		if (countChildren > 0)
		{
			for (int i = 0; i < countChildren; i++)
			{
				// Each child of a multi node repeats the parent's own model node and is built as a
				// non-multi node. This stops the same model from expanding into multi nodes
				// without end.
				IModelNode childModel =
					isMulti()
						? m_modelNode
						: (IModelNode) m_modelNode.getChildByPos(i);
				IContentNode childContent =
					new ContentNode(
						childModel,
						isMulti() ? false : childModel.isMulti());
				addChild(childContent);
				// The child is added to the tree before its own subtree is built, so the tree
				// grows depth first.
				childContent.buildSubTreeFromModel();
			}
		}

	}
	/**
	 * For debugging purpose
	 */
	public String toStringNoRecursion()
	{
		return new StringBuffer()
			.append("((model=((id=")
			.append(m_modelNode.getId())
			.append(")(name=")
			.append(m_modelNode.getName())
			.append("))")
			.append("(multi=")
			.append(isMulti())
			.append(")")
			.append("(value=")
			.append(getValue())
			.append(")")
			.append(")")
			.toString();
	}
}
