package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ExtraAttribsEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScheduleStatus;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Top level entry point for the data import process.
 * @see com.ibm.ccd.common.util.IExecutable
 * @see DataImporter
 * @see DataImporter#importCatalog
 */
public class CtgToDb implements IExecutable {
    public static final String  copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft";

    private static Logger logger = Logger.getLogger(CtgToDb.class.getName());
    protected IProgress		m_progress = null;
	protected String 	returnValue;
	private AustinContext ctx;
    protected DataImporter 	m_dimp = null;
  
    /**
     * Returns the percent completed for a particular run of a task.
     * 
     * @return a <code>int</code> containing progress info
     */

  public int getProgress() {
      int ret = 0; 
      
    if (m_progress == null)
      return ret;
    
    // Reads under the lock of the progress object, since execute updates it on another thread
    // while the import runs.
    synchronized(m_progress) { ret = m_progress.getPercentCompleted(); }
    
    return ret;
  }

  /**
   * Kills the current task.
   * 
   * @see com.ibm.ccd.connectivity.common.DataImporter
   * @return boolean indicates if task was killed sucessfully
   */
  public boolean _kill() 
  {
      // need as many cleanup tasks as possible in case of kill;
      if (m_dimp != null) {
          m_dimp.cleanUpInitialVersions();
      }
      // Always reports false even after the cleanup above has run.
      return false;
  }

  /**
   * Returns the required input parameters for running the feed.
   * @see com.ibm.ccd.common.util.IExecutable
   * 
   * @return String[] representing the required input parameters
   */
  public String[] getRequiredParams()
  { 
	String[] names = {"feed_id", "feed_type", "doc_store_path"};
	return names;
  }
  
  public String[] getAddedParams()
  {
      return new String[] { "params_doc_path", "doc_store_path_one_time_temp" };
  }

  /**
   * Return a job description for the item feed type
   * 
   * @param ctx AustinContext
   * @return the description
   */
  public String getDescription(AustinContext ctx) {
       return ctx.getMessage(ResourceList.HIERARCHY_INFO_UPLOAD_ITEMS_CATEGORIES).toString();
  }

  /**
   * Main method that kicks off the whole process.
   * 
   * @see com.ibm.ccd.connectivity.common.DataImporter#importCatalog
   * @param ctx AustinContext
   * @param parameters the job parameters containing the needed input data
   * @return boolean indicating if task completed successfully or not
   */
  public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException
  { 
      boolean bRet = false;
      
      this.ctx = ctx;
      
      returnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_PROCESSING).toString();
      
      // Only the count of entries is checked, not which keys are present, so a map of three
      // unrelated keys passes; a missing "feed_id" then reaches Checks.checkFeedId as null.
      if (parameters.size() < getRequiredParams().length) throw new AustinException("Not enough parameters");

      String sIteration = "CtgToDb::execute-before-calling-DataImporter::importCatalog";
      ctx.getPerfLog().begin(sIteration);

      int company_id = ctx.getCompanyId();
      int feed_id = Checks.checkFeedId((String)parameters.get("feed_id"));
      String doc_store_path = (String)parameters.get("doc_store_path");
      String sParamsPath = (String)parameters.get("params_doc_path");
      
      // must get feed object here in order to retrieve job ID
      GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(ctx, feed_id);
      
      // if the one time temp path is passed then use it for this run, remove it from the job and save the job
      if (parameters.containsKey("doc_store_path_one_time_temp")) {
          // The one-time path is read from the parameters before the job is touched, so this run
          // uses it even though it is then removed from the stored job; later runs fall back to
          // "doc_store_path".
          boolean bSuccess = true;
          try {
              ctx.getDBContext().useTransaction();
              
              // get the actual doc store path
              doc_store_path = (String) parameters.get("doc_store_path_one_time_temp");
              
              // get the job object for the current feed
              Job job = Job.getById(ctx, feed.getLoadJobId());
              
              // take out the one time path
              IAttributes jobAttrs = job.getParams();
              jobAttrs.deleteAttribute("doc_store_path_one_time_temp");
              job.setParams(jobAttrs);
              job.insertToDb();
              // The job is saved with the attribute removed, so a later run of the same job does
              // not reuse the one-time path.
              ctx.getDBContext().commit();
              bSuccess = true;
          } catch (Exception e) {
              ctx.getDBContext().rollback();
              logger.error("Error in retrieving the job parameters", e);
              bSuccess = false;
          } finally {
              ctx.getDBContext().cleanUp();
          }
          if (!bSuccess) {
              returnValue = ctx.getMessage(ResourceList.FILE_INFO_ERROR_RETRIEVING_PARAMETERS).toString();
              ctx.getPerfLog().end(sIteration);
              // A failure here ends the run reporting true with an error message in returnValue;
              // the perf log entry is closed because no later step will close it.
              return true;
          }
      }
      
