/*
 * Names one property of a schema object, together with its owning object and its type. The type is
 * either a literal type name or the name of another schema object.
 */
package com.ibm.ccd.search.parser;

public class QuerySchemaProperty {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final String m_name;
    private final QuerySchemaObject m_owner;
    private final String m_type;
    
    /**
     * All three arguments are required; a null fails at once with a message naming the missing
     * argument.
     */
    QuerySchemaProperty(String name, QuerySchemaObject owner, String type) {
        if (name == null) {
            throw new IllegalArgumentException("name can't be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("owner can't be null");
        }
        if (type == null) {
            throw new IllegalArgumentException("type can't be null");
        }
        m_name = name;
        m_owner = owner;
        m_type = type;
    }
    
    public String getName() {
        return m_name;
    }

    public QuerySchemaObject getOwner() {
        return m_owner;
    }

    /**
     * Resolves the type name through the shared schema on each call, so a literal type such as
     * string yields null, and the call may trigger schema loading.
     */
    public QuerySchemaObject getSchemaObject() {
        return QuerySchema.getInstance().getObject(getType());
    }
    
    public String getType() {
        return m_type;
    }
}
