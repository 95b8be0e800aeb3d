package com.ibm.ccd.envexpimp.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMap;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMapTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecification;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.gendb.GenQueMquQueue;
import com.ibm.ccd.common.gendb.GenQueMquQueueTable;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMapTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenWbsWbsWebservice;
import com.ibm.ccd.common.gendb.GenWbsWbsWebserviceTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.IAttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.common.ExportEnvFactory;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.search.common.SearchAttrGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class implements the IExplorer interface. 
 * This class is responsible for interacting with gui presentation layer for export environment.
 * It is also responsible for finding dependencies of objects selected for export.
 * 
 */
public class ExportExplorerImpl implements IExplorer
{ 
	/*
	 * The current AustinContext
	 */
	private AustinContext ctx;

	/*
	 *  Boolean to determine whether user has updated the selection earlier 
	 *  to starting to post to the GUI to check for dependents 
	 */
	private boolean bDependencyResolutionRequired = false;
	
	/*
	 *  Holds the current location of the Docstore  
	 */	
	private String sDocstoreDir = "/";
	
	/* 
	 * Holds the users selection
	 */
	private UserSelection sel;
	
	public ExportExplorerImpl(AustinContext ctx)
	{
		// Every exportable type starts out selected as "CREATE_OR_UPDATE", so the type-level
		// selection is never empty.
		this.ctx = ctx;
		HashMap hmTypeSelection = new HashMap();
		// Types excluded by getObjectTypes never get a default type selection.
		ArrayList alObjectTypes = getObjectTypes();		
		for (int i=0;i < alObjectTypes.size(); i++)			
			hmTypeSelection.put(alObjectTypes.get(i), "CREATE_OR_UPDATE");
		
		sel = new UserSelection();
		sel.updateTypeSelection(hmTypeSelection);
	}
	
	/**
	 *  This method resets the docstore directory so that the next call to 
	 * <code> getObjectNamesByType(ExportTypeEnum.DOCSTORE_ENUM.db) </code> will 
	 * retrieve the names of the files and folders in the passed docstore directory
	 * 
	 * @param sDocstoreDir -- the directory to reset into
	 */
	public void setDocstoreDir(String sDocstoreDir)		
	{
		// This only changes which directory later docstore listings and docstore saves use.
		// Nothing is listed or saved here.
		this.sDocstoreDir = sDocstoreDir;
		System.out.println(this.sDocstoreDir);
	}
	
