/*
 * Base class for schema text nodes, putting the XSDText contract on top of TrigoXSDNode. Its
 * constructor passes context, spec and name upward and then marks the node with the attribute node
 * type. SimpleXSDAttribute and SimpleXSDChildText do not change that type, so element child text
 * is tagged the same way as attributes.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.generic;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDText;
import com.ibm.ccd.element.interfaces.IMutableSpec;

public class SimpleXSDText
    extends TrigoXSDNode
    implements XSDText {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger =
        Logger.getLogger(SimpleXSDText.class.getName());

    public SimpleXSDText(
        AustinContext austinContext,
        IMutableSpec mutableSpec,
        String name) {
        super(austinContext, mutableSpec, name);
        setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
    }

}
