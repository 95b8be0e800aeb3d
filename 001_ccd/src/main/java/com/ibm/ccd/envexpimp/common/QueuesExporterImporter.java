/*
 * Exports the current company's message queues as XML entities and imports them back, applying the
 * action mode each entity carries. _export reads the company's queue rows and selects those named
 * in an ObjNameAndActionMode collection, or every row when a "*" entry is present, writing each
 * one through writeQueueToXML. _import walks the queue nodes of a parsed archive and passes each
 * one to buildQueueFromXML. On a first pass, names that fail are recorded in m_envPendingObjects.
 * importPendingObjects loads those names into m_alPendingObj and runs _import again on the
 * archive, so only they are retried.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMquQueue;
import com.ibm.ccd.common.gendb.GenQueMquQueueTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class QueuesExporterImporter extends AbstractExporterImporter
{
	public static final String copyright =
		"Licensed Material - Property of Example Vendor , 5724-I68. "
			+ "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Example Vendor.";

	private static Logger logger = Logger.getLogger(QueuesExporterImporter.class.getName());
	private static String XML_QUEUES = "Queues";
	/**
	 * Used as the element name of each queue entity, as the key for pending objects and in
	 * perf-log labels.
	 */
	private static String XML_QUEUE = ExportTypeEnum.QUEUE_ENUM.db;
	private static final String XML_NAME = "Name";
	private static final String XML_ACTION = "Action";
	private static final String XML_DESCRIPTION="Description";
	private static final String XML_PROTOCOL ="Protocol";
	private static final String XML_SCRIPT_PATH ="ScriptPath";
	/**
	 * Assigned at the start of _export, _import and importPendingObjects, so the private helpers
	 * log to whichever logger the current call supplied.
	 */
	private ExportImportLogger expimpLogger;
	/**
	 * Null means _import handles every queue node. Once importPendingObjects sets it, it holds the
	 * names to retry, and failed imports are no longer added to the pending list.
	 */
	private ArrayList m_alPendingObj = null;
	
	protected String getEntityType()
	{
		return XML_QUEUE;
	}

	protected String getExportImportType()
	{
		return XML_QUEUES;
	}

	protected void _export(AustinContext ctx, Writer writer, Collection colQueues, ExportImportLogger expLogger)
	throws AustinException
	{
		// colQueues is a collection of objects of type ObjNameAndActionMode		
		expimpLogger = expLogger;
		try
		{
			// A "*" entry switches to export-all, and that entry's action mode is then applied to
			// every queue.
			boolean bExportAll = ObjNameAndActionMode.contains(colQueues, "*") ? true : false;
			String sQueueName = null;
			String sActionMode=null;
			// Stays true when the company has no queues or no entity gets written. It is cleared
			// only after a successful write.
			abortXML = true;
			
			GenQueMquQueue[] genQueue = null;
			genQueue = GenQueMquQueueTable.getByCompany(ctx, ctx.getCompanyId());
			if ((genQueue == null) || ((genQueue != null) && (genQueue.length == 0)))
			{
				expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_QUEUES_DEFINED));
				
				return;
			}
			
			if (bExportAll)
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colQueues, "*");
				
			// When names are given, the total is the request size, which can include names that do
			// not exist. For example, 3 names with 2 found log progress 1/3 and 2/3.
			int nTotalCount = bExportAll ? genQueue.length : colQueues.size();
			int nCurrCount = 1;
			
			for (int i = 0; i < genQueue.length; i++)
			{
				if (bExportAll || ObjNameAndActionMode.contains(colQueues, genQueue[i].getName()))
				{
					sQueueName = genQueue[i].getName();
					// If a name appears more than once in the collection, the first matching
					// entry's mode wins.
					if(!bExportAll)
						sActionMode= ObjNameAndActionMode.getActionModeForObjectName(colQueues,sQueueName);
						
					// A table row that the queue manager cannot resolve is skipped without a
					// message and does not advance the counter.
					IMsgQueue queue = ctx.getQueueMgr().getMsgQueueByName(sQueueName); 
					if (queue != null)
					{
						ctx.getPerfLog().beginIteration(XML_QUEUE + " Export: [" + sQueueName + "]");
						if (writeQueueToXML(ctx, writer, queue, sActionMode))
						{
						abortXML = false;
							int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
							// nCurrCount advances only after a successful write, so progress
							// numbers stay consecutive.
							expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sQueueName}), nCurrCount++, nTotalCount);
						}
						queue=null;
						ctx.getPerfLog().endIteration(XML_QUEUE + " Export: [" + sQueueName + "]");
					}
				}
			}

			// Second pass over the request: each name the queue manager cannot resolve is reported
			// as invalid.
			if (!bExportAll)
			{
				// check for invalid queue names
				Iterator it = colQueues.iterator();
				while (it.hasNext())
				{
					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) it.next();
					// Assumes every requested name is a String; any other type throws
					// ClassCastException into the outer catch.
					String strQueueName = (String) objNameAndMode.getObjName();
					IMsgQueue queue = null;
					try{
						queue = ctx.getQueueMgr().getMsgQueueByName(strQueueName);
					}finally{
						// Runs in finally, so the error is logged even when the lookup throws;
						// that exception then still reaches the outer catch.
						if (queue == null){
							expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_QUEUE_NAME, new Object[] {strQueueName}));
						}
					}
				}
			}	
			
		}
		catch (Exception e)
		{
			// Any exception ends the rest of the export with a generic message and is not
			// rethrown.
			expimpLogger.logError(ctx, new StringBuffer().append("exporting [").append(XML_QUEUES).append("]").toString());
			logger.debug(new StringBuffer().append("exporting [").append(XML_QUEUES).append("]").toString(), e);
	}
	}
	
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
	{
		expimpLogger = impLogger;
		int nTotalCount = 0;
		int nCurrCount = 1;
		
		AustinNode[] aan = anRoot.getNodes(XML_QUEUE, false);
		// A null result means the archive is not a queue file, so nothing is imported.
		if (aan == null)
		{
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_QUEUES, new Object[] {m_sFileName}));
			expimpLogger.logError(ctx, "reading Archive file");
			return;
		}

		// During a retry, progress is measured against the pending names rather than all nodes in
		// the file.
		if (m_alPendingObj != null)
			nTotalCount = m_alPendingObj.size(); 
		else
			nTotalCount = aan.length;

		
		for (int i = 0; i < aan.length; i++)
		{
			String sQueueName = aan[i].getValue(XML_NAME);

			// m_alPendingObj holds the sObjName strings, so contains compares queue names
			// directly.
			if (m_alPendingObj == null || m_alPendingObj.contains(sQueueName) == true)
			{
				ctx.getPerfLog().beginIteration(XML_QUEUE + " Import: [" + sQueueName + "]");
				if (buildQueueFromXML(ctx, aan[i],XML_QUEUE))
				{
					// Following is no more pending, so remove it off m_envPendingObjects
					if (m_alPendingObj != null)
						m_envPendingObjects.removeObjectFromList(XML_QUEUE, new PendingImportObjInfo(m_sFileName, sQueueName));
					// Mode for the log message, with CREATE_OR_UPDATE as the default passed to
					// checkString, the same default buildQueueFromXML uses.
					String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false),
							"CREATE_OR_UPDATE");
					int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
					expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sQueueName}), nCurrCount++, nTotalCount);
				}
				else
				{
					// A failure on the first pass records the queue for a later retry. Failures
					// during a retry are not added again.
					if (m_alPendingObj == null)
						m_envPendingObjects.addObject(XML_QUEUE, new PendingImportObjInfo(m_sFileName, sQueueName));
				}
				ctx.getPerfLog().endIteration(XML_QUEUE + " Import: [" + sQueueName + "]");
			}
		}		
	}
		
	
	/**
	 * Writes Name and Action, plus description, protocol db name and script path unless the mode
	 * is DELETE. Returns false only on IOException. A null sActionMode throws
	 * NullPointerException, which propagates to _export.
	 */
	private boolean writeQueueToXML(AustinContext ctx, Writer writer, IMsgQueue queue, String sActionMode){
		try
		{
			writeEntityHeader(writer);
			String queueName = StringUtils.checkString(queue.getName(),"");
			writeEntityAttribute(writer, XML_NAME, queueName);
			writeEntityAttribute(writer, XML_ACTION, sActionMode);
			
			// A DELETE entity needs only the name, because import locates the existing queue by
			// name.
			if(!sActionMode.equals("DELETE")){
				String queueDesc =StringUtils.checkString(queue.getDesc(),"");
				String queueProtocol =StringUtils.checkString((queue.getProtocol()).db,"");
				System.out.println("Queue Protocol is:"+queueProtocol);
				String queueScriptPath =StringUtils.checkString(queue.getSyncScriptPath(),"");
				writeEntityAttribute(writer, XML_DESCRIPTION,queueDesc);
				writeEntityAttribute(writer, XML_PROTOCOL,queueProtocol);
				writeEntityAttribute(writer, XML_SCRIPT_PATH,queueScriptPath);
			}
			
			writeEntityFooter(writer);
			return true;
		}
		catch (IOException e){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_QUEUE, new Object[] {queue.getName()}));
			logger.error(new StringBuffer().append("exporting [").append(queue.getName()).append("]").toString(), e);
		}
		return false;
	}
	
	/**
	 * Rejects contradictory modes before changing anything: CREATE on an existing queue, or UPDATE
	 * or DELETE on a missing one. For example, UPDATE for an absent queue logs an error and
	 * returns false, so _import records it as pending.
	 */
	private boolean buildQueueFromXML(AustinContext ctx, AustinNode an, String sExportType){
		String queueName = StringUtils.checkString(an.getValue(XML_NAME),"");
		String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false),"CREATE_OR_UPDATE");
		IMsgQueue queue = ctx.getQueueMgr().getMsgQueueByName(queueName);
		if (queue != null)
			{
				if (sActionMode.equals("CREATE")){
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] {queueName}));
					return false;
				}
			}
		else
			{
				if (sActionMode.equals("UPDATE"))
					{
						expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {queueName}));
						return false;
					}
				if (sActionMode.equals("DELETE"))
					{
						expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,
								new Object[] {queueName}));
						return false;
					}
			}
				/*   for a delete action conduct the delete and return*/
				if(sActionMode.equals("DELETE"))
				{
					try
					{
						// The delete runs in its own transaction. It is rolled back on failure,
						// and cleanUp runs in every case.
						ctx.getDBContext().startTransaction();
						// delete the queue row of this company
						int queueId = queue.getQueueId();
						GenQueMquQueueTable.delByCompanyAndId(ctx,ctx.getCompanyId(), queueId);
						ctx.getDBContext().commit();
					}
					catch (Exception e){
						ctx.getDBContext().rollback();
						expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_QUEUE, new Object[] {queueName}));
						return false;
					}
					finally{
						ctx.getDBContext().cleanUp();
					}
					return true;
				}
		/*Create or update cases come here*/
		
		String queueDesc =StringUtils.checkString(an.getValue(XML_DESCRIPTION),"");
		String queueProtocol =StringUtils.checkString(an.getValue(XML_PROTOCOL),"");
		String queueScriptPath =StringUtils.checkString(an.getValue(XML_SCRIPT_PATH),"");
		
		try{
			
			// An existing queue is updated by its id; otherwise a new queue is created. The
			// protocol is resolved from the db name that export wrote.
			if (queue != null){
				int queueId = queue.getQueueId();
				queue= ctx.getQueueMgr().updateMsgQueue(queueId,queueName,queueDesc,MsgQueueProtocolEnum.getEnumFromDbName(queueProtocol),queueScriptPath);
			}else{
			queue = ctx.getQueueMgr().createMsgQueue(queueName,queueDesc,MsgQueueProtocolEnum.getEnumFromDbName(queueProtocol),queueScriptPath);
			}
			ctx.getDBContext().commit();
			return true;
		}
		catch (Exception e)
		{
			// Any save failure is logged and returns false, which _import treats as a pending
			// failure.
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_QUEUE, new Object[] {queueName}));
			logger.error(" Queue [" + queueName + "] Could not be Saved ",e);
			return false;
		}

		
	}

	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
	{
		expimpLogger = impLogger;

		try
		{
			// A null iterator means no queue imports are pending.
			Iterator it = pendingObjects.getObjIterator(XML_QUEUE);
			if (it == null)
				return;

			m_alPendingObj = new ArrayList();
			String sFileName = null;
			int nCount = 0;
			while (it.hasNext())
			{
				PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) it.next();
				m_alPendingObj.add(pendingObjInfo.sObjName);
				// Only the first pending entry's file path is read, and every pending name is
				// looked up in that one file.
				if (nCount == 0)
					sFileName = pendingObjInfo.sFilePath;
				
				nCount++;
			}
				
			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			// Calls _import with m_alPendingObj set, so only the pending names are processed.
			_import(ctx, anRoot, impLogger);
		}
		catch (IOException ie)
		{
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_QUEUES));
			logger.error("importing Pending " + XML_QUEUES);
		}
	}

    public List getDependentsForExport(AustinContext ctx, String sObjType, Object sQueueName)
    {
        // Queues report no dependents for export; the result is null, not an empty list.
        return null;
    }

    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
    {
        // Likewise, no dependents are reported for import, and null is returned.
        return null;
    }
}
