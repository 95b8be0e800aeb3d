/*
 * Starts a job from a script by creating an immediate schedule for it. execute resolves the job id
 * from the given name and type. When Checks accepts that id, it builds a Schedule of IMMEDIATE
 * type, stores it and returns the new schedule id as an Integer; otherwise it throws an
 * AustinException naming the id, the name and the type. _invoke and the source emitted by getJava
 * both call execute.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class RunJobOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected IOperation m_iopJobName = null;
	protected IOperation m_iopJobType = null;

	/**
	 * _init
	 * @throws AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// Both arguments are required, job name first and then job type; a list shorter than two
		// throws IndexOutOfBoundsException.
		m_iopJobName = (IOperation) al.get(0);
		m_iopJobType = (IOperation) al.get(1);
	} // end _init

	protected Object _invoke(HashMap hmContext) throws AustinException {
	    String sJobName = (String) ((m_iopJobName != null) ? m_iopJobName.invoke(hmContext) : null);
		// Each argument must evaluate to a String or null, or the cast fails.
		String sJobType = (String) ((m_iopJobType != null) ? m_iopJobType.invoke(hmContext) : null);
		return execute( hmContext, sJobName, sJobType );
	}

	public static Object execute(HashMap hmContext, String sJobName, String sJobType ) {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
		int jobId = Job.getJobIdFromJobNameType(ctx, sJobName, sJobType);
		// Now make an immediate run schedule for it 
		if( Checks.isJobIdValid(jobId) ) {
			// The schedule is labelled with the job name; for example, a job named nightly gives
			// "RunJob::nightly".
			Schedule sch = new Schedule(ctx, jobId, "RunJob::"+sJobName, ScheduleTypeEnum.IMMEDIATE_ENUM );
			sch.insertToDb();
			// The schedule id is read only after insertToDb, the step that stores the schedule.
			int schedId = sch.getScheduleId();
			return new Integer(schedId);
		}
		else {
			// The message records the looked-up id and both inputs, so a failed lookup can be
			// traced back to its name and type.
			StringBuffer buf = new StringBuffer();
			buf.append("No Job with jobId <");
			buf.append(jobId);
			buf.append(">, for job name <");
			buf.append(sJobName);
			buf.append(">, for job type <");
			buf.append(sJobType);
			buf.append(">.");
			throw new AustinException( buf.toString() );
		}
	} // end execute

	public String getJava() {
		String sJobName = (m_iopJobName != null) ? m_iopJobName.getJava() : null;
		String sJobType = (m_iopJobType != null) ? m_iopJobType.getJava() : null;
		StringBuffer sb = new StringBuffer();
		// Casts on both emitted arguments keep the call typed even when an argument is missing and
		// null is emitted.
		sb.append("RunJobOperation.execute(hmContext , " 
				+ "(java.lang.String) " + sJobName + ", "
				+ "(java.lang.String) " + sJobType + ")"
		);
		return sb.toString();
	} // end getJava
	 
	/**
	 * Gets the java imports needed to run this expression
	 * 
	 * @return - the set of imports
	 */
	public HashSet getImports() {
		// Returns the parent's import set unchanged.
		return super.getImports();
	
	} // end getImports
}
