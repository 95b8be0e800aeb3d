package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.common.Selection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Selections Exporter and Importer class
 * 
 */
public class SelectionsExporterImporter extends AbstractExporterImporter {
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. "
			+ "Copyright Sample Vendor 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Sample Vendor.";

	private static Logger logger = Logger
			.getLogger(SelectionsExporterImporter.class.getName());

	/* static enities' names for XML*/
	private static String XML_SELECTIONS = "Selections";
	private static String XML_SELECTION= ExportTypeEnum.SELECTION_ENUM.db;
	private static String XML_SELECTION_TYPE = "SelectionType";
	private static String XML_NAME = "Name";
	private final static String XML_ACTION= "Action";
	private final static String XML_CATALOG = "Catalog";
    private final static String XML_CATALOG_VERSION = "CatalogVersion";
	private final static String XML_ACG = "Acg";
	private final static String XML_HIERARCHY = "Hierarchy";
	private final static String XML_CATEGORY_PATHS = "CategoryPaths";
	private final static String XML_CATEGORY_PATH = "CategoryPath";
	private final static String XML_ITEMS = "Items";
	private final static String XML_ITEM = "Item";
	private final static String XML_INCLUDE_UNASSIGNED = "IncludeUnassigned";
	private final static String XML_RULE_STRING = "RuleString";
	
	/**
	 * Separator between category path segments. The same value is used when paths are written on
	 * export and when they are resolved on import, so changing it breaks archives that already
	 * exist.
	 */
	private final static String CATEGORY_DELIMITER = "~~~~~";
	private ExportImportLogger expimpLogger;
	// names of the pending objects; non-null only while importing pending objects
	private ArrayList m_alPendingObj=null;
	
	protected String getEntityType() {
		return XML_SELECTION;
	}	
	
	protected String getExportImportType(){
		return XML_SELECTIONS;
	}
	
	/**
	 * This methods exports the 'colSelections'. 
	 * If " * " was specified in 'colSelections', all the Selections are exported.
	 * The exported object are written in 'writer'.
	 * @param ctx     - The AustinContext
	 * @param writer  - the instial XML Writer
	 * @param colSelections  -  The collection of selections ebin exported.
	 * @param expLogger  -  The Exporter/Importer logger
	 */	
	protected void _export(AustinContext ctx, Writer writer, final Collection colSelections, ExportImportLogger expLogger)
	throws AustinException {
		
		 expimpLogger=expLogger;
		try{
			boolean bExportAll = ObjNameAndActionMode.contains(colSelections, "*");
			String sSelName=null;
			String sActionMode=null;
			// The flag stays true until at least one selection is written. This lets the caller
			// discard a file that has no entities in it.
			abortXML=true; //Set flag to true so as to make sure atleast one object exported before creating the file
	        
			 GenCtgSelSelection[] genSels=null;	   
			 genSels=GenCtgSelSelectionTable.getByCompany(ctx,ctx.getCompanyId());
			 // When the company has no selections at all, nothing is written and abortXML stays
			 // true.
			 if(genSels==null ||
				 (genSels!=null && genSels.length==0)){
				 	expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_SELS_DEFINED));
			 		return;
			 }
		   
			// When exporting everything, the total is the number of stored selections. Otherwise
			// it is the number of requested names, which can include names that do not exist.
			int nTotalCount=(bExportAll?genSels.length:(colSelections.size()+0));
			int nCurrCount=1;

