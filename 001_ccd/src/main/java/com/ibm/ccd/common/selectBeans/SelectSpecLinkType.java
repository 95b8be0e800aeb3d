package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.SpecTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecLinkTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select the spec link type of a spec type, as per SpecLinkTypeEnum.
 */
public class SelectSpecLinkType extends DropDownSelectBean
{


    //------------------------------- CVS Info ---------------------------------------   
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpecLinkType.java#1 $";
    private static final String cvsTagName = "$Name$";
    //------------------------------- CVS Info ---------------------------------------    
    
    /**
     * Constructor function
     * @param ctx the Austin Context
     * @param specType The spec type bean
     */
    public SelectSpecLinkType(AustinContext ctx, SpecTypeBean specType)
	throws AustinException
    {
        // The link type number indexes the enum's display string array, so it must be a valid
        // index into that array.
        super(ctx, new NamedBean(specType, "link type", SpecLinkTypeEnum.getStrValues(ctx)[specType.getLinkType()]));
        prefix = "specLinkType";
    }

    /** 
     * Get the string form of the currently selected link type
     * @param request the HTTP servlet request
     */
    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException
    {
       initialValue = SpecLinkTypeEnum.getDbNames()[((SpecTypeBean)((NamedBean)bean).getBean()).getLinkType()];
       // The link type can only be picked from the list, with no edit or new forms.
       viewOnly = true;
       fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", "sel_spec_link_type"});
       fmEdit = null;
       fmNew = null;
       selectTxts = SpecLinkTypeEnum.getStrValues(ctx);
       selectValues = SpecLinkTypeEnum.getDbNames();
       return super.getCurrent(request);
    }

    /**
     * Perform the select action
     * @param request the HTTP servlet request
     */
    public void doSelect(HttpServletRequest request)
        throws AustinException
    {
        setRequest(request);
        // A missing or empty parameter falls back to the master link type.
        String sSpecLinkType = StringUtils.checkString(request.getParameter("sel_spec_link_type"), SpecLinkTypeEnum.MASTER_ENUM.db);
        NamedBean namedBean = (NamedBean)bean;
        SpecLinkTypeEnum linkEnum = SpecLinkTypeEnum.getEnumFromDbName(sSpecLinkType);
        // The displayed name and the stored number are both taken from the same enum, so they stay
        // in step.
        namedBean.setName(linkEnum.toString(ctx));
        ((SpecTypeBean)namedBean.getBean()).setLinkType(linkEnum.num);
    }
}
