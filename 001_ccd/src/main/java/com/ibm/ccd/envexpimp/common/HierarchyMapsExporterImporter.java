/*
 * Exports and imports hierarchy maps, which link categories of a source category tree to
 * categories of a destination tree, as XML entities. On export, `_export` picks either every map
 * of the company or the named source/destination pairs. `ExportHierMap` then writes each map
 * through `writeHierMapToXML`, and paths under the default hierarchies are written in a special
 * attribute form. On import, `_import` walks the map elements and `buildHierMapFromXML` checks the
 * action against whether the map exists, then deletes it or sets mappings inside a transaction.
 * Failed maps are queued as pending, and `importPendingObjects` later re-reads the file and
 * retries only the queued keys. The instance fields `expimpLogger` and `alPendingObjList` carry
 * state between these calls.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.CategoryTreeMap;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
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

/**
 * Entity header and footer writing, group and attribute writers, `readHierarchyAttribute`,
 * `abortXML`, `m_envPendingObjects` and `m_sFileName` are not declared here and come from the
 * superclass chain.
 */
public class HierarchyMapsExporterImporter extends AbstractExporterImporter
{
	public static final String copyright=
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp."; 
    private static Logger logger = Logger.getLogger(CmpAttrExporterImporter.class.getName());
    /**
     * Name reported as the export/import type for this handler.
     */
    private static final String XML_HIERMAPS = "HierarchyMap";
    /**
     * Element name of each map entity, also the key under which maps are stored in the
     * pending-object container.
     */
    private static final String XML_HIERMAP = ExportTypeEnum.HIERARCHYMAPS_ENUM.db;
    /**
     * Child elements that hold the source and destination tree names, written and read by the
     * hierarchy attribute helpers.
     */
    private static final String XML_SRC_HIERTREE = "SourceHierarchyTree";
    private static final String XML_DST_HIERTREE = "DestinationHierarchyTree";    
    private static final String XML_ACTION = "Action";
    /**
     * A `SourceHierarchy` element groups one source category, and `DestinationHierarchy` elements
     * are nested inside it, one per mapped destination category.
     */
    private static final String XML_SRC_HIER = "SourceHierarchy";
    private static final String XML_DST_HIER = "DestinationHierarchy";

    /**
     * Set at the start of each entry point, because `ExportHierMap` and `buildHierMapFromXML` log
     * through it without receiving it as a parameter.
     */
    private ExportImportLogger expimpLogger;

    /**
     * Null during a normal import; `importPendingObjects` fills it with keys of the form
     * source*destination, which `_import` then uses both as a filter and as the progress total.
     */
    private ArrayList alPendingObjList = null;
    
   
    /**
     * Returns the type name for this handler, while `getEntityType` gives the per-map element
     * name.
     */
    protected String getExportImportType()
    {
        return XML_HIERMAPS;
    }

    protected String getEntityType()
    {
        return XML_HIERMAP;
    }
    
