/*
 * Renders a drop-down for choosing how a Distribution is delivered, and stores the choice in it.
 * The constructor wraps the distribution in a NamedBean, shows the localized name of its current
 * type, and records the db codes of the LocModeEnum values that may be offered. getCurrent turns
 * those codes into option values with localized labels at matching indices, sets up the select
 * form mapping and lets the superclass render. doSelect writes the submitted code into the
 * distribution with setType and recomputes the displayed name from it.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LocModeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectDistributionType extends DropDownSelectBean
{

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDistributionType.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * the types of distribution mechanisms to display
     * among the dropdown
     */
    protected ArrayList m_alDisplayTypes = null;


    /**
     * Pass in the subset of possible distribution methods to display in the
     * dropdown
     * @param ctx
     * @param dist
     * @param aDisplayTypes
     * @throws AustinException
     */
    public SelectDistributionType(AustinContext ctx,Distribution dist, 
                                                             LocModeEnum[] aDisplayTypes) throws AustinException 
    {
        super(ctx,new NamedBean(dist,AvailableBeanTypes.
                                        TYPE_DISTRIBUTION_TYPE,
                                        dist.getDistributionType()));
        ((NamedBean)bean).setName(LocModeEnum.
                                        getEnumFromDbName(dist.getDistributionType()).
                                        toString(this.ctx));
        prefix="source_type";
        // Sized to the given array, which must be non-null; each enum contributes its db code.
        m_alDisplayTypes = new ArrayList(aDisplayTypes.length);
        for (int i = 0; i < aDisplayTypes.length; i++) {
            m_alDisplayTypes.add(aDisplayTypes[i].db);
        }
    }
    /**
     * Call the full constructor with the list of dropdown values
     * @param ctx
     * @param dist
     * @throws AustinException
     */
    public SelectDistributionType(AustinContext ctx,Distribution dist)throws AustinException{
        // Default offer, in this order: FTP, email, post, Ariba catalog upload and custom.
        this(ctx,dist,new LocModeEnum[]{
                        LocModeEnum.FTP_ENUM,
                        LocModeEnum.EMAIL_ENUM,
                        LocModeEnum.POST_ENUM,
                        LocModeEnum.ARIBA_CATALOG_UPLOAD_ENUM,
                        LocModeEnum.CUSTOM_ENUM});
    }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException 
  {
    Distribution dist=(Distribution)((NamedBean)bean).getBean();
    // Preselects the distribution's current type code, or "" when checkString falls back.
    initialValue=StringUtils.checkString(dist.getDistributionType(),"");
    fmSelect=new FormMapping(url,getSelectBeanString(),nextSequence,new String[]{"","sel_source_type"});
    // The edit, view and new mappings are cleared and viewOnly reset on every render.
    fmEdit=null;
    fmView=null;
    fmNew=null;
    viewOnly=false;
    // The values and labels are rebuilt from the stored codes on each render. With the default
    // constructor there are five values, and selectTxts[i] is the localized label for
    // selectValues[i].
    selectValues= (String[])m_alDisplayTypes.toArray(new String[m_alDisplayTypes.size()]);
    this.selectTxts=new String[this.selectValues.length];
    for (int i = 0; i < selectValues.length; i++) {
        selectTxts[i]=LocModeEnum.getEnumFromDbName(selectValues[i]).
                                    toString(ctx);
    }

    return super.getCurrent(request);

  }

  
  public void doSelect(HttpServletRequest request) throws AustinException 
  {
    setRequest(request);

    // The parameter name is getSelectBeanString(), not the "sel_source_type" literal used in the
    // form mapping; a missing parameter becomes "".
    String source_type = StringUtils.checkString(request.getParameter(getSelectBeanString()),"");
    Distribution dist=(Distribution)((NamedBean)bean).getBean();
    // The display name is recomputed from getDistributionType after setType, so it shows whatever
    // code the distribution ended up holding.
    dist.setType(source_type);
    ((NamedBean)bean).setName(LocModeEnum.
                                    getEnumFromDbName(dist.getDistributionType()).
                                    toString(ctx));
  }
  
  /**
   * Changes only the shown name; the wrapped distribution's type is not touched.
   */
  public void setName(String name) throws AustinException{
  	((NamedBean)bean).setName(name);
  }


}
