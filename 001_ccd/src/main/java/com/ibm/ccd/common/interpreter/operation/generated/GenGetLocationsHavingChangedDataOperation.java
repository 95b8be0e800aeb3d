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
 * <li>Call <code>ScriptOperationsEntry.getLocationsHavingChangedData(ecd, locationHierarchy)</code> function to get the locations having changed data.</li>
 * </ul>
 * <p>
 * <b>Failure Mechanisms :</b>
 * </p>
 * <p>
 * None
 * </p>
 */
public class GenGetLocationsHavingChangedDataOperation extends COperation {
	/**
	 * Stores the logger for application trace/log
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocationsHavingChangedDataOperation").getName());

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
		// Operands are positional: index 0 is the changed-data operand and index 1 the location
		// hierarchy. Fewer than two operands makes get throw IndexOutOfBoundsException during
		// init, not later at invoke time.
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
		// An absent operand yields null rather than an error, so execute must cope with a null
		// ecd. The cast throws ClassCastException if the operand evaluates to something other than
		// EntryChangedData.
		EntryChangedData ecd = (EntryChangedData) ((m_iopEcd != null) ? m_iopEcd.invoke(hmContext) : null);
		// Same rule as the ecd operand: a missing operand gives null, and a value that is not an
		// ICategoryTree fails the cast here.
		ICategoryTree locationHierarchy = (ICategoryTree) ((m_iopLocationHierarchy != null) ? m_iopLocationHierarchy.invoke(hmContext) : null);
		// Both operands are evaluated in order, ecd first, before delegating. Any side effects of
		// operand evaluation therefore happen in that order.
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
		// hmContext is accepted but unused so that this signature matches the call text produced
		// by getJava. Null arguments are passed straight through to the script operation.
		return ScriptOperationsEntry.getLocationsHavingChangedData(ecd, locationHierarchy);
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
	public String getReturnType() {
		// Null means no declared Java return type is reported for this operation.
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
	 * 1)Generating a java expression in the form of a string corresponding to that operation<br>
	 * and it's operands. 2)Generate java code for the the operation.
	 */
	public String getJava() {
		String ecd = (m_iopEcd == null) ? "null" : m_iopEcd.getJava();
		String locationHierarchy = (m_iopLocationHierarchy == null) ? "null" : m_iopLocationHierarchy.getJava();
		StringBuffer sb = new StringBuffer();
		// The generated text must match the static execute signature exactly. The casts restore
		// operand types, because compiled operands are evaluated as plain objects. A missing
		// operand becomes the literal null.
		sb.append(("GenGetLocationsHavingChangedDataOperation.execute(hmContext , (EntryChangedData) " + ecd + ", (ICategoryTree) " + locationHierarchy + ")"));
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
	public HashSet /** strings */
	getImports() {
		HashSet hs = super.getImports();
		{
			// Generated code names EntryChangedData and ICategoryTree unqualified, so both
			// packages must be imported.
			hs.add("com.ibm.ccd.serialized.common.*");
			hs.add("com.ibm.ccd.content.interfaces.*");
		}
		return hs;
	}

	/**
	 * Used to build the logger name. A missing class is rethrown as an Error, so the failure
	 * surfaces during class initialisation.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
