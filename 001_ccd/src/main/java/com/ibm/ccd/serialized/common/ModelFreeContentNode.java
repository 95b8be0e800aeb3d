/*
 * A tree node that carries one stored value, a one-byte type marker and the offset it was read
 * from, alongside the id kept by TreeNode. The type and value are set after construction. The type
 * byte decides how the node prints: directory and multi nodes list each child as id@index, and a
 * collapsed node omits its index. get resolves a PosPath through TreeNode.getNode and returns the
 * found node's value.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.serialized.interfaces.IValueTree;

public class ModelFreeContentNode extends TreeNode implements IValueTree 
{
	public final static String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	Object m_value=null;
	
	byte m_type;
	
	private int m_index;
	
	 public ModelFreeContentNode(int id, int offset) {
		 super(id,null);
		 // The offset is kept here as the node's index and is not passed to TreeNode, which
		 // receives a null name.
		 m_index=offset;
	 }
	
	 public Object getValue() {
		 return m_value;
	 }
	
	 public void setValue(Object value) {
		 m_value=value;
	 }
	
	 public void setType(byte type) {
		 m_type=type;
	 }
	
	 public Object get(PosPath posPath) {
		 // The cast requires the node found for the path to be a ModelFreeContentNode.
		 ModelFreeContentNode node=(ModelFreeContentNode)getNode(posPath);
		 return node.getValue();
	 }

	 public String toStringNoRecursion() {
		StringBuffer sb=new StringBuffer("("+
			(m_type==SerializedTree.PREFIX_VALUE ? ("(value="+getValue()+")")
			 : m_type==SerializedTree.PREFIX_DIR ? "(directory)"
			 : m_type==SerializedTree.PREFIX_MULTI ? "(multi)"
			 : m_type==COLLAPSED ? "(collapsed)"
			 : "")+
			"(id="+getId()+")"+
			(m_type==COLLAPSED ? "" : ("(index="+SerializedTree.getIndexAsString(getIndex())+")"))+
			")"
			);
		if ((m_type == SerializedTree.PREFIX_DIR) || (m_type == SerializedTree.PREFIX_MULTI)) {
			sb.append("(");
			int count=this.getChildrenCount();
			for(int i=0; i<count; i++) {
				ModelFreeContentNode node=(ModelFreeContentNode)getChildByPos(i);
				sb.append("("+node.getId()+"@"+node.getIndex()+
					")"
					);
			}
			sb.append(")");
		}
		return sb.toString();
	}
	
	public int getIndex() {
		return m_index;
	}
	
	/**
	 * Type marking a collapsed node ('X').
	 */
	static final byte COLLAPSED = (byte)'X';
	
}
