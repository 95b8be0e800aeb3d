package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one web service argument and returns
 * ScriptOperationsWebservices.getProtocol for it as a String.
 */
public class GenGetProtocolOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetProtocolOperation.class.getName());

	protected IOperation m_iopWbs = null;

	protected void _init(ArrayList al) throws AustinException {
		// The first argument is required; an empty list throws here.
		m_iopWbs = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		WebService wbs = null;
		// A null argument operation forwards a null web service.
		if (m_iopWbs != null) {
			wbs = (WebService) m_iopWbs.invoke(hmContext);
		}

		return GenGetProtocolOperation.execute(hmContext, wbs);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsWebservices
	*/
	public static Object execute(final java.util.HashMap hmContext, final com.ibm.ccd.connectivity.common.WebService wbs) throws com.ibm.ccd.common.error.AustinException {

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsWebservices}
		 */
		return ScriptOperationsWebservices.getProtocol(
				hmContext, 	wbs


		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return "java.lang.String";
	}


	public String getJava() {

		String wbs = m_iopWbs == null? "null" : m_iopWbs.getJava();

		StringBuffer sb = new StringBuffer();
		// The cast uses the simple name WebService, which resolves only through the
		// connectivity.common wildcard import added below.
		sb.append("GenGetProtocolOperation.execute(hmContext , (WebService) " + wbs + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.connectivity.common.*");
		return hs;

	}
}
