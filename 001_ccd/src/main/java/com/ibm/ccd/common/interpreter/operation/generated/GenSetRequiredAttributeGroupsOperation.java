package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a IWorkflowStep
 *  where args[1]] is a String
 *  where args[2]] is a HashMap
 *  where args[3]] is a String
 * 
 */

public class GenSetRequiredAttributeGroupsOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetRequiredAttributeGroupsOperation.class.getName());

protected IOperation m_iopWflStep = null;
protected IOperation m_iopSubViewType = null;
protected IOperation m_iopHmAttrGroups = null;
protected IOperation m_iopLocationHierarchyName = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Indexes 0 to 2 are the workflow step, subview type and attribute group map; fewer than
		// three entries throws IndexOutOfBoundsException.
		m_iopWflStep  = (IOperation) al.get(0);
		m_iopSubViewType  = (IOperation) al.get(1);
		m_iopHmAttrGroups  = (IOperation) al.get(2);
		// the location hierarchy name is optional
		if (al.size() > 3) {
		m_iopLocationHierarchyName  = (IOperation) al.get(3);
		}

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep  = ( m_iopWflStep == null ? null : (IWorkflowStep) m_iopWflStep.invoke(hmContext));


		String subViewType  = ( m_iopSubViewType == null ? null : (String) m_iopSubViewType.invoke(hmContext));


		HashMap hmAttrGroups  = ( m_iopHmAttrGroups == null ? null : (HashMap) m_iopHmAttrGroups.invoke(hmContext));


		// When no location hierarchy operand was given this passes null, which the workflow step
		// helper receives as the name.
		String locationHierarchyName  = ( m_iopLocationHierarchyName == null ? null : (String) m_iopLocationHierarchyName.invoke(hmContext));



		return execute(hmContext,  wflStep,  subViewType,  hmAttrGroups,  locationHierarchyName);
	}

	/**
	 * 
	 * Sets the required attribute groups for user provided attr groups on a view type.
	 *
	 * @param hmContext - that contains the script context, 
	 * 						IWorkflowStep : value of type IWorkflowStep
	 * 						String : value of type String
	 * 						HashMap : value of type HashMap
	 * 						String : value of type String
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		IWorkflowStep wflStep , 

		String subViewType , 

		HashMap hmAttrGroups , 

		String locationHierarchyName )   throws AustinException {


		// The AustinContext comes from the script context map under the CTX key and is passed last
		// to the helper.
		AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		   return ScriptOperationsWflstep.setRequiredAttributeGroups(hmContext,wflStep,subViewType,hmAttrGroups,locationHierarchyName,ctx);
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		String wflStep = (this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava());
		String subViewType = (this.m_iopSubViewType == null ? "null" : this.m_iopSubViewType.getJava());
		String hmAttrGroups = (this.m_iopHmAttrGroups == null ? "null" : this.m_iopHmAttrGroups.getJava());
		// A missing location hierarchy operand renders as the literal "null", so the generated
		// call always has four arguments after hmContext.
		String locationHierarchyName = (this.m_iopLocationHierarchyName == null ? "null" : this.m_iopLocationHierarchyName.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetRequiredAttributeGroupsOperation.execute(hmContext , ");
		sb.append("(IWorkflowStep) "+wflStep  );
		sb.append(", (String) "+subViewType  );
		sb.append(", (HashMap) "+hmAttrGroups  );
		sb.append(", (String) "+locationHierarchyName  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		// These imports cover the unqualified IWorkflowStep and HashMap casts and other types the
		// generated source may reference.
		hs.add("com.ibm.ccd.common.interpreter.util.ScriptUtils");
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.content.interfaces.ICtgView");
		hs.add("com.ibm.ccd.content.common.CtgSubView");
		hs.add("com.ibm.ccd.element.interfaces.IAttrGroup");
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}	
	
}
