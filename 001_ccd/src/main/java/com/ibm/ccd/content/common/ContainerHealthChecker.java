package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.serialized.common.ModelFreeContentNodeSerializer;
import com.ibm.ccd.serialized.common.RecordingCollapsingModelBasedSerializedTree;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Command-line tool that checks catalog items and category-tree categories for data that cannot be
 * deserialized, records failures in the tctg_cit_corrupted_itm table, and with FIX clears
 * persisted validation-error entry nodes and saves the entry again.
 */
public class ContainerHealthChecker {
    
    static final boolean USE_SQL = false;
    
    public static final String CREATION_SQL1 = "create table tctg_cit_corrupted_itm\n"
        + "( \n"
        + "    cit_company_id                number(9, 0),\n"
        + "    cit_entry_id                        number(9, 0), -- entry id\n"
        + "    cit_container_id              number(9, 0) not null,\n"
        + "    cit_primary_key               varchar2(300) not null,\n"
        + "    cit_error_msg                 varchar2(3000), -- stack trace, etc with details of error\n"
        + "    cit_processed                 varchar2(1),  -- set to Y if cleaned up, else NULL\n"
        + "    cit_last_modified             number(13, 0) -- time error was discovered\n"
        + ") \n"
        + "tablespace users";
    public static final String CREATION_SQL2 = "create synonym cit for tctg_cit_corrupted_itm";
    
