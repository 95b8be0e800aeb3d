/*
 * Exports the company's spec maps as XML into a subdirectory named after the current export type,
 * writing one file per map and a MAPS.xml control file that lists each written path on its own
 * line. exportEnv picks the maps, either all of them when the object list holds "*" or the named
 * ones, and calls exportSpecMaps for each. exportSpecMaps renders the map, stamps a version
 * attribute, writes the file and appends its path to the shared controlfile field, so exportEnv
 * must open that writer before any map is exported and close it afterwards. getDependentsForExport
 * reports the specs and catalogs that one map's source and destination refer to.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMap;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.SpecMapBridge;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

public class MapsExporter implements
		IEnvExporter {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	private static Logger logger = Logger.getLogger(MapsExporter.class
			.getName());

	private ExportImportLogger expimpLogger;

	/**
	 * Opened by exportEnv and appended to by every exportSpecMaps call; it stays null until
	 * exportEnv has created it.
	 */
	AustinWriter controlfile = null;

	/**
	 * Export method for spec maps.
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param envObjList
	 *            EnvObjectContainer environment object container
	 * @param sLocalFilePath
	 *            String the local file path
	 * @param expLogger
	 *            ExportImportLogger.
	 * @return List With the full path of the spec MAPS.xml
	 * @throws AustinException
	 *             AustinException Exception
	 */
	public List exportEnv(AustinContext ctx, EnvObjectContainer envObjList,
			String sLocalFilePath, ExportImportLogger expLogger)
			throws AustinException {
		try {

			this.expimpLogger = expLogger;

			String currentType = envObjList.getCurrentType();
			boolean bIsExported;
			ISpecMap specMap;
			String sSpecMapName;

			List lSpecList = envObjList.getObjList(currentType);
			GenCtgObmObjectMap aMaps[] = null;
			ArrayList alList = new ArrayList();
			// The export directory becomes the given path plus the current type, and every file
			// below is written inside it.
			sLocalFilePath = StringUtils.concatPath(sLocalFilePath, currentType);

			if (!StringUtils.isEmpty(sLocalFilePath)) {
				File fd = new File(sLocalFilePath);
				fd.mkdirs();
			}
			// Opened before the loops because each successful exportSpecMaps call writes its file
			// path into it.
			this.controlfile = new AustinWriter(StringUtils.concatPath(
					sLocalFilePath, "MAPS.xml"));

			int msgIndex;
			int totalCount;
			int count = 1;
			String sActionMode;

			// When "*" is present, the named entries in the list are not looked up separately; all
			// maps are exported with the action mode given for "*".
			boolean bExportAll = ObjNameAndActionMode.contains(lSpecList, "*");

			expimpLogger.logStartAction(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_MAPS));

			/**
			 * get all the maps for the given company id and Default Version
			 */
			if (bExportAll) {
				// The version argument MAX_VERSION is passed as the version to select; the same
				// number is used for the named lookup below.
				aMaps = GenCtgObmObjectMapTable.getByCompanyIdVersion(ctx, ctx
						.getCompanyId(), Const.MAX_VERSION);

				if ((aMaps.length == 0) || (aMaps == null)) {
					expimpLogger.logInfo(ctx, ctx
							.getMessage(ResourceList.ENVEXPIMP_INFO_NO_MAPS_DEFINED));
					expimpLogger
							.logFailedEndAction(ctx, ctx
									.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_MAPS));

					return null;
				}

				// The total includes maps that are later skipped or fail, while count only
				// advances on success; with 5 maps and 1 skipped, progress reads 1 to 4 of 5.
				totalCount = aMaps.length;
				sActionMode = ObjNameAndActionMode
						.getActionModeForObjectName(lSpecList, "*");

				for (int i = 0; i < aMaps.length; i++) {
					specMap = ctx.getCatalogMgr().getSpecMapById(
							aMaps[i].getId());
					sSpecMapName = specMap.getName();

					// Maps whose source or destination name contains GEN_DURING_FEED_TXT are
					// logged as skipped and not written.
					if ((specMap.getSrcObject().getName().indexOf(
							ExpImpConstants.GEN_DURING_FEED_TXT) == -1)
							&& (specMap.getDstObject().getName()
									.indexOf(ExpImpConstants.GEN_DURING_FEED_TXT) == -1)) {
						bIsExported = exportSpecMaps(ctx, specMap,
								sLocalFilePath, sActionMode);

						if (bIsExported) {
							msgIndex = AbstractExporterImporter
									.getMessageIndexForExportInActionMode(sActionMode);
							expimpLogger.logMessage(ctx, ctx.getMessage(
									msgIndex, new Object[] { sSpecMapName }),
									count++, totalCount);
						} else
							expimpLogger
									.logError(
											ctx,
											ctx
													.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SPECMAP,
															new Object[] { sSpecMapName }));
					} else
						expimpLogger
								.logInfo(
										ctx,
										ctx
												.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF,
														new Object[] { sSpecMapName }));
				}
			}

			/**
			 * Get the selected Map Definitions.
			 */
			else if (lSpecList != null) {
				// If neither branch runs, an empty MAPS.xml is still closed and its path returned.
				totalCount = lSpecList.size();

				for (int i = 0; i < totalCount; i++) {
					specMap = null;
					GenCtgObmObjectMap aMap = null;

					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) lSpecList
							.get(i);
					String specMapName = (String) objNameAndMode.getObjName();
					sActionMode = objNameAndMode.getActionMode();

					// There is no catch here: if the lookup throws, the finally block still logs
					// the invalid-name error, then the exception reaches the outer catch, which
					// ends the whole export with null.
					try {
						aMap = GenCtgObmObjectMapTable.getByNameVersion(ctx,
								ctx.getCompanyId(), specMapName,
								Const.MAX_VERSION, Const.MAX_VERSION);
					} finally {
						if (aMap == null) {
							expimpLogger
									.logError(
											ctx,
											ctx
													.getMessage(
															ResourceList.ENVEXPIMP_ERROR_INVALID_SPEC_MAP_NAME,
															new Object[] { specMapName }));
						} else {
							// The table row only proves the name exists; the map object used for
							// rendering is fetched again by name from the catalog manager.
							specMap = ctx.getCatalogMgr().getSpecMapByName(
									specMapName);

							bIsExported = exportSpecMaps(ctx, specMap,
									sLocalFilePath, sActionMode);

							if (bIsExported) {
								msgIndex = AbstractExporterImporter
										.getMessageIndexForExportInActionMode(sActionMode);
								expimpLogger.logMessage(ctx, ctx.getMessage(
										msgIndex,
										new Object[] { specMapName }), count++,
										totalCount);
							} else
								expimpLogger
										.logError(
												ctx,
												ctx
														.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SPECMAP2,
																new Object[] { specMapName }));
						}
					}
				}
			}
			// close the maps.xml
			this.controlfile.close();
			expimpLogger
					.logSuccessEndAction(ctx, ctx
							.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_MAPS));

			// add the maps.xml to the list
			alList.add(StringUtils.concatPath(sLocalFilePath, "MAPS.xml"));
			// The returned list holds exactly one path, the control file; the map files are
			// reached only through its lines.
			return alList;
		} catch (Exception e) {
			expimpLogger.logError(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SPEC_MAPS));

			logger.error("ERROR exporting MAPS", e);
			// Any exception in the loops aborts the remaining maps and returns null rather than a
			// partial list.
			return null;
		}
	}

	/**
	 * @param ctx
	 *            AustinContext
	 * @param specMap
	 *            ISpecMap
	 * @param sLocalFilePath
	 *            String
	 * @param sActionMode
	 *            String
	 * @return boolean
	 */
	protected boolean exportSpecMaps(AustinContext ctx, ISpecMap specMap,
			String sLocalFilePath, String sActionMode) {
		// Returns false instead of throwing, so the caller logs a per-map error and continues with
		// the next map.
		boolean bSuccess = true;
		try {
			SpecMapBridge bridge = new SpecMapBridge(ctx, specMap);

			// Converts the upper-case request modes into the mixed-case names written to the XML;
			// any other value, including a mode already in mixed case, becomes "Create_or_Update",
			// and a null mode throws inside the try and yields false.
			if (sActionMode.equals("CREATE")) {
				sActionMode = "Create";
			} else if (sActionMode.equals("UPDATE")) {
				sActionMode = "Update";
			} else if (sActionMode.equals("DELETE")) {
				sActionMode = "Delete";
			} else {
				sActionMode = "Create_or_Update";
			}

			// render the spec map into XML
			Document doc = bridge.toXML(sActionMode);
			// perform a Node operation to inject a version on the node
			AustinNode rootNode = new AustinNode(doc);

			// The importer compares this root version attribute with "5.3.0" to choose how it
			// uploads the file.
			rootNode.setValue("@version", "5.3.2 "
					.trim());
			// write the xml to disk

			String fileName = new StringBuffer()
					.append("map").append(
							specMap.getId()).append(".xml")
					.toString();
			// Files are named from the map id, so a map with id 42 is written as map42.xml, and
			// the importer later takes "map42" as that map's name.
			String fullPath = StringUtils.concatPath(sLocalFilePath, fileName);
			AustinWriter outfile = new AustinWriter(fullPath);

			XMLUtils.write(doc, outfile);
			outfile.close();

			// add this file to the control file
			this.controlfile.write(new StringBuffer().append(fullPath).append(
					"\n").toString());

		} catch (Exception e) {

			e.printStackTrace();
			bSuccess = false;
		}

		return bSuccess;
	}

	/**
	 * Method to get Dependant Objects.
	 * 
	 * @param ctx
	 *            AustinContext
	 * @param sObjType
	 *            String
	 * @param mapName
	 *            Object
	 * @return List dependant objects
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType,
			Object mapName) {

		// The result has zero to two entries, with specs first and catalogs second; the sets keep
		// one entry per name, so a map whose source and destination share a name adds it once.
		ArrayList alDependents = new ArrayList();
		Set specSet = new ArraySet();
		Set ctgSet = new ArraySet();

		ISpecMap map = ctx.getCatalogMgr().getSpecMapByName(mapName.toString());
		map.getType();

		// Each end of the map counts as a catalog only when its type equals the catalog session
		// type; every other type is treated as a spec.
		if (map.getSrcObject().getType().equals(SessionBeanEnum.CTG_ENUM.db))
			ctgSet.add(map.getSrcObject().getName());
		else
			specSet.add(map.getSrcObject().getName());

		if (map.getDstObject().getType().equals(SessionBeanEnum.CTG_ENUM.db))
			ctgSet.add(map.getDstObject().getName());
		else
			specSet.add(map.getDstObject().getName());

		if (specSet.size() > 0) {
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db,
					specSet));
		}

		if (ctgSet.size() > 0) {
			alDependents.add(new ObjTypeAndNames(
					ExportTypeEnum.CATALOG_ENUM.db, ctgSet));
		}
		return alDependents;

	}

}
