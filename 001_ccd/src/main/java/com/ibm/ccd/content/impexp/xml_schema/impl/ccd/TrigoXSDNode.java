package com.ibm.ccd.content.impexp.xml_schema.impl.ccd;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;
import com.ibm.ccd.content.impexp.xml_schema.impl.generic.SimpleXSDAttribute;
import com.ibm.ccd.content.impexp.xml_schema.impl.generic.SimpleXSDChildText;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDAttribute;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDChildText;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDText;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A spec node of a spec being built from an XML schema. Besides being a node of the spec it keeps
 * what the schema says about it: the namespace, the occurrences, the child elements, the
 * attributes and the text, and, for the text holders (see SimpleXSDText), the simple type, the
 * facets and the default and fixed values.
 * <p>
 * The schema is mapped onto the spec as it is read: every element becomes a node (a grouping once
 * it has child elements), its occurrences become MIN_OCCURRENCE and MAX_OCCURRENCE, every schema
 * attribute and the text of an element that has attributes become attribute nodes under it, and
 * the text of an element without attributes gives the element node itself its type and facets
 * (_setTypeAndFacets). An unbounded maxOccurs is stored as Integer.MAX_VALUE, the value the schema
 * export reads as unbounded.
 * <p>
 * The attribute and child text holders made by createNewAttribute and createNewChildText are not
 * part of the spec; addAttribute and setChildText build the spec nodes for them.
 */
public class TrigoXSDNode extends MutableNode implements XSDNode {

    private static Logger logger = Logger.getLogger(TrigoXSDNode.class.getName());

    /** the value MAX_OCCURRENCE gets for an unbounded maxOccurs */
    public static final int MAX_OCCURRENCE_UNBOUNDED = Integer.MAX_VALUE;

    private IMutableSpec m_spec = null;

    // schema information of the node
    private String m_namespace = null;
    private Object m_nodeProperties = null;
    private int m_minOccurs = 1;
    private int m_maxOccurs = 1;
    /**
     * Only the root's value is read (getXSDRoot). With the default of 1, an element that already
     * appears on the path to the root is not added again.
     */
    private int m_maxRepetitions = 1;
    private XSDNode m_requiredBy = null;
    private XSDNode m_xsdParent = null;
    private ArrayList m_childNodes = new ArrayList();
    private ArrayList m_attributes = new ArrayList();
    private XSDChildText m_childText = null;

    // schema information of a text holder
    private XSDQualifiedName m_primitiveType = null;
    protected HashMap m_simpleFacets = new HashMap();
    protected HashMap m_arrayFacets = new HashMap();
    private String m_defaultValue = null;
    private String m_fixedValue = null;

    /**
     * A new node of the given spec; MutableSpec.newNode makes these for an XSD import spec.
     */
    public TrigoXSDNode(AustinContext ctx, IMutableSpec spec) throws AustinException {
        super(ctx);
        m_spec = spec;
    }

    /**
     * A node with its attributes, as MutableSpec creates the nodes (the root among them) of an XSD
     * import spec.
     */
    public TrigoXSDNode(AustinContext ctx, int id, String path, String nodeType, HashMap attributes, int owningSpec)
        throws AustinException {
        super(ctx, id, path, nodeType, attributes, owningSpec);
    }

    /**
     * A node standing for the given spec under the given name; the import starts from such a node
     * (createRootNode), and the attribute and text holders are made this way.
     */
    public TrigoXSDNode(AustinContext ctx, IMutableSpec spec, String name) throws AustinException {
        super(ctx);
        m_spec = spec;
        m_name = name;
    }

    private IMutableSpec getXSDSpec() {
        if (null != m_spec) {
            return m_spec;
        }
        // A node made by the attribute constructor has no m_spec, so it uses its owning spec.
        return (IMutableSpec) getSpec();
    }