    /**
     * Main.
     * 
     * @param args args 
     */
    public static void main(String[] args) {
        
        if (args == null || args.length == 0) {
            printUsage();
        }
        String company = "";
        String containerType = "";
        String containerName = "";
        String entryPk = "";
        
        // do we just report problems, or also attempt clean up?
        boolean doFix = false;
        
        AustinContext ctx = null;
        try {
            // Index 1 is read before index 0, so a call with only a company name ends in the catch
            // block below; an empty argument array has already exited through printUsage.
            doFix = args[1].equals("FIX");
            company = args[0];
            containerType = args[2];
            containerName = ""; 
            entryPk = "";
            // Any type containing "ALL" needs no container name, so args[3] is read only for the
            // single-container types. A missing name throws here and reaches the usage message,
            // but a blank name only prints a warning and processing goes on.
            if (containerType.toUpperCase().indexOf("ALL") == -1) {
                containerName = args[3];
                if (containerName.trim().length() == 0) {
                    System.out.println("You must specify the container name if you do not do \"ALL\"");
                }
                
                // With no fifth argument the pk is null, which processCatalog and
                // processCategoryTree treat the same as an empty pk: every entry in the container
                // is checked.
                entryPk = args.length >= 5 ? args[4] : null;
            }
            
            ctx = AustinContext.getInitializedContext(company, "Admin");
            
            // check that the CIT (Corrupted Items Table) exists; create it if needed
            boolean CITExists = checkCITTableExists(ctx);
            // if it did not exist and could not be created, or some such thing, SYSTEM EXIT
            if (!CITExists) { System.exit(1); }
        } catch (Exception e) {
            System.out.println("e = " + e);
            printUsage();
            System.exit(1);
        }
        
        // Type names are matched ignoring case, but the "ALL" test above is case-sensitive after
        // upper-casing. A type that matches none of these five runs nothing and only prints the
        // banner lines.
        boolean doCtg = containerType.equalsIgnoreCase("CTG");
        boolean doCtr = containerType.equalsIgnoreCase("CTR");
        boolean doAllCtg = containerType.equalsIgnoreCase("ALL_CTG");
        boolean doAllCtr = containerType.equalsIgnoreCase("ALL_CTR");
        boolean doAllCtgCtr = containerType.equalsIgnoreCase("ALL_CTG_CTR");
        
        System.out.println("ContainerHealthChecker");
        System.out.println("Fix = " + doFix);
        System.out.println("Container Type = " + containerType);
        if (doCtg || doCtr) {
            System.out.println("Container Name = " + containerName);
            System.out.println("Entry Id = " + entryPk);
        }
        
        if (doCtg) {
            // The container is looked up by name with no null check; an unknown name leaves ctg or
            // ctr null, and the process call then fails outside any try block.
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(containerName);
            processCatalog(ctx, ctg, entryPk, doFix);
        } else if (doCtr) {
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(containerName);
            processCategoryTree(ctx, ctr, entryPk, doFix);
        } else {
            if (doAllCtg || doAllCtgCtr) {
                processAllCtg(ctx, doFix);
            }
            if (doAllCtr || doAllCtgCtr) {
                processAllCtr(ctx, doFix);
            }
        }

        System.out.println("ContainerHealthChecker finished");
    }
    private static void processAllCtg(AustinContext ctx, boolean doFix) {
        ICatalog[] catalogs = ctx.getCatalogMgr().getCatalogs();
        for (int i = 0; i < catalogs.length; i++) {
            ICatalog ctg = catalogs[i];
            processCatalog(ctx, ctg, "", doFix);
        }

        // Collaboration-area catalogs are returned separately from getCatalogs(), so they need
        // their own pass. The cast holds only if every container returned for the catalog type is
        // an ICatalog.
        IContainer[] areas =
            ctx.getCatalogMgr().getCollaborationAreaContainers(ContainerTypeEnum.CATALOG_ENUM.db);
        for (int i = 0; i < areas.length; i++) {
            ICatalog ctg = (ICatalog) areas[i];
            processCatalog(ctx, ctg, "", doFix);
        }    
    }
    private static void processAllCtr(AustinContext ctx, boolean doFix) {
        ICategoryTree[] ctrs = ctx.getCatalogMgr().getCategoryTrees();
        for (int i = 0; i < ctrs.length; i++) {
            ICategoryTree ctr = ctrs[i];
            processCategoryTree(ctx, ctr, "", doFix);
        }
        // Same second pass as in processAllCtg, here for collaboration-area category trees.
        IContainer[] areas =
            ctx.getCatalogMgr().getCollaborationAreaContainers(ContainerTypeEnum.CATEGORY_TREE_ENUM.db);
        for (int i = 0; i < areas.length; i++) {
            ICategoryTree ctr = (ICategoryTree) areas[i];
            processCategoryTree(ctx, ctr, "", doFix);
        }    
    }
    /**
     * Prints the usage.
     */
    private static void printUsage() {
         
         System.out.println("ContainerHealthChecker company {FIX|NO_FIX} "
                + "[{CTG| CTR } {container name} {entry_id | ALL }] | [{ALL_CTG | ALL_CTR | ALL_CTG_CTR }] ");
         System.out.println("Example--no fix, All items in 'my Catalog': ContainerHealthChecker my_company NO_FIX CTG \"my Catalog\"");
         System.out.println("Example--do fix, item with pk 'abc' in 'my Catalog': ContainerHealthChecker my_company FIX CTG \"my Catalog\" \"abc\"");
         System.out.println("Example--fix all catalogs: ContainerHealthChecker my_company FIX ALL_CTG");
         System.out.println("Example--fix all category trees: ContainerHealthChecker my_company FIX ALL_CTR");
         System.out.println("Example--fix all catalogs and category trees: ContainerHealthChecker my_company FIX ALL_CTG_CTR");
		  
         // Usage is also printed for bad arguments, so it always ends the process with status 1.
         System.exit(1);
    }
    
    /**
     * CHeck that the CIT (Corrupted Item Table), already exists.  If not, create it.
     * @param ctx context
     * @return true if the table exists on return
     */
    private static boolean checkCITTableExists(AustinContext ctx) {
        IDBContext dbContext = ctx.getDBContext();
        
        try {
            // Any exception from the probe query, not only a missing table, leads to the creation
            // attempt below.
            dbContext.executeQuery("select count(*) from tctg_cit_corrupted_itm");
            return true;
        } catch (Exception e) {
            System.out.println("e = " + e);
        }
    
        try {
            // The table is created before the synonym, since the synonym refers to the table. If
            // the synonym already exists, this step throws and the method returns false.
            dbContext.executeUpdate(CREATION_SQL1);
            dbContext.executeUpdate(CREATION_SQL2);
            
            System.out.println("Creating the CIT table");
            String[][] results2 = dbContext.executeQuery("select count(*) from tctg_cit_corrupted_itm");
            // The table exists only if the new, empty table answers with a count of exactly "0";
            // any other result counts as failure and makes main exit.
            return ("0".equals(results2[0][0]));
        } catch (Exception e) {
            System.out.println("failed to create CIT table");
            System.out.println("e1 = " + e);
        }
        return false;
    }
    /**
     * Process a category tree with the given pk.  If the pk does not exist, we
     * interpret that as 'do ALL categories in the category tree'.
     * 
     * @param ctx context
     * @param ctr category tree containing categories 
     * @param entryPk pk of the categories to process
     * @param fix true if we should fix problems
     */
    private static void processCategoryTree(AustinContext ctx, ICategoryTree ctr, String entryPk, boolean fix) {
        if (entryPk == null || entryPk.trim().length() == 0) {
            // Unlike the catalog path, a failing category here is not caught per entry; an
            // exception in checkEntry stops the rest of the tree.
            ICategorySet categorySet = ctr.getCategorySet(false);
            Iterator iterator = categorySet.getIterator();
            int count = 0;
            while (iterator.hasNext()) {
                Category cat = (Category) iterator.next();
                checkEntry(cat, fix);
                count++;
                // Only entries that were actually checked are counted, so the progress numbers
                // skip failed entries.
                handleCount(count);
            }
        } else {
            Category cat = (Category) ctr.getEntryByPrimaryKey(entryPk);
            System.out.println("Checking Category Tree: " + ctr.getName() + ", category pk = " + entryPk);
            checkEntry(cat, fix);
        }
    }
    
