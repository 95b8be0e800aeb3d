/*
 * Represents the text content of a schema element as a SimpleXSDText that also carries the
 * XSDChildText type, so callers can tell it apart from attributes by type. It adds no state: the
 * constructor only forwards its arguments and then sets both inherited facet maps to new empty
 * maps.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.generic;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDChildText;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.HashMap;

public class SimpleXSDChildText
    extends SimpleXSDText
    implements XSDChildText {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public SimpleXSDChildText(
        AustinContext austinContext,
        IMutableSpec mutableSpec,
        String name) {
        super(austinContext, mutableSpec, name);
        m_simpleFacets = new HashMap();
        m_arrayFacets = new HashMap();
    }
}
