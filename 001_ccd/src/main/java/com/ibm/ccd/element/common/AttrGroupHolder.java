package com.ibm.ccd.element.common;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;

/**
 * Parameter object holding an attribute group id, its view type and a sorting order.
 */
public class AttrGroupHolder {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 "
            + "- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * A use of NO_ORDER will signify that the AttrGroupHolder has no secondary sorting requirements.
     */
    public static final int NO_ORDER = -1;
    private int m_iAttrGroupId;
    private int m_iOrder = NO_ORDER;
    private char m_cViewable;

    /**
     * Create a parameter AttrGroupHolder with only the iAttrGroupId id property set. Defaults to NO_ORDER when sorting.
     * 
     * @param iAttrGroupId
     */
    public AttrGroupHolder(int iAttrGroupId) {
        // The default view type is 'V', with no secondary order.
        this(iAttrGroupId, 'V', NO_ORDER);
    }

    /**
     * Create a parameter AttrGroupHolder with an iAttrGroupId and a viewType set.
     * 
     * @param iAttrGroupId
     * @param cViewable
     */
    public AttrGroupHolder(int iAttrGroupId, char cViewable) {
        this(iAttrGroupId, cViewable, NO_ORDER);
    }

    /**
     * Create a parameter AttrGroupHolder with an iAttrGroupId, a cViewable, and an iOrder for a secondary sorting
     * order.
     * 
     * @param iAttrGroupId
     * @param cViewable
     * @param iOrder
     */
    public AttrGroupHolder(int iAttrGroupId, char cViewable, int iOrder) {
        m_iAttrGroupId = iAttrGroupId;
        m_cViewable = cViewable;
        m_iOrder = iOrder;
    }

    /**
     * @param cViewable
     */
    public void setViewable(char cViewable) {
        m_cViewable = cViewable;
    }

    /**
     * @return int
     */
    public int getAttrGroupId() {
        return m_iAttrGroupId;
    }
    /**
     * @return int
     */
    public int getOrder() {
        return m_iOrder;
    }
    /**
     * @return char
     */
    public char getViewable() {
        return m_cViewable;
    }

    public String toString() {
        return "AttrGroupHolder: id:[" + getAttrGroupId() + "] view type:[" + getViewable() + "] order: ["+getOrder()+"]";
    }
    
    /**
     * @return int
     */
    public int hashCode() {
        // The hash uses only the id, while equals is inherited from Object. Two holders with the
        // same id hash alike but are never equal.
        return getAttrGroupId();
    }
    /**
     * @return String
     */
    public String flatten() {
        // Only the id is flattened. View type and order are lost on a round trip through
        // unflatten.
        IAttributes attr = new Attributes();
        attr.setValue("attrGroupId", getAttrGroupId() + "");
        return attr.flatten();
    }
    
    /**
     * @param flatNodeHolder
     * @return AttrGroupHolder
     */
    public static AttrGroupHolder unflatten(String flatNodeHolder) {
        IAttributes attr = Attributes.unflatten(flatNodeHolder);
        // An absent or non-integer attrGroupId becomes -1. The result is always created with the
        // single-argument defaults.
        return new AttrGroupHolder(StringUtils.checkInt(attr.getValue("attrGroupId"), -1));

    }

}
