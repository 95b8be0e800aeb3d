/*
 * Exports report definitions to an XML stream and imports them back into the current company.
 * Export writes one element per report with its name and action mode, plus report type and
 * distribution name unless the mode is DELETE. Import reads those elements, applies each action
 * mode against the reports that already exist, and records every failed report as a pending
 * object. importPendingObjects later rereads the file and reruns _import limited to the pending
 * names, removing each one that now succeeds. The two dependency methods report which distribution
 * a report relies on, taken from the live report on export and from the file on import.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.report.interfaces.IReport;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReportsExporterImporter extends AbstractExporterImporter 
{
	public final static String copyright="Licensed Material - Property of Example Corp. All Rights Reserved.";  
	
	private static Logger logger = Logger.getLogger(ReportsExporterImporter.class.getName());
	
	/**
	 * XML_TYPES is the group name given to the base class, while XML_TYPE names the element
	 * written and read for each single report.
	 */
	private final static String XML_TYPES = "Reports";
	private final static String XML_TYPE = ExportTypeEnum.REPORTS_ENUM.db;
	private final static String XML_REPORTNAME = "Name";
	private final static String XML_ACTION = "Action";
	private final static String XML_REPORTTYPE = "Type";
	private final static String XML_DISTNAME = "DistributionName";
	/**
	 * Set at the start of each entry point so that buildReportsFromXML and writeToXML log to the
	 * caller's logger.
	 */
	private ExportImportLogger expimpLogger;  
	/**
	 * Null during a first import; importPendingObjects fills it with the deferred report names,
	 * which makes _import skip every other report and clear pending entries on success.
	 */
	private ArrayList alPendingObjList = null;
	
	/**
	 * Used by the export-all path: nTotalCount holds the report count, and count is the 1-based
	 * position logged, incremented only after a report is written.
	 */
	int nTotalCount = 0;
	int count = 1;
	
	protected String getExportImportType()
	{
		return XML_TYPES; 
	}

	protected String getEntityType()
	{
		return XML_TYPE;
	}

	/**
	 * The progress total is the number of pending names on a retry, otherwise the number of report
	 * elements. For example, retrying 2 names from a file of 5 reports logs 1 of 2 and 2 of 2,
	 * because nCurrCount advances only for processed elements.
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException 
	{		
		this.expimpLogger = impLogger;
		AustinNode[] aan = anRoot.getNodes(XML_TYPE);
		String sReportName=null;
		int nCurrCount=1;
		int nTotalCount=0;
		if (alPendingObjList!=null)
			nTotalCount = alPendingObjList.size();
		else
			nTotalCount=aan.length;
		for(int i=0; i < aan.length; i++) 
		{		
			sReportName = aan[i].getValue(XML_REPORTNAME);
			if((alPendingObjList == null) || alPendingObjList.contains(sReportName)) {
				ctx.getPerfLog().beginIteration("Reports Import: ["+ sReportName +"]");
				if(buildReportsFromXML(aan[i],ctx,nCurrCount++,nTotalCount)) {
					// On a retry a success removes the pending entry, which is matched by report
					// name.
					if (alPendingObjList !=null)
					{
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.REPORTS_ENUM.db, 
												                 new PendingImportObjInfo("filename is not important", sReportName));
					}
				}
				else {
					// On a first pass the failure is recorded with this file's name so a later
					// retry can reread it; on a retry a failed report simply stays pending.
					if (alPendingObjList ==null)
					{
						m_envPendingObjects.addObject(ExportTypeEnum.REPORTS_ENUM.db, 
												   new PendingImportObjInfo(m_sFileName,sReportName));
					}			
				}
				ctx.getPerfLog().endIteration("Report Import: ["+ sReportName +"]");
			}
		}
	}
	
	/**
	 * A missing Action value defaults to CREATE_OR_UPDATE. An existing report with CREATE or
	 * CREATE_OR_UPDATE fails, and a missing report with DELETE fails. An existing report with
	 * DELETE is deleted. A missing report with any other mode is inserted, and an existing one
	 * with another mode such as UPDATE is replaced.
	 */
	private boolean buildReportsFromXML(AustinNode aan, AustinContext ctx, int nCurrentCount, int nTotalCount)
	{
		String sReportName = aan.getValue(XML_REPORTNAME);
		String sActionMode = StringUtils.checkString(aan.getValue(XML_ACTION,false),"CREATE_OR_UPDATE");
		IReport rpt = null;
		boolean bIsNew=false;
		try
		{
			// Lookup errors are swallowed, so a failed lookup and an unknown name both lead to the
			// create path.
			rpt = ctx.getReportMgr().getReportByName(sReportName);
		}
		catch(Exception e)
		{
		}
		finally
		{
			// Treat any type of exception or invalid report as though it doesn't exist
			if (rpt ==null)
		        bIsNew=true;
		}
		//Handle the cases where a report of the same name exists.
		if(rpt !=null) 
		{
			if(sActionMode.equals("CREATE")) 
			{
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] { sReportName }));
		  		return false;
			}
		  	else if(sActionMode.equals("CREATE_OR_UPDATE")) 
		  	{
		  		expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_OBJECT_EXISTS_UPDATE_NOT_SUPPORTED, new Object[] { sReportName }));
		  		return false;
		  	}
		}
		else 
		{	//Cases where the report doesn't exist
			if(sActionMode.equals("DELETE")) 
			{
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sReportName }));
				return false;
			}
		}
		//Takes care of the delete command if both the conditions are met above.
		if(sActionMode.equals("DELETE")) {
		  	try 
		  	{	
		  		int nReportId=rpt.getId();
		  		ctx.getReportMgr().delReportById(nReportId);
		  		return true;
		  	}
		  	catch(Exception e) 
		  	{
		  		expimpLogger.logError(ctx,ctx.getMessage(ResourceList.REPORTS_ERROR_COULD_NOT_DELETE_REPORT).toString());
		  		return false;
		  	}
		}					
		// Creating or replacing needs both the named distribution and the script document for the
		// report type; either one missing logs an error and returns false.
		String sDistribution=aan.getValue(XML_DISTNAME);
		try
		{
			Distribution distribution = Distribution.getByName(ctx, sDistribution);
			if(distribution == null)
			{
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DISTRIBUTION_NOT_FOUND_FOR_REPORT, new Object[] { sDistribution }));
				return false;
			}
			
			// The script path is the report scripts directory string followed directly by the Type
			// value from the XML.
			String sReportScriptPath = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str + aan.getValue(XML_REPORTTYPE);
			
			IDoc docScript = ctx.getDocStoreMgr().get(sReportScriptPath,false);
			if(docScript == null)
			{
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SCRIPT_NOT_FOUND_FOR_REPORT, new Object[] { sReportScriptPath }));
				return false;
			}
			
			GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance(ctx.getCompanyId(),
			                                                             -1,
			                                                             aan.getValue(XML_REPORTTYPE),
			                                                             sReportName,
			                                                             distribution.getDistributionId(),
			                                                             -1 );
			// The report object is built from the instance record and the distribution name before
			// it is stored.
			IReport report = ctx.getReportMgr().buildReport(genRpi,sDistribution);
			// For an existing report the old one is deleted before the new one is inserted, so two
			// reports never share the name.
			if (bIsNew)
			    report.insert();
			else
			{
				//Note: this code is only reached for an UPDATE mode on an existing report
			    rpt.delete();
			    report.insert();
			}
			int msgIndex = getMessageIndexForImportInActionMode(sActionMode);   		 
			expimpLogger.logMessage(ctx,ctx.getMessage(msgIndex, new Object[] { sReportName }),nCurrentCount,nTotalCount);
			return true;
		}
		catch(Exception e) 
		{
			expimpLogger.logFailedEndAction(ctx, sReportName);
			return false;
		}
	}
	
	/**
	 * objectNames holds either a "*" entry, which exports every report with the action mode given
	 * for "*", or ObjNameAndActionMode entries each carrying its own mode. The selective path
	 * casts the collection to List and reads it by index.
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger) throws AustinException
	{
		this.expimpLogger = expLogger;
		
		try 
		{
			boolean bExportAll = ObjNameAndActionMode.contains(objectNames, "*");
			
			String sReportName = null;
			String sActionMode = null;
			
			//This is to properly handle exceptions.
			abortXML=true; 
			
			//if exporting All reports
			if(bExportAll) 
			{
				// With no reports the method logs an info message and returns with abortXML still
				// true.
				IReport[] rpts = ctx.getReportMgr().getAllReports();	
				if(rpts == null || rpts.length == 0)
				{
					expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_REPORTS_DEFINED));	
					return;
				}
				
				nTotalCount = rpts.length;
				
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, "*");
				
				for(int i=0; i<nTotalCount; i++) 
				{	
					if(writeToXML(ctx,writer,rpts[i],nTotalCount,count,sActionMode	)) 
					{
						abortXML=false; //Could confirm exporting at least 1 report to xml
						int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
						expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { rpts[i].getName() }), count++, nTotalCount);
					}
				}
			}
			// if export is selective, get the list of report objects 
			// from the set..
			else 
			{
				nTotalCount = objectNames.size();
				ObjNameAndActionMode objNameAndMode = null;
				List objList = (List)objectNames;
				// This loop variable hides the count field, so the selective path leaves that
				// field unchanged and logs the 0-based index as the position.
				for(int count=0; count<nTotalCount; count++) 
				{
					objNameAndMode = (ObjNameAndActionMode)objList.get(count);
					
					sReportName = (String)objNameAndMode.getObjName();
					sActionMode = objNameAndMode.getActionMode();
					IReport report = null;
					// There is no catch here: a lookup exception logs the invalid name and then
					// reaches the outer catch, which ends the whole export, while a null result
					// only skips this name.
					try 
					{
						report = ctx.getReportMgr().getReportByName(sReportName);	
					}
					finally
					{
					    if (report==null)
					    	expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_REPORT_NAME, new Object[] { sReportName }));						
					}
					if(report!=null && writeToXML(ctx,writer,report,nTotalCount,count,sActionMode)) 
					{
						abortXML=false;
						int msgIndex = getMessageIndexForExportInActionMode(sActionMode);   		
						expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sReportName }), count, nTotalCount);
					}				
				}
			}
		} 
		catch(Exception e) 
		{
			expimpLogger.logFailedEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_REPORTS));
			logger.error("Error Occured while exporting reports",e);
		} 
	}
	
	/**
	 * Writes one element per report and returns true. DELETE entries carry only name and action,
	 * since import needs nothing else to delete by name. An exception is logged to both loggers
	 * and returns false, so the caller counts no progress for it.
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, IReport report, int iTotalCount, int iCurrentCount, String sActionMode) 
	{
		try
		{
			writeGroupHeader(writer, XML_TYPE);
			String sReportName = report.getName();
			writeEntityAttribute(writer,XML_REPORTNAME,sReportName);
			writeEntityAttribute(writer,XML_ACTION,sActionMode);
			if (!sActionMode.equals("DELETE"))
			{
				writeEntityAttribute(writer,XML_REPORTTYPE,report.getType());
				writeEntityAttribute(writer,XML_DISTNAME,report.getDestinationName());
			}
			writeGroupFooter(writer,XML_TYPE);
			return true;
		}
		catch(Exception e)
		{
			expimpLogger.logFailedEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_REPORT,new Object[] { report.getName() }));
			logger.error("Exporting report ["+report.getName()+"]",e);
			return false;
		}
	}
	
	/**
	 * Gathers the names of all pending reports but reads only the file path of the first pending
	 * entry, then runs _import on that file. Nothing happens when no report entries are pending,
	 * and an IOException is logged instead of thrown.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException 
	{
		Iterator i = null;
		try {
			this.expimpLogger = impLogger;
			i = pendingObjects.getObjIterator(ExportTypeEnum.REPORTS_ENUM.db);
			if(i == null) return;
			alPendingObjList = new ArrayList();
			PendingImportObjInfo pendingImportObjInfo = null;
			int nCount = 0;
			String sFileName = null;
			while(i.hasNext())
			{
				pendingImportObjInfo = (PendingImportObjInfo)i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				// nCount only ensures that the path is taken from the first entry.
				if(nCount == 0) {
					sFileName = pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}
			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			_import(ctx, anRoot, impLogger);
		} catch(IOException ioe) {
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_REPORTS));
			logger.error("Import pending reports",ioe);
		}
	}
	/**
	 * This main function is for testing.
	 * @param args
	 * @throws AustinException
	 */
	public static void main(String args[]) throws AustinException 
	{
			Writer writer = null;
			AustinNode anRoot = null;
			HashMap hmParameters = TestUtils.parseInputParameters(args); 
			String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"));
			String function = StringUtils.checkString((String)hmParameters.get("function"));
			AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");
			ReportsExporterImporter report = new ReportsExporterImporter();
			ExportImportLogger expLogger = new ExportImportLogger();
			
			try 
			{
				if(function.equals("export")) 
				{	
					  writer = new BufferedWriter(new AustinWriter("./report.xml"));
					  ArrayList alObjects= new ArrayList();
					  alObjects.add("*");
					  report._export(ctx,writer,alObjects,expLogger);
					  writer.close();
				}
				if(function.equals("import")) 
				{
					  AustinReader reader = new AustinReader("report.xml");
					  anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
					  report._import(ctx,anRoot,expLogger);
				}
			}
			catch(Exception e) 
			{
				  System.out.println("the error was generated and caught: "+e);
				  e.printStackTrace();
			}
			System.exit(1);
	}
	
	/**
	 * Returns one entry of the distribution type whose set holds the destination name of the
	 * report found by that name.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sReportName)
	{
		List al = new ArrayList(); //this is what contains the distribution the report depends on
		
		IReport rpt = ctx.getReportMgr().getReportByName(sReportName.toString());
		
		String sDistName = rpt.getDestinationName();
		Set distSet = new ArraySet();
		distSet.add(sDistName);
		al.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db,distSet));   //add the distribution obj type and the set of distribution names.
		
        return al;
	}
	
	/**
	 * Parses the file at sPath and collects the distribution name of each report element whose
	 * name equals sName. An empty list comes back when no element matches, so no distribution
	 * entry is added.
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
	{
		ArrayList alDependentObjs = new ArrayList();
		Set disSet = new ArraySet(); //this is what contains the list of distributions for import
		
		AustinReader reader = null;
		try{
			reader = new AustinReader((String) sPath);
		}catch(IOException e){e.printStackTrace();}

		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
		
		AustinNode[] aan = anRoot.getNodes(XML_TYPE);
		String sReportName=null;
		
		for(int i=0; aan != null && i < aan.length; i++) 
		{		
			AustinNode an = aan[i];
			sReportName = aan[i].getValue(XML_REPORTNAME);
			
			if(sName.equals(sReportName))
			{
				String sDistribution=an.getValue(XML_DISTNAME);
				disSet.add(sDistribution);
			}
		}
		
		if(disSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db,disSet));
		
		return alDependentObjs;
	}
}