      // retrieve the latest file for the feed if the doc store path is _GET_LATEST_FTF
      if ("_GET_LATEST_FTF".equals(doc_store_path)) {
          // Null means the feed has no stored file; that case returns false, unlike the "nothing
          // new fetched" case below, which returns true.
          doc_store_path = Aggregation.getLatestFileForFeed(ctx, feed_id);
          if (doc_store_path == null) {
              // there is no file for the feed
              returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_NO_FILES_FOUND_FOR_FEED).toString();
              ctx.getPerfLog().end(sIteration);
              return false;
          }
          
          // if the last fetch job copied nothing new then return without importing
          ScheduleStatus schStatus = ScheduleStatus.getLastRunByJobId(ctx, feed.getFetchJobId());
          if (schStatus != null) {
              String sRetValue = StringUtils.checkString(schStatus.getReturnValue(), "");
              // The text is matched against the return value of the last fetch run; a changed
              // wording in that job would make every run import again.
              if (sRetValue.indexOf("NO_DISPLAY_REQUIRED No copying required.") >= 0) {
                  returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_NO_UPDATED_FILE_FETCHED).toString();
                  ctx.getPerfLog().end(sIteration);
                  return true;
              }
          }
      }
      
      
      // default catalog name for the enqueued messages until the catalog is retrieved
      String ctgName = "Catalog Unavailable";
      
      try
      {
	      // Fetching the catalog, hierarchy, spec map and retrieving common attributes
	    ICatalog ctg = null;
	    ICategoryTree ctr = null;
	    ISpecMap specMap = null;
          if (null == feed) {
              throw new AustinException("Could not get feed");
          }
          
          String feedName = feed.getName();
          feed.getCompanyId();
          int ctg_id = feed.getCtgId();
          int ctr_id = feed.getCtrId();
          int sFileSpecId = feed.getFileSpecId();
          ISpec fileSpec = ctx.getCatalogMgr().getSpecById(sFileSpecId);
          String sCatDelimiter = getCatDelimiterFromFileSpec(fileSpec);
          IAttributes attrs = Attributes.unflatten(feed.getExtraAttribs());
	      
	    FeedTypeEnum feedType = FeedTypeEnum.getEnumFromDbName(feed.getFeedType());
	    ItmFeedSemanticsEnum feedSemantics = ItmFeedSemanticsEnum.getEnumFromDbName(feed.getFeedSemantics());

        // get catalog specified for item feed and item_to_category
	    if (feedType.db.equals(FeedTypeEnum.ITEM_FEED_ENUM.db) ||
            feedType.db.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
            ctg = ctx.getCatalogMgr().getCatalogById(ctg_id);
        
            if (null == ctg) {
                throw new AustinException("Could not get catalog");
            }
            
            // Check if the user has privilege to perform catalog import.
            int obgId = feed.getObjectGroupId();
            int oac_id = ObjectActionInfo.Import__perform_import;
            if (!ctx.getSecurityContext().hasAccess(oac_id, obgId)) {
                returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_NO_PRIVILEGE_TO_RUN_CATALOG_IMPORT).toString();
                logger.info(returnValue);
                // Returns without closing the perf log entry; the finally block still releases any
                // locks held by this thread.
                return false;
            }
            
            ctgName = ctg.getName();
            specMap = ctx.getCatalogMgr().getSpecMapById(feed.getSpecMapId());
        }

      // get hierarchy specified for category tree feed and item_to_category
	    if (  feedType.db.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db) ||
              feedType.db.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) { 
            ctr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
            if (ctr == null){
                throw new AustinException ("Could not get hierarchy") ;
            }
        }
	     
	    // acquire lock on catalog
	    if( ( FeedTypeEnum.ITEM_FEED_ENUM.num == feedType.num  ||
              FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.num == feedType.num   )   ) { 
            // Replace semantics take the exclusive master lock on the catalog; every other
            // semantics shares it through a slave lock, so several non-replace feeds may run
            // against one catalog at once.
            if (ItmFeedSemanticsEnum.FEED_REPLACE_ENUM.num == feedSemantics.num) {
                if (!ctx.getLockMgr().acquireMasterLock( LockObjectEnum.CATALOG_ENUM, ctg_id)) {
                    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_EXCLUSIVE_LOCK_ON_CATALOG);
                    ctx.getPerfLog().end(sIteration);
                    reportCatalogLocked(ctx, feed_id, feedName, ctx.getCatalogMgr().getCatalogNameById(ctg_id));
                    return false;
                }
            } else {
                if (!ctx.getLockMgr().acquireSlaveLock( LockObjectEnum.CATALOG_ENUM, ctg_id)) {
                    returnValue = ctx.getMessage(ResourceList.SCHEDULER_INFO_CATALOG_IN_USE);
                    ctx.getPerfLog().end(sIteration);
                    reportCatalogLocked(ctx, feed_id, feedName, ctx.getCatalogMgr().getCatalogNameById(ctg_id));
                    return false; 
                }
            }
	    }
		
	    // acquire lock on hierarchy or on its collaboration area
	    if( ( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.num == feedType.num   ) 
				|| ( FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.num == feedType.num  )    ) {

            // Without a workflow step path the hierarchy itself is locked exclusively; with one,
            // the lock is taken on the collaboration area whose container is the hierarchy.
            if (attrs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db) == null) {
                if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctr_id)) {
                    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_EXCLUSIVE_LOCK_ON_HIERARCHY);
                    ctx.getPerfLog().end(sIteration);
                    reportCatTreeLocked(ctx, feed_id, feedName, ctx.getCatalogMgr().getCategoryTreeNameById(ctr_id));
                    return false;
                }
            } else {
                ICollaborationArea ca = CollaborationArea.getByContainer(ctx, ctr);
                if (ca == null)
                    throw new AustinException("Could not get collaboration area");
                int ca_id = ca.getId();

                if (!ctx.getLockMgr().acquireMasterLock(LockObjectEnum.COLLABORATION_AREA_ENUM, ca_id)) {
                    returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_EXCLUSIVE_LOCK_ON_HIERARCHY);
                    ctx.getPerfLog().end(sIteration);
                    reportCaLocked(ctx, feed_id, feedName, ca.getName());
                    return false;
                }
            }
        }
	        
          // Get the script path / name for the feed
          String sScriptPath = StringUtils.checkString(feed.getScriptPath(), "-1");
          String sScriptName = StringUtils.getNameFromPath(sScriptPath);
          
          // if the script does not exist then need to create a new one for this feed
          if ("".equals(sScriptName) || "-1".equals(sScriptName)) {
            boolean bSuccess = true;
            try {
                ctx.getDBContext().useTransaction();
                sScriptPath = getDefaultScriptPath(ctx, feed.getFileSpecId(), feed.getSpecMapId());
                ctx.getDBContext().commit();
                bSuccess = true;
            }
            catch (Exception e) {
                ctx.getDBContext().rollback();
                logger.error("could not generate default scripts for catalog import", e);
                bSuccess = false;
            }
            finally {
                ctx.getDBContext().cleanUp();
            }
            if (!bSuccess) {
                returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_GENERATING_DEFAULT_SCRIPT);
                // A failed script generation is reported as true with an error message, and the
                // perf log entry is left open.
                return true;
            }
          }
          
          // determine the database action
          int nDatabaseAction = getDatabaseAction(feedType.db, feedSemantics);
          
		  // Starting the import	    
	    m_dimp = new DataImporter(ctx);
	    // Set before importCatalog starts, so getProgress and _kill can reach the running importer
	    // from another thread.
	    m_progress=m_dimp;

        try {
        	String sStepPath = StringUtils.checkString(attrs.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db), null);
            // The perf log entry ends here, so it times only the preparation before the import,
            // not the import itself.
            ctx.getPerfLog().end(sIteration);
            returnValue = m_dimp.importCatalog(
              feed.getName(),
              sScriptPath, sParamsPath, doc_store_path,
              ctg, ctr, 
              specMap, nDatabaseAction,
              sCatDelimiter, FeedTypeEnum.getEnumFromDbName(feed.getFeedType()), sStepPath); 
            Enqueue.enQueueCtgFileToDbUploaded(ctx, returnValue, Integer.toString(feed_id),
                    company_id + "", ctgName);
			// Reached only if both importCatalog and the success enqueue return without throwing.
			bRet = true;
		} 
        catch (AustinException e) {
            logger.error(e);
            String catName = ctgName;
            Object[] args = new Object[] {catName, feedName};
            String uploadFailMsg = ctx.getMessage(ResourceList.ENQUEUE_INFO_FAILCTGFILETODBUPLOADED, args);
            
            Enqueue.enQueueFailCtgFileToDbUploaded(ctx, uploadFailMsg, Integer.toString(feed_id),
                    company_id + "", ctgName);

            // In this state the error text also names the catalog and hierarchy that are rolled
            // back to an earlier version, and adds the message of the underlying throwable when
            // there is one.
            if (m_dimp.areWeInTwinkleTerritory())
            {
                StringBuffer sb = new StringBuffer(ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_DURING_IMPORT).toString()).append("\n");
                if (ctg != null)
                {
                    sb.append(ctx.getMessage(ResourceList.CATALOG_INFO_ROLLBACK_CATALOG_TO_VERSION,
                            new String[]{ctg.getName()}));
                }
                if (ctr != null)
                {
                    sb.append(ctx.getMessage(ResourceList.HIERARCHY_INFO_ROLLBACK_CATEGORY_TREE_TO_VERSION,
                            new String[]{ctr.getName()}));
                }
                Throwable t = e.getSourceThrowable();
                String errorMessage = t != null ? t.getMessage() : "";
                sb.append(ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_MESSAGE2, 
                        new String[]{e.getMessage(),errorMessage}));
                returnValue = sb.toString();
            }
            else
            {
                returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_RUNNING_FEED, new Object[]{e.getMessage()}).toString();
            }
		}
    } 
      catch(AustinException e) 
      { 
          logger.error(e);
          returnValue = ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_RUNNING_FEED1).toString();
      } 
      finally
      {
          // Runs on every path through the try, including the early returns after a lock failure,
          // so locks taken in this run are never left held by this thread.
          ctx.getLockMgr().releaseLocksForThread();
      }
      return bRet;
  }
	  
  
  /** Gets the return value set while executing.
   * If none has been set yet, a processing message is returned.
   * @return Returns the returnValue.
   */
  public String getReturnValue() {
  	if (returnValue == null)
  	{
  		return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString();
  	}
  	return returnValue;
  }
  
  
  /**
   * Returns the category delimiter of the category node of the file spec
   * 
   * @see ISpec
   * @param fileSpec the file spec
   * @return String, the category delimiter or an empty string if there is none
   */
  protected String getCatDelimiterFromFileSpec(ISpec fileSpec)
  throws AustinException
  {
      if (fileSpec == null) return "";
          
      // get category delimiter from the schema
      ArrayList fileSpecNodes = fileSpec.getOrderedAttributeList(); 
      String sCatDelimiter = "";
      for (int i = 0; i < fileSpecNodes.size(); i++) {
          int sNodeId = Checks.checkNodeId((String)fileSpecNodes.get(i));
          // Every node is scanned and no loop break exists, so with several category nodes the
          // delimiter of the last one wins.
          if (BasicTypeEnum.CATEGORY_ENUM == fileSpec.getINode(sNodeId).getBasicType()) {
              sCatDelimiter = fileSpec.getINode(sNodeId).getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
          }
      }
  
      // A category node without a delimiter facet gives null, which is turned into an empty string
      // here.
      if (sCatDelimiter == null) sCatDelimiter = "";
      return sCatDelimiter;
  }
  
  /**
   * Generates a default import script for the file spec and spec map
   * 
   * @param ctx AustinContext
   * @param sFileSpecId int, spec file Id
   * @param specMapId int, spec map Id
   * @return String, path for the generated import script
   */
  protected String getDefaultScriptPath(AustinContext ctx, int sFileSpecId, int specMapId) throws AustinException {
      ISpec spec = ctx.getCatalogMgr().getSpecById(sFileSpecId);
      GenerateImportScript gen = new GenerateImportScript(ctx, spec, specMapId);
      return gen.generateDefault();    
  }
  
    /**
     * Determines the database action based on the feed type and semantics
	 *
     */
  protected int getDatabaseAction(String sFeedType, ItmFeedSemanticsEnum feedSemantics)
  {
      int nDatabaseAction;
      
      // Item feeds map their semantics number to an action: FEED_UPDATE gives 6, FEED_REPLACE
      // gives 5, FEED_DELETE gives 4, any other gives 8.
      if ( sFeedType.equals( FeedTypeEnum.ITEM_FEED_ENUM.db) ) {
         switch ( feedSemantics.num ) {
            case ItmFeedSemanticsEnum.FEED_UPDATE:
                nDatabaseAction = 6;
                break;
            case ItmFeedSemanticsEnum.FEED_REPLACE:
                nDatabaseAction = 5;
                break;
            case ItmFeedSemanticsEnum.FEED_DELETE:
                nDatabaseAction = 4;
                break;
            default:
                nDatabaseAction = 8;
                break;
         }//end switch    
      } else if ( sFeedType.equals( FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db) ) { 
          // Every feed type other than item feeds, including unknown ones, uses action 6, which
          // the warning below calls FEED_UPDATE.
          nDatabaseAction = 6;
      } else if ( sFeedType.equals( FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db) ) { 
          nDatabaseAction = 6;
      } else if ( sFeedType.equals( FeedTypeEnum.BINARY_FEED_ENUM.db) ) {
    	  nDatabaseAction = 6;
      } else {
          logger.warn("Invalid feed type specified, using FEED_UPDATE");
          nDatabaseAction = 6;
      }
       
      return nDatabaseAction;
  }
  
  private static void reportCatalogLocked(AustinContext ctx, int feedId, String feedName, String ctgName)
  {
      try
      {
          // The message is enqueued in its own transaction; any failure is only logged so that the
          // locked result is still returned to the caller.
          ctx.getDBContext().useTransaction();
          Enqueue.enQueueFailImportCtgLocked(ctx,
                  "Catalog is currently locked: " + ctgName + ". Please check " +
                          "and restart feed " + feedName, feedId + "", ctx.getCompanyId() + "", ctgName);
          ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
          logger.fatal("COULD NOT REPORT LOCKED CATALOG", e);
      }
  }
  
  private static void reportCatTreeLocked(AustinContext ctx, int feedId, String feedName, String ctrName)
  {
      try
      {
          ctx.getDBContext().useTransaction();
          Enqueue.enQueueFailImportCtrLocked(ctx,
                  "Hierarchy is currently locked: " + ctrName + ". Please check " +
                          "and restart feed " + feedName, feedId + "",
                          ctx.getCompanyId() + "", ctrName);
          ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
          logger.fatal("COULD NOT REPORT LOCKED HIERARCHY", e);
      }
  }
  
  private static void reportCaLocked(AustinContext ctx, int feedId, String feedName, String caName)
  {
      try
      {
          ctx.getDBContext().useTransaction();
          Enqueue.enQueueFailImportCtrLocked(ctx,
                  "Collaboration area is currently locked: " + caName + ". Please check " +
                          "and restart feed " + feedName, feedId + "",
                          ctx.getCompanyId() + "", caName);
          ctx.getDBContext().commit();
      }
      catch (Exception e)
      {
          logger.fatal("COULD NOT REPORT LOCKED COLLABORATION AREA", e);
      }
  }
  
  /**
   * Main used for testing only.
   *
   */
  public static void main(String[] argv)
    throws AustinException
  {
    Map params = TestUtils.parseInputParameters(argv);
    
    String sCompanyCode = (String)params.get("company_code");
    String sUserName = StringUtils.checkString((String)params.get("user"), "Admin");
    String sFeedName = (String)params.get("feed_name");
    String sPath = (String)params.get("doc_store_path");
	  
    if (sCompanyCode==null || sUserName==null || sFeedName==null || sPath==null) {
      System.err.println("Usage: CtgToDb -company_code=XXX -user=YYY -feed_name=ZZZ -doc_store_path=///" );
      System.exit(1);
    }
	  		 	
    try 
    {
      CtgToDb exe = new CtgToDb();
      String[] requiredParams = exe.getRequiredParams();
      
      HashMap paramsMap = new HashMap(requiredParams.length);
      
      AustinContext ctx = AustinContext.getInitializedContext(sCompanyCode,
                                                              sUserName);
      // Throws a NullPointerException below when no feed of that name exists; it is caught and the
      // program exits with code 1.
      GenCtgFeeFeed fee = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sFeedName);
      
      // Arguments are rebuilt in the order of getRequiredParams, so index 0 is the feed id, 1 the
      // feed type and 2 the doc store path.
      argv = new String[3];
      argv[0] = fee.getFeedId() + "";
      argv[1] = fee.getFeedType();
      argv[2] = sPath;

      for (int i = 0; i < requiredParams.length; i++)
      {
          paramsMap.put(requiredParams[i], argv[i]);
      }
      exe.execute(ctx, paramsMap);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.err.println("Caught exception: " + e);
      System.exit(1);
    }  
    
    System.exit(0);
  }
}
