/*
 * Copies one docstore document, named by a feed's data source, into the uploaded directory under a
 * date-stamped name so that the feed can pick it up. execute reads the single "feed_id" parameter,
 * loads the feed and reads the source path from its data source. It then compares the source's
 * last-modified attribute with the per-feed timestamp stored on the last copy, and skips the copy
 * when the source is not newer. On a copy, localCopy writes the file and records the new per-feed
 * timestamp, then a marker is stored for the feed and an event is enqueued. getReturnValue and
 * getProgress read state that execute sets.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.Date;
import java.util.HashMap;

public class FetchDocStore implements IExecutable {
    public static final String copyright = "Licensed Material - Property of ExampleSoft " +
    ", 5724-I68. " +
    "Copyright ExampleSoft Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/docstore/common/FetchDocStore.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Outcome message set by execute; while it is null, getReturnValue falls back to a generic
     * processing message.
     */
    String returnValue;
    private AustinContext ctx;

    /**
     * Created anew on each execute call; before that it is null and getProgress reports 0.
     */
    IProgress m_progress = null;

    public FetchDocStore() {

    }
    /**
     * execute requires the parameter map to have exactly as many entries as this array, so a map
     * holding feed_id plus any extra key is rejected.
     */
    public String[] getRequiredParams () {
        return new String[] {
                         "feed_id" };
    }
    public String[] getAddedParams () {
        return new String[] { };
    }
    public boolean _kill () {
        return false;
    }
    public String getDescription(AustinContext ctx) {

        return ctx.getMessage(ResourceList.DOCSTORE_INFO_FETCH_FILE_FROM_DOCSTORE).toString();

    }

    /**
     * Locks the monitor object while reading the percentage.
     */
    public int getProgress() {
        if (m_progress == null)
            return 0;
        synchronized (m_progress) {
            return m_progress.getPercentCompleted();
        }
    }
   /**
    * All work runs in one DB transaction: it is committed on success, rolled back when the source
    * is missing or an AustinException escapes, and cleaned up by the finally block in every case.
    */
   public boolean execute(AustinContext ctx, HashMap parameters)throws AustinException {
    if (parameters.size() != getRequiredParams().length)
        throw new AustinException("Wrong number of parameters.");
    // keep the context for getReturnValue()
    this.ctx = ctx;
    // Create progress monitor
    m_progress = new SynchProgress(ctx);


    // FEED ID
    int iFeedId = Checks.checkFeedId((String)parameters.get("feed_id"));

    ctx.getDBContext().useTransaction();
    try {

        Feed feed = Feed.getById(ctx, iFeedId);

        DataSourceBean dataSource = feed.getDsource();
        String sSrcPath = dataSource.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);

        StringUtils.getNameFromPath(sSrcPath);
        // Create destination path
        String sDstPath = getDocStoreDstPath(sSrcPath, feed.getName());
        //add current date timestamp to dst path as well
        String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());
        // The path from getDocStoreDstPath holds a literal __CURRENT_DATE__ placeholder, which is
        // replaced by the formatted current date. For example, source /feeds/a.csv becomes "/" +
        // uploaded dir + date stamp + "a.csv".
        sDstPath = StringUtils.replaceString(sDstPath,"__CURRENT_DATE__",currentDateStamp);
        boolean copyRequired = true;
        //get current date from austin data time context
        ctx.getDateContext().getCurrentDateTimeWithSeconds();
        // get source last modified date
        IDoc srcDoc = ctx.getDocStoreMgr().get(sSrcPath, false);

        String timestampFeed = null;
        String srcFeedId = null;
        String timestampFS = null;

        // A missing source is not an error: the message is reported, progress is marked complete,
        // the transaction is rolled back and the method returns true.
        if (srcDoc==null)
        {
            returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_SOURCE_FILE_DOES_NOT_EXIST).toString();
            m_progress.setPercentCompleted(100);
            ctx.getDBContext().rollback();
            return true;
        }
        else {
            timestampFS = srcDoc.getAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM);
            // The per-feed key is the attribute name suffixed with the feed id, so feed 42 reads
            // "<attr>_42". Each feed therefore tracks its own last copied version of a shared
            // source.
            timestampFeed = srcDoc.getAttribute(DocAttrsEnum.SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + "_" + iFeedId);
        }
        // If either stamp is absent, as on a feed's first copy, or if either fails to parse,
        // copyRequired stays true and the file is copied.
        if ((timestampFS != null) && (timestampFeed != null)) {
            // Compare timestampFS and timestampFeed
            // both are the docstore's last-modified stamps, written by formatDateTimeWithSeconds
            Date feedDate = ctx.getDateContext().parseDateTimeWithSeconds(timestampFeed);
            Date fsDate = ctx.getDateContext().parseDateTimeWithSeconds(timestampFS);
            if ((null != fsDate) && (null != feedDate)) {
                // A source time equal to or earlier than the stored feed stamp means this version
                // was already copied. Stamps 10:00:00 and 10:00:00 skip the copy; 10:00:01 against
                // 10:00:00 copies.
                if (fsDate.compareTo(feedDate)<=0){
                    // copy not required
                    copyRequired =false;
                    returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_NO_COPYING_REQUIRED).toString();
                }
            }
        }
        if(copyRequired)
        {
            //Copy file to ftp file system
            localCopy(ctx,srcDoc,timestampFS,sDstPath,iFeedId);
            // insert an empty ftf file for the copied file for the feed
            String fileName = StringUtils.getNameFromPath(sDstPath);
            // Runs only after the copy has returned, and uses just the file name part of the
            // destination path.
            Aggregation.storeFtfForFeed(ctx, iFeedId, fileName, sDstPath);
            // Report this file is now ready for processing
            Enqueue.enQueueFtpFileMoved(ctx, ctx.
                    getMessage(ResourceList.DOCSTORE_INFO_FILE_COPIED_FROM, new Object[]{sSrcPath, sDstPath, new Date()}).
                    toString(),"" +
                    ctx.getCompanyId(), "" + iFeedId, fileName);
            returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_COPY_COMPLETED).toString();
        }

        m_progress.setPercentCompleted(100);
        ctx.getDBContext().commit();
        return true;
    } catch (AustinException x) {
        ctx.getDBContext().rollback();
        throw x;
    } finally {
        ctx.getDBContext().cleanUp();
    }
    }


    // Copy file from one file system to another
    private static void localCopy(AustinContext ctx, IDoc srcDoc, String srcDate, String sDstPath, int iFeedId) throws AustinException {

         // The feed is loaded again here to get its charset name.
         Feed feed = Feed.getById(ctx, iFeedId);

        //set the feed charset, copy, then record the source timestamp for the feed
        srcDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, feed.getCharsetName());
        ctx.getDocStoreMgr().copy(srcDoc, sDstPath);
        // Written after the copy returns, so a copy that throws leaves the old stamp in place.
        // srcDate is the last-modified value execute read, and the next run compares against it.
        srcDoc.setAttribute(DocAttrsEnum.SOURCE_TIMESTAMP_FOR_FEED_ENUM.db + "_" + iFeedId, srcDate);
    }
     public String getReturnValue()
     {
         if (returnValue == null)
         {
             return new StringBuffer(ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString()).append("\n").toString();
         }
         return returnValue;

     }
     /**
      * The feed name does not affect the result: the path is "/" + uploaded dir +
      * "__CURRENT_DATE__" + source file name, and the caller must replace the placeholder.
      */
     public static String getDocStoreDstPath(String sSrcPath, String sFeedName) {
         //add current date tag to the filename in order to make it unique
         return new StringBuffer("/").append(DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str).append("__CURRENT_DATE__").append(StringUtils.getNameFromPath(sSrcPath)).toString();

     }


}
