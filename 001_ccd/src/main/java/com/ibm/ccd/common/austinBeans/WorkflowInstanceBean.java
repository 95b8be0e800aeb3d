package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 *
 * Bean type to identify Austin workflow instances.
 *
 */
public class WorkflowInstanceBean implements INamed {

   /**
    * The copyright string.
    */
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
         + "GSA ADP Schedule Contract with IBM Corp.";
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/WorkflowInstanceBean.java#1 $";

   private static final String cvsTagName = "$Name$";

   IWorkflow bean;

   /**
    * The bean name.
    */
   String whichBean = null;

   /**
    * The bean type.
    */
   private static final String type = AvailableBeanTypes.TYPE_WORKFLOW_INSTANCE;

   /**
    * The bean field starts as the passed workflow; only when that is null does a new workflow
    * come from the context's workflow manager. Any exception is swallowed and leaves bean null,
    * and getName then throws NullPointerException.
    */
   private WorkflowInstanceBean(AustinContext ctx, IWorkflow wfl) {
      bean = wfl;
      try {
         if (null == bean) {
            bean = ctx.getWorkflowMgr().newWorkflow();
         }
      } catch (Exception ex) {
      }
   }

   public WorkflowInstanceBean(AustinContext ctx, WorkflowBean wflBean) {
      this(ctx, wflBean.getBean());
   }

   public WorkflowInstanceBean(IWorkflow wflInst) {
      this.bean = wflInst;
   }

   /**
    * @param wfl
    * @param whichBean
    */
   public WorkflowInstanceBean(IWorkflow wfl, String whichBean) {
      this(wfl);
      // whichBean is kept only when checkString does not reduce it to ""; otherwise it stays null
      // and getType and getWhichString add no suffix.
      if (!StringUtils.checkString(whichBean, "").equals("")) {
         this.whichBean = whichBean;
      }
   }

   /**
    * @return Returns the bean.
    */
   public IWorkflow getBean() {
      return bean;
   }

   /**
    * @param object
    *            The bean to set.
    */
   public void setBean(IWorkflow object) {
      bean = object;
   }

   /**
    * Method to get the bean type.
    * 
    * @return String The bean type.
    */
   public String getType() {
      // The qualifier follows a single space, so whichBean "src" yields the type, then " src".
      if (whichBean != null) return type + " " + whichBean;
      return type;
   }

   /**
    * Method to get the bean name.
    * 
    * @return String The bean name.
    */
   public String getName() {
      // Throws NullPointerException if bean is null, e.g. after setBean(null).
      return bean.getName();
   }

   /**
    * Method to get the whichBean for the workflow.
    * 
    * @return String The whichbean string.
    */
   public String getWhichString() {
      // Underscore-prefixed qualifier for building names: "src" gives "_src", and an unset
      // qualifier gives "".
      if (whichBean != null)
         return "_" + whichBean;
      else
         return "";
   }

}
