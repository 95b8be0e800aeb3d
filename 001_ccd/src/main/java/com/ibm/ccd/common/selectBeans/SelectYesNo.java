package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.BooleanBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
    This bean will allow a user to choose yes or no.
 */
public class SelectYesNo extends SelectRadioBean{
  /** a copyright statement constant */
  public static final String copyright =
  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /** the version ID for CVS */
  private final static String cvsHeader =
  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectYesNo.java#1 $";
  /** the CVS tag name */
  private final static String cvsTagName =
  "$Name$";

 /**
  * Maps the localized "yes" and "no" labels to "true" and "false", so the submitted value is a
  * boolean string whatever the language.
  */
 public SelectYesNo(AustinContext ctx, BooleanBean bean, String sPrefix){
   super(ctx, bean, sPrefix);
   HashMap hmTextValueMap = new HashMap();
   hmTextValueMap.put(ctx.getMessage(ResourceList.SELECTBEANS_INFO_YES, null), java.lang.Boolean.TRUE.toString());
   hmTextValueMap.put(ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO, null), java.lang.Boolean.FALSE.toString());
   super.setTextValueMap(hmTextValueMap);

 }
 /**
  * Uses "yesno" as the prefix for element names when the caller gives none.
  */
 public SelectYesNo(AustinContext ctx, BooleanBean bean){
   this(ctx, bean, "yesno" );
 }

  /**
      store the selected value as the name of the boolean bean
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    // The parent handles the radio selection first; afterwards the raw submitted value, or "" when
    // absent, is stored as the bean's name.
    super.doSelect(request);
    setRequest( request );
    String sName = StringUtils.checkString(request.getParameter(elementName), "");
    ((BooleanBean)bean).setName(sName);
  }
}
