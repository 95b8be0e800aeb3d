package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The category to category mappings from one category tree (the source) to another (the
 * destination), as stored in tctg_ccm_category_category_map.
 * <p>
 * addMapping and the remove methods change the map in memory; the owning source tree writes the
 * changes when it is saved (toDB). setMappings and delete write to the database at once.
 */
public class CategoryTreeMap implements ICategoryTreeMap
{
    /** Next version id of rows that are still current. */
    private static final int LATEST_VERSION = 999999999;

    private AustinContext m_ctx;
    private ICategoryTree m_src;
    private ICategoryTree m_dst;
    private int m_companyId;
    private int m_versionId;

    /** Source category id (Integer) to the destination category ids as saved. */
    private HashMap m_dbMappings = new HashMap();

    /** Source category id (Integer) to the destination category ids as they are now. */
    private HashMap m_mappings = new HashMap();

    /** Source category ids (Integer) whose mappings differ from the saved ones. */
    private HashSet m_changed = new HashSet();

    private CategoryTreeMap(AustinContext ctx, ICategoryTree src, ICategoryTree dst, int versionId)
    {
        m_ctx = ctx;
        m_src = src;
        m_dst = dst;
        m_companyId = ctx.getCompanyId();
        m_versionId = versionId;
    }

    /**
     * The mappings from src to dst at the given version (999999999 for the latest). A pair of
     * trees without mappings gives an empty map.
     */
    public static CategoryTreeMap getMap(AustinContext ctx, ICategoryTree src, ICategoryTree dst, int versionId)
        throws AustinException
    {
        CategoryTreeMap map = new CategoryTreeMap(ctx, src, dst, versionId);
        map.load();
        return map;
    }

    private void load()
    {
        // Both version bounds are the requested version, giving the rows in force at it. A source
        // and destination pair stored twice is kept once.
        DbEntryToEntryMap[] rows = GenCtgCcmCategoryCategoryMapTable.getBySrcDstCtrVersion(m_ctx, m_companyId,
                getSrcId(), getDstId(), m_versionId, m_versionId);
        for (int i = 0; i < rows.length; i++)
        {
            Integer srcId = new Integer(rows[i].getSrcEntryId());
            MultiTypeList dstIds = (MultiTypeList) m_dbMappings.get(srcId);
            if (null == dstIds)
            {
                dstIds = new MultiTypeList();
                m_dbMappings.put(srcId, dstIds);
            }
            if (!dstIds.containsInt(rows[i].getDstEntryId()))
                dstIds.addInt(rows[i].getDstEntryId());
        }
        // The working lists are copies, so edits never reach m_dbMappings until writeMappings
        // replaces the saved list; reverting relies on this.
        Iterator i = m_dbMappings.keySet().iterator();
        while (i.hasNext())
        {
            Object srcId = i.next();
            m_mappings.put(srcId, new MultiTypeList((MultiTypeList) m_dbMappings.get(srcId)));
        }
    }

    //------------------------------------------------------------------------------------------

    public ICategoryTree getSrc()
    {
        return m_src;
    }

    public ICategoryTree getDst()
    {
        return m_dst;
    }

    public int getSrcId()
    {
        return m_src.getId();
    }

