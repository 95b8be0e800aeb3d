/*
 * Exposes ScriptOperationsMutablespec.buildTestSpec as an interpreter operation taking a spec
 * name, a spec type and a field count. _init binds three positional argument operations. _invoke
 * evaluates them against the context map and passes the values to the static execute, which adds
 * the AustinContext from the map and delegates. getJava emits a matching call to execute for
 * generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *class generated to call the static method : ScriptOperationsMutablespec.buildTestSpec
 */
public class GenBuildTestSpecOperation extends COperation {

	/**static logger*/
	private static Logger logger =
		Logger.getLogger(GenBuildTestSpecOperation.class.getName());

	public GenBuildTestSpecOperation() {
		super();
	}

	/**
	 * Arguments in positional order; the third holds the field count.
	 */
	protected IOperation m_iopSSpecName = null;
	protected IOperation m_iopSSpecType = null;
	protected IOperation m_iopNNbFields = null;

	/**
	 * All three positions are required, and a list shorter than three makes get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i = -1;

		m_iopSSpecName = (IOperation) al.get(++i);

		m_iopSSpecType = (IOperation) al.get(++i);

		m_iopNNbFields = (IOperation) al.get(++i);

	}

	/**
	 * The field count is cast straight to Integer with no conversion step. A script value of
	 * another numeric type, such as a Double, therefore throws ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		String sSpecName = null;
		String sSpecType = null;
		Integer nNbFields = null;

		sSpecName =
			(m_iopSSpecName != null
				? (String) m_iopSSpecName.invoke(hmContext)
				: null);

		sSpecType =
			(m_iopSSpecType != null
				? (String) m_iopSSpecType.invoke(hmContext)
				: null);

		nNbFields =
			(m_iopNNbFields != null
				? (Integer) m_iopNNbFields.invoke(hmContext)
				: null);

		Object oReturn = execute(hmContext, sSpecName, sSpecType, nNbFields);

		return oReturn;
	}

	/**
	 * execute the operation
	 */
	public static Object execute(
		HashMap hmContext,
		String sSpecName,
		String sSpecType,
		Integer nNbFields)
		throws AustinException {
		Object oReturn = null;
		// A missing CTX_ENUM entry passes a null context to buildTestSpec.
		AustinContext ctx =
			(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		oReturn =
			ScriptOperationsMutablespec.buildTestSpec(
				hmContext,
				sSpecName,
				sSpecType,
				nNbFields,
				ctx);
		return oReturn;

	}

	/**
	 * return the return type of this class
	 */
	public String getReturnType() {
		// Returns null instead of a result class name.
		return null;
	}

	/**
	 * return the java code executing this class
	 */
	public String getJava() {

		String sSpecName =
			(m_iopSSpecName == null ? "null" : m_iopSSpecName.getJava());
		String sSpecType =
			(m_iopSSpecType == null ? "null" : m_iopSSpecType.getJava());
		// A missing field count is emitted as "(Integer) null", keeping the three-argument shape
		// of the call.
		String nNbFields =
			(m_iopNNbFields == null ? "null" : m_iopNNbFields.getJava());
		StringBuffer sb = new StringBuffer();

		sb.append(
			"GenBuildTestSpecOperation.execute(hmContext , (String) "
				+ sSpecName
				+ ", (String) "
				+ sSpecType
				+ ", (Integer) "
				+ nNbFields
				+ ")");

		return sb.toString();

	}

	/**
	 * return the imports for this class
	 */
	public HashSet getImports() {
		// Adds the same two wildcard packages as GenBuildSpecOperation to the base import set.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}

}
