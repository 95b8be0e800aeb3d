/*
 * Creates a report from a report name, a report script name and a Distribution, all supplied as
 * script arguments. _init stores three argument operations in a fixed order. _invoke evaluates
 * each one against the context map, leaving null for any null operation, and passes them to the
 * static execute. execute fetches the AustinContext under ScriptContextEnum.CTX_ENUM.db and
 * delegates to ScriptOperationsReport.newReport. getJava renders the same call as source text, and
 * getImports widens the import set with several packages.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsReport;
import com.ibm.ccd.connectivity.common.Distribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewReportOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewReportOperation.class.getName());

    protected IOperation m_iopReportName = null;
    protected IOperation m_iopReportScriptName = null;
    protected IOperation m_iopDistribution = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    // All three positions are required; a list with fewer than three entries makes get throw
	    // IndexOutOfBoundsException.
	    m_iopReportName = (IOperation) al.get(0);
	    m_iopReportScriptName = (IOperation) al.get(1);
	    m_iopDistribution = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		String reportName = null;
		if(m_iopReportName != null)
		{
		    reportName = (String) m_iopReportName.invoke(hmContext);
	    }

		String reportScriptName = null;
		if(m_iopReportScriptName != null)
		{
		    reportScriptName = (String) m_iopReportScriptName.invoke(hmContext);
	    }

		Distribution distribution = null;
		if(m_iopDistribution != null)
		{
		    // The third argument must evaluate to a Distribution or to null; any other type fails
		    // this cast.
		    distribution = (Distribution) m_iopDistribution.invoke(hmContext);
	    }

		return execute(hmContext, reportName, reportScriptName, distribution);
	}


	public static Object execute(HashMap hmContext,
                                 String reportName,
                                 String reportScriptName,
                                 Distribution distribution)
    throws AustinException
    {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        // Arguments reach newReport in evaluation order: report name, script name and
        // distribution, followed by the context taken from the map.
        return ScriptOperationsReport.newReport(hmContext, reportName, reportScriptName, distribution, ctx);

    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String reportName = (m_iopReportName == null) ? "null" : m_iopReportName.getJava();
        String reportScriptName = (m_iopReportScriptName == null) ? "null" : m_iopReportScriptName.getJava();
        String distribution = (m_iopDistribution == null) ? "null" : m_iopDistribution.getJava();

        StringBuffer sb = new StringBuffer();
        // For nested operations that render as n, s and d, the result is
        // GenNewReportOperation.execute(hmContext , (String) n, (String) s, (Distribution) d). The
        // short Distribution cast resolves through the com.ibm.ccd.connectivity.common.* entry
        // added in getImports.
        sb.append("GenNewReportOperation.execute(hmContext , (String) " + reportName + ", (String) " +
                    reportScriptName + ", (Distribution) " + distribution + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.gendb.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.report.interfaces.*");
        hs.add("com.ibm.ccd.report.common.*");
        hs.add("com.ibm.ccd.connectivity.common.*");
        return hs;
    }
} // end of GenNewReportOperation class
