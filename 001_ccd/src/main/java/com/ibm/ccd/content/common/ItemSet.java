/*
 * Holds an ordered list of item ids for one catalog and turns windows of that list into Item
 * objects on demand. Each constructor settles the id source: all items of the catalog, the items
 * of one category (optionally in the category tree's ordering), the items matching a map of
 * primary keys, or ids and entries handed straight to the superclass. fetchEntries reads ids from
 * that source and runs several queries at the catalog's version (item rows, item detail binary
 * data, item-to-category maps, category-to-spec maps), then joins them per id into Item objects
 * stored in m_trigoObjectArray. When setFetchLinkedItems(true) was called beforehand and the
 * catalog has linked catalogs, it also loads the items those items point to in other catalogs;
 * populateMasterITMHashMap must run before populateLinkedUDLHashMap because it leaves the linked
 * ids in m_strLinkedItemIds. The category-to-spec map sits on the catalog only for the length of
 * one fetch.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItdItemDetail;
import com.ibm.ccd.common.gendb.GenCtgItdItemDetailTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;
import com.ibm.ccd.serialized.parser.EntrySearchResult;
import com.ibm.ccd.serialized.parser.QuerySearchResultIdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class stores an ordered set of items, and implements
 * the IItemSet interface.
 * <p> Items are fetched from the DB, if necessary, in a lazy fashion.
 *     i.e. Items are <b>not</b> fetched from the DB when created.
 */
public class ItemSet extends AbstractEntrySet implements IItemSet
{
    /**
     * Licensing notice kept as a public string constant.
     */
    public static final String copyright
    = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007" +
    " - All Rights Reserved." +
    " US Government Users Restricted Rights - Use, duplication or disclosure" +
    " restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Within this class, only populateCSMHashMap writes to this logger, to trace the spec query it
     * builds.
     */
    private static Logger logger = Logger.getLogger( ItemSet.class.getName() );

    /** Quick set of strings of Item Ids to check contains for primary keys */
    private HashSet m_hsItemIds = null;

    /**
     * Text of the linked-catalog item ids found by the last populateMasterITMHashMap call;
     * fetchEntries passes it to populateLinkedUDLHashMap, so it is only meaningful right after
     * that call in the same fetch.
     */
    private String m_strLinkedItemIds;

     /** attribute that checks if linked catalog items are supposed to be fetched */
    private boolean m_fetch_linked_items = false;

    /** Set of hashmaps corresponding to categories associated with this item set */
    ArrayList m_al_associated_cat_cache = null;

    /** key: primary key  value: item id */
    private HashMap m_hmPrimaryKeyToId = null;

    /**
     * The caller's primary-key map from the primary-key constructor, kept by reference; its keys
     * drive the lookup queries and the map itself is handed to the lookup processor.
     */
    private HashMap m_hmPrimaryKeyToItem = null;


