/*
 * Marker contract with no members of its own: it only narrows XSDText so that element text content
 * has a distinct type.
 */
package com.ibm.ccd.content.impexp.xml_schema.interfaces;

public interface XSDChildText extends XSDText {

    static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
