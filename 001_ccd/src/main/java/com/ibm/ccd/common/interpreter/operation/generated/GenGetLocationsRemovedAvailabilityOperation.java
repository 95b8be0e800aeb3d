package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.serialized.common.EntryChangedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * <p>
 * <b>Description :</b>
 * </p>
 * <p>
 * Implementation of the austin operation
 * </p>
 * <p>
 * <b>Usage Constraints :</b>
 * </p>
 * <p>
 * None
 * </p>
 * <p>
 * <b>Assumptions :</b>
 * </p>
 * <p>
 * None
 * <p>
 * <b>Responsibilities :</b>
 * </p>
 * <ul>
 * <li>Implement the interpreter's behavior</li>
 * <li>Call <code>ScriptOperationsEntry.getLocationsRemovedAvailability(ecd, locationHierarchy)</code> function to get the locations whose availability was removed.</li>
 * </ul>
 * <p>
 * <b>Failure Mechanisms :</b>
 * </p>
 * <p>
 * None
 * </p>
 */
public class GenGetLocationsRemovedAvailabilityOperation extends COperation {
	/**
	 * Stores the logger for application trace/log
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocationsRemovedAvailabilityOperation").getName());

	/**
	 * operand $ecd
	 */
	protected IOperation m_iopEcd = null;
	/**
	 * operand $locationHierarchy
	 */
	protected IOperation m_iopLocationHierarchy = null;

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Exceptions :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * <ul>
	 * <li>operands - list of austin engine internal operation</li>
	 * </ul>
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * None
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * Initializing the operation class
	 */
	protected void _init(ArrayList /* IOperation */ operands) throws AustinException {
		m_iopEcd = (IOperation) operands.get(0);
		m_iopLocationHierarchy = (IOperation) operands.get(1);
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>An error occurs or parameters fail validation</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * <ul>
	 * <li>hmContext - context object of the operation</li>
	 * </ul>
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * Object - of the interpreter
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 */
	protected Object /** locations */
	_invoke(HashMap hmContext) throws AustinException {
		EntryChangedData ecd = (EntryChangedData) ((m_iopEcd != null) ? m_iopEcd.invoke(hmContext) : null);
		ICategoryTree locationHierarchy = (ICategoryTree) ((m_iopLocationHierarchy != null) ? m_iopLocationHierarchy.invoke(hmContext) : null);
		return execute(hmContext, ecd, locationHierarchy);
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>An error occurs or parameters fail validation</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * <ul>
	 * <li>hmContext - context object of the operation</li>
	 * </ul>
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * Object - of the interpreter
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * Implementation of the operation
	 */
	public static Object /** locations */
	execute(HashMap hmContext, EntryChangedData ecd, ICategoryTree locationHierarchy) throws AustinException {
		return ScriptOperationsEntry.getLocationsRemovedAvailability(ecd, locationHierarchy);
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>None</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * None
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * String representation of the java return type
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * Returns the java type return type
	 */
	public String /** type return type */ getReturnType() {
		return null;
	}

	/**
	 * <p>
	 * <b>Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * Exceptions :
	 * <ul>
	 * <li>None</li>
	 * </ul>
	 * <p>
	 * <b>Assumptions:</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b>Parameters :</b>
	 * </p>
	 * None
	 * <p>
	 * <b>Return :</b>
	 * </p>
	 * String from its toString() representation
	 * 
	 * <p>
	 * <b>Description :</b>
	 * </p>
	 * <ul>
	 * <li>Generating a java expression in the form of a string corresponding  to that operation and it's operands.</li>
	 * <li>Generate java code for the the operation</li>
	 * </ul>
	 */
	public String /** string Java equivallent */ getJava() {
		String ecd = (m_iopEcd == null) ? "null" : m_iopEcd.getJava();
		String locationHierarchy = (m_iopLocationHierarchy == null) ? "null" : m_iopLocationHierarchy.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append(("GenGetLocationsRemovedAvailabilityOperation.execute(hmContext , (EntryChangedData) " + ecd + ", (ICategoryTree) " + locationHierarchy + ")"));
		return sb.toString();
	}

	/**
	 * <p>
	 * <b> Usage Constraints :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b> Assumptions :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b> Parameters :</b>
	 * </p>
	 * None
	 * <p>
	 * <b> Exceptions :</b>
	 * </p>
	 * <p>
	 * None
	 * </p>
	 * <p>
	 * <b> Description :</b>
	 * </p>
	 * Method to get import which is needed to execute the operation
	 */
	public HashSet /** strings */ getImports() {
		HashSet hs = super.getImports();
		{
			hs.add("com.ibm.ccd.serialized.common.*");
			hs.add("com.ibm.ccd.content.interfaces.*");
		}
		return hs;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
