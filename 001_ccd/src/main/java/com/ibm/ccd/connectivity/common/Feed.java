package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFilesTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.scheduler.common.Job;

/**
 * A feed (an import): a data source whose files are fetched into the docstore
 * by its fetch job and loaded into a catalog or a hierarchy by its load job.
 * The row is tctg_fee_feed.
 */
public class Feed extends GenCtgFeeFeed {

	/**
	 * The value of the load job's doc_store_path parameter that makes CtgToDb
	 * load the latest file fetched for the feed.
	 */
	public static final String LATEST_FETCHED_FILE = "_GET_LATEST_FTF";

	private AustinContext m_ctx;

	/**
	 * Copies every column of the row. The context is kept for the data source lookup.
	 */
	public Feed(AustinContext ctx, GenCtgFeeFeed fee) {
		super(fee.getCompanyId(), fee.getFeedId(), fee.getName(), fee.getFeedType(), fee.getFeedSemantics(),
				fee.getDataSourceId(), fee.getFileSpecId(), fee.getScriptPath(), fee.getCtgId(), fee.getSpecMapId(),
				fee.getCtrId(), fee.getDocStorePath(), fee.getFetchJobId(), fee.getLoadJobId(), fee.getRequestId(),
				fee.getCharsetName(), fee.getExtraAttribs(), fee.getObjectGroupId());
		m_ctx = ctx;
	}

	/**
	 * The feed with this id, or null.
	 */
	public static Feed getById(AustinContext ctx, int feedId) throws AustinException {
		GenCtgFeeFeed fee = GenCtgFeeFeedTable.getById(ctx, feedId);
		return fee == null ? null : new Feed(ctx, fee);
	}

