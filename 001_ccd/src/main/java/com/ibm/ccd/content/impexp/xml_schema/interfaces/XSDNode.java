/*
 * Defines the contract for a node in an in-memory tree built from an XML Schema: building and
 * pruning children, attaching attributes and a single child text, linking to a parent, and
 * reporting occurrence bounds. Tree edits go through addChildNode, removeChildNode, setParent and
 * severFromParent, while the query methods read that structure back. The shared constants name the
 * XML Schema facets that XSDText stores.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;

public interface XSDNode {

    static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * -1 cannot be a real occurrence count, so it serves as the marker for a maxOccurs with no
     * upper limit.
     */
    public static final int MAX_OCCURS_UNBOUNDED = -1;
    public static final String[] SIMPLE_FACETS =
        new String[] {
            "length",
            "minLength",
            "maxLength",
            "whitespace",
            "maxInclusive",
            "maxExclusive",
            "minInclusive",
            "minExclusive",
            "totalDigits",
            "fractionDigits" };
    /**
     * In XML Schema, pattern and enumeration may appear several times on one type, so these facets
     * are kept as string arrays rather than as single values.
     */
    public static final String[] ARRAY_FACETS =
        new String[] { "pattern", "enumeration" };
    public static final String NAMESPACE_SEPARATOR = "::";

    // for tree manipulation
    public XSDNode createRootNode();

    public XSDNode addChildNode(
        XSDQualifiedName XSDQualifiedName,
        Object nodeProperties,
        int minOccurs,
        int maxOccurs);

    public void removeChildNode(XSDNode xsdNode);

    public void addAttribute(XSDAttribute xsdAttribute);

    public void setChildText(XSDChildText xsdChildText);

    public String getNamespace();

    public String getName();

    public void setRequiredBy(XSDNode xsdNode);

    // for tree information
    public boolean isRootNode();

    public boolean isTopLevelNode();

    public XSDNode getParentNode();

    public XSDNode[] getChildNodeArray();

    public XSDAttribute[] getAttributeArray();

    public XSDChildText getChildText();

    public int getMinOccurs();

    public int getMaxOccurs();

    public XSDNode getRequiredBy();

    public String toString();

    public void describe();
    
    public void displayTree();

    public void setMaxRepetitions(int numberOfRepititions);

    public XSDAttribute createNewAttribute();

    public XSDChildText createNewChildText();

    public void setName(String name);

    public void setParent(XSDNode parent);

    public void severFromParent();

    public void copyFrom(XSDNode from);

    public void _setTypeAndFacets(
        XSDText XSDText,
        TrigoXSDNode resolvedTypeNode);

}