    /**
     * Construct an ItemSet for the entire catalog
     * @param ctx Austin Context
     * @param ctg catalog
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, boolean readOnly )
                   throws  AustinException
    {
        // The superclass is set up first; the id source is then filled from one query over every
        // item id in the catalog, with the catalog's version id passed for both version arguments.
        super( ctx, ctg, readOnly );

        // Fetch item ids here
        m_idSource = new ArrayIdSource(
            ((int[]) QueryExec.getCatalogItemIdsQ(
                ctx,
                ctx.getCompanyId(),
                ctg.getId(),
                ctg.getVersionId(),
                ctg.getVersionId() ).execute(Int1DProcessor.inst() ) ) );
    }

    /**
     * Construct an ItemSet for all items in a category
     * @param ctx Austin Context
     * @param ctg catalog
     * @param cat category
     * @param ordered boolean to denote if items have to be ordered accordingly
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, ICategory cat, boolean ordered, boolean readOnly )
                   throws  AustinException
    {
        // Same pattern as the whole-catalog constructor, but the default query is restricted to
        // one category and returns ids in no specified order.
        super( ctx, ctg, readOnly );

        // Fetch item ids here
        IQuery qry = QueryExec.getCatalogCategoryItemIdsQ(
                ctx,
                ctx.getCompanyId(),
                ctg.getId(),
                cat.getId(),
                ctg.getVersionId(),
                ctg.getVersionId());

        // use the ordering of the category tree, if there is one
        if( ordered )
        {
            // The ordering is looked up for the category's own tree; when ordered is false this
            // lookup is skipped entirely.
            GenCtgOrdOrdering ord =
                ctg.getOrdering(cat.getCategoryTree());

            // With no ordering defined for the tree, the plain category query from above is kept,
            // so ordered=true silently falls back to unordered ids.
            if( null != ord )
            {
              // Replaces the plain query with one that also takes the ordering id, the
              // category-item element type and the tree id, so ids come back in the stored order.
              qry = CallDebrisMethods.getCatalogCategoryItemIdsWithOrderingQ(
                    ctx,
                    ctx.getCompanyId(),
                    cat.getId(),
                    ord.getId(),
                    OrderingElementType.CATEGORY_ITEM_ENUM.db,
                    ctg.getVersionId(),
                    ctg.getId(),
                    cat.getCategoryTree().getId());
            }
        }

        // Runs whichever of the two queries was chosen and wraps the resulting int array as the id
        // source.
        m_idSource = new ArrayIdSource((int[]) qry.execute(Int1DProcessor.inst()));
    }

    /**
     * Construct an ItemSet for list of Primary keys and a catalog.
     * @param ctx Austin Context
     * @param ctg catalog
     * @param hmPrimaryKeyToItem    HashMap of primary keys
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, HashMap hmPrimaryKeyToItem, boolean readOnly )
        throws AustinException
    {
        super( ctx, ctg, readOnly );
        // Stored as given, not copied, so later changes to the caller's map are seen through this
        // field.
        m_hmPrimaryKeyToItem = hmPrimaryKeyToItem;

        // A null map leaves the size at 0 and skips the whole block below, so this constructor
        // then assigns no id source of its own.
        int set_size = 0;
        if( null != m_hmPrimaryKeyToItem )
            set_size = m_hmPrimaryKeyToItem.size();

        if( null != m_hmPrimaryKeyToItem )
        {
            // One IN list per 1000 keys, rounded up: 2500 keys give ceil(2.5) = 3 lists holding
            // 1000, 1000 and 500 keys; an empty map gives 0 lists, no queries and an empty id
            // source.
            StringBuffer[] inLists = new StringBuffer[(int) Math.ceil((double) set_size / 1000.0)];

            for( int i = 0; i < inLists.length; i++ )
            {
                // 1000 is only the starting capacity in characters; the buffer grows as keys are
                // appended.
                inLists[i] = new StringBuffer( 1000 );
                // Every batch gets the same SELECT prefix, filtered to this catalog, its current
                // version window and the company, ending with an open IN parenthesis.
                inLists[i].append(
                            new StringBuffer()
                            .append("\n SELECT DISTINCT \n")
                            .append("        ITM_ID, \n")
                            .append("        ITM_PRIMARY_KEY \n")
                            .append("   FROM TCTG_ITM_ITEM \n")
                            .append("  WHERE ITM_CONTAINER_ID = ")
                            .append(ctg.getId()).append("\n")
                            .append("    AND ITM_VERSION_ID <= ")
                            .append(ctg.getVersionId()).append("\n")
                            .append("    AND ITM_NEXT_VERSION_ID >= ")
                            .append(ctg.getVersionId()).append("\n")
                            .append("    AND ITM_COMPANY_ID = ")
                            .append(ctx.getCompanyId()).append("\n")
                            .append("    AND ITM_PRIMARY_KEY IN (")
                            .toString());
            }

            // Keys are taken in the HashMap's iteration order; i / 1000 picks the batch and i %
            // 1000 says whether a separator is needed, e.g. i = 1000 starts batch 1 with no comma,
            // while i = 1001 adds ", " before its key.
            Iterator itr = m_hmPrimaryKeyToItem.keySet().iterator();
            for( int i = 0; i < set_size; i++ )
            {
                if( i % 1000 != 0 )
                    inLists[i / 1000].append(", ");

                // Each key is cast to String, escaped with escapeSqlExact and wrapped in single
                // quotes, so a non-String key fails with ClassCastException here.
                inLists[i / 1000].append( new StringBuffer()
                                          .append("'")
                                          .append( StringUtils.escapeSqlExact((String)itr.next()))
                                          .append("'")
                                          .toString());
            }
            // Collects item ids across all batches; its order becomes the order of the id source.
            MultiTypeList itmIds = new MultiTypeList();

            // filled by the processor with primary key -> item id
            m_hmPrimaryKeyToId = new HashMap(set_size);
            // Batches run one after another; keys that match no item at this version simply return
            // no row and add no id.
            int inListLength = inLists.length;
            for( int i = 0; i < inListLength; i++ )
            {
                // Closes the IN list; the ORDER BY sorts by primary key only within one batch, so
                // with several batches the overall order is sorted per batch and batches follow
                // hash iteration order.
                inLists[i].append(")\nORDER BY ITM_PRIMARY_KEY ");
                IQuery query = new Query(m_ctx, inLists[i].toString(), null);
                // The processor receives the shared id list, the key-to-id map being filled and
                // the caller's map, and is called once per batch so results accumulate across
                // batches.
                query.execute( new GetIdsByPrimaryKeyProcessor(itmIds, m_hmPrimaryKeyToId, m_hmPrimaryKeyToItem));
            }

            // The collected ids become the set's id source once every batch has run.
            m_idSource = new ArrayIdSource(itmIds.toArrayInt());
        }
    }

    /**
     * Construct an ItemSet from the provided idSource
     * @param ctx Austin Context
     * @param ctg catalog
     * @param idSource a list of ids
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, IIdSource idSource, boolean readOnly )
        throws AustinException
    {
        // Delegates entirely to the superclass, which adopts the given id source without any query
        // here.
        super( ctx, ctg, idSource, readOnly );
    }

    /**
     * Construct an ItemSet from the provided entries
     * @param ctx Austin Context
     * @param ctg catalog
     * @param entries list of entries
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, IEntry[] entries, boolean readOnly )
        throws AustinException
    {
        // Delegates to the superclass; no database lookup happens in this class for already built
        // entries.
        super( ctx, ctg, entries, readOnly );
    }

    /**
     * Construct an ItemSet from the provided entry Ids
     * @param ctx Austin Context
     * @param ctg catalog
     * @param stringEntryIds list of entryIds (as ArrayList of Strings)
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, ArrayList stringEntryIds, boolean readOnly )
        throws AustinException
    {
        // Delegates to the superclass, which receives the string ids as given.
        super( ctx, ctg, stringEntryIds, readOnly );
    }

     /**
     * Construct an ItemSet from the provided entry Ids
     * @param ctx Austin Context
     * @param ctg catalog
     * @param stringEntryIds list of entryIds (as String[][] Strings)
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, String[][] stringEntryIds, boolean readOnly )
        throws AustinException
    {
        // Delegates to the superclass with the two-dimensional string array unchanged.
        super( ctx, ctg, stringEntryIds, readOnly );
    }

    /**
     * Construct an ItemSet from the provided entry Ids
     * @param ctx Austin Context
     * @param ctg catalog
     * @param entryIds int array of entry ids
     * @param readOnly             access mode
     * @throws AustinException on error
     */
    public ItemSet( AustinContext ctx, ICatalog ctg, int[] entryIds, boolean readOnly )
        throws AustinException
    {
        // Delegates to the superclass with the int ids unchanged.
        super( ctx, ctg, entryIds, readOnly );
    }

