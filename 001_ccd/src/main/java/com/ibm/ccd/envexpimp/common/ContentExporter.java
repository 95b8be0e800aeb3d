/*
 * Writes the content of catalogs, lookup tables, hierarchies, collaboration areas and
 * catalog/hierarchy item maps to pipe-delimited CSV files, plus one XML control file per export
 * type that lists each written container. exportEnv sets the shared state, opens the control file
 * and dispatches by type to a selection method. That method picks containers from the requested
 * names or "*" and calls exportData or exportItemMapData. Those write the CSV and call
 * createControlFile to append a Container element to the shared writer, so the writer must be open
 * before they run. A zero total makes exportEnv delete the control file and return null.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.migration.to52.EnvImportExportHelper;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Per-call state lives in instance fields: exportEnv assigns the output directory, control writer,
 * export type and client logger, and every private helper reads them instead of taking them as
 * parameters.
 */
public class ContentExporter implements IEnvExporter {

	
	public static final String copyright =
	    "Licensed Material - Property of IBM , 5724-I68. "
	    + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
	    + "US Government Users Restricted Rights - Use, duplication or disclosure "
	    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Internal instance variables
    private String m_dir;

    // XML Wrier
    private Writer m_xmlWriter = null;

    // Logger
    private static Logger logger = Logger.getLogger(ContentExporter.class.getName());
    /**
     * Client-facing progress and error log, replaced on each exportEnv call; the static logger
     * above receives the stack traces instead.
     */
    private ExportImportLogger  expimpLogger;
    // Type of object currently being exported
    private String m_sCurrentExportType =  null;

    /**
     * Nothing is set up here; all state is assigned at the start of exportEnv.
     */
    public ContentExporter() {
    }

    /**
     * Joins type and id around underscores, e.g. ("42", "TYPE") gives "TYPE_42_DATA.csv"; callers
     * pass compound ids such as containerId_stepId or catalogId_hierarchyId so each file name
     * stays distinct inside the type directory.
     */
    public static String getEntryDataFileName(String sContainerId, String sContainerType) {
    	return sContainerType + "_" + sContainerId + "_DATA.csv";
    }
    
    /**
     * Export the specified object(s) contents to the specified CSV file(s)
     * @param[in] ctx				the context 
     * @param[in] envObjList		the list of specified objects from which to export contents to CSV files
     * @param[in] sLocalFilePath	the directory into which to export the content CSV file(s)
     * @param[in] expLogger         export client logger
     * @exception AustinException	thrown when the environment fails to be exported
     * @return the content export file names
     */
    public List exportEnv(AustinContext ctx, EnvObjectContainer envObjList, String sLocalFilePath, ExportImportLogger expLogger) throws AustinException {
    	
    	// Stored in fields because the private helpers log and branch on these values without
    	// receiving them as arguments.
    	expimpLogger = expLogger;
    	m_sCurrentExportType = envObjList.getCurrentType();
    	List alFiles = null;
        // Start
        String sExportType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF, new Object[] { m_sCurrentExportType } );
        expimpLogger.logStartAction(ctx, sExportType);
        
    	// The control file is named <type>_DATA.xml and is made absolute once the type directory
    	// is known.
    	StringBuffer sbXmlFile = new StringBuffer()
	    	.append(m_sCurrentExportType)
	    	.append("_DATA.xml");

       	String sXmlFileName = sbXmlFile.toString();
        int nExportCount = 0;
	    try {
	        // Every file of one type goes under sLocalFilePath/<type>; mkdirs also creates missing
	        // parents and does nothing when the directory already exists.
	        m_dir = StringUtils.concatPath(sLocalFilePath, m_sCurrentExportType);
	    	if (StringUtils.isEmpty(m_dir) == false) {
	    		new File(m_dir).mkdirs();
	    	}
	        sXmlFileName = StringUtils.concatPath(m_dir, sXmlFileName);
	        File xmlFile = new File(sXmlFileName);
		   	// The writer stays open across all helper calls because createControlFile appends to
		   	// it; the root element is opened here and closed on both outcome paths below.
		   	m_xmlWriter =
		   		new BufferedWriter(new AustinWriter(sXmlFileName));
    		m_xmlWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
    				+ "<ExportContainerEntries>");
    		