    /**
     * Process a catalog with the given pk.  If the pk does not exist, we
     * interpret that as 'do ALL items in the catalog'.
     * 
     * @param ctx context
     * @param ctg catalog containing items 
     * @param entryPk pk of the item to process
     * @param fix true if we should fix problems
     */
    private static void processCatalog(AustinContext ctx, ICatalog ctg, String entryPk, boolean fix) {
        if (entryPk == null || entryPk.trim().length() == 0) {
                    
            System.out.println("Checking catalog = " + ctg.getName());
            // iterate over all items in the catalog
            ArrayIdSource arrayIdSource = new ArrayIdSource((int[]) QueryExec.getCatalogItemIdsQ(
                ctx, ctx.getCompanyId(), ctg.getId(), ctg.getVersionId(), ctg.getVersionId()).execute(
                Int1DProcessor.inst()));
            int count = 0;
            int[] itemIds = arrayIdSource.getIds();
            for (int i = 0; i < itemIds.length; i++) {
                int itemId = itemIds[i];                    
                // An item that cannot be instantiated is written to the CIT table under its id,
                // with the text "Error instantiating item" stored in the primary-key column.
                try {
                    // instantiate item
                    Item item = (Item) ctg.getItemById(itemId);
                    // check its structural validity
                    checkEntry(item, fix);
                    count++;
                    handleCount(count);
                } catch (Exception e) {
                    processItemException(e, ctx.getCompanyId(), itemId, ctx, ctg.getId(), 
                            "Error instantiating item");
                }
            }
        } else {
            Item item = (Item) ctg.getEntryByPrimaryKey(entryPk);
            System.out.println("Checking catalog: " + ctg.getName() + ", single item = " + entryPk);
            checkEntry(item, fix);
        }
    }
    
    /**
     * Prints the count if it is a multiple of 100.  If count is a multiple of 1000, print a new line too.
     * 
     * @param count
     */
    private static void handleCount(int count) {
        // Prints progress every 100 entries and a line break every 1000. For example, counts 100
        // through 1000 print "100 200 … 1000" and then a new line.
        if (count % 100 == 0) {
            System.out.print(count + " ");
        }
        if (count % 1000 == 0) {
            System.out.println("");
        }
    }
    
