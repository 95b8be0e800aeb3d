/*
 * Caches, per attribute group id, the spec/node id pairs and node names of that group, loaded from
 * the attribute-group-node and node tables, in one process-wide map. Every public lookup splits a
 * comma-delimited id string and calls fetchAttrGroup, which serves unexpired entries from the map
 * and loads all missing or expired numeric ids with a single SQL query, creating one entry per
 * group that returned rows. The three lookups then reshape the entries into a set, a name-sorted
 * list or a per-group map. Hit and request counters and the map itself are static state, reset
 * together by flushCache.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.AbstractRsProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IAttrGroupCache;
import com.ibm.ccd.element.interfaces.ICacheable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class implements an IAttrGroupCache singleton to cache the AttrGroup and AttrGroupNodes. If a specified
 * AttrGroup is not found, the data is fetched from the catalog. This class has a pool of (String agn_id),(Entry) values.
 * It contains methods to, add an agn_id or bulk of agn ids, remove an agn_id, flush the whole cache.
 */

public class AttrGroupCache implements IAttrGroupCache {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 "
            + "- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Hit and request counters are changed only inside the synchronized fetchAttrGroup and zeroed
     * by flushCache; they are ints but returned as longs.
     */
    private static int m_lHits = 0;
    private static int m_lRequests = 0;
    /**
     * Configured cache size, read once in the static block and later reused by flushCache and
     * reported by getCacheSize.
     */
    private static int m_iInitialSize = 0;

    /**
     * static Map of cached AttrGroup ids. <BR>
     * The string is the AttrGroup ID. <BR>
     * The AttrGroupCacheEntry contains the list of AttrGroupNode ids. (SpecId, NodeId) <BR>
     * <BR>
     * <code>Map&lt;String, AttrGroupCache.AttrGroupCacheEntry&gt;</code>
     */
    protected static Map m_hmCache;
    static final String max_attrgroup_timeout = Configuration.getValue("max_attrgroup_timeout", "10");
    /**
     * The setting is in minutes and converted to milliseconds, so the default "10" gives 1000 * 60
     * * 10 = 600000 ms; a non-numeric setting falls back to 10 through checkInt.
     */
    static final long MAX_TIMEOUT = 1000 * 60 * StringUtils.checkInt(max_attrgroup_timeout, 10);
    private static Logger logger = Logger.getLogger(AttrGroupCache.class.getName());

    /**
     * Created in the static block, so it exists before any caller can reach getInstance.
     */
    private static IAttrGroupCache _inst = null;
    static {
        String sSize = "";
        m_iInitialSize = 0;
        // An absent setting yields the default "100", which checkInt turns into 100.
        sSize = com.ibm.ccd.common.util.Configuration.getValue("max_attrgroups_in_cache", "100");
        if (sSize != null) {
            m_iInitialSize = StringUtils.checkInt(sSize, 100);
        }
        // The map is wrapped as synchronized so that single get, put and remove calls from
        // unsynchronized methods such as removeAttrGroup are individually atomic.
        m_hmCache = Collections.synchronizedMap(new CacheLinkedHashMap(m_iInitialSize));
        _inst = new AttrGroupCache();
    }

    // Private constructor prevents instantiating this class
    private AttrGroupCache() {
    }

    /**
     * Get the static instance of IAttrGroupCache.
     * 
     * @return IAttrGroupCache
     */
    public static IAttrGroupCache getInstance() {
        return _inst;
    }
    /**
     * Return collection of specs containing all ocurrences of agnId.
     */
    public Set getSpecNodeIdSet(AustinContext ctx, String strAttrGroupIds) {

        // A set collapses duplicate spec/node ids across groups, so a pair present in two groups
        // appears once.
        Set ret = new HashSet();
        // Ids are split on commas; surrounding spaces are trimmed later inside fetchAttrGroup.
        ArrayList attrGroups =
            fetchAttrGroup(ctx, DelimitedStringTools.delimStringToStringArrayList(strAttrGroupIds, ","));
        if (attrGroups != null) {
            if (attrGroups != null && attrGroups.size() > 0) {
                for (int i = 0; i < attrGroups.size(); i++) {
                    AttrGroupCacheEntry e = (AttrGroupCacheEntry) attrGroups.get(i);
                    ret.addAll(e.getSpecNodeIdSet());
                }
            }
        }
        return ret;

    }
    /**
     * Return List of sorted it from all ocurrences of list of agnIds.
     * Elements in list must be unique, so it possible to use 'contains' or 'get' methods.
     */
    public List getOrderedSpecNodeIdList(AustinContext ctx, String strAttrGroupIds) {

        ArrayList attrGroups =
            fetchAttrGroup(ctx, DelimitedStringTools.delimStringToStringArrayList(strAttrGroupIds, ","));
        ArrayList mergedSpecNodeIdNameList = new ArrayList();
        if (attrGroups != null) {
            if (attrGroups != null && attrGroups.size() > 0) {
                for (int i = 0; i < attrGroups.size(); i++) {
                    AttrGroupCacheEntry e = (AttrGroupCacheEntry) attrGroups.get(i);
                    // Collects every group's name-bearing pairs before sorting, so the final order
                    // is by node name across all requested groups, not group by group.
                    mergedSpecNodeIdNameList.addAll(e.getSpecNodeName());
                }
            }
        }
        // Sorts via SpecNodeName.compareTo, i.e. by the node name column; the mapping loop below
        // then drops the names and keeps only the ids in that order.
        Collections.sort(mergedSpecNodeIdNameList);

        ArrayList ret = new ArrayList();
        Iterator it = mergedSpecNodeIdNameList.iterator();
        while (it.hasNext()) {
            SpecNodeName s = (SpecNodeName) it.next();
            ret.add(s.getSpecNodeId());
        }
        return ret;

    }

