package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that looks up a report by name through ScriptOperationsReport, passing the
 * database context from the script map.
 */
public class GenGetReportByNameOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetReportByNameOperation.class.getName());

	protected IOperation m_iopReportName = null;

	protected void _init(ArrayList al) throws AustinException {
		// The first argument is required; an empty list throws an index exception.
		m_iopReportName = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		String reportName = null;
		if (m_iopReportName != null) {
			// The evaluated value must be a String or this cast throws ClassCastException; a
			// missing operation leaves the name null.
			reportName = (String) m_iopReportName.invoke(hmContext);
		}

		return GenGetReportByNameOperation.execute(hmContext, reportName);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsReport
	*/
	public static Object execute(final java.util.HashMap hmContext, final java.lang.String reportName) throws com.ibm.ccd.common.error.AustinException {
		// The context is read from the db key and may be null if the map lacks it.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsReport}
		 */
		return ScriptOperationsReport.getReportByName(
				hmContext, 	reportName, ctx

		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return null;
	}


	public String getJava() {

		String reportName = m_iopReportName == null? "null" : m_iopReportName.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetReportByNameOperation.execute(hmContext , (String) " + reportName + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		// The report wildcard imports let generated code name the returned report types without
		// qualification.
		hs.add("com.ibm.ccd.report.interfaces.*");
		hs.add("com.ibm.ccd.report.common.*");
		return hs;

	}
}
