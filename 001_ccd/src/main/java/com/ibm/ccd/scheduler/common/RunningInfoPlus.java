/*
 * Takes a serializable snapshot of a running job's progress from an IPerfLog. The constructor
 * reads the job and schedule ids, the schedule perf log's percent-complete tracker and debug log,
 * and the in-progress dump, all at once. The getters only return what the constructor captured.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.interfaces.IPerfLog;

import java.io.Serializable;

public class RunningInfoPlus implements Serializable {
	//
	// CVS Header - note that copyright ends up inside the class file.
	//
	public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. "
		+ "Copyright Northwind Systems 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Northwind Systems";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/common/RunningInfoPlus.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	//
	// Protected member data
	//
	protected int m_iJobId;
	protected int m_iSchId;
	protected int[] m_aiSchDetail;
	protected String m_sDebugLog;
	protected String[][] m_sPerfInfo;

	//
	// Constructors
	//
	public RunningInfoPlus(int iJobId, int iSchId, IPerfLog plog) {
		m_iJobId = iJobId;
		m_iSchId = iSchId;
		// plog must be non-null. Without a schedule perf log, the detail array and the debug log
		// stay null, and their getters return null.
		if (null != plog.getSchedulePerfLog()) {
			m_aiSchDetail = plog.getSchedulePerfLog().getPercentCompleteTracker();
			// Puts a <br> before each newline so the log keeps its line breaks when shown as HTML.
			// For example, "a\nb" becomes "a<br>\nb".
			m_sDebugLog = StringUtils.replaceString(
					plog.getSchedulePerfLog().getDebugLog(), "\n", "<br>\n");
			
		}
		// Filled even when there is no schedule perf log.
		m_sPerfInfo = plog.dumpInProgress();
	}

	//
	// Getters and setters
	//
	public int getJobId() {
		return m_iJobId;
	}

	public int getScheduleId() {
		return m_iSchId;
	}

	public int[] getSchDetail() {
		return m_aiSchDetail;
	}

	public String getDebugLog() {
		return m_sDebugLog;
	}

	public String[][] getPerfInfo() {
		return m_sPerfInfo;
	}

}
