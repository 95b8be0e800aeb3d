package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Node;

public class ContainerViewExporterImporter extends AbstractObjectViewExporterImporter
{

	public final static String	copyright	= "Licensed Material - Property of IBM "
													+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
													+ "US Government Users Restricted Rights - Use, duplication "
													+ "or disclosure restricted by GSA ADP Schedule Contract "
													+ "with IBM Corp.";

	private static Logger		logger			= Logger.getLogger(ContainerViewExporterImporter.class.getName());

	/* Constants for xml file tags for values */
	private static final String	XML_CONTAINER_VIEW					= "ContainerView";
	private static final String	XML_CONTAINER_NAME					= "ContainerName";
	private static final String	XML_ACTION							= "Action";

	private static final String	XML_EDIT_ITEM						= "EditItem";
	private static final String	XML_BULK_EDIT						= "BulkEdit";
	private static final String	XML_ITEM_LIST						= "ItemList";
	private static final String	XML_ITEM_POPUP						= "ItemPopup";
	private static final String	XML_ITEM_RICH_SEARCH				= "ItemRichSearch";

	private static final String	XML_CATEGORY_EDIT					= "CategoryEdit";
	private static final String	XML_CATEGORY_BULK_EDIT				= "CategoryBulkEdit";
	private static final String	XML_HIERARCHY_RICH_SEARCH			= "HierarchyRichSearch";

	private static final String	XML_DEFAULT							= "Default";

	private static final String	XML_ATTRCOLLECTION					= "AttributeCollection";
	private static final String	XML_ATTRCOLLECTION_VIEW				= "View";
	private static final String	XML_ATTRCOLLECTION_EDIT				= "Edit";

	private static final String	XML_TABGROUP						= "TabGroup";
	private static final String	XML_TAB								= "Tab";

	private ExportImportLogger	expimpLogger;
	private ArrayList			alPendingObjList					= null;

	protected String getExportImportType()
	{
		return m_sCurrentExportType;
	}

