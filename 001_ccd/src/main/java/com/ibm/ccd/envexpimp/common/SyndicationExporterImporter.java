/*
 * Moves syndication definitions between the database and an XML export file. On export, _export
 * picks the company's syndications by requested name or "*", and writeSyndicationToXML writes one
 * element per syndication, turning database ids into names of specs, catalogs, versions,
 * selections, distributions and approvers. On import, _import walks the elements, and
 * buildSyndicationFromXML resolves those names back to ids and inserts or deletes the syndication.
 * Failures on a first pass are queued as pending objects so importPendingObjects can retry them
 * later from the same file. The two getDependents methods list the objects a syndication needs,
 * read from the database for export and from the XML for import.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Shared state: expimpLogger is replaced by every public and protected entry point and then used
 * by the private helpers, so those helpers must only run after an entry point has set it.
 */
public class SyndicationExporterImporter extends AbstractExporterImporter {
	/**@associates Logger*/
	private static Logger logger =
		Logger.getLogger(SyndicationExporterImporter.class.getName());
	private static final String XML_EXPORTS = "Syndication";
	/**
	 * Used both as the tag name of each syndication element in the file and as the key under which
	 * pending syndications are stored and fetched.
	 */
	private static final String XML_EXPORT = ExportTypeEnum.EXPORTS_ENUM.db;
	private static final String XML_ACTION = "Action";
	private static final String XML_DESTINATION_SPEC = "DestinationSpec";
	private static final String XML_CATALOG_NAME = "CatalogName";
	private static final String XML_CATALOG_VERSION = "CatalogVersion";
	private static final String XML_CATALOG_VERSION2 = "CatalogVersion2";
	private static final String XML_DIFF_TYPES = "DiffTypes";
	private static final String XML_CATALOG_GROUP_ITEMS = "CatalogGroupItems";
	private static final String XML_CATALOG_GROUP_ITEMS_TYPE = "CatalogGroupItemsType";
	private static final String XML_HIERARCHY_NAME = "HierarchyName";
	private static final String XML_SYNDICATION_TYPE = "SyndicationType";
	private static final String XML_CHARSET_NAME = "CharsetName";
	private static final String XML_SPEC_MAPPING = "SpecMapping";
	private static final String XML_DISTRIBUTION_GROUPS = "DistributionGroups";
	private static final String XML_DISTRIBUTION_GROUP_NAME =
		"DistributionGroupName";
	private static final String XML_DISTRIBUTIONS = "Distributions";
	private static final String XML_DISTRIBUTION_NAME = "DistributionName";
	private static final String XML_CATALOG_EXPORT_SCRIPT_PATH =
		"CatalogExportScriptPath";
	private static final String XML_APPROVING_AUTHORITY = "ApprovingAuthority";
	private static final String XML_APPROVER_NAME = "ApproverName";
	private static final String XML_REQUEST_TYPE = "RequestType";
	private static final String XML_REQUEST_STATUS = "RequestStatus";
	private static final String XML_FILE_TYPE = "FileType";
	private static final String XML_PARAMS_DOC_PATH = "ParamsDocPath";

	private ExportImportLogger expimpLogger;

	/**
	 * Null during a normal import. importPendingObjects fills it with the names to retry, and
	 * _import then handles only elements whose name is in it. On success it removes that name from
	 * the pending container instead of queuing failures again.
	 */
	private ArrayList alPendingObjList = null;

	protected String getExportImportType() {
		return XML_EXPORTS;
	}

	protected String getEntityType() {
		return XML_EXPORT;
	}

	public void importPendingObjects(
		AustinContext ctx,
		EnvObjectContainer pendingObjects,
		ExportImportLogger impLogger)
		throws AustinException {
		try {
			expimpLogger = impLogger;
			// A null iterator means nothing of this type is pending, so the method returns without
			// touching alPendingObjList.
			Iterator i =
				pendingObjects.getObjIterator(ExportTypeEnum.EXPORTS_ENUM.db);
			if (i == null) { // Check if there are any pending objects
				return;
			}
			alPendingObjList = new ArrayList();
			String sFileName = null;
			// Each entry adds its name. sFileName keeps only the last entry's path, so a single
			// file is read for all of them.
			while (i.hasNext()) {
				PendingImportObjInfo pendingImportObjInfo =
					(PendingImportObjInfo) i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				sFileName = pendingImportObjInfo.sFilePath;
			}
			// Reached when there were no entries or when the last entry had no path.
			if (sFileName == null) {
				expimpLogger.logError(
					ctx,
					ctx.getMessage(
						ResourceList
							.ENVEXPIMP_ERROR_FILENAME_NOT_FOUND_FOR_SYND));
				return;
			}

			// Find the document
			AustinReader reader = new AustinReader(sFileName);

			AustinNode anRoot =
				new AustinNode(
					XMLUtils.read(reader, false).getDocumentElement());
			// _import sees a non-null alPendingObjList here, so only the pending names are
			// processed.
			_import(ctx, anRoot, impLogger);
		} catch (Exception e) {
			// Every exception, including a failure to read or parse the file, is logged here and
			// not rethrown to the caller.
			expimpLogger.logError(
				ctx,
				ctx.getMessage(
					ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_SYNDS));
			logger.error("Error importing pending syndications", e);
		}
	}

