package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSchSspScheduleParams;
import com.ibm.ccd.common.gendb.GenSchSspScheduleParamsTable;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Schedule - class to represent a row in the schedule table.
 */

public class Schedule extends GenSchSchSchedule implements INamed {
	//
	// CVS Header - note that copyright ends up inside the class file.
	//
	public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. "
		+ "Copyright Northwind Systems 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Northwind Systems";
	public static final Schedule[] EMPTY_ARRAY = new Schedule[0];
	protected AustinContext m_ctx;
	protected ArrayList m_status;
	/**
	 * Each lazy field has its own "cached" flag, so a cached null is told apart from "not yet
	 * loaded".
	 */
	protected boolean m_statusCached = false;

	protected Job m_job;
	protected boolean m_jobCached = false;

	/**
	 * Minimum interval, in minutes, for minute-type schedules; a stored minute of 0..4 runs every
	 * 5 minutes.
	 */
	private static final int MIN_TIME_DIFFERENCE = 5;

	protected IAttributes m_scheduleParams;
	protected boolean m_bScheduleParamsCached = false;

	public static final char ENABLED = 'E';
	public static final char DISABLED = 'D';

	protected Calendar m_calendar;

	/**
	 * Instantiates a new schedule.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	public Schedule(AustinContext ctx) {
		m_ctx = ctx;
		m_calendar = Calendar.getInstance();
		// Calendar follows the user's time zone, so minute(), hour(), day() etc. read timeInfo as
		// the user sees it.
		m_calendar.setTimeZone(m_ctx.getDateContext().getUserJavaTimezone());
	}

	/**
	 * constructor to support the one to one generated constructor for DB
	 * operations
	 * 
	 * @param ctx
	 *            ctx
	 * @param sch
	 *            the generated schedule object
	 */
	public Schedule(AustinContext ctx, GenSchSchSchedule sch) {
		super(sch.getScheduleId(), sch.getNextRunningTime(), sch
				.getDescription(), sch.getSchType(), sch.getJobId(), sch
				.getTimeInfo(), sch.getCompanyId(), sch.getUserId(), sch
				.getEnabled());
		m_ctx = ctx;
		m_calendar = Calendar.getInstance();
		m_calendar.setTimeZone(m_ctx.getDateContext().getUserJavaTimezone());
		// The calendar is synced only for a non-null timeInfo; otherwise the date-part getters
		// read the calendar's creation time.
		if (getTimeInfo() != null) {
			m_calendar.setTime(getTimeInfo());
		}
	}

	/**
	 * Instantiates a new schedule.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param jobId
	 *            the job id
	 * @param desc
	 *            the desc
	 * @param type
	 *            the type
	 * @param date
	 *            the date
	 */
	public Schedule(AustinContext ctx, int jobId, String desc,
			ScheduleTypeEnum type, Date date) {
		// Id -1 marks a schedule not yet in the database; insertToDb() assigns a sequence id when
		// the id is not valid.
		super(-1, new Date(), desc, type.db, jobId, new Date(), ctx
				.getCompanyId(), ctx.getSecurityContext().getUserId(),
				Schedule.ENABLED);
		m_ctx = ctx;
		m_calendar = Calendar.getInstance();
		m_calendar.setTimeZone(m_ctx.getDateContext().getUserJavaTimezone());
		// setTimeInfo must run before nextRunningTime, which reads the date parts from the
		// calendar that setTimeInfo updates.
		setTimeInfo(date);
		setNextRunningTime(nextRunningTime(date));
	}

	/**
	 * Instantiates a new schedule.
	 * 
	 * @param ctx
	 *            the ctx
	 * @param jobId
	 *            the job id
	 * @param desc
	 *            the desc
	 * @param type
	 *            the type
	 */
	public Schedule(AustinContext ctx, int jobId, String desc,
			ScheduleTypeEnum type) {
		this(ctx, jobId, desc, type, new Date());
	}

	/**
	 * Returns the type of the Schedule.
	 */
	public String getType() {
		return AvailableBeanTypes.TYPE_SCHEDULE;
	}

