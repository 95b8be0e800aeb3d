/*
 * Defines the fixed set of named attribute kinds used in search paths. Each kind is a singleton
 * that registers itself by name while its static field is initialised. get finds a kind from text,
 * equality is identity, and toColumnType maps each kind to a SqlColumnType.
 */
package com.ibm.ccd.search.ast;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.util.HashMap;
import java.util.Map;

public class NamedAttributeType {
    public static final String copyright =
      "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    /**
     * Must stay above the constants. Static fields initialise in text order, so if this map were
     * declared later, each constructor's put would hit a null map.
     */
    private static Map m_attrs = new HashMap();

    public final String name;
    /**
     * The initial true is always replaced, because both constructors end up assigning it.
     */
    private boolean m_sqlBased = true;

    public static final NamedAttributeType ITEM = new NamedAttributeType("item");
    public static final NamedAttributeType CATEGORY = new NamedAttributeType("category");
    /**
     * The only kind built as not SQL based. Any attribute path containing it makes isSqlBased
     * false, and so makes OrderByClause.hasJavaAttributes true.
     */
    public static final NamedAttributeType LOCATION = new NamedAttributeType("location", false);
    public static final NamedAttributeType CATALOG = new NamedAttributeType("catalog");
    public static final NamedAttributeType PK = new NamedAttributeType("pk");
    public static final NamedAttributeType PATH = new NamedAttributeType("path");
    public static final NamedAttributeType HIERARCHY = new NamedAttributeType("hierarchy");
    public static final NamedAttributeType COLLABORATION_AREA = new NamedAttributeType("collaboration_area");
    public static final NamedAttributeType PARENT = new NamedAttributeType("parent");
    public static final NamedAttributeType CHILD = new NamedAttributeType("child");
    public static final NamedAttributeType SPEC = new NamedAttributeType("spec");
    public static final NamedAttributeType NAME = new NamedAttributeType("name");
    public static final NamedAttributeType TYPE = new NamedAttributeType("type");
    public static final NamedAttributeType STEP = new NamedAttributeType("step");
    public static final NamedAttributeType RESERVED_BY = new NamedAttributeType("reserved_by");
    public static final NamedAttributeType ATTRIBUTE_PATH = new NamedAttributeType("attribute_path");
    public static final NamedAttributeType LEVEL = new NamedAttributeType("level");

    private NamedAttributeType(String name) {
        this(name, true);
    }

    /**
     * The constructor is private, so the constants here are the only instances; that is what makes
     * identity equality sound.
     */
    private NamedAttributeType(String name, boolean sqlBased) {
        this.name = name;
        m_sqlBased = sqlBased;

        // Registers under the exact name; a second kind with the same name would replace the first
        // entry.
        m_attrs.put(name, this);
    }

    /**
     * Returns null for names never registered. HashMap keys are case sensitive, so "Item" finds
     * nothing while "item" finds ITEM.
     */
    public static NamedAttributeType get(String attrName) {
        return (NamedAttributeType) (m_attrs.get(attrName));
    }

    public boolean equals(Object that) {
        return this == that;
    }

    public String toString() {
       return getName();
    }

    public String getName() {
        return name;
    }

    public boolean isSqlBased() {
        return m_sqlBased;
    }
    
    /**
     * Parent and child share the category column type, and location maps to JAVA, in line with its
     * non-SQL flag. Collaboration area has no branch, so it reaches the exception.
     */
    public SqlColumnType toColumnType() {
        if (this == ITEM) {
            return SqlColumnType.ITEM;
        } else if (this == CATEGORY ||
                this == PARENT ||
                this == CHILD) {
            return SqlColumnType.CATEGORY;
        } else if (this == CATALOG) {
            return SqlColumnType.CATALOG;
        } else if (this == HIERARCHY) {
            return SqlColumnType.HIERARCHY;
        } else if (this == SPEC) {
            return SqlColumnType.SPEC;
        } else if (this == LOCATION) {
            return SqlColumnType.JAVA;
        } else if (this == PATH) {
            return SqlColumnType.PATH;
        } else if (this == LEVEL) {
            return SqlColumnType.LEVEL;
        } else if (this == TYPE) {
            return SqlColumnType.TYPE;
        } else if (this == PK) {
            return SqlColumnType.PK;
        } else if (this == NAME) {
            return SqlColumnType.NAME;
        } else if (this == STEP) {
            return SqlColumnType.STEP;
        } else if (this == RESERVED_BY) {
            return SqlColumnType.RESERVED_BY;
        } else if (this == ATTRIBUTE_PATH) {
            return SqlColumnType.ATTRIBUTE_PATH;
        } else {
            throw new AustinException("Invalid type.");
        }
    }
}
