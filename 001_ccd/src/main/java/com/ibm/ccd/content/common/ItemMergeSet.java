package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastObjectIntHashMap;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.EntryValidator;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ItemMergeSet is responsible for loading Items that need to be merged and
 * saved (optimizing merge/saving of multi-Item sets).
 */
public class ItemMergeSet {
    public static final String      copyright               = 
                                        "Licensed Material - Property of IBM , 5724-I68. "+
                                        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
                                        "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
                                        "by GSA ADP Schedule Contract with IBM Corp.";

    /** Maximum number of items that can be in the saving queue. */
    private static final int MAX_QUEUE_SIZE = 
        StringUtils.checkInt(Configuration.getValue("aggregation_queue_size"),
                             20000);

    /** The map of items that are waiting to be saved. */
    private LinkedHashMap m_item_queue;

    /** Map of primary keys to the original input lines. */
    private HashMap m_queue_lines;

    /** Map of primary key values to IDs */
    private HashMap m_pkToIdMap;

    /** Map of primary key values to UDLs */
    private HashMap m_pkToUdlMap;

    /** Map of UDLEs to UDLs */
    private HashMap m_udleToUdlMap;

    /** The associated catalog. */
    private ICatalog m_ctg;

    /** Reference to austin context for performance logging access. */
    private AustinContext m_ctx;

    /** Lazily created local context. */
    private AustinContext m_localContext;

    /** Stats for this set of merges/saves */
    private ScriptStats m_stats;

    /** Stream to log errors to. */
    private Writer m_err;

    /** Stream to log error lines that had problems. */
    private Writer m_errLines;

    /** The database action that we will perform on this set */
    private DatabaseActionEnum m_nDatabaseActionEnum;

    /** The step at path */
    private IStepAtPath m_step;
    
    /** Static hook to logging class. */
    private static Logger logger = Logger.getLogger (ItemMergeSet.class.getName());
    
    /** Catalog version */
    private int m_current_version;
    
    /**
     * The EntryPopulator for the catalog.
     */
    private EntryPopulator entryPopulator;
    
    /**
     * The EntryValidator for the catalog.
     */
    private EntryValidator entryValidator;
    
    /**
     * Map of Items to their Catalog Ids
     */
    private HashMap m_hmItemIdToCtgId = null;

    /**
     * Constructs a new ItemMergeSet object.
     * 
     * @param ctx
     *            AustinContext the context under which we are running
     * @param ctg
     *            ICatalog the catalog the Items belong to
     * @param nDatabaseAction
     *            int the database action to perform on the Items.
     * 
     * @throws AustinException
     */
    public ItemMergeSet (AustinContext ctx, ICatalog ctg, int nDatabaseAction, IProgress progress, 
                         ScriptStats stats, Writer errWriter, Writer lineWriter,
                         IStepAtPath stepAtPath)
        throws AustinException
    {
        this.m_ctx = ctx;
        this.m_ctg = ctg;
        this.m_nDatabaseActionEnum = DatabaseActionEnum.getEnumFromIntValue(nDatabaseAction);

        m_item_queue = new LinkedHashMap();
        m_queue_lines = new HashMap();
        m_pkToIdMap = new HashMap();
        m_pkToUdlMap = new HashMap();
        m_udleToUdlMap = new HashMap();
        m_hmItemIdToCtgId = new HashMap();

        m_stats = stats;
        m_err = errWriter;
        m_errLines = lineWriter;
        m_step = stepAtPath;
        entryPopulator = m_ctg.getEntryPopulator();
        entryValidator = m_ctg.getEntryValidator();
        m_current_version = ctx.getCatalogMgr().getCurrentVersion();
    }

    AustinContext getLocalContext() {
        if (null == m_localContext) {
            m_localContext = new AustinContext();
        }
        return m_localContext;
    }
    
    /**
     * Gets the catalog to which this ItemMergeSet belongs
     * 
     * @return The catalog
     * @throws AustinException
     * 
     */
    public ICatalog getCatalog() throws AustinException {
        return this.m_ctg;
    }
    
