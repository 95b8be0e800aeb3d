package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectLongStringBean, a text area select bean which handles longer string requests.
 */
public class SelectLongStringBean extends SelectTextAreaBean {
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectLongStringBean.java#1 $";

   private final static String cvsTagName = "$Name$";

   /**
    * Constructor for a new SelectLongStringBean
    * 
    * @param ctx
    *           the context
    * @param bean
    *           the StringBean to edit
    */
   public SelectLongStringBean(AustinContext ctx, StringBean bean) {
      // The element name is "string" plus the bean type with spaces removed, e.g. type "Long Name"
      // gives "stringLongName".
      super(ctx, bean, "string" + StringUtils.removeSpaces(bean.getType()));
   }

   /**
    * The base class selection runs first. The bean's name is then overwritten with the text area
    * value, with "" as the fallback when the parameter is missing.
    */
   public void doSelect(HttpServletRequest request) throws AustinException {
      super.doSelect(request);

      setRequest(request);

      // set the value from the text area, or empty, as bean's
      // name
      String sName = StringUtils.checkString(request.getParameter(elementName),
            "");
      ((StringBean) bean).setName(sName);
   }

   /**
    * Sets only the text shown in the text area; the bean's name changes only in doSelect.
    */
   public void setInitialValue(String init)
   {
      super.setElementValue(init);
   }
   
}
