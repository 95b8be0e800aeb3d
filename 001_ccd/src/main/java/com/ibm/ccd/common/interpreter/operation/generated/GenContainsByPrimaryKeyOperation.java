/*
 * Wraps the catalog primary-key containment check as an interpreter operation with two argument
 * operations. _init takes the object and key operations from positions 0 and 1 of the argument
 * list. _invoke evaluates both against the same context map and hands the results to the static
 * execute, which forwards them to ScriptOperationsCatalog.containsByPrimaryKey. getJava emits
 * source text for that same execute call, so interpreted and generated code run through one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenContainsByPrimaryKeyOperation extends COperation {

	/**
	 * Resolves this class by name on first use, caches it in generatedClass, then names the logger
	 * after it.
	 */
	private static Logger logger = Logger.getLogger((GenContainsByPrimaryKeyOperation.generatedClass == null ? (GenContainsByPrimaryKeyOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenContainsByPrimaryKeyOperation")) : GenContainsByPrimaryKeyOperation.generatedClass).getName());

	protected IOperation m_iopO = null;

	protected IOperation m_iopSPrimaryKey = null;

	/**
	 * Needs at least two entries; a shorter list makes get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopO = (IOperation) arraylist.get(0);
		m_iopSPrimaryKey = (IOperation) arraylist.get(1);
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		Object O = null;
		if (m_iopO != null)
			O = (Object) m_iopO.invoke(hashmap);

		String S = null;
		if (m_iopSPrimaryKey != null)
			S = (String) m_iopSPrimaryKey.invoke(hashmap);

		return execute(hashmap, O, S);
	}

	public static Object execute(HashMap hashmap, Object O, String S) throws AustinException {
		return ScriptOperationsCatalog.containsByPrimaryKey(hashmap, O, S);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sO = m_iopO == null?"null":m_iopO.getJava();
		String sSPrimaryKey = m_iopSPrimaryKey == null?"null":m_iopSPrimaryKey.getJava();
		StringBuffer buffer = new StringBuffer();
		// Example: operand sources x and k give GenContainsByPrimaryKeyOperation.execute(hmContext
		// , (Object) x, (String) k), and a missing operand is written as the literal null.
		buffer.append(new StringBuffer().append("GenContainsByPrimaryKeyOperation.execute(").append("hmContext").append(" , ").append("(Object) ").append(sO).append(", ").append("(String) ").append(sSPrimaryKey).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		hsSuper.add("com.ibm.ccd.content.interfaces.ICatalog");
		hsSuper.add("com.ibm.ccd.content.interfaces.IItemSet");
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