	protected void _import(
		AustinContext ctx,
		AustinNode anRoot,
		ExportImportLogger impLogger)
		throws AustinException {

		expimpLogger = impLogger;
		// Each child element named XML_EXPORT is one syndication. nCurrCount numbers only the
		// successful ones against the total element count, so with five elements where the first
		// two fail, the last message reads 3 of 5.
		AustinNode[] aan = anRoot.getNodes(XML_EXPORT);
		String sSynName = null;
		int nCurrCount = 1;

		for (int i = 0; i < aan.length; i++) {
			sSynName = aan[i].getValue("@name", false, true);
			// The condition reduces to: every element on a normal import, and only listed names on
			// a pending retry.
			if ((alPendingObjList == null)
				|| (alPendingObjList != null
					&& alPendingObjList.contains(sSynName))) {
				ctx.getPerfLog().beginIteration(
					"Syndication Import: [" + sSynName + "]");
				if (buildSyndicationFromXML(ctx, aan[i])) {
					if (alPendingObjList != null) {
						// On a retry, a success removes this name's entry from the pending
						// container so it is not tried again.
						m_envPendingObjects.removeObjectFromList(
							ExportTypeEnum.EXPORTS_ENUM.db,
							new PendingImportObjInfo(
								"filename is not important",
								sSynName));
					}
					String sActionMode = "CREATE_OR_UPDATE";
					String sActionModeTmp = aan[i].getValue("Action", false);

					// The mode, with CREATE_OR_UPDATE as fallback, only picks the success message
					// text here. buildSyndicationFromXML reads the mode again for its own
					// decisions.
					sActionMode =
						StringUtils.checkString(sActionModeTmp, "CREATE_OR_UPDATE");
					int msgIndex =
						getMessageIndexForImportInActionMode(sActionMode);

					expimpLogger.logMessage(
						ctx,
						ctx.getMessage(
							msgIndex,
							new Object[] { sSynName }),
						nCurrCount++,
						aan.length);
				} else {
					// Only a first-pass failure is queued, together with the current file path. A
					// failure during a retry leaves its existing pending entry in place.
					if (alPendingObjList == null) {
						m_envPendingObjects.addObject(
							ExportTypeEnum.EXPORTS_ENUM.db,
							new PendingImportObjInfo(m_sFileName, sSynName));
					}
				}
				ctx.getPerfLog().endIteration(
					"Syndication Import: [" + sSynName + "]");
			}
		}
	}

	protected void _export(
		AustinContext ctx,
		Writer writer,
		Collection colNames,
		ExportImportLogger expLogger)
		throws AustinException {
		expimpLogger = expLogger;
		// abortXML stays true unless at least one syndication is written successfully.
		abortXML = true;
		// Check Input
		boolean bExportAll = ObjNameAndActionMode.contains(colNames, "*");
		GenCtgSynSyndication[] aCtgSyndications;

		String sSyndicationName = null, sActionMode = null;
		// sActionMode will contain the action mode for the object being processed
		if (bExportAll) {
			sActionMode =
				ObjNameAndActionMode.getActionModeForObjectName(colNames, "*");
		}
		ArrayList alValidObjs = new ArrayList();

		// Get all syndications of the company
		aCtgSyndications =
			GenCtgSynSyndicationTable.getByCompany(ctx, ctx.getCompanyId());

		// With no syndications at all, the export ends with an info message, even if specific
		// names were requested, so those names are not reported as invalid.
		if ((aCtgSyndications == null)
			|| (aCtgSyndications != null && aCtgSyndications.length == 0)) {
			expimpLogger.logInfo(
				ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_SYNDS_DEFINED));
			return;
		}

