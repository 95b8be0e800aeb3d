/*
 * Imports spec maps from a MAPS.xml control file: each listed map file is uploaded to the database
 * in its own transaction, and any map that fails is recorded in the pending-object container so it
 * can be retried later. importEnv reads the control file and calls importObjects per file. When
 * importEnv gets no files, it calls importPendingObjects instead, which retries the recorded maps
 * through the same importObjects. The alPendingObj field is shared state between them: once
 * importPendingObjects sets it, failures are no longer added to the pending list again.
 * getDependentsForImport scans the same control file to find which specs and catalogs a named map
 * needs.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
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

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

public class MapsImporter implements IEnvImporter {

	/**
	 * Path of the action mode inside a map file; when it is missing, getMsgIndexForLogging treats
	 * the mode as Create_or_Update.
	 */
	private static final String XML_ACTION = "Header/Action";

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private ExportImportLogger expimpLogger;

	private static final Logger logger = Logger.getLogger(MapsImporter.class
			.getName());

	/**
	 * Null during a normal import; importPendingObjects sets it to the pending map list, and
	 * importObjects then stops re-adding failed maps. It is never reset to null on this instance.
	 */
	private ArrayList alPendingObj = null;

	/**
	 * this method is responsible for importing the maps.
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param alFileList
	 *            ArrayList lst file
	 * @param pendingobjects
	 *            EnvObjectContainer pending objects
	 * @param expLogger
	 *            ExportImportLogger
	 * @throws AustinException
	 *             AustinException
	 */
	public void importEnv(AustinContext ctx, ArrayList alFileList,
			EnvObjectContainer pendingobjects, ExportImportLogger expLogger)
			throws AustinException {

		this.expimpLogger = expLogger;
		int nCurrCount = 1, nTotalCount = 0;
		int msgIndex;

		// check if the import is from pending imports.
		if ((alFileList == null) || (alFileList.size() == 0)) {
			// A null or empty file list means this call is a retry of previously failed maps, not
			// a fresh import.
			importPendingObjects(ctx, pendingobjects);
			return;
		}

		expimpLogger.logStartAction(ctx, ctx
				.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_MAPS));

		// Only the first entry is read; it must be the MAPS.xml control file, whose directory is
		// where the map files are looked up.
		String sControlFileName = (String) alFileList.get(0);
		FileInputStream fcontrolFileReader = null;
		String sParentPath;

		try {
			fcontrolFileReader = new FileInputStream(sControlFileName);
			sParentPath = StringUtils.getParentPath(sControlFileName);

			BufferedReader in = new BufferedReader(new InputStreamReader(
					fcontrolFileReader));

			// The first pass only counts lines, stopping at end of file or the first empty line,
			// so that progress messages can show a total; with three listed paths the total is 3.
			// The file is then reopened to read it again from the start.
			while (StringUtils.checkString(in.readLine(), "") != "")
				nTotalCount++;

			fcontrolFileReader.close();
			in.close();

			fcontrolFileReader = new FileInputStream(sControlFileName);
			in = new BufferedReader(new InputStreamReader(fcontrolFileReader));

			String line = null, XMLfile;
			String sSpecMapName;

			line = in.readLine();
			while (StringUtils.checkString(line, "") != "") {
				// Only the file name is kept and is joined to the control file's directory, so the
				// full paths recorded at export time do not have to exist on this machine.
				XMLfile = StringUtils.getNameFromPath(line);

				sSpecMapName = StringUtils.replaceString(XMLfile,
						".xml", "").trim();

				// A failed import has already been logged and added to pending inside
				// importObjects, so only successes advance the progress counter here.
				if (importObjects(ctx, new StringBuffer().append(sParentPath)
						.append("/").append(XMLfile).toString(), pendingobjects)) {

					msgIndex = getMsgIndexForLogging(new StringBuffer().append(
							sParentPath).append("/").append(XMLfile)
							.toString());
					expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,
							new Object[] { sSpecMapName }), nCurrCount++,
							nTotalCount);
				}

				line = in.readLine();
			}

			expimpLogger.logSuccessEndAction(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_MAPS));
		} catch (Exception e) {
			logger.error("the error was logged ", e);
			// Any exception, for example a missing control file, ends the whole map import as
			// failed and leaves the remaining lines unprocessed.
			expimpLogger.logFailedEndAction(ctx,
					ExportTypeEnum.MAPS_ENUM.db);
		}
	}

	/**
	 * Imports one map file; on failure the map is added to the pending
	 * objects.
	 */
	private boolean importObjects(AustinContext ctx, String sFileName,
			EnvObjectContainer pendingobjects) {
		boolean bDebug = false;
		boolean bStatus = false;
		boolean bSuccess = false;
		Document doc;

		// The map name is taken from the file name, for example "map42" from map42.xml; the same
		// name and path form the pending-object entry added or removed below.
		String sMapName = StringUtils.replaceString(StringUtils
				.getNameFromPath(sFileName), ".xml", "")
				.trim();
		// Each file gets its own transaction, committed on success and rolled back on failure or
		// exception, with cleanUp in finally, so one bad map does not undo the others.
		ctx.getDBContext().useTransaction();

		try {
			String sEncoding = Const.CHARSET_VALUE;
			// Uses the encoding declared by the file when one is found, otherwise the default
			// charset.
			sEncoding = StringUtils.checkString(XMLDBBridgeFactory
					.getXMLFileEncoding(sFileName), sEncoding);

			doc = XMLUtils.read(new AustinReader(sFileName, sEncoding), false);

			AustinNode anRoot = new AustinNode(doc);
			String version = anRoot.getValue("@version", false);

			DatabaseUploader.logErrors(true); // we want to direct errors to a
			// log file

			if ((version != null) && (!version.equals("5.3.0"))) {
				// import maps of a version other than 5.3.0
				bStatus = DatabaseUploader.toDB(ctx, sFileName, bDebug, null,
						false, true);
			} else {
				// import maps without a version or of version 5.3.0
				bStatus = DatabaseUploader.toDB(ctx, sFileName, bDebug, null,
						true, true);
			}

			if (bStatus) {
				ctx.getDBContext().commit();

				/**
				 * check if this object is in the pending object list remove the
				 * object from the list
				 */
				if (pendingobjects
						.containsObjectsOfType(ExportTypeEnum.MAPS_ENUM.db))
					pendingobjects
							.removeObjectFromList(ExportTypeEnum.MAPS_ENUM.db,
									new PendingImportObjInfo(sFileName,
											sMapName));
				bSuccess = true;
			} else {
				ctx.getDBContext().rollback();

				/*
				 * get the error message
				 */
				String sErrorMessage = DatabaseUploader.getErrorMessage();

				// Only error messages containing "exp_imp" are reported to the export/import log;
				// the map is treated as failed either way.
				if (sErrorMessage != null
						&& (sErrorMessage.indexOf("exp_imp") != -1)) {
					expimpLogger.logError(ctx, ctx.getMessage(
							ResourceList.ENVEXPIMP_ERROR_IMPORTING_SPEC_MAP,
							new Object[] { sMapName }));

					logger.error(new StringBuffer().append("importing [").append(
							sMapName).append("].").append(
							"  DatabaseUploader error message [").append(
							sErrorMessage.substring(7, sErrorMessage.length()))
							.append("]").toString());
				}
				bSuccess = false;

			}
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			bSuccess = false;

			logger.error(new StringBuffer().append("Import of Map [").append(
					sMapName).append("] failed").toString(), e);
			expimpLogger.logError(ctx, new StringBuffer()
					.append("Import of Map [").append(sMapName).append(
							"] failed").toString());
		} finally {
			// release the resources in the db context, because the db context
			// persist after the after action completes
			ctx.getDBContext().cleanUp();

			/**
			 * If the import was not successful - add the map to the pending
			 * objects.
			 */
			if (!bSuccess) {
				// Failed maps are queued only during a normal import; during a pending retry they
				// are already in the container.
				if (alPendingObj == null) { // not importing pending objects
					if ((alPendingObj == null) && (sMapName != null)
							&& (sFileName != null)) {
						PendingImportObjInfo pendingImport = new PendingImportObjInfo(
								sFileName, sMapName);
						pendingobjects.addObject(ExportTypeEnum.MAPS_ENUM.db,
								pendingImport);
					}
				} // end if

			}
		}

		return bSuccess;
	}

	/**
	 * Imports the maps left in the pending objects.
	 * 
	 * @throws AustinException
	 */
	public void importPendingObjects(AustinContext ctx,
			EnvObjectContainer pendingObjects) throws AustinException {

		// Fails on a null list, so callers must only retry when the container holds a map list.
		alPendingObj = (ArrayList) pendingObjects
				.getObjList(ExportTypeEnum.MAPS_ENUM.db);

		/**
		 * pass a new array list to the import method not the original array
		 */
		ArrayList alPendingObjTemp = new ArrayList(alPendingObj);
		int nTotalCount;
		int msgIndex;

		expimpLogger.logStartAction(ctx, ctx
				.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING_MAPS));

		nTotalCount = alPendingObjTemp.size();

		for (int i = 0; (alPendingObjTemp != null)
				&& (i < alPendingObjTemp.size()); i++) {
			PendingImportObjInfo pendingImport = (PendingImportObjInfo) alPendingObjTemp
					.get(i);

			if (importObjects(ctx, pendingImport.sFilePath, pendingObjects)) {
				String sMapName = StringUtils
						.replaceString(StringUtils
								.getNameFromPath(pendingImport.sFilePath),
								".xml", "").trim();

				msgIndex = getMsgIndexForLogging(pendingImport.sFilePath);
				// Numbering follows list position, so failures leave gaps: with three pending maps
				// and the second failing, progress reads 1 of 3 and then 3 of 3.
				expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,
						new Object[] { sMapName }), i + 1, nTotalCount);
			}

		}

		expimpLogger.logSuccessEndAction(ctx, ctx
				.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING_MAPS));
	}

	/**
	 * @param sFileName
	 *            the map file
	 * @return the message index for the action mode of the map file, or -1
	 */
	private int getMsgIndexForLogging(String sFileName) {
		// Stays -1 when the file cannot be read or its action is none of the four known modes;
		// callers still pass it to getMessage.
		int nMsgIndex = -1;

		try {
			Document doc;

			String sEncoding = Const.CHARSET_VALUE;
			sEncoding = StringUtils.checkString(XMLDBBridgeFactory
					.getXMLFileEncoding(sFileName), sEncoding);

			doc = XMLUtils.read(new AustinReader(sFileName, sEncoding), false);

			AustinNode anRoot = new AustinNode(doc);
			String sActionMode = StringUtils.checkString(anRoot.getValue(
					XML_ACTION, false), "Create_or_Update");

			System.out.println(new StringBuffer().append("Action mode: ")
					.append(sActionMode).toString());

			if (sActionMode.equals("Create_or_Update")) {
				nMsgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_CREATE_OR_UPDATE_MODE;
			} else if (sActionMode.equals("Create")) {
				nMsgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_CREATE_MODE;
			} else if (sActionMode.equals("Update")) {
				nMsgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_UPDATE_MODE;
			} else if (sActionMode.equals("Delete")) {
				nMsgIndex = ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_DELETE_MODE;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return nMsgIndex;
	}

	public List getDependentsForImport(AustinContext ctx, String stype,
			String sName, Object sPath) throws IOException {

		// Collects dependencies of the map named sName by parsing every file listed in the control
		// file passed as sPath.
		ArrayList alDependentObjs = new ArrayList();
		Set specSet = new ArraySet();
		Set catSet = new ArraySet();
		int nTotalCount = 0;

		String sControlFileName = (String) sPath;
		FileInputStream fcontrolFileReader = null;

		try {
			fcontrolFileReader = new FileInputStream(sControlFileName);
			String sParentPath = StringUtils.getParentPath(sControlFileName);

			BufferedReader in = new BufferedReader(new InputStreamReader(
					fcontrolFileReader));

			while (StringUtils.checkString(in.readLine(), "") != "")
				nTotalCount++;

			fcontrolFileReader.close();
			in.close();

			fcontrolFileReader = new FileInputStream(sControlFileName);
			in = new BufferedReader(new InputStreamReader(fcontrolFileReader));

			String line = null, XMLfile;
			String sFileName;
			String sMapName;

			line = in.readLine();
			while (StringUtils.checkString(line, "") != "") {

				XMLfile = StringUtils.getNameFromPath(line);

				sFileName = new StringBuffer().append(sParentPath).append("/")
						.append(XMLfile).toString();

				// The next line is read before the current file is parsed, so the loop advances
				// even when this file has no matching name.
				line = in.readLine();

				/**
				 * Read the map file to find its source and destination specs.
				 */

				String sEncoding = Const.CHARSET_VALUE;
				sEncoding = StringUtils.checkString(XMLDBBridgeFactory
						.getXMLFileEncoding(sFileName), sEncoding);

				Document doc = XMLUtils.read(new AustinReader(sFileName,
						sEncoding), false);
				AustinNode anRoot = new AustinNode(doc);

				// A file matches only on the Header/Name value inside it, not on its file name.
				sMapName = anRoot.getValue("Header/Name", false);

				/**
				 * Check if the given name matches the name in the map file.
				 */
				if (sName.equals(sMapName)) {
					String sSrcSpecName = anRoot.getValue(
							"Header/SrcSpecName", false);
					specSet.add(sSrcSpecName);

					String sDstSpecName = anRoot.getValue(
							"Header/DstSpecName", false);
					// The destination name is always filed as a catalog dependency here, whatever
					// its actual type.
					catSet.add(sDstSpecName);
				}

			} // end of while loop

		} catch (Exception e) {
			// A read or parse error stops the scan, but the dependencies found so far are still
			// returned.
			e.printStackTrace();
		}

		// Specs are listed before catalogs in the result, with at most one entry of each type.
		if (specSet.size() > 0) {
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db,
					specSet));
		}

		if (catSet.size() > 0) {
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db,
					catSet));

		}
		return alDependentObjs;

	}

}
