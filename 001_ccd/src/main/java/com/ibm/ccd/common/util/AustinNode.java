package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * AustinNode is a helper class for operations on nodes in XML documents.
 */
public class AustinNode {


    public static final String copyright = "Licensed Material - Property of ExampleCo , 5724-I68. Copyright ExampleCo Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."; 


    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/AustinNode.java#1 $";
    private final static String cvsTagName = "$Name$";

    Node node;

    private static final String W3C_XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    HashMap prefixToNamespace = new HashMap();

    public AustinNode(Document doc) {
        this(doc.getDocumentElement());
    }

    public AustinNode(Node node) {
        this.node = node;
        updatePrefixes(prefixToNamespace, node);
    }

    /**
     * Only attributes of this one node are read. A prefixed declaration xmlns:p maps p to its URI.
     * The default declaration xmlns maps "" to its URI.
     */
    private static void updatePrefixes(HashMap prefixes, Node node) {
        NamedNodeMap nnm = node.getAttributes();
        if (nnm != null) {
            for (int attr = 0; attr < nnm.getLength(); attr++) {
                Node n = nnm.item(attr);
                if ("xmlns".equals(n.getPrefix())) {
                    if (n.getLocalName() != null && W3C_XMLNS_NAMESPACE.equals(n.getNamespaceURI())) {
                        prefixes.put(n.getLocalName(), n.getNodeValue());
                    }
                }
                if (n.getPrefix() == null) {
                    if ((n.getLocalName() != null) && (n.getLocalName().equals("xmlns") && W3C_XMLNS_NAMESPACE.equals(n.getNamespaceURI()))) {
                        prefixes.put("", n.getNodeValue());
                    }
                }

            }
        }
    }

    /**
     * find the node matching sPath starting at node n
     */
    protected Node gotoNode(Node n, String sPath) {
        return gotoNode(n, sPath, false, false);
    }

    /**
     * find the node matching sPath starting at node n If the bCreate
     * parameter is set, then the corresponding node gets created if
     * necessary
     */
    protected Node gotoNode(Node n, String sPath, boolean bCreate) {
        return gotoNode(n, sPath, bCreate, false);
    }

    /**
     * find the node matching sPath starting at node n If the bCreate
     * parameter is set, then the corresponding node gets created if
     * necessary
     * 
     * @param n
     *            the node to start the search from
     * @param sPath
     *            the "path" of the node to find in the form: [{namespace}]nodename[#n][/restofpath]
     * @param bCreate
     *            if true, create the node
     * @param bReturnAttribute
     *            if true, return the attribute
     */
    protected Node gotoNode(Node n, String sPath, boolean bCreate, boolean bReturnAttribute) {
        if (sPath.length() == 0)
            return n;

        String namespace = null;

        if (sPath.charAt(0) == '{') {
            Separator sepNamespace = new Separator(sPath, '}');
            namespace = sepNamespace.sBefore.substring(1);
            sPath = sepNamespace.sAfter;
        }

        Separator sepSlash = new Separator(sPath, '/');

        Separator sepPound = new Separator(sepSlash.sBefore, '#');

        String sFirst = sepPound.sBefore;
        String sSeq = sepPound.sAfter;

        String sRest = sepSlash.sAfter;

        // The namespace is put back in front of the name so that findNodes matches on both.
        if (namespace != null) {
            sFirst = "{" + namespace + "}" + sFirst;
        }

        ArrayList alNodes;
        try {
            alNodes = XMLUtils.findNodes(n, sFirst, false, bReturnAttribute);

            if (null == alNodes)
                alNodes = new ArrayList();
        }
        catch (AustinException e) {
            // A lookup error is treated the same as "not found".
            return null;
        }

        int iSeq = 0;
        if (sepPound.iIndex != -1) {        	
            // "#+" selects one past the last match. With bCreate set this appends a new element,
            // and without it the result is null.
            if ("+".equals(sSeq)) {
                iSeq = alNodes.size();
            } 
            else {
                try {
                    iSeq = Integer.parseInt(sSeq);
                } 
                catch (NumberFormatException e) {
                    return null;
                }
                // A negative index counts from the end. With 3 matches, "#-1" selects index 2.
                if (iSeq < 0) {
                    iSeq = alNodes.size() + iSeq;
                    if (iSeq < 0)
                        return null;
                }
            }
    	}

        if (alNodes.size() <= iSeq) {
            if (!bCreate)
                return null;

            // Creating fills any gap. With 1 existing match and "#3", three elements are added so
            // that index 3 exists.
            for (int i = alNodes.size(); i <= iSeq; i++) {
                alNodes.add(XMLUtils.addElement(n, sFirst));
            }
        }

        // The recursion continues with bCreate, but bReturnAttribute is not passed on, so only the
        // first step can match an attribute.
        return gotoNode((Node) alNodes.get(iSeq), sRest, bCreate);
    }

