/*
 * Looks up a spec by name for a script, with an optional Boolean flag passed alongside. _init
 * stores the name child and, when given, the flag child. _invoke evaluates them in that order.
 * execute adds the AustinContext from the context map and delegates to
 * ScriptOperationsSpec.getSpecByName. getJava writes the matching execute call as Java text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSpecByNameOperation extends COperation {
	private static Logger logger = Logger
			.getLogger((GenGetSpecByNameOperation.generatedClassRef == null ? GenGetSpecByNameOperation.generatedClassRef = GenGetSpecByNameOperation
					.loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetSpecByNameOperation")
					: GenGetSpecByNameOperation.generatedClassRef).getName());

	protected IOperation m_iopSName = null;
	protected IOperation m_iopBImmutable = null;

	protected void _init(ArrayList args) throws AustinException {
		// The name argument is required, since get(0) throws on an empty list. With only one
		// argument, m_iopBImmutable stays null.
		m_iopSName = (IOperation) args.get(0);
		if(args.size()>1)
		m_iopBImmutable = (IOperation) args.get(1);
	 }

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sName = (m_iopSName!=null?(String)m_iopSName.invoke(hmContext):null);
		// A missing flag child is passed as null, not false. What null means is left to
		// getSpecByName.
		Boolean bImmutable = (m_iopBImmutable!=null?(Boolean)m_iopBImmutable.invoke(hmContext):null);
		return execute(hmContext,sName,bImmutable);
	}

	/**
	 *
 	 * 	 @param hmContext HashMap
 	 * 	 @param sName String
 	 * 	 @param bImmutable Boolean
	 */
	 public static Object execute( HashMap hmContext,  String sName,  Boolean bImmutable) throws AustinException
	 {
 // The context is read from the map under the CTX_ENUM key. If the key is absent, null is passed
 // on.
 AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSpec.getSpecByName(hmContext,sName,bImmutable, ctx);	 }

	public String getReturnType () {
return null;	 }
	public String getJava()
	{
		String sName = (m_iopSName == null?"null":m_iopSName.getJava());
		String bImmutable = (m_iopBImmutable == null?"null":m_iopBImmutable.getJava());
		StringBuffer sb = new StringBuffer();
		// For a name child whose source is "x" and no flag, this emits
		// GenGetSpecByNameOperation.execute(hmContext , (String) "x", (Boolean) null).
		sb.append("GenGetSpecByNameOperation.execute(hmContext , (String) "+sName+", (Boolean) "+bImmutable+")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Nothing is added, so only the imports from super are used.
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