    /**
     * Add a UDLEntry to the list based on Primary Key Value
     * @param primaryKey
     * @param udl
     * @param udle
     */
    public void addUDLEntry ( String primaryKey, UserDefinedLog udl, GenCtgUleUserLogEntry udle ) 
    {
        ArrayList udlEntryList = (ArrayList) m_pkToUdlMap.get(primaryKey);
        if (udlEntryList == null) 
        {
            udlEntryList = new ArrayList();
            m_pkToUdlMap.put ( primaryKey, udlEntryList );
        }
        udlEntryList.add (udle);
        m_udleToUdlMap.put(udle, udl);
    }

    /**
     * Add the Item to the queue, potentially merging it with Items already in
     * the queue and potentially saving those items to the database if the queue
     * is full.
     * 
     * @param itm An Item to be merged/saved.
     * @param original_line - text to write out to lines file in case of failure
     * @throws AustinException
     */
    public void addItem (Item itm, String original_line)
        throws AustinException
    {
        String this_function = "ItemMergeSet::addItem";
        m_ctx.getPerfLog().beginIteration(this_function);
        try {
            
            if (null == original_line) {
                original_line = "";
            }

            String pk = null;
            
            /*
             * Populate the primary key of the item before using it as the
             * key of the queue.
             */
            try {
                // The primary key has to be populated before it is read, because the queue is
                // keyed on it; a failure here drops only this item, logs it, and leaves the queue
                // untouched.
                getEntryPopulator().populatePrimaryKey(itm);
                pk = itm.getPrimaryKey();
            }
            catch (AustinException e) {
                //on individual operation, a missing primary key is an error
                ScriptLog.writeError(m_stats,
                        m_err,
                        "",
                        "Primary key empty for item.");
                ScriptLog.writeErrorLine(m_stats, m_errLines, original_line);
                return;
            }

            Item oldItem;

            // An item whose primary key is already queued is folded into the queued one, so the
            // queue holds at most one item per key and keeps the order in which each key first
            // arrived.
            if (m_item_queue.containsKey(pk)) {
                oldItem = (Item) m_item_queue.get(pk);
                /*
                 * Merge the attributes from the new item into the old. This
                 * does not save anything to the database yet. Once the queue is
                 * full, smaller versions of all the merges will get grouped
                 * together into larger versions and saved.
                 */
                itm = mergeItem(m_ctx, itm, oldItem);
            }
            else {
                // Only the first input line for a key is kept; later lines that merge into the
                // same key do not replace it, so error output for that key always shows the first
                // line.
                m_queue_lines.put(pk, original_line);
            }

            m_item_queue.put(pk, itm);

            /* Once the queue is full, commit the items to the database. */
            if (m_item_queue.size() >= MAX_QUEUE_SIZE) {
                commitItems();
            }   
        }
        
        finally 
        {
            m_ctx.getPerfLog().endIteration(this_function);
        }
    }

