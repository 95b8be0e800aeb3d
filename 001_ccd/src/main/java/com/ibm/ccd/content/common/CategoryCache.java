package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetail;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPaths;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPathsTable;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchy;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttr;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttrTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLCommonConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps ICategory objects for one tree under two string-keyed maps: by id (e.g. "42") and by every
 * full path in database form. Both maps hold the same instances. In bounded mode, eviction is
 * first-in-first-out through the m_cat_ids ring, and a hit does not refresh an entry's position.
 */
public class CategoryCache implements ICategoryCache {

    public static final String copyright="Licensed Material - Property of Examplesoft " +
            ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007" +
            " - All Rights Reserved. US Government Users Restricted Rights - Use" +
            ", duplication or disclosure restricted by GSA ADP Schedule Contract" +
            " with Examplesoft Inc.";




    // Logger
    private static Logger logger;

    private AustinContext m_ctx = null;

    /**
     * Does the cache contain all categories?
     */
    private boolean m_get_all_categories = false;


    /**
     * The category tree with which this cache is associated
     */
    private ICategoryTree m_ctr = null;


    /**
     * A fixed-length array containing the cat_ids in a circular buffer.
     * We use this to know which element should be removed when we want to
     * add another element.
     */
    private String[] m_cat_ids;


    /**
     * A hash mapping Category IDs to ICategory objects
     */
    private HashMap m_hm_cat_id_to_cat = null;


    /**
     * A hash mapping Category full paths to ICategory objects
     */
    private HashMap m_hm_cat_path_to_cat = null;
    
    /**
     * The current number of categories in the cache (may be less than m_size).
     */
    private int m_number_of_cats_in_cache = 0;
    

    /**
     * The next index in the array in which we can add a new element
     */
    private int m_index_into_array = 0;


    /**
     * The size of our cache
     */
    private int m_size = -1;


