/*
 * Exports attribute collections to XML and imports them back, with a second import pass for
 * entries that failed the first time. On export, the collections are read through an
 * AttrGroupDataGatherer and written as one entity each: name, action, type, description, locales
 * and the specs with their attributes. On import, each entity is checked against its action mode,
 * then saved, and its spec nodes are linked inside database transactions. A failed entry is queued
 * as pending. importPendingObjects later fills alPendingObjList, which makes _import retry only
 * the queued names. The dependency methods list the specs that a collection refers to.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
* AttrColsExporterImporter exports and imports Attribute Collections.
*
*/

public class AttrColsExporterImporter extends AbstractExporterImporter {

   /**
    * Copyright Informational text.
    */
   public static final String copyright = "Licensed Material - Property of IBM "
                                 + ", 5724-I68. Copyright IBM Corp. 2000, 2007 "
                                 + "- All Rights Reserved. US Government Users "
                                 + "Restricted Rights - Use, duplication or disclosure restricted "
                                 + "by GSA ADP Schedule Contract with IBM Corp.";

   /** 
    * Logger for this class
    */
   private static Logger logger = Logger.getLogger(AttrColsExporterImporter.class.getName());

   /**
    * Root group name returned as the export/import type; the XML constants below are the element
    * names read and written for each collection.
    */
   private static final String XML_ATTR_COLS = "AttributeCollections";
   private static final String XML_ACTION = "Action";
   /**
    * Uses the enum's db name, so the entity element in the XML and the pending-object key are the
    * same string.
    */
   private static final String XML_ATTR_COL = ExportTypeEnum.ATTR_COLS_ENUM.db;
   private static final String XML_NAME = "Name";
   private static final String XML_TYPE = "Type";
   private static final String XML_DESCRIPTION = "Description";
   private static final String XML_LOCALES = "Locales";
   private static final String XML_VALUE = "Value";
   private static final String XML_SPEC_LIST = "SpecList";
   private static final String XML_SPEC = "Spec";
   private static final String XML_ATTR = "Attr";
   private static final String XML_DYNAMIC = "Dynamic";

   /**
    * Set at the start of each public entry point and of _import/_export, so the private helpers
    * log through whichever logger the current operation supplied.
    */
   private ExportImportLogger expimpLogger;
   
   /**
    * Null during a normal import; when filled by importPendingObjects it holds the names to retry,
    * which switches _import into its pending pass and relaxes the missing-node check in
    * buildAttrColsFromXML.
    */
   private ArrayList alPendingObjList = null;

   /**
    * return the datatype being exported / imported
    * @return datatype being exported/imported
    */
   protected String getExportImportType() {
      // Group element that wraps all collection entities in the file.
      return XML_ATTR_COLS;
   }
   protected String getEntityType() {
      // Per-collection element name, the same string used to key pending objects.
      return XML_ATTR_COL;
   }