    /**
     * Commits a group of saved items to the database. We merge as many as
     * possible in memory before actually saving.
     * @throws AustinException
     */
    private void commitItems() 
    {
        String this_function = "ItemMergeSet::commitItems";
        m_ctx.getPerfLog().beginIteration(this_function);
        
        Item oldItem;
        Item newItem;

        // Want to commit/rollback everything at once
        boolean alreadyInTransaction = m_ctx.getDBContext().inTransaction();
        if (! alreadyInTransaction)
            m_ctx.getDBContext().useTransaction();
            
        ArrayList itemsReadyForSave = new ArrayList(m_item_queue.size());

        try {
            // In a collaboration area, checkout runs first because it may remove keys from the
            // queue; the save loop below then iterates only the items that survived checkout.
            if (m_ctg.isCollaborationArea()){
                queueBatchToDbCheckoutFromMainCatalog();
            }

            List newItems = new LinkedList();
            
            for (Iterator it = m_item_queue.values().iterator(); it.hasNext();) {

                newItem = (Item) it.next();

                /*
                 * Load the DB version of the item and merge the attributes.
                 */
                if (newItem.getMergeBeforeSavingFlag()) {
                    // For a delete, the stored version is not loaded or merged, since the queued
                    // item is only needed to identify the entry.
                    if (m_nDatabaseActionEnum != DatabaseActionEnum.DELETE_ENUM) {
                        oldItem = (Item) newItem.getCatalog().getEntryByPrimaryKey(
                                newItem.getPrimaryKey());
                        if (oldItem != null) {
                            newItem = mergeItem(m_ctx, newItem, oldItem);
                        }
                    }
                }

                // New items are gathered before saving because isNew() is read here and their ids
                // are collected only after a successful save to begin the workflow step.
                if (newItem.isNew()) {
                    newItems.add (newItem);
                }

                itemsReadyForSave.add(newItem);

            }

            boolean finishedOk = 
                saveItems(
                    m_ctx, m_step, m_errLines, m_err, m_stats,
                    m_nDatabaseActionEnum.num,  m_current_version,
                    itemsReadyForSave, newItems );

            // On a failed batch, the rollback already happened inside saveItems, so neither the
            // step event nor the commit runs here.
            if (finishedOk) {
                //For items added to collaboration area, begin the step.
                FastIntArrayList caEntries = new FastIntArrayList();
                
                for (Iterator it = newItems.iterator(); it.hasNext();) {
                    IItem item = (IItem) it.next();
                    caEntries.add(item.getId());
                }
                
                if (m_ctg.isCollaborationArea()){
                    queueBatchToBeginStepEvent(caEntries);
                }
    
                m_ctx.getDBContext().commit();
            }
        } 
        catch (Exception e) 
        {
            //Log, roll back and rethrow as AustinException.
            logger.error("", e);
            m_ctx.getDBContext().rollback();
            throw new AustinException(e);
        }
        
        finally 
        {
            if (alreadyInTransaction)
                m_ctx.getDBContext().useTransaction();
            m_ctx.getPerfLog().endIteration(this_function);
        }
        
        // The queues are cleared only after a normal return; an exception leaves them intact.
        m_item_queue.clear();
        m_queue_lines.clear();
    }
    
    /**
     * Merges the newly modified Item with the old Item from the database by
     * copying over the attributes.
     * 
     * @param newItem
     *            The modified Item
     * @param oldItem
     *            The db version
     * 
     * @return The merged Item.
     */
    public Item mergeItem(AustinContext ctx, Item newItem, Item oldItem) {
        Item mergedItem;

        // Passing the same instance twice, or no old item, returns the new item unchanged and
        // skips the perf timer.
        if (oldItem == null || newItem == oldItem) {
            return newItem;
        }
        else {
            // The old item is the one that is kept and changed: the new item's attributes are
            // copied onto it, and that same instance is returned.
            mergedItem = oldItem;
        }

        String this_function = "Item::run::saveItem";
        ctx.getPerfLog().beginIteration(this_function);
        try {
            // The pre-merge snapshot must be taken before copying attributes, otherwise the stored
            // old entry would already contain the new values.
            mergedItem.setOldEntry(oldItem.cloneEntry(false));
    
            mergedItem.copyAttributesMergingLocations(newItem, null, true);
    
            List mappings = newItem.getEntryToEntryMaps();
            // Entry-to-entry maps are copied only when the new item has any, so an item with none
            // leaves the old item's maps as they were.
            if (mappings != null && mappings.size() > 0) {
                mergedItem.copyEntryToEntryMaps(newItem);
            }
        }
        finally 
        {
            ctx.getPerfLog().endIteration(this_function);
        }
        return mergedItem;
    }