    /**
     * Return map with key: agn id, value = Set of involved specs.
     */
    public Map getSpecNodeIdHashMap(AustinContext ctx, String strAttrGroupIds) {

        HashMap ret = new HashMap();
        ArrayList attrGroups =
            fetchAttrGroup(ctx, DelimitedStringTools.delimStringToStringArrayList(strAttrGroupIds, ","));
        if (attrGroups != null) {
            if (attrGroups != null && attrGroups.size() > 0) {
                for (int i = 0; i < attrGroups.size(); i++) {
                    AttrGroupCacheEntry e = (AttrGroupCacheEntry) attrGroups.get(i);
                    // Keyed by the entry's id string; the value is the entry's own set, not a
                    // copy.
                    ret.put(e.getId(), e.getSpecNodeIdSet());
                }
            }
        }
        return ret;
    }
    /**
     * Get an entry from the cache
     * 
     * @param attrGroupId the id of the entry
     * @return the AttrGroupCacheEntry, null if the entry does not exist
     */
    private AttrGroupCacheEntry getEntry(String attrGroupId) {

        // Keys are the decimal strings built from database integers, so the caller must pass an id
        // in that form to get a hit.
        AttrGroupCacheEntry e = (AttrGroupCacheEntry) m_hmCache.get(attrGroupId);
        if (e != null) {
            return e;
        }
        return null;
    }

