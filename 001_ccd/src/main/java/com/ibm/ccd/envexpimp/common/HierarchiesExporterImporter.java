/*
 * Moves category or organization hierarchies between an environment and XML export files, one
 * HIERARCHY or ORG_HIERARCHY element per tree, with the tag names chosen by the tree type given to
 * the constructor. On export, _export walks the company's trees of that type, skips the two
 * default hierarchies and collaboration areas, and writeHierarchyToXML writes each chosen tree's
 * spec, access control group, attributes, scripts and user-defined attributes. On import, _import
 * hands each element to buildHierarchyFromXML, which creates, updates or schedules deletion of a
 * tree. Elements that fail on the first pass are recorded as pending; importPendingObjects later
 * fills m_alPendingObj so a second _import visits only those names. The getDependents methods
 * report the access control group, spec and attribute group each hierarchy refers to.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroup;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.EntryValidationErrors;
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One instance serves one hierarchy type: the tag names, the logger and the pending-name list are
 * instance state shared by the export, import and pending-import paths below.
 */
public class HierarchiesExporterImporter extends AbstractExporterImporter {
public static final String  copyright   = "Licensed Material - Property of Example Corp , 0000-000. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  private static Logger logger = Logger.getLogger(HierarchiesExporterImporter.class
      .getName());
  
  //XML Export/Import tags/attributes
    private static final String XML_ORG_HIERARCHIES = "OrganizationHierarchies";
    private static final String XML_ORG_HIERARCHY = "ORG_HIERARCHY";
    /**
     * Not final, because the constructor swaps in the organization tag names for organization
     * trees; these defaults serve every other tree type.
     */
    private String XML_HIERARCHIES = "Hierarchies";
    private String XML_HIERARCHY    = "HIERARCHY";
    private static final String XML_NAME        = "Name";
  private static final String XML_ACTION      = "Action";
  private static final String XML_ACG_NAME    = "AccessControlGroup";
  private static final String XML_SPEC_NAME   = "Spec";
  private static final String XML_DISPLAY_ATTRIBUTE = "DisplayAttribute";
  private static final String XML_PATH_ATTRIBUTE    = "PathAttribute";
  private static final String XML_ATTR_GROUP        = "AttributeGroup";
  private static final String XML_ENTRY_BUILD_SCRIPT = "EntryBuildScript";
  private static final String XML_PRE_PROC_SCRIPT    = "PreProcessingScript";
  private static final String XML_POST_PROC_SCRIPT   = "PostProcessingScript";
  private static final String XML_POST_SAVE_SCRIPT   = "PostSaveScript";
  private static final String XML_PREVIEW_SCRIPTS    = "PreviewScripts";
  private static final String XML_ENTRY_PREVIEW_SCRIPT = "EntryPreviewScript";
  private static final String XML_MACRO_SCRIPTS      = "MacroScripts";
  private static final String XML_ENTRY_MACRO_SCRIPT = "EntryMacroScript";
  private static final String XML_USER_DEFINED_ATTRIBUTES = "UserDefinedAttributes";
  private static final String XML_USER_DEFINED_ATTRIBUTE = "UserDefinedAttribute";
  private static final String XML_USER_DEFINED_ATTRIBUTE_NAME = "UserDefinedAttributeName";
  private static final String XML_USER_DEFINED_ATTRIBUTE_VALUE = "UserDefinedAttributeValue";
  
  /**
   * Export always writes this element as TRUE or FALSE, and import reads it as a required value.
   */
  private static final String XML_ITEMS_ONLY_ON_LEAVES       = "ItemsOnlyOnLeaves";
  
  
  /**
   * Reassigned at the start of each _import, _export and importPendingObjects call, so the private
   * helpers log to whichever logger the current run passed in.
   */
  private ExportImportLogger expimpLogger;
  /**
   * Selects the XML tags, the tree type searched on export, the type stamped on imported trees
   * and, through getHierarchyType, the key for the pending-object list.
   */
  private CategoryTreeTypeEnum m_hierarchyType = null;
  
  // array list of objects, which are waiting to be imported
  private ArrayList m_alPendingObj = null;
  
  /**
   * For ORGANIZATION_TREE_ENUM both element names switch to the organization variants; every other
   * type keeps Hierarchies/HIERARCHY.
   */
  public HierarchiesExporterImporter(CategoryTreeTypeEnum hierType) {
    m_hierarchyType = hierType;
    if (m_hierarchyType == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
    	XML_HIERARCHIES = XML_ORG_HIERARCHIES;
    	XML_HIERARCHY = XML_ORG_HIERARCHY;
    }
  }
  
  protected String getExportImportType() {
    return XML_HIERARCHIES;
  }
  
  protected String getEntityType() {
    return XML_HIERARCHY;
  }

  /**
   * Runs in one of two modes. On a first pass m_alPendingObj is null, so every HIERARCHY element
   * is imported and failures are queued as pending. On a retry pass, after importPendingObjects
   * has filled the list, only the listed names are imported, and each success is removed from the
   * pending container.
   */
  protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
    expimpLogger = impLogger;
	  
    int nTotalCount = 0, nCurrCount = 1;
    AustinNode[] aan = anRoot.getNodes(XML_HIERARCHY,false);  
  
    // A file without the expected element list is reported as invalid and nothing is imported from
    // it.
    if(aan == null)
	{
		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_HIERS,new Object[] {m_sFileName}));
		return;
	}
  
    // The progress total is the number of names to retry, not the number of elements in the file.
    // For example, a file with 5 hierarchies of which 2 failed gives a retry total of 2.
    if (m_alPendingObj != null) {
      nTotalCount = m_alPendingObj.size();
    } else {
      nTotalCount = aan.length;
    }
    
    for(int i=0; i< aan.length; i++){
    	String sHierarchyName = aan[i].getValue(XML_NAME);
    	// In retry mode, elements whose names are not pending are skipped without logging or
    	// counting.
    	if(m_alPendingObj != null) {
    	    if (! m_alPendingObj.contains(sHierarchyName)) {
    	        continue;
    	    }
    	    
    	}
      ctx.getPerfLog().beginIteration("Hierarchy Import: ["+ sHierarchyName +"]");
          
      // On success in retry mode the name leaves the pending container. A failure in retry mode
      // leaves it there, because only the success branch removes it.
      if (buildHierarchyFromXML(ctx, aan[i])) {
          if (m_alPendingObj != null) {
        	  m_envPendingObjects.removeObjectFromList(getHierarchyType(), new PendingImportObjInfo(m_sFileName, sHierarchyName));
          }
          //	 create message
          String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
          int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
          // nCurrCount advances only on success, so with 5 elements and 2 failures the messages
          // read 1/5, 2/5, 3/5.
          expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sHierarchyName,sActionMode}), nCurrCount++, nTotalCount);
          
      } else {
          // Only the first pass queues failures. A second failure of the same name is not added
          // again, since it is still listed.
          if (m_alPendingObj == null) {
              //failed the first time, so add to objects waiting to be imported
              m_envPendingObjects.addObject(getHierarchyType(), new PendingImportObjInfo(m_sFileName, sHierarchyName));
          }
      }
      ctx.getPerfLog().endIteration("Hierarchy Import: ["+ sHierarchyName +"]");	
    }
    
  }
  
  /**
   * Writes one entity per selected tree of m_hierarchyType. names holds ObjNameAndActionMode
   * entries, and a "*" entry selects every tree with that entry's action mode. Requested names
   * that do not exist are checked only after the loop.
   */
  protected void _export(AustinContext ctx, Writer writer, Collection names, ExportImportLogger expLogger) throws AustinException {
    expimpLogger = expLogger;
    String sActionMode = null;
    try {

      // With "*" every tree of this type is exported using the "*" action mode. Otherwise only
      // trees whose names appear in names are exported, each with its own mode.
      boolean bExportAll = ObjNameAndActionMode.contains(names, "*");
      
      // abortXML, inherited from the base class, stays true unless at least one tree is written
      // successfully below.
      abortXML = true;
      
      DbContainer[] genCtrs =
        GenCtgCtrCategoryTreeTable.getByType(ctx, ctx.getCompanyId(), m_hierarchyType.db);
      
      // With no trees of this type, only an info message is logged and nothing is written.
      if ( (genCtrs != null && genCtrs.length == 0) || genCtrs == null) {
        expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_HIERS_DEFINED));
        return;
      }

      if (bExportAll) {
        sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, "*");
      }
      
      // With "*" the total includes trees skipped below. For example, 4 trees of which one is a
      // default hierarchy log 1/4, 2/4, 3/4.
      int nTotalCount = bExportAll ? genCtrs.length : names.size();

      int nCount = 1;
      for (int i=0; i<genCtrs.length; i++) {
          
          
          if (bExportAll || ObjNameAndActionMode.contains(names, genCtrs[i].getName())) {
    	  
              // check if this is default hierarchy or collaboration area
              ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(genCtrs[i].getId());
              // The default organization and lookup-table hierarchy names are resolved in the
              // default locale and compared exactly with the tree name. Trees matching either
              // name, and all collaboration areas, are skipped with an info message.
              String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
              String defaultOrgHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
              msgIndex =  "CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME";
              String defaultLTHierachyName = ctx.getMessageByNameAndLocale(msgIndex, LocaleContext.getDefaultLocale());
              if ( ctr.getName().equals(defaultOrgHierachyName) || 
            		  ctr.getName().equals(defaultLTHierachyName) || 
                               ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM )
              {
                  expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SKIPPING_EXPORT_OF,new Object[] {ctr.getName()}));
            	  continue;  
              }
              
        
              ctx.getPerfLog().beginIteration("Hierarchy Export: ["+ genCtrs[i].getName() +"]");
              
              // get action mode
              if (!bExportAll) {
            	  // In a named export each tree takes the action mode given with its own name.
            	  sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, ctr.getName());
              }
          
              // Only a successful write clears abortXML and advances the progress counter. A
              // failed tree has already been logged inside writeHierarchyToXML.
              if ( writeHierarchyToXML(ctx, writer, ctr, sActionMode) ) {
                abortXML = false;
                int msgIndexForLogging = getMessageIndexForExportInActionMode(sActionMode);
        	    expimpLogger.logMessage(ctx, ctx.getMessage(msgIndexForLogging, new Object[] {ctr.getName()}), nCount++, nTotalCount);
               
              }
              
              ctx.getPerfLog().endIteration("Hierarchy Export: ["+ genCtrs[i].getName() +"]");
          }
          
      }
      
      // Each requested name must resolve to an existing tree. This runs after the export loop, so
      // valid trees are already written before an unknown name is reported.
      if (!bExportAll) {
        Iterator it = names.iterator();
        while (it.hasNext()) {
          String sCtr = (String) ((ObjNameAndActionMode)it.next()).getObjName();
          ICategoryTree ctr = null;
          ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCtr);
          if ( ctr==null ) {
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_HIERARCHY_NAME,new Object[]{sCtr}));
            throw new AustinException("Invalid hierarchy name ["+ sCtr + "]");
          }
        }
      }
      
      
    } catch (Exception generic) {
      // Every exception from this method, including the invalid-name AustinException above, ends
      // here. It is logged and not rethrown.
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_HIERARCHIES));      
      logger.error("ERROR exporting ["+ XML_HIERARCHIES +"]", generic);
    }
    
  }
  
  /**
   * Returns false on any exception after logging it. The element order written here is the one
   * buildHierarchyFromXML and getDependentsForImport read back: name, action, spec, access control
   * group, path and display attributes, optional attribute group and scripts, script groups,
   * user-defined attributes, then the leaves flag.
   */
  private boolean writeHierarchyToXML(AustinContext ctx, Writer writer, ICategoryTree ctr, String sActionMode) {
    try {
      String sHierarchyName = ctr.getName();
      
      writeEntityHeader(writer);
      writeEntityAttribute(writer, XML_NAME, sHierarchyName);
      writeEntityAttribute(writer, XML_ACTION, sActionMode);

      // A DELETE entity carries only the name and action, because import needs nothing more to
      // schedule the deletion.
      if (sActionMode.equals("DELETE")) {
          
          writeEntityFooter(writer);
          return true;
      }
      
      //retrieve Hierarchy information from DB 
      String sACGName = GenSecObgObjectGroupTable.getById(ctx, ctr.getObjectGroupId()).getName();
      String sSpecName         = ctr.getSpec().getName();
      String sPathAttribute    = ctr.getPathAttribute().getPath();
      String sDisplayAttribute = ctr.getDisplayAttribute().getPath();
      String sAttrGroupId = ctr.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
      String sEntryBuildScript = ctr.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
      String sPreProcScript    = ctr.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db);
      String sPostProcScript   = ctr.getAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db);
      String sPostSaveScript   = ctr.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db);
      String[] sEntryPreviewScripts = ExpImpUtils.getEntryPreviewScript(ctx, ctr.getId(), false);
      String[] sEntryMacroScripts = ExpImpUtils.getEntryMacroScript(ctx, ctr.getId(), false);
      
      HashMap userVisAttrs = ctr.getAttributes();
      HashMap userDefinedAttrs = new HashMap();


      //Get the Userdefined Attributes.

      Iterator attrKeys = userVisAttrs.keySet().iterator();
      // Copies every tree attribute except the keys that have their own elements (scripts, display
      // and path attributes, attribute groups, spec id, root category id, leaves flag). For
      // example, attributes {spec id, colour} leave only colour as user-defined.
      while (attrKeys.hasNext()) {
        String key = (String) attrKeys.next();
        ArrayList values = (ArrayList) userVisAttrs.get(key);
        if (key.equals(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db) ||
            key.equals(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db) ||
            key.equals(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db)
                ||
                key.equals(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db)
            || key.equals(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db)
            || key.equals(ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM
                .db)
            || key.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db) ||
            key
            .equals(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM
                .db)
            || key.equals(CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db)
            || key
            .equals(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db)
            || key
            .equals(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db)) {

        } else {
          userDefinedAttrs.put(key, values);
        }
      }
      // The spec, access control group, path attribute and display attribute are always written.
      // The elements that follow are written only when they have a value.
      writeSpecAttribute(writer, XML_SPEC_NAME, sSpecName);
      writeAcgAttribute(writer, XML_ACG_NAME, sACGName);
      writePathDispAttribute(writer, XML_PATH_ATTRIBUTE, sPathAttribute);
      writePathDispAttribute(writer, XML_DISPLAY_ATTRIBUTE, sDisplayAttribute);
          String sAttrGroupName = null;
          // The user-defined core attribute group is optional. It is written by name only when the
          // stored id resolves to a group with a non-blank name.
          GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getById(ctx,
                  Checks.checkAttrGroupId(sAttrGroupId));
          if (null != atg) {
              sAttrGroupName = atg.getName();
          }
          if (sAttrGroupName != null && !sAttrGroupName.trim().equals(""))
              writeAttrColAttribute(writer, XML_ATTR_GROUP, sAttrGroupName);
      // Blank or absent script names are omitted. Import reads them with the optional flag, so an
      // omitted script comes back as an absent value.
      if (sEntryBuildScript != null && !sEntryBuildScript.trim().equals("")) 
        writeEntityAttribute(writer, XML_ENTRY_BUILD_SCRIPT, sEntryBuildScript);
      if (sPreProcScript != null && !sPreProcScript.trim().equals("")) 
        writeEntityAttribute(writer, XML_PRE_PROC_SCRIPT, sPreProcScript);
      if (sPostProcScript != null && !sPostProcScript.trim().equals("")) 
        writeEntityAttribute(writer, XML_POST_PROC_SCRIPT, sPostProcScript);
      if (sPostSaveScript != null && !sPostSaveScript.trim().equals("")) 
        writeEntityAttribute(writer, XML_POST_SAVE_SCRIPT, sPostSaveScript);
      
      // Preview and macro script groups are written only when the tree has at least one such
      // script. Import leaves the matching array null when the group is absent.
      if (sEntryPreviewScripts.length > 0) {
    	writeGroupHeader(writer, XML_PREVIEW_SCRIPTS);
    	for (int previewIdx = 0; previewIdx < sEntryPreviewScripts.length; previewIdx++) {
          writeEntityAttribute(writer, XML_ENTRY_PREVIEW_SCRIPT, sEntryPreviewScripts[previewIdx]);    		  
    	}
    	writeGroupFooter(writer, XML_PREVIEW_SCRIPTS);
      }
      
      if (sEntryMacroScripts.length > 0) {
    	writeGroupHeader(writer, XML_MACRO_SCRIPTS);
    	for (int macroIdx = 0; macroIdx < sEntryMacroScripts.length; macroIdx++) {
          writeEntityAttribute(writer, XML_ENTRY_MACRO_SCRIPT, sEntryMacroScripts[macroIdx]);    		  
    	}
    	writeGroupFooter(writer, XML_MACRO_SCRIPTS);
      }

      // The UserDefinedAttributes group is written even when empty, because both import branches
      // read it without the optional flag.
      writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTES);
      //Write each of the user defined attribute names and values here.
      if (userDefinedAttrs != null && userDefinedAttrs.size() != 0) {
        Iterator attrKeyIt = userDefinedAttrs.keySet().iterator();
        while (attrKeyIt.hasNext()) {
          String attrKey = (String) attrKeyIt.next();
          ArrayList attrValues = (ArrayList) userDefinedAttrs.get(attrKey);
          writeGroupHeader(writer, XML_USER_DEFINED_ATTRIBUTE);
          // The name is repeated before each value, so an attribute with values [a, b] produces
          // two name/value pairs inside one UserDefinedAttribute group. Values are written as
          // CDATA.
          for (int j = 0; j < attrValues.size(); j++) {
            writeEntityAttributeWithCDATA(writer,
                XML_USER_DEFINED_ATTRIBUTE_NAME, attrKey);
            writeEntityAttributeWithCDATA(writer,
                XML_USER_DEFINED_ATTRIBUTE_VALUE, (String) attrValues.get(j));
          }
          writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTE);
        }
      }
      writeGroupFooter(writer, XML_USER_DEFINED_ATTRIBUTES);
      // The flag is written in upper case because import compares it against "TRUE" exactly.
      if (ctr.itemsOnlyOnLeaves()){
        writeEntityAttribute(writer, XML_ITEMS_ONLY_ON_LEAVES, "TRUE");
      }
      else {
      	writeEntityAttribute(writer, XML_ITEMS_ONLY_ON_LEAVES, "FALSE");
      }
        
      writeEntityFooter(writer);
      
    } catch (Exception e) {
      // A failed tree is logged by name and reported to _export as false, so it is not counted.
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_HIERARCHY, new Object[]{ctr.getName()}));
      logger.error("Error exporting ["+ ctr.getName() +"]", e);      
      return false;
    }
    return true;
  }
  
  /**
   * Returns true when the tree was created or updated and saved, or when a delete job was stored.
   * It returns false on any rule violation or error, after logging it. The first violation stops
   * the import, and every reference check runs before anything is changed.
   */
  private boolean buildHierarchyFromXML(AustinContext ctx, AustinNode an){

    String sHierarchyName = an.getValue(XML_NAME);
    String sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
    
    // Action rules: an existing tree rejects CREATE, and a missing tree rejects DELETE and UPDATE.
    // So CREATE_OR_UPDATE always proceeds, CREATE only for a new name, and UPDATE only for an
    // existing one.
    if (ctx.getCatalogMgr().getCategoryTreeByName(sHierarchyName)!= null) {
        // object exists
        if (sActionMode.equals("CREATE")) {
            // error
            expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,new Object[]{sHierarchyName}));
            return false;
        }
    } else {
        // obj does not exist
        if (sActionMode.equals("DELETE")) {
            // error
            expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,new Object[]{sHierarchyName}));
            return false;
        } else if (sActionMode.equals("UPDATE")) {
            expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,new Object[]{sHierarchyName}));
            return false;
        }
    }
      
    // Deletion is not done here. After checkIfCanDelete passes, a CTR_DELETE job naming the tree's
    // id is stored with an immediate schedule.
    if (sActionMode.equals("DELETE")) {
        try {
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sHierarchyName);
            
            // A null message means the tree may be deleted. Otherwise the returned text itself is
            // logged as the error.
            String sErrorMessage = ctr.checkIfCanDelete(0);
            if (sErrorMessage == null) {
                
                int user_id = ctx.getSecurityContext().getUserId();
                
                ExecutableEnum exe = ExecutableEnum.CTR_DELETE_ENUM;
                
                Attributes at = new Attributes();
                at.addToValues("ctr_id", ctr.getId());
                
                Job job = new Job( ctx, exe, (ctx.getMessage(ResourceList.CATEGORY_INFO_DELETING)) + " <b>" + ctr.getName(), user_id,
                              ctx.getSecurityContext().getEffCmpId(), at, 'N');
                // The schedule must be attached before insertToDb, so the job is stored together
                // with its schedule.
                Schedule sch = new Schedule(ctx, -1, ctx.getMessage(ResourceList.CATEGORY_INFO_HIERARCHY_DELETE), ScheduleTypeEnum.IMMEDIATE_ENUM);
                job.addSchedule(sch);
                
                job.insertToDb();

                // True here means the delete job was stored, not that the tree is already gone.
                return true;
                
            } else {
                // log an error
                expimpLogger.logError(ctx, sErrorMessage);
                return false;
            }

        } catch (Exception e) {
            expimpLogger.logError(ctx,ctx.getMessage(ResourceList.CATEGORY_INFO_FAILED_TO_SCHEDULE_HIERARCHY_DELETE));
            return false;
        }
        
    }
    
    
    
    // Spec, access control group, path attribute and display attribute are required elements. The
    // attribute group is optional, and an empty string means none.
    String sACGName          = readAcgAttribute(an.getNode(XML_ACG_NAME));
    String sSpecName         = readSpecAttribute(an.getNode(XML_SPEC_NAME));
    String sPathAttribute    = readPathDispAttribute(an.getNode(XML_PATH_ATTRIBUTE));
    String sDisplayAttribute = readPathDispAttribute(an.getNode(XML_DISPLAY_ATTRIBUTE));
    String sAttrGroupName = "";
    if(an.getNode(XML_ATTR_GROUP, false) != null)
       sAttrGroupName       = readAttrColAttribute(an.getNode(XML_ATTR_GROUP));
    String sEntryBuildScript = an.getValue(XML_ENTRY_BUILD_SCRIPT, false);
    String sPreProcScript = an.getValue(XML_PRE_PROC_SCRIPT, false);
    String sPostProcScript = an.getValue(XML_POST_PROC_SCRIPT,false);
    String sPostSaveScript = an.getValue(XML_POST_SAVE_SCRIPT,false);
    // Required, and compared case-sensitively below: any value other than "TRUE", such as "true",
    // turns the flag off.
    String sItemOnlyOnLeaves =  an.getValue(XML_ITEMS_ONLY_ON_LEAVES);
    
    String[] sEntryPreviewScripts = null;
    String[] sEntryMacroScripts = null;
    // Both script arrays stay null when their group element is absent, and are passed to
    // getAllScriptDocs that way.
    AustinNode anEntryScripts = an.getNode(XML_PREVIEW_SCRIPTS, false);
    if (anEntryScripts != null) {
    	AustinNode nodes[] = anEntryScripts.getNodes(XML_ENTRY_PREVIEW_SCRIPT);
    	sEntryPreviewScripts = new String[nodes.length];
    	for (int i=0; i < nodes.length; i++) {
    		sEntryPreviewScripts[i] = nodes[i].getValue();
    	}
    }
    
    anEntryScripts = an.getNode(XML_MACRO_SCRIPTS, false);
    if (anEntryScripts != null) {
    	AustinNode nodes[] = anEntryScripts.getNodes(XML_ENTRY_MACRO_SCRIPT);
    	sEntryMacroScripts = new String[nodes.length];
    	for (int i=0; i < nodes.length; i++) {
    		sEntryMacroScripts[i] = nodes[i].getValue();
    	}
    }
    
   
    // Checks run in order: spec, display attribute, path attribute, access control group. The
    // first missing one fails the element, and _import then queues it as pending, so a reference
    // imported later in the run can satisfy the retry.
    ISpec ctrSpec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
    if ( null == ctrSpec ) {
        expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_SPEC_NOT_FOUND_FOR_HIERARCHY, new Object[] { sSpecName }));
      return false;
    }

    // The display and path attributes are looked up by path in the resolved spec, so they must
    // exist in that spec in the target environment.
    INode displayAttribute = ctrSpec.getINode(sDisplayAttribute);
    if (null == displayAttribute) {
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DISPLAY_NODE_NOT_FOUND_FOR_HIERARCHY,new Object[] { sDisplayAttribute }));
      return false;
    }

    INode pathAttribute = ctrSpec.getINode(sPathAttribute);
    if (null == pathAttribute) {
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_PATH_NODE_NOT_FOUND_FOR_HIERARCHY,new Object[] { sPathAttribute }));
      return false;
    }

    GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
    if (null == acg) {
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_ATTRIBUTE_CONTROL_GROUP_NOT_FOUND_FOR_HIERARCHY, new Object[] { sACGName }));
      return false;
    }
    int objectGroupId = acg.getId();
      
    ICategoryTree ctr = null;
    
      // Looked up again so that a non-null tree selects the update branch and null selects
      // creation.
      ctr = ctx.getCatalogMgr().getCategoryTreeByName(sHierarchyName);
      
      if (ctr == null) {
          logger.debug("Importing brand new hierarchy[" + sHierarchyName
                  + "].");
      } 

      
      
    EntryValidationErrors invalidAttrs = new EntryValidationErrors();
      
    try {
              
    	// Script documents are gathered before saving and attached through setScriptDocAttributes
    	// only after the tree has been saved.
    	HashMap scriptsDoc = (HashMap) ExpImpUtils.getAllScriptDocs(ctx, "HIERARCHY", sEntryBuildScript, sPreProcScript, sPostProcScript, sPostSaveScript, sEntryPreviewScripts, sEntryMacroScripts);
    	
          if (ctr != null) {
        	
        	// An existing tree gets its type, spec, display attribute and access control group
        	// replaced. Unlike the create branch, the path attribute keeps its stored value.
        	ctr.setCategoryTreeTypeEnum(m_hierarchyType);
            ctr.setSpec(ctrSpec);
            ctr.setDisplayAttribute(displayAttribute);
            ctr.setObjectGroupId(objectGroupId);
            
            ctr.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
            ctr.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
            ctr.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
            ctr.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);
            
            AustinNode usrDefAttrGroupNode = an.getNode(XML_USER_DEFINED_ATTRIBUTES);
            AustinNode[] usrDefAttrNodes = usrDefAttrGroupNode.getNodes(XML_USER_DEFINED_ATTRIBUTE, false);
            // Each UserDefinedAttribute node sets one attribute, and a missing name or value
            // becomes an empty string.
            if (usrDefAttrNodes != null && usrDefAttrNodes.length != 0) {
              for (int i = 0; i < usrDefAttrNodes.length; i++) {
                AustinNode usrDefAttrNode = usrDefAttrNodes[i];
                AustinNode usrDefAttrName = usrDefAttrNode
                    .getNode(XML_USER_DEFINED_ATTRIBUTE_NAME);
                AustinNode usrDefAttrValue = usrDefAttrNode
                    .getNode(XML_USER_DEFINED_ATTRIBUTE_VALUE);
                String nodeName = StringUtils.checkString(usrDefAttrName
                    .getValue(), "");
                String nodeValue = StringUtils.checkString(usrDefAttrValue
                    .getValue(), "");
                ctr.setAttributeValue(nodeName, nodeValue);
              }
            }
            
            // The named attribute group must exist in the target company. If it does not, the
            // import fails here and toDB is not reached, although the setters above have already
            // changed the tree.
            if (sAttrGroupName != null && !sAttrGroupName.trim().equals("")) {
                  GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(),
                        sAttrGroupName);
                  if (null == atg) {
                      expimpLogger.logError(ctx, ctx.getMessage(
                              ResourceList.ENVEXPIMP_ERROR_AC_NOT_FOUND_FOR_HIERARCHY,new Object[] { sAttrGroupName }));

                      return false;
                  }
                  ctr.setAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db, (atg.getId()+""));
            }
            
            // Any value other than "TRUE" clears the flag, matching the TRUE/FALSE written on
            // export.
            if (sItemOnlyOnLeaves.equals("TRUE")) 
            	ctr.itemsOnlyOnLeaves(true);
            else
            	ctr.itemsOnlyOnLeaves(false);
            // 2 = update operation
            ctr.toDB(2, invalidAttrs, SaveEventTypeEnum.IMPORT_EXPORT_TOOL_ENUM);          
            
            
        } else {
        
            // A new tree gets its name, type, spec, display attribute, path attribute and access
            // control group from newCategoryTree. The remaining settings mirror the update branch
            // and are saved with operation 0.
            ctr = ctx.getCatalogMgr().newCategoryTree(sHierarchyName, m_hierarchyType.db, ctrSpec, 
                                                  displayAttribute, pathAttribute, objectGroupId);
    
            ctr.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sEntryBuildScript);
            ctr.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, sPreProcScript);
            ctr.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, sPostProcScript);
            ctr.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, sPostSaveScript);
            
            AustinNode usrDefAttrGroupNode = an.getNode(XML_USER_DEFINED_ATTRIBUTES);
            AustinNode[] usrDefAttrNodes = usrDefAttrGroupNode.getNodes(XML_USER_DEFINED_ATTRIBUTE,false);
            if(usrDefAttrNodes != null && usrDefAttrNodes.length != 0) {
                 for (int i = 0; i < usrDefAttrNodes.length; i++) {
                    AustinNode usrDefAttrNode = usrDefAttrNodes[i];
                    AustinNode usrDefAttrName = usrDefAttrNode.getNode(XML_USER_DEFINED_ATTRIBUTE_NAME);
                    AustinNode usrDefAttrValue = usrDefAttrNode.getNode(XML_USER_DEFINED_ATTRIBUTE_VALUE);
                    String nodeName = StringUtils.checkString(usrDefAttrName.getValue(),"");
                    String nodeValue = StringUtils.checkString(usrDefAttrValue.getValue(),"");
                    ctr.setAttributeValue(nodeName,nodeValue); 
                }
            }
    
            if (sAttrGroupName != null && !sAttrGroupName.trim().equals("")) {
                  GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(),
                        sAttrGroupName);
                  if (null == atg) {
                      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CORE_AC_NOT_FOUND_FOR_HIERARCHY,
                              new Object[] { sAttrGroupName }));
                      return false;
                  }
                  ctr.setAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db, (atg.getId()+""));
            }
            
            if (sItemOnlyOnLeaves.equals("TRUE")) 
            	ctr.itemsOnlyOnLeaves(true);
            else
            	ctr.itemsOnlyOnLeaves(false);
            // 0 = new operation
            ctr.toDB(0, invalidAttrs, SaveEventTypeEnum.IMPORT_ENUM);
        } 
    
        // Runs after toDB for both branches and uses the saved tree's id to attach the script
        // documents gathered earlier.
        ExpImpUtils.setScriptDocAttributes(ctx, "HIERARCHY", ctr.getId(), scriptsDoc);
        
	        // Validation errors from toDB are turned into an exception so the catch below logs the
	        // hierarchy and returns false. The save call has already run by then.
	        if (invalidAttrs.size() > 0) {
	          throw new AustinException();
	        }
        
        
    }
    catch (Exception e) {
      // Every failure in the save path returns false, which _import treats as a pending candidate
      // on the first pass.
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_HIER , new Object[]{sHierarchyName}));
      logger.error("ERROR importing ["+ sHierarchyName +"]", e);
      return false;
    } 
    return true;
  }
  
  /**
   * Retries the hierarchies recorded as pending for this tree type. It fills m_alPendingObj with
   * their names, re-reads the export file and calls _import, which then runs in retry mode.
   * m_alPendingObj stays set on this instance afterwards.
   */
  public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException { 
    expimpLogger = impLogger;
    try {
	  Iterator it = pendingObjects.getObjIterator(getHierarchyType());
	  logger.debug("Iterator is "+ it);
	  // With no pending entries for this type, nothing is read or imported.
	  if(it == null) {
	      return;
	  }
      m_alPendingObj = new ArrayList();
      String sFileName = null;
      int nCount = 0;
      while(it.hasNext()) {
    	PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)(it.next());
        m_alPendingObj.add(pendingObjInfo.sObjName);
        logger.debug("Added hierarchy name "+pendingObjInfo.sObjName+" to the ArrayList");
        // Only the first entry's file path is used. Every pending name is then looked up in that
        // one file.
        if (nCount == 0)
        	sFileName = pendingObjInfo.sFilePath;
        nCount++;
      }
      AustinReader reader = new AustinReader(sFileName);
      AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
      _import(ctx, anRoot, impLogger);
    }
    
    catch(IOException ie) {
      // Only IOException is caught here. AustinException from _import passes to the caller.
      expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_HIER));
      logger.error("Importing pending hierarchies",ie);
    }    
  }
  
  /**
   * Lists the objects an exported hierarchy refers to: its access control group and spec always,
   * and its user-defined core attribute group when the stored id resolves to a group with a name.
   * Each entry is typed by ExportTypeEnum and holds a one-name set.
   */
  public List getDependentsForExport(AustinContext ctx, String sObjType, Object sHierName) {
    ArrayList alDependents = new ArrayList();
    ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sHierName.toString());
    
    //Export the ACG Dependent
    String sACGName = GenSecObgObjectGroupTable.getById(ctx, ctr.getObjectGroupId()).getName();
    Set acgSet = new ArraySet();
    acgSet.add(sACGName);
    alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));
    
    //Export the SPEC Dependent
    String sSpecName = ctr.getSpec().getName();
    Set specSet = new ArraySet();
    specSet.add(sSpecName);
    alDependents.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
    
    //Export the Attribute Group Dependent
    //Attribute Group is optional, check for null value
    String sAttrGroupId = ctr.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db);
	String sAttrGroupName = null;
    GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getById(ctx,
            Checks.checkAttrGroupId(sAttrGroupId));
    // A tree with no resolvable attribute group yields only the group and spec entries.
    if (null != atg) {
        sAttrGroupName = atg.getName();
        if (sAttrGroupName != null) {
        Set attrGroupSet = new ArraySet();
        attrGroupSet.add(sAttrGroupName);
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db, attrGroupSet));
        }
     }
    
	return alDependents;
}
  
  /**
   * Reads the export file at sPath and collects, for each element named sName, the access control
   * group, spec and optional attribute group it names. Each kind becomes one ObjTypeAndNames
   * entry.
   */
  public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException {
    ArrayList alDependentObjs = new ArrayList();
    Set acgSet = new ArraySet();
    Set specSet = new ArraySet();
    Set acSet = new ArraySet();
    AustinReader reader = null;
	// An IOException opening the file is printed rather than thrown, and reading then continues
	// with whatever reader holds.
	try {
		reader = new AustinReader((String)sPath);
	} catch (IOException e) {
		e.printStackTrace();
	}
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
		AustinNode[] aan = anRoot.getNodes(XML_HIERARCHY, false);
		String sHierarchyName = null;
		for (int i=0; i<aan.length; i++) {
			AustinNode an = aan[i];
			sHierarchyName = aan[i].getValue(XML_NAME);
			// Elements with other names are ignored. An attribute group is added only when its
			// element is present.
			if (sName.equals(sHierarchyName)) {
			String sACGName = readAcgAttribute(an.getNode(XML_ACG_NAME));
			acgSet.add(sACGName);
			String sSpecName = readSpecAttribute(an.getNode(XML_SPEC_NAME));
			specSet.add(sSpecName);
			String sAttrGroupName = "";
			if(an.getNode(XML_ATTR_GROUP, false) != null) {
				sAttrGroupName = readAttrColAttribute(an.getNode(XML_ATTR_GROUP));
				acSet.add(sAttrGroupName);
			}
			}
		}
	   // Empty sets are left out, so a name not found in the file yields an empty list.
	   if (acgSet.size() > 0)
		  alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));
		if (specSet.size() > 0 )
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
		if (acSet.size() > 0)
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db, acSet));
		
		return alDependentObjs;
  }
  
    /**
     * CATEGORY_TREE_ENUM maps to the hierarchy export type, and every other tree type maps to the
     * organization hierarchy type. This value keys the pending-object container in both _import
     * and importPendingObjects.
     */
    public String getHierarchyType() {
        String type = null;
        if (m_hierarchyType == CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) {
            type = ExportTypeEnum.HIERARCHY_ENUM.db;
        } else {
            type = ExportTypeEnum.ORG_HIERARCHY_ENUM.db;
        }
        return type;
    }

}
