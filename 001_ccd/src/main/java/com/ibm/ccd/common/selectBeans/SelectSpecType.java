/*
 * Drop-down selector for the spec type stored in a SpecTypeBean. getCurrent fills the inherited
 * drop-down state: the initial value, the view-only flag, the form mapping, and two parallel
 * arrays of database names and localized labels. It then hands rendering to the superclass.
 * doSelect writes the posted choice back into the bean, and getAfter reports the chosen type by
 * turning the stored database name back into its localized label.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SpecTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectSpecType extends DropDownSelectBean {

    public static final String copyright = "Licensed Material - Property of Example Corp"
        + " , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpecType.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Request parameter name for the drop-down; the form mapping in getCurrent and the read in
     * doSelect must use the same name.
     */
    private static final String SEL_SPEC_TYPE = "sel_spec_type";

    /**
     * Creates the selector with no bean by passing null through to the two-argument constructor.
     */
    public SelectSpecType(AustinContext ctx) throws AustinException {
        this(ctx, null);
    }

    public SelectSpecType(AustinContext ctx, SpecTypeBean spec)
            throws AustinException {
        super(ctx, spec);
        // Kept for getCurrent and getAfter, which use it for the security check and for localizing
        // enum labels.
        this.ctx = ctx;
        prefix = "spec_type";
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {
        // Preselects the bean's current spec type, with the empty string given to checkString as
        // the fallback.
        initialValue = StringUtils.checkString(((SpecTypeBean) bean)
                .getSpecType(), "");
        // The list is view-only when the user lacks the modify-spec-map permission.
        viewOnly = ! ctx.getSecurityContext().hasAccess(
                ObjectActionInfo.Spec__modify_spec_map);
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                new String[] { "", SEL_SPEC_TYPE });
        
       // Seven entries that must stay index-aligned with selectTxts below: entry i here is the
       // database value for label i there, so reordering one array without the other mislabels
       // options.
       selectValues = new String[] {SpecTypeEnum.FILE_SPEC_ENUM.db, 
                SpecTypeEnum.PRIMARY_SPEC_ENUM.db, 
                SpecTypeEnum.SECONDARY_SPEC_ENUM.db, 
                SpecTypeEnum.MKT_SPEC_ENUM.db, 
                SpecTypeEnum.LKP_SPEC_ENUM.db,
                SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db,
                SpecTypeEnum.SUB_SPEC_ENUM.db};

        selectTxts = new String[] {SpecTypeEnum.FILE_SPEC_ENUM.toString(ctx), 
                SpecTypeEnum.PRIMARY_SPEC_ENUM.toString(ctx), 
                SpecTypeEnum.SECONDARY_SPEC_ENUM.toString(ctx), 
                SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx), 
                SpecTypeEnum.LKP_SPEC_ENUM.toString(ctx),
                SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.toString(ctx),
                SpecTypeEnum.SUB_SPEC_ENUM.toString(ctx)};

        // The superclass renders from the fields assigned above, so they must all be set before
        // this call.
        return super.getCurrent(request);
    }

    /**
     * When the parameter is missing, the fallback given to checkString is the primary spec
     * database name, so a submit with no choice stores the primary type.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        ((SpecTypeBean) bean).setSpecType(StringUtils.checkString(request
                .getParameter(SEL_SPEC_TYPE),
                SpecTypeEnum.PRIMARY_SPEC_ENUM.db));
    }

    public StringBuffer getAfter() {
        StringBuffer sb = new StringBuffer("<table> <tr><td>");
        // Maps the stored database name back to its enum so the confirmation shows the localized
        // label rather than the raw value.
        sb.append(getAfterMsg(bean.getType(), SpecTypeEnum.getEnumFromDbName(
                ((SpecTypeBean) bean).getSpecType())
                .toString(ctx)));
        sb.append("</td>\n");
        sb.append("</tr></table>\n");
        return sb;
    }
    
}