    /**
     * Validates, saves or deletes the given items in one batch and logs errors.
     * 
     * @param ctx
     * @param stepAtPath
     * @param lineWriter
     * @param errWriter
     * @param stats
     * @param action
     * @param current_version
     * @param itemsReadyForSave
     * @param newItems 
     * @return false if committing the batch failed
     */
    private boolean saveItems(AustinContext ctx, IStepAtPath stepAtPath,
                           Writer lineWriter, Writer errWriter, ScriptStats stats, int action, int current_version,
                           ArrayList itemsReadyForSave, List newItems)
    {
        boolean finshedOk = true;
      
        Item item;
        String this_function = "Item::saveItems";
        ctx.getPerfLog().beginIteration(this_function);
        int res;

        DatabaseActionEnum databaseActionEnum = DatabaseActionEnum.getEnumFromIntValue(action);
        
        int itemCount = itemsReadyForSave.size();

        try {
            // validate uniqueness across the items of this batch
            HashMap validationErrors = new HashMap();
            EntryValidationErrors errors = new EntryValidationErrors();
            // Uniqueness across the batch is checked before any item is prepared, so duplicates
            // inside the batch are recorded in the same error object each item uses later.
            validateUniquenessAcrossItems(itemsReadyForSave, validationErrors, errors);
            
            // validate and prepare each Item
            for (int i = 0; i < itemCount; i++) {
                item = (Item) itemsReadyForSave.get(i);
                
                // retrieve errors that may have already been added by validateUniquenessAcrossItems
                errors = (EntryValidationErrors) validationErrors.get(item);
                
                // An item gets a fresh error holder only when the uniqueness check did not
                // register one, so every item in the batch has an entry in validationErrors before
                // the second loop reads it.
                if (errors == null) {
                    errors = new EntryValidationErrors();
                    validationErrors.put(item, errors);
                }
    
                item.prepareSave(databaseActionEnum, errors, false, stepAtPath, null);
                
                // The action codes 1 and 4 take the delete path; every other code takes the
                // two-part save path.
                if (action != 1 && action != 4) {
                    AddEntryCallback callBack = null;
                    // A workflow callback is attached only for items that are new and being added
                    // to a collaboration area.
                    if (m_ctg.isCollaborationArea() && newItems.contains(item)) {
    
                        ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(m_ctg);
                        callBack = new AddEntryCallback(ca, item, stepAtPath);
                    }
                    
                    if (null == m_hmItemIdToCtgId) {
                        m_hmItemIdToCtgId =  new HashMap();
                    }
                    // Item ids are recorded against their catalog ids before the save step, so
                    // getCatalogIdForItem can answer while the batch is being processed.
                    m_hmItemIdToCtgId.put(new Integer(item.getId()), new Integer(item.getCatalogId()));
                    item.processItemSavePartOne(errors, false, stepAtPath, current_version, callBack);
                }
                else {
                    item.processItemDelete(errors, current_version);
                }
    
            } 
            
            // Just to keep stats variables at scope for when we need to undo stats
    
            int statsItemsModifiedCnt = stats.getItemsModifiedCnt();
            int statsItemsAddedCnt = stats.getItemsAddedCnt();
            int statsItemsDeletedCnt = stats.getItemsDeletedCnt();
            int statsItemsErrorCnt = stats.getFailedValidationCnt();
    
            IDBContext dbContext = ctx.getDBContext();
            
            // Batch mode is switched on after all items are prepared, so only the second-phase
            // writes and the user log inserts go into the batch.
            dbContext.useBatch();
            
            // finish each item and log any validation errors
            
            for (int i = 0; i < itemCount; i++) {
                item = (Item) itemsReadyForSave.get(i);
                try 
                {
                    
                    errors = (EntryValidationErrors) validationErrors.get(item);
        
                    if (action != 1 && action != 4) {
                        item.processItemSave2(this, errors, current_version);
                    }
                    if (stats != null)
                        stats.incrItemsProcessedCnt();
                    
                    // The id is stored as a string because commitUDLs reads it back through
                    // checkInt, with -1 meaning no id was found.
                    m_pkToIdMap.put(item.getPrimaryKey(), "" + item.getId());
    
                    res = item.prepareReturn(SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, stepAtPath, null);
        
                    if (errors.hasErrors()) {
                        handleErrors (stats, errors, errWriter, item, lineWriter);
                    }
        
                    // The result of prepareReturn decides which counter is raised: 2 counts a
                    // modification, 0 an addition and 1 a deletion; any other value changes no
                    // counter.
                    if (2 == res) {
                        if (stats != null)
                            stats.incrItemsModifiedCnt();                    
                    }
    
                    else if (0 == res){
                        if (stats != null)
                            stats.incrItemsAddedCnt();
    
                    }
                    else if (1 == res) {
                        if (stats != null) {
                            stats.incrItemsDeletedCnt();
                        }
                    }
                }
                
                finally 
                {
                    // Lock transaction ids are set in finally so they are recorded even when
                    // handling an item throws.
                    item.setTxIdForLocks();
                }

            } // end loop to modify each item
            
            // User log entries are written after every item has its id and before the batch
            // commit, so they succeed or fail together with the items.
            commitUDLs();
            
            try {
                ctx.getDBContext().commitBatch();
            } 
            catch (AustinException e)
            {
                /*
                 * Report a lock failure for every item of the batch, undo the
                 * stats and roll back.
                 */
                handleCommitBatchFailure(itemCount, itemsReadyForSave, 
                                        validationErrors, stats, 
                                        errWriter, lineWriter, 
                                        statsItemsAddedCnt, 
                                        statsItemsDeletedCnt,
                                        statsItemsModifiedCnt, 
                                        statsItemsErrorCnt, ctx);
                
                finshedOk = false;
            }
        }
        
        finally 
        {
            ctx.getPerfLog().endIteration(this_function);
        }
        
        return finshedOk;

    }
    
