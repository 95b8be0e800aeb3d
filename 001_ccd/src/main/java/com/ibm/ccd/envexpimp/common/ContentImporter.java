/*
 * Imports container content, meaning catalogs, category trees and collaboration-area entries,
 * described by the Container elements of an XML control file. importEnv reads either the given
 * control file or, when no file list is passed, each pending object's own control file, and hands
 * each matching Container node to importContents. A success removes that container from the shared
 * pending list and a failure adds it, so a later importPendingObjects pass can retry it.
 * importContents either checks out and saves collaboration-area entries, or uploads the entry data
 * file to the docstore, runs the catalog or category-tree import script and deletes the upload.
 * The fields are set at the start of each public entry point and read by the private helpers.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastObjectIntHashMap;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ContentImporter implements IEnvImporter    
{
	public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(ContentImporter.class.getName());

	/**
	 * Set only by importEnv; importPendingObjects logs through it without setting it, so importEnv
	 * must run first on the same instance.
	 */
	private ExportImportLogger    expimpLogger;
	/**
	 * Path of the control file being read; importContents also uses its parent directory to find
	 * data files and stores it as the file key of pending entries.
	 */
	private String m_sControlFilePath = null;
    /**
     * Shared pending list that this class adds to and removes from, keyed by the current import
     * type.
     */
    private EnvObjectContainer m_envPendingObjects = null;
    /**
     * Compared with the collaboration-area content type to choose between the checkout-and-save
     * path and the docstore upload path.
     */
    private String m_sCurrentImportType = null;
    /**
     * Passed to tag: false (!B_AFTER) records the version before the save, true the version after
     * it.
     */
    private static final boolean B_AFTER = true;
    
    /**
     * Null outside a pending pass; importContents queues a missing collaboration area only while
     * it is null, and both pending passes set it to an empty list to stop that.
     */
    private ArrayList m_alPendingObj = null;
    
	/**
	 * A null alFileList selects the pending pass; otherwise only the first file in the list is
	 * read. Exceptions are logged, not rethrown.
	 */
	public void importEnv(AustinContext ctx, ArrayList alFileList, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
	{
	    expimpLogger = impLogger;
	    m_envPendingObjects = pendingObjects;
	    m_sCurrentImportType = pendingObjects.getCurrentType();
	    String sImportType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF, new Object[] { pendingObjects.getCurrentType() });
	    try
	    {
	        if(m_envPendingObjects != null && alFileList == null)
	        {
	            ArrayList alPendingObj = (ArrayList) pendingObjects.getObjList(m_sCurrentImportType);
                m_alPendingObj = new ArrayList();
                sImportType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING,
						new Object[] { m_sCurrentImportType });
                expimpLogger .logStartAction(ctx, sImportType);
	            int nCurrCount = 1;
                // Progress total is the number of pending objects, while nCurrCount advances only
                // for matched containers, e.g. 3 pending objects each matching once give 1/3, 2/3,
                // 3/3.
                int totalCount = alPendingObj.size();
                for(int i=0; i < alPendingObj.size(); i++)
                {
                    PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingObj.get(i);
                    AustinNode root = null;
                	// Each pending object carries its own control file path, so the file is read
                	// again for every object, even when several share one file.
                	m_sControlFilePath= StringUtils.checkString(pendingObjInfo.sFilePath, "");
                	logger.debug("FilePath is "+m_sControlFilePath);
                	if(StringUtils.isEmpty(m_sControlFilePath))
                    	expimpLogger.logError(ctx, "control file path not specified");
                	BufferedReader reader = new BufferedReader(new AustinReader(m_sControlFilePath, Const.CHARSET_VALUE));
                	root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
                	AustinNode[] anContainers = root.getNodes("Container", false);
                	for(int c = 0; anContainers != null && c < anContainers.length; c++)
                	{
                	    // The match uses the raw ContainerName value, while the pending entries
                	    // below are built from readHierarchyAttribute of the same node.
                	    if(pendingObjInfo.sObjName.equals(anContainers[c].getValue("ContainerName")))
                	    {
                	        if(importContents(ctx, anContainers[c], nCurrCount++, totalCount))
                	        {
                	            logger.debug("Removing Pending" +AbstractExporterImporter.readHierarchyAttribute(anContainers[c].getNode("ContainerName") ));
                	            // The removed entry is built from the control file path and
                	            // container name, the same way a failed container is added below.
                	            m_envPendingObjects.removeObjectFromList(m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath,AbstractExporterImporter.readHierarchyAttribute(anContainers[c].getNode("ContainerName"))));
                	        }
                	        else
                	        {
                	        	logger.debug("Adding Pending " +AbstractExporterImporter.readHierarchyAttribute(anContainers[c] .getNode("ContainerName")));
                	            // A failed container is recorded as pending so a later pass can
                	            // retry it.
                	            m_envPendingObjects.addObject(m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath,AbstractExporterImporter.readHierarchyAttribute(anContainers[c].getNode("ContainerName"))));
                	        }
                	    }
                	}
                }
	        	expimpLogger.logSuccessEndAction(ctx, sImportType);
	        }
	        else
	        {
	        	expimpLogger .logStartAction(ctx, sImportType);
	        	// Only the first entry of the file list is used as the control file.
	        	m_sControlFilePath= StringUtils.checkString((String)alFileList.get(0), "");
	        	if(StringUtils.isEmpty(m_sControlFilePath))
	        		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTROL_FILE_PATH_NOT_SPECIFIED2));	    	
	        	// Open the control file and create document Obj
	        	BufferedReader reader = new BufferedReader(new AustinReader(m_sControlFilePath, Const.CHARSET_VALUE));
	        	AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
				int nCurrCount = 1;
				AustinNode [] anContainers = root.getNodes("Container", false);
	            // loop through all the containers in the control file
				if(null !=anContainers)
				for(int i=0; i < anContainers.length; i++)
				{
					// Here the progress total is the number of Container nodes in the file, so
					// each container gets a message such as 2/5.
					if(importContents(ctx, anContainers[i], nCurrCount++,anContainers.length))
					{
						logger.debug("Removing Actual"+
        	                			AbstractExporterImporter.readHierarchyAttribute(anContainers[i].getNode("ContainerName") ));
            	                m_envPendingObjects.removeObjectFromList(m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath,
                	                AbstractExporterImporter.readHierarchyAttribute(anContainers[i].getNode("ContainerName"))));
                	}
            	    else
            	    {
            	    	 logger.debug("Adding original "+
        	                   AbstractExporterImporter.readHierarchyAttribute(anContainers[i].getNode("ContainerName")));
            	         m_envPendingObjects.addObject(m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath,
                	                                AbstractExporterImporter.readHierarchyAttribute(anContainers[i].getNode("ContainerName"))));
            	    }
				}
				expimpLogger.logSuccessEndAction(ctx, sImportType);
	        }
		}
	    catch (AustinException ae)
        {
	        expimpLogger.logFailedEndAction(ctx, sImportType);
	        logger.error("FAILED [" + sImportType + "]", ae);
        }
	    catch (IOException ie)
		{
	        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_READING_CONTENT_CONTROL_FILE, new Object[] {m_sControlFilePath}));
	        logger.error("ERROR reading content control file [" + m_sControlFilePath + "]", ie);
		}
	}
	
	/**
	 * Returns true only when the data was imported. Any exception is caught and logged, and the
	 * method then returns false, so callers see every failure as false.
	 */
	private boolean importContents(AustinContext ctx, AustinNode containers, int nCurrCount, int nTotalCount)
	{
		// The name is read from the hierarchy attribute of the ContainerName node and serves both
		// lookup and logging.
		String sName = AbstractExporterImporter.readHierarchyAttribute(containers.getNode("ContainerName"));
	    boolean bDataImported = false;
	    try
	    {
			String sType		= containers.getValue("ContainerType");
	        String sEncoding    = containers.getValue("Encoding");
	        String sDocstorePath = null;
	        IContainer container = null;
	        ICollaborationArea colArea = null;
	        String sStepPath = null;
	        String sCheckedOutEntries = null;
		    // Collaboration-area content is not read from a data file; its CheckedOutEntries are
		    // checked out into a step and the area's source container is saved.
		    if(m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
	        {
	        	// The transaction is opened before the lookups so the checkout below can commit or
	        	// roll back as one unit.
	        	ctx.getDBContext().useTransaction();
		        colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(sName);
		        // The area may not exist yet. Outside a pending pass it is queued for retry before
		        // false is returned.
		        if(colArea == null)
		        {
		            if(m_alPendingObj == null)
		                m_envPendingObjects.addObject(m_sCurrentImportType, new PendingImportObjInfo(m_sControlFilePath, sName));
		            return false;
		        }
		        container = colArea.getSrcContainer();
		        sStepPath	= containers.getValue("StepPath");
		        sCheckedOutEntries = containers.getValue("CheckedOutEntries");
		        // The step is resolved by its text path within the area's workflow and may be
		        // null, which skips the checkout.
		        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), sStepPath);
		        ArrayList alPrimarKeys= new ArrayList();
		        System.out.println("stepath "+sStepPath);
		        // CheckedOutEntries is a comma-separated list of primary keys, e.g. "A1,B2" gives
		        // two keys, A1 and B2.
		        String[] asEntries = StringUtils.getFields(sCheckedOutEntries, ",");
		      for(int i =0; i<asEntries.length; i++){
		    	  System.out.println("entry "+asEntries[i]);
				              	  if(asEntries[i]!=null)
		    					  alPrimarKeys.add(asEntries[i]);
		    	  	}
		      
		    	// The checkout runs only when there are keys and the step was found; otherwise the
		    	// code goes straight to saving the entries.
		    	if(alPrimarKeys.size()>0 && stepAtPath!=null){
				try{
		        // Primary keys are mapped to entry ids in the source container, and those ids make
		        // up the checkout event.
		        FastObjectIntHashMap pkToIdMap = AbstractEntrySet.getIdsForPrimaryKeys(ctx, container, alPrimarKeys);
		        int[] entryIds = pkToIdMap.getValues();
	        	CheckoutEvent evt = new CheckoutEvent(colArea,entryIds, stepAtPath, true);
	        	ctx.getWorkflowMgr().postEvent(evt);
		        bDataImported = true;
				ctx.getDBContext().commit();
				}
			catch (AustinException e) {
				bDataImported = false;
				ctx.getDBContext().rollback();
	            return false;
			}catch (Exception e) {
				bDataImported = false;
				ctx.getDBContext().rollback();
	            return false;
			}
		    	}
		      // The save result replaces the checkout flag, so the final outcome depends only on
		      // saveCollabAreaEntries.
		      bDataImported = saveCollabAreaEntries(ctx, container, sStepPath);
	        }
	        else
	        {
	            String sFilePath	= containers.getValue("EntryDataFilePath");
	            // locate the data file next to the control file
	            String sLocalFilePath = StringUtils.getParentPath(m_sControlFilePath);
	            sLocalFilePath = StringUtils.concatPath(sLocalFilePath, StringUtils.getNameFromPath(sFilePath));
	            // upload the data file into the docstore
	            sDocstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str + StringUtils.getNameFromPath(sFilePath);
	            // The upload keeps the file name under the aggregated files subdirectory, and the
	            // charset attribute records the container's Encoding on the stored document.
	            IDoc doc = ctx.getDocStoreMgr().upload(sLocalFilePath, sDocstorePath, sEncoding);
	            HashMap hmAttribs = new HashMap();
	            hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
	            doc.setAttributes(hmAttribs);	       
	            // Category and organization trees are looked up as category trees, and any other
	            // type as a catalog.
	            if(sType.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db) || sType.equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db))
        	        	container = ctx.getCatalogMgr().getCategoryTreeByName(sName);
	            else
	        	        container = ctx.getCatalogMgr().getCatalogByName(sName);
	        }
	        if(container == null)
	        {
	            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_CONTAINER_NAME, new Object[]{sName}));
	            return false;
	        }
	        if(!m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
	        {
	           // The import is chosen by the type of the found container, not by the ContainerType
	           // text.
	           if(ContainerTypeEnum.CATALOG_ENUM == container.getContainerType())
	           	bDataImported = importCatalog(ctx, (ICatalog)container, sDocstorePath, sEncoding, sStepPath);
	           if(ContainerTypeEnum.CATEGORY_TREE_ENUM == container.getContainerType())
	           	bDataImported = importCategoryTree(ctx, (ICategoryTree)container, sDocstorePath, sEncoding, sStepPath);
	        }
	        if(bDataImported)
		        expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORTED, new Object[] {container.getName()}),nCurrCount, nTotalCount);
	        
	        // The uploaded file is deleted whether the import succeeded or failed, because both
	        // import methods catch their own exceptions.
	        if(!m_sCurrentImportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
	            ctx.getDocStoreMgr().delete(sDocstorePath);
	    }
	    catch (Exception e)
		{
	        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORT_OF_CONTENT_TYPE, new Object[] {m_sCurrentImportType, sName}));
	        logger.error("ERROR import of " + m_sCurrentImportType + " [" + sName + "]", e);
		}
	    
	    return bDataImported;
	}
	
	/**
	 * Imports the content of a catalog from a docstore file
	 *
	 * @param ctx the context
	 * @param ctg the catalog to import into
	 * @param docstorePath the docstore path of the data file
	 * @param encoding the encoding of the data file
	 * @param sStepPath the step path passed to the importer
	 * @return whether the import succeeded
	 */
	private boolean importCatalog (AustinContext ctx, ICatalog ctg, String docstorePath, String encoding, String sStepPath)
	{
	    try
	    {
			// The begin and end iteration calls bracket the script run in the performance log; an
			// exception skips the end call.
			ctx.getPerfLog().beginIteration(m_sCurrentImportType + " Import: [" + ctg.getName() + "]");
			DataImporter dimp = new DataImporter(ctx);
			// The catalog and its primary category tree go to the importer as an item feed, with
			// the environment catalog content script.
			String out = dimp.importCatalog("CONTENT_IMPORT", DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + "environment_catalog_content_import.script",
											null, docstorePath, ctg, ctg.getPrimaryCategoryTree(), null,  6, "~~~~~", FeedTypeEnum.ITEM_FEED_ENUM, sStepPath);
			ctx.getPerfLog().endIteration(m_sCurrentImportType + " Import: [" + ctg.getName() + "]");    		
			expimpLogger.logInfo(ctx, out);
			return true;
	    } 
	    catch (Exception e)
	    {
	    	// Lookup tables get their own user message; the debug log text picks its wording from
	    	// the same check.
	    	if (ctg.isLookupTable()) {
	            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_INTO_LOOKUP_TABLE, new Object[]{ ctg.getName() }));
	    		logger.error("FAILED to import into " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]", e);
	    	} else {
	            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_INTO_CATALOG, new Object[]{ ctg.getName() }));
	    		logger.error("FAILED to import into " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]", e);	    		
	    	}
	    	return false;
	    }
	}

	/**
	 * Imports the content of a category tree from a docstore file
	 *
	 * @param ctx the context
	 * @param ctr the category tree to import into
	 * @param docstorePath the docstore path of the data file
	 * @param encoding the encoding of the data file
	 * @param sStepPath the step path passed to the importer
	 * @return whether the import succeeded
	 */
	private boolean importCategoryTree (AustinContext ctx, ICategoryTree ctr, String docstorePath, String encoding, String sStepPath)
	{
	    try
	    {
    		ctx.getPerfLog().beginIteration(m_sCurrentImportType + " Import: [" + ctr.getName() + "]");
    		DataImporter dimp = new DataImporter(ctx);
    		// The catalog argument is null and the tree is passed in its place, as a category tree
    		// feed with the category tree content script.
    		String out = dimp.importCatalog("CONTENT_IMPORT", DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str + "environment_category_tree_content_import.script",
    											null, docstorePath, null, ctr, null, 6, "~~~~~", FeedTypeEnum.CATEGORY_TREE_FEED_ENUM, sStepPath);
    		ctx.getPerfLog().endIteration(m_sCurrentImportType + " Import: [" + ctr.getName() + "]");
    		expimpLogger.logInfo(ctx, out);
	        return true;
	    }
	    catch (Exception e)
	    {
	    	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_INTO_HIERARCHY, new Object[]{ ctr.getName() }));
	    	logger.error("FAILED to import into category tree [" + ctr.getName() + "]", e);
	    	return false;
	    }
	}
	/**
	 * Saves a collaboration area's source container inside its own transaction. A version is
	 * tagged before the save and another after it; the after tag is skipped only when a category
	 * tree save reported validation errors. Returns true only when the catalog merge set closed or
	 * the tree saved with no errors.
	 */
	private boolean saveCollabAreaEntries(AustinContext ctx, IContainer container, String sStepPath)
	{
		boolean bDataImported = false;
		ICategoryTree ctr = null;
		ICatalog ctg = null;
		boolean bIsMergeSetClosed = false;
		EntryValidationErrors alErrs = new EntryValidationErrors();
        try
        {
		// Any container that is not a catalog is cast to a category tree; a failed cast is caught
		// below like any other error.
		if(container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
			ctg = (ICatalog)container;
		else
			ctr = (ICategoryTree)container;
    	ctx.getDBContext().useTransaction();
		if(null != ctg)
    	{
			ctg.getObjectGroupId();
			// The before-save version is tagged as a manual modification before the validation
			// options change.
			tag(ctg, !B_AFTER, ctx);
            // Set the validation options for the container.
			ProcessingOptions currentValidationLevel = ctg.getValidateOptions();
			// Unique validation is removed from the container's options before the merge set is
			// built and closed.
			ctg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));
			HashMap hmContext = new HashMap();
			// addErrAndWrn fills hmContext with the error and error-line writers that are read out
			// below.
			ScriptLog.addErrAndWrn(ctx, hmContext);
			Writer lineWriter = (Writer)hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
			Writer errWriter  = (Writer)hmContext.get(ScriptContextEnum.ERR_ENUM.db);
			ScriptStats stats = new ScriptStats();
			IStepAtPath stepAtPath = StepAtPath.getByIdPath(ctx, sStepPath);
    		ItemMergeSet mergeSet = new ItemMergeSet(ctx, ctg, 6, new Progress(), stats, errWriter, lineWriter, stepAtPath);
    		// The flag is set before closeSet, so the finally block still tags the after-version
    		// if closeSet throws.
    		bIsMergeSetClosed = true;
    		mergeSet.closeSet();
    		bDataImported = true;
    	}
    	else
    	{
			ctr.getObjectGroupId();
			tag(ctr,!B_AFTER, ctx);
            // Set the validation options for the container.
			ProcessingOptions currentValidationLevel = ctr.getValidateOptions();
			ctr.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.UNIQUE_VALIDATION));
			ctr = (ICategoryTree)container;
			// toDB collects validation errors into alErrs rather than throwing for them, which
			// lets the error count decide between commit and rollback.
			ctr.toDB(2, alErrs, null, true, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM, true);
			if( alErrs.size() == 0)
			{   
				ctx.getDBContext().commit();
				bDataImported = true;
			}
			else
			{
				ctx.getDBContext().rollback();
			}
    	}
        }
        catch(Exception e)
        {
        	logger.error("Error Occurred while saving CA entries", e);
        }
		finally
		{
			// cleanUp runs on every path, after a commit, a rollback or an exception.
			ctx.getDBContext().cleanUp();

			// alErrs is filled only by the tree save, so a catalog always takes this branch; a
			// tree takes it only with zero errors.
			if(alErrs.size() == 0 || bIsMergeSetClosed)
			{
				try
				{
				if(null != ctr)
					tag(ctr, B_AFTER, ctx);
				if(null !=ctg)
					tag(ctg, B_AFTER, ctx);
				}
				catch(AustinException e)
				{
					logger.error("Error Occurred while tagging version", e);
				}
			}
		}
        return bDataImported;
	}
