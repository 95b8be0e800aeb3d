/*
 * Describes a node or spec attribute for views: its ids, a display name, a type code and a level
 * bit set. Identity rests on the node id alone, so holders with the same node id are equal and
 * share a hash code whatever their spec or name. The level value uses bit 2 for leaf and bit 1 for
 * top level; the INode constructor starts from 4 and ORs those bits in. The INode is either kept
 * from construction or looked up lazily through its spec. flatten and unflatten round-trip the
 * five core fields through an attribute string, dropping the order and the original object.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;

public class ViewNodeHolder {
	public static final String copyright = "Licensed Material - " + "Property of Example Vendor , 5724-I68. Copyright " +
	"Example Vendor 2000, 2007 - All Rights Reserved. US Government Users " +
	"Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Vendor.";
    private int m_iNodeId;
    private int m_iSpecId;
    private String m_sFullName;
    private int m_iType;
    /**
     * The value 4 means neither leaf nor top level; bits 2 and 1 are added for leaf and top level.
     */
    private int m_iLevelType = 4;  // 4 indicates not leaf, not top
    /**
     * -1 means not yet computed; getImplicitOrder fills it in on first use.
     */
    private int m_iOrderInSpec = -1;

    /**
     * The EntryNode or INode this holder was built from; it stays null for the id-based
     * constructors.
     */
    private Object m_originalObject = null;
    
    private INode m_node = null;

    public ViewNodeHolder(int iNodeId) {
        m_iNodeId = iNodeId;
    }

    /**
     * This constructor goes through the INode constructor, so it gets type 1 and the level bits,
     * then replaces the original object and the display name.
     */
    public ViewNodeHolder (EntryNode en) {
        this(en.getNode());
        m_originalObject = en;
        m_node = en.getNode();
        m_sFullName = new StringBuffer().append("entrynode id: ").append(en.getNode().getId()).toString();        
    }

    public ViewNodeHolder (INode node) {
        // Type 1 marks a node; the CategorySpecAttrib constructor uses type 2.
        this(node.getId(), node.getSpec().getId(), new StringBuffer().append("nodeid: ").append(node.getId()).toString(), 1);
        m_originalObject = node;
        m_node = node;
        // For example, a leaf whose parent is the root ends with level 4|2|1 = 7.
        if (node.isLeaf()) {
            m_iLevelType |= 2;
        }
        // Top level means the parent is the root; the root itself has no parent and so never gets
        // this bit.
        if (null != node.getParent() && node.getParent().isRoot()) {
            m_iLevelType |= 1;
        }
    }

    public ViewNodeHolder (CategorySpecAttrib attrib) {
        this(attrib.getId(), attrib.getSpecId(), attrib.getDisplayAttributeName(), 2);
    }

    public ViewNodeHolder(int iNodeId, int iSpecId, String sFullName, int iType) {
        // Level 4 is used when none is given, so neither isLeaf nor isTopLevel is true.
        this(iNodeId, iSpecId, sFullName, iType,
                4);
    }

    public ViewNodeHolder(int iNodeId, int iSpecId,
            String sFullName, int iType, int iLevel) {
        m_iNodeId 		 = iNodeId;
        m_iSpecId 		 = iSpecId;
        m_sFullName 	 = sFullName;
        m_iType 		 = iType;
        m_iLevelType 	 = iLevel;
    }

    public void setNodeId(int nodeId){
        m_iNodeId = nodeId;
    }
    public void setSpecId(int specId){
        m_iSpecId = specId;
    }
    public void setFullName(String fullName){
        m_sFullName = fullName;
    }
    public void setType(int type){
        m_iType = type;
    }
    public void setLevelType(int levelType){
        m_iLevelType = levelType;
    }
    public void setOrderInSpec(int orderInSpec){
        m_iOrderInSpec = orderInSpec;
    }

    public int getNodeId() 	{ return m_iNodeId; }
    public int getSpecId() 	{ return m_iSpecId; }
    public String getFullName() { return m_sFullName; }
    public int getType() { return m_iType; }
    public int getLevelType() { return m_iLevelType; }
    public int getOrderInSpec() { return m_iOrderInSpec; }

    public Object getOriginalObject() { return m_originalObject; }

    public String toString() {
        return getFullName();
    }

    /**
     * uses the node id as the hashCode value.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashing by node id alone keeps hashCode consistent with equals.
        return getNodeId();
    }

    /**
     * Returns object equality based on the nodeId only.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        return (o instanceof ViewNodeHolder) && ((ViewNodeHolder)o).getNodeId() == getNodeId();
    }

    public boolean isLeaf() {
        // For example, level 6 has bit 2 set and is a leaf, while level 5 does not.
        return (2 == (m_iLevelType & 2));
    }

    public boolean isTopLevel() {
        return (1 == (m_iLevelType & 1));
    }

    public int getImplicitOrder(AustinContext ctx) {
        // The order is worked out only once; a value already set by setOrderInSpec is returned as
        // is.
        if (getOrderInSpec() == -1) {
            INode node = getNode(ctx);
            if (null != node) {
                setOrderInSpec(node.getOrder());
            }
            // If the node cannot be found or its order is negative, the node id is used instead;
            // for example, node 42 with order -3 yields 42.
            if (getOrderInSpec() == -1 || getOrderInSpec() < 0) {
                setOrderInSpec(getNodeId());
            }
        }
        return getOrderInSpec();
    }

    public INode getNode(AustinContext ctx) {
        // A node supplied at construction, or found by an earlier lookup, is reused without going
        // through the catalog manager.
        if (m_node != null) {
            return m_node;
        }
        try {
            // The spec is looked up by spec id and then asked for the node; if the spec is not
            // found, m_node stays null.
            ISpec spec = ctx.getCatalogMgr().getSpecById(getSpecId());
            if (null != spec) {
                m_node = spec.getINode(getNodeId());
            }
        }
        catch (Exception e) {
        }
        return m_node;
    }

    public String flatten() {
        IAttributes attr = new Attributes();
        // Every numeric field is stored as decimal text, and unflatten parses it back.
        attr.setValue("nodeId",getNodeId() + "");
        attr.setValue("specId",getSpecId() + "");
        attr.setValue("fullName",getFullName());
        attr.setValue("type",getType()+ "");
        attr.setValue("level",getLevelType() + "");
        return attr.flatten();
    }

    public static ViewNodeHolder unflatten(String flatNodeHolder) {
        IAttributes attr = Attributes.unflatten(flatNodeHolder);
        // Missing or unparsable fields fall back to -1 for node and spec ids, 3 for type and 7 for
        // level, which makes isLeaf and isTopLevel both true.
        return new ViewNodeHolder(StringUtils.checkInt(attr.getValue("nodeId"), -1),
                StringUtils.checkInt(attr.getValue("specId"), -1),
                attr.getValue("fullName"),
                StringUtils.checkInt(attr.getValue("type"), 3),
                StringUtils.checkInt(attr.getValue("level"), 7));
    }
}
