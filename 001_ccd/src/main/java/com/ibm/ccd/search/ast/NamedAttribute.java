/*
 * Wraps one NamedAttributeType as a single atomic step of a search attribute path. Name, SQL
 * support and equality all come from the wrapped type. accept reports the node to the visitor's
 * NamedAttribute overload.
 */
package com.ibm.ccd.search.ast;

public class NamedAttribute extends AtomicAttribute 
{
    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    private final NamedAttributeType m_type;

    public NamedAttribute(NamedAttributeType type) {
        m_type = type;
    }

    /**
     * Looks the text up in the NamedAttributeType registry. An unknown name such as "foo" yields
     * null and raises a RuntimeException, so no node is built with a null type.
     */
    public static NamedAttribute newNamedAttribute(String attr)
    {
        NamedAttributeType type = NamedAttributeType.get(attr);
        if (type == null) {
            throw new RuntimeException("invalid named attribute: "
                + attr);
        }
        
        return new NamedAttribute(type);
    }
    
    /**
     * True for every type not excluded here. For example, item, category, catalog and location
     * give true, while pk, name or level give false.
     */
    public boolean isObjectType()
    {
        return m_type != NamedAttributeType.PK
            && m_type != NamedAttributeType.NAME
            && m_type != NamedAttributeType.TYPE
            && m_type != NamedAttributeType.PATH
            && m_type != NamedAttributeType.PATH
            && m_type != NamedAttributeType.LEVEL
            && m_type != NamedAttributeType.ATTRIBUTE_PATH
            && m_type != NamedAttributeType.RESERVED_BY;
    }

    public String toString() {
       return getName();
    }

    public String getName() {
        return m_type.getName();
    }

    public void accept(ISearchNodeVisitor searchNodeVisitor) {
        searchNodeVisitor.visit(this);
    }
    
    /**
     * Compares only the wrapped types, which are singletons, so two nodes built from "name" are
     * equal even though they are different objects.
     */
    public boolean equals(Object that) {
        if (that instanceof NamedAttribute) {
            return ((NamedAttribute) that).getType() == m_type;
        }
        
        return false;
    }

    /**
     * False only when the wrapped type is location, the one type built as not SQL based.
     */
    public boolean isSqlBased() {
        return m_type.isSqlBased();
    }
    
    public NamedAttributeType getType() {
        return m_type;
    }
}
