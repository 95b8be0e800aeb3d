package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.common.Spec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one spec argument and passes it to
 * ScriptOperationsSpec.getPrimaryKeyNode; unlike the catalog variants, no database context is
 * looked up.
 */
public class GenGetPrimaryKeyNodeOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetPrimaryKeyNodeOperation.class.getName());

	protected IOperation m_iopSpec = null;

	protected void _init(ArrayList al) throws AustinException {
		// Exactly one argument is read; an empty list throws here, and any extra arguments are
		// ignored.
		m_iopSpec = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		Spec spec = null;
		// With no argument operation the spec stays null and is still forwarded.
		if (m_iopSpec != null) {
			spec = (Spec) m_iopSpec.invoke(hmContext);
		}

		return GenGetPrimaryKeyNodeOperation.execute(hmContext, spec);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsSpec
	*/
	public static Object execute(final java.util.HashMap hmContext, final com.ibm.ccd.element.common.Spec spec) throws com.ibm.ccd.common.error.AustinException {

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsSpec}
		 */
		return ScriptOperationsSpec.getPrimaryKeyNode(
				hmContext, 	spec


		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return null;
	}


	public String getJava() {

		String spec = m_iopSpec == null? "null" : m_iopSpec.getJava();

		StringBuffer sb = new StringBuffer();
		// The cast uses the simple name Spec, so the import of com.ibm.ccd.element.common.Spec
		// added in getImports must stay in step with it.
		sb.append("GenGetPrimaryKeyNodeOperation.execute(hmContext , (Spec) " + spec + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.element.common.Spec");
		hs.add("com.ibm.ccd.element.interfaces.INode");
		return hs;

	}
}