    /**
     * The number of times we looked for a category in the cache
     */
    private int m_lookups = 0;
    
    
    /**
     * The number of times we got a hit when looking for a category in the cache
     */
    private int m_hits = 0;
    
    
    /**
     * The number of categories to fetch in each bulk-get operation
     */
    private int m_fetch_size_for_bulk_get = StringUtils.checkInt(Configuration.getValue("cat_cache_fetch_size_for_bulk_get"), 100);
    
    
    /**
     * Constructor, we must always provide the cache size.
     * @param ctx the starting context for this instance.
     * @param ctr the tree for which we want to cache categories
     * @param size the number of entries in the cache
     * @param get_all given a choice, get all or get the categories one by one
     * @throws AustinException in case of db errors or a null tree
     */
    public CategoryCache(AustinContext ctx, ICategoryTree ctr, int size,
            boolean get_all) throws AustinException {

        //
        // Save the context
        //
        m_ctx = ctx;
        
        
        if (null != ctr) {
            m_ctr = ctr;
        }
        else {
            throw new AustinException("Null hierarchy when creating cache");
        }
        
        
        m_get_all_categories = get_all;
        
        
        // m_ctr must already be set here, because fetchAllCategories reads the tree id and version
        // from it. In this mode fetchAllCategories also sets m_size and sizes m_cat_ids to the
        // fetched row count, so every row fits in the ring.
        if (m_get_all_categories) {
            m_hm_cat_id_to_cat = new HashMap();
            m_hm_cat_path_to_cat = new HashMap();
            fetchAllCategories();
        }
        else {
            // Sizes below 100 are raised to 100, e.g. 20 becomes 100, and 250 stays 250.
            if (size < 100) {
                m_size = 100;
            }
            else {
                m_size = size;
            }

            //
            // We have as many IDs as categories. 
            //
            m_cat_ids = new String[m_size];
            // Capacity hints only; the ring, not the map capacity, limits how many entries are
            // kept.
            m_hm_cat_id_to_cat = new HashMap(m_size);
            m_hm_cat_path_to_cat = new HashMap(m_size);
        }
    } // constructor
    
    
    /**
     * This method returns the ICategory instance that represents this cat_path
     * from the cache and only if the particular category does not exist in the
     * cache do we hit the database.
     */
    public ICategory getCategoryByPath(String path, String delim) throws AustinException {

        // This outer iteration brackets the whole lookup, and the "(no hit)" iteration nests
        // inside it only for misses.
        m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryByPath");

        // Every call counts as a lookup, and only a cache hit also counts as a hit, so
        // getCacheHits()/getCacheLookups() gives the hit ratio.
        m_lookups++;
        
        //
        // Here, path is not in the database format, so we must replace the
        // given delimiter with \uf8ff
        //
        String path_in_db = StringUtils.replaceString(path, delim, "\uF8FF");

        //
        // Try to find this in the cache
        //
        ICategory cat = null;
        cat = (ICategory)m_hm_cat_path_to_cat.get(path_in_db);

        
        if (null == cat) {
            
            //
            // The category we want to find is not in the cache, so we must use
            // the normal route
            //
            m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryByPath(no hit)");

            // On a miss the tree receives the original path and delimiter, not the converted one.
            // A null result is returned as is and is not cached, so a repeated miss queries again.
            cat = m_ctr.getLazyCategoryByPath(path, delim, false, false);

            if (null != cat) {
                addToCache(cat);
            }

            m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryByPath(no hit)");
        }
        else {
            m_hits++;
        }

        m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryByPath");
                
        return cat;
    } // getCategoryByPath(String)
    
    
    /**
     * This method returns the ICategory instance that represents this cat_id
     * from the cache and only if the particular category does not exist in the
     * cache do we hit the database.
     */
    public ICategory getCategoryById(int cat_id) throws AustinException {
        //
        // Note: there is no point in watching performance for this method
        //
        m_lookups++;
        
        //
        // Try to find this in the cache
        //
        ICategory cat = null;
        // The key must be built the same way as in addToCache (id + ""), e.g. 42 becomes "42", or
        // lookups never match.
        cat = (ICategory)m_hm_cat_id_to_cat.get(cat_id+"");
        
        if (null == cat) {
            
            //
            // The category we want to find is not in the cache, so we must use
            // the normal route
            //
            m_ctx.getPerfLog().beginIteration("CategoryCache::getCategoryById(no hit)");

            cat = m_ctr.getLazyCategory(cat_id);

            if (null != cat) {
                addToCache(cat);
            }

            m_ctx.getPerfLog().endIteration("CategoryCache::getCategoryById(no hit)");
        }
        else {
            m_hits++;
        }
        
        return cat;
    } // getCategoryById()
    
    
    /**
     * @return the category tree for which this cache is associated
     */
    public ICategoryTree getCategoryTree() {
        return m_ctr;
    }
    

    /**
     * Return the size of the cache
     */
    public int getCacheSize() {
        // In get-all mode this is the number of category rows fetched, not the requested size.
        return m_size;
    }

    
    
