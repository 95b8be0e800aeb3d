/*
 * Script operation that sets, on a workflow step, whether availability may be modified for a named
 * location hierarchy. _init takes three operand expressions by position. _invoke evaluates them in
 * the order step, name, flag. The static execute adds the AustinContext from the db key and
 * delegates to ScriptOperationsWflstep.setModifyLocationHierarchyAvailability, returning its
 * result. getJava renders the execute call as Java source text, and getImports adds the imports
 * the rendered casts rely on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetModifyLocationHierarchyAvailabilityOperation extends COperation {

	private static Logger logger = Logger.getLogger( (GenSetModifyLocationHierarchyAvailabilityOperation.cachedClass == null ? (GenSetModifyLocationHierarchyAvailabilityOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetModifyLocationHierarchyAvailabilityOperation") ) : GenSetModifyLocationHierarchyAvailabilityOperation.cachedClass).getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopLocationHierarchyName = null;
	protected IOperation m_iopCanModifyAvailability = null;
	public GenSetModifyLocationHierarchyAvailabilityOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		// All three positions are required: a list with fewer than three items makes get throw
		// IndexOutOfBoundsException, for a two-item list at index 2.
		m_iopWflStep = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		m_iopLocationHierarchyName = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

		m_iopCanModifyAvailability = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  2 );

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		com.ibm.ccd.workflow.interfaces.IWorkflowStep wflStep =  m_iopWflStep != null ? (com.ibm.ccd.workflow.interfaces.IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		String locationHierarchyName =  m_iopLocationHierarchyName != null ? (String) m_iopLocationHierarchyName.invoke(hmContext) : null;
		// Kept as Boolean so an absent flag operand arrives as null instead of a default value.
		Boolean canModifyAvailability =  m_iopCanModifyAvailability != null ? (Boolean) m_iopCanModifyAvailability.invoke(hmContext) : null;
		return execute(hmContext, wflStep, locationHierarchyName, canModifyAvailability);

	}

	public static Object execute(HashMap hmContext, com.ibm.ccd.workflow.interfaces.IWorkflowStep wflStep, String locationHierarchyName, Boolean canModifyAvailability) throws AustinException
			{

		// The map entry under the db key must be an AustinContext or the cast throws
		// ClassCastException; it is passed as the last argument, after the three script operands.
		com.ibm.ccd.common.context.AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsWflstep.setModifyLocationHierarchyAvailability(hmContext, (com.ibm.ccd.workflow.interfaces.IWorkflowStep) wflStep, (java.lang.String) locationHierarchyName,(java.lang.Boolean) canModifyAvailability,ctx);

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();
		String locationHierarchyName = m_iopLocationHierarchyName == null ? "null" : m_iopLocationHierarchyName.getJava();
		String canModifyAvailability = m_iopCanModifyAvailability == null ? "null" : m_iopCanModifyAvailability.getJava();
		StringBuffer sb = new StringBuffer();

		// The step cast uses the simple name IWorkflowStep, which is why getImports adds that
		// class; with sources w, n and f the text is
		// GenSetModifyLocationHierarchyAvailabilityOperation.execute(hmContext , (IWorkflowStep)
		// w, (String) n, (Boolean) f).
		sb.append(new StringBuffer().append(
				"GenSetModifyLocationHierarchyAvailabilityOperation.execute(hmContext , (IWorkflowStep) ")
				.append(wflStep)
				.append(", (String) ")
				.append(locationHierarchyName)
				.append(", (Boolean) ")
				.append(canModifyAvailability)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		// Entries go into the set returned by the base class, so its imports are kept alongside
		// these three.
		HashSet hs =  super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.common.util.StringUtils");

		return hs;

	}

    static Class cachedClass;
 
	static Class classForName(String className ) {
		// Wraps the checked ClassNotFoundException in NoClassDefFoundError so the static logger
		// field can call this without a try block.
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
