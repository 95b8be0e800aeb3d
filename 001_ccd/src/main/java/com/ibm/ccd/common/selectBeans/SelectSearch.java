package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SearchBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SearchTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectSearch is a SelectBean that is used to pick the search type on the search page. It holds onto the
 * search type selection in the SearchBean between calls.
 */
public class SelectSearch extends DropDownSelectBean {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSearch.java#1 $";
    private static final String cvsTagName = "$Name$";

    public SelectSearch(AustinContext ctx,SearchBean ctg) throws AustinException {
        super(ctx,ctg);
        viewOnly = false;
        prefix = "Search";
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // Only the second form field name is set; doSelect reads the chosen value back from it.
        fmSelect = new FormMapping(url,getSelectBeanString(),nextSequence,new String[] { "", "sel_aggregate_search_id" });
        fmEdit = null;
        fmView = null;
        fmNew = null;

        selectTxts = new String [] { SearchTypeEnum.BASIC_SEARCH_ENUM.toString(ctx),
                                     SearchTypeEnum.AGGREGATE_SEARCH_ENUM.toString(ctx) };
        // The values 0 and 2 pair with the basic and aggregate text entries by position.
        selectValues = new String [] { "0","2" };
        return super.getCurrent(request);
    }

    /**
     * Reads the select value from the request.
     *
     * @param request the Web request
     * @throws AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // A missing or non-numeric value gives -1, which is passed to the bean unchanged.
        int type = StringUtils.checkInt(request.getParameter("sel_aggregate_search_id"),-1);
        ((SearchBean)bean).setBean(type);
    }
}
