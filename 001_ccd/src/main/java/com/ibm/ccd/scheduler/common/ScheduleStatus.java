/*
 * Represents one completed run of a scheduled job as a row of the completed-schedules table, and
 * keeps the context that all of its database calls use. Objects are built from separate field
 * values, from an enum status reduced to its one-character database code, or by wrapping a
 * generated row. Instance methods insert or delete rows through the generated table class. Static
 * finders run queries through QueryExec or the table class and wrap each result row in a new
 * instance bound to the caller's context.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedules;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedulesTable;
import com.ibm.ccd.common.util.Checks;

import java.util.Date;

public class ScheduleStatus extends GenSchSccCompletedschedules {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/common/ScheduleStatus.java#1 $";
	private static final String cvsTagName = "$Name$";

	/**
	 * Shared zero-length array; it has no elements, so sharing it cannot leak state between
	 * callers.
	 */
	public static final ScheduleStatus[] EMPTY_ARRAY = new ScheduleStatus[0];

	/**
	 * Context passed to every database call made by insertToDb and delete; each constructor sets
	 * it.
	 */
	protected AustinContext m_ctx;

	public ScheduleStatus(AustinContext ctx) {
		this.m_ctx = ctx;
	}
	
	public ScheduleStatus(AustinContext ctx, int scheduleId, 
			int scheduleIndex, 
			String returnValue, 
			ScheduleStatusEnum status, 
			Date startTime, 
			Date completionTime, 
			int companyId, 
			int userId) {
		// Only the first character of the enum's database code is stored, so a null status throws
		// NullPointerException here.
		super(scheduleId, scheduleIndex, returnValue, status.db.charAt(0), startTime, completionTime, companyId, userId);
		this.m_ctx = ctx;
	}
	
	public ScheduleStatus(AustinContext ctx, GenSchSccCompletedschedules scc) {
		// Wraps a generated row, such as one returned by the table finders, so that it carries the
		// context.
		super(scc.getScheduleId(), 
				scc.getScheduleIndex(), 
				scc.getReturnValue(), 
				scc.getStatus(), 
				scc.getStartTime(), 
				scc.getCompletionTime(), 
				scc.getCompanyId(),
				scc.getUserId());
		this.m_ctx = ctx;
	}
	
	/**
	 * Stores the return value, cut down when it is longer than 4000 characters.
	 */
	public void setReturnValue(String returnValue) {
		String kutVal = returnValue;
		// A value of 4001 characters is cut to 3990, while one of exactly 4000 is kept whole.
		if(returnValue != null && returnValue.length() > 4000)  {
			kutVal = returnValue.substring(0,3990);
		}
		super.setReturnValue(kutVal);
	}
	
	public ScheduleStatusEnum getStatusEnum() {
		// Prefixing the empty string turns the stored char into a one-character String for the
		// enum lookup.
		return ScheduleStatusEnum.getEnumFromDbName("" + this.getStatus());
	}
	
	public void setStatus(ScheduleStatusEnum status) {
		this.setStatus(status.db.charAt(0));
	}
	
	public int insertToDb() 
	throws AustinException {
		int resUpd = 0;
		// The constructors pass the return value straight to the superclass, so it goes through
		// the truncating setter here before the insert.
		this.setReturnValue(this.getReturnValue());
		int schedIndx = this.getScheduleIndex();
		// An index that Checks rejects is replaced by the next value from the table's sequence, so
		// the returned index is always the one written.
		if(!Checks.isScheduleIndexValid(schedIndx)) {
			this.setScheduleIndex(GenSchSccCompletedschedulesTable.getSequence(this.m_ctx));
		}
		resUpd = GenSchSccCompletedschedulesTable.insertAll(this.m_ctx, this);
		// An insert that affects zero rows is treated as a failure.
		if(resUpd == 0) {
			throw new AustinException("Failed to insert ScheduleStatus '" + this.getScheduleId() + "'");
		}
		return this.getScheduleIndex();
	}
	
	public void delete() 
	throws AustinException {
		// Removes every row with this schedule id, not only the row with this index, and throws
		// when nothing was deleted.
		int resUpd = GenSchSccCompletedschedulesTable.delByScheduleId(this.m_ctx, this.getScheduleId());
		if(resUpd == 0) {
			throw new AustinException("Failed to delete ScheduleStatus '" + this.getScheduleId() + "'");
		}
	}
	
	public static void delByScheduleId(AustinContext ctx, int scheduleId) 
	throws AustinException {
		// Unlike delete, this ignores the row count, so deleting nothing raises no error.
		GenSchSccCompletedschedulesTable.delByScheduleId(ctx, scheduleId);
	}
	
	public static ScheduleStatus[] getScheduleStatus(AustinContext ctx,
								int userId,
								int cmpId,
								ScheduleStatusEnum status,
								Date from, 
								Date to)
	throws AustinException {
		String[][] res = null;
		// Both bounds become database timestamp strings through the context's date settings, and
		// the boolean differs between the lower and upper bound.
		String from_str = ctx.getDateContext().formatJava4DBTimestamp(from, false);
		String to_str = ctx.getDateContext().formatJava4DBTimestamp(to, true);
		
		// A userId of -1 filters by company only, and a null status drops the status filter, which
		// gives four query variants.
		if(userId == -1) {
			if(status == null) {
				res = QueryExec.sccGetByCmpIdNostatus(ctx, cmpId, from_str, to_str);
			} else {
				res = QueryExec.sccGetByCmpId(ctx, cmpId, status.db.charAt(0), from_str, to_str);
			}
		} else {
			if(status == null) {
				res = QueryExec.sccGetByUserCmpIdNostatus(ctx, userId, cmpId, from_str, to_str);
			} else {
				res = QueryExec.sccGetByUserCmpId(ctx, userId, cmpId, status.db.charAt(0), from_str, to_str);
			}
		}
		
		if(res != null) {
			ScheduleStatus[] stats = new ScheduleStatus[res.length];
			for(int x= 0;x < res.length;x++) {
				// Columns 0 to 7 are id, index, return value, status, start, completion, company
				// and user. Null columns fall back to the table defaults.
				GenSchSccCompletedschedules scc = new GenSchSccCompletedschedules(
						Checks.checkScheduleId(res[x][0]),
						res[x][1] == null ? GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE : Integer.parseInt(res[x][1]),
						res[x][2] == null ? GenSchSccCompletedschedulesTable.RETURN_VALUE_DEFAULT_VALUE : res[x][2],
						res[x][3] == null ? GenSchSccCompletedschedulesTable.STATUS_DEFAULT_VALUE : res[x][3].charAt(0),
						res[x][4] == null ? GenSchSccCompletedschedulesTable.START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(res[x][4]),
						res[x][5] == null ? GenSchSccCompletedschedulesTable.COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(res[x][5]),
								Checks.checkCompanyId(res[x][6]),
								Checks.checkUserId(res[x][7]));
				stats[x] = new ScheduleStatus(ctx, scc);
			}
			return stats;
		} 
		// Returns null, not EMPTY_ARRAY, when the query gives null.
		return null;
	}
	
	/**
	 * @return the last run of the given job, null if none
	 * @throws AustinException
	 */
	public static ScheduleStatus getLastRunByJobId(AustinContext ctx, int jobId) 
	throws AustinException {

		String[][] ret = null;
			ret = QueryExec.getLastRunForJob(ctx, jobId, ctx.getCompanyId(), ctx.getCompanyId(),
					jobId, ctx.getCompanyId());
		
			// Only the first result row is used.
			if( ret != null && ret.length > 0) {
				// These columns get no null defaults, so a null numeric column makes
				// Integer.parseInt throw NumberFormatException.
				return new ScheduleStatus(ctx, Integer.parseInt(ret[0][0]),  
						Integer.parseInt(ret[0][1]),
						ret[0][2], 
						ScheduleStatusEnum.getEnumFromDbName(ret[0][3]),
						ctx.getDateContext().dateFromDB(ret[0][4]),
						ctx.getDateContext().dateFromDB(ret[0][5]),
						Integer.parseInt(ret[0][6]),
						Integer.parseInt(ret[0][7]));
			}
	
		return null;
	}


	/**
	 * @return the last run of the given schedule, null if none
	 * @throws AustinException
	 */
	public static ScheduleStatus getLastRunByScheduleId(AustinContext ctx, int schId)
	throws AustinException {
		String[][] ret = null;
			ret = QueryExec.getLastRunForSchedule(ctx, schId, ctx.getCompanyId(), ctx.getCompanyId(),schId);
			// Builds the result from the first row in the same way as getLastRunByJobId, with the
			// same parsing rules.
			if( ret != null && ret.length > 0) {
				return new ScheduleStatus(ctx, Integer.parseInt(ret[0][0]),  
						Integer.parseInt(ret[0][1]),
						ret[0][2],
						ScheduleStatusEnum.getEnumFromDbName(ret[0][3]),
						ctx.getDateContext().dateFromDB(ret[0][4]),
						ctx.getDateContext().dateFromDB(ret[0][5]),
						Integer.parseInt(ret[0][6]),
						Integer.parseInt(ret[0][7]));
			}

		return null;
	}

	/**
	 * @return returns all rows with this scheduleId ordered  
	 * null if none 
	 */
	public static ScheduleStatus[] getById(AustinContext ctx, int schId) 
	throws AustinException {
		
		// Keeps the row order returned by the table finder and wraps each row with the context.
		GenSchSccCompletedschedules[] scc = GenSchSccCompletedschedulesTable.getByScheduleIdOrdered(ctx,schId );
		
		if(scc != null) {
			ScheduleStatus[] stats = new ScheduleStatus[scc.length];
			for(int i=0; i < stats.length; i++) {
				stats[i] = new ScheduleStatus(ctx,scc[i]);
			}
			return stats;
		} 
		return null;
	}
	
	/**
	 * @return null if none 
	 */
	public static ScheduleStatus getByIdIndex(AustinContext ctx,int schId, int schIndex) 
	throws AustinException {
		
		// Looks up the single row for this schedule id and index pair.
		GenSchSccCompletedschedules scc = GenSchSccCompletedschedulesTable.getByScheduleIdIndex(ctx, schId, schIndex );
		
		if(scc != null) {
				return new ScheduleStatus(ctx,scc);
		} 
		return null;
	}
	
}
