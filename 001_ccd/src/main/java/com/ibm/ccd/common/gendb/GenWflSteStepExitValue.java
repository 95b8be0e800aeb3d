package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object for a workflow step exit value.
 */
public class GenWflSteStepExitValue implements Cloneable {
	public static final GenWflSteStepExitValue[] EMPTY_ARRAY = new GenWflSteStepExitValue[0];

	protected int m_cmpId = -1;
	protected int m_stepId = -1;
	protected String m_exitValue = "";

	public GenWflSteStepExitValue() {
	}

	public GenWflSteStepExitValue(int target_cmpId, int target_stepId, String target_exitValue) {
		this.m_cmpId = target_cmpId;
		this.m_stepId = target_stepId;
		// A null exit value is stored as the empty string before the length check, so getExitValue
		// never returns null after this constructor. The 200 limit matches the value's column
		// width.
		this.m_exitValue = StringUtils.checkStringLength(null == target_exitValue ? "" : target_exitValue, 200);
	}

	/**
	 * access field m_cmpId.
	 * 
	 * @return int
	 */
	public int getCmpId() {
		return m_cmpId;
	}

	/**
	 * set field m_cmpId.
	 * 
	 * @param cmpId
	 */
	public void setCmpId(int cmpId) {
		m_cmpId = cmpId;
	}

	/**
	 * access field m_stepId.
	 * 
	 * @return int
	 */
	public int getStepId() {
		return m_stepId;
	}

	/**
	 * set field m_stepId.
	 * 
	 * @param stepId
	 */
	public void setStepId(int stepId) {
		m_stepId = stepId;
	}

	/**
	 * access field m_exitValue.
	 * 
	 * @return String
	 */
	public String getExitValue() {
		return m_exitValue;
	}

	/**
	 * set field m_exitValue.
	 * 
	 * @param exitValue
	 */
	public void setExitValue(String exitValue) {
		// Unlike the constructor, the setter passes null straight to checkStringLength without
		// turning it into an empty string.
		m_exitValue = StringUtils.checkStringLength(exitValue, 200);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<== object 'GenWflSteStepExitValue'\n");
		sb.append("    m_cmpId = '").append(m_cmpId).append("'\n");
		sb.append("    m_stepId = '").append(m_stepId).append("'\n");
		sb.append("    m_exitValue = '").append(m_exitValue).append("'\n");
		sb.append("==>\n");
		return sb.toString();
	}

	/**
	 * clone value object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}

// end class GenWflSteStepExitValue