    /**
     * @param item_id
     * @return the catalog id of the item, or -1 if unknown
     */
    public int getCatalogIdForItem(int item_id) {
        // -1 is returned both when no map exists and when the item id was never saved in this set.
        int ctgId = -1;
        if (null != m_hmItemIdToCtgId) {
            Object ctgIdObj = m_hmItemIdToCtgId.get(new Integer(item_id));
            if (null != ctgIdObj) {
                ctgId = ((Integer) ctgIdObj).intValue();
            }
        }
        return ctgId;
    }
    
    /**
     * Verify that any Item attributes that should be unique remain unique when being added/changed.
     * 
     * @param itemsReadyForSave The batch of items to process
     * @param validationErrors The map of Items to their validation errors
     * @param errors The current Errors for the Item
     */
    private void validateUniquenessAcrossItems(ArrayList itemsReadyForSave, HashMap validationErrors, EntryValidationErrors errors) {
        int itemCount = itemsReadyForSave.size();
        //all this is skipped if the spec isn't configured for uniqueness or if the action isn't one of these
        if (getCatalog().bUnique() && (m_nDatabaseActionEnum.num == DatabaseActionEnum.INSERT || 
                m_nDatabaseActionEnum.num == DatabaseActionEnum.AGGREGATE_REPLACE || 
                m_nDatabaseActionEnum.num == DatabaseActionEnum.UPDATE || 
                m_nDatabaseActionEnum.num == DatabaseActionEnum.AGGREGATE_UPDATE)) {
            ArrayList uniqueNodes = ((IContainer) m_ctg).getSpec ().getUniqueNodes();
            int numUniqueNodes = uniqueNodes.size();

            if (numUniqueNodes > 0) {
                HashMap uniqueNodeValuesSets = new HashMap();

                for (int count = 0; count < numUniqueNodes; count++) {
                    INode node = (INode) uniqueNodes.get(count);
                    // Primary key nodes are skipped because the queue already keeps only one item
                    // per key.
                    if (! node.isPrimaryKey()) {
                        uniqueNodeValuesSets.put(node.getPath(), new HashSet());
                    }
                }

                // Items are checked in batch order, so the first item with a given value claims it
                // and each later item with that value gets the error.
                if (uniqueNodeValuesSets.size() > 0) {
                    for (int i = 0; i < itemCount; i++) {
                        validateItemInBatchForUniqueness((Item) itemsReadyForSave.get(i), uniqueNodeValuesSets, validationErrors, errors);
                    }
                }
            }
        }
    }
    
