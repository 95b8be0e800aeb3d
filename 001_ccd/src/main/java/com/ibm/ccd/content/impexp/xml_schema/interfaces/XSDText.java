/*
 * Contract for a node that holds simple-typed text: a primitive type given as a qualified name,
 * XML Schema facets, and default or fixed values.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;

public interface XSDText extends XSDNode {

    static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public void setPrimitiveType(XSDQualifiedName primitiveType);
    
    public void setSimpleFacet(String name, String value);

    /**
     * Facets that can repeat, such as pattern and enumeration, are stored whole as one array under
     * their name.
     */
    public void setFacetArray(String name, String[] facetArray);
    
    /**
     * Per XML Schema, a default value is used when the content is absent, while a fixed value is
     * the only value allowed.
     */
    public void setDefaultValue(String defaultValue);
    
    public void setFixedValue(String fixedValue);

    public XSDQualifiedName getPrimitiveType();

    public String getSimpleFacet(String name);

    public String[] getFacetArray(String name);
    
    public String getDefaultValue();
    
    public String getFixedValue();
    
    public void describe();

}