	/**
	 * Returns the Name of the Schedule.
	 */
	public String getName() {
		return getDescription();
	}

	/**
	 * getJob Returns the JOB associated with the SCHEDULE.
	 * 
	 * @return the job @throws AustinException
	 */
	public Job getJob() throws AustinException {
		if (m_jobCached)
			return m_job;
		else
			return _getJob();
	}

	/**
	 * This function queries the database and retrieves the Job associated
	 * with this schedule
	 * 
	 * @return the job @throws AustinException
	 */
	public Job _getJob() throws AustinException {
		// Schedules without a positive id never hit the database and stay uncached, so a later
		// call retries the lookup.
		if (getScheduleId() > 0) {
			m_job = Job.getById(m_ctx, getJobId());
			m_jobCached = true;
		}
		return m_job;
	}

	/**
	 * Getter for schedule_params.
	 * 
	 * @return Returns the IAttributes.
	 * @throws AustinException
	 */
	public IAttributes getScheduleParams() throws AustinException {
		if (m_bScheduleParamsCached)
			return m_scheduleParams;
		else
			return _getScheduleParams();
	}

	/**
	 * Loads the schedule params from the database and caches them.
	 * 
	 * @return schedule_params @throws AustinException
	 */
	private IAttributes _getScheduleParams() throws AustinException {
		// The empty set is cached first, so the loop below fills the cached instance and the final
		// getScheduleParams() returns it without recursing.
		setScheduleParams(new Attributes());
		if (Checks.isScheduleIdValid(getScheduleId())) {
			GenSchSspScheduleParams[] ssp = GenSchSspScheduleParamsTable
					.getByScheduleId(m_ctx, getScheduleId());
			for (int i = 0; i < ssp.length; i++) {
				// addToValues appends, so repeated parameter names in the table become multiple
				// values under one name.
				m_scheduleParams.addToValues(ssp[i].getParamName(), ssp[i]
						.getParamValue());
			}
		}
		return getScheduleParams();
	}

	/**
	 * Setter for schedule_params.
	 * 
	 * @param hm
	 *            The schedule_params to set.
	 * @return the schedule_params that were set
	 */
	public IAttributes setScheduleParams(IAttributes hm) {
		this.m_scheduleParams = hm;
		m_bScheduleParamsCached = true;
		return hm;
	}

	/**
	 * Schedule parameter, set or change values.
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 * @throws AustinException
	 */
	public void setScheduleParam(String name, String value) throws AustinException {
		getScheduleParams().setValue(name, value);
	}

	/**
	 * Schedule parameter, append values.
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 * @throws AustinException
	 */
	public void addScheduleParam(String name, String value) throws AustinException {
		getScheduleParams().addToValues(name, value);
	}

	/**
	 * getStatus Returns an array of ScheduleStatus Objects associated with this
	 * schedule
	 * 
	 * @param cached
	 *            the cached
	 * 
	 * @return the status @throws AustinException
	 */
	public ScheduleStatus[] getStatus(boolean cached) throws AustinException {
		if (m_statusCached && cached) {
			// Returns a fresh array each call; the cached list itself is not handed out.
			return (ScheduleStatus[]) m_status.toArray(new ScheduleStatus[0]);
		} else {
			return _getStatus();
		}
	}

	/**
	 * Gets the status.
	 * 
	 * @return the status
	 * @throws AustinException
	 *             the austin exception
	 */
	public ScheduleStatus[] getStatus() throws AustinException {
		return getStatus(true);
	}

	/**
	 * _get status.
	 * 
	 * @return the schedule status[] @throws AustinException
	 */
	protected ScheduleStatus[] _getStatus() throws AustinException {
		// Marked cached before the query; an unsaved schedule caches an empty list.
		m_status = new ArrayList();
		m_statusCached = true;

		if (getScheduleId() > 0) {
			ScheduleStatus[] stats = ScheduleStatus.getById(m_ctx,
					getScheduleId());
			for (int i = 0; i < stats.length; i++) {
				m_status.add(stats[i]);
			}
		}
		return (ScheduleStatus[]) m_status.toArray(new ScheduleStatus[0]);
	}

