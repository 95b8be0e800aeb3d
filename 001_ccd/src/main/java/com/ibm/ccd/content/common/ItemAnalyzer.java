/*
 * Command-line tool that walks every catalog of one company, counts each item's attribute values,
 * and writes per-item counts into metadata_statistics under a run date. main parses the company id
 * and run date, resolves the company name, lists the company's catalogs and calls verifyContainer
 * for each one. verifyContainer loads each item, runs checkValidity, then inserts two count rows
 * for it. The counts travel between methods in static fields that checkValidity resets and fills
 * through readEntryNodeValues, so per item the check must come before the inserts and calls must
 * not overlap. Failures for an item go to processItemException, which only prints the item id.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.ModelFreeContentNodeSerializer;
import com.ibm.ccd.serialized.common.RecordingCollapsingModelBasedSerializedTree;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

public class ItemAnalyzer    {

    static int m_countErrors = 0;
    /**
     * Set to the item count of whichever catalog is being processed, so each catalog overwrites
     * the previous value.
     */
    static int m_countTotalItems = 0;
    private static StringBuffer m_primaryKeysWithErrors = new StringBuffer() ;

    
    /**
     * A run-wide counter, raised once for each item whose counting finished in checkValidity. It
     * is written into both rows inserted for that item.
     */
    static int itemSequence = 0;
    /**
     * Both totals are reset inside checkValidity, so the values inserted always belong to the most
     * recently checked item.
     */
    static int totalAttributes = 0;
    static int totalLocAttributes = 0;

    public static void main(String[] args) {
                
        // these will be set according to parsed input
        ContainerTypeEnum containerType = ContainerTypeEnum.CATALOG_ENUM;
        int companyId = 0;
        String companyName = null;

        // With no arguments it prints usage and returns. The company id is parsed only when at
        // least two arguments are given.
        if ( args == null || args.length == 0) {
            System.out.println("Usage: $JAVA_RT ItemAnalyzer CompanyId RunDate(YYYY-MM-DD-HH24.MI.SS)");
            return;
        }else  {

            if ( args != null ) {
                // companyid and runId are mandatory
                if ( args.length >= 2 ) {
                    
                    // first get and validate the company id
                    String sCompanyId = args[0];
                    try {
                        // A non-numeric id raises a RuntimeException that quotes the bad value.
                        companyId = Integer.parseInt(sCompanyId);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException
                        (
                                "Could not parse parameter: " + sCompanyId
                                + ". First parameter is company id."
                        );
                    }
                }

                // get and validate companyName
                AustinContext trg_ctx = AustinContext.getInitializedContext("trigo",  "Admin");
                // A bootstrap Admin context resolves the company name from the id. The context
                // opened next under that name does all further work.
                companyName = Companies.getCmpNameFromId(trg_ctx, companyId);

                // we have both company name and id; re-initialize context with company name
                AustinContext ctx = AustinContext.getInitializedContext(companyName,  "Admin");

                // find all catalogs of the company

                String ctg_sql = "SELECT CTG_ID FROM CTG "
                    + "WHERE CTG_TYPE = 'CATALOG' "
                    + "AND CTG_COMPANY_ID = " + companyId;

                // Lists the ids of the company's rows with type CATALOG.
                IDBContext dbContext = ctx.getDBContext();
                IQuery query = dbContext.newQuery(ctg_sql);
                int[] ctgIds = (int[]) query.execute(Int1DProcessor.inst());

                // The run date is validated once here, before any catalog is touched, and again in
                // every verifyContainer call.
                checkRunDate(args[1]);

                // got catalogs...
                for ( int j = 0; j < ctgIds.length; j++ ) {
                    // now call verify container
                    verifyContainer( ctx, ctgIds[j], containerType, args[1]);
                }
            }    

        }        

    }
    
    /**
     * Accepts only a non-empty string made of digits and the characters '-', '.' and ':'. It
     * checks characters, not their layout: any string in that set passes, while one with a space
     * or letter throws.
     */
    private static void checkRunDate(String sRunDate) {
        boolean valid = sRunDate != null && sRunDate.length() > 0;
        for (int i = 0; valid && i < sRunDate.length(); i++) {
            char c = sRunDate.charAt(i);
            valid = (c >= '0' && c <= '9') || "-.:".indexOf(c) >= 0;
        }
        if ( ! valid ) {
            throw new RuntimeException
            (
                    "Could not parse parameter: " + sRunDate
                    + ". Second parameter is run date (YYYY-MM-DD-HH24.MI.SS)."
            );
        }
    }

    private static void verifyContainer(
        AustinContext ctx,
        int containerId,
        ContainerTypeEnum type,
        String sRunDate
    ) {
        checkRunDate(sRunDate);
        
        IContainer container = ctx.getCatalogMgr().
                getContainerByIdType(containerId, type);

        // Only Catalog instances are processed; any other container type ends in the
        // RuntimeException in the else branch.
        if (container instanceof Catalog) {
            ICatalog ctg = (ICatalog) container;

            boolean isCollaborationArea = ctg.isCollaborationArea();
            // check if catalog is either collaboration area or catalog

            if ( ! isCollaborationArea ) {
                // A catalog that is not a collaboration area must have the CATALOG type enum.
                // Otherwise the error reports its id, name and type.
                boolean isCatalog = CatalogTypeEnum.CATALOG_ENUM.equals( ctg.getCatalogTypeEnum() );
                if ( ! isCatalog ) {
                    throw new RuntimeException(
                    "verifyContainer passed catalog arg id=" + containerId
                    + ", name='" + ctg.getName() + "',  of illegal type '"
                    + ctg.getCatalogTypeEnum()
                    + "'; type must be either Catalog or Collaboration Area" );
                }
            }
            
            ICollaborationArea ca = null;
            ICatalog srcCtg = null;
            // For a collaboration area the source container becomes srcCtg; otherwise the catalog
            // is its own source. Both values are only passed on to checkValidity and
            // processItemException.
            if ( isCollaborationArea ) {
                ca = CollaborationArea.getByContainer(ctx, ctg);
                srcCtg = (ICatalog) ca.getSrcContainer();
            } else {
                srcCtg = ctg;
            }

            // then, check all Items in the catalog
            ArrayIdSource arrayIdSource = new ArrayIdSource(
                        (int[]) QueryExec.getCatalogItemIdsQ(
                        ctx, ctx.getCompanyId(), ctg.getId(),
                        ctg.getVersionId(), ctg.getVersionId()
                        ).execute( Int1DProcessor.inst() ) );
        
            // Item ids come from the catalog item query with the catalog's version id as both
            // version bounds.
            int[] itemIds = arrayIdSource.getIds();
            m_countTotalItems = itemIds.length;
            
                    
            for (int i=0; i<itemIds.length; i++)    {
                int itemId = itemIds[i];
                IItem item = null;
                
                String primaryKey = null;
                // primaryKey is read only after the item loads, so a failure in getItemById is
                // reported with a null key.
                try {
                    item = ctg.getItemById(itemId);
                    primaryKey = item.getPrimaryKey();
                    // checkValidity catches every Throwable itself, so the inserts below still run
                    // after a failed check. In that case they use whatever totals and sequence
                    // were reached.
                    checkValidity(item, isCollaborationArea, ca, srcCtg);

                    // Each row holds run date, metric name, item sequence, count and item id. The
                    // Oracle form converts the date with to_date; the DB2 form appends ".000000"
                    // as a timestamp literal.
                    String insertAttributeTotal = "INSERT INTO metadata_statistics values(to_date('" +sRunDate+"','YYYY-MM-DD-HH24:MI:SS'),'AttributesPerItem'," +itemSequence+","+totalAttributes+","+itemId+")";   
                    String insertLocAttributeTotal = "INSERT INTO metadata_statistics values(to_date('" +sRunDate+"','YYYY-MM-DD-HH24:MI:SS'),'LocationAttributesPerItem'," +itemSequence+","+totalLocAttributes+","+itemId+")";   

                    String insertAttributeTotalDB2 = "INSERT INTO metadata_statistics values('" +sRunDate+".000000','AttributesPerItem'," +itemSequence+","+totalAttributes+","+itemId+")";   
                    String insertLocAttributeTotalDB2 = "INSERT INTO metadata_statistics values('" +sRunDate+".000000','LocationAttributesPerItem'," +itemSequence+","+totalLocAttributes+","+itemId+")";   

                    IDBContext dbContext = ctx.getDBContext();
                    try {
                        if("oracle".equalsIgnoreCase("oracle"))
                            dbContext.executeUpdate(insertAttributeTotal); 
                        else if ("oracle".equalsIgnoreCase("db2"))
                            dbContext.executeUpdate(insertAttributeTotalDB2);                            
                        else    
                            System.out.println("DB constant not defined");
                           
                    } catch (Exception exp) {
                        // The failure is wrapped with the SQL text. The outer catch then sends it
                        // to processItemException, which skips this item's second insert and moves
                        // on to the next item.
                        throw new AustinException("Problem inserting" + insertAttributeTotal , exp);
                    }
                    
                    try {
                        if("oracle".equalsIgnoreCase("oracle"))
                            dbContext.executeUpdate(insertLocAttributeTotal); 
                        else if ("oracle".equalsIgnoreCase("db2"))
                            dbContext.executeUpdate(insertLocAttributeTotalDB2);                            
                        else    
                            System.out.println("DB constant not defined");
                           
                    } catch (Exception exp) {
                        throw new AustinException("Problem inserting" + insertLocAttributeTotal , exp);
                    }
                    
                    
                }
                catch (Throwable e) {
                    // Catching Throwable keeps the loop going, so one bad item does not stop the
                    // rest of the catalog.
                    processItemException( 
                        e,
                        ctx.getCompanyId(),
                        itemId,
                        ctx,
                        ctg.getId(),
                        primaryKey,
                        isCollaborationArea, 
                        ca, 
                        srcCtg
                    );
                }
            }

        } else {
            throw new RuntimeException
                    ("verifyContainer not yet implemented for Category Trees");
        }
    }    
    
    /**
     * Counts the item's global values, then its location values, then deserializes the serialized
     * tree. Any failure is reported through processItemException and is not rethrown.
     */
    private static void checkValidity( 
        IItem item, 
        boolean isCollaborationArea, 
        ICollaborationArea ca, 
        ICatalog srcCtg
    ) {
        try {
                
            totalAttributes = 0;
            // Global values are counted first, from the global root entry node.
            EntryNode globalRoot = item.getEntryNodeManager().getGlobalRootEntryNode();
            readEntryNodeValues(globalRoot);
            
            totalLocAttributes = 0;
            RecordingCollapsingModelBasedSerializedTree mbst = 
                item.getModelBasedSerializedTree();

            // For each location hierarchy and each of its location ids, the location root entry
            // node is counted when it exists; a null root is skipped.
            int[] ctrIds = mbst.getLocationHierarchies();
            for (int i=0; i<ctrIds.length; i++)    {
                int ctrId = ctrIds[i];
                int[] catIds = mbst.getLocationIdsForCtrId(ctrId, true);

                for (int j=0; j<catIds.length; j++)    {
                    int catId = catIds[j];
                    EntryNode locationRootEntryNode = item.getEntryNodeManager().
                        getLocationRootEntryNode(catId, true);
                    
                    if (locationRootEntryNode != null) {
                        readEntryNodeValues(locationRootEntryNode);
                    }
                }
            }
            
            
            // deserialize; a broken item shows up as an exception
            ++itemSequence;
            // The deserialized result is discarded; the call acts only as a check, and any
            // exception lands in the catch below.
            ModelFreeContentNodeSerializer.deserialize(mbst); 
           
        }
        catch (Throwable e) {
            processItemException( 
                e, 
                item.getCompanyId(),
                item.getId(),
                item.getContext(),
                item.getContainerId(),
                item.getPrimaryKey(),
                isCollaborationArea, 
                ca, 
                srcCtg 
            );
        }
    }
   
    /**
     * Prints only the item id to standard output; the remaining parameters are not read here.
     */
    private static void processItemException(
        Throwable e,
        int companyId,        
        int itemId,  // info can be derived from Item if Item is <> null
        AustinContext ctx,
        int containerId,
        String primaryKey,
        boolean isCollaborationArea,
        ICollaborationArea ca, 
        ICatalog srcCtg
    ) {          
        System.out.println("Process exception for " + itemId);
    }
    
    /**
     * Depth-first walk that adds one to both counters for every value leaf. Because checkValidity
     * resets totalLocAttributes only after the global walk, global leaves end up in
     * totalAttributes alone. For example, 5 global and 3 location leaves give totalAttributes 8
     * and totalLocAttributes 3.
     */
    private static void readEntryNodeValues(EntryNode entryNode) {
        if ( entryNode.isValue() ) {
            // leaf node            
            entryNode.getValue();

            // count the value
            ++totalLocAttributes;
            ++totalAttributes;

        } else {
                // recurse into all children
                EntryNode[] nodes = entryNode.getChildren();
                // A non-value node with null children counts as having no values.
                if ( nodes != null ) {
                    for (int i = 0; i < nodes.length; i++) {
                        EntryNode node = nodes[i];
                        readEntryNodeValues(node);       
                    }
                }    
                
            }
    }
    

}
