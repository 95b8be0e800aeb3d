/*
 * Loads a document-store export into the database from an XML file, reading the referenced
 * documents from a FILES directory beside that file. importEnv wraps DocLoader.readXML in one
 * transaction: it commits and logs success, or on any exception rolls back and logs failure, and
 * it always cleans up the DB context. main is a command-line entry point that sets the effective
 * company and then calls importEnv.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.util.DocLoader;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocStoreImporter implements IEnvImporter {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/**
	 * Assigned at the start of each importEnv call and used only inside that call.
	 */
	private ExportImportLogger expimpLogger;

	/**
	 * 
	 * @param ctx
	 * @param alFileName
	 * @param hmpendingobjects
	 * @param impLogger
	 * @throws AustinException
	 */
	public void importEnv(AustinContext ctx, ArrayList alFileName,
			EnvObjectContainer hmpendingobjects, ExportImportLogger impLogger)
			throws AustinException {

		expimpLogger = impLogger;
		// Only the first path is used, and it is read before the try block, so an empty list
		// throws out of the method with no logging or rollback.
		String sFileName = (String) alFileName.get(0);

		String sXMLName = sFileName;
		// documents are read from the FILES directory next to the XML file
		String sLocalDocFilePath = StringUtils.getParentPath(sFileName)
				+ "/FILES";

		try {
			expimpLogger.logStartAction(ctx, ctx.getMessage(
					ResourceList.ENVEXPIMP_INFO_IMPORT_OF, new Object[] { ExportTypeEnum.DOCSTORE_ENUM.db }));
			// The transaction is opened before loading so that every write made by readXML commits
			// or rolls back as one unit.
			ctx.getDBContext().useTransaction();
			DocLoader docLoader = new DocLoader(ctx);
			docLoader.toggleExportImport(expimpLogger);
			docLoader.readXML(sLocalDocFilePath, sXMLName, Const.CHARSET_VALUE);
			ctx.getDBContext().commit();
			expimpLogger.logSuccessEndAction(ctx, ctx.getMessage(
					ResourceList.ENVEXPIMP_INFO_IMPORT_OF, new Object[] { ExportTypeEnum.DOCSTORE_ENUM.db }));
		} catch (Exception e) {
			// The exception is not rethrown, so the caller sees the failure only in the log and on
			// stderr.
			ctx.getDBContext().rollback();
			e.printStackTrace(System.err);
			expimpLogger.logFailedEndAction(ctx, ExportTypeEnum.DOCSTORE_ENUM.db);
		} finally {
			// Runs on both the commit path and the rollback path.
			ctx.getDBContext().cleanUp();
		}
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		if (args.length < 1 || "--help".equals(args[0])) {
			System.out.println("hey check the Usage in the code ");
		}

		HashMap hmParameters = TestUtils.parseInputParameters(args);

		String sCompanyCode = (String) hmParameters.get("companycode");
		// This path names the XML file itself: for example, /exp/docs.xml gives a document folder
		// of /exp/FILES.
		String sRootLocalPath = (String) hmParameters.get("path");

		ExportImportLogger impLogger = new ExportImportLogger();
		AustinContext ctx = null;
		try {

			ctx = AustinContext.getInitializedContext("trigo", "Admin");
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(
					sCompanyCode);
			if (!bSucc) {
				System.err.println("--- Unknown company code <"
						+ sCompanyCode + ">");
				// This throw is caught below and printed, so no import is attempted.
				throw new AustinException(
						"ctx.getSecurityContext.setEffCmpUsingCode failed");
			}

			ArrayList alFileName = new ArrayList();
			alFileName.add(sRootLocalPath);
			DocStoreImporter docLoader = new DocStoreImporter();
			// An empty container is passed because importEnv never reads it.
			docLoader.importEnv(ctx, alFileName, new EnvObjectContainer(),
					impLogger);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.envexpimp.interfaces.IEnvImporter#getDependentsForImport(com.ibm.ccd.common.context.AustinContext, java.lang.String, java.lang.String, java.lang.Object)
	 */
	public List getDependentsForImport(AustinContext ctx,
			String sObjectType, String recKey, Object importObj) {
		// No dependencies are reported for document-store imports.
		return null;
	}

}