    /**
     * Only plain integer ids may go into the generated SQL.
     */
    private static boolean isNumericId(String id) {
        try {
            // Accepts an optional sign and rejects empty text, letters and values outside int
            // range, e.g. "12a" or "99999999999".
            Integer.parseInt(id);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Get the attr group element collection members. If the collection is not in the cache build it by querying the
     * database.
     *  
     */
    public synchronized ArrayList fetchAttrGroup(AustinContext ctx, ArrayList attrGroupIds) {
        // Cache hits are added to ret immediately; newly loaded entries are added from inside the
        // row processor, so ret lists hits first and loaded groups afterwards.
        ArrayList ret = new ArrayList();
        List entriesToFetch = new ArrayList();
        if (attrGroupIds != null && attrGroupIds.size() > 0) {

            for (int i = 0; i < attrGroupIds.size(); i++) {

                String agn_id = (String) attrGroupIds.get(i);
                // Trimming makes inputs such as "4530, 4531" match the keys; each trimmed id
                // counts as one request, even if it is later rejected.
                agn_id = agn_id.trim();
                m_lRequests++;

                AttrGroupCacheEntry e = getEntry(agn_id);
                if (e == null) {
                    // Non-numeric ids are dropped silently, so they produce no entry and no SQL
                    // text.
                    if (isNumericId(agn_id)) {
                        // A duplicate missing id is added once per occurrence, because the map is
                        // only filled after the query runs.
                        entriesToFetch.add("" + agn_id);
                    }
                } else {
                    // We got something. Check if its time out
                    if (e.hasExpired()) {
                        // The id is converted to int and back to a string inside removeAttrGroup,
                        // which matches the key form used by the row processor.
                        removeAttrGroup(StringUtils.checkInt(agn_id, -1));
                        if (isNumericId(agn_id)) {
                            entriesToFetch.add("" + agn_id);
                        }

                    } else {
                        m_lHits++;
                        ret.add(e);
                    }
                }

            }
        }

        if (entriesToFetch != null && entriesToFetch.size() > 0) {
            final String this_function = "AttrGroupCache::fetchAttrGroup";
            // Timed with the context's performance log only when a query is actually issued.
            ctx.getPerfLog().beginIteration(this_function);
            // The IN list is built by fixInStatementMaxExpression from the filtered numeric ids;
            // both tables are restricted to rows whose version range covers Const.MAX_VERSION, and
            // rows come back sorted by node name.
            String query =
                new StringBuffer().append("\n").append(" SELECT agn_attr_group_id, agn_spec_id, agn_node_id, nod_name ").append(
                    "\n").append("   FROM tctg_agn_attr_group_node, tctg_nod_node ").append("\n").append(
                    "  WHERE ").append(
                    DelimitedStringTools.fixInStatementMaxExpression(
                        "agn_attr_group_id in",
                        entriesToFetch,
                        false)).append("\n").append("    AND agn_node_id = nod_id ").append("\n").append(
                    "    AND agn_version_id <= ").append(Const.MAX_VERSION).append("\n").append(
                    "    AND agn_next_version_id >= ").append(Const.MAX_VERSION).append("\n").append(
                    "    AND nod_version_id <= ").append(Const.MAX_VERSION).append("\n").append(
                    "    AND nod_next_version_id >= ").append(Const.MAX_VERSION).append("\n")
                .append("  ORDER BY nod_name").toString();

            logger.debug(new StringBuffer().append(" [AttrGroupCache.java] query -> ").append(query).toString());

            IQuery q = new Query(ctx, query, null);
            q.setErrMsg(new StringBuffer().append("Failed to execute fetch AGN query: ").append(query).toString());

            try {
                q.execute(new AbstractRsProcessor() {
                    public Object processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
                        // Columns are read by position and must match the SELECT order: group id,
                        // spec id, node id, node name.
                        int attrGroupId = rs.getInt(1);
                        int specId = rs.getInt(2);
                        int nodeId = rs.getInt(3);
                        String nodName = rs.getString(4);

                        // Several rows belong to one group; the first row creates and caches the
                        // entry and adds it to ret, later rows only append pairs to it.
                        AttrGroupCacheEntry e = getEntry("" + attrGroupId);
                        if (e == null) {
                            e = new AttrGroupCacheEntry("" + attrGroupId);
                            // An entry is cached only when its group returns at least one row, so
                            // a numeric id with no rows is queried again on every request.
                            m_hmCache.put("" + attrGroupId, e);
                            ret.add(e);
                        }
                        e.add(specId, nodeId, nodName);
                        return null;
                    }
                });
            } catch (Exception e) {
                // A failed query is logged and not rethrown; the caller gets the hits plus any
                // entries built from rows read before the failure.
                logger.error(e);
            }
            ctx.getPerfLog().endIteration(this_function);
        }
        return ret;
    }
    /**
     * Return all objects currently held in the cache.
     * 
     * @return the cached entries
     */
    public ICacheable[] getCachedObjects() throws AustinException {

        ICacheable[] objs;
        // Iterating a synchronized map's views requires holding the map's own lock, which keeps
        // the size and the iteration consistent with each other.
        synchronized (m_hmCache) {
            int count = m_hmCache.size();
            objs = new ICacheable[count];

            int i = 0;
            Iterator it = m_hmCache.values().iterator();
            while (it.hasNext()) {
                objs[i] = (ICacheable) it.next();
                i++;
            }
        }
        return objs;
    }

    /**
     * Return the number of current cached objects
     * 
     * @return the number of cached objects
     */
    public int getCachedObjectCount() {
        return m_hmCache.size();
    }

    public int getCacheSize() {
        // Returns the configured size, not the number of entries held; getCachedObjectCount gives
        // that.
        return m_iInitialSize;
    }

    /**
     * Clear the current cache and set all values in the stats to 0
     */
    public synchronized void flushCache() {
        // The new map is wrapped as synchronized, and the static field is reassigned while
        // holding fetchAttrGroup's lock.
        m_hmCache = Collections.synchronizedMap(new CacheLinkedHashMap(m_iInitialSize));
        // Counters restart together with the new empty map, so hit ratios after a flush describe
        // only later requests.
        m_lHits = 0;
        m_lRequests = 0;
    }

    public long getCacheHits() {
        return m_lHits;
    }
    public long getCacheRequests() {
        return m_lRequests;
    }

    /**
     * Remove an entry from the cache.
     * 
     * @param attrGroupId
     */
    public void removeAttrGroup(int attrGroupId) {
        // Not synchronized on the instance; it relies on the map's own lock and may therefore run
        // while fetchAttrGroup is in progress.
        m_hmCache.remove("" + attrGroupId);
    }

    /**
     * Cache entry holding the spec/node ids of one attribute group.
     */
    public class AttrGroupCacheEntry implements ICacheable {

        /**
         * Name-bearing pairs feed the ordered list; the plain pair set feeds the set and map
         * lookups. Both are created lazily by add.
         */
        private Set /* SpecNodeName */ m_specNodeName;
        private Set /* SpecNodeId */ m_specNodeId;
        private String m_id;
        /**
         * Set at construction and reset by hasExpired once it reports expiry.
         */
        private long m_timeStamp;

        public String getType() {
            return "Attribute Collection Cache Entry";
        }

        public String getName() {
            return "Attribute Collection :" + m_id;
        }

        public int getVersionId() {
            // Entries are not versioned; they always report the maximum version and claim to be
            // the latest.
            return Const.MAX_VERSION;
        }

        public int getCurrentVersion() throws AustinException {
            return Const.MAX_VERSION;
        }

        public boolean isLatest() {
            return true;
        }

        public AttrGroupCacheEntry(String agn_id) {
            m_id = agn_id;
            m_timeStamp = System.currentTimeMillis();
        }

        public boolean hasExpired() {

            long timeStamp = m_timeStamp;
            long currentTime = System.currentTimeMillis();

            logger.debug("AttrGroupCache.hasExpired=" + (timeStamp + MAX_TIMEOUT <= currentTime) + " for e=" + getName() + ", timeStamp=" + timeStamp + ", MAX_TIMEOUT=" + MAX_TIMEOUT + ", currentTime=" + currentTime);

            // With timeStamp 0 and the default timeout, currentTime 599999 returns false, while
            // 600000 or later is treated as expired.
            if (timeStamp + MAX_TIMEOUT > currentTime) {
                return false;
            }
            // Reporting expiry also restarts the entry's clock, so a second call right afterwards
            // returns false.
            m_timeStamp = currentTime;
            return true;
        }

        /**
         * Add an entry to the cachable collection
         */
        public void add(int specId, int nodeId, String name) {
            // The same SpecNodeId object goes into both sets, so the id set and the name set stay
            // paired.
            SpecNodeId s = new SpecNodeId(specId, nodeId);
            if (m_specNodeId == null) {
                m_specNodeId = new HashSet();
            }
            m_specNodeId.add(s);

            if (m_specNodeName == null) {
                m_specNodeName = new HashSet();
            }
            m_specNodeName.add(new SpecNodeName(s, name));
        }

        public String getId() {
            return m_id;
        }

        public Set getSpecNodeIdSet() {
            if (m_specNodeId == null) {
                // An entry with no pairs yields a fresh empty set each time rather than null, so
                // callers can addAll or iterate without checks.
                return new HashSet();
            }
            return m_specNodeId;
        }

        public Set getSpecNodeName() {
            if (m_specNodeName == null) {
                return new HashSet();
            }
            return m_specNodeName;
        }

    }

    public class SpecNodeName implements Comparable {
        private SpecNodeId specNodeId;
        private String name;
        public SpecNodeName(SpecNodeId s, String n) {
            specNodeId = s;
            name = n;
        }

        public SpecNodeId getSpecNodeId() {
            return specNodeId;
        }
        /**
         * Overwritten method. Implemented to sorting for uniq names of attributes
         */

        public int compareTo(Object other) {
            String name1 = name;
            String name2 = ((SpecNodeName) other).name;
            if (name1 != null && name2 != null) {
                return (name1.compareTo(name2));
            }
            // If either name is null this returns -1, treating the receiver as smaller whichever
            // side is null.
            return -1;
        }
    }

    public static void main(String args[]) {
        AustinContext ctx = null;
        try {
            // Demonstration run: builds a context, then repeats lookups with overlapping and
            // duplicate ids so later calls hit entries cached by earlier ones.
            ctx = AustinContext.getInitializedContext("thd", "Admin");
        } catch (Exception e) {
            System.out.println("getInitializedContext failed: " + e);
            System.exit(0);
        }

        System.out.println(" -- 2 -- [AttrGroupCache.java]  ");
        Set s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "4530, 4531, 4531, 4532, 4534");
        System.out.println(" 4 [AttrGroupCache.java] s -> " + s);
        System.out.println(" -- 4 -- [AttrGroupCache.java]  ");
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "4530, 4531, 4531");
        System.out.println(" 5 [AttrGroupCache.java] s -> " + s);
        System.out.println(" -- 5 -- [AttrGroupCache.java]  ");
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "4530, 4534");
        System.out.println(" -- 15 -- [AttrGroupCache.java]  ");
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "4530, 4531, 4531");
        System.out.println(" 5 [AttrGroupCache.java] s -> " + s);
        // Removes several ids so that the final lookup has to query the database again for them.
        AttrGroupCache.getInstance().removeAttrGroup(4530);
        AttrGroupCache.getInstance().removeAttrGroup(4531);
        AttrGroupCache.getInstance().removeAttrGroup(4532);
        AttrGroupCache.getInstance().removeAttrGroup(4533);
        System.out.println(" -- 6 -- [AttrGroupCache.java]  ");
        s = AttrGroupCache.getInstance().getSpecNodeIdSet(ctx, "4530, 4531, 4531, 4532, 4534");
        System.out.println(" -- 17 -- [AttrGroupCache.java]  ");
        System.exit(1);
    }
}
