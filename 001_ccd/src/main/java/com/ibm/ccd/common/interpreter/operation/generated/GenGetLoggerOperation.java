package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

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
 * <li>Implement the operation's behavior</li>
 * <li>Get a logger for the given user script logger name.</li>
 * </ul>
 * <p>
 * <b>Failure Mechanisms :</b>
 * </p>
 * <p>
 * None
 * </p>
 */
public class GenGetLoggerOperation extends COperation {
	/**
	 * Stores the logger for application trace/log
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLoggerOperation").getName());

	/**
	 * operand $s
	 */
	protected IOperation m_iopS = null;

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
		// Only one operand is read: the logger name suffix at index 0.
		m_iopS = (IOperation) operands.get(0);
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
	protected Object /** logger */
	_invoke(HashMap hmContext) throws AustinException {
		// A missing operand gives a null name. That null is not rejected here but carried into the
		// prefix concatenation.
		String s = (String) ((m_iopS != null) ? m_iopS.invoke(hmContext) : null);
		return execute(hmContext, s);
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
	 * <li>s - logger name appended to the user scripting logger prefix</li>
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
	public static Object /** logger */
	execute(HashMap hmContext, String s) throws AustinException {
		// User script loggers are kept under a fixed prefix, separate from the product loggers.
		// For example, a name of "orders" gives "com.ibm.ccd.wpc_user_scripting.orders", and a
		// null name gives the suffix "null".
		return (Logger.getLogger("com.ibm.ccd.wpc_user_scripting." + s));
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
		String s = (m_iopS == null) ? "null" : m_iopS.getJava();
		StringBuffer sb = new StringBuffer();
		// The generated call mirrors execute, casting the name operand to String. An absent
		// operand is emitted as null.
		sb.append(("GenGetLoggerOperation.execute(hmContext , (String) " + s + ")"));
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
			// Generated code names Logger directly, so that class must be imported.
			hs.add("com.ibm.ccd.common.logger.Logger");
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
