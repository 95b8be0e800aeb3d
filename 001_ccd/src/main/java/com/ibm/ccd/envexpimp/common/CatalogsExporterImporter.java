/*
 * Writes catalogs or lookup tables (chosen by m_sCurrentExportType) as XML entities, rebuilds them
 * from such XML, and lists the objects each one depends on. On export, _export loads the rows of
 * the current type, keeps the requested names and hands each catalog to writeCtgToXML. On import,
 * _import walks the entity nodes and calls buildCtgFromXML for each one. A node that fails is
 * recorded as pending, and importPendingObjects later re-runs _import on only those names. The
 * static tag names set by getExportImportType, expimpLogger (set at each entry point) and
 * m_alPendingObj are shared by all of these paths.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroup;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMap;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.common.MutableLookupTable;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExpImpUtils;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class will do export/import of Catalogs.
 */
public class CatalogsExporterImporter extends AbstractExporterImporter
{
	private static Logger logger = Logger.getLogger(CatalogsExporterImporter.class.getName());
	
	/**
	 * Not final: getExportImportType overwrites this and XML_CATALOG, and because they are static
	 * the new tag names are seen by every instance, not just the caller.
	 */
	private static String XML_CATALOGS = "Catalogs";
	private static String XML_CATALOG = ExportTypeEnum.CATALOG_ENUM.db;
	/**
	 * These element names are used both when writing and when reading, so renaming one changes the
	 * tag on both sides at once, and files written with the old tag no longer match on import.
	 */
	private static final String XML_NAME = "Name";
	private static final String XML_ACTION = "Action";
	private static final String XML_SPEC_NAME = "Spec";
	private static final String XML_ACG_NAME = "ACG";
	private static final String XML_PCTR_NAME = "PrimaryCategoryTree";
	private static final String XML_SCTR_NAMES ="SecondaryCategoryTrees";
	private static final String XML_SCTR_NAME ="SecondaryCategoryTree";
	private static final String XML_DISPLAY_ATTRIBUTE = "DisplayAttribute";
	private static final String XML_ATTR_GROUP = "AttributeGroup";
	private static final String XML_ENTRY_BUILD_SCRIPT = "EntryBuildScript";
	private static final String XML_PRE_PROC_SCRIPT = "PreProcessingScript";
	private static final String XML_POST_PROC_SCRIPT = "PostProcessingScript";
	private static final String XML_POST_SAVE_SCRIPT = "PostSaveScript";
	private static final String XML_PREVIEW_SCRIPTS= "PreviewScripts";
	private static final String XML_ENTRY_PREVIEW_SCRIPT="EntryPreviewScript";
	private static final String XML_MACRO_SCRIPTS="MacroScripts";
	private static final String XML_ENTRY_MACRO_SCRIPT="EntryMacroScript";
	private static final String XML_USER_DEFINED_ATTRIBUTES="UserDefinedAttributes";
	private static final String XML_USER_DEFINED_ATTRIBUTE="UserDefinedAttribute";
	private static final String XML_USER_DEFINED_ATTRIBUTE_NAME="UserDefinedAttributeName";
	private static final String XML_USER_DEFINED_ATTRIBUTE_VALUE="UserDefinedAttributeValue";
	private static final String XML_LINK_ATTRIBUTES="LinkAttributes";
	private static final String XML_LINK_ATTRIBUTE="LinkAttribute";
	private static final String XML_LINK_SRC_ATTRIBUTE="LinkSourceAttribute";
	private static final String XML_LINK_DST_ATTRIBUTE="LinkDestinationAttribute";
	private static final String XML_LINK_DST_CATALOG="LinkDstCatalog";
	private static final String XML_LOCATION_ATTRIBUTES="LocationAttributes";
	private static final String XML_LOCATION_ATTRIBUTE="LocationAttribute";
	private static final String XML_LOCATION_TREE="LocationTree";
	private static final String XML_LOCATION_ATTR_SPEC="LocationAttrSpec";
	private static final String XML_LOCATION_INH_GROUPS="LocationInhAttrGroups";
	private static final String XML_LOCATION_INH_GROUP="LocationInhAttrGroup";	
	
	/**
	 * Assigned at the start of _import, _export and importPendingObjects. writeCtgToXML and
	 * buildCtgFromXML log through it, so it must be set before either of them runs.
	 */
	private ExportImportLogger expimpLogger;
	
