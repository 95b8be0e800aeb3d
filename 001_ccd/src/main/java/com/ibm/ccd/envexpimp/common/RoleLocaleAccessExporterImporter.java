/*
 * Exports each company role's locale access, stored as role attributes tied to a catalog or
 * hierarchy id, into one XML file per role, and imports such files back by looking up the role,
 * catalog and hierarchy by name. exportEnv picks roles from the requested names or "*", and writes
 * each file through writeHeader, writeLocaleAccessToXML and writeFooter. importEnv parses each
 * given file and passes its ROLE_LOCALE_ACCESS node to buildLocaleAccessFromXML. Failures are
 * queued as pending objects, which importPendingObjects retries. The expimpLogger field is set by
 * importEnv and exportEnv and read by the private helpers, so one of those entry points must run
 * first; the two getDependents methods list the role, catalogs and hierarchies that a role's
 * locale access refers to.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRatRoleAttributes;
import com.ibm.ccd.common.gendb.GenSecRatRoleAttributesTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Description : This class exports/imports role 
 * locale access for AUSTIN Configuration. <BR>
 */

public class RoleLocaleAccessExporterImporter
    implements IEnvExporter, IEnvImporter
{
    public static final String copyright = "Licensed Material - Property of Example Corp " +
        ", 5724-I68." +
        " Copyright Example Corp. 2000, 2007" +
        " - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
        " GSA ADP Schedule Contract with Example Corp.";

    /**
     * Class logger for stack traces and debug detail; progress and user-facing errors go through
     * expimpLogger instead.
     */
    private static Logger logger =
        Logger.getLogger(RoleLocaleAccessExporterImporter.class.getName());

    protected static final String XML_ATTR_NAME = "@name";

    /**
     * Root element of each exported file; beneath it sits one ROLE_LOCALE_ACCESS entity holding
     * RoleName, Action and an optional LocaleAccessList of LocaleAccess groups, each with
     * LocaleValue, ContainerType and ContainerName.
     */
    private static final String XML_ROLE_LOCALE = "RoleLocaleAccess";

    private static final String XML_LOCALE_ACCESS = "ROLE_LOCALE_ACCESS";

    private static final String XML_NAME = "RoleName";

    private static final String XML_ACTION = "Action";
    
    private static final String XML_LOCALES = "LocaleAccessList";

    private static final String XML_LOCALE = "LocaleAccess";

    private static final String XML_LOCALE_VALUE = "LocaleValue";
    
    /**
     * Written as Catalog or Hierarchy; the import also accepts All, for which no container name is
     * read and no locale access is set.
     */
    private static final String XML_CONTAINER_TYPE = "ContainerType";
    
    private static final String XML_OBJECT_ID = "objectId";
    
    private static final String XML_CONTAINER_NAME = "ContainerName";

    /**
     * Assigned at the start of importEnv and exportEnv and read by writeLocaleAccessToXML,
     * buildLocaleAccessFromXML and deleteRoleLocales, so it must be set before any of those run.
     */
    private ExportImportLogger expimpLogger;

    /**
     * Type name taken from the pending-object container at the start of importEnv; it only fills
     * the pending-import log messages.
     */
    protected String m_sCurrentExportType = null;

    /**
     * Imports role locale access from the given XML files or, when the list is null or empty,
     * retries the objects already queued in pendingObjects. Each file is applied on its own: a
     * failure logs an error and queues the file path and role name under the ROLE_LOCALE_ACCESS
     * type so a later pass can retry it, while the remaining files still run.
     */
    public void importEnv(
        com.ibm.ccd.common.context.AustinContext ctx, 
        java.util.ArrayList alFileNames, 
        EnvObjectContainer pendingObjects, 
        ExportImportLogger impLogger)
        throws com.ibm.ccd.common.error.AustinException {
        // Must be assigned before any helper runs, since the helpers log through this field rather
        // than through a parameter.
        expimpLogger = impLogger;
        String sActionType =
            ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF, new Object[] { XML_ROLE_LOCALE });
        expimpLogger.logStartAction(ctx, sActionType);
        ctx.getPerfLog().beginIteration("Locale Access Import");

        m_sCurrentExportType = pendingObjects.getCurrentType();

        // Iterate through fileNames array list and call each one to get its
        // values
        try {
            // without file names, the pending objects are imported instead
            if (alFileNames != null && alFileNames.size() != 0) {

            // Progress counter advanced in both the success and failure branches, so messages read
            // 1 of n, 2 of n and so on whatever the outcome.
            int count = 1;
            for (int i = 0; alFileNames != null && i < alFileNames.size(); i++) {
                AustinReader reader = new AustinReader((String) alFileNames.get(i));
                AustinNode anRoot =
                    new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
                // Only the first ROLE_LOCALE_ACCESS element is read; exportEnv writes exactly one
                // per file.
                AustinNode an = anRoot.getNode(XML_LOCALE_ACCESS);
                boolean bLocAccImported = buildLocaleAccessFromXML(ctx, an);
                if (bLocAccImported) {
                    // Action is optional; without it the entry counts as CREATE_OR_UPDATE, the
                    // same default buildLocaleAccessFromXML uses, so the logged message matches
                    // what was applied.
                    String sActionMode =
                        StringUtils.checkString(
                            an.getValue(XML_ACTION, false),
                            "CREATE_OR_UPDATE");
                    int msgIndex = AbstractExporterImporter.getMessageIndexForImportInActionMode(sActionMode);

                    expimpLogger.logMessage(
                        ctx,
                        ctx.getMessage(msgIndex, new Object[] { an.getValue(XML_NAME)}),
                        count++,
                        alFileNames.size());
                } else {
                    expimpLogger.logMessage(
                        ctx,
                        ctx.getMessage(
                            ResourceList.ENVEXPIMP_ERROR_IMPORTING_ROLE_LOCALE_ACCESS,
                            new Object[] { an.getValue(XML_NAME)}),
                        count++,
                        alFileNames.size());
                    // Queued with its file path so importPendingObjects can parse the same file
                    // again later.
                    pendingObjects.addObject(
                        ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db,
                        new PendingImportObjInfo((String) alFileNames.get(i), an.getValue(XML_NAME)));
                }

                reader.close();
            }
            }
            else {
                // Without files, the queued objects of the current type are retried, and the start
                // and end messages wrap that retry inside the overall import action.
                expimpLogger.logStartAction(ctx,
                    ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING,
                        new Object[] {m_sCurrentExportType}));
                importPendingObjects(ctx, pendingObjects, expimpLogger);
                expimpLogger.logSuccessEndAction(ctx,
                    ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING,
                        new Object[] {m_sCurrentExportType}));                
            }

            expimpLogger.logSuccessEndAction(ctx, sActionType);
        } catch (Exception e) {
            logger.error("Error during import", e);
            e.printStackTrace();
            expimpLogger.logFailedEndAction(ctx, sActionType);
            // AustinException passes through unchanged to match the declared throws clause; any
            // other exception, including parse and IO errors, is wrapped unchecked after the
            // action has been logged as failed.
            if (e instanceof AustinException) {
                throw (AustinException)e;
            }
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on failure, so the perf iteration opened above is always closed.
            ctx.getPerfLog().endIteration("Locale Access Import");
        }
    }

    /**
     * Writes one XML file per selected role and returns their paths, or null when no file was
     * written or an exception occurred. lsNames holds name and action-mode pairs; the entry "*"
     * selects every role and supplies one action mode for all of them.
     */
    public List exportEnv(
        AustinContext ctx,
        EnvObjectContainer entityList,
        String sDocFilePath,
        ExportImportLogger expLogger)
        throws com.ibm.ccd.common.error.AustinException {
        expimpLogger = expLogger;

        File tempFile = null;
        String sActionType =
            ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF, new Object[] { XML_ROLE_LOCALE });
        expimpLogger.logStartAction(ctx, sActionType);
        ctx.getPerfLog().beginIteration("Locale Access Export");
        try {
            String sActionMode = null;
            // Joined by plain concatenation, so the base path needs a trailing separator. Example:
            // /exp/ becomes the directory /exp/ROLE_LOCALE_ACCESS/, and after the next suffix the
            // file for role id 42 is /exp/ROLE_LOCALE_ACCESS/ROLE_LOCALE_ACCESS42.xml.
            sDocFilePath =
                new StringBuffer()
                    .append(sDocFilePath)
                    .append("ROLE_LOCALE_ACCESS/")
                    .toString();
            if (!StringUtils.isEmpty(sDocFilePath)) {
                new File(sDocFilePath).mkdirs();
            }
           sDocFilePath = new StringBuffer().append(sDocFilePath).append("ROLE_LOCALE_ACCESS").toString();
            Writer tempFileWriter = null;

            // Get a list of the Roles to Locales to be exported
            List lsNames = entityList.getObjList(XML_LOCALE_ACCESS);
            ArrayList alFiles = new ArrayList();

            boolean bExportAll = ObjNameAndActionMode.contains(lsNames, "*");

            GenSecRolRole[] genRoles = SecurityUtils.getRoles(ctx);

            //  Get a list of the Roles to be exported
            int nTotalCount = bExportAll ? genRoles.length : lsNames.size();
            // The company's default roles are named from the effective company code, for example
            // abc_admin and abc_basic for code abc; they are logged and skipped even when
            // requested by name or selected through "*".
            String adminRoleName = new StringBuffer().append(ctx.getSecurityContext().getEffCmpCode()).append("_admin").toString();
            String basicRoleName = new StringBuffer().append(ctx.getSecurityContext().getEffCmpCode()).append("_basic").toString();

            int nCurrentCount = 1;
            // Stays true until a role file has been completed; if no role qualifies, the export is
            // logged as failed and returns null instead of an empty list.
            boolean bAbortXML = true;
            for (int i=0; i<genRoles.length; i++) {
                if (bExportAll || ObjNameAndActionMode.contains(lsNames, genRoles[i].getRoleName())) {
                	if (bExportAll) {
                        // With "*" present, the action mode given for "*" applies to every role,
                        // including one that is also named on its own.
                        sActionMode =
                            ObjNameAndActionMode.getActionModeForObjectName(
                                lsNames,
                                "*");
                	} else {
                        sActionMode =
                            ObjNameAndActionMode.getActionModeForObjectName(lsNames, genRoles[i].getRoleName());
                	}
                    
                	// don't export the company's admin and basic roles
                	if (adminRoleName.equals(genRoles[i].getRoleName()) || basicRoleName.equals(genRoles[i].getRoleName())) {
                		expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, new Object[] { genRoles[i].getRoleName() }));
                	} else {
		            ctx.getPerfLog().beginIteration(
		                new StringBuffer().append("Locale Access Export: [").append(
		                    genRoles[i].getRoleName()).append(
		                    "]").append(
		                    sActionMode).toString());
	
		            // The file name uses the role id, not the role name; importers read the name
		            // from the RoleName element instead.
		            String sLocalDocPath = new StringBuffer().append(sDocFilePath).append(genRoles[i].getRoleId()).append(".xml").toString();
		            tempFileWriter = new BufferedWriter(new AustinWriter(sLocalDocPath));
	
		            writeHeader(tempFileWriter);
            
		            // On false, only the progress message is skipped; the footer is still written
		            // and the path still returned.
		            boolean bExportedLocAcc = writeLocaleAccessToXML(ctx,tempFileWriter, genRoles[i], sActionMode);

		            if (bExportedLocAcc) {
		                int msgIndex = AbstractExporterImporter.getMessageIndexForExportInActionMode(sActionMode);
		                expimpLogger.logMessage(
		                    ctx,
		                    ctx.getMessage(msgIndex, new Object[] { genRoles[i].getRoleName() }),
		                    nCurrentCount++,
		                    nTotalCount);
		            }
		            // Set after every completed role file, whether or not writeLocaleAccessToXML
		            // reported success.
		            bAbortXML = false;
		
		            writeFooter(tempFileWriter);
		            tempFileWriter.flush();
		            tempFileWriter.close();
	
		            alFiles.add(sLocalDocPath);
		            ctx.getPerfLog().endIteration(new StringBuffer().append("Locale Access Export: [").append(genRoles[i].getRoleName()).append("]").append(sActionMode).toString());
                	}
                }
            }

	        if (bAbortXML) {
	            // no role was exported, so the export fails
	            expimpLogger.logFailedEndAction(ctx, sActionType);
	            return null;
	        }

            expimpLogger.logSuccessEndAction(ctx, sActionType);
            return alFiles;
        } catch (Exception e) {
            logger.error("Error during export", e);
            e.printStackTrace();
            expimpLogger.logFailedEndAction(ctx, sActionType);
            return null;
        } finally {
            ctx.getPerfLog().endIteration("Locale Access Export");
            try {
                if (tempFile != null) {
                    tempFile.delete();
                }
            } catch (Exception e) {
                logger.error("Temp file could not be deleted", e);
            }
        }
    }

    /**
     * Writes one ROLE_LOCALE_ACCESS entity for a role: its name, the action mode and, unless the
     * mode is DELETE, one LocaleAccess group per stored locale attribute. Returns false after
     * logging if a query or write fails, leaving the entity unfinished in the writer.
     */
    private boolean writeLocaleAccessToXML(AustinContext ctx, Writer writer, GenSecRolRole role, String sActionMode) {
        // used for the role attributes
    	String ratName = "ROLE_LOCALES%";
    	String ratNameWith_ = "ROLE_LOCALES_";
    	String catalog = "CATALOG";
    	String categoryTree = "CATEGORY_TREE_";
    	
        try {
            String sRoleNAme = role.getRoleName();
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_NAME, sRoleNAme);
            writeEntityAttribute(writer, XML_ACTION, sActionMode);

            // A DELETE entry needs only the role name, because the import then removes all of the
            // role's container-tied locale attributes.
            if (!"DELETE".equals(sActionMode)) {
            
                // retrieve the role attributes for the RoleName and CompanyName fields to determine its locale access
		GenSecRatRoleAttributes[] roleAttribRes = (GenSecRatRoleAttributes[]) com.ibm.ccd.common.db.QueryExec.getAllRoleLocalesQ(ctx, ctx.getCompanyId(),role.getRoleId(), ratName).execute(GenSecRatRoleAttributesTable.inst());
		// With no stored attributes, no LocaleAccessList is written at all; the import treats a
		// missing list as nothing to set.
		if (roleAttribRes!=null && roleAttribRes.length>0) {
			writeGroupHeader(writer, XML_LOCALES);
			// for each AttributeName get the AttributeValue
			for (int h=0; h<roleAttribRes.length; h++) {
				String rat = null; // LocaleValue
				int nameLength = (roleAttribRes[h].getName()).length();
				String name = roleAttribRes[h].getName();
				int objId = -1;
				String objName = null;
				String typeName="All";
				// get Catalog or hierarchy
				if (name.indexOf(ratNameWith_)!=-1) {
					String remainder = (roleAttribRes[h].getName()).substring(name.indexOf(ratNameWith_), nameLength);
					if (remainder.indexOf(catalog)!=-1) {
						// The offset 8 is the length of CATALOG_, so the id is whatever follows
						// it: for ROLE_LOCALES_CATALOG_1203 the marker sits at 13 and parsing
						// starts at 21, giving 1203. A non-numeric rest yields -1.
						objId = StringUtils.checkInt(remainder.substring(remainder.indexOf(new StringBuffer().append(catalog).append("_").toString())+8, remainder.length()), -1);
						// The container is exported by name; the import looks catalogs and
						// hierarchies up by name again.
						objName = ctx.getCatalogMgr().getCatalogNameById(objId);
                        typeName = "Catalog";
					} else {
						// A name without CATALOG is read as a category tree; 14 is the length of
						// CATEGORY_TREE_, so ROLE_LOCALES_CATEGORY_TREE_77 gives id 77.
						objId = StringUtils.checkInt(remainder.substring(remainder.indexOf(categoryTree)+14, remainder.length()),-1);
						objName = ctx.getCatalogMgr().getCategoryTreeNameById(objId);
                        typeName = "Hierarchy";
					}				

					rat = roleAttribRes[h].getAttrValue();
	                writeGroupHeader(writer, XML_LOCALE);
	                // An empty locale value leaves out the LocaleValue element entirely.
	                if (!StringUtils.isEmpty(rat)) {
	                    writeEntityAttribute(writer, XML_LOCALE_VALUE, rat);
	                }
	                writeEntityAttribute(writer, XML_CONTAINER_TYPE,typeName);
	                if (!typeName.equals("All")) writeEntityAttribute(writer, XML_CONTAINER_NAME,objName);
	                writeGroupFooter(writer, XML_LOCALE);
				}
			}
			writeGroupFooter(writer, XML_LOCALES);
		} // end of AttributeName check for null
            }
			writeEntityFooter(writer);
			return true;
		} catch (Exception e) {
            expimpLogger.logError(ctx, ctx.getMessage(
            		ResourceList.ENVEXPIMP_ERROR_EXPORTING_ROLE_LOCALE_ACCESS,
                new Object[] {role.getRoleName()}));
            logger.error(
                new StringBuffer().append("Exporting locale access for [").append(
                    role.getRoleName()).append(
                    "]").toString(),
                e);
            return false;
		}
	}

    /**
     * Applies one ROLE_LOCALE_ACCESS node to an existing role of the current company and returns
     * whether it succeeded; each failure is logged and turned into false rather than thrown.
     * DELETE clears the role's locale attributes, CREATE_OR_UPDATE and UPDATE set locales for each
     * listed container, and any other action string changes nothing and returns true.
     */
    private boolean buildLocaleAccessFromXML(AustinContext ctx, AustinNode an) {

        String sRoleName = null;
        String sActionMode =
            StringUtils.checkString(
                an.getValue(XML_ACTION, false),
                "CREATE_OR_UPDATE");

        try {
            sRoleName = an.getValue(XML_NAME);
            
            // Does role already exist
            GenSecRolRole genRole = null;
            // The role is never created here; it must already exist in the current company, which
            // is why the role is listed as a dependent of its locale access.
            genRole = GenSecRolRoleTable.getByRoleName(ctx, sRoleName, ctx.getCompanyId());
            if (genRole == null) {
                expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ROLE_DOES_NOT_EXIST_FOR_CA, new Object[] { sRoleName }));
                return false;
            }
            
            // Delete action
            if ("DELETE".equals(sActionMode)) {
            	return deleteRoleLocales(ctx, genRole.getRoleId());
            }            
            // Create
            else if ("CREATE_OR_UPDATE".equals(sActionMode) ||
                "UPDATE".equals(sActionMode)) {
    			AustinNode[] anLocales = an.getNodes(XML_LOCALES);
    			boolean localePresent = true;
    			// Only the first LocaleAccessList is read; a missing list leaves the role's locale
    			// access unchanged and returns true.
    			AustinNode[] anLocale = (anLocales != null && anLocales.length > 0) ? anLocales[0].getNodes(XML_LOCALE, false) : null;
    			if (anLocale != null) {
    				Set locales = null;
    				for (int i = 0; i < anLocale.length;i++) {
    					String localeValue = anLocale[i].getValue(XML_LOCALE_VALUE);
    					if(anLocales!=null){
        					// LocaleValue is a comma-separated locale list, for example
        					// en_US,de_DE, parsed into a set so it can be compared with the
        					// company's locales.
        					locales = LocaleUtils.getLocalesFromCSVLocaleString(localeValue);
    						String objType = anLocale[i].getValue(XML_CONTAINER_TYPE);
    						String objName = null;
    						// For All no container name is read, and neither branch below stores
    						// anything.
    						if (!objType.equals("All")) objName = anLocale[i].getValue(XML_CONTAINER_NAME);
    						int roleId = genRole.getRoleId();
    						if (objType.equals("Catalog")) {
    							// Every listed locale must be enabled for the company; a single
    							// unknown locale blocks this entry.
    							if(ctx.getSecurityContext().getCompanyLocales().containsAll(locales)) {
    								localePresent = true;	
    							}
    							else {
    								localePresent =  false;
    							}
    							if (localePresent) {
									// A missing catalog aborts the whole node after logging;
									// entries handled before it have already been stored and stay
									// stored.
									ICatalog catalog = ctx.getCatalogMgr().getCatalogByName(objName);
									if (catalog == null) {
										expimpLogger.logError(ctx, ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_CATALOG_NOT_FOUND,new Object[] { objName }));
										throw new Exception();
									}
	    							LocaleUtils.setRoleLocales(ctx,roleId,localeValue, catalog);
    							}
    						} else if (objType.equals("Hierarchy")) {
    							if(ctx.getSecurityContext().getCompanyLocales().containsAll(locales)) {
    								localePresent = true;	
    							}
    							else {
    								localePresent =  false;
    							}
    							if (localePresent) {
									ICategoryTree categoryTree = ctx.getCatalogMgr().getCategoryTreeByName(objName);
									if (categoryTree == null) {
										expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_HIERARCHY_NOT_FOUND_FOR_CAP,new Object[] { objName }));
										throw new Exception();
									}
									LocaleUtils.setRoleLocales(ctx,roleId,localeValue,categoryTree);
    							}
    						}
        	                // The failed locale check is turned into an exception here so that
        	                // each locale the company lacks can be logged before the import of
        	                // this node is abandoned.
        	                try { 
        	                	if(!localePresent) {
        	                	    throw new Exception();
        	                	}
        	                } catch (Exception e) {
                				// Removing the company's locales leaves only the unknown ones: for
                				// a value en_US,xx_YY where only en_US is enabled, just xx_YY is
                				// logged.
                				locales.removeAll(ctx.getSecurityContext().getCompanyLocales());
                            	Iterator iter = locales.iterator();
                                while (iter.hasNext()) {
                                	expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_LOCALE_ACCESS_NOT_FOUND, new Object[] { iter.next() }));
                                }
                                throw new Exception();
        	                }
    					}
    				}
    			}
            }
            return true;
        } catch (Exception e) {
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ROLE_LOCALE_ACCESS, new Object[] { sRoleName }));
            logger.error("Error during import test", e);
            return false;
        }
    }

    /**
     * Retries each queued object of the container's current type by parsing its file again; a
     * success removes the entry from the queue, and a failure adds it again.
     * buildLocaleAccessFromXML reports through the expimpLogger field, not through the logger
     * passed here, so that field must already be set. AustinException and IOException are logged
     * and not rethrown.
     */
    public void importPendingObjects(
        com.ibm.ccd.common.context.AustinContext ctx,
        EnvObjectContainer pendingObjects,
        ExportImportLogger expimpLogger)
        throws com.ibm.ccd.common.error.AustinException {

        String m_sCurrentImportType = pendingObjects.getCurrentType();
        String m_sLocAccFilePath = null;

        try {
            ArrayList alPendingObj =
                (ArrayList) pendingObjects.getObjList(m_sCurrentImportType);

            expimpLogger.logStartAction(
                ctx,
                (ctx).getMessage(
                    ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING,
                    new Object[] { m_sCurrentImportType }));

            for (int i = 0; i < alPendingObj.size(); i++) {

                PendingImportObjInfo pendingObjInfo =
                    (PendingImportObjInfo) alPendingObj.get(i);

                AustinNode root = null;

                // A null path becomes the empty string, which is only noted at debug level before
                // the read is attempted.
                m_sLocAccFilePath = StringUtils.checkString(pendingObjInfo.sFilePath, "");

                if (StringUtils.isEmpty(m_sLocAccFilePath)) {
                    logger.debug("Path for the Locale Access does not exists");
                }

                // Unlike importEnv, this read names its charset explicitly through
                // Const.CHARSET_VALUE.
                BufferedReader reader =
                    new BufferedReader(
                        new AustinReader(m_sLocAccFilePath, Const.CHARSET_VALUE));
                root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
                AustinNode an = root.getNode(XML_LOCALE_ACCESS);
                boolean bLocAccImported = buildLocaleAccessFromXML(ctx, an);

                if (bLocAccImported) {
                    // The entry to remove is identified by a new object carrying the same path and
                    // role name.
                    pendingObjects.removeObjectFromList(
                        ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db,
                        new PendingImportObjInfo(m_sLocAccFilePath, an.getValue(XML_NAME)));
                } else {
                    pendingObjects.addObject(
                        ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db,
                        new PendingImportObjInfo(m_sLocAccFilePath, an.getValue(XML_NAME)));
                }
            }

            expimpLogger.logSuccessEndAction(
                ctx,
                (ctx).getMessage(
                    ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING,
                    new Object[] { m_sCurrentImportType }));

        } catch (AustinException ae) {
            // Failures here end the pending action and are logged at debug level only; control
            // returns to the caller normally.
            expimpLogger.logFailedEndAction(ctx, m_sCurrentImportType);
            logger.debug(
                new StringBuffer().append("FAILED [").append(m_sCurrentImportType).append(
                    "]").toString(),
                ae);
        } catch (IOException ie) {
            expimpLogger.logError(ctx, "Path for the Locale Access does not exists");
            logger.debug(
                new StringBuffer().append("ERROR reading content of the Locale Access file [").append(
                    m_sLocAccFilePath).append(
                    "]").toString(),
                ie);
        }
    }

    /**
     * Write the entity header
     */
    protected void writeEntityHeader(Writer writer) throws IOException {
        // Opens the single entity that importEnv and importPendingObjects locate by this tag name.
        writer.write("<" + XML_LOCALE_ACCESS + ">\n");
    }

    /**
     * Write the entity footer
     */
    protected void writeEntityFooter(Writer writer) throws IOException {
        writer.write("</" + XML_LOCALE_ACCESS + ">\n");
    }

    /**
     * Write the group header
     */
    protected void writeGroupHeader(Writer writer, String sGroup, String sName)
        throws IOException {
        // The name attribute value is XML-escaped; the group tag itself is written as given.
        writer.write(
            new StringBuffer().append("<").append(sGroup).append(" name=\"").append(
                StringUtils.escapeForXML(sName)).append(
                "\">\n").toString());
    }

    /**
     * Write the group footer
     */
    protected void writeGroupFooter(Writer writer, String sGroup) throws IOException {
        writer.write(new StringBuffer().append("</").append(sGroup).append(">\n").toString());
    }

    /**
     * Write the specified entity attribute
     */
    protected void writeEntityAttribute(Writer writer, String sName, String sValue)
        throws IOException {
        // Only the value is escaped, so sName must already be a valid element name.
        writer.write(
            new StringBuffer().append("<").append(sName).append(">").append(
                StringUtils.escapeForXML(sValue)).append(
                "</").append(
                sName).append(
                ">\n").toString());
    }

    /**
     * Write the XML header
     */
    protected void writeHeader(Writer writer) throws IOException {
        // The declaration names UTF-8, and the root element carries a fixed version attribute.
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        writer.write(
            new StringBuffer().append("<").append(XML_ROLE_LOCALE).append(" version=\"").append(
                "5.3.2").append(
                "\">\n").toString());
    }

    /**
     * Write the XML footer
     */
    protected void writeFooter(Writer writer) throws IOException {
        writer.write("</" + XML_ROLE_LOCALE + ">\n");
    }

    /**
     * Write the group header
     */
    protected void writeGroupHeader(Writer writer, String sGroup) throws IOException {
        // Opens a group without attributes; writeGroupFooter closes it with the same tag name.
        writer.write(new StringBuffer().append("<").append(sGroup).append(">\n").toString());
    }    
    
    private boolean deleteRoleLocales(AustinContext ctx, int roleIDField) {
    	/**
    	 * delete the role's locale access attributes (names starting with 'ROLE_LOCALES_') for the company
    	 */
    	try {
    		String roleNameField = "ROLE_LOCALES_%";
    		// Removes the role's container-tied locale attributes in the current company, the same
    		// name family that writeLocaleAccessToXML exports.
    		com.ibm.ccd.common.db.QueryExec.deleteRoleLocaleaccess(ctx,ctx.getCompanyId(),roleIDField,roleNameField);
    		expimpLogger.logMessage(ctx,"Role Locale Access successfully deleted");                    
    	} catch (Exception e) {
    		// Any failure becomes false, which buildLocaleAccessFromXML returns as the import
    		// result.
    		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.SECURITY_ERROR_PROBLEM_DELETING_ROLE_TO_LOCALES).toString());
    		return false;
    	}
    	return true;    	
    }
    

