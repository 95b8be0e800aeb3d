package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 *
 * Bean type to identify Austin workflow step objects (IStepAtPath).
 *
 */
public class WorkflowStepObjectBean implements INamed {

   /**
    * The copyright string.
    */
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
         + "GSA ADP Schedule Contract with IBM Corp.";

   IStepAtPath bean;



	/**
	 * The bean type.
	 */
	private static final String type = AvailableBeanTypes.TYPE_WORKFLOW_STEP;

	/**
	 * Constructor
	 */
	public WorkflowStepObjectBean() {
		// getName returns null while bean is unset.
		this.bean = null;
	}

   public WorkflowStepObjectBean(IStepAtPath wflStep) {
      this.bean = wflStep;
   }

   /**
    * @return Returns the bean.
    */
   public IStepAtPath getBean() {
      return bean;
   }

   /**
    * @param object
    *            The bean to set.
    */
   public void setBean(IStepAtPath object) {
      bean = object;
   }

   /**
    * Method to get the bean type.
    * 
    * @return String The bean type.
    */
   public String getType() {
         // Same type constant as WorkflowStepBean, so the type alone does not tell the two bean
         // classes apart.
         return type;
   }

   /**
    * Method to get the bean name.
    * 
    * @return String The bean name.
    */
   public String getName() {
      String name = null;
      try {
         // Returns null both when no step is set and when getPathAsText throws AustinException.
         name = (bean != null) ? bean.getPathAsText() : null;
      } catch (AustinException ex) {
         // The exception is printed, not rethrown, so callers only ever see a null name.
         ex.printStackTrace();
      }
      return name;
   }


}
