/*
 * Exports the current company's user defined logs as XML entity nodes and imports them back,
 * creating, updating or deleting each log according to its action mode. Export reads every log of
 * the company, keeps those requested by name or all of them for "*", and writes name, action,
 * container type and container name, plus description and running-log flag unless the action is
 * DELETE. Import walks the log nodes, resolves each container by name, checks the action mode
 * against whether the log already exists, then writes to the database. On a normal pass, failed
 * logs are queued as pending objects; importPendingObjects later re-parses the first pending
 * entry's file and runs _import again, limited to the pending names.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Use this class to export and import User Defined Logs.
 */

public class UDLExporterImporter extends AbstractExporterImporter
{
  //declare needed constants
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  
  private static Logger logger =  Logger.getLogger(UDLExporterImporter.class.getName());
  
  private static final String  XML_UDLS = "UserDefinedLogs";
  /**
   * The element name is the enum's db value, which also serves as the entity type and as the key
   * under which pending logs are stored.
   */
  private static final String  XML_UDL = ExportTypeEnum.UDL_ENUM.db;
  private static final String  XML_UDL_NAME = "Name";
  private static final String  XML_UDL_ACTION = "Action";
  private static final String  XML_UDL_DESC = "Description";
  private static final String  XML_CONTAINER_TYPE = "ContainerType";
  private static final String  XML_CONTAINER_NAME = "ContainerName";
  private static final String  XML_RUNNING_LOG = "RunningLog";

  /**
   * Set at the start of _export, _import and importPendingObjects; writeUDLToXML, buildUDLFromXML
   * and deleteUDL log through it and rely on it already being set.
   */
  private ExportImportLogger expimpLogger;
    
  /**
   * Null for a normal import, so every node is processed. Once importPendingObjects fills it,
   * _import handles only the names it holds and takes its progress total from its size.
   */
  private ArrayList alPendingObjList = null;
  
  protected String getExportImportType()
  {
    return XML_UDLS;
  }

  protected String getEntityType()
  {
    return XML_UDL;
  }
  
	/** 
   * Writes the requested UDLs to XML 
	 */
  