    /** try to find the first node matching the given path */
    public AustinNode getNode(String sPath) throws AustinException {
        return getNode(sPath, true, false);
    }

    /** try to find the first node matching the given path */
    public AustinNode getNode(String sPath, boolean bRequired) throws AustinException {
        return getNode(sPath, bRequired, false);
    }

    /** try to find the first node matching the given path */
    public AustinNode getNode(String sPath, boolean bRequired, boolean bReturnAttribute) throws AustinException {

        // With bRequired false, a missing path gives null rather than an exception.
        Node res = gotoNode(node, sPath, false, bReturnAttribute);
        if (null == res) {

            if (bRequired)
                throw new AustinException("Error finding node: " + sPath);
            else
                return null;
        }
        return new AustinNode(res);
    }

    /** try to all matching nodes to the given path */
    public AustinNode[] getNodes(String sPath) throws AustinException {
        return getNodes(sPath, true);
    }

    /** try to all matching nodes to the given path */
    public AustinNode[] getNodes(String sPath, boolean bRequired) throws AustinException {
        return getNodes(sPath, bRequired, false);
    }

    /** try to all matching nodes to the given path */
    public AustinNode[] getNodes(String sPath, boolean bRequired, boolean bReturnAttribute) throws AustinException {

        AustinNode an = getNode(sPath, bRequired, bReturnAttribute);

        if (an == null) {
            return null;
        }

        if (bReturnAttribute && an.getNode().getNodeType() == Node.ATTRIBUTE_NODE) {
            return new AustinNode[] { an };
        }

        // Once the first match is found, its parent is searched again for all children with the
        // same name. The "#n" in the path therefore has no effect on which siblings are returned.
        String nodeName = an.node.getNodeName();

        /**
         * We could use the parent's node list directly... but this would require string match on the node name and namespace, so we'd have to dig the namespace
         * out by hand.
         */
        ArrayList al = XMLUtils.findNodes(an.node.getParentNode(), nodeName, bRequired);

        AustinNode[] ans = new AustinNode[al.size()];

        for (int i = 0; i < al.size(); i++) {
            ans[i] = new AustinNode((Node) al.get(i));
        }

        return ans;
    }

    /** return the prefix of the current node, or null if the prefix is not declared */
    public String getPrefix() throws AustinException {
    	return node.getPrefix();
    }

    /** return the namespace of the current node, or null if the namespace is not known */
    public String getNamespace() throws AustinException {

        /**
         * find the prefix, resolve it relative to the namespace, and walk up the tree until it is resolved... return the namespace or null if not found - we assume that
         * all namespaces have been declared from the root, and prefixed thereafter
         */
        String prefix = node.getPrefix();

        // An unprefixed node looks up the default namespace, which is stored under "".
        if (prefix == null)
            prefix = "";

        String namespace = getNamespaceForPrefixAtNode(prefix);
        Node current = node;

        // The walk stops at the first ancestor that declares the prefix. It returns null if no
        // ancestor does.
        while (namespace == null && current.getParentNode() != null) {
            current = current.getParentNode();
            AustinNode austinCurrent = new AustinNode(current);
            namespace = austinCurrent.getNamespaceForPrefixAtNode(prefix);

        }
        return namespace;
    }

    private String getNamespaceForPrefixAtNode(String prefix) throws AustinException {
        return (String) prefixToNamespace.get(prefix);
    }

    public String getValue() throws AustinException {
        return getValue("", true);
    }

    public String getValue(String sPath) throws AustinException {
        return getValue(sPath, true);
    }

    public String getValue(String sPath, boolean bRequired) throws AustinException {
        return getValue(sPath, bRequired, false);
    }

    /**
     * return an array of values (potentially zero length)
     */
    public String[] getValues(String path, boolean bRequired) {
        String[] res = (String[]) getValueHelper(path, bRequired, false, false);
        // A missing path gives an empty array, never null.
        return (res != null ? res : Const.JAVA_LANG_STRING_EMPTY_ARRAY);
    }

