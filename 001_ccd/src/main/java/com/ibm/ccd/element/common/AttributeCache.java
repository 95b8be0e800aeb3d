package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class caches attribute groups and the attributes in attribute groups.  This cache
 * includes methods to find, add, etc... in the cache.
 * This class also includes the concept of a filter.  A filter is just a subset of the 
 * base cache.  It may be necessary to remove a filter.  This is what the filter
 * methods are for.  
 */
public class AttributeCache
{
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";


	HashMap m_hmAttributeGroups = null; // Store attribute groups here so we can store them by id
	HashMap m_hmAttrGroupSpecNodeIdCache = null; // Store SpecNodeIdSets for each AttributeGroup
	String m_strAttributeGroupIds = null; // Store string ids of attribute groups in cache
	Set m_sSpecIds = null;

	// this is a mapping of attribute ids to attribute group ids.  There is a set of attribute 
	// group ids for a particular attribute id.
	HashMap m_hmAttributeIdToAttrGroupIds = null; 

	String m_strAttributeIds = null; // Store attribute ids as a string 

	// reference to another cache object.  This would be used if a subset of 
	// attribute groups or attributes is needed to be cached.  See getter and 
	// setter methods for filter.
	AttributeCache m_filter = null;

	public AttributeCache()
	{
		super();
		m_hmAttributeGroups = new HashMap();
		m_sSpecIds = new HashSet();
		m_hmAttributeIdToAttrGroupIds = new HashMap();
		m_hmAttrGroupSpecNodeIdCache = new HashMap();
	}

	private void populateStructures(com.ibm.ccd.element.interfaces.IAttrGroup attrGroup,  Set specNodeIds)
	{
		if(specNodeIds == null)
			return;
		
		// Ids are stored as strings throughout, so lookups must build keys the same way, e.g. id
		// 42 becomes "42".
		String strAttrGroupId = ""+attrGroup.getId();
		Set sAttrGroupIds = null;

		for (Iterator specNodeIdsIterator = specNodeIds.iterator(); specNodeIdsIterator.hasNext();)
		{
			SpecNodeId specNodeId = (SpecNodeId) specNodeIdsIterator.next();

			if (null != specNodeId)
			{
				String strSpecId = ""+specNodeId.getSpecId();
				String strNodeId = ""+specNodeId.getNodeId();

				// The map is keyed by node id, so the attribute id here is the node id of the spec
				// node; one node may map to several groups.
				sAttrGroupIds = (Set) m_hmAttributeIdToAttrGroupIds.get(strNodeId);
				if (null == sAttrGroupIds)
				{
					sAttrGroupIds = new HashSet();
					// Only the insertion is synchronized; the get above and the add below run
					// unlocked.
					synchronized (m_hmAttributeIdToAttrGroupIds)
					{
						m_hmAttributeIdToAttrGroupIds.put(strNodeId, sAttrGroupIds);
					}
				}
				sAttrGroupIds.add(strAttrGroupId);
				m_sSpecIds.add(strSpecId);
			}
		}
	}

	public void addAttributeGroupToCache(AustinContext ctx,  com.ibm.ccd.element.interfaces.IAttrGroup attrGroup, int versionId, int containerID, ContainerTypeEnum containerEnum, boolean restrictLocales) throws AustinException
	{
		if (null != attrGroup)
		{
			String strAttrGroupId = ""+attrGroup.getId();
			// see if the attr group is already in the cache.  If it is, 
			// just exit this method since we don't need to add it again.
			if (m_hmAttributeGroups.get(strAttrGroupId) != null)
				return;

			// nullify the ids strings since they are now out of date.
			m_strAttributeGroupIds = null;
			m_strAttributeIds = null;

			m_hmAttributeGroups.put(strAttrGroupId, attrGroup);
			
			// The returned ids are copied into a new set, so the set that is filtered and cached
			// never aliases the gatherer's result.
			Set specNodeIds  = new HashSet(new AttrGroupDataGatherer(ctx).getSpecNodeIdSet(attrGroup.getId(),versionId));

			Set locales = attrGroup.getLocales(ctx);
			Set filteredSpecNodeIds = new HashSet();

			//first we need to get the locales applicable here
			if(restrictLocales && (locales == null || locales.size() == 0))
			{
				if(containerEnum == ContainerTypeEnum.CATALOG_ENUM)
					locales = LocaleUtils.getLocalesForUserForCatalog(ctx,containerID);
				else if(containerEnum == ContainerTypeEnum.CATEGORY_TREE_ENUM)
					locales = LocaleUtils.getLocalesForUserForCategoryTree(ctx, containerID);
			}

			// When restricting and neither the group nor the user container supplied locales, the
			// company locales are the last fallback; if those are empty too, every node is kept
			// unfiltered.
			if(restrictLocales && (locales == null || locales.size() == 0))
				locales = ctx.getCompanyLocales();
			
			// With no locales at all, the cached set is the same object as specNodeIds, so nodes
			// are not filtered by locale in that case.
			if(locales == null || locales.size() == 0)
				filteredSpecNodeIds = specNodeIds;
			else
				cacheOnlyAppropriateNodes(ctx, restrictLocales, specNodeIds, locales,
						filteredSpecNodeIds);

			m_hmAttrGroupSpecNodeIdCache.put(strAttrGroupId,filteredSpecNodeIds);

			populateStructures(attrGroup, filteredSpecNodeIds);
		}

	}

