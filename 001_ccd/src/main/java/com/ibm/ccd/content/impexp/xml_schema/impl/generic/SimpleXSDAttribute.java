/*
 * Models a schema attribute as a text node that adds a name and a required flag to the typed-text
 * behaviour of SimpleXSDText. The constructor forwards context, spec and name to the superclass,
 * then gives the node fresh, empty facet maps.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.generic;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDAttribute;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.HashMap;

public class SimpleXSDAttribute extends SimpleXSDText implements XSDAttribute {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Read by getName and toString. Field initializers run after super returns, so this is the
     * empty string after construction until setName is called, whatever name the constructor
     * received.
     */
    private String m_name = "";
    private boolean m_required;

    public SimpleXSDAttribute(
        AustinContext austinContext,
        IMutableSpec mutableSpec,
        String name) {
        super(austinContext, mutableSpec, name);
        // The facet maps are inherited fields, and replacing them here gives each attribute its
        // own empty maps.
        m_simpleFacets = new HashMap();
        m_arrayFacets = new HashMap();
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setRequired(boolean required) {
        m_required = required;
    }

    public String getName() {
        return m_name;
    }

    public boolean getRequired() {
        return m_required;
    }

    public String toString() {
        return m_name;
    }

    public void describe() {

        System.out.println("Name = \"" + getName() + "\"");
        System.out.println("Required = " + getRequired());

        super.describe();
    }

}