    /**
     * Retries maps that failed on an earlier pass. It gathers the keys of every pending map,
     * parses the file of the first pending entry only, and runs `_import` with the filled key
     * list.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger expimpLogger ) throws AustinException {
        try {
            this.expimpLogger = expimpLogger;
            Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.HIERARCHYMAPS_ENUM.db);
            // Nothing is pending for this type, so the pending list stays null.
            if (i == null) return;
            alPendingObjList = new ArrayList();
            int nCount = 0;
            String sFileName = null;
            while(i.hasNext()) {
                PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
                alPendingObjList.add( pendingImportObjInfo.sObjName );
                // `nCount` acts only as a first-iteration flag, so later entries' file paths are
                // ignored.
                if(nCount == 0) {
                    sFileName = pendingImportObjInfo.sFilePath;
                    nCount++;
                }
            }
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            this._import(ctx, anRoot, expimpLogger);
        } catch (IOException ioe) {
            this.expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_HIERMAP));
            logger.error("Importing hierarchy map", ioe);
        }
    }

    /**
     * Imports every map element under the root, or only the pending ones when `alPendingObjList`
     * is set, and reports per-map progress and errors.
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger expimpLogger) throws AustinException
    {
        int i;
        
        this.expimpLogger = expimpLogger;
        AustinNode[] aan = anRoot.getNodes(XML_HIERMAP, false);

        // A document with no map elements imports nothing and reports no progress.
        if (aan == null) return;
        
        String sHierMapName = null;
        // The progress counter starts at 1 and advances only on a successful map. The total is the
        // pending count on a retry, otherwise the number of map elements.
        int nCurrCount = 1;
        int nTotalCount = 0; 

        //the map that we will need to import 
        if(alPendingObjList != null)
            nTotalCount = alPendingObjList.size();
        else
            nTotalCount = aan.length;
        String sSrcHierTreeName = null;
        String sDstHierTreeName = null;
        
        for(i=0; i<aan.length; i++)
        {
            sSrcHierTreeName = aan[i].getValue(XML_SRC_HIERTREE);
            sDstHierTreeName = aan[i].getValue(XML_DST_HIERTREE);
            // The display name joins the tree names with two spaces, while the pending key joins
            // them with `*`. For trees "Catalog" and "Web" this gives "Catalog  Web" and
            // "Catalog*Web".
            sHierMapName = new StringBuffer().append(sSrcHierTreeName).append("  ").append(sDstHierTreeName).toString();
            //the map is in the pendingObjectList and we have to process it
            if( alPendingObjList != null ) {
                // The skip happens before `beginIteration`, so every begun performance iteration
                // is also ended.
                if( alPendingObjList.contains(new StringBuffer().append(sSrcHierTreeName).append("*").append(sDstHierTreeName).toString()  )   == false )
                    continue;
            }
            // This is paired with the `endIteration` at the end of the loop body under the same
            // label.
            ctx.getPerfLog().beginIteration( new StringBuffer().append("HierarchyMap Import: [").append(sHierMapName).append("]").toString());
            
            //create hier map
            if( buildHierMapFromXML(ctx, aan[i] ) == true) {
               if(alPendingObjList != null) {
                   // A map that succeeds on a retry is taken off the shared pending list by its
                   // source*destination key.
                   m_envPendingObjects.removeObjectFromList( ExportTypeEnum.HIERARCHYMAPS_ENUM.db, new PendingImportObjInfo("filename is not important", new StringBuffer().append(sSrcHierTreeName).append("*").append(sDstHierTreeName).toString() ) );
               }
                // An element without an `Action` counts as `CREATE_OR_UPDATE`, the same default
                // that `buildHierMapFromXML` applies.
                String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
                int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
                expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sHierMapName, sActionMode}),
                nCurrCount++, nTotalCount); 
            } else {
                //Hier Map import failed
                //if we are importing all then add to pendingList
                if( alPendingObjList == null )
                    m_envPendingObjects.addObject( ExportTypeEnum.HIERARCHYMAPS_ENUM.db,  new PendingImportObjInfo(m_sFileName, new StringBuffer().append(sSrcHierTreeName).append("*").append(sDstHierTreeName).toString() ));
                // On a first pass the failed map has just been queued with the current file name
                // for a later retry. On a retry it stays queued and only the error is logged.
                expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_HIERMAP, new Object[]{sHierMapName}));
            }
            ctx.getPerfLog().endIteration(new StringBuffer().append("HierarchyMap Import: [").append(sHierMapName).append("]").toString());
        }        
    }

    /**
     * Writes the requested maps to `xmlWriter`. Each element of `colNames` carries a one-entry
     * HashMap from source tree name to destination tree name plus an action mode, and a `*` key in
     * the first element means export every map.
     */
    protected void _export( AustinContext ctx, Writer xmlWriter, Collection colNames, ExportImportLogger expimpLogger ) throws AustinException
    {
        this.expimpLogger = expimpLogger;
        HashMap hmColNames = null;
        Iterator it = colNames.iterator();
        ObjNameAndActionMode objNameAndType = (ObjNameAndActionMode)it.next();
        hmColNames = (HashMap)objNameAndType.getObjName();
        // Only the first element is checked for the `*` marker.
        boolean bExportAll = hmColNames.containsKey("*");
        
        // Each row holds the source tree id in column 0 and the destination tree id in column 1,
        // as parsed below.
        String [][] allMyMaps = QueryExec.getCcmByCompany( ctx, ctx.getCompanyId(), Const.MAX_VERSION, Const.MAX_VERSION );
        // Stays true unless `ExportHierMap` writes at least one map successfully, so a run that
        // writes nothing gives up its XML file.
        this.abortXML = true;//we will abort the XML file if we have NO maps to export

        //return if there are no hierMaps defined in the system
        if( allMyMaps == null || allMyMaps.length == 0 )  {
            expimpLogger.logInfo(ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_NO_HIERMAPS_DEFINED) );
            //since there are no maps defined we are quitting here
            return;
        }
        