    /**
     * Return the number of hits
     */
    public int getCacheHits() {
        return m_hits;
    }
    
    
    /**
     * Return the number of times we looked up a category in the cache
     */
    public int getCacheLookups() {
        return m_lookups;
    }

    
    /**
     * Add this ICategory instance to the cache.
     */
    public void addToCache(ICategory cat) throws AustinException {
        String cat_id = cat.getId() + "";

        // A category whose id is already cached is ignored entirely, so the first instance stays
        // and its paths are not re-registered.
        if (null == m_hm_cat_id_to_cat.get(cat_id)) {
            
            //
            // We do now one more (or possibly replace an existing one)
            //
            if (m_number_of_cats_in_cache < m_size) {
                // While the ring is not yet full, the slot at m_index_into_array is still empty,
                // so nothing needs evicting.
                m_number_of_cats_in_cache++;
            }
            else {
            //
            // We don't have to record the number of categories in the cache
            // any longer, because we are already at the maximum
            //
            // The oldest element in the array is the one we want to remove
            String old_cat_id = m_cat_ids[m_index_into_array];
            // Once full, the slot about to be overwritten holds the id inserted m_size additions
            // ago, which is the oldest one.
            ICategory old_cat = (ICategory)m_hm_cat_id_to_cat.get(old_cat_id);
            m_hm_cat_id_to_cat.remove(old_cat_id);
            
            //
            // Remove all full paths for the old category
            //
            if (old_cat != null) {
                // Path keys are found through the evicted category's own full-path attribute
                // values, so its path entries leave the cache together with its id entry.
                ArrayList fullpaths = old_cat.getSysAttributeValues(
                        CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
                for (int j=0; j<fullpaths.size(); j++) {
                    m_hm_cat_path_to_cat.remove(fullpaths.get(j));
                }
            }
            }

            //
            // Store the cat_id and the category itself
            //
            m_cat_ids[m_index_into_array] = cat_id;
            
            //
            // Since we are going to insert this element in a circular buffer,
            // we must increse the index, and take the modulo against the size,
            // to satisfy the circular property
            //
            m_index_into_array = (m_index_into_array + 1) % m_size;
            
            // Insertion happens after the eviction above, so the new entry can never be the one
            // removed.
            m_hm_cat_id_to_cat.put(cat_id, cat);

            //
            // Remember the full paths for this category
            //
            ArrayList fullpaths = cat.getSysAttributeValues(
                    CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db);
            // Every full path of the category is mapped, so one category can be reached by several
            // path keys.
            for (int j=0; j<fullpaths.size(); j++) {
                m_hm_cat_path_to_cat.put(fullpaths.get(j), cat);
            }
        }
        
    } // addToCache(ICategory)
    
    
    /**
     * Fetch all the categories
     */
    private void fetchAllCategories() throws AustinException {

        //
        // Bulk-get of categories
        //
        DbEntry[] gen_cat_db =
            GenCtgCatCategoryTable.getByCategoryTreeVersion(
                    m_ctx, m_ctx.getCompanyId(), m_ctr.getId(),
                    m_ctr.getVersionId(), m_ctr.getVersionId());
        
        //
        // Bulk-get of system attributes
        //
        GenCtgCsaCatSysAttr[] gen_csa_db =
            GenCtgCsaCatSysAttrTable.getByCategoryTreeId(
                    m_ctx, m_ctx.getCompanyId(), m_ctr.getId(),
                    m_ctr.getVersionId(), m_ctr.getVersionId());
        
        //
        // Bulk-get of full paths
        //
        GenCtgCfpCatFullPaths[] gen_cfp_db =
            GenCtgCfpCatFullPathsTable.getByCategoryTreeId(
                    m_ctx, m_ctx.getCompanyId(), m_ctr.getId(),
                    m_ctr.getVersionId(), m_ctr.getVersionId());
        
        //
        // Bulk-get of parent relationships
        //
        GenCtgChiCategoryHierarchy[] gen_chi_db =
            GenCtgChiCategoryHierarchyTable.getByCtrId(
                    m_ctx, m_ctx.getCompanyId(), m_ctr.getId(),
                    m_ctr.getVersionId(), m_ctr.getVersionId());

        //
        // Do it so that we don't have to repeat the population code
        //
        m_size = gen_cat_db.length;
        
        //
        // We have as many IDs as categories. 
        //
        m_cat_ids = new String[gen_cat_db.length];

        populateResults(gen_cat_db, gen_csa_db, gen_cfp_db, gen_chi_db, gen_chi_db);

    } // fetchAllCategories()
    

    /**
     * Fetch this group of categories
     */
    private void fetchCategories(String cat_id_str) throws AustinException {
        
        System.out.println("In fetchCategories(" + cat_id_str + ")");
        
        IQuery query = null;
        String query_sql = null;
        DbEntry[] gen_cat_db = null;
        GenCtgCsaCatSysAttr[] gen_csa_db = null;
        GenCtgCfpCatFullPaths[] gen_cfp_db = null;
        GenCtgChiCategoryHierarchy[] gen_chi_parents_db = null;
        GenCtgChiCategoryHierarchy[] gen_chi_children_db = null;
        
        
        //
        // Bulk-get of categories
        //
        query_sql = SQLCommonConst.getCategoriesStr(cat_id_str, m_ctr.getVersionId());
        // Each query is restricted to the given ids and to the tree's current version, so the
        // cached categories match that version.
        query = new Query(m_ctx, query_sql, null);
        System.out.println("About to execute: " + query_sql);
        gen_cat_db =
            (DbEntry[])query.execute(GenCtgCatCategoryTable.inst());


        //
        // Bulk-get of system attributes
        //
        query_sql = SQLCommonConst.getCatAttribsStr(cat_id_str, m_ctr.getVersionId());
        query = new Query(m_ctx, query_sql, null);
        System.out.println("About to execute: " + query_sql);
        gen_csa_db =
            (GenCtgCsaCatSysAttr[])query.execute(GenCtgCsaCatSysAttrTable.inst());


        //
        // Bulk-get of full paths
        //
        query_sql = "\n SELECT * FROM tctg_cfp_cat_full_paths\n WHERE " +
                DelimitedStringTools.fixInStatementMaxExpression(
                        "cfp_category_id in",
                        cat_id_str, false) +
                "\n AND cfp_next_version_id >= " +
                m_ctr.getVersionId() +
                "\n AND cfp_version_id <= " +
                m_ctr.getVersionId();
        query = new Query(m_ctx, query_sql, null);
        System.out.println("About to execute: " + query_sql);
        gen_cfp_db =
            (GenCtgCfpCatFullPaths[])query.execute(GenCtgCfpCatFullPathsTable.inst());
        
        
        //
        // Bulk-get of parent relationships
        //
        query_sql = SQLCommonConst.getParentCatsStr(cat_id_str, m_ctr.getId(), m_ctr.getVersionId());
        query = new Query(m_ctx, query_sql, null);
        System.out.println("About to execute: " + query_sql);
        gen_chi_parents_db =
            (GenCtgChiCategoryHierarchy[])query.execute(GenCtgChiCategoryHierarchyTable.inst());

        
        //
        // Bulk-get of children relationships
        //
        query_sql = SQLCommonConst.getChildCatsStr(cat_id_str, m_ctr.getId(), m_ctr.getVersionId());
        query = new Query(m_ctx, query_sql, null);
        System.out.println("About to execute: " + query_sql);
        gen_chi_children_db =
            (GenCtgChiCategoryHierarchy[])query.execute(GenCtgChiCategoryHierarchyTable.inst());

        
        //
        // Now place them into the cache for the next round of access.
        //
        System.out.println("About to call populateResults");
        // Parents and children come from separate queries here, because populateResults groups
        // parents by child id and children by parent id.
        populateResults(gen_cat_db, gen_csa_db, gen_cfp_db, gen_chi_parents_db, gen_chi_children_db);
        
    } // fetchCategories(cat_id_str)
    
    
    /**
     * Populate the cache with these results
     */
    private void populateResults(
            DbEntry[] gen_cat_db,
            GenCtgCsaCatSysAttr[] gen_csa_db,
            GenCtgCfpCatFullPaths[] gen_cfp_db,
            GenCtgChiCategoryHierarchy[] gen_chi_parents_db,
            GenCtgChiCategoryHierarchy[] gen_chi_children_db) throws AustinException {
        
        //
        // Group corresponding categories, system attributes, full paths,
        // hierarchies, etc. in maps keyed by category id
        //
        HashMap hm_cat = new HashMap(gen_cat_db.length);
        // The multipliers are only initial capacity hints and do not limit how many rows are
        // grouped.
        HashMap hm_csa = new HashMap(gen_cat_db.length*3);
        HashMap hm_cfp = new HashMap(gen_cat_db.length*2);
        HashMap hm_chi_parents = new HashMap(gen_cat_db.length*2);
        HashMap hm_chi_children = new HashMap(gen_cat_db.length*2);
        

        // The fetched rows are first grouped by category id, so each Category is built from
        // lookups in memory rather than one select per category.
        for (int i=0; i<gen_cat_db.length; i++) {
            hm_cat.put(gen_cat_db[i].getId()+"", gen_cat_db[i]);
        }
        
        // A category can have several attribute rows, so the rows are collected into a list per
        // id. The list is re-put each time, which is harmless for an existing list.
        for (int i=0; i<gen_csa_db.length; i++) {
            ArrayList al = (ArrayList)
            hm_csa.get(gen_csa_db[i].getCategoryId()+"");
            if (null == al) {
                al = new ArrayList();
            }
            al.add(gen_csa_db[i]);
            hm_csa.put(gen_csa_db[i].getCategoryId()+"", al);
        }

        for (int i=0; i<gen_cfp_db.length; i++) {
            ArrayList al = (ArrayList)
            hm_cfp.get(gen_cfp_db[i].getCategoryId()+"");
            if (null == al) {
                al = new ArrayList();
            }
            al.add(gen_cfp_db[i]);
            hm_cfp.put(gen_cfp_db[i].getCategoryId()+"", al);
        }

        // Hierarchy rows are keyed by child id, which gives each category the rows in which it is
        // the child, i.e. its parents.
        for (int i=0; i<gen_chi_parents_db.length; i++) {
            ArrayList al = (ArrayList)
            hm_chi_parents.get(gen_chi_parents_db[i].getChildId()+"");
            if (null == al) {
                al = new ArrayList();
            }
            al.add(gen_chi_parents_db[i]);
            hm_chi_parents.put(gen_chi_parents_db[i].getChildId()+"", al);
        }

        // Keyed by parent id, which gives each category the rows in which it is the parent, i.e.
        // its children.
        for (int i=0; i<gen_chi_children_db.length; i++) {
            ArrayList al = (ArrayList)
            hm_chi_children.get(gen_chi_children_db[i].getParentId()+"");
            if (null == al) {
                al = new ArrayList();
            }
            al.add(gen_chi_children_db[i]);
            hm_chi_children.put(gen_chi_children_db[i].getParentId()+"", al);
        }


        //
        // Now create the category object and store it into the cache
        //
        for (int i=0; i<gen_cat_db.length; i++) {
            String cat_id = gen_cat_db[i].getId()+"";
            
            // Categories that are already cached are skipped, so existing instances are not
            // replaced and no duplicate is built.
            if (null != m_hm_cat_id_to_cat.get(cat_id)) {
                continue;
            }
            
            //
            // No category detail is passed in here
            //
            GenCtgCadCategoryDetail entryDetail = null;
            
            //
            // Look up the pre-fetched rows associated with this category,
            // so there is no separate select per category
            //
            ArrayList al_csas = (ArrayList)hm_csa.get(cat_id);
            // A category without rows of a given kind gets an empty array below rather than null.
            ArrayList al_cfps = (ArrayList)hm_cfp.get(cat_id);
            ArrayList al_chi_parents = (ArrayList)hm_chi_parents.get(cat_id);
            ArrayList al_chi_children = (ArrayList)hm_chi_children.get(cat_id);

            boolean runEntryBuildScript = true;

            // The tree is cast to CategoryTree, so this path requires m_ctr to be that concrete
            // class or a ClassCastException is thrown.
            Category cat = new Category(
                    m_ctx,
                    (CategoryTree)m_ctr,
                    (DbEntry)hm_cat.get(cat_id),
                    entryDetail,
                    (GenCtgCsaCatSysAttr[])(al_csas == null ? new ArrayList() : al_csas).toArray(new GenCtgCsaCatSysAttr[0]),
                    (GenCtgCfpCatFullPaths[])(al_cfps == null ? new ArrayList() : al_cfps).toArray(new GenCtgCfpCatFullPaths[0]),
                    (GenCtgChiCategoryHierarchy[])(al_chi_parents == null ? new ArrayList() : al_chi_parents).toArray(new GenCtgChiCategoryHierarchy[0]),
                    (GenCtgChiCategoryHierarchy[])(al_chi_children == null ? new ArrayList() : al_chi_children).toArray(new GenCtgChiCategoryHierarchy[0]),
                    false, runEntryBuildScript);
            
            // In bounded mode, adding a batch larger than m_size evicts entries from earlier in
            // the same batch.
            addToCache(cat);
            
        } // for each category
    } // populateResults()
    
    
    /**
     * @param size the bulk-get fetch size, clamped to the range 10..1000
     */
    public void setFetchSizeForBulkGet(int size) {
    	// Clamped to the range 10..1000, e.g. 5000 becomes 1000 and 3 becomes 10. The initial
    	// value comes from configuration with a default of 100 and is not clamped.
    	if(size > 1000) {
    		m_fetch_size_for_bulk_get = 1000;
    	}
    	else if(size < 10) {
    		m_fetch_size_for_bulk_get = 10;
    	}
    	else {
    		m_fetch_size_for_bulk_get = size;
    	}
    }
    
    
    /**
     * @return fetch size for bulk get
     */
    public int getFetchSizeForBulkGet() {
    	return m_fetch_size_for_bulk_get;
    }
    
    
    static {
      logger = Logger.getLogger(CategorySet.class.getName());
  }
}