    /**
     * Check the structural validity of an entry.  
     * If there are errors, and doFix is set, try to clean up mbst as well.
     * @param entry Any type of entry
     * @param doFix true if mbst's with errors should be modified to get rid of the errors
     * @return true if no problems detected
     */
    private static boolean checkEntry(AbstractEntry entry, boolean doFix) {
        boolean result = true;
        
        // attempt to deserialize all data in this entry, and all relating location roots
        boolean validValues = checkValidity(entry);
        if (!validValues) {
            result = false;
        }
        
        // ok, let's check for entryNodesWithValidationErrors
        ModelBasedSerializedTree mbst = entry.getModelBasedSerializedTree();
        // Entry nodes left over from earlier validation runs. On a member container any such node
        // marks the entry for removal; on a collaboration area they are allowed and only lead to
        // removal if reading one fails.
        Set entryNodesWithValidationErrors = mbst.getEntryNodeManager().getEntryNodesWithPreviousValidationErrors();
        if (entryNodesWithValidationErrors == null || entryNodesWithValidationErrors.isEmpty()) {
            return result;
        }
        boolean isCollabArea = entry.getContainer().isCollaborationArea();
        boolean needsRemoval = false;
        if (!isCollabArea) {
            // this is an error on member containers, but not on collaboration area containers
            System.out.println("ERROR contains entryNodesToValidate: " + entry.getPrimaryKey());
            needsRemoval = true;
        }
        
        Iterator iterator = entryNodesWithValidationErrors.iterator();
        while (iterator.hasNext()) {
            EntryNode entryNode = (EntryNode) iterator.next();
            // value keeps its initial "" if getValue throws, so the error line prints an empty
            // value rather than partial data.
            Object value = ""; 
            String exactPath = "";
            try {
                value = entryNode.getValue();
                exactPath = entryNode.getExactPath();
                System.out.println("Validated persisted validation entry node " + entryNode);
            } catch (Exception e) {
                INode node = entryNode.getNode();
                System.out.println("ERROR on entry node: " + node + ", non-persisted = " 
                        + node.isNonPersisted() + ", value = " + value + ", e = " + e);
                e.printStackTrace();
                needsRemoval = true;
            }
        }
        
        if (doFix && needsRemoval) {
            // The leftover set is replaced with an empty one before saving, so toDB writes the
            // entry without those nodes.
            mbst.getEntryNodeManager().setEntryNodesWithPreviousValidationErrors(new HashSet());
            EntryValidationErrors eve = new EntryValidationErrors();
            if (entry instanceof Item) {
                Item item = (Item) entry;                
                item.toDB(DatabaseActionEnum.UPDATE_ENUM, eve, false,
                        SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, null, null, true);
            } else {
                Category cat = (Category) entry;
                // Categories are saved through a different toDB signature than items; every entry
                // that is not an Item is cast to Category here.
                cat.toDB(0, eve, true, 
                        SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, false, false, null, null);
            }
            if (eve.hasErrors()) {
                System.out.println("WARNING: Validation errors when trying to save entry: " + entry 
                        + ", validation errors are " + eve); 
            } else {
                System.out.println("Removed persisted entry nodes to validate from entry with PK = " 
                        + entry.getPrimaryKey() + ", with id " + entry.getId());
            }
        }
        // An entry that needed removal reports false even when the fix was saved.
        return !needsRemoval && result;
    }
    
    /**
     * Attempt deserialization of data in the item parameter. Includes structural validity check.
     * 
     * Try to get and deserialize all values in the item, its global root entry node, and all its 
     * location root entry nodes. Report errors if they occur.
     * 
     * @param item item
     * @return true if no problems were detected
     */
    private static boolean checkValidity(IEntry item) {
        try {
            // go for the global root node.  For all attributes, call getValue()
            EntryNode globalRoot = item.getEntryNodeManager().getGlobalRootEntryNode();
            // Reading every value forces deserialization of each serialized tag. Parsing the tree
            // alone would not expose corrupt data, as the readEntryNodeValues comment explains.
            readEntryNodeValues(globalRoot);
            
            // go for the location roots.  For all attributes, call getValue()
            RecordingCollapsingModelBasedSerializedTree mbst = item.getModelBasedSerializedTree();
            int[] ctrIds = mbst.getLocationHierarchies();
            for (int i = 0; i < ctrIds.length; i++) {
                int ctrId = ctrIds[i];
                // Location roots are read for each category under each hierarchy; categories
                // without a location root entry node are skipped.
                int[] catIds = mbst.getLocationIdsForCtrId(ctrId, true);
                for (int j = 0; j < catIds.length; j++) {
                    int catId = catIds[j];
                    EntryNode locationRootEntryNode = 
                        item.getEntryNodeManager().getLocationRootEntryNode(catId, false);
                    if (locationRootEntryNode != null) {
                        readEntryNodeValues(locationRootEntryNode);
                    }
                }
            }
            
            // After the node-by-node reads, the whole tree goes through the model-free
            // deserializer as a final check.
            ModelFreeContentNodeSerializer.deserialize(mbst);
            return true;
        } catch (Exception e) {
            // Any failure in the steps above is recorded once per item in the CIT table and
            // reported as invalid, so checkEntry goes on with the validation-node check instead of
            // aborting.
            processItemException(e, item.getCompanyId(), item.getId(), item.getContext(), item.getContainerId(), 
                    item.getPrimaryKey());
            return false;
        }
    }
    
