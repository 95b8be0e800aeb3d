package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

/**
 * A syndication (a catalog export): the tctg_syn_syndication row and the
 * DBTOMKT job that generates the export through DbToMkt.
 */
public class Syndication {

	private AustinContext m_ctx;
	private GenCtgSynSyndication m_genSyn;

	public Syndication(AustinContext ctx, GenCtgSynSyndication genSyn) {
		m_ctx = ctx;
		m_genSyn = genSyn;
	}

	public GenCtgSynSyndication getGenSyn() {
		return m_genSyn;
	}

	/**
	 * The syndication with this id in the company of ctx, or null.
	 */
	public static Syndication getById(AustinContext ctx, int synId) throws AustinException {
		// Looks up within the company of ctx only, so the id of another company's syndication
		// gives null.
		GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getById(ctx, ctx.getCompanyId(), synId);
		return genSyn == null ? null : new Syndication(ctx, genSyn);
	}

	/**
	 * The syndication of that name in the company of ctx, or null.
	 */
	public static Syndication getByName(AustinContext ctx, String name) throws AustinException {
		GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), name);
		return genSyn == null ? null : new Syndication(ctx, genSyn);
	}

	/**
	 * Deletes the syndication and its job. An unknown id does nothing.
	 */
	public static void deleteById(AustinContext ctx, int synId) throws AustinException {
		GenCtgSynSyndication genSyn = GenCtgSynSyndicationTable.getById(ctx, ctx.getCompanyId(), synId);
		if (genSyn == null)
			return;
		// The job id is read from the row, so the job is deleted first and the row after it.
		Job.delById(ctx, genSyn.getJobId());
		GenCtgSynSyndicationTable.delById(ctx, ctx.getCompanyId(), synId);
	}

	/**
	 * The kind of script that generates an export of the given type.
	 */
	public static ScriptTypeEnum mapSyndicationTypeToScriptType(SyndicationTypeEnum synType) {
		if (synType == SyndicationTypeEnum.CONTENT_ALL_ENUM)
			return ScriptTypeEnum.CTG_EXPORT_ENUM;
		// The syndicated and the plain diff types both use the same diff export script.
		if (synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM || synType == SyndicationTypeEnum.CONTENT_DIFF_ENUM)
			return ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
		if (synType == SyndicationTypeEnum.IMAGE_ALL_ENUM)
			return ScriptTypeEnum.IMG_EXPORT_ENUM;
		if (synType == SyndicationTypeEnum.IMAGE_DIFF_SYND_ENUM || synType == SyndicationTypeEnum.IMAGE_DIFF_ENUM)
			return ScriptTypeEnum.IMG_DIFF_EXPORT_ENUM;
		// Any other type, null included, ends here.
		throw new AustinException("unexpected syndication type [" + synType + "]");
	}

	/**
	 * Builds, without saving it, the DBTOMKT job that runs this syndication.
	 */
	public Job setupJob(AustinContext ctx) throws AustinException {
		IAttributes params = new Attributes();
		// The job finds its syndication through this parameter, so the syndication id must be set
		// before the job is built.
		params.setValue("syn_id", "" + m_genSyn.getSyndicationId());
		// The job runs as the user of ctx but in the company of the row, and it recurs.
		return new Job(ctx, ExecutableEnum.DBTOMKT_ENUM, m_genSyn.getName(), ctx.getSecurityContext().getUserId(),
				m_genSyn.getCompanyId(), params, Job.RECURRING);
	}

	/**
	 * Saves a new syndication with its job: the row gets a new id and the id of
	 * the job.
	 */
	public void insert(AustinContext ctx) throws AustinException {
		// Order matters: setupJob needs this id for syn_id. The job must be saved before its id is
		// copied into the row, and the row is inserted last.
		m_genSyn.setSyndicationId(GenCtgSynSyndicationTable.getSequence(ctx));
		Job job = setupJob(ctx);
		job.insertToDb();
		m_genSyn.setJobId(job.getJobId());
		GenCtgSynSyndicationTable.insertAll(ctx, m_genSyn);
	}

	/**
	 * The job of this syndication, or null.
	 */
	public Job getJob() throws AustinException {
		// Uses the context given at construction, not one passed in.
		return Job.getById(m_ctx, m_genSyn.getJobId());
	}

	/**
	 * Schedules the job of the syndication to run immediately and returns the id
	 * of that schedule.
	 */
	public int runNow(AustinContext ctx) throws AustinException {
		Job job = Job.getById(ctx, m_genSyn.getJobId());
		if (job == null)
			throw new AustinException("No job for the syndication <" + m_genSyn.getName() + ">");
		Schedule sch = new Schedule(ctx, -1, m_genSyn.getName(), ScheduleTypeEnum.IMMEDIATE_ENUM);
		job.addSchedule(sch);
		// Saving the job stores the schedule just added, and the schedule id is read after that
		// save.
		job.insertToDb();
		return sch.getScheduleId();
	}
}
