/*
 * Static helpers for feed loading. They choose the data source types allowed for a feed type,
 * record fetched files and find the latest one, and run the load approval flow.
 * delayLoadForApproval writes job_id, docStorePath and paramsPath into a request's flattened
 * params and marks the request pending. completeLoad later reads those same keys back and calls
 * loadProcess, which adds an immediate schedule to the job and passes the file as a one-time
 * parameter. The flattened params string is the only state passed between these calls, so the
 * approval step has to store them first.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.RequestStatusEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFiles;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFilesTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import java.util.Date;

/**
 * Aggregation helpers: data source types per feed type, fetched file
 * bookkeeping, approval requests and scheduling of load jobs.
 */
public class Aggregation {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/Aggregation.java#1 $";
    private static final String cvsTagName = "$Name$";
            
    private static Logger logger = Logger.getLogger("com.ibm.ccd.connectivity.common.Aggregation");

    // --------------------------------------------------------------------------------------------
    /**
     * Data source types supported for the given feed type, or null if none.
     *
     */
    public static String[] getDSTypesForFeedType(String feedType) {
        // A null feedType throws NullPointerException here, because equals is called on it. Each
        // call builds a new array, so a caller may change the one it gets.
        if (feedType.equals( FeedTypeEnum.ITEM_FEED_ENUM.db) ||
        		feedType.equals( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db) ||
        		feedType.equals( FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
            return new String[] {
                    DataSourceTypeEnum.PULL_FTP_ENUM.db,
                    DataSourceTypeEnum.PULL_DB_ENUM.db,
                    DataSourceTypeEnum.PUSH_WWW_ENUM.db,
                    DataSourceTypeEnum.DOC_STORE_ENUM.db
            };
        else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db))
            return new String[] {
                    DataSourceTypeEnum.PULL_FTP_ENUM.db,
                    DataSourceTypeEnum.DOC_STORE_ENUM.db
            };
        // Any other feed type gets null, so callers must check for it before iterating.
        return null;
    }

    // --------------------------------------------------------------------------------------------
    /**
     * Returns the doc store path of the file fetched last for the feed, or null.
     */
    public static String getLatestFileForFeed(AustinContext ctx, int feedId)
            throws AustinException {
        // Rows are filtered by ctx.getCompanyId(), while storeFtfForFeed writes the security
        // context's effective company id, so a stored row is found only when the two ids match. A
        // null or empty result falls through the loop and returns null.
        GenCtgFtfFetchedFiles[] ftf = GenCtgFtfFetchedFilesTable.getByFeedId(ctx,
        		ctx.getCompanyId(), feedId);
        // The lookup has no order: the latest is the one fetched last (on a tie, the later row).
        GenCtgFtfFetchedFiles latest = null;
        // For dates 10:00, 11:00 and 11:00, the row at index 2 wins, because !before is true on
        // equal dates.
        for (int i = 0; ftf != null && i < ftf.length; i++)
            if (latest == null || !ftf[i].getDateFetched().before(latest.getDateFetched()))
                latest = ftf[i];
        if (latest != null)
            return latest.getDocStorePath();
        return null;
    }

    // --------------------------------------------------------------------------------------------
    /**
     * Records a fetched file for the feed.
     *
     */
    public static void storeFtfForFeed(AustinContext ctx, int feedId,
            String fileName, String docStorePath) throws AustinException {
        GenCtgFtfFetchedFiles ftf = new GenCtgFtfFetchedFiles();
        ftf.setCompanyId( ctx.getSecurityContext().getEffCmpId());
        ftf.setFeedId(feedId);
        ftf.setFilename(fileName);
        ftf.setDocStorePath(docStorePath);
        // This timestamp is the value getLatestFileForFeed compares to pick the latest file.
        ftf.setDateFetched(new Date());
        GenCtgFtfFetchedFilesTable.insert(ctx, ftf);
    }

    // --------------------------------------------------------------------------------------------
    /**
     * Completes submission of a build_request by scheduling the load
     * described by the request's parameters.
     *
     */
    public static String completeLoad(AustinContext ctx, GenAppReqRequest wflReq) throws AustinException {
        // The params string is the one delayLoadForApproval flattened. The key names read below
        // must stay identical to the ones written there.
        IAttributes at = Attributes.unflatten(wflReq.getParams());

        // The stored job_id text is converted to the int that loadProcess expects.
        return loadProcess(ctx, Checks.checkJobId(at.getValue("job_id")),
                at.getValue("docStorePath"), at.getValue("paramsPath"));
    }

