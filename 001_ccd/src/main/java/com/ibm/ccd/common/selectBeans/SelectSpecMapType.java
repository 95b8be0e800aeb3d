/*
 * Offers the five spec map types as a drop-down and writes the chosen type onto a SpecMapTypeBean.
 * getCurrent builds parallel label and value arrays from SpecMapType and preselects the bean's
 * current name before the superclass renders the list. doSelect reads the submitted db name back
 * into the bean. getAfter maps that stored db name back to its enum to show the localized label.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SpecMapTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * Select SpecMap type name (src->dst name).  Options are available as per SpecMapType
 */
public class SelectSpecMapType extends DropDownSelectBean
{


    //------------------------------- CVS Info ---------------------------------------   
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpecMapType.java#1 $";
    private static final String cvsTagName = "$Name$";
    //------------------------------- CVS Info ---------------------------------------   
    
    /**
     * Constructor function
     * @param ctx the Austin Context
     * @param smtb the SpecMapTypeBean
     */
    public SelectSpecMapType(AustinContext ctx, SpecMapTypeBean smtb)
        throws AustinException
    {
        super(ctx, smtb);
        prefix = "spec_map_type";
    }

    /**
     * Get the message that represents which spec map type was selected
     */
    public StringBuffer getAfter()
    {
        return new StringBuffer(new StringBuffer().append("<table><tr><td>")
                                .append(getAfterMsg(bean.getType(),
                                    SpecMapType.getEnumFromDbName(((SpecMapTypeBean)bean)
                                        .specMapTypeName).toString(ctx)))
                                .append("</td></tr></table>\n").toString());
    }

    /**
     * Get the current form of the spec map type
     * @param request the HTTP servlet request
     */
    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException
    {
        initialValue = StringUtils.checkString(((SpecMapTypeBean)bean).getName(), "");
        // The second column name must match the request parameter read in doSelect, or the choice
        // is lost on submit.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
            new String[] {"sel_spec_map_type_name", "sel_spec_map_type_id"});
        // The choices are a fixed set, so no edit, view or new forms are offered.
        fmEdit = null;
        fmView = null;
        fmNew = null;

        // The arrays are parallel, so index i pairs a localized label with the db name stored in
        // the bean. Their order is the display order, and both sizes must grow with any added
        // entry.
        selectTxts = new String[5];
        selectValues = new String[5];
        selectTxts[0] = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.toString(ctx);
        selectValues[0] = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db;
        selectTxts[1] = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.toString(ctx);
        selectValues[1] = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
        selectTxts[2] = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.toString(ctx);
        selectValues[2] = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db;
        selectTxts[3] = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.toString(ctx);
        selectValues[3] = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
        selectTxts[4] = SpecMapType.CATALOG_CATALOG_MAP_ENUM.toString(ctx);
        selectValues[4] = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
        return super.getCurrent(request);
    }

    /**
     * Preforms the select
     * @param request the HTTP servlet request
     */
    public void doSelect(HttpServletRequest request)
        throws AustinException
    {
        // A missing parameter stores an empty name instead of null.
        setRequest(request);
        ((SpecMapTypeBean)bean).setName(ctx,
            StringUtils.checkString(request.getParameter("sel_spec_map_type_id"), ""));
    }
}
