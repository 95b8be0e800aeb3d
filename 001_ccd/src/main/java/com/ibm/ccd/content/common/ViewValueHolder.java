/*
 * Pairs a one-character view flag with an order number for one view setting. Settings given as
 * CtgViewSettingsEnum are reduced to the first character of their db value, and flatten and
 * unflatten carry both fields through an attribute string.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enums.gen.CtgViewSettingsEnum;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;

public class ViewValueHolder {
	public static final String copyright = "Licensed Material - " + "Property of Example Vendor , 5724-I68. Copyright " +
	"Example Vendor 2000, 2007 - All Rights Reserved. US Government Users " +
	"Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Marks a holder that has no order; the constructors without an order argument use it.
     */
    public static final int NO_ORDER = -1;

    private int m_iOrder = NO_ORDER;
    private char m_cViewable;

    public ViewValueHolder(char cViewable) {
        this(NO_ORDER, cViewable);
    }

    public ViewValueHolder(CtgViewSettingsEnum setting) {
        this(NO_ORDER, setting);
    }
    public ViewValueHolder(int iOrder, CtgViewSettingsEnum setting) {
        // Only the first character of the setting's db value is kept, so the enum itself is not
        // stored.
        this(iOrder, setting.db.charAt(0));
    }
    public ViewValueHolder(int iOrder, char cViewable) {
        m_iOrder = iOrder;
        m_cViewable = cViewable;
    }

    public char getViewable() {
        return m_cViewable;
    }

    public int getOrder() {
        return m_iOrder;
    }

    public void setViewable(char viewable) {
        m_cViewable = viewable;
    }
    public void setViewable(CtgViewSettingsEnum setting) {
        setViewable(setting.db.charAt(0));
    }

    public void setOrder(int order) {
        m_iOrder = order;
    }

    public String toString() {
        // For example, flag V with order 3 prints as "V(3)".
        return new StringBuffer().append(m_cViewable).append("(").append(m_iOrder).append(")").toString();
    }

    public String flatten() {
        IAttributes attr = new Attributes();
        // The order and the flag are both stored as text; unflatten reads them back.
        attr.setValue("order",new StringBuffer().append(m_iOrder).append("").toString());
        attr.setValue("viewable",new StringBuffer().append(m_cViewable).append("").toString());
        return attr.flatten();
    }

    public static ViewValueHolder unflatten(String s) {
        IAttributes attr = Attributes.unflatten(s);
        // A missing or unparsable order comes back as 0, not NO_ORDER, and the viewable text must
        // be non-empty because its first character is read.
        return new ViewValueHolder(StringUtils.checkInt(attr.getValue("order"), 0),attr.getValue("viewable").charAt(0));
    }
}
