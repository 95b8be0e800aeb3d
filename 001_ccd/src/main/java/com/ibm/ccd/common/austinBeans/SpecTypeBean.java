/*
 * Holds the choices that describe a spec type: its name, a spec type id, file parsing settings and
 * a link type. All are plain fields with no validation. Until they are set, ignoreHeader is "0",
 * the link type is 0 and the other strings are null, so getName returns null on a new bean.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class SpecTypeBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SpecTypeBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public void setSpecType(String id)
    {
        specType = id;
    }

    public String getSpecType()
    {
        return specType;
    }

    public void setFileType(String id, String del, String ig)
    {
        // The file type, delimiter and ignore-header flag are always replaced together, so passing
        // null for one of them clears it.
        fileType = id;
        delim = del;
        ignoreHeader = ig;
    }

    public void setLinkType(int iLinkType)
    {
        m_iLinkType = iLinkType;
    }

    public void setName(String i)
    {
        name = i;
    }

    public int getLinkType()
    {
        return m_iLinkType;
    }

    public String fileType;

    public String delim;

    public String ignoreHeader = "0";

    public String name;

    private String specType;

    public int m_iLinkType = 0;

    private static final String type = AvailableBeanTypes.TYPE_SPEC_TYPE;

}
