/*
 * Base class for processors that work on a range of a work entry list, the range being set by
 * _start and _end. fuzaoRun inserts a run row with RUNNING status and creates a log document at a
 * path made by buildDocPath. It then calls processEntries with a logger over that document. In its
 * finally block it stamps the completion time, digest and status, and trims this user's runs of
 * this type to RUN_HISTORY_SIZE. purgeOldestEntry rebuilds the same path to delete the document
 * that belongs to the row it removes. Subclasses share _processed, _failedValidation and
 * _lastRunSuccessful, and these fields feed the digest.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryProcessorStatusEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRunTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryProcessor;
import com.ibm.ccd.element.interfaces.IEntryProcessorListener;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.io.PrintWriter;
import java.util.Date;

/* Comments : Abstract entry processor.
*/
public abstract class AbstractEntryProcessor implements IEntryProcessor
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(AbstractEntryProcessor.class.getName());
    
    private int _percentCompleted;

	protected IEntryProcessorListener _listener; // =null, no listener
    /**
     * Sets the most runs kept for each user and run type after a run finishes. The field is static
     * and not final, so a change applies to every processor.
     */
    protected static int RUN_HISTORY_SIZE = 25;
    protected AustinContext _ctx;
    protected DatabaseActionEnum _dbAction;
	protected int _processed = 0;
    protected int _failedValidation = 0;
	protected int _start;
	protected int _end;
	protected IWorkEntryList _workEntryList;
	protected boolean _lastRunSuccessful = true;
    protected boolean _nonFatalErrorOccurred = false;

	/**
	 * 
	 * @param ctx an instance of AustinContext.
	 * @param workEntryList an instance of IWorkEntryList.
	 * @param nStart an integer.
	 * @param nEnd an integer.
	 * @param dbAction an instance of DatabaseActionEnum.
	 * @throws AustinException Exception.
	 */
    public AbstractEntryProcessor(
        AustinContext ctx, 
        IWorkEntryList workEntryList, 
        int nStart, 
		int nEnd, 
        DatabaseActionEnum dbAction) 
		throws AustinException
	{
        // Only ctx and workEntryList are required. A null dbAction is accepted, even though the
        // message prints it.
        if (ctx == null || workEntryList == null)
        {
            throw new IllegalArgumentException("[ctx: " + ctx + 
                                               "] [workEntryList:" + workEntryList +
                                               "] [dbAction:" + dbAction + "]");
        }
        
        _ctx = ctx;
		_workEntryList = workEntryList;
		// _start and _end are stored as given, with no check that _start <= _end. countMarked
		// passes them on as the range.
		_start = nStart;
		_end = nEnd;
        _dbAction = dbAction;
	}

	/**
	 *	Runs processEntries over the work entry list, records the run and
	 *	purges the oldest runs beyond RUN_HISTORY_SIZE.
	 */
	public void fuzaoRun()
	{
        int userId = _ctx.getSecurityContext().getUserId();	
		Date start = new Date();
        GenCtgEprEntryProcessorRun runEntry = null;
        
		try {
            IContainer parent = _workEntryList.getContainer();
            String parentType = "";
            // Falls back to the user's default object group and an empty type string when the
            // container is neither a catalog nor a category tree.
            int parentId = _ctx.getSecurityContext().getDefaultObjectGroupId(); 
            
            if (parent instanceof ICatalog) {           
                parentType = ContainerTypeEnum.CATALOG_ENUM.db;
                parentId = ((ICatalog)parent).getObjectGroupId(); 
                
            } else if (parent instanceof ICategoryTree) { 
                parentType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
                parentId = ((ICategoryTree)parent).getObjectGroupId(); 
            }
            
            // A null container throws here, inside the try. runEntry is still null at that point,
            // so nothing is recorded.
            int containerId = parent.getId(); 
				
            int runId = GenCtgEprEntryProcessorRunTable.getSequence(_ctx);
            // The status is stored as the first character of the enum's db value. The finally
            // block later overwrites it with COMPLETED or ERROR.
            runEntry = new GenCtgEprEntryProcessorRun(runId,
                                                      _ctx.getCompanyId(), 
                                                      userId,
                                                      getType(), 
						    						  countMarked(), 
                                                      start, 
                                                      null, 
                                                      null,
                                                              EntryProcessorStatusEnum.RUNNING_ENUM
                                                              .db
                                                      .charAt(0),
                                                      parentType,
                                                      containerId);
				
			// The row is inserted before the document is created. If document creation or
			// processing then fails, the finally block still closes this row as an error.
			GenCtgEprEntryProcessorRunTable.insertAll(_ctx, runEntry);
            
            // The path uses the start time read back from the row. purgeOldestEntry rebuilds the
            // same path from the stored row, and that is how it finds this document again.
            String path = AbstractEntryProcessor.buildDocPath(_ctx, 
                    						                  _ctx.getSecurityContext().getUsername(), 
                                                              getType(), 
                    					                      runEntry.getStartTime(), 
                                                              runId); 
			IDoc doc = _ctx.getDocStoreMgr().create(path, true, parentId);
			PrintWriter writer = doc.getWriter(); 
			EntryProcessingLogger epl = 
                new EntryProcessingLogger(_ctx, 
				    					  writer, 
						    			  _workEntryList.newProcessingFormatter());
			// The logger is opened before processEntries writes to it.
			epl.open();
            // Process entries.
            processEntries(epl, runEntry, true, false); 
			
		} catch (Exception e) {
            // Any exception from building, inserting or processing ends up here. Nothing else is
            // rethrown.
            _lastRunSuccessful = false;
            logger.error("Error occured in entryprocessor run", e);
		} finally {
			
            // runEntry is null only if the failure came before the row was built, for example
            // while fetching the sequence. In that case there is no row to update.
            if (runEntry != null) {    

                runEntry.setCompletionTime(new Date());

                if (_lastRunSuccessful) {
                    // The digest gets the processed and failed-validation counts as strings. For
                    // example, 10 processed and 2 failed pass "10" and "2".
                    runEntry.setDigest(_ctx
                                       .getMessage(ResourceList.SPEC_INFO_PROCESSED_COUNT, 
                                                   new Object[] {new Integer(_processed).toString(),
                                                                 new Integer(_failedValidation).toString()} )
                                       .toString());
                    runEntry.setStatus(EntryProcessorStatusEnum.COMPLETED_ENUM.db.charAt(0)); 
                } else { 
                    runEntry.setDigest(_ctx.getMessage(ResourceList.GENERAL_INFO_ERROR_OCCURRED).toString());
                    runEntry.setStatus(EntryProcessorStatusEnum.ERROR_ENUM.db.charAt(0));
                }
                try {
                    // An AustinException thrown while updating or purging only sets
                    // _nonFatalErrorOccurred. The run's status has already been chosen by then.
                    GenCtgEprEntryProcessorRunTable.updOnCompletionInfo(_ctx, runEntry);
    
                    // Purges one run at a time until the count reaches the limit. For example, 27
                    // runs with a limit of 25 gives two purges, 27 to 26 to 25, and then the loop
                    // stops.
                    int count = QueryExec.getEprCount(_ctx, _ctx.getSecurityContext().getUserId(), getType());		
                    int newcount;
                    while(count > RUN_HISTORY_SIZE)
                    {
                        purgeOldestEntry();
                        newcount = QueryExec.getEprCount(_ctx, _ctx.getSecurityContext().getUserId(), getType());
                        // stop if purging made no progress
                        if (newcount >= count)
                        {
                            logger.error("");
                            // Stops the loop if a purge did not lower the count, so the loop
                            // cannot repeat forever.
                            break;
                        }
                        count = newcount;
                    }
                } catch (AustinException e) {
                    _nonFatalErrorOccurred = true;
                    logger.error("Unexpected error in finally block", e);
                }
                                
            }
        }        
    }
    
    
    /**
     * Gets the percent completed.
     */
    public int getPercentCompleted() {
        return _percentCompleted;
    }
    
    /**
     * Sets the percent completed.
     */
    public void setPercentCompleted(int n) {
        _percentCompleted = n;
    }
    
	/**
	 *	Calls notifySaved with the given flag for each marked entry
	 *	in the range that's destined for processing.  
	 *	@param workEntryList the current working list
	 *	@param nStart the starting index for the working list on this prosses
	 *	@param nEnd the ending index for the working list on this process
	 * 	@param bSuccess the flag to pass onto the entry
	 */
	public static void notifySaved(
		IWorkEntryList workEntryList, 
		int nStart, 
		int nEnd, 
		boolean bSuccess)
	{
		if (workEntryList == null)
			return;
		
		// nStart is inclusive and nEnd is exclusive. When nStart >= nEnd, nothing is notified.
		for (int i = nStart; i < nEnd ; i++)
		{
			// shallowGet is used for the marked test, and the full get(i) is called only for
			// entries that are marked.
			if (workEntryList.shallowGet(i).isMarked())
			{
				IEntry entry = workEntryList.get(i).getEntry();
				entry.notifySaved(bSuccess); 
			}
		}
	}

	/**
	 *	Notifies the marked entries indicated by the nStart, nEnd pair that
	 *	processing of them is done.
     *  
	 *	@param workEntryList the current working list
	 *	@param nStart the starting index for the working list on this prosses
	 *	@param nEnd the ending index for the working list on this process
	 *	@param bSuccess was the save process a success 
	 */
	public static void notifyDoneProcessing(
		IWorkEntryList workEntryList, 
		int nStart, 
		int nEnd, 
		boolean bSuccess)
	{
		if (workEntryList == null)
			return;
		
		// Uses the same range and marked-only rule as notifySaved.
		for (int i = nStart; i < nEnd ; i++)
		{
			if (workEntryList.shallowGet(i).isMarked())
			{
				IEntry entry = workEntryList.get(i).getEntry();

                entry.notifyDoneProcessing(); 
                
			}
		}
	}

	/**
	 * Removes this user's oldest run of this type: first the row, then its log document. The code
	 * reads entries[0] without a check, so it expects the query to return at least one run.
	 */
	public void purgeOldestEntry() throws AustinException {
		
        int userId = _ctx.getSecurityContext().getUserId();

		// userId, runType, userId, runType
        IQuery query = QueryExec.getOldestEntryProcessorRunQ(_ctx, userId, getType(), userId, getType());
		
		// grab the oldest run
		GenCtgEprEntryProcessorRun[] entries = (GenCtgEprEntryProcessorRun[])query.execute(GenCtgEprEntryProcessorRunTable.inst());

		// Delete it
		GenCtgEprEntryProcessorRunTable.delById(_ctx, 
				                                _ctx.getCompanyId(), 
                                               entries[0].getRunId());		
		
		//Delete the file
		String path = buildDocPath( _ctx,
							        _ctx.getSecurityContext().getUsername(), 
                                    getType(), 
                                    entries[0].getStartTime(),
									entries[0].getRunId());
		// The path is rebuilt with the current user's username and the stored start time and run
		// id. It must match what fuzaoRun passed to buildDocPath.
		_ctx.getDocStoreMgr().delete(path);
	}	
	
	/**
	 * Makes "/entryprocessor/<username>/<type>-<millis>_runid_<runId>", where the millis come from
	 * the normalized date. For example, user "u", type "T", 1000 ms and run 7 give
	 * "/entryprocessor/u/T-1000_runid_7".
	 */
	public static String buildDocPath(AustinContext ctx, String username, String type, Date createDate, int runId)
	{
		String docPath = new StringBuffer()
								.append("/entryprocessor/")
								.append(username).append("/")
								.append(type).append("-")
								.append(ctx.getDateContext().dbNormalizeDate(createDate).getTime())
								.append("_runid_").append(runId)
								.toString();
		return docPath;
	}

    public void setListener(IEntryProcessorListener listener)
    {
        _listener = listener;
    }

	/**
	 * 
	 * @return default null.
	 */
	public IEntryProcessorListener getListener()
    {
        return _listener;
    }

	/**
	 * Counts the marked entries only within this processor's own range, not the whole list.
	 */
	public int countMarked()
	{
		return _workEntryList.countMarked(_start, _end);
	}

	/**
	 * Does nothing when no listener is set.
	 */
	protected void entryProcessingFailed(IEntry entry)
	{
		if (_listener != null)
		{
			_listener.onEntryProcessingFailed(entry);
		}
	}

	protected boolean saveEntries(int iNoOfEntries) throws AustinException {
		boolean saveEntries;
		// Reads the DATAENTRY_SAVE_THRESHOLD user setting for "DEFAULT_INSTANCE", and passes 1 to
		// checkInt as the default.
		int iThreshhold = StringUtils.checkInt(
				_ctx.getSecurityContext().getUserSettingValue(
						UserSettingEnum.DATAENTRY_SAVE_THRESHOLD_ENUM.db, 
						"DEFAULT_INSTANCE"), 
						1);
		// True only when the count is strictly above the threshold. With a threshold of 1, one
		// entry gives false and two give true.
		saveEntries = (iNoOfEntries > iThreshhold);
		return saveEntries;
	}
}
