package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.search.query.SearchResultSet;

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
 * <li>Read a long value from a column of a search result set.</li>
 * </ul>
 * <p>
 * <b>Failure Mechanisms :</b>
 * </p>
 * <p>
 * None
 * </p>
 */
public class GenGetLongOperation extends COperation {
	/**
	 * Stores the logger for application trace/log
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLongOperation").getName());

	/**
	 * operand $searchResultSet
	 */
	protected IOperation m_iopSearchResultSet = null;
	/**
	 * operand $columnIndex
	 */
	protected IOperation m_iopColumnIndex = null;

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
		// The result set is at index 0 and the column index at index 1. Both are required.
		m_iopSearchResultSet = (IOperation) operands.get(0);
		m_iopColumnIndex = (IOperation) operands.get(1);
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
	protected Object /** long */
	_invoke(HashMap hmContext) throws AustinException {
		SearchResultSet searchResultSet = (SearchResultSet) ((m_iopSearchResultSet != null) ? m_iopSearchResultSet.invoke(hmContext) : null);
		// The column index must evaluate to an Integer; other numeric types fail this cast.
		Integer columnIndex = (Integer) ((m_iopColumnIndex != null) ? m_iopColumnIndex.invoke(hmContext) : null);
		return execute(hmContext, searchResultSet, columnIndex);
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
	public static Object /** long */
	execute(HashMap hmContext, SearchResultSet searchResultSet, Integer columnIndex) throws AustinException {
		// Neither argument is null-checked, so a null result set or a null column index throws
		// NullPointerException. The primitive long is boxed so that the interpreter receives an
		// object.
		return new Long(searchResultSet.getLong(columnIndex.intValue()));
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
		String searchResultSet = (m_iopSearchResultSet == null) ? "null" : m_iopSearchResultSet.getJava();
		String columnIndex = (m_iopColumnIndex == null) ? "null" : m_iopColumnIndex.getJava();
		StringBuffer sb = new StringBuffer();
		// The casts mirror the execute parameter types so that the generated source compiles
		// against it.
		sb.append(("GenGetLongOperation.execute(hmContext , (SearchResultSet) " + searchResultSet + ", (Integer) " + columnIndex + ")"));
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
			// Generated code refers to SearchResultSet by its simple name.
			hs.add("com.ibm.ccd.search.query.SearchResultSet");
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
