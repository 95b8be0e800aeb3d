/*
 * Counts the entries in a script value. A SearchResultSet reports its own size, and any other
 * value is treated as a HashMap. _invoke evaluates the single operand and calls the static
 * execute, which getJava also targets, and the count is returned boxed as an Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.search.query.SearchResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * <br>
 * Get the number of objects in an object set
 * 
 * GenSize( Object obj )
 * 
 */

public class GenSizeOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSizeOperation.class.getName());

	protected IOperation m_iopObj = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopObj = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		Object obj = (Object) (m_iopObj != null ? m_iopObj.invoke(hmContext) : null);

		return GenSizeOperation.execute(hmContext, obj);
	}

	public static Object execute(HashMap hmContext, Object obj) throws AustinException {

		// SearchResultSet is tested first. Every other value, null included, goes to the HashMap
		// branch, where null throws NullPointerException and a non-map throws ClassCastException.
		if (obj instanceof SearchResultSet) {		
			return new Integer(((SearchResultSet) obj).size());
		} else {
			// e.g. a map holding three keys returns Integer 3.
			return new Integer(((HashMap) obj).size());
		}
	}

	public String getReturnType() {
		// Matches the Integer that execute builds in both branches.
		return "java.lang.Integer";
	}

	public String getJava() {

		String obj;

		obj = (m_iopObj == null ? "null" : m_iopObj.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSizeOperation.execute(hmContext , (Object) " + obj + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Imports the search query package so the generated source can refer to SearchResultSet.
		hs.add("com.ibm.ccd.search.query.*");
		return hs;
	}

}
