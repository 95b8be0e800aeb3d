/*
 * Moves collaboration area definitions between the database and the environment export XML, as one
 * strategy of the shared exporter/importer base. Export picks either every area of the company or
 * a listed set, and writeToXML emits for each area its name, action mode, workflow, source
 * container, description, access control group, administrators, default roles and timeout. Import
 * walks the same entity nodes, checks the action mode against whether the area exists, resolves
 * workflow, container, users and roles, then creates, updates or deletes the area. Entries that
 * fail are queued as pending, and importPendingObjects reruns _import limited to those names
 * through the shared alPendingObjList field.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A strategy implementation for the collaboration area configuration object type
 */
public class CollabAreaExporterImporter extends
        AbstractExporterImporter {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger
            .getLogger(CollabAreaExporterImporter.class.getName());

    /**
     * Group element name handed to the base class by getExportImportType; each area inside it is
     * one node named by XML_TYPE.
     */
    private static final String XML_TYPES = "CollaborationAreas";

    private static final String XML_TYPE = ExportTypeEnum.COLLABAREA_ENUM.db;

    private static final String XML_NAME = "Name";

    private static final String XML_ACTION = "Action";

    private static final String XML_DESC = "Description";

    private static final String XML_WORKFLOW = "Workflow";

    private static final String XML_CONTAINER = "Container";

    private static final String XML_CONTYPE = "ContainerType";

    private static final String XML_ACG = "AccessControlGroup";

    private static final String XML_USER = "User";

    private static final String XML_DEFAULTROLE = "DefaultRoles";

    private static final String XML_ADMINISTRATORS = "Administrators";

    private static final String XML_ROLE = "Role";

    private static final String XML_DELETE_WHEN_EMPTY = "Deletewhenempty";

    private static final String XML_TIMEOUT = "Timeout";

    private static final String XML_DATE = "Date";

    private static final String XML_DURATION = "Duration";

    private static final String XML_UNIT = "Unit";

    private static final String XML_MILLISECONDS = "Milliseconds";

    /**
     * Set at the start of _import, _export and importPendingObjects, so any helper that logs
     * through it must run inside one of those calls.
     */
    private ExportImportLogger expimpLogger;
    
    /**
     * Denominator of the "n of total" progress messages in _export; _import keeps its own local
     * count instead.
     */
    int nTotalCount = 0;

    /**
     * Null during a normal import; importPendingObjects fills it with the pending area names, and
     * from then on _import handles only those names. Nothing resets it, so it stays in effect for
     * later _import calls on the same instance.
     */
    private ArrayList alPendingObjList = null;
    
    protected String getExportImportType() {
        return XML_TYPES;
    }

    protected String getEntityType() {
        return XML_TYPE;
    }

    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
            throws AustinException {
        expimpLogger = impLogger;
        // The delete-when-empty flag is read once and applied to every area imported in this call;
        // only the exact string "true" turns it on.
        String sYesOrNo = anRoot.getValue(XML_TYPE + "@" + XML_DELETE_WHEN_EMPTY, false, true);
        String sCollabName = null;
        AustinNode[] aan = anRoot.getNodes(XML_TYPE);
        int nCurrCount = 1;
        int nTotalCount = 0;
        boolean bDelete = sYesOrNo.equals("true") ? true : false;
        
        // The progress total counts only the areas this call will consider: the pending names on a
        // rerun, or every entity node on a normal import.
        if (alPendingObjList != null)
        	nTotalCount = alPendingObjList.size();
        else
        	nTotalCount = aan.length;
        
        for (int i = 0; i < aan.length; i++) {
            sCollabName = aan[i].getValue(XML_NAME);
            // On a pending rerun, names in the file that are not on the pending list were already
            // handled and are skipped.
            if ((alPendingObjList == null) || (alPendingObjList.contains(sCollabName))) {
	            ctx.getPerfLog().beginIteration(
	                    new StringBuffer().append("Collaboration Area Import: [").append(
	                            sCollabName).append("]").toString());
	            if (buildCollaborationFromXML(aan[i], ctx, bDelete)) {
	            	if (alPendingObjList != null) { // if importing pending objects - remove from pending list
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.COLLABAREA_ENUM.db,
						                new PendingImportObjInfo("filename is not important", sCollabName));
	            	}
		    		// A missing Action element means CREATE_OR_UPDATE, and the mode picks which
		    		// success message is logged.
		    		String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE"); 
		    		int msgIndex = getMessageIndexForImportInActionMode(sActionMode);		    		
		    		// nCurrCount advances only on success, so the first number counts areas
		    		// imported so far.
		    		expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sCollabName, sActionMode }), nCurrCount++, nTotalCount);                
	            } else {
	            	// A failed area is queued with the current file name so importPendingObjects
	            	// can retry it from that file. On a rerun it is not queued again, and because
	            	// only successes are removed it stays pending.
	            	if (alPendingObjList == null) { // Not importing pending objects
	            		m_envPendingObjects.addObject(ExportTypeEnum.COLLABAREA_ENUM.db, 
	            	            new PendingImportObjInfo(m_sFileName, sCollabName));
	            	}
	            }
	            ctx.getPerfLog().endIteration(
	                    new StringBuffer().append("Collaboration Area Import: [")
	                            .append(sCollabName).append("]").toString());
            }
        }

    }

    /**
     * Returns true once the area is created, updated or deleted, and false after logging an error
     * for any failed check. Checks run before anything is written, so a failure leaves no partial
     * area. Exceptions, for example a malformed Duration, are caught, logged and turned into
     * false.
     */
    private boolean buildCollaborationFromXML(AustinNode aan, AustinContext ctx, boolean bDelete) {
        String sName = aan.getValue(XML_NAME);
        try {
            WorkflowDeadline wfDeadLine = null;
            ArrayList alUser = new ArrayList();
            ArrayList alRole = new ArrayList();
            IContainer container = null;
            IWorkflow wfWorkFlow = null;
            String sACG = null;
            String sActionMode = StringUtils.checkString(aan.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
            ICollaborationArea colArea = null;
            
            // Whether the area exists decides the mode check: a missing area rejects UPDATE and
            // DELETE, an existing one rejects CREATE, and CREATE_OR_UPDATE passes both ways.
            colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(sName);
            
            // checking the action mode against the existence of the object
            if (colArea == null) {
            	if (sActionMode.equals("UPDATE")) {
            		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sName })); 
            		return false;
            	} else if (sActionMode.equals("DELETE")) {
            		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sName }));
            		return false;
            	}
            } else if (sActionMode.equals("CREATE")) {
        		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] { sName })); 
        		return false;            	
            }
            
        	// DELETE needs only the name, so it returns before the workflow, container or
        	// performers are read.
        	if ("DELETE".equals(sActionMode)) {
        		return deleteCollaborationArea(ctx, sName);
        	}
            
            String sWorkFlow = aan.getValue(XML_WORKFLOW);
            // The check sits in finally, so an exception from the lookup also leaves wfWorkFlow
            // null, and the return in finally replaces that exception with false.
            try {
            	wfWorkFlow = ctx.getWorkflowMgr().getWorkflowByName(sWorkFlow);
            } finally {
                if (wfWorkFlow == null) {
                	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_WORKFLOW_NAME, new Object[] { sWorkFlow }));   
    				return false;
                }
            }
            
            // Only the catalog ContainerType value leads to a catalog lookup; any other value,
            // including a missing one, looks the name up as a category tree.
            String sContainerName = readHierarchyAttribute(aan.getNode(XML_CONTAINER));
            String sContainerType = aan.getValue(XML_CONTYPE);
            if (ContainerTypeEnum.CATALOG_ENUM.db.equals(sContainerType))
            	container = ctx.getCatalogMgr().getCatalogByName(sContainerName);
            else
            	container = ctx.getCatalogMgr().getCategoryTreeByName(sContainerName);
            
            if (container == null) {
                expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CONTAINER_DOES_NOT_EXIST_FOR_CA, new Object[] { sContainerName }));
                return false;
            }
            
            sACG = readAcgAttribute(aan.getNode(XML_ACG));
            
            // These optional paths may yield null, which is why each loop condition tests the
            // array before its length.
            AustinNode[] anUsers = aan.getNodes(XML_ADMINISTRATORS + "/" + XML_USER, false);
            AustinNode[] anRoles = aan.getNodes(XML_ADMINISTRATORS + "/" + XML_ROLE, false);
            AustinNode[] anDefaultRole = aan.getNodes(XML_DEFAULTROLE + "/" + XML_ROLE, false);
            WorkflowPerformer performer = null; 
            // Every named administrator user must resolve to an id in the context's company. One
            // unknown name (-999) aborts the whole area before anything changes.
            for (int i = 0; ((anUsers != null) && (i < anUsers.length)); i++) {
                String sUser = anUsers[i].getValue();
                if (sUser != null) {
                    int id = getUserIdByName(ctx, sUser);
                    if (id == -999) {
	                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_USER_DOES_NOT_EXIST_FOR_CA, new Object[] { sUser }));
	                    return false;
                   	}
                    performer = new WorkflowPerformer(ctx, id, sUser,
                            WorkflowPerformerTypeEnum.USER_ENUM);
                    alUser.add(performer);
                }
            }
            for (int i = 0; ((anRoles != null) && (i < anRoles.length)); i++) {
                String sRole = anRoles[i].getValue();
                if (sRole != null) {
                    int id = getRoleIdByName(ctx, sRole);
                    if (id == -999) {
                        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ROLE_DOES_NOT_EXIST_FOR_CA, new Object[] { sRole }));
                        return false;
                    }
                    performer = new WorkflowPerformer(ctx, id, sRole,
                            WorkflowPerformerTypeEnum.ROLE_ENUM);
                    alRole.add(performer);
                }
            }
			// DefaultRoles stores "Admin" or "Basic" instead of a company-specific name, so each
			// import maps it to the target company's role. For example, with effective company
			// code "xy", "Basic" resolves to role "xy_basic". The resolved role joins the
			// administrator roles.
			for (int i = 0; ((anDefaultRole != null) && (i < anDefaultRole.length)); i++) {
				String sDefaultRole = anDefaultRole[i].getValue();
				if (sDefaultRole != null) {
                	int id = -99;
                	String sDefault = null;
        			String sDefaultCompany = ctx.getSecurityContext().getEffCmpCode();
                	if (sDefaultRole.equals("Admin")) {
                		sDefault = sDefaultCompany + "_admin"; 
                		id = getRoleIdByName(ctx, sDefault);
                	}
                	if (sDefaultRole.equals("Basic")) {
                		sDefault = sDefaultCompany + "_basic"; 
                		id = getRoleIdByName(ctx, sDefault);
                	}
    				performer = new WorkflowPerformer(ctx, id, sDefault, WorkflowPerformerTypeEnum.ROLE_ENUM);
					alRole.add(performer);
				}
			}          
            
            // When both are present, Duration wins over Date. Duration is a count of milliseconds,
            // matching the Unit that export writes. With neither present the deadline stays null
            // and is still passed to setDeadline.
            String sDate = aan.getValue("Timeout/Date", false);
            String sDuration = aan.getValue("Timeout/Duration", false);
            if (sDuration != null) {
                long ldur = Long.parseLong(sDuration.trim());
                wfDeadLine = new WorkflowDeadline(ldur);
            } else if (sDate != null) {
                // The pattern matches the Date.toString() text that writeToXML writes, so an
                // exported date parses back unchanged.
                SimpleDateFormat dateformat = new SimpleDateFormat(
                        "EEE MMM dd HH:mm:ss zzz yyyy");
                Date dDate = dateformat.parse(sDate, new ParsePosition(0));
                System.out.println(new StringBuffer().append(
                        "the Date : ").append(dDate.toString()).toString());
                wfDeadLine = new WorkflowDeadline(dDate);
            }

            // The area is created only after every lookup has passed, so a rejected entry never
            // leaves a new, half-set-up area behind.
            boolean bIsColAreaNew = false;
            if (colArea == null) {
            	bIsColAreaNew = true;
            	colArea = ctx.getWorkflowMgr().newCollaborationArea(
                        sName, wfWorkFlow, container);
            }
            // setAdminPerformers is called for a performer type only when at least one performer
            // of that type was resolved; an entry with no users or roles makes no call for that
            // type.
            if (!alUser.isEmpty()) {
                colArea.setAdminPerformers(alUser,
                        WorkflowPerformerTypeEnum.USER_ENUM);
            }
            if (!alRole.isEmpty()) {
                colArea.setAdminPerformers(alRole,
                        WorkflowPerformerTypeEnum.ROLE_ENUM);
            }
            // These four setters run on every create or update, so values missing from the XML,
            // such as a null deadline, are passed to the area as they are.
            colArea.setDeleteOnExitFlag(bDelete);
            colArea.setDesc(aan.getValue(XML_DESC));
            colArea.setDeadline(wfDeadLine);
            colArea.setACG(sACG);
            
            // A newly built area is persisted with toDB(0) and an existing one with toDB(2).
            if (bIsColAreaNew) {
            	colArea.toDB(0);
            } else {
            	colArea.toDB(2);
            }
            
            return true;
        } catch (Exception e) {
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_CA, new Object[] { sName }));
            logger.error(new StringBuffer().append("ERROR importing ").append(
                    XML_TYPE).append(" [").append(sName).append("]")
                    .toString(), e);
            return false;
        }
    }

    /**
     * get the user id by user name
     * 
     * @param ctx
     * @param sUserName
     * @return
     */
    private int getUserIdByName(AustinContext ctx, String sUserName) {
    	// Looks the user up within the context's company; -999 is the not-found value that callers
    	// test for.
    	GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx,
                sUserName, ctx.getCompanyId());
        if (genUser != null) {
            int id = genUser.getUserId();
            return id;
        }
        return -999;
    }

    /**
     * get role id by role name
     * 
     * @param ctx
     * @param sRoleName
     * @return
     */
    private int getRoleIdByName(AustinContext ctx, String sRoleName) {
    	
    	// Same lookup for roles within the context's company, again returning -999 when no role
    	// matches.
    	GenSecRolRole genRole = GenSecRolRoleTable.getByRoleName(ctx,
                sRoleName, ctx.getCompanyId());
        if (genRole != null) {
            int id = genRole.getRoleId();
            return id;
        }
        return -999;
    }

    /**
     * Writes one entity per exported area and logs progress. abortXML turns false after the first
     * successful write, and any exception is logged rather than thrown.
     */
    protected void _export(AustinContext ctx, Writer writer, Collection objectNames, ExportImportLogger expLogger)
            throws AustinException {
    	try { 
			expimpLogger = expLogger;
			int nCurrCount = 1;
        
			// A "*" entry selects every area of the company. Each area's own action mode is then
			// looked up by its name, falling back on whatever the list gives for that name.
			boolean bExportAll = ObjNameAndActionMode.contains(objectNames, "*");
			String sDelete = null;
			abortXML = true; // assume we don't have to output the file
			boolean bIsExported = false;
			String sCollabName = null;
			String sActionMode = null;
			if (bExportAll) {
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, "*");
				// Rows come straight from the area table for the context's company. Their
				// delete-on-empty character maps 'Y' to "true" and anything else to "false".
				GenWflCoaCollaborationArea[] ca_defs = GenWflCoaCollaborationAreaTable.getByCmp(ctx,ctx.getCompanyId());
				// log a message if no collaboration areas are defined
				if (ca_defs.length == 0 || ca_defs == null) {
					expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_CAS_DEFINED));
					return;
				}
        		nTotalCount = ca_defs.length;
				for (int i = 0; i < nTotalCount; i++) {
					// The full area object is loaded by the row id so writeToXML can read its
					// workflow, container and performers.
					ICollaborationArea ca = ctx.getWorkflowMgr().
							getCollaborationAreaById(ca_defs[i].getId());
					sCollabName = ca.getName();
					char cDelete = ca_defs[i].getDeleteOnEmpty();
					if (cDelete == 'Y') {
						sDelete = "true";
					} else {
						sDelete = "false";
					}
					sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, sCollabName);
					bIsExported = writeToXML(ctx, writer, ca, sDelete, sActionMode);
					if (bIsExported) {
						int msgIndex = getMessageIndexForExportInActionMode(sActionMode);	        		
				        expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sCollabName }), nCurrCount++, nTotalCount); 
				        abortXML = false;
					}
				}    
			} else {
				// Without "*", objectNames must be a List of ObjNameAndActionMode entries, each
				// giving a name and its own action mode.
				nTotalCount = objectNames.size();        			
				List objList = (List) objectNames;
				for (int count = 0; count < nTotalCount; count++) {
					ObjNameAndActionMode objCollabName = (ObjNameAndActionMode) objList.get(count);
					sCollabName = (String) objCollabName.getObjName();
					sActionMode = objCollabName.getActionMode();
					ICollaborationArea ca = null;
					// An unknown name logs an invalid-name error and is skipped, and the loop
					// moves on to the next entry.
					try {
						ca = ctx.getWorkflowMgr().getCollaborationAreaByName(sCollabName);
					} finally {
						if (ca == null) {
							expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_CA_NAME, new Object[] { sCollabName }));
						}
					}
					if (ca != null) {
						bIsExported = writeToXML(ctx, writer, ca, ca.getDeleteOnExitFlag() ? "true" : "false", sActionMode);
		        		if (bIsExported) {
		        			int msgIndex = getMessageIndexForExportInActionMode(sActionMode);			        			
		        	        expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sCollabName }), nCurrCount++, nTotalCount);
					        abortXML = false;
		        		}
					}
				}                   
				// bIsExported holds the result of the most recent write in the loop, or false if
				// none was attempted. This extra error therefore depends on that write alone and
				// names the last entry in the list.
				if (!bIsExported) {
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_CA, new Object[] { sCollabName }));
					logger.error(new StringBuffer().append(
		                            "ERROR exporting [").append(sCollabName).append(
		                            "]").toString());
				}
			}
        } catch (Exception e) {
        	// errors during the export are logged
        	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_CA, new Object[] { XML_TYPES }));
        	logger.error(new StringBuffer().append("ERROR exporting ").append(XML_TYPES).toString(), e);
        }
    }

    /**
     * write the collaboration area definition to XML file
     * 
     * @param writer
     * @param colArea
     * @return
     */
    private boolean writeToXML(AustinContext ctx, Writer writer, ICollaborationArea colArea, String sDelete, 
    						   String sActionMode) {
        // Writes Name and Action with the delete flag as a header attribute, then the rest of the
        // area unless the mode is DELETE. Any exception is logged and returns false, and the
        // entity footer is then not written.
        try {
        	writeEntityHeaderAttribute(writer, XML_DELETE_WHEN_EMPTY, sDelete);
        	writeEntityAttribute(writer, XML_NAME, colArea.getName());        	
			writeEntityAttribute(writer, XML_ACTION, sActionMode);

			// A DELETE entry carries only name and action, which is all the import reads before
			// deleting.
			if (!"DELETE".equals(sActionMode)) {
				IWorkflow workflow = colArea.getWorkflow();
	            writeEntityAttribute(writer, XML_WORKFLOW, workflow.getName());
				IContainer container = colArea.getSrcContainer();
				ContainerTypeEnum containerType = container.getContainerType();
				writeEntityAttribute(writer, XML_CONTYPE, containerType.db);
				writeHierarchyAttribute(writer, XML_CONTAINER, container.getName());
				// everything in here will be ignored in the import if the action is "DELETE"
				if (!"DELETE".equals(sActionMode)) {
		            writeEntityAttribute(writer, XML_DESC, colArea.getDesc());
	        		// An area in the default object group gets the default ACG marker; any other
	        		// group is written by name. If no row exists for that group id, no ACG element
	        		// is written.
	        		if (colArea.getObjectGroupId() != ctx.getSecurityContext().getDefaultObjectGroupId()) {
	        			GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx,colArea.getObjectGroupId());
	    		        if (obg != null) {
	    		        	writeAcgAttribute(writer, XML_ACG, obg.getName());  
	    		        }
	        		} else {
	        			writeDefaultACG(writer, XML_ACG);
	        		}
					// Company default roles become flags and are written under DefaultRoles as
					// Admin or Basic. For example, "ab_admin" in company "ab" exports as Admin and
					// imports into company "cd" as "cd_admin".
					String sAdminRole = ctx.getSecurityContext().getEffCmpCode() + "_admin";
					String sBasicRole = ctx.getSecurityContext().getEffCmpCode() + "_basic";
					ArrayList alPerformers = null;
					// The Administrators group is written even when the area has no administrator
					// users or roles.
					writeGroupHeader(writer, XML_ADMINISTRATORS);
					alPerformers = colArea.getAdminUsers();
					if (alPerformers != null && alPerformers.size() > 0) {
						for (int m = 0; m < alPerformers.size(); m++) {
							WorkflowPerformer performer = (WorkflowPerformer) alPerformers
									.get(m);
							writeEntityAttribute(writer, XML_USER, performer
									.getName());
						}
					}
					boolean bAdmin = false;
					boolean bBasic = false;
					alPerformers = colArea.getAdminRoles();
					if (alPerformers != null && alPerformers.size() > 0) {
						for (int k = 0; k < alPerformers.size(); k++) {
							WorkflowPerformer performer = (WorkflowPerformer) alPerformers
									.get(k);
							String sUser = performer.getName();
							if ((sUser.equals(sAdminRole))
									|| (sUser.equals(sBasicRole))) {
								if (sUser.equals(sAdminRole))
									bAdmin = true;
								if (sUser.equals(sBasicRole))
									bBasic = true;
							} else
								writeEntityAttribute(writer, XML_ROLE, sUser);
						}
					}
					writeGroupFooter(writer, XML_ADMINISTRATORS);
					if (bAdmin || bBasic) {
						writeGroupHeader(writer, XML_DEFAULTROLE);
						if (bAdmin)
							writeEntityAttribute(writer, XML_ROLE,"Admin");
						if (bBasic)
							writeEntityAttribute(writer, XML_ROLE,"Basic");
						writeGroupFooter(writer, XML_DEFAULTROLE);
					}

					// A date is written when the deadline has one; otherwise the duration is
					// written unless it is -1. If neither applies, the Timeout group is written
					// empty.
					WorkflowDeadline wflowDeadLine = colArea.getDeadline();

					if (wflowDeadLine != null) {
						writeGroupHeader(writer, XML_TIMEOUT);
						Date dWfDate = wflowDeadLine.getDate();
						if (dWfDate != null)
							writeEntityAttribute(writer, XML_DATE, dWfDate
									.toString());
						else if (-1 != wflowDeadLine.getDuration()) {
							long lDur = wflowDeadLine.getDuration();
							writeEntityAttribute(writer, XML_DURATION, XML_UNIT,
									XML_MILLISECONDS, String.valueOf(lDur));
						}
						writeGroupFooter(writer, XML_TIMEOUT);
					}
				}
			}
			writeEntityFooter(writer);
        } catch (Exception e) {
            logger.error(new StringBuffer().append("ERROR exporting [").append(
                    colArea.getName()).append("]").toString());
            return false;
        }
        return true;
    }

    /**
     * Gathers every pending area name of this type, re-reads the file recorded with the first
     * pending entry, and runs _import limited to those names. All pending names are looked for in
     * that one file. With no pending iterator it does nothing, and read failures are logged.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
    	
		try { 
			expimpLogger = impLogger;
			
	        Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.COLLABAREA_ENUM.db);
	        
	        if (i == null)
	        	return;
	        
	        // Must be filled before _import runs, because _import switches to pending mode by
	        // testing this field for null.
	        alPendingObjList = new ArrayList();
	        int nCount = 0;
			String sFileName = null;
	
			while (i.hasNext()) {
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				if (nCount == 0) {
					sFileName = pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(
                    reader, false).getDocumentElement());
            
            _import(ctx, anRoot, impLogger);
        } catch (IOException ioe) {
        	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_CAS));
        	logger.error("Importing pending collaboration areas", ioe);
        }
    }

    /**
     * Command-line harness that takes company_code and function parameters. "export" writes all
     * areas to ./rule.xml and "import" reads that same file back. Errors are printed, and the
     * process always ends with exit status 1.
     */
    public static void main(String[] args) throws AustinException {
        Writer writer = null;
        AustinNode anRoot = null;
        HashMap hmParameters = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"));
		String function = StringUtils.checkString((String)hmParameters.get("function"));
        AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");
        CollabAreaExporterImporter col = new CollabAreaExporterImporter();
        try {
            if (function.equals("export")) {
                writer = new BufferedWriter(new AustinWriter(
                        "./rule.xml"));
                ArrayList alObjects = new ArrayList();
                alObjects.add("*");
                System.out.println(" ...........Export Started");
                col._export(ctx, writer, alObjects, new ExportImportLogger());
                writer.close();
            }
            if (function.equals("import")) {
                AustinReader reader = new AustinReader(
                        "./rule.xml");

                anRoot = new AustinNode(XMLUtils.read(
                        reader, false).getDocumentElement());
                System.out.println(" ...........Import Started");
                col._import(ctx, anRoot, new ExportImportLogger());
                
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer().append(
                    "the error was generated and caught: ").append(e)
                    .toString());
            e.printStackTrace();
        }
        System.exit(1);

    }

    /**
     * delete collaboration area
     * 
     * @param m_ctx
     * @param sCollabName
     */
    private boolean deleteCollaborationArea(AustinContext m_ctx, String sCollabName) {
        ICollaborationArea cur_col_area = null;
        try {
            cur_col_area = m_ctx.getWorkflowMgr()
                    .getCollaborationAreaByName(sCollabName);
        } finally {
            if (cur_col_area == null) {
            	expimpLogger.logError(m_ctx, m_ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_CA_NAME, new Object[] { sCollabName }));  
            	return false;
            }
        }
        boolean bIsUserAdmin = cur_col_area.isUserAdmin(m_ctx
                .getSecurityContext().getUsername());
        boolean bHasItems = cur_col_area.hasEntries();

        String sRes = "";
        if (bIsUserAdmin && !bHasItems) {
            // The delete runs in its own transaction: it is committed on success, rolled back on
            // an exception, and cleaned up in either case.
            m_ctx.getDBContext().useTransaction();
            try {
                cur_col_area.toDB(1);
                m_ctx.getDBContext().commit();
                sRes = "Collaboration Area has been deleted successfully";
                return true;
            } 
            catch (Exception e) {
                m_ctx.getDBContext().rollback();
                sRes = "Error deleting collaboration area";
                sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_ERROR_DELETING_COLLABORATION_AREA);
                e.printStackTrace();
                return false;
            } finally {
                // Runs after both the return true and the return false above, so the transaction
                // is released on every path.
                m_ctx.getDBContext().cleanUp();
            }
        } else if (bHasItems) {
            sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_COLLABORATION_AREA_COUND_NOT_BE_DELETED);
        } else {
            sRes = m_ctx.getMessage(ResourceList.CONSOLE_INFO_USER_NOT_AN_ADMIN_FOR_THE_OBJECT);
        }
        expimpLogger.logMessage(m_ctx, sRes);
        return false;
    }

	/**
	 * Lists what must be exported along with the area: its workflow, source container, access
	 * control group, and any administrator users and roles. Users and roles are added only when
	 * the area has some.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sCAName) {
		ArrayList alDependents = new ArrayList();
		ICollaborationArea colArea = ctx.getWorkflowMgr().getCollaborationAreaByName(sCAName.toString());
	
		ArraySet wflSet = new ArraySet();
		wflSet.add(colArea.getWorkflow().getName());
		
		ArraySet cntSet = new ArraySet();
		cntSet.add(colArea.getSrcContainer().getName());
		
		String sCntType = null;
		// A catalog container becomes a catalog dependency; every other container type is reported
		// as a hierarchy.
		if (colArea.getContainerTypeString().equals(ContainerTypeEnum.CATALOG_ENUM.db))
			sCntType = ExportTypeEnum.CATALOG_ENUM.db;
		else
			sCntType = ExportTypeEnum.HIERARCHY_ENUM.db;

		ArraySet acgSet = new ArraySet();
	    // The group row is fetched by the area's object group id, so the ACG dependency is listed
	    // even when it is the default group.
	    acgSet.add(GenSecObgObjectGroupTable.getById(ctx,colArea.getObjectGroupId()).getName());

		ArraySet userSet = null;
		ArrayList alPerformers = colArea.getAdminUsers();
		if (alPerformers != null && alPerformers.size() > 0) {
			userSet = new ArraySet();
			for (int m = 0; m < alPerformers.size(); m++) {
				WorkflowPerformer performer = (WorkflowPerformer) alPerformers
						.get(m);
				userSet.add(performer.getName());
			}
		}
		
		// The company's _admin and _basic roles are left out because export writes them as
		// DefaultRoles, which import resolves again in the target company.
		ArraySet roleSet = null;
		String sAdminRole = ctx.getSecurityContext().getEffCmpCode()
				+ "_admin";
		String sBasicRole = ctx.getSecurityContext().getEffCmpCode()
				+ "_basic";
		alPerformers = colArea.getAdminRoles();
		if (alPerformers != null && alPerformers.size() > 0) {
			roleSet = new ArraySet();
			for (int k = 0; k < alPerformers.size(); k++) {
				WorkflowPerformer performer = (WorkflowPerformer) alPerformers
						.get(k);
				String sUser = performer.getName();
				if ((sUser.equals(sAdminRole))
						|| (sUser.equals(sBasicRole))) {
					// the company's default admin and basic roles are not listed as dependents
				} else
					roleSet.add(sUser);
			}
		}

	    alDependents.add(new ObjTypeAndNames(ExportTypeEnum.WORKFLOW_ENUM.db, wflSet));				
	    alDependents.add(new ObjTypeAndNames(sCntType, cntSet));
		alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet)); 
		if (userSet != null)
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.USERS_ENUM.db, userSet));      
		if (roleSet != null)
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db, roleSet));    

		return alDependents;
	}

	/**
	 * Reads the XML file at sPath and gathers the workflow, container, ACG, administrator users
	 * and administrator roles of every entity whose Name equals sName. DefaultRoles are not
	 * listed. Each dependency type is added only if something was found.
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) {
		ArrayList alDependentObjs = new ArrayList();
		Set wfSet = new ArraySet();
		Set conSet = new ArraySet();
		Set acgSet = new ArraySet();
		Set userSet = new ArraySet();
		Set roleSet = new ArraySet();
		
		AustinReader reader = null;
		try {
			reader = new AustinReader((String)sPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// XMLUtils.read is handed the reader even when opening the file failed above.
		AustinNode anRoot = new AustinNode(XMLUtils.read(
                reader, false).getDocumentElement());
        AustinNode[] aan = anRoot.getNodes(XML_TYPE);
        String sCollabName = null;
        String sContainerType = null;
        // find object with same name in entity list 
        for (int i = 0; i < aan.length; i++) {
        	AustinNode an = aan[i];
        	sCollabName = aan[i].getValue(XML_NAME);
        	if (sName.equals(sCollabName)) {
		        String sWorkFlow = an.getValue(XML_WORKFLOW);
		        wfSet.add(sWorkFlow);
		        String sContainerName = readHierarchyAttribute(an.getNode(XML_CONTAINER));
		        conSet.add(sContainerName);
		        // With several matching entities, the container type from the last match is used
		        // for the whole container set.
		        sContainerType = an.getValue(XML_CONTYPE);
		        String sACG = readAcgAttribute(an.getNode(XML_ACG));        
		        acgSet.add(sACG);
		        
		        AustinNode[] anUsers = an.getNodes(XML_ADMINISTRATORS + "/" + XML_USER, false);
		        for (int j = 0; ((anUsers != null) && (j < anUsers.length)); j++) {
		            String sUser = anUsers[j].getValue();
		            userSet.add(sUser);
		        }
		        AustinNode[] anRoles = an.getNodes(XML_ADMINISTRATORS + "/" + XML_ROLE, false);
		        for (int j = 0; ((anRoles != null) && (j < anRoles.length)); j++) {
		            String sRole = anRoles[j].getValue();
		            roleSet.add(sRole);
		        }
        	}
        }
	    
        if (wfSet.size() > 0)
        	alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.WORKFLOW_ENUM.db, wfSet));				
	    if (conSet.size() > 0)
	    	alDependentObjs.add(new ObjTypeAndNames(sContainerType, conSet));
	    if (acgSet.size() > 0)
	    	alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet)); 
	    if (userSet.size() > 0)
	    	alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.USERS_ENUM.db, userSet));      
	    if (roleSet.size() > 0)
	    	alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db, roleSet)); 
	    
		return alDependentObjs;
	}	
}