    // END Constructors

    private HashMap populateGenITM(
        ICatalog ctg,
        int[]    ids ) throws AustinException
    {
        // Loads the item rows for the given ids that are valid at the catalog's version: a row
        // matches when version_id <= v <= next_version_id, e.g. catalog version 5 matches a row
        // with versions 3 and 7 but not one with 6 and 9. The id condition text is built by
        // DelimitedStringTools from the int array.
        String query
            = new StringBuffer()
                .append("\n SELECT itm_id, \n")
                .append("        itm_primary_key, \n")
                .append("        itm_version_id, \n")
                .append("        itm_next_version_id, \n")
                .append("        itm_status, \n")
                .append("        itm_collab_info\n")
                .append("   FROM tctg_itm_item \n")
                .append("  WHERE ")
                .append(DelimitedStringTools
                        .fixInStatementMaxExpression("itm_id in", ids, false)).append("\n")
                .append("    AND itm_version_id <= ")
                .append(ctg.getVersionId()).append("\n")
                .append("    AND itm_next_version_id >= ")
                .append(ctg.getVersionId()).append("\n")
                .append("    AND itm_container_id = ")
                .append(ctg.getId()).append("\n")
                .append("    AND itm_company_id = ")
                .append(m_ctx.getCompanyId()).toString();

        IQuery query_obj = new Query(m_ctx, query, null);
        // The processor, given the catalog id, returns a HashMap that fetchEntries reads by the
        // item id as a String and casts to DbEntry.
        return (HashMap) query_obj.execute(new GetGenItmByIdProcessor(ctg.getId()));
    }

