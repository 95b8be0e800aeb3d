package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.parsing.CSVParser;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is responsible for the functionality of regenerating index for catalog, hierarchy and items
 * independently.
 *
 */
public class IndexRegenerator {
    
	/** The austin context. */
	private AustinContext ctx;
    
    /** The map. */
    private HashMap map;
    
    /** The logger. */
    private Logger logger;
    
    /* 
     *	CATALOG_INDEX_REGENERATION means that the required index for a catalog is going to be regenerated.
     */
    /** The Constant CATALOG_INDEX_REGENERATION. */
    private static final int CATALOG_INDEX_REGENERATION = 0;
	
    /* 
     * 	HIERARCHY_INDEX_REGENERATION means that the required index for a hierarchy is going to be regenerated.
     */
	/** The Constant HIERARCHY_INDEX_REGENERATION. */
	private static final int HIERARCHY_INDEX_REGENERATION = 1;
	
    /* 
     * ITEMS_INDEX_REGENERATION means that the required index for a lists of items is going to be regenerated.
     * These items would have a primary key and their catalog information which should be provided by a CSV file
     * which will be provided by the user at the time of running the index regeneration process.
     */
	/** The Constant ITEMS_INDEX_REGENERATION. */
	private static final int ITEMS_INDEX_REGENERATION = 2;
    
    /** The Constant DEFAULT_BATCH_SIZE. */
    private static final int DEFAULT_BATCH_SIZE = 100;
    
    /* 
     * COMPANY is the key in the hash map which will store the value of the company name.
     */
    /** The Constant COMPANY. */
    private static final String COMPANY = "company";
    
    /* 
     * CATALOG is the key in the hash map which will store the value of the catalog name.
     */
    /** The Constant CATALOG. */
    private static final String CATALOG = "catalog";
    
    /* 
     * HIERARCHY is the key in the hash map which will store the value of the hierarchy name.
     */
    /** The Constant HIERARCHY. */
    private static final String HIERARCHY = "hierarchy";
    
    /* 
     * ITEMS is the key in the hash map which will store the path of the CSV file of items.
     */
    /** The Constant ITEMS. */
    private static final String ITEMS = "items";
    
    /** The Constant ENCODING. */
    private static final String ENCODING = "encoding";
    