	/**
	 * The feed of that name in the company of ctx, or null.
	 */
	public static Feed getByName(AustinContext ctx, String name) throws AustinException {
		GenCtgFeeFeed fee = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), name);
		return fee == null ? null : new Feed(ctx, fee);
	}

	/**
	 * Deletes the feed with its fetch and load jobs and its fetched-file
	 * records. An unknown id does nothing.
	 */
	public static void deleteById(AustinContext ctx, int feedId) throws AustinException {
		GenCtgFeeFeed fee = GenCtgFeeFeedTable.getById(ctx, feedId);
		if (fee == null)
			return;
		// The job ids and company come from the row read above. The jobs and fetched-file records
		// go first, and the feed row goes last.
		Job.delById(ctx, fee.getFetchJobId());
		Job.delById(ctx, fee.getLoadJobId());
		GenCtgFtfFetchedFilesTable.delByFeedId(ctx, fee.getCompanyId(), feedId);
		GenCtgFeeFeedTable.delById(ctx, feedId);
	}

	/**
	 * The extra attributes of the feed (params doc path, zip handling, workflow
	 * step path).
	 */
	public IAttributes getAttributes() {
		// Null extra attributes read as an empty string, which gives an empty attribute set.
		return Attributes.unflatten(StringUtils.checkString(getExtraAttribs(), ""));
	}

	/**
	 * The data source the feed reads from.
	 */
	public DataSourceBean getDsource() throws AustinException {
		// Builds a new bean and reads the data source on every call; nothing is cached.
		DataSourceBean dataSource = new DataSourceBean(m_ctx, getCompanyId());
		dataSource.getById(getDataSourceId());
		return dataSource;
	}

	/**
	 * Creates or rewrites the job that fetches the feed's files from its data
	 * source into the docstore, records it on the feed and returns its id. A
	 * data source that pushes its files (web upload) or has no fetcher gets no
	 * job: the invalid job id is returned.
	 */
	public int saveFetchJobInfo(AustinContext ctx) throws AustinException {
		DataSourceBean dataSource = getDsource();
		// A missing source type becomes "", which matches no branch and gets no job.
		String sSourceType = StringUtils.checkString(dataSource.get(DataSourceEnum.SOURCE_TYPE_ENUM.db), "");

		IAttributes params = new Attributes();
		ExecutableEnum exe;
		if (DataSourceTypeEnum.PULL_FTP_ENUM.db.equals(sSourceType)) {
			exe = ExecutableEnum.FETCHFTPFILE_ENUM;
			// The FTP and docstore fetchers get the id as "feed_id", but the DB fetcher gets it as
			// "feedid". Keep each key as its executable reads it.
			params.setValue("feed_id", "" + getFeedId());
		} else if (DataSourceTypeEnum.DOC_STORE_ENUM.db.equals(sSourceType)) {
			exe = ExecutableEnum.FETCHDOCSTORE_ENUM;
			params.setValue("feed_id", "" + getFeedId());
		} else if (DataSourceTypeEnum.PULL_DB_ENUM.db.equals(sSourceType)) {
			exe = ExecutableEnum.FETCHDBFILE_ENUM;
			// The connection settings, password included, are copied into the job parameters.
			// Changes to the data source reach the job only when this method runs again.
			params.setValue("username", StringUtils.checkString(dataSource.get(DataSourceEnum.USERNAME_ENUM.db), ""));
			params.setValue("password", StringUtils.checkString(dataSource.get(DataSourceEnum.PASSWORD_ENUM.db), ""));
			params.setValue("address", StringUtils.checkString(dataSource.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db), ""));
			params.setValue("port", StringUtils.checkString(dataSource.get(DataSourceEnum.SERVER_PORT_ENUM.db), ""));
			params.setValue("type", StringUtils.checkString(dataSource.get(DataSourceEnum.DB_SERVER_TYPE_ENUM.db), ""));
			params.setValue("instance", StringUtils.checkString(dataSource.get("instance"), ""));
			params.setValue("query", StringUtils.checkString(dataSource.get("query"), ""));
			params.setValue("feedid", "" + getFeedId());
			params.setValue("docstorepath", StringUtils.checkString(getDocStorePath(), ""));
		} else {
			// Returns before the feed is touched, so the stored fetch job id stays as it was.
			return Checks.checkJobId(null);
		}

		int jobId = saveJob(ctx, getFetchJobId(), exe, params);
		setFetchJobId(jobId);
		// Stores the feed row so the job id survives.
		GenCtgFeeFeedTable.update(ctx, this);
		return jobId;
	}

	/**
	 * Creates or rewrites the job that loads the latest fetched file of the feed
	 * (CtgToDb), records it on the feed and returns its id.
	 */
	public int saveLoadJobInfo(AustinContext ctx) throws AustinException {
		// Binary feeds load through IMGTOFS and all others through CTGTODB. Both get the same
		// parameters.
		ExecutableEnum exe = FeedTypeEnum.BINARY_FEED_ENUM.db.equals(getFeedType())
				? ExecutableEnum.IMGTOFS_ENUM : ExecutableEnum.CTGTODB_ENUM;

		IAttributes params = new Attributes();
		params.setValue("feed_id", "" + getFeedId());
		params.setValue("feed_type", getFeedType());
		params.setValue("doc_store_path", LATEST_FETCHED_FILE);
		String sParamsDocPath = getAttributes().getValue("params_doc_path");
		// params_doc_path is passed only when the feed's attributes set it.
		if (!StringUtils.isEmpty(sParamsDocPath))
			params.setValue("params_doc_path", sParamsDocPath);

		int jobId = saveJob(ctx, getLoadJobId(), exe, params);
		setLoadJobId(jobId);
		GenCtgFeeFeedTable.update(ctx, this);
		return jobId;
	}

	private int saveJob(AustinContext ctx, int jobId, ExecutableEnum exe, IAttributes params)
			throws AustinException {
		// If the id is invalid or the job is gone, a new recurring job is made, named after the
		// feed and owned by the current user. An existing job keeps its other settings; only the
		// executable and parameters are replaced.
		Job job = Checks.isJobIdValid(jobId) ? Job.getById(ctx, jobId) : null;
		if (job == null) {
			job = new Job(ctx, exe, getName(), ctx.getSecurityContext().getUserId(), getCompanyId(), params,
					Job.RECURRING);
		} else {
			job.setExecutable(exe);
			job.setParams(params);
		}
		// This runs for new and existing jobs alike, and the id is taken after it.
		job.insertToDb();
		return job.getJobId();
	}
}
