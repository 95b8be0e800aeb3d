/*
 * Returns the source object of a spec map for a script. _init keeps one child operation, and
 * _invoke evaluates it to an ISpecMap. The static execute delegates with the context map to
 * ScriptOperationsSpecmap.getSpecMapSrcObject. getJava emits that same execute call as Java source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpecmap;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecMapSrcObjectOperation extends COperation {
	private static Logger logger = Logger
			.getLogger((GenGetSpecMapSrcObjectOperation.generatedClassRef == null ? GenGetSpecMapSrcObjectOperation.generatedClassRef = GenGetSpecMapSrcObjectOperation
					.loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetSpecMapSrcObjectOperation")
					: GenGetSpecMapSrcObjectOperation.generatedClassRef).getName());

	protected IOperation m_iopSpecmap = null;

	protected void _init(ArrayList args) throws AustinException {
		// The single argument is required, since get(0) throws on an empty list. Any extra
		// arguments are ignored.
		m_iopSpecmap = (IOperation) args.get(0);
	 }

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The child's result must be an ISpecMap or null, otherwise the cast throws
		// ClassCastException.
		ISpecMap specmap = (m_iopSpecmap!=null?(ISpecMap)m_iopSpecmap.invoke(hmContext):null);
		return execute(hmContext,specmap);
	}

	/**
	 *
 	 * 	 @param hmContext HashMap
 	 * 	 @param specmap ISpecMap
	 */
	 public static Object execute( HashMap hmContext,  ISpecMap specmap) throws AustinException
	 {
		return ScriptOperationsSpecmap.getSpecMapSrcObject(hmContext,specmap);	 }

	public String getReturnType () {
return null;	 }
	public String getJava()
	{
		String specmap = (m_iopSpecmap == null?"null":m_iopSpecmap.getJava());
		StringBuffer sb = new StringBuffer();
		// With no child, this yields GenGetSpecMapSrcObjectOperation.execute with hmContext and
		// null cast to the fully qualified ISpecMap.
		sb.append("GenGetSpecMapSrcObjectOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISpecMap) "+specmap+")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Only the imports from super are returned, because the generated call already uses the
		// full type name.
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
