/*
 * Fetches the history of a named collaboration area between two dates. Arguments are bound by
 * position in _init as name, begin and end, and _invoke evaluates them in that order against one
 * shared context map. Their results are cast to String and java.util.Date, and the static execute
 * adds the database context from the map before delegating to ScriptOperationsCol_area.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetColAreaHistoryByTimePeriodOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetColAreaHistoryByTimePeriodOperation.class.getName());

	protected IOperation m_iopColAreaName = null;
	protected IOperation m_iopBeginDate = null;
	protected IOperation m_iopEndDate = null;

	/**
	 * The list must hold at least three elements, or ArrayList.get throws
	 * IndexOutOfBoundsException; any element that is not an IOperation fails the cast.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopColAreaName = (IOperation) args.get(0);
		m_iopBeginDate = (IOperation) args.get(1);
		m_iopEndDate = (IOperation) args.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String colAreaName = null;
		if (m_iopColAreaName != null) colAreaName = (String) m_iopColAreaName.invoke(hmContext);
		Date beginDate = null;
		if (m_iopBeginDate != null) beginDate = (Date) m_iopBeginDate.invoke(hmContext);
		Date endDate = null;
		if (m_iopEndDate != null) endDate = (Date) m_iopEndDate.invoke(hmContext);
		return GenGetColAreaHistoryByTimePeriodOperation.execute(hmContext, colAreaName, beginDate, endDate);
	}

	public static Object execute(HashMap hmContext, String colAreaName, Date beginDate, Date endDate) throws AustinException {
		// A missing map entry gives a null context, which is passed on unchanged.
		AustinContext ctx =  (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCol_area.getColAreaHistoryByTimePeriod(hmContext, colAreaName, beginDate, endDate, ctx);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String colAreaName = m_iopColAreaName == null ? "null" : m_iopColAreaName.getJava();
		String beginDate = m_iopBeginDate == null ? "null" : m_iopBeginDate.getJava();
		String endDate = m_iopEndDate == null ? "null" : m_iopEndDate.getJava();
		StringBuffer sb = new StringBuffer();
		// Example: with argument sources n, b and e the text is
		// GenGetColAreaHistoryByTimePeriodOperation.execute(hmContext , (String) n,
		// (java.util.Date) b, (java.util.Date) e), with Date written by its full name.
		sb.append("GenGetColAreaHistoryByTimePeriodOperation.execute(hmContext"  + " , (" + "String" + ") " + colAreaName + ", (" + "java.util.Date" + ") " + beginDate + ", (" + "java.util.Date" + ") " + endDate + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.common.ColAreaHistory");
		return hs;
	}
}
