/*
 * Looks up how far a running scheduled job has progressed. _invoke evaluates the schedule id
 * argument and rejects ids that Checks reports as invalid by throwing an AustinException. For a
 * valid id it returns, as an Integer, the percent done of the first running entry for that
 * schedule. A null id, or a schedule with no running entry, yields null.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryJobCompletionPercentageOperation extends COperation {

	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected IOperation m_iopSchedId = null;

	/**
	 * _init
	 * @throws AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopSchedId = (IOperation) al.get(0);
	} // end _init

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Integer retVal = null;
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db); 
	    // The argument must evaluate to an Integer or null; any other type fails this cast.
	    Integer sSchedId = (Integer) ((m_iopSchedId != null) ? m_iopSchedId.invoke(hmContext) : null);
		if( null != sSchedId ) {
			int schedId = sSchedId.intValue();
			if( !Checks.isScheduleIdValid(schedId) ) {
				StringBuffer buf = new StringBuffer();
				buf.append("Invalid Job id <");
				buf.append(schedId);
				buf.append(">");
				throw new AustinException( buf.toString() );
			}
			RunningInfo[] ri = JobStatus.getRunningBySchId( schedId );
			//Should be only one
			if( ri.length > 0 )
				retVal = new Integer( ri[0].getPercentDone() );
		}
		// A null result means either no id was given or nothing is currently running for that
		// schedule.
		return retVal;
	}
}
