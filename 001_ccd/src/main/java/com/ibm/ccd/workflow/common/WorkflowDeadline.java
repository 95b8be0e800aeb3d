/*
 * Holds a workflow deadline that is either a fixed date or a duration counted from the moment it
 * is evaluated, with the type field choosing which value applies. The instance effectiveDeadline
 * turns either form into a Date. The static effectiveDeadline compares the collaboration area's
 * deadline with those of a step and each of its ancestors to find the soonest one. It returns that
 * date together with the id of the step that set it.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Date;

public class WorkflowDeadline {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private WorkflowDeadlineTypeEnum m_deadlineType = null;

	/**
	 * Only one of these is meaningful at a time, as picked by m_deadlineType; set(long) and
	 * set(Date) clear the other one.
	 */
	Date m_deadlineDate = null;
	long m_deadlineDuration = 0;

	public WorkflowDeadline() {
		// Unsetting leaves a zero duration, so a new deadline reports that it is not set.
		unset();
	}

	// Creates a deadline of the given type with no date and zero duration.
	public WorkflowDeadline(WorkflowDeadlineTypeEnum type) {
		m_deadlineType = type;
		m_deadlineDate = null;
		// With zero duration and no date, isSet is false whatever the type.
		m_deadlineDuration = 0;
	}

	/**
	 * Pairs a step-at-path id with a deadline date; the default id marks a date that came from the
	 * collaboration area rather than from a step.
	 */
	public static class StepAtPathIdAndDate {
		private int m_stepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
		private Date m_date = null;

		public StepAtPathIdAndDate() {
		}

		public StepAtPathIdAndDate(int iStepAtPathId, Date date) {
			m_stepAtPathId = iStepAtPathId;
			m_date = date;
		}

		public void setId(int id) {
			m_stepAtPathId = id;
		}

		public int getId() {
			return m_stepAtPathId;
		}

		public void setDate(Date date) {
			m_date = date;
		}

		public Date getDate() {
			return m_date;
		}
	}

	public static StepAtPathIdAndDate effectiveDeadline(
		ICollaborationArea ca,
		IStepAtPath stepAtPath)
		throws AustinException {
		StepAtPathIdAndDate val = null;
		Date soonestDate = null;
		if (null != ca && null != ca.getDeadline()) {
			soonestDate = ca.getDeadline().effectiveDeadline();
			if (null != soonestDate)
				val =
					new StepAtPathIdAndDate(Checks.PATH_ID_DEFAULT_VALUE, soonestDate);
		}

		if (null == stepAtPath) {
			// Without a step, only the collaboration area's deadline counts, and this is null when
			// the area has none.
			return val;
		}

		IStepAtPath sap = stepAtPath;
		int pathDepth = sap.pathDepth();

		// Walk up from the given step through its ancestors, keeping the soonest deadline.
		while (0 < pathDepth) {

			sap.getIdPath();

			WorkflowDeadline deadline = sap.getStep().getDeadline();

			Date date = deadline.effectiveDeadline();

			// If no date is held yet, this step's date is taken when it is set.
			if (null == soonestDate && null != date) {
				soonestDate = date;
				val = new StepAtPathIdAndDate(sap.getId(), soonestDate);
			} else if (null != date && date.compareTo(soonestDate) < 0) {
				soonestDate = date;
				val.setDate(date);
				val.setId(sap.getId());
			}

			// At depth 1 the walk stops after this step, so the top-level ancestor is the last one
			// checked.
			if (2 <= pathDepth) {
				sap = sap.getParent();
				pathDepth = sap.pathDepth();
			} else
				pathDepth = 0;
		}

		return val;
	}

	public Date effectiveDeadline() throws AustinException {
		if (!isSet())
			return null;

		if (WorkflowDeadlineTypeEnum.DURATION_ENUM == getType()) {
			if (0 > getDuration())
				throw new AustinException(
					"Negative duration seen=" + getDuration());

			// A duration is read as milliseconds from now, so set(3600000) evaluated at noon
			// yields 13:00, and a later call gives a later or equal date.
			return new Date(System.currentTimeMillis() + getDuration());

		} else
			return getDate();

	}

	public WorkflowDeadline(Date date) {
		setType(WorkflowDeadlineTypeEnum.DATE_ENUM);
		m_deadlineDate = date;
		m_deadlineDuration = 0;
	}

	public WorkflowDeadline(long duration) {
		setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
		m_deadlineDuration = duration;
		m_deadlineDate = null;
	}

	public void set(long duration) {
		setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
		m_deadlineDuration = duration;
		m_deadlineDate = null;
	}

	public void set(Date date) {
		setType(WorkflowDeadlineTypeEnum.DATE_ENUM);
		m_deadlineDate = date;
		m_deadlineDuration = 0;
	}

	public void unset() {
		setType(WorkflowDeadlineTypeEnum.DURATION_ENUM);
		m_deadlineDuration = 0;
		m_deadlineDate = null;
	}

	public boolean isSet() {
		// A date deadline counts only with a non-null date, and a duration deadline only with a
		// positive duration; a null type is never set.
		if (WorkflowDeadlineTypeEnum.DATE_ENUM == getType()
			&& null != getDate()) {
			return true;
		} else if (
			WorkflowDeadlineTypeEnum.DURATION_ENUM == getType()
				&& 0 < getDuration()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the deadline type.
	 * @return WorkflowDeadlineTypeEnum
	 */
	public WorkflowDeadlineTypeEnum getType() {
		return m_deadlineType;
	}

	/**
	 * Returns deadline.
	 * @return Date
	 */
	public Date getDate() {
		return m_deadlineDate;
	}

	/**
	 * Returns deadline.
	 * @return long
	 */
	public long getDuration() {
		return m_deadlineDuration;
	}

	/**
	 * Sets the deadline type.
	 * @param type The deadline type to set
	 */
	public void setType(WorkflowDeadlineTypeEnum type) {
		m_deadlineType = type;
	}

	/**
	 * Sets deadline.
	 * @param date The deadline to set
	 */
	public void setDate(Date date) {
		// Changes only the date; the type and duration stay as they were.
		m_deadlineDate = date;
	}

	/**
	 * Sets deadline.
	 * @param duration The deadline to set
	 */
	public void setDuration(long duration) {
		m_deadlineDuration = duration;
	}

	/**
	 * toString method for display purpose.
	 * @return a string to display
	 */
	public String toString() {
		StringBuffer tmp = new StringBuffer();
		tmp.append("<== object 'WorkflowDeadline'" + "\n");
		tmp.append("type: [" + getType().db + "]" + "\n");
		tmp.append("date: " + getDate() + "\n");
		tmp.append("duration: " + getDuration() + "\n");
		tmp.append("==>" + "\n");
		return tmp.toString();
	}

}
