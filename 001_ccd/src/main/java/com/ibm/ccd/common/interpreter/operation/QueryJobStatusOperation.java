/*
 * Reports a job schedule's status as text for a script. execute starts from NOTSTARTED and
 * switches to RUNNING when JobStatus lists a running entry for the schedule id. Otherwise it takes
 * the status of the last recorded run, if there is one. The chosen enum is rendered with the
 * context taken from the script variables, and both _invoke and the Java emitted by getJava route
 * through the static execute.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class QueryJobStatusOperation extends COperation {

	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected IOperation m_iopSchedId = null;

	/**
	 * _init
	 * @throws AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopSchedId = (IOperation) al.get(0);
	} // end _init

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The id argument must evaluate to an Integer or null.
		Integer sSchedId = (Integer) ((m_iopSchedId != null) ? m_iopSchedId.invoke(hmContext) : null);
		return execute( hmContext, sSchedId);
	}

	public static Object execute(HashMap hmContext, Integer sSchedId ) {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
		// Stays NOTSTARTED when the id is null, or when the schedule has neither a running entry
		// nor a last run.
		ScheduleStatusEnum schedEnum = ScheduleStatusEnum.NOTSTARTED_ENUM; 
		if( null != sSchedId ) {
		  int schedId = sSchedId.intValue();
		  RunningInfo[] aRi = JobStatus.getRunningBySchId(sSchedId.intValue());
		  // A running entry takes priority, so the last-run lookup happens only when nothing is
		  // running.
		  if( null != aRi && aRi.length  > 0) 
		    schedEnum = ScheduleStatusEnum.RUNNING_ENUM;
		  else {
			  ScheduleStatus stat = ScheduleStatus.getLastRunByScheduleId(ctx, schedId);
			  if( null != stat )
			    schedEnum = stat.getStatusEnum();
		  }
		}
		// Rendering the status text needs the context taken from the script variables.
		return schedEnum.toString(ctx);
	} // end execute

	public String getJava() {
		String sSchedId = (m_iopSchedId != null) ? m_iopSchedId.getJava() : null;
		StringBuffer sb = new StringBuffer();
		sb.append("QueryJobStatusOperation.execute(hmContext, ");
		// With no id operation, the emitted code passes (Integer)null, which execute reports as
		// not started.
		sb.append("(Integer)" +sSchedId + ")");
		return sb.toString();
	} // end getJava
	 
	/**
	 * Gets the java imports needed to run this expression
	 * 
	 * @return - the set of imports
	 */
	public HashSet getImports() {
		// Adds no imports beyond the parent's set; the generated call names this class by its
		// simple name.
		return super.getImports();
	
	} // end getImports
}
