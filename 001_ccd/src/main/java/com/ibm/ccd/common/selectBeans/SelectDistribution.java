/*
 * Builds a drop-down for choosing one distribution and reuses DropDownSelectBean for the
 * rendering. The constructor turns the allowed LocModeEnum values into their db codes. On each
 * getCurrent, the bean's distributions are filtered by those codes to fill the option texts and
 * values. getCurrent also sets up the select, edit, view and new form mappings before delegating
 * to the base class. doSelect loads the posted distribution and copies its id and name into the
 * shared Distribution bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LocModeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.connectivity.common.Distribution;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 *
 *  Drop-down select bean for choosing a distribution whose type is one of
 *  the configured display types.
 *  
 *
 */
public class SelectDistribution extends DropDownSelectBean {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDistribution.java#1 $";

    private final static String cvsTagName =
            "$Name$";

    /**
     * Holds the db codes of the allowed distribution types, in the order they were given, and is
     * used both for filtering options and for the hidden dist_types field.
     */
    protected ArrayList m_alDisplayTypes = null;

    public SelectDistribution(AustinContext ctx, Distribution distBean,
            LocModeEnum[] aDisplayTypes) throws AustinException {
        super(ctx, distBean);
        this.prefix = "dist";
        // Only each enum's db value is kept, because both the filter and the hidden field work
        // with those codes and not with the enums themselves.
        m_alDisplayTypes = new ArrayList(aDisplayTypes.length);
        for (int i = 0; i < aDisplayTypes.length; i++) {
        	m_alDisplayTypes.add(aDisplayTypes[i].db);
        }
    }

    // Invokes constructor with default display types
    public SelectDistribution(AustinContext ctx, Distribution distBean) throws AustinException {
    	// Passes the default set of six location modes, so callers that give no types see
    	// distributions of any of these kinds.
    	this(ctx, distBean, new LocModeEnum[] {
    		LocModeEnum.FTP_ENUM,
    		LocModeEnum.EMAIL_ENUM,
    		LocModeEnum.POST_ENUM,
    		LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM,
    		LocModeEnum.CUSTOM_ENUM,
    		LocModeEnum.STAGING_AREA_ENUM
		});
    }

    public Distribution getBean() {
        return (Distribution)bean;
    }

    protected void setSelectTextsAndValues(Distribution[] aDistsList) {
    	// For a null or empty list the method returns early, so selectTxts and selectValues keep
    	// whatever they held before.
    	if (aDistsList == null || aDistsList.length == 0) {
    		return;
    	}
    	
    	ArrayList alSelectTxts = new ArrayList();
    	ArrayList alSelectValues = new ArrayList();
    	
    	for (int i = 0; i < aDistsList.length; i++) {
    		// Distributions whose type code is not among the display types are skipped, so texts
    		// and values stay parallel. For example, given three distributions of which only the
    		// first and third match, both arrays get two entries, with the ids written as decimal
    		// strings.
    		if (!m_alDisplayTypes.contains(aDistsList[i].getDistributionType())) {
    			continue;
    		}

    	    alSelectTxts.add(aDistsList[i].getName());
    	    alSelectValues.add(Integer.toString(aDistsList[i].getDistributionId()));
    	}

    	selectTxts = (String[])alSelectTxts.toArray(new String[alSelectTxts.size()]);
    	selectValues = (String[])alSelectValues.toArray(new String[alSelectValues.size()]);
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    	StringBuffer sbFormHiddenInputs = new StringBuffer();
        // Joins the allowed type codes with a pipe and puts them in a hidden field, so with codes
        // a and b the value is a|b; the edit, view and new forms all carry it.
        sbFormHiddenInputs.append("<input type=hidden name='dist_types' value='");
        for (int i = 0; i < m_alDisplayTypes.size(); i++) {
        	if (i > 0) {
        		sbFormHiddenInputs.append("|");
        	}
        	sbFormHiddenInputs.append(m_alDisplayTypes.get(i));
        }
        sbFormHiddenInputs.append("'>\n");

    	// The bean's current id becomes the initially selected option value.
    	initialValue = Integer.toString(((Distribution)this.bean).getDistributionId());

        this.fmSelect = new FormMapping(url, "sel_dist", nextSequence
                ,new String[] {"", "sel_dist_id"}
        );

    	// Edit and view both post to the distribution page with the selected name and id. The new
    	// mapping carries no field names and uses -1 where the others pass 3.
    	this.fmEdit = new FormMapping(
                Tools.getURL(this.ctx, ResourceList.PAGE_OBJ_DISTRIBUTION)
                , "edit_dist", 3
                ,new String[] {"selected_distribution_name", "selected_distribution_id"}
                , sbFormHiddenInputs.toString()
        );
    	this.fmView = new FormMapping(
                Tools.getURL(this.ctx, ResourceList.PAGE_OBJ_DISTRIBUTION)
                , "view_dist"  , 3
                ,new String[] {"selected_distribution_name", "selected_distribution_id"}
                , sbFormHiddenInputs.toString()
        );
    	this.fmNew = new FormMapping(
                Tools.getURL(this.ctx, ResourceList.PAGE_OBJ_DISTRIBUTION)
                , "new_dist"   , -1
                , null
                , sbFormHiddenInputs.toString()
        );
        this.viewOnly = false;

        // The options are rebuilt from the company's distributions on every call, and only after
        // the mappings are set is the work handed to the base class rendering.
        Distribution[] dists = Distribution.getByCompany(ctx, eff_comp_id);
        setSelectTextsAndValues(dists);

        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        Distribution bean = (Distribution)this.bean;

        // The posted id is checked through Checks.checkDistId and then loaded, and its id and name
        // replace those of the bean shared with the caller.
        Distribution dist = Distribution.getById(ctx, Checks.checkDistId(request.getParameter("sel_dist_id")));
        ((Distribution)this.bean).setDistributionId(dist.getDistributionId());
        ((Distribution)this.bean).setName(dist.getName());
    }

}
