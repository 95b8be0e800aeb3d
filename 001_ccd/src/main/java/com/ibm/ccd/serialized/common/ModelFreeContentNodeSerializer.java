package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;

public class ModelFreeContentNodeSerializer
{
	public final static String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Reads a serialized byte-vector into a model-free tree
     * @param st the serialized tree to read
     * @return <code>ModelFreeContentNode</code> node containing the tree that was read
     */
    public static ModelFreeContentNode deserialize(SerializedTree st)
    {
        ModelFreeContentNode rootModelFreeContentNode=new ModelFreeContentNode(0,4);
        deserialize(st,SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX,rootModelFreeContentNode);
        return rootModelFreeContentNode;
    }
    
    /**
     * Creates a serialized byte-vector from a node
     * @param rootModelFreeContentNode root node of the tree to write
     * @return the serialized tree
     */
    public static SerializedTree serialize(ModelFreeContentNode rootModelFreeContentNode)
    {
        SerializedTree st=new SerializedTree();
        serialize(st,SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX,rootModelFreeContentNode);
        return st;
    }
    
    /**
     * Fills parentContent from the entry at base, recursing into each child whose index is a real
     * offset.
     */
    static void deserialize(SerializedTree st, int base, ModelFreeContentNode parentContent) 
    {
		// follow jump entries to the actual data
    		for(;(st.readPrefixAt(base) == SerializedTree.PREFIX_JUMP); base=st.readIntAt(base+1));
		byte prefix=st.readPrefixAt(base);
		parentContent.setType(prefix);
		if (
			(prefix == SerializedTree.PREFIX_DIR)
			|| 
			(prefix == SerializedTree.PREFIX_MULTI)
			) {
				int dirCount=st.readDirCount(base);
				for(int i=0; i<dirCount; i++) {
					int id=st.readDirChildIdForChildPosition(base,i);
					int offset=st.readDirIndexForChild(base,i);
					// Create the new node
					ModelFreeContentNode childContent=new ModelFreeContentNode(id,offset);
					parentContent.addChild(childContent);
					// Recursion if valid or read the value if magic
					if (offset<=SerializedTree.MAGIC_INDEX_UPPER_BOUND) {
						childContent.setValue(SerializedTree.getMagicValueForIndex(offset));	
					} else if (offset==SerializedTree.INDEX_COLLAPSED) {
						childContent.setType(ModelFreeContentNode.COLLAPSED);
					
					} else {
						// Any other negative offset, or one past the trailing cursor, cannot point
						// at written data.
						if ((offset < 0) || (offset > st.m_trailingCursor)) {
							throw new RuntimeException("Unexpected offset: "+offset+", base = "+base+", i = "+i);
						}
						deserialize(st, offset, childContent);
					}
				}
		} else if (prefix==SerializedTree.PREFIX_VALUE) {
			Object value=st.readValueAtIndex(base);
			parentContent.setValue(value);
		} else {
			throw new AustinException("Unexpected prefix "+prefix+" at base = "+base+"\n\n\nTree = "+st.toSimpleString());
		}
	}

    /**
     * Writes the node at base and its subtree after it; the trailing cursor always marks the next
     * free byte.
     */
    static void serialize(SerializedTree st, int base, ModelFreeContentNode parentContent) 
    {
    	int childrenCount=parentContent.getChildrenCount();
    	
		// A node with children, or one read in as a directory or multi, is written back as what it
		// was read in as; a node of no type with children is written as a directory.
		if (childrenCount > 0 || parentContent.m_type == SerializedTree.PREFIX_DIR || parentContent.m_type == SerializedTree.PREFIX_MULTI) {
			// Directory
			st.writePrefixAt(base
					, parentContent.m_type == SerializedTree.PREFIX_MULTI ? SerializedTree.PREFIX_MULTI : SerializedTree.PREFIX_DIR
					);
			/*
			 * Write the number of children
			 */
			st.writeDirCount(base, childrenCount);
			/*
			 * Advance the base and write the dir contents
			 */
			st.moveTrailingCursor(base+st.getDirLengthForDirAt(base));
			for(int i=0; i<childrenCount; i++) {
				ModelFreeContentNode childContent=(ModelFreeContentNode)parentContent.getChildByPos(i);
				/*
				 * Write the child id.
				 * children are numbered from 0 onwards
				 */
				st.writeDirIdForChild(base, i, childContent.getId());
				// A collapsed child has no data of its own, so only its marker index is written.
				if (childContent.m_type == ModelFreeContentNode.COLLAPSED) {
					st.writeDirIndexForChild(base, i, SerializedTree.INDEX_COLLAPSED);
					continue;
				}
				// Records the child's offset before recursing, since the recursion moves the
				// trailing cursor on.
				st.writeDirIndexForChild(base, i, st.getTrailingCursor());
				/*
				 * Recurse
				 */
				serialize(st, st.getTrailingCursor(),childContent);
			}
		} else {
			// Leaf node: write the value
			st.writeValueAt(base,parentContent.getValue());
		}
    }
    
}