    /** The max_queue_size. */
    private static int MAX_QUEUE_SIZE; 
    
    
    static {
        // A missing or non-numeric config value falls back to 100 entries per batch.
        MAX_QUEUE_SIZE = StringUtils.checkInt(Configuration.getValue("index_regeneration_batch_size"),
                DEFAULT_BATCH_SIZE);
    }

    
    /**
     * The main method.
     * 
     * @param args the arguments
     */
    public static void main(String[] args) {
		IndexRegenerator indexRegenerator;

        indexRegenerator = new IndexRegenerator();
		try {
		    //Get the parameters and call its initializers
			int returnVal = indexRegenerator.processArguments(args);
			
			// -1 means the arguments matched no mode; usage is printed before init, so ctx is
			// still null and printUsage builds its own context.
			if (returnVal == -1) {
			    indexRegenerator.printUsage();
			    System.exit(-1);
			}
			
			indexRegenerator.init();
			
			if (returnVal == CATALOG_INDEX_REGENERATION)
			    indexRegenerator.regenerateIndicesForCatalog();
			else if (returnVal == HIERARCHY_INDEX_REGENERATION)
			    indexRegenerator.regenerateIndicesForHierarchy();
			else if (returnVal == ITEMS_INDEX_REGENERATION)
			    indexRegenerator.regenerateIndicesForItems();
			
		}catch(Exception ex){
		    // The logger is set in init, so if the failure happened before init it is null and the
		    // trace goes to stderr instead.
		    try {
		        indexRegenerator.getLogger().error("There was an error in processing...", ex);
		    } catch (NullPointerException npe) {
		        ex.printStackTrace();
		    }
		    // A context is needed only to look up the localized error message when init never ran
		    // or failed.
		    if(indexRegenerator.ctx == null){
	            indexRegenerator.ctx = new AustinContext();
		        indexRegenerator.ctx.initializedContext("trigo", "Admin");
		    }
		    System.err.println(indexRegenerator.ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_UNEXPECTED_INTERNAL_ERROR));
        }finally{
        	// If ctx is still null here the call throws and the empty catch swallows it; lock
        	// release errors never mask the original outcome.
        	try {
        		indexRegenerator.ctx.getLockMgr().releaseLocksForThread();
            } catch (Exception e) {
            }
        }
	}
    
    /**
     * Gets the logger.
     * 
     * @return the logger
     */
    public Logger getLogger(){
    	return logger;
    }
    
    /**
     * Initializes the logger and the austinContext
     */
    private void init() {
    	logger = Logger.getLogger(IndexRegenerator.class.getName());
    	initializeAustinContext();
    }
	
	/**
     * Initializes the austinContext
     */
    private void initializeAustinContext(){
    	// processArguments has already ensured this value is non-empty.
    	String companyName = (String)map.get(COMPANY);
    	logger.debug("companyName " + companyName);
        try {
            ctx = new AustinContext();
            ctx.initializedContext(companyName, "Admin");
            logger.debug(ctx);
        } catch (Exception ex) {
            // If the constructor itself threw, ctx is null here and this line throws instead of
            // printing the message.
            System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_UNKNOWN_COMPANY_NAME, new Object[]{companyName}));
            logger.error("Invalid company name -->>" + companyName, ex);
            System.exit(-1);
        }
        
    }
    
    /**
     * This method would basically regenerate the index for the items which are there in the catalog. 
     * After bulk loading of the catalog if there is inconsistency between the index and the data
     * which are being loaded then the admin would have to run this application with the index
     * regeneration required by the catalogs.
     */
    private void regenerateIndicesForCatalog(){
    	String catalogName = (String)map.get(CATALOG);
		ICatalogMgr catalogMgr = ctx.getCatalogMgr();
		ICatalog ctg = catalogMgr.getCatalogByName(catalogName);
		
		if (ctg == null) {
		    logger.error("Invalid catalog name -->> " + catalogName);
		    System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_CATALOG_NOT_FOUND, new Object[]{catalogName}));
		    System.exit(-1);
		}
		System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_STARTING_FOR_CATALOG, new Object[]{catalogName}));
		
		// A catalog already locked by someone else stops the whole run instead of waiting.
		boolean isLocked = ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATALOG_ENUM, ctg.getId());
		if(isLocked){
		    Object[] params = {catalogName};
		    System.out.println(ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATALOG, params));
		    System.exit(-1);
		}
		
		int ctg_id = ctg.getId();
	    // The lock is taken before the transaction starts and released in finally, so it is freed
	    // whether the commit succeeds or fails.
	    ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, ctg_id);
		ctx.getDBContext().useTransaction();

        try {
        	int entryIds[] = ctg.getEntryIds();
        	// Batches commit on their own inside processItems, so a later rollback here covers
        	// only work not yet committed.
        	processItemBatches(ctx, ctg, entryIds);
            ctx.getDBContext().commit();
        } catch (Exception ex) {
            ctx.getDBContext().rollback();
            logger.error("Error while index regeneration for items of catalog " + catalogName, ex);
            System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_ERROR_PROCESSING_CATALOG, new Object[]{catalogName}));
        } finally {
        	ctx.getLockMgr().releaseLocksForThread();
        }
        System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FINISHED_FOR_CATALOG, new Object[]{catalogName}));
    }
    
    /**
     * Reindexes the attributes of the given items within one database batch.
     * 
     * @param ctx the AustinContext object.
     * @param ctg the Catalog object.
     * @param entryIds the entry ids array.
     */
    private void processItems(AustinContext ctx, ICatalog ctg, int entryIds[]) {
        ctx.getDBContext().useBatch();
		for (int i = 0; i < entryIds.length; i++) {
			logger.debug("Processing item ::" + entryIds[i]);
           // Entries holding the default id are skipped, for example keys that did not resolve to
           // an item.
           if (entryIds[i] != Checks.ITEM_ID_DEFAULT_VALUE) {
           	Item item = (Item) ctg.getItemById(entryIds[i]);
           	try{
                // A failure on one item is logged and the loop goes on with the rest of the batch.
                item.reindexAttributes();
                System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FOR_ITEM_COMPLETE, new Object[]{ item.getName() }));
            } catch (AustinException ex) {
                logger.error("Error while reindexing item " + entryIds[i], ex);
                System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FOR_ITEM_FAILED, new Object[]{ item.getName() }));
            }
           } 
        }
		try {
		    // One batch commit per call; if it fails the batch is rolled back and the error is not
		    // passed on.
		    ctx.getDBContext().commitBatch();
		} catch (Exception ex) {
		    ctx.getDBContext().rollback();
		}
    }
    
    
    /**
     * Splits the entry ids into batches of at most MAX_QUEUE_SIZE entries and
     * reindexes the items of each batch.
     * 
     * @param ctx the AustinContext object.
     * @param ctg the Catalog object.
     * @param entryIds the entry ids array.
     */
    private void processItemBatches(AustinContext ctx, ICatalog ctg, int entryIds[]) {
    	int count = entryIds.length;
		int srcPos = 0;

    	// j and srcPos always advance together by length, ending exactly at count; with an empty
    	// array the loop does not run.
    	for (int j = 0; j < count; ) {
    		// If count == 0 we won't get to here.
			int length = (srcPos + MAX_QUEUE_SIZE) > count ?
						(count - srcPos) : MAX_QUEUE_SIZE;
			// Only the last batch can be shorter; e.g. 250 ids with size 100 give batches of 100,
			// 100 and 50.
			int[] entriesToProcess = new int[length];
			System.arraycopy(entryIds, srcPos, entriesToProcess, 0,	length);
			processItems(ctx, ctg, entriesToProcess);
			j += length;
			srcPos += length;
    	}
    }
    
    
    /**
     * This method is responsible to regerate index for the category hierarchy.
     * This method will regenerate index for each and every category present in
     * the tree.
     */
    private void regenerateIndicesForHierarchy(){
    	String hierarchyName = (String)map.get(HIERARCHY);
		ICategoryTree ctree = ctx.getCatalogMgr().getCategoryTreeByName(hierarchyName);
		if (ctree == null) {
		    logger.error("Invalid hierarchy name -->>" + hierarchyName);
            Object[] params = { hierarchyName };
		    System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_HIERARCHY_NOT_FOUND, params));
		    System.exit(-1);
		}
		System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_STARTING_FOR_HIERARCHY, new Object[]{hierarchyName}));
		boolean isLocked = ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATEGORY_TREE_ENUM, ctree.getId());
		if(isLocked){
			System.out.println(ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_HIERARCHY, new Object[]{hierarchyName}));
		    System.exit(-1);
		}
		
		ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, ctree.getId());
			
		try {
			// The root and duplicate categories are left out, so each category is reindexed once.
			ICategorySet cSet = ctree.getCategorySetWithoutRootAndDuplicates(false);
			Iterator iter = cSet.getIterator();
			
			while(iter.hasNext()){
				Category cat = (Category)iter.next();
				try{
					// A failure on one category is logged and does not stop the remaining
					// categories.
					cat.reindexAttributes();
					System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FOR_CATEGORY_COMPLETE, new Object[]{cat.getName()}));
				}catch(AustinException ae){
					logger.error("Error in index regeneration for category " + cat.getName(), ae);
					System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FOR_CATEGORY_FAILED, new Object[]{cat.getName()}));
				}
			}
		} catch (Exception ex) {
		    logger.error("Error while index regeneration for categories of hierarchy " + hierarchyName, ex);
		    System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_ERROR_PROCESSING_HIERARCHY, new Object[]{hierarchyName}));
		} finally {
			ctx.getLockMgr().releaseLocksForThread();
		}
		System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FINISHED_FOR_HIERARCHY, new Object[]{hierarchyName}));
    }
    
    
    /**
     * This method is responsible to regenerate index for the items listed in the CSV file.
     * The items are grouped by catalog and each catalog is processed separately.
     */
    private void regenerateIndicesForItems() {
    	String csvFilePath = (String)map.get(ITEMS);
    	HashMap ctgItems = parseCSVFile(csvFilePath);
    	Set ctgNames = ctgItems.keySet();
		Iterator iter = ctgNames.iterator();
		while(iter.hasNext()) {
			String ctgName = (String)iter.next();

			ArrayList itemPKs = (ArrayList)ctgItems.get(ctgName);
			ICatalogMgr ctgMgr = ctx.getCatalogMgr();
			ICatalog ctg = ctgMgr.getCatalogByName(ctgName);
		
			if (ctg == null) {
			    logger.error("Invalid catalog name -->> " + ctgName);
				System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_CATALOG_NOT_FOUND, new Object[]{ctgName}));
				// Unknown or locked catalogs are skipped so the other catalogs in the file are
				// still processed.
				continue;
			}
			
			System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_STARTING_FOR_CATALOG, new Object[]{ctgName}));
		
			boolean isLocked = ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATALOG_ENUM, ctg.getId());
			
			if(isLocked){
			    Object[] params = {ctgName};
				System.out.println(ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATALOG, params));
				continue;
			}
		
			int ctg_id = ctg.getId();
			ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATALOG_ENUM, ctg_id);
			ctx.getDBContext().useTransaction();
		
			try {
				int[] entryIds = new int[itemPKs.size()];
				for(int i = 0; i < itemPKs.size(); i++) {
					String itemPK = (String)itemPKs.get(i);
					// Primary keys are resolved inside the transaction; one failing lookup rolls
					// back this catalog only.
					int itemId = ctg.getItemIdByPrimaryKey(itemPK);
					entryIds[i] = itemId;
				}
				// All items of one catalog go through a single batch, without splitting by
				// MAX_QUEUE_SIZE.
				processItems(ctx, ctg, entryIds);
				ctx.getDBContext().commit();
			} catch(Exception ex) {
				ctx.getDBContext().rollback();
				logger.error("Error while index regeneration for items of catalog " + ctgName, ex);
				System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_ERROR_PROCESSING_CATALOG, new Object[]{ctgName}));
			} finally{
			    ctx.getLockMgr().releaseLocksForThread();
			}
			System.out.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_FINISHED_FOR_CATALOG, new Object[]{ctgName}));
		}
    }
    
    /**
     * Reads the arguments available in the arguments array. The parameters are processed to figure out
     * whether as per the input the index for a catalog, for a hierarchy or for a list of items
     * needs to be regenerated.
     * 
     * @param args the arguments from the command line.
     * 
     * @return returnVal the return code, -1 if the arguments are invalid
     */
    public int processArguments(String[] args){
    	map = TestUtils.parseInputParameters(args);
    	int returnVal = -1;
    	int size = map.size();
    	
    	// An empty map means no parameters were given.
    	if(size == 0)
    		return returnVal;
    	
    	String companyName = StringUtils.checkString(map.get(COMPANY), "");

    	if(size == 0 || companyName.equals(""))
    		return returnVal;
	
    	String catalogName = (String)map.get(CATALOG);
    	String hiearchyName = (String)map.get(HIERARCHY);
    	String csvForItems = (String)map.get(ITEMS);

        // Catalog and hierarchy modes need exactly company plus one other parameter; extra
        // parameters make them invalid, while items mode accepts extras such as encoding.
        if (catalogName != null && size == 2) {
            returnVal = CATALOG_INDEX_REGENERATION;
        }
    	else if(hiearchyName != null && size == 2){
    	    returnVal = HIERARCHY_INDEX_REGENERATION;
    	}
    	else if(csvForItems != null){
    	    /* 
			 * The parameter 'items' is mandatory for item index regeneration.
    		 * The optional 'encoding' gives the charset of the CSV file.
    		 */
    	    returnVal = ITEMS_INDEX_REGENERATION;
    	}
    	// When both catalog and hierarchy are given, size is at least 3, so neither of the first
    	// two modes matches.
    	return returnVal;
    }
    
    /**
     * Prints the usage.
     */
    public void printUsage(){
		if(ctx == null){
			ctx = new AustinContext();
			ctx.initializedContext("trigo", "Admin");
		}
		
        System.out.println(
            new StringBuffer().append(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_USAGE_LINE_1))
                .append("\n")
                .append(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_USAGE_LINE_2))
                .append("\n")
                .append(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_USAGE_LINE_3))
                .append("\n")
                .append(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_USAGE_LINE_4))
                .append("\n")
                .append(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_USAGE_LINE_5))
                .toString());
    }
    
    /**
     * Parses the csv file.
     * 
     * @param path the path of the CSV file
     * 
     * @return the map of catalog names to the lists of item primary keys
     */
    public HashMap parseCSVFile(String path) {
    	HashMap ctgItems = new HashMap();
    	try{
    		String filePath = path;
        	// Without an encoding parameter the file is read with Const.CHARSET_VALUE.
        	String encoding = StringUtils.checkString((String)map.get(ENCODING), Const.CHARSET_VALUE);
	        BufferedReader reader = new BufferedReader(
	    	        new AustinReader(filePath, encoding));
		    CSVParser  parser = new CSVParser(reader);
                    
		    String[] res;
		    String primaryKeyOfItem = null;
		    String catalogName = null;
		    while((res=parser.splitLine()) != null) {
			    /* 
                 * Now we are specifying that only two headers will be taken into account.
			     * If a CSV file with more than two headers or less than two headers is provided
			     * then we are neglecting that record.
			     */
		    	if(res.length != 2)
		    		continue;
		    	// Rows reaching here have exactly two fields: primary key first, catalog name
		    	// second.
		    	for(int i =0; i < res.length; i++)  {
		    		if(i == 0)
		    			primaryKeyOfItem = res[0];
		    		if(i == 1)
		    			catalogName = res[1];
		    	}
		    	//Here check whether the ctg already exists in the map or not.
                //  If catalog is present in the map then get the list of items
                //  corresponding to the catalog, add the new item to the list
                //  and then add the key value pair to ctgItems
		        //  or just create the key and put the item as the value in the ctgItems.
		    	Set ctgNames = ctgItems.keySet();
		    	// Each catalog maps to its keys in file order; a repeated key is kept twice and
		    	// processed twice.
		    	boolean ctgPresent = ctgNames.contains(catalogName);
		    	if(ctgPresent){
		    		ArrayList items = (ArrayList)ctgItems.get(catalogName);
		    		items.add(primaryKeyOfItem);
		    	}else{
		    		ArrayList items = new ArrayList();
		    		items.add(primaryKeyOfItem);
		    		ctgItems.put(catalogName, items);
		    	}
		    }reader.close();
    	}catch(IOException ie){
    	    logger.error("Error while processing the CSV file", ie);
    		System.err.println(ctx.getMessage(ResourceList.CONTENT_INFO_INDEX_REGENERATOR_ERROR_PROCESSING_CSV_FILE));
    		// Any read error ends the program; catalogs parsed so far are not processed.
    		System.exit(-1);
    	}
        return ctgItems;
    }

}