    /**
     * Print the CIT error message to the console. If the message is not already
     * recorded in the CIT table, insert it into the CIT table.
     * 
     * @param e exception to process
     * @param companyId id of the company
     * @param itemId id of item
     * @param ctx context
     * @param containerId id of the container holding the item
     * @param primaryKey pk of item
     */
    private static void processItemException(Exception e, int companyId, int itemId, AustinContext ctx, int containerId, 
        String primaryKey) {
        // Only one CIT row is kept per entry id, whatever the company or container, so a second
        // error on the same entry is neither printed nor stored.
        if (errorRecordExistsForItem(ctx, itemId)) {
            // already processed, don't do anything
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stackTrace = sw.toString();
            // A null exception message gives the text "null" at the start of the stored message.
            String errorMessage = e.getMessage() + "\n" + stackTrace;
            System.out.println(errorMessage); 
            
            // insert  into table tctg_cit_corrupted_itm
            // columns are cit_company_id, cit_entry_id, cit_container_id, cit_primary_key
            // cit_error_msg, cit_processed, cit_last_modified
            String sql = "INSERT" 
                    + " INTO tctg_cit_corrupted_itm" 
                    + " values ("
                    + companyId  
                    + ", " + itemId 
                    + ", " + containerId 
                    + ", '" + StringUtils.escapeSqlExact(primaryKey)
                    + "', '" + StringUtils.escapeSqlExact(
                            errorMessage.length() > 3000 ? errorMessage.substring(0, 3000) : errorMessage) 
                    + "', null,"
                    + " " + System.currentTimeMillis() 
                    + ")";
            IDBContext dbContext = ctx.getDBContext();
            int rows = dbContext.executeUpdate(sql);
            // Anything other than exactly one inserted row is raised with the original exception
            // as cause. On the catalog pass this escapes processItemException and stops the whole
            // run.
            if (rows != 1) {
                throw new AustinException("Problem with inserting CIT record: " + sql, e);
            }
        }
    }
    /**
     * Goes for the CIT entry to see if a record exists.
     * 
     * @param ctx context
     * @param itemId item id
     * @return true if a record exists
     */
    private static boolean errorRecordExistsForItem(AustinContext ctx, int itemId) {
        String sql = "SELECT COUNT(*) FROM tctg_cit_corrupted_itm WHERE cit_entry_id = " + itemId;
        IDBContext dbContext = ctx.getDBContext();
        IQuery query = dbContext.newQuery(sql);
        // COUNT(*) always returns one row, so res[0] is the count of rows for this entry id.
        int[] res = (int[]) query.execute(Int1DProcessor.inst());
        return res[0] > 0;
    }
    /**
     * Complication: The RecordingCollapsingModelBasedSerializedTree contains elaborate data structures
     * to optimize memory consumption. ModelFreeContentNodeSerializer parses through data structures,
     * realizes containers referenced in categorization elements, therefore needs great context info: 
     * AustinContext, IContainmentManager, etc.   
     * This context can only be injected into a JDOM Document tree with great difficulty, so they are
     * not present while simply parsing the JDOM tree. Hence, parsing the mbst alone will not detect
     * corrupted data within some serialized tags, for some model based types.
     * This bit solves the problem. It iterates through the entire virtual JDOM trees, over global
     * and location entry node data, triggering a call to getValue(), which is ultimately a call to
     * getText(). Deserialization takes place when getText() is called.
     * 
     * @param entryNode the root of the node tree.
     */
    private static void readEntryNodeValues(EntryNode entryNode) {
        // Value nodes are read, and their results are not kept; other nodes are walked through all
        // their children. A null children array is treated as a leaf with nothing to read.
        if (entryNode.isValue()) {
            entryNode.getValue();
        } else {
            EntryNode[] nodes = entryNode.getChildren();
            if (nodes != null) {
                for (int i = 0; i < nodes.length; i++) {
                    EntryNode node = nodes[i];
                    readEntryNodeValues(node);
                }
            }
        }
    }
}
