/*
 * Builds, searches, parses and serializes W3C DOM trees with Xerces. Lookups by child name accept
 * an optional "{namespace}name" form, which is split off with Separator and checked against the
 * namespace AustinNode reports. The add, create and set methods share that form: addElement splits
 * the name, createElement makes the element and may add a generated prefix declaration, and
 * setElement writes the attributes and text. The read and validateXMLContent methods give a
 * DOMParser an AustinXMLHandler and turn the errors it collects into AustinException. The write
 * and toString methods wrap an XMLSerializer that indents and never wraps lines.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtils {
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/XMLUtils.java#1 $";
  private static final String cvsTagName = "$Name$";
    /**
     * Named values for the matching boolean parameters of the read methods, so a call can read as
     * read(r, VALIDATE, IGNORE_SAX_EXCEPTION, sb, DISABLE_NAMESPACES) rather than a row of bare
     * true literals.
     */
    public static final boolean DISABLE_NAMESPACES = true;
    public static final boolean VALIDATE = true;

    /**
     * Used only by the two parsing methods, to log the warning, error and fatal text the handler
     * collected.
     */
    private static Logger logger = Logger.getLogger(XMLUtils.class.getName());

    public static String getAttribute(Node node, String attr)
            throws AustinException {
        return getAttribute(node, attr, false);
    }

    /**
     * Reads a named attribute of the node. A null node and a missing attribute are handled the
     * same way: both throw if required is set and both return "" otherwise, so a non-required
     * caller never receives null.
     */
    public static String getAttribute(Node node, String attr, boolean required)
            throws AustinException {
        String res = null;

        if (node != null) {
            Node n = node.getAttributes().getNamedItem(attr);

            if (n != null) {
                res = n.getNodeValue();
            }
        }

        if (res == null) {
            if (required) {
                throw new AustinException("attribute '" + attr + "' missing");
            } else {
                res = "";
            }
        }

        return res;
    }

    public static Node findNode(Node node, String name)
            throws AustinException {
        return findNode(node, name, false);
    }

    public static final boolean IGNORE_SAX_EXCEPTION = true;

    /**
     * Returns the first direct child (not a deeper descendant) whose node name matches, or null.
     * For example "{urn:x}item" splits into namespace "urn:x" and name "item". The name is
     * compared with getNodeName exactly, so any prefix on the child must be part of the name.
     * "{}item" or "{ }item" has a blank namespace, which is set to null so that any child named
     * "item" matches. A missing match throws only when required is set and node is non-null.
     */
    public static Node findNode(Node node, String name, boolean required)
            throws AustinException {
        String namespace = null;

        // A leading '{' marks the namespace form. The namespace is the text in sBefore minus its
        // first character, the '{', and the local name is the text in sAfter.
        if (name.charAt(0) == '{') {
            Separator sepNamespace = new Separator(name, '}');

            namespace = sepNamespace.sBefore.substring(1);

            if ((namespace != null) &&
                    (namespace.trim().length() == 0)) {
                namespace = null;
            }

            name = sepNamespace.sAfter;
        }

        Node res = null;

        if (null != node) {
            NodeList l = node.getChildNodes();

            for (int i = 0; i < l.getLength(); i++) {
                Node n = l.item(i);

                if (n.getNodeName().equals(name)) {
                    if (namespace == null) {
                        res = n;

                        break;
                    } else {
                        // AustinNode is built only in namespace mode, and only for children whose
                        // name already matches, to read the namespace the node belongs to.
                        AustinNode an = new AustinNode(n);

                        if (namespace.equals(an.getNamespace())) {
                            res = n;

                            break;
                        }
                    }
                }
            }

            if ((res == null) && required) {
                throw new AustinException("node '" + name + "' missing");
            } else {
                return res;
            }
        } else {
            return res;
        }
    }

    public static ArrayList findNodes(Node node, String name)
            throws AustinException {
        return findNodes(node, name, false);
    }

    public static ArrayList findNodes(Node node, String name, boolean required)
            throws AustinException {
        return findNodes(node, name, required, false);
    }

    /**
     * Collects every direct child matching the name, in document order. Unlike findNode, namespace
     * mode drops the prefix from each child's name before comparing. So "{urn:x}item" matches a
     * child "p:item" whose namespace is "urn:x", and skips an "item" child in another namespace.
     */
    public static ArrayList findNodes(Node node, String name, boolean required, boolean bReturnAttribute)
            throws AustinException {
        String namespace = null;

        if (name.charAt(0) == '{') {
            Separator sepNamespace = new Separator(name, '}');

            namespace = sepNamespace.sBefore.substring(1);

            if ((namespace != null) &&
                    (namespace.trim().length() == 0)) {
                namespace = null;
            }

            name = sepNamespace.sAfter;
        }

        ArrayList al = null;

        // The list is created whenever node is non-null, so callers get an empty list, not null,
        // when nothing matches and required is not set. Null is returned only for a null node.
        if (null != node) {
            al = new ArrayList();

            NodeList l = node.getChildNodes();

            for (int i = 0; i < l.getLength(); i++) {
                Node n = l.item(i);
                String nodename = n.getNodeName();

                if (namespace != null) {
                    // Prefixes are stripped only when a namespace was given. Without one, "p:item"
                    // must be asked for by its full name.
                    Separator sepPrefix = new Separator(nodename, ":");

                    nodename = sepPrefix.sAfter;
                }

                if (nodename.equals(name)) {
                    if (namespace != null) {
                        AustinNode an = new AustinNode(n);

                        if (namespace.equals(an.getNamespace())) {
                            al.add(n);
                        }
                    } else {
                        al.add(n);
                    }
                }
            }

            // With bReturnAttribute set, an attribute of the node carrying the bare name is added
            // after any matching children, so one call serves values stored either way.
            if (bReturnAttribute) {
                // Maybe this node is an attribute ?
                Node n = node.getAttributes().getNamedItem(name);

                if (n != null) {
                    al.add(n);
                }
            }

            // The required check runs after the attribute lookup, so a matching attribute alone is
            // enough to satisfy required.
            if (al.isEmpty() && required) {
                throw new AustinException("node '" + name + "' missing");
            }
        }

        return al;
    }

    /**
     * Filters an existing list, such as the result of findNodes, down to the nodes whose attribute
     * nameAttr equals valueAttr exactly, keeping their order. A null list gives null, and an empty
     * list gives an empty list.
     */
    public static ArrayList findNodeWithAttrValue(ArrayList nodeList, String nameAttr, String valueAttr) {
        ArrayList aList = null;

        if (nodeList != null) {
            aList = new ArrayList();

            for (int i = 0; i < nodeList.size(); i++) {
                Node n = (Node) nodeList.get(i);
                Node nAtt = n.getAttributes().getNamedItem(nameAttr);
                String nVal = nAtt.getNodeValue();

                if (nVal.equals(valueAttr)) {
                    aList.add(n);
                }
            }
        }

        return aList;
    }

    /**
     * Finds the first direct child by name through findNode, which is not required here, and
     * returns that child's text. If either the node or the child is missing, defaultValue is
     * returned instead of an exception.
     */
    public static String getNodeValue(Node node, String name,
                                      String defaultValue) throws AustinException {
        if (node == null) {
            return defaultValue;
        }

        Node n = findNode(node, name);

        return getNodeValue(n, defaultValue);
    }

    /**
     * Only the first child is read, so this suits elements that hold a single text node. The raw
     * value passes through StringUtils.checkString together with defaultValue.
     */
    public static String getNodeValue(Node node, String defaultValue) {
        if (node == null) {
            return defaultValue;
        }

        Node child = node.getFirstChild();

        // An empty element has no text child
        if (child == null) {
            return defaultValue;
        }

        return StringUtils.checkString(child.getNodeValue(), defaultValue);
    }

    /**
     * Walks the element tree and stores text under slash-separated paths. For example, with sPath
     * "" a root <a> holding <b>x</b> stores "/a/b" = "x". The caller's Hashtable collects the
     * results across the recursive calls.
     */
    public static void flatten(Hashtable ht, Node ndRoot, String sPath) {
        String sNewPath = sPath + "/" + ndRoot.getNodeName();
        NodeList ndlChildren = ndRoot.getChildNodes();

        // If the path already has a stored value, a numeric suffix is added until it is free. So a
        // second <b> with text lands at "/a/b_2" and a third at "/a/b_3" instead of overwriting.
        // Only paths that received text count as taken.
        while (null != ht.get(sNewPath)) {
            sNewPath = incrementName(sNewPath);
        }

        for (int i = 0; i < ndlChildren.getLength(); i++) {
            Node ndChild = ndlChildren.item(i);

            switch (ndChild.getNodeType()) {
                case Node.ELEMENT_NODE:

                    // Child elements recurse with this element's possibly suffixed path as their
                    // prefix, so their keys sit under the same renamed branch.
                    flatten(ht, ndChild, sNewPath);

                    break;

                case Node.ATTRIBUTE_NODE:

                    ht.put(sNewPath + "/" + ndChild.getNodeName(), ndChild.getNodeValue());

                    break;

                case Node.TEXT_NODE:

                    // Don't put empty strings
                    if (!"".equals(ndChild.getNodeValue().trim())) {
                        ht.put(sNewPath, ndChild.getNodeValue());
                    }

                    break;

                default:

                    break;
            }
        }
    }

    /**
     * Bumps a trailing "_<number>" suffix or adds "_2". For example "/a/b" has no underscore, so
     * iName stays 1 and the result is "/a/b_2", while "/a/b_2" parses 2 and gives "/a/b_3". For
     * "/a/my_x" the parse fails before sBaseName changes, so the whole name is kept and "_2" is
     * added, giving "/a/my_x_2".
     */
    public static String incrementName(String sName) {
        int iSuffix;
        int iName = 1;
        String sBaseName = sName;

        try {
            iSuffix = sName.lastIndexOf("_");

            if (iSuffix >= 0) {
                // The parse runs before sBaseName is reassigned, so a suffix that is not numeric
                // leaves the full name as the base.
                iName = Integer.parseInt(sName.substring(iSuffix + 1));
                sBaseName = sName.substring(0, iSuffix);
            }
        } catch (NumberFormatException e) {
        }

        return sBaseName + "_" + (iName + 1);
    }

    /**
     * Writes attributes and an optional text child onto an existing element and returns the same
     * element. attrNames and attrValues are indexed together, and required, when given, is indexed
     * the same way.
     */
    public static Node setElement(Element node, String elementValue,
                                  String[] attrNames, String[] attrValues, boolean[] required) {

        Document doc = node.getOwnerDocument();

        if (null != attrNames) {
            for (int i = 0; i < attrNames.length; i++) {
                // An attribute with an empty value is left out unless its required entry is true.
                // A null required array means every empty attribute is dropped.
                if (attrValues[i].equals("") && (required == null
                        || !required[i])) {
                    continue;
                }

                if (attrNames[i].equals("xmlns") || attrNames[i].startsWith("xmlns:")) {
                    node.setAttributeNS("http://www.w3.org/2000/xmlns/",
                            attrNames[i], StringUtils.getRidOfLessThan(attrValues[i]));
                } else {
                    node.setAttribute(attrNames[i], StringUtils.getRidOfLessThan(attrValues[i]));
                }
            }
        }

        if (null != elementValue) {
            // Text is appended, so calling this again on the same element adds a second text node
            // instead of replacing the first.
            node.appendChild(doc.createTextNode(StringUtils.getRidOfLessThan(elementValue)));
        }

        return node;
    }

    // Create an XML element
    public static Node createElement(Document doc, String elementName,
                                     String elementValue, String[] attrNames, String[] attrValues, boolean[] required) {
        return createElement(doc, null, elementName, elementValue, attrNames, attrValues, required);
    }

    /**
     * With a non-blank namespace, the element is created namespaced under a generated prefix "ns"
     * plus the current millisecond time. A matching "xmlns:<prefix>" declaration is placed first
     * in the new attribute arrays, ahead of the caller's attributes, and then everything goes to
     * setElement.
     */
    public static Node createElement(Document doc, String namespace, String elementName,
                                     String elementValue, String[] attrNames, String[] attrValues, boolean[] required) {
        Element node = null;

        if ((namespace != null) && (namespace.trim().length() != 0)) {
            int attrSize = 1;

            if (attrNames != null) {
                attrSize += attrNames.length;
            }

            String[] attrNamesWithNS = new String[attrSize];
            String[] attrValuesWithNS = new String[attrSize];
            String nsprefix = "ns" + System.currentTimeMillis();

            attrNamesWithNS[0] = "xmlns:" + nsprefix;
            attrValuesWithNS[0] = namespace;

            node = doc.createElementNS(namespace, elementName);

            node.setPrefix(nsprefix);

            // attrSize - 1 equals attrNames.length, or 0 when attrNames is null, so this copies
            // each caller attribute one slot to the right of the declaration.
            for (int i = 0; i < (attrSize - 1); i++) {
                attrNamesWithNS[i + 1] = attrNames[i];
                attrValuesWithNS[i + 1] = attrValues[i];
            }

            attrNames = attrNamesWithNS;
            attrValues = attrValuesWithNS;
        } else {
            node = doc.createElement(elementName);
        }

        return setElement(node, elementValue, attrNames, attrValues, required);
    }

    // Add an XML element
    public static Node addElement(Node parentNode, String elementName,
                                  String elementValue, String[] attrNames, String[] attrValues, boolean[] required) {
        Document doc = parentNode.getOwnerDocument();

        String namespace = null;

        if (elementName.charAt(0) == '{') {
            Separator sepNamespace = new Separator(elementName, '}');

            namespace = sepNamespace.sBefore.substring(1);

            if ((namespace != null) &&
                    (namespace.trim().length() == 0)) {
                namespace = null;
            }

            elementName = sepNamespace.sAfter;
        }

        Node n = createElement(doc, namespace, elementName, elementValue,
                attrNames, attrValues, required);

        parentNode.appendChild(n);

        return n;
    }

    // Add an XML element, without attribute, set
    // 'required' and 'elementValue' to null
    public static Node addElement(Node parentNode, String elementName) {
        return addElement(parentNode, elementName, null, null, null, null);
    }

    public static Node addElement(Node parentNode, String elementName,
                                  String elementValue) {
        return addElement(parentNode, elementName, elementValue, null, null, null);
    }

    // Get the value stored for an XML element,
    // which does not have any other child element
    public static String getSimpleXMLValue(Node node, String elementName, boolean required)
            throws AustinException {
        Node n = findNode(node, elementName, required);

        if (n == null) {
            return null;
        }

        return getNodeValue(n, "");
    }

    public static Document read(Reader reader, boolean validate,
                                boolean ignoreSAXException) throws AustinException {
        return read(reader, validate, ignoreSAXException, null);
    }

    public static Document read(Reader reader, boolean validate,
                                boolean ignoreSAXException, StringBuffer sbError)
            throws AustinException {
        return read(reader, validate, ignoreSAXException, sbError, false);
    }

    /**
     * Parses the reader into a DOM. External general and parameter entities are turned off in
     * every case. The validate flag turns DTD validation and DTD loading on or off together. When
     * ignoreSAXException is set, a SAXException gives null instead of an exception.
     */
    public static Document read(Reader reader, boolean validate,
                                boolean ignoreSAXException, StringBuffer sbError,
                                boolean disableNamespaces) throws AustinException {
        DOMParser parser = new DOMParser();
        AustinXMLHandler handler = new AustinXMLHandler();

        try {
            parser.setErrorHandler(handler);

            if (disableNamespaces) {
                parser.setFeature("http://xml.org/sax/features/namespaces", false);
            }

            // Do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            parser.setFeature("http://xml.org/sax/features/validation", validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                    validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar",
                    validate);
            parser.parse(new InputSource(reader));

            // sbError gets only the handler's error text, and only when parsing returned normally.
            // This happens before the bError check below, so the caller's buffer is filled even
            // when that check then throws.
            if (sbError != null) {
                sbError.append(handler.sbError);
            }
        } catch (SAXException e) {
            if (!ignoreSAXException) {
                if (handler.bError) {
                    String error = handler.sbWarning + ""
                            + handler.sbError + "" + handler.sbFatal;
                    logger.error(error);
                }

                throw new AustinException("Encountered error while processing an XML data structure:\n" +
                        e.getMessage(), e);
            } else {
                return null;
            }
        } catch (IOException e) {
            throw new AustinException("Error reading XML file.", e);
        }

        // The handler can record errors without the parser throwing, for example validation
        // errors. Any recorded error still fails the read, with the warning, error and fatal text
        // joined in the message.
        if (handler.bError) {
            String error = handler.sbWarning + ""
                    + handler.sbError + "" + handler.sbFatal;
            throw new AustinException("Error parsing XML:" + error);
        }

        return parser.getDocument();
    }

    /**
     * Parses and checks XML content held in a string.
     */
    public static Document validateXMLContent(
            String docContents, boolean validate,
            boolean ignoreSAXException, StringBuffer sbError,
            boolean disableNamespaces) throws AustinException {

        DOMParser parser = new DOMParser();
        AustinXMLHandler handler = new AustinXMLHandler();

        StringReader srDOMReader = new StringReader(docContents);

        try {
            // Generate the DOM parse tree
            parser.setErrorHandler(handler);

            if (disableNamespaces) {
                parser.setFeature("http://xml.org/sax/features/namespaces", false);
            }

            // Do not resolve external entities
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            parser.setFeature("http://xml.org/sax/features/validation", validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",
                    validate);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar",
                    validate);
            parser.parse(new InputSource(srDOMReader));

            if (sbError != null) {
                Document docObj = parser.getDocument();

                DocumentType docObjType = docObj.getDoctype();

                // Without a DOCTYPE, errors from a validating parse may only say that no grammar
                // was found. The second parse uses a new StringReader because the first reader has
                // already been consumed.
                if ((handler.sbError.length() > 0) && (null == docObjType)) {
                    // Attempt to validate by SAXParser

                    SAXParser saxParser = new SAXParser();
                    StringReader srSAXReader = new StringReader(docContents);
                    try {
                        saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        saxParser.parse(new InputSource(srSAXReader));
                    } catch (SAXException e) {
                        sbError.append("XML pasring using DOM parser failed. Attempt to use SAX Parser");
                        sbError.append("encoutered SAXException - " + e);
                        logger.error("SAX Parse Error " + sbError.toString());
                    } catch (IOException e) {
                        // This should never happen with a StringReader
                        throw new AustinException("IOException in SAX Parse attmempt after DOM Parse error: ", e);
                    }
                } else {
                    // With a DOCTYPE, or with no errors, the handler's error text is copied as is.
                    // It may be empty.
                    sbError.append(handler.sbError);
                    logger.error("sbError - " + sbError.toString());
                }
            }
        } catch (SAXException e) {
            e.printStackTrace();

            // The fatal text goes to sbError only when the handler flagged an error. The full
            // warning, error and fatal text is only logged.
            if (handler.bError) {
                String error = handler.sbWarning + ""
                        + handler.sbError + "" + handler.sbFatal;

                if (sbError != null) {
                    sbError.append("Fatal Parsing Error");
                    sbError.append(handler.sbFatal);
                }
                logger.error(error);
            }

            if (!ignoreSAXException) {
                throw new AustinException("Encountered error while processing an XML data structure:\n" +
                        e.getMessage(), e);
            } else {
                return null;
            }
        } catch (IOException e) {
            throw new AustinException("Error reading XML file.", e);
        }

        // This check also runs after the SAX retry above, so content that parses with SAX but had
        // DOM errors still throws here. In that case sbError gets a second copy of the error text.
        if (handler.bError) {
            String error = handler.sbWarning + ""
                    + handler.sbError + "" + handler.sbFatal;

            if (sbError != null) {
                sbError.append("XML Parsing Error");
                sbError.append(error);
            }
            throw new AustinException("Error parsing XML:" + error);
        }

        return parser.getDocument();
    }


    public static Document read(Reader reader, boolean validate)
            throws AustinException {
        return read(reader, validate, false, null, false);
    }

    /**
     * Serializes the document with indenting and no line wrapping. A non-null systemId is written
     * as the DOCTYPE system identifier with no public identifier.
     */
    public static void write(Document doc, Writer out, String systemId, boolean canonical)
            throws AustinException {
        PrintWriter pw = new PrintWriter(out);
        OutputFormat format = new OutputFormat(doc);

        if (null != systemId) {
            format.setDoctype(null, systemId);
        }

        format.setIndenting(true);
        format.setLineWidth(0);

        XMLSerializer serializer = new XMLSerializer(format);

        serializer.setOutputCharStream(pw);

        try {
            serializer.serialize(doc);
        } catch (IOException e) {
            throw new AustinException("Error writing XML file", e);
        }

        // The serializer writes through the PrintWriter, so flushing pushes all output to the
        // caller's writer. Neither writer is closed; out stays open for the caller.
        pw.flush();
    }

    /**
     * Serializes one element, without an XML declaration, to an indented string. The wrapped node
     * is cast to Element, so AustinNode must hold an element.
     */
    public static String elementToString(AustinNode node) {
        Element ele = (Element) node.getNode();
        StringWriter sw = new StringWriter();
        OutputFormat format = new OutputFormat();

        format.setIndenting(true);
        format.setLineWidth(0);
        format.setOmitXMLDeclaration(true);

        XMLSerializer serializer = new XMLSerializer(format);

        serializer.setOutputCharStream(sw);

        try {
            serializer.serialize(ele);
        } catch (IOException e) {
            throw new AustinException("Error writing XML file to String", e);
        }

        return sw.toString();
    }

    /**
     * Serializes the whole document to a string with the same formatting as write. The flag
     * chooses whether the leading XML declaration is omitted.
     */
    public static String docToString(Document doc, boolean bIgnoreXmlDeclaration) {
        StringWriter sw = new StringWriter();
        OutputFormat format = new OutputFormat(doc);

        format.setIndenting(true);
        format.setLineWidth(0);
        format.setOmitXMLDeclaration(bIgnoreXmlDeclaration);

        XMLSerializer serializer = new XMLSerializer(format);

        serializer.setOutputCharStream(sw);

        try {
            serializer.serialize(doc);
        } catch (IOException e) {
            throw new AustinException("Error writing XML file to String", e);
        }

        return sw.toString();
    }

    public static String docToString(Document doc) {
        return docToString(doc, false);
    }

    public static void write(Document doc, Writer out, String systemId)
            throws AustinException {
        write(doc, out, systemId, false);
    }

    public static void write(Document doc, Writer out) throws AustinException {
        write(doc, out, null, false);
    }

    /**
     * Returns a new Xerces document whose only child is a root element with the given name, ready
     * for addElement.
     */
    public static Document createDocument(String sRootName) {
        Document doc = new DocumentImpl();
        doc.appendChild(doc.createElement(sRootName));
        return doc;
    }

    /**
     * For testing purpose
     */
    public static void main(String[] args) throws Exception {
        Document xmlDoc = new DocumentImpl();
        Node nodeRoot = xmlDoc.createElement("cXML");
        xmlDoc.appendChild(nodeRoot);
        setElement((Element) nodeRoot, "ahahah", new String[]{"name"}, new
                String[]{"alex"}, null);
        addElement((Element) nodeRoot, "name", "alex");
        addElement((Element) nodeRoot, "last", "martin");
        write(xmlDoc, new PrintWriter(System.out), "http://xml.cXML.org/schemas/cXML/1.1.007/cXML.dtd");
        System.exit(0);
    }
}
