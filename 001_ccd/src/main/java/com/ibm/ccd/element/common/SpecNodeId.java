package com.ibm.ccd.element.common;

import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.INode;

/**
 * This is a simple container class to represent a 
 * specId and a nodeId so they can both be used to
 * uniquely identify a node in a map, ie. node 12 in spec 21
 * can be represented as SpecNodeId(21,12) and, even if there is
 * a node 12 in another spec, it will be uniquely identified.
 */
public class SpecNodeId {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	int m_specId = -1;
	int m_nodeId = -1;
	
	/**
	 * Create a new SpecNodeId based on the specified specId / nodeId
	 * @param specId id of the spec this node belongs to
	 * @param nodeId id of the node in the specified spec
	 */
	public SpecNodeId(int specId, int nodeId){
		m_specId = specId;
		m_nodeId = nodeId;
	}
	
	/**
	 * Create a new SpecNodeId based on the specified node
	 * @param node
	 */
	public SpecNodeId(INode node){
		// A null node gives the default spec and node ids from Checks in place of a
		// NullPointerException.
		this((null != node? node.getSpec().getId() : Checks.SPEC_ID_DEFAULT_VALUE),(null != node? node.getId() : Checks.NODE_ID_DEFAULT_VALUE));
	}
	
	/**
	 * @return int the specId
	 */
	public int getSpecId(){
		return m_specId;
	}
	
	/**
	 * @return int the nodeId
	 */
	public int getNodeId(){
		return m_nodeId;
	}
	
    /**
     * @return the hash code for this object
     */
    public int hashCode(){
        // Hashes on the node id alone. This stays consistent with equals, but the same node id in
        // different specs always lands in the same bucket.
        return getNodeId();
    }

    /**
     * @return the string representation of this object
     */
    public String toString() {
        return new StringBuffer().append(m_specId).append("::").append(m_nodeId).toString();
	}
    
    /**
     * Performs a simple check of object types / values
     * @param obj check for equality with this object
     * @return boolean true if this object equals the passed object
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof SpecNodeId)) {
            return false;
        }
        
        SpecNodeId specNodeId = (SpecNodeId)obj;
        
        // Both ids must match; equal node ids in different specs are not equal.
        if (specNodeId.getSpecId() == getSpecId() && specNodeId.getNodeId() == getNodeId()) {
            return true;
        }
        
        return false;
    }
}
