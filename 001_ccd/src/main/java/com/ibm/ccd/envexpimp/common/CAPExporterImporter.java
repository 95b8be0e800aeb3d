/*
 * Moves container access privileges between environments as XML. Each privilege pairs a catalog or
 * hierarchy with a role and a set of attribute-collection view or edit grants. Export scans the
 * company's role/object map rows, resolves each container, loads its privilege and writes one
 * entity per match. Import walks the entity nodes, resolves the container and role, checks the
 * action mode against whether a mapping already exists, then deletes or stores the privilege
 * inside a transaction. Entries that fail on a first pass are queued as pending, and
 * importPendingObjects later rereads the file and reruns _import for just those names;
 * alPendingObjList is what switches _import between these two behaviours.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgAccessPrvEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCapCtgAccessPrvTable;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMap;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMapTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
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
import java.util.StringTokenizer;

public class CAPExporterImporter extends AbstractExporterImporter
{
	
	public static final String copyright =
	"Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Logger instance for this class.
	 */
	private static Logger logger = Logger.getLogger(CAPExporterImporter.class.getName());
	private static final String XML_CAPS	   = "ContainerAccessPrivileges";
	private static final String XML_ACTION = "Action";
	/**
	 * The entity element name is also the export-type key used for the pending-object queue, so
	 * node names and queue entries refer to the same kind of object.
	 */
	private static final String XML_CAP = ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db;
	
	private static final String XML_TYPE = "Type";
	private static final String XML_NAME = "Name";
	private static final String XML_ROLE = "Role";
	private static final String XML_ATTRCOLLECTION = "AttrCollection";
	private static final String XML_ATTRCOLLECTION_VIEW =  "View";
	private static final String XML_ATTRCOLLECTION_EDIT = "Edit";
	private static final String XML_COMPANY_CODE = "CompanyCode";
	/**
	 * Reassigned at the start of every entry point, so helper methods always log to the logger of
	 * the current import or export call.
	 */
	private ExportImportLogger expimpLogger;
	/**
	 * Null means _import is on a first pass over a file; non-null holds the privilege names being
	 * retried, and _import then skips every other entity.
	 */
	private ArrayList alPendingObjList = null;
	
	/**
	 * Returns the type of XML being imported by this class.
	 * 
	 * @return the toplevel XML tag to import.
	 */
	protected String getExportImportType() {
		return XML_CAPS;		
	}
	
	/**
	 * @return the Container Access Privilege entity type.
	 */
	protected String getEntityType()
	{
		return XML_CAP;	
	}

	public void importPendingObjects(AustinContext ctx,EnvObjectContainer pendingObjects,
			ExportImportLogger impLogger) throws AustinException
	{
		try{
			expimpLogger = impLogger;
			// A null iterator means nothing of this type was queued, so the method returns without
			// reading any file.
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db);

			if(i == null)	
				return;
			alPendingObjList = new ArrayList();
			int nCount=0;
			String sFileName=null;
			// Collects every queued name, but only the first entry's file path is kept, and that
			// single file is reread below.
			while(i.hasNext())
			{
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				if(nCount==0)
				{
					sFileName = pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}
			AustinReader reader = new AustinReader(sFileName);
			// The whole file is parsed again; _import filters its entities down to the names
			// collected above.
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());	
			_import(ctx,anRoot,impLogger);
		}catch(IOException ioe)
		{
			// Only an IOException from reading or parsing is caught and logged here; an
			// AustinException from _import propagates to the caller.
			expimpLogger.logError(ctx, ctx.getMessage(
					ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_CAPS));
			logger.error("importing pending access container privileges", ioe);
		}
		
	}
	
	/**
	 * Imports the list of CAPs
	 * 
	 * @param ctx austin context
	 * @param anRoot austin node containing the CAP data
	 * @param impLogger export-import logger to be used
	 * @throws AustinException 
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot,ExportImportLogger impLogger)
		throws AustinException
	{
	
		expimpLogger = impLogger;
		AustinNode[] aan = anRoot.getNodes(XML_CAP);

		String sCAPName = null;
		int nCurrCount=1;
		int nTotalCount=0;
		// The progress total is the number of queued names on a retry pass and the number of
		// entity nodes on a first pass.
		if(alPendingObjList == null)
			nTotalCount = aan.length;
		else
			nTotalCount = alPendingObjList.size();
		
		for (int i = 0; i < aan.length; i++){
			sCAPName = aan[i].getValue(XML_NAME);
			if(alPendingObjList != null)
			{
				// On a retry pass, entities that were not queued are skipped and get no perf-log
				// iteration.
				if(!alPendingObjList.contains(sCAPName))
					continue;
			}
			ctx.getPerfLog().beginIteration("CAP Import: [" + sCAPName + "]");
			
			// build CAP from xml node
			if (buildCAPFromXML(ctx, aan[i]))
			{
				if(alPendingObjList != null)
				{
					// Once a retried privilege is built, its name is removed from the pending
					// queue under the same type key that was used to add it.
					m_envPendingObjects.removeObjectFromList(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db,
					new PendingImportObjInfo("filename is not important",sCAPName));
				}
				 
				// A missing Action element defaults to CREATE_OR_UPDATE, and the mode selects
				// which success message is logged.
				String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION,false), 
						"CREATE_OR_UPDATE");
				int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
				// nCurrCount advances only on success, so when some entries fail the last logged
				// count stays below nTotalCount.
				expimpLogger.logMessage(ctx, ctx.getMessage(
							msgIndex,							
							new Object[]{sCAPName})
							,nCurrCount++,nTotalCount);												
			}
			else{
					// Only a first-pass failure is queued, using m_sFileName so the retry can
					// reread that file; a failed retry is not removed, so it simply stays queued.
					if(alPendingObjList == null)
					{
						m_envPendingObjects.addObject(ExportTypeEnum.CONTAINERACCESSPRV_ENUM.db,
						new PendingImportObjInfo(m_sFileName,sCAPName));
					}
					expimpLogger.logError(ctx, ctx.getMessage(							
						ResourceList.ENVEXPIMP_ERROR_IMPORTING_CAP,							
						new Object[]{sCAPName}));
				}
			ctx.getPerfLog().endIteration("CAP Import: [" + sCAPName + "]");
			
		}//for
		
	}//_import()

	/**
	 * Exports the list of CAPs to the Writer passed. If the collection
	 * contains "*" then it exports all the CAPs.
	 * 
	 * @param ctx austin context
	 * @param writer Writer to which CAP data will be exported
	 * @param colNames collection of ObjNameAndActionMode objects 
	 * @param expLogger export-import logger to be used
	 * @throws AustinException
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection colNames,
						ExportImportLogger expLogger)
		throws AustinException
	{
		
		expimpLogger = expLogger;
		// A "*" entry anywhere in colNames switches to exporting every privilege, whatever other
		// names are listed.
		boolean bExportAll = ObjNameAndActionMode.contains(colNames,"*");
		// abortXML stays true unless at least one privilege is written successfully below,
		// including on the early return when none exist.
		abortXML = true; // So that the caller knows whether some CAPs were actually exported.
		
		// Get array of attribute collection/role mapped GenSecCmaCapRoleObjectMap's
		// which represent all CAPs.
		GenSecCmaCapRoleObjectMap[] cmas = GenSecCmaCapRoleObjectMapTable.getByCompany(ctx, ctx.getCompanyId());
		// Both a null and an empty result mean the company has no privileges, which is logged as
		// info rather than as an error.
		if ((cmas != null && cmas.length == 0) || cmas == null)	{
			// No CAPs defined.
			expimpLogger.logInfo(ctx, ctx.getMessage(
							ResourceList.ENVEXPIMP_INFO_NO_CAPS_DEFINED));
			return;
		}
		
		String sActionMode = null;
		if(bExportAll)
			sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames,"*");
		int nTotalCount=0;
		int nCurrCount=1;
		CtgAccessPrv cap = null;
		IContainer cnt = null;
		String sCAPName= null;
		
		ArrayList alValidObjs = new ArrayList();
		
		int i=0;
		
		try{
			// The counting pass runs only for named exports. For each requested name it counts
			// every mapping row whose container has that name, one per role, and records the name
			// once in alValidObjs. A name with no match still adds one. Example: if name A has two
			// role rows and name B has none, nTotalCount becomes 3.
			if(!bExportAll)
			{
				boolean bFound=false;
				for(Iterator it=colNames.iterator();it.hasNext();)
				{
					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode)it.next();
					sCAPName = (String)objNameAndMode.getObjName();
					bFound=false;
						
					for (i = 0; i < cmas.length; i++){ // scan all CAPs...
						cnt = null;
						// An object type of "CATTREE" is looked up as a category tree; any other
						// object type is looked up as a catalog.
						if (cmas[i].getObjectType().equals("CATTREE"))
						{ 
							try{
								cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),ContainerTypeEnum.CATEGORY_TREE_ENUM);
							}
							finally{
								// The continue inside finally skips this row when no container is
								// found, and it also discards any exception thrown by the lookup.
								if(cnt == null)	{
									expimpLogger.logError(ctx, ctx.getMessage(
											ResourceList.ENVEXPIMP_ERROR_HIERARCHY_NOT_FOUND_FOR_CAP));
									continue;
								}
							}
						}
						else
						{
							try{
								cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),ContainerTypeEnum.CATALOG_ENUM);
							}
							finally{
								if(cnt == null){
									expimpLogger.logError(ctx, ctx.getMessage(
											ResourceList.ENVEXPIMP_ERROR_CATALOG_NOT_FOUND_FOR_CAP));
									continue;
								}
							}
						}
						
						// The privilege is loaded for this container and the row's role, and its
						// container name is what gets compared with the requested name.
						cap = CtgAccessPrv.getByCtgRole(ctx,cnt,cmas[i].getRoleId());
						if(sCAPName.equals(cap.getContainer().getName()))
						{
							if(!bFound)
							{
							  alValidObjs.add(cap.getContainer().getName());
							  bFound = true;
							}
							nTotalCount++;	
						}
						
					}//for
					if(!bFound)
						nTotalCount++;
				}
			}
			else{
				// In export-all mode the total is the raw row count, including rows that are later
				// skipped because their container is missing.
				nTotalCount = cmas.length;
			}
			
			// The writing pass repeats the same container resolution as the counting pass, then
			// writes every row whose container is selected.
			for (i = 0; i < cmas.length; i++){ // scan all CAPs...
				
				cnt = null;
				if (cmas[i].getObjectType().equals("CATTREE"))
				{ 
					try{
						cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),ContainerTypeEnum.CATEGORY_TREE_ENUM);
					}
					finally{
						if(cnt == null){
							expimpLogger.logError(ctx, ctx.getMessage(
									ResourceList.ENVEXPIMP_ERROR_HIERARCHY_NOT_FOUND_FOR_CAP));
							continue;
						}
					}
				}
				else
				{
					try{
						cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),ContainerTypeEnum.CATALOG_ENUM);
					}
					finally{
						if(cnt == null){
							expimpLogger.logError(ctx, ctx.getMessage(
									ResourceList.ENVEXPIMP_ERROR_CATALOG_NOT_FOUND_FOR_CAP));
							continue;
						}
					}
				}
				
				cap = CtgAccessPrv.getByCtgRole(ctx,cnt,cmas[i].getRoleId());
				// Selection is by container name alone, so naming a container exports its
				// privileges for every role that has one.
				boolean bID = bExportAll || ObjNameAndActionMode.contains(colNames,cap.getContainer().getName());
				if(bID)
				{
					// For named exports each privilege takes the action mode given for its own
					// container name.
					if(!bExportAll)
					    sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames,cap.getContainer().getName());
					ctx.getPerfLog().beginIteration("CAP Export: [" + 
							cap.getContainer().getName() + "]");
	
					if (writeCAPToXML(ctx, writer,cap,sActionMode)){								
						int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
						expimpLogger.logMessage(ctx, 
									ctx.getMessage(msgIndex, new Object[]{
									cap.getContainer().getName()})
									,nCurrCount++,nTotalCount);										
						// A single successful write is enough to tell the caller that the output
						// holds real data.
						abortXML = false;
					}
					else{
						expimpLogger.logError(ctx, ctx.getMessage(							
							ResourceList.ENVEXPIMP_ERROR_EXPORTING_CAP,
							new Object[]{cap.getContainer().getName()}));
					}			
					ctx.getPerfLog().endIteration("CAP Export: [" + 
							cap.getContainer().getName() + "]");	
				}
			}
	
			
			// Requested names that matched no mapping row in the counting pass are reported as
			// invalid after the writing pass.
			if(!bExportAll)
			{
				for(Iterator j=colNames.iterator();j.hasNext();)
				{
					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode)j.next();
					sCAPName = (String)objNameAndMode.getObjName();
					sActionMode = objNameAndMode.getActionMode();
					if(!alValidObjs.contains(sCAPName))
						expimpLogger.logError(ctx, ctx.getMessage(
							ResourceList.ENVEXPIMP_ERROR_INVALID_CAP_NAME,							
							new Object[]{sCAPName}));
				}
			}
		
		}catch(Exception e)
		{
			// Any exception ends the export of the remaining privileges; entities already written
			// stay in the writer.
			logger.error("while exporting Container Access Privileges ", e);
			expimpLogger.logError(ctx, ctx.getMessage(
					ResourceList.ENVEXPIMP_ERROR_EXPORTING_CAPS));
		}

	}//_export
	
	/**
	 * Writes a CAP to the Writer passed in and assigns the Action tag to the string passed
	 * 
	 * @param ctx austin context
	 * @param writer Writer to which CAP data will be written
	 * @param cap CAP object to be written to XML
	 * @param sActionMode - Action mode to be set for the CAP as a tag
	 */
	private boolean writeCAPToXML(AustinContext ctx,Writer writer,CtgAccessPrv cap,
				String sActionMode)
	{
		boolean bSuccess = false;
		try {
			
			String sCAPName = cap.getContainer().getName();
			String sCAPType = null;
			// The container type is written as the db code of either the catalog or the
			// category-tree enum, and import compares against the catalog code.
			if(cap.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
				sCAPType = ContainerTypeEnum.CATALOG_ENUM.db;
			else
				sCAPType = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
			String sCAPRole = null;		
			// A role id of -1 means the privilege applies to all roles; it is written as the
			// literal "All Roles", which buildCAPFromXML maps back to -1.
			if(cap.getRoleId() == -1)
				sCAPRole = "All Roles";
			else
				sCAPRole = GenSecRolRoleTable.getById(ctx, cap.getRoleId()).getRoleName();
			String sCAPAttrCollection = null;
			// The braces only group the entity body between its header and footer.
			writeEntityHeader(writer);{
					writeEntityAttribute(writer,XML_NAME,sCAPName);
					writeEntityAttribute(writer,XML_ACTION,sActionMode);
					writeEntityAttribute(writer,XML_TYPE,sCAPType);
					writeEntityAttribute(writer,XML_ROLE,sCAPRole);
					// The exporting company's code is written so that import can rename
					// company-prefixed basic roles to the target company.
					writeEntityAttribute(writer,XML_COMPANY_CODE,ctx.getSecurityContext().getEffCmpCode());
					// DELETE entities carry no attribute collections, because import deletes by
					// container and role alone.
					if (!sActionMode.equals("DELETE"))
					{	
						Iterator i = cap.getHmAttrGroupHolder().entrySet().iterator();
						while(i.hasNext()){
							Map.Entry entry = (Map.Entry)i.next();
							AttrGroupHolder holder = (AttrGroupHolder)entry.getValue();
							sCAPAttrCollection = ctx.getCatalogMgr().getAttrGroupById(holder.getAttrGroupId()).getName();
							writeAttrColGroupHeader(writer, XML_ATTRCOLLECTION, sCAPAttrCollection);
							// The viewable flag is compared as a string with the VIEW db code; any
							// other value is written as an edit grant, so each collection gets
							// exactly one of View and Edit set to true.
							if((holder.getViewable() + "").equals(CtgAccessPrvEnum.VIEW_ENUM.db)) {
							writeEntityAttribute(writer,XML_ATTRCOLLECTION_VIEW,"true");
							writeEntityAttribute(writer,XML_ATTRCOLLECTION_EDIT,"false");
							}
							else {
							writeEntityAttribute(writer,XML_ATTRCOLLECTION_VIEW,"false");
							writeEntityAttribute(writer,XML_ATTRCOLLECTION_EDIT,"true");
							}
							writeGroupFooter(writer, XML_ATTRCOLLECTION);
						}	
					}
			}writeEntityFooter(writer);
			// Any exception during the lookups or the writing returns false, and text already
			// written to the writer is left there.
			bSuccess = true;
		} catch (Exception e){
			bSuccess = false;
		}
		return bSuccess;
	}
	
	/** 
	 * Builds a CAP from the XML passed in AustinNode and 
	 * adds it to the system depending upon the Action tag.
	 * 
	 * @param ctx austin context
	 * @param an austin node containing the CAP data to be imported
	 */
	
	
	private boolean buildCAPFromXML(AustinContext ctx,AustinNode an)
	{
		boolean bSuccess = false;
		

		try{
				String sCAPName = an.getValue(XML_NAME);
				// As in _import, a missing Action element defaults to CREATE_OR_UPDATE.
				String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false),
						"CREATE_OR_UPDATE");
						
				String sCAPType = an.getValue(XML_TYPE);
				String sCAPRoleName = an.getValue(XML_ROLE);
				String sOldCompanyCode = an.getValue(XML_COMPANY_CODE);
				int nCAPRoleId = -1;
				String sCAPAttrCollection = null;
				String sCAPAttrCollectionView = null;
				String sCAPAttrCollectionEdit = null;
				int  attrGroupId = -1;
								
				IContainer container = null;
				try{
					// A catalog is found by name; any other type is looked up as a category tree
					// by name with Const.MAX_VERSION as the version.
					if (sCAPType.equals(ContainerTypeEnum.CATALOG_ENUM.db)){
						container = ctx.getCatalogMgr().getCatalogByName(sCAPName);
					}else{
						container = ctx.getCatalogMgr().getCategoryTreeByNameVersion(sCAPName, Const.MAX_VERSION);
					}
				}
				catch (Throwable e){
					// A lookup that throws while the container is still unset is reported as
					// container not found instead of failing the whole import.
					if (container == null){
						expimpLogger.logError(ctx,ctx.getMessage(                                //Container not found
								ResourceList.ENVEXPIMP_ERROR_CONTAINER_NOT_FOUND_FOR_CAP, new Object[]{sCAPName}));
						return false;
					}
					throw e;
				}
				if (container == null){
					expimpLogger.logError(ctx,ctx.getMessage(                                //Container not found
							ResourceList.ENVEXPIMP_ERROR_CONTAINER_NOT_FOUND_FOR_CAP, new Object[]{sCAPName}));
					return false;
				}
			
				// A role named with the old company code, such as "C1_Basic" exported from company
				// C1, is renamed to the importing company's "C2_basic". This happens only when the
				// name splits into exactly two underscore-separated tokens and the second is
				// "basic", ignoring case. Every other role name is kept as written.
				if( sCAPRoleName.startsWith(sOldCompanyCode+"_") )
				{		
					StringTokenizer roleTokenizer = new StringTokenizer(sCAPRoleName,"_");
					String sOldRole = "";
					
					if(roleTokenizer.countTokens() == 2){						       //role name starts with company code
						roleTokenizer.nextToken();
						sOldRole = roleTokenizer.nextToken();
						if(sOldRole != "" && sOldRole.equalsIgnoreCase("basic"))		  //then add the role name with new company code
							sCAPRoleName = ctx.getSecurityContext().getEffCmpCode() + "_basic";
						
					}
				}
				
				ICtgAccessPrv cap = null;
				GenSecRolRole[] roles = null;
			
				// Administrators can match any role of the company, while other users can only
				// match roles they hold themselves.
				if(ctx.getSecurityContext().isAdmin())
					roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
				else
					roles = ctx.getSecurityContext().getRolesForUser(ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
		
				// Integer.MIN_VALUE marks "not found" because -1 already stands for all roles.
				nCAPRoleId = Integer.MIN_VALUE;
				
				if ((roles != null) && (container != null))
				{
					if(!"All Roles".equals(sCAPRoleName))
					{
						// Admin roles are never matched, so a privilege for an admin role always
						// fails with role not found.
						for (int x = 0; x < roles.length; x++)
							if (roles[x].getRoleName().equals(sCAPRoleName)  && 
								!ctx.getSecurityContext().isAdminRole(roles[x].getRoleId()))
							{
								nCAPRoleId = roles[x].getRoleId();
								break;
							}
					}
					else
						nCAPRoleId = -1;
				}
			
				if(nCAPRoleId == Integer.MIN_VALUE){
					expimpLogger.logError(ctx,"Role not found for CAP");
					return false;
				}
			
			
			
			// This lookup only checks whether a mapping already exists. CREATE fails if one
			// exists, and DELETE and UPDATE fail if none exists. CREATE_OR_UPDATE, and any other
			// mode, passes either way.
			GenSecCmaCapRoleObjectMap cma = GenSecCmaCapRoleObjectMapTable.getByObjectRole(ctx,container.getId(),
				container.getTypeEnum().db, nCAPRoleId);


			if (cma != null)
			{
				if(sActionMode.equals("CREATE"))
				{
					expimpLogger.logError(ctx, ctx.getMessage(							
						ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_CAP,							
						new Object[]{sCAPName,sCAPRoleName}));
					return false;	
				}
			}
			else
			{
				if(sActionMode.equals("DELETE"))
				{
					expimpLogger.logError(ctx, ctx.getMessage(							
						ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_CAP,							
						new Object[]{sCAPName,sCAPRoleName}));
					return false;	
				}
				else if(sActionMode.equals("UPDATE"))
				{
					expimpLogger.logError(ctx, ctx.getMessage(							
						ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_CAP,							
						new Object[]{sCAPName,sCAPRoleName}));
					return false;
				}

			}
			
			
			
			if (sActionMode.equals("DELETE"))
			{
				boolean success = false;
				try{
					// The delete path uses its own transaction and fetches the mapping again
					// inside it before removing anything.
					ctx.getDBContext().useTransaction();

					cma = 
							GenSecCmaCapRoleObjectMapTable.getByObjectRole(ctx,container.getId(),
							container.getTypeEnum().db, nCAPRoleId);
					if (cma != null)
					{
						// The map row is removed first, and then the privilege rows are removed
						// using the cap id held by the already-loaded map object.
						GenSecCmaCapRoleObjectMapTable.delByObjectRole(ctx,container.getId(),
							container.getTypeEnum().db, nCAPRoleId);
						GenSecCapCtgAccessPrvTable.delByCapId(ctx, cma.getCapId());
					}
					
					ctx.getDBContext().commit();
					success = true;
				}catch (AustinException e){
				}finally{
					if ( ! success ){ctx.getDBContext().rollback();}
					ctx.getDBContext().cleanUp();
				}
				bSuccess = success;
			
			}
			else
			{
				// Create and update share one path: the privilege is rebuilt from the XML and
				// written inside a transaction.
				ctx.getDBContext().useTransaction();						  
				ICtgAccessPrv newcap = null;
				HashMap hmAttrGroupHolder = new HashMap();	
				
				AustinNode[] aan = an.getNodes(XML_ATTRCOLLECTION,false);
				if(aan!= null && aan.length != 0){
					for (int i = 0; i < aan.length; i++){
						sCAPAttrCollection = aan[i].getValue("@name",false,true);
						sCAPAttrCollection = readAttrColGroupHeader(aan[i]);
						sCAPAttrCollectionView = aan[i].getValue(XML_ATTRCOLLECTION_VIEW);
						sCAPAttrCollectionEdit = aan[i].getValue(XML_ATTRCOLLECTION_EDIT);
						attrGroupId = (new AttrGroupDataGatherer(ctx)).getIdByName(sCAPAttrCollection);
						// One unknown attribute collection aborts the whole privilege and logs the
						// collection's name.
						if(attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE){
							expimpLogger.logError(ctx,ctx.getMessage(  //Attr Collection not found in the repository
						   ResourceList.ENVEXPIMP_ERROR_ATTRIBUTE_COLLECTION_NOT_FOUND_FOR_CAP, 
									   new Object[]{sCAPAttrCollection}));
							return false;
						}
						
						AttrGroupHolder attrGroupHolder = null;
									
						// View is checked first, so an entry with both flags set to true becomes a
						// view grant.
						if(sCAPAttrCollectionView.equals("true")) {
							attrGroupHolder = new AttrGroupHolder(attrGroupId, 'V');
						}
						else if(sCAPAttrCollectionEdit.equals("true")) {
							attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E');
						}
						// Holders are keyed by the collection id as a string, so a collection
						// listed twice keeps its last grant.
						hmAttrGroupHolder.put(attrGroupId + "", attrGroupHolder);
					}// for 
				}	   
				// The privilege is built from the resolved container, role id and holders, then
				// stored and committed.
				newcap = new CtgAccessPrv(ctx,container,nCAPRoleId,hmAttrGroupHolder,true);
				newcap.toDB(2); 
													 
				ctx.getDBContext().commit();
				
				bSuccess= true;
					
			}//else
		}
			catch (Exception e) {				
				e.printStackTrace();
				// Any other failure rolls back the open transaction; the finally block below
				// always cleans up the DB context.
				ctx.getDBContext().rollback();
				bSuccess= false;	
		} finally{
				ctx.getDBContext().cleanUp();
		}
		return bSuccess;
				
	}
	
	
	public List getDependentsForExport(AustinContext ctx,String sObjType,Object sCntName)
	{
		ArrayList alDependents = new ArrayList();
		
		// Every mapping row of the company is scanned, and a null result is treated as empty.
		GenSecCmaCapRoleObjectMap[] cmas = GenSecCmaCapRoleObjectMapTable.getByCompany(ctx, ctx.getCompanyId());
		if (cmas == null)
			cmas = new GenSecCmaCapRoleObjectMap[0];
		IContainer cnt = null;
		Set ctgSet, hierSet, roleSet, attrSet;
		ctgSet = new ArraySet();
		hierSet = new ArraySet();
		roleSet = new ArraySet();
		attrSet = new ArraySet();
		
		for (int i = 0; i < cmas.length; i++){ // scan all CAPs...			
			cnt = null;
			// Rows whose container cannot be found are skipped silently here, unlike the export
			// path, which logs them.
			if (cmas[i].getObjectType().equals("CATTREE")){ 
				cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),ContainerTypeEnum.CATEGORY_TREE_ENUM);
				if(cnt == null)	{		
					continue;
				}
			}else{
				cnt = ctx.getCatalogMgr().getContainerByIdType(cmas[i].getObjectId(),ContainerTypeEnum.CATALOG_ENUM);
				if(cnt == null){										
					continue;
				}
			}
			
			// sCntName is compared through toString, so any object whose string form equals the
			// container name matches.
			if (cnt.getName().equals(sCntName.toString())) {
				ICtgAccessPrv cap = CtgAccessPrv.getByCtgRole(ctx,cnt,cmas[i].getRoleId());		
				String sCAPType = null;
					
				//Add the dependent Container name to the Container set
				if(cap.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM) {
					sCAPType = ExportTypeEnum.CATALOG_ENUM.db;
					ctgSet.add(sCntName);
				}
				else {
					sCAPType = ExportTypeEnum.HIERARCHY_ENUM.db;
					hierSet.add(sCntName);
				}
			
				//Add the dependent Role Name to the Role set
				String sCAPRole = null;		
				// A privilege for all roles (-1) adds no role dependency.
				if(cap.getRoleId() != -1) {
					sCAPRole = GenSecRolRoleTable.getById(ctx, cap.getRoleId()).getRoleName();
					roleSet.add(sCAPRole);
				}
					
				//Add the dependent Attrcollection names to the AttrCollection set
				Iterator iter = cap.getHmAttrGroupHolder().entrySet().iterator();
				// Each granted attribute collection is listed by name, whether the grant is view
				// or edit.
				while(iter.hasNext()) {
					Map.Entry entry = (Map.Entry)iter.next();
					AttrGroupHolder holder = (AttrGroupHolder)entry.getValue();
					attrSet.add(ctx.getCatalogMgr().getAttrGroupById(holder.getAttrGroupId()).getName());
				}						
			}								
		}
			 
		// The dependents are returned in the order hierarchies, catalogs, roles, then attribute
		// collections.
		if(hierSet.size() > 0)				
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db,hierSet));
		
		if(ctgSet.size() > 0)	
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db,ctgSet));
			
		if(roleSet.size() > 0)		
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db,roleSet));
		
		// Attribute collection set should be added irrespective of the size
		alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db,attrSet));	
		
		// The attribute-collection entry is always present, even when its set is empty.
		return alDependents;
	}
	
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException
	{
		ArrayList alDependentObjs = new ArrayList();
			
	    Set roleSet, acSet;
	    roleSet = new ArraySet();
	    acSet = new ArraySet();
	     
	    AustinReader reader = null;
	        
		try{
	    	// sPath is expected to be the file path as a String.
	    	reader = new AustinReader((String)sPath);
		}
	    catch (IOException e){
			e.printStackTrace();
		}
	    			
		// The file is parsed again on every call, and only its entity nodes are read.
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			        
	    AustinNode[] aan = anRoot.getNodes(XML_CAP);
				
	    String sCAPName = null;
				
		for (int i = 0; i < aan.length; i++)
	    {
		  	AustinNode an = aan[i];
		  	sCAPName = aan[i].getValue(XML_NAME);
				
			// Every entity with this name contributes, so privileges for several roles on the same
			// container add all of their roles and collections.
			if (sName.equals(sCAPName))
			{
		     	String sCAPRoleName = an.getValue(XML_ROLE);
				// The role name is recorded exactly as written, including "All Roles" and before
				// any company-code renaming that import would apply.
				roleSet.add(sCAPRoleName);
					
				AustinNode[] anAtr = an.getNodes(XML_ATTRCOLLECTION,false);
				String sCAPAttrCollection = null;
										
				if(anAtr!= null && anAtr.length != 0){
					for (int j = 0; j < anAtr.length; j++){
						// Collection names are read with the same header reader that import uses,
						// so the dependencies match what buildCAPFromXML will look up.
						sCAPAttrCollection = readAttrColGroupHeader(anAtr[j]);
						acSet.add(sCAPAttrCollection);
				   	}//for
				}	   
			}//if
		}//for
						
		// Unlike export, attribute collections are added only when some were found, and no
		// container dependency is returned.
		if(acSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db,acSet));
					
		if(roleSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db,roleSet));
					
		return alDependentObjs;
	}
}