	/**
	 * This method returns a list of object names and corresponding action modes and visible status
	 * for the particular object type
	 * 
	 * @param sObjectType
	 * @return ArrayList of type ObjNameModeAndStatus
	 */
	public ArrayList getObjectNamesByType(String sObjectType)  // of ObjNameModeAndStatus
	{		
		ArrayList alObjNames = null;

		if (sObjectType.equals(ExportTypeEnum.SPEC_ENUM.db))										
			alObjNames = getSpecNames();						
			
		else if (sObjectType.equals(ExportTypeEnum.ACG_ENUM.db))				
			alObjNames = getACGNames();			
		
		else if (sObjectType.equals(ExportTypeEnum.ROLES_ENUM.db))			
			alObjNames = getRoleNames();			
		
		else if (sObjectType.equals(ExportTypeEnum.USERS_ENUM.db))			
			alObjNames = getUserNames();			
		
		else if (sObjectType.equals(ExportTypeEnum.ATTR_COLS_ENUM.db))
			alObjNames = getAttrColNames();
		
		else if (sObjectType.equals(ExportTypeEnum.ORG_HIERARCHY_ENUM.db) )
			alObjNames = getHierarchyNames(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
		
		else if (sObjectType.equals(ExportTypeEnum.HIERARCHY_ENUM.db))	
			alObjNames = getHierarchyNames(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);					
					
		else if (sObjectType.equals(ExportTypeEnum.CATALOG_ENUM.db) || 
				 sObjectType.equals(ExportTypeEnum.LOOKUPTABLE_ENUM.db) || 
				 sObjectType.equals(ExportTypeEnum.COLLABAREA_ENUM.db))		
			alObjNames = getCatalogNames(sObjectType);
		
		else if(sObjectType.equals(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db))
			alObjNames = getContainerNamesForCAP();
		
		else if (sObjectType.equals(ExportTypeEnum.DOCSTORE_ENUM.db))	
			alObjNames = getDocstoreNames();
		
		else if (sObjectType.equals(ExportTypeEnum.WORKFLOW_ENUM.db))	
			alObjNames = getWorkflowNames();
		
		else if (sObjectType.equals(ExportTypeEnum.MAPS_ENUM.db))	
			alObjNames = getMapNames();
		
		else if (sObjectType.equals(ExportTypeEnum.DATASOURCE_ENUM.db))	
			alObjNames = getDataSourceNames();
		
		else if (sObjectType.equals(ExportTypeEnum.FEEDS_ENUM.db))	
			alObjNames = getFeedNames();
		
		else if (sObjectType.equals(ExportTypeEnum.LKPTBLCONTENT_ENUM.db))	
			alObjNames = getCatalogNames(ExportTypeEnum.LOOKUPTABLE_ENUM.db);
		
		else if (sObjectType.equals(ExportTypeEnum.ORG_HIERARCHY_CONTENT_ENUM.db) )
			alObjNames = getHierarchyNames(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
		
		else if (sObjectType.equals(ExportTypeEnum.HIERCONTENT_ENUM.db))	
			alObjNames = getHierarchyNames(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);	
		
		else if (sObjectType.equals(ExportTypeEnum.CTGCONTENT_ENUM.db))	
			alObjNames = getCatalogNames(ExportTypeEnum.CATALOG_ENUM.db);		
		
		else if (sObjectType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db))	
			alObjNames = getHierarchyMaps();
		
		else if (sObjectType.equals(ExportTypeEnum.COLLABAREACONTENT_ENUM.db))	
			alObjNames = getCatalogNames(ExportTypeEnum.COLLABAREA_ENUM.db);
		
		else if (sObjectType.equals(ExportTypeEnum.JOBS_ENUM.db))	
			alObjNames = getJobDescs();
		
		else if (sObjectType.equals(ExportTypeEnum.DISTRIB_ENUM.db))	
			alObjNames = getDistribNames();
		
		else if (sObjectType.equals(ExportTypeEnum.EXPORTS_ENUM.db))	
			alObjNames = getExportNames();
		
		else if (sObjectType.equals(ExportTypeEnum.REPORTS_ENUM.db))	
			alObjNames = getReportNames();
		
		else if (sObjectType.equals(ExportTypeEnum.HIERVIEW_ENUM.db))
			alObjNames = getHierViewNames();
		
		else if (sObjectType.equals(ExportTypeEnum.CATALOGVIEW_ENUM.db))
			alObjNames = getCatalogViewNames();
		
		else if (sObjectType.equals(ExportTypeEnum.WEBSERVICE_ENUM.db))
			alObjNames = getWebServiceNames();
		
		else if (sObjectType.equals(ExportTypeEnum.SELECTION_ENUM.db))
			alObjNames = getSelectionNames();
		
		else if (sObjectType.equals(ExportTypeEnum.DISTRIB_GROUP_ENUM.db))
			alObjNames = getDistribGroupNames();
		
		else if (sObjectType.equals(ExportTypeEnum.ALERT_ENUM.db))
			alObjNames = getAlertNames();
		
		else if (sObjectType.equals(ExportTypeEnum.QUEUE_ENUM.db)) 
			alObjNames = getQueueNames();
		
		else if (sObjectType.equals(ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db)) 
			alObjNames = getSearchTemplateNames();
		
		else if (sObjectType.equals(ExportTypeEnum.UDL_ENUM.db))
			alObjNames = getUDLNames();
		
		else if (sObjectType.equals(ExportTypeEnum.UDL_CONTENT_ENUM.db)) 
			alObjNames = getUDLNames();
		
		else if (sObjectType.equals(ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db))
			alObjNames = getRoleNames();
			
		ArrayList alObjNameAndActionMode = null;
		// Every returned entry pairs a name with a mode and a status. If the user has saved
		// nothing for this type, each entry has a null mode and a false status. Unknown types skip
		// this block, so the method returns null.
		if (alObjNames != null) {			
			// Sort the object names by name.  If it's hierarchy maps, then they are HashMaps and it must be done in a special way
			if (sObjectType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) 
				Collections.sort(alObjNames, new HashMapComparator());
			else
				Collections.sort(alObjNames);
			
			// for each object name, set the action mode to the one in the user selection (if present there) and otherwise leave it unset
			alObjNameAndActionMode = new ArrayList();
			String sActionMode = null;
			String sDocstoreActionMode = null;
			boolean bStatus = false;
			
			ArrayList alUserSelectionForType = (ArrayList)sel.getSelectionForType(sObjectType);
			boolean bExportAll = false;
			if(alUserSelectionForType != null)
			{			
				// figure out if it is an "export all" situation
				bExportAll = ObjNameAndActionMode.contains(alUserSelectionForType, "*");
				if (bExportAll) {
					sActionMode =  ObjNameAndActionMode.getActionModeForObjectName(alUserSelectionForType, "*");
					bStatus = true;
				}	
				
				// walk up the docstore path until a directory with a selected action mode is found
				if(!bExportAll && sObjectType.equals(ExportTypeEnum.DOCSTORE_ENUM.db))
				{
					String parentDir = sDocstoreDir; 
					String currDir = null;
					// Each pass strips one trailing slash, takes the parent path and appends "/".
					// For example, "/a/b/" becomes "/a/b", and its parent path plus "/" is the
					// next key. Keys are therefore always compared in slash-terminated form.
					do
					{
						currDir = parentDir;
						
						sDocstoreActionMode = ObjNameAndActionMode.getActionModeForObjectName(alUserSelectionForType, parentDir);
						if(parentDir.endsWith("/"))
							parentDir = parentDir.substring(0,parentDir.length()-1);
						
						parentDir = new StringBuffer().append(StringUtils.getParentPath(parentDir)).append("/").toString();						
					}while(!currDir.equals("/") && sDocstoreActionMode == null);
				}						
			}
			
			// create a new object with its action mode and status and add it into the ArrayList
			for (int i=0; i < alObjNames.size(); i++)
			{
				Object sObjName =  null;
				// special object casting needed for HashMaps
				if (!sObjectType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) 
					sObjName = (String)alObjNames.get(i);
				else
					sObjName = (HashMap)alObjNames.get(i);
					
				// if required, determine the action mode and status
				if(!bExportAll && alUserSelectionForType != null)
				{
					sActionMode = null;
					bStatus = false;
					
					// A "PARTIAL" ancestor only means some of its children were picked, so it does
					// not pass a mode down. Only a concrete mode is inherited, and it is marked as
					// selected.
					if(sDocstoreActionMode != null && !sDocstoreActionMode.equals("PARTIAL"))
					{
						sActionMode = sDocstoreActionMode;
						bStatus = true;
					}
					
					// An explicit entry for the name overrides any inherited docstore mode. If
					// that entry holds a null mode, the status stays false but the mode shown
					// falls back to "CREATE_OR_UPDATE".
					if (ObjNameAndActionMode.contains(alUserSelectionForType,sObjName))					
					{
						sActionMode =  ObjNameAndActionMode.getActionModeForObjectName(alUserSelectionForType, sObjName);
						if (sActionMode != null)
							bStatus = true;
						sActionMode = StringUtils.checkString(sActionMode, "CREATE_OR_UPDATE");
					}						
				}
				
				ObjNameModeAndStatus objNameModeAndStatus = new ObjNameModeAndStatus(sObjName,sActionMode,bStatus);
				alObjNameAndActionMode.add(objNameModeAndStatus);
			}				
		}
		return alObjNameAndActionMode;
	}
	
	/**
	 * This method saves the export selections
	 * 
	 * @param hmTypeSelection -- HashMap of object type to action mode
	 */
	public boolean saveTypeSelection(HashMap hmTypeSelection) {
		// The dependency flag is set before the update and stays set even when the update returns
		// false. getDependentObjects then recomputes on its next call.
		bDependencyResolutionRequired = true;		
		return sel.updateTypeSelection(hmTypeSelection);		
	}
	
	/**
	 * This method records the selection of objects of a particular type to be exported
	 * @param sObjType -- the selection type
	 * @param hmObjSelection -- HashMap of the selected objects
	 * @return result of updating the user selection
	 */
	public boolean saveObjSelection(String sObjType,HashMap hmObjSelection)
	{
		// The dependency flag is set for every object save, whether or not the selection changes.
		bDependencyResolutionRequired = true;
		// A docstore selection is tied to the directory currently being shown, so the current
		// sDocstoreDir is passed along with it.
		if (sObjType.equals(ExportTypeEnum.DOCSTORE_ENUM.db))
			return sel.updateDocstoreSelection(this, hmObjSelection, sDocstoreDir);
		
		return sel.updateObjectSelection(this,sObjType, hmObjSelection);
	}	
	/**
	 * This method returns a list of object types relevant to export 
	 * 
	 * @return ArrayList -- containing all object db types sorted by their generic names
	 */
	public ArrayList getObjectTypes()
	{
		ArrayList alObjectTypes = new ArrayList();
		// Spec subtypes, item-category maps and inherit rules are filtered out of this list.
		// Because the constructor builds its defaults from this list, those types never get a
		// default selection.
		String[] objectTypes = ExportTypeEnum.getDbNames();
		for(int i=0; i<objectTypes.length; i++)
		{			
			// Filter out the ones we don't want:				
			if( objectTypes[i].equals(ExportTypeEnum.SUBSPEC_ENUM.db)  ||
				objectTypes[i].equals(ExportTypeEnum.FILESPEC_ENUM.db) ||
				objectTypes[i].equals(ExportTypeEnum.LOOKUPTBLSPEC_ENUM.db) ||
				objectTypes[i].equals(ExportTypeEnum.PRIMARYSPEC_ENUM.db) ||				
				objectTypes[i].equals(ExportTypeEnum.DESTINATIONSPEC_ENUM.db) ||	
				objectTypes[i].equals(ExportTypeEnum.SECONDARYSPEC_ENUM.db) ||
				objectTypes[i].equals(ExportTypeEnum.SCRIPTINPUTSPEC_ENUM.db) ||
				objectTypes[i].equals(ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db) ||
				objectTypes[i].equals(ExportTypeEnum.INHERITRULES_ENUM.db))
						continue;
			else
				alObjectTypes.add(objectTypes[i]);
			
		}
		// The list is sorted by db name so the order stays stable between calls.
		Collections.sort(alObjectTypes);
		return alObjectTypes;
	}
	
	/**
	 * @return ArrayList with all the specification names
	 */
	private ArrayList getSpecNames()
	{
		ArrayList alSpecNames = new ArrayList();
		GenCtgSpcSpecification[] genSpecs = GenCtgSpcSpecificationTable.getByCompany(ctx, ctx.getCompanyId());		
		
		//get the name of the default hierarchy spec so that it does not get selected for export
		String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME";			
		// The default hierarchy spec is recognised only by its name in the default locale. A spec
		// renamed away from that name is listed like any other.
		String defaultSpecName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
		
		if (genSpecs !=null)
		{										
			for (int i=0; i<genSpecs.length; i++)
			{	
				ISpec spec = ctx.getCatalogMgr().getSpecById(genSpecs[i].getId());								
				// Filter out any specs automatically generated
				if(!spec.isGenerated() && !spec.getName().equals(defaultSpecName))					
					alSpecNames.add(spec.getName());
			}
		}
		return alSpecNames;
	}

	/**
	 * @return ArrayList with all the access control group names except the default group
	 */
	private ArrayList getACGNames()
	{
		ArrayList alACGNames = new ArrayList();
		GenSecObgObjectGroup[] genAcgs  = SecurityUtils.getAccessControlGroups(ctx);
		if (genAcgs !=null)			
			for (int i = 0; i < genAcgs.length; i++)
				// filter out the default group 
				if (!ExpImpConstants.defaultACG.equals(genAcgs[i].getName()))  											
					alACGNames.add(genAcgs[i].getName());				
		return alACGNames;
	}
	
	/**
	 * @return ArrayList with all the role names except the company admin role
	 */
	private ArrayList getRoleNames()
	{
		ArrayList alRoleNames = new ArrayList();
		GenSecRolRole[] genRoles = SecurityUtils.getRoles(ctx);
		
		// The company admin role name is built as the effective company code plus "_admin", for
		// example "xyz_admin", and that role is never offered for export.
		String adminRoleName = new StringBuffer().append(ctx.getSecurityContext().getEffCmpCode()).append("_admin").toString();			
		
		if (genRoles !=null)
			for (int i=0; i<genRoles.length; i++)
			{
				if(adminRoleName.equals(genRoles[i].getRoleName())) continue;
				
				alRoleNames.add(genRoles[i].getRoleName());
			}
		return alRoleNames;
	}
	
	
	/** 
	 * @return ArrayList with all the usernames except Admin
	 */	

	private ArrayList getUserNames()
	{
		ArrayList alUserNames = new ArrayList();
		GenSecScuUser[] genUsers = SecurityUtils.getUsers(ctx);
		if (genUsers !=null)
			for (int i=0; i<genUsers.length; i++)
				// Filter out the "Admin" user
				if (!genUsers[i].getUsername().equals("Admin"))				
					alUserNames.add(genUsers[i].getUsername());
		return alUserNames;
	}
	
	/** 
	 * @return ArrayList with all the Attribute Columns not involving mapBy attributes
	 */
	private ArrayList getAttrColNames()
	{
		ArrayList alAttrColNames = new ArrayList();
		IAttrGroupDataGatherer attrGroupDataGatherer   =  new AttrGroupDataGatherer(ctx);
		Set attrGroupIds = attrGroupDataGatherer.getAllAttrGroupIdName();
		if (attrGroupIds != null)
		{
			Iterator iter = attrGroupIds.iterator();			
			while (iter.hasNext())
			{
			    IdName idName = (IdName) iter.next();
			    // Attribute collections whose names contain "[*]" are left out of the list.
			    if(idName.getName().indexOf("[*]")==-1)
			    	alAttrColNames.add(idName.getName());
			}
		}
		return alAttrColNames;
	}
	
	/** 
	 * @param catTreeType
	 * @return ArrayList with all the hierarchy names except CollabArea type of Hierarchies
	 */
	private ArrayList getHierarchyNames(CategoryTreeTypeEnum catTreeType)
	{
		ArrayList alHierarchyNames = new ArrayList();
		DbContainer[] genCtrs = GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), catTreeType.db);
		
