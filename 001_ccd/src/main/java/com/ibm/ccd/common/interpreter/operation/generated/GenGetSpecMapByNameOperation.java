/*
 * Fetches a spec map by name for a script, drawing the current spec map and the AustinContext from
 * the context map. _init keeps an optional name child. _invoke evaluates it and calls the static
 * execute. execute reads both context values and passes them with the name to
 * ScriptOperationsSpecmap.getSpecMapByName. getJava renders the same call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpecmap;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecMapByNameOperation extends COperation {
	private static Logger logger = Logger
			.getLogger((GenGetSpecMapByNameOperation.generatedClassRef == null ? GenGetSpecMapByNameOperation.generatedClassRef = GenGetSpecMapByNameOperation
					.loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetSpecMapByNameOperation")
					: GenGetSpecMapByNameOperation.generatedClassRef).getName());

	protected IOperation m_iopSName = null;

	protected void _init(ArrayList args) throws AustinException {
		// The size check makes the name optional. With no arguments, m_iopSName stays null and
		// sName is passed as null.
		if(args.size()>0)
		m_iopSName = (IOperation) args.get(0);
	 }

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sName = (m_iopSName!=null?(String)m_iopSName.invoke(hmContext):null);
		return execute(hmContext,sName);
	}

	/**
	 *
 	 * 	 @param hmContext HashMap
 	 * 	 @param sName String
	 */
	 public static Object execute( HashMap hmContext,  String sName) throws AustinException
	 {
 // Both lookups yield null when their key is absent. execute does not check for that before
 // delegating.
 ISpecMap specmap = (ISpecMap)hmContext.get(ScriptContextEnum.SPECMAP_ENUM.db);
 AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSpecmap.getSpecMapByName(hmContext,sName,specmap, ctx);	 }

	public String getReturnType () {
return null;	 }
	public String getJava()
	{
		String sName = (m_iopSName == null?"null":m_iopSName.getJava());
		StringBuffer sb = new StringBuffer();
		// With no name argument, this emits GenGetSpecMapByNameOperation.execute(hmContext ,
		// (String) null).
		sb.append("GenGetSpecMapByNameOperation.execute(hmContext , (String) "+sName+")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Nothing is added to the base imports.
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
