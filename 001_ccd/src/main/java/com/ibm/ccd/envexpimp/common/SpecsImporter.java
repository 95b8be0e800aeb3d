/*
 * Imports exported spec XML files into the database, one transaction per file, and reports which
 * lookups and specs a spec file depends on. importEnv makes two passes over the file list: first
 * the files whose names begin with the sub-spec prefix, then all the others. Each file goes to
 * importObjects, which uploads it, commits on success and rolls back on failure. Failed files are
 * queued in the shared pending container, and a later importPendingObjects call retries them.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.DatabaseUploader;
import com.ibm.ccd.content.impexp.XMLDBBridgeFactory;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

public class SpecsImporter implements IEnvImporter {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Assigned only in importEnv, so importEnv must run on this instance before
	 * importPendingObjects logs anything.
	 */
	private ExportImportLogger expimpLogger;

	private final static Logger logger = Logger.getLogger(SpecsImporter.class.getName());

	/**
	 * Null until importPendingObjects runs, and never reset after that. importObjects only checks
	 * it for null: while it is null, failed files are queued; once it is set, imported files are
	 * removed from the pending container instead.
	 */
	private ArrayList m_alPendingObj = null;
	
	private final static String type = "SPEC";

	/**
	 * A null or empty file list marks the retry round, so the work goes to importPendingObjects
	 * without logging this start action. nCurrCount counts only successful imports across both
	 * passes, while the total is the full list size. For example, with 5 files and one failure,
	 * the last success is logged as 4 of 5.
	 */
	public void importEnv(AustinContext ctx, ArrayList alFileList, EnvObjectContainer pendingobjects, ExportImportLogger impLogger) throws AustinException {
		expimpLogger = impLogger; 
		String sSpecName = null;
		if (alFileList == null || alFileList.size() == 0) {
			importPendingObjects(ctx, pendingobjects);
			return;
		}
		String sFileName = null;
		expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_SPECS));
		
		int nCurrCount = 1;
		int nStartIndex = 0;
		boolean bSpecImported = false;		
	
		for (Iterator fileIterator = alFileList.iterator(); fileIterator.hasNext(); ) {
			sFileName = (String)fileIterator.next();
			sSpecName = StringUtils.getNameFromPath(sFileName);
			// indexOf returns 0 only when the base name starts with the sub-spec prefix. A result
			// of -1, or a later position, means the file is an ordinary spec.
			nStartIndex = sSpecName.indexOf(ExportTypeEnum.SUBSPEC_ENUM.db);
			if (nStartIndex != 0)
				continue;
			
			bSpecImported = importObjects(ctx, sFileName, pendingobjects, nCurrCount, alFileList.size());
			if(bSpecImported){
				nCurrCount++;
			}
		} 
		// This pass takes exactly the files the first pass skipped, so each file is tried once and
		// every sub-spec is uploaded before any other spec.
		for (Iterator fileIterator = alFileList.iterator(); fileIterator.hasNext(); ) {
				sFileName = (String)fileIterator.next();
				sSpecName = StringUtils.getNameFromPath(sFileName);
				nStartIndex = sSpecName.indexOf(ExportTypeEnum.SUBSPEC_ENUM.db);
				if (nStartIndex == 0)
					continue;
				bSpecImported = importObjects(ctx, sFileName, pendingobjects, nCurrCount, alFileList.size());
				if(bSpecImported){
					nCurrCount++;
				}
			} 
		

		expimpLogger.logSuccessEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_SPECS));

	}

	/**
	 * Returns true only when the upload reported no error and the transaction was committed. Any
	 * exception lands in the catch blocks, including the one thrown here for an uploader error
	 * message; they roll back and, outside the retry round, queue the file as pending.
	 */
	private boolean importObjects(AustinContext ctx, String sFileName, EnvObjectContainer pendingObjects, int nCurrCount, int nTotalCount) {

		AustinNode anRoot;
		String sSpecName = null;
		boolean bDebug = false;

		IDBContext context = ctx.getDBContext();
		try {
			String sEncoding = Const.CHARSET_VALUE;
			sEncoding = StringUtils.checkString(XMLDBBridgeFactory.getXMLFileEncoding(sFileName), sEncoding);
			Document doc = XMLUtils.read(new AustinReader(sFileName, sEncoding), false);

			anRoot = new AustinNode(doc);

			//get the version no. of the exported xml file 
			String version = anRoot.getValue("@version");
			//the spec name is derived from the file name
			sSpecName = StringUtils.getNameFromPath(sFileName);
			
						
			int iFirstIndex=sSpecName.indexOf(sSpecName,sSpecName.indexOf("_")+1);
			int iLastIndex=sSpecName.lastIndexOf("_");
			sSpecName=sSpecName.substring((iFirstIndex+1),iLastIndex);
			//Replace the special characters "_" to " "
			sSpecName=StringUtils.replaceString(sSpecName, "_"," ");
			ctx.getPerfLog().beginIteration(pendingObjects.getCurrentType() + " Import: [" + sSpecName + "]");

			context.setDoNotLog(true);
			// The transaction opened here ends either with the commit after a clean upload or with
			// the rollback in a catch block.
			context.useTransaction();
			context.setDoNotLog(false);
			DatabaseUploader.logErrors(false);

			// Files with no version attribute, or with version 5.3.0, pass true as toDB's fifth
			// argument; every other version passes false.
			if (version == null || version.equals("5.3.0")) {
				DatabaseUploader.toDB(ctx, sFileName, bDebug, null, true, true);
			} else {
				DatabaseUploader.toDB(ctx, sFileName, bDebug, null, false, true);
			}

			String sErrorMessage = DatabaseUploader.getErrorMessage();

			// With uploader error logging turned off, failure is detected only through this
			// message: any non-blank text counts as a failed upload.
			if (sErrorMessage != null && !sErrorMessage.trim().equals("")) {
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_SPEC, new Object[] { sSpecName }));
				throw new AustinException("importing SPEC [" + sSpecName + "]. " + sErrorMessage);
			} else {
				//get action
				String sActionMode =  StringUtils.checkString(anRoot.getValue("Header/Action",false),
						"Create_or_Update");
				int msgIndex = -1;
				if (sActionMode.equals("Create_or_Update")) {
					msgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_CREATE_OR_UPDATE_MODE;
				}
				if (sActionMode.equals("Create")) {
					msgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_CREATE_MODE;
				}
				if (sActionMode.equals("Update")) {
					msgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_UPDATE_MODE;
				}
				if (sActionMode.equals("Delete")) {
					msgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_DELETE_MODE;
				}
				
				expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sSpecName } ),nCurrCount, nTotalCount);

				context.setDoNotLog(true);
				context.commit();
				context.setDoNotLog(false);

				// Set only after the commit succeeds, so it serves as this method's success
				// result.
				bDebug = true;

				if (m_alPendingObj != null) {
					pendingObjects.removeObjectFromList(pendingObjects.getCurrentType(), new PendingImportObjInfo(sFileName, sSpecName));
				}
			}
			ctx.getPerfLog().endIteration(pendingObjects.getCurrentType() + " Import: [" + sSpecName + "]");

		} catch (AustinException e) {
			bDebug = false;
			expimpLogger.logError(ctx, "import of spec  [" + sSpecName + "] failed : " + e.getMessage());
			logger.error("Import of spec file [" + sFileName + "] failed", e);
			context.setDoNotLog(true);
			context.rollback();
			context.setDoNotLog(false);
			// In the retry round the failed file is already queued, so it is not added a second
			// time.
			if (m_alPendingObj == null) {
				pendingObjects.addObject(pendingObjects.getCurrentType(), new PendingImportObjInfo(sFileName, sSpecName));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bDebug = false;
			expimpLogger.logError(ctx, "import of spec  [" + sSpecName + "] failed : " + e.getMessage());
			logger.error("Import of spec file [" + sFileName + "] failed", e);
			context.setDoNotLog(true);
			context.rollback();
			context.setDoNotLog(false);
			if (m_alPendingObj == null) {
				pendingObjects.addObject(pendingObjects.getCurrentType(), new PendingImportObjInfo(sFileName, sSpecName));
			}

		}

		return bDebug;

	}

	/**
	 * Retries every file queued under the container's current type, and returns without logging if
	 * none are queued. It loops over a copy because successful imports remove entries from the
	 * container's list during the loop. m_alPendingObj is set before the loop so that
	 * importObjects runs in retry mode. The logged total is the queue size at the start.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects) throws AustinException  {

		ArrayList alPendingObj = (ArrayList) pendingObjects.getObjList(pendingObjects.getCurrentType());
		if (alPendingObj == null)
			return;
		ArrayList alPendingObjTemp = new ArrayList(alPendingObj);
		
		m_alPendingObj = new ArrayList(); 

		expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING_SPECS));

		PendingImportObjInfo pendingObjInfo = null;
		int nTotalCount = alPendingObj.size();
		int nCurrCount = 1;
		boolean bSpecImported = false;
		for (int i = 0; i < alPendingObjTemp.size(); i++) {
			pendingObjInfo = (PendingImportObjInfo) alPendingObjTemp.get(i);

			bSpecImported = importObjects(ctx, pendingObjInfo.sFilePath, pendingObjects, nCurrCount,nTotalCount);
			// Records each attempted name whether or not it succeeded; importObjects only checks
			// that the list exists.
			m_alPendingObj.add(pendingObjInfo.sObjName);
			if(bSpecImported){
				nCurrCount++;
			}
		}

		expimpLogger.logSuccessEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING_SPECS));

	}
	
	/**
	 * Reads the spec file at sPath, which must be a String, and collects dependencies only when
	 * its Header/SpecName equals sName; otherwise it returns an empty list. The result holds at
	 * most two entries, lookup tables first and then specs, each added only when its set is
	 * non-empty.
	 */
	public List getDependentsForImport(AustinContext ctx, String stype, String sName, Object sPath) throws IOException {

		AustinNode anRoot = null;
		
		ArrayList alDependentObjs = new ArrayList();
		Set specSet = new ArraySet();
		Set lkpSet = new ArraySet();
		
		String sEncoding = Const.CHARSET_VALUE;

		try {
			// If the declared encoding cannot be read, the stack trace is printed and the default
			// charset is used. The read below is unguarded, so its exceptions reach the caller.
			sEncoding = StringUtils.checkString(XMLDBBridgeFactory.getXMLFileEncoding((String)sPath),sEncoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Document doc = XMLUtils.read(new AustinReader((String)sPath, sEncoding), false);

		anRoot = new AustinNode(doc);	
		
		String sSpecName = anRoot.getValue("Header/SpecName");
		if (sName.equals(sSpecName)) {
		
			//get all lookups used as attrib values
			AustinNode [] attribs;
			attribs = anRoot.getNodes("Nodes");
			
			for(int i = 0; attribs != null && i < attribs.length; i++) {
				AustinNode [] anAttribs = attribs[i].getNodes("Node");
				
				for(int j = 0; anAttribs != null && j < anAttribs.length; j++) {
					AustinNode [] aanAttribs = anAttribs[j].getNodes("Attribs", false);
					
					for(int k = 0; aanAttribs != null && k < aanAttribs.length; k++) {	
						AustinNode [] aanAttrib = aanAttribs[k].getNodes("Attrib");
						
						for(int l = 0; aanAttrib != null && l < aanAttrib.length; l++) {
							AustinNode anName = aanAttrib[l].getNode("Name", false);	
							
							// Any attribute whose Name contains LOOKUP contributes its Value as a
							// lookup table name. Duplicate values collapse in the set.
							if(anName != null && anName.getValue().indexOf("LOOKUP") >= 0) {
								AustinNode anValue = aanAttrib[l].getNode("Value", false);
							
								if(anValue != null)
									lkpSet.add(anValue.getValue());
							}
						}						
					}									
				}				
			}		
			
			// get all specs used as sub specs
			AustinNode [] nodes = anRoot.getNodes("Nodes");
			
			for(int i = 0; nodes != null && i < nodes.length; i++) {
				AustinNode [] anNode = nodes[i].getNodes("Node");
				
				for(int j = 0; anNode != null && j < anNode.length; j++) {
					AustinNode anName = anNode[j].getNode("Name");
					
					// Only nodes named subSpecAttrb link to a sub-spec; their SharedNodeSpec value
					// names the spec this one depends on.
					if(anName.getValue().equals("subSpecAttrb")) {
						AustinNode anSub = anNode[j].getNode("SharedNodeSpec", false);
						if(anSub != null)
							specSet.add(anSub.getValue());
					}
					
				}				
			}
				
		}
		
		
		if(lkpSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.LOOKUPTABLE_ENUM.db, lkpSet));
		
		if(specSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		
		return alDependentObjs;
		
	}
}
