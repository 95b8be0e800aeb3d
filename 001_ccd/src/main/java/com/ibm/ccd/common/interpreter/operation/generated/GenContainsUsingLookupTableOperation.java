/*
 * Checks a string against a lookup table as an interpreter operation, leaving the test itself to
 * ScriptOperationsLkp.containsUsingLookupTable. _init reads the string and table operations from
 * list positions 0 and 1. _invoke evaluates them in that order against the context map and calls
 * the static execute, which passes the context map, string and table through unchanged. getJava
 * emits a call to the same execute, and getImports adds to the import set that goes with the
 * emitted code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLkp;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenContainsUsingLookupTableOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenContainsUsingLookupTableOperation.generatedClass == null ? (GenContainsUsingLookupTableOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenContainsUsingLookupTableOperation")) : GenContainsUsingLookupTableOperation.generatedClass).getName());

	protected IOperation m_iopS = null;

	protected IOperation m_iopLkp = null;

	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopS = (IOperation) arraylist.get(0);
		m_iopLkp = (IOperation) arraylist.get(1);
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		String S = null;
		if (m_iopS != null)
			S = (String) m_iopS.invoke(hashmap);

		ILookupTable Lkp = null;
		if (m_iopLkp != null)
			Lkp = (ILookupTable) m_iopLkp.invoke(hashmap);

		return execute(hashmap, S, Lkp);
	}

	public static Object execute(HashMap hashmap, String S, ILookupTable Lkp) throws AustinException {
		return ScriptOperationsLkp.containsUsingLookupTable(hashmap, S, Lkp);
	}

	/**
	 * Declared as Boolean; the value itself is whatever the lookup call returns.
	 */
	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String sS = m_iopS == null?"null":m_iopS.getJava();
		String sLkp = m_iopLkp == null?"null":m_iopLkp.getJava();
		StringBuffer buffer = new StringBuffer();
		// The table cast uses the fully qualified ILookupTable name, so the emitted expression
		// does not need an import for that type.
		buffer.append(new StringBuffer().append("GenContainsUsingLookupTableOperation.execute(").append("hmContext").append(" , ").append("(String) ").append(sS).append(", ").append("(com.ibm.ccd.content.interfaces.ILookupTable) ").append(sLkp).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		hsSuper.add("com.ibm.ccd.content.interfaces.ILookupTable");
		hsSuper.add("com.ibm.ccd.common.util.StringUtils");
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