    /**
     * @param item
     * @param uniqueNodeValuesSets
     * @param validationErrors
     * @param errors
     */
    private void validateItemInBatchForUniqueness(Item item, HashMap uniqueNodeValuesSets, HashMap validationErrors, EntryValidationErrors errors) {
        Set changedNodes = item.getChangedEntryNodes();
        //register fresh errors for this entry
        errors = new EntryValidationErrors();
        validationErrors.put(item, errors);
        Iterator it = null;
        
        if (changedNodes != null) {
            it = changedNodes.iterator();
            
            while (it.hasNext()) {
                EntryNode entryNode = (EntryNode) it.next();
                INode node = entryNode.getNode();
                if (node.isUnique() && ! node.isPrimaryKey()) { //primary key handled for item already
                    Object value = entryNode.getValue();
                    // Null values are ignored, so any number of items may leave a unique attribute
                    // empty.
                    if (value != null) {
                        // This lookup is not null because the node is unique and not a primary
                        // key, so a set for its path was created in validateUniquenessAcrossItems.
                        Set uniqueValuesSetForAttrib = (Set) uniqueNodeValuesSets.get(node.getPath());
    
                        if (uniqueValuesSetForAttrib.contains(value)) {
                            errors.addValidationError(new ValidationError(m_ctx, NodeValidationErrEnum.UNIQUENESS_ENUM, entryNode, 
                                            m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_UNIQUENESS)));
                        }
                        else {
                            uniqueValuesSetForAttrib.add(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param itemCount
     * @param itemsReadyForSave
     * @param validationErrors
     * @param stats
     * @param errWriter
     * @param lineWriter
     * @param statsItemsAddedCnt
     * @param statsItemsDeletedCnt
     * @param statsItemsModifiedCnt
     * @param statsItemsErrorCnt
     * @param ctx
     */
    private void handleCommitBatchFailure(int itemCount, ArrayList itemsReadyForSave, 
                                          HashMap validationErrors, ScriptStats stats, 
                                          Writer errWriter, Writer lineWriter, int statsItemsAddedCnt, 
                                          int statsItemsDeletedCnt, int statsItemsModifiedCnt, 
                                          int statsItemsErrorCnt, AustinContext ctx) 
    {
        // The failed-validation count is reset first because handleErrors below raises it once for
        // every item in the failed batch.
        stats.setFailedValidationCnt(statsItemsErrorCnt);
        for (int i = 0; i < itemCount; i++) {
            Item item = (Item) itemsReadyForSave.get(i); 
            EntryValidationErrors errors = (EntryValidationErrors) validationErrors.get(item);                            
            // Each item is reported as a lock that was not acquired, and that message is added to
            // whatever validation errors the item already had.
            LockInfo pkLock = new LockInfo(item, 1);
            pkLock.setAcquired(false);
            
            errors.addValidationError(new ValidationError(m_ctx, pkLock.toString(m_ctx)));
            handleErrors(stats, errors, errWriter, item, lineWriter);
        }

        //Try to undo last set of stats
        stats.setItemsAddedCnt(statsItemsAddedCnt);
        stats.setItemsDeletedCnt(statsItemsDeletedCnt);
        stats.setItemsModifiedCnt(statsItemsModifiedCnt);
        
        // The rollback runs after the errors are written and the counters are reset.
        ctx.getDBContext().rollback();
    }

    /** Write the errors for this item */
    private void handleErrors(ScriptStats stats, EntryValidationErrors errors, Writer errWriter, Item item, Writer lineWriter) {
        try {
            if (stats != null) {
                stats.incrFailedValidationCnt();
            }

            // Only global errors are written; each one produces a line, and the item's input line
            // is written once after them.
            ArrayList allErrors = errors.getGlobals();
            int errCount = allErrors.size();

            for (int x = 0; x < errCount; x++) {
                ValidationError vErr = (ValidationError) allErrors.get(x);

                ScriptLog.writeError(
                        stats,
                        errWriter,
                        StringUtils.escapeForHTML(StringUtils.checkString(
                                item.getPrimaryKey(), "null")),
                        vErr
                                + "Validation failed. Item has been left unmodified. Probably caused by importing the primary key from two different imports simultaneously. Please re-run the import.");
            }

            ScriptLog.writeErrorLine(stats, lineWriter,
                    StringUtils.checkString(m_queue_lines.get(item
                            .getPrimaryKey()), "null"));
        }
        catch (Exception e) {
            logger.error("Error writing log for saveCtgItem script save");
        }
    }

    private void commitUDLs ()
    {
        Iterator itr = m_pkToUdlMap.keySet().iterator();
        
        ArrayList processedPKs = new ArrayList();
        
        while (itr.hasNext()) {
            String primaryKey = (String) itr.next();
            // A key whose item has no saved id yet is skipped and its entries stay queued for a
            // later call, such as the one in closeSet.
            int entryId = StringUtils.checkInt((String) m_pkToIdMap.get(primaryKey), -1);
            if (entryId != -1) {
                processedPKs.add (primaryKey);
                ArrayList udlEntryList = (ArrayList) m_pkToUdlMap.get(primaryKey);
                int listSize = udlEntryList.size();
                
                for (int i = 0; i < listSize; i++) {
                    GenCtgUleUserLogEntry udle = (GenCtgUleUserLogEntry) udlEntryList.get(i);
                    UserDefinedLog udl = (UserDefinedLog) m_udleToUdlMap.get(udle);
                    udle.setEntryId(entryId);
                    udl.insertLogEntry(udle);
                    m_udleToUdlMap.remove(udle);
                }
            }
        }
        
        int processedCount = processedPKs.size();
        
        // Finished keys are removed after the loop, not inside it, because removing them during
        // iteration of keySet would break the iterator.
        for (int i = 0; i < processedCount; i++) {
            m_pkToUdlMap.remove(processedPKs.get(i));
        }
    }

    /**
     * This method is used to commit any items that are left in the ItemMergeSet
     * 
     * @throws AustinException
     */
    public void closeSet() throws AustinException {
        // Calling commitUDLs again writes the log entries whose items got ids only in this last
        // commit or in earlier batches.
        commitItems();
        commitUDLs();
    }

    /**
     * Gets the ScriptStats associated with this item merge set.
     * 
     * @return the stats to get
     * 
     */
    public ScriptStats getStats() {
        return m_stats;
    }

    /**
     * Log the validation error.
     * 
     * @throws AustinException
     */
    private void logValidationError(ScriptStats stats, IItem item, List invalidAttrIds)
            throws AustinException {
        StringBuffer sb = new StringBuffer(100);
        sb.append("(Attributes failing validation: ");

        Iterator it = invalidAttrIds.iterator();
        while (it.hasNext()) {
            ValidationError err = (ValidationError) it.next();
            sb.append(err.toString());
        }
        sb.append(")");

        ScriptLog.writeError(stats, m_err, StringUtils
                .escapeForHTML(item.getPrimaryKey()),
                "Validation of this item's attributes' values failed. Item has been left unmodified. "
                        + sb.toString());
        ScriptLog.writeErrorLine(stats, m_errLines,
                (String) m_queue_lines.get(item.getPrimaryKey()));
    }
    
    /**
     * @return the entry populator, with its validate options recalculated
     */
    private EntryPopulator getEntryPopulator() {
        // Validate options are worked out again on every call, so changes to the catalog made
        // after construction are picked up.
        if (null != entryPopulator) {
            entryPopulator.recalculateValidateOptions(m_ctg);
            return entryPopulator;
        }
        else {
            return entryPopulator;
        }
    }

    /**
     * @return the entry validator, with its validate options recalculated
     */
    private EntryValidator getEntryValidator() {
        if (null != entryValidator) {
            entryValidator.recalculateValidateOptions(m_ctg);
            return entryValidator;
        }
        else {
            return entryValidator;
        }
    }

    /**
     * Log the given error.
     * 
     * @param stats
     * @param primary_key
     * @param sMsg
     * @throws AustinException
     */
    private void logError(ScriptStats stats, String primary_key, String sMsg)
            throws AustinException {
        ScriptLog.writeError(stats, m_err, primary_key, sMsg);
        ScriptLog.writeErrorLine(stats, m_errLines, (String) m_queue_lines
                .get(primary_key));
    }

    /** Sends an event to the BeginStep mechanism
     * @throws AustinException 
     */
    private void queueBatchToBeginStepEvent(FastIntArrayList caEntries) {
        ICollaborationArea ca =
            m_ctx.getWorkflowMgr().getCollaborationAreaByContainer( (IContainer) m_ctg);
        
        WorkflowEngine.postEventOnMoveEntriesToStep(ca, caEntries, m_step, true);
    }

    /** Checkout items into the collaboration area 
     * @throws AustinException */
    private void queueBatchToDbCheckoutFromMainCatalog() 
        throws AustinException
    {
        String this_function = "ItemMergeSet::queueBatchToDbCheckoutFromMainCatalog";
        m_ctx.getPerfLog().beginIteration(this_function);
        
        AustinContext collaborationContext = this.m_ctx;
        ICollaborationArea ca = 
            collaborationContext.getWorkflowMgr().getCollaborationAreaByContainer(m_ctg);
        
        // This is a live view of the queue's keys, and it is read again below after checkout.
        Collection pks = m_item_queue.keySet();
        FastObjectIntHashMap pkToIdMap = 
            AbstractEntrySet.getIdsForPrimaryKeys(m_ctx, ca.getSrcContainer(), pks);
        
        Iterator pkIt = pks.iterator();
        IContainer clonedCatalog = ca.getContainer();
        
        while (pkIt.hasNext()) {
            Object nextPkObj = pkIt.next();
            String nextPk = (String) nextPkObj;
            IEntry caEntry = clonedCatalog.getEntryByPrimaryKey(nextPk);
            
            // Check if this item is already checked out in this Collaboration area.
            if (caEntry != null) {
                // Keys already present in the collaboration area are removed from the checkout
                // set, so only entries that are not yet checked out are sent to the event.
                pkToIdMap.remove(nextPk);
            }
        }
        
        int entryIds[] = pkToIdMap.getValues();
        Map pkToCheckoutStatus = new HashMap();
        
        if (entryIds != null && entryIds.length > 0) {
            String perfFunction = "ItemMergeSet::CheckoutEvent";
            m_ctx.getPerfLog().beginIteration(perfFunction);
            
            CheckoutEvent evt = 
                new CheckoutEvent(ca, entryIds, m_step, true);
                
            // Checkout runs synchronously so the per-key status is available in the loop below
            // before the save begins.
            evt.setProcessSynchronously(true);
            
            pkToCheckoutStatus = 
                evt.processSynchronouslyAndReturnStatusByPk(collaborationContext, true);
            
            m_ctx.getPerfLog().endIteration(perfFunction);
        }

        String pkeyPath = m_ctg.getSpec().getPrimaryKeyNode().getPath();

        for (Iterator itemQueueIterator = m_item_queue.keySet().iterator(); itemQueueIterator.hasNext();) {

            String pk = (String) itemQueueIterator.next();
            IEntry mitm = (IEntry) m_item_queue.get(pk);
            WorkEntryStateEnum status = (WorkEntryStateEnum) pkToCheckoutStatus.get(pk);

            // A null status means no checkout was attempted for this key; such an item stays in
            // the queue only when its primary key node can be changed.
            if (status == null && mitm.getMasterNode() != null) {
                //If we have not checked it out, check to see if the primary key is editable.
                EntryNode en = mitm.getMasterNode().getEntryNode(pkeyPath);
                boolean changeable = mitm.isEntryNodeChangeable(en);
                //If we can't change it, consider it an error
                if (!changeable) {
                    // Removing through the iterator drops the item from the queue itself, so it is
                    // neither saved nor counted.
                    itemQueueIterator.remove();
                    ScriptLog.writeError(m_stats, m_err, pk, "Primary Key is not editable in the workflow!");
                    ScriptLog.writeErrorLine(m_stats, m_errLines, (String) m_queue_lines.get(pk));
                }
            }

            if (WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM == status) {
                itemQueueIterator.remove();
                ScriptLog.writeError(m_stats, m_err, pk, "Item is already checkout in another collaboration area");
                ScriptLog.writeErrorLine(m_stats, m_errLines, (String) m_queue_lines.get(pk));
            }
            else if (WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM == status) {
                m_stats.incrItemsCheckedOut();
            }
            else if (WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM == status) {
                m_stats.incrItemsAlreadyCheckedOut();
            }
            else if (WorkEntryStateEnum.CHECKOUT_FAILED_ENUM == status || WorkEntryStateEnum.CHECKOUT_FAILED_DUE_TO_DEPENDANT_ENUM == status) {
                itemQueueIterator.remove();
                ScriptLog.writeError(m_stats, m_err, pk, "Failed to check out into collaboration area");
                ScriptLog.writeErrorLine(m_stats, m_errLines, (String) m_queue_lines.get(pk));
            }
        }

        m_ctx.getPerfLog().endIteration(this_function);
    }

}
