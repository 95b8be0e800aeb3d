/*
 * Downloads one file, named by a feed's data source, over FTP into a dated document store path. It
 * then records the file as the feed's latest fetched file and queues a file-moved event. execute
 * takes only the feed id and reads the server, credentials, remote directory and file name from
 * the feed's data source. The download and the follow-up bookkeeping run in one database
 * transaction, which is committed only when the download succeeds. getDocStoreDstPath is also
 * called by FetchDbFile, which replaces the date placeholder with an empty string instead of a
 * date.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.FTPBean;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;

import java.util.Date;
import java.util.HashMap;

public class FetchFtpFile implements IExecutable {
                             public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/FetchFtpFile.java#1 $";
    private static final String cvsTagName = "$Name$";

    private AustinContext ctx;

    String returnValue;

    FTPBean ftp;
    
	protected IProgress m_progress = null;
	
    public boolean _kill()
    {
        return false;
    }

    public int getProgress()
    {
        if (m_progress == null) return 0;
        
    	synchronized (m_progress)
    	{
    		return m_progress.getPercentCompleted();
    	}
    }
    
    public String[] getRequiredParams() {
        return new String[] { "feed_id" };
    }
    public String[] getAddedParams() {
        return new String[0];
    }
    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.FILE_INFO_RETRIEVE_FILE_FROM_FTP).toString();
    }

 

    
    /**
     * Returns true on every path that reaches the transaction, failures included, so the result is
     * reported only through the return text. A wrong parameter count throws before the transaction
     * starts.
     */
    public boolean execute(AustinContext ctx, HashMap parameters)
    throws AustinException
    {
        this.ctx = ctx;

        //Start with a new return statement
        returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() + '\n';

    	// Exactly one entry, feed_id, is expected; any extra entries cause a rejection rather than
    	// being ignored.
    	if (parameters.size() != getRequiredParams().length)
    	    throw new AustinException("Wrong number of parameters.");

    	m_progress = new SynchProgress(ctx);

    	int iFeedId = Checks.checkFeedId((String)parameters.get("feed_id"));

        // retrieve the ftp information from the data source table...
        m_progress.setPercentCompleted(5);
        // Starts the transaction that ends in the commit, or in the rollback in the handler, with
        // cleanUp in finally on every path.
        ctx.getDBContext().useTransaction();

        try
        {
            Feed feed = Feed.getById(ctx, iFeedId);
        	DataSourceBean dataSource = feed.getDsource();

	        String sUsername = dataSource.get(DataSourceEnum.USERNAME_ENUM.db);
	        String sPassword = dataSource.get(DataSourceEnum.PASSWORD_ENUM.db);
	        String sAddress = dataSource.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db);
	        String sPort = dataSource.get(DataSourceEnum.SERVER_PORT_ENUM.db);
	        String sRemoteDir = StringUtils.checkString(dataSource.get(DataSourceEnum.DIRECTORY_ENUM.db), "");
	        String sRemoteFileName = dataSource.get(DataSourceEnum.FILENAME_ENUM.db);

	        // For example, remote name prices.csv gives '/' followed by the public HTML and
	        // aggregated directory names, then '/' and __CURRENT_DATE__prices.csv. The placeholder
	        // is then replaced by the formatted current date, so each fetch is stored under a new
	        // dated name.
	        String sDocStorePath = getDocStoreDstPath(sRemoteFileName, feed.getName());

	        String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());
	        sDocStorePath = StringUtils.replaceString(sDocStorePath, "__CURRENT_DATE__", currentDateStamp);
	        ftp = new FTPBean(ctx.getCompanyId(), sAddress, sPort);
	        // The transfer uses binary mode, so the bytes are stored unchanged, and the charset is
	        // recorded afterwards as a document attribute.
	        boolean success =
	            ftp.getFile(ctx, sUsername, sPassword, "BINARY", sRemoteDir, sRemoteFileName, sDocStorePath);
	
	        m_progress.setPercentCompleted(40);
	
	        returnValue = ftp.getMessage();
	        System.out.println(returnValue);
	
	        //TODO Auto-generate the message resource
	        if (success)
	        {
	            // Only the last path segment, the dated file name, is stored for the feed and sent
	            // in the queued event.
	            String fileName = StringUtils.getNameFromPath(sDocStorePath);
	            // Loads the feed again to read its charset, even though the feed loaded above has
	            // the same id.
	            ctx.getDocStoreMgr().get(sDocStorePath).setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Feed.getById(ctx, iFeedId).getCharsetName());
	            Aggregation.storeFtfForFeed(ctx, iFeedId, fileName, sDocStorePath);
	
	            returnValue = returnValue + "<br> File has been successfully retrieved.\n";
	
	            Object [] args = {fileName};
	            String fileMovedMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_FTPFILEMOVED, args);
	            Enqueue.enQueueFtpFileMoved(ctx, fileMovedMsg, "" + ctx.getCompanyId(), "" + iFeedId, fileName);
	
	            // The commit comes after the attribute, the feed record and the queued event, so a
	            // failure in any of these steps leads to the rollback instead.
	            ctx.getDBContext().commit();
	        }
	
	        // After a failed download nothing is committed, but cleanUp in finally still closes
	        // the transaction.
	        if (!success)
	        {
	            returnValue = returnValue + ctx.getMessage(ResourceList.FILE_INFO_UNABLE_TO_SAVE_FILE).toString();
	        }
        }
        catch (Exception e)
        {
        	// This replaces all text collected so far, including the FTP message, with a fixed
        	// message, and the exception is not recorded.
        	returnValue = "Error in retrieving file.";
        	ctx.getDBContext().rollback();
        	return true;
        }
        finally
        {
        	ctx.getDBContext().cleanUp();
        }
        return true;
    }

    public String getReturnValue()
    {
        // returnValue is null only before execute has set the initial processing text.
        if (returnValue == null) return "processing...\n";
        else return returnValue;
    }

    /* Builds the doc store destination path; the __CURRENT_DATE__ placeholder
     * is replaced by the caller.
     */
    public static String getDocStoreDstPath(String sRemoteFileName, String sFeedName)
    {
        // The two directory strings are joined with no separator between them, and the placeholder
        // is joined directly to the file name.
        return '/' + DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str + DirectoriesEnum.AGGREGATED_DIR_ENUM.str + '/' + "__CURRENT_DATE__" + sRemoteFileName;
    }
}