	private void cacheOnlyAppropriateNodes(AustinContext ctx,
			boolean restrictLocales, Set specNodeIds, Set locales,
			Set displayNodes) {
		//iterate through all the specNodeIds and keep only those whose node has no locale
		//or a locale that applies here.
		
		//reuse the spec when consecutive nodes share the same specId
		int previousSpecId = -1;
		ISpec previousSpec = null;
		
		for(Iterator specNodeIdsIterator = specNodeIds.iterator(); specNodeIdsIterator.hasNext(); )
		{	
			INode node = null;
			ISpec spec = null;
			SpecNodeId specNodeId = (SpecNodeId) specNodeIdsIterator.next();

			int specId = specNodeId.getSpecId();

			// The spec is only reused when the previous lookup returned non-null, so a missing
			// spec is looked up again for each of its nodes.
			if(previousSpec != null && specId == previousSpecId)
				spec = previousSpec;
				
			else
			{
				// A null spec leaves node null, so its spec node ids are silently left out of the
				// cached set.
				spec = ctx.getCatalogMgr().getSpecById(specId);
				previousSpecId = specId;
				previousSpec = spec;
			}

			if(spec != null)
				node = spec.getINode(specNodeId.getNodeId());

			if(node != null)
			{
				Locale locale = node.getLocale();

				//if there is no locale, then don't exclude this node.
				if(locale == null || locale.toString().equals(""))
				{
					displayNodes.add(specNodeId);
				}
				else if(locale != null && locales.contains(locale))
				{
					//determine if we should cache.
					if(restrictLocales && node.bDisplayNodeForLocale(ctx,locales))
					{
						displayNodes.add(specNodeId);
					}
					else if(!restrictLocales)
						displayNodes.add(specNodeId);
				}
			}
		}
	}


	public void bulkAddAttributeGroupsToCache(AustinContext ctx,  Collection cAttrGroups, int versionId, int containerID, ContainerTypeEnum containerEnum, boolean restrictLocales) throws AustinException
	{
		if(cAttrGroups == null)
			return;

		Set attrGroupIdSet = new HashSet(cAttrGroups.size());

		for (Iterator it = cAttrGroups.iterator(); it.hasNext();)
		{
			IAttrGroup attrGroup = (IAttrGroup) it.next();
			// A null element in the collection throws here, before any group is added.
			attrGroupIdSet.add(attrGroup.getId()+"");
		}

		String strAttrGroupIds = StringUtils.getCommaSeperatedList(attrGroupIdSet);

		// fetch the spec node ids for all groups in one call before adding them one by one
		AttrGroupDataGatherer attrGroupData = new AttrGroupDataGatherer(ctx);			
		// The result is discarded here; each group is still added through
		// addAttributeGroupToCache, which fetches its own spec node ids.
		attrGroupData.getSpecNodeIdHashMapForIds(strAttrGroupIds,versionId);

		for (Iterator it = cAttrGroups.iterator(); it.hasNext();)
		{
			IAttrGroup attrGroup = (IAttrGroup) it.next();
			addAttributeGroupToCache(ctx,attrGroup,versionId,containerID,containerEnum,restrictLocales);
		}	
	}

	//This is basically the same as non filter, except we're adding to the filter, so we can just use the
	// set of nodeids from the original
	public void addAttributeGroupToCacheFilter(IAttrGroup attrGroup)
	{
		if (null != attrGroup)
		{
			// Only groups already in the base cache can enter the filter, and the filter reuses
			// the base cache's node set rather than fetching again.
			if(isAttributeGroupInCache(attrGroup))
			{
				String strAttrGroupId = ""+attrGroup.getId();
				// The filter is created on first use and kept until removeFilter clears it.
				if(filterExists()==false)m_filter = new AttributeCache();
				// nullify the ids strings since they are now out of date.
				m_filter.m_strAttributeGroupIds = null;
				m_filter.m_strAttributeIds = null;
				m_filter.m_hmAttributeGroups.put(strAttrGroupId, attrGroup);
				Set specNodeIds = (Set)m_hmAttrGroupSpecNodeIdCache.get(strAttrGroupId);
				m_filter.m_hmAttrGroupSpecNodeIdCache.put(strAttrGroupId, specNodeIds);
				m_filter.populateStructures(attrGroup,specNodeIds);
			}
		}
	}

	public void removeFilter()
	{
		m_filter = null;
	}