	    	// COLLABORATION_AREA
			if(m_sCurrentExportType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
			  	nExportCount += exportColArea(ctx, envObjList);
			}
			// ITEM MAP
			else if(m_sCurrentExportType.equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db)) {
			  	nExportCount += exportItemCategoryMap(ctx, envObjList);
			}
			// CTG/LKP TABLE/HIERARCHY
			else {
			  	nExportCount += exportDataByType(ctx, envObjList);
			}
			
    		// A zero total means no container produced rows, so the control file is finished,
    		// deleted and null is returned, telling the caller there is nothing to archive.
    		if (nExportCount == 0) {
                expimpLogger.logFailedEndAction(ctx, sExportType);
				m_xmlWriter.write("\n</ExportContainerEntries>");
				xmlFile.delete();
				if (m_xmlWriter != null) {
				    m_xmlWriter.close();
				}
				return null;
    		} else {
           		// Send back the list xml & data files so they can be added to
        		// the archive.
    		    alFiles = new ArrayList();
        		alFiles.add(sXmlFileName);
        	    m_xmlWriter.write("\n</ExportContainerEntries>");
                expimpLogger.logSuccessEndAction(ctx, sExportType);
        	    if (m_xmlWriter != null) {
                	m_xmlWriter.flush();
        		    m_xmlWriter.close();
        	    }
        		return alFiles;
    		}
		} catch (IOException ie) {
            // An I/O failure on the control file is reported as a control-file error, any other
            // failure as a failed action; both fall through to return null.
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATING_CONTROL_FILE_FOR_CONTEXT_EXPORT,
            										  new Object[] { sXmlFileName }));
			logger.error("ERROR creating control file ["+sXmlFileName+"]",ie);
        } catch (Exception e) {
            expimpLogger.logFailedEndAction(ctx, sExportType);
            logger.error("FAILED ["+ sExportType +"]", e);
        }
	    return null;
    }

    /**
     * Export entries in the collaboration areas specified
     * @return the number of entries exported for a collaboration area
     */
    private int exportColArea(AustinContext ctx, EnvObjectContainer envObjList) {

    	int nExportCount = 0;
        try {
       		// nCurrCount is the 1-based progress index passed to logMessage; it advances only for
       		// areas that exported at least one entry.
       		int nCurrCount = 1;
       		// For this type the list holds area names as strings, with "*" meaning every area of
       		// the company.
       		List lsEntities = envObjList.getObjList(m_sCurrentExportType);
	    	boolean bExportAll = lsEntities.contains("*");
	    	String sContainerType = null;
	    	
	    	// fetch the collaboration areas
	    	GenWflCoaCollaborationArea[] colAreas = 
	    		GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx.getCompanyId());
	    	// A company without areas returns 0 at once, before the name check at the end.
	    	if(colAreas == null || colAreas.length == 0) {
	            expimpLogger.logInfo(ctx, 
	            					 ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_CONTENT_EXPORT_TYPE_DEFINED,
	            									 new Object[] { m_sCurrentExportType } ));
	    		return 0;
	    	}
       		
	        // if * has been used then adjust the 'total' accordingly
        	int nTotalCount = (bExportAll ? colAreas.length : lsEntities.size());
        	
        	// Areas are walked in table order, not list order; an area is processed when it is
        	// named in the list or "*" was given.
        	for( int i = 0; i < colAreas.length; i++) {
        		if(bExportAll || lsEntities.contains(colAreas[i].getName())) {
					ICollaborationArea colArea = ctx.getWorkflowMgr().
													 getCollaborationAreaByName(colAreas[i].getName());
		    		IContainer container = colArea.getContainer();
		    		// The container-type code depends on whether the area holds items or
		    		// categories; exportData uses either code to take its collaboration-area
		    		// branch.
		    		if(colArea.isContainerTypeCatalog()) {
		    			sContainerType = CatalogTypeEnum.COLLABORATION_AREA_ENUM.db;
		    		}
		    		else {
		    			sContainerType = 
		    				CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db;
		    		}

		    		// The begin and end perf log calls bracket one area under the same label, so
		    		// the label text must match on both.
		    		ctx.getPerfLog().beginIteration(
	                    "COLLABORATION_AREA_CONTENT Export: [" + colAreas[i].getName() + "]");

		    		// cycle thru the steps and export its entries
		            IWorkflow wfl = colArea.getWorkflow();
		            // Each workflow step gets its own data file and control entry, named from
		            // container id and step id, e.g. container 12 and step 3 give
		            // TYPE_12_3_DATA.csv.
		            String[] stepPaths = wfl.getStepPaths();
		            int nCurrStep = 0;
		            int nExportCountForObj = 0;

		            // cycle thru the steps to capture the checked out entries in each step
		            while (stepPaths != null && nCurrStep < stepPaths.length) {
		            	IStepAtPath stepAtPath = 
		            		StepAtPath.getByTextPath(ctx, wfl.getId(), stepPaths[nCurrStep]);
		            	String sDataFileName = getEntryDataFileName(
		            			container.getId() + "_" + stepAtPath.getId(),
								m_sCurrentExportType);
		            	String sDataFilePath = StringUtils.concatPath(m_dir, sDataFileName);
		            	// Passing the step's entries keeps exportData from falling back to the
		            	// whole container's entry set.
		            	IEntrySet entrySet = colArea.getAllEntriesInStep(stepAtPath);
		            	int nExportCountForStep = 
		            		exportData(ctx, container, null, sContainerType, sDataFilePath, entrySet, stepPaths[nCurrStep]);
		            	// exportData returns -1 on failure; only positive counts are added, so a
		            	// failed step neither lowers the total nor marks the area exported.
		            	if(nExportCountForStep > 0) {
		            		nExportCountForObj += nExportCountForStep;
		            	}
		                ++nCurrStep;
		            }

		    		// An area with no entries in any step is logged as skipped and does not
		    		// advance the progress index.
		    		if (nExportCountForObj > 0) {
                        expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTED,
                        											new Object[]{ container.getName() }), 
                    							nCurrCount++, nTotalCount);
		    		 	nExportCount += nExportCountForObj;
		    		}
		    		else {
                        expimpLogger.logInfo(ctx, 
                        	ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, 
                        			new Object[] { container.getName() }));
		    		}
		    		ctx.getPerfLog().endIteration(
	                    	"COLLABORATION_AREA_CONTENT Export: [" + colAreas[i].getName() + "]");
        		}
        	}
        	
        	// Every requested name not found among the company's areas is reported as an error;
        	// with "*" there is nothing to check.
        	if(!bExportAll) {
        		HashSet hsCorrectNames = new HashSet();
    	    	for( int i = 0; i < colAreas.length; i++) {
    	    		hsCorrectNames.add(colAreas[i].getName());
    	    	}
        		for(int i = 0; i < lsEntities.size(); i++) {
        			String sColArea = (String)lsEntities.get(i);
        			if(!hsCorrectNames.contains(sColArea)) {
        	            expimpLogger.logError(ctx, ctx.getMessage(
        	            		ResourceList.ENVEXPIMP_ERROR_INVALID_CA_NAME_FOR_CONTEXT_EXPORT, new Object[] { sColArea }));
        			}
        		}
        	}
        } catch (Exception e) {
            // An exception ends the loop early, but the count gathered so far is still returned.
            logger.error("ERROR exporting " + m_sCurrentExportType,e);
        }
        return nExportCount;
	}

    /**
     * Export item-map content for each Catalog / Category hierarchy pair specified
     * @return the number of entries exported
     */
    private int exportItemCategoryMap(AustinContext ctx, EnvObjectContainer envObjList) {

    	int nExportCount = 0;
        try {
       		int nCurrCount = 1;
       		DbContainer dbContainer = null;
       		// Here each element is an ObjNameAndActionMode whose object name is a HashMap from
       		// catalog name to hierarchy name; only its first key is read, so each element yields
       		// one pair.
       		List lsEntities = envObjList.getObjList(m_sCurrentExportType);
	    	
			// fetch all containers
			DbContainer[] dbCtgContainers = 
				GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), CatalogTypeEnum.CATALOG_ENUM.db);
			DbContainer[] dbCtrContainers = 
				GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
	    	// Both a plain catalog and a category hierarchy must exist in the company; otherwise
	    	// there is nothing to map and 0 is returned.
	    	if(dbCtgContainers == null || dbCtgContainers.length == 0 || 
	    		dbCtrContainers == null || dbCtrContainers.length == 0) {
	            expimpLogger.logInfo(ctx, ctx.getMessage(
            								ResourceList.ENVEXPIMP_INFO_NO_CONTAINERS_DEFINED_FOR_CONTEXT_EXPORT));
	    		return 0;
	    	}
            
	    	for(int i = 0; i < lsEntities.size(); i++) {
	    		HashMap hmCtgHier = (HashMap)((ObjNameAndActionMode)lsEntities.get(i)).getObjName();
	    		String sCtgName = (String)hmCtgHier.keySet().iterator().next();
	    		String sCtrName = (String)hmCtgHier.get(sCtgName);
	    		
				// Names are resolved to ids through the tables, then the full objects are loaded
				// through the catalog manager by id.
				dbContainer = GenCtgCtgCatalogTable.getByName(
													  ctx, ctx.getCompanyId(), sCtgName);
	    		// An unknown catalog name stops the whole item-map export and returns 0, so pairs
	    		// after it are not exported and the name check at the end does not run.
	    		if(dbContainer == null) {
    	            expimpLogger.logError(ctx, ctx.getMessage(
    	    	            					ResourceList.ENVEXPIMP_ERROR_INVALID_CATALOG_NAME_FOR_CONTEXT_EXPORT, 
    	    	            								 new Object[] { sCtgName }));
    	    		return 0; 
	    		}
	    		ICatalog ctg = ctx.getCatalogMgr().
	    				getCatalogById(dbContainer.getId());

				// The same rule applies to an unknown hierarchy name.
				dbContainer = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), sCtrName);
				if(dbContainer == null) {
                    expimpLogger.logError(ctx, ctx.getMessage(
							ResourceList.ENVEXPIMP_ERROR_INVALID_HIERARCHY_NAME_FOR_CONTEXT_EXPORT, 
					        								  new Object[] { sCtrName }));
		    		return 0; 
				}
				ICategoryTree ctr = ctx.getCatalogMgr().
					getCategoryTreeById(dbContainer.getId());

    	    	// The item-map file is named after the catalog id and the hierarchy id, so each
    	    	// pair gets its own file.
    	    	String sDataFilePath = StringUtils.concatPath(m_dir, 
						getEntryDataFileName(ctg.getId() + "_" + ctr.getId(), m_sCurrentExportType));
				ctx.getPerfLog().beginIteration(
               			m_sCurrentExportType + " Export: [" + sCtgName + "]");
	                	
               	int nExportCountForObj = 0;
               	// Every pair is written with the catalog container type, so its control entry is
               	// labelled as a catalog.
               	nExportCountForObj = exportItemMapData(ctx, ctg, ctr, 
               					CatalogTypeEnum.CATALOG_ENUM.db, sDataFilePath);
                   	
       			// A result of -1 matches neither branch, so a failed pair is neither counted nor
       			// logged as skipped here; exportItemMapData has already logged its error.
       			if (nExportCountForObj > 0) {
                        expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTED,
                        											 new Object[] { sCtgName }), nCurrCount++, 
                        											 lsEntities.size());
                        nExportCount += nExportCountForObj;
               		}
               		else if(nExportCountForObj == 0) {
                        expimpLogger.logInfo(ctx, ctx.getMessage(
                        		ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_NO_ICM_FOUND,
										new Object[] { sCtgName }));
               		}
                   	
				ctx.getPerfLog().endIteration(
               			m_sCurrentExportType + " Export: [" + sCtgName + "]");
               	
	    	}
    		
	    	// check for invalid ctg/ctr names in icm's
        	HashSet hsCtgCorrectNames = new HashSet();
        	// The name sets hold the containers fetched by type above; each requested catalog or
        	// hierarchy name outside them is reported separately.
        	for( int i = 0; i < dbCtgContainers.length; i++) {
	    		hsCtgCorrectNames.add(dbCtgContainers[i].getName());
	    	}
        	HashSet hsCtrCorrectNames = new HashSet();
        	for( int i = 0; i < dbCtrContainers.length; i++) {
	    		hsCtrCorrectNames.add(dbCtrContainers[i].getName());
	    	}
    		for(int i = 0; i < lsEntities.size(); i++) {
    			HashMap hmCtgHier = (HashMap)((ObjNameAndActionMode)lsEntities.get(i)).getObjName();
	    		String sCtgName = (String)hmCtgHier.keySet().iterator().next();
	    		String sCtrName = (String)hmCtgHier.get(sCtgName);
    			if(!hsCtgCorrectNames.contains(sCtgName)) {
        	        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_CATALOG_NAME_IN_ICM_FOR_CONTEXT_EXPORT,
        									  new Object[] { sCtgName }));
    			}
    			if(!hsCtrCorrectNames.contains(sCtrName)) {
        	        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_HIERARCHY_NAME_IN_ICM_FOR_CONTEXT_EXPORT,
        	        								new Object[] { sCtrName }));
    			}
    		}
        } catch (Exception e) {
            // An exception ends the loop early, but the count gathered so far is still returned.
            logger.error("exporting " +m_sCurrentExportType, e);
        }
        return nExportCount;
	}
    
    /**
     * Export catalog, lookup table, hierarchy, and organization content
     * @return the number of entries exported for a container
     */
    private int exportDataByType(AustinContext ctx, EnvObjectContainer envObjList) {

    	int nExportCount = 0;
        try {
            // 1-based progress index; it advances only for containers that exported at least one
            // entry.
            int nCurrCount = 1;
       		// For these types the list holds container names as strings, or "*" for all containers
       		// of the type.
       		List lsEntities = envObjList.getObjList(m_sCurrentExportType);
	    	boolean bExportAll = lsEntities.contains("*");
	    	String sContainerType = null;
			DbContainer[] dbContainers = null;
			
	    	// fetch the containers by type
	    	if(m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)){
	    		sContainerType = CatalogTypeEnum.CATALOG_ENUM.db;
		    	dbContainers = 
		    		GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), sContainerType);
	    	}
	    	else if(m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)){
	    		sContainerType = CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db;
		    	dbContainers = 
		    		GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), sContainerType);
	    	}
	    	else if(m_sCurrentExportType.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)){
	    		sContainerType = CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db;
		    	dbContainers = 
		    		GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), sContainerType);
	    	}
	    	else if(m_sCurrentExportType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db)){
	    		sContainerType = CatalogTypeEnum.LOOKUP_TABLE_ENUM.db;
		    	dbContainers = 
		    		GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), sContainerType);
	    	}
	    	if(dbContainers == null || dbContainers.length == 0) {
	            expimpLogger.logInfo(ctx, ctx.getMessage(
	            								ResourceList.ENVEXPIMP_INFO_NO_CONTENT_EXPORT_TYPE_DEFINED,
	            								 new Object[] { m_sCurrentExportType } ));
	    		return 0;
	    	}
       		
	        // if * has been used then adjust the 'total' accordingly
        	int nTotalCount = (bExportAll ? dbContainers.length : lsEntities.size());
        	
	    	// Containers are walked in table order; one is processed when it is named in the list
	    	// or "*" was given.
	    	for( int i = 0; i < dbContainers.length; i++) {
            	String sKey = null;
	    		if(bExportAll || lsEntities.contains(dbContainers[i].getName())) {
            		// sKey is the key for the attribute collection lookup: "*" when all containers
            		// are exported, otherwise the container's own name.
            		if(bExportAll) {
            			sKey = "*";
            		}
            		else {
            			sKey = dbContainers[i].getName();
            		}
	    			// getContainer returns null for types it does not map, and exportData treats a
	    			// null container as nothing to export.
	    			IContainer container = getContainer(ctx, dbContainers[i]);
            		List lsAttrCol = null;
            		// Hierarchies, organization hierarchies and catalogs take their attribute
            		// collections from the request; lookup tables leave lsAttrCol null and skip
            		// the check below.
            		if(m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
	            		lsAttrCol = envObjList.getHierarchyAttrCol(sKey);     		
	            	}
	            	if(m_sCurrentExportType.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db)) {
	            		lsAttrCol = envObjList.getOrgHierarchyAttrCol(sKey);     		
	            	}
	            	else if(m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) {
			    		lsAttrCol = envObjList.getCatalogAttrCol(sKey);
	            	}
	            	// A null collection for one of those three types means none was chosen, so the
	            	// container is skipped with an info message and no data file is created.
	            	if((m_sCurrentExportType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db) ||
	               			m_sCurrentExportType.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db) ||
	               			m_sCurrentExportType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)) && 
	               			lsAttrCol == null) {
                        expimpLogger.logInfo(ctx, 
                        	ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_NO_ACS_SPECIFIED, 
                        			new Object[] { container.getName() }));
	            	} else {
	            		String sDataFilePath = StringUtils.concatPath(m_dir, 
								getEntryDataFileName(container.getId() + "", m_sCurrentExportType));
	                	ctx.getPerfLog().beginIteration(m_sCurrentExportType + " Export: [" + 
	                														dbContainers[i].getName() + "]");
	                	
	                	int nExportCountForObj = 0;
	                	// The timer covers only exportData; its elapsed milliseconds and the entry
	                	// count go into the success message, e.g. "Shoes (120) 35 ms".
	                	AustinTimer timer = new AustinTimer();
	                	timer.start();
	                	nExportCountForObj = exportData(ctx, container, lsAttrCol, 
	                									sContainerType, sDataFilePath, null, null);
	                	timer.stop();
	                	
	            		// A result of -1 matches neither branch, so a failed container is neither
	            		// counted nor logged as skipped; exportData has already logged the error.
	            		if (nExportCountForObj > 0) {
                            expimpLogger.logMessage(ctx, 
                            						ctx.getMessage(
                            						ResourceList.ENVEXPIMP_INFO_EXPORTED,
                            						new Object[]{ container.getName()  + " (" + nExportCountForObj + ") " + timer.getDiff() + " ms"	} ),
                            						nCurrCount++, nTotalCount);
	            			nExportCount += nExportCountForObj;
	            		}
	            		else if(nExportCountForObj == 0) {
                            expimpLogger.logInfo(ctx, ctx.getMessage(
                            		ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF,
											new Object[] { container.getName() }));
	            		}
	                	
	                	ctx.getPerfLog().endIteration(m_sCurrentExportType + " Export: [" 
	                														+ dbContainers[i].getName() + "]");
	            	}
            	}
	    	}
        	// Names are compared exactly; each requested name missing from the fetched containers
        	// is reported together with the export type.
        	if(!bExportAll) {
        		HashSet hsCorrectNames = new HashSet();
    	    	for( int i = 0; i < dbContainers.length; i++) {
    	    		hsCorrectNames.add(dbContainers[i].getName());
    	    	}
        		for(int i = 0; i < lsEntities.size(); i++) {
        			String sContainer = (String)lsEntities.get(i);
        			if(!hsCorrectNames.contains(sContainer)) {
        	            expimpLogger.logError(ctx, ctx.getMessage(
        	            								ResourceList.ENVEXPIMP_ERROR_INVALID_EXPORT_TYPE_NAME,
        	            												 new Object[] { m_sCurrentExportType, sContainer }));
        			}
        		}
        	}
        } catch (Exception e) {
            logger.error("ERROR exporting " +m_sCurrentExportType, e);
        }
        return nExportCount;
	}
    
    /**
     * Catalogs and lookup tables are loaded as catalogs, category and organization trees as
     * category trees, both by id; any other type yields null.
     */
    private static IContainer getContainer(    
            AustinContext ctx,
            DbContainer dbContainer)
    {
    	IContainer container = null;
        String containerType = dbContainer.getType();
        int containerId = dbContainer.getId();
        if (containerType.equals(CatalogTypeEnum.CATALOG_ENUM.db)
        	|| (containerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db))) {
            container = ctx.getCatalogMgr().getCatalogById(containerId);
        } else if (containerType.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db) ||
        		   containerType.equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db)) {
            container = ctx.getCatalogMgr().getCategoryTreeById(containerId);
        }
        return container;
    }

    /**
     * Export entries in the container specified
     * @return the number of entries exported for a container
     */
    private int exportData(AustinContext ctx, IContainer container, List lsAttrCol, 
    		String sContainerType, String sDataFilePath, IEntrySet entrySet, String sStepPath) {
    	
    	// Organization containers are not exported by this method; the 0 result marks them as
    	// skipped.
    	if(sContainerType.equals(CatalogTypeEnum.ORGANIZATION_ENUM.db))
    	{
    		return 0;
    	}
    	AustinWriter dataWriter = null;
    	boolean bIncludeEntry = false;
    	int nEntryCount = 0;
    	try {
	    	// A null container also counts as nothing exported; the finally block still runs and
	    	// deletes any file at sDataFilePath.
	    	if(container == null) {
	    		return 0;
	    	}
	        // Without a supplied set the whole container is exported; collaboration areas pass the
	        // entries of one step instead.
	        if (entrySet == null) {
		    	entrySet = container.getEntrySet();
	        }

	    	// An empty set returns before any file is opened.
	    	if(entrySet.getSize() <= 0) {
	    		return 0;
	    	}
            if (sContainerType.equals(
            		CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) == false
				|| sContainerType.equals(
	            		CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db) == false) {
		    	// The CSV is written in UTF-8, which matches the Encoding element of the control
		    	// entry.
		    	dataWriter = new AustinWriter(sDataFilePath, "UTF-8");
            }
            // for catalogs & category hierarchy,check if any element type in list matches
            if (sContainerType.equals(CatalogTypeEnum.CATALOG_ENUM.db) ||
    			sContainerType.equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db) ||
                sContainerType.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)){
	            if (lsAttrCol != null) {
	            	IAttrGroup attrGroupUserDefined = container.getUserDefinedCoreAttributeGroup();
	    			IAttrGroup attrGroupDefault = container.getDefaultCoreAttributeGroup();
		    		if(attrGroupUserDefined != null){
		    		    bIncludeEntry = lsAttrCol.contains(attrGroupUserDefined.getName());
			    	} else if(attrGroupDefault != null) {
			    	    bIncludeEntry = lsAttrCol.contains(attrGroupDefault.getName());
			    	}
	            	if(lsAttrCol.contains("*")) {
	           			bIncludeEntry = true;
	           		}
	            }
            } else if(sContainerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db) ||
            		  sContainerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) ||
            		  sContainerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
           		// Lookup tables and collaboration areas need no attribute collection; any other
           		// container type stays excluded and returns 0 below.
           		bIncludeEntry = true;
            }

            if(bIncludeEntry == false) {
           		return 0;
            }            

            // Collects collaboration-area primary keys as a comma-separated list with a trailing
            // comma that createControlFile strips; keys A and B give "A,B,".
            StringBuffer sbCaEntries = new StringBuffer();
            Iterator it = entrySet.getIterator();

	    	while (it.hasNext()) {
				IEntry entry = (IEntry) it.next();
	            // Collaboration-area entries are listed by key rather than written as CSV rows; an
	            // entry without a primary key is still counted but not listed.
	            if (sContainerType.equals(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db) ||
                	sContainerType.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)){
		            String sPrimaryKey = entry.getPrimaryKeyWithoutThrowingException();
                    if (sPrimaryKey != null) {
		                sbCaEntries.append(sPrimaryKey);
		                sbCaEntries.append(",");
                    }
					++nEntryCount;
	            } else {
		    		// don't export a hierarchy's root category
		    		boolean bSkipEntry =
		    			(sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db) ||
		    			 sContainerType.equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db))
		    			&& ((ICategory)entry).isRoot();
		    		// Root categories of category and organization trees are not counted; every
		    		// other entry becomes one line holding its pipe-delimited CSV form, with
		    		// default values replaced by the helper, followed by a newline.
		    		if(!bSkipEntry) {
		    			dataWriter.write(EnvImportExportHelper.replaceCSVDefaultValue( 
		    		    			entry.getPipeDelimitedCSVRepresentation(true), true));
		  			    dataWriter.write("\n");
		  			    ++nEntryCount;
		   			}
		    	}
            }

            // do not write the control file if no entries have been exported
            if(nEntryCount > 0) {
                // No control entry is written here while the item-category-map type is current;
                // exportItemMapData writes that entry itself.
                if(!m_sCurrentExportType.equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db)) {
                	createControlFile(ctx, container, sContainerType, sbCaEntries, sDataFilePath, sStepPath);
                }
    		}
        } catch (IOException ie) {
            // Failures return -1 so callers can tell them from an empty container; the user sees a
            // localized message and the stack trace goes to the server log.
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SAVING_CSV,
				  										new Object[] { container.getName() }));
			logger.error("ERROR creating ["+ container.getName()+"] CSV ", ie);
            return -1;
        } catch (Exception e) {
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_CONTAINER_CONTENTS,
            		new Object[] { container.getName() }));
            logger.error("ERROR exporting [" + 
	                    		container.getName() + "] CONTENTS",
	                      		e);
            return -1;
        } finally {
        	// The finally block also runs on the early returns of 0, so an opened writer is
        	// flushed and closed on every path.
        	if(dataWriter != null) {
				dataWriter.flush();
	   	    	dataWriter.close();
        	}
			
			// remove the content csv files for empty containers
        	if(nEntryCount == 0) {
				// This also removes the CSV when no entry passed the filters or an error struck
				// before the first counted entry.
				File dataFile = new File(sDataFilePath);
				dataFile.delete();
        	}
       	}
    	return nEntryCount;
	}

    /**
     * Export entries in the catalog - hierarchy pair specified
     * @return the number of entries exported for a catalog - hierarchy pair
     */
    private int exportItemMapData(AustinContext ctx, ICatalog ctg, ICategoryTree ctr,
            String sContainerType, String sDataFilePath) {
    	
    	AustinWriter dataWriter = null;
    	int nEntryCount = 0;
    	try {
		    // The file is opened before the categories are read, so a pair with no mapped items
		    // leaves a file that the finally block deletes.
		    dataWriter = new AustinWriter(sDataFilePath, "UTF-8");
			// Every category of the hierarchy at Const.MAX_VERSION is loaded, and the catalog
			// items mapped to each one are written as rows in the same format that exportData
			// uses.
			DbEntry[] aCategories =	GenCtgCatCategoryTable.getByCategoryTreeVersion(ctx, 
				ctx.getCompanyId(), ctr.getId(), Const.MAX_VERSION, Const.MAX_VERSION);
			for( int i = 0; i < aCategories.length; i++ ) {
				ICategory cat = Category.getById(ctx, (CategoryTree)ctr, aCategories[i].getId());
				ItemSet itemSet = new ItemSet(ctx, ctg, cat, true, false);
				Iterator it = itemSet.getIterator();
				while (it.hasNext()) {
					IEntry entry = (IEntry) it.next();
					dataWriter.write(EnvImportExportHelper.replaceCSVDefaultValue(
									entry.getPipeDelimitedCSVRepresentation(true), true));
					dataWriter.write("\n");
						++nEntryCount;
				}
			}
            // do not write the control file if no entries have been exported
            if(nEntryCount > 0) { 
                // The empty key buffer makes createControlFile write an EntryDataFilePath element
                // that points at this data file.
                createControlFile(ctx, ctg, sContainerType, new StringBuffer(), sDataFilePath, null);
    		}
        } catch (IOException ie) {
            // Failures return -1 so the caller can tell them from a pair with no mapped items.
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SAVING_CSV_ITEM_MAP,
					  										new Object[] { ctg.getName() }));
			logger.error("ERROR creating ["+ ctg.getName()+"] CSV ", ie);
            return -1;
        } catch (Exception e) {
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ITEM_MAP_CONTENTS,
            		new Object[] { ctg.getName() }));
            logger.error("ERROR exporting [" + 
	                    		ctg.getName() + "] CONTENTS",
	                      		e);
            return -1;
        } finally {
        	// Runs on every path, so an opened writer is flushed and closed, and an empty file is
        	// deleted below.
        	if(dataWriter != null) {
				dataWriter.flush();
	   	    	dataWriter.close();
        	}
			
			// remove the content csv files for empty containers
        	if(nEntryCount == 0) {
				File dataFile = new File(sDataFilePath);
				dataFile.delete();
        	}
       	}
    	return nEntryCount;
	}

    
    /**
     * Exports the control file entry for the data file specified
     * @param[in] ctx				the context
     * @param[in] container			the container from which the data is to be exported
     * @param[in] sContainerType	the type of the container
     * @param[in] sbCaEntries		A string containing all the entries in a colloboration area
     * @param[in] sDataFilePath		location of the datafile for which the control file is to be written
     * @param[in] sStepPath			the workflow step path of the collaboration area entries
     * @exception IOException		thrown when the control file entry cannot be written
     */
    private void createControlFile(
    		AustinContext ctx,
    		IContainer container,
    		String		sContainerType,
    		StringBuffer sbCaEntries,
    		String sDataFilePath,
    		String sStepPath
    		) throws IOException
    {
    	// The data path is made relative by removing the company's supplier directory (Const.TOP,
    	// then the supplier_base_dir setting, then the company name) wherever it occurs in the
    	// path.
    	String sSuppDir = StringUtils.concatPath(Const.TOP, Configuration.getValue("supplier_base_dir"));
        sSuppDir = StringUtils.concatPath(sSuppDir, ctx.getSecurityContext().getCompanyName());
    	String sDataFullPath = StringUtils.replaceString(sDataFilePath, sSuppDir, "");
    	// Then everything before the second slash is dropped, so "/a/b/TYPE_42_DATA.csv" becomes
    	// "/b/TYPE_42_DATA.csv"; with no slash after the first character, indexOf returns -1 and
    	// substring throws StringIndexOutOfBoundsException, which the caller's catch reports as an
    	// export failure.
    	int nStrIndex = sDataFullPath.indexOf("/", 1);
    	sDataFullPath = sDataFullPath.substring(nStrIndex);
	    	
		// lookup tables are written with the catalog container type
		if (sContainerType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)) {
			sContainerType =CatalogTypeEnum.CATALOG_ENUM.db;
		}
							
		// The element is built as a string and written in a single call at the end, so nothing
		// reaches the control file if an earlier step throws.
		String sControlXML =
	        "\n     <Container>";
	        sControlXML = sControlXML + "\n         <ContainerType>" + sContainerType + "</ContainerType>";
	    
	    String containerName = container.getName();
        String cnTag = "";
	    // The default organization and lookup hierarchies are written as an empty ContainerName
	    // with isDefault and defaultHierarchy attributes instead of their name; other names are
	    // XML-escaped.
	    if (containerName.equals(ExpImpConstants.defaultOrgHierarchy)) {
            cnTag = "\n" +
                    "         " +
                    "<ContainerName isDefault=\"true\" defaultHierarchy=\"DEFAULT_ORG\" />";
	       
	    } else if (containerName.equals(ExpImpConstants.defaultLktHierarchy)) {
	        cnTag = "\n" +
            "         " +
            "<ContainerName isDefault=\"true\" defaultHierarchy=\"DEFAULT_LKT\" />";
	    } else {
            cnTag = "\n         <ContainerName>" 
                    + StringUtils.escapeForXML(container.getName())
                    + "</ContainerName>";
	    }
	    sControlXML = sControlXML + cnTag;
	    
	    // A non-empty key list means collaboration-area entries: the trailing comma is cut, and
	    // the step path and keys are written in place of a data file path; otherwise the entry
	    // points at the relative data file.
	    if (sbCaEntries.length() != 0) {
			String sCaEntries = sbCaEntries.substring(0, sbCaEntries.length()-1);
            sControlXML = sControlXML + 
            				"\n         <StepPath>" + StringUtils.escapeForXML(sStepPath) + "</StepPath>";
            	        	  
			sControlXML = sControlXML + 
							"\n         <CheckedOutEntries>" + StringUtils.escapeForXML(sCaEntries) + "</CheckedOutEntries>";
    	} else {
    	    sControlXML = sControlXML + 
		           "\n         <EntryDataFilePath>"
		           + StringUtils.escapeForXML(sDataFullPath)
		           + "</EntryDataFilePath>";     
    	}
    	    
    	// The encoding is always declared as UTF-8, the charset both data writers use.
    	sControlXML = sControlXML +  
    	        "\n" + 
                "         <Encoding>" + "UTF-8" + "</Encoding>" + 
                "\n" + 
                "     </Container>";	

		m_xmlWriter.write(sControlXML);
    }

	/**
	 * Returns the dependent objects, if any, of the specified object
	 * @param[in] ctx				the context
	 * @param[in] sObjType			the type of the object whose dependents are to be 
	 *								retrieved
	 * @param[in] sContainerName	the name of the object whose dependents are to be 
	 *								retrieved
	 * @return a list of dependent objects.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sContainerName) {
		
		// The list holds at most one ObjTypeAndNames, and its name set contains just the given
		// object.
		ArrayList alDependents = new ArrayList();
	    Set cntSet = new ArraySet();
	    cntSet.add(sContainerName);    
	    // Each content type depends on the container definition it fills: catalog content on the
	    // catalog, hierarchy content on the hierarchy, lookup table content on the lookup table,
	    // collaboration area content on the collaboration area; any other type, such as item maps
	    // or organization hierarchy content, gets an empty list.
	    if (sObjType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db)){
        	ObjTypeAndNames objTypeAndNames = 
            	new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, cntSet);
        	alDependents.add(objTypeAndNames);               		
        } else if (sObjType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db)) {
        	ObjTypeAndNames objTypeAndNames = 
            	new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, cntSet);
        	alDependents.add(objTypeAndNames);               		
        } else if (sObjType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db)) {
        	ObjTypeAndNames objTypeAndNames = 
            	new ObjTypeAndNames(ExportTypeEnum.LOOKUPTABLE_ENUM.db, cntSet);
        	alDependents.add(objTypeAndNames);               		
        } else if (sObjType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db)) {
        	ObjTypeAndNames objTypeAndNames = 
            	new ObjTypeAndNames(ExportTypeEnum.COLLABAREA_ENUM.db, cntSet);
        	alDependents.add(objTypeAndNames);               		
        }
        return alDependents;
	}
	
	/**
	 * Resolves a class by its fully qualified name and rethrows ClassNotFoundException as
	 * NoClassDefFoundError with the same message, so callers have no checked exception to handle.
	 */
	static Class class$(String className) 
	{
	  try 
	  {
	    return Class.forName(className);
	  }
	  catch (ClassNotFoundException e)
	  {
	    throw new NoClassDefFoundError(e.getMessage());
	  }
	}
}
