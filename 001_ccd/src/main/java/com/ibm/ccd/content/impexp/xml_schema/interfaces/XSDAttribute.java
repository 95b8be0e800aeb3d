/*
 * Extends the typed-text contract of XSDText with a name and a required flag, the two properties
 * an XML Schema attribute declaration adds beyond its simple type.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

public interface XSDAttribute extends XSDText {

    static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    public void setName(String name);
    
    public void setRequired(boolean required);
    
    public String getName();
    
    public boolean getRequired();

}
