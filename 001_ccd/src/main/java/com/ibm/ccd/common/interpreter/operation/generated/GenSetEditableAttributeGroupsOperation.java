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
 * Script operation that sets the editable attribute groups for a workflow step subview. It takes
 * three operands, plus an optional fourth location hierarchy name.
 */
public class GenSetEditableAttributeGroupsOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEditableAttributeGroupsOperation.class.getName());

	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSubViewType = null;
	protected IOperation m_iopHmAttrGroups = null;
	protected IOperation m_iopLocationHierarchyName = null;

	/**
     * Initialize operation.
     */
    protected
    void _init(ArrayList al)
	throws AustinException
    {
		m_iopWflStep = (IOperation) al.get(0);
		m_iopSubViewType = (IOperation) al.get(1);
		m_iopHmAttrGroups = (IOperation) al.get(2);
		// The fourth operand is optional. When absent, the field stays null and the name is passed
		// on as null, so three-operand scripts keep working.
		if ( al.size() > 3 ) {
			m_iopLocationHierarchyName = (IOperation) al.get(3);
		}
	}

    /**
     * Invoke operation and return result.
     *  
     */
    protected
    Object _invoke(HashMap hmContext)
	throws AustinException
    {
		IWorkflowStep wflStep = ( m_iopWflStep != null ) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		String subViewType = ( m_iopSubViewType != null ) ? (String) m_iopSubViewType.invoke(hmContext) : null;
		// The attribute groups arrive as a HashMap; any other runtime type fails at this cast.
		HashMap hmAttrGroups = ( m_iopHmAttrGroups != null ) ? (HashMap) m_iopHmAttrGroups.invoke(hmContext) : null;
		String locationHierarchyName = ( m_iopLocationHierarchyName != null ) ? (String) m_iopLocationHierarchyName.invoke(hmContext) : null;

		// All four values are passed on even when the last is null, so there is a single execute
		// signature for both arities.
		return execute(hmContext , wflStep , subViewType , hmAttrGroups , locationHierarchyName  );
	}

	/***************************************************************
	 * Set editable attribute groups
	 * 
	 * @param hmContext current context
	 * @param wflStep IWorkflowStep object to be updated
	 * @param subViewType subview to be updated
	 * @param hmAttrGroups attribute groups to be set
	 * @param locationHierarchyName location hierarchy name to be set
	 * @return the result of setEditableAttributeGroups
	 ***************************************************************/
	public static
	Object execute(HashMap hmContext , IWorkflowStep wflStep , String subViewType , HashMap hmAttrGroups , String locationHierarchyName )
	throws AustinException {
		// The database context is pulled out and passed on alongside the full map. A map without
		// that key yields a null ctx.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db); // extract the Austin Context
		return ScriptOperationsWflstep.setEditableAttributeGroups(hmContext , wflStep , subViewType , hmAttrGroups , locationHierarchyName , ctx );
	}

	/***************************************************************
	 * Get the return value
	 *
	 * @return null
	 ***************************************************************/
	public
	String getReturnType()
	{
		// null
		String s = null;
		return s;
	}

	/**
	 * Build a Java script for this operation.
	 * For instance, a java addition operation would return "(1 + 1)" 
	 * 
	 */
	public
	String getJava()
	{
		String wflStep = ( m_iopWflStep == null ) ? "null" : m_iopWflStep.getJava();
		String subViewType = ( m_iopSubViewType == null ) ? "null" : m_iopSubViewType.getJava();
		String hmAttrGroups = ( m_iopHmAttrGroups == null ) ? "null" : m_iopHmAttrGroups.getJava();
		// A missing location name is emitted as the literal null, keeping the generated call at
		// four arguments, e.g. execute(hmContext , (IWorkflowStep) s, (String) v, (HashMap) g,
		// (String) null).
		String locationHierarchyName = ( m_iopLocationHierarchyName == null ) ? "null" : m_iopLocationHierarchyName.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append( "GenSetEditableAttributeGroupsOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ", (String) " + subViewType + ", (HashMap) " + hmAttrGroups + ", (String) " + locationHierarchyName + ")" );

		return sb.toString();
	}

	/**
	 * Get any imports needed by this operation
	 */
	public
	HashSet getImports()
	{
		HashSet hs = super.getImports();
		// These imports let the generated script source name workflow, view and attribute-group
		// types unqualified.
		hs.add( "com.ibm.ccd.common.interpreter.util.ScriptUtils" );
		hs.add( "com.ibm.ccd.workflow.interfaces.IWorkflowStep" );
		hs.add( "com.ibm.ccd.content.interfaces.ICtgView" );
		hs.add( "com.ibm.ccd.content.common.CtgSubView" );
		hs.add( "com.ibm.ccd.element.interfaces.IAttrGroup" );
		hs.add( "com.ibm.ccd.element.common.*" );
		return hs;

	}
}
