package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenWflStdStepDef;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean type to identify workflow steps, with optional alternate step name.
 * 
 */
public class WorkflowStepBean implements INamed {

   /**
    * The copyright string.
    */
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
         + "GSA ADP Schedule Contract with IBM Corp.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/WorkflowStepBean.java#1 $";

   private static final String cvsTagName = "$Name$";

   GenWflStdStepDef bean;

   /**
    * The bean name.
    */
   String whichBean = null;

   /**
    * The bean type.
    */
   private static final String type = AvailableBeanTypes.TYPE_WORKFLOW_STEP;

   /**
    * The context is not used; the step starts as an empty GenWflStdStepDef.
    */
   public WorkflowStepBean(AustinContext ctx) {
      bean = new GenWflStdStepDef();
   }

   public WorkflowStepBean(GenWflStdStepDef wflStep) {
      this.bean = wflStep;
   }

   /**
    * @param wflStep
    * @param whichBean
    */
   public WorkflowStepBean(GenWflStdStepDef wflStep, String whichBean) {
      this(wflStep);
      // A value that checkString reduces to "" leaves whichBean null, so no suffix appears in
      // getType or getWhichString.
      if (!StringUtils.checkString(whichBean, "").equals("")) {
         this.whichBean = whichBean;
      }
   }

   /**
    * @return Returns the bean.
    */
   public GenWflStdStepDef getBean() {
      return bean;
   }

   /**
    * @param object
    *            The bean to set.
    */
   public void setBean(GenWflStdStepDef object) {
      bean = object;
   }

   /**
    * Method to get the bean type.
    * 
    * @return String The bean type.
    */
   public String getType() {
      // With whichBean "alt" this returns the type, a space, then "alt".
      if (whichBean != null)
         return type + " " + whichBean;
      else
         return type;
   }

   /**
    * Method to get the bean name.
    * 
    * @return String The bean name.
    */
   public String getName() {
      // Throws NullPointerException when bean has been set to null.
      return bean.getName();
   }

   /**
    * Method to get the whichBean for the workflow step.
    * 
    * @return String The whichbean string.
    */
   public String getWhichString() {
      // "alt" gives "_alt"; with no qualifier the result is "".
      if (whichBean != null)
         return "_" + whichBean;
      else
         return "";
   }

}
