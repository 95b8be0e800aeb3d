package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;

/** DataImporter.java
 *  
 * Used to process the merge of the item
 * and category data using a scripting language
 */
public class DataImporter implements IProgress {

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Inc. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." ; 

	private static Logger logger = Logger.getLogger(DataImporter.class.getName()) ;
	static final boolean B_AFTER = true ;
	
	AustinContext m_ctx = null ;
	String m_sDirPath = null ;					// directory to be used for script error message appendixes  
	String m_sCatDelimiter ;					// used during custom category processing: e.g.: "----" 
	private boolean _areWeInTwinkleTerritory = false ;
	
	private int _progress = 0 ;
	private ItemMergeSet m_mergeSet ;
	private ICollaborationArea m_colArea = null ;
	private GenCtgVerVersion m_initialCtgVersion = null ;
	private GenCtgVerVersion m_initialCtrVersion = null ;
	
	//-------------------------------------------------------------------------------------------------------
	
	/** constructor for importing data contained in feed script */
	public DataImporter(AustinContext ctx) throws AustinException {
		m_ctx = ctx ;
	}

	//-------------------------------------------------------------------------------------------------------
	
	protected HashMap buildScriptContext(String sParamsPath, String sDataPath,
	ICatalog ctg, ICategoryTree ctr,
	ISpecMap specMap, int nDatabaseAction, FeedTypeEnum feed_type, String sStepPath) throws AustinException {

		// variables
		HashMap hmContext = new HashMap() ;
		
		// Get user specified arguments
		ScriptUtils.readParamsDoc(m_ctx, sParamsPath, hmContext);
	
		// Script Errors and Warnings
		hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db, this) ;
		hmContext.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(nDatabaseAction));
		ScriptLog.addErrAndWrn(m_ctx, hmContext);
		Writer lineWriter = (Writer) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
		Writer errWriter = (Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db);

		// Script Stats
		ScriptStats stats = new ScriptStats();
		hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, stats);
		hmContext.put("NEW_ITEMS", new ArrayList());
		hmContext.put("EXISTING_ITEMS", new ArrayList());

		// Current Workflow Step If import is inside a workflow and not an external request
		IStepAtPath stepAtPath = null ;
		// A null or empty step path means the import runs outside a workflow, so no step or
		// collaboration area goes into the context.
		if (sStepPath != null && sStepPath.length() > 0) {
			stepAtPath = StepAtPath.getByIdPath(m_ctx, sStepPath);
			if (stepAtPath == null)
				throw new AustinException("Invalid step at path: " + sStepPath);
			hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, sStepPath) ;

			// - Current Collaboration Area					
			if (null != ctg) {
				// When a step path is given, the container is expected to be a collaboration area;
				// the catalog case also publishes that area's source catalog to the script.
				m_colArea = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg) ;
				ICatalog srcCtg = (ICatalog)m_colArea.getSrcContainer() ;
				hmContext.put(ScriptContextEnum.SOURCE_CATALOG_ENUM.db, srcCtg) ;
			}
			else {
				m_colArea = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctr) ;
			}
			hmContext.put(ScriptContextEnum.CURRENT_COLAREA_ENUM.db, m_colArea) ;
		}

		/* Catalogs specific arguments */
		if (null != ctg) {
			// - Merge Set with initial content 
			m_mergeSet = new ItemMergeSet(m_ctx, ctg, nDatabaseAction, this, stats, errWriter, lineWriter, stepAtPath);
			hmContext.put(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, m_mergeSet);
			hmContext.put(ScriptContextEnum.CTG_ENUM.db, ctg) ;

			// - Spec Map Script
			if (null != specMap) {
				// toString() is called without a null check, so a spec map is expected to always
				// return a summary script object, which may be empty.
				String summaryScript = specMap.getSummaryScript().toString() ;
				hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, specMap) ;
				if (!StringUtils.isEmpty(summaryScript)) {
					hmContext.put(ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db,
								ScriptCache.getInstance().getScriptWithScriptContent(m_ctx, summaryScript,
									false, null, specMap.getName() + "SpecMapSummaryScript", true));
				}
			}
		}

		/* Category Tree specific arguments */
		if (FeedTypeEnum.BINARY_FEED_ENUM != feed_type &&
			FeedTypeEnum.ITEM_FEED_ENUM != feed_type)
		{
			// Only category-related feeds receive the tree and the delimiter; binary and item
			// feeds get neither.
			if (m_sCatDelimiter == null || "".equals(m_sCatDelimiter)){
				m_sCatDelimiter = DEFAULT_CATEGORY_DELIMITER;
			}
			hmContext.put(ScriptContextEnum.CTR_ENUM.db, ctr);
			hmContext.put(ScriptContextEnum.CAT_DELIMITER_ENUM.db, m_sCatDelimiter);
		}
		
		/* Input file specific arguments */
		try {
			IDoc docCatalog = m_ctx.getDocStoreMgr().get(sDataPath);
			BufferedReader readerCatalog = new BufferedReader(docCatalog.getContentReader());
			hmContext.put(ScriptContextEnum.IN_ENUM.db, readerCatalog);
			hmContext.put(ScriptContextEnum.IN_SIZE_ENUM.db, new Long(docCatalog.getContentSize()));
			// The read count and row number start at zero, and the script is expected to advance
			// them as it consumes IN_ENUM.
			hmContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(0));
			hmContext.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, new Integer(0));
			hmContext.put(ScriptContextEnum.DOC_ENUM.db, docCatalog) ;
			
			//Determine if source data is XML or string.
			boolean bIsSourceDataTypeXml = false;
			if(null != specMap){
				bIsSourceDataTypeXml = isSourceDataTypeXml(specMap);
			}
			//If XML then create DOM tree and add the root node in the context along with reader.                     
			if(bIsSourceDataTypeXml){
				BufferedReader readerCatalogforXML = null;                  
				try {
					// For XML sources the document is read a second time through its own reader
					// and parsed into a DOM, so the script receives both the raw reader and
					// XML_ROOT_ENUM.
					readerCatalogforXML = new BufferedReader(docCatalog.getContentReader(false));
					Document doc = XMLUtils.read (readerCatalogforXML,false,true);
					// When parsing yields no document, XML_ROOT_ENUM is simply left out of the
					// context rather than raising an error.
					if (doc != null) {
						// Wrap the document element in an austin node
						AustinNode root = new AustinNode (doc.getDocumentElement());
                                    
						// Add this root to the context                             
						hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
					}
				}
				finally{
					if (null != readerCatalogforXML) {
						readerCatalogforXML.close();
					}
				}
			}            
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}

		/* Execution specific variables */
		hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));
		return hmContext ;
	}


	//-------------------------------------------------------------------------------------------------------
	
	/** Sets up the script context and loads content into the catalog.
	 * @param sScriptPath - Contains the complete path of the file containing the feed script
	 * @param sParamsPath - Contains the complete path of the file containing bot parameters XML file
	 * @param sDataPath - Contains the complete path of the file containing the source data file
	 * @param ctg - Catalog to update.  Could be null if category tree is given
	 * @param ctr - Category tree to update.  Could be null if catalog is given
	 * @param specMap - SpecMap to apply.
	 * @param nDatabaseAction - Database action handed to the merge set and the script.
	 * @param sCatDelimiter - Delimiter that separates leaf categories
	 * @param feed_type - Feed type (e.g. item, item-to-cat, category, etc)
	 * @param sStepPath Step path of the current workspace
	 * @return Message describing the outcome of the import.
	 * @throws AustinException
	 */
	public String importCatalog(String sFeedName,
			String sScriptPath, String sParamsPath, String sDataPath, ICatalog ctg,
			ICategoryTree ctr, ISpecMap specMap, int nDatabaseAction, String sCatDelimiter,
			FeedTypeEnum feed_type, String sStepPath) 
				throws AustinException {

		// Variables
		HashMap hmContext = null ;
		ScriptStats stats = null ;
		Script script ;
		GenCtgVerVersion newVersion = null;
		boolean shouldCommit = true ;
		boolean importSuccessful = false ;
		// Reset on every call, because one importer instance can be reused and the flag must
		// describe only the current run.
		_areWeInTwinkleTerritory = false ;

		// Begin and start a timer
		m_ctx.getPerfLog().begin("DataImporter::importCatalog") ;
		m_ctx.getPerfLog().begin("DataImporter::importCatalog-before-script") ;
		AustinTimer total_time = new AustinTimer() ;
		total_time.start() ;
		
		//get the object_group_id of the file processed
		int obgId;
		// Either ctg or ctr must be non-null; when both are null this dereference throws before
		// any transaction starts.
		if (ctg == null){
			obgId = ctr.getObjectGroupId() ;
		} else {
			obgId = ctg.getObjectGroupId() ;
		}
		
		// The rollback tags are committed in their own transaction before the script runs, so they
		// survive a later rollback of the import; cleanUpInitialVersions deletes them when the
		// import does not commit.
		try {
			// Start transaction
			m_ctx.getDBContext().useTransaction() ;
			
			// - Starting backup point 
			if (null != ctg){
				m_initialCtgVersion = m_ctx.getCatalogMgr().insertNewRollbackTag(ctg,
						CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG_ON, null)) ;
			}
			if (null != ctr) {
				m_initialCtrVersion = m_ctx.getCatalogMgr().insertNewRollbackTag(ctr,
						CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG_ON, null)) ;
			}
			
			// - End transaction
			m_ctx.getDBContext().commit() ;
			// A fresh transaction is opened right after the commit so that everything the script
			// and merge set write can be committed or rolled back as one unit.
			m_ctx.getDBContext().useTransaction() ;
			
			// Retrieve script from docstore
			script = Script.getScriptFromDocstore(m_ctx, null, sScriptPath, true) ;

			// Setup other variables
			m_sCatDelimiter = sCatDelimiter;
			// m_sCatDelimiter is set just before the context is built, because buildScriptContext
			// reads it and replaces null or empty with DEFAULT_CATEGORY_DELIMITER.
			hmContext = buildScriptContext(sParamsPath, sDataPath,ctg, ctr,
			specMap, nDatabaseAction, feed_type, sStepPath) ;
			m_ctx.getPerfLog().end("DataImporter::importCatalog-before-script") ;
			
			// Execute the script
			logger.info("Starting Script\n") ;
			AustinTimer m_timer = new AustinTimer() ;
			m_timer.start() ;
 			script.run(m_ctx, sScriptPath, hmContext) ;

			m_timer.stop() ;
			// From here on the script has finished and the merge set is about to be flushed; the
			// finally block uses this flag to record new catalog versions even if the commit below
			// fails.
			_areWeInTwinkleTerritory = true ;
			
			// Flush the buffer data to database
			if (m_mergeSet != null) {
				m_ctx.getPerfLog().begin("DataImporter::importCatalog-close-merge-set") ;
				logger.debug("DataImporter import() finished closing the merge set");
				m_mergeSet.closeSet() ;
				m_ctx.getPerfLog().end("DataImporter::importCatalog-close-merge-set") ;
			}

			m_ctx.getPerfLog().begin("DataImporter::importCatalog-after-close-merge-set") ;

			// Retrieve model and stats
			stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db) ;
			setPercentCompleted(100) ;
			
			// If we're dealing with categories save them
			if( feed_type == FeedTypeEnum.CATEGORY_TREE_FEED_ENUM ||
				feed_type == FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM ) {

				m_ctx.getPerfLog().begin("DataImporter::importCatalog-saving-categories") ;

				ICategoryTree ctr_in_script = (ICategoryTree) hmContext.get(ScriptContextEnum.CTR_ENUM.db) ;
				EntryValidationErrors errs = new EntryValidationErrors() ;
				// The tree is read back from the context rather than taken from the ctr argument,
				// so the object saved is whatever sits under CTR_ENUM when the script ends.
				ctr_in_script.toDB(2, errs, null, true, SaveEventTypeEnum.IMPORT_ENUM , true) ;

				// log errors if validation fails
				if (errs.size() > 0) {
					// Any validation error from saving the category tree turns the whole import
					// into a rollback, but the errors are still written to the error log below.
					shouldCommit = false ;
				}
				Writer errWriter = (Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db);
				Iterator it = errs.iterator();
				while (it.hasNext()) {
					Object err = it.next();
					ScriptLog.writeError(stats, errWriter, "", err.toString()) ;
				}
				
				m_ctx.getPerfLog().end("DataImporter::importCatalog-saving-categories") ;
			}

			// Stop the timer
			total_time.stop() ;
			// The rate is items times 1000 over elapsed milliseconds, e.g. 500 items in 2000 ms
			// gives 250 items/sec; an elapsed time of 0 ms makes this integer division throw.
			logger.info("Done aggregation in " + total_time.getDiff() + " ms @" + 1000*stats.getItemsProcessedCnt()/total_time.getDiff() + " items/sec");

			m_ctx.getPerfLog().end("DataImporter::importCatalog-after-close-merge-set") ;
			
			// finish and commit transaction
			if(shouldCommit){
				m_ctx.getDBContext().commit() ;
				importSuccessful = true ;
			}else{
				m_ctx.getDBContext().rollback() ;
			}
		}
		catch (Exception e) {
			logger.error("Rolling back the transaction due to error",e);
			m_ctx.getDBContext().rollback() ;
			// Exceptions are rethrown with their original type where possible; only checked
			// non-Austin exceptions are wrapped.
			if (e instanceof AustinException) {
				throw (AustinException)e ;
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException)e ;
			}else{
				throw new AustinException(e);
			}
		}
		finally {
			// The context is null only when a failure happened before buildScriptContext returned;
			// in that case there are no logs or files to save.
			if (hmContext != null) {
				m_ctx.getPerfLog().begin("DataImporter::importCatalog-saving-err-and-wrn") ;
				// Runs on success and on failure so the script's error and warning files are
				// always stored; this also sets m_sDirPath, which the outcome messages later link
				// to.
				saveErrorsAndWarnings(sFeedName, hmContext, obgId) ;
				m_ctx.getPerfLog().end("DataImporter::importCatalog-saving-err-and-wrn") ;
			}
			// - Clean up (no matter what)
	        m_ctx.getDBContext().cleanUp() ;

	        // - End the performance timer/log
	        m_ctx.getPerfLog().end("DataImporter::importCatalog") ;

	        // - Catalog version for new values
	        if (_areWeInTwinkleTerritory) {
				if (null != ctr) {
					newVersion = m_ctx.getCatalogMgr().insertNewVersion(ctr,
								CtgVersionEnum.CATALOG_UPLOAD_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE_ON, null)) ;
				}
				if (null != ctg) {
					newVersion = m_ctx.getCatalogMgr().insertNewVersion(ctg,
							CtgVersionEnum.CATALOG_UPLOAD_ENUM.db, m_ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE_ON, null)) ;
				}
			}

	        // - Catalog version for manual changes
	        if (null != ctr) {
	        	m_ctx.getCatalogMgr().confirmRollbackTag(ctr, m_initialCtrVersion);
			}
	        if (null != ctg) {
	        	m_ctx.getCatalogMgr().confirmRollbackTag(ctg, m_initialCtgVersion);
			}
			// shouldCommit is still true when an exception was thrown, so the rollback tags are
			// kept in that case and deleted only after a validation rollback.
			if (!shouldCommit){
				cleanUpInitialVersions();
			}

	        // - Close the reader opened during the script
			if (hmContext != null && hmContext.get(ScriptContextEnum.IN_ENUM.db) != null){
				try {
					((BufferedReader)hmContext.get(ScriptContextEnum.IN_ENUM.db)).close() ;
				}
				catch (Exception e){
					throw new AustinException(e);
				}
			}
		}

		// Produce a user friendly message that describes the outcome of the merge
		String res = "";
		// A detailed message needs stats and a new version, so both the script and the step that
		// follows it must have run; otherwise the generic success message is returned.
		if (null != ctg && null != stats && null != newVersion ) {
			res = constructOutcomeString(stats,ctg,nDatabaseAction,newVersion.getId()) ;
		}else if (null != ctr && null != stats && null != newVersion ) {
			res = constructOutcomeString(stats,ctr,importSuccessful) ;
		}else {
			res = m_ctx.getMessage(ResourceList.AGGREGATION_INFO_IMPORT_SUCCESSFUL,null);
		}

		return res ;
	}
					
	/**
	 * Used in cases where the import operation was rolled back instead of committed.
	 * Deletes the initial rollback versions.
	 * @return always false
	 */
	public boolean cleanUpInitialVersions(){
		
		if (m_initialCtgVersion != null) {
			GenCtgVerVersionTable.deleteById(m_ctx, m_initialCtgVersion.getCompanyId(),m_initialCtgVersion.getId(),
					m_initialCtgVersion.getObjectId(),m_initialCtgVersion.getName());
		}
		if (m_initialCtrVersion != null) {
			GenCtgVerVersionTable.deleteById(m_ctx, m_initialCtrVersion.getCompanyId(),m_initialCtrVersion.getId(),
					m_initialCtrVersion.getObjectId(),m_initialCtrVersion.getName());
		}
		return false ;
	}
	
	
	/** Gets the Directory which contains the error and warning files along with any
	 * files that were saved while the script was running.
	 * @return Directory containing all the files for the current run.
	 */
	public String getDirPath() {
		return m_sDirPath ;
	}

