/*
 * Tests whether a map holds a given value, as an interpreter operation. _init takes the map and
 * value operations from list positions 0 and 1. _invoke evaluates them in that order against the
 * context map and passes them to the static execute, which does the check and boxes the answer.
 * getJava writes the same execute call with the map cast to HashMap and the value to Object.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenContainsValueOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenContainsValueOperation.generatedClass == null ? (GenContainsValueOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenContainsValueOperation")) : GenContainsValueOperation.generatedClass).getName());

	protected IOperation m_iopHm = null;

	protected IOperation m_iopVal = null;

	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopHm = (IOperation) arraylist.get(0);
		m_iopVal = (IOperation) arraylist.get(1);
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		HashMap Hm = null;
		if (m_iopHm != null)
			Hm = (HashMap) m_iopHm.invoke(hashmap);

		Object Val = null;
		if (m_iopVal != null)
			Val = (Object) m_iopVal.invoke(hashmap);

		return execute(hashmap, Hm, Val);
	}

	/**
	 * containsValue compares with equals across the entries, so its cost grows with map size. A
	 * null Val matches only an entry whose value is null, and a null Hm throws
	 * NullPointerException.
	 */
	public static Object execute(HashMap hashmap, HashMap Hm, Object Val) throws AustinException {
		return new Boolean(Hm.containsValue(Val));
	}

	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String sHm = m_iopHm == null?"null":m_iopHm.getJava();
		String sVal = m_iopVal == null?"null":m_iopVal.getJava();
		StringBuffer buffer = new StringBuffer();
		buffer.append(new StringBuffer().append("GenContainsValueOperation.execute(").append("hmContext").append(" , ").append("(HashMap) ").append(sHm).append(", ").append("(Object) ").append(sVal).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		return hsSuper;
	}

	static Class generatedClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
