/*
 * Script operation that sets the localized flag on a mutable spec. _init takes a spec expression
 * and an optional flag expression. _invoke evaluates them against the context map. The static
 * execute passes both, plus the AustinContext from the db key, to
 * ScriptOperationsSpec.setLocalized and returns whatever that call returns. getJava renders the
 * same execute call as Java source text.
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

public class GenSetLocalizedOperation extends COperation {

	private static Logger logger = Logger.getLogger( (GenSetLocalizedOperation.cachedClass == null ? (GenSetLocalizedOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetLocalizedOperation") ) : GenSetLocalizedOperation.cachedClass).getName());
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopBLocalized = null;
	public GenSetLocalizedOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		m_iopSpec = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		// The flag operand is optional: with a one-item list m_iopBLocalized stays null, _invoke
		// passes a null Boolean and getJava writes the literal null in its place; an empty list
		// still fails at get(0).
		if (operands.size() > 1) { 
		m_iopBLocalized = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

		}

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		com.ibm.ccd.element.interfaces.IMutableSpec spec =  m_iopSpec != null ? (com.ibm.ccd.element.interfaces.IMutableSpec) m_iopSpec.invoke(hmContext) : null;
		// Boolean rather than boolean, so the absent-operand case can carry null through to
		// setLocalized.
		Boolean bLocalized =  m_iopBLocalized != null ? (Boolean) m_iopBLocalized.invoke(hmContext) : null;
		return execute(hmContext, spec, bLocalized);

	}

	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IMutableSpec spec, Boolean bLocalized) throws AustinException
			{

		// The context is read from the map under the db key and passed last, after the script
		// operands.
		com.ibm.ccd.common.context.AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSpec.setLocalized(hmContext, (com.ibm.ccd.element.interfaces.IMutableSpec) spec, (java.lang.Boolean) bLocalized,ctx);

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String spec = m_iopSpec == null ? "null" : m_iopSpec.getJava();
		String bLocalized = m_iopBLocalized == null ? "null" : m_iopBLocalized.getJava();
		StringBuffer sb = new StringBuffer();

		// Example with spec source s and only one operand:
		// GenSetLocalizedOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IMutableSpec) s, (Boolean) null).
		sb.append(new StringBuffer().append(
				"GenSetLocalizedOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IMutableSpec) ")
				.append(spec)
				.append(", (Boolean) ")
				.append(bLocalized)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs =  super.getImports();


		return hs;

	}

    static Class cachedClass;
 
	static Class classForName(String className ) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
