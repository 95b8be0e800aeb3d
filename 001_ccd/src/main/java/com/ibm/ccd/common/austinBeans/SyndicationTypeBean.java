/*
 * Holds the name and content scope chosen for a syndication, exposed as an INamed whose name is
 * the syndication name. init puts both fields into their starting state and the constructor runs
 * it, so a new bean has an empty name and CONTENT_ALL_ENUM.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class SyndicationTypeBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SyndicationTypeBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public SyndicationTypeBean()
    {
        init();
    }

    /**
     * Member variables initialized
     */
    public void init()
    {
        // Can be called again to reset a reused bean to the same state as a newly built one.
        syndication_name = "";
        syndication_type = SyndicationTypeEnum.CONTENT_ALL_ENUM;
    }

    // setters/getters

    public String getSyndicationName()
    {
        return syndication_name;
    }

    public void setSyndicationName(String syndication_name)
    {
        this.syndication_name = syndication_name;
    }

    public SyndicationTypeEnum getSyndicationType()
    {
        return syndication_type;
    }

    public void setSyndicationType(SyndicationTypeEnum syndication_type)
    {
        this.syndication_type = syndication_type;
    }

    /**
     * @return java.lang.String
     */
    public String getType()
    {
        return type;
    }

    /**
     * @return java.lang.String
     */
    public String getName()
    {
        // Returns the same field as getSyndicationName, so setSyndicationName also changes the
        // INamed name.
        return syndication_name;
    }

    // Member variables
    public String syndication_name;

    /**
     * This field is public like syndication_name, so either can be assigned directly without the
     * setters, and can then be null.
     */
    public SyndicationTypeEnum syndication_type;

    private static final String type = AvailableBeanTypes.TYPE_SYNDICATION_TYPE;

}
