/*
 * Serializable result of a remote command, carrying a success flag, a status text, an optional
 * value and the command name stamped with creation time. The two shorter constructors delegate to
 * the four-argument one, and the exception form also logs the error.
 */
package com.ibm.ccd.admin.util;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Serializable;
import java.util.Date;

public class RemoteValue implements Serializable {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/admin/util/RemoteValue.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	/**
	 * Static, so it is not serialized with an instance; each JVM uses its own logger.
	 */
	private static Logger logger = Logger.getLogger(RemoteValue.class.getName());

	private boolean m_bStatus = false;

	private String m_sStatus = "";

	private Object m_value = null;

	private String m_sCmdName = null;

	public RemoteValue(String sCmdName, boolean bStatus, String sStatus, Object value) {
		// Appends the construction time, so "start" becomes "start (<date>)"; a null name still
		// yields a non-null "null (<date>)".
		m_sCmdName = sCmdName + " (" + new Date() + ")";
		m_bStatus = bStatus;
		m_sStatus = StringUtils.removeTrailingReturns(sStatus);
		m_value = value;
	}

	public RemoteValue(String sCmdName, boolean bStatus, String sStatus) {
		this(sCmdName, bStatus, sStatus, null);
	}

	public RemoteValue(String sCmdName, Exception e) {
		// Builds a failure result whose status is the exception's toString text; e must not be
		// null.
		this(sCmdName, false, e.toString(), null);
        logger.error("Error executing remote command", e);
	}

	public String toString() {
		String sPrefix = "";
		if (m_bStatus) {
			sPrefix = "++ [success] ";
		} else {
			sPrefix = "-- [failed] ";
		}
		// Example: success with status "ok" renders "++ [success] cmd (<date>)", a newline, then
		// "ok".
		return sPrefix + StringUtils.checkString(m_sCmdName, "?") + "\n" + m_sStatus;
	}

	public boolean getStatus() {
		return m_bStatus;
	}

	public String getStringStatus() {
		return m_sStatus;
	}

	public Object getValue() {
		return m_value;
	}
}
