/*
 * Exports each role of the current company to its own XML file and imports such files back,
 * creating, updating or deleting roles along with the privileges they hold in each access control
 * group. Export walks every role from SecurityUtils, filters it against the requested names and
 * writes a file per role through the small write helpers. Import parses each file's single ROLES
 * element and hands it to buildRoleFromXML, which takes the DELETE path through deleteRole. Both
 * entry points store their logger in a shared field first, so the private helpers must only be
 * called after one of them has set it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMap;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMapTable;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class allows exporting and importing of roles objects.
 */
public class RolesExporterImporter implements IEnvExporter, IEnvImporter
{

    public static final String copyright = 
    	"Licensed Material - Property of Acme Vendor , 5724-I68. Copyright Acme Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

    /**
     * Class-wide logger for stack traces; messages meant for the user go to expimpLogger instead.
     */
    private static Logger logger = Logger.getLogger(RolesExporterImporter.class.getName());

    protected static final String XML_ATTR_NAME = "@name";
    /**
     * Tags for the Role Definitions exported to and imported from the XML files.
     */

    private static final String XML_ROLES = "Roles";

    /**
     * Used as the entity element tag, the export subdirectory name and the prefix of each exported
     * file name.
     */
    private static final String XML_ROLE = "ROLES";

    private static final String XML_NAME = "Name";

    private static final String XML_ACTION = "Action";

    private static final String XML_DESCRIPTION = "Description";

    /**
     * One of these elements per access control group, carrying the group name as an attribute and
     * one Privilege child per action.
     */
    private static final String XML_ACG = "AccessControlGroup";

    private static final String XML_PRIV = "Privilege";

    private static final String XML_COMPANY_CODE = "CompanyCode";
     

    /**
     * Per-run logger shared by the helpers; importEnv and exportEnv overwrite it on every call, so
     * one instance should not run both at once.
     */
    private ExportImportLogger expimpLogger;

