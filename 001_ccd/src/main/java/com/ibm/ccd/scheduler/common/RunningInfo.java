package com.ibm.ccd.scheduler.common;

import java.io.Serializable;
import java.util.Date;

/**
 * This class defines the properties for a job info instance.
 *
 */
public class RunningInfo implements Serializable {
	
    public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68." +
		" Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/common/RunningInfo.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * A shared zero-length array, used as the toArray type hint and as the "no jobs" value. It has
	 * no elements, so sharing it cannot expose data.
	 */
	public static final RunningInfo[] EMPTY_ARRAY = new RunningInfo[0];
	
	protected int threadIndex = 0;
	/**
	 * The value -1 marks an id as unset. isValid relies on these defaults.
	 */
	protected int scheduleId = -1;
	protected int jobId = -1;
	protected String m_sJobName = "<unknown>";
	protected int percentDone = 0;
	protected Date startTime = null;
	protected int userId = -1;
	protected int companyId = -1;
	protected String m_sSvcShortName = null;


	/**
	 * Constructor. Creates the running information for one job run.
	 *  
	 */
	public RunningInfo(String sSvcShortName, int index, int sid, int jid, String sJobName, int pdone, Date stime, int uid, int cmpid) {
		threadIndex = index;
		scheduleId = sid;
		jobId = jid;
		m_sJobName = sJobName;
		m_sSvcShortName = sSvcShortName;
		percentDone = pdone;
		startTime = stime;
		userId = uid;
		companyId = cmpid;
	}
	
	/**
	 * check that the user, company, job and schedule ids are all set
	 * @return boolean is this a valid instance
	 */
	boolean isValid() {
		// Any id still at -1 makes the entry invalid. JobStatus discards such entries, so its
		// filter loops never see them.
		return (userId!=-1 && companyId!=-1 && jobId!=-1 && scheduleId!=-1);
	}
	
	/**
	 * return the scheduler service like name that has this job running
	 * @return the service name (not unique)
	 */
	public String getSvcShortName() {
		// Several running entries can report the same short name, so this value does not identify
		// a single service instance.
		return m_sSvcShortName;
	}

	/**
	 * return the thread index currently running this job
	 * @return int as the thread index
	 */
	public int getThreadIndex() {
		return threadIndex;
	}

	/**
	 * return the schedule id being run
	 * @return int as the schedule id
	 */
	public int getScheduleId() {
		return scheduleId;
	}

	/**
	 * return the job id being run
	 * @return int as the job id
	 */
	public int getJobId() {
		return jobId;
	}

	/**
	 * return the job name being run
	 * @return String as the job name
	 */
	public String getJobName() {
		return m_sJobName;
	}

	/**
	 * return the percentage the job is done
	 * @return int as the percent done
	 */
	public int getPercentDone() {
		return percentDone;
	}
	
	/**
	 * get the date the job was started if known
	 * @return Date as the start date
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * return the unique user id associated with this job
	 * @return int as the user id
	 */
	public int getUserId() {
		return userId;
	}
	
	/**
	 * return the company id associated with this job
	 * @return int as the company id
	 */
	public int getCompanyId() {
		return companyId;
	}
	
	/**
	 * returns the unique contents of this class for support use
	 * @return String with the object info
	 */
	public String toString() {
		// For support output only. It includes the default Object.toString() identity and ends
		// each field with a newline.
		return new StringBuffer()
			.append("(").append(super.toString()).append(") [")
			.append("  threadIndex: ").append(threadIndex).append("\n")
			.append("  scheduleId: ").append(scheduleId).append("\n")
			.append("  jobId: ").append(jobId).append("\n")
			.append("  percentDone: ").append(percentDone).append("\n")
			.append("  startTime: ").append(startTime).append("\n")
			.append("  userId: ").append(userId).append("\n")
			.append("  companyId: ").append(companyId).append("\n")
			.append("  jobname: ").append(m_sJobName).append("\n")
			.append("  SvcShortName: ").append(m_sSvcShortName).append("\n")
			.append("]\n")
			.toString();
	}
}
