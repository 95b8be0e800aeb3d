/*
 * Wraps a spec attribute node as an INamed, falling back to a stored id and name when no attribute
 * is set. getName and getId read from the attribute whenever it is non-null; otherwise they return
 * m_node_name and m_node_id. setId keeps those two in step, using an id-to-path map supplied
 * through setNodeIdPathMap, so the map must be set before setId for the lookup to take effect.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.INode;

import java.util.HashMap;

public class SpecAttributeBean implements INamed
{

    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SpecAttributeBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public SpecAttributeBean(AustinContext ctx, INode attribute)
    {
        this.attribute = attribute;
        this.ctx = ctx;
        // Starts the fallback name as the context's localized none message; the one-argument
        // constructor leaves the name empty and ctx null.
        m_node_name = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE)
                .toString();
    }

    public SpecAttributeBean(INode attribute)
    {
        this.attribute = attribute;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getName()
    {
        if (attribute != null)
        {
            return getAttribute().getName();
        }
        else
        {
            return m_node_name;
        }
    }

    public int getId()
    {
        if (attribute != null)
        {
            return getAttribute().getId();
        }
        else
        {
            return m_node_id;
        }
    }

    public void setId(int id)
    {
        m_node_id = id;

        // The map is keyed by the id as a string: setId(42) looks up "42" and, when it is present,
        // takes that path as the name; otherwise the name reverts to the none message, which needs
        // ctx.
        if ((m_hmIdToPath != null)
                && (m_hmIdToPath.get(id + "") != null))
        {
            m_node_name = (String) m_hmIdToPath.get(id + "");
        }
        else
        {
            m_node_name = ctx.getMessage(ResourceList.AUSTINBEANS_INFO_NONE)
                    .toString();
        }
    }

    public INode getAttribute()
    {
        // The value is cast, so anything passed to setAttribute must be an INode for this method
        // and the attribute-backed getName and getId to work.
        return (INode) attribute;
    }

    public void setAttribute(INamed object)
    {
        attribute = object;
    }

    public void setNodeIdPathMap(HashMap hmIdToPath)
    {
        m_hmIdToPath = hmIdToPath;
    }

    //--- DATA MEMBERS ---
    INamed attribute;

    int m_node_id = -1;

    AustinContext ctx = null;

    String m_node_name = "";

    private String type = AvailableBeanTypes.TYPE_SPEC_ATTRIBUTE;

    HashMap m_hmIdToPath = null;

}
