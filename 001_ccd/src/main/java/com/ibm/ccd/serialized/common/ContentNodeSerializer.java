/*
 * Converts a tree of content nodes to and from a SerializedTree, one node per directory or value
 * entry. serialize writes a node at a base index and appends its children past the node's
 * directory using the tree's trailing cursor, which each recursive call advances. deserialize
 * reads the same layout back, following jump entries and rebuilding child nodes from the parent's
 * model node. Both public entry points start at SERIALIZED_TREE_ROOT_BASE_INDEX, so a tree must be
 * read back from the base it was written to.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.serialized.interfaces.IContentNode;
import com.ibm.ccd.serialized.interfaces.IModelNode;

/**
 * This class encapsulates the content node serializer.
 */
public class ContentNodeSerializer
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static IContentNode deserialize(
		SerializedTree st,
		IModelNode rootModelNode)
	{
		IContentNode rootContentNode = new ContentNode(rootModelNode, false);
		// The root directory is read from index SERIALIZED_TREE_ROOT_BASE_INDEX, the same base that
		// serialize writes to.
		deserialize(st, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, rootContentNode);
		return rootContentNode;

	}

	public static SerializedTree serialize(
		IContentNode rootContentNode,
		boolean editable)
	{
		SerializedTree st;
		if (editable)
		{
			st = new EditableSerializedTree();
		} else
		{
			st = new SerializedTree();
		}
		serialize(st, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, rootContentNode);
		return st;
	}

	static void deserialize(
		SerializedTree st,
		int directoryBaseIndex,
		IContentNode parentContent)
	{

		// follow links to the actual entry
		while (st.readPrefixAt(directoryBaseIndex) == SerializedTree.PREFIX_JUMP)
		{
			// A jump entry holds its target index as the int stored right after its prefix byte.
			directoryBaseIndex = st.readIntAt(directoryBaseIndex + 1);
		}
		IModelNode parentModel = parentContent.getModelNode();
		byte prefix = st.readPrefixAt(directoryBaseIndex);
		if (prefix == SerializedTree.PREFIX_MULTI
			|| prefix == SerializedTree.PREFIX_DIR)
		{
			int dirCount = st.readDirCount(directoryBaseIndex);
			for (int i = 0; i < dirCount; i++)
			{
				int id = st.readDirChildIdForChildPosition(directoryBaseIndex, i);
				int offset = st.readDirIndexForChild(directoryBaseIndex, i);
				// A child whose id equals the parent model's id is an element of a multi
				// collection and shares the parent's model.
				IModelNode childModel =
					(id == parentModel.getId() ? parentModel : (IModelNode) parentModel.getChildById(id));
				// Elements of a multi collection are not made multi themselves, so the recursion
				// does not treat each element as a new collection.
				boolean bMulti =
					childModel.isMulti() && id != parentContent.getId();
				IContentNode childContent =
					new ContentNode(childModel, bMulti);
				parentContent.addChild(childContent);
				deserialize(st, offset, childContent);
			}
		} else if (st.readPrefixAt(directoryBaseIndex) == SerializedTree.PREFIX_VALUE)
		{
			// not a directory, so it holds a leaf value
			parentContent.setValue(st.readValueAtIndex(directoryBaseIndex));
		}
	}

	static void serialize(
		SerializedTree st,
		int base,
		IContentNode parentContent)
	{
		try
		{
			int childrenCount = parentContent.getChildrenCount();
			if (childrenCount > 0)
			{
				byte prefix;
				if (parentContent.isMulti())
				{
					prefix = SerializedTree.PREFIX_MULTI;
				} else
				{
					prefix = SerializedTree.PREFIX_DIR;
				}
				st.writePrefixAt(base, prefix);
				st.writeDirCount(base, childrenCount);
				// Child data is appended after the whole directory, so the cursor must skip its
				// length before any child is written.
				st.moveTrailingCursor(base + st.getDirLengthForDirAt(base));
				for (int i = 0; i < childrenCount; i++)
				{
					IContentNode childContent =
						(IContentNode) parentContent.getChildByPos(i);
					st.writeDirIdForChild(
						base,
						i,
						childContent.getModelNode().getId());
					// The child's index is recorded before recursing, because the recursion moves
					// the trailing cursor past the child's data.
					st.writeDirIndexForChild(
						base,
						i,
						st.getTrailingCursor());
					serialize(st, st.getTrailingCursor(), childContent);
				}
			} else
			{
				Object value = parentContent.getValue();
				if (value != null)
				{
					st.writeValueAt(base, value);
				} else
				{
					// A leaf without a value still gets an entry, holding the unset placeholder
					// for its model's data type.
					IModelNode modelNode = parentContent.getModelNode();
					st.writeValueAt(
						base,
						UnsetObject.getUnsetObjectForDataType(
							modelNode.getModelNodeType()));
				}
			}
		} catch (AustinException e)
		{
			System.out.println(new StringBuffer().append("e = ").append(e).toString());
			e.printStackTrace();

			// Rethrown with the node, base and tree so the failing position can be traced.
			throw new AustinException(
				"error in serialize for content node: "
					+ parentContent
					+ "\nbase = "
					+ base
					+ "\nst = "
					+ st
					+ "\noriginal: "
					+ e,
				e);

		}
	}
}
