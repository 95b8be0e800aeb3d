/*
 * Drop-down selector for a SyndicationTypeBean, with options taken from SyndicationTypeEnum.
 * getCurrent sets the inherited drop-down state and delegates rendering to the superclass.
 * doSelect maps the posted database name back to an enum and stores both the enum and its
 * localized name on the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SyndicationTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSyndicationType extends DropDownSelectBean {

    public static final String copyright = "Licensed Material - Property of Example Corp"
        + " , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSyndicationType.java#1 $";

    private static final String cvsTagName = "$Name$";

    public SelectSyndicationType(AustinContext ctx, SyndicationTypeBean syndication) throws AustinException {
        super(ctx, syndication);
        prefix = "syndication_type";
    }

        public SelectSyndicationType(AustinContext ctx, SyndicationTypeBean syndication, String dispname) throws AustinException {
        super(ctx, syndication,dispname);
        prefix = "syndication_type";
    }
    
    /**
     * Typed access to the inherited bean, which both constructors supply as a SyndicationTypeBean.
     */
    public SyndicationTypeBean getBean(){
    	return (SyndicationTypeBean)bean;
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
            // The initial value is the enum's localized text, with the empty string as the
            // fallback passed to checkString.
            initialValue = StringUtils.checkString(getBean().getSyndicationType().toString(ctx), "");
        // Sorting is turned off for this list.
        sort = false;
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                new String[] { "", "sel_syndication_type" });
    	// Only the select mapping is kept; the edit, view and new mappings are cleared and the
    	// list is editable on every render, whatever was set earlier.
    	fmEdit = null;
    	fmView = null;
		fmNew = null;
    	viewOnly = false;
		// Labels and database names both come from the enum, one per option.
		selectTxts=SyndicationTypeEnum.getStrValues(ctx);
		selectValues=SyndicationTypeEnum.getDbNames();
       return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // Reads the parameter named by getSelectBeanString(), defaulting to the empty string when
        // absent.
        String syndication_type = StringUtils.checkString(
                request.getParameter(getSelectBeanString()), "");
        SyndicationTypeEnum enSyndicationType = SyndicationTypeEnum.getEnumFromDbName(syndication_type);
        // Stores the enum and its localized name together so both stay in step.
        getBean().setSyndicationType(enSyndicationType);
        getBean().setSyndicationName(enSyndicationType.toString(ctx));
    }
}
