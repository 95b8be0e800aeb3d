/*
 * Tests whether a map holds a given key, as an interpreter operation. _init reads the map and key
 * operations from list positions 0 and 1. _invoke evaluates them in that order against the context
 * map, and the static execute does the check and boxes the answer as a Boolean. getJava writes a
 * call to the same execute, casting the map operand to HashMap and the key to Object.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenContainsKeyOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenContainsKeyOperation.generatedClass == null ? (GenContainsKeyOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenContainsKeyOperation")) : GenContainsKeyOperation.generatedClass).getName());

	protected IOperation m_iopHm = null;

	protected IOperation m_iopKey = null;

	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopHm = (IOperation) arraylist.get(0);
		m_iopKey = (IOperation) arraylist.get(1);
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		HashMap Hm = null;
		if (m_iopHm != null)
			Hm = (HashMap) m_iopHm.invoke(hashmap);

		Object Key = null;
		if (m_iopKey != null)
			Key = (Object) m_iopKey.invoke(hashmap);

		return execute(hashmap, Hm, Key);
	}

	/**
	 * A null Hm makes containsKey throw NullPointerException; a null Key is a legal HashMap key
	 * and gives true only if a null-key entry exists.
	 */
	public static Object execute(HashMap hashmap, HashMap Hm, Object Key) throws AustinException {
		return new Boolean(Hm.containsKey(Key));
	}

	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String sHm = m_iopHm == null?"null":m_iopHm.getJava();
		String sKey = m_iopKey == null?"null":m_iopKey.getJava();
		StringBuffer buffer = new StringBuffer();
		buffer.append(new StringBuffer().append("GenContainsKeyOperation.execute(").append("hmContext").append(" , ").append("(HashMap) ").append(sHm).append(", ").append("(Object) ").append(sKey).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		return hsSuper;
	}

	/**
	 * Holds the class object that loadClass returns; if the class is missing, this shows up as
	 * NoClassDefFoundError.
	 */
	static Class generatedClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