	/**
	 * This method takes a collection of attribute groups and applies them to the filter.
	 */
	public void setAttributeGroupFilter(Collection cAttrGroups)
	{
		// Nothing is filtered while the base cache is empty, so the filter stays absent.
		if (null != cAttrGroups && isAttributeCachePopulated())
		{
			for (Iterator cAttrGroupsIterator = cAttrGroups.iterator(); cAttrGroupsIterator.hasNext();)
			{
				IAttrGroup attrGroup = (IAttrGroup) cAttrGroupsIterator.next();
				addAttributeGroupToCacheFilter(attrGroup);
			}
		}

	}

	public boolean isAttributeGroupInCache(IAttrGroup attrGroup)
	{
		if (null != attrGroup)
		{
			return isAttributeGroupIdInCache(attrGroup.getId());
		}
		return false;
	}

	public boolean isAttributeGroupInCacheFilter(IAttrGroup attrGroup)
	{
		if (null != attrGroup && filterExists())
		{
			return m_filter.isAttributeGroupIdInCache(attrGroup.getId());
		}
		return false;
	}

	public boolean isAttributeGroupIdInCache(int iAttrGroupId)
	{
		if (isAttributeCachePopulated())
		{
			return (null != m_hmAttributeGroups.get(""+iAttrGroupId));
		}
		return false;
	}

	/**
	 * Once a filter exists, every getter answers from the filter alone, not the base cache.
	 */
	public Collection getAttributeGroups()
	{
		if (filterExists())
		{
			return m_filter.getAttributeGroups();
		}
		if (isAttributeCachePopulated())
		{
			return m_hmAttributeGroups.values();
		}
		// An empty cache yields null rather than an empty collection.
		return null;
	}
	public Set getAttributeGroupIds()
	{
		if (filterExists())
			return m_filter.getAttributeGroupIds();
		
		if (isAttributeCachePopulated()) {
			// This is the live key set of the map, not a copy.
			return m_hmAttributeGroups.keySet();
		}
		return null;
	}

	public String getAttributeGroupIdsAsString()
	{
		if (filterExists())
		{
			return m_filter.getAttributeGroupIdsAsString();
		}

		// The string is cached until the next add clears it; it stays null while the cache is
		// empty.
		if (null == m_strAttributeGroupIds)
		{
			Set sAttributeGroupIds = getAttributeGroupIds();
			if (null != sAttributeGroupIds)
			{
				m_strAttributeGroupIds = DelimitedStringTools.arrayListToDelim(sAttributeGroupIds, ",");
			}
		}
		return m_strAttributeGroupIds;
	}

	public Set getSpecIds()
	{
		if (filterExists())
		{
			return m_filter.getSpecIds();
		}
		// Unlike the other getters this never returns null; it may be an empty set.
		return m_sSpecIds;
	}
	public Set getAttributeIds()
	{
		if (filterExists())
		{
			return m_filter.getAttributeIds();
		}
		if (areAttributesPopulated())
		{
			return m_hmAttributeIdToAttrGroupIds.keySet();
		}
		return null;
	}

	public String getAttributeIdsAsString()
	{
		if (filterExists())
		{
			return m_filter.getAttributeIdsAsString();
		}
		if (null == m_strAttributeIds && areAttributesPopulated())
		{
			m_strAttributeIds = DelimitedStringTools.arrayListToDelim(getAttributeIds(), ",");
		}
		return m_strAttributeIds;
	}
	
	public Set getAttributeGroupIdSetForAttributeId(int iAttributeId)
	{
		if (filterExists())
		{
			return m_filter.getAttributeGroupIdSetForAttributeId(iAttributeId);
		}
		if (areAttributesPopulated())
		{
			return (Set) m_hmAttributeIdToAttrGroupIds.get("" + iAttributeId);
		}
		return null;
	}

	/**
	 * Builds a fresh union of the node sets of every cached group, so callers may change the
	 * result freely.
	 */
	public Set getSpecNodeIdSet() {
		if (filterExists())
			return m_filter.getSpecNodeIdSet();
		
		if (m_hmAttrGroupSpecNodeIdCache == null)
			return new HashSet();
		HashSet specNodeIdSet = new HashSet();
		Map.Entry entry;
				
		for(Iterator i = m_hmAttrGroupSpecNodeIdCache.entrySet().iterator(); i.hasNext();)
		{
			entry = (Map.Entry)i.next();
			Set value = (Set)entry.getValue();
			
			specNodeIdSet.addAll(value);
		}
		
		return specNodeIdSet;
	}
	
	private boolean filterExists()
	{
		return null != m_filter;
	}

	private boolean isAttributeCachePopulated()
	{
		return (null != m_hmAttributeGroups && m_hmAttributeGroups.size() > 0);
	}

	private boolean areAttributesPopulated()
	{
		// Readiness is judged by the group map, not the attribute map, so an added group whose
		// nodes were all filtered out still counts as populated.
		return (null != m_hmAttributeIdToAttrGroupIds && m_hmAttributeGroups.size() > 0);
	}
}
