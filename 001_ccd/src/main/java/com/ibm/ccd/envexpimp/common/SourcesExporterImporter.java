/*
 * Exports data source definitions to XML and imports them back, on top of a shared
 * exporter/importer base class. Export either walks every data source of the context's company
 * (when the requested names include "*") or looks each named one up, and writeToXML writes one
 * entity element per source holding its name, action mode and type-specific settings. Import reads
 * each entity node and applies its action mode (CREATE, UPDATE, DELETE or the default
 * CREATE_OR_UPDATE) through buildSourcesFromXML. In a normal run, a source whose import fails is
 * recorded in the shared pending container. importPendingObjects later fills alPendingObjList and
 * reruns _import on one file, so only the pending names are processed.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements Sources Exporter Importer
 */
public class SourcesExporterImporter extends AbstractExporterImporter {

	private static Logger logger = Logger.getLogger(SourcesExporterImporter.class.getName());

	//XML tags
	private static final String XML_TYPES 	  ="DataSources";			 //Grouping Element
	/**
	 * The per-entity element name is the same enum value used as the key for pending-object
	 * bookkeeping, so exported elements and pending entries share one type name.
	 */
	private static final String XML_TYPE = ExportTypeEnum.DATASOURCE_ENUM.db; //Element for each entity 

	//To Name entity being exported
	private static final String XML_NAME 	  ="Name";
	/**
	 * Action is optional on import; a missing value defaults to CREATE_OR_UPDATE both in _import
	 * and in buildSourcesFromXML.
	 */
	private static final String XML_ACTION 	  ="Action";

	//to give the entities details in exported XML
	private static final String XML_SOURCETYPE = "SourceType";
	private static final String XML_FTPADDRESS = "FtpAddress";
	private static final String XML_FTPPORT = "FtpPort";
	private static final String XML_FTPUSERNAME = "UserName";
	private static final String XML_FTPUSERPASSWORD = "PassWord";
	private static final String XML_FTPFILENAME = "fileName";
	private static final String XML_FTPDIR = "Directory";
	private static final String XML_DOCSTOREPATH = "DocStorePath";
	private static final String XML_FEEDNAME  = "FeedName";

	//constants to define the source type
	private static final String XML_FTP  = "FTPUpload";
	private static final String XML_DOCSTORE  = "DocStore";
	private static final String XML_BROWSER  = "Browser";
	private static final String XML_FEED  = "Feed";
	private static final String XML_STAGING = "StagingArea";

	/*
	 * Total number of sources being exported
	 */
	private int iTotalCount = 0;

	/**
	 * Reassigned by _import, _export and importPendingObjects before use; buildSourcesFromXML and
	 * writeToXML log through it, so they depend on one of those entry points having run first.
	 */
	private ExportImportLogger expimpLogger;

	/**
	 * contains the list of object names to be imported
	 */
	private ArrayList alPendingObjList = null;

	/**
	 * The ExporterImporter Type
	 * @return String - the EntityType of this implementing class
	 */
	protected String getExportImportType()
	{
		return XML_TYPES;
	}

	protected String getEntityType()
	{
		return XML_TYPE;
	}