    /**
     * Fetches the items of linked catalogs that the given items point to.
     */
    private HashMap populateMasterITMHashMap(int[] ids) throws AustinException
    {

        // Finds, for each given item, the items in other catalogs it links to: item attributes are
        // joined to the catalog-to-catalog map by source catalog and node, and to items of the
        // destination catalog whose primary key equals either the attribute's string value or its
        // numeric value converted to text. All version windows use this set's container version
        // rather than a catalog argument.
        String query
            = new StringBuffer()
                .append("\n SELECT ita_item_id, \n")
                .append("        itm_id, \n")
                .append("        itm_container_id, \n")
                .append("        itm_primary_key, \n")
                .append("        itm_version_id, \n")
                .append("        itm_next_version_id, \n")
                .append("        itm_status, \n")
                .append("        itm_collab_info\n")
                .append("   FROM tctg_itm_item, \n")
                .append("        tctg_ita_item_attributes, \n")
                .append("        tctg_cgm_catalog_catalog_map \n")
                .append("  WHERE ")
                .append(DelimitedStringTools
                        .fixInStatementMaxExpression("ita_item_id in", ids, false)).append("\n")
                .append("    AND ita_catalog_id = cgm_src_ctg_id ").append("\n")
                .append("    AND ita_node_id = cgm_src_node_id ").append("\n")
                .append("    AND (itm_primary_key = ita_value_string ").append("\n")
                .append("         OR itm_primary_key = ")
                .append(DBConst.getIntToChar("ita_value_numeric")).append(") ")
                .append("\n")
                .append("    AND ita_next_version_id >= ")
                .append(m_container.getVersionId()).append("\n")
                .append("    AND ita_version_id <= ")
                .append(m_container.getVersionId()).append("\n")
                .append("    AND ita_company_id = ")
                .append(m_ctx.getCompanyId()).append("\n")
                .append("    AND itm_container_id = cgm_dst_ctg_id ")
                .append("\n")
                .append("    AND itm_version_id <= ")
                .append(m_container.getVersionId()).append("\n")
                .append("    AND itm_next_version_id >= ")
                .append(m_container.getVersionId()).append("\n")
                .append("    AND itm_company_id = ")
                .append(m_ctx.getCompanyId()).append("\n")
                .append("    AND cgm_company_id = ")
                .append(m_ctx.getCompanyId()).append("\n")
                .append("    AND cgm_next_version_id >= ")
                .append(m_container.getVersionId()).append("\n")
                .append("    AND cgm_version_id <= ")
                .append(m_container.getVersionId()).toString();

        /**
         * collects the item ids of the linked catalog items, so that their
         * item details can be fetched in one query later
         */
        StringBuffer master_link_string_ids = new StringBuffer();

        IQuery query_obj = new Query(m_ctx, query, null);
        // The processor both returns the map and appends the linked item ids into the buffer;
        // fetchEntries reads the map by source item id string and expects an ArrayList of DbEntry
        // rows per entry.
        HashMap hm = (HashMap) query_obj.execute(
                new GetMasterGenItmByIdProcessor(master_link_string_ids));

        //this is to store all the itemid's of the linked catalog items
        //we will use this to fetch entries from tctg_itd_item_detail
        m_strLinkedItemIds = master_link_string_ids.toString();
        return hm;
    }