    /**
     * null is returned if this path does not exist (and bRequired is false)
     */
    public String getValue(String sPath, boolean bRequired, boolean bReturnAttributeValue) throws AustinException {
        return (String) getValueHelper(sPath, bRequired, bReturnAttributeValue, true);
    }

    /**
     * remove nodes selected by path
     */
    public void removeNodes(String sPath) {
        AustinNode[] nodes = getNodes(sPath, false);
        if (nodes == null)
            return;

        for (int i = 0; i < nodes.length; i++) {
            AustinNode an = nodes[i];
            Node n = an.getNode();
            n.getParentNode().removeChild(n);
        }
    }

    public Object getValueHelper(String sPath, boolean bRequired, boolean bReturnAttributeValue, boolean singleNode) {
        // Text after the last "@" names an attribute. Without an "@", the value is the node's
        // text.
        Separator sepAt = new Separator(sPath, '@');

        sPath = sepAt.sBefore;
        String sAttribName = sepAt.sAfter;

        AustinNode[] nodes;
        if (singleNode) {
            AustinNode an = getNode(sPath, bRequired, bReturnAttributeValue);
            if (an != null) {
                nodes = new AustinNode[1];
                nodes[0] = an;
            }
            else {
                nodes = null;
            }
        }
        else {
            nodes = getNodes(sPath, bRequired, bReturnAttributeValue);
        }

        if (nodes == null)
            return null;

        String[] res = new String[nodes.length];
        int nullCnt = 0;

        for (int i = 0; i < nodes.length; i++) {

            AustinNode an = nodes[i];

            // Only one child is read, so mixed content returns just the CDATA section or the first
            // child's value.
            if ("".equals(sAttribName)) {
                // prefer a CDATA section, otherwise take the first child
                Node child = XMLUtils.findNode(an.node, "#cdata-section", false);
                if (null == child)
                    child = an.node.getFirstChild();

                if (child == null) {
                    // An element with no children yields "", not null.
                    res[i] = "";
                }
                else {
                    res[i] = child.getNodeValue();
                }
            }
            else {
                String att = XMLUtils.getAttribute(an.node, sAttribName, bRequired);
                // An attribute value of "" is treated as absent. It becomes null for single
                // lookups and is dropped from arrays.
                if ("".equals(att)) {
                    res[i] = null;
                    nullCnt++;
                }
                else {
                    res[i] = att;
                }
            }
        }

        if (singleNode) {
            return res[0] != null ? res[0] : null;
        }
        else {
            if (nullCnt == 0)
                return res;
            else
                return compactArray(res, nullCnt);
        }
    }

    /**
     * compact an array, omitting the nulls inside
     */
    private static String[] compactArray(String[] arr, int nullCnt) {
        // nullCnt must equal the number of nulls in arr, or the result is too short or ends in
        // nulls.
        String[] res = new String[arr.length - nullCnt];
        int j = 0;

        for (int i = 0; i < arr.length; i++) {
            String s = arr[i];
            if (s != null) {
                res[j++] = s;

            }
        }

        return res;
    }

    public AustinNode setValue(String sPath) {
        return setValue(sPath, null);
    }

    public AustinNode setValue(String sPath, String sValue) {
        return setValue(sPath, sValue, false);
    }

    /**
     * sets a bunch of elements, with names in the form: XXXX#0 XXXX#1 ...
     */
    public void setValues(String path, Object[] values) {
        // Existing matches are removed first so that the new elements are numbered from #0. A null
        // array just clears them.
        removeNodes(path);
        if (null == values)
            return;
        for (int i = 0; i < values.length; i++) {
            // Each element is turned into text by concatenation, so a null element is stored as
            // "null".
            String value = values[i] + "";
            setValue(path + "#" + i, value);
        }

    }

    /**
     * set the value of this node, creating it if necessary
     */
    public AustinNode setValue(String sPath, String sValue, boolean isCData) {
        Separator sepAt = new Separator(sPath, '@');

        sPath = sepAt.sBefore;
        String sAttribName = sepAt.sAfter;

        // Missing elements along the path are always created here.
        Node nRes = gotoNode(this.node, sPath, true);

        if ("".equals(sAttribName)) {
            Node n1 = nRes.getFirstChild();
            // An existing first child has its value overwritten whatever its kind. isCData only
            // applies when the element is empty.
            if (n1 != null) {
                n1.setNodeValue(sValue);
            }
            else if (isCData) {
                nRes.appendChild(nRes.getOwnerDocument().createCDATASection(sValue));
            }
            else {
                nRes.appendChild(nRes.getOwnerDocument().createTextNode(sValue));
            }
        }
        else {
            // The cast to Element assumes the path ended on an element.
            Node nAttrib = nRes.getAttributes().getNamedItem(sAttribName);

            if (nAttrib != null) {
                nAttrib.setNodeValue(sValue);
            }
            else {
                ((Element) nRes).setAttribute(sAttribName, sValue);
            }
        }
        return new AustinNode(nRes);
    }