//-------------------------------------------------------------------------------------------------------

	/**
	* Constructs a user friendly message to describe the outcome of the import operation.
	*/		
	private String constructOutcomeString(ScriptStats stats,ICategoryTree ctr, boolean importSuccessful) throws AustinException
	{
		try {
			logger.info(stats.toString()) ;
			StringBuffer sbMessage = new StringBuffer("");
			
			if(importSuccessful){
				sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_COMPLETE , new Object[] {ctr.getName()}).toString());
			}else{
				sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_FAILED , new Object[] {ctr.getName()}).toString());				
			}
			sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SCRIPT_RESULT).toString());
			return new StringBuffer()
			.append("<ul>")
			.append(sbMessage.toString())
			.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_OF_LINES_PROCESSED , new Object[] {StringUtils.someOrNone(stats.getLinesProcessedCnt(),m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO).toString())}).toString())
			.append(stats.getWarningMsg(m_ctx, m_sDirPath))
			.append(stats.getErrorMsg(m_ctx, m_sDirPath))
			.append(stats.getErrorLineMsg(m_ctx, m_sDirPath))
			.append("</ul>").toString();
		 }
		 catch (Exception e){
			e.printStackTrace() ;
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SUCCESS).toString();
		 }
	}
	/**
	* Constructs a user friendly message to describe the outcome of the merge operation.
	*/
	private String constructOutcomeString(ScriptStats stats,ICatalog ctg, int nDatabaseAction, int iVersionForAlert) throws AustinException
	{
		logger.info(stats.toString()) ;
		try {
			StringBuffer sbMessage = new StringBuffer() ;
			Object[] args = {ctg.getName()};
			sbMessage.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_FILE_UPLOADED_INTO_CATALOG, args));
			sbMessage.append("<p>") ;
			if (stats.getItemsNotFoundCnt() != 0) {
				args = new Object[] {"" + stats.getItemsNotFoundCnt()};
				sbMessage.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_ITEMS_NOT_FOUND_IN_DATABASE, args));
			}
			sbMessage.append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SCRIPT_RESULT).toString());
			
			//Number of lines processed
			if (stats.getLinesProcessedCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_LINE_WAS_PROCESSED)).append("</li>");
			} else {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_LINES_PROCESSED,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getLinesProcessedCnt()))
										.append("</b>").toString()})).append("</li>");
			}
			
			//Number of items processed
			if (stats.getItemsProcessedCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_SAVE_WAS_ATTEMPTED)).append("</li>");
			} else {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEM_SAVES_ATTEMPTED,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getItemsProcessedCnt()))
										.append("</b>").toString()})).append("</li>");
			}
			
			// number of items added
			if (stats.getItemsAddedCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_NEW_ITEM_WAS_ADDED)).append("</li>");
			}else{
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_ADDED,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getItemsAddedCnt()))
										.append("</b>").toString()})).append("</li>");
			}
			
			//Number of items deleted or items checkout
			if (ctg.isCollaborationArea() == false) {
				if (stats.getItemsDeletedCnt() == 0) {
					sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_DELETED)).append("</li>");
				} else {
					sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_DELETED,
							new Object[] {(new StringBuffer())
											.append("<b>").append(String.valueOf(stats.getItemsDeletedCnt()))
											.append("</b>").toString()})).append("</li>");
				}
			}else{
				if (stats.getItemsCheckedOut() == 0) {
					sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_CHECKED_OUT)).append("</li>");
				} else {
					sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_CHECKED_OUT,
							new Object[] {(new StringBuffer())
											.append("<b>").append(String.valueOf(stats.getItemsCheckedOut()))
											.append("</b>").toString()})).append("</li>");
				}
			}
			
			//Number of items modified
			if (stats.getItemsModifiedCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_WAS_MODIFIED)).append("</li>");
			} else {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_MODIFIED,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getItemsModifiedCnt()))
										.append("</b>").toString()})).append("</li>");
			}
			//Number of items that failed validation
			if (stats.getFailedValidationCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_FAILED_VALIDATION)).append("</li>");
			} else {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_FAILED_VALIDATION,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getFailedValidationCnt()))
										.append("</b>").toString()})).append("</li>");
			}

			//Number of items that were added to a category
			if (stats.getIcmsAddedCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_ITEM_MAPPING_WAS_ADDED)).append("</li>");
			} else {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_ITEMS_MAPPING_ADDED,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getIcmsAddedCnt()))
										.append("</b>").toString()})).append("</li>");
			}
			
			//Number of duplicate items found
			if (stats.getDupItemsFoundCnt() == 0) {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_DUPLICATE_ITEM_WAS_FOUND)).append("</li>");
			} else {
				sbMessage.append("<li>").append(m_ctx.getMessage(ResourceList.CATALOG_INFO_MORE_DUPLICATE_ITEMS_FOUND,
						new Object[] {(new StringBuffer())
										.append("<b>").append(String.valueOf(stats.getDupItemsFoundCnt()))
										.append("</b>").toString()})).append("</li>");
			}
			
			return new StringBuffer()
					.append("<ul>")
					.append(sbMessage.toString())
					.append(stats.getWarningMsg(m_ctx, m_sDirPath))
					.append(stats.getErrorMsg(m_ctx, m_sDirPath))
					.append(stats.getErrorLineMsg(m_ctx, m_sDirPath))
					.append("</ul>").toString();
		 }
		 catch (Exception e){
			e.printStackTrace() ;
			return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_IMPORT_SUCCESS).toString();
		 }
	}