    /**
     * Populate linked udl hashmap
     */
    private HashMap populateLinkedUDLHashMap(
        ICatalog ctg,
        String strItemIds ) throws AustinException
    {

        // Loads detail rows for the linked items, joining each detail row to its item row by id
        // and container. Only the item row is checked against the catalog's version window; the
        // detail row must have version and next-version ids at least those of the matching item
        // row.
        String query
            = new StringBuffer()
                .append("\n SELECT a.* \n")
                .append("   FROM tctg_itd_item_detail a, tctg_itm_item b \n")
                .append("  WHERE ")
                .append( DelimitedStringTools
                            .fixInStatementMaxExpression("itd_item_id in", strItemIds, false)).append("\n")
                .append("    AND itd_item_id = itm_id ").append("\n")
                .append("    AND itd_container_id = itm_container_id ").append("\n")
                .append("    AND itm_next_version_id >= ")
                .append(ctg.getVersionId()).append("\n")
                .append("    AND itm_version_id <= ")
                .append(ctg.getVersionId()).append("\n")
                .append("    AND itd_next_version_id >= itm_next_version_id ").append("\n")
                .append("    AND itd_version_id >= itm_version_id ").append("\n")
                .append("    AND itd_company_id = ")
                .append(m_ctx.getCompanyId()).append("\n")
                .append("    AND itm_company_id = ")
                .append(m_ctx.getCompanyId()).toString();

        IQuery query_obj = new Query( m_ctx, query, null );

        String error = "Failed to execute '"+
                       "populateLinkedUDLHashMap" +
                       "' from ITEMSET.";

        // Attaches an error text naming this method to the query.
        query_obj.setErrMsg( error );

        HashMap idToDataMap = new HashMap();

        GenCtgItdItemDetail[] res =
                (GenCtgItdItemDetail [])query_obj.execute(
                        GenCtgItdItemDetailTable.inst() );

        // Results are keyed by item id as a String; if several detail rows share an item id, the
        // later row in result order replaces the earlier one.
        for( int i = 0; i < res.length; i++ )
        {
            idToDataMap.put( res[i].getItemId()+"",
                             res[i] );
        }
        return idToDataMap;
    }

    private HashMap populateUDLHashMap(ICatalog ctg, String strItemIds) throws AustinException
    {
       // Brackets the detail query in a named performance-log iteration, closed just before the
       // map is returned.
       m_ctx.getPerfLog().beginIteration("ITEMSET::GETUDLMAP");
       // Detail rows for this catalog's items at the catalog version, restricted to this catalog's
       // container id, sorted by item id.
       String query = new StringBuffer()
           .append("\n SELECT * \n")
           .append("   FROM tctg_itd_item_detail \n")
           .append("  WHERE ")
           .append(DelimitedStringTools
                   .fixInStatementMaxExpression("itd_item_id in", strItemIds, false)).append("\n")
           .append("    AND itd_next_version_id >= ")
           .append(ctg.getVersionId()).append("\n")
           .append("    AND itd_version_id <= ")
           .append(ctg.getVersionId()).append("\n")
           .append("    AND itd_container_id = ")
           .append(ctg.getId())
           .append("\n")
           .append("  ORDER BY itd_item_id").toString();

       IQuery query_obj = new Query( m_ctx, query, null );

       String error = "Failed to execute '"+
                      "populateUDLHashMap" +
                      "' from ITEMSET.";

       query_obj.setErrMsg( error );

       HashMap idToDataMap = new HashMap();

       GenCtgItdItemDetail[] res =
               (GenCtgItdItemDetail [])query_obj.execute(
                       GenCtgItdItemDetailTable.inst() );

       // Keyed by item id string as fetchEntries expects; for two rows with the same item id the
       // later one wins.
       for( int i = 0; i < res.length; i++ )
       {
           idToDataMap.put( res[i].getItemId()+"",
                            res[i] );
       }
       m_ctx.getPerfLog().endIteration("ITEMSET::GETUDLMAP");
       return idToDataMap;
    }

    private HashMap populateICMHashMap(ICatalog ctg, String strItemIds) throws AustinException
    {
       // Unlike the other queries, the id list is placed straight into a single IN clause rather
       // than passed through DelimitedStringTools.
       String query =
               new StringBuffer()
               .append("\n SELECT tctg_icm_item_category_map.* \n")
               .append("   FROM tctg_icm_item_category_map \n")
               .append("  WHERE icm_item_id in ( ")
               .append(strItemIds)
               .append(" ) ")
               .append("\n")
               .append("    AND icm_next_version_id >= ")
               .append(ctg.getVersionId()).append("\n")
               .append("    AND icm_version_id <= ")
               .append(ctg.getVersionId())
               .append("\n")
               .append("    AND icm_catalog_id = ")
               .append(ctg.getId())
               .append("\n")
               .append("    AND icm_company_id = ")
               .append(m_ctx.getCompanyId()).toString();

       IQuery query_obj = new Query( m_ctx, query, null );

       // The processor returns a HashMap that fetchEntries reads per item id string as a list of
       // DbEntryToEntryMap rows, absent when an item has no category rows.
       return (HashMap) query_obj.execute( GetIcmByItemIdProcessor.inst() );
    }

