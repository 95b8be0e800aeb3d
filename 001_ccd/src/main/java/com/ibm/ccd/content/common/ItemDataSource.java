/*
 * Presents catalog items to UI elements as an indexed list that reads item ids from an id source
 * on demand rather than holding all items. Every constructor ends with m_idSource set: it is taken
 * from a selection, taken as a given ItemIdSource, or built from a new static selection filled
 * with item objects' ids or raw ids. get loads a window of m_prefetchSize ids into m_itemIds,
 * bounded by m_start and m_end; getItemIterator can reuse that window, and setSortParameters
 * clears it. Sort properties are strings of a node id and a type joined by a comma, built and
 * parsed by the static helpers.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.web.webobjects.ILinearDataSource;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 *
 * This class represents items to UI elements as a abstract list.
 * This data source cannot return an array, as it might be very big.
 * 
 * The data source is populated from <code>Selections</code>.
 *
 */
public class ItemDataSource implements ILinearDataSource {

    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Bounds of the cached id window, start inclusive and end exclusive; -1 means nothing is
     * cached, so get refetches for any valid index.
     */
    private int m_start = -1;
    private int m_end = -1;

    private static Logger logger = Logger.getLogger(Checks.class.getName());
    private IIdSource m_idSource;
    private int[] m_itemIds = null;
    /**
     * Number of ids loaded per cache miss in get; setPrefetchSize keeps it at 1 or more.
     */
    private int m_prefetchSize = 1;
    private AustinContext m_ctx;

    /**
     * Set only by the list constructor and read by ItemListDataSource.
     */
    protected List itemsList; //if the datasource build from a list of items
    /**
     * Constructor takes a list of items.
     */
    public ItemDataSource(AustinContext ctx, ICatalog ctg, List items) {
        this.m_ctx = ctx;
        itemsList=items;

        // The new static selection is named with the localized manual-selection message followed
        // by the current time, and the items' ids are added to it, so this data source reads them
        // through the selection's id source.
        StaticSelection sel = ctx.getCatalogMgr().buildStaticSelection(ctg, m_ctx.getMessage(ResourceList.CATALOG_INFO_MANUAL_SELECTION).toString() + " " + new Date());
        MultiTypeList mtl= new MultiTypeList(1);
        StringBuffer sb = new StringBuffer();
        sb.append("-1");
        for (int i = 0; i < items.size(); i++)
        {
            mtl.addInt(((IItem) items.get(i)).getId());
        }
        sel.addItemIds(mtl);
        
        m_idSource = sel.getIdSource();

    }

    /**
     * @param itemIdSource the id source to use
     */
    public ItemDataSource(AustinContext ctx, ItemIdSource itemIdSource) {
        this.m_ctx = ctx;
        m_idSource = itemIdSource;
    }

    /**
     * Constructor takes an array of ItemIds and sets the internal ItemIdSource.
     * @param ctx
     * @param ctg
     * @param itemIds
     * @throws AustinException
     */
    public ItemDataSource(AustinContext ctx, ICatalog ctg, int[] itemIds) throws AustinException {
        this.m_ctx = ctx;
        // Same as the list constructor, but the ids are added as given, without loading any item.
        StaticSelection sel = ctx.getCatalogMgr().buildStaticSelection(ctg, m_ctx.getMessage(ResourceList.CATALOG_INFO_MANUAL_SELECTION).toString() + " " + new Date());
        MultiTypeList mtl= new MultiTypeList(itemIds.length);
        StringBuffer sb = new StringBuffer(itemIds.length * 10);
        sb.append("-1");
        for (int i = 0; i < itemIds.length; i++)
        {
            mtl.addInt(itemIds[i]);
            sb.append(", " + itemIds[i]);
        }
        sel.addItemIds(mtl);
        
        m_idSource = sel.getIdSource();

    }

    /**
     * Constructor takes an ISelection and sets the internal ItemIdSource.
     * @param ctx
     * @param selection
     */
    public ItemDataSource(AustinContext ctx, ISelection selection) {
        this.m_ctx = ctx;
        m_idSource = selection.getIdSource();
    }

    public IIdSource getIdSource() {
        return m_idSource;
    }

    public void setPrefetchSize(int prefetch) {
        // Values below 1, including 0 and negatives, become 1, so a cache miss always loads at
        // least the requested index.
        if (prefetch < 1) {
            m_prefetchSize = 1;
        } else {
            m_prefetchSize = prefetch;
        }
    }

    public Iterator getItemIterator(ICatalog ctg, int start, int end) throws AustinException {
        // The cache is reused only when start equals m_start and end does not exceed m_end; after
        // get(5) with prefetch 10 the window is 5 to 15, so (5, 12) reuses it while (6, 12)
        // queries the id source.
        int[] ids = start == m_start && end <= m_end ? m_itemIds : m_idSource.getIds(start, end);
        return new ItemSet(m_ctx, ctg, ids, false).getIterator();
    }

