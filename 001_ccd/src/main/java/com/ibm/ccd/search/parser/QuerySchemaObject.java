/*
 * Holds one schema object: its name, whether it is spec driven, and its properties keyed by name.
 * It is created with no properties during schema loading and filled afterwards by setProperties,
 * once every object exists to be referenced.
 */
package com.ibm.ccd.search.parser;

import java.util.HashMap;
import java.util.Map;

public class QuerySchemaObject {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private Map m_properties;
    private final String m_name;
    private final boolean m_specDriven;
    
    QuerySchemaObject(String name, boolean specDriven) {
        m_properties = new HashMap();
        m_name = name;
        m_specDriven = specDriven;
    }
    
    /**
     * Adds to the existing map rather than replacing it; a property whose name repeats overwrites
     * the earlier one.
     */
    void setProperties(QuerySchemaProperty[] properties) {
        for (int i = 0; i < properties.length; i++) {
            QuerySchemaProperty property = properties[i];
            m_properties.put(property.getName(), property);
        }
    }

    public boolean isSpecDriven() {
        return m_specDriven;
    }

    public QuerySchemaProperty getProperty(String name) {
        return (QuerySchemaProperty) m_properties.get(name);
    }
    
    /**
     * Builds a new array on each call. Its order follows the HashMap rather than the file, and it
     * is empty if no properties were set.
     */
    public QuerySchemaProperty[] getProperties() {
        return (QuerySchemaProperty[]) m_properties.values().toArray(new QuerySchemaProperty[0]);
    }
    
    public String getName() {
        return m_name;
    }
    
    public String toString() {
        return m_name;
    }
}