    private HashMap populateCSMHashMap(ICatalog ctg, String strItemIds) throws AustinException
    {
       //this will store the container id of the catalog if that catalog
       //is a collaboration area. We will then have to insert this container
       //id into the assoc cat id list while fetching the specs for that area
       String src_container = "";
       // Stays false for every catalog type other than a collaboration area, so the source lookup
       // below runs only for those.
       boolean isCollaborationArea = false;
       if( ctg.getCatalogTypeEnum() == CatalogTypeEnum.COLLABORATION_AREA_ENUM )
       {
           isCollaborationArea = true;
           //get the src catalog for the collaboration area to be inserted
           // into the query
           String query_srcContainer =
                   new StringBuffer()
                        .append("\nSELECT coa_src_container_id "
                                + "FROM twfl_coa_collaboration_area "
                                + "WHERE coa_name='")
                        .append(StringUtils.escapeSqlExact(ctg.getName()))
                        .append("'")
                        .toString();
           // The catalog name is escaped with escapeSqlExact and matched against the collaboration
           // area table; the first column of the first returned row is taken as the source
           // container id.
           IQuery query_obj_srcContainer = new Query(m_ctx, query_srcContainer, null);
           String[][] result = (String[][]) query_obj_srcContainer.execute();
           if( result != null )
           {
               src_container = result[0][0];
           }
       }

       // Subquery yielding the categories of the given items at the catalog's version; it is
       // embedded below rather than run on its own.
       String icm_query = new StringBuffer()
                .append("\n SELECT icm_category_id \n")
                .append("   FROM tctg_icm_item_category_map \n")
                .append("  WHERE ")
                .append(DelimitedStringTools
                        .fixInStatementMaxExpression("icm_item_id in", strItemIds, false)).append("\n")
                .append("    AND icm_next_version_id >= ")
                .append(ctg.getVersionId()).append("\n")
                .append("    AND icm_version_id <= ")
                .append(ctg.getVersionId()).append("\n")
                .append("    AND icm_catalog_id = ")
                .append(ctg.getId())
                .append("\n")
                .append("    AND icm_company_id = ")
                .append(m_ctx.getCompanyId()).toString();

       // Selects the distinct category/spec pairs for those categories at the catalog version
       // whose filter catalog is either the fixed value -3 or the container appended next; the IN
       // list is left open for that second value.
       String query =
               new StringBuffer()
               .append("\n  SELECT distinct csm_category_id, csm_spec_id \n")
               .append("    FROM tctg_csm_category_spec_map \n")
               .append("   WHERE csm_category_id in (")
               .append(icm_query)
               .append(")")
               .append("\n")
               .append("     AND csm_version_id <= ")
               .append(ctg.getVersionId())
               .append("\n")
               .append("     AND csm_next_version_id >= ")
               .append(ctg.getVersionId())
               .append("\n")
               .append("     AND csm_filter_catalog_id in ( ")
               .append("-3")
               .append(", ").toString();

       // A collaboration area with a found source container filters by that source; every other
       // case, including a failed lookup that left the string empty, filters by this set's own
       // container id.
       if( isCollaborationArea && !src_container.equals("") )
       {
           query += new StringBuffer()
                        .append(src_container)
                        .append(")")
                        .toString();
       }
       else
       {
           query +=
                 new StringBuffer()
                 .append(this.getContainer().getId())
                 .append(" ) ")
                 .toString();
       }

       // Logs the full spec query text at debug level.
       logger.debug(new StringBuffer()
                       .append("Executing query in populateCSMQuery ...")
                       .append(query)
                       .toString());
       IQuery query_obj = new Query( m_ctx, query, null );
       // The processor's HashMap is handed to the catalog by fetchEntries for use while Items are
       // built.
       return (HashMap) query_obj.execute( GetCSMProcessor.inst() );
    }