    private TrigoXSDNode getXSDRoot() {
        INode root = getXSDSpec().getRootNode();
        // When the spec root is not a TrigoXSDNode, this node's own m_maxRepetitions limits
        // recursion.
        return (root instanceof TrigoXSDNode) ? (TrigoXSDNode) root : this;
    }

    /**
     * The full path a child of this node with the given name gets.
     */
    private String getChildPath(String childName) {
        return getPath() + "/" + childName;
    }

    /**
     * A new attribute node under this node, or null when this node already has a child of that name.
     */
    private TrigoXSDNode newChild(String childName) {
        // A null from newNode is treated as a name clash under this node.
        IMutableNode child = getXSDSpec().newNode(getChildPath(childName));
        if (null == child) {
            logger.warn("XSD import: " + getPath() + " already has a child named " + childName + "; it is skipped");
            return null;
        }
        child.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        // this node holds other nodes now
        if (!isRoot()) {
            addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.GROUPING_ENUM.db);
            setNodeType(NodeTypeEnum.TYPE_ENUM);
        }
        // This cast relies on the XSD import spec creating TrigoXSDNode nodes.
        return (TrigoXSDNode) child;
    }

    private static void setOccurrences(IMutableNode node, int minOccurs, int maxOccurs) {
        node.setAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "" + minOccurs);
        // Only MAX_OCCURS_UNBOUNDED is mapped to MAX_OCCURRENCE_UNBOUNDED; every other maxOccurs
        // is stored as given.
        node.setAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db,
            "" + ((MAX_OCCURS_UNBOUNDED == maxOccurs) ? MAX_OCCURRENCE_UNBOUNDED : maxOccurs));
    }

    // ------------------------------------------------------------------ tree building

    /**
     * The root node of the spec, from which the schema's top-level element is built.
     */
    public XSDNode createRootNode() {
        INode root = getXSDSpec().getRootNode();
        if (!(root instanceof XSDNode)) {
            throw new AustinException("Spec " + getXSDSpec().getName() + " is not an XSD import spec.");
        }
        return (XSDNode) root;
    }

    /**
     * Adds the node of a child element. An element that already occurs maxRepetitions times on the
     * way from the root to here (a recursive schema) is not added again, and neither is a second
     * child of the same name; null is returned for those.
     */
    public XSDNode addChildNode(XSDQualifiedName qualifiedName, Object nodeProperties, int minOccurs, int maxOccurs) {
        int repetitions = 0;
        // The walk counts this node and its ancestors, the root included, that match on name and
        // namespace. A null namespace counts as equal to "". If nodeProperties is given, the match
        // is also on the same object, compared by identity. Example: adding "a" below /r/a/b/a
        // gives 2 repetitions, so it is refused when the limit is 2 and added when it is 3.
        for (INode node = this; null != node; node = node.getParent()) {
            if (node instanceof TrigoXSDNode) {
                TrigoXSDNode xsdNode = (TrigoXSDNode) node;
                if (qualifiedName.name.equals(xsdNode.getName())
                        && sameString(qualifiedName.namespace, xsdNode.m_namespace)
                        && (null == nodeProperties || nodeProperties == xsdNode.m_nodeProperties)) {
                    repetitions++;
                }
            }
            if (node.isRoot()) {
                break;
            }
        }
        if (repetitions >= getXSDRoot().m_maxRepetitions) {
            logger.debug("XSD import: " + qualifiedName + " repeats " + repetitions + " times above " + getPath() + "; not added");
            return null;
        }

        TrigoXSDNode child = newChild(qualifiedName.name);
        if (null == child) {
            return null;
        }
        // The schema information is set only after newChild succeeds, so a skipped child leaves
        // nothing behind.
        child.m_namespace = qualifiedName.namespace;
        child.m_nodeProperties = nodeProperties;
        child.m_minOccurs = minOccurs;
        child.m_maxOccurs = maxOccurs;
        child.m_xsdParent = this;
        setOccurrences(child, minOccurs, maxOccurs);
        m_childNodes.add(child);
        return child;
    }

    public void removeChildNode(XSDNode xsdNode) {
        // The node leaves the schema list in every case, but it leaves the spec only when this
        // node is its spec parent.
        m_childNodes.remove(xsdNode);
        if (xsdNode instanceof INode && this == ((INode) xsdNode).getParent()) {
            removeChild((INode) xsdNode);
        }
    }

    /**
     * Adds a schema attribute: it becomes an attribute node under this node, required or optional
     * as the schema says, with the type and facets of the attribute.
     */
    public void addAttribute(XSDAttribute xsdAttribute) {
        // The attribute stays listed in getAttributeArray even when its spec node is skipped
        // because of a name clash.
        m_attributes.add(xsdAttribute);
        TrigoXSDNode child = newChild(xsdAttribute.getName());
        if (null == child) {
            return;
        }
        child.m_xsdParent = this;
        // A required attribute gets 1..1 and an optional one 0..1.
        setOccurrences(child, xsdAttribute.getRequired() ? 1 : 0, 1);
        xsdAttribute._setTypeAndFacets(xsdAttribute, child);
    }

    /**
     * Sets the text of an element that also has attributes: it becomes an attribute node under the
     * element node, named as the element.
     */
    public void setChildText(XSDChildText xsdChildText) {
        // This is set before the null check, so passing null clears the text.
        m_childText = xsdChildText;
        if (null == xsdChildText) {
            return;
        }
        // The text node takes the element's own name, so its path is <element path>/<element
        // name>.
        TrigoXSDNode child = newChild(getName());
        if (null == child) {
            return;
        }
        child.m_xsdParent = this;
        setOccurrences(child, 1, 1);
        xsdChildText._setTypeAndFacets(xsdChildText, child);
    }

    /**
     * Gives the spec node the type and facets of the text: the W3C type becomes the node's type,
     * an enumeration makes it a string or number enumeration, the facets become the matching spec
     * facets (a number's precision is its fractionDigits, else its totalDigits, else the spec's
     * default; a pattern is anchored) and a default or fixed value becomes the default value (a
     * fixed value also makes the node not editable).
     */
    public void _setTypeAndFacets(XSDText xsdText, TrigoXSDNode resolvedTypeNode) {
        if (null == xsdText || null == resolvedTypeNode) {
            return;
        }
        // A W3C type with no spec counterpart is imported as a string.
        String type = Translator.w3cTypeToTrigoType(xsdText.getPrimitiveType());
        if (null == type) {
            type = BasicTypeEnum.STRING_ENUM.db;
        }

        String[] enumeration = xsdText.getFacetArray("enumeration");
        if (null != enumeration && enumeration.length > 0) {
            // An integer enumeration also becomes a number enumeration.
            boolean bNumber = BasicTypeEnum.NUMBER_ENUM.db.equals(type) || BasicTypeEnum.INTEGER_ENUM.db.equals(type);
            type = bNumber ? BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db : BasicTypeEnum.STRING_ENUMERATION_ENUM.db;
            String facet = bNumber ? SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db : SchemaFacetEnum.STRING_ENUMERATION_ENUM.db;
            // The facet is emptied first, so a second call replaces the values instead of
            // appending to them.
            resolvedTypeNode.deleteAttribute(facet);
            for (int i = 0; i < enumeration.length; i++) {
                resolvedTypeNode.addToAttributeValues(facet, enumeration[i]);
            }
        }
        // The node is made an attribute, whatever node type it had before.
        resolvedTypeNode.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        // as the spec code sets types: a number gets the default precision (addNumberPrecision)
        resolvedTypeNode.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, type);

        // A facet is copied only when the text sets it and it has a spec counterpart.
        for (int i = 0; i < SIMPLE_FACETS.length; i++) {
            String value = xsdText.getSimpleFacet(SIMPLE_FACETS[i]);
            String facet = Translator.xercesFacetToTrigoFacet(SIMPLE_FACETS[i]);
            if (null != value && null != facet) {
                resolvedTypeNode.setAttributeValue(facet, value);
            }
        }
        // without fractionDigits, a number may have as many fraction digits as its totalDigits
        String totalDigits = xsdText.getSimpleFacet("totalDigits");
        // This applies only to a plain number; integers and enumerations are excluded. Example:
        // totalDigits 5 with no fractionDigits gives a precision of 5.
        if (BasicTypeEnum.NUMBER_ENUM.db.equals(type) && null != totalDigits && null == xsdText.getSimpleFacet("fractionDigits")) {
            resolvedTypeNode.setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, totalDigits);
        }

        String[] patterns = xsdText.getFacetArray("pattern");
        if (null != patterns && patterns.length > 0) {
            // Xerces joins the patterns of one type with '|' and lists those of its base types
            // after them (a value must match each); the spec keeps the type's own, matched whole
            // as the spec's validation wants it (MutableNode.validate)
            resolvedTypeNode.setAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db, "^(" + patterns[0] + ")$");
        }

        // A fixed value takes precedence over a default value.
        if (null != xsdText.getFixedValue()) {
            resolvedTypeNode.setAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db, xsdText.getFixedValue());
            resolvedTypeNode.setEditable(false);
        } else if (null != xsdText.getDefaultValue()) {
            resolvedTypeNode.setAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db, xsdText.getDefaultValue());
        }
    }

    public void setRequiredBy(XSDNode xsdNode) {
        m_requiredBy = xsdNode;
    }

    public XSDNode getRequiredBy() {
        return m_requiredBy;
    }

    public void setMaxRepetitions(int numberOfRepetitions) {
        m_maxRepetitions = numberOfRepetitions;
    }

    public XSDAttribute createNewAttribute() {
        return new SimpleXSDAttribute(m_ctx, getXSDSpec(), "");
    }

    public XSDChildText createNewChildText() {
        return new SimpleXSDChildText(m_ctx, getXSDSpec(), "");
    }

    public void setParent(XSDNode parent) {
        m_xsdParent = parent;
    }

    /**
     * Takes this node out of its parent, in the schema tree and in the spec.
     */
    public void severFromParent() {
        XSDNode parent = getParentNode();
        if (parent instanceof TrigoXSDNode) {
            ((TrigoXSDNode) parent).m_childNodes.remove(this);
        }
        INode specParent = getParent();
        if (specParent instanceof IMutableNode) {
            ((IMutableNode) specParent).removeChild(this);
        }
        m_xsdParent = null;
    }

    /**
     * Copies the schema information (not the children) of another node.
     */
    public void copyFrom(XSDNode from) {
        if (!(from instanceof TrigoXSDNode)) {
            return;
        }
        TrigoXSDNode other = (TrigoXSDNode) from;
        m_namespace = other.m_namespace;
        m_nodeProperties = other.m_nodeProperties;
        m_minOccurs = other.m_minOccurs;
        m_maxOccurs = other.m_maxOccurs;
        m_requiredBy = other.m_requiredBy;
        m_primitiveType = other.m_primitiveType;
        // The maps are copied so that a later facet change on one node does not reach the other.
        // The String arrays inside m_arrayFacets are still shared.
        m_simpleFacets = new HashMap(other.m_simpleFacets);
        m_arrayFacets = new HashMap(other.m_arrayFacets);
        m_defaultValue = other.m_defaultValue;
        m_fixedValue = other.m_fixedValue;
        // Occurrences are written only for a node that is already in the spec and is not the root.
        if (null != getParent() && !isRoot()) {
            setOccurrences(this, m_minOccurs, m_maxOccurs);
        }
    }

    // ------------------------------------------------------------------ tree information

    public String getNamespace() {
        return m_namespace;
    }

    public boolean isRootNode() {
        return isRoot();
    }

    public boolean isTopLevelNode() {
        XSDNode parent = getParentNode();
        return null != parent && parent.isRootNode();
    }

    public XSDNode getParentNode() {
        INode parent = getParent();
        // The spec parent is preferred. m_xsdParent serves nodes that have no spec parent.
        if (parent instanceof XSDNode) {
            return (XSDNode) parent;
        }
        return m_xsdParent;
    }

    /** the nodes of the child elements (not those of the attributes and the text) */
    public XSDNode[] getChildNodeArray() {
        return (XSDNode[]) m_childNodes.toArray(new XSDNode[m_childNodes.size()]);
    }

    public XSDAttribute[] getAttributeArray() {
        return (XSDAttribute[]) m_attributes.toArray(new XSDAttribute[m_attributes.size()]);
    }

    public XSDChildText getChildText() {
        return m_childText;
    }

    public int getMinOccurs() {
        return m_minOccurs;
    }

    public int getMaxOccurs() {
        return m_maxOccurs;
    }

    public String toString() {
        return getName();
    }

    public void describe() {
        System.out.println("Name = \"" + getName() + "\"");
        System.out.println("Namespace = \"" + getNamespace() + "\"");
        // MAX_OCCURS_UNBOUNDED prints as "unbounded".
        System.out.println("Occurs = " + getMinOccurs() + ".." + (MAX_OCCURS_UNBOUNDED == getMaxOccurs() ? "unbounded" : "" + getMaxOccurs()));
        if (null != m_primitiveType) {
            System.out.println("Primitive type = " + m_primitiveType);
        }
        if (!m_simpleFacets.isEmpty()) {
            System.out.println("Facets = " + m_simpleFacets);
        }
        for (java.util.Iterator it = m_arrayFacets.keySet().iterator(); it.hasNext();) {
            String name = (String) it.next();
            System.out.println(name + " = " + java.util.Arrays.asList((String[]) m_arrayFacets.get(name)));
        }
        if (null != m_defaultValue) {
            System.out.println("Default = \"" + m_defaultValue + "\"");
        }
        if (null != m_fixedValue) {
            System.out.println("Fixed = \"" + m_fixedValue + "\"");
        }
    }

    public void displayTree() {
        describe();
        XSDAttribute[] attributes = getAttributeArray();
        for (int i = 0; i < attributes.length; i++) {
            attributes[i].describe();
        }
        if (null != m_childText) {
            m_childText.describe();
        }
        XSDNode[] children = getChildNodeArray();
        for (int i = 0; i < children.length; i++) {
            children[i].displayTree();
        }
    }

    // ------------------------------------------------------------------ text holder (XSDText)

    public void setPrimitiveType(XSDQualifiedName primitiveType) {
        m_primitiveType = primitiveType;
    }

    public XSDQualifiedName getPrimitiveType() {
        return m_primitiveType;
    }

    public void setSimpleFacet(String name, String value) {
        m_simpleFacets.put(name, value);
    }

    public String getSimpleFacet(String name) {
        return (String) m_simpleFacets.get(name);
    }

    public void setFacetArray(String name, String[] facetArray) {
        m_arrayFacets.put(name, facetArray);
    }

    public String[] getFacetArray(String name) {
        return (String[]) m_arrayFacets.get(name);
    }

    public void setDefaultValue(String defaultValue) {
        m_defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return m_defaultValue;
    }

    public void setFixedValue(String fixedValue) {
        m_fixedValue = fixedValue;
    }

    public String getFixedValue() {
        return m_fixedValue;
    }

    private static boolean sameString(String a, String b) {
        // Null and "" count as equal; any other values are compared with equals. Example:
        // sameString(null, "") and sameString("", null) are true, and sameString(null, "x") is
        // false.
        return (null == a) ? (null == b || b.length() == 0) : (a.equals(b) || (a.length() == 0 && null == b));
    }
}