        int nTotalCount = 0;
        int nCurrCount = 1;
        ICategoryTree srcHier = null;
        ICategoryTree dstHier = null;

        String sActionMode = null;
        // In export-all mode one action mode, looked up from the `*` entry, applies to every map.
        // In named mode each element's own mode is read inside the loop.
        if(bExportAll) sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colNames, hmColNames);
     
        // In named mode the total counts requested pairs. For example, 3 pairs with one invalid
        // tree name give a total of 3 while the counter reaches only 3, ready for a fourth that
        // never comes.
        nTotalCount = bExportAll ? allMyMaps.length : colNames.size();  

        //if we are exporting a particular Hiermap then we need to query the details (because we have only the names)
        if( bExportAll == false )
        {
            for (Iterator itr = colNames.iterator(); itr.hasNext(); )
            {
                ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode)itr.next();
                HashMap hm = (HashMap)objNameAndMode.getObjName();
                sActionMode = objNameAndMode.getActionMode();
                //This HashMap will have only one entry     
                Map.Entry entry = ((Map.Entry)hm.entrySet().iterator().next());
                srcHier = null;
                dstHier = null;
                //get the CategoryTree Obj for Src and Dest Hiers by using the names
                srcHier = ctx.getCatalogMgr().getCategoryTreeByName((String)entry.getKey());
                dstHier = ctx.getCatalogMgr().getCategoryTreeByName((String)entry.getValue());
                // if either the src hier or the dest hier is invalid then go to the next one
                // we need not throw exception
                if( srcHier == null ) {
                    expimpLogger.logError( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_ERROR_INVALID_SOURCE_HIERARCHY_NAME, new Object[] { entry.getKey() }) );
                    continue;
                }
                if( dstHier == null ) {
                    expimpLogger.logError( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_ERROR_INVALID_DEST_HIERARCHY_NAME, new Object[] { entry.getValue() } ) );
                    continue;

                }
                // The counter is threaded through each call, so it advances only on maps that were
                // written.
                nCurrCount = ExportHierMap(ctx,xmlWriter, srcHier,dstHier,nCurrCount, nTotalCount, sActionMode);
            }
            
        } else {
            for( int i=0; i< allMyMaps.length; i++ )
            {
                // The ids arrive as strings; a non-numeric value makes `parseInt` throw
                // `NumberFormatException` out of this method.
                srcHier = ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(allMyMaps[i][0]));
                dstHier = ctx.getCatalogMgr().getCategoryTreeById(Integer.parseInt(allMyMaps[i][1]));
                nCurrCount = ExportHierMap(ctx,xmlWriter, srcHier,dstHier,nCurrCount, nTotalCount, sActionMode);
            }           
        } 


    }//_export function ends here
    
    // returns the progress counter for the next map
    private int ExportHierMap(AustinContext ctx, Writer xmlWriter, ICategoryTree srcHier, ICategoryTree dstHier, int nCurrCount, int nTotalCount, String sActionMode)
    {
        // Uses the same two-space display name as the import side, for log messages and
        // performance labels.
        String sHierMapName = new StringBuffer().append(srcHier.getName()).append("  ").append(dstHier.getName()).toString();
        ctx.getPerfLog().beginIteration(new StringBuffer().append("HierarchyMap Export: [").append(sHierMapName).append("]").toString());
        // `nCurrCount++` logs the current value and returns the next. Called with 4, it logs 4 and
        // returns 5 on success, but returns 4 unchanged on failure.
        if( writeHierMapToXML(ctx, xmlWriter, srcHier, dstHier,sActionMode ) == true)
        {
            int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
            expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] {sHierMapName, sActionMode}),
            nCurrCount++, nTotalCount);
            // Any one successful map keeps the export file.
            this.abortXML = false;
        } else {
            //Hier Map export failed
            expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_HIERMAP, new Object[]{sHierMapName}));
        }        
        ctx.getPerfLog().endIteration(new StringBuffer().append("HierarchyMap Export: [").append(sHierMapName).append("]").toString()); 
        return nCurrCount;
    }

    /**
     * Writes one map entity: the action, both tree names, then for each mapped source category a
     * group with its destination paths. Any exception becomes a false result after being logged.
     */
    private boolean writeHierMapToXML(AustinContext ctx, Writer writer, ICategoryTree srcHier, ICategoryTree dstHier, String sActionMode)
    {
        boolean bSuccess = false;
        try
        {
            writeEntityHeader(writer);
            // The action and tree names come first, and `buildHierMapFromXML` reads them back with
            // the same element names.
            writeEntityAttribute(writer, XML_ACTION, sActionMode);
            writeHierarchyAttribute(writer,XML_SRC_HIERTREE, srcHier.getName());
            writeHierarchyAttribute(writer,XML_DST_HIERTREE, dstHier.getName());

            // for delete actionMode we do not need to go any further
            if(sActionMode.equals("DELETE") == false)
            {
                // Maps each source category id to its list of destination category ids.
                ICategoryTreeMap map = srcHier.getCategoryTreeMap(dstHier);
                ICategory  cat = null;
                List lFullpaths = null;
                StringBuffer sbFullpath = null;
                
                //iterate thru individual maps here
                for( Iterator i= map.getSrcCategoryIdSet().iterator(); i.hasNext(); )
                {
                    int catid = Checks.checkCategoryId(((Integer)i.next()).toString());
                    cat = srcHier.getCategory(catid);
                    
                    // Only element 1 of the first tuple is used, and that path is written with `/`
                    // separators so import can look it up with `getCategoryByPath(path, "/")`.
                    lFullpaths = cat.getFullDisplayPathsAndRawPathsSorted(ctx.getCategoryDisplayPathDelimiter(), "/", 
                                                                          "/");
                    sbFullpath = new StringBuffer();
                    // The `m<1` bound makes this loop run at most once, so only the first sorted
                    // path of a category is exported.
                    for (int m=0;m<lFullpaths.size() && m<1;m++)
                    {
                        String tuple[] = (String[])lFullpaths.get(m);
                        sbFullpath.append(tuple[1]);
                    }
                    //write a group header for a SrcHier
                    if(!writeDefaultHierarchy(writer, XML_SRC_HIER, sbFullpath.toString(), false)){
                        // A regular source category gets a named group header. The
                        // default-hierarchy form above already wrote an open tag, so the footer
                        // below closes either form.
                        writeGroupHeader(writer, XML_SRC_HIER, sbFullpath.toString());
                    }
                    //get the dest hier list for this source hier
                    MultiTypeList dstIdArrayList = map.getDstCategoryIdList(catid);
                    // A source category with no destinations is still written as an empty group.
                    if(dstIdArrayList != null && dstIdArrayList.size() != 0){
                        //write the attributes out for DstHier
                        for( int j=0; j < dstIdArrayList.size(); j++)
                        {
                            //get the cat for dst           
                            cat = (dstHier.getCategory(dstIdArrayList.getInt(j)));
                            lFullpaths = cat.getFullDisplayPathsAndRawPathsSorted(ctx.getCategoryDisplayPathDelimiter(), "/",
                                                                                  "/");
                            sbFullpath = new StringBuffer();
                            for (int m=0; m<lFullpaths.size() && m<1; m++)
                            {
                                String tuple[] = (String[])lFullpaths.get(m);
                                sbFullpath.append(tuple[1]);
                            }
                            //write the dest hierarchy
                            if(!writeDefaultHierarchy(writer, XML_DST_HIER, sbFullpath.toString(), true)){
                                // A regular destination path is written as element text, which
                                // import reads with `getValue()`.
                                writeEntityAttribute(writer, XML_DST_HIER,sbFullpath.toString());
                            }
                        }
                    }
                    
                    //write a group footer for a SrcHier
                    writeGroupFooter(writer, XML_SRC_HIER);
                }                
            }
            // `bSuccess` is set only after the footer, so a failure at any earlier write reports
            // the map as failed.
            writeEntityFooter(writer);
            bSuccess = true;
        }
        catch(Exception e)
        {
            logger.error(" Error while exporting Hierarchy Map "+e);
            bSuccess = false;
        }
        return bSuccess;
    }

    // writes the element for a path under a default hierarchy; returns false if the path is not under one
    private boolean writeDefaultHierarchy(Writer writer, String sName, String value,
            					 boolean hasEndofTag) throws IOException{
    	// Splits the path at its first `/`. For "Root/Sub/Leaf", `hierarchy` is "Root" and
    	// `subPath` is "Sub/Leaf". A value with no `/` makes `substring(0, -1)` throw
    	// `StringIndexOutOfBoundsException`, which `writeHierMapToXML` turns into a failed export.
    	boolean isDefault = false;
    	String hierarchy = value.substring(0, value.indexOf("/"));
        String subPath = value.substring(value.indexOf("/")+1);
        
        if(checkDefaultLktHierarchy(hierarchy)){
        	// The sub-path is XML-escaped and any double quote becomes `&quot;`, because it sits
        	// inside a double-quoted attribute. `hasEndofTag` is true for destinations, which
        	// self-close, and false for source groups, which stay open.
        	writer.write("<" + sName + " isDefault=\"true\" defaultHierarchy=\"DEFAULT_LKT\" subPath=\""+StringUtils.replaceString(StringUtils.escapeForXML(subPath), "\"", "&quot;")+"\"");
        	if (hasEndofTag) 
        		writer.write(" />\n");
        	else
        		writer.write(" >\n");
        	isDefault = true;
        } else if(checkDefaultOrgHierarchy(hierarchy)) {
        	// The default organization's own root is written as the marker `###`, which
        	// `readDefaultHierarchy` turns back into that name.
        	if(ExpImpConstants.defaultOrg.equals(subPath)) {
        		subPath = "###";
        	}
        	writer.write("<" + sName + " isDefault=\"true\" defaultHierarchy=\"DEFAULT_ORG\" subPath=\""+StringUtils.replaceString(StringUtils.escapeForXML(subPath), "\"", "&quot;")+"\"");
        	 if (hasEndofTag) 
        		 writer.write(" />\n");
        	 else
        		 writer.write(" >\n");
        	 isDefault = true;
        }
        // False means the caller must write the path in the regular element form.
        return isDefault;
    }
    // This method will read a default entry and change it into the hierarchy format
    private String readDefaultHierarchy(AustinNode an){
    	// A node without the default flag returns null, and callers then read the regular name or
    	// text instead.
    	if("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false) ) ){
    		String sHierarchyType = an.getValue(ExpImpConstants.XML_DEFAULT_HIERARCHY);
    		String subPath = an.getValue("@subPath");
            // Any type other than the LKT one is treated as the organization hierarchy. For
            // example, type LKT with sub-path "A/B" becomes the default LKT hierarchy name
            // followed by "/A/B".
            if(sHierarchyType.equals(ExpImpConstants.XML_DEFAULT_LKT)) {
            	return new StringBuffer().append(ExpImpConstants.defaultLktHierarchy).append("/").append(subPath).toString();
            }else{
            	if("###".equals(subPath)){
            		subPath = ExpImpConstants.defaultOrg;
            	}
            	return new StringBuffer().append(ExpImpConstants.defaultOrgHierarchy).append("/").append(subPath).toString();
            }
        }
        return null;
    }

    /**
     * Applies one map element. It resolves both trees, checks the action against whether the map
     * already exists, then deletes the map or sets mappings for each source category. It returns
     * false on any missing category, invalid action or error.
     */
    private boolean buildHierMapFromXML(AustinContext ctx, AustinNode an)
    {
        // we will use a transaction so that we can rollback if required
        ctx.getDBContext().useTransaction();
        boolean bSuccess = false;

        try
        {
        String sSrcHierTreeName = null;
        String sDstHierTreeName = null;
        String sActionMode = null;
        String sSrcHierName = null;
        String sDstHierName = null;
        CategoryTreeMap hierTreeMap = null;
        ICategoryTree srcHierTree  = null;
        ICategoryTree dstHierTree  = null;
        ICategory srcHier = null;
        ICategory dstHier = null;
        AustinNode[] anSrcHierNodes = null;
        AustinNode[] anDstHierNodes = null;

            //get data from the An for storing as Local variables
            sSrcHierTreeName = readHierarchyAttribute(an.getNode(XML_SRC_HIERTREE));
            sDstHierTreeName = readHierarchyAttribute(an.getNode(XML_DST_HIERTREE));
            // Absent action defaults to `CREATE_OR_UPDATE`.
            sActionMode = StringUtils.checkString(an.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");

            //get the src/dst hier trees using the names
            srcHierTree = ctx.getCatalogMgr().getCategoryTreeByName(sSrcHierTreeName);
            //if srchier not found
            if(srcHierTree == null)
            {
                // A missing tree is logged as info and returns false, which lets `_import` queue
                // the map for a later pending pass.
                expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERARCHY_NOT_FOUND, new Object[]{sSrcHierTreeName}));
                return false;
            }
            dstHierTree = ctx.getCatalogMgr().getCategoryTreeByName(sDstHierTreeName);
            //if dsthier not found
            if(dstHierTree == null)
            {
                expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_HIERARCHY_NOT_FOUND, new Object[]{ sDstHierTreeName }));
                return false;
            }

            //check if existing Map: Error checking for Create, Update, Delete
            if (GenCtgCcmCategoryCategoryMapTable.getBySrcDstCtrVersion(ctx, ctx.getCompanyId(), srcHierTree.getId(),
            dstHierTree.getId(), Const.MAX_VERSION, Const.MAX_VERSION).length != 0)
            {

                //error for create - the map already exists
                if(sActionMode.equals("CREATE"))
                {
                    // Existence decides validity: an existing map fails only for `CREATE`, and a
                    // missing map fails for `DELETE` and `UPDATE`. `CREATE_OR_UPDATE` passes in
                    // both cases.
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_HIERARCHY_MAP, 
                    new Object[]{ sSrcHierTreeName, sDstHierTreeName })); 
                    return false; 
                }
            }//existing maps ends here
            else
            {
                //error for update/delete - the map does NOT exist
                if(sActionMode.equals("DELETE"))
                {
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_HIERARCHY_MAP, 
                    new Object[]{ sSrcHierTreeName, sDstHierTreeName })); 
                    return false; 
                }
                else if(sActionMode.equals("UPDATE"))
                {
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_HIERARCHY_MAP, 
                    new Object[]{ sSrcHierTreeName, sDstHierTreeName })); 
                    return false;
                }
            }
         
         //delete the existing map
         if(sActionMode.equals("DELETE"))
            {  
            try{
                // The delete runs in its own transaction: the queued deletion events and the map
                // delete are committed together or rolled back together.
                ctx.getDBContext().startTransaction();
                Enqueue.enQueueCategoryTreeMapDeleted(ctx, ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_MAPPING_DELETED).toString(),
                        sSrcHierTreeName, sDstHierTreeName, Integer.toString(srcHierTree.getId()), Integer.toString(dstHierTree.getId()));
                Enqueue.enQueueCategoryTreeMapDeleted(ctx, ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_MAPPING_DELETED).toString(),
                        sSrcHierTreeName, sDstHierTreeName, Integer.toString(srcHierTree.getId()), Integer.toString(dstHierTree.getId()));
                // delete the mapping
                srcHierTree.getCategoryTreeMap(dstHierTree).delete();
                ctx.getDBContext().commit();
            }catch(Exception e){
                // Any failure during delete rolls back and reports false, so `_import` logs the
                // map as failed.
                ctx.getDBContext().rollback();
                expimpLogger.logError(ctx,ctx.getMessage(ResourceList.HIERARCHY_ERROR_AN_ERROR_OCCURRED) );
                return false;
            }finally{
                ctx.getDBContext().cleanUp();
            }
            // Delete never reads `SourceHierarchy` elements, matching the export, which writes
            // none for `DELETE`.
            bSuccess = true;
            return bSuccess;
    
         }
            /* if not delete */
            //we can either be in create/update mode here
        
            //since we are not deleting from here set the hierTreeMap obj
            hierTreeMap = CategoryTreeMap.getMap(ctx, srcHierTree, dstHierTree, Const.MAX_VERSION);
        
            //get the Src Hier Nodes 
            anSrcHierNodes = an.getNodes(XML_SRC_HIER);
                
            //For each of the Src Hiers in the XML file
            for(int j=0; j<anSrcHierNodes.length; j++)
            {
                // Collects all destination categories of one source category so they are set in a
                // single call.
                ArrayList alDstHier = new ArrayList();
                // The default-hierarchy attribute form is tried first; otherwise the path comes
                // from the `name` attribute.
                sSrcHierName = readDefaultHierarchy(anSrcHierNodes[j]);// read in node for default hier
                if(sSrcHierName == null) // not a default hierarchy, read as a regular node
                	sSrcHierName = anSrcHierNodes[j].getValue("@name", false, true);
                srcHier = null;
                try
                {
                    // Paths use `/` as delimiter, matching the raw paths written by
                    // `writeHierMapToXML`.
                    srcHier = srcHierTree.getCategoryByPath(sSrcHierName, "/");
                }
                catch(Throwable t)
                {
                    // A lookup that throws is reported like a missing source category and ends
                    // this map with false.
                    if(srcHier == null){
                        expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SOURCE_HIERARCHY_NOT_FOUND, new Object[]{ sSrcHierName }));
                        return false;
                    }
                    else 
                        throw t;
                }
                if(srcHier == null){
                    expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_SOURCE_HIERARCHY_NOT_FOUND, new Object[]{ sSrcHierName }));
                    return false;
                }
                // Destination nodes are read only from inside the current source group.
                anDstHierNodes = anSrcHierNodes[j].getNodes(XML_DST_HIER);
            
                    //for every destination hier node
                    for( int k=0; k < anDstHierNodes.length; k++)
                    {
                        // Non-default destinations are read from element text, the form written
                        // for them on export.
                        sDstHierName = readDefaultHierarchy(anDstHierNodes[k]);// read in node for default hier
                        if(sDstHierName == null) // not a default hierarchy, read as a regular node
                        	sDstHierName = anDstHierNodes[k].getValue(); 
                        dstHier = null;
                        try
                        {
                            dstHier = dstHierTree.getCategoryByPath(sDstHierName, "/");
                        }
                        catch(Throwable t)
                        {
                            if(dstHier == null){
                                expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_DEST_HIERARCHY_NOT_FOUND, new Object[]{sDstHierName}));
                                return false;
                            }
                            else 
                                throw t;
                        }
                        if(dstHier == null){
                            expimpLogger.logInfo(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_INFO_DEST_HIERARCHY_NOT_FOUND,  new Object[]{sDstHierName}));
                            return false;
                        }                            
                        else
                        {
                            //collect the destination categories so the mappings can be set after the loop
                            alDstHier.add( dstHier );
                        }    
                    }//iterate thru the dst hier nodes           
                    
                // Setting mappings and committing happen once per source category. A later failure
                // therefore rolls back only the work since the last commit, and earlier categories
                // stay saved.
                hierTreeMap.setMappings(srcHier,alDstHier);    
                //commit for every source category
                ctx.getDBContext().commit();
            }
                // Reached only when every source and destination category was found and set.
                bSuccess = true;
                return bSuccess;
        } catch (Exception e) {
            // roll back changes
            ctx.getDBContext().rollback();
            // Exceptions are logged with the rollback already done, and false lets the caller
            // queue or report the map.
            logger.error(" Error while importing Hierarchy Map "+e);
            bSuccess = false;
            return bSuccess;
        } finally {
            // clean up before leaving this transaction
            ctx.getDBContext().cleanUp();     
        }
    } //boolean return function finishes here
    

    /**
     * this function will get all dependentObjects of Type ObjType for hmHierMap
     */
    public List getDependentsForExport(AustinContext ctx, String sObjType, Object hmHierMap)
    {
        // an arrayList of ObjTypeAndNames objects
        ArrayList alDependents = new ArrayList(); 
        
        //This HashMap will have only one entry     
        Map.Entry entry = ((Map.Entry)((HashMap)hmHierMap).entrySet().iterator().next());

        // The single entry maps the source tree name to the destination tree name.
        String hier1 = (String)entry.getKey();
        String hier2 = (String)entry.getValue();
        //Export all associated hierarchies defs
        Set hierSet = new ArraySet();
        // Null names are left out, and the set form stores each tree only once when source and
        // destination are the same.
        if(hier1!=null)
            hierSet.add(hier1);
        if(hier2!=null)
            hierSet.add(hier2);
        
        // Both the hierarchy definitions and their content are requested. The content entry gets
        // its own copy of the set.
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERARCHY_ENUM.db, hierSet));
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.HIERCONTENT_ENUM.db, new ArraySet(hierSet) ));
        
        return alDependents;
    }


    /**
     * For a Hier Map the dependent Objects that need to be imported are associated hierarchies
     */
    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException
    {
        // Reads the map file at `sPath` and returns the hierarchies that the map named `sName`
        // depends on.
        ArrayList alDependentObjs = new ArrayList();
        
        //we will add the hiers that this map depends on 
        AustinReader reader = null;
        Set hieSet = new ArraySet();
        try {
            // An `IOException` here is only printed, and the method continues with `reader` still
            // null.
            reader = new AustinReader(((String)sPath));          
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        AustinNode anRoot =new AustinNode(XMLUtils.read(reader,false).getDocumentElement());
        AustinNode[] aan = anRoot.getNodes(XML_HIERMAP, false);
        AustinNode an = null;
        for( int i=0; i<aan.length; i++)
        {
            an = aan[i];
            String sSrcHierTreeName = readHierarchyAttribute(an.getNode(XML_SRC_HIERTREE));
            String sDstHierTreeName = readHierarchyAttribute(an.getNode(XML_DST_HIERTREE));
            // `sName` is matched against the tree names joined with no separator; for example,
            // "Catalog" and "Web" match "CatalogWeb".
            if( sName.equals(new StringBuffer().append(sSrcHierTreeName).append(sDstHierTreeName).toString()) ) {
                //add the two hiers that this map depends on
                hieSet.add(sSrcHierTreeName);
                hieSet.add(sDstHierTreeName);
            }
        }
        
        // When no map element matches `sName`, an empty list is returned.
        if(hieSet.size() > 0)
            alDependentObjs.add( new ObjTypeAndNames( ExportTypeEnum.HIERARCHY_ENUM.db ,hieSet ) );
      
        return alDependentObjs;
    }



}
