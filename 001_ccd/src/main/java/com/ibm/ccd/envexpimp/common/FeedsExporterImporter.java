/*
 * Moves feed definitions between the company's database and an XML document, in both directions.
 * Export resolves each requested feed (every feed of the company when "*" is asked for, otherwise
 * each named one) and writeToXML writes one Feeds entity per feed: its name and action mode and,
 * unless the mode is DELETE, the spec, catalog, hierarchy, spec map, access control group, data
 * source, approver, workflow step and fetched files it links to. Import walks the Feeds entities
 * under an XML root, and buildFeedsFromXML checks the action mode against whether the feed already
 * exists, resolves every referenced object, then replaces any old feed with a newly created one. A
 * feed that fails is queued as a pending object, and importPendingObjects later reruns _import on
 * the same file, narrowed to those names through the alPendingObjList field. The two getDependents
 * methods list the other objects a feed needs, read from the database for export or from the XML
 * file for import.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.ExtraAttribsEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFiles;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFilesTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.setup.FeedCreator;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds expimpLogger and alPendingObjList between calls, so an instance carries state from one run
 * to the next: once importPendingObjects has set the pending list, a later _import on the same
 * instance still filters by it.
 */
public class FeedsExporterImporter extends AbstractExporterImporter
{
	public static final String	copyright			= "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger		logger				= Logger.getLogger(FeedsExporterImporter.class.getName());

	/**
	 * XML_TYPES is the group name reported by getExportImportType, while XML_TYPE names each feed
	 * entity element that _import looks up and writeToXML writes.
	 */
	private static final String	XML_TYPES			= "Feeds";
	private static final String	XML_TYPE			= ExportTypeEnum.FEEDS_ENUM.db;
	/**
	 * Child element names of a feed entity; writeToXML writes and buildFeedsFromXML reads these
	 * same names, so changing one changes the file format in both directions.
	 */
	private static final String	XML_NAME			= "Name";
	private static final String	XML_ACTION			= "Action";
	private static final String	XML_CHARSET			= "CharSet";
	private static final String	XML_FEEDTYPE		= "FeedType";
	private static final String	XML_SPECNAME		= "SpecName";
	private static final String	XML_SPECMAP			= "SpecMap";
	private static final String	XML_CTGNAME			= "CatalogName";
	private static final String	XML_CTRTREE			= "CatTreeName";
	private static final String	XML_SYMANTIC		= "Semantic";
	private static final String	XML_DOCSTOREPATH	= "DocStorePath";
	private static final String	XML_DATASOURCE		= "DataSource";
	private static final String	XML_ACG				= "AccessControl";
	private static final String	XML_SCRIPTPATH		= "ScriptPath";
	private static final String	XML_WORKFLOWSTEPPATH	= "WorkFlowStepPath";
	private static final String	XML_COLLABAREA		= "CollabArea";
	private static final String	XML_USERNAME		= "ApprovalUserName";
	private static final String	XML_FEEDFILEPATH	= "FeedFilePath";
	private static final String	XML_FEEDFILENAME	= "FeedFileName";
	private static final String	XML_ZIPKEEPPATH		= "ZIPKeepPathFeed";
	private static final String	XML_ZIPDOCSTOREPATH	= "ZIPDocStorePath";
	private static final String	XML_ZIPFILEACTION	= "ZIPFileAction";
	/**
	 * Total used in export progress messages, set again at the start of each export branch.
	 */
	private int					iTotalCount			= 0;
	private ExportImportLogger	expimpLogger;
	/**
	 * Null during a normal import; when set by importPendingObjects, _import only handles feeds
	 * whose names are in it and counts progress against its size.
	 */
	private ArrayList			alPendingObjList	= null;

	protected String getExportImportType()
	{
		return XML_TYPES;
	}

	protected String getEntityType()
	{
		return XML_TYPE;
	}