	/**
	 * Returns the first schedule status loaded for this schedule
	 * 
	 * @return the latest completed status
	 * @throws AustinException
	 *             the austin exception
	 */
	public ScheduleStatus getLatestCompletedStatus() throws AustinException {
		if (!m_statusCached)
			_getStatus();

		// Returns whichever row ScheduleStatus.getById put first; this is the latest only if that
		// query orders it so.
		if (m_status != null && m_status.size() > 0)
			return (ScheduleStatus) m_status.get(0);

		return null;
	}

	/**
	 * Gets the sch type enum.
	 * 
	 * @return the sch type enum
	 */
	public ScheduleTypeEnum getSchTypeEnum() {
		// Null when the stored db code matches no enum; explainSchedule maps that to the
		// invalid-type message, but nextRunningTime would throw.
		ScheduleTypeEnum s = ScheduleTypeEnum.getEnumFromDbName(super
				.getSchType());
		if (s != null) {
			return s;
		} else {
			return null;
		}
	}

	/**
	 * Sets the sch type.
	 * 
	 * @param type
	 *            the new sch type
	 */
	public void setSchType(ScheduleTypeEnum type) {
		super.setSchType(type.db);
	}

	public String explainSchedule() {
		int type = -1;
		if (getSchTypeEnum() != null) {
			type = getSchTypeEnum().num;
		}
		switch (type) {
		case ScheduleTypeEnum.IMMEDIATE:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMMEDIATE_RUN,
					null);
		case ScheduleTypeEnum.ONE_TIME:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ONE_TIME_RUN,
					new Object[] { m_ctx.getDateContext()
							.formatDateAsUserSpecified(getTimeInfo(), true) });
		case ScheduleTypeEnum.MINUTE:
			return m_ctx.getMessage(
					ResourceList.SCHEDULER_INFO_MINUTELY_RUN, new Object[] {
							"" + minute() });
		case ScheduleTypeEnum.HOURLY:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_HOURLY_RUN,
					new Object[] { "" + minute() });
		case ScheduleTypeEnum.DAILY:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DAILY_RUN,
					new Object[] { prettyDate(hour(), minute()) });
		case ScheduleTypeEnum.WEEKLY:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_WEEKLY_RUN,
					new Object[] { prettyDate(hour(), minute()),
							prettyDayOfWeek(dayOfWeek()) });
		case ScheduleTypeEnum.MONTHLY:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MONTHLY_RUN,
					new Object[] { prettyDate(hour(), minute()), "" + day() });
		case ScheduleTypeEnum.YEARLY:
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_YEARLY_RUN,
					new Object[] { prettyDate(hour(), minute()), "" + day(),
							prettyMonth(month()) });
		default:
			return m_ctx.getMessage(
					ResourceList.SCHEDULER_ERROR_INVALID_SCHEDULE_TYPE, null);
		}
	}

	/**
	 * Writes out the schedule to the db - either inserting or updating the row
	 * as appropriate - in either case the schedule params are deleted and
	 * re-inserted into the params table.
	 * 
	 * @throws AustinException
	 *             the austin exception
	 */
	public void insertToDb() throws AustinException {
		// Next run is computed from database time rather than the JVM clock, so all servers agree
		// on "now".
		String[][] dbTime = QueryExec.getCurrentDbTime(m_ctx);
		Date currentDbTime = m_ctx.getDateContext().dateFromDB(dbTime[0][0]);
		int resUpd;

		this.setNextRunningTime(nextRunningTime(currentDbTime));

		//check for compid
		if (getCompanyId() == -1) {
			// -1 means unset; company and user are filled from the context before the row is
			// written.
			setCompanyId(m_ctx.getCompanyId());
		}
		if (getUserId() == -1) {
			setUserId(m_ctx.getSecurityContext().getUserId());
		}
		if (!Checks.isScheduleIdValid(getScheduleId())) {
			int schedule_id = GenSchSchScheduleTable.getSequence(m_ctx);
			setScheduleId(schedule_id);
			resUpd = GenSchSchScheduleTable.insertAll(m_ctx, this);
		} else {
			resUpd = GenSchSchScheduleTable.update(m_ctx, this);
		}

		// delete then re-insert the params
		delScheduleParamsFromDb();
		insertScheduleParamsToDb();

		if (resUpd == 0) {
			throw new AustinException("Failed to insert schedule into database.");
		}
	}

	private void delScheduleParamsFromDb() throws AustinException {
		GenSchSspScheduleParamsTable.delByScheduleId(m_ctx, getCompanyId(),
				getScheduleId());
	}

	private void insertScheduleParamsToDb() throws AustinException {
		HashMap hmAttribs = getScheduleParams().getAll();
		Iterator itName = hmAttribs.keySet().iterator();

		while (itName.hasNext()) {
			String name = (String) itName.next();
			ArrayList al = (ArrayList) hmAttribs.get(name);
			for (int x = 0; x < al.size(); x++) {
				GenSchSspScheduleParams ssp = new GenSchSspScheduleParams(
						getScheduleId(), getCompanyId(), name, (String) al
								.get(x));
				int resUpd = GenSchSspScheduleParamsTable.insert(m_ctx, ssp);
				if (resUpd == 0) {
					throw new AustinException("Failed to insert schedule "
							+ "parameters into scheduler.");
				}
			}
		}
	}

	public static Schedule getById(AustinContext ctx, int sch_id)
			throws AustinException {
		try {
			GenSchSchSchedule sch = GenSchSchScheduleTable.getById(ctx, sch_id);
			if (sch == null)
				throw new AustinException(ctx.getMessage(
						ResourceList.SCHEDULER_ERROR_SCHEDULE_NOT_FOUND,
						new Object[] { "" + sch_id }));

			// ...convert it into the scheduler.Schedule format used in the
			// funcs dealing with the DB.
			Schedule schedule = new Schedule(ctx, sch);
			// Overwrites the id with the same value the copy constructor already passed to super.
			schedule.setScheduleId(sch.getScheduleId());

			return schedule;
		} catch (AustinException ae) {
			// Every failure, including "not found", is rewrapped with a generic message; the
			// specific cause stays as the nested exception.
			throw new AustinException("Unable to retrieve the selected job.",
					ae);
		}
	}

	/**
	 * Enables or disables a schedule
	 * 
	 * @param ctx
	 *            the ctx
	 * @param sch_id
	 *            the sch_id
	 * @param end
	 *            the enabled flag
	 * @throws AustinException
	 *             the austin exception
	 */
	public static void enableDisableSchedule(AustinContext ctx, int sch_id,
			char end) throws AustinException {
		// Only id and enabled flag are set on a blank row; updEnabledDisabled is expected to write
		// just that column.
		GenSchSchSchedule sch = new GenSchSchSchedule();
		sch.setEnabled(end);
		sch.setScheduleId(sch_id);
		GenSchSchScheduleTable.updEnabledDisabled(ctx, sch);

	}

	/**
	 * Statuses and params are removed before the schedule row; the params delete uses the
	 * context's company id, not the schedule's own.
	 */
	public void delete() throws AustinException {
		// delete and associated schedule_statuses for this schedule
		ScheduleStatus.delByScheduleId(m_ctx, getScheduleId());

		// delete and associated schedule params for this schedule
		GenSchSspScheduleParamsTable.delByScheduleId(m_ctx, m_ctx.getCompanyId(), getScheduleId());

		// delete the schedule.
		int resUpd = GenSchSchScheduleTable.delById(m_ctx, getScheduleId());
		if (resUpd == 0) {
			throw new AustinException("Failed to delete schedule ["
					+ getScheduleId() + "] from database.");
		}

	}

	/**
	 * Calculate the next running time.
	 * 
	 * @throws AustinException
	 */
	public void updateNextRunningTime() throws AustinException {
		try {
			String[][] dbTime = QueryExec.getCurrentDbTime(m_ctx);
			Date currentDbTime = m_ctx.getDateContext()
					.dateFromDB(dbTime[0][0]);
			this.setNextRunningTime(this.nextRunningTime(currentDbTime));

			// update the enabled status if this a run-once type
			if (ScheduleTypeEnum.ONE_TIME_ENUM == getSchTypeEnum()
					|| ScheduleTypeEnum.IMMEDIATE_ENUM == getSchTypeEnum()) {
				// Immediate and one-time schedules are disabled after computing their next time,
				// so they are not picked up again.
				this.setEnabled('D');
			}

			GenSchSchScheduleTable.updTypeNextRunningTime(m_ctx, this);
		} catch (AustinException ae) {
			throw new AustinException("Error updating time for schedule.", ae);
		}
	}

	public static Schedule getNextRunnableSchedule(AustinContext ctx)
			throws AustinException {
		// Forces JobStatus to refresh before selecting what to run.
		JobStatus.forceRefresh();
		Schedule sch = null;
		// if first run through set of Immediates doesn't yield a runnable
		// schedule; then there are no more Immediates.
		GenSchSchSchedule[] schedules = GenSchSchScheduleTable
				.getByScheduleType(ctx, ScheduleTypeEnum.IMMEDIATE_ENUM.db,
						Schedule.ENABLED);
		// Enabled immediate schedules take priority; the general next-runnable query runs only
		// when none is found.
		sch = _processNextRunnableSchedule(ctx, schedules);

		if (sch == null) {
			IQuery query = QueryExec.getNextRunnableScheduleQ(ctx);
			schedules = (GenSchSchSchedule[]) query
					.execute(GenSchSchScheduleTable.inst());
			sch = _processNextRunnableSchedule(ctx, schedules);
		}

		return sch;
	}

	/**
	 * Wraps the first of the given schedules, or returns null if there are
	 * none.
	 */
	private static Schedule _processNextRunnableSchedule(AustinContext ctx,
			GenSchSchSchedule[] schedules) {
		// Only the first row is used, so the query's ordering decides which schedule runs.
		if (schedules != null && schedules.length > 0) {
			GenSchSchSchedule sch = schedules[0];
			return new Schedule(ctx, sch);
		} else {
			return null;
		}
	}

	/**
	 * Sets the time info and keeps the cached calendar in step with it.
	 */
	public void setTimeInfo(Date timeInfo) {
		this.m_timeInfo = timeInfo;
		if (timeInfo != null) {
			m_calendar.setTime(timeInfo);
		}
	}

	/**
	 * Given the type of the schedule, and the original time for the schedule,
	 * figure out the time that the schedule should be next run.
	 * 
	 * @param startTime
	 *            Date and time that this schedule started running.
	 * @return Date Time to start the next running.
	 */
	public Date nextRunningTime(Date startTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(startTime);
		cal.setTimeZone(m_ctx.getDateContext().getUserJavaTimezone());
		// Each recurring case rolls forward one period when the computed time is not strictly
		// after startTime. Example, daily at 09:30 with startTime 10:00: today 09:30 is past, so
		// tomorrow 09:30 results.
		switch (getSchTypeEnum().num) {
		case ScheduleTypeEnum.IMMEDIATE:
			return getTimeInfo(); // timeInfo (schedule start time)
		case ScheduleTypeEnum.ONE_TIME:
			return getTimeInfo(); // timeInfo (schedule start time)
		case ScheduleTypeEnum.MINUTE:
			int cur = minute();
			if (cur < Schedule.MIN_TIME_DIFFERENCE)
				cur = Schedule.MIN_TIME_DIFFERENCE;
			// Minutely adds the interval to startTime rather than aligning to a clock boundary;
			// e.g. minute 15 from 10:02 gives 10:17.
			cal.add(Calendar.MINUTE, cur);
			return cal.getTime();
		case ScheduleTypeEnum.HOURLY:
			// set the minutes, keep the hours
			cal.set(Calendar.SECOND, 0);

			cal.set(Calendar.MINUTE, minute());

			// if negative, we need to add one hour to the time.
			if (cal.getTime().compareTo(startTime) <= 0) {
				cal.add(Calendar.HOUR_OF_DAY, 1);
			}
			return cal.getTime();
		case ScheduleTypeEnum.DAILY:
			// set the minutes and the hours
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.HOUR_OF_DAY, hour());
			cal.set(Calendar.MINUTE, minute());

			// if negative, we need to add one day
			if (cal.getTime().compareTo(startTime) <= 0) {
				cal.add(Calendar.DATE, 1);
			}
			return cal.getTime();
		case ScheduleTypeEnum.WEEKLY:
			// set the minutes, hours and day (find first occurrence of day
			// using the starting point as a base)
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.HOUR_OF_DAY, hour());
			cal.set(Calendar.MINUTE, minute());

			// now find first occurrence of the day we want
			while (cal.get(Calendar.DAY_OF_WEEK) != dayOfWeek()) {
				cal.add(Calendar.DATE, 1);
			}

			// if negative, we need to add *seven* days
			if (cal.getTime().compareTo(startTime) <= 0) {
				cal.add(Calendar.DATE, 7);
			}

			return cal.getTime();
		case ScheduleTypeEnum.MONTHLY:
			// set the seconds, day of month, hours and minutes
			cal.set(Calendar.SECOND, 0);
			// A day-of-month past the month's end is left to the lenient Calendar, which rolls
			// into the following month.
			cal.set(Calendar.DATE, day());
			cal.set(Calendar.HOUR_OF_DAY, hour());
			cal.set(Calendar.MINUTE, minute());

			// if negative, add one month.
			if (cal.getTime().compareTo(startTime) <= 0) {
				cal.add(Calendar.MONTH, 1);
			}
			return cal.getTime();
		case ScheduleTypeEnum.YEARLY:
			// set the seconds, day of month, month, hours and minutes
			cal.set(Calendar.SECOND, 0);
			// Month is 0-based, as Calendar.MONTH returns it from month().
			cal.set(Calendar.MONTH, month());
			cal.set(Calendar.DATE, day());
			cal.set(Calendar.HOUR_OF_DAY, hour());
			cal.set(Calendar.MINUTE, minute());

			// if negative, add one year
			if (cal.getTime().compareTo(startTime) <= 0) {
				cal.add(Calendar.YEAR, 1);
			}

			return cal.getTime();
		}
		return null;
	}

	// handy methods for pulling out the date portions of the time info.

	protected int year() {
		return m_calendar.get(Calendar.YEAR);
	}

	protected int month() {
		return m_calendar.get(Calendar.MONTH);
	}

	protected int dayOfWeek() {
		return m_calendar.get(Calendar.DAY_OF_WEEK);
	}

	protected int day() {
		return m_calendar.get(Calendar.DAY_OF_MONTH);
	}

	protected int hour() {
		return m_calendar.get(Calendar.HOUR_OF_DAY);
	}

	protected int minute() {
		return m_calendar.get(Calendar.MINUTE);
	}

	private String prettyMonth(int month) {
		SimpleDateFormat Java2HtmlTime = new SimpleDateFormat("MMMM", m_ctx
				.getLocaleContext().getLocale());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(m_ctx.getDateContext().getUserJavaTimezone());
		// mid-month, so neither a shorter month nor the formatter's time zone moves it to another month
		cal.set(Calendar.DAY_OF_MONTH, 15);
		cal.set(Calendar.MONTH, month);
		return Java2HtmlTime.format(cal.getTime());
	}

	private String prettyDayOfWeek(int dayOfWeek) {
		SimpleDateFormat Java2HtmlTime = new SimpleDateFormat("EEEEE", m_ctx
				.getLocaleContext().getLocale());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(m_ctx.getDateContext().getUserJavaTimezone());
		cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return Java2HtmlTime.format(cal.getTime());
	}

	private String prettyDate(int hour, int minute) {
		return m_ctx.getDateContext().formatTimeOnly4UI(getTimeInfo());
	}

	public String[] getActivityString(int month, int year)
			throws AustinException {
		// Size 32 so days 1..31 index directly; index 0 is never filled.
		String[] activities = new String[32];

		Calendar calCurrentMonth = new GregorianCalendar();
		calCurrentMonth.set(Calendar.YEAR, year);
		calCurrentMonth.set(Calendar.MONTH, month);
		calCurrentMonth.set(Calendar.DAY_OF_MONTH, 1);

		Calendar calCurrentMonthEOD = new GregorianCalendar();
		// The end-of-day calendar sits on midnight starting the next day, so a day counts once its
		// end reaches the schedule start time.
		calCurrentMonthEOD.set(Calendar.HOUR_OF_DAY, 0);
		calCurrentMonthEOD.set(Calendar.MINUTE, 0);
		calCurrentMonthEOD.set(Calendar.YEAR, year);
		calCurrentMonthEOD.set(Calendar.MONTH, month);
		calCurrentMonthEOD.set(Calendar.DAY_OF_MONTH, 2);

		calCurrentMonth.get(Calendar.MONTH);
		int currentDay = calCurrentMonth.get(Calendar.DAY_OF_MONTH);

		// Only one next run is computed from the month's first day, so monthly, yearly and other
		// types mark at most that one date, and weekly marks its weekday only when that run falls
		// in the month.
		Date next = this.nextRunningTime(calCurrentMonth.getTime());
		Calendar calNextTime = Calendar.getInstance();
		calNextTime.setTime(next);

		// Runs until the day advance leaves the month, so every day of the month gets an HTML
		// fragment even when no activity is added.
		while (calCurrentMonth.get(Calendar.MONTH) == month) {
			activities[currentDay] = "<br><font size='-2'>";

			// only days ending after the schedule's start time
			if (calCurrentMonthEOD.getTime().compareTo(getTimeInfo()) >= 0) {

				if (getSchTypeEnum() == ScheduleTypeEnum.HOURLY_ENUM) {
					activities[currentDay] += m_ctx.getMessage(
							ResourceList.SCHEDULER_INFO_HOURLY_ACTIVITY,
							new Object[] { "" + minute() });
				} else if (getSchTypeEnum() == ScheduleTypeEnum.MINUTE_ENUM) {
					activities[currentDay] += m_ctx.getMessage(
							ResourceList.SCHEDULER_INFO_MINUTELY_ACTIVITY,
							new Object[] { "" + minute() });
				} else if (getSchTypeEnum() == ScheduleTypeEnum.DAILY_ENUM) {
					activities[currentDay] += m_ctx.getMessage(
							ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY,
							new Object[] { this.prettyDate(hour(), minute()) });
				} else if (calNextTime.get(Calendar.MONTH) == month
						&& calNextTime.get(Calendar.YEAR) == year) {

					// Check for weekly activity
					if (getSchTypeEnum() == ScheduleTypeEnum.WEEKLY_ENUM
							&& calCurrentMonth.get(Calendar.DAY_OF_WEEK) == calNextTime
									.get(Calendar.DAY_OF_WEEK)) {
						activities[currentDay] += m_ctx.getMessage(
								ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY,
								new Object[] { this.prettyDate(hour(), minute()) });
					} else if (calNextTime.get(Calendar.DAY_OF_MONTH) == currentDay) {
						activities[currentDay] += m_ctx.getMessage(
								ResourceList.SCHEDULER_INFO_OTHER_ACTIVITY,
								new Object[] { this.prettyDate(hour(), minute()) });
					}
				}

			}
			activities[currentDay] += "</font>";
			calCurrentMonth.add(Calendar.DAY_OF_MONTH, 1);
			calCurrentMonthEOD.add(Calendar.DAY_OF_MONTH, 1);

			currentDay = calCurrentMonth.get(Calendar.DAY_OF_MONTH);

		}
		return activities;

	} // getActivityString()

}