/**
 * Lists what must exist before this role's locale access can be imported: the role first, then
 * each catalog or hierarchy its attributes point to, each as its own single-name entry. Container
 * names are looked up from the ids embedded in the attribute names.
 */
public List getDependentsForExport(
		AustinContext ctx,
		String sObjType,
		Object sRoleName) {

		    ArrayList alDependents = new ArrayList();

		    // Get all the GEN_SEC_RAT_RoleAttributes for this ROLE
          	GenSecRolRole role = GenSecRolRoleTable.getByRoleName(ctx, sRoleName.toString(),(ctx).getCompanyId());
			Set roleSet = new ArraySet();
			roleSet.add(role.getRoleName());
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db, roleSet));

   	        GenSecRatRoleAttributes[] roleAttr = GenSecRatRoleAttributesTable.getByCompanyIdRoleId(ctx,(ctx.getCompanyId()),role.getRoleId());
            for (int i=0; i<roleAttr.length; i++) {

				String sRoleAttrName = roleAttr[i].getName();
				StringTokenizer st = new StringTokenizer(sRoleAttrName,"_");
				int nTokens = st.countTokens();
				// remove the first and second tokens
				if (nTokens == 4 || (nTokens == 5 && sRoleAttrName.indexOf("_CATEGORY_TREE_") != -1)) {
                    st.nextToken();
                    st.nextToken();
                    String sCntType = st.nextToken();
                    if (nTokens == 5) {
                        st.nextToken();
                    }
                   	int objId = StringUtils.checkInt(st.nextToken(), -1);

				// Any container type other than the catalog type is treated as a hierarchy.
				if(sCntType.equals(ContainerTypeEnum.CATALOG_ENUM.db)){
					Set ctgSet = new ArraySet();
                    ICatalog catalog=ctx.getCatalogMgr().getCatalogById(objId);
                    ctgSet.add(catalog.getName());
					alDependents.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, ctgSet));
				}
				else{
					Set hierSet = new ArraySet();
                    ICategoryTree categoryTree=ctx.getCatalogMgr().getCategoryTreeById(objId);
                    hierSet.add(categoryTree.getName());
					alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db,hierSet));
				}
				}
		    }

		     return alDependents;
}