	/**
	 * Imports Sources from the given XML
	 * @param ctx
	 * @param anRoot
	 * @throws AustinException
	 */
	protected void _import (AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
	{
		expimpLogger  = impLogger;

		// In pending mode this is the number of pending names rather than the number of nodes in
		// the file; it is used as the total in progress messages.
		int nTotalCount = 0; //to keep count of total sources present in the provided XML
		String sDataSourceName = null;
		try
		{
			AustinNode[] aan =  anRoot.getNodes (XML_TYPE);

			//
			// to set the total count of Sources
			//
			if( alPendingObjList !=null )
				nTotalCount = alPendingObjList.size();
			else
				nTotalCount = aan.length;

			for (int i = 0; i < aan.length; i++)
			{
				// The name is read first because both the pending-mode filter and the log messages
				// key on it; in pending mode, nodes whose names are not on the list are skipped
				// without starting a perf-log iteration.
				sDataSourceName = aan[i].getValue (XML_NAME);	
					
				//
				// check if running in import_pending mode and transfer control accordingly 
				//
				if(alPendingObjList==null || alPendingObjList.contains(sDataSourceName)){

					/* Marks the beginning of an action performed on a particular source */
					ctx.getPerfLog().beginIteration("DataSources Import: ["+ (sDataSourceName)+"]");

					// A failure outside pending mode queues the source under this file's name so
					// importPendingObjects can retry it; a failure during a pending run leaves the
					// existing entry in the container.
					if (buildSourcesFromXML(aan[i],ctx)) 
					{
						//remove object from pending list if in pending mode
						if(alPendingObjList!=null)
							m_envPendingObjects.removeObjectFromList(ExportTypeEnum.DATASOURCE_ENUM.db,new PendingImportObjInfo("filename is not imported",sDataSourceName));

						// The action mode is read again here only to choose the success message,
						// using the same default as buildSourcesFromXML.
						String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
						int msgIndex = getMessageIndexForImportInActionMode (sActionMode);
						expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sDataSourceName}), i+1, nTotalCount);
					}
					else 
					{
						//add object to pending list in case of data dependence if not in pending mode
						if(alPendingObjList==null)
							m_envPendingObjects.addObject(ExportTypeEnum.DATASOURCE_ENUM.db, new PendingImportObjInfo(this.m_sFileName,sDataSourceName));
					}
					// An exception anywhere in the loop jumps to the catch below, which ends the
					// whole import: later nodes are not processed and this iteration is never
					// closed.
					ctx.getPerfLog().endIteration("DataSource Import: ["+ sDataSourceName+"]");
				}

			}
		}catch (Exception e){
			// Failures are logged as a failed end action instead of being rethrown as
			// AustinException.
			e.printStackTrace(System.err);
			expimpLogger.logFailedEndAction (ctx, "Error Occured while importing Data Source");
		}
	}

	/**
	 * Import datasource
	 * @param aNode
	 * @param ctx
	 * @note return boolean value instead of exception raised from called functions
	 * @return
	 */
	private boolean buildSourcesFromXML(AustinNode aNode, AustinContext ctx){

		// Every failure, including exceptions, ends in a false return rather than an exception, so
		// _import can treat it as a dependency failure and queue the source.
		try{
			String sName 		= aNode.getValue(XML_NAME);
			boolean bIsNew 	= false ;
			String sActionMode = StringUtils.checkString(aNode.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");

			DataSourceBean dsBean=null;
			// The lookup is by name within the context's company; when several rows match, only
			// the first is used.
			GenCtgDsoDataSource[] dss = GenCtgDsoDataSourceTable.getByName(ctx,ctx.getCompanyId(), sName);
			dsBean =new DataSourceBean(ctx,ctx.getCompanyId());

			// Mode check, for example: existing + CREATE fails; missing + UPDATE or DELETE fails;
			// missing + CREATE or CREATE_OR_UPDATE marks the source as new. Any other combination
			// loads the existing bean. The comparisons are case-sensitive, so an unrecognised mode
			// string behaves like CREATE_OR_UPDATE.
			if (dss != null && dss.length != 0) {

				if (sActionMode.equals("CREATE")) {
					expimpLogger.logError (ctx, ctx.getMessage (ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] {sName}));
					return false;
				}
				dsBean.getById(dss[0].getId());
			} else {
				if (sActionMode.equals("UPDATE")) {
					expimpLogger.logError (ctx, ctx.getMessage (ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {sName}));
					return false;
				}
				if (sActionMode.equals("DELETE")) {
					expimpLogger.logError (ctx, ctx.getMessage (ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {sName}));
					return false;
				}
				bIsNew = true;
			}

			//if action is set to delete, delete the data source unless feeds reference it
			if (sActionMode.equals("DELETE")) {

				// dss is non-empty here, because DELETE on a missing source already returned false
				// above.
				int dataSrcId = dss[0].getId();
				// Any feed that references this data source blocks the delete.
				GenCtgFeeFeed[] feeds = GenCtgFeeFeedTable.getByDataSrcId (ctx, ctx.getCompanyId(), dataSrcId);
				if ((feeds != null) && (feeds.length > 0)) {
					// TODO: internationalize
					expimpLogger.logError (ctx, "Error deleting Data Source, has references");
					return false;
				}
				// The delete runs in its own transaction, and any exception inside it is rolled
				// back and reported as false.
				try {
					ctx.getDBContext().startTransaction();
					GenCtgDsoDataSourceTable.delById(ctx, dataSrcId);
					ctx.getDBContext().commit();
				} catch (Exception e) {
					ctx.getDBContext().rollback();
					// TODO: internationalize
					expimpLogger.logError (ctx, "Error deleting Data Source");
					return false;
				} finally {
					ctx.getDBContext().rollback();
				}
				// DELETE returns here, so SourceType and the other attributes are never read for
				// it.
				return true;
			} 
				
			String sSourceType = aNode.getValue(XML_SOURCETYPE);
			// On update, the incoming SourceType must equal the stored protocol id, so a source
			// cannot change its type through import.
			if (!bIsNew && !dss[0].getProtocolId().equals(sSourceType))
			{
				// not allow to change the type of the datasource on update
				expimpLogger.logError (ctx, "Cannot change the type of datasource " + sName);
				return false;
			}
			
			// Collects the type-specific attributes under DataSourceEnum keys; for the browser
			// type the map stays empty.
			HashMap hmattr = new HashMap();

			// Each branch sets the name and type on the bean. A SourceType that matches none of
			// the three types sets no name, type or attributes before the save below.
			if(sSourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db))
			{
				// Values are copied as the strings found in the XML, including the port.
				hmattr.put(DataSourceEnum.SERVER_ADDRESS_ENUM.db, aNode.getValue(XML_FTPADDRESS));
				hmattr.put(DataSourceEnum.SERVER_PORT_ENUM.db, aNode.getValue(XML_FTPPORT));
				hmattr.put(DataSourceEnum.USERNAME_ENUM.db, aNode.getValue(XML_FTPUSERNAME));
				hmattr.put(DataSourceEnum.PASSWORD_ENUM.db, aNode.getValue(XML_FTPUSERPASSWORD));
				hmattr.put(DataSourceEnum.FILENAME_ENUM.db, aNode.getValue(XML_FTPFILENAME));
				hmattr.put(DataSourceEnum.DIRECTORY_ENUM.db,aNode.getValue(XML_FTPDIR));
				dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sName);

				dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, DataSourceTypeEnum.PULL_FTP_ENUM.db);
			}		

			if(sSourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db))
			{
				hmattr.put(DataSourceEnum.DOC_STORE_PATH_ENUM.db,aNode.getValue(XML_DOCSTOREPATH));
				dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sName);
				dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, DataSourceTypeEnum.DOC_STORE_ENUM.db);
			}

			if(sSourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db))
			{
				dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sName);
				dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, DataSourceTypeEnum.PUSH_WWW_ENUM.db);
			}

			dsBean.setAll(hmattr);
			// bIsNew, decided by the name lookup above, chooses between insert and update.
			if( bIsNew )
				dsBean.insert();
			else
				dsBean.update();
		}catch (Exception e){
			e.printStackTrace(System.err);
			expimpLogger.logError(ctx, "failed importing");
			return false;
		}
		return true;
	}

	/**
	 * Export a source
	 * @param ctx
	 * @param writer
	 * @param objectNames The list of object names and action modes to export
	 * @throws AustinException
	 */
	protected void _export (AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger) throws AustinException {
		expimpLogger = expLogger;

		// abortXML starts as true and is cleared once any source has been written, so an export
		// that writes nothing leaves it set.
		abortXML = true;	
		// The 1-based progress position advances only when writeToXML is called. For example, with
		// names [A, X, B] where X does not exist, A is logged as 1 of 3 and B as 2 of 3.
		int count = 1;

		try{

			String sActionMode=null;

			// A "*" anywhere in the list switches to exporting all sources, each written with the
			// action mode attached to "*".
			boolean bExportAll=ObjNameAndActionMode.contains(objectNames,"*");

			if(bExportAll){

				GenCtgDsoDataSource[] source; 	
				source = GenCtgDsoDataSourceTable.getDataSourcesList(ctx,ctx.getCompanyId());

				// With no data sources defined, only an info message is logged and abortXML stays
				// true.
				if(source == null || source.length==0){
					expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_DATASOURCE_DEFINED));
					return;	
				}

				sActionMode= ObjNameAndActionMode.getActionModeForObjectName(objectNames,"*");
				iTotalCount = source.length;

				for(int i=0;i<source.length;i++){
					if(writeToXML(ctx,writer,source[i],count++,sActionMode)){
						abortXML = false;
					}
				}

			}else{//it implies export only the ones specified

				// The named path casts the collection to a List of ObjNameAndActionMode; a failed
				// cast is caught by the catch below.
				iTotalCount = objectNames.size();
				List lSource = (List) objectNames;

				GenCtgDsoDataSource[] source;

				for(int i=0;i<iTotalCount;i++){

					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) lSource.get(i);		
					String sSourceName = (String)objNameAndMode.getObjName();

					source = GenCtgDsoDataSourceTable.getByName(ctx,ctx.getCompanyId() ,sSourceName );

					if(source==null || source.length == 0 ){

						expimpLogger.logError(ctx,"Invalid DataSource name ["+sSourceName+"]");

						continue;
					}

					sActionMode =  objNameAndMode.getActionMode();
					if(writeToXML(ctx,writer,source[0],count++,sActionMode)){
						abortXML = false;
					}
				}
			}			

		}catch(Exception ex){
			// Exceptions are logged as a failed end action and not rethrown, so sources after the
			// failing one are not exported.
			ex.printStackTrace(System.err);
			expimpLogger.logFailedEndAction(ctx, "Error Occured while exporting Sources");
		}
	}

	/**
	 * Method that does the work for writing XML
	 * @param ctx
	 * @param writer
	 * @param source
	 * @param iCurrentCount
	 * @return boolean - flag to specify success/failure
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, GenCtgDsoDataSource source,int iCurrentCount, String sActionMode){

		// The bean is loaded to read the stored attribute values, while the row itself supplies
		// the name and type.
		DataSourceBean dsbean = new DataSourceBean (ctx,ctx.getCompanyId());
		dsbean.getById(source.getId());

		String sSourceType = source.getProtocolId();

		QueryExec.getFeedsUsingDataSrc(ctx, ctx.getCompanyId(), source.getId());

		String sName = source.getName();

		try{

			// Each source becomes one element: header, Name, Action, then type-specific children,
			// then footer.
			writeGroupHeader(writer,XML_TYPE);

			writeEntityAttribute(writer, XML_NAME ,sName);
			writeEntityAttribute(writer, XML_ACTION,sActionMode);

			// DELETE entries carry only Name and Action, which is everything buildSourcesFromXML
			// reads for a delete.
			if (!sActionMode.equals("DELETE")){

				// FTP sources write SourceType plus six connection attributes, matching the map
				// that buildSourcesFromXML builds on import.
				if(DataSourceTypeEnum.PULL_FTP_ENUM.db.equals(sSourceType) ){
					writeEntityAttribute(writer, XML_SOURCETYPE ,DataSourceTypeEnum.PULL_FTP_ENUM.db);
					writeEntityAttribute(writer, XML_FTPADDRESS ,dsbean.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db));
					writeEntityAttribute(writer, XML_FTPPORT ,dsbean.get(DataSourceEnum.SERVER_PORT_ENUM.db));
					writeEntityAttribute(writer, XML_FTPUSERNAME,dsbean.get(DataSourceEnum.USERNAME_ENUM.db));
					writeEntityAttribute(writer, XML_FTPUSERPASSWORD ,dsbean.get(DataSourceEnum.PASSWORD_ENUM.db));
					writeEntityAttribute(writer, XML_FTPFILENAME ,dsbean.get(DataSourceEnum.FILENAME_ENUM.db));
					writeEntityAttribute(writer, XML_FTPDIR ,dsbean.get(DataSourceEnum.DIRECTORY_ENUM.db));
				}	

				if(DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(sSourceType)){

				}

				if(DataSourceTypeEnum.DOC_STORE_ENUM.db.equals(sSourceType)){
					writeEntityAttribute(writer, XML_SOURCETYPE ,DataSourceTypeEnum.DOC_STORE_ENUM.db);
					writeEntityAttribute(writer, XML_DOCSTOREPATH ,dsbean.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db));
				}	

				// The browser type needs only its SourceType, which matches the empty attribute
				// map used on import.
				if(DataSourceTypeEnum.PUSH_WWW_ENUM.db.equals(sSourceType)){
					writeEntityAttribute(writer, XML_SOURCETYPE ,DataSourceTypeEnum.PUSH_WWW_ENUM.db);
				}	
			}
			writeEntityFooter(writer);

			// The message is chosen by action mode and reported as position iCurrentCount out of
			// iTotalCount.
			int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
			expimpLogger.logMessage (ctx, ctx.getMessage (msgIndex, new Object[] {sName}), iCurrentCount, iTotalCount);

			return true;		

		}catch(Exception ex){
			// Returning false leaves abortXML unchanged for this source; the caller continues with
			// the next one.
			ex.printStackTrace(System.err);
			expimpLogger.logFailedEndAction (ctx, "Error Occured while writing XML for Sources");
			return false;
		}			
	}

	public void importPendingObjects(AustinContext ctx,EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException{

		try{

			expimpLogger  = impLogger;

			// A null iterator means nothing is pending for data sources, and the method returns
			// without switching to pending mode.
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.DATASOURCE_ENUM.db);			
			if(i==null) return;

			// Once set, the list stays non-null for this instance, so any later _import call on it
			// also runs in pending mode.
			alPendingObjList =new ArrayList();

			int nCount = 0;
			String sFileName = null;
			while(i.hasNext()){

				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				// Only the first entry's file path is kept, so all pending names are matched
				// against that one file.
				if(nCount==0) {
					sFileName = pendingImportObjInfo.sFilePath ;
					nCount++;
				}				
			}

			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			this._import(ctx,anRoot,impLogger);

		}catch(IOException ioe){
			// Only IOException is handled here; _import handles its own errors.
			expimpLogger.logError(ctx," An IO Error has occured ");			
		}

	}

	/**
	 * Manual driver: company_code selects the context, and function "export" writes every source
	 * to ./Source.xml while "import" reads that file back.
	 */
	public static void main (String[] args) throws AustinException  {

		Writer writer = null;
		AustinNode anRoot = null;

		// Test code - main - starts...
		HashMap hmParameters = TestUtils.parseInputParameters(args);

		String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"));
		String function = StringUtils.checkString((String)hmParameters.get("function"));

		AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");

		SourcesExporterImporter source = new SourcesExporterImporter ();
		ExportImportLogger expLogger = new ExportImportLogger (); 

		try{
			if (function.equals("export")) {

				writer = new BufferedWriter(new AustinWriter( "./Source.xml"));
				ArrayList alObjects = new ArrayList();
				alObjects.add("*");
				System.out.println(" ...........Export Started");
				source._export(ctx,writer,alObjects, expLogger);
				writer.close();
			}

			if(function.equals("import")) {
				AustinReader reader = new AustinReader("./Source.xml");
				anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
				System.out.println(" ...........Import Started");    
				source._import(ctx,anRoot, expLogger);
			}
		}catch(Exception e){               
			System.out.println("the error was generated and caught: " + e);
			e.printStackTrace();
		}
		// The process exits with status 1 on every path, including success.
		System.exit(1);

	}

	/**
	 * A null result means data sources have no dependents to export.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sSourceName) {
		// return null as there are no dependents for this
		return null;
	}

	/**
	 * A null result means data sources have no dependents to import first.
	 */
	public List getDependentsForImport(AustinContext ctx, String stype, String sName, Object sPath) throws IOException {
		// return null as there are no dependents for this
		return null;
	}

}
