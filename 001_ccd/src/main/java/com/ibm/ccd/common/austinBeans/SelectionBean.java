/*
 * Wraps an ISelection so it can be handled as an INamed, taking its name from the selection and
 * its type from the group-of-items constant. An optional whichBean label, fixed in the
 * constructor, tells several such beans apart: it is appended to the type and supplies a suffix
 * through getWhichString.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INamed;

public class SelectionBean implements INamed
{

    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SelectionBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * whichBean stays null unless StringUtils.checkString of the argument with an empty default
     * yields a non-empty string, so a null or empty label leaves the plain type.
     */
    public SelectionBean(ISelection ctr, String whichBean)
    {
        bean = ctr;

        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }

    public ISelection getBean()
    {
        return bean;
    }

    public void setBean(ISelection object)
    {
        bean = object;
    }

    public String getType()
    {
        // With whichBean "src", this returns the type constant, a space, then "src".
        if (whichBean != null)
        {
            return type + " " + whichBean;
        }
        else
        {
            return type;
        }
    }

    public String getWhichString()
    {
        if (whichBean != null)
        {
            return "_" + whichBean;
        }
        else
        {
            return "";
        }
    }

    public String getName()
    {
        return bean.getName();
    }

    //--- DATA MEMBERS ---
    ISelection bean;

    private static final String type = AvailableBeanTypes.TYPE_GROUP_OF_ITEMS;

    String whichBean = null;
}