		//get the name of the default organization hierarchy so that it does not get selected for export
		String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
		// Both default hierarchies are matched by their names in the default locale only.
		String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
		
		//get the name of the default lookup table hierarchy so that it does not get selected for export
		msgIndex = "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
		String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
		if (genCtrs != null )
			for (int i = 0; i < genCtrs.length; i++)
			{								
				ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(genCtrs[i].getId());				
				// Filter out the default Orgnization hierarchy and Lookuptable Hierarchy
				if(!ctr.getName().equals(defaultOrgHierachyName) && !ctr.getName().equals(defaultLTHierachyName))					
				// Filter out collabarea type of hierachies
					if(ctr.getCategoryTreeTypeEnum() != CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM)
						alHierarchyNames.add(genCtrs[i].getName());				
			}
		return alHierarchyNames;
	} 
	
	/** 
	 * @param sObjectType
	 * @return ArrayList with all the catalog/lookuptable/collabarea names
	 */
	private ArrayList getCatalogNames(String sObjectType)
	{
		ArrayList alCtgNames = new ArrayList();
		DbContainer[] genCtgs = GenCtgCtgCatalogTable.getByType(ctx, ctx.getCompanyId(), sObjectType);  		
		if (genCtgs != null)		
			for (int i = 0; i < genCtgs.length; i++) 				
				alCtgNames.add(genCtgs[i].getName());
		return alCtgNames;
	}
	
	/**
	 * @return ArrayList with the catalog and hierarchy names that have container access privileges
	 */
	private ArrayList getContainerNamesForCAP()
	{
		ArrayList alCtgNames = getCatalogNames(ExportTypeEnum.CATALOG_ENUM.db);
		ArrayList alNoCAP = new ArrayList();
		if(alCtgNames != null)
		{
			for(int i=0; i < alCtgNames.size(); i++)
			{				
				// A catalog with no role mapping of type "CTG" has no container access privileges,
				// so it is collected for removal.
				if(GenSecCmaCapRoleObjectMapTable.getByObject(ctx, Catalog.getIdByName(ctx, (String)alCtgNames.get(i)), "CTG").length == 0)
					alNoCAP.add(alCtgNames.get(i));
			}
		}
		
		ArrayList alHierNames = getHierarchyNames(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
		if(alHierNames != null)
		{
			for(int i=0; i < alHierNames.size(); i++)
			{				
				// A hierarchy with no role mapping of type "CATTREE" has no container access
				// privileges, so it is collected for removal.
				if(GenSecCmaCapRoleObjectMapTable.getByObject(ctx, CategoryTree.getIdByName(ctx, (String)alHierNames.get(i)), "CATTREE").length == 0)
					alNoCAP.add(alHierNames.get(i));
			}
		}				
		ArrayList alCAPs = new ArrayList();
		alCAPs.addAll(alCtgNames);
		alCAPs.addAll(alHierNames);
		
		// removeAll drops every equal name from the combined list, not just one occurrence.
		if(alNoCAP != null && alNoCAP.size() > 0)
			alCAPs.removeAll(alNoCAP);
		
		return alCAPs;
	}
	
	private ArrayList getDocstoreNames()
	{
		ArrayList alDocStoreObjects = new ArrayList();
		// Directories are listed first, then files. The caller sorts the whole list afterwards, so
		// this order is not what the user sees.
		String[] docStoreDirNames  = ctx.getDocStoreMgr().getDirsInDir(sDocstoreDir);
		for (int i=0; i<docStoreDirNames.length; i++)
			alDocStoreObjects.add(docStoreDirNames[i]);
		
		String[] docStoreFileNames  = ctx.getDocStoreMgr().getFilesInDir(sDocstoreDir);
		// Index i runs from the number of directories upward, and subtracting that count maps it
		// back into the file array, starting at 0.
		for (int i=docStoreDirNames.length; i<docStoreDirNames.length+docStoreFileNames.length; i++)
			alDocStoreObjects.add(docStoreFileNames[i-docStoreDirNames.length]);
				
		/* Add one single entry that will act as a link to the current directory's parent,
		 * unless the current directory is the root */		
		if(!sDocstoreDir.equals("/"))
			alDocStoreObjects.add("../");
		
		return alDocStoreObjects;		
	}
	
	private ArrayList getWorkflowNames()
	{
		ArrayList alWorkflowNames = new ArrayList();
		GenWflWfdWorkflowDef[] wflDefs = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx.getCompanyId());
		if (wflDefs != null)		
			for (int i = 0; i < wflDefs.length; i++)
				alWorkflowNames.add(wflDefs[i].getName());
		return alWorkflowNames;						
	}	

	private ArrayList getMapNames()
	{
		ArrayList alMapNames = new ArrayList();
		GenCtgObmObjectMap[] genMaps = GenCtgObmObjectMapTable.getByCompanyIdVersion(ctx, ctx.getCompanyId(), Const.MAX_VERSION);
		if (genMaps != null)		
			for (int i = 0; i < genMaps.length; i++)				
				alMapNames.add(genMaps[i].getName());				
		return alMapNames;				
	}
	
	private ArrayList getDataSourceNames()
	{
		ArrayList alDataSourceNames = new ArrayList();
		GenCtgDsoDataSource[] genSources = GenCtgDsoDataSourceTable.getDataSourcesList(ctx, ctx.getCompanyId());
		if (genSources != null)		
			for (int i = 0; i < genSources.length; i++)				
				alDataSourceNames.add(genSources [i].getName());	
		return alDataSourceNames;		
	}
	
	private ArrayList getFeedNames()
	{
		ArrayList alFeedNames = new ArrayList();
		GenCtgFeeFeed[] genFeeds = GenCtgFeeFeedTable.getByCompany(ctx, ctx.getCompanyId());
		if (genFeeds != null)		
			for (int i = 0; i < genFeeds.length; i++)				
				alFeedNames.add(genFeeds [i].getName());
		return alFeedNames;
	}
	
	/**
	 * @return ArrayList of HashMaps, each mapping a source hierarchy name to its destination hierarchy name
	 */
	private ArrayList getHierarchyMaps()
	{
		ArrayList alHierMaps = new ArrayList();
		// Each row holds a source tree id in column 0 and a destination tree id in column 1. A
		// value that is not numeric makes parseInt throw.
		String[][] allHierMaps = QueryExec.getCcmByCompany(ctx,ctx.getCompanyId(),Const.MAX_VERSION,Const.MAX_VERSION);
		if (allHierMaps != null)
		{
			for (int i=0; i<allHierMaps.length; i++)
			{
				HashMap hmHierMap = new HashMap();				
				String sSrcHier = ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(allHierMaps[i][0])).getName();
				String sDestHier = ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(allHierMaps[i][1])).getName();				
				// Each row becomes its own one-entry map, so a source that maps to several
				// destinations shows up once per row.
				hmHierMap.put(sSrcHier,sDestHier);
				alHierMaps.add(hmHierMap);
			}
		}
		return alHierMaps;
	}
	
	private ArrayList getJobDescs()
	{
		ArrayList alJobDescs = new ArrayList();
		GenSchScjJob[] genSchScjs = GenSchScjJobTable.getByCmpId(ctx, ctx.getCompanyId());
		if (genSchScjs != null)		
			for (int i = 0; i < genSchScjs.length; i++)				
				alJobDescs.add(genSchScjs[i].getDescription());
		return alJobDescs;
	}
	
	private ArrayList getDistribNames()
	{
		ArrayList alDistribNames = new ArrayList();
		Distribution[] genDists = Distribution.getByCompany(ctx, ctx.getCompanyId());
		if (genDists != null)		
			for (int i = 0; i < genDists.length; i++)				
				alDistribNames.add(genDists[i].getName());
		return alDistribNames;
	}	

	private ArrayList getExportNames()
	{
		ArrayList alExportNames = new ArrayList();
		GenCtgSynSyndication[] genCtgSyns = GenCtgSynSyndicationTable.getByCompany(ctx, ctx.getCompanyId());		
		if (genCtgSyns != null)		
			for (int i = 0; i < genCtgSyns.length; i++)				
				alExportNames.add(genCtgSyns[i].getName());
		return alExportNames;
	}
	
	private ArrayList getReportNames()
	{
		ArrayList alReportNames = new ArrayList();
		IReport[] rpts = ctx.getReportMgr().getAllReports();
		if (rpts != null)		
			for (int i = 0; i < rpts.length; i++)				
				alReportNames.add(rpts[i].getName());
		return alReportNames;
	}
	
	private ArrayList getHierViewNames()
	{
		ArrayList alHierViewNames = new ArrayList();
		GenSecCviCtgView [] aContainerViews = GenSecCviCtgViewTable.getByCmp(ctx,ctx.getCompanyId());
		if (aContainerViews!=null)
		{
			for (int i=0; i<aContainerViews.length; i++)
			{
				// Hierarchy views and catalog views share one table and are told apart by their
				// object type.
				if (aContainerViews[i].getObjectType().equals("CATTREE"))
				{
					alHierViewNames.add(aContainerViews[i].getViewName());
				}
			}
		}
		return alHierViewNames;
	}
	
	private ArrayList getCatalogViewNames()
	{
		ArrayList alCtgViewNames = new ArrayList();
		GenSecCviCtgView [] aContainerViews = GenSecCviCtgViewTable.getByCmp(ctx,ctx.getCompanyId());
		if (aContainerViews!=null)
		{
			for (int i=0; i<aContainerViews.length; i++)
			{
				if (aContainerViews[i].getObjectType().equals("CTG"))
				{
					alCtgViewNames.add(aContainerViews[i].getViewName());
				}
			}
		}
		return alCtgViewNames;
	}
	
	private ArrayList getWebServiceNames()
	{
		ArrayList alWebServiceNames = new ArrayList();
		GenWbsWbsWebservice[] genWfs = GenWbsWbsWebserviceTable.getByCompany(ctx, ctx.getCompanyId());
		if (genWfs != null)		
			for (int i = 0; i < genWfs.length; i++)				
				alWebServiceNames.add(genWfs[i].getName());
		return alWebServiceNames;
	}
	
	private ArrayList getSelectionNames()
	{
		ArrayList alSelectionNames = new ArrayList();
		GenCtgSelSelection[] genSels = GenCtgSelSelectionTable.getByCompany(ctx, ctx.getCompanyId());
		if (genSels!= null)		
			for (int i = 0; i < genSels.length; i++)				
				alSelectionNames.add(genSels[i].getSelectionName());
		return alSelectionNames;
	}
	
	private ArrayList getDistribGroupNames()
	{
		ArrayList alDistribGroupNames = new ArrayList();
		DistributionGroup[] distGrps = DistributionGroup.getByCompany(ctx);
		if (distGrps != null)		
			for (int i = 0; i < distGrps.length; i++)				
				alDistribGroupNames.add(distGrps[i].getDistributionGroupName());
		return alDistribGroupNames;
	}
	
	/**
	 * @return ArrayList with the localized alert group names, falling back to the raw group names
	 */
	private ArrayList getAlertNames()
	{
		ArrayList alAlertNames = new ArrayList();
		// Alert names come from the fixed EventXML group tables, not from company data.
		for (int groupsIndex = 0; groupsIndex < EventXML.groups.length; groupsIndex++)
		{
			String groupName = "";
			try
			{
				String msgName = EventXML.groupsIndex[groupsIndex];
				groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
			}
			catch (Exception e)
			{
			   // If localizing a group name fails for any reason, the raw group name is used, so
			   // every group still gets exactly one entry.
			   groupName = EventXML.groups[groupsIndex];
			}
			alAlertNames.add(groupName);
		}		
		return alAlertNames;
	}
	
	private ArrayList getQueueNames(){

		ArrayList alQueueNames = new ArrayList();  		
		GenQueMquQueue[] genQueMqus = GenQueMquQueueTable.getByCompany(ctx, ctx.getCompanyId());
		if (genQueMqus != null)				
			 for (int i=0; i < genQueMqus.length; i++) 
				 alQueueNames.add(genQueMqus[i].getName());				
		
		return alQueueNames;
	}
	
	
	private ArrayList getSearchTemplateNames()
	{
		ArrayList alSearchTemplateNames = new ArrayList();
		Map templateNames = SearchAttrGroup.getSearchAttrGroupNames(ctx);
		String name = null;
		Iterator iter = templateNames.keySet().iterator();
		while (iter.hasNext())
		{
			name = (String) iter.next();
			String[] details = (String[]) templateNames.get(name);		
			// The first element of each detail array is listed, not the map key.
			alSearchTemplateNames.add(details[0]);
		}			
		return alSearchTemplateNames;		
	}
	
	private ArrayList getUDLNames()
	{
		ArrayList alUDLNames = new ArrayList();
		GenCtgUdlUserDefinedLogs[] udls = GenCtgUdlUserDefinedLogsTable.getByCompanyId(ctx, ctx.getCompanyId());
		if (udls!= null)		
			for (int i = 0; i < udls.length; i++)				
				alUDLNames.add(udls[i].getName());
		return alUDLNames;
	}
	
	public boolean isDependencyResolutionRequired()
	{
		// This stays true from the first save for the life of this instance. Nothing here clears
		// it.
		return bDependencyResolutionRequired;
	}
	
	public HashMap getDependentObjects()
	{
		// Null means nothing has changed since construction. Callers must tell this apart from an
		// empty map, which means there is a selection but no dependents were found.
		if (!bDependencyResolutionRequired)
			return null;
			
		// HashMap(sType, HashMap(object name, List of dependents))
		HashMap hmDependents = new HashMap();
		HashMap hmObjNameAndDeps = null;			
		
		for (Iterator itTypes = sel.getObjectTypes().iterator();itTypes.hasNext(); )
		{
			hmObjNameAndDeps = null;
			String sType = (String)itTypes.next();
			IEnvExporter exporter =  ExportEnvFactory.getEnvExporter(sType);
							
			ArrayList alObjNames = (ArrayList)sel.getSelectionForType(sType);
			
			// if for this object type, all were selected, then explode					
			if (ObjNameAndActionMode.contains(alObjNames,"*")
			&& !ObjNameAndActionMode.getActionModeForObjectName(alObjNames, "*").equals("DELETE"))	
				alObjNames = getObjectNamesByType(sType);
					
			if (alObjNames != null)
			{					
				hmObjNameAndDeps = new HashMap();
				for (int i=0; i < alObjNames.size(); i++)
				{											
					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode)alObjNames.get(i);
					Object sName = objNameAndMode.getObjName();										
					
						
					String sActionMode = objNameAndMode.getActionMode(); 		
					
					// Objects marked for deletion need no dependents exported, so they never
					// appear in the result.
					if(sActionMode.equals("DELETE"))
						continue;
					
					List alDependents = null;
					// A failure for one object is printed and skipped, so the other objects and
					// types are still resolved. An object that fails, or returns null, has no key
					// in the inner map.
					try {
						alDependents = exporter.getDependentsForExport(ctx, sType, sName);
					} catch (Exception e) {
						e.printStackTrace();
					}

					
					if (alDependents != null)										
						hmObjNameAndDeps.put(sName,alDependents);					
				}					
			}
			// A type with no saved selection gets no entry. A selected type whose objects have no
			// dependents still gets an empty inner map.
			if (hmObjNameAndDeps!=null)					
				hmDependents.put(sType, hmObjNameAndDeps);								
		} 		
		return hmDependents;		
	}

	/**
	 * @return HashMap containing user selection for the purpose of inserting/updating the xml document
	 */
	public HashMap getUserSelection() {
		// The returned map comes straight from UserSelection and reflects every save made so far.
		return sel.getUserSelection();
	}

	
}