    public void setSortParameters(String property, SortingOrderEnum order) {
        // Cached ids follow the old order, so they are dropped before the sort changes.
        m_start = -1; //invalidate the current cache
        m_end = -1;

        if (m_idSource != null && property != null) {
            int nodeId;
            DbTypeEnum oracleType;

            // A property with no comma or a non-numeric node id throws during parsing; the error
            // is logged and the sort still goes to the id source, with node -1 and the invalid db
            // type.
            try {
                nodeId = getNodeIdFromSortProperty(property);
                oracleType = DBTypeUtility.getDbTypeForBasicType(getTypeFromSortProperty(m_ctx, property));
            }
            catch (RuntimeException e) {
                nodeId = -1;
                oracleType = DbTypeEnum.INVALID_TYPE_ENUM;

                logger.error("Unexpected Sort Parameters: Oracle Type/Node Id (sort property) = " + property + " Order = "  + order , e);
            }
             
            ((IEntryIdSource) m_idSource).setSortParameters(nodeId, oracleType, order);
        }
    }

    public int size() throws AustinException {
        // Returns -1 when there is no id source.
        if (m_idSource != null)
        {
            return m_idSource.size();
        }
        else
        {
            return -1;
        }
    }

    public Object[] toArray() throws AustinException {
        // Always throws, because the list may be too large to build as an array.
        throw new AustinException("Error converting to an array.");
    }

    /**
     * This method may not make any 'social' sense.  A better method will be to use
     * ItemSet lazy loading.
     * !!!!!!!!!!!!!!!!!!!!!!!!!!!!   THIS IS NOT CORRECT   !!!!!!!!!!!!!!!!!!
     * !!!!!!!!!!!!!!!!!!!!!!!!!!!!  IT NEEDS TO BE FIXED !!!!!!!!!!!!!!!!!!!!!
     */
    public Object get(int i) throws AustinException {
        // Returns null when there is no id source, and throws for an index outside 0 to size - 1.
        Object ret = null;
        if (m_idSource != null) {
            if (i >= 0 && i < m_idSource.size()) {
                // On a miss, the window restarts at i; with prefetch 10, get(3) loads ids 3 to 12,
                // and a later get(7) reads m_itemIds[4] without a query.
                if (i < m_start || i >= m_end) {
                    m_start = i;
                    m_end = i + m_prefetchSize;
                    m_itemIds = m_idSource.getIds(m_start, m_end);
                }
                int scaledIndex = i - m_start;
                // The item is loaded from the catalog that holds the id source.
                ret = ((ICatalog) ((IEntryIdSource) m_idSource).getContainer()).getItemById(m_itemIds[scaledIndex]);
            } else {
                throw new AustinException("Out of bounds access " + i);
            }
        }
        return ret;
    }

    public static String buildSortProperty(AustinContext ctx, int nodeId, BasicTypeEnum type) {
        // For example, node 123 gives "123," followed by the type's string for ctx.
        return Integer.toString(nodeId) + "," + type.toString(ctx);
    }

    public static int getNodeIdFromSortProperty(String prop) {
        // The text before the first comma is parsed as the node id; with no comma, indexOf returns
        // -1 and substring throws.
        return Integer.parseInt(prop.substring(0, prop.indexOf(',')));
    }

    public static BasicTypeEnum getTypeFromSortProperty(AustinContext ctx, String prop) {
        BasicTypeEnum ret = null;
        try {
            // The text after the first comma is the type; any failure returns null.
            ret = BasicTypeEnum.getEnumFromStrValue(ctx, prop.substring(prop.indexOf(',') + 1));
        }
        catch (Exception e) {
            // ignore;
        }
        return ret;
    }

    /*****************************************************************************
     * UnitTests
     ****************************************************************************/

    public static class UnitTest01 {
        /**
         * A round-trip check: build a property, parse both parts, rebuild it, and print passed
         * when the two strings are equal.
         */
        public static void main(String argv[]) {
            AustinContext ctx = new AustinContext();
            boolean bPass = false;
            String sortProperty = ItemDataSource.buildSortProperty(ctx, 123, BasicTypeEnum.STRING_ENUMERATION_ENUM);
            int node = ItemDataSource.getNodeIdFromSortProperty(sortProperty);
            BasicTypeEnum type = ItemDataSource.getTypeFromSortProperty(ctx, sortProperty);
            String rebuiltSortProperty = ItemDataSource.buildSortProperty(ctx, node, type);
            bPass = sortProperty.equals(rebuiltSortProperty);
            System.err.println((bPass) ? "passed" : "failed");
        }
    }

}
