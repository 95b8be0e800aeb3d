/*
 * Moves distribution groups between an XML document and the database, for environment export and
 * import. Export walks every group of the current company and writes each one selected by name or
 * by "*", with its action mode and member distribution names, then logs any requested name that
 * does not resolve. Import reads each group entry, checks the action mode against whether the
 * group exists, then deletes the group or rebuilds its distribution list and commits it; a failed
 * entry is queued as pending. importPendingObjects fills m_alPendingObj and reruns the import,
 * which changes how _import counts, filters and queues entries.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroup;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DistributionGroupExporterImporter extends AbstractExporterImporter
{
   public static final String copyright = 
     "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
   
   private static Logger logger = Logger.getLogger(DistributionGroupExporterImporter.class.getName());

   private static final String XML_DISTRIBUTION_GROUPS = "DistributionGroups";
   /**
    * The element name for each group entry comes from the export type enum, and getEntityType
    * returns the same value.
    */
   private static final String XML_DISTRIBUTION_GROUP = ExportTypeEnum.DISTRIB_GROUP_ENUM.db;
   private static final String XML_NAME = "Name";
   private static final String XML_ACTION = "Action";
   private static final String XML_DISTRIBUTIONS = "Distributions";
   private static final String XML_DISTRIBUTION_NAME = "Distribution";
   
   /**
    * Set at the start of _import, _export and importPendingObjects; the private helpers log
    * through it, so they only work after one of those has run.
    */
   private ExportImportLogger expimpLogger;
   
   /**
    * Stays null on a normal import. When importPendingObjects sets it to the names being retried,
    * _import skips every other entry and queues no new failures.
    */
   private ArrayList m_alPendingObj = null;
       
   protected String getExportImportType() {
      return XML_DISTRIBUTION_GROUPS;
   }

   protected String getEntityType() {
      return XML_DISTRIBUTION_GROUP;
   }

   protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger)
      throws AustinException
   {
      expimpLogger = impLogger;
      int nTotalCount = 0; 
      int nCurrCount = 1; 
      // Passing false lets getNodes return null, which is reported as a file that does not hold
      // distribution groups.
      AustinNode[] aan = anRoot.getNodes(XML_DISTRIBUTION_GROUP, false);
      if(aan == null) {
         expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_DGS, 
                                                         new Object[]{m_sFileName}));
         return;
      }
      
      // During a retry, the progress total is the number of pending names. For example, 3 pending
      // names in a file of 10 entries log as "1 of 3", "2 of 3" and so on.
      if(m_alPendingObj != null) {
         nTotalCount = m_alPendingObj.size();
      }else {
         nTotalCount = aan.length; 
      }
      
      for(int i=0;i<aan.length;i++) {
         String sDistributionGroupName = aan[i].getValue(XML_NAME);
         
         // On a retry, entries whose name was not queued are skipped before any work or timing
         // starts.
         if((m_alPendingObj != null && !m_alPendingObj.contains(sDistributionGroupName))
               ) 
         {
            continue;
         }
         
         ctx.getPerfLog().beginIteration("Distribution Group Import: ["+sDistributionGroupName+"]");
         
         // The progress counter advances only on success, so the last logged count can stay below
         // the total.
         if(buildDistGrpFromXML(ctx, aan[i], sDistributionGroupName)) 
         {
            if(m_alPendingObj != null)
               m_envPendingObjects.removeObjectFromList(ExportTypeEnum.DISTRIB_ENUM.db, 
                                                        new PendingImportObjInfo(m_sFileName, sDistributionGroupName));
            
            // A missing Action attribute defaults to CREATE_OR_UPDATE, the same default that
            // buildDistGrpFromXML applies.
            String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false),"CREATE_OR_UPDATE");
            int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
            expimpLogger.logMessage(ctx, ctx. getMessage(msgIndex, 
                                                       new Object[]{sDistributionGroupName}),
                                                                                   nCurrCount++, nTotalCount);
         }else
         {
            // On a first pass, a failure is queued with this file name so importPendingObjects can
            // reread the file later. During a retry, a failure leaves the container as it is.
            if(m_alPendingObj == null)
               m_envPendingObjects.addObject(ExportTypeEnum.DISTRIB_ENUM.db, 
                                          new PendingImportObjInfo(m_sFileName, sDistributionGroupName));
         }
         
         ctx.getPerfLog().endIteration("Distribution Import: ["+sDistributionGroupName+"]");
      }
   }

   protected void _export(AustinContext ctx, Writer writer, Collection colDistributionGroups, 
                                                            ExportImportLogger expLogger)
      throws AustinException
   {
      expimpLogger = expLogger;
        
      try {

         // Remains true unless at least one group is written successfully.
         abortXML = true;

         // With "*" every group is exported, and the action mode given for "*" is used for all of
         // them.
         boolean bExportAll = ObjNameAndActionMode.contains(colDistributionGroups,"*");
         
         String sDistName = null;
         
         String sActionMode = null;

         // Get all of the Distribution Groups
         DistributionGroup[] distGrps = DistributionGroup.getByCompany(ctx);
         // if no distribution groups are defined, continue without exporting
         if ((distGrps != null && distGrps.length == 0) || distGrps == null)
         {
            expimpLogger.logInfo(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_INFO_NO_DGS_DEFINED));
            return;
         }
         int nCurrCount = 1;
         int nTotalCount = 0;
         // For named exports the total counts requested names, even unknown ones. For example, 4
         // names with one unknown give a total of 4, while the counter only reaches 3.
         nTotalCount = bExportAll?distGrps.length:colDistributionGroups.size();
         
         if(bExportAll) {
            sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colDistributionGroups, "*");
         }
         
         for (int i = 0; i < distGrps.length; i++)
         {
             if(bExportAll || 
                   ObjNameAndActionMode.contains(colDistributionGroups, distGrps[i].getDistributionGroupName()))
             { 
                // For named exports each group uses the action mode recorded for its own name.
                if(!bExportAll) {
                   sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colDistributionGroups, 
                                                             distGrps[i].getDistributionGroupName());
                }
                ctx.getPerfLog().beginIteration(
                      "Distribution Group Export: ["+distGrps[i].getDistributionGroupName()+"]"+sActionMode);
                // A false result means the IOException was already logged, so the group is neither
                // counted nor allowed to clear abortXML.
                if(writeDistGrpToXML(ctx, writer, distGrps[i], sActionMode)) {
                   abortXML = false;
                   int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
                   expimpLogger.logMessage(ctx, ctx. getMessage(msgIndex, 
                                        new Object[]{distGrps[i].getDistributionGroupName()}),
                                        nCurrCount++, nTotalCount);
                }
                ctx.getPerfLog().endIteration(
                      "Distribution Group Export: ["+distGrps[i].getDistributionGroupName()+"]"+sActionMode);
                
             }
         }
         
        // A second pass over the requested names reports those that match no group. The finally
        // block logs the error whether getByName returns null or throws, and a thrown exception
        // then reaches the outer catch.
        if(!bExportAll) {
           Iterator it = colDistributionGroups.iterator();
           while(it.hasNext()) {
              String sDistGrpName = (String)((ObjNameAndActionMode)it.next()).getObjName();
              DistributionGroup distGrp = null;
              try
              {
                 distGrp = DistributionGroup.getByName(ctx, sDistGrpName);
              }
              finally
              {
                 if(distGrp == null) {
                    expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_DG_NAME, 
                          new Object[]{sDistGrpName}));
                 }
              }
           }
       }
      }catch(Exception e) {
         // Any exception from either pass ends the export with one general error plus a logged
         // stack trace.
         expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_DGS));         
         logger.error("ERROR exporting ["+XML_DISTRIBUTION_GROUPS+"]",e);
      }
   }

   /**
    * Writes one entity: header, Name and Action attributes, a Distributions group listing member
    * names unless the action is DELETE, then the footer. It returns true only when every write
    * succeeds.
    */
   private boolean writeDistGrpToXML(AustinContext ctx, Writer writer, DistributionGroup distGrp, String sActionMode)
   {
      try {
         String sDistGrpName = distGrp.getDistributionGroupName();
         
         writeEntityHeader(writer);         
         writeEntityAttribute(writer, XML_NAME, sDistGrpName);
         writeEntityAttribute(writer, XML_ACTION, sActionMode);

         // DELETE entries carry only name and action, because the DELETE path on import never
         // reads distributions.
         if(!"DELETE".equals(sActionMode)) {
            // Write <Distributions>
            writeGroupHeader(writer, XML_DISTRIBUTIONS);
            Distribution[] dists = distGrp.getDistributions(ctx);
            for (int i = 0; i < dists.length; i++)
            {
                Distribution dist = dists[i];
                String distName = dist.getDistributionName();
                writeEntityAttribute(writer, XML_DISTRIBUTION_NAME, distName);           
            }   
            writeGroupFooter(writer, XML_DISTRIBUTIONS);
         }
         
         writeEntityFooter(writer);
         return true;
      }
      catch(IOException ie) {
         expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_DG, 
                                                         new Object[]{distGrp.getDistributionGroupName()}));
         logger.error("ERROR exporting ["+distGrp.getDistributionGroupName()+"]",ie);
      }
      return false;
   }

   /**
    * Mode check: a missing group with UPDATE or DELETE fails, and an existing group with CREATE
    * fails. CREATE_OR_UPDATE or any other value passes both cases, then the group is deleted, or
    * created or updated. It returns true only after a delete or commit succeeds.
    */
   private boolean buildDistGrpFromXML(AustinContext ctx, AustinNode an, String sDistGrpName)
   {
      try
      {
         DistributionGroup distGroup = null;
         GenDisDgpDistributionGroup distDgpGroup = null;
         // Existence is checked through the generated table row for the current company id, not
         // through DistributionGroup.
         distDgpGroup = GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), sDistGrpName);
         String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
         
         //If object already exists, action should not be CREATE. if does not exist then action should not be UPDATE
         if(distDgpGroup == null) {
            if("UPDATE".equals(sActionMode)) {
               expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, 
                                     new Object[]{sDistGrpName}));
               return false;   
            }else if("DELETE".equals(sActionMode)) {
               expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, 
                     new Object[]{sDistGrpName}));
               return false;   
            }
         }else {
            if("CREATE".equals(sActionMode)) {
               expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, 
                     new Object[]{sDistGrpName}));
               return false;   
            }
         }
         
         if("DELETE".equals(sActionMode))
            return deleteDistributionGroup(ctx, sDistGrpName);
         
         else if(!"DELETE".equals(sActionMode)) {
            if (distDgpGroup == null)
            {
               // A new group gets only its name here; its id and storage are left to commitToDb.
               distGroup = new DistributionGroup(ctx);
               // Set the name of the Distribution Group
               distGroup.setDistributionGroupName(sDistGrpName);
            }
            else
            {
               // The existing list is cleared so the imported list replaces it instead of merging.
               // For example, a group holding A and B, imported with B and C, ends with B and C.
               distGroup = DistributionGroup.getByName(ctx, sDistGrpName);
               // Clear the distributions in the distribution list
               distGroup.clearList();
            }
    
    
            // Get the Distribution(s) in the Distribution Group
            AustinNode[] distNodes = null;
            // getNode is called without the false flag here, unlike getDependentsForImport, so a
            // create or update entry is expected to have a Distributions element.
            AustinNode distGroupNode = an.getNode(XML_DISTRIBUTIONS);
            distNodes = distGroupNode.getNodes(XML_DISTRIBUTION_NAME);
            for (int i = 0; i < distNodes.length; i++)
            {
               AustinNode distNode = distNodes[i];
               String sDistName = distNode.getValue();
               
               Distribution dist = Distribution.getByName(ctx, sDistName);
               // An unknown distribution name ends the import before commitToDb, so nothing is
               // stored. The caller then queues the group as pending, so it can be retried once
               // that distribution exists.
               if(dist == null) {
                  return false;
               }
               
               distGroup.addDistribution(dist.getDistributionId());
             }
            
            // Commits only after every listed distribution has resolved and been added.
            distGroup.commitToDb(ctx);
    
            return true;
         }
      }
      catch(AustinException e)
      {
         // Only AustinException is caught here; other runtime exceptions propagate to the caller.
         expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_DG, new Object[]{sDistGrpName}));         
         logger.debug("Error importing Selection ["+sDistGrpName+"]",e);
      }
      return false;
   }
   
   /**
    * Gathers the pending group names, rereads their file, and runs _import with the pending list
    * set, so only those entries are retried.
    */
   public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
   {
      expimpLogger = impLogger;
      try {
         Iterator it = pendingObjects.getObjIterator(ExportTypeEnum.DISTRIB_ENUM.db);
         // With nothing queued for this type, it returns without setting m_alPendingObj.
         if(it == null)
            return;
         m_alPendingObj = new ArrayList();
         String sFileName = null;
         int nCount = 0;
         while(it.hasNext()) {
            PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
            m_alPendingObj.add(pendingObjInfo.sObjName);
            // The file path is taken from the first pending entry only, so all queued names are
            // read from that one file.
            if(nCount == 0) {
               sFileName = pendingObjInfo.sFilePath;
            }
            nCount++;
         }
         // Only an IOException from reading or parsing the file is caught here; errors inside
         // _import are handled there.
         AustinReader reader = new AustinReader(sFileName);
         AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
         _import(ctx, anRoot, impLogger);
      }catch(IOException ie) {
         expimpLogger.logError(ctx, ctx. getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_DGS));
         logger.error("importing pending distribution groups", ie);
      }
      
   }

   /**
    * Looks up the group row by company and name, then deletes it by id. Any exception is logged
    * with a fixed message and reported as false, which makes the caller queue the group as
    * pending.
    */
   private boolean deleteDistributionGroup(AustinContext ctx, String sDistGrpName){
      GenDisDgpDistributionGroup distDgpGroup = null;
      try {
         distDgpGroup = GenDisDgpDistributionGroupTable.getByName(ctx, ctx.getCompanyId(), sDistGrpName);
         DistributionGroup.deleteById(ctx, distDgpGroup.getDistributionGroupId());
         // Success is logged here as well as by the caller's action-mode message.
         expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_COMMIT_SUCCESSFUL).toString());
         return true;
      } catch (Exception e) {
         expimpLogger.logError(ctx, "Error deleting Distribution Group");
         return false;
      }
   }
   
   /**
    * Returns a one-element list pairing the distribution type with the names of the group's
    * current members. The element is added even when the group has no members.
    */
   public List getDependentsForExport(AustinContext ctx, String sObjType, Object sDistGrpName) {
      
      //this method will return the list of Distributions type only
      
      ArrayList alDependents = new ArrayList();
      // The set keeps each distribution name once, even if it appears more than once.
      Set distSet = new ArraySet();
      
      DistributionGroup distGroup = DistributionGroup.getByName(ctx, sDistGrpName.toString());
      Distribution dists[] = distGroup.getDistributions(ctx);
      for(int i=0;i<dists.length;i++) {
         distSet.add(dists[i].getDistributionName());
      }
      alDependents.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db,distSet));
      return alDependents;
   }
   
   /**
    * Reads the file at sPath and collects the distribution names listed under each entry whose
    * Name equals sName. Unlike the export side, the list stays empty when no names are found.
    */
   public List getDependentsForImport(AustinContext ctx, String sType, String sName,
                                                                Object sPath) {
      ArrayList alDependentObjs = new ArrayList();
      Set disSet = new ArraySet();
      
      AustinReader reader = null;
      try {
         reader = new AustinReader((String)sPath);
      }
      catch(IOException e)
      {
         // An unreadable path prints the stack trace and yields an empty list instead of throwing.
         e.printStackTrace();
         return alDependentObjs;
      }
      
      // If the reader could not be opened, the error has been printed and an empty list returned.
      AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
      AustinNode[] aan = anRoot.getNodes(XML_DISTRIBUTION_GROUP, false);
      String sDistributionGroupName = null;
      for(int i=0;i<aan.length;i++) {
         AustinNode an = aan[i];
         sDistributionGroupName = aan[i].getValue(XML_NAME);
         // Every matching entry contributes names, so duplicate entries for one group merge into
         // one set.
         if(sName.equals(sDistributionGroupName)) {
            
            AustinNode[] distNodes = null;
            // Here a missing Distributions element is allowed, as in a DELETE entry, and simply
            // adds no names.
            AustinNode distGroupNode = an.getNode(XML_DISTRIBUTIONS, false);
            if(distGroupNode != null)
               distNodes = distGroupNode.getNodes(XML_DISTRIBUTION_NAME);
            for (int j = 0; distNodes != null && j < distNodes.length; j++)
            {
               AustinNode distNode = distNodes[j];
               String sDistName = distNode.getValue();
               disSet.add(sDistName);
             }
            
         }
      }
      if(disSet.size() > 0) {
         alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db, disSet));
      }
      return alDependentObjs;
   }
}