/**
	 * Inserts a new version of the object, marked as a manual modification or as an upload from file
	 * @param object the object whose version is to be inserted
	 * @param bAfter will it be the base, or the result of a manual change
	 * @return the new version (if not null)
	 * @throws AustinException if an error should occur
	 */
	private GenCtgVerVersion tag(IUnique object, boolean bAfter, AustinContext ctx)
	throws AustinException
	{
		// With bAfter false the version is recorded as a manual modification; with true it is
		// recorded as an upload from file, each with its matching message.
		GenCtgVerVersion version = ctx.getCatalogMgr().insertNewVersion(object,
														!bAfter ? CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM.db :
														CtgVersionEnum.CATALOG_UPLOAD_ENUM.db,
														!bAfter ? ctx.getMessage(ResourceList.AGGREGATION_INFO_MANUAL_CHANGES_TO_CATALOG, null) :
														ctx.getMessage(ResourceList.AGGREGATION_INFO_CATALOG_UPLOAD_TO_DB_FROM_FILE, null));
		return version;
	}
	
	/**
	 * Retries pending objects of the current type. The control file is read only for the first
	 * object, so all pending objects are expected to come from that one file. Results are not used
	 * to update the pending list here.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects) throws AustinException
	{
	    m_envPendingObjects = pendingObjects;
	    m_sCurrentImportType = pendingObjects.getCurrentType();
	    try
	    {
	        ArrayList alPendingObj = (ArrayList) pendingObjects.getObjList(m_sCurrentImportType);
	        // A non-null list stops importContents from queuing missing collaboration areas again
	        // during this retry.
	        m_alPendingObj = new ArrayList();
	        expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING, new Object[] { m_sCurrentImportType }));
	        int nCurrCount = 1;
	        // the control file is read once, for the first pending object, and reused for the rest
	        AustinNode root = null;
	        for(int i=0; i < alPendingObj.size(); i++)
	        {
	            PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)alPendingObj.get(i);
	            if(i == 0)
	            {
			        // The path is taken from the first pending object only, and later objects
			        // reuse the tree parsed from it.
			        m_sControlFilePath= StringUtils.checkString(pendingObjInfo.sFilePath, "");
	            	if(StringUtils.isEmpty(m_sControlFilePath))
	            		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTROL_FILE_PATH_NOT_SPECIFIED3));
		            
		    		// Open the control file and create document Obj
	        		BufferedReader reader = new BufferedReader(new AustinReader(m_sControlFilePath, Const.CHARSET_VALUE));
	        		root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
	            }
	            AustinNode [] anContainers = root.getNodes("Container", false);
	            // loop through all the containers in the control file
				for(int c = 0; anContainers != null && c < anContainers.length; c++)
				{
					if(pendingObjInfo.sObjName.equals(anContainers[c].getValue("ContainerName")))
					    importContents(ctx, anContainers[c], nCurrCount++, alPendingObj.size());
				}
	        }
	        expimpLogger.logSuccessEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING, new Object[] { m_sCurrentImportType }));
	    }
	    catch (AustinException ae)
        {
	        // On failure the bare import type is logged instead of the start message.
	        expimpLogger.logFailedEndAction(ctx, m_sCurrentImportType);
	        logger.error("FAILED [" + m_sCurrentImportType + "]", ae);
        }
	    catch (IOException ie)
		{
	        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_READING_CONTENT_CONTROL_FILE2, new Object[] {m_sControlFilePath}));
	        logger.error("ERROR reading content control file [" + m_sControlFilePath + "]", ie);
		}
	}
	
    /**
     * Reads the control file at sPath and returns the base objects its content depends on. The
     * result is a single entry pairing the base type with the distinct container names, or an
     * empty list when the file has no containers.
     */
    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
    {
        ArrayList alDependentObjs = new ArrayList();
        // A set keeps each container name once even if the control file repeats it.
        Set conNameSet = new ArraySet();
        AustinReader reader = null;
        try
        {
        	reader= new AustinReader((String)sPath);
        }
        catch (IOException e)
        {
           e.printStackTrace();
        }
        // Open the control file and create document Obj
		AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
        AustinNode [] anContainers = root.getNodes("Container", false);
        String sContainerName = null; 
        for(int c = 0; anContainers != null && c < anContainers.length; c++)
        {
            sContainerName = anContainers[c].getValue("ContainerName");
            conNameSet.add(sContainerName);
        }
        
        // A content type is mapped to the object type it depends on, e.g. lookup table content to
        // lookup table and catalog content to catalog; collaboration-area content keeps its own
        // type.
        if(sType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db))
            sType = ExportTypeEnum.LOOKUPTABLE_ENUM.db;
        else if(sType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db))
            sType = ExportTypeEnum.HIERARCHY_ENUM.db;
        else if(sType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db))
            sType = ExportTypeEnum.CATALOG_ENUM.db;
        else if(sType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))
            sType = ExportTypeEnum.COLLABAREACONTENT_ENUM.db;
        // With no Container nodes the list is empty, so nothing is added as a dependency.
        if(conNameSet.size() > 0)
            alDependentObjs.add(new ObjTypeAndNames(sType, conNameSet));
        return alDependentObjs;
    }
}