    /**
     * This class allows exporting/importing of role objects.
     * 
     * @see com.ibm.ccd.envexpimp.interfaces.IEnvImporter#importEnv(AustinContext,
     *      java.util.ArrayList, EnvObjectContainer,ExportImportLogger)
     */
    public void importEnv(AustinContext ctx, ArrayList alFileNames, 
    	EnvObjectContainer pendingObjects, ExportImportLogger impLogger) 
    	throws AustinException
    {

    	// Must be set before buildRoleFromXML or deleteRole run, since both log through the field.
    	expimpLogger = impLogger;
        String sActionType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_ROLES);
        expimpLogger.logStartAction(ctx,sActionType);
        ctx.getPerfLog().beginIteration("Roles Import");
        try
        {
            // Counts only roles that were actually applied, while the total passed to the logger
            // is the number of files, so skipped files leave gaps in the progress.
            int count = 1;
            // A null file list is treated like an empty one and just logs a successful end.
            for (int i = 0; alFileNames != null && i < alFileNames.size(); i++)
            {
                AustinReader reader = new AustinReader((String) alFileNames.get(i));
                // Each file is parsed into a DOM and wrapped; the root is the Roles element
                // written by writeHeader.
                AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false)
                    .getDocumentElement());
                // Only the first ROLES element is read, matching the one-role-per-file layout that
                // exportEnv produces.
                AustinNode an = anRoot.getNode(XML_ROLE);
                boolean bRoleImported = buildRoleFromXML(ctx, an);
                if (bRoleImported)
                {
                    // A missing Action element falls back to CREATE_OR_UPDATE, the same default
                    // buildRoleFromXML uses, so the logged mode matches the applied one.
                    String sActionMode = StringUtils.checkString(an.getValue(
                        XML_ACTION, false), "CREATE_OR_UPDATE");
                    int msgIndex = AbstractExporterImporter.getMessageIndexForImportInActionMode(sActionMode);
                    expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[]{an.getValue(XML_NAME)}), count++, alFileNames.size());
                }
                reader.close();
            }
            expimpLogger.logSuccessEndAction(ctx,sActionType);
        }
        catch (Exception e)
        {
            logger.error("Error during import", e);
            e.printStackTrace();
            expimpLogger.logFailedEndAction(ctx,sActionType);
            // AustinException passes through unchanged; any other failure is wrapped unchecked,
            // and in both cases the end of the action is logged as failed first.
            if (e instanceof AustinException)
            {
                throw (AustinException)e;
            }
            throw new RuntimeException(e);
        }
        finally
        {
            // Closes the perf iteration on success and failure alike.
            ctx.getPerfLog().endIteration("Roles Import");
        }
    }

    /**
     * This class allows exporting/importing of role objects.
     * 
     * @see com.ibm.ccd.envexpimp.interfaces.IEnvExporter#exportEnv(AustinContext,
     *      EnvObjectContainer, String,ExportImportLogger)
     */

    public List exportEnv(AustinContext ctx, 
    		EnvObjectContainer entityList, 
    		String sDocFilePath,
    		ExportImportLogger expLogger) throws AustinException
    {
    	// Like importEnv, the field must be set before writeRoleToXML can log an error.
    	expimpLogger = expLogger;
    	File tempFile = null;
    	String sActionType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_ROLES);
    	expimpLogger.logStartAction(ctx,sActionType);
        ctx.getPerfLog().beginIteration("Roles Export");
        try            
        {
        	String sActionMode = null;
            // Builds the target prefix; for example "out/" becomes "out/ROLES/", the directory is
            // created, and then the prefix becomes "out/ROLES/ROLES".
            sDocFilePath += XML_ROLE + "/";
            if (!StringUtils.isEmpty(sDocFilePath))
            	new File(sDocFilePath).mkdirs();
            sDocFilePath += XML_ROLE;
            Writer tempFileWriter = null;
            // Each entry pairs a role name with the action mode requested for it; a "*" entry
            // means every role.
            List lsNames = entityList.getObjList("ROLES");
            ArrayList alFiles = new ArrayList();
            boolean bExportAll = ObjNameAndActionMode.contains(lsNames,
                    "*");
            GenSecRolRole[] genRoles = SecurityUtils.getRoles(ctx); 
            // With "*" the total is every role returned, including the admin role that is skipped
            // below, so the last counter value can stay below the total.
            int nTotalCount = (bExportAll ? genRoles.length : lsNames.size());
            // The company admin role is named after the effective company code, for example code
            // C1 gives C1_admin.
            String adminRoleName = ctx.getSecurityContext().getEffCmpCode()+"_admin";
            int nCurrentCount = 1;
            // Stays true until at least one role file has been written, which decides between
            // returning the file list and returning null.
            boolean bAbortXML = true;
            // In export-all mode the mode attached to "*" applies to every role; otherwise it is
            // looked up per role inside the loop.
            if (bExportAll)
            	sActionMode = ObjNameAndActionMode.getActionModeForObjectName(lsNames,"*");           
           
            for (int i=0 ; i < genRoles.length; i++)
            	{
            		// Roles are matched by name against the request, so a requested name with no
            		// matching role is silently not exported.
            		if (bExportAll || ObjNameAndActionMode.contains(lsNames, genRoles[i].getRoleName()))
                	{
            			if (!bExportAll)
            				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(lsNames, genRoles[i].getRoleName());
            			// The admin role is never exported; it is only reported as skipped.
            			if (adminRoleName.equals(genRoles[i].getRoleName()))
            			{
            				expimpLogger.logInfo(ctx, ctx.getMessage(
                            ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, 
                            new Object[]{adminRoleName}));
            			}
            			else
            			{
	            			ctx.getPerfLog().beginIteration("Roles Export: [" +
	                            genRoles[i].getRoleName() + "]" + sActionMode);
	        		        // File names use the role id rather than the name, for example id 42
	        		        // gives "out/ROLES/ROLES42.xml", so names with unusual characters stay
	        		        // out of paths.
	        		        String sLocalDocPath =  sDocFilePath + genRoles[i].getRoleId() + ".xml"; 
	                        tempFileWriter = new BufferedWriter(new AustinWriter(sLocalDocPath));
	                        writeHeader(tempFileWriter);
	                        boolean bExportedRole = writeRoleToXML(ctx, tempFileWriter, genRoles[i],sActionMode);
	                        if (bExportedRole)
	                        {
	                            int msgIndex = AbstractExporterImporter.getMessageIndexForExportInActionMode(sActionMode);
	                            expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, 
	                            		new Object[]{genRoles[i].getRoleName()}),
	                            		nCurrentCount++, nTotalCount);
	                        }
	                        // Set even when writeRoleToXML reported failure, because the file and
	                        // its footer are still written and returned.
	                        bAbortXML = false;                   
	    	                writeFooter(tempFileWriter);
	                        tempFileWriter.flush();
	                        tempFileWriter.close();
	                        // The path is added after the writer is closed, so callers receive
	                        // only complete files.
	                        alFiles.add(sLocalDocPath);
	                        ctx.getPerfLog().endIteration("Roles Export: [" +
	                           genRoles[i].getRoleName() + "]" + sActionMode );
            			}
                	}
            	}
            // Reached when no role matched or every match was the admin role; the caller then gets
            // null instead of an empty list.
            if (bAbortXML)
            {
	            expimpLogger.logFailedEndAction(ctx,sActionType);
                return null;
            }
            expimpLogger.logSuccessEndAction(ctx,sActionType);               
            return alFiles;
        }
        catch (Exception e)
        {
        	logger.error("Error during export",e);
            e.printStackTrace();
            expimpLogger.logFailedEndAction(ctx,sActionType);
            // Any failure during export aborts the whole run and discards files already written
            // from the result.
            return null;
        }
        finally
        {
        	ctx.getPerfLog().endIteration("Roles Export");
        	try
        	{
        		if (tempFile != null)
        			tempFile.delete();
        	} catch (Exception e)
        	{
        		logger.error("Temp file could not be deleted",e);
        	}
        }
    }

    private boolean writeRoleToXML(AustinContext ctx, 
    		Writer writer, 
    		GenSecRolRole role,
    		String sActionMode)
    {
        try
        {
            // Writes Name, Action, optionally Description and groups, then CompanyCode, all inside
            // one ROLES element.
            String sRoleNAme = role.getRoleName();              
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_NAME, sRoleNAme);
            writeEntityAttribute(writer, XML_ACTION, sActionMode);
            // A DELETE entry carries only name, action and company code, which is all
            // buildRoleFromXML needs to remove the role.
            if (!"DELETE".equals(sActionMode))
            {
	            String sRoleDescription = role.getRoleDesc();
	            GenSecObgObjectGroup[] genAcgs = 
	            	SecurityUtils.getAccessControlGroupForRole(ctx, role);
	            writeEntityAttribute(writer, XML_DESCRIPTION, sRoleDescription);
	
	            // For each group the role belongs to, the actions the role holds in that group are
	            // written as Privilege elements.
	            if (null != genAcgs)
	            {
	                for (int i = 0; i < genAcgs.length; i++)
	                {
	                    AbstractExporterImporter.writeAcgGroupHeader(writer, XML_ACG, genAcgs[i].getName());
	                    GenSecOacObjectAction[] genActions = ctx.getSecurityContext()
	                            .getObjectTypeActionsForRole(role.getRoleId(), genAcgs[i].getId());
	                    for (int j = 0; j < genActions.length; j++)
	                    {
	                        writeEntityAttribute(writer, XML_PRIV, genActions[j].getName());
	                    }
	                    writeGroupFooter(writer, XML_ACG);
	                }
	            }
            }
            // The company code is written so the importer can detect and rename the company's
            // basic role.
            writeEntityAttribute(writer, XML_COMPANY_CODE, ctx.getSecurityContext().getEffCmpCode());
            writeEntityFooter(writer);
            return true;
        }
        catch (Exception e)
        {
        	// Errors are logged and turned into false, so one bad role does not abort the whole
        	// export.
        	expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ROLE, new Object[]{role.getRoleName()}));
        	logger.error("Exporting [" + role.getRoleName() + "]", e);
        }
        return false;
    }

 
    /**
     * This method builds a role based on info in the xml doc
     * 
     * @param ctx AustinContext
     * @param an Node containing all role definitions in the xml doc.
     * @return true if the role was imported
     */
    private boolean buildRoleFromXML(AustinContext ctx, AustinNode an)
    {
        // Reads name, action and source company code; a missing Action becomes CREATE_OR_UPDATE.
        String sRoleName = an.getValue(XML_NAME);
        String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false), 
                "CREATE_OR_UPDATE");
        String sOldCompanyCode = an.getValue(XML_COMPANY_CODE);
        // Remaps the exporting company's basic role to this company: with source code C1 and name
        // C1_basic, the two tokens are C1 and basic, so the name becomes C2_basic when the
        // effective code is C2. Names with other token counts are left as they are.
        if (sRoleName.startsWith(sOldCompanyCode+"_"))
        {
	        StringTokenizer roleTokenizer =
	            new StringTokenizer(sRoleName, "_");
	        String sOldRole = "";
	        if (roleTokenizer.countTokens() == 2)
	        {
	            roleTokenizer.nextToken();
	            sOldRole = roleTokenizer.nextToken();
	            if (sOldRole != "" && sOldRole.equalsIgnoreCase("basic"))
	                sRoleName = ctx.getSecurityContext().getEffCmpCode() +
	                "_basic";
	        }
        }
        
        // The lookup is by the possibly remapped name within the current company.
        GenSecRolRole genRole = GenSecRolRoleTable.getByRoleName(ctx, sRoleName, ctx.getCompanyId());
        // Mode checks: UPDATE or DELETE need an existing role, CREATE needs a missing one, and
        // CREATE_OR_UPDATE accepts either; each rejection is logged and returns false.
        if (genRole == null)
        {
        	if (sActionMode.equals("UPDATE"))
        	{
        		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, 
        			new Object[]{sRoleName}));
        		return false;
        	}
        	else if (sActionMode.equals("DELETE"))
        	{
        		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, 
                		new Object[]{sRoleName}));
                return false;
        	}
        }
        else if (sActionMode.equals("CREATE"))
        {
        	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, 
        			new Object[]{sRoleName}));
        	return false;
        }
        // Past the checks above, DELETE guarantees genRole is non-null.
        if ("DELETE".equals(sActionMode))
        {
        	return deleteRole(ctx,genRole.getRoleId(), sRoleName);
        }

        String sRoleDescription = an.getValue(XML_DESCRIPTION);
        // An empty description is replaced by the role name.
        if (sRoleDescription.equals(""))
            sRoleDescription = sRoleName;
        
        // An existing role is updated in place; otherwise a new role is added and reloaded by id
        // so later calls have its id.
        if (genRole != null)
        {

            genRole.setRoleName(sRoleName);
            genRole.setRoleDesc(sRoleDescription);
            ctx.getSecurityContext().updateRole(genRole);

        }
        else
        {
            int roleId = ctx.getSecurityContext().addRole(sRoleName, sRoleDescription);
            genRole = ctx.getSecurityContext().getRoleInfo(roleId);

        }
        // A role with no group elements keeps whatever privileges it already had.
        AustinNode[] anACGs = an.getNodes(XML_ACG, false);

        if (null != anACGs)
        {
            for (int i = 0; i < anACGs.length; i++)
            {
                String sACGName = AbstractExporterImporter.readAcgGroupHeader(anACGs[i]);
                GenSecObgObjectGroup genAcg = GenSecObgObjectGroupTable.getByName(ctx, 
                    sACGName, ctx.getCompanyId());

                // An unknown group stops the import of this role with false, but the role itself
                // and groups handled earlier stay changed.
                if (null == genAcg)
                {
                	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ACG_NOT_FOUND_FOR_ROLE, 
                			new Object[]{sACGName}));
                    return false;
                }
                else
                {
                    AustinNode[] anPrivs = anACGs[i].getNodes(XML_PRIV, false);

                    ArrayList alPrivs = new ArrayList();

                    // Privilege names are resolved to action objects; a null result is dropped
                    // quietly, while an exception fails the role and logs the name.
                    for (int j = 0; anPrivs != null && j < anPrivs.length; j++)
                    {
                        String sPrivName = "";
                        try
                        {
                            sPrivName = anPrivs[j].getValue();
                            GenSecOacObjectAction oac =  ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId(sPrivName));
                            if (oac != null)
                            	alPrivs.add(oac);
                        }
                        catch (Exception e)
                        {
                        	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_PRIVILEGE_NOT_FOUND_FOR_ROLE, 
                        			new Object[]{sPrivName}));
                            return false;
                        }
                    }
                    GenSecOacObjectAction[] genPrivs = (GenSecOacObjectAction[]) alPrivs.toArray(new GenSecOacObjectAction[0]) ;
                    ctx.getPerfLog().beginIteration("Roles import adding access privileges [" +
                        sRoleName + "]");
                    // The role's actions in this group are replaced by exactly the listed ones, so
                    // an empty Privilege list clears them, and the group's object types are then
                    // updated from the same actions.
                    ctx.getSecurityContext().replaceObjectActionsForRole(ctx.getCompanyId(),
                        genRole.getRoleId(), genPrivs, genAcg.getId());
                    ctx.getSecurityContext().updateObjectTypesForObjectGroup(
                        ctx.getCompanyId(), genPrivs, genAcg.getId());
                    ctx.getPerfLog().endIteration("Roles import adding access privileges [" +
                        sRoleName + "]");
                }
            }
        }
        return true;
    }
 
 
    /**
     * The write helpers escape element values through escapeForXML but write tag names as given,
     * so tags must be fixed constants.
     */
    protected void writeEntityHeader(Writer writer)
        throws IOException
    {
        writer.write("<" + XML_ROLE + ">\n");
    }

    protected void writeEntityFooter(Writer writer)
        throws IOException
    {
        writer.write("</" + XML_ROLE + ">\n");
    }

    protected void writeGroupHeader(Writer writer,
        String sGroup,
        String sName)
        throws IOException
    {
        // Group names go into the name attribute, escaped the same way as element values.
        writer.write("<" + sGroup + " name=\"" + StringUtils.escapeForXML(sName) +
            "\">\n");
    }

    protected void writeGroupFooter(Writer writer,
        String sGroup)
        throws IOException
    {
        writer.write("</" + sGroup + ">\n");
    }

    protected void writeEntityAttribute(Writer writer,
        String sName,
        String sValue)
        throws IOException
    {
        writer.write("<" + sName + ">" + StringUtils.escapeForXML(sValue) +
            "</" + sName + ">\n");
    }

    /**
     * This method writes the header of the xml file
     * 
     * @param writer The BufferedWriter
     */
    protected void writeHeader(Writer writer)
        throws IOException
    {
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // Writes the root element with a version attribute; the trim drops the trailing space from
        // the literal.
        writer.write("<" + XML_ROLES + " version=\"" +
            "5.3.2 ".trim() + "\">\n");
    }

    /**
     * This method writes the footer of the xml file
     * 
     * @param writer The BufferedWriter
     */
    protected void writeFooter(Writer writer)
        throws IOException
    {
        writer.write("</" + XML_ROLES + ">\n");
    }

    /**
     * Deletes a role only if no user is mapped to it and it has no capability mappings; otherwise
     * it logs why and returns false.
     */
    private boolean deleteRole(AustinContext ctx , int roleIDField, String roleNameField)
    {
        String msg = "";

        // Starting from empty arrays lets the emptiness checks below work when a lookup is never
        // reached.
        GenSecUrmUserRoleMap[] urms = new GenSecUrmUserRoleMap[0];
        GenSecCmaCapRoleObjectMap[] roleMappings = new GenSecCmaCapRoleObjectMap[0];
        // Counts the mapped users that are visible from the current company, used only for the
        // refusal message.
        int cur_user = 0;
        try
        {
            urms = GenSecUrmUserRoleMapTable.getByRole(ctx, roleIDField);
            for (int u = 0; u < urms.length; u++)
            {
                int user_id = urms[u].getUserId();
                int cur_company_id = ctx.getSecurityContext().getCompanyId();
                int cur_user_company_id = -1;
                GenSecScuUser user = new GenSecScuUser();

                // Failing to load any mapped user aborts the deletion with false, without logging.
                try
                {
                    user = GenSecScuUserTable.getById(ctx, user_id);
                }
                catch(Exception e)
                {
                    return false;
                }

                // Users whose username is trigo_root are never counted.
                if(null != user && !user.getUsername().equals("trigo_root"))
                {
                    cur_user_company_id = user.getCompanyId();
                    // A user counts when it belongs to the current company, or for any user when
                    // the current company id is 1.
                    if (cur_user_company_id == cur_company_id || cur_company_id == 1)
                    {
                        cur_user++;
                    }
                }
            }

            roleMappings = GenSecCmaCapRoleObjectMapTable.getByRole(ctx,
                roleIDField);
        }
        catch(Exception e)
        {
            return false;
        }

        // The decision uses the raw mapping count, not cur_user, so users that were not counted
        // still block deletion.
        boolean noUsersForRole = (null == urms || urms.length <= 0);
        boolean noRoleMappings = (null == roleMappings || roleMappings.length <= 0);

        if (noUsersForRole && noRoleMappings)
        {
            // Privileges are removed in their own transaction first; on failure it is rolled back,
            // logged, and the role is left in place.
            ctx.getDBContext().useTransaction();
            try
            {
                ctx.getSecurityContext().removeObjectActionsForRole(ctx.getCompanyId(), roleIDField);
                
                msg = ctx.getMessage(ResourceList.ACG_INFO_DELETED_ALL_FOR_ROLE, new Object[]{roleNameField});
                expimpLogger.logMessage(ctx, msg);
                ctx.getDBContext().commit();
            }
            catch(Exception e)
            {
                ctx.getDBContext().rollback();
                msg = ctx.getMessage(ResourceList.SECURITY_ERROR_DELETING_ACG_FOR_ROLE, new Object[]{roleNameField});
                expimpLogger.logError(ctx, msg);
			  	return false;
            }
            finally
            {
                ctx.getDBContext().cleanUp();
            }
            // The group removal event is queued only after that commit has succeeded.
            Enqueue.enQueueRoleObgsDeleted(ctx,ctx.getMessage(ResourceList.ACG_INFO_DELETED_ALL_FOR_ROLE, new Object[]{roleNameField}), roleNameField);

            /*
             * Remove the role.
             */

            GenSecRolRole role = new GenSecRolRole();
            role.setRoleId(roleIDField);
            role.setCompanyId(ctx.getCompanyId());
            ctx.getDBContext().useTransaction();
            try
            {
                ctx.getSecurityContext().deleteRole(role);
                ctx.getDBContext().commit();
            }
            catch(Exception e)
            {    
                ctx.getDBContext().rollback();
                msg = ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_DELETING_ROLE, new Object[]{roleNameField}).toString();
                
                expimpLogger.logError(ctx, msg);
                return false;
            }
            finally
            {
                ctx.getDBContext().cleanUp();
            }
            
            // The role deleted event is queued only after the second transaction commits.
            Enqueue.enQueueRoleDeleted(ctx,ctx.getMessage(ResourceList.ACG_INFO_DELETED_ROLE_SUCCESSFULLY, new Object[]{roleNameField}).toString(), roleNameField);
            
            msg = ctx.getMessage(ResourceList.ACG_INFO_ROLES_DELETED).toString();
            
        }
        else
        {
            if (!noUsersForRole)
            {
                String assignedTo = ctx.getMessage(ResourceList.SECURITY_INFO_NO_USERS).toString();
                						
				// Builds the refusal text; for example with cur_user equal to 2 it is the
				// assigned-user message, then "2", then the plural assigned-users message. With
				// zero counted users the no-users message is kept.
				if (cur_user >= 1)
				{
				    assignedTo = ctx.getMessage(ResourceList.SECURITY_INFO_ASSIGNED_USER, new Object[]{roleNameField}).toString();
				}
				if (cur_user == 1)
				{
				    assignedTo += cur_user + ctx.getMessage(ResourceList.SECURITY_INFO_ASSIGNED_USER).toString();
				}
				else if (cur_user > 1)
				{     
					assignedTo += cur_user + ctx.getMessage(ResourceList.SECURITY_INFO_ASSIGNED_USERS).toString();
				}

                msg = ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_DELETING_ROLE_USERS_ASSOCIATED, new Object[]{roleNameField, assignedTo}).toString();
            	
            }
            else if (roleMappings.length > 0)
            {
                msg += "Problem deleting the role: " + roleNameField + ". " +
                    "Please delete the Access Priviledge Mappings " +
                    "associated with this role before deleting the role itself";
            }

            // A refusal is logged as a plain message, not as an error.
            expimpLogger.logMessage(ctx, msg);
            return false;
        }
        return true;
    }
    
	/**
	 * Collects the names of the access control groups the role belongs to, so they can be exported
	 * together with the role.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sRoleName)
	{
		ArrayList alDependents = new ArrayList();
		GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, sRoleName.toString(), ctx.getCompanyId());
        GenSecObgObjectGroup[] obg = SecurityUtils.getAccessControlGroupForRole(ctx, role);
        Set obgSet = new ArraySet();
        for (int i =0 ; i < obg.length;i++)
        	obgSet.add(obg[i].getName());
        // A single ACG entry is always returned, even when its name set is empty.
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db,obgSet));
        return alDependents;
	}

	/**
	 * Reads the role file at the given path and reports the group names it references, so those
	 * groups can be imported before the role.
	 */
	public List getDependentsForImport(AustinContext ctx, String stype, String sName, Object sPath) throws IOException
	{
		ArrayList alDependentObjs = new ArrayList();
		Set acgSet = new ArraySet();
		AustinReader reader = null;
        try
        {
			reader = new AustinReader((String) sPath);
		}
        catch (IOException e)
        {
			e.printStackTrace();
		}
		 // Parses the same one-role layout that importEnv expects.
		 AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
         AustinNode an = anRoot.getNode(XML_ROLE);
         String sRoleName = an.getValue(XML_NAME);
         // Groups are gathered only when the file's role name equals sName exactly, before any
         // basic role remapping.
         if (sName.equals(sRoleName))
         {
        	 AustinNode[] anACGs = an.getNodes(XML_ACG, false);
        	 String sACGName = null;
             if (null != anACGs)
             	for (int i = 0; i < anACGs.length; i++)
             	{
             		sACGName = AbstractExporterImporter.readAcgGroupHeader(anACGs[i]);
             		acgSet.add(sACGName);
             	}
         }
         // Unlike the export side, no entry is added when no group is referenced.
         if (acgSet.size() > 0)
        	 alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db,acgSet));
         return alDependentObjs;
	}
}