    public int getDstId()
    {
        return m_dst.getId();
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public int getCurrentVersion()
    {
        return m_ctx.getCatalogMgr().getCurrentVersion();
    }

    public boolean isLatest()
    {
        return m_versionId == LATEST_VERSION;
    }

    //------------------------------------------------------------------------------------------

    private MultiTypeList getWorkingList(int srcCategoryId, boolean create)
    {
        // With create false an unknown category gives null, and callers test for it.
        Integer srcId = new Integer(srcCategoryId);
        MultiTypeList dstIds = (MultiTypeList) m_mappings.get(srcId);
        if (null == dstIds && create)
        {
            dstIds = new MultiTypeList();
            m_mappings.put(srcId, dstIds);
        }
        return dstIds;
    }

    /**
     * Lets the source category revert these changes when it is reverted.
     */
    private void trackChange(ICategory srcCategory)
    {
        // A LazyCategory is unwrapped first. Only a Category records the change, so other
        // implementations are not reverted through this map.
        ICategory category = (srcCategory instanceof LazyCategory)
                ? ((LazyCategory) srcCategory).getCategory() : srcCategory;
        if (category instanceof Category)
            ((Category) category).trackCCMChange(this);
    }

    public void addMapping(ICategory srcCategory, ICategory dstCategory) throws AustinException
    {
        MultiTypeList dstIds = getWorkingList(srcCategory.getId(), true);
        // Adding an existing mapping changes nothing and is not marked for saving.
        if (!dstIds.containsInt(dstCategory.getId()))
        {
            dstIds.addInt(dstCategory.getId());
            m_changed.add(new Integer(srcCategory.getId()));
            trackChange(srcCategory);
        }
    }

    public void removeMappings(ICategory category) throws AustinException
    {
        // The category is tracked even when it had no mappings to remove.
        removeMappings(category.getId());
        trackChange(category);
    }

    public void removeMapping(int srcCatId, int dstCatId) throws AustinException
    {
        // Unlike removeMappings(ICategory), this does not register with the source category for
        // revert.
        MultiTypeList dstIds = getWorkingList(srcCatId, false);
        if (null != dstIds && dstIds.containsInt(dstCatId))
        {
            dstIds.remove(new Integer(dstCatId));
            m_changed.add(new Integer(srcCatId));
        }
    }

    /**
     * Removes the mappings from the category and the mappings to it.
     */
    public void removeMappings(int categoryId) throws AustinException
    {
        MultiTypeList dstIds = getWorkingList(categoryId, false);
        if (null != dstIds && dstIds.size() > 0)
        {
            // The list is emptied rather than removed, so toDB still writes it and the saved rows
            // are deleted.
            dstIds.clear();
            m_changed.add(new Integer(categoryId));
        }
        // Then every mapping to the category is removed as well, each affected source marked
        // changed.
        Iterator i = m_mappings.keySet().iterator();
        while (i.hasNext())
        {
            Integer srcId = (Integer) i.next();
            MultiTypeList list = (MultiTypeList) m_mappings.get(srcId);
            if (list.containsInt(categoryId))
            {
                list.remove(new Integer(categoryId));
                m_changed.add(srcId);
            }
        }
    }

    public void removeAllMappings() throws AustinException
    {
        Iterator i = m_mappings.keySet().iterator();
        while (i.hasNext())
        {
            Integer srcId = (Integer) i.next();
            MultiTypeList list = (MultiTypeList) m_mappings.get(srcId);
            // Keys stay with empty lists so toDB writes the deletions.
            if (list.size() > 0)
            {
                list.clear();
                m_changed.add(srcId);
            }
        }
    }

    public void revertMappingsFromCategory(ICategory category) throws AustinException
    {
        Integer srcId = new Integer(category.getId());
        MultiTypeList saved = (MultiTypeList) m_dbMappings.get(srcId);
        // A category with nothing saved loses its working list; otherwise it gets a fresh copy of
        // the saved one. Either way it is no longer pending.
        if (null == saved)
            m_mappings.remove(srcId);
        else
            m_mappings.put(srcId, new MultiTypeList(saved));
        m_changed.remove(srcId);
    }

    public MultiTypeList getDstCategoryIdList(int srcCategoryId) throws AustinException
    {
        MultiTypeList dstIds = getWorkingList(srcCategoryId, false);
        // A copy, so callers cannot change the working list. An unknown category gives an empty
        // list.
        return (null == dstIds) ? new MultiTypeList() : new MultiTypeList(dstIds);
    }

    /**
     * The ids (Integer) of the source categories that have at least one mapping.
     */
    public Set getSrcCategoryIdSet() throws AustinException
    {
        // TreeSet gives ascending ids. Sources whose lists were emptied are left out.
        Set ids = new TreeSet();
        Iterator i = m_mappings.keySet().iterator();
        while (i.hasNext())
        {
            Integer srcId = (Integer) i.next();
            if (((MultiTypeList) m_mappings.get(srcId)).size() > 0)
                ids.add(srcId);
        }
        return ids;
    }

    /**
     * Replaces the mappings of srcCat by the given destination categories and saves them at once.
     */
    public void setMappings(ICategory srcCat, ArrayList dstCats) throws AustinException
    {
        MultiTypeList dstIds = new MultiTypeList();
        // Duplicates in dstCats are written once.
        for (int i = 0; i < dstCats.size(); i++)
        {
            int dstId = ((ICategory) dstCats.get(i)).getId();
            if (!dstIds.containsInt(dstId))
                dstIds.addInt(dstId);
        }
        Integer srcId = new Integer(srcCat.getId());
        m_mappings.put(srcId, dstIds);
        // Written at once, unlike addMapping; pending changes of other source categories stay
        // pending.
        writeMappings(srcCat.getId(), dstIds);
        m_changed.remove(srcId);
    }

    /**
     * Saves the changed mappings. With valuesToSet given, only the source categories whose id
     * (Integer) is a key are saved; the other changes stay pending.
     */
    public void toDB(HashMap valuesToSet) throws AustinException
    {
        // Iterates over a copy because saved ids are removed from m_changed inside the loop.
        Iterator i = new ArrayList(m_changed).iterator();
        while (i.hasNext())
        {
            Integer srcId = (Integer) i.next();
            // A null valuesToSet saves every change.
            if (null != valuesToSet && !valuesToSet.containsKey(srcId))
                continue;
            // An emptied list writes no rows, so all current mappings of the category to this tree
            // go.
            MultiTypeList dstIds = getWorkingList(srcId.intValue(), true);
            writeMappings(srcId.intValue(), dstIds);
            m_changed.remove(srcId);
        }
    }

    /**
     * Writes the current mappings of one source category to this destination tree. Its latest
     * rows are deleted and written again: rows to other destination trees and mappings that stay
     * keep their version, new mappings get the current version.
     */
    private void writeMappings(int srcCategoryId, MultiTypeList dstIds)
    {
        int currentVersion = m_ctx.getCatalogMgr().getCurrentVersion();
        // All current rows of this source category. Rows of other source trees and rows already
        // closed are skipped below.
        DbEntryToEntryMap[] rows = GenCtgCcmCategoryCategoryMapTable.getBySrcCatId(m_ctx, m_companyId,
                srcCategoryId, LATEST_VERSION, LATEST_VERSION);

        HashSet versions = new HashSet();
        HashMap keptVersions = new HashMap();
        ArrayList otherTrees = new ArrayList();
        for (int i = 0; i < rows.length; i++)
        {
            if (rows[i].getSrcContainerId() != getSrcId() || rows[i].getNextVersionId() != LATEST_VERSION)
                continue;
            versions.add(new Integer(rows[i].getVersionId()));
            if (rows[i].getDstContainerId() == getDstId())
                keptVersions.put(new Integer(rows[i].getDstEntryId()), new Integer(rows[i].getVersionId()));
            else
                otherTrees.add(rows[i]);
        }

        Iterator i = versions.iterator();
        while (i.hasNext())
        {
            // The delete matches source tree, category and version, not the destination tree, so
            // it also removes rows to other destination trees. Those are inserted again unchanged
            // below.
            GenCtgCcmCategoryCategoryMapTable.delBySrcCtrCatVersion(m_ctx, m_companyId, getSrcId(), srcCategoryId,
                    ((Integer) i.next()).intValue(), LATEST_VERSION);
        }
        for (int j = 0; j < otherTrees.size(); j++)
            GenCtgCcmCategoryCategoryMapTable.insert(m_ctx, (DbEntryToEntryMap) otherTrees.get(j));

        for (int j = 0; j < dstIds.size(); j++)
        {
            int dstId = dstIds.getInt(j);
            // For example, a mapping to category 12 saved at version 5 is rewritten with version
            // 5, while a new one to category 14 gets the current version, say 8. Every row written
            // stays current.
            Integer kept = (Integer) keptVersions.get(new Integer(dstId));
            GenCtgCcmCategoryCategoryMapTable.insert(m_ctx, new DbEntryToEntryMap(m_companyId, srcCategoryId,
                    getSrcId(), dstId, getDstId(), (null == kept) ? currentVersion : kept.intValue(),
                    LATEST_VERSION, MapTypeEnum.CCM_ENUM.db));
        }

        // The saved state now equals the working list, so a later revert returns to it.
        m_dbMappings.put(new Integer(srcCategoryId), new MultiTypeList(dstIds));
    }

    /**
     * Deletes every current mapping from the source tree to the destination tree.
     */
    public void delete() throws AustinException
    {
        DbEntryToEntryMap[] rows = GenCtgCcmCategoryCategoryMapTable.getBySrcDstCtrVersion(m_ctx, m_companyId,
                getSrcId(), getDstId(), LATEST_VERSION, LATEST_VERSION);
        // All current rows between the two trees are deleted, one call per version they were saved
        // at.
        HashSet versions = new HashSet();
        for (int i = 0; i < rows.length; i++)
            versions.add(new Integer(rows[i].getVersionId()));
        Iterator i = versions.iterator();
        while (i.hasNext())
        {
            GenCtgCcmCategoryCategoryMapTable.delBySrcCtrDstCtrVersion(m_ctx, m_companyId, getSrcId(), getDstId(),
                    ((Integer) i.next()).intValue(), LATEST_VERSION);
        }
        // Pending changes in memory are dropped too.
        m_dbMappings.clear();
        m_mappings.clear();
        m_changed.clear();
    }
}