    /**
     * This method fetches the entries for the indices from start to end in this set.
     * The entries are fetched and added to the cache.
     */
    protected void fetchEntries(int start, int end) throws AustinException
    {
       // The container is assumed to be a catalog; every query in this method is scoped by its id
       // and version.
       ICatalog ctg = (ICatalog)m_container;

       // Ids for the requested window; the search-result loop below treats end as exclusive.
       int[] ids = m_idSource.getIds(start, end);

       // The comma-separated form feeds the detail, category-map and spec queries, while the
       // item-row and link queries take the int array.
       String strItemIds = StringUtils.getCommaSeperatedList(ids);

       HashMap hmCSM = new HashMap(getFetchSize());
       HashMap hmITM = populateGenITM( ctg, ids);
       hmCSM = populateCSMHashMap( ctg, strItemIds );
       HashMap hmICM = populateICMHashMap( ctg, strItemIds );
       // The spec map is set on the catalog before any Item is constructed and cleared again at
       // the end of this method.
       ctg.setCategorySpecMap( hmCSM );

       HashMap masterITMList = null;

       // Linked items are looked up only when the flag was set and the catalog reports linked
       // catalogs; this call also refreshes m_strLinkedItemIds.
       if( m_fetch_linked_items && ctg.hasLinkedCatalogs() )
           masterITMList = populateMasterITMHashMap(ids);

       // One slot per id; a slot stays null when no item row exists for that id at this version.
       m_trigoObjectArray = new IEntry[ids.length];
       HashMap    hmESR                                      = null;
       // For query-backed search results, the stored search results for this selection and these
       // ids are loaded and keyed by id string.
       if( m_idSource instanceof QuerySearchResultIdSource )
       {
          int selId = ((QuerySearchResultIdSource)m_idSource).getSelection().getId();
          EntrySearchResult[] entrySearchResultArray = EntrySearchResult.fetchEntrySearchResults(m_ctx, ctg.getId(), selId, ids);
          if( null != entrySearchResultArray )
          {
             hmESR = new HashMap(entrySearchResultArray.length);
             for( int i = 0; i < entrySearchResultArray.length; i++ )
             {
                EntrySearchResult esr = entrySearchResultArray[i];
                hmESR.put(esr.getId() + "", esr);
             }
          }
       }
       else if( m_idSource instanceof ArraySearchResultIdSource )
       {
          // For array-backed search results, the result at each index in [start, end) is read from
          // the source itself, e.g. start 20 and end 30 read indexes 20 to 29.
          ArraySearchResultIdSource arraySearchResultIdSource = (ArraySearchResultIdSource)m_idSource;
          hmESR                       = new HashMap(end-start);
          for( int i=start; i<end; i++ )
          {
             EntrySearchResult esr = arraySearchResultIdSource.getEntrySearchResult(i);
             hmESR.put(esr.getId() + "", esr);
          }
       }

       HashMap    hmUDL                                      = new HashMap(getFetchSize());
       HashMap    hmMasterUDL                                = null;


       // Detail rows hold each item's binary data, keyed by item id string.
       hmUDL = populateUDLHashMap( ctg, strItemIds );
       // Linked detail rows are fetched only when at least one linked item was found, using the
       // ids collected by populateMasterITMHashMap.
       if ( null != masterITMList && masterITMList.size()!=0 )
       {
          hmMasterUDL = populateLinkedUDLHashMap( ctg,
                                                  m_strLinkedItemIds );
       }

       for( int i = 0; i < ids.length; i++ )
       {
           String str_id = ids[i]+"";

           // Ids without an item row at this version are skipped, leaving their slot null.
           DbEntry gen_itm = (DbEntry) hmITM.get( str_id );

           if( null != gen_itm )
           {
               // The code relies on every id found in hmITM also having a detail row in hmUDL; the
               // binary data is read from it without a check.
               GenCtgItdItemDetail  entry
                           = (GenCtgItdItemDetail) hmUDL.get( str_id );

               byte[] udlString = entry.getBinaryDataValue();
               // Absent when the item has no category-map rows; eemArray then stays null and the
               // Item is built without category maps.
               List alGenICM = (ArrayList) hmICM.get( str_id );

               DbEntryToEntryMap[] eemArray = null;

               if( alGenICM != null )
               {
                   eemArray
                   = (DbEntryToEntryMap[]) alGenICM.toArray(new DbEntryToEntryMap[0]);
               }

               // The Item is built from the detail's binary data, the item row and its category
               // maps; it is writable exactly when this set is not read-only.
               Item item
                   = new Item(
                        m_ctx,
                        ctg,
                        udlString,
                        gen_itm,
                        eemArray,
                        !isReadOnly() );

               if( m_fetch_linked_items &&
                   masterITMList != null &&
                   masterITMList.size() != 0 )
               {
                   // The linked rows found for this source item, possibly none.
                   ArrayList genItmList = (ArrayList) masterITMList.get( str_id );

                   if( genItmList != null && genItmList.size() > 0 )
                   {
                       // Linked items are indexed twice, by container id string and by catalog
                       // name; two linked items from the same catalog overwrite each other, the
                       // last one winning.
                       HashMap hmLinkedItems = new HashMap();
                       HashMap hmCtgNameToLinkedItem = new HashMap();

                       for( int j = 0; j < genItmList.size(); j++ )
                       {
                          DbEntry genItm = (DbEntry) genItmList.get( j );

                          String gen_str_id = genItm.getId()+"";

                          // The linked item's detail row, looked up by the linked item's own id.
                          GenCtgItdItemDetail linkedEntry =
                               (GenCtgItdItemDetail) hmMasterUDL.get( gen_str_id );

                          // Each linked item is built against its own catalog, resolved from the
                          // detail row's container id.
                          ICatalog ctg2 = m_ctx.getCatalogMgr().getCatalogById(
                                 linkedEntry.getContainerId() );

                          // Linked items get no category maps and share this set's read-only mode.
                          IEntry linkedItem = new Item(
                                   m_ctx,
                                   ctg2,
                                   linkedEntry.getBinaryDataValue(),
                                   genItm,
                                   null,
                                   !isReadOnly() );

                          hmLinkedItems.put(linkedEntry.getContainerId()+"",
                                            linkedItem);

                          hmCtgNameToLinkedItem.put(ctg2.getName() , linkedItem);
                       }
                       item.setLinkedItems( hmLinkedItems );
                       item.setCtgNameToLinkedItemHashMap(hmCtgNameToLinkedItem);
                   }
               }

               // Only items with an item row reach this slot.
               m_trigoObjectArray[i] = item;
           }
       }

       hmUDL = null;
       hmITM = null;
       hmCSM = null;
       hmESR = null;
       // Clears the spec map set earlier so it does not outlive this fetch on the shared catalog
       // object.
       ctg.setCategorySpecMap(null);
    }