    // --------------------------------------------------------------------------------------------
    /**
     * Builds the approval request for a build_request.
     * Message will be returned saying pending approval.
     */
    public static String delayLoadForApproval(AustinContext ctx, int job_id, String docStorePath,
            String paramsPath, int wflReqId) throws AustinException {
        // The method returns either the pending-approval message or the error message. An
        // AustinException is turned into that message rather than rethrown.
        String ret = "";
        // One transaction covers the request update, so the new params, status and text are
        // committed or rolled back together.
        ctx.getDBContext().useTransaction();
        try {
            String txt = "";
            // Retrieve the request object
            GenAppReqRequest wflReq = GenAppReqRequestTable.getById(
            		ctx, ctx.getCompanyId(), wflReqId);
            // Null params become empty text, so unflatten starts from no attributes. Existing
            // params are kept, and only the three keys set below are overwritten.
            String attrs = StringUtils.checkString(wflReq.getParams(), "");
            IAttributes at = Attributes.unflatten(attrs);
            at.setValue("docStorePath", docStorePath);
            at.setValue("paramsPath", paramsPath);
            // The int is stored as decimal text, for example 42 becomes "42", which completeLoad
            // converts back.
            at.setValue("job_id", job_id + "");
            wflReq.setParams(at.flatten());
            // update this request with the current requester and pending status
            wflReq.setRequestDate(new Date());
            wflReq.setRequesterId(ctx.getSecurityContext().getUserId());
            wflReq.setCmpId(ctx.getCompanyId());
            wflReq.setStatus(RequestStatusEnum.PENDING_ENUM.db);
            Object[] args = { StringUtils.getNameFromPath(docStorePath),
                              UtilBean.displayUser(ctx, ctx.getSecurityContext().getUserId())};
            // The text uses the file name taken from the doc store path and the requester's
            // display name. It is saved on the request and also sent to the approver.
            txt = ctx.getMessage(
            		ResourceList.AGGREGATION_INFO_REQUEST_UPLOAD_APPROVAL,args);
            // store the request in the database
            wflReq.setRequestTxt(txt);
            GenAppReqRequestTable.updateInfo(ctx, wflReq);
            
            // The commit comes before the notification, so the approver is only notified about a
            // request that is already stored.
            ctx.getDBContext().commit();
         
            // notify the approver
            Enqueue.enQueueApprovalRequest(ctx, txt, ctx.getCompanyId() + "", wflReq.getApproverId()+"");
            // The args array is reused for the caller's message. The path is HTML-escaped and
            // paired with a link to the request detail page for this request id.
            args = new Object[2];
            args[0] = StringUtils.escapeForHTML(docStorePath);
            args[1] = Tools.getURL(ctx, ResourceList.PAGE_OBJ_REQUEST_DETAIL) +
                      "?doit=get_by_id&request_id=" + wflReqId;          
			ret = ctx.getMessage(
					ResourceList.AGGREGATION_INFO_PENDING_APPROVAL , args);
        } catch (AustinException ae) {
            // The failure is reported as a returned message containing the escaped path, not as an
            // exception.
            ctx.getDBContext().rollback();
            ret = ctx.getMessage(ResourceList.AGGREGATION_ERROR_APPROVAL_REQUEST,
                                 new Object[] { StringUtils.escapeForHTML(docStorePath) });
        }
        return ret;
    }

    // --------------------------------------------------------------------------------------------
    /**
     * Schedules the loading of the data.
     * Sets the doc store path as a one time job parameter and adds an immediate schedule.
     */
    public static String loadProcess(AustinContext ctx, int job_id,
                                    String docStorePath, String paramsPath) throws AustinException
    {
        String sReturnVal = "";
        //
        // Use an own transaction if none is active.
        //
        boolean bTransactionOwnedHere = !ctx.getDBContext().inTransaction();
        String txToken = null;
        if (bTransactionOwnedHere) {
            txToken = ctx.getDBContext().useTransaction("Aggregation.loadProcess");
        }
        try {
            Job job = Job.getById(ctx, job_id);
            
		    // Update parameters for job execution
            // NOTE: Put a temporary, one time parameter.
            Schedule sch = new Schedule(ctx,
                    -1
                    , ctx.getMessage(ResourceList.SCHEDULER_INFO_LOADING).toString()
                    , ScheduleTypeEnum.IMMEDIATE_ENUM
                    );

              // The file to load reaches this one run through a job parameter instead of the job's
              // stored settings.
              job.setParam("doc_store_path_one_time_temp", docStorePath);    
              job.addSchedule(sch);
              // The job is written together with its parameter and new schedule before the
              // schedule id is read for the popup link below.
              job.insertToDb();
              Object[] args = new Object[2];
              // Only the escaped file name appears in the message, not the full path.
              args[0] = StringUtils.escapeForHTML(StringUtils.getNameFromPath(docStorePath));
              args[1] = Tools.getURL(ctx, ResourceList.PAGE_OBJ_SCHEDULE_POPUP) +
                        "?sch_id=" + sch.getScheduleId();
		    
		    	sReturnVal = ctx.getMessage(
		            	ResourceList.AGGREGATION_INFO_FILE_UPLOAD_SCHEDULED, args);
        
            // Commit the transaction if we own it.
            if (bTransactionOwnedHere) {
                ctx.getDBContext().commit(txToken);
            }
        }
        catch (Exception e) {
            // Every exception, runtime ones included, rolls back an owned transaction, is logged,
            // and is rethrown as an AustinException. So unlike delayLoadForApproval, a failure
            // here reaches the caller as an exception.
            if (bTransactionOwnedHere) {
                ctx.getDBContext().rollback(txToken);
            }
            sReturnVal = ctx.getMessage(
            		ResourceList.FILE_INFO_UNABLE_TO_CREATE_NEW_SCHEDULE).toString();                        
            logger.error(sReturnVal, e);
            throw new AustinException(sReturnVal, e);
        }
        finally {
            if (bTransactionOwnedHere) {
                // cleanUp sits in finally so it runs on success and failure alike, but only for a
                // transaction this method opened.
                ctx.getDBContext().cleanUp();
            }
        }

        // On success this is the scheduled message, built from the escaped file name and the
        // schedule popup link.
        return sReturnVal;
    }
    
}
