/*
 * Creates a data source from a name, a type and an optional map of extra attributes. It delegates
 * to ScriptOperationsDistribution.createDataSource, which receives the whole context map as well
 * as the AustinContext taken from it. _init reads two required operands and a third optional one,
 * _invoke evaluates them in order, and execute makes the call. getJava emits the equivalent call
 * expression, and getReturnType names java.lang.String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateDataSourceOperation extends COperation {
	/**
	 * __logger__
	 */
	private static Logger logger = Logger.getLogger(GenCreateDataSourceOperation.class.getName());

	public GenCreateDataSourceOperation() {
		super();
	}

	protected IOperation m_iopName = null;

	protected IOperation m_iopType = null;

	protected IOperation m_iopExtraAttribs = null;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopName = (IOperation) al.get(0);
		m_iopType = (IOperation) al.get(1);
		// The extra attribute map is optional; when absent, execute is handed a null map.
		if (al.size() > 2) {
			m_iopExtraAttribs = (IOperation) al.get(2);
		} // if
	} // _init

	/*	 * (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String name = null;
		if (m_iopName != null) {
			name = (String) m_iopName.invoke(hmContext);
		} // if
		String type = null;
		if (m_iopType != null) {
			type = (String) m_iopType.invoke(hmContext);
		} // if
		HashMap extraAttribs = null;
		if (m_iopExtraAttribs != null) {
			extraAttribs = (HashMap) m_iopExtraAttribs.invoke(hmContext);
		} // if
		return execute(hmContext, name, type, extraAttribs);

	} // _invoke

	public static Object execute(HashMap hmContext, String name, String type, HashMap extraAttribs) throws AustinException {
		AustinContext iCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// Both the raw context map and the AustinContext are forwarded, and the AustinContext
		// comes last in the argument order.
		return ScriptOperationsDistribution.createDataSource(hmContext, name, type, extraAttribs, iCtx);
	} // execute

	public String getReturnType() {
		// The only operation in this group that reports a return type name, java.lang.String.
		return "java.lang.String";
	}

	public String getJava() {
		String oplName = (m_iopName == null) ? "null" : m_iopName.getJava();
		String oplType = (m_iopType == null) ? "null" : m_iopType.getJava();
		String oplExtraAttribs = (m_iopExtraAttribs == null) ? "null" : m_iopExtraAttribs.getJava();

		StringBuffer sb = new StringBuffer();
		// With operands n, t and x this yields "GenCreateDataSourceOperation.execute(hmContext ,
		// (String) n, (String) t, (HashMap) x)".
		sb.append("GenCreateDataSourceOperation.execute(").append("hmContext").append(" , (String) ").append(oplName).append(", (String) ").append(oplType).append(", (HashMap) ").append(oplExtraAttribs).append(")");
		return sb.toString();
	} // getJava

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds the data source bean, the enum package and java.util for the emitted code.
		hs.add("com.ibm.ccd.common.austinBeans.DataSourceBean");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("java.util.*");
		return hs;
	} // getImports

}