    /**
     * Check to see if this set already contains an IItem with a given
     * primary key.
     *
     * @return true/false -- if the set contains the given item
     * @param   sPrimaryKey primary key of the item
     */
    public boolean containsByPrimaryKey(String sPrimaryKey ) throws AustinException
    {
        boolean bRes = false;
        // The key is resolved to an id through the catalog first, before the local set is
        // consulted.
        int nId = ((ICatalog)m_container).getItemIdByPrimaryKey(sPrimaryKey);
        // The id set is built once from the whole id source and then reused; nothing in this class
        // resets it, so it reflects the ids present at the first call.
        if(null == m_hsItemIds)
        {
            m_hsItemIds = new HashSet();
            int[] ids = m_idSource.getIds( );

            for( int i = 0; i < ids.length; i++ )
                m_hsItemIds.add( new StringBuffer().append(ids[i]).append("").toString() );
        }
        // An id the catalog reports as invalid gives false; otherwise, with ids {12, 40} and a key
        // resolving to 40, the lookup of "40" gives true.
        if(Checks.isItemIdValid(nId) && null != m_hsItemIds)
        {
            bRes = m_hsItemIds.contains(new StringBuffer().append("").append(nId).toString());
        }
        return bRes;
    }

    public String toString()
    {
        // Lists each entry's primary key and master node; any exception while iterating is printed
        // and the text built so far is returned.
        StringBuffer outString = new StringBuffer("");

        try
        {
          Iterator it = this.getIterator();
          while(it.hasNext())
          {
                IEntry i = (IEntry) it.next();

                outString.append( new StringBuffer()
                                      .append("\n\n ")
                                      .append(i.getPrimaryKey())
                                      .append(" ---- \n ")
                                      .append(i.getMasterNode())
                                      .toString() );
          }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return (outString.toString());
    }

    /**
     * Use this to decide if you want to fetch the linked catalog item also
     * @param b true to fetch linked items
     */
    public void setFetchLinkedItems( boolean b )
    {
        // Read by fetchEntries, so it must be set before entries are fetched to have any effect.
        m_fetch_linked_items = b;
    }

    /**
     * Associates a category cache with this itemset.
     * @param cat_cache category cache
     */
    public void associateCategoryCache( ICategoryCache cat_cache )
    {
        // The list is created on the first call; each call appends a new wrapper, and adding the
        // same cache twice yields two entries.
        if( null == m_al_associated_cat_cache )
            m_al_associated_cat_cache = new ArrayList();

        m_al_associated_cat_cache.add( new AssociatedCategoryCache( m_ctx, cat_cache ) );
    }

    public void sortItemIds( )
    {
        // Delegates to the superclass's id sort.
        sortEntryIds( );
    }
}
