/*
 * Runs the script call that lists the attribute names of a spec. _init stores one child operation,
 * and _invoke evaluates it to get the spec. The static execute passes the spec and the context map
 * to ScriptOperationsSpec. getJava writes the same execute call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecAttribNamesOperation extends COperation {
	private static Logger logger = Logger
			.getLogger((GenGetSpecAttribNamesOperation.generatedClassRef == null ? GenGetSpecAttribNamesOperation.generatedClassRef = GenGetSpecAttribNamesOperation
					.loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetSpecAttribNamesOperation")
					: GenGetSpecAttribNamesOperation.generatedClassRef).getName());

	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList args) throws AustinException {
		// Only one argument is read. An empty list makes get(0) throw, and extra arguments are
		// ignored.
		m_iopSpec = (IOperation) args.get(0);
	 }

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// If the stored child is null, spec is null and is still passed on. A result that is not
		// an ISpec fails at the cast.
		ISpec spec = (m_iopSpec!=null?(ISpec)m_iopSpec.invoke(hmContext):null);
		return execute(hmContext,spec);
	}

	/**
	 *
 	 * 	 @param hmContext HashMap
 	 * 	 @param spec ISpec
	 */
	 public static Object execute( HashMap hmContext,  ISpec spec) throws AustinException
	 {
		return ScriptOperationsSpec.getSpecAttribNames(hmContext,spec);	 }

	public String getReturnType () {
return null;	 }
	public String getJava()
	{
		String spec = (m_iopSpec == null?"null":m_iopSpec.getJava());
		StringBuffer sb = new StringBuffer();
		// If the child's source is s, this yields an execute call with hmContext and s cast to the
		// fully qualified ISpec.
		sb.append("GenGetSpecAttribNamesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) "+spec+")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// The element interfaces package is added as a wildcard on top of the base imports.
		hs.add("com.ibm.ccd.element.interfaces.*");
		return hs;
	}
static Class generatedClassRef;

		static Class loadClass(String className) {
			try {
				return Class.forName(className);
			} catch (java.lang.ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

}