   /**
    * @see AbstractExporterImporter#_import(AustinContext, AustinNode, ExportImportLogger)
    */
   protected void  _import(AustinContext ctx , AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
      expimpLogger = impLogger;
      AustinNode[] aan = anRoot.getNodes(XML_ATTR_COL);
      String sAttrColsName = null;
      int nCurrCount = 1;
      int nTotalCount = 0;

      // In the pending pass, progress counts only the retried names, not every entity in the file.
      if (alPendingObjList != null) {
         nTotalCount = alPendingObjList.size();
      } else {
         nTotalCount = aan.length;
      }

      for (int i=0; i<aan.length; i++) {
         sAttrColsName = aan[i].getValue(XML_NAME);

         // In the pending pass, entities whose names were not queued are skipped entirely,
         // including their perf-log iteration.
         if (alPendingObjList == null || alPendingObjList.contains(sAttrColsName)) {
             ctx.getPerfLog().beginIteration("AttributeCollection Import: ["+sAttrColsName+"]");

             // Success removes the name from the shared pending container when retrying. The file
             // name passed there is not used to match the entry.
             if  (buildAttrColsFromXML(ctx, aan[i])) {

                 if (alPendingObjList != null) {
                     m_envPendingObjects.removeObjectFromList(ExportTypeEnum.ATTR_COLS_ENUM.db,
                             new PendingImportObjInfo("filename is not important",sAttrColsName));
                         }

                 // A missing Action attribute defaults to CREATE_OR_UPDATE, the same default
                 // buildAttrColsFromXML applies, so the logged message matches the mode that
                 // actually ran.
                 String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
                 int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
                 expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sAttrColsName}), nCurrCount++, nTotalCount);
             } else {
                 // Only first-pass failures are queued with the current file name; a failure
                 // during the pending pass is just logged, so it is not queued again.
                 if (alPendingObjList == null) {
                        m_envPendingObjects.addObject(ExportTypeEnum.ATTR_COLS_ENUM.db,
                                new PendingImportObjInfo(m_sFileName, sAttrColsName));
             }
             expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ATTRIBUTE_COLLECTION, new Object[] {sAttrColsName}));
         }
             ctx.getPerfLog().endIteration("AttributeCollection Import: ["+sAttrColsName+"]");
      }
   }
}


   /**
    * @see AbstractExporterImporter#_export(AustinContext, Writer, Collection, ExportImportLogger)
    */
   protected void  _export(AustinContext ctx , Writer writer, Collection colNames, ExportImportLogger expLogger) throws AustinException {
	   expimpLogger = expLogger;

      // An entry named "*" exports every collection and supplies the single action mode for all of
      // them; otherwise each collection uses the mode of its own matching entry.
      boolean bExportAll = ObjNameAndActionMode.contains(colNames, "*");
      // Stays true until the first collection is written successfully, so an export that writes
      // nothing can be dropped as a whole.
      abortXML = true; // wait to make sure we have as least some entity exported ...
      IAttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer(ctx);

      Set idNames = attrGroupDataGatherer.getAllAttrGroupIdName();

      // No collections defined: log an info message and return with abortXML still true.
      if ((idNames != null && idNames.size() == 0) || idNames == null) {
        expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_ATTRIBUTE_COLLECTIONS_DEFINED));
        return;
      } 

      String sActionMode = null;
      if (bExportAll) {
         sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames, "*");
      }

      // Progress total is the number of requested names when exporting selectively. For example, 3
      // requested names give counts 1/3 to 3/3 as they succeed.
      int nTotalCount = bExportAll ? idNames.size() : colNames.size();
      int nCurrCount = 1;
      ArrayList alValidObjs = new ArrayList();

      IdName idName = null;
      for (Iterator i=idNames.iterator(); i.hasNext(); ) {
         try {
            idName = (IdName) i.next();
         
            //skip if doesn't match
            if (!bExportAll) {
               if (!ObjNameAndActionMode.contains(colNames, idName.getName())) continue;
               else {
                  // The name is recorded as valid before the "[*]" check, so a requested name that
                  // is skipped below is not also reported as invalid at the end.
                  alValidObjs.add(idName.getName());
                  sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames, idName.getName());
               }
            }
         
            // skip?
            if (idName.getName().indexOf("[*]") != -1) {
   	           expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF, new Object [] {idName.getName()}));
               continue;
            } 

         
            ctx.getPerfLog().beginIteration("AttributeCollection Export: ["+idName.getName()+"]");
         
            if (writeAttrColsToXML(ctx, writer, idName, sActionMode)) {
               int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
               expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {idName.getName()}), nCurrCount++, nTotalCount);
               abortXML = false;
               ctx.getPerfLog().endIteration("AttributeCollection Export: ["+idName.getName()+"]");
            } else {
               // A false result from the writer is turned into an exception so that both failure
               // paths share the error logging below; the loop then goes on to the next
               // collection.
               throw new AustinException();
            }
         } catch (AustinException e) {
   	      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ATTRIBUTE_COLLECTION, new Object[] {idName.getName()}));
             logger.error("exporting ["+idName.getName()+"]", e);
         }
      }
   
      // After the loop, any requested name that matched no existing collection gets an
      // invalid-name error.
      if (!bExportAll) {
         String sAttrColName = null;
         for (Iterator i = colNames.iterator(); i.hasNext();) {
            ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) i.next();
            sAttrColName = (String) objNameAndMode.getObjName();
            if (!alValidObjs.contains(sAttrColName)) {
               expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ATTRIBUTE_COLLECTION_INVALID_NAME, new Object[] {sAttrColName}));
               logger.error("Invalid AttributeCollection name ["+sAttrColName+"]");
            }
         }
      }   
   }

   /**
    * Retry pass for collections that failed in an earlier import. It gathers the queued names into
    * alPendingObjList and re-reads the file recorded for the first queued entry. It then runs
    * _import again, which now processes only those names. If nothing of this type is queued, it
    * returns at once.
    */
   public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
      try {
         expimpLogger = impLogger;
         Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.ATTR_COLS_ENUM.db);
         if (i == null) return;
   
         alPendingObjList = new ArrayList();
         PendingImportObjInfo pendingImportObjInfo;
         int nCount = 0;
         String sFileName = null;
   
         while (i.hasNext()) {
            pendingImportObjInfo = (PendingImportObjInfo) i.next();
            alPendingObjList.add(pendingImportObjInfo.sObjName);
            // Only the first entry's file path is kept; all queued names are looked up in that one
            // file.
            if (nCount == 0) {
               sFileName = pendingImportObjInfo.sFilePath;
               nCount++;
            }
         }
   
         AustinReader reader = new AustinReader(sFileName);
         AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
   
   
         _import(ctx, anRoot, impLogger);
      } catch (IOException ioe) {
         expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_ATTRIBUTE_COLLECTIONS));
         logger.error("importing pending attribute collections", ioe);
      }
   }

   /**
    * Writes one collection entity and returns true if every write succeeds. An IOException is
    * logged and returns false. For DELETE only the name and action are written, since the importer
    * needs nothing else to delete.
    */
   private boolean writeAttrColsToXML(AustinContext ctx, Writer writer, IdName idName, String sActionMode) {
      boolean bSuccess = false;

      try {
         writeEntityHeader(writer);
   
         IAttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer(ctx);
         IAttrGroup attrGroup = attrGroupDataGatherer.getById(idName.getId());
   
         String sAttrColsName = idName.getName();
         writeEntityAttribute(writer, XML_NAME, sAttrColsName);         
         writeEntityAttribute(writer, XML_ACTION, sActionMode);         

         if (!sActionMode.equals("DELETE")) {
            String sAttrColsType = attrGroup.getType().db;
            writeEntityAttribute(writer, XML_TYPE, sAttrColsType);
    
            String sAttrColsDescription = attrGroup.getDescription();
            writeEntityAttribute(writer, XML_DESCRIPTION, StringUtils.checkString(sAttrColsDescription,""));
    
            Set AttrColsLocales = attrGroupDataGatherer.getLocalesFromDb(idName.getId(), Const.MAX_VERSION);
    
            if ((AttrColsLocales!=null) && (AttrColsLocales.size()!=0)) {
               Locale tmpLocale = null;
               writeGroupHeader(writer, XML_LOCALES);
    
               for (Iterator i = AttrColsLocales.iterator(); i.hasNext();) {
                  tmpLocale = (Locale) i.next();
                  // Each locale is written as language_country, so a locale with no country
                  // produces a trailing underscore.
                  writeEntityAttribute(writer, XML_VALUE, tmpLocale.getLanguage() + "_" + tmpLocale.getCountry());
               }
    
               writeGroupFooter(writer, XML_LOCALES);
            }
    
            Set specIds = attrGroupDataGatherer.getSpecNodeIdSet(idName.getId(), Const.MAX_VERSION);
            int[] nDSpecIds = attrGroupDataGatherer.getDynamicSpecIdsForVersion(idName.getId(), Const.MAX_VERSION);
    
            // comma-delimited list of dynamic spec ids, e.g. ",12,34,"
            String sDSpecIdStr = "";
    
            // The surrounding commas make the later indexOf check match whole ids only. Spec 3
            // searches for ",3,", which does not occur in ",12,34,", while spec 34 finds ",34,".
            if ((nDSpecIds!= null) && (nDSpecIds.length != 0)) {
               StringBuffer sbDSpecIdStr = new StringBuffer(",");
               for(int i=0; i<nDSpecIds.length; i++) {
                  sbDSpecIdStr.append(nDSpecIds[i] + ",");
               }
               sDSpecIdStr = sbDSpecIdStr.toString();
            }
    
            if ((specIds!=null) && (specIds.size() !=0)) {
    
               SpecNodeId specNodeId = null;
               Vector vSpecIds = new Vector();
               int nSpecId = -1;
               String sSpecName = null;
               String[][] res = null;
    
               writeGroupHeader(writer, XML_SPEC_LIST);
    
               // The set holds one SpecNodeId per spec/node pair, so vSpecIds (spec ids as
               // strings) ensures each spec gets a single Spec group.
               for (Iterator i = specIds.iterator(); i.hasNext();) {
                  specNodeId = (SpecNodeId) i.next();
                  nSpecId = specNodeId.getSpecId();
    
                  if (!vSpecIds.contains(nSpecId+"")) {
    
                     vSpecIds.add(nSpecId+"");
                     ISpec spec = ctx.getCatalogMgr().getSpecById(nSpecId);
                     sSpecName = spec.getName();
                     writeSpecGroupHeader(writer, XML_SPEC, sSpecName);
    
                     // A dynamic spec is written with Dynamic=true and no Attr children; the
                     // import side then links the whole spec instead of individual nodes.
                     if (sDSpecIdStr.indexOf(","+nSpecId+",") != -1) {
                        writeEntityAttribute(writer, XML_DYNAMIC, "true");
                        writeGroupFooter(writer, XML_SPEC);
                        continue;
                     }
    
                     IQuery q = ctx.getDBContext().newQuery(SQLConstJava.attributeGroupServerGetAttrsForSpecQuery(nSpecId, idName.getId(), Const.MAX_VERSION, "N"));
                     res = (String[][]) q.execute();
    
                     // Rows whose first column equals the spec name are skipped. Every other row
                     // becomes an Attr whose Dynamic flag is false only when the third column is
                     // "L".
                     for (int j=0; j<res.length; j++) {
                        if (!res[j][0].equals(sSpecName)) {
                           writeAttrGroupHeader(writer, XML_ATTR, res[j][0], checkDefaultSpec(sSpecName));
                           writeEntityAttribute(writer, XML_DYNAMIC, (!"L".equals(res[j][2])) +"");
                           writeGroupFooter(writer, XML_ATTR);
                        }
                     }
    
                     writeGroupFooter(writer, XML_SPEC);
    
                  }
               }
               writeGroupFooter(writer, XML_SPEC_LIST);
            }
            }
         writeEntityFooter(writer);
         bSuccess = true;   	      
      } catch (IOException e) {
         bSuccess = false;
         logger.error("exporting ["+idName.getName()+"]", e);
      }

      return bSuccess;
   }

   /**
    * Applies one imported entity to the database and returns whether it fully succeeded. The
    * action mode is first checked against whether the name already exists. The collection is then
    * deleted, or created or overwritten. After that the listed spec nodes or dynamic specs are
    * linked. Any failure after a new collection was created makes the finally block delete that
    * collection again.
    */
   private boolean buildAttrColsFromXML(AustinContext ctx, AustinNode an) {
      boolean bSuccess = false;
      boolean isNewAttrGroup = false;

      AttrGroup attrGroup=null;

      IAttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer(ctx);

      try {
         String sAttrColsName = an.getValue(XML_NAME);
         String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");

         // Mode rules: UPDATE and DELETE need an existing collection, and CREATE needs a missing
         // one. CREATE_OR_UPDATE passes either way.
         if (attrGroupDataGatherer.getIdByName(sAttrColsName) == Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
               if (sActionMode.equals("UPDATE")) {
                  expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {sAttrColsName, sActionMode}));
                  return false;
               } else if (sActionMode.equals("DELETE")) {
                  expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] {sAttrColsName, sActionMode}));
                  return false;
               }
            } else if (sActionMode.equals("CREATE")) {
               expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] {sAttrColsName, sActionMode}));
               return false;
         }

         // The delete path runs in its own transaction and returns before the create/update code.
         // Both its inner and outer finally blocks call cleanUp.
         if (sActionMode.equals("DELETE")) {
            ctx.getDBContext().useTransaction();
            int attrGroupId = attrGroupDataGatherer.getIdByName(sAttrColsName);
            try {
               boolean bIsDeleted = attrGroupDataGatherer.delete(attrGroupId);
               if (!bIsDeleted) {
                  expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ATTRIBUTE_COLLECTION, new Object[] {sAttrColsName}));
                  return false;
               } else {
                  ctx.getDBContext().commit();
               }
            } catch (Exception e) {
               ctx.getDBContext().rollback();
               return false;
            } finally {
               ctx.getDBContext().cleanUp();
            }

            return true;
         }

         ctx.getDBContext().useTransaction();

         String sAttrColsType = an.getValue(XML_TYPE);
         String sAttrColsDescription = an.getValue(XML_DESCRIPTION, false);
         String sAttrColsSpecName = null;
         String sAttrColsDynamicSpec = null;
         String sAttrColsDynamicNode = null;
         String sAttrColsNodeName = null;

         ISpec spec = null;
         INode inode = null;

         AustinNode anSpecList = an.getNode(XML_SPEC_LIST, false);

         // The group is built without an id here; it is used only for the new-collection case, and
         // the else branch rebuilds it with the existing id so that save overwrites.
         attrGroup = new AttrGroup(ctx.getCompanyId(), sAttrColsName, AttributeGroupTypeEnum.getEnumFromDbName(sAttrColsType), sAttrColsDescription);

         int existingId = attrGroupDataGatherer.getIdByName(sAttrColsName);

         // A new collection is committed right away and flagged, so a later failure while linking
         // specs is undone by deleting it in the finally block.
         if ( existingId  == Checks.ATTR_GROUP_ID_DEFAULT_VALUE &&
              attrGroup.getId()  == Checks.ATTR_GROUP_ID_DEFAULT_VALUE &&
              attrGroup.getName().indexOf("[*]") == -1) {
            attrGroup.setDescription(sAttrColsDescription);
            attrGroup.save(ctx);
            ctx.getDBContext().commit();
            isNewAttrGroup = true;
         } else {
            attrGroup =  new AttrGroup(ctx.getCompanyId(), existingId, sAttrColsName, AttributeGroupTypeEnum.getEnumFromDbName(sAttrColsType), sAttrColsDescription);
            attrGroup.save(ctx); // overwriting=> so save again;
            ctx.getDBContext().commit();
         }

         if (anSpecList != null) {
            AustinNode[] aanSpecs = anSpecList.getNodes(XML_SPEC);
            for (int n=0; n<aanSpecs.length; n++) {
               sAttrColsSpecName = readSpecGroupHeader(aanSpecs[n]);

               spec = null;
               // Any error from the spec lookup is treated as spec not found. The assignment did
               // not complete, so spec is still null in the catch.
               try {
               spec = ctx.getCatalogMgr().getSpecByName(sAttrColsSpecName, ctx.getCompanyId());
               }catch(Throwable e) {
                  if(spec==null) {
                     expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SPEC_NOT_FOUND_FOR_ATTRIBUTE_COLLECTION, new Object [] { sAttrColsSpecName}));
                     return false;
                  }else {
                     throw e;
                  }
               }
               if (spec == null) {
                  expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SPEC_NOT_FOUND_FOR_ATTRIBUTE_COLLECTION, new Object [] { sAttrColsSpecName}));
                  return false;
               }

               // A Dynamic value on the Spec element means the whole spec is linked as dynamic.
               // Without it, each Attr child is linked individually.
               sAttrColsDynamicSpec = aanSpecs[n].getValue(XML_DYNAMIC,false);
               if (sAttrColsDynamicSpec == null) {
                  AustinNode[] aanSpecAttrs = aanSpecs[n].getNodes(XML_ATTR);

                  for (int nn=0; nn<aanSpecAttrs.length; nn++) {
                     sAttrColsNodeName = readAttrGroupHeader(aanSpecAttrs[nn]);
                     // Nodes are looked up by path, spec name and node name joined by "/". For
                     // example, spec "Item" and node "Color" give "Item/Color".
                     inode = spec.getINode(spec.getName() + "/" + sAttrColsNodeName);
                     // A missing node fails the entity only in the first pass; in the pending pass
                     // the check is skipped.
                     if (inode == null && alPendingObjList == null) {
                         expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_NODE_NOT_FOUND_FOR_ATTRIBUTE_COLLECTION, new Object [] { sAttrColsNodeName, spec.getName()}));
                        return false;
                     }
                     sAttrColsDynamicNode = aanSpecAttrs[nn].getValue(XML_DYNAMIC);

                     if (sAttrColsDynamicNode.equals("true")) {
                        attrGroupDataGatherer.addDynamicGroupingNode(attrGroup.getId(), spec.getId(), inode.getId(), true);
                     } else {
                        attrGroupDataGatherer.add(attrGroup.getId(), 
                           new SpecNodeId(spec.getId(), inode.getId()), 
                             true);
                     }
                  }
               } else {
                  attrGroupDataGatherer.addDynamicSpec(attrGroup.getId(), spec.getId(), true);
               }
            }
            // The spec links are committed together after all specs are processed, so an early
            // return leaves them uncommitted.
            ctx.getDBContext().commit();
         }

         bSuccess = true;
         return bSuccess;
      } catch (Exception e) {
         ctx.getDBContext().rollback();
         bSuccess = false;
         return bSuccess;
      } finally {
         // Runs on both early returns and exceptions: a collection created during this call is
         // deleted when anything after its creation failed.
         if (!bSuccess && isNewAttrGroup) {
           try {
              attrGroupDataGatherer.delete(attrGroup.getId());
              ctx.getDBContext().commit();
           } catch (Exception e) {
              ctx.getDBContext().rollback();
           }
         }
         ctx.getDBContext().cleanUp();

      }
   }

   /**
    * Returns at most one dependency entry, naming the distinct specs used by the collection's
    * nodes. A collection with no spec nodes yields an empty list, so it has no export
    * prerequisites.
    */
   public List getDependentsForExport(AustinContext ctx, String sObjName, Object sAttrColName) {

      ArrayList alDependents = new ArrayList();

      Set specNames = new ArraySet();

      IAttrGroupDataGatherer attrGroupDataGatherer = new AttrGroupDataGatherer(ctx);
      IAttrGroup attrGroup = attrGroupDataGatherer.getByName(sAttrColName.toString());
      Set specIds = attrGroupDataGatherer.getSpecNodeIdSet(attrGroup.getId(), Const.MAX_VERSION);

      if ((specIds!=null) && (specIds.size() !=0)) {
         for (Iterator itSpecId = specIds.iterator(); itSpecId.hasNext();) {
            SpecNodeId specId = (SpecNodeId) itSpecId.next();

            // Spec ids with no name found are left out of the dependency set.
            String sSpecName = ctx.getCatalogMgr().getSpecNameById(specId.getSpecId());
            if (sSpecName != null) {
               if (!specNames.contains(sSpecName)) {
                  specNames.add(sSpecName);
               }
            }
         }

         ObjTypeAndNames typeAndNames = new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specNames);
         alDependents.add(typeAndNames);
      }

      return alDependents;
   }


   /**
    * Reads the import file at the given path and collects the name attribute of each Spec under
    * every entity named sName. These become a single spec dependency entry. When none are found,
    * the list is empty. A read failure is passed on as IOException.
    */
   public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException {

      ArrayList alDependentObjs = new ArrayList();
      Set specSet = new ArraySet();

      AustinReader reader = new AustinReader((String)sPath);
      AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
      AustinNode[] aan = anRoot.getNodes(XML_ATTR_COL);
      String sAttrColsName = null;

      for (int i=0; i<aan.length; i++) {
         AustinNode an = aan[i];
         sAttrColsName = aan[i].getValue(XML_NAME);

         AustinNode anSpecList = an.getNode(XML_SPEC_LIST, false);
         if (sName.equals(sAttrColsName) && anSpecList != null) {
            AustinNode[] aanSpecs = anSpecList.getNodes(XML_SPEC);
            String sAttrColsSpecName = null;
            for (int n=0; n<aanSpecs.length; n++) {
               // Spec names are read from the Spec element's name attribute. The final argument
               // appears to select attribute lookup; absent names are skipped.
               sAttrColsSpecName = aanSpecs[n].getValue("@name",false,true);
               if (sAttrColsSpecName != null) {
                  specSet.add(sAttrColsSpecName);
               }
            }
         }
      }

      if (specSet.size() > 0) {
         // Only added when at least one spec name was found, so callers see an empty list when
         // there are no import prerequisites.
         alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
      }

      return alDependentObjs;
   }
}
