/*
 * Moves access control groups (ACGs) between the database and export XML. _export reads every ACG
 * through SecurityUtils, keeps either all of them or only the requested names, skips the default
 * ACG, and writes each one through writeACGToXML. _import walks the ACG nodes and checks each
 * action mode against whether the group already exists, then inserts through the security context
 * in buildACGFromXML. A group that fails on a normal import is added to the inherited
 * pending-objects container. importPendingObjects later loads those names into m_alPendingObj and
 * runs _import again over the file, so the retry handles only those names. Each entry point sets
 * expimpLogger before any helper logs through it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ACGExporterImporter extends AbstractExporterImporter
{
    public static final String copyright = "Licensed Material - " + "Property of IBM , 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(ACGExporterImporter.class.getName());

    private static final String XML_ACGS = "AccessControlGroups";

    private static final String XML_ACTION = "Action";

    private static final String XML_ACG = "ACG";

    private static final String XML_NAME = "Name";

    private static final String XML_DESCRIPTION = "Description";

    private ExportImportLogger expimpLogger;

    /**
     * Null during a normal import. When importPendingObjects sets it, _import works in retry mode:
     * it handles only the listed names, removes each success from the pending container and does
     * not queue failures again.
     */
    private ArrayList m_alPendingObj = null;

    /**
     * returns the type of the capability
     * 
     * @return java.lang.String
     */
    protected String getExportImportType()
    {
        return XML_ACGS;
    }

    protected String getEntityType()
    {
        return XML_ACG;
    }

    /**
     * Description Import the ACGs from an XML file
     * 
     * @param anRoot
     *            XML root node
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
    {
        expimpLogger = impLogger;

        AustinNode[] aan = anRoot.getNodes(XML_ACG);
        // Counts only successful imports. It is logged against aan.length, so a file with 5 ACG
        // nodes and 2 failures logs progress 1/5 through 3/5.
        int nCurrCount = 1;
        
        for (int i = 0; i < aan.length; i++)
        {
            String sACGName = aan[i].getValue(XML_NAME);

            // In retry mode, nodes whose name is not pending are passed over without any logging.
            if((m_alPendingObj != null) && (!m_alPendingObj.contains(sACGName)))
            {
                continue;
            }
            if (buildACGFromXML(ctx, aan[i]))
            {
                if(m_alPendingObj != null)
                {
                    m_envPendingObjects.removeObjectFromList(ExportTypeEnum.ACG_ENUM.db, new PendingImportObjInfo(m_sFileName, sACGName));
                }
                // checkString supplies CREATE_OR_UPDATE as the fallback mode, the same default
                // buildACGFromXML applied when it validated the node.
                String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");

                int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
                expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { aan[i].getValue(XML_NAME) }), nCurrCount++, aan.length);
            }
            else
            {
                // Only a first-pass failure is queued, under the current file name. A retry
                // failure stays in the container because it was never removed.
                if(m_alPendingObj == null)
                {
                    m_envPendingObjects.addObject(ExportTypeEnum.ACG_ENUM.db, new PendingImportObjInfo(m_sFileName, sACGName));
                }
            }
        }
    }

    /**
     * Exports the named ACGs, or all of them when the names contain "*".
     * 
     * @param ctx
     * @param writer
     * @param names -
     *            names and action modes of the ACGs to be exported
     * @param expLogger -
     *            logger object
     * @throws AustinException
     */
    protected void _export(AustinContext ctx, Writer writer, Collection names, ExportImportLogger expLogger) throws AustinException
    {
        expimpLogger = expLogger;
        String sActionMode = null;
        
        // A "*" entry selects every ACG, and its action mode is used for all of them.
        boolean bExportAll = ObjNameAndActionMode.contains(names, "*");

        // Cleared only after an ACG is actually written. It stays true when every write fails or
        // only the default ACG matches.
        abortXML = true;

        GenSecObgObjectGroup[] genAcgs = SecurityUtils.getAccessControlGroups(ctx);
        int totalCount;

        if (genAcgs == null || genAcgs.length == 0)
        {
            expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_ACG_DEFINED));
            return;
        }

        if (bExportAll)
        {
            sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, "*");

            // Includes the default ACG, which is later skipped, so the final progress count can
            // stop one short of the total.
            totalCount = genAcgs.length;
        }
        else
        {
            // Counts requested names, including names that match no ACG. For names {A, Missing},
            // progress is logged as 1/2 at most.
            totalCount = names.size();
        }

        String sAcgName = null;

        int currCount = 1;

        ArrayList validObjs = new ArrayList();
        // export all ACG's
        for (int i = 0; i < genAcgs.length; i++)
        {
            sAcgName = genAcgs[i].getName();
            if(!bExportAll)
            {
                if( !ObjNameAndActionMode.contains(names, genAcgs[i].getName()))
                {
                    continue;
                }
                // Records each requested name that was found, so the loop after this one can
                // report names with no matching ACG. The default ACG is recorded here even though
                // it is then skipped.
                validObjs.add(genAcgs[i].getName());
                sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, sAcgName);
            }
            
            // The default ACG is never written. It is logged as skipped and is not counted in the
            // progress total.
            if (ExpImpConstants.defaultACG.equals(sAcgName))
            {
                expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, new Object[] { sAcgName }));
            }
            else if (writeACGToXML(ctx, writer, genAcgs[i], sActionMode))
            {
                int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
                expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sAcgName }), currCount++, totalCount);

                abortXML = false;
            }
        }
        // Each requested name that matched no ACG in the database is logged as an error, and the
        // export still finishes normally.
        if(!bExportAll)
        {
            Iterator it = names.iterator();
            while( it.hasNext())
            {
                // Assumes every element of names is an ObjNameAndActionMode.
                ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode)it.next();
                sAcgName  = (String)objNameAndMode.getObjName();
                if( !validObjs.contains(sAcgName))
                {
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ACG_NAME, new Object[] { sAcgName}));
                    logger.error("Invalid ACG name [" + sAcgName + "]");                        
                }
            }            
        }

    }

    /**
     * Writes one ACG entity to the XML
     * 
     * @param ctx
     * @param writer
     * @param acg
     * @return true if the ACG was written
     */
    private boolean writeACGToXML(AustinContext ctx, Writer writer, GenSecObgObjectGroup acg, String sActionMode)
    {
        // Writes the entity header, then Name, Action and Description, then the footer. Any
        // exception is caught and logged, and false is returned, so the caller neither counts this
        // ACG nor clears abortXML.
        boolean bSuccess = false;
        try
        {
            String sACGNAme = acg.getName();
            String sACGDescription = acg.getDescription();

            writeEntityHeader(writer);

            writeEntityAttribute(writer, XML_NAME, sACGNAme);

            writeEntityAttribute(writer, XML_ACTION, sActionMode);


            writeEntityAttribute(writer, XML_DESCRIPTION, sACGDescription);

            writeEntityFooter(writer);
            bSuccess = true;
        }
        catch (Exception e)
        {
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ACG, new Object[] { acg.getName() }));
            logger.error("exporting [" + acg.getName() + "]", e);
            // an ACG that fails to export does not abort the entire XML generation
        }
        
        return bSuccess;
    }

    /**
     * builds ACG from the XML
     * 
     * @param ctx
     * @param an
     * @return
     */
    private boolean buildACGFromXML(AustinContext ctx, AustinNode an)
    {
        // Returns false both when the action mode conflicts with the group's existence and when an
        // exception occurs. _import treats both the same way and queues the name as pending.
        boolean bSuccess = false;
        try
        {
            String sACGName = an.getValue(XML_NAME);

            String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");

            GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());

            // The mode rules work as follows. UPDATE on a missing group and CREATE on an existing
            // group are errors. Every other combination, including CREATE_OR_UPDATE, goes on to
            // insertObjectGroup.
            if (acg == null)
            {
                if (sActionMode.equals("UPDATE"))
                {
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new String[] { sACGName, sActionMode }));
                    return false;
                }
            }
            else
            {
                if (sActionMode.equals("CREATE"))
                {
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new String[] { sACGName, sActionMode }));
                    return false;
                }
            }

            String sACGDescription = an.getValue(XML_DESCRIPTION);
            // An empty description is replaced by the group name. For example, Name "Buyers" with
            // Description "" is stored with description "Buyers".
            if (sACGDescription.equals(""))
                sACGDescription = sACGName;

            ctx.getSecurityContext().insertObjectGroup(sACGName, sACGDescription, ctx.getCompanyId());

            bSuccess = true;
        }
        catch (Exception e)
        {
            bSuccess = false;
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ACG, new Object[] { an.getValue(XML_NAME) }));
        }
        
        return bSuccess;
    }

    /**
     * Imports the ACGs that were left pending by an earlier import
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,ExportImportLogger impLogger) throws AustinException
    {
        // Collects every pending ACG name, then reparses a single file and reruns _import in retry
        // mode.
        expimpLogger = impLogger;
        try
        {
            Iterator it = pendingObjects.getObjIterator("ACG");

            if(it == null)
            {
                // When no ACGs are pending, the method returns before m_alPendingObj is set.
                return;
            }
            m_alPendingObj = new ArrayList();
            String sFileName = null;
            int nCount = 0;
            while(it.hasNext())
            {
                PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) it.next();
                m_alPendingObj.add(pendingObjInfo.sObjName);
                if(nCount == 0)
                {
                    // The file path is taken from the first pending entry only, so every pending
                    // ACG name is looked up in that one file.
                    sFileName = pendingObjInfo.sFilePath;
                }
                nCount++;
            }
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            _import(ctx, anRoot, impLogger);
        }
        catch (IOException ie)
        {
            // IOException is logged and not rethrown. Other AustinExceptions from _import still
            // propagate.
            expimpLogger.logError(ctx, "Error importing pending ACGS");
            logger.error("importing Pending AccessControlGroups", ie);
        }
    }

    public List getDependentsForExport(AustinContext ctx, String sObjType, Object sACGName)
    {
        // Returns null for any input.
        return null;
    }

    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
    {
        // Returns null for any input.
        return null;
    }

}