  protected void _export(AustinContext ctx, Writer writer, Collection objectNames,
      ExportImportLogger expLogger) throws AustinException
  {
    expimpLogger = expLogger;
    boolean bExportAll = ObjNameAndActionMode.contains(objectNames, "*");
    // abortXML stays true unless at least one log is written successfully; if nothing matches or
    // every write fails, it remains true.
    abortXML = true;
    String sActionMode = null;

    //fetch all UDLs from DB
    GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable.getByCompanyId(ctx, ctx.getCompanyId());
    
    // A company with no logs gets an info message and nothing is written.
    if (udls == null || udls.length == 0)
    {
      expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_UDLS_DEFINED));
      return;
    }
    	 
    int nTotalCount = 0;
    int nCurrCount = 1;
    // The progress total is every log for "*", otherwise the number of requested names. For
    // example, 3 names requested where only 2 exist gives messages 1/3 and 2/3; a missing name
    // produces no message.
    nTotalCount = (bExportAll ? udls.length :  objectNames.size());
    
    // With "*" one action mode applies to every log; otherwise the mode is looked up per log name
    // inside the loop.
    if(bExportAll)
    	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, "*"); 
    
    //exporting UDLs
    for (int i = 0; i < udls.length; i++)
    {
    	if (bExportAll || ObjNameAndActionMode.contains(objectNames, udls[i].getName()))
    	{
    		if(!bExportAll)
    			sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, udls[i].getName());
				ctx.getPerfLog().beginIteration("UDL Export: ["+udls[i].getName()+"]"+sActionMode);
				// The counter advances only on success, so a failed log does not use up a progress
				// number.
				if (writeUDLToXML(ctx, writer, udls[i], sActionMode))
				{
					int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
					expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {udls[i].getName()}), nCurrCount++, nTotalCount);
					abortXML = false;
				}
				else
				{
					// log error in exporting the UDL
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_UDL, new Object[] {udls[i].getName()}));
				}
				// writeUDLToXML catches its own exceptions, so each beginIteration is always
				// paired with this endIteration.
				ctx.getPerfLog().endIteration("UDL Export: [" + udls[i].getName() + "]" + sActionMode);
    	}
    }
  }
  
  /**
   * Writes the given UDL as an XML node to the writer
	 */
	  
  public boolean writeUDLToXML (AustinContext ctx, Writer writer, GenCtgUdlUserDefinedLogs udl, String sActionMode) 
  {
	  // Any exception while writing, including a failed container lookup, is logged and turns into
	  // a false result instead of propagating.
	  boolean bSuccess = false;
	  String logName = null;
	  String containerName = null;
	  String runningLog = null;
	  
    try 
    {
      //Writing UDL details to XML
      logName = udl.getName();
      writeEntityHeader(writer);
      writeEntityAttribute(writer, XML_UDL_NAME, logName);
      writeEntityAttribute(writer, XML_UDL_ACTION, sActionMode);
      writeEntityAttribute(writer, XML_CONTAINER_TYPE, udl.getContainerType());
      
      // get name for catalog or category tree based on containertype
      if (udl.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db)) 
      {
    	  containerName = ctx.getCatalogMgr().getCatalogNameById(udl.getContainerId());
    	  
      } 
      else 
      {
    	  containerName = ctx.getCatalogMgr().getCategoryTreeNameById(udl.getContainerId());
      }
      
      writeEntityAttribute(writer, XML_CONTAINER_NAME, containerName);
      
      // DELETE entries carry only name, action and container, because an import needs no more than
      // that to find and remove the log.
      if(!"DELETE".equals(sActionMode))
      {
          writeEntityAttribute(writer, XML_UDL_DESC, udl.getDescription());
          
          logger.debug("RUNNING LOG FOR [" +logName+"] is '" +udl.getRunningLog()+"'");
          // The stored flag becomes "false" when it is null or exactly "F" and "true" otherwise;
          // for example "T" becomes "true".
          runningLog = (udl.getRunningLog()!=null && !udl.getRunningLog().equals("F") ? "true" : "false");
          writeEntityAttribute(writer, XML_RUNNING_LOG, runningLog);
      }
      writeEntityFooter(writer);
      
      bSuccess = true;
    } 
    catch (Exception e) 
    {
    	logger.error("Error while exporting UDL [" +logName+"]" ,e);
			bSuccess = false;
		}
		return bSuccess;
	}

  /**
	 * Imports the UDLs from XML 
	 */
  protected void _import(AustinContext ctx,  AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
  {
    expimpLogger = impLogger;
    
    //Fetching UDL objects from XML
    AustinNode[] aan = anRoot.getNodes(XML_UDL);
    String logName = null;
    
    int nCurrCount = 1;
    int nTotalCount = 0; 
    if ( alPendingObjList == null ) {
    	// A normal pass counts every node in the file; a pending pass counts only the pending
    	// names.
    	nTotalCount = aan.length;
    }
    else {
    	nTotalCount = alPendingObjList.size();
    }

    for (int i = 0; i < aan.length; i++)
    {
      logName = aan[i].getValue(XML_UDL_NAME);

      // Check, if the processing is for pending objects and the current object belongs to pending objects list
      if ( alPendingObjList == null || alPendingObjList.contains(logName))
      {
  			ctx.getPerfLog().beginIteration("UDL Import: [" + logName + "]");

            if ( buildUDLFromXML(ctx, aan[i]))
            {
            	// If pending objects are being imported, remove this object from the pending objects list
            	if ( alPendingObjList != null )
            	{
            		// Removing the entry once it imports means a later pending pass does not retry
            		// it.
            		m_envPendingObjects.removeObjectFromList(ExportTypeEnum.UDL_ENUM.db, new PendingImportObjInfo("filename is not important",logName));
            	}
                // The mode is read again here only to choose the success message; a missing Action
                // defaults to CREATE_OR_UPDATE, as in buildUDLFromXML.
                String sActionMode = StringUtils.checkString(aan[i].getValue(XML_UDL_ACTION, false), "CREATE_OR_UPDATE");
            	int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
            	expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {logName}), nCurrCount++, nTotalCount);
            }
            else
            {
            	// add this object to pending objects list
            	if ( alPendingObjList == null )
            	{
            		// Queued only on a normal pass; during a pending pass a failed log simply
            		// stays in the pending list because it was never removed.
            		m_envPendingObjects.addObject(ExportTypeEnum.UDL_ENUM.db, new PendingImportObjInfo(m_sFileName ,logName));
            	}
      	      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_UDL, new Object[] {logName}));
            }
  			ctx.getPerfLog().endIteration("UDL Import: [" + logName + "]");
      }
    }
    
  }
  
  /**
   * Resolves the container, then applies the action mode. A missing log with UPDATE or DELETE
   * fails, and an existing log with CREATE fails. DELETE on an existing log deletes it.
   * CREATE_OR_UPDATE, or CREATE on a missing log, inserts; UPDATE or CREATE_OR_UPDATE on an
   * existing log updates description and running flag. Returns true only when the database write
   * completes.
   */
  public boolean buildUDLFromXML(AustinContext ctx, AustinNode an)
  {
    boolean bSuccess = false;
    
    try 
    {
      //Getting values from XML to set to the new UserDefinedLog object
      String udlName = an.getValue(XML_UDL_NAME);
      
      //default action mode to CREATE_OR_UPDATE
      String sActionMode = StringUtils.checkString(an.getValue(XML_UDL_ACTION, false), "CREATE_OR_UPDATE");
      String containerType = an.getValue(XML_CONTAINER_TYPE);
      String containerName = an.getValue(XML_CONTAINER_NAME);
      IContainer container =  null;
      //check if its a catalog or category tree and get the container
      if (containerType.equals(ContainerTypeEnum.CATALOG_ENUM.db)) 
      {
    	  container = ctx.getCatalogMgr().getCatalogByName(containerName);
      } 
      else 
      {
    	  // Category trees are looked up at Const.MAX_VERSION, while catalogs are looked up by
    	  // name alone.
    	  container = ctx.getCatalogMgr().getCategoryTreeByNameVersion(containerName,Const.MAX_VERSION);	
      }
      
      //if container is not found return an error
      if (container == null) 
      {
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTAINER_NOT_FOUND_FOR_UDL,
						new Object[] {containerName}));
				return false;
			}
      
      // The same name can exist on different containers, so the lookup also uses container id and
      // type.
      UserDefinedLog udl = UserDefinedLog.getLogByName(ctx, udlName, container.getId(),containerType);
      
      //check for action mode. proceed accordingly
      // UPDATE and DELETE need an existing UDL, CREATE needs a new one
      if (udl == null )
      {
        if( "UPDATE".equals(sActionMode) )
        {
          expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {udlName}));
          return false;
        }
        else if ("DELETE".equals(sActionMode))
        {
        		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {udlName}));
        		return false;
        }
      }
      else if( "CREATE".equals(sActionMode)  ) 
      {
			  expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] {udlName}));
			  return false;
      }
      // Reaching here with DELETE means the log exists, because a missing one was rejected above.
      if("DELETE".equals(sActionMode))
    	  return deleteUDL(ctx,udl);
      
      //create object from XML and write to DB
      String desc = an.getValue(XML_UDL_DESC);
      
      String runningLog = an.getValue(XML_RUNNING_LOG);
   
     
      if (udl != null)
      {
         logger.debug("UDL [" + udlName + "] already exist updating");
		       udl.setDescription(desc);
		       // Only the exact string "true" switches the running log on; any other value
		       // switches it off.
		       udl.setRunningLog(runningLog.equals("true"));
		       udl.toDb(2);
      }
      else
      {
    	  // A new log needs the container type's enum number, converted from the db name read from
    	  // XML.
    	  udl = new UserDefinedLog(ctx, udlName, container.getId(), ContainerTypeEnum.getEnumFromDbName(containerType).num, desc, runningLog.equals("true"));
    	  logger.debug("udl='" +udlName +"',running='"+(runningLog.equals("true"))+ "'");
    	  udl.toDb(0);
      }
      bSuccess = true;
    } 
    catch (Exception e) 
    {
    	// Any failure yields false, so _import queues the log as pending on a normal pass.
    	logger.error("Error while importing UDL " +e);
			bSuccess = false;
		}
		return bSuccess;
	}

  /**
   * Gathers the names of all pending logs, parses the file path of the first pending entry only,
   * and reruns _import over that file with alPendingObjList restricting it to those names.
   */
  public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException 
  {
	String sFileName = null;
	try
	{
		expimpLogger = impLogger;
		Iterator i=pendingObjects.getObjIterator(ExportTypeEnum.UDL_ENUM.db);
		// A null iterator means no logs are pending, so the list stays null.
		if ( i == null )
			// no pending UDLs to import
			return ;
		
    	alPendingObjList = new ArrayList();
		int nCount = 0;
		while (i.hasNext())
		{
			PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
			alPendingObjList.add(pendingImportObjInfo.sObjName);
			if ( nCount == 0 )
			{
				sFileName = pendingImportObjInfo.sFilePath;
				nCount++;
			}
		}
		AustinReader reader = new AustinReader(sFileName);
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader,false).getDocumentElement());
		
		_import(ctx, anRoot, impLogger);
		
	}
	catch ( IOException ioe )
	{
	    //log error in importing the UDLs
		logger.error("An IO Error has occured while import pending UDL", ioe);
		// An IO failure while reading the pending file is logged and not rethrown.
		expimpLogger.logError(ctx,
	    ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_UDLS));
	}
  }
  
  /**
	 * Delete UDL
	 */ 
  
  private boolean deleteUDL(AustinContext ctx, UserDefinedLog udl)
  {
  	 try
		    {
			   // The delete runs in its own transaction. On an AustinException it is rolled back
			   // and false is returned, and cleanUp runs on every path.
			   ctx.getDBContext().useTransaction();
			   udl.toDb(1);
			   ctx.getDBContext().commit();
			   
			   expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_DELETED_USER_DEFINED_LOGS).toString());
		    }
		    catch (AustinException e)
		    {
		      ctx.getDBContext().rollback();
		      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_DELETE_FAIL_USER_DEFINED_LOGS).toString());
		      return false;
		    }
		    finally
		    {
		      ctx.getDBContext().cleanUp();
		    }
		    return true;
  }
  
  
 