	/** Used during _import to keep list of pending objects to import */ 
	private ArrayList m_alPendingObj = null;
	/**
	 * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#getExportImportType()
	 */
	protected String getExportImportType()
	{
		// Picks the root tag and the per-entity tag from the current export type. Any other type
		// leaves the tags as they were last set.
		if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOG_ENUM.db))
		{
			XML_CATALOGS = "Catalogs";
			XML_CATALOG = ExportTypeEnum.CATALOG_ENUM.db;			
		}
		else if(m_sCurrentExportType.equals(ExportTypeEnum.LOOKUPTABLE_ENUM.db))
		{
			XML_CATALOGS = "LookupTables";
			XML_CATALOG = ExportTypeEnum.LOOKUPTABLE_ENUM.db;
		}
		
		return XML_CATALOGS;
	}

	/**
	 * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#getEntityType()
	 */
	protected String getEntityType()
	{
		// Returns whatever getExportImportType last stored. Before that call it is the catalog tag
		// from class initialisation.
		return XML_CATALOG;
	}

	/**
	 * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#_import(AustinContext, com.ibm.ccd.common.util.AustinNode, com.ibm.ccd.envexpimp.utils.ExportImportLogger)
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
		throws AustinException
	{
		// The logger is stored first so that buildCtgFromXML reports through the caller's logger.
		expimpLogger = impLogger;
		int nTotalCount = 0;
		int nCurrCount = 1;
		// A null result is treated as a malformed file: the error is logged and nothing is
		// imported.
		AustinNode[] aan = anRoot.getNodes(XML_CATALOG, false);
		
		if (aan == null)
		{
			logger.error("Error importing " + XML_CATALOGS + ". Invalid XML file [" +  m_sFileName + "]");
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_CATALOGS_FILE, new Object[]{m_sFileName}));
			return;
		}
		
		// In pending mode only nodes whose name is pending are processed, so progress is measured
		// against the pending list. For example, a file with 5 catalogs of which 2 are pending
		// reports 1/2 and 2/2.
		if(m_alPendingObj != null)
		{
			nTotalCount = m_alPendingObj.size();
		}
		else
		{
			nTotalCount = aan.length;
		}
		
		for (int i = 0; i < aan.length; i++) 
		{
			String sCtgName = aan[i].getValue(XML_NAME);
			
			// A non-null m_alPendingObj means this is a retry pass, and every node not on the
			// pending list is skipped.
			if(m_alPendingObj != null)
			{
				if(!m_alPendingObj.contains(sCtgName))
				{
					continue;
				}				
			}
			
			ctx.getPerfLog().beginIteration(XML_CATALOG + " Import: [" + sCtgName + "]");
			// Builds, updates or deletes the catalog the node describes. The returned flag decides
			// whether it counts as imported or becomes pending.
			if(buildCtgFromXML(ctx, aan[i], XML_CATALOG))
			{
				if(m_alPendingObj != null)
				{
					// On a retry pass a success takes the entry off the shared pending container,
					// so it is not tried again.
					m_envPendingObjects.removeObjectFromList(XML_CATALOG, new PendingImportObjInfo(m_sFileName, sCtgName));
				}
				
				// Uses CREATE_OR_UPDATE as the fallback action, the same default that
				// buildCtgFromXML applies, so the logged message matches what was actually done.
				String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
				int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
				// nCurrCount advances only on success, so failed nodes do not move the progress
				// count.
				expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[]{sCtgName}), nCurrCount++, nTotalCount);
			}					
			else
			{
				// On the first pass a failure is queued for importPendingObjects. On a retry pass
				// it stays on the list and is not added a second time.
				if(m_alPendingObj == null)
				{
					m_envPendingObjects.addObject(XML_CATALOG, new PendingImportObjInfo(m_sFileName, sCtgName));
				}					
			}
			ctx.getPerfLog().endIteration(XML_CATALOG + " Import: [" + sCtgName + "]");
		}
	}

	/**
	 * @see com.ibm.ccd.envexpimp.common.AbstractExporterImporter#_export(AustinContext, java.io.Writer, java.util.Collection, com.ibm.ccd.envexpimp.utils.ExportImportLogger)
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection colCatalogs, ExportImportLogger expLogger)
		throws AustinException
	{
		// Set here because writeCtgToXML logs its own IO errors through this logger.
		expimpLogger = expLogger;
		try
		{			
			// A "*" entry means every catalog of the current type is exported. All of them then
			// use the action mode attached to the "*" entry.
			boolean bExportAll = ObjNameAndActionMode.contains(colCatalogs,"*");
			String sCtgName = null; String sActionMode = null;
			// Stays true unless at least one writeCtgToXML call succeeds, including when the
			// method returns early because no catalogs exist.
			abortXML = true;
			DbContainer[] genCtgs = null;
			// The catalog type selects catalog rows. Every other type falls through to
			// lookup-table rows.
			if(m_sCurrentExportType.equals(ExportTypeEnum.CATALOG_ENUM.db))
			{
				genCtgs = GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), CatalogTypeEnum.CATALOG_ENUM.db);
			}
			else
			{
				genCtgs = GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
			}
			
			// A null or empty row set only logs an info message and returns, so nothing is
			// written.
			if(genCtgs != null && genCtgs.length == 0 || genCtgs == null)
			{
				expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_CATALOGS_DEFINED));
				return;
			}
			if(bExportAll)
			{
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colCatalogs, "*");				
			}
			
			// Exporting all counts every row. Otherwise it counts the requested entries, including
			// names that turn out not to exist.
			int nTotalCount = bExportAll ? genCtgs.length : colCatalogs.size();
			int nCurrCount = 1;
			
			for(int i = 0; i < genCtgs.length; i++)
			{
				// A row is exported when everything was requested or when its name appears among
				// the requested entries.
				if(bExportAll || ObjNameAndActionMode.contains(colCatalogs, genCtgs[i].getName()))
				{
					ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(genCtgs[i].getName());
					sCtgName = genCtgs[i].getName();
					// With explicit names, each catalog carries the action mode requested for it.
					if(!bExportAll)
					{
						sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colCatalogs,sCtgName);
					}
										
					if(ctg != null)
					{
						ctx.getPerfLog().beginIteration(XML_CATALOG + " Export: [" + sCtgName + "]" + sActionMode);
						// A false result (an IO failure while writing) is neither counted nor able
						// to clear abortXML.
						if(writeCtgToXML(ctx, writer, ctg, sActionMode))
						{
							abortXML = false;
							int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
							expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[]{sCtgName, sActionMode}), nCurrCount++, nTotalCount);
						}						
						ctg = null;
						ctx.getPerfLog().endIteration(XML_CATALOG + " Export: [" + sCtgName + "]" + sActionMode);
					}
					else if(ctg == null)
					{
						// The row exists but the catalog manager cannot load it by name, so it is
						// reported as not found and skipped.
						expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CATALOG_NOT_FOUND, new Object[]{sCtgName}));
					}
				}
			}
			// A second pass over the requested names reports each one the catalog manager cannot
			// resolve, whatever the row set contained.
			if(!bExportAll)
			{
				Iterator it = colCatalogs.iterator();
				while(it.hasNext())
				{
					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode)it.next();
					String sCtg = (String)objNameAndMode.getObjName();
					ICatalog ctg = null;
					
					// try/finally with no catch: if the lookup throws, the invalid-name error is
					// still logged. The exception then reaches the outer catch and ends this loop.
					try
					{
						ctg = ctx.getCatalogMgr().getCatalogByName(sCtg);
					}
					finally
					{
						if (ctg == null)
						{
							expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_CATALOG_NAME, new Object[]{sCtg}));
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Every failure, including ones from writeCtgToXML that are not IOExceptions, is
			// logged here and not rethrown, even though the method declares AustinException.
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_CATALOGS));
			logger.error("ERROR exporting [" + XML_CATALOGS + "]", e);
		}
	}

	/**
	 * Writes an instance of catalog into XML
	 * @param ctx
	 * @param writer
	 * @param ctg
	 * @param sActionMode
	 * @return true if successful 
	 */
	private boolean writeCtgToXML(AustinContext ctx, Writer writer, ICatalog ctg, String sActionMode)
	{
		// Only IOException is caught below. Other failures, such as a catalog without a spec,
		// object group or primary tree, propagate to _export's handler.
		try
		{			
			String sCatalogName = ctg.getName();
			
			// The header, Name and Action are always written, so a DELETE entity carries only
			// these two values.
			writeEntityHeader(writer);
			writeEntityAttribute(writer, XML_NAME, sCatalogName);
			writeEntityAttribute(writer, XML_ACTION, sActionMode);
							
			// For DELETE the import only needs the name, so the definition is not written.
			if(!sActionMode.equals("DELETE"))
			{
				String sSpec = ctg.getSpec().getName();
				String sAcg = GenSecObgObjectGroupTable.getById(ctx, ctg.getObjectGroupId()).getName(); 
				String sPrimaryCtr =   ctg.getPrimaryCategoryTree().getName();
				String sDispAttr =   ctg.getDisplayAttribute().getPath();
				
				// The attribute group is stored on the catalog as an id string and is resolved to
				// a name further down.
				String sAttrGroupId =  ctg.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
				String sEntryBuildScript =   ctg.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
				String sPreProcScript =   ctg.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db);
				String sPostProcScript =   ctg.getAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db);
				String sPostSaveScript =   ctg.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db);			
				String[] sEntryPreviewScripts = ExpImpUtils.getEntryPreviewScript(ctx, ctg.getId(), false);
				String[] sEntryMacroScripts = ExpImpUtils.getEntryMacroScript(ctx, ctg.getId(), false);

				// Keys already written as dedicated elements (scripts, spec id, attribute groups,
				// display attribute, category tree ids) are filtered out, and the rest go to
				// UserDefinedAttributes. For example, keys {script name, "color"} leave only
				// "color".
				HashMap userVisAttrs = ctg.getAttributes(); 
				HashMap userDefinedAttrs = new HashMap();
				Iterator i = userVisAttrs.keySet().iterator();
				while(i.hasNext())
				{
					String key = (String)i.next();
					ArrayList values = (ArrayList)userVisAttrs.get(key); 
					if(key.equals(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db) || key.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db) || key.equals(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db) || 
					   key.equals(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db) || key.equals(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db) || key.equals(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db) ||
					   key.equals(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db) || key.equals(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db) || key.equals(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db) ||
					   key.equals(CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db)
					 ) 
						continue;
					else
						userDefinedAttrs.put(key, values);
				}
				// Spec, ACG and primary hierarchy are written unconditionally, and buildCtgFromXML
				// reads all three without an optional flag.
				writeSpecAttribute(writer, XML_SPEC_NAME, sSpec);			
				writeAcgAttribute(writer, XML_ACG_NAME, sAcg);
				writeHierarchyAttribute(writer, XML_PCTR_NAME, sPrimaryCtr);
				
				String sAttrGroupName = null;
				// If no group resolves from the stored id, sAttrGroupName stays null and the
				// AttributeGroup element is left out.
				GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getById(
						ctx, Checks.checkAttrGroupId(sAttrGroupId));
			    if (null != atg) {
			    	sAttrGroupName = atg.getName();
			    }
			    
				// Every tree other than the primary one, compared by id, is listed as secondary.
				// The wrapper element is written whenever the collection is non-null, even if it
				// then contains no trees.
				Collection ctrs = ctg.getCategoryTreeList();
				if(null != ctrs)
				{					
					writeGroupHeader(writer,XML_SCTR_NAMES);
					
					Iterator it = ctrs.iterator();
					while (it.hasNext()) 
					{
						ICategoryTree ctr = (ICategoryTree) it.next();
						if(ctr.getId() != ctg.getPrimaryCategoryTree().getId())
						{
							writeHierarchyAttribute(writer, XML_SCTR_NAME, ctr.getName());
						}
					}
					
					writeGroupFooter(writer,XML_SCTR_NAMES);
				}
				
				writePathDispAttribute(writer, XML_DISPLAY_ATTRIBUTE, sDispAttr);
				
				// Optional elements are written only when non-blank. Import reads them with the
				// optional flag, so an absent element comes back unset.
				if(sAttrGroupName != null && !sAttrGroupName.trim().equals(""))
				{
					writeAttrColAttribute(writer, XML_ATTR_GROUP, sAttrGroupName);
				}
				
				if(sEntryBuildScript != null && !sEntryBuildScript.trim().equals(""))
				{
					writeEntityAttribute(writer, XML_ENTRY_BUILD_SCRIPT, sEntryBuildScript);
				}
				
				if(sPreProcScript != null && !sPreProcScript.trim().equals(""))
				{
					writeEntityAttribute(writer, XML_PRE_PROC_SCRIPT, sPreProcScript);
				}
				
				if(sPostProcScript != null && !sPostProcScript.trim().equals(""))
				{
					writeEntityAttribute(writer, XML_POST_PROC_SCRIPT, sPostProcScript);
				}
				
				if(sPostSaveScript != null && !sPostSaveScript.trim().equals(""))
				{
					writeEntityAttribute(writer, XML_POST_SAVE_SCRIPT, sPostSaveScript);
				}
				
				// Write Entry Preview Scripts
				if(sEntryPreviewScripts.length > 0)
				{
					// The group is written only when at least one preview script exists. The same
					// applies to macro scripts below.
					writeGroupHeader(writer, XML_PREVIEW_SCRIPTS);
					for(int previewIdx = 0; previewIdx < sEntryPreviewScripts.length; previewIdx++)
					{
						writeEntityAttribute(writer, XML_ENTRY_PREVIEW_SCRIPT, sEntryPreviewScripts[previewIdx]);
					}
					writeGroupFooter(writer, XML_PREVIEW_SCRIPTS);
				}
				
				// Write Entry Macro Scripts
				if(sEntryMacroScripts.length > 0)
				{
					writeGroupHeader(writer, XML_MACRO_SCRIPTS);
					for(int macroIdx = 0; macroIdx < sEntryMacroScripts.length; macroIdx++)
					{
						writeEntityAttribute(writer, XML_ENTRY_MACRO_SCRIPT, sEntryMacroScripts[macroIdx]);
					}
					writeGroupFooter(writer, XML_MACRO_SCRIPTS);
				}
				
				// Write the user defined attributes if any
				writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTES);
				// The UserDefinedAttributes group itself is always written, even when empty,
				// because buildCtgFromXML reads it without a null check for catalogs.
				if(userDefinedAttrs != null && userDefinedAttrs.size() != 0)
				{
					Iterator it = userDefinedAttrs.keySet().iterator();
					while(it.hasNext())
					{
						String attrKey = (String)it.next();
						ArrayList attrValues = (ArrayList)userDefinedAttrs.get(attrKey);
						// One UserDefinedAttribute element per key, with the name repeated before
						// each value. A key "color" with values [red, blue] gives Name, Value,
						// Name, Value.
						writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTE);
						for(int j=0; j < attrValues.size(); j++)
						{
							// Names and values are wrapped in CDATA so arbitrary attribute text
							// survives as XML.
							writeEntityAttributeWithCDATA(writer, XML_USER_DEFINED_ATTRIBUTE_NAME, attrKey);
							writeEntityAttributeWithCDATA(writer, XML_USER_DEFINED_ATTRIBUTE_VALUE, (String)attrValues.get(j));
						}
						writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTE);
					}

				}
				writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTES);
				
				// Write Link to Catalog attributes
				ISpec spec = ctg.getSpec();
				// Spec nodes whose link-to-catalog facet is "yes". The LinkAttributes group is
				// always written because the import reads it without a null check.
				ArrayList nodes = spec.getNodesWithAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM, "yes");
				// Retrieve the ids of all the nodes marked as linkable
				writeGroupHeader(writer, XML_LINK_ATTRIBUTES);
				if(nodes.size() > 0)
				{
					// Ids are stored as strings so they can be compared with the map rows' source
					// node ids built the same way.
					HashSet linkNodeIds = new HashSet();
					
					Iterator it = nodes.iterator();
					
					while(it.hasNext())
						linkNodeIds.add("" + ((INode)it.next()).getId());
					
					GenCtgCgmCatalogCatalogMap[] genCgm = GenCtgCgmCatalogCatalogMapTable.getBySrcCtgId(ctx, ctx.getSecurityContext().getEffCmpId(), ctg.getId(), ctg.getVersionId(), ctg.getVersionId());					
					
					if(null != genCgm)
					{
						for(int cgmIdx = 0; cgmIdx < genCgm.length; cgmIdx++)
						{
							// Only map rows whose source node is still marked linkable in the spec
							// are exported.
							if(linkNodeIds.contains("" + genCgm[cgmIdx].getSrcNodeId()))
							{
								String srcAttrPath = spec.getINode(genCgm[cgmIdx].getSrcNodeId()).getPath();
								// The destination catalog and node are converted to names and
								// paths, which the import resolves back through getCatalogByName
								// and getNodeIdFromPath.
								ICatalog dst_ctg = ctx.getCatalogMgr().getCatalogById(genCgm[cgmIdx].getDstCtgId()); 
								String dstCtgName = dst_ctg.getName();
								ISpec dst_spec = dst_ctg.getSpec();							
								String dstAttrPath = dst_spec.getINode(genCgm[cgmIdx].getDstNodeId()).getPath();
								
								writeGroupHeader(writer, XML_LINK_ATTRIBUTE);
								writeEntityAttributeWithCDATA(writer, XML_LINK_SRC_ATTRIBUTE, srcAttrPath);
								writeEntityAttributeWithCDATA(writer, XML_LINK_DST_ATTRIBUTE, dstAttrPath);
								writeEntityAttributeWithCDATA(writer, XML_LINK_DST_CATALOG, dstCtgName);
								writeGroupFooter(writer, XML_LINK_ATTRIBUTE);							
							}
						}
					}
				}
				writeGroupFooter(writer, XML_LINK_ATTRIBUTES);	

				// Write Location-specific attributes if present
				RelationContainer[] aRelationContainers = ctg.getRelationContainers();
				
				// The LocationAttributes group is written only when the catalog has relation
				// containers, and the import treats it as optional.
				if(aRelationContainers.length > 0)
				{
					writeGroupHeader(writer, XML_LOCATION_ATTRIBUTES);
					for(int locIdx = 0; locIdx < aRelationContainers.length; locIdx++) 
					{
						writeGroupHeader(writer, XML_LOCATION_ATTRIBUTE);
						RelationContainer relationContainer = aRelationContainers[locIdx];
						// Each location entry records its hierarchy and spec by name, matching the
						// name lookups done on import.
						writeEntityAttribute(writer, XML_LOCATION_TREE, relationContainer.getHierarchy().getName());
						writeEntityAttribute(writer, XML_LOCATION_ATTR_SPEC, relationContainer.getSpec().getName());
						
						// Write inherited attributes if any
						int [] aiInhAttrGroupIds = relationContainer.getInhAttrGroupIds();
						if (aiInhAttrGroupIds.length > 0) 
						{
							List alAttrGroupNames;
							// Inherited attribute group ids are turned into names, because the
							// import resolves them by name with getIdByName.
							alAttrGroupNames = (new AttrGroupDataGatherer(ctx)).getNamesByIds(aiInhAttrGroupIds);
							writeGroupHeader(writer, XML_LOCATION_INH_GROUPS);
							for(int j = 0; j < alAttrGroupNames.size(); j++)
							{											
								writeEntityAttribute(writer, XML_LOCATION_INH_GROUP, ((IdName) alAttrGroupNames.get(j)).getName());
							}
							writeGroupFooter(writer, XML_LOCATION_INH_GROUPS);
						}
						writeGroupFooter(writer, XML_LOCATION_ATTRIBUTE);
					}
					writeGroupFooter(writer, XML_LOCATION_ATTRIBUTES);
				}	
			}
			// The footer closes the entity for both the DELETE and the full form.
			writeEntityFooter(writer);
			
			return true;
			
		}
		catch(IOException e)
		{
			// A writer failure is logged with the catalog name and returns false, so the caller
			// does not count it.
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_CATALOG,new Object[]{ctg.getName()}));
			logger.debug("exporting catalog", e);
		}
		
		return false;
	}
	
	/**
	* Imports a catalog from an XML file
	* @param ctx AustinContext
	* @param an AustinNode
	* @return true if import, else returns false
	*/
	private boolean buildCtgFromXML(AustinContext ctx, AustinNode an, String sExportType)
	{
		// Returns true when the node was created, updated, deleted or queued for deletion. Returns
		// false on a validation or lookup failure, which _import turns into a pending entry.
		ICatalog ctg = null;
		String sCatalogName = an.getValue(XML_NAME);
		
		boolean bIsNew = true;
		logger.info("Importing catalog/lkptable [" + sCatalogName + "]");
		// Whether a catalog with this name already exists decides between creating and updating.
		ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
		String sActionMode	= StringUtils.checkString(an.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");					
		// Checks the action against existence. Absent with UPDATE or DELETE fails, and present
		// with CREATE fails. Absent with CREATE or CREATE_OR_UPDATE creates, and present with
		// UPDATE or CREATE_OR_UPDATE updates.
		if (ctg == null) 
		{
			if (sActionMode.equals("UPDATE"))
			{
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]{sCatalogName}));
				return false;					
			}
			else if(sActionMode.equals("DELETE"))
			{
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]{sCatalogName}));
				return false;					
			}
		}
		else
		{
			if (sActionMode.equals("CREATE"))
			{
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[]{sCatalogName}));
				return false;					
			}
			else
			{
				bIsNew = false;
			}
		}
	
		int user_id = ctx.getSecurityContext().getUserId();
		
		// The executable used by the deletion job below.
		ExecutableEnum exe = ExecutableEnum.CATALOG_DELETE_ENUM;
		// Handle separate case of delete action for Catalog
		if(sActionMode.equals("DELETE"))
		{
			// DELETE only reaches here with an existing catalog, because an absent one was
			// rejected above.
			try
			{
				boolean bCanDelete = true;
				int obgId = ctg.getObjectGroupId();
				
				// Lookup tables skip the permission check. Catalogs need Catalog__delete rights on
				// their own object group.
				if(!ctg.isLookupTable() && !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete,obgId))
				{
					bCanDelete = false;
				}
				
				if(!bCanDelete)
				{
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.CATALOG_INFO_DONT_HAVE_PRIVILEGES,
							new Object[] { ctg.getName() }).toString());
					return false;
				}
				
				// Deletion is not done inline. A job with the catalog id and an immediate schedule
				// is inserted, and true means the job was queued.
				Attributes at = new Attributes();
				at.addToValues("catalog_id",ctg.getId());
				Job job = new Job(ctx,exe,ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE).toString()+" <b>"+ctg.getName(),
						user_id,ctx.getSecurityContext().getEffCmpId(),at,'N');
				Schedule sch = new Schedule(ctx,-1,ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_DELETE).toString(),
						ScheduleTypeEnum.IMMEDIATE_ENUM);
				job.addSchedule(sch);
				job.insertToDb();
				return true;
			}
			catch (Exception e) 
			{
				// Any failure while checking rights or queuing the job returns false, so the node
				// becomes pending.
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_CATALOG_DELETE));
				return false;
			}
		}
		String sCoreAttrGroupName = null;
		
		// The AttributeGroup node is read here as the core group and again below as
		// sAttrGroupName. The location loop later reuses the latter as a scratch variable.
		AustinNode attrGroupNode = an.getNode(XML_ATTR_GROUP, false);
		if(attrGroupNode != null)
			sCoreAttrGroupName = readAttrColAttribute(attrGroupNode);
		
		// ACG, Spec and PrimaryCategoryTree are read without an optional flag, matching the
		// export, which always writes them.
		String sACGName = readAcgAttribute(an.getNode(XML_ACG_NAME));
		String sSpecName = readSpecAttribute(an.getNode(XML_SPEC_NAME));
		String sPrimaryCtr = readHierarchyAttribute(an.getNode(XML_PCTR_NAME));
		String sAttrGroupName = "";
		
		if(an.getNode(XML_ATTR_GROUP, false) != null)
		{
			sAttrGroupName = readAttrColAttribute(an.getNode(XML_ATTR_GROUP));
		}
		
		String sDisplayAttribute =  readPathDispAttribute(an.getNode(XML_DISPLAY_ATTRIBUTE));
		// Script names are optional and stay null when their element is absent.
		String sEntryBuildScript =  an.getValue(XML_ENTRY_BUILD_SCRIPT, false);
		String sPreProcScript =  an.getValue(XML_PRE_PROC_SCRIPT, false);
		String sPostProcScript =  an.getValue(XML_POST_PROC_SCRIPT, false);
		String sPostSaveScript =  an.getValue(XML_POST_SAVE_SCRIPT, false);
		String[] sEntryPreviewScripts=null;
		String[] sEntryMacroScripts=null;
		// The preview and macro arrays stay null when their group is missing, and are passed to
		// getAllScriptDocs in that state.
		AustinNode anEntryScripts = an.getNode(XML_PREVIEW_SCRIPTS, false);
		if(anEntryScripts != null)
		{
			AustinNode[] nodes = anEntryScripts.getNodes(XML_ENTRY_PREVIEW_SCRIPT);
			sEntryPreviewScripts = new String[nodes.length];
			for(int i=0; i<nodes.length; i++)
			{
				sEntryPreviewScripts[i] = nodes[i].getValue();
			}
		}
		anEntryScripts = an.getNode(XML_MACRO_SCRIPTS, false);
		if(anEntryScripts != null)
		{
			AustinNode[] nodes = anEntryScripts.getNodes(XML_ENTRY_MACRO_SCRIPT);
			sEntryMacroScripts = new String[nodes.length];
			for(int i=0; i<nodes.length; i++)
			{
				sEntryMacroScripts[i] = nodes[i].getValue();
			}
		}
		

		try
		{
			logger.debug("Setting up a [" + sExportType + "]");
			// Lookup tables skip the hierarchy, script, display attribute, user-defined attribute,
			// location and link handling below.
			boolean bCatalog = sExportType.equals(ExportTypeEnum.CATALOG_ENUM.db);
			ISpec spec = null;
			
			GenSecObgObjectGroup acg = null;
			ICategoryTree ctr = null;
			// A primary hierarchy is resolved only when creating a catalog. If it is missing, the
			// exception goes to the outer catch, which rolls back and returns false.
			if(bCatalog && bIsNew)
			{
				ctr = ctx.getCatalogMgr().getCategoryTreeByName(sPrimaryCtr);
				if(ctr == null)
				{
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_PRIMARY_HIERARCHY_NOT_FOUND_FOR_CATALOG, new Object[]{sPrimaryCtr}));
					throw new AustinException("Primary Hierarchy [" + sPrimaryCtr + "] not found");
				}
			}
			
			// A missing spec is logged in the finally block but does not stop the import at this
			// point.
			try
			{
				spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
			}
			finally
			{
				if(spec == null)
				{
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SPEC_NOT_FOUND_FOR_CATALOG, new Object[]{sSpecName}));
				}			
			}
			
			// A missing ACG is only logged here. The acg.getId() call below then throws, and the
			// outer catch rolls back.
			try
			{
				int nCmp_id = ctx.getSecurityContext().getEffCmpId();
				acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, nCmp_id);
			}
			finally
			{
				if(acg == null)
				{
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ACG_NOT_FOUND_FOR_CATALOG, new Object[]{sACGName}));
				}			
			}
			
			// toDB action: 2 updates an existing catalog, 0 stores a new one
			int nAction = 2;
			// The transaction starts before any write. It is committed at the end of the catalog
			// setup (or after a new lookup table) and rolled back in the catch.
			ctx.getDBContext().useTransaction();
			if(ctg == null)
			{
				// A new lookup table is created through the lookup manager, committed, and
				// returned at once, so the attribute setup below applies only to existing lookup
				// tables.
				if(!bCatalog)
				{
					ILkpMgr lkpMgr = ctx.getLkpMgr();
					ILookupTable lkpTable = lkpMgr.newLookupTable(sCatalogName, spec, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
					logger.debug("Lookup table id [" + lkpTable.getId() + "]");
					ctx.getDBContext().commit();
					return true;
				}

				// Action 0 stores a new catalog. Otherwise the catalog keeps action 2, which
				// updates the existing one.
				nAction = 0;
				ctg = ctx.getCatalogMgr().newCatalog();	
			}
			
		
			HashMap scriptsDoc = null;				
			// The name and spec are applied to new and existing catalogs alike.
			ctg.setName(sCatalogName);
			ctg.setSpec(spec);
			// An existing lookup table being updated gets its key type and catalog type set again.
			if(!bCatalog)
			{
				ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
				ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
			}
			if(bCatalog)
			{
				// Only a new catalog receives the primary hierarchy. An existing one keeps its
				// own, and a mismatch is only logged.
				if(bIsNew)
					ctg.setPrimaryCategoryTree(ctr);
				else if(!sPrimaryCtr.equals(ctg.getPrimaryCategoryTree().getName()))
				{
					logger.error("Cannot change primary hierarchy of a catalog");
				}
				
				// Secondary trees are read through the wrapper path. A tree that cannot be found
				// is logged as info, not as an error.
				AustinNode[] anSecondaryTrees = an.getNodes(XML_SCTR_NAMES + "/" + XML_SCTR_NAME, false);
				if(anSecondaryTrees != null)
				{
					for(int i=0; i < anSecondaryTrees.length; i++)
					{
						ICategoryTree secCatTree = null;
						String sCtrName = readHierarchyAttribute(anSecondaryTrees[i]);
						try {
							secCatTree = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
						}
						finally {
							if(secCatTree == null)
							{
								expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SECONDARY_HIERARCHY_NOT_FOUND_FOR_CATALOG, new Object[]{sCtrName}));
							}			
						}					
						ctg.addToCategoryTreeList(secCatTree);
					}
				}
			}
			int nObjectGroupId = acg.getId();
			ctg.setObjectGroupId(nObjectGroupId);
			
			if(bCatalog)
			{
				// Script documents are collected before saving, and are attached at the end using
				// the catalog id that exists only after toDB.
				scriptsDoc = (HashMap)ExpImpUtils.getAllScriptDocs(ctx, "CATALOG", sEntryBuildScript, sPreProcScript, sPostProcScript, sPostSaveScript, sEntryPreviewScripts, sEntryMacroScripts); 
				
				// The display attribute path is resolved in the imported spec.
				INode node = spec.getINode(sDisplayAttribute);
				ctg.setDisplayAttribute(node);
				
				ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
				ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
				ctg.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
				ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);
			}
			

			if(bCatalog)
			{
				// The UserDefinedAttributes group is read without an optional flag. Each entry
				// sets one catalog attribute, and a missing name or value becomes an empty string.
				AustinNode usrDefAttrGroupNode = an.getNode(XML_USER_DEFINED_ATTRIBUTES);				
				AustinNode[] usrDefAttrNodes = usrDefAttrGroupNode.getNodes(XML_USER_DEFINED_ATTRIBUTE, false);				
				if(usrDefAttrNodes != null && usrDefAttrNodes.length != 0)
				{
					for(int i=0; i<usrDefAttrNodes.length; i++)
					{
						AustinNode usrDefAttrNode = usrDefAttrNodes[i];
						AustinNode usrDefAttrName = usrDefAttrNode.getNode(XML_USER_DEFINED_ATTRIBUTE_NAME);
						AustinNode usrDefAttrValue = usrDefAttrNode.getNode(XML_USER_DEFINED_ATTRIBUTE_VALUE);
						String nodeName = StringUtils.checkString(usrDefAttrName.getValue(), "");
						String nodeValue = StringUtils.checkString(usrDefAttrValue.getValue(), "");
						ctg.setAttributeValue(nodeName, nodeValue);
					}
				}
				
				// The core attribute collection is stored as its id in string form. If the name
				// does not resolve, the import stops and returns false.
				if(sCoreAttrGroupName != null && !sCoreAttrGroupName.trim().equals(""))
				{
					 GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.
			            getByName(ctx, ctx.getCompanyId(), sCoreAttrGroupName);
					 if(null == atg)
					 {
						 expimpLogger.logError(ctx, "Attribute Collection " + sCoreAttrGroupName + " not found");
						 return false;
					 }
					 ctg.setAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db, "" + atg.getId()); 
				}
			}
			
			// 0 inserts, 2 updates, as noted where nAction is declared.
			ctg.toDB(nAction);
			int nCtgId = ctg.getId();
			logger.debug("Imported catalog has id [" + nCtgId + "]");
			if(!bCatalog)
			{
				// Lookup tables that reach this point (existing ones being updated) get a
				// timestamp row inserted.
				MutableLookupTable.insertLkpTimestamp(ctx, nCtgId);
			}
			
			if(bCatalog)
			{
				// On update the existing relation containers are deleted first, so the XML's
				// location attributes replace them instead of adding to them.
				if(nAction == 2)
				{
					RelationContainer[] cnts = ctg.getRelationContainers();
					for (int i = 0; i < cnts.length; i++)
					{
						cnts[i].delete(ctx);
					}	
				}
				
				// Process the node importing Location Containers
				AustinNode locAttrDefNode = an.getNode(XML_LOCATION_ATTRIBUTES, false);
				// The location group is optional. Each entry is created even when its tree or spec
				// was not found, in which case only an info message is logged.
				if (locAttrDefNode != null)
				{
					AustinNode[] locAttrDefNodes = locAttrDefNode.getNodes(XML_LOCATION_ATTRIBUTE, false);
					if(locAttrDefNodes != null)
					{  // Iterate over the LocationContainers and import each, if possible 
						for(int i = 0; i < locAttrDefNodes.length; i++) 
						{
							ICategoryTree locationTree = null;	// Tree to which the Location Attributes are tied
							ISpec locationSpec = null;			// Spec containing those Location Attributes
							ArrayList alAttrGroupIds = new ArrayList();
							
							String sLocationTreeName = locAttrDefNodes[i].getValue(XML_LOCATION_TREE);
							String sLocationSpecName = locAttrDefNodes[i].getValue(XML_LOCATION_ATTR_SPEC);
							
							try {
								locationTree = ctx.getCatalogMgr().getCategoryTreeByName(sLocationTreeName); 								
							}
							finally {
								if(locationTree == null)									
								{
									expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_LOCATION_HIERARCHY_NOT_FOUND_FOR_CATALOG, new Object[]{sLocationTreeName}));
								}			
							}
							
							try {
								locationSpec = ctx.getCatalogMgr().getSpecByName(sLocationSpecName, ctx.getCompanyId());
							}
							finally {
								if(locationSpec == null)
								{
									expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_LOCATION_SPEC_NOT_FOUND_FOR_CATALOG, new Object[]{sLocationSpecName}));
								}			
							}
							
							AustinNode inhAttrGroupNode = locAttrDefNodes[i].getNode(XML_LOCATION_INH_GROUPS, false);
							if (inhAttrGroupNode != null)
							{
								AustinNode[] inhAttrGroupNodes = inhAttrGroupNode.getNodes(XML_LOCATION_INH_GROUP, false);
								if (inhAttrGroupNodes != null) 
								{
									AttrGroupDataGatherer gatherer = new AttrGroupDataGatherer(ctx);
									for (int j =0; j < inhAttrGroupNodes.length; j++) 
									{
										// Each inherited collection is looked up by name. If the
										// id stays at Checks.ATTR_GROUP_ID_DEFAULT_VALUE it counts
										// as not found, is logged and skipped; otherwise it is
										// kept as a string for StringUtils.toIntArray.
										sAttrGroupName = inhAttrGroupNodes[j].getValue();
										int iAttrGroupId = Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
										try {
											iAttrGroupId = gatherer.getIdByName(sAttrGroupName);
										}
										finally {
											if  (Checks.ATTR_GROUP_ID_DEFAULT_VALUE == iAttrGroupId)
											{
												expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_LOCATION_INHERITANCE_AC_NOT_FOUND_FOR_CATALOG, new Object[]{sAttrGroupName}));
											}
											else
											{
												alAttrGroupIds.add("" + iAttrGroupId);
											}
										}
									} // Locate the CollectionIDs
								}
							}
							// Create the the LocationContainer
							RelationContainer.create(ctx, ctg, locationTree, locationSpec, StringUtils.toIntArray(alAttrGroupIds));
						}
					}
				}
			}// End If Catalog >>> Location Containers
			
			// Commits the catalog and its location containers. The link step below works on a
			// freshly loaded copy and saves each link with its own toDB(2).
			ctx.getDBContext().commit();
			
			// Process the node importing Link Attributes
			if(bCatalog)
			{
				// LinkAttributes is read without a null check, matching the export, which always
				// writes the group for catalogs.
				AustinNode linkAttrGroupNode = an.getNode(XML_LINK_ATTRIBUTES);				
				AustinNode[] linkAttrNodes = linkAttrGroupNode.getNodes(XML_LINK_ATTRIBUTE, false);
				
				if(linkAttrNodes != null && linkAttrNodes.length != 0)
				{
					// We need to re-get the catalog since we previously commited the transaction
					ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
					spec = ctg.getSpec();
					for(int i = 0; i < linkAttrNodes.length; i++)
					{
						AustinNode linkAttrNode = linkAttrNodes[i];
						AustinNode linkSrcAttrPathNode = linkAttrNode.getNode(XML_LINK_SRC_ATTRIBUTE);
						AustinNode linkDstAttrPathNode = linkAttrNode.getNode(XML_LINK_DST_ATTRIBUTE);
						AustinNode linkDstCtgNode = linkAttrNode.getNode(XML_LINK_DST_CATALOG);
						
						String strLinkSrcAttrPath= StringUtils.checkString(linkSrcAttrPathNode.getValue(), "");
						String strLinkDstAttrPath= StringUtils.checkString(linkDstAttrPathNode.getValue(), "");
						String strLinkDstCtg = StringUtils.checkString(linkDstCtgNode.getValue(), "");
						// The destination catalog must already exist. If it does not, the import
						// returns false so the catalog can be retried as pending.
						ICatalog dstCtg = ctx.getCatalogMgr().getCatalogByName(strLinkDstCtg);

						if (dstCtg == null)
						{
							expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DESTINATION_CATALOG_NOT_FOUND_FOR_CATALOG, new Object[]{strLinkDstCtg, strLinkSrcAttrPath}));
							return false;
						}
						else
						{
							ISpec dstSpec = dstCtg.getSpec();
							int dstCtgId = dstCtg.getId();
							// The source path is resolved in this catalog's spec and the
							// destination path in the destination catalog's spec, then each link
							// is saved with an update.
							ctg.addLinkedCatalog(dstCtgId, spec.getNodeIdFromPath(strLinkSrcAttrPath), dstSpec.getNodeIdFromPath(strLinkDstAttrPath));
							ctg.toDB(2);
						}
					}
				}
			} // End If Catalog >>> Link Attributes
			
			if(bCatalog)
			{
				// Scripts are attached last, after the catalog and its links have been saved.
				ExpImpUtils.setScriptDocAttributes(ctx, "CATALOG", ctg.getId(), scriptsDoc);
			}
		}
		catch (Exception generic)
		{
			// Any failure in the setup above rolls back the open transaction and reports the
			// catalog by name.
			ctx.getDBContext().rollback();
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_CATALOG, new Object[]{sCatalogName}));
			logger.error("ERROR importing " + XML_CATALOG + " [" + sCatalogName + "]", generic);
			return false;
		}
		ctg = null;		
		return true;
	}
	
	/**
	 * Checks and imports pending objects from the file associated
	 * with each catalog object in the Pending Objects map
	 * @param ctx
	 * @param pendingObjects
	 * @throws AustinException
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) 
	throws AustinException
	{
		// Set before _import so that errors from this retry pass use the caller's logger.
		expimpLogger = impLogger;
		try{
			// A null iterator means nothing of this type is pending.
			Iterator it = pendingObjects.getObjIterator(XML_CATALOG);
			
			if(it == null)
				return;
			
			// Once non-null, m_alPendingObj keeps _import in retry mode for this instance, since
			// nothing shown here sets it back to null.
			m_alPendingObj = new ArrayList();
			String sFileName = null;
			int nCount = 0;
			while(it.hasNext())
			{
				PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
				
				// add this name to m_alPendingObj;
				m_alPendingObj.add(pendingObjInfo.sObjName);
				// Only the first entry's file path is kept, and every pending name is looked for
				// in that single file.
				if(nCount == 0)
					sFileName = pendingObjInfo.sFilePath;
				nCount++;			
			}
			// The file is parsed and handed to _import, which then processes only the pending
			// names.
			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			_import(ctx, anRoot, impLogger);				
		}catch(IOException ie){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_CATALOGS));
		}
	}
	
	/**
	 * Returns a list of dependent objects by looking
	 * at the object specified.
	 * @param ctx AustinContext
	 * @param sObjType String of the object type
	 * @param sCtgName the catalog name
	 * @return ArrayList of ObjectTypeAndNames
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType , Object sCtgName) 
	{
		// Builds one set of names per dependent object type. The sets remove duplicates, so a spec
		// shared by two links is listed once.
		ArrayList alDependentObjs = new ArrayList();
		Set specSet = new ArraySet();
		Set acgSet = new ArraySet();		
		Set hierSet = new ArraySet();
		Set attrColSet = new ArraySet();
		Set ctgSet = new ArraySet();
		
		// The catalog is looked up through the catalog manager by the string form of sCtgName.
		ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCtgName.toString());
		
		// Spec and ACG are always dependencies.
		String sSpec = ctg.getSpec().getName();
		specSet.add(sSpec);
		String sAcg = GenSecObgObjectGroupTable.getById(ctx, ctg.getObjectGroupId()).getName(); 
		acgSet.add(sAcg);
		// Only catalogs contribute a primary hierarchy.
		if(sObjType.equals(ExportTypeEnum.CATALOG_ENUM.db))
		{
			String sPrimaryCtr =   ctg.getPrimaryCategoryTree().getName();
			hierSet.add(sPrimaryCtr);			
		}
		
		// The stored attribute group id is turned into a collection name when it resolves to a
		// group.
		String sAttrGroupId =  ctg.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
		
		String sAttrGroupName = null;
		GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getById(
				ctx, Checks.checkAttrGroupId(sAttrGroupId));
	    if (null != atg) 
	    {
	    	sAttrGroupName = atg.getName();
	    	attrColSet.add(sAttrGroupName);
	    }	    
	    
		// Secondary trees are added by name, skipping the primary tree by id as the export does.
		Collection ctrs = ctg.getCategoryTreeList();
		if(null != ctrs)
		{
			Iterator it = ctrs.iterator();
			while (it.hasNext()) 
			{
				ICategoryTree ctr = (ICategoryTree) it.next();
				if(ctr.getId() != ctg.getPrimaryCategoryTree().getId())
				{
					hierSet.add(ctr.getName());
				}
			}
		}		
		
		// Collect the catalogs and specs of Link to Catalog attributes
		ISpec spec = ctg.getSpec();
		// Each linked destination catalog and its spec become dependencies, filtered by linkable
		// source nodes the same way as the export.
		ArrayList nodes = spec.getNodesWithAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM, "yes");
		// Retrieve the ids of all the nodes marked as linkable
		
		if(nodes.size() > 0)
		{
			HashSet linkNodeIds = new HashSet();
			
			Iterator i = nodes.iterator();
			
			while(i.hasNext())
				linkNodeIds.add("" + ((INode)i.next()).getId());
			
			GenCtgCgmCatalogCatalogMap[] genCgm = GenCtgCgmCatalogCatalogMapTable.getBySrcCtgId(ctx, ctx.getSecurityContext().getEffCmpId(), ctg.getId(), ctg.getVersionId(), ctg.getVersionId());					
			
			if(null != genCgm)
			{
				for(int cgmIdx = 0; cgmIdx < genCgm.length; cgmIdx++)
				{
					if(linkNodeIds.contains("" + genCgm[cgmIdx].getSrcNodeId()))
					{
						spec.getINode(genCgm[cgmIdx].getSrcNodeId()).getPath();
						ICatalog dst_ctg = ctx.getCatalogMgr().getCatalogById(genCgm[cgmIdx].getDstCtgId()); 
						String dstCtgName = dst_ctg.getName();
						ctgSet.add(dstCtgName);
						ISpec dst_spec = dst_ctg.getSpec();							
						specSet.add(dst_spec.getName());
					}
				}
			}
		}
		
		// Collect the hierarchies and specs of Location-specific attributes if present
		RelationContainer[] aRelationContainers = ctg.getRelationContainers();
		
		// Location containers add their hierarchy, their spec and any inherited attribute
		// collections.
		if(aRelationContainers.length > 0)
		{			
			for(int i = 0; i < aRelationContainers.length; i++) {					
				RelationContainer relationContainer = aRelationContainers[i];
				hierSet.add(relationContainer.getHierarchy().getName());
				specSet.add(relationContainer.getSpec().getName());
				
				// Collect inherited attribute collections if any
				int [] aiInhAttrGroupIds = relationContainer.getInhAttrGroupIds();
				if (aiInhAttrGroupIds.length > 0) 
				{
					List alAttrGroupNames;
					alAttrGroupNames = (new AttrGroupDataGatherer(ctx)).getNamesByIds(aiInhAttrGroupIds);					
					for(int j = 0; j < alAttrGroupNames.size(); j++)
					{											
						attrColSet.add(((IdName) alAttrGroupNames.get(j)).getName());
					}					
				}				
			}			
		}
		
		// One ObjTypeAndNames is added per non-empty set, in the order spec, ACG, hierarchy,
		// attribute collection, catalog. A catalog with just spec S, ACG A and hierarchy H gives
		// three entries.
		if(specSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		}
		
		if(acgSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));
		}
		
		if(hierSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, hierSet));
		}
		
		if(attrColSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db, attrColSet));
		}
		
		if(ctgSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, ctgSet));
		}
		
		return alDependentObjs;
	}
	
	/**
	 * Returns a list of dependent objects by looking
	 * at the object specified.
	 * @param ctx AustinContext
	 * @param sName String of the object name
	 * @param sPath path of the file to read
	 * @return ArrayList of ObjectTypeAndNames
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) 
	throws IOException
	{
		// Reads dependencies from the XML file rather than the database. Only the attribute group,
		// ACG, spec and primary hierarchy are considered.
		ArrayList alDependentObjs = new ArrayList();
		Set attrGrpSet = new ArraySet();
		Set acgSet = new ArraySet();
		Set specSet = new ArraySet();
		Set hieSet = new ArraySet();
		
		AustinReader reader = null;
		// An error opening the file is printed and not rethrown here.
		try {
			reader = new AustinReader((String)sPath);
		} catch (IOException e) {			
			e.printStackTrace();
		}		
		 
		// Parses the file and collects the entity nodes using the current entity tag.
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());		
		AustinNode[] aan = anRoot.getNodes(XML_CATALOG, false);
		String sCtgName = null;
		
		if (aan != null)
		{
			for (int i = 0; i < aan.length; i++) 
			{
				AustinNode an = aan[i];
				sCtgName   = aan[i].getValue(XML_NAME);
				// Only nodes whose Name matches sName contribute. Each value read is added only
				// when it is non-null.
				if(sName.equals(sCtgName))
				{
					String sCoreAttrGroupName = null;
					
					AustinNode attrGroupNode = an.getNode(XML_ATTR_GROUP, false);
					if(attrGroupNode != null)
						sCoreAttrGroupName = readAttrColAttribute(attrGroupNode);
					
					if(sCoreAttrGroupName != null)
						attrGrpSet.add(sCoreAttrGroupName);
					
					String sACGName = readAcgAttribute(an.getNode(XML_ACG_NAME));
					if(sACGName != null)
							acgSet.add(sACGName);
					
					String sSpecName = readSpecAttribute(an.getNode(XML_SPEC_NAME));
					if(sSpecName != null)
							specSet.add(sSpecName);
					
					String sPrimaryCtr = readHierarchyAttribute(an.getNode(XML_PCTR_NAME));
					if(sPrimaryCtr != null)
						hieSet.add(sPrimaryCtr);
				}
			}
		}
		
		// One entry per non-empty set, in the order attribute collection, ACG, spec, hierarchy.
		if (attrGrpSet.size() > 0) 
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db, attrGrpSet));
		}
		
		if (acgSet.size() > 0) 		
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));
		}	
		
		if (specSet.size() > 0) 		
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		}
		
		if (hieSet.size() > 0) 		
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, hieSet));
		}		 
		
		
		
		return alDependentObjs;
	}

}