			if(bExportAll){
				// With "*", the action mode given for "*" applies to every selection. Otherwise
				// each selection takes the mode requested for its own name.
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colSelections, "*");
			}
			
			for(int i=0;i<genSels.length;i++){
				 sSelName = genSels[i].getSelectionName();
			
				if(bExportAll
						|| ObjNameAndActionMode.contains(colSelections, sSelName)){
					
					ISelection sel = ctx.getCatalogMgr().getSelectionById(genSels[i].getSelectionId());
					if(sel != null){
						SelectionTypeEnum.getEnumFromDbName(sel.getType());
					    		    
						ctx.getPerfLog().beginIteration(XML_SELECTION+" Export: ["+sSelName+"]");
						if(!bExportAll){
							sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colSelections, sSelName);
						}
						if (writeSelectionToXML(ctx, writer, sel,  sActionMode)){
								abortXML=false; //set to false as atlease one object exported at this point
								int msgIndex=getMessageIndexForExportInActionMode(sActionMode);
								expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,
										new Object[] { sSelName }), nCurrCount++, nTotalCount);
						}
						sel=null;
						ctx.getPerfLog().endIteration(XML_SELECTION+" Export: ["+sSelName+"]");
					}
				}
			}
			//check in colSelections if any names do not appear in XML, (expect not existing Selections)
			if(!bExportAll){
				Iterator it=colSelections.iterator();
			    while(it.hasNext()){
			    	ObjNameAndActionMode  objNameAndMode = (ObjNameAndActionMode) it.next();
			    	String strSelectionName=(String)objNameAndMode.getObjName();
			    	if(!Selection.hasSelectionWithName(ctx, strSelectionName)){
			    		expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_SEL_NAME, 
								new Object[] { strSelectionName }));
			    	}
			    }
			    	
			}

		} catch (Exception e) {
			expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SELS));	
			logger.error("ERROR exporting ["+XML_SELECTIONS+"]", e);
		}

	}
	
	/**
	 * This methods imports that data passed through 'anRoot'.
	 * 
	 * @param ctx     - The AustinContext
	 * @param anRoot  - The instial XML String treated as a node
	 * @param impLogger  -  The Exporter/Importer logger
	 */	
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException{
		expimpLogger=impLogger;
	
		int nTotalCount=0;
		int nCurrCount=1;
		
		AustinNode [] aan = anRoot.getNodes(XML_SELECTION,false);
		if(aan == null){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_SELS, 
					new Object[] { m_sFileName }));
			expimpLogger.logError(ctx,"reading Archive file");
			return ;
		}
		
		 if(m_alPendingObj!=null){
				// The progress total counts only the pending names, because only those entries are
				// processed.
				nTotalCount=m_alPendingObj.size();
			 }else{
				 nTotalCount=aan.length;
			 }
		 
		for(int i=0;i<aan.length;i++){			
				String sSelectionName = aan[i].getValue(XML_NAME);
				// if m_alPendingObj is null i.e. normal import from command line
				// if m_alPendingObj is not null i.e. we are importing only the
				// pending objects i.e. this import is being called from importPendingObject
				if(m_alPendingObj!=null&&!m_alPendingObj.contains(sSelectionName)){
					System.out.println("Continue");
				}else{
					ctx.getPerfLog().beginIteration(XML_SELECTION+" Import: ["+sSelectionName+"]");
		            if(buildSelectionFromXML(ctx, aan[i], XML_SELECTION)){
		            	if(m_alPendingObj!=null){
		            		// remove this object as it has been imported and hence are no more pending
		            		// because this import is being called from import pending objects
		            		m_envPendingObjects.removeObjectFromList(XML_SELECTION,
			    	        		new PendingImportObjInfo (m_sFileName, sSelectionName));
		            	}
		            	String sActionMode = aan[i].getValue(XML_ACTION,false);
		            	int msgIndex=getMessageIndexForImportInActionMode(sActionMode);
		            	expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,new Object[]{sSelectionName}),
								nCurrCount++, nTotalCount);
		            }	
		            // if we are not trying to import pending objects .i.e. we are importing the archive
		            // add this object to the list of pending objects because we could not import it
		            else if (m_alPendingObj==null){
		            	 m_envPendingObjects.addObject(XML_SELECTION,
		    	        		new PendingImportObjInfo(m_sFileName, sSelectionName));
		            }
		            ctx.getPerfLog().endIteration(XML_SELECTION+" Import: ["+sSelectionName+"]");
				}			
		}		
	}   	
    
	/** 
	 * This private helper method writes 'sel' into 'writer'.
	 * 
	 * @param ctx     - The AustinContext
	 * @param writer - the BufferedWriter which will contain the xml object.
	 * @param sel  - Object to be exported.
	 * @param sActionMode :  this determines if the import action for this object is to be CREATE,UPDATE,CREATE_OR_UPDATE or DELETE
	 * @return boolean value indicating if this object was exported.
	 */	
	private boolean writeSelectionToXML(AustinContext ctx, Writer writer,  ISelection sel, String sActionMode) {
		
		try {
			writeEntityHeader(writer);
			/*
			 * Write into Writer
			 */
			// write name of export data
			writeEntityAttribute(writer,XML_NAME, sel.getName() );
			writeEntityAttribute(writer,XML_ACTION, sActionMode );
			// if Action is delete no need to write anything else
			if(!sActionMode.equals("DELETE")){
			// write Type
			writeEntityAttribute(writer,XML_SELECTION_TYPE, sel.getType());

			// write Acg
			SelectionTypeEnum typeEnum = SelectionTypeEnum.getEnumFromDbName(sel.getType());
		    //get ObjectGroupName
		    String objectGroupName = GenSecObgObjectGroupTable.getById(
		    		ctx, sel.getObjectGroupId()).getName();
			writeAcgAttribute(writer,XML_ACG, objectGroupName);
			
			// write catalog name and version
			ICatalog ctg = (ICatalog) sel.getContainer();
			writeEntityAttribute(writer,XML_CATALOG, ctg.getName()); 
			writeEntityAttribute(writer,XML_CATALOG_VERSION,ctg.getVersionId()+"");
			
			// Only static selections carry a hierarchy, category paths, items and the unassigned
			// flag. Dynamic selections carry only their rule string.
			if (typeEnum == SelectionTypeEnum.STATICSELECTION_ENUM) {
				StaticSelection staticSel = (StaticSelection) sel;				
				
				/* Cat Ids */
				MultiTypeList mtlCat = staticSel.getCategoryIds();
				int[] catIds = mtlCat.toArrayInt();

				/* Itm Ids */
				MultiTypeList mtlItm = staticSel.getItemIds();
				int[] itmIds = mtlItm.toArrayInt();

				/*
				 * Categories
				 */
				ICategoryTree ctr= staticSel.getCategoryTree();
	            writeHierarchyAttribute(writer,XML_HIERARCHY, ctr.getName() );
				
	            // Categories	
				writeGroupHeader(writer,XML_CATEGORY_PATHS);
				if (catIds != null && catIds.length != 0){
					ICategorySet categorySet = ctx.getCatalogMgr().getCategorySet(ctr, catIds);
					Iterator catIter = categorySet.getIterator();

					while (catIter.hasNext()) {
						ICategory cat = (ICategory) catIter.next();
						if (cat != null) {
							// Only the first full path of each category is exported. Categories
							// with an empty path are skipped, so they are not restored on import.
							String path = StringUtils.checkString((String)cat.getFullPaths(CATEGORY_DELIMITER, false).get(0), "");
							// This is a reference comparison. It only skips the very "" instance
							// returned as the default, not every empty string.
							if (path != "") {
								writeEntityAttributeWithCDATA(writer,XML_CATEGORY_PATH, path);
							}
						}
					}
				}
				writeGroupFooter(writer,XML_CATEGORY_PATHS);

				/*
				 * Items
				 */
				writeGroupHeader(writer,XML_ITEMS);

				// Items are looked up in the selection's own catalog. On import they are found
				// again through the catalog named in the entry.
				IItemSet itemSet = ctx.getCatalogMgr().getItemSet(ctg, itmIds, true);
				Iterator itmIter = itemSet.getIterator();				
				
				while (itmIter.hasNext()) {
					IItem itm = (IItem) itmIter.next();
					if (null!=itm)
					writeEntityAttributeWithCDATA(writer,XML_ITEM, itm.getPrimaryKey());
				}
				writeGroupFooter(writer,XML_ITEMS);

				/* IncludeUnassigned */
				boolean bUnassignedChecked = false;
				// The id -3 in the category list marks that unassigned items are included. Import
				// turns the "true" flag back into -3, so the two ends must stay in step.
				bUnassignedChecked = staticSel.getCategoryIds().contains("-3");
				writeEntityAttribute(writer,XML_INCLUDE_UNASSIGNED, bUnassignedChecked+"");
			} else if (typeEnum == SelectionTypeEnum.DYNAMICSELECTION_ENUM) {
				writeEntityAttribute(writer,XML_RULE_STRING, ((DynamicSelection) sel).getQueryString());
			}
		
		}
			
			writeEntityFooter(writer);
			return true;
			
		} catch (IOException e) {
			expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SEL,new Object[] { sel.getName() }));
			logger.error("exporting ["+sel.getName()+"]", e);
			return false;
		}
	}
	
	/** 
	 * This private helper method builds a Selection from 'an'.
	 * 
	 * @param ctx     - The AustinContext
	 * @param an - The Selection node from which we can build the actual object.
	 * @return boolean value indicating if this object was built.
	 */
	private boolean buildSelectionFromXML (AustinContext ctx, AustinNode an,String sExportType) {
		
		/* get name */
		String selName = StringUtils.checkString(an.getValue(XML_NAME), "");
		String sActionMode = an.getValue(XML_ACTION,false);
		// An entry with no Action attribute is treated as CREATE_OR_UPDATE.
		if(sActionMode == null) sActionMode="CREATE_OR_UPDATE";
		//Verify if selection exists
		if(Selection.hasSelectionWithName(ctx, selName)){
			if(sActionMode.equals("CREATE")){
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,
						new Object[]{selName}));
				return false;
			}
		}else{
			if(sActionMode.equals("UPDATE")){
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,
						new Object[]{selName}));
				return false;
				
			}else if(sActionMode.equals("DELETE")){
				expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,
						new Object[]{selName}));
				return false;
					
			}
		}
		
		// in DELETE mode the existing selection is deleted and nothing else is imported
		if(sActionMode.equals("DELETE")){
			try{
			ctx.getDBContext().startTransaction();
			ISelection staticSelection=Selection.getByName(ctx,selName);
			if (staticSelection.delete(true)<0){
	    	ctx.getDBContext().rollback();  
		    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ITEM_ERROR_DELETING_SELECTION_FROM_DATABASE, new Object[]{selName}));
		    return false;
			}
	   	    ctx.getDBContext().commit();
			} catch(Exception e){
				ctx.getDBContext().rollback(); 
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ITEM_ERROR_DELETING_SELECTION_FROM_DATABASE, new Object[]{selName}));
				return false;
	    } finally {
			ctx.getDBContext().cleanUp();
		} 
					
		return true;	
		}
		
		String selType = StringUtils.checkString(an.getValue(XML_SELECTION_TYPE), "");
		String selCatalogName = StringUtils.checkString(an.getValue(XML_CATALOG), "");
		// Missing catalog, ACG or type values become "". A lookup that then fails ends up in the
		// catch below as an import error.
		String selAcg = StringUtils.checkString(readAcgAttribute(an.getNode(XML_ACG)), "");
		
		try {
			/*
			 * create selection
			 */
			int companyID =ctx.getCompanyId();
			ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(selCatalogName);
			
			GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx,selAcg,companyID); 
			SelectionTypeEnum typeEnum;
			typeEnum = SelectionTypeEnum.getEnumFromDbName(selType);
			if (typeEnum == SelectionTypeEnum.STATICSELECTION_ENUM) {
				String selHierarchyName=StringUtils.checkString(readHierarchyAttribute(an.getNode(XML_HIERARCHY)), "");
				ICategoryTree selTree=ctx.getCatalogMgr().getCategoryTreeByName(selHierarchyName);
				// The selection is built by name within the catalog. Categories and items are
				// added to it before a single toDB call stores it.
				StaticSelection staticSelection = ctx.getCatalogMgr().buildStaticSelection(ctg, selName); 
				staticSelection.setObjectGroupId(acg.getId());
				staticSelection.setCategoryTree(selTree);
				/*
				 * add static categories
				 */
				AustinNode[] catPathNodes = null;
				AustinNode catPathsGroupNode = an.getNode(XML_CATEGORY_PATHS);
				catPathNodes = catPathsGroupNode.getNodes(XML_CATEGORY_PATH, false);
				
				if(catPathNodes != null && catPathNodes.length != 0){
					for(int i =0; i < catPathNodes.length; i++){
						AustinNode catPathNode = catPathNodes[i];
						// Paths are written on export relative to the hierarchy, so the hierarchy
						// name is prefixed here before the lookup. For example, the exported path
						// "Shoes~~~~~Boots" becomes "MyTree~~~~~Shoes~~~~~Boots".
						String fullCategoryPath=selHierarchyName + CATEGORY_DELIMITER + catPathNode.getValue();
						ICategory category = selTree.getLazyCategoryByPath(fullCategoryPath ,CATEGORY_DELIMITER, false, false);
						// Any path that cannot be resolved aborts the whole selection, and nothing
						// from it reaches the database.
						if(category == null){ 
							expimpLogger.logError(ctx, "Category not found for selection " + selName);
							return false;						 
						}
						int categoryID = category.getId();
						staticSelection.addCategoryId(categoryID);
					}
				}			
				
				/*
				 * Add it selected items
				 */
				AustinNode[] itemPKNodes = null;
				AustinNode itemPKGroupNode = an.getNode(XML_ITEMS);
				itemPKNodes = itemPKGroupNode.getNodes(XML_ITEM, false);
				if(itemPKNodes != null && itemPKNodes.length != 0){
					for(int i =0; i < itemPKNodes.length; i++){
						AustinNode itemPKNode = itemPKNodes[i];
						String itemPK = itemPKNode.getValue();
						IItem item = (IItem)ctg.getEntryByPrimaryKey(itemPK);
						// A single missing item primary key aborts the import of this selection
						// before toDB is called.
						if(item == null){
							expimpLogger.logError(ctx, "Items not found for selection: " + selName);
							return false;
						}
						int itemID = item.getId();
						staticSelection.addItemId(itemID);						
					}								
				}			
								
				/*
				 * IncludeUnassigned categories
				 */
				String strIncludeUnassinged = an.getNode(XML_INCLUDE_UNASSIGNED).getValue();
				if (strIncludeUnassinged.equals("true")) {
				    // This restores the unassigned marker -3 that export detected and wrote out as
				    // IncludeUnassigned.
				    staticSelection.addCategoryId(-3);
				}
				staticSelection.toDB(); 
			}
			else if (typeEnum == SelectionTypeEnum.DYNAMICSELECTION_ENUM) {
				AustinNode ruleNode = an.getNode(XML_RULE_STRING);
				String ruleString = ruleNode.getValue();
				DynamicSelection dynamicSelection = ctx.getCatalogMgr().buildDynamicSelection(selName, ruleString);
				dynamicSelection.setObjectGroupId(acg.getId());
				dynamicSelection.toDB();
							
			}
			// The commit follows toDB for both selection types. An unknown type falls through and
			// commits without saving anything.
			ctx.getDBContext().commit();
			return true;
		} catch (Exception e) {
			// Every failure while building is reported as a failed import, which lets _import
			// queue the selection as pending.
			ctx.getDBContext().rollback();
			expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_SEL, new Object[]{selName}));
			logger.debug("Error importing Selection ["+selName+"]", e);
			return false;
		}
	}
	
	/**
	 * This methods imports the passed pendingObjects i.e. it finds the file that contains the pending objects and
	 * then it calls the normal import method to do the import
	 * @param ctx     - The AustinContext
	 * @param pendingObjects  -  the collection of objects that are currently pending.
	 * @param impLogger  -  The Exporter/Importer logger
	 */	
	public void importPendingObjects( AustinContext ctx,
			EnvObjectContainer pendingObjects, ExportImportLogger impLogger)
			throws AustinException {
		
		expimpLogger=impLogger;
		try{
		Iterator it=pendingObjects.getObjIterator(XML_SELECTION);
		if(it==null){
			return ;
		}
		// get the list of all the selections that need to be imported
		m_alPendingObj=new ArrayList();
		
		String sFileName=null;
		int nCount=0;
		while(it.hasNext()){
			PendingImportObjInfo pendingObjInfo=(PendingImportObjInfo)it.next();
			m_alPendingObj.add(pendingObjInfo.sObjName);
			// only the file of the first pending object is read
			if(nCount==0){
				sFileName = pendingObjInfo.sFilePath;
			}
			nCount++;
		}
		AustinReader reader = new AustinReader(sFileName);
		
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader,false).getDocumentElement());
		
		// call the regular import method to do the processing.
		_import( ctx, anRoot,impLogger);
		} catch(IOException ie){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_SELS));	
			logger.error("importing pending selections", ie);
		}
		
	}
	
	/**
	 * This methods returns the list of objects that are to be included in this export
	 * @param ctx     - The AustinContext
	 * @param sObjType  - the type of the Object.
	 * @param sSelectionName  -  the name of the Object.
	 */	
		
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sSelectionName){

			ArrayList alDependents=new ArrayList();
			
			ISelection sel=ctx.getCatalogMgr().getSelectionByName(sSelectionName.toString());
			
			//Catalog
			ICatalog ctg = (ICatalog) sel.getContainer();
			Set ctgSet=new ArraySet();
			ctgSet.add(ctg.getName()) ;
			// A selection depends on its catalog, both its definition and its content, because
			// item primary keys are resolved inside that catalog.
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db,ctgSet));
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.CTGCONTENT_ENUM.db,new ArraySet(ctgSet)));
			
			//ACG		
			String objectGroupName = GenSecObgObjectGroupTable.getById(
					ctx, sel.getObjectGroupId()).getName();
			Set obgSet=new ArraySet();
			obgSet.add(objectGroupName);
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db,obgSet));
			
			SelectionTypeEnum.getEnumFromDbName(sel.getType());
			// Only static selections add the hierarchy and its content as dependents, because
			// category paths are resolved in that tree.
			if(sel instanceof StaticSelection){
				StaticSelection staticSel = (StaticSelection)sel;
				// Hierarchy			
				ICategoryTree ctr= staticSel.getCategoryTree();
				Set ctrSet=new ArraySet();
				ctrSet.add(ctr.getName());
				alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db,ctrSet));
				alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERCONTENT_ENUM.db,new ArraySet(ctrSet)));
			}
		    
			return alDependents;
			
	}
	
	/**
	 * This methods returns the list of objects that should have been included as dependents  in this import.
	 * @param ctx       - The AustinContext
	 * @param stype     - the type of the Object.
	 * @param sName     -  the name of the Object.
	 * @param sPath     -  the path of the file containg the object
	 * @returns the list of objects that this object is dependent on.
	 */	
	  public List getDependentsForImport(AustinContext ctx, String stype, String sName, Object sPath) throws IOException{
	    ArrayList alDependentObjs = new ArrayList();

	    Set catSet = new ArraySet();
	    Set acgSet = new ArraySet();
	    Set hierSet = new ArraySet();
	    /* Open Reader */
	    AustinReader reader = null;
	    try {
	      reader = new AustinReader((String)sPath); }
	    catch (IOException e) {
	      e.printStackTrace();
	    }

	    AustinNode anRoot = new AustinNode(XMLUtils.read(reader,false).getDocumentElement());


	    AustinNode [] aan = anRoot.getNodes(XML_SELECTION,false);
	    // All entries with the requested name are merged. The sets keep each dependency name only
	    // once.
	    for(int i=0; aan != null && i<aan.length; i++){
	      AustinNode an = aan[i];
	      /* get name */
	      String sSelectionName = aan[i].getValue(XML_NAME);

	      if (sName.equals(sSelectionName)) {
	        /* Catalog */
	        String selCatalogName = StringUtils.checkString(an.getValue(XML_CATALOG), "");
	        catSet.add(selCatalogName);

	        /* Acg */
	        String selAcg = StringUtils.checkString(readAcgAttribute(an.getNode(XML_ACG)), "");
	        acgSet.add(selAcg);

	        /* Hierarchy */
	        String selHierarchyName=StringUtils.checkString(readHierarchyAttribute(an.getNode(XML_HIERARCHY)), 
	        "");
	        // For dynamic selections the Hierarchy node is missing, so the value becomes "" and is
	        // still added to the set.
	        hierSet.add(selHierarchyName);
	      }

	    }


	    /* Process the results */
	    if (catSet.size() > 0) {
	      alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.CATALOG_ENUM.db, catSet));
	    }
	    if (acgSet.size() > 0) {
	      alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.ACG_ENUM.db, acgSet));
	    }
	    if (hierSet.size() > 0) {
	      alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, hierSet));
	    }

	    return alDependentObjs;
	  }
}