	protected String getEntityType()
	{
		return m_sCurrentExportType;
	}

	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,
			ExportImportLogger impLogger)
			throws AustinException
	{

		try
		{
			expimpLogger = impLogger;

			Iterator i = null;

			// Any type other than the catalog view type is treated as a hierarchy view throughout
			// this class.
			if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
				i = pendingObjects.getObjIterator(ExportTypeEnum.CATALOGVIEW_ENUM.db);
			else
				i = pendingObjects.getObjIterator(ExportTypeEnum.HIERVIEW_ENUM.db);

			// A null iterator means nothing is pending for this type.
			if (i == null)
			{
				//no pending catalog views to import
				return;
			}

			// Setting this list switches _import into pending mode: totals come from the list and
			// successes are removed from the pending store.
			alPendingObjList = new ArrayList();
			int nCount = 0;
			String sFileName = null;
			PendingImportObjInfo pendingImportObjInfo;
			while (i.hasNext())
			{
				pendingImportObjInfo = (PendingImportObjInfo) i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);

				//the file path of the first pending object is used to read the container view details
				if (nCount == 0)
				{
					sFileName = pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}

			// Stays null only when the iterator had no elements.
			if (sFileName == null)
			{
				expimpLogger
						.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CV_FILENAME_NOT_FOUND));
				return;
			}

			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			_import(ctx, anRoot, impLogger);
		}
		catch (Exception e)
		{
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_CVS));
		}
	}

	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
			throws AustinException
	{
		expimpLogger = impLogger;
		// get the nodes for each container view in the file
		AustinNode[] aan = anRoot.getNodes(ContainerViewExporterImporter.XML_CONTAINER_VIEW);
		String sCntViewName = null;
		int nCurrCount = 1;
		int nTotalCount = 0;

		//if pendingObjs is null then total number of objects = total in file
		//if pendingObjs != null then total number of objects is objects in the pendingObjs list
		if (alPendingObjList == null)
		{
			nTotalCount = aan.length;
		}
		else
		{
			nTotalCount = alPendingObjList.size();
		}

		for (int i = 0; i < aan.length; i++)
		{
			sCntViewName = aan[i].getValue("@name", false, true);

			// create the container view object
			if (buildContainerViewFromXML(ctx, aan[i]))
			{
				if (alPendingObjList != null)
				{
					if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					{
						// Removal matches on name only, so the file path passed here is ignored.
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.CATALOGVIEW_ENUM.db,
								new PendingImportObjInfo("filename is not important", sCntViewName));
					}
					else
					{
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.HIERVIEW_ENUM.db,
								new PendingImportObjInfo("filename is not important", sCntViewName));
					}
				}

				// get back the action mode and set the corresponding message index to be
				// inserted in the message below. The default action mode is CREATE_OR_UPDATE.
				String sActionMode = StringUtils.checkString(aan[i]
						.getValue(ContainerViewExporterImporter.XML_ACTION, false),
						"CREATE_OR_UPDATE");

				int msgIndex = getMessageIndexForImportInActionMode(sActionMode);

				expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,
						new Object[] { sCntViewName, sActionMode }), nCurrCount++, nTotalCount);
			}
			else
			{
				//if we were not under pending , the object is pending to be imported (dependent not found)
				if (alPendingObjList == null)
				{
					if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					{
						m_envPendingObjects
								.addObject(ExportTypeEnum.CATALOGVIEW_ENUM.db, new PendingImportObjInfo(
										m_sFileName, sCntViewName));
					}
					else
					{
						m_envPendingObjects.addObject(ExportTypeEnum.HIERVIEW_ENUM.db,
								new PendingImportObjInfo(m_sFileName, sCntViewName));
					}
				}

				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_CV,
						new Object[] { sCntViewName }));
			}
		}
	}

	protected void _export(AustinContext ctx, Writer writer, Collection colNames,
			ExportImportLogger expLogger)
			throws AustinException
	{
		expimpLogger = expLogger;
		String sCntViewContainerName = null;
		// "*" means export every view of the current container type.
		boolean bExportAll = ObjNameAndActionMode.contains(colNames, "*"); //flag that indicates whether exporting *
		// Assume nothing usable until a view is actually written; cleared after the first success.
		abortXML = true;

		String sExportType = null;
		String CntType = null;
		String sActionMode = null;

		if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
		{
			CntType = "CTG";
			sExportType = "Catalog Views";
		}
		else
		//hierarchyView
		{
			CntType = "CATTREE";
			sExportType = "Hierarchy Views";
		}

		GenSecCviCtgView[] aContainerViews = GenSecCviCtgViewTable.getByCmp(ctx, ctx.getCompanyId());

		// Views of both container types come back; the CntType filter below picks catalog or
		// hierarchy ones.
		if ((aContainerViews != null && aContainerViews.length == 0) || aContainerViews == null)
		{
			expimpLogger
					.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_CV_DEFINED));
			return;
		}

		int nTotalCount = 0;
		int nCurrCount = 1;
		ArrayList alValidObjs = new ArrayList(); //to keep track of invalid objs in input colnames
		String sContainerViewName = null;

		// Example: input names A and X, with A matching once and X unknown, gives total 2; each
		// unknown name still counts one toward the total.
		if (!bExportAll)
		{
			boolean bFound = false;
			Iterator it = colNames.iterator();
			while (it.hasNext())
			{
				sContainerViewName = (String) ((ObjNameAndActionMode) it.next()).getObjName();
				bFound = false;
				//for each object in input list
				//do nested loop to count the objects we are actually exporting not those in input list
				//and also to keep track of bogus objects in input list
				for (int i = 0; i < aContainerViews.length; i++)
				{
					if (aContainerViews[i].getObjectType().equals(CntType))
					{
						if (sContainerViewName.equals(aContainerViews[i].getViewName()))
						{
							if (!bFound)
							{
								alValidObjs.add(aContainerViews[i].getViewName());
								bFound = true;
							}

							nTotalCount++;
						}
						else if (bExportAll)
						{
							nTotalCount++;
						}
					}
				}
				//keep track of bogus objects in input list
				if (!bFound)
					nTotalCount++;
			}
		}
		else
		{
			//end up in this block if bExportAll
			for (int i = 0; i < aContainerViews.length; i++)
			{
				if (aContainerViews[i].getObjectType().equals(CntType))
				{
					nTotalCount++;
				}
			}
		}

		if (bExportAll)
		{
			// With "*", one action mode from the "*" entry applies to every exported view.
			sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames,
					"*");
		}

		for (int i = 0; i < aContainerViews.length; i++)
		{
			if (aContainerViews[i].getObjectType().equals(CntType) && (bExportAll || ObjNameAndActionMode.contains(colNames, aContainerViews[i].getViewName())))
			{
				// get the catalog/Hierarchy name for current container view
				try
				{
					if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					{
						sCntViewContainerName = ctx.getCatalogMgr()
								.getContainerByIdType(aContainerViews[i].getObjectId(),
										ContainerTypeEnum.CATALOG_ENUM).getName();
					}
					else
					{
						sCntViewContainerName = ctx.getCatalogMgr()
								.getContainerByIdType(aContainerViews[i].getObjectId(),
										ContainerTypeEnum.CATEGORY_TREE_ENUM).getName();
					}
				}
				catch (Exception e)
				{
					sCntViewContainerName = null;
				}

				if (!bExportAll)
				{
					sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames,
							aContainerViews[i].getViewName());
				}


				ctx.getPerfLog().beginIteration(
						"Container Export: [" + aContainerViews[i].getViewName() + "]" + sActionMode);

				if (sCntViewContainerName != null
						&& writeContainerViewToXML(ctx, writer, aContainerViews[i],
								sCntViewContainerName, sActionMode))
				{
					// get back the action specified and set the message index accordingly
					int msgIndex = getMessageIndexForExportInActionMode(sActionMode);

					expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,
							new Object[] { aContainerViews[i].getViewName() }), nCurrCount++, nTotalCount);
					//at least one successful export in file so that we can send just this to client
					abortXML = false;
				}
				else
				{
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_CV,
							new Object[] { aContainerViews[i].getViewName() }));
				}
				ctx.getPerfLog().endIteration(
						"Container Export: [" + aContainerViews[i].getViewName() + "]" + sActionMode);
			} //end if
		} //end for loop

		//keep track of invalid objects in the input list
		//if we are not exporting * from UI
		if (!bExportAll)
		{
			Iterator j = colNames.iterator();
			while (j.hasNext())
			{
				sContainerViewName = (String) ((ObjNameAndActionMode) j.next()).getObjName();
				if (!alValidObjs.contains(sContainerViewName))
					expimpLogger.logError(ctx, ctx.getMessage(
							ResourceList.ENVEXPIMP_ERROR_INVALID_CV_NAME, new Object[] {
									sContainerViewName }));
			}
		}//end if bexportall

	}

	/**
	 * Writes the catalog view data as obtained from the database
	 * 
	 * @param cntView the catalog view data to be written to XML
	 * @param sCntViewContainerName the catalog/Hierarchy name for current container view
	 * @param sActionMode the action mode in which the object needs to be exported
	 * @return true if the view was written successfully
	 */
	private boolean writeContainerViewToXML(AustinContext ctx, Writer writer,
			GenSecCviCtgView cntView, String sCntViewContainerName, String sActionMode)
	{
		boolean bSuccess = false;

		try
		{
			ICtgView ctgView = null;
			String sCntViewName = cntView.getViewName();

			// start creating XML through the nodes created
			writeGroupHeader(writer, ContainerViewExporterImporter.XML_CONTAINER_VIEW, sCntViewName);
			writeHierarchyAttribute(writer, ContainerViewExporterImporter.XML_CONTAINER_NAME,
					sCntViewContainerName);
			writeHierarchyAttribute(writer, ContainerViewExporterImporter.XML_ACTION, sActionMode);
			
			//confirm that we are not in the DELETE action mode
			//in which case we don't need to handle SubViews
			if (!"DELETE".equals(sActionMode))
			{

				if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
				{
					/* EDIT ITEM */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0));
					
					
					if(ctgView.isDefaultView())
						writeEntityAttribute(writer, XML_DEFAULT, "true");
					else
						writeEntityAttribute(writer, XML_DEFAULT, "false");
					
					
					buildXML(ctx,writer, ctgView, ContainerViewExporterImporter.XML_EDIT_ITEM);
					
					/* BULK EDIT */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM, 0));
					buildXML(ctx,writer, ctgView, ContainerViewExporterImporter.XML_BULK_EDIT);

					/* ITEM LIST */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.ITEM_LIST_ENUM, 0));
					buildXML(ctx,writer, ctgView, ContainerViewExporterImporter.XML_ITEM_LIST);

					/* ITEM POPUP */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.ITEM_POPUP_ENUM, 0));
					buildXML(ctx,writer, ctgView, ContainerViewExporterImporter.XML_ITEM_POPUP);

					/* ITEM LOCATION */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, 0));
					buildXML(ctx,writer, ctgView, "ItemLocation");
				}
				else
				{
					/* CATEGORY EDIT */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM, 0));
					
					if(ctgView.isDefaultView())
						writeEntityAttribute(writer, XML_DEFAULT, "true");
					else
						writeEntityAttribute(writer, XML_DEFAULT, "false");
					
					buildXML(ctx,writer, ctgView,	ContainerViewExporterImporter.XML_CATEGORY_EDIT);

					/* CATEGORY BULK EDIT */
					ctgView = ctx.getCtgViewMgr().getById(cntView.getViewId(), new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, 0));
					buildXML(ctx,writer,ctgView, ContainerViewExporterImporter.XML_CATEGORY_BULK_EDIT);
				}
			}
			// close the container view element
			writeGroupFooter(writer, ContainerViewExporterImporter.XML_CONTAINER_VIEW);
			bSuccess = true;
		}
		catch (Exception e)
		{
			logger.debug("Problem when writing xml from view: " + e);

			bSuccess = false;
		}

		return bSuccess;
	}

	/**
	 * This method checks the type and tries to write out the xml fragment according to that type.
	 * 
	 * @param writer
	 *            the output writer
	 * @param ctgView
	 *            the container view xml fragment to be written out
	 * @param type
	 *            the tag to be written for this fragment. This can select which portion of the
	 *            containerview has to be written out.
	 * 
	 * @throws IOException
	 */
	protected void buildXML(AustinContext ctx, Writer writer, ICtgView ctgView, String type)
			throws IOException
	{
		// A subview with no collections and no tabs writes no element, so import finds no node for
		// it.
		if (ctgView.getHmAttrGroupHolder().size() == 0 && ctgView.getTabs().size() == 0)
		{
			return; // there is no need to write out the xml if all the fields
					// which were to be written out in the portions are empty.
		}
		
		String sCntViewAttrCols = null;
		Map.Entry entry = null;
		AttrGroupHolder holder = null;

		// write the specified fragment in the xml
		writeGroupHeader(writer, type);

		// write out all the attribute collections which are specified for the
		// container view
		Iterator i = ctgView.getHmAttrGroupHolder().entrySet().iterator(); // read
																	// all the
																	// values
																	// from the
																	// hash
																	// map
		while (i.hasNext())
		{
			entry = (Map.Entry) i.next();
			holder = (AttrGroupHolder) entry.getValue();
			sCntViewAttrCols = ctx.getCatalogMgr().getAttrGroupById(
					holder.getAttrGroupId()).getName();

			// IF THE TAG IS FOR EDIT ITEM, BULK EDIT OR CATEGORY EDIT
			if (type.equals(ContainerViewExporterImporter.XML_EDIT_ITEM)
					|| type.equals(ContainerViewExporterImporter.XML_BULK_EDIT)
					|| type.equals(ContainerViewExporterImporter.XML_CATEGORY_EDIT)
					|| type.equals(ContainerViewExporterImporter.XML_CATEGORY_BULK_EDIT))
			{
				writeAttrColGroupHeader(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION,
						sCntViewAttrCols);

				// Viewable 'V' exports as View=true; any other value exports as Edit=true.
				if ((holder.getViewable() + "").equals("V"))
				{
					writeEntityAttribute(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION_VIEW,
							"true");
					writeEntityAttribute(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION_EDIT,
							"false");
				}
				else
				{
					writeEntityAttribute(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION_VIEW,
							"false");
					writeEntityAttribute(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION_EDIT,
							"true");
				}

				writeGroupFooter(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION);
			}
			else
			// tag is not for edit item, ...
			{
				writeAttrColAttribute(writer, ContainerViewExporterImporter.XML_ATTRCOLLECTION,
						sCntViewAttrCols);
			}
		}

		// write out all the tabs
		if (type.equals(ContainerViewExporterImporter.XML_EDIT_ITEM)
				|| type.equals(ContainerViewExporterImporter.XML_BULK_EDIT)
				|| type.equals("ItemLocation")
				|| type.equals(ContainerViewExporterImporter.XML_CATEGORY_EDIT)
				|| type.equals(ContainerViewExporterImporter.XML_CATEGORY_BULK_EDIT))
		{
			ArrayList alCntViewTabs = ctgView.getTabs();
			ArrayList alCntViewAttrGroupNames = null;
			CtgTab ctgTab = null;

			if (alCntViewTabs != null && alCntViewTabs.size() != 0)
			{
				writeGroupHeader(writer, ContainerViewExporterImporter.XML_TABGROUP);
				for (int i1 = 0; i1 < alCntViewTabs.size(); i1++)
				{
					ctgTab = (CtgTab) alCntViewTabs.get(i1);
					writeGroupHeader(writer, ContainerViewExporterImporter.XML_TAB, ctgTab
							.getTabName());
					alCntViewAttrGroupNames = new AttrGroupDataGatherer(ctx)
							.getNamesByIds(ctgTab.getOrderedAttrGroupList());

					if (alCntViewAttrGroupNames != null && alCntViewAttrGroupNames.size() != 0)
					{
						for (int j = 0; j < alCntViewAttrGroupNames.size(); j++)
						{
							writeAttrColAttribute(writer,
									ContainerViewExporterImporter.XML_ATTRCOLLECTION,
									((IdName) alCntViewAttrGroupNames.get(j)).getName());
						}
					}

					writeGroupFooter(writer, ContainerViewExporterImporter.XML_TAB);
				}
				writeGroupFooter(writer, ContainerViewExporterImporter.XML_TABGROUP);
			}
		}

		writeGroupFooter(writer, type);
	}

	/**
	 * This method parses the input XML file to find the specific container view to be imported .
	 * Here catalog view+category view is written here as one container view.
	 * 
	 * @param an the container view node
	 * @return true if the container view was imported successfully
	 */
	private boolean buildContainerViewFromXML(AustinContext ctx, AustinNode an)
	{
		boolean bSuccess = false;

		/* Initializing Variables */
		IContainer cnt = null;
		String sCntViewName = null;
		String sCntViewCntName = null;
		String sActionMode = null;

		try
		{
			sCntViewName = an.getValue("@name", false, true);
			sActionMode = StringUtils.checkString(an.getValue(ContainerViewExporterImporter.XML_ACTION,
					false), "CREATE_OR_UPDATE");
			
			// container name
			sCntViewCntName = readHierarchyAttribute(an.getNode(ContainerViewExporterImporter.XML_CONTAINER_NAME));

			boolean bFilter = true;
			boolean bEmptyView = true;

			/* Creating Auxiliary variables */
			AustinNode[] anCntViewSubViews = null;
			boolean bDefault = false;

			// getting the reference
			if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
			{
				cnt = ctx.getCatalogMgr().getCatalogByName(sCntViewCntName);
			}
			else
			{
				cnt = ctx.getCatalogMgr().getCategoryTreeByNameVersion(sCntViewCntName,Const.MAX_VERSION);
			}
			bDefault = false;
			ICtgView ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,new CtgSubView(CatalogViewEnum.getEnumFromIntValue(m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db) ? 0 : 4),0));
			
			// Existence is checked through the first subview of the view type: 0 for catalog
			// views, 4 for hierarchy views.
			if (ictgView!=null){
					if ("CREATE".equals(sActionMode)){
						expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] { sCntViewName }));
						return false;
					}
					else if ("DELETE".equals(sActionMode)){
						//we want to delete the existing view and log info messages
						//and not go on with the rest
						return deleteContainerView(ctx,ictgView.getViewId());
					}
			}else{
				//getObject does not exist in the system, but we are doing an UPDATE , which won't work
				if ("UPDATE".equals(sActionMode)){
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sCntViewName }));				
					return false;
				}
				else if ("DELETE".equals(sActionMode)){
					//getObject does not exist in the system, but we are doing a DELETE , which won't work
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sCntViewName }));				
					return false;				
				}
			}
				
			// build the subviews for the containerview
			for (int i = 0; i < CatalogViewEnum.getEnums().length; i++)
			{
				bFilter = true;

				// Default is read from the container view node, not the subview, so every subview
				// built below gets the same flag.
				bDefault = new Boolean(an.getValue(ContainerViewExporterImporter.XML_DEFAULT)).booleanValue();

				// i is the CatalogViewEnum int value of the subview
				if (m_sCurrentExportType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
				{
					switch (i)
					{
						case CatalogViewEnum.ITEM_EDIT:
							anCntViewSubViews = an.getNodes(
									ContainerViewExporterImporter.XML_EDIT_ITEM, false);
							bFilter = false;
							break;
						case CatalogViewEnum.BULK_EDIT:
							anCntViewSubViews = an
									.getNodes(ContainerViewExporterImporter.XML_BULK_EDIT, false);
							bFilter = false;
							break;
						case CatalogViewEnum.ITEM_LIST:
							anCntViewSubViews = an
									.getNodes(ContainerViewExporterImporter.XML_ITEM_LIST, false);
							bFilter = false;
							break;
						case CatalogViewEnum.ITEM_POPUP:
							anCntViewSubViews = an.getNodes(
									ContainerViewExporterImporter.XML_ITEM_POPUP, false);
							bFilter = false;
							break;
						case CatalogViewEnum.ITEM_LOCATION:
							anCntViewSubViews = an.getNodes(
									"ItemLocation", false);
							bFilter = false;
							break;
						default:
							break;
					}
				}
				else
				{
					switch (i)
					{
						case CatalogViewEnum.CATEGORY_EDIT:
							anCntViewSubViews = an.getNodes(
									ContainerViewExporterImporter.XML_CATEGORY_EDIT, false);
							bFilter = false;
							break;
						case CatalogViewEnum.CATEGORY_BULK_EDIT:
							anCntViewSubViews = an.getNodes(
									ContainerViewExporterImporter.XML_CATEGORY_BULK_EDIT, false);
							bFilter = false;
							break;
						default:
							break;
					}
				}


				// bFilter is reset per pass, so only the switched values get here; a tag that is
				// absent but non-null still clears bEmptyView.
				if (!bFilter && anCntViewSubViews != null)
				{
					if (bEmptyView == true)
						bEmptyView = false;

					for (int j = 0; j < anCntViewSubViews.length; j++)
						buildSubViews(ctx, anCntViewSubViews[j], sCntViewName, cnt, bDefault, i);
				}
			}//end for each catalogview enum

			// No subview array was found at all, so one empty ITEM_EDIT or CATEGORY_EDIT view
			// stands in for the whole container view.
			if (bEmptyView)
			{
				buildEmptyView(ctx, sCntViewName, cnt, bDefault);
			}
			//everything went ok, so return that we were successful
			bSuccess = true;
		}
		catch (Exception ae)
		{
			logger.error("Container view import failure",ae);
			bSuccess = false;
			// A null cnt means the container lookup failed, which is the likely cause of the
			// exception, so that case gets its own user message.
			if (cnt == null)
			{
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTAINER_NOT_FOUND_FOR_CV,
						new Object[] { sCntViewCntName }));
			}
		}

		return bSuccess;
	}

	/**
	 * Builds the subviews for the containerview.
	 * 
	 * @param an
	 *            the subview node
	 * @param sCntViewName
	 * @param cnt
	 *            the container
	 * @param bDefault
	 *            the default flag
	 * @param nViewType
	 *            the subview type enum(catalog)
	 */
	protected void buildSubViews(AustinContext ctx, AustinNode an, String sCntViewName, IContainer cnt,
			boolean bDefault, int nViewType)
	{
		String sCntViewAttrCollection = null;
		String sCntViewAttrCollectionView = null;
		String sCntViewAttrCollectionEdit = null;
		int attrGroupId = -1;

		int nViewId = -1;
		ICtgView ictgView = null;
		CtgView ctgView = null;

		AustinNode[] aan = an.getNodes(ContainerViewExporterImporter.XML_ATTRCOLLECTION, false);

		// setting the hahsMap of AttributeGroupHolder
		HashMap hmAttrGroupHolder = new HashMap();

		if (aan != null && aan.length != 0)
		{
			for (int i = 0; i < aan.length; i++)
			{
				// only item edit/bulk and category edit/bulk carry View/Edit flags
				if (nViewType != CatalogViewEnum.ITEM_EDIT
						&& nViewType != CatalogViewEnum.BULK_EDIT
						&& nViewType != CatalogViewEnum.CATEGORY_EDIT
						&& nViewType != CatalogViewEnum.CATEGORY_BULK_EDIT)
				{
					sCntViewAttrCollection = readAttrColAttribute(aan[i]);
					sCntViewAttrCollectionView = "false";
					sCntViewAttrCollectionEdit = "true";
				}
				else
				{

					sCntViewAttrCollection = readAttrColGroupHeader(aan[i]);
					sCntViewAttrCollectionView = aan[i]
							.getValue(ContainerViewExporterImporter.XML_ATTRCOLLECTION_VIEW);
					sCntViewAttrCollectionEdit = aan[i]
							.getValue(ContainerViewExporterImporter.XML_ATTRCOLLECTION_EDIT);
				}

				attrGroupId = new AttrGroupDataGatherer(ctx).getIdByName(sCntViewAttrCollection);
				
				// An unknown collection name aborts this subview before anything is written to the
				// database.
				if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
				{
					throw new AustinException(" Attribute Collection ["
							+ sCntViewAttrCollection + "] not found ");
				}

				AttrGroupHolder attrGroupHolder = null;

				// If neither View nor Edit is "true" the holder stays null and a null value is
				// stored for this id.
				if (sCntViewAttrCollectionView.equals("true"))
				{
					attrGroupHolder = new AttrGroupHolder(attrGroupId,
							'V');
				}
				else if (sCntViewAttrCollectionEdit.equals("true"))
				{
					attrGroupHolder = new AttrGroupHolder(attrGroupId,
							'E');
				}

				// Ids are keyed as strings, so a collection listed twice in one subview keeps only
				// its last flags.
				hmAttrGroupHolder.put(attrGroupId + "", attrGroupHolder);
			}
			// end for
		}
		// end if
		ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,new CtgSubView(CatalogViewEnum.getEnumFromIntValue(nViewType),0));
		// An existing subview reuses its id so toDB updates it; -1 creates a new one.
		if(ictgView!=null)
			nViewId = ictgView.getViewId();
		ctgView = new CtgView(ctx, nViewId, sCntViewName, cnt,
				CatalogViewEnum.getEnumFromIntValue(nViewType), null, hmAttrGroupHolder, null, false);


		// create the object subview
		ctx.getDBContext().useTransaction();
		try
		{
			ctgView.toDB(2);
			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			throw new AustinException("Error creating Catalog/Hierarchy View");
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}

		// if the default is true , set it to default
		if (bDefault)
		{
			if (cnt instanceof ICatalog)
			{
				CtgView.setDefaultViewForUser(ctx, ctx.getCompanyId(), cnt.getId(),
						SessionBeanEnum.CTG_ENUM,
						ctx.getSecurityContext().getUserId(),ctgView.getViewId());
			}
			else
				// hierarchy view
			{
				CtgView.setDefaultViewForUser(ctx, ctx.getCompanyId(), cnt.getId(),
						SessionBeanEnum.CATTREE_ENUM,
						ctx.getSecurityContext().getUserId(),ctgView.getViewId());
			}
		}

		// If the subview is item_edit, item_bulk, item_location, category_edit,
		// category_bulk
		if (nViewType == CatalogViewEnum.ITEM_EDIT
				|| nViewType == CatalogViewEnum.BULK_EDIT
				|| nViewType == CatalogViewEnum.ITEM_LOCATION
				|| nViewType == CatalogViewEnum.CATEGORY_EDIT
				|| nViewType == CatalogViewEnum.CATEGORY_BULK_EDIT)
		{
			// build the tab entities
			AustinNode anCtgTabGroup = an.getNode(ContainerViewExporterImporter.XML_TABGROUP, false);
			if (anCtgTabGroup != null)
			{
				AustinNode[] anCtgTabs = anCtgTabGroup
						.getNodes(ContainerViewExporterImporter.XML_TAB);
				if (anCtgTabs != null)
				{
					AustinNode[] anCtgTabAttr = null;
					ArrayList alAttrGroupIds = null;

					CtgTab ctgTab = null;
					String sCtgTabName = null;

					try
					{

						for (int i = 0; i < anCtgTabs.length; i++)
						{
							// Each tab gets its own transaction; one failure rolls back only the
							// current tab, earlier tabs stay committed, and the whole method then
							// fails.
							ctx.getDBContext().useTransaction();

							alAttrGroupIds = null;
							anCtgTabAttr = anCtgTabs[i].getNodes(
									ContainerViewExporterImporter.XML_ATTRCOLLECTION, false);
							sCtgTabName = anCtgTabs[i].getValue("@name", false, true);

							if (anCtgTabAttr != null)
							{
								alAttrGroupIds = new ArrayList();

								for (int j = 0; j < anCtgTabAttr.length; j++)
								{
									sCntViewAttrCollection = readAttrColAttribute(anCtgTabAttr[j]);

									attrGroupId = new AttrGroupDataGatherer(ctx)
											.getIdByName(sCntViewAttrCollection);

									if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
									{
										throw new AustinException(" Attribute Collection ["+ sCntViewAttrCollection + "] not found");
									}

									alAttrGroupIds.add(attrGroupId + "");
								}
							}

							// Tabs are matched by name, so importing a tab that already exists
							// replaces its ordered collection list rather than adding a copy.
							ctgTab = ctgView.getTabByName(sCtgTabName);

							if (ctgTab == null)
							{
								ctgTab = new CtgTab(ctx, sCtgTabName, ctgView);
								ctgView.addCtgTab(ctgTab);

							}
							else
							{
								ctgTab.setTabName(sCtgTabName);
								ctgView.addCtgTab(ctgTab);
							}

							// A tab with no AttributeCollection children keeps its current
							// collection list.
							if (anCtgTabAttr != null)
								ctgTab.setOrderedAttrGroupList(alAttrGroupIds);

							ctgView.tabsToDB();
							ctx.getDBContext().commit();
						}// end for each tab loop
					}
					catch (Exception e)
					{
						logger.error("ContainerViewExporterImporter.buildSubViews() failure",e);
						ctx.getDBContext().rollback();
						throw new AustinException("Error creating Catalog/Hierarchy Tab View");
					}
					finally
					{
						ctx.getDBContext().cleanUp();
					}
				} // not null

			} // anCtgTabGroup

		} // if item edit || item bulk || item location || cate edit || cate bulk

	}// end method

	/**
	 * Builds the empty subviews for the containerview.
	 * 
	 * @param sCntViewName
	 * @param cnt
	 *            the container
	 * @param bDefault
	 *            the default flag
	 */
	protected void buildEmptyView(AustinContext ctx, String sCntViewName, IContainer cnt, boolean bDefault)
	{
		// no need to loop through as we would have only ITEM_EDIT_ENUM OR CATEGORY_EDIT_ENUM nothing
		// else

		// first see if catalog/Hierarchy view exists and delete it
		int nViewId = -1;
		ICtgView ictgView = null;

		if (cnt instanceof ICatalog)
		{
			ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM,0));
		}
		else
			// hierarchy
		{
			ictgView = ctx.getCtgViewMgr().getByName(cnt,sCntViewName,new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM,0));
		}

		// An existing empty view is deleted and recreated instead of updated; nViewId goes back to
		// -1 so toDB inserts.
		if (ictgView != null)
		{
			nViewId = ictgView.getViewId();
			// here if view exists we have to delete and insert as there is no real value in updating
			// seeing as the viewdata will always exist, just create is enough.
			ctx.getDBContext().useTransaction();
			try
			{
				ctx.getCtgViewMgr().delById(nViewId);
				ctx.getDBContext().commit();
			}
			catch (Exception e)
			{
				ctx.getDBContext().rollback();
				throw new AustinException("Error deleting existing entry Catalog/Hierarchy View");
			}
			finally
			{
				ctx.getDBContext().cleanUp();
			}
			nViewId = -1;
		}

		// --create an empty view with no attributecolls
		CtgView ctgView = new CtgView(ctx, nViewId, sCntViewName, cnt,
				(cnt instanceof ICatalog) ? CatalogViewEnum.ITEM_EDIT_ENUM : CatalogViewEnum.CATEGORY_EDIT_ENUM,
				null, new HashMap(), null, false);

		// create the object subview
		ctx.getDBContext().useTransaction();
		try
		{
			ctgView.toDB(2);
			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			throw new AustinException("Error creating Catalog/Hierarchy View");
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}

		// if the default is true , set it to default
		if (bDefault)
		{
			if (cnt instanceof ICatalog)
			{
				CtgView.setDefaultViewForUser(ctx, ctx.getCompanyId(), cnt.getId(),
						SessionBeanEnum.CTG_ENUM,
						ctx.getSecurityContext().getUserId(),ctgView.getViewId());
			}
			else
				// hierarchy view
			{
				CtgView.setDefaultViewForUser(ctx, ctx.getCompanyId(), cnt.getId(),
						SessionBeanEnum.CATTREE_ENUM,
						ctx.getSecurityContext().getUserId(),ctgView.getViewId());
			}
		}

	}

	/**
	 * This method deletes an existing container view.
	 * It is called if a container view is set to DELETE.
	 * 
	 * @param ctx the austin context
	 * @param iViewId
	 *            id of the view to delete
	 * @return <b>true </b> if delete is successful <br>
	 *         <b>false </b> if delete is unsuccessful<br>
	 */
	private boolean deleteContainerView(AustinContext ctx, int iViewId)
	{
			// Deletion is committed on its own; failure is logged and reported as false rather
			// than thrown.
			ctx.getDBContext().useTransaction();
			try {
				ctx.getCtgViewMgr().delById(iViewId);
				ctx.getDBContext().commit();
				String sRes = ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_VIEW_DELETE_SUCCESS).toString();
				expimpLogger.logMessage(ctx,sRes);
			}catch (Exception e)
		    {
				ctx.getDBContext().rollback();	
				String sRes = ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_DELETING_CATALOG_VIEW).toString();
				expimpLogger.logError(ctx,sRes);
				return false;
		    }finally {
				ctx.getDBContext().cleanUp();
		    }

		    return true;
	}	

	/**
	 * Returns the container and attribute collections the given container view depends on.
	 * 
	 * @param ctx
	 * @param sObjType
	 * @param sViewName
	 * @return list of ObjTypeAndNames
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sViewName)
	{
		ArrayList alDependents = new ArrayList();

		String sCntViewContainerName = null;

		GenSecCviCtgView[] cntView = GenSecCviCtgViewTable.getByCmp(ctx, ctx.getCompanyId());

		if (cntView != null && cntView.length > 0)
		{
			for (int i = 0; i < cntView.length; i++)
			{
				// View names are matched across both container types; sObjType decides how the
				// container is resolved.
				if (cntView[i].getViewName().equals(sViewName.toString()))
				{
					String sCntType = null;
					String sExportType = null;

					try
					{
						if (sObjType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
						{
							sCntType = ContainerTypeEnum.CATALOG_ENUM.db;

							sCntViewContainerName = ctx
									.getCatalogMgr()
									.getContainerByIdType(cntView[i].getObjectId(),
											ContainerTypeEnum.CATALOG_ENUM).getName();

							//if Coll area exists with this name then type is Coll Area
							if (ctx.getWorkflowMgr().getCollaborationAreaByName(sCntViewContainerName) != null)
							{
								sExportType = ExportTypeEnum.COLLABAREA_ENUM.db;
							}
							else
							{
								sExportType = ExportTypeEnum.CATALOG_ENUM.db;
							}
						}
						else
						{
							sCntType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
							sExportType = ExportTypeEnum.HIERARCHY_ENUM.db;

							sCntViewContainerName = ctx
									.getCatalogMgr()
									.getContainerByIdType(cntView[i].getObjectId(),
											ContainerTypeEnum.CATEGORY_TREE_ENUM).getName();
						}

					}
					catch (Exception e)
					{
						//no container dependent is added if the container cannot be resolved
						sCntViewContainerName = null;
					}
					
					//add container of this container view to dependent list					
					if (sCntViewContainerName != null)
					{
						ArraySet cntSet = new ArraySet();
						cntSet.add(sCntViewContainerName);
						alDependents.add(new ObjTypeAndNames(sExportType, cntSet));
					}

					ICtgView ctgView = null;

					// TreeSet merges collections shared across subviews and keeps the names
					// sorted.
					Set setAttrCols = new TreeSet();

					// setting in the the list of attributes suggested in various subviews
					//depending upon whether it is catalog view or hierarchy view
					if (sObjType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					{
						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));

						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.BULK_EDIT_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));

						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.ITEM_LIST_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));

						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.ITEM_POPUP_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));

						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));
					}
					else
					{
						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.CATEGORY_EDIT_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));

						ctgView = ctx.getCtgViewMgr().getById(cntView[i].getViewId(), new CtgSubView(CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, 0));
						setAttrCols.addAll(getAttrColsInSubView(ctx,ctgView));
					}

					//the object type (ATTRCOL/ATTR) and the set as value
					ObjTypeAndNames objTypeAndNames = new ObjTypeAndNames(
							ExportTypeEnum.ATTR_COLS_ENUM.db, setAttrCols);

					// add the objects to the array list
					alDependents.add(objTypeAndNames);
				}
			}
		}// end for each cntview for processing
		return alDependents;
	}

	/**
	 * this method returns the names of all the attribute groups which are used in the
	 * given sub view
	 * 
	 * @param ctgView
	 * @return Set
	 */
	private Set getAttrColsInSubView(AustinContext ctx, ICtgView ctgView)
	{

		Set setAttrColNames = new ArraySet();
		Map.Entry entry = null;
		AttrGroupHolder holder = null;
		String sAttrColName = null;

		Iterator i = ctgView.getHmAttrGroupHolder().entrySet().iterator(); // read
																	// all
																	// the
																	// values
																	// from the
																	// hash map
		while (i.hasNext())
		{
			entry = (Map.Entry) i.next();
			holder = (AttrGroupHolder) entry.getValue();
			sAttrColName = ctx.getCatalogMgr().getAttrGroupById(holder.getAttrGroupId())
					.getName();

			// Collections reached through several holders are added only once.
			if (!setAttrColNames.contains(sAttrColName)) // confirm an
															// attributegroup
															// is not returned
															// more than once
			{
				setAttrColNames.add(sAttrColName);
			}
		}

		return setAttrColNames;
	}

	/**
	 * Reads the container and attribute collections the named container view in the import
	 * file depends on.
	 * 
	 * @param ctx
	 * @param sType
	 * @param sName the container view name
	 * @param sPath the import file path
	 * @return list of ObjTypeAndNames
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
	{
		ArrayList alDependentObjs = new ArrayList();
		Set acSet = new ArraySet(); // attribute collection names
		Set conSet = new ArraySet(); // product/Hierarchy names
		AustinReader reader = null;

		try
		{
			reader = new AustinReader((String) sPath);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		// If the reader could not be opened the IOException is only printed, so reader stays null
		// and the parse on this line runs with it.
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
		
		// get the nodes for each container view in the file
		AustinNode[] aan = anRoot.getNodes(ContainerViewExporterImporter.XML_CONTAINER_VIEW);
		String sCntViewName = null;
		String sContainerViewType = null;

		for (int i = 0; i < aan.length; i++)
		{
			AustinNode an = aan[i];
			Node n = an.getNode();
			Node parent1 = n.getParentNode();
			// The parent element's local name decides catalog versus hierarchy subviews, so the
			// file's wrapper tag must equal the CATALOGVIEW export type string for item subviews
			// to be read.
			sContainerViewType = parent1.getLocalName();
			sCntViewName = aan[i].getValue("@name", false, true);
			String sCntViewCntName = null;

			// here sName is the name of the container view
			if (sName.equals(sCntViewName))
			{
				/* Creating Auxiliary variables */
				AustinNode[] anCntViewSubViews = null;

				// container name
				sCntViewCntName = readHierarchyAttribute(an.getNode(ContainerViewExporterImporter.XML_CONTAINER_NAME));

				if(sCntViewCntName!=null)
					conSet.add(sCntViewCntName);

				// read the subviews of the containerview
				for (int j = 0; j < CatalogViewEnum.getEnums().length; j++)
				{
					if (sContainerViewType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
					{
						switch (j)
						{
							case CatalogViewEnum.ITEM_EDIT:
								anCntViewSubViews = an.getNodes(
										ContainerViewExporterImporter.XML_EDIT_ITEM, false);
								break;
							case CatalogViewEnum.BULK_EDIT:
								anCntViewSubViews = an.getNodes(
										ContainerViewExporterImporter.XML_BULK_EDIT, false);
								break;
							case CatalogViewEnum.ITEM_LIST:
								anCntViewSubViews = an.getNodes(
										ContainerViewExporterImporter.XML_ITEM_LIST, false);
								break;
							case CatalogViewEnum.ITEM_POPUP:
								anCntViewSubViews = an.getNodes(
										ContainerViewExporterImporter.XML_ITEM_POPUP, false);
								break;
							case CatalogViewEnum.ITEM_LOCATION:
								anCntViewSubViews = an.getNodes(
										"ItemLocation", false);
								break;
							default:
								break;
						}
					}
					else
					{
						switch (j)
						{
							case CatalogViewEnum.CATEGORY_EDIT:
								anCntViewSubViews = an.getNodes(
										ContainerViewExporterImporter.XML_CATEGORY_EDIT, false);
								break;
							case CatalogViewEnum.CATEGORY_BULK_EDIT:
								anCntViewSubViews = an.getNodes(
										ContainerViewExporterImporter.XML_CATEGORY_BULK_EDIT, false);
								break;
							default:
								break;
						}

					}

					// anCntViewSubViews is not reset per enum value, so an enum value with no case
					// reuses the previous value's nodes; duplicates are absorbed by the acSet
					// check.
					if (anCntViewSubViews != null)
					{

						/* === Reading: Subviews ===================================== */
						for (int k = 0; k < anCntViewSubViews.length; k++)
						{
							AustinNode ann = anCntViewSubViews[k];
							AustinNode[] aann = ann.getNodes(
									ContainerViewExporterImporter.XML_ATTRCOLLECTION, false);

							if (aann == null || aann.length == 0)
								continue;

							String sCntViewAttrCollection = null;

							for (int l = 0; l < aann.length; l++)
							{
								// Every subview's collections are read as group headers here,
								// including ItemList and ItemPopup, which the exporter writes with
								// writeAttrColAttribute.
								sCntViewAttrCollection = readAttrColGroupHeader(aann[l]);

								// acset contains all the names of the attributes collections
								if (sCntViewAttrCollection != null
										&& !acSet.contains(sCntViewAttrCollection))
								{
									acSet.add(sCntViewAttrCollection);
								}
							}
						}

					}

				}// end for each catalogview enum
			}
		}// end for
		
		String sContainerType = null;
		
		// sContainerViewType keeps the value from the last ContainerView node in the file, not the
		// one matching sName; with no ContainerView nodes it is still null here.
		if (sContainerViewType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
		{
			sContainerType = ExportTypeEnum.CATALOG_ENUM.db;
		}
		else
		{
			sContainerType = ExportTypeEnum.HIERARCHY_ENUM.db;
		}

		// add it only if the count is more than 0
		if (acSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db, acSet));
		}
		if (conSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(sContainerType, conSet));
		}
		
		return alDependentObjs;
	}
}