	/**
	 * Imports each Feeds entity of anRoot in document order, logs a progress message for each
	 * success, and on failure queues the feed as pending unless this run is itself the pending
	 * pass.
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
			throws AustinException
	{
		try
		{
			expimpLogger = impLogger;
			AustinNode[] aan = anRoot.getNodes(XML_TYPE);
			String sFeedName = null;
			int nCurrCount = 1;
			int nTotalCount = 0;
			// The progress total depends on the pass: a file with 10 feeds imported normally
			// counts to 10, but a pending pass over 3 of them counts to 3, so messages read "1 of
			// 3" and so on.
			if (alPendingObjList != null)
			{
				nTotalCount = alPendingObjList.size();
			}
			else
			{
				nTotalCount = aan.length;
			}
			for (int i = 0; i < aan.length; i++)
			{
				sFeedName = aan[i].getValue(XML_NAME);
				// On a pending pass, feeds not in the pending list are skipped without a perf log
				// iteration or a message.
				if (null == alPendingObjList || alPendingObjList.contains(sFeedName))
				{
					ctx.getPerfLog().beginIteration("Feeds Import: [" + sFeedName + "]");

					if (buildFeedsFromXML(aan[i], ctx))
					{
						// A feed that now imports is taken out of the pending container by name,
						// so it is not retried again.
						if (null != alPendingObjList)
						{
							m_envPendingObjects
									.removeObjectFromList(
											ExportTypeEnum.FEEDS_ENUM.db,
											new PendingImportObjInfo(
													"filename is not important",
													sFeedName));
						}

						// A missing action falls back to CREATE_OR_UPDATE, the same default
						// buildFeedsFromXML uses, so the message matches the mode that was
						// applied.
						String sActionMode = StringUtils.checkString(
								aan[i].getValue(XML_ACTION, false),
								"CREATE_OR_UPDATE");
						int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
						expimpLogger.logMessage(
								ctx,
								ctx.getMessage(msgIndex, new Object[]
								{ sFeedName }),
								nCurrCount++,
								nTotalCount);
					}
					else if (alPendingObjList == null)
					{
						m_envPendingObjects.addObject(ExportTypeEnum.FEEDS_ENUM.db,
								new PendingImportObjInfo(m_sFileName, sFeedName));
					}
					ctx.getPerfLog().endIteration("Feeds Import: [" + sFeedName + "]");
				}
			}
		}
		catch (Exception e)
		{
			// Any exception ends the whole loop, so feeds after the failing one are not handled;
			// it is logged rather than rethrown.
			expimpLogger
					.logFailedEndAction(
							ctx,
							ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_FEEDS));
			logger.error("Error occured while importing feeds", e);
		}
	}

	/**
	 * Returns true when the feed was deleted or created, and false for every rejected or failed
	 * step, which _import treats as a reason to queue the feed as pending.
	 */
	private boolean buildFeedsFromXML(AustinNode an, AustinContext ctx)
	{
		String sImportName = an.getValue(XML_NAME, false);
		String sActionMode = StringUtils.checkString(
				an.getValue(XML_ACTION, false),
				"CREATE_OR_UPDATE");
		Feed existingfeed = null;
		try
		{
			// A lookup failure rejects the feed before any change is made.
			existingfeed = Feed.getByName(ctx, sImportName);
		}
		catch (AustinException e)
		{
			e.printStackTrace();
			return false;
		}
		// A missing feed is rejected only in DELETE mode; an existing feed is rejected in CREATE
		// and CREATE_OR_UPDATE mode, so an existing feed gets past here only in DELETE or another
		// mode.
		if (existingfeed == null)
		{
			if (sActionMode.equals("DELETE"))
			{
				expimpLogger
						.logError(
								ctx,
								ctx
										.getMessage(
												ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,
												new Object[]
												{ sImportName }));
				return false;
			}
		}
		else
		{
			if (sActionMode.equals("CREATE_OR_UPDATE"))
			{
				expimpLogger
						.logError(
								ctx,
								ctx
										.getMessage(
												ResourceList.ENVEXPIMP_ERROR_OBJECT_EXISTS_UPDATE_NOT_SUPPORTED,
												new Object[]
												{ sImportName }));
				return false;
			}
			else if (sActionMode.equals("CREATE"))
			{
				expimpLogger
						.logError(
								ctx,
								ctx
										.getMessage(
												ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,
												new Object[]
												{ sImportName }));
				return false;
			}
		}

		//deleting feeds
		if ("DELETE".equals(sActionMode))
		{
			try
			{
				Feed.deleteById(ctx, existingfeed.getFeedId());
				return true;
			}
			catch (Exception e)
			{
				expimpLogger.logError(ctx, "Error deleting Feeds");
				return false;
			}
		}

		//Creating the feeds
		try
		{
			// The creation path starts here; a new feed reaches it in any mode but DELETE, and an
			// existing one only in a mode other than CREATE, CREATE_OR_UPDATE or DELETE.
			String sCharsetName = an.getValue(XML_CHARSET, false);
			Boolean bIsCollaborationArea = Boolean.FALSE;

			String sWflStepPath = an.getValue(XML_WORKFLOWSTEPPATH, false);
			String sParamsDocPath = an.getValue(XML_DOCSTOREPATH, false);
			String sCatalogName = an.getValue(XML_CTGNAME, false);
			String sCategoryTreeName = an.getValue(XML_CTRTREE, false);
			String sFileSpecName = readFileSpecAttribute(an.getNode(XML_SPECNAME, false));
			String sImportSemantic = an.getValue(XML_SYMANTIC, false);
			String sZipFileAction = an.getValue(XML_ZIPFILEACTION, false);
			String sZipDocStorePath = an.getValue(XML_ZIPDOCSTOREPATH, false);
			String sZipKeepPath = an.getValue(XML_ZIPKEEPPATH, false);
			String sImportType = an.getValue(XML_FEEDTYPE);
			// Boolean.valueOf gives FALSE for a missing or non-"true" value, so only the text
			// "true" (case ignored) marks a collaboration area feed.
			bIsCollaborationArea = Boolean.valueOf(an.getValue(XML_COLLABAREA, false));
			String sApproverUserName = an.getValue(XML_USERNAME, false);
			boolean isColArea = false;
			IAttributes extraAttribs = new Attributes();
			// The document store path is always put into the extra attributes, whether or not the
			// element is present.
			extraAttribs.setValue("params_doc_path", sParamsDocPath);
			// The three ZIP settings are stored together only when a ZIP file action is given,
			// mirroring writeToXML, which writes all three only when that action is set.
			if (sZipFileAction != null)
			{
				extraAttribs.setValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db, sZipKeepPath);
				extraAttribs.setValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db, sZipDocStorePath);
				extraAttribs.setValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db, sZipFileAction);
			}
			if (null != bIsCollaborationArea)
			{
				isColArea = bIsCollaborationArea.booleanValue();
			}

			// The exported step path is in text form; it is resolved against the workflow of the
			// collaboration area and replaced by the StepAtPath path that FeedCreator stores.
			if (isColArea && null != sWflStepPath)
			{
				// The collaboration area is named after the catalog for item feeds and after the
				// hierarchy for category tree feeds; any other feed type leaves the name empty.
				String colAreaName = "";
				if (sImportType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db))
				{
					colAreaName = sCatalogName;
				}
				else if (sImportType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db))
				{
					colAreaName = sCategoryTreeName;
				}

				GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getByName(ctx,
						ctx.getCompanyId(), colAreaName);
				int wflId = coa.getWflId();
				StepAtPath stepAtPath = new StepAtPath(ctx, sWflStepPath, wflId);
				sWflStepPath = stepAtPath.getPath();
			}

			String sScriptName = an.getValue(XML_SCRIPTPATH, false);

			// With no script path but a file spec, a default import script is generated from that
			// spec and its name used instead.
			if (sScriptName == null && sFileSpecName != null)
			{
				ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName, ctx.getCompanyId());
				GenerateImportScript gen = new GenerateImportScript(ctx, spec);
				sScriptName = gen.generateDefault();
			}

			String sSourceName = an.getValue(XML_DATASOURCE, false);
			String sSpecMapName = readSpecMapAttribute(an.getNode(XML_SPECMAP, false));
			String sACGName = readAcgAttribute(an.getNode(XML_ACG));
			ISpec spec = null;
			if (sFileSpecName != null)
			{
				// A spec name carrying the generated-during-feed marker refers to a spec built at
				// feed time; if none exists yet, one is created with a root node and a single
				// "dummy" child and saved, instead of failing the import.
				if (sFileSpecName.indexOf(ExpImpConstants.GEN_DURING_FEED_TXT) != -1)
				{
					IMutableSpec genFileSpec = ctx.getCatalogMgr().getMutableSpecByName(
							sFileSpecName,
							ctx.getCompanyId());
					if (null == genFileSpec)
					{
						genFileSpec = ctx.getCatalogMgr().newSpec();
						genFileSpec.setName(sFileSpecName);
						genFileSpec.setType(SpecTypeEnum.FILE_SPEC_ENUM.db);
						genFileSpec.setCompanyId(ctx.getCompanyId());
						genFileSpec.setAttributeValue(
								SpecAttributeEnum.FILE_TYPE_ENUM.db,
								SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db);
						IMutableNode root = genFileSpec.newNode(sFileSpecName);
						root.setNodeType(NodeTypeEnum.TYPE_ENUM);
						root.setOrder(0);
						IMutableNode dummy = genFileSpec
								.newNode(sFileSpecName + "/dummy");
						dummy.setNodeType(NodeTypeEnum.TYPE_ENUM);
						genFileSpec.toDB(0);
						spec = genFileSpec;
					}
				}
				else
				{
					// Any other spec name must already exist, otherwise the feed is rejected.
					spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName, ctx.getCompanyId());
					if (null == spec)
					{
						expimpLogger
								.logError(
										ctx,
										ctx
												.getMessage(
														ResourceList.ENVEXPIMP_ERROR_SPEC_NOT_FOUND_FOR_FEED,
														new Object[]
														{ sFileSpecName }));
						return false;
					}
				}
			}
			ISpecMap specMap = null;
			if (sSpecMapName != null)
			{
				// A spec map with the generated marker is not looked up; only its name is passed
				// on to FeedCreator.
				if (sSpecMapName.indexOf(ExpImpConstants.GEN_DURING_FEED_TXT) != -1)
				{
					specMap = null;
				}
				else
				{
					specMap = ctx.getCatalogMgr().getSpecMapByName(sSpecMapName);
					if (null == specMap)
					{
						expimpLogger
								.logError(
										ctx,
										ctx
												.getMessage(
														ResourceList.ENVEXPIMP_ERROR_SPECMAP_NOT_FOUND_FOR_FEED,
														new Object[]
														{ sSpecMapName }));
						return false;
					}
				}
			}

			// Referenced objects are checked in this order: access control group, hierarchy,
			// catalog, approver and data source; the first one missing stops the import with its
			// own error.
			GenSecObgObjectGroup genAcgs = GenSecObgObjectGroupTable.getByName(
					ctx,
					sACGName,
					ctx.getCompanyId());
			if (null == genAcgs)
			{
				expimpLogger
						.logError(
								ctx,
								ctx
										.getMessage(
												ResourceList.ENVEXPIMP_ERROR_ATTRIBUTE_CONTROL_GROUP_NOT_FOUND_FOR_FEED,
												new Object[]
												{ sACGName }));
				return false;
			}

			// Hierarchy, catalog and approver are optional and checked only when named, while the
			// access control group and data source must always resolve.
			if (sCategoryTreeName != null)
			{
				DbContainer genCtr = GenCtgCtrCategoryTreeTable.getByName(
						ctx,
						ctx.getCompanyId(),
						sCategoryTreeName);
				if (null == genCtr)
				{
					expimpLogger
							.logError(
									ctx,
									ctx
											.getMessage(
													ResourceList.ENVEXPIMP_ERROR_HIERARCHY_NOT_FOUND_FOR_FEED,
													new Object[]
													{ sCategoryTreeName }));
					return false;
				}
			}

			if (sCatalogName != null)
			{
				if (null == ctx.getCatalogMgr().getCatalogByName(sCatalogName))
				{
					expimpLogger
							.logError(
									ctx,
									ctx
											.getMessage(
													ResourceList.ENVEXPIMP_ERROR_CATALOG_NOT_FOUND_FOR_FEED,
													new Object[]
													{ sCatalogName }));
					return false;
				}
			}
			if (sApproverUserName != null)
			{
				GenSecScuUser genApprover = GenSecScuUserTable.getByUserCompany(
						ctx,
						sApproverUserName,
						ctx.getCompanyId());
				if (genApprover == null)
				{
					expimpLogger
							.logError(
									ctx,
									ctx
											.getMessage(
													ResourceList.ENVEXPIMP_ERROR_APPROVER_NOT_FOUND_FOR_FEED,
													new Object[]
													{ sApproverUserName }));
					return false;
				}

			}

			GenCtgDsoDataSource[] dss = GenCtgDsoDataSourceTable.getByName(
					ctx,
					ctx.getCompanyId(),
					sSourceName);
			if (null == dss || dss.length < 1)
			{
				expimpLogger
						.logError(
								ctx,
								ctx
										.getMessage(
												ResourceList.ENVEXPIMP_ERROR_DATASOURCE_NOT_FOUND_FOR_FEED,
												new Object[]
												{ sSourceName }));
				return false;
			}
			try
			{
				// Any existing feed is removed only after the checks above have passed, just
				// before the new feed is created.
				if (existingfeed != null)
				{
					Feed.deleteById(ctx, existingfeed.getFeedId());
				}
			}
			catch (AustinException e)
			{
				e.printStackTrace();
				return false;
			}
			// The constructor is called for its side effect of creating the feed; the object
			// itself is not kept.
			new FeedCreator(
					ctx,
					sImportName,
					sImportType,
					sImportSemantic,
					sSourceName,
					sFileSpecName,
					sCatalogName,
					sSpecMapName,
					sCategoryTreeName,
					sScriptName,
					sApproverUserName,
					sCharsetName,
					null,
					extraAttribs,
					sACGName,
					sWflStepPath);

			// When a fetched file was exported, the new feed is read back by name for its id and
			// the file is recorded against it, keeping only the name part of FeedFileName together
			// with the FeedFilePath document store path.
			if (an.getValue(XML_FEEDFILENAME, false) != null)
			{
				Feed newfeed = Feed.getByName(ctx, sImportName);
				Aggregation.storeFtfForFeed(
						ctx,
						newfeed.getFeedId(),
						StringUtils.getNameFromPath(an.getValue(XML_FEEDFILENAME)),
						an.getValue(XML_FEEDFILEPATH));
			}
		}
		catch (Exception e)
		{
			// Covers any failure in the creation stage, including one after the old feed has
			// already been deleted.
			expimpLogger
					.logError(
							ctx,
							ctx
									.getMessage(
											ResourceList.ENVEXPIMP_ERROR_IMPORTING_FEED,
											new Object[]
											{ sImportName }));
			logger.error("Importing feed", e);
			return false;
		}
		return true;
	}

	/**
	 * Collects the names of all pending feeds and reruns _import over the file recorded with the
	 * first entry, so every pending feed is read from that one file.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
			throws AustinException
	{
		try
		{
			expimpLogger = impLogger;
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.FEEDS_ENUM.db);
			// No pending feeds of this type means nothing to do, and alPendingObjList keeps its
			// previous value.
			if (null == i)
			{
				return;
			}

			alPendingObjList = new ArrayList();
			int nCount = 0;
			String sFileName = null;
			while (i.hasNext())
			{
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo) i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				// nCount only makes sure the file path is taken from the first entry; later
				// entries add their names only.
				if (nCount == 0)
				{
					sFileName = pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}

			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			_import(ctx, anRoot, impLogger);
		}
		catch (IOException ioe)
		{
			expimpLogger.logError(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_FEEDS));
			logger.error("Importing pending feeds", ioe);
		}
	}

	/**
	 * objectNames holds ObjNameAndActionMode entries; one named "*" exports every feed of the
	 * company with that entry's action mode, otherwise each entry is exported with its own mode.
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger)
			throws AustinException
	{
		expimpLogger = expLogger;
		int nCurrentCount = 1;
		try
		{
			String sActionMode = null;

			boolean bExportAll = ObjNameAndActionMode.contains(
					objectNames,
					"*");
			// abortXML stays true unless at least one feed entity is written.
			abortXML = true;
			if (bExportAll)
			{
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(
						objectNames,
						"*");

				GenCtgFeeFeed[] genFeeds = GenCtgFeeFeedTable.getByCompany(ctx, ctx.getCompanyId());
				if (null == genFeeds || genFeeds.length == 0)
				{
					expimpLogger.logInfo(ctx, ctx
							.getMessage(ResourceList.ENVEXPIMP_INFO_NO_FEEDS_DEFINED));
				}
				else
				{
					// The total counts all feeds, but a feed that fails to write does not advance
					// nCurrentCount, so with 5 feeds and one failure the last message reads "4 of
					// 5".
					iTotalCount = genFeeds.length;
					for (int i = 0; i < genFeeds.length; i++)
					{
						Feed feed = Feed.getByName(ctx, genFeeds[i].getName());
						if (writeToXML(ctx, writer, feed, sActionMode) == true)
						{
							abortXML = false;
							int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
							expimpLogger.logMessage(
									ctx,
									ctx.getMessage(msgIndex, new Object[]
									{ feed.getName() }),
									nCurrentCount++,
									iTotalCount);
						}

					}
				}
			}
			else
			{
				iTotalCount = objectNames.size();
				// The named-feed branch indexes objectNames, so it must be a List whose elements
				// are ObjNameAndActionMode.
				List lSource = (List) objectNames;
				String sFeedName;
				for (int i = 0; i < iTotalCount; i++)
				{
					ObjNameAndActionMode objCollabName = (ObjNameAndActionMode) lSource.get(i);
					sFeedName = (String) objCollabName.getObjName();
					sActionMode = objCollabName.getActionMode();
					GenCtgFeeFeed genFeeds = GenCtgFeeFeedTable.getByName(
							ctx,
							ctx.getCompanyId(),
							sFeedName);
					// An unknown feed name is logged and skipped; the loop goes on with the next
					// entry.
					if (null == genFeeds)
					{
						expimpLogger
								.logError(
										ctx,
										ctx
												.getMessage(
														ResourceList.ENVEXPIMP_ERROR_INVALID_FEED_NAME,
														new Object[]
														{ sFeedName }));
					}
					else
					{
						Feed feed = Feed.getByName(ctx, sFeedName);
						if (writeToXML(ctx, writer, feed, sActionMode) == true)
						{
							abortXML = false;
							int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
							expimpLogger.logMessage(
									ctx,
									ctx.getMessage(msgIndex, new Object[]
									{ feed.getName() }),
									nCurrentCount++,
									iTotalCount);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			expimpLogger.logFailedEndAction(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_FEEDS));
			logger.error("Exporting feeds", e);
		}
	}

	/**
	 * Writes one feed entity and returns true, or logs the error and returns false; in DELETE mode
	 * only the name and action are written, because import needs nothing else to delete.
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, Feed feed, String sActionMode)
	{
		try
		{
			writeGroupHeader(writer, XML_TYPE);
			writeEntityAttribute(writer, XML_NAME, feed.getName());
			writeEntityAttribute(writer, XML_ACTION, sActionMode);

			//if not delete, write other attributes of the feeds
			if (!"DELETE".equals(sActionMode))
			{
				IAttributes extraAttribs = feed.getAttributes();
				// Only a feed whose request id is not -1 has an approver; the user is found
				// through the approver id of that request.
				if (feed.getRequestId() != -1)
				{
					GenAppReqRequest wflReq = null;
					GenSecScuUser genApprover = null;
					try
					{
						wflReq = GenAppReqRequestTable.getById(ctx, ctx.getCompanyId(), feed
								.getRequestId());
						int nApproverId = wflReq.getApproverId();
						genApprover = GenSecScuUserTable.getById(ctx, nApproverId);
					}
					catch (Throwable e)
					{
						// A failure while looking up the request or the approver is reported as a
						// missing approver and the feed is not exported.
						if (wflReq != null && genApprover != null)
						{
							throw e;
						}
						expimpLogger
								.logError(
										ctx,
										ctx
												.getMessage(ResourceList.ENVEXPIMP_ERROR_COULD_NOT_FIND_APPROVER));
						return false;
					}
					// A lookup that returns null is treated the same way as one that throws.
					if (wflReq == null || genApprover == null)
					{
						expimpLogger
								.logError(
										ctx,
										ctx
												.getMessage(ResourceList.ENVEXPIMP_ERROR_COULD_NOT_FIND_APPROVER));
						return false;
					}

					writeEntityAttribute(writer, XML_USERNAME, genApprover.getUsername());
				}

				String paramsDocPath = extraAttribs.getValue("params_doc_path");
				String sZip_keep_path = extraAttribs
						.getValue(ExtraAttribsEnum.ZIP_KEEP_PATH_ENUM.db);
				String sZip_docstore_path = extraAttribs
						.getValue(ExtraAttribsEnum.ZIP_DOCSTORE_PATH_ENUM.db);
				String sZip_file_action = extraAttribs
						.getValue(ExtraAttribsEnum.ZIP_FILE_ACTION_ENUM.db);

				// The ZIP settings go out as a group only when a ZIP file action is set, matching
				// how buildFeedsFromXML reads them back.
				if (sZip_file_action != null)
				{
					writeEntityAttribute(writer, XML_ZIPKEEPPATH, sZip_keep_path);
					writeEntityAttribute(writer, XML_ZIPDOCSTOREPATH, sZip_docstore_path);
					writeEntityAttribute(writer, XML_ZIPFILEACTION, sZip_file_action);
				}
				if (!StringUtils.isEmpty(paramsDocPath))
				{
					writeEntityAttribute(writer, XML_DOCSTOREPATH, paramsDocPath);
				}

				// Linked objects are stored as ids and exported by name; each name is resolved
				// only when its id passes the matching validity check, and stays null otherwise.
				int spcId = feed.getFileSpecId();
				String spcName = null;
				if (Checks.isSpecIdValid(spcId))
				{
					spcName = ctx.getCatalogMgr().getSpecById(spcId).getName();
				}

				int ctgId = feed.getCtgId();
				String ctgName = null;
				if (Checks.isCatalogIdValid(ctgId))
				{
					ctgName = ctx.getCatalogMgr().getCatalogById(ctgId).getName();
				}

				int ctrId = feed.getCtrId();
				String ctrName = null;
				if (Checks.isCategoryTreeIdValid(ctrId))
				{
					ctrName = ctx.getCatalogMgr().getCategoryTreeById(ctrId).getName();
				}

				int spmId = feed.getSpecMapId();
				// The spec map is looked up directly, and a null result means the feed has none.
				ISpecMap spm = ctx.getCatalogMgr().getSpecMapById(spmId);
				String spmName = null;
				if (null != spm)
				{
					spmName = spm.getName();
				}
				String wflStepPath = extraAttribs
						.getValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db);
				// The stored step path is converted to its text form; if no step matches, neither
				// the collaboration area flag nor the path is written, so the feed imports without
				// them.
				if (!StringUtils.isEmpty(wflStepPath))
				{
					IStepAtPath step = StepAtPath.getByIdPath(ctx, wflStepPath);
					if (step != null)
					{
						wflStepPath = step.getPathAsText();
						writeEntityAttribute(writer, XML_COLLABAREA, "true");
						writeEntityAttribute(writer, XML_WORKFLOWSTEPPATH, wflStepPath);

					}
				}

				// Spec and spec map go through their own writers so generated-during-feed names
				// are written with the isDefault flag.
				if (!StringUtils.isEmpty(spcName))
				{
					writeFileSpecAttribute(writer, XML_SPECNAME, spcName);
				}
				if (!StringUtils.isEmpty(ctgName))
				{
					writeEntityAttribute(writer, XML_CTGNAME, ctgName);
				}
				if (!StringUtils.isEmpty(ctrName))
				{
					writeEntityAttribute(writer, XML_CTRTREE, ctrName);
				}
				if (!StringUtils.isEmpty(spmName))
				{
					writeSpecMapAttribute(writer, XML_SPECMAP, spmName);
				}

				// Feed type, semantics and charset are written for every feed that is not being
				// deleted, even when empty.
				writeEntityAttribute(writer, XML_FEEDTYPE, feed.getFeedType());
				writeEntityAttribute(writer, XML_SYMANTIC, feed.getFeedSemantics());
				writeEntityAttribute(writer, XML_CHARSET, feed.getCharsetName());

				String sScriptPath = feed.getScriptPath();
				if (!StringUtils.isEmpty(sScriptPath))
				{
					writeEntityAttribute(writer, XML_SCRIPTPATH, sScriptPath);
				}
				// The access control group is always written, since buildFeedsFromXML rejects a
				// feed without one.
				writeAcgAttribute(
						writer,
						XML_ACG,
						GenSecObgObjectGroupTable.getById(ctx, feed.getObjectGroupId()).getName());
				writeEntityAttribute(writer, XML_DATASOURCE, feed.getDsource().get(
						DataSourceEnum.SOURCE_NAME_ENUM.db));

				GenCtgFtfFetchedFiles[] fetchfile = GenCtgFtfFetchedFilesTable.getByFeedId(
						ctx,
						ctx.getCompanyId(),
						feed.getFeedId());
				// For each fetched file row a name and a path are written; the name is the feed's
				// latest file, the same for every row, while the path comes from the row.
				for (int l = 0; l < fetchfile.length; l++)
				{
					writeEntityAttribute(writer, XML_FEEDFILENAME, Aggregation
							.getLatestFileForFeed(ctx, feed.getFeedId()));
					writeEntityAttribute(writer, XML_FEEDFILEPATH, fetchfile[l].getDocStorePath());
				}

			}
			writeEntityFooter(writer);
			return true;
		}
		catch (Exception e)
		{
			expimpLogger.logError(
					ctx,
					ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_FEED,
							new Object[]
							{ feed.getName() }));
			logger.error("Exporting feed [" + feed.getName() + "]", e);

		}
		return false;
	}

	/**
	 * A spec map name containing the generated marker is written as an empty element with
	 * isDefault="true" and the name before the marker as its value; for example name "Map1" plus
	 * the marker becomes SpecMap with value "Map1". Other names are written as plain attributes.
	 */
	protected void writeSpecMapAttribute(Writer writer, String sName, String sSpecMap)
			throws IOException
	{
		// Only the text before the first marker is kept, so anything after the marker is dropped.
		int index = sSpecMap.indexOf(ExpImpConstants.GEN_DURING_FEED_TXT);
		if (index != -1)
		{
			writer
					.write("<"
							+
							sName
							+
							" isDefault=\"true\" value=\""
							+
							escapeXmlAttribute(sSpecMap.substring(0, index)) + "\"/>\n");
		}
		else
		{
			writeEntityAttribute(writer, sName, sSpecMap);
		}
	}

	/**
	 * Reverses writeSpecMapAttribute: a missing node gives null, an isDefault="true" node gives
	 * its value with the marker appended again, and any other node gives its text.
	 */
	protected String readSpecMapAttribute(AustinNode an)
	{
		if (an == null)
		{
			return null;
		}
		if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false)))
		{
			return an.getValue("@value") + ExpImpConstants.GEN_DURING_FEED_TXT;
		}
		return an.getValue();
	}

	/**
	 * Same encoding as writeSpecMapAttribute, applied to file spec names.
	 */
	protected void writeFileSpecAttribute(Writer writer, String sName, String sFileSpec)
			throws IOException
	{
		int index = sFileSpec.indexOf(ExpImpConstants.GEN_DURING_FEED_TXT);
		if (index != -1)
		{
			writer
					.write("<"
							+
							sName
							+
							" isDefault=\"true\" value=\""
							+
							escapeXmlAttribute(sFileSpec.substring(0, index)) + "\"/>\n");
		}
		else
		{
			writeEntityAttribute(writer, sName, sFileSpec);
		}
	}

	// Escapes markup characters so a name cannot break out of the quoted attribute value
	private static String escapeXmlAttribute(String sValue)
	{
		// The ampersand is replaced first so the entities added by later replacements are not
		// escaped again; for example a"b becomes a&quot;b.
		return sValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Reverses writeFileSpecAttribute, returning null for a missing node and restoring the marker
	 * on an isDefault="true" node.
	 */
	protected String readFileSpecAttribute(AustinNode an)
	{
		if (an == null)
		{
			return null;
		}
		if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false)))
		{
			return an.getValue("@value") + ExpImpConstants.GEN_DURING_FEED_TXT;
		}
		return an.getValue();
	}

	/**
	 * Command-line entry that builds a context for the given company_code, then exports all feeds
	 * to ./feeds.xml when function is "export" or imports that same file when it is "import".
	 */
	public static void main(String args[]) throws AustinException
	{
		Writer writer = null;
		AustinNode anRoot = null;
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString((String) hmParameters.get("company_code"));

		String function = StringUtils.checkString((String) hmParameters.get("function"));
		AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");
		FeedsExporterImporter source = new FeedsExporterImporter();
		ExportImportLogger expLogger = new ExportImportLogger();
		try
		{
			if (function.equals("export"))
			{
				writer = new BufferedWriter(new AustinWriter("./feeds.xml"));
				ArrayList alObjects = new ArrayList();
				alObjects.add("*");
				System.out.println(" ...........Export Started");
				source._export(ctx, writer, alObjects, expLogger);
				writer.close();
			}
			if (function.equals("import"))
			{
				AustinReader reader = new AustinReader("./feeds.xml");
				anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
				System.out.println(" ...........Import Started");
				source._import(ctx, anRoot, expLogger);
			}
		}
		catch (Exception e)
		{
			System.out.println("the error was generated and caught: " + e);
			e.printStackTrace();
		}
		// The process ends with status 1 whether or not an error occurred.
		System.exit(1);
	}

	/**
	 * Lists the objects that must be exported with the feed, each as an ObjTypeAndNames holding a
	 * single name: spec, spec map, catalog and hierarchy when linked, the access control group
	 * always, and the approver user when one is found.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sFeedName)
	{
		ArrayList alDependents = new ArrayList();

		Feed feed = Feed.getByName(ctx, sFeedName.toString());
		int specId = feed.getFileSpecId();

		if (Checks.isSpecIdValid(specId))
		{
			String specName = ctx.getCatalogMgr().getSpecNameById(specId);
			Set specSet = new ArraySet();
			specSet.add(specName);
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		}

		int specMapId = feed.getSpecMapId();
		ISpecMap specMap = ctx.getCatalogMgr().getSpecMapById(specMapId);
		String specMapName = null;
		if (null != specMap)
		{
			specMapName = specMap.getName();
			Set specMapSet = new ArraySet();
			specMapSet.add(specMapName);
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.MAPS_ENUM.db, specMapSet));
		}

		int ctgId = feed.getCtgId();
		String ctgName = null;
		if (Checks.isCatalogIdValid(ctgId))
		{
			ctgName = ctx.getCatalogMgr().getCatalogById(ctgId).getName();
			Set ctgSet = new ArraySet();
			ctgSet.add(ctgName);
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, ctgSet));
		}

		int ctrId = feed.getCtrId();
		String ctrName = null;
		if (Checks.isCategoryTreeIdValid(ctrId))
		{
			ctrName = ctx.getCatalogMgr().getCategoryTreeById(ctrId).getName();
			Set ctrSet = new ArraySet();
			ctrSet.add(ctrName);
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, ctrSet));
		}

		String acgName = GenSecObgObjectGroupTable.getById(ctx, feed.getObjectGroupId()).getName();
		Set acgSet = new ArraySet();
		acgSet.add(acgName);
		alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));

		if (feed.getRequestId() != -1)
		{
			GenAppReqRequest wflReq = null;
			GenSecScuUser genApprover = null;
			try
			{
				// A lookup exception propagates to the caller; the finally block only adds the
				// user when the approver was already found.
				wflReq = GenAppReqRequestTable.getById(ctx, ctx.getCompanyId(), feed.getRequestId());
				int nApproverId = wflReq.getApproverId();
				genApprover = GenSecScuUserTable.getById(ctx, nApproverId);
			}
			finally
			{
				if (genApprover != null)
				{
					String userName = genApprover.getUsername();
					Set userSet = new ArraySet();
					userSet.add(userName);
					alDependents.add(new ObjTypeAndNames(ExportTypeEnum.USERS_ENUM.db, userSet));
				}
			}
		}
		return alDependents;

	}

	/**
	 * Parses the XML file at sPath again and gathers, for every Feeds entity whose Name equals
	 * sName, the catalog, hierarchy, spec, approver, data source, spec map and access control
	 * group it names.
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
	{
		ArrayList alDependentObjs = new ArrayList();
		AustinReader reader = null;

		Set catSet = new ArraySet();
		Set catTreeSet = new ArraySet();
		Set specSet = new ArraySet();
		Set userSet = new ArraySet();
		Set dsSet = new ArraySet();
		Set smSet = new ArraySet();
		Set acgSet = new ArraySet();

		try
		{
			reader = new AustinReader((String) sPath);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
		AustinNode[] aan = anRoot.getNodes(XML_TYPE);
		String sFeedName = null;
		String sCatalogName = null;
		String sCategoryTreeName = null;
		String sFileSpecName = null;
		String sApproverUserName = null;
		String sSourceName = null;
		String sSpecMapName = null;
		String sACGName = null;
		if (aan != null)
		{
			for (int i = 0; i < aan.length; i++)
			{
				AustinNode an = aan[i];
				sFeedName = aan[i].getValue(XML_NAME);
				// If several entities share the name, their references are merged into the same
				// sets.
				if (sName.equals(sFeedName))
				{
					sCatalogName = an.getValue(XML_CTGNAME, false);
					catSet.add(sCatalogName);
					sCategoryTreeName = an.getValue(XML_CTRTREE, false);
					catTreeSet.add(sCategoryTreeName);
					sFileSpecName = readFileSpecAttribute(an.getNode(XML_SPECNAME, false));
					specSet.add(sFileSpecName);
					// Only the approver name is checked for null before it is added to its set.
					sApproverUserName = an.getValue(XML_USERNAME, false);
					if (sApproverUserName != null)
						userSet.add(sApproverUserName);
					sSourceName = an.getValue(XML_DATASOURCE, false);
					dsSet.add(sSourceName);
					sSpecMapName = readSpecMapAttribute(an.getNode(XML_SPECMAP, false));
					smSet.add(sSpecMapName);
					sACGName = readAcgAttribute(an.getNode(XML_ACG));
					acgSet.add(sACGName);
				}
			}
		}

		// A kind is listed only when its set is not empty, so when no entity matches sName the
		// result is an empty list.
		if (catSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, catSet));
		if (catTreeSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, catTreeSet));
		if (specSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		if (userSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.USERS_ENUM.db, userSet));
		if (dsSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.DATASOURCE_ENUM.db, dsSet));
		if (smSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.MAPS_ENUM.db, smSet));
		if (acgSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));

		return alDependentObjs;
	}

}
