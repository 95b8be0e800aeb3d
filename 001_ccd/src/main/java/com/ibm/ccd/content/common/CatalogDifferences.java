/*
 * Works out, for one catalog, which item ids fall into each difference group between a start and
 * an end catalog version. The groups are added, deleted, modified, MODIFIED_ATTRS, MODIFIED_ICMS
 * and unchanged, and the class also gives how many items fall into each. The constructor only
 * records the catalog id and the two version ids, and no query runs until getItemsCount or
 * getItems asks for a group. Each group has its own cached map and count, filled by a private init
 * method through QueryExec, and loading a group's map also sets its count. Nothing in the class
 * ever clears these caches, so results stay fixed for the life of the object.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;

import java.util.HashMap;

public class CatalogDifferences implements ICatalogDifferences
{
    public static final String copyright =
        "Licensed Material - Property of IBM " +
        ", 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * These three ids are set once in the constructor and then passed into every QueryExec call
     * below; no method changes them afterwards.
     */
    private int m_iCtgId;               //catalog id
    private int m_iStartVerId;          //start version id
    private int m_iEndVerId;            //end version id

    /**
     * Each map stays null until getItems first asks for its group. Keys are Integer item ids and
     * values are the db code of that group's DiffTypeEnum constant, so all values in one map are
     * the same.
     */
    private HashMap m_hmAddedItems = null;
    private HashMap m_hmDeletedItems = null;
    private HashMap m_hmModifiedItems = null;
    private HashMap m_hmModifiedItemIcms = null;
    private HashMap m_hmModifiedItemAttrs = null;
    private HashMap m_hmUnchangedItems = null;

    /**
     * The value -1 marks a count that has not been computed yet, which keeps it distinct from a
     * real count of 0. getItemsCount also returns this value for a diff type it does not handle.
     */
    private static int UN_INIT_ITEMS_COUNT = -1;
    private int m_iAddedItemsCount = UN_INIT_ITEMS_COUNT;
    private int m_iDeletedItemsCount = UN_INIT_ITEMS_COUNT;
    private int m_iModifiedItemsCount = UN_INIT_ITEMS_COUNT;
    private int m_iModifiedItemAttrsCount = UN_INIT_ITEMS_COUNT;
    private int m_iModifiedItemIcmsCount = UN_INIT_ITEMS_COUNT;
    private int m_iUnchangedItemsCount = UN_INIT_ITEMS_COUNT;

    //cstr
    public CatalogDifferences(ICatalog ctg, CatalogVersionBean startVersion, CatalogVersionBean endVersion)
        throws AustinException {
        // The ids are read at once, so ctg, startVersion and endVersion must be non-null or a
        // NullPointerException is thrown here. The version beans themselves are not kept, and the
        // code does not check how the start and end versions are ordered.
        m_iCtgId = ctg.getId();
        m_iStartVerId = startVersion.getId();
        m_iEndVerId = endVersion.getId();
    }

    //get items count, computed lazily per diff type
    public int getItemsCount(AustinContext ctx, DiffTypeEnum enItemsType) throws AustinException {
        // Each case runs its init method only while the count still holds the -1 marker, then
        // returns the cached value. For example, a first call for DELETED runs the count query and
        // stores, say, 12, and a second call returns 12 with no query. If getItems(DELETED) ran
        // first, the count already equals that map's size and no count query runs at all.
        switch (enItemsType.num) {
            case DiffTypeEnum.ADDED : // added, same as new
                if (m_iAddedItemsCount == UN_INIT_ITEMS_COUNT)
                    initAddedItemsCount(ctx);
                return m_iAddedItemsCount;
            case DiffTypeEnum.DELETED :
                if (m_iDeletedItemsCount == UN_INIT_ITEMS_COUNT)
                    initDeletedItemsCount(ctx);
                return m_iDeletedItemsCount;
            case DiffTypeEnum.MODIFIED :
                if (m_iModifiedItemsCount == UN_INIT_ITEMS_COUNT)
                    initModifiedItemsCount(ctx);
                return m_iModifiedItemsCount;
            case DiffTypeEnum.UNCHANGED :
                if (m_iUnchangedItemsCount == UN_INIT_ITEMS_COUNT)
                    initUnchangedItemsCount(ctx);
                return m_iUnchangedItemsCount;
            case DiffTypeEnum.MODIFIED_ATTRS :
                if (m_iModifiedItemAttrsCount == UN_INIT_ITEMS_COUNT)
                    initModifiedItemAttrsCount(ctx);
                return m_iModifiedItemAttrsCount;
            case DiffTypeEnum.MODIFIED_ICMS :
                if (m_iModifiedItemIcmsCount == UN_INIT_ITEMS_COUNT)
                    initModifiedItemIcmsCount(ctx);
                return m_iModifiedItemIcmsCount;
            // An unrecognised diff type returns -1 and runs no query.
            default :
                return UN_INIT_ITEMS_COUNT;
        }
    }

    //get items, loaded lazily per diff type
    public HashMap getItems(AustinContext ctx, DiffTypeEnum enItemsType) throws AustinException {
        // The same HashMap object is returned on every call for a group, so any change a caller
        // makes to it is seen by later callers and by nothing that recomputes it.
        switch (enItemsType.num) {
            case DiffTypeEnum.ADDED : // added, same as new
                if (m_hmAddedItems == null)
                    initAddedItems(ctx);
                return m_hmAddedItems;
            case DiffTypeEnum.DELETED :
                if (m_hmDeletedItems == null)
                    initDeletedItems(ctx);
                return m_hmDeletedItems;
            case DiffTypeEnum.MODIFIED :
                if (m_hmModifiedItems == null)
                    initModifiedItems(ctx);
                return m_hmModifiedItems;
            case DiffTypeEnum.UNCHANGED :
                if (m_hmUnchangedItems == null)
                    initUnchangedItems(ctx);
                return m_hmUnchangedItems;
            case DiffTypeEnum.MODIFIED_ATTRS :
                if (m_hmModifiedItemAttrs == null)
                    initModifiedItemAttrs(ctx);
                return m_hmModifiedItemAttrs;
            case DiffTypeEnum.MODIFIED_ICMS :
                if (m_hmModifiedItemIcms == null)
                    initModifiedItemIcms(ctx);
                return m_hmModifiedItemIcms;
            default :
                // An unrecognised diff type gives null rather than an empty map, so callers must
                // check for null before use.
                return null;
        }
    }

    //init added items count
    //updates m_iAddedItemsCount
    private void initAddedItemsCount(AustinContext ctx) throws AustinException {
        // The end version id is passed twice and then the start version id twice, which is the
        // reverse of the order used by the deleted query.
        m_iAddedItemsCount = QueryExec.getAddedItemsCount(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iEndVerId, m_iEndVerId, m_iStartVerId, m_iStartVerId);
    }

    //init added items 
    //updates m_hmAddedItems
    private void initAddedItems(AustinContext ctx) throws AustinException {
        // The query result is a one-dimensional int array built by Int1DProcessor, with one entry
        // per returned item id.
        int[] dbRes = (int[])QueryExec.getAddedItemIdsQ(
            ctx, m_iCtgId, ctx.getCompanyId(), m_iEndVerId, m_iEndVerId, m_iStartVerId, m_iStartVerId)
            .execute(Int1DProcessor.inst());
        m_hmAddedItems = new HashMap(dbRes.length); //hashmap initial capacity
        // If the array held the same id twice, the map would keep one key while the count below
        // would still count both.
        for (int i = 0; i < dbRes.length; i++) {
            m_hmAddedItems.put(new Integer(dbRes[i]), DiffTypeEnum.ADDED_ENUM.db); //item id -> diff type
        }
        // Setting the count from the array length means a later getItemsCount(ADDED) does not run
        // the separate count query.
        m_iAddedItemsCount = dbRes.length;    
    }

    //init deleted items count
    //updates m_iDeletedItemsCount
    private void initDeletedItemsCount(AustinContext ctx) throws AustinException {
        // Start and end ids are passed in the opposite order from initAddedItemsCount, with the
        // start pair first and then the end pair.
        m_iDeletedItemsCount = QueryExec.getDeletedItemsCount(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId);
    }

    //init deleted items 
    //updates m_hmDeletedItems
    private void initDeletedItems(AustinContext ctx) throws AustinException {
        // The arguments match initDeletedItemsCount exactly, so the map and the count describe the
        // same query conditions.
        int[] dbRes = (int[])QueryExec.getDeletedItemIdsQ(
            ctx, m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId)
            .execute(Int1DProcessor.inst());
        m_hmDeletedItems = new HashMap(dbRes.length); //hashmap initial capacity
        for (int i = 0; i < dbRes.length; i++) {
            m_hmDeletedItems.put(new Integer(dbRes[i]), DiffTypeEnum.DELETED_ENUM.db); //item id -> diff type
        }
        m_iDeletedItemsCount = dbRes.length;
    }

    //init modified items count
    //updates m_iModifiedItemsCount
    private void initModifiedItemsCount(AustinContext ctx) throws AustinException {
        // The arguments come in three groups: catalog, company, start twice and end twice, then
        // two groups of catalog, company, start and end. initModifiedItems passes the identical
        // list, so the count and the id set come from the same conditions.
        m_iModifiedItemsCount = QueryExec.getModifiedItemsCount(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);
    }

    //init modified items
    //updates m_hmModifiedItems
    private void initModifiedItems(AustinContext ctx) throws AustinException {
        // This uses the same three-group argument list as initModifiedItemsCount; keep the two
        // lists in step if either one changes.
        int[] dbRes = (int[])QueryExec.getModifiedItemIdsQ(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId)
            .execute(Int1DProcessor.inst());
        m_hmModifiedItems = new HashMap(dbRes.length); //hashmap initial capacity
        for (int i = 0; i < dbRes.length; i++) {
            m_hmModifiedItems.put(new Integer(dbRes[i]), DiffTypeEnum.MODIFIED_ENUM.db); //item id -> diff type
        }
        // Overwriting the count here replaces any value from the count query with the size of the
        // id array just loaded.
        m_iModifiedItemsCount = dbRes.length;
    }

    //init modified icms only items count
    //updates m_iModifiedItemIcmsCount
    private void initModifiedItemIcmsCount(AustinContext ctx) throws AustinException {
        // This takes two argument groups: catalog, company, start twice and end twice, then
        // catalog, company, start and end.
        m_iModifiedItemIcmsCount = QueryExec.getModifiedIcmsItemsCount(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);
    }

    //init modified icms only items
    //updates m_hmModifiedItemIcms
    private void initModifiedItemIcms(AustinContext ctx) throws AustinException {
        // The argument list is identical to initModifiedItemIcmsCount, so the cached count and the
        // map refer to the same set of conditions.
        int[] dbRes = (int[])QueryExec.getModifiedIcmsItemIdsQ(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId)
            .execute(Int1DProcessor.inst());
        m_hmModifiedItemIcms = new HashMap(dbRes.length); //hashmap initial capacity
        for (int i = 0; i < dbRes.length; i++) {
            m_hmModifiedItemIcms.put(new Integer(dbRes[i]), DiffTypeEnum.MODIFIED_ICMS_ENUM.db); //item id -> diff type
        }
        m_iModifiedItemIcmsCount = dbRes.length;
    }

    //init modified attrs only items count
    //updates m_iModifiedItemAttrsCount
    private void initModifiedItemAttrsCount(AustinContext ctx) throws AustinException {
        // This has the same two-group argument shape as the icms count query, but goes to a
        // separate QueryExec method.
        m_iModifiedItemAttrsCount = QueryExec.getModifiedAttrsItemsCount(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);
    }

    //init modified attrs only items
    //updates m_hmModifiedItemAttrs
    private void initModifiedItemAttrs(AustinContext ctx) throws AustinException {
        // The arguments mirror initModifiedItemAttrsCount, and each id maps to the MODIFIED_ATTRS
        // code.
        int[] dbRes = (int[])QueryExec.getModifiedAttrsItemIdsQ(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            m_iCtgId, ctx.getCompanyId(), m_iStartVerId, m_iEndVerId)
            .execute(Int1DProcessor.inst());
        m_hmModifiedItemAttrs = new HashMap(dbRes.length); //hashmap initial capacity
        for (int i = 0; i < dbRes.length; i++) {
            m_hmModifiedItemAttrs.put(new Integer(dbRes[i]), DiffTypeEnum.MODIFIED_ATTRS_ENUM.db); //item id -> diff type
        }
        m_iModifiedItemAttrsCount = dbRes.length;
    }        

    //init unchanged items count
    //updates m_iUnchangedItemsCount
    private void initUnchangedItemsCount(AustinContext ctx) throws AustinException {
        // This uses the same three-group argument shape as the modified queries, with catalog and
        // company repeated in each group.
        m_iUnchangedItemsCount = QueryExec.getUnchangedItemsCount(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId);

    }

    //init unchanged items 
    //updates m_hmUnchangedItems
    private void initUnchangedItems(AustinContext ctx) throws AustinException {
        // The arguments are identical to initUnchangedItemsCount, so both describe the same set of
        // items.
        int[] dbRes = (int[])QueryExec.getUnchangedItemIdsQ(ctx, m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iStartVerId, m_iEndVerId, m_iEndVerId,
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId, 
            
            m_iCtgId,
            ctx.getCompanyId(), m_iStartVerId, m_iEndVerId)
            .execute(Int1DProcessor.inst());
        m_hmUnchangedItems = new HashMap(dbRes.length); //hashmap initial capacity
        for (int i = 0; i < dbRes.length; i++) {
            m_hmUnchangedItems.put(new Integer(dbRes[i]), DiffTypeEnum.UNCHANGED_ENUM.db); //item id -> diff type
        }
        // As in the other loaders, the count becomes the array length, so a later getItemsCount
        // for UNCHANGED is answered from memory.
        m_iUnchangedItemsCount = dbRes.length;
    }


}
