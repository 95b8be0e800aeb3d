/*
 * Offers the ContainerTypeEnum values as a drop-down and writes the chosen type into a
 * ContainerTypeBean. getCurrent uses the enum's localized strings as texts and its intValues as
 * values. doSelect reads the posted SELECT_CONTAINER_TYPE_ID and uses it as an index into
 * getEnums(). The static getSelectedContainerTypeId reads that same parameter without needing a
 * bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.ContainerTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectContainerType extends DropDownSelectBean {

  public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. "
	      + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
	      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
	      + "GSA ADP Schedule Contract with IBM Corp.";
  
  private static final String cvsHeader =
	  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectContainerType.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  //Constants 
  public static final String SELECT_CONTAINER_TYPE_NAME = "SELECT_CONTAINER_TYPE_NAME";
  public static final String SELECT_CONTAINER_TYPE_ID = "SELECT_CONTAINER_TYPE_ID";
  /**
   * Both constructors assign this as the prefix.
   */
  public static final String PREFIX = "containerType";          

  public SelectContainerType(AustinContext ctx, ContainerTypeBean contTypeBean)
	  throws AustinException {
	  
	super(ctx, contTypeBean);
	prefix = PREFIX;
  }

  public SelectContainerType(
	  AustinContext ctx,
	  ContainerTypeBean contTypeBean,
	  String dispname)
	  throws AustinException {
	  
	super(ctx, contTypeBean, dispname);
	
	prefix = PREFIX;
  }

  public StringBuffer getCurrent(HttpServletRequest request)
      throws AustinException {
      // The select mapping declares two fields, SELECT_CONTAINER_TYPE_NAME and
      // SELECT_CONTAINER_TYPE_ID, but doSelect reads only the id.
      fmSelect = new FormMapping(
          url,
          getSelectBeanString(),
          nextSequence,
          new String[] { SELECT_CONTAINER_TYPE_NAME, SELECT_CONTAINER_TYPE_ID});
  
      fmNew = null;
    
   fmEdit = null;
 
   // Texts and values are paired by index, so this relies on getStrValues and intValues listing
   // the enums in the same order.
   selectTxts = ContainerTypeEnum.getStrValues(ctx);

   int [] vals = ContainerTypeEnum.intValues;
   selectValues = new String[vals.length];
   for(int i =0; i<vals.length;i++){
       selectValues[i] = vals[i]+"";
   }

   return super.getCurrent(request);
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
      setRequest(request);
        
      String containerTypeId = StringUtils.checkString(
                                      request.getParameter(SELECT_CONTAINER_TYPE_ID),
                                      ContainerTypeEnum.CATALOG_ENUM.db);
      
      // The id is used directly as an array index, so it must equal the enum's position; for
      // example, id 2 selects getEnums()[2]. A missing parameter falls back to CATALOG_ENUM's db
      // value, and a non-numeric or out-of-range id throws.
      ContainerTypeEnum containerTypeEnum = ContainerTypeEnum.getEnums()[Integer.parseInt(containerTypeId)];
      
      ContainerTypeBean containerTypeBean = (ContainerTypeBean) bean;
      containerTypeBean.setBean(containerTypeEnum);
      // The bean's name becomes the enum's localized text for ctx.
      containerTypeBean.setName(containerTypeEnum.toString(ctx));
       
  }

	/**
	 * Utility method to get currently selected Container type id.
	 * @param request
	 */
	public static int getSelectedContainerTypeId(HttpServletRequest request) {
		// checkInt falls back to -1 for the parameter.
		return StringUtils.checkInt(request.getParameter(SELECT_CONTAINER_TYPE_ID), -1);
	}
}