    public Node getNode() {
        return node;
    }

    public String getPath() {
        Node xml_nod = getNode();
        String path = "";
        // Document.getNodeType returns type == 9 at the document level
        while (null != xml_nod && 9 != xml_nod.getNodeType()) {
            if (path.length() == 0) {
                path = xml_nod.getNodeName();
            }
            else {
                path = xml_nod.getNodeName() + "/" + path;
            }
            // get its parent until we reach the document node at the top
            xml_nod = xml_nod.getParentNode();
        }
        return path;
    }

    public String getExactPath() {
        Element n = (Element) getNode();
        Stack st = new Stack();
        Node root = n.getOwnerDocument().getDocumentElement();
        // Builds a path such as "root/a#0/b#1" from the document element down to this node.
        // Positions count only preceding element siblings with the same name.
        while (n != root) {
            String nodeStr = n.getNodeName();
            Element parent = (Element) n.getParentNode();
            NodeList children = parent.getChildNodes();
            // The "#n" suffix is added whenever the parent has more than one child node, and text
            // nodes count toward that, so "#0" can appear even for an only element.
            if (null != children && children.getLength() > 1) { // has multiple children, determine position
                int occurrence = 0;
                for (int i = 0; i < children.getLength(); i++) {
                    Node ele = children.item(i);
                    if (ele == n) {
                        break;
                    }
                    else if (ele instanceof Element && ele.getNodeName().equals(n.getNodeName())) {
                        ++occurrence;
                    }
                }
                nodeStr = nodeStr + "#" + occurrence;
            }
            st.push(nodeStr);
            n = parent;
        }
        st.push(n.getNodeName());
        // pop path from root
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        while (!st.empty()) {
            String top = (String) st.pop();
            if (!first) {
                buf.append("/");
            }
            buf.append(top);
            first = false;
        }
        return buf.toString();
    }

    public String toString() {
        return getPath();
    }

    public static void main(String[] args) {
        UnitTest01.main(args);
    }

    public static class UnitTest01 {
        public static void main(String[] args) {

            try {
                System.setProperty("TOP", "c:\\\\wpc\\dev\\release\\5_3\\main");

                Document doc = XMLUtils.createDocument("myXML");

                AustinNode anRoot = new AustinNode(doc);

                anRoot.setValue("@name", "ozzy");
                anRoot.setValue("{urn:ozzy}test", "wibble");
                anRoot.setValue("{}emptynamespace", "eeek");
                anRoot.setValue("nonamespace", "squeek");

                anRoot.setValue("{urn:ozzy}test/{urn:fred}ook", "flerg");
                anRoot.setValue("{urn:muggles}test/{urn:harry}potter", "wand");

                XMLUtils.write(doc, new PrintWriter(System.out));

                System.out.println(anRoot.getValue("{urn:ozzy}test"));
                System.out.println("{}nonamespace is\t" + anRoot.getValue("{}nonamespace"));
                System.out.println("{urn:muggles}test is\t" + anRoot.getValue("{urn:muggles}test"));
                System.out.println("{urn:ozzy}test is\t" + anRoot.getValue("{urn:ozzy}test"));
                System.out.println("{urn:ozzy}test/{urn:fred}ook is \t" + anRoot.getValue("{urn:ozzy}test/{urn:fred}ook"));
                System.out.println("\n");
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><myXML name=\"ozzy\"><flintstones:fred xmlns:flintstones=\"urn:bedrock\">yabadabadoo</flintstones:fred></myXML>";

                Document newdoc = XMLUtils.read(new StringReader(xml), false);
                XMLUtils.write(newdoc, new PrintWriter(System.out));
                AustinNode root2 = new AustinNode(newdoc);
                System.out.println("{urn:bedrock}fred says .. " + root2.getValue("{urn:bedrock}fred"));

            }
            catch (Exception e) {
                e.printStackTrace();

            }
            System.exit(0);
        }
    }
}
