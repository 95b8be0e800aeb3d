/*
 * Renders and processes a text field for renaming a Distribution. The constructor wraps the
 * distribution in a NamedBean under the field name dist_name and also keeps it in the dist field.
 * getCurrent copies the distribution's current name into the bean and the initial value before the
 * superclass renders. doSelect and setName write a non-empty submitted name back to the wrapped
 * distribution and the element value; an empty name leaves everything unchanged.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;

import javax.servlet.http.HttpServletRequest;

public class SelectDistributionName extends SelectTextFieldBean{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDistributionName.java#1 $";
    private static final String cvsTagName = "$Name$";
    
    private Distribution dist;
    
    public SelectDistributionName(AustinContext ctx, Distribution dist, String uiString) throws AustinException{
    	super(ctx, new NamedBean(dist,AvailableBeanTypes.TYPE_DISTRIBUTION_NAME,dist.getName()),"dist_name","[]{}:\\\\/\"'#@<>,*|", uiString);
		this.dist = dist;
    	
    }
    
  public StringBuffer getCurrent(HttpServletRequest request)throws AustinException{
		// The name is read from the Distribution inside the bean, not from the field, and is
		// copied into both the NamedBean name and initialValue, so the rendered field starts with
		// the current name.
		Distribution dist = (Distribution)((NamedBean)bean).getBean();
	((NamedBean)bean).setName(dist.getName());
    initialValue=StringUtils.checkString(dist.getName(),"");
    return super.getCurrent(request);

 }
 public void doSelect(HttpServletRequest request)throws AustinException{
    setRequest(request);
    super.doSelect(request);
    // checkString is given "" as its fallback, so a missing parameter is treated like an empty
    // one. An empty value keeps the existing name rather than blanking it.
    String ds_name = StringUtils.checkString(request.getParameter(elementName),"");
    
	if((null == ds_name) || ds_name.equals("")){
		//do nothing
	}
    else{
      ((Distribution)((NamedBean)bean).getBean()).setName(ds_name);
    	setElementValue(ds_name);
		dist.setName(ds_name);
    }
  }
  
  /**
   * Same rename as doSelect, but without reading the request or touching the dist field; null or
   * empty names return at once.
   */
  public void setName (String ds_name) throws AustinException {
	  if((null == ds_name) || ds_name.equals("")){
		    return;
		}else{
      ((Distribution)((NamedBean)bean).getBean()).setName(ds_name);
		  setElementValue(ds_name);
		}
  }
  
  

}