//	-------------------------------------------------------------------------------------------------------

	/**
	 * @return Returns true if we are past the point which could be rolled back. 
	 * Reported as true even if the commit fails after the import operation.
	 */
	public boolean areWeInTwinkleTerritory(){
		return _areWeInTwinkleTerritory  ;
	}
		
	/** Gets the percentage of files completed during the loading cycle
	 * @return percentage completed
	 */
	public int getPercentCompleted() {
		return _progress ;
	}
	
	/** Sets the progress bar to a particular percent
	 * @param n Position of progress bar.
	 */
	public void setPercentCompleted( int n ) {
		// Whenever a schedule perf log exists, the percentage is passed on to it as well.
		_progress = n ;
		if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
			m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(_progress);
		}
	}
//-------------------------------------------------------------------------------------------------------

	/**
	 * Get the source date type of the associated specmap.
	 * @param specMap
	 * @return boolean True - if file is XML, False - otherwise
	 */
	private boolean isSourceDataTypeXml(ISpecMap specMap){
		
				boolean bIsSourceDataTypeXml = false;
				
				SpecMapType type = specMap.getMapType() ;
				// Only file-spec-to-catalog maps can describe XML input; for every other map type
				// the data is treated as non-XML.
				if(type.equals(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM) || type.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM)){
					ISpec fs = (ISpec)specMap.getSrcObject() ;
					String ft = fs.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db) ;
					// The value "X" in the source file spec's file type marks XML; a missing
					// attribute would make this throw.
					if(ft.equals("X")){
						bIsSourceDataTypeXml = true;
					}
				}
		
				return bIsSourceDataTypeXml;
	}
	
	
