/*
 * Loads the query object model from an XML file in the configuration directory into one shared
 * instance, then answers lookups of objects and functions by name. The constructor runs
 * loadSchema, which makes three passes over the document. The first pass registers each object
 * element by name. The second attaches property lists and checks that each non-literal property
 * type names a registered object. The third builds function descriptions from their argument
 * lists. Because the second pass resolves types against the map the first pass filled, a property
 * may refer to an object declared later in the file.
 */
package com.ibm.ccd.search.parser;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QuerySchema {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static Logger logger = Logger.getLogger(QuerySchema.class.getName());

    /**
     * Built when the class is initialised; loadSchema reads the file as UTF-8.
     */
    private static final String SCHEMA_FILE_PATH = Const.CCD_ETC_DIR + "/default/wpc_query_object_model.xml";

    /**
     * Assigned only in getInstance, and only when it is still null.
     */
    private static QuerySchema m_instance;
    /**
     * These two maps go from an object name to its QuerySchemaObject and from a function name to
     * its QuerySchemaFunction; only loadSchema fills them, and a later element with a repeated
     * name replaces the earlier entry.
     */
    private Map m_objects;
    private Map m_functions;
    private static String[] m_literalTypes;
    
    /**
     * QuerySchemaProperty.getSchemaObject also calls this, so its first use can trigger reading
     * the schema file.
     */
    public static QuerySchema getInstance() {
        /* return the shared, lazily created instance. */
        if (m_instance == null) {
            m_instance = new QuerySchema();
        }
        return m_instance;
    }
    
    private QuerySchema() {
        m_objects = new HashMap();
        m_functions = new HashMap();
        loadSchema();
    }

    private void loadSchema() {
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(SCHEMA_FILE_PATH), "UTF-8");
            Document doc = XMLUtils.read(reader, false, false);
            Element e = doc.getDocumentElement();

            // The path is relative to the root element, so only object elements directly under its
            // objects child are read.
            NodeList nl = XPathAPI.selectNodeList(e, "objects/object");

            for (int i = 0; i < nl.getLength(); i++) {
                Element elt = (Element) nl.item(i);
                String name = elt.getAttribute("name");
                // Any value other than the exact string true gives false, including a missing
                // attribute, for which DOM getAttribute returns an empty string.
                boolean specDriven = "true".equals(elt.getAttribute("spec-driven"));
                m_objects.put(name, new QuerySchemaObject(name, specDriven));
            }

            // The same node list is selected again for the second pass; by now every object name
            // is in m_objects, so forward references between objects resolve.
            nl = XPathAPI.selectNodeList(e, "objects/object");

            /* second pass to load the properties. */
            for (int i = 0; i < nl.getLength(); i++) {
                Element elt = (Element) nl.item(i);
                String name = elt.getAttribute("name");
                QuerySchemaObject obj = (QuerySchemaObject) m_objects.get(name);
                NodeList properties = XPathAPI.selectNodeList(elt, "property");
                QuerySchemaProperty[] props = new QuerySchemaProperty[properties.getLength()];
                for (int j = 0; j < properties.getLength(); j++) {
                    Element property = (Element) properties.item(j);
                    String propName = property.getAttribute("name");
                    String propType = property.getAttribute("type");

                    // A literal type such as int or date is accepted as is; any other type must
                    // name an object registered in the first pass, otherwise loading fails.
                    // Example: type address passes only if an object named address exists.
                    if (isLiteralType(propType) == false) {
                        QuerySchemaObject type = (QuerySchemaObject) m_objects.get(propType);
                        if (type == null) {
                            throw new AustinException("got invalid type: " + propType);
                        }

                    }

                    // Only the type name is stored; the target object is looked up again later
                    // through QuerySchemaProperty.getSchemaObject.
                    props[j] = new QuerySchemaProperty(propName, obj, propType);
                }

                obj.setProperties(props);
            }
            
            /* load functions. */
            nl = XPathAPI.selectNodeList(e, "functions/function");
            for (int i = 0; i < nl.getLength(); i++) {
                Element fctElement = (Element) nl.item(i);
                String fctName = fctElement.getAttribute("name");
                NodeList argElements = XPathAPI.selectNodeList(fctElement, "arg");
                QuerySchemaFunction.Arg[] args = new QuerySchemaFunction.Arg[argElements.getLength()];
                for (int j = 0; j < argElements.getLength(); j++) {
                    Element property = (Element) argElements.item(j);
                    String argName = property.getAttribute("name");
                    String argType = property.getAttribute("type");
                    // As with spec-driven, only the exact string true makes the argument optional.
                    boolean isOptional = "true".equals(property.getAttribute("optional"));
                    args[j] = new QuerySchemaFunction.Arg(argName, argType, isOptional);
                }
                // The constructor rejects a required argument listed after an optional one; the
                // catch below wraps that RuntimeException like any other loading failure.
                QuerySchemaFunction fctObj = new QuerySchemaFunction(fctName, args);
                m_functions.put(fctName, fctObj);
            }
        } catch (Throwable t) {
            throw new AustinException("failed to initialize query schema", t);
        } finally {
            // Runs whether loading succeeded or not; a close failure is only logged, so it cannot
            // replace the load outcome.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.error("failed to close reader", e);
                }
            }
        }
    }

    /**
     * Scans the four literal names in order with an exact, case-sensitive comparison, so Int is
     * not treated as literal.
     */
    private static boolean isLiteralType(String type) {
        for (int i = 0; i < m_literalTypes.length; i++) {
            if (m_literalTypes[i].equals(type)) {
                return true;
            }
        }
        return false;
    }

    static {
        // Runs at class initialisation, before getInstance can construct the instance, so
        // isLiteralType always has the array.
        m_literalTypes = new String[] {"int", "string", "literal", "date"};
    }

    /**
     * Returns null for an unknown name; names must match the name attributes in the file exactly.
     */
    public QuerySchemaObject getObject(String name) {
        return (QuerySchemaObject) m_objects.get(name);
    }

    public QuerySchemaFunction getFunction(String name) {
        return (QuerySchemaFunction) m_functions.get(name);
    }
    
}