/**
 * Scans the company's logs for an exact name match. Each match adds one dependency, a catalog or a
 * hierarchy, holding that container's name, so same-named logs on several containers give several
 * entries. The list is empty when nothing matches.
 */
public List getDependentsForExport(AustinContext ctx, String sObjType, Object sUDLName)
{
    Set ctgSet=null;
    Set hierSet=null;

    ArrayList alDependents = new ArrayList();

    GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable.getByCompanyId(ctx, ctx.getCompanyId());

    for (int i = 0; i < udls.length; i++)
    {
      if (udls[i].getName().equals(sUDLName.toString()))
      {
        String sContainerName = null;

        if (udls[i].getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db))
        {
      	  sContainerName = ctx.getCatalogMgr().getCatalogNameById(udls[i].getContainerId());
          ctgSet = new ArraySet();  
          ctgSet.add(sContainerName);
          alDependents.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, ctgSet));
        }
        else
        {
      	  sContainerName = ctx.getCatalogMgr().getCategoryTreeNameById(udls[i].getContainerId());
      	  hierSet = new ArraySet();
      	  hierSet.add(sContainerName);
          alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, hierSet));
        }
      }
    }
    
    return alDependents;
  }

/**
 * Parses the file at sPath and collects the container names of every log node named sName into one
 * set. The type passed on is the raw container type of the last matching node, not an
 * ExportTypeEnum value as in getDependentsForExport.
 */
public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException {
	
	ArrayList alDependentObjs = new ArrayList();
	AustinNode an ;
	AustinNode anRoot;
	String logName;
	String containerName;
	String containerType = null;
	Set conSet = new ArraySet(); 
	AustinReader reader = null;
	try {
		reader = new AustinReader((String) sPath);
	} catch (IOException e) {
		e.printStackTrace();
	}
	anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
	AustinNode[] aan = anRoot.getNodes(XML_UDL);
	if(aan!=null)
	{
	for (int i = 0; i < aan.length; i++)
	     {   an = aan[i];
	         logName = aan[i].getValue(XML_UDL_NAME);
	         if(sName.equals(logName))
	         {
	        	 containerType = an.getValue(XML_CONTAINER_TYPE);
				containerName = an.getValue(XML_CONTAINER_NAME);
				conSet.add(containerName);
	         }
	     }
	 }
	 // No matching node leaves the set empty, and an empty list is returned.
	 if (conSet.size() > 0)
	   {
	    alDependentObjs.add(new ObjTypeAndNames(containerType, conSet));
	  }
	return alDependentObjs; 
	}
}