		// Progress total: with "*" it is the number of syndications found, otherwise the number of
		// requested names, which also counts names that do not exist. For example, three requested
		// and two found gives messages 1 of 3 and 2 of 3.
		int nTotalCount =
			bExportAll ? aCtgSyndications.length : colNames.size();
		int nCurrCount = 1;
		for (int i = 0; i < aCtgSyndications.length; i++) {
			sSyndicationName = aCtgSyndications[i].getName();

			// For a named export, syndications that were not requested are skipped. Each matched
			// name is recorded for the invalid-name check below and takes its own action mode.
			if (!bExportAll) {
				if (ObjNameAndActionMode.contains(colNames, sSyndicationName)) {
					alValidObjs.add(sSyndicationName);
					sActionMode =
						ObjNameAndActionMode.getActionModeForObjectName(
							colNames,
							sSyndicationName);
				} else {
					continue;
				}
			}
			ctx.getPerfLog().beginIteration(
				"Syndication Export: [" + sSyndicationName + "]");
			// sActionMode is the "*" mode, or for a named export the mode just set for this name.
			if (writeSyndicationToXML(
				ctx,
				writer,
				aCtgSyndications[i],
				sActionMode)) {
				int msgIndex =
					getMessageIndexForExportInActionMode(sActionMode);
				expimpLogger.logMessage(
					ctx,
					ctx.getMessage(
						msgIndex,
						new Object[] { sSyndicationName }),
					nCurrCount++,
					nTotalCount);
				abortXML = false;
			} else {
				expimpLogger.logError(
					ctx,
					ctx.getMessage(
						ResourceList.ENVEXPIMP_ERROR_EXPORTING_SYND,
						new Object[] { sSyndicationName }));
			}
			ctx.getPerfLog().endIteration(
				"Syndication Export: [" + sSyndicationName + "]");
		}
		// Any requested name that matched no syndication of the company is logged as invalid.
		if (!bExportAll) {
			Iterator it = colNames.iterator();

			while (it.hasNext()) {
				sSyndicationName =
					(String) ((ObjNameAndActionMode) it.next()).getObjName();

				if (!alValidObjs.contains(sSyndicationName)) {
					expimpLogger.logError(
						ctx,
						ctx.getMessage(
							ResourceList.ENVEXPIMP_ERROR_INVALID_SYND_NAME,
							new Object[] { sSyndicationName }));
				}
			}
		}
	}

	/**
	 * Writes one syndication element with its name and Action, then, unless the mode is DELETE,
	 * every field the import needs to rebuild it. Database ids are written as names, which
	 * buildSyndicationFromXML resolves back to ids. The method returns true only when the element
	 * has been closed.
	 */
	private boolean writeSyndicationToXML(
		AustinContext ctx,
		Writer writer,
		GenCtgSynSyndication ctgSyndication,
		String sActionMode) {

		boolean bSuccess = false;

		if (ctgSyndication == null)
			return false;

		try {

			String sSynName = ctgSyndication.getName();
			writeGroupHeader(writer, XML_EXPORT, sSynName);
			writeEntityAttribute(writer, XML_ACTION, sActionMode);

			// A DELETE entry carries only name and action, which is all buildSyndicationFromXML
			// reads for that mode.
			if (!sActionMode.equals("DELETE")) {
				String sSynDstSpec = null;
				String sSynCtgName = null;
				String sSynCtgVersion = null;
				String sSynCtgVersion2 = null;
				String sSynDiffTypes = null;
				String sSynCtgGroupItems = null;
				String sSynCtgGroupItemsType = null;
				String sSynHierarchyName = null;
				String sSynType = null;
				String sSynCharsetName = null;
				String sSynSpecMapping = null;
				String sSynReqType = null;
				String sSynReqApproverUserName = null;
				String sSynReqStatus = null;

				ICatalogMgr ctgMgr = ctx.getCatalogMgr();
				ICatalog ctg = ctgMgr.getCatalogById(ctgSyndication.getCatalogId());
				sSynDstSpec = ctgMgr.getSpecById(ctgSyndication.getMktplaceSpecId()).getName();
				sSynCtgName = ctg.getName();

				// The version is looked up within this catalog. A missing one is logged with its
				// numeric id and stops the write with false.
				GenCtgVerVersion ctgVer = ctgMgr.getVerByIdForObject(ctg, ctgSyndication.getVersionId());
				sSynCtgVersion = null;

				if (ctgVer == null) {
					expimpLogger.logError(
							ctx,
							ctx
									.getMessage(
											ResourceList.ENVEXPIMP_ERROR_VERSION_NAME_NOT_FOUND_FROM_VERSION_ID,
											new Object[] { new Integer(
													ctgSyndication.getVersionId()) }));
					return false;
				}

				// The latest-version marker is written as the literal "Latest Version". The import
				// maps this back to Const.MAX_VERSION instead of looking up a named version.
				if (CtgVersionEnum.LATEST_VERSION_ENUM.db.equals(ctgVer.getType())) {
					sSynCtgVersion = "Latest Version";
				} else {
					sSynCtgVersion = ctgVer.getName();
				}

				sSynCtgVersion2 = null;
				sSynDiffTypes = null;

				int nSynVersionId2;
				// Only some syndication types carry a second version and diff types
				switch (SyndicationTypeEnum.getEnumFromDbName(ctgSyndication.getType()).num) {
					case SyndicationTypeEnum.CONTENT_DIFF_SYND:
					case SyndicationTypeEnum.CONTENT_DIFF:
						nSynVersionId2 = ctgSyndication.getVersionId2();
						sSynDiffTypes = ctgSyndication.getDiffTypes();
						break;

					case SyndicationTypeEnum.IMAGE_DIFF_SYND:
					case SyndicationTypeEnum.IMAGE_DIFF:
						nSynVersionId2 = ctgSyndication.getVersionId2();
						sSynDiffTypes = "";
						break;

					default:
						nSynVersionId2 = Checks.checkVersionId(null);
						sSynDiffTypes = "";
						break;
				}

				// Only the diff types reach this lookup, and its name becomes the optional
				// CatalogVersion2 element.
				if (nSynVersionId2 != Checks.checkVersionId(null)) {
					ctgVer = ctgMgr.getVerByIdForObject(ctg, ctgSyndication.getVersionId2());

					if (ctgVer == null) {
						expimpLogger
								.logError(
										ctx,
										ctx
												.getMessage(
														ResourceList.ENVEXPIMP_ERROR_SECOND_VERSION_NAME_NOT_FOUND_FROM_VERSION_ID,
														new Object[] { new Integer(
																ctgSyndication.getVersionId2()) }));
						return false;
					}
					sSynCtgVersion2 = ctgVer.getName();
				}

				// A diff-types value equal to the localized text of the ALL entry is replaced by
				// its db form, so the file holds the db value rather than locale text.
				if (sSynDiffTypes.equals(DiffTypeEnum.ALL_ENUM.toString(ctx)))
					sSynDiffTypes = DiffTypeEnum.ALL_ENUM.db;

				sSynCtgGroupItems = null;
				sSynCtgGroupItemsType = null;

				// A selection id that fails Checks.isSelectionIdValid means the whole catalog. It
				// is written as the text "Entire catalog" with the ENTIRECATALOG type, and the
				// import skips the selection lookup for that text.
				boolean bIsSelectionIdValid =
					Checks.isSelectionIdValid(ctgSyndication.getSelectionId());
				if (!bIsSelectionIdValid) {
					sSynCtgGroupItems = "Entire catalog";
					sSynCtgGroupItemsType = SelectionTypeEnum.ENTIRECATALOG_ENUM.db;
				} else {
					GenCtgSelSelection genSelection =
						GenCtgSelSelectionTable.getById(
							ctx,
							ctx.getCompanyId(),
							ctgSyndication.getSelectionId());

					sSynCtgGroupItems = genSelection.getSelectionName();
					sSynCtgGroupItemsType = genSelection.getSelectionType();
				}

				// Only regular catalogs get a hierarchy name here. The import treats a missing
				// HierarchyName as no hierarchy.
				if (!ctg.isLookupTable()) { // Catalog
					sSynHierarchyName =
						ctgMgr.getCategoryTreeById(ctgSyndication.getCatTreeId()).getName();
				}

				sSynType = ctgSyndication.getType();

				sSynCharsetName = ctgSyndication.getCharsetName();
				// An empty charset is written as Const.CHARSET_VALUE, so an empty CharsetName is
				// not exported.
				if ("".equals(sSynCharsetName))
					sSynCharsetName = Const.CHARSET_VALUE;

				sSynSpecMapping = ctgMgr.getSpecMapById(ctgSyndication.getSpecMapId()).getName();

				Distribution[] aDistributionList;
				// The stored distribution and distribution group id lists are turned into objects
				// whose names are written below.
				aDistributionList =
					Distribution.getByIdList(ctx, ctgSyndication.getDistributions());

				DistributionGroup[] aDistributionGroupList;
				aDistributionGroupList =
					DistributionGroup.getByIdList(ctx, ctgSyndication.getDistributionGroups());

				String sSynCtgExpScriptPath = ctgSyndication.getScriptPath();

				int nRequestId = -1;
				nRequestId = ctgSyndication.getRequestId();

				// An approval request is exported only when the request id passes
				// Checks.isRequestIdValid. Its approver's username, type and status go into
				// ApprovingAuthority.
				if (Checks.isRequestIdValid(nRequestId)) {
					GenAppReqRequest request = null;
					try {
						request =
							GenAppReqRequestTable.getById(
								ctx,
								ctx.getSecurityContext().getEffCmpId(),
								nRequestId);
						sSynReqApproverUserName =
							GenSecScuUserTable.getById(ctx, request.getApproverId()).getUsername();
					} finally {
						// request stays null when the request lookup returns null or throws. The
						// return in this finally block then logs the error, gives false and
						// discards any exception the lookup threw.
						if (request == null) {
							expimpLogger.logError(
								ctx,
								ctx.getMessage(
									ResourceList.ENVEXPIMP_ERROR_APPROVER_NOT_FOUND_FOR_SYND));
							return false;

						}
					}

					sSynReqType = request.getType();
					sSynReqStatus = request.getStatus();
				}

				String sSynFileType = ctgSyndication.getFileType();
				String sSynParamsDocPath = ctgSyndication.getParamsDocPath();

				// Write the syndication details
				writeEntityAttribute(writer, XML_DESTINATION_SPEC, sSynDstSpec);
				writeEntityAttribute(writer, XML_CATALOG_NAME, sSynCtgName);
				writeEntityAttribute(writer, XML_CATALOG_VERSION, sSynCtgVersion);

				// CatalogVersion2 and DiffTypes appear only for the diff syndication types chosen
				// above, and empty diff types are omitted.
				if (sSynCtgVersion2 != null)
					writeEntityAttribute(writer, XML_CATALOG_VERSION2, sSynCtgVersion2);

				if (sSynDiffTypes != null && !sSynDiffTypes.equals(""))
					writeEntityAttribute(writer, XML_DIFF_TYPES, sSynDiffTypes);

				writeEntityAttribute(
					writer,
					XML_CATALOG_GROUP_ITEMS,
					sSynCtgGroupItems);

				writeEntityAttribute(
					writer,
					XML_CATALOG_GROUP_ITEMS_TYPE,
					sSynCtgGroupItemsType);

				if (!ctg.isLookupTable())
					writeEntityAttribute(writer, XML_HIERARCHY_NAME, sSynHierarchyName);

				writeEntityAttribute(writer, XML_SYNDICATION_TYPE, sSynType);
				writeEntityAttribute(writer, XML_CHARSET_NAME, sSynCharsetName);
				writeEntityAttribute(writer, XML_SPEC_MAPPING, sSynSpecMapping);
				// Each distribution becomes a DistributionName child inside one Distributions
				// element. A null or empty list writes no wrapper at all.
				if (aDistributionList != null && aDistributionList.length != 0) {
					// Write <Distributions> Tag
					writeGroupHeader(writer, XML_DISTRIBUTIONS);
					for (int i = 0; i < aDistributionList.length; i++) {
						// Write <DistributionName> Tag
						writeEntityAttribute(
							writer,
							XML_DISTRIBUTION_NAME,
							aDistributionList[i].getName());
					}
					// Write </Distributions> Tag
					writeGroupFooter(writer, XML_DISTRIBUTIONS);
				}

				// Same layout for distribution groups, written as DistributionGroupName children.
				if (aDistributionGroupList != null
					&& aDistributionGroupList.length != 0) {
					// Write <DistributionGroups> Tag
					writeGroupHeader(writer, XML_DISTRIBUTION_GROUPS);
					for (int i = 0; i < aDistributionGroupList.length; i++) {
						// Write <DistributionGroupName> Tag
						writeEntityAttribute(
							writer,
							XML_DISTRIBUTION_GROUP_NAME,
							aDistributionGroupList[i].getDistributionGroupName());
					}
					// Write </DistributionGroups> Tag
					writeGroupFooter(writer, XML_DISTRIBUTION_GROUPS);
				}

				writeEntityAttribute(
					writer,
					XML_CATALOG_EXPORT_SCRIPT_PATH,
					sSynCtgExpScriptPath);

				// ApprovingAuthority is written only when a request and its approver were found.
				// On import, its presence causes a new request to be created.
				if (sSynReqApproverUserName != null) {
					writeGroupHeader(writer, XML_APPROVING_AUTHORITY);
					writeEntityAttribute(writer, XML_APPROVER_NAME, sSynReqApproverUserName);
					writeEntityAttribute(writer, XML_REQUEST_TYPE, sSynReqType);
					writeEntityAttribute(writer, XML_REQUEST_STATUS, sSynReqStatus);
					writeGroupFooter(writer, XML_APPROVING_AUTHORITY);
				}

				writeEntityAttribute(writer, XML_FILE_TYPE, sSynFileType);
				// ParamsDocPath is omitted when null or empty, and the import reads a missing one
				// as an empty string.
				if (sSynParamsDocPath != null && sSynParamsDocPath.length() != 0)
					writeEntityAttribute(writer, XML_PARAMS_DOC_PATH, sSynParamsDocPath);
			}
			writeGroupFooter(writer, XML_EXPORT);
			bSuccess = true;

		} catch (IOException ioe) {
			// Only IOException and AustinException become false here. Any other exception leaves
			// this method and _export.
			bSuccess = false;

		} catch (AustinException ae) {
			bSuccess = false;
		}

		return bSuccess;
	}

	/**
	 * Applies one syndication element to the database and returns whether it succeeded; _import
	 * uses false to queue the element for a retry. Errors are logged through expimpLogger rather
	 * than thrown. The action mode decides the path: delete an existing syndication, or create a
	 * new one from the resolved names.
	 */
	private boolean buildSyndicationFromXML(AustinContext ctx, AustinNode an) {
		boolean bSuccess = false;
		String sSynName = null;
		String sActionMode = null;
		GenCtgSynSyndication genSyn = null;
		try {
			sSynName = an.getValue("@name", false, true);
			sActionMode = an.getValue("Action", false);
			sActionMode =
				StringUtils.checkString(sActionMode, "CREATE_OR_UPDATE");

			genSyn =
				GenCtgSynSyndicationTable.getByName(
					ctx,
					ctx.getCompanyId(),
					sSynName);
			// Existing syndications are not updated. CREATE and CREATE_OR_UPDATE both fail for a
			// name already present, and DELETE fails for a name that is absent.
			if (genSyn != null) {
				if (sActionMode.equals("CREATE")) {
					expimpLogger.logError(
						ctx,
						ctx.getMessage(
							ResourceList
								.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,
							new Object[] { sSynName }));
					return false;
				} else if (sActionMode.equals("CREATE_OR_UPDATE")) {
					expimpLogger.logError(
						ctx,
						ctx.getMessage(
							ResourceList
								.ENVEXPIMP_ERROR_OBJECT_EXISTS_UPDATE_NOT_SUPPORTED,
							new Object[] { sSynName }));
					return false;
				}
			}else if (sActionMode.equals("DELETE")) {
				expimpLogger.logError(
					ctx,
					ctx.getMessage(
						ResourceList
							.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,
						new Object[] { sSynName }));
				return false;

			}

		} catch (Exception e) {
			expimpLogger.logError(
				ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_SYND));
			return false;

		}

		// genSyn is non-null here, because DELETE on a missing name returned above. The delete
		// runs in its own transaction, which is rolled back on any exception, with cleanUp called
		// in every case.
		if (sActionMode.equals("DELETE")) {
			try{
				ctx.getDBContext().startTransaction();
				Syndication.deleteById(ctx, genSyn.getSyndicationId());
				ctx.getDBContext().commit();
			} catch(Exception e) {
				ctx.getDBContext().rollback();
				expimpLogger.logError(ctx,"Error deleting Syndication");
				return false;
			} finally {
				ctx.getDBContext().cleanUp();
			}
			return true;
		}

		String sSynDstSpec = null;
		String sSynCtgName = null;
		String sSynCtgVersionName = null;
		String sSynCtgVersionName2 = null;
		String sSynDiffTypes = null;
		String sSynCtgGroupItems = null;
		String sSynCtgGroupItemsType = null;
		String sSynHierarchyName = null;
		String sSynType = null;
		String sSynCharsetName = null;
		String sSynSpecMapping = null;
		String sSynCtgExpScriptPath = null;

		AustinNode anSynDistribution = null;
		StringBuffer sbSynDistributionList = new StringBuffer("");
		AustinNode anSynDistributionGroup = null;
		StringBuffer sbSynDistributionGroupList = new StringBuffer("");
		AustinNode anSynApprovAuth = null;
		String sSynApproverUserName = null;
		String sSynReqType = null;
		String sSynReqStatus = null;

		String sSynFileType = null;
		String sSynParamsDocPath = null;

		try {
			// Elements read with a false flag are the optional ones and are null-checked below. An
			// exception from any read is logged as an import error and returns false before any
			// database work.
			sSynDstSpec = an.getValue(XML_DESTINATION_SPEC);
			sSynCtgName = an.getValue(XML_CATALOG_NAME);
			sSynCtgVersionName = an.getValue(XML_CATALOG_VERSION);
			sSynCtgVersionName2 = an.getValue(XML_CATALOG_VERSION2, false);
			sSynDiffTypes = an.getValue(XML_DIFF_TYPES, false);
			if (sSynDiffTypes == null)
				sSynDiffTypes = "";
			sSynCtgGroupItems = an.getValue(XML_CATALOG_GROUP_ITEMS);
			sSynCtgGroupItemsType = an.getValue(XML_CATALOG_GROUP_ITEMS_TYPE);
			sSynHierarchyName = an.getValue(XML_HIERARCHY_NAME, false);
			sSynType = an.getValue(XML_SYNDICATION_TYPE);
			sSynCharsetName = an.getValue(XML_CHARSET_NAME);
			sSynSpecMapping = an.getValue(XML_SPEC_MAPPING);

			anSynDistribution = an.getNode(XML_DISTRIBUTIONS, false);

			anSynDistributionGroup =
				an.getNode(XML_DISTRIBUTION_GROUPS, false);

			// Each distribution name is resolved now, and the first unknown name fails the import.
			// Ids are appended with a trailing bar, so ids 4 and 7 give "4|7|".
			if (anSynDistribution != null) {
				AustinNode[] anSynDistributionName =
					anSynDistribution.getNodes(XML_DISTRIBUTION_NAME);
				Distribution distro = null;

				for (int i = 0; i < anSynDistributionName.length; i++) {
					distro =
						Distribution.getByName(
							ctx,
							anSynDistributionName[i].getValue());
					if (distro == null) {
						expimpLogger.logError(
							ctx,
							ctx.getMessage(
								ResourceList
									.ENVEXPIMP_ERROR_DISTRIBUTION_NOT_FOUND_FOR_SYND,
								new Object[] {
									anSynDistributionName[i].getValue() }));
						return false;

					}

					sbSynDistributionList.append(
						(new StringBuffer()).append(
							distro.getDistributionId()).append(
							"|").toString());

				}

			}
			// Same scheme for distribution groups. With no groups element, the string stays empty.
			if (anSynDistributionGroup != null) {
				AustinNode[] anSynDistributionGroupName =
					anSynDistributionGroup.getNodes(XML_DISTRIBUTION_GROUP_NAME);
				DistributionGroup distro = null;

				for (int i = 0; i < anSynDistributionGroupName.length; i++) {
					distro =
						DistributionGroup.getByName(
							ctx,
							anSynDistributionGroupName[i].getValue());
					if (distro == null) {
						expimpLogger.logError(
							ctx,
							ctx.getMessage(
								ResourceList.ENVEXPIMP_ERROR_DG_NOT_FOUND_FOR_SYND,
								new Object[] {
									anSynDistributionGroupName[i].getValue()
										}));
						return false;

					}

					sbSynDistributionGroupList.append(
						(new StringBuffer()).append(
							distro.getDistributionGroupId()).append(
							"|").toString());

				}

			}

			sSynCtgExpScriptPath = an.getValue(XML_CATALOG_EXPORT_SCRIPT_PATH);

			anSynApprovAuth = an.getNode(XML_APPROVING_AUTHORITY, false);
			// Without ApprovingAuthority, the three request fields stay null and no request is
			// created.
			if (anSynApprovAuth != null) {
				sSynApproverUserName =
					anSynApprovAuth.getValue(XML_APPROVER_NAME);
				sSynReqType = anSynApprovAuth.getValue(XML_REQUEST_TYPE);
				sSynReqStatus = anSynApprovAuth.getValue(XML_REQUEST_STATUS);
			}
			sSynFileType = an.getValue(XML_FILE_TYPE);

			sSynParamsDocPath = an.getValue(XML_PARAMS_DOC_PATH, false);
			
			if(sSynParamsDocPath == null)
				sSynParamsDocPath = "";
		}catch (Exception e) {
			expimpLogger.logError(
				ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_SYND));
			return false;
		}
		// From here on, the inserts for the request and the syndication are committed together at
		// the end, or rolled back on any exception.
		ctx.getDBContext().useTransaction();

		// These ids start at -1 so the finally blocks below can tell an unresolved name from a
		// found one. The version, request and selection ids start at their no-value forms instead.
		int cmpId=-1;
		int nSynDstSpecId=-1;
		int nSynCtgId=-1;
		int nSynSpecMapId=-1;
		int nSynCtgVersionId=Const.MAX_VERSION;
		int nSynCtgVersionId2=Checks.checkVersionId(null);
		int nSynHierarchyId=-1;
		int nSynCtgGroupItemsId= Checks.checkSelectionId(null);
		boolean bVer1=false;
		boolean bVer2=true;
		int nSynRequestId=Checks.checkRequestId(null);
		int nSynApproverUserId=-1;
		GenCtgVerVersion[] aSynVersion=null;
		try {
			// Resolve the names read from the XML to ids
			ICatalogMgr ctgMgr = ctx.getCatalogMgr();
			cmpId = ctx.getCompanyId();

			try{
				nSynDstSpecId = ctgMgr.getSpecByName(sSynDstSpec,cmpId).getId();
				nSynCtgId = ctgMgr.getCatalogIdByName(sSynCtgName);
				nSynSpecMapId = ctgMgr.getSpecMapByName(sSynSpecMapping).getId();

			}
			finally {
				// If a lookup throws or returns -1, its id stays -1 and this block logs the first
				// unresolved name and returns false; returning from finally discards the thrown
				// exception. These early returns skip commit and rollback, but the outer cleanUp
				// still runs.
				if(nSynDstSpecId==-1){
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DEST_SPEC_NOT_FOUND_FOR_SYND,new Object[] {sSynDstSpec}));
					return false;
				}
				if (nSynCtgId==-1){
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CATALOG_NOT_FOUND_FOR_SYND,new Object[] {sSynCtgName}));
					return false;
				}
				if (nSynSpecMapId==-1){
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SPEC_MAP_NOT_FOUND_FOR_SYND,new Object[] {sSynSpecMapping}));
					return false;
				}
			}

			//code to find versionNames Ids
			if (sSynCtgVersionName2!= null) {
				// bVer1 and bVer2 mean the first and second version are resolved. The second
				// starts as resolved and is reset only when CatalogVersion2 is present.
				bVer2 = false;
			}
			// The literal "Latest Version", as written on export, maps to Const.MAX_VERSION
			// without a lookup.
			if (sSynCtgVersionName.equals("Latest Version")) {
				nSynCtgVersionId = Const.MAX_VERSION;
				bVer1=true;
			}

			if (sSynCtgVersionName2 != null && sSynCtgVersionName2.equals("Latest Version")) {
				nSynCtgVersionId2 = Const.MAX_VERSION;
				bVer2 = true;
			}
			// Named versions are matched by name against all CTG versions of the catalog. For
			// example, CatalogVersion "V2" with no CatalogVersion2 leaves only bVer1 false, so the
			// loop stops at the first version named V2 and takes its id.
			if (!bVer1||!bVer2) {

				aSynVersion = GenCtgVerVersionTable.getByObjectIdType(ctx, cmpId, nSynCtgId, "CTG");

				for (int i = 0; i < aSynVersion.length; i++) {
					logger.info(" vers "+aSynVersion[i].getName());
					if (!bVer1 && aSynVersion[i].getName().equals(sSynCtgVersionName)) {
						nSynCtgVersionId = aSynVersion[i].getId();
						bVer1 = true;
					}
					if (!bVer2 && aSynVersion[i].getName().equals(sSynCtgVersionName2)) {
						nSynCtgVersionId2 = aSynVersion[i].getId();
						bVer2 = true;
					}
					if (bVer1 && bVer2)
						break;

				}
			}

			// If either version is still unresolved, the import fails and logs the name of the
			// missing version.
			if (!bVer1) {
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CATALOG_VERSION_NOT_FOUND_FOR_SYND,new Object[]{sSynCtgVersionName}));
				return false;
			}
			if (!bVer2) {
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SECOND_CATALOG_VERSION_NOT_FOUND_FOR_SYND,new Object[]{sSynCtgVersionName2}));
				return false;

			}		

			//code for getting hierarchy id

			if (sSynHierarchyName!=null){
				// A missing HierarchyName skips this block, leaving the id at -1. A given name
				// that resolves to -1 or throws fails the import.
				try{
					nSynHierarchyId = ctgMgr.getCategoryTreeIdByName(sSynHierarchyName);
				}
				finally {
					if (nSynHierarchyId==-1){
						expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_HIERARCHY_NOT_FOUND_FOR_SYND,new Object[] {sSynHierarchyName}));
						return false;
					}
				}
			}

			// Get the Selection details.
			// The entire catalog needs no selection lookup.
			if (!sSynCtgGroupItems
				.equals("Entire catalog")) {
				// The selection is matched by both the name and the type read from the file, and
				// an unknown pair fails the import.
				GenCtgSelSelection genSelection =
					GenCtgSelSelectionTable.getByNameType(
						ctx,
						cmpId,
						sSynCtgGroupItems,
						sSynCtgGroupItemsType);

				if (genSelection == null) {
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SELECTION_NOT_FOUND_FOR_SYND,new Object[] {sSynCtgGroupItems}));
					return false;
				} else {
					nSynCtgGroupItemsId = genSelection.getSelectionId();
				}
			}

			if (anSynApprovAuth != null) {
				GenSecScuUser secUser = null;
				try{
					secUser =
						GenSecScuUserTable
							.getByUserCompany(ctx, sSynApproverUserName, cmpId);
					nSynApproverUserId = secUser.getUserId();
				}
				finally {
					// secUser stays null if the user lookup returns null or throws. This block
					// then logs the approver name and returns false.
					if (secUser == null) {
						expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_USER_NOT_FOUND_FOR_SYND,new Object[] {sSynApproverUserName}));
						return false;
					} 
				}
			}

			if (anSynApprovAuth != null) {
				// A new approval request row is inserted with a new sequence id, built from the
				// exported approver, type and status. The new syndication refers to it by that id.
				GenAppReqRequest req = new GenAppReqRequest();
				req.setApproverId(nSynApproverUserId);
				req.setStatus(sSynReqStatus);
				req.setType(sSynReqType);
				req.setCmpId(ctx.getCompanyId());
				nSynRequestId = GenAppReqRequestTable.getSequence(ctx);
				req.setId(nSynRequestId);
				GenAppReqRequestTable.insertAll(ctx, req);
			}

			// The new syndication takes the resolved ids. Values not set above keep their starting
			// forms: nSynHierarchyId stays -1 without a hierarchy, and nSynRequestId stays
			// Checks.checkRequestId(null) when no approval was given.
			genSyn =
				new GenCtgSynSyndication(
					ctx.getCompanyId(),
					Checks.checkSyndicationId(null),
					sSynType,
					nSynDstSpecId,
					sSynCtgExpScriptPath,
					sSynFileType,
					nSynCtgId,
					nSynSpecMapId,
					nSynCtgVersionId,
					nSynHierarchyId,
					nSynCtgVersionId2,
					sSynDiffTypes,
					nSynCtgGroupItemsId,
					Checks.checkJobId(null),
					sbSynDistributionList.toString(),
					sbSynDistributionGroupList.toString(),
					nSynRequestId,
					sSynCharsetName,
					sSynParamsDocPath,
					sSynName); 
			
			Syndication syn = new Syndication(ctx, genSyn);
			syn.insert(ctx);

			// This commit covers both the syndication insert and the request inserted above.
			ctx.getDBContext().commit();
			bSuccess = true;
		}
		catch (Exception e) {
			// Any exception from the lookups or inserts rolls back the whole import of this
			// syndication, including its request.
			ctx.getDBContext().rollback();
			bSuccess= false;
			logger.error("Misc error while inserting in Database", e);
		} finally {
			ctx.getDBContext().cleanUp();
		}
		return bSuccess;
	}

	/**
	 * Lists, per object type, the names a stored syndication depends on, so they can be exported
	 * with it. An unknown syndication name gives an empty list. Each entry is an ObjTypeAndNames
	 * holding one type and its names.
	 */
	public List getDependentsForExport(
		AustinContext ctx,
		String sObjType,
		Object sSynName) {

		ArrayList alDependents = new ArrayList();

		GenCtgSynSyndication syn =
			GenCtgSynSyndicationTable.getByName(
				ctx,
				ctx.getCompanyId(),
				sSynName.toString());
		if (syn != null) {

			ICatalogMgr ctgMgr = ctx.getCatalogMgr();
			ICatalog ctg= ctgMgr.getCatalogById(syn.getCatalogId());
			String sSynCtgName = ctg.getName();

			// A regular catalog adds itself and its hierarchy. A lookup table is listed under the
			// lookup-table type and has no hierarchy entry.
			if (!ctg.isLookupTable()) { // Catalog
				Set ctgSet = new ArraySet();
				ctgSet.add(sSynCtgName);
				alDependents.add(
					new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, ctgSet));

				String sSynHierarchyName = null;
				try {
					sSynHierarchyName =
						ctgMgr.getCategoryTreeById(syn.getCatTreeId()).getName();
				} finally {
					// The hierarchy is added only when its name was read. If the lookup throws,
					// nothing is added and the exception still propagates after this block.
					if (sSynHierarchyName != null) {
						Set hierSet = new ArraySet();
						hierSet.add(sSynHierarchyName);
						alDependents.add(
							new ObjTypeAndNames(
								ExportTypeEnum.HIERARCHY_ENUM.db,
								hierSet));
					}
				}
			} else {
				Set lkpSet = new ArraySet();
				lkpSet.add(sSynCtgName);
				alDependents.add(
					new ObjTypeAndNames(ExportTypeEnum.LOOKUPTABLE_ENUM.db, lkpSet));
			}

			String sSynDstSpec =
				ctgMgr.getSpecById(syn.getMktplaceSpecId()).getName();

			Set specSet = new ArraySet();
			specSet.add(sSynDstSpec);
			alDependents.add(
				new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
			String sSynSpecMapping = null;
			try {
				sSynSpecMapping =
					ctgMgr.getSpecMapById(syn.getSpecMapId()).getName();
			} finally {
				// Same rule as for the hierarchy: the map is added only when its name was read.
				if (sSynSpecMapping != null) {
					Set mapSet = new ArraySet();
					mapSet.add(sSynSpecMapping);
					alDependents.add(
						new ObjTypeAndNames(
							ExportTypeEnum.MAPS_ENUM.db,
							mapSet));
				}

			}
			Distribution[] aDistributionList;
			aDistributionList =
				Distribution.getByIdList(ctx, syn.getDistributions());

			if (aDistributionList != null && aDistributionList.length != 0) {
				Set distSet = new ArraySet();
				for (int i = 0; i < aDistributionList.length; i++) {
					distSet.add(aDistributionList[i].getName());
				}
				alDependents.add(
					new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db, distSet));
			}

			DistributionGroup[] aDistributionGroupList;
			aDistributionGroupList =
				DistributionGroup.getByIdList(ctx, syn.getDistributionGroups());

			if (aDistributionGroupList != null
				&& aDistributionGroupList.length != 0) {
				Set distGrpSet = new ArraySet();
				for (int i = 0; i < aDistributionGroupList.length; i++) {
					distGrpSet.add(aDistributionGroupList[i].getName());
				}
				alDependents.add(
					new ObjTypeAndNames(
						ExportTypeEnum.DISTRIB_GROUP_ENUM.db,
						distGrpSet));
			}

			boolean bIsSelectionIdValid =
				Checks.isSelectionIdValid(syn.getSelectionId());

			// An entire catalog syndication has no selection to export
			if (bIsSelectionIdValid) {
				GenCtgSelSelection genSelection =
					GenCtgSelSelectionTable.getById(
						ctx,
						ctx.getCompanyId(),
						syn.getSelectionId());

				String sSynCtgGroupItems = genSelection.getSelectionName();
				Set selSet = new ArraySet();
				selSet.add(sSynCtgGroupItems);
				alDependents.add(
					new ObjTypeAndNames(ExportTypeEnum.SELECTION_ENUM.db, selSet));
			}

			int nRequestId = syn.getRequestId();
			if (Checks.isRequestIdValid(nRequestId)) {
				String sSynReqApproverUserName = null;

				try{
					GenAppReqRequest request = null;
					request =
						GenAppReqRequestTable.getById(
							ctx,
							ctx.getSecurityContext().getEffCmpId(),
							nRequestId);
					sSynReqApproverUserName =
						GenSecScuUserTable
							.getById(ctx, request.getApproverId())
							.getUsername();
				} finally {
					// The approver is a dependent only when a valid request and its user both
					// resolve. Request type and status add no entries.
					if (sSynReqApproverUserName != null) {
						Set userSet = new ArraySet();
						userSet.add(sSynReqApproverUserName);
						alDependents.add(
							new ObjTypeAndNames(
								ExportTypeEnum.USERS_ENUM.db,
								userSet));

					}
				}

			}

		}

		return alDependents;
	}

	/**
	 * Lists the names a syndication needs before import by reading its element from the file at
	 * sPath, without any database lookups. Every element named sName adds to the sets, so repeated
	 * names are merged. Only non-empty sets are returned, in the order spec, catalog, hierarchy,
	 * map, distributions, groups.
	 */
	public List getDependentsForImport(
		AustinContext ctx,
		String sType,
		String sName,
		Object sPath)
		throws IOException {

		ArrayList alDependentObjs = new ArrayList();

		Set specSet = new ArraySet();
		Set catSet = new ArraySet();
		Set hieSet = new ArraySet();
		Set specMapSet = new ArraySet();
		Set disSet = new ArraySet();
		Set disGrpSet = new ArraySet();

		AustinReader reader = null;
		try {
			reader = new AustinReader((String) sPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		AustinNode anRoot =
			new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

		AustinNode[] aan = anRoot.getNodes(XML_EXPORT);

		String sSynName = null;

		if (aan != null) {
			for (int i = 0; i < aan.length; i++) {

				AustinNode an = aan[i];

				sSynName = aan[i].getValue("@name", false, true);
				// Other syndications in the same file are ignored.
				if (sName.equals(sSynName)) {
					String sSynDstSpec = an.getValue(XML_DESTINATION_SPEC);
					specSet.add(sSynDstSpec);
					String sSynCtgName = an.getValue(XML_CATALOG_NAME);
					catSet.add(sSynCtgName);
					String sSynHierarchyName =
						an.getValue(XML_HIERARCHY_NAME, false);
					// HierarchyName is optional, because the export writes it only for regular
					// catalogs.
					if (sSynHierarchyName != null) {
						hieSet.add(sSynHierarchyName);
					}
					String sSynSpecMapping = an.getValue(XML_SPEC_MAPPING);

					specMapSet.add(sSynSpecMapping);

					AustinNode anSynDistribution =
						an.getNode(XML_DISTRIBUTIONS, false);

					if (anSynDistribution != null) {
						AustinNode[] anSynDistributionName =
							anSynDistribution.getNodes(XML_DISTRIBUTION_NAME);

						for (int j = 0; j < anSynDistributionName.length; j++) {
							disSet.add(anSynDistributionName[j].getValue());
						}
					}
					AustinNode anSynDistributionGroup =
						an.getNode(XML_DISTRIBUTION_GROUPS, false);
					if (anSynDistributionGroup != null) {
						AustinNode[] anSynDistributionGroupName =
							anSynDistributionGroup.getNodes(
								XML_DISTRIBUTION_GROUP_NAME);
						for (int j = 0;
							j < anSynDistributionGroupName.length;
							j++) {
							disGrpSet.add(anSynDistributionGroupName[j].getValue());
						}
					}
				}
			}
		}
		// Empty sets are left out, so a syndication with no distributions yields no distribution
		// entry.
		if (specSet.size() > 0) {
			alDependentObjs.add(
				new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		}

		if (catSet.size() > 0) {
			alDependentObjs.add(
				new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, catSet));
		}

		if (hieSet.size() > 0) {
			alDependentObjs.add(
				new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, hieSet));
		}

		if (specMapSet.size() > 0) {
			alDependentObjs.add(
				new ObjTypeAndNames(ExportTypeEnum.MAPS_ENUM.db, specMapSet));
		}

		if (disSet.size() > 0) {
			alDependentObjs.add(
				new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db, disSet));
		}

		if (disGrpSet.size() > 0) {
			alDependentObjs.add(
				new ObjTypeAndNames(
					ExportTypeEnum.DISTRIB_GROUP_ENUM.db,
					disGrpSet));
		}
		return alDependentObjs;
	}
}