/**
 * Reads the exported file at sPath and lists the role, catalogs and hierarchies it names so they
 * can be imported first. The role is listed only when its RoleName equals sName.
 */
public List getDependentsForImport(AustinContext ctx, String stype,String sName,Object sPath)throws IOException {
	        ArrayList alDependentObjs = new ArrayList();

	       Set rolSet = new ArraySet();
	       Set ctgSet = new ArraySet();
	       Set hierSet = new ArraySet();

	        AustinReader reader=null;
	        try {
	            reader = new AustinReader((String)sPath);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			AustinNode an = anRoot.getNode(XML_LOCALE_ACCESS);
							
			String sRoleName = an.getValue(XML_NAME);
			if(sName.equals(sRoleName)) {
			 rolSet.add(sRoleName);
			}
			
			// the role itself is a dependent
	        if (rolSet.size() > 0) alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ROLES_ENUM.db,rolSet));

	        // ContainerName is read for every entry; an All entry is neither a catalog nor a
	        // hierarchy and adds nothing.
	        AustinNode[] anLocales = an.getNodes(XML_LOCALES);
			AustinNode[] anLocale = (anLocales != null && anLocales.length > 0) ? anLocales[0].getNodes(XML_LOCALE, false) : null;
			if (anLocale != null) {
				for (int i = 0; i < anLocale.length;i++) {
					if(anLocales!=null){
						String objType = anLocale[i].getValue(XML_CONTAINER_TYPE);
						String objName = null;
						objName = anLocale[i].getValue(XML_CONTAINER_NAME);
						if (objType.equals("Catalog")) {
		    	    		ctgSet.add(objName);
						    alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db,ctgSet));
						} else if (objType.equals("Hierarchy")) {
		    	    		hierSet.add(objName);
						    alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db,hierSet));
						}					
					}
				}
			}
	         
	    return alDependentObjs;
	}

}