//	-------------------------------------------------------------------------------------------------------
				
	/**
	 * Test class used to import items or categories
	 * @param argv
	 */
	public static void main(String []argv) {

		if (argv.length < 1 || "--help".equals(argv[0])) {
			printUsage(0) ;
		}
	
		HashMap hmParameters = TestUtils.parseInputParameters(argv) ;
		
		AustinContext ctx = new AustinContext() ;
		ctx.getSecurityContext().setCompanyId(1) ;
		ctx.getDBContext().useTransaction() ;
		
		try {
			String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo") ;
			String sCtgName = (String)hmParameters.get("catalog_name") ;
			String sCtrName = (String)hmParameters.get("category_tree_name") ;
			String sSpecMapName = (String)hmParameters.get("spec_map_name") ;
			String sScriptPath = (String)hmParameters.get("script_path") ;
			String sDataPath = (String)hmParameters.get("data_path") ;
			// feed_type is required, because a missing value makes toUpperCase throw before the
			// usage check runs.
			FeedTypeEnum sFeedType = FeedTypeEnum.getEnumFromDbName(((String)
					hmParameters.get("feed_type")).toUpperCase()) ;
			
			if (null == sScriptPath || null == sDataPath) {
				printUsage(0) ;
			}

			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode) ;
			if (bSucc == false) {
				System.err.println("--- Unknown company code <" + sCompanyCode +">") ; 
			}
			else {
				DataImporter importer = new DataImporter(ctx) ;
				ICatalog ctg = null != sCtgName? ctx.getCatalogMgr().getCatalogByName(sCtgName) : null ;
				ICategoryTree ctr = null != sCtrName? ctx.getCatalogMgr().getCategoryTreeByName(sCtrName) : null ;
				ISpecMap specMap = null != sSpecMapName? ctx.getCatalogMgr().getSpecMapByName(sSpecMapName) : null ;
				String sDirPath = importer.importCatalog("Test", sScriptPath, "", sDataPath, ctg, ctr, specMap,
					6, DataImporter.DEFAULT_CATEGORY_DELIMITER,
					sFeedType, null) ;
				System.out.println(sDirPath) ;
			}
			
			ctx.getDBContext().commit() ;
		}
		catch (Exception e) {
			e.printStackTrace() ;
			ctx.getDBContext().rollback() ;
		}
		finally {
			ctx.getDBContext().cleanUp() ;
			System.exit(0) ;
		}
	}

			
	/**
	 * Saves the associated files from the script into DS.
	 * @param hmContext - Map that is cached between iterations
	 * @throws AustinException
	 */
	private void saveErrorsAndWarnings(String sFeedName,HashMap hmContext, int object_group_id) throws AustinException {

		// Build the directory path
		String this_function = "DataImporter::saveErrorsAndWarnings(...)" ;
		m_ctx.getPerfLog().beginIteration(this_function) ;

		// Every run gets its own directory under the uploaded-catalog folder, named after the feed
		// and the current date and time to the second.
		m_sDirPath = new StringBuffer()
			.append(DirectoriesEnum.CTG_UPLOADED_DIR_ENUM.str)
			.append(sFeedName)
			.append("/")
			.append(m_ctx.getDateContext().getCurrentDateTimeWithSeconds())
			.append("/").toString();

		// Save errors and warnings
		ScriptLog.saveErrAndWrn(m_ctx, hmContext, m_sDirPath, object_group_id) ;
		ScriptFileTools.saveFilesToDocStore(m_ctx, hmContext, m_sDirPath, object_group_id);
		
		m_ctx.getPerfLog().endIteration(this_function) ;
	}

	/**
	 * Prints the accepted options and ends the JVM with the given exit code.
	 */
	public static void printUsage(int nReturnCode) {
		System.out.println("Usage:\n" +
				"-company_code=zzz\n" +
				"-catalog_name=aaa\n" +
				"-category_tree_name=bbb\n" +
				"-spec_map_name=ccc\n" +
				"-script_path=ccc -data_path=ddd\n" +
				"-feed_type=[itm|icm|ctr|img]\n" +
				"--help") ;
		System.exit(nReturnCode) ; 
	}

	public static final String DEFAULT_CATEGORY_DELIMITER = "----";
}
