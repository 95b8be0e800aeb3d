package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.parsing.CSVParser;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UDLContentExporterImporter extends AbstractExporterImporter {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private static Logger logger = Logger.getLogger(UDLContentExporterImporter.class
			.getName());

	//XML attributes
	private static final String XML_UDL_CONTENTS = "UDLContent" ;
	private static final String XML_UDL_CONTENT = ExportTypeEnum.UDL_CONTENT_ENUM.db ;
	private static final String XML_UDL_NAME = "Name" ;
	private static final String XML_CONTAINER_TYPE = "ContainerType" ;
	private static final String XML_CONTAINER_NAME = "ContainerName" ;
	private static final String XML_UDL_CSV_FILE_NAME = "CSVFileName" ;

	private ExportImportLogger expimpLogger ;
	private ArrayList alPendingObjList = null ;

	public static final int DELETED_ITEM_ID = -2 ;

	protected String getExportImportType() {
		return XML_UDL_CONTENTS;
	}

	protected String getEntityType() {
		return XML_UDL_CONTENT;
	}

	protected void _export(AustinContext ctx, Writer writer, 
						   Collection objectNames, ExportImportLogger expLogger) 
		throws AustinException {

		this.expimpLogger = expLogger ;

		boolean bExportAll = objectNames.contains("*") ;
		// abortXML stays true until at least one log is written, so an export that wrote no entity
		// can be marked as aborted.
		abortXML = true ;

		String udlName = null ;
		String containerName = null ;

		GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable.getByCompanyId(ctx, ctx.getCompanyId()) ;
		if (udls == null || udls.length == 0) {
			this.expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_UDLS_DEFINED)) ;
			return ;
		}

		int nTotalCount = 0 ; 
		int nCurrCount = 1 ;
		// With "*" the progress total is every defined log; otherwise it is the number of
		// requested names, which can exceed the logs actually found.
		if (bExportAll)
			nTotalCount = udls.length ;
		else 
			nTotalCount = objectNames.size() ;

		try {
			for (int i = 0; i < udls.length; i++) {
				udlName = udls[i].getName() ;
				// check if we want to export this one
				if (!(bExportAll || objectNames.contains(udls[i].getName()))) {
					continue ;
				}
				
					ctx.getPerfLog().beginIteration("UDL Content Export: ["
							+ udls[i].getName() + "]");
					
					// instantiate the corresponding user defined log object and get 
					// the log table data
					UserDefinedLog logData = UserDefinedLog.getLogByName(ctx, udls[i].getName(), 
							udls[i].getContainerId(), udls[i].getContainerType()) ;
	
					// get log, and write it to csv file
					GenCtgUleUserLogEntry[] logEntries = logData.getEntireLogEntry();

					// if there are no entries for the log, ignore it and continue
					if (logEntries == null || logEntries.length <= 0) {
						expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, 
								new Object[] { udls[i].getName() })) ;
						continue ;
					}
	
					// write content to CSV
					String csvFilePath = udls[i].getContainerType() + "_" 
										+ udls[i].getContainerId() + "_" 
										+ udls[i].getId() + "_DATA.csv" ;
					
					logger.debug("Exporting ["+udlName+"] data") ;
					if (writeUDLContentToCSV(ctx, writer, logData.getContainerType(), 
							logData.getContainerId(), csvFilePath, logEntries)) {					
						expimpLogger.logMessage(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTED, 
								new Object[] { udls[i].getName() }), nCurrCount++, nTotalCount) ;
	
						// write the tag info for the export file
						writeEntityHeader(writer);
						writeEntityAttribute(writer, XML_UDL_NAME, udlName);
						writeEntityAttribute(writer, XML_CONTAINER_TYPE, udls[i].getContainerType());
						// The container name, not its id, goes into the XML because ids differ
						// between environments; import looks the container up by this name.
						if (udls[i].getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db)) {						
							containerName = ctx.getCatalogMgr().getCatalogNameById(udls[i].getContainerId()) ;
						} else {
							containerName = ctx.getCatalogMgr().getCategoryTreeNameById(udls[i].getContainerId()) ;
						}
						writeEntityAttribute(writer, XML_CONTAINER_NAME, containerName);
						writeEntityAttribute(writer, XML_UDL_CSV_FILE_NAME, csvFilePath);
						writeEntityFooter(writer);
						abortXML = false ;
					} else {
						expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_UDL_CONTENT, 
																  new Object[]{udls[i].getName()})) ;	
					}
					ctx.getPerfLog().endIteration("UDL Content Export: ["
									+ udls[i].getName() + "]");
			} // for all defined logs
		} catch(Exception e) {
			logger.error("Error while exporting UDL content",e) ;
			expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_UDLS_CONTENT)) ;
		}
	}

	/**
	 * writes the content of the udl to CSV file
	 * 
	 * @param ctx			Austin Context
	 * @param writer		open Austin Writer
	 * @param ctgType		hierarchy (catalog or categorytree)
	 * @param logEntries	log entries
	 * 
	 * @return true if successful otherwise false
	 */		
	public boolean writeUDLContentToCSV(AustinContext ctx, Writer writer, int ctgType,
			int iContainerID, String csvFilePath, GenCtgUleUserLogEntry[] logEntries) {

		boolean bSuccess = false ;
		AustinWriter dataWriter = null ;
		ICatalog ctg = null ;
		ICategoryTree catTree = null ;
		ICategory cat = null ;
		
		// csvFilePath will be <parent path>/<filename>
		csvFilePath = StringUtils.getParentPath(m_sFileName) + "/" + csvFilePath ;
		
		try {
			logger.debug("File PATH '"+csvFilePath+"'") ;
			// create the file
			dataWriter = new AustinWriter(csvFilePath, "UTF-8") ;

			// get the category tree
			if (ctgType == ContainerTypeEnum.CATALOG) {
				ctg = ctx.getCatalogMgr().getCatalogById(iContainerID) ;
			} else {
				catTree = ctx.getCatalogMgr().getCategoryTreeById(iContainerID) ;
			}
			
			
			// write each log entry as a CSV line
			for (int i = 0; i < logEntries.length; i++) {
				String entryPK = "" ;
				String catTreeName = "" ;
				String catPK = "" ;
				logger.debug("WRITING TO CSV [" + logEntries[i].getDate() 
						 + "," + logEntries[i].getEntryId()
						 + "," + logEntries[i].getLog()
						 + "] " + ctg) ;
						
				if (ctgType == ContainerTypeEnum.CATALOG) {
					IItem item = ctg.getItemById(logEntries[i].getEntryId()) ;
					// If the item can no longer be found the key stays empty, which the import
					// maps to DELETED_ITEM_ID.
					if (item != null && item.getId() != Checks.ITEM_ID_DEFAULT_VALUE)
						entryPK = item.getPrimaryKey() ;

					if (logEntries[i].getCategoryId() != Checks.CATEGORY_ID_DEFAULT_VALUE) {
						catTree = ctg.getPrimaryCategoryTree() ; 
						catTreeName = catTree.getName() ;

						cat = catTree.getCategory(logEntries[i].getCategoryId()) ;
						if (cat != null)
							catPK = (String) cat.getFullPaths("/", true).get(0) ; 
					}
				} else {		
					cat = catTree.getCategory(logEntries[i].getEntryId()) ;
					if (cat != null && cat.getId() != Checks.CATALOG_ID_DEFAULT_VALUE)
						entryPK = (String) cat.getFullPaths("/", true).get(0) ; 
				}
				
					
				// Line format is date,"entryPK","hierarchyName","categoryPath","description"; for a
				// hierarchy log the last two key fields stay empty and entryPK holds the category
				// path.
				dataWriter.write(logEntries[i].getDate().toString() 
									+ ",\"" + StringUtils.replaceCharWithStr(entryPK, '\"', "\"\"") + "\""
									+ ",\"" + StringUtils.replaceCharWithStr(catTreeName, '\"', "\"\"") + "\""
									+ ",\"" + StringUtils.replaceCharWithStr(catPK, '\"', "\"\"") + "\""
									+ ",\"" + StringUtils.replaceCharWithStr(logEntries[i].getLog(), '\"', "\"\"") + "\"\n") ;
			}
			
			bSuccess = true ;
		} catch (Exception e) {
			logger.error("ERROR while exporting UDL content data ", e) ;
		} finally {
			if (dataWriter != null) {
				dataWriter.flush() ;
				dataWriter.close() ;
			}
		}
		
		return(bSuccess) ;	
	}

	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,
									 ExportImportLogger impLogger) throws AustinException {

		try {
			this.expimpLogger = impLogger ;
			
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.UDL_CONTENT_ENUM.db) ;
			if (i == null)
				return ;
	
			// prepare list of pending objects + table names to select from
			this.alPendingObjList = new ArrayList() ;
			int nCount = 0 ;
			String sFileName = null ;
	
			while(i.hasNext()) {
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next() ;		
				alPendingObjList.add(pendingImportObjInfo.sObjName) ;
				
				// All pending UDL content is assumed to come from one file, so only the first
				// object's path is kept and opened.
				if (nCount == 0) {
					sFileName = pendingImportObjInfo.sFilePath ; 
					nCount++;
				}
			}
			
			// prepare the file from which we will be importing objects
			m_sFileName = sFileName ;		
			AustinReader reader = new AustinReader(sFileName) ;
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement()) ;
	
			_import(ctx,anRoot,impLogger) ;
		} catch (IOException ioe) {
			logger.error("An IO Error has occured while import pending UDL content ",ioe) ;
			this.expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_UDLS_CONTENT)) ;
		} 
	}

	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
		throws AustinException {

		this.expimpLogger = impLogger ;
		
		AustinNode[] aan = anRoot.getNodes(XML_UDL_CONTENT) ;

		String logName = null ;
		String containerType = null ;
		
		int nCurrCount = 1 ;
		int nTotalCount = 0 ;
		
		// get counts first for feedback with progress monitor
		if (alPendingObjList == null) {
			nTotalCount = aan.length ;
		} else {
			nTotalCount = alPendingObjList.size() ;		
		}
		
		// for each log
		for (int i = 0; i < aan.length; i++) {
			// get log info
			logName = aan[i].getValue(XML_UDL_NAME) ;
			containerType = aan[i].getValue(XML_CONTAINER_TYPE) ;
			
			// When importing pending objects, only logs on the pending list are retried; the key
			// is containerType_logName, the same key stored when a log fails.
			if (alPendingObjList == null || 
					alPendingObjList.contains(containerType+"_"+logName)) {
				ctx.getPerfLog().beginIteration("UDL Import: ["
						+ logName + "]");

				if (buildUDLContentFromXML(ctx,aan[i])) {
					// if import is successful remove it from the pending objects list
					if (alPendingObjList != null) {
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.UDL_CONTENT_ENUM.db,
								new PendingImportObjInfo("filename is not important", containerType+"_"+logName)) ;		
					}
					// log the successful import 
					expimpLogger.logMessage(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORTED,
							   		new Object[] { logName }), nCurrCount++, nTotalCount) ;
				} else {
					// A failure on a first pass is queued for a later retry; a failure during a
					// retry leaves the existing pending entry in place.
					if (alPendingObjList == null) {
						m_envPendingObjects.addObject(ExportTypeEnum.UDL_CONTENT_ENUM.db, 
								new PendingImportObjInfo(m_sFileName, containerType+"_"+logName)) ;
					}					
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_UDL_CONTENT,
										 new Object[] { logName }));					
				}
				
				ctx.getPerfLog().endIteration("UDL Import: ["
						+ logName + "]");
			}
		}
	}
	
	
	/**
	 * Extracts the UDL Content info from the xml and inserts its log entries.
	 */
	public boolean buildUDLContentFromXML(AustinContext ctx, AustinNode an) {

		boolean bSuccess = false ;
		String udlName = null ;
		
		try {
			// Get attributes values from the xml node
			udlName = an.getValue(XML_UDL_NAME) ;
			String containerType = an.getValue(XML_CONTAINER_TYPE) ;
			String containerName = an.getValue(XML_CONTAINER_NAME) ;				
			String csvFileName = an.getValue(XML_UDL_CSV_FILE_NAME) ;
			IContainer container = null ;
			
			// get container from its type + name
			if (containerType.equals(ContainerTypeEnum.CATALOG_ENUM.db)) {
				container = ctx.getCatalogMgr().getCatalogByName(containerName) ;
			} else {
				container = ctx.getCatalogMgr().getCategoryTreeByNameVersion(containerName, Const.MAX_VERSION) ;
			}
			
			// it is possible that container name does not exist
			if (container == null) {
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTAINER_NOT_FOUND_FOR_UDL,
						new Object[] { containerName }));
				return(false) ;
			}
	
			// get UDL object from name, container id and type
			UserDefinedLog udl = UserDefinedLog.getLogByName(ctx,
					udlName, container.getId(), containerType) ;
			
			// it is possible that UDL has been deleted 
			if (udl == null || udl.getId() == UserDefinedLog.ENTRY_ID_DEFAULT_VALUE)	{	
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UDL_DOES_NOT_EXIST,
									new Object[] { udlName }));
				return(false) ;
			}

			// read file and process each line
			processCSVFile(ctx,udl,resolveInDirectory(StringUtils.getParentPath(m_sFileName), csvFileName)) ;
			bSuccess = true ;
		} catch(Exception e) {
			logger.error("Error while importing UDL ["+udlName+"] content "+e) ;
		}

		return(bSuccess) ;
	}

	/**
	 * joins a file name to a directory, requiring the result to stay inside that directory
	 */
	private static String resolveInDirectory(String baseDir, String fileName) throws IOException {
		// The joined path is returned only when its canonical form starts with the canonical base
		// directory, so a name such as "../x.csv" or an absolute path that leaves the import
		// directory is rejected with an IOException instead of being read.
		String path = baseDir + "/" + fileName ;
		File base = new File(baseDir + "/").getCanonicalFile() ;
		File target = new File(path).getCanonicalFile() ;
		// Path.startsWith compares whole name elements, so a sibling directory whose name merely
		// begins with the base name does not pass this check.
		if (!target.toPath().startsWith(base.toPath())) {
			throw new IOException("CSV file [" + fileName + "] is outside of the import directory") ;
		}
		return path ;
	}

	/**
	 * parses the file and based on the information of the UDL and hierarchy 
	 * inserts the log entries to the log table
	 */
	public void processCSVFile(AustinContext ctx, UserDefinedLog udl, String csvFilePath) {
		// each line is either <date>,<primary key>,<log description>
		// or <date>,<primary key>,<hierarchy name>,<category path>,<log description>
		AustinReader dataReader = null ;
		ICatalog ctg = null ;
		ICategoryTree catTree = null ;
		ICategory cat = null ;
		
		try {
			// get catalog or hierarchy from the udl object			
			if (udl.getContainerType() == ContainerTypeEnum.CATALOG) {
				ctg = ctx.getCatalogMgr().getCatalogById(udl.getContainerId()) ;
			} else {
				catTree = ctx.getCatalogMgr().getCategoryTreeById(udl.getContainerId()) ;
			}
			
			// iterate over the file
			dataReader = new AustinReader(csvFilePath) ;
			CSVParser parser = new CSVParser(dataReader) ;
			String[] data ; 
			
			// start transaction so we can rollback if error
			ctx.getDBContext().useTransaction() ;

			while((data = parser.splitLine()) != null) {
				String logDate = data[0] ;
				String logEntryID = data[1] ;
				// Rows with more than three fields are read as date, key, hierarchy name, category
				// path, description; shorter rows as date, key, description. A four-field row
				// passes this test but has no data[4], so it fails the whole file.
				String logCategoryTreeName = data.length > 3 ? data[2] : "" ; 
				String logCategoryPath = data.length > 3 ? data[3] : "" ; 
				String logDesc = data.length > 3 ? data[4] : data[2] ;
				
				int itemID = Checks.ITEM_ID_DEFAULT_VALUE ;
				int categoryID = Checks.CATEGORY_ID_DEFAULT_VALUE ;
				
				logger.debug("processing ["+logEntryID+"]") ;
				
				// get the item id for the log entry using the primary key
				// if UDL for catalog
				if (udl.getContainerType() == ContainerTypeEnum.CATALOG) {
					// An empty primary key is what the export writes for an item that no longer
					// exists; it is imported against DELETED_ITEM_ID rather than rejected.
					if (logEntryID.equals("")) {
						itemID = DELETED_ITEM_ID ;
					} else {
						itemID = ctg.getItemIdByPrimaryKey(logEntryID) ;
						
						// get the category id + category if item is not "deleted"
						if (itemID == Checks.ITEM_ID_DEFAULT_VALUE) {
								logger.error("Item with PK ["+logEntryID+"] not found.") ;
								expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_PK_NOT_FOUND_FOR_UDL,
										new Object[] { logEntryID })) ;
								throw new AustinException("Item with PK ["+logEntryID+"] not found.") ;
						} else {
							// if log entry has category is available then set it
							// data.length == 3 when not catalog udl or when log has no category
							if (data.length > 3 && !logCategoryTreeName.equals("") && !logCategoryPath.equals("")) {
								catTree = ctx.getCatalogMgr().getCategoryTreeByName(logCategoryTreeName) ;
								
								if (catTree == null) {
									logger.error("Hierarchy ["+logCategoryTreeName+"] does not exist") ;
									expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_HIER_NOT_FOUND_FOR_UDL,
										new Object[] { logCategoryTreeName })) ;
									throw new AustinException("Hierarchy ["+logCategoryTreeName+"] does not exist") ;
								}
								
								cat = catTree.getCategoryByPath(logCategoryPath, "/") ;
	                        
	                            if (cat == null)  {
	                            	logger.error("Category with path ["+(logCategoryPath)+"] not found. for Item["+logEntryID+"]") ;
	        						expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CATE_NOT_FOUND_FOR_UDL,
	        								new Object[] { logCategoryPath })) ;
	        						throw new AustinException("Category with path ["+logCategoryPath+"] not found.") ;
	                            }
	
	                            categoryID = cat.getId() ; 
							}
						}
					}
				} else {
					if (logEntryID.equals("")) {
						itemID = DELETED_ITEM_ID ;
					} else {
						cat = catTree.getCategoryByPath(logEntryID, "/") ;
                        
                        // For a hierarchy log the category id is stored in the item id column,
                        // mirroring the export where entryPK holds the category path.
                        if (cat == null || cat.getId() == Checks.CATEGORY_ID_DEFAULT_VALUE)  {
                        	logger.error("Category with path ["+(logEntryID)+"] not found.") ;
                        	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CATE_NOT_FOUND_FOR_UDL2,
    								new Object[] { logEntryID })) ;
    						throw new AustinException("Category with path ["+logEntryID+"] not found.") ;
                        }
                        
                        itemID = cat.getId() ;
					}
				}
				

				// convert date to java date format
				Date dDate = DateGlobalizationHelper.parseDate(
						logDate,
						"EEE MMM dd HH:mm:ss zzz yyyy",
						new Locale("en", "US"),
						true);
				
				logger.debug("ADDING LOG ["+logDesc+"] To ["+udl.getContainerId()+" with "+
						itemID+","+categoryID+"] and date ["+dDate+"]") ;
				
				GenCtgUleUserLogEntry logEntry = new GenCtgUleUserLogEntry(
						UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE, 
						dDate,
						udl.getContainerId(), 
						itemID,
						logDesc,
						categoryID);
				
				// The entry id comes from the UDL's sequence, replacing the default id passed to
				// the constructor, so imported entries never reuse ids from the exporting system.
				logEntry.setLogEntryId(udl.getLogEntrySequence()) ;
				
				// insert log entry
				udl.insertLogEntry(logEntry) ;					
			}
			ctx.getDBContext().commit() ;
		} catch(Exception ie) {
			// Any failing row rolls back every entry already inserted from this file, so a CSV is
			// imported completely or not at all.
			ctx.getDBContext().rollback() ;
			logger.error("ERROR while processing ["+csvFilePath+"] CSV ", ie) ;
			throw new AustinException("ERROR while processing ["+csvFilePath+"] CSV") ;
		} finally {	
			ctx.getDBContext().cleanUp() ;
			if (dataReader != null) {
				try {
					dataReader.close() ;
				} catch(IOException ie) {}
			}
		}
	}
	

	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sUDLName) {
		
		ArrayList alDependents = new ArrayList() ;

		// export corresponding UDLs
		Set udlSet = new ArraySet() ;
		udlSet.add(sUDLName) ;
		alDependents.add(new ObjTypeAndNames(ExportTypeEnum.UDL_ENUM.db, udlSet)) ;

		return(alDependents) ;
	}
	
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) 
	throws IOException {
		
		ArrayList alDependentObjs = new ArrayList() ;
		Set udlSet = new ArraySet() ;

		AustinReader reader = null ;
		try {
			reader = new AustinReader((String)sPath) ;
		} catch (IOException e) {
			e.printStackTrace() ;
		}
		// If opening the file failed, reader is null here and reading the XML fails instead of
		// returning an empty list.
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement()) ;
		
		
		AustinNode[] aan = anRoot.getNodes(XML_UDL_CONTENT) ;	
						
		// for each log - get name
		String logName ;
		
		// construct collections with object names
		if (aan != null) {
			for (int i = 0; i < aan.length; i++) {
				logName = aan[i].getValue(XML_UDL_NAME) ;
				
				udlSet.add(logName) ;
			}
		}
		
		// bundle up dependent objects
		if (udlSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.UDL_ENUM.db, udlSet)) ;
	
		return(alDependentObjs) ;
	}
}
