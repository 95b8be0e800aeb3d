package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntIterator;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to hold information about changes that have been made to a native entry
 * (such as changes made to a source Entry, either old or new - old could actually be original).
 * It then provides a set of API's that can be used to access this information in a direct fashion.
 * 
 */
public class EntryChangedData
{

	static final public String     copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * For debugging
	 */
	private final static Logger m_logger = Logger.getLogger(ModelBasedSerializedTree.class.getName());

	
	/**
	 * The EntryPath's which represent paths where the data <b>may</b> have changed.<br>
	 * Note that the value at an EntryPath may not have actually changed.
	 */
	private EntryPath[]			m_entryPathsModifiedOld;
	private EntryPath[]			m_entryPathsModifiedNew;

	/**
	 * The EntryPath's which represent paths which only exist in the old tree, and only exist in
	 * the new tree.
	 */
	private EntryPath[]			m_entryPathsOnlyInOld;
	private EntryPath[]			m_entryPathsOnlyInNew;

	/**
	 * The context used to build the returned category sets
	 */
	private AustinContext       m_ctx;
	
	/**
	 * The old (previous) tree that has been changed
	 */
	private final RecordingCollapsingModelBasedSerializedTree m_oldMbst;

	/**
	 * The new tree
	 */
	private final RecordingCollapsingModelBasedSerializedTree m_newMbst;

	/**
	 * The object the does the work
	 */
	private PosPathChangeCalculator m_posPathChangeCalculator;
	
	// ====================================================================================
	/**
	 * Constructor - compares copies of the trees of two entries.
	 */
	public EntryChangedData(final IEntry oldEntry, final IEntry newEntry, AustinContext ctx)
	{
            m_ctx = ctx;
            // The copy is cast to the recording collapsing subtype; a tree of any other type fails
            // here with a ClassCastException.
            m_oldMbst = (RecordingCollapsingModelBasedSerializedTree) oldEntry.getModelBasedSerializedTree().getCopy();
            m_newMbst = (RecordingCollapsingModelBasedSerializedTree) newEntry.getModelBasedSerializedTree().getCopy();
            // A null set selects the full comparison of both trees, with empty locations expanded
            // first.
            init(null);
	}

	// ====================================================================================
	/**
	 * Constructor - compares an entry with its original entry, limited to the changed entry nodes.
	 * 
	 * @throws AustinException if validation for the entry's container is off
	 */
	public EntryChangedData(final IEntry entry, AustinContext ctx)
	{
		// The comparison against the original entry needs validation, so it is refused up front
		// rather than producing an incomplete result.
		final boolean validationOn = entry.getContainer().bAnyValidation();
		if (!validationOn)
			throw new AustinException("You may not call getEntryChangedData if validation "+
				"for container "+entry.getContainer().getName()+" is off.");
		final IEntry oldEntry = entry.getOriginalEntry();
                m_ctx = ctx;
		m_oldMbst = (RecordingCollapsingModelBasedSerializedTree) oldEntry.getModelBasedSerializedTree().getCopy();
		m_newMbst = (RecordingCollapsingModelBasedSerializedTree) entry.getModelBasedSerializedTree().getCopy();
		// Only the nodes the entry reports as changed are compared, which keeps the work
		// proportional to the edit instead of to the whole entry.
		final Set changedEntryNodes = entry.getEntryNodeManager().getChangedEntryNodes();
		final Set topChangedLevelPosPaths = convertChangedEntryNodesToTopLevelPosPaths(changedEntryNodes,
																					   entry.getEntryPathManager());
		init(topChangedLevelPosPaths);
	}

	// ====================================================================================
	/**
	 * Initialize things 
	 */
	private void init(Set changedTopLevelPosPaths)
	{

		// Empty locations are expanded only for the full comparison; the limited comparison leaves
		// both copied trees as they are.
		if (changedTopLevelPosPaths == null)
		
			// Expand out the empty locations
            
		{	m_oldMbst.expandEmptyLocations();
		    m_newMbst.expandEmptyLocations();
		}

		// Compare the two trees and collect the modified paths and the paths that exist in only
		// one of the trees
		m_posPathChangeCalculator = new PosPathChangeCalculator();
		// The map is read below under four fixed keys, and each must hold a List; a missing key
		// fails with a NullPointerException when it is converted.
		final Map changedEntryPaths =
			changedTopLevelPosPaths == null
			? m_posPathChangeCalculator.getChangedEntryPaths(m_oldMbst, m_newMbst)
			: m_posPathChangeCalculator.getChangedEntryPathsBasedOnChangedTopLevelPosPaths(m_oldMbst,
																						   m_newMbst,
																						   changedTopLevelPosPaths);

		if (m_logger.isDebugEnabled())
		{
			m_logger.debug((changedTopLevelPosPaths == null
							? "EntryChangedData.EntryChangedData --> using two entries"
							: "EntryChangedData.EntryChangedData --> using getOriginalEntry")
						   + "====> num comparisons = " + m_posPathChangeCalculator.getNumberComparisons());
		}

		// The old and new modified arrays are walked by one shared index later, so the calculator
		// must return them in matching order and of equal length.
		final List entryPathsModifiedOldList = (List)changedEntryPaths.get("MODIFIED_PATHS_OLD");
		m_entryPathsModifiedOld = (EntryPath[])entryPathsModifiedOldList.toArray(new EntryPath[entryPathsModifiedOldList.size()]);

		final List entryPathsModifiedNewList = (List)changedEntryPaths.get("MODIFIED_PATHS_NEW");
		m_entryPathsModifiedNew = (EntryPath[])entryPathsModifiedNewList.toArray(new EntryPath[entryPathsModifiedNewList.size()]);

		final List entryPathsOnlyInOldList = (List)changedEntryPaths.get("PATHS_ONLY_IN_OLD");
		m_entryPathsOnlyInOld = (EntryPath[])entryPathsOnlyInOldList.toArray(new EntryPath[entryPathsOnlyInOldList.size()]);

		final List entryPathsOnlyInNewList = (List)changedEntryPaths.get("PATHS_ONLY_IN_NEW");
		m_entryPathsOnlyInNew = (EntryPath[])entryPathsOnlyInNewList.toArray(new EntryPath[entryPathsOnlyInNewList.size()]);
	}

	// ====================================================================================
	/**
	 * This method will return the locations which were added to the available area within a specified categoryTree of locations, between 
	 * the 2 entries under comparison.
	 * @param ctr - the CategoryTree to compare.
	 * @return CategorySet - the set of locations which have had their availability changed to available within the specified CategoryTree.
	 */
	public CategorySet getLocationsAddedAvailability(ICategoryTree ctr)
	{
		// The result is new minus old. For example, new {3,5,7} and old {5} gives {3,7}; a
		// location present only in the old tree is not reported here.
		final int[] newAvailableLocations = getAvailableLocationsForCategory(ctr.getId(), m_newMbst);
		final int[] oldAvailableLocations = getAvailableLocationsForCategory(ctr.getId(), m_oldMbst);
		final FastIntHashSet addedLocations = new FastIntHashSet();
		for (int i=0; i < newAvailableLocations.length; i++)
		{
			addedLocations.add(newAvailableLocations[i]);
		}
		for (int i=0; i < oldAvailableLocations.length; i++)
		{
			addedLocations.remove(oldAvailableLocations[i]);
		}
		return new CategorySet(m_ctx, ctr, addedLocations.toNativeArray(), true);
	}

	// ====================================================================================
	/**
	 * This method will return the locations which were removed from the available area within a specified categoryTree of locations, 
	 * between the 2 trees under comparison. 
	 * @param ctr - the CategoryTree to compare.
	 * @return CategorySet - the set of locations which have had their availability changed to remove availability within the specified CategoryTree.
	 */
	public CategorySet getLocationsRemovedAvailability(ICategoryTree ctr)
	{
		// The result is old minus new, the mirror of the added-availability calculation. For
		// example, old {3,5} and new {5,9} gives {3}.
		final int[] newAvailableLocations = getAvailableLocationsForCategory(ctr.getId(), m_newMbst);
		final int[] oldAvailableLocations = getAvailableLocationsForCategory(ctr.getId(), m_oldMbst);
		final FastIntHashSet removedLocations = new FastIntHashSet();
		// Start with the old locations and eliminate the locations that are in the new as well.
		for (int i=0; i < oldAvailableLocations.length; i++)
		{
			removedLocations.add(oldAvailableLocations[i]);
		}
		for (int i=0; i < newAvailableLocations.length; i++)
		{
			removedLocations.remove(newAvailableLocations[i]);
		}
		return new CategorySet(m_ctx, ctr, removedLocations.toNativeArray(), true);
	}

	
	// ====================================================================================
	/**
	 * Gets the ids of the locations available under the specified category tree in the given tree.
	 * @param ctrId
	 * @param mbst
	 * @return
	 */
	private int[] getAvailableLocationsForCategory(final int ctrId, final ModelBasedSerializedTree mbst)
	{
		// The children of the category tree's base node are taken to be the available location ids
		// in that tree.
		final int indexOfCategoryTree = mbst.getBaseIndexForCategoryTreeId(ctrId);
		final int[] categoryIds = mbst.getChildrenIds(indexOfCategoryTree);
		return categoryIds;
	}

	// ====================================================================================
	/**
	 * Gets all of the locations that are mentioned in the 'current'/'new' EntryPaths added
	 * paths. These are the locations where data has been added. 
	 * EntryPaths of  the specified type.
	 * @param ctr
	 * @return a non-empty locationCategorySet indicates that the data at this category had NO data
	 *         prior to the 'current'/'new' state.
	 */
	public CategorySet getLocationsChangedToHaveData(ICategoryTree ctr)
	{
		final FastIntArrayList locationsChangedToHaveData = new FastIntArrayList();
		final FastIntHashSet oldLocationsThatHaveData = new FastIntHashSet();
		final FastIntHashSet newLocationsThatHaveData = new FastIntHashSet();

		// The 'only in new' and 'modified' paths are used to collect the locations that have data
		// in the new tree, and the 'modified' paths to collect those that have data in the old tree.
		// A location is returned when it:
		//  1. was available in the old tree
		//  2. did not have data in the old tree
		//  3. has data in the new tree
		populateLocationsWhoseDataStatusHasChangedFromUniquePaths(ctr, newLocationsThatHaveData, true);
		// The old set is filled only from modified paths, because a path that exists only in the
		// new tree has no value in the old tree to check.
		populateLocationsWhoseDataStatusHasChangedFromModifiedPaths(ctr, oldLocationsThatHaveData, m_oldMbst, newLocationsThatHaveData, true);
		final FastIntIterator it = newLocationsThatHaveData.iterator();
		while (it.hasNext())
		{
			final int newLocation = it.next();
			// All three tests must hold. The old-tree checks stop a location that already had data
			// somewhere else from being reported as newly having data.
			if (m_oldMbst.isLocationAvailable(newLocation)
					&& !oldLocationsThatHaveData.contains(newLocation)
					&& !m_oldMbst.locationHasData(newLocation))
			{
				locationsChangedToHaveData.add(newLocation);
			}
		}
		return new CategorySet(m_ctx, ctr, locationsChangedToHaveData.toNativeArray(), true);
	}

	// ====================================================================================
	/**
	 * Gets all of the locations that are mentioned in the 'current'/'new' EntryPaths modified
	 * AND paths ONLY in 'old' paths. These are locations where the current entry *may*
	 * have no data for any of the attributes while the original entry had data. 
	 * @param ctr
	 * @return The calculated locations
	 */
	public CategorySet getLocationsChangedToHaveNoData(ICategoryTree ctr)
	{
		final FastIntArrayList         locationsChangedToHaveNoData = new FastIntArrayList();
		final FastIntHashSet           oldLocationsThatMayHaveNoData = new FastIntHashSet();
		final FastIntHashSet           newLocationsThatMayHaveNoData = new FastIntHashSet();
                
		final ModelBasedSerializedTree oldMbst = m_oldMbst;
		final ModelBasedSerializedTree newMbst = m_newMbst;

		// The 'only in old' and 'modified' paths are walked to collect locations which may have
		// no data (unsetObjects are treated as 'no data'). A location is returned when it:
		//  1. is NOT in the 'oldLocationsThatMayHaveNoData'
		//  2. has data in the old tree
		//  3. has no data in the new tree
		populateLocationsWhoseDataStatusHasChangedFromUniquePaths(ctr,
				newLocationsThatMayHaveNoData, false);
		// Here the old set collects locations that were already unset in the old tree; they are
		// excluded below because they did not change to having no data.
		populateLocationsWhoseDataStatusHasChangedFromModifiedPaths(ctr,
				oldLocationsThatMayHaveNoData, oldMbst, newLocationsThatMayHaveNoData, false);

		final FastIntIterator it = newLocationsThatMayHaveNoData.iterator();
		while (it.hasNext())
		{
			final int newLocationThatMayHaveNoData = it.next();
			// The result needs data in the old tree and none in the new. A location that stays
			// empty, or that still has data through another path, is dropped.
			if (!oldLocationsThatMayHaveNoData.contains(newLocationThatMayHaveNoData)
					&& oldMbst.locationHasData(newLocationThatMayHaveNoData)
					&& !newMbst.locationHasData(newLocationThatMayHaveNoData))
			{
				locationsChangedToHaveNoData.add(newLocationThatMayHaveNoData);
			}
		}
		return new CategorySet(m_ctx, ctr, locationsChangedToHaveNoData.toNativeArray(), true);
	}

	// ====================================================================================
	/**
	 * Walks the modified old and new paths together and adds the location of each path to the
	 * old and/or new location set when the value at that path has data (or, when looking for
	 * no data, is unset) in the respective tree.
	 * @param ctr
	 * @param oldLocationSet
	 * @param oldMbst
	 * @param newLocationSet
	 * @param lookingForDataRatherThanNoData
	 */
	private void populateLocationsWhoseDataStatusHasChangedFromModifiedPaths(final ICategoryTree                     ctr,
			                                                                     final FastIntHashSet				          oldLocationSet,
			                                                                     final ModelBasedSerializedTree        oldMbst,
																	                                                 final FastIntHashSet                 newLocationSet,
																					                                         final boolean  lookingForDataRatherThanNoData)
	{
		// The modified old and new arrays are indexed together. Each pair refers to the same
		// logical path, and their lengths must match.
		for (int i = 0; i < m_entryPathsModifiedOld.length; i++)
		{
			final EntryPath entryPathOld = m_entryPathsModifiedOld[i];
			final EntryPath entryPathNew = m_entryPathsModifiedNew[i];
			final PosPath   posPathOld   = entryPathOld.getPosPath();
			// Only the location id of the old path is used, for both sets. The paired new path is
			// taken to lie under the same location.
			if (entryPathOld.getLocationCategoryTreeId() == ctr.getId())
			{
				// posPathOld.length() == 2 means that we're referring to a location category id and not a node inside of an entry.
				// posPathOld.length() < 2 means that we're referring a category tree ID itself and not a category attribute.
				// It is important that we ignore all of these.
				if(posPathOld.length() >= 2)
				{
					final int       locationCategoryId       = entryPathOld.getLocationId();
					// Once a location is in a set, its further paths are skipped. A single
					// qualifying path is enough to mark it.
					if(!oldLocationSet.contains(locationCategoryId))
					{
						final boolean unsetValueInOld = oldMbst.get(entryPathOld) instanceof UnsetObject;
						// Add the location if the value is set while looking for data,
						// or if it is unset while looking for no data.
						if (unsetValueInOld != lookingForDataRatherThanNoData)
						{
							oldLocationSet.add(locationCategoryId);
						}
					}
					if(!newLocationSet.contains(locationCategoryId))
					{
						final boolean unsetValueInNew = m_newMbst.get(entryPathNew) instanceof UnsetObject;
		
						if (unsetValueInNew != lookingForDataRatherThanNoData)
						{
							newLocationSet.add(locationCategoryId);
						}
					}
				}
			}
		}
	}

	// ====================================================================================
	/**
	 * The unique paths ('only in new' when looking for data, 'only in old' otherwise) are walked
	 * looking for locations that have data (or no data). To do this we walk all of the paths below
	 * each unique path of a location.
	 * @param ctr
	 * @param uniqueLocationsWithDataOrNoData
	 * @param lookingForDataRatherThanNoData
	 */
	private void populateLocationsWhoseDataStatusHasChangedFromUniquePaths(final ICategoryTree ctr,
			                                                                 final FastIntHashSet         uniqueLocationsWithDataOrNoData,
			                                                                 final boolean                lookingForDataRatherThanNoData)
	{
		// Determine which mbst to use
		final ModelBasedSerializedTree mbst = lookingForDataRatherThanNoData ? m_newMbst : m_oldMbst;
		// Paths that exist only in the new tree can show added data. Paths that exist only in the
		// old tree can show removed data, and their values are read from the old tree.
		final EntryPath[] uniqueEntryPaths = lookingForDataRatherThanNoData ? m_entryPathsOnlyInNew : m_entryPathsOnlyInOld;

		for (int i = 0; i < uniqueEntryPaths.length; i++)
		{
			final EntryPath entryPath = uniqueEntryPaths[i];
			final PosPath posPath = entryPath.getPosPath();
			if (entryPath.getLocationCategoryTreeId() == ctr.getId())
			{
				// posPath.length() == 2 means that we're referring to a location category id and not a node inside of an entry.
				// posPath.length() < 2 means that we're referring a category tree ID itself and not a category attribute.
				// It is important that we ignore all of these.
				if(posPath.length() >= 2)
				{
					final int locationCategoryId = entryPath.getLocationId();
					if(!uniqueLocationsWithDataOrNoData.contains(locationCategoryId))
					{
						// Walk the descendants looking for ANY whose value is set (or, when looking
						// for no data, unset); the first one found marks the location.
						final int idxDir = mbst.getIndexForPosPath(posPath, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
						final Iterator it = mbst.iterator(idxDir);
                     outer: while(it.hasNext())
                     {
                        final SerializedTree.PathValue pv = (SerializedTree.PathValue)it.next();
                        // The iterator yields positions relative to the directory, so each one is
                        // joined to the parent path before it is read.
                        final Object value = mbst.get(posPath.concatenate(pv.getPosPath()));
                        if(value instanceof UnsetObject != lookingForDataRatherThanNoData)
                        {
                           uniqueLocationsWithDataOrNoData.add(locationCategoryId);
                           break outer;
                        }
                     }
					}
				}
			}
		}
	}


	// ====================================================================================
	/**
	 * This method will return all locations within the specified CategoryTree which have modified paths,
	 * or have non-root paths that exist in only one of the entries (old or new).
	 * @param ctr - the CategoryTree to compare.
	 * @return CategorySet - the set of location descendants(Category objects) of ctr, which have potentially changed data.
	 */
	public CategorySet getLocationsHavingChangedData(ICategoryTree ctr)
	{
            final FastIntHashSet locationsHavingChangedData = new FastIntHashSet();
            // Every modified path in the tree counts, including shallow ones. The length filter
            // used by the data-status methods is not applied here.
            for (int i = 0; i < m_entryPathsModifiedOld.length; i++)
            {
                    EntryPath entryPathOld = m_entryPathsModifiedOld[i];
                    if(entryPathOld.getLocationCategoryTreeId() == ctr.getId())
                    {
                            int location = entryPathOld.getLocationId();
                            locationsHavingChangedData.add(location);
                    }
            }
            // Add all locations which have had attributes deleted or created, as long as they're not the root.
            addLocationsFromUniqueList(ctr, locationsHavingChangedData, m_entryPathsOnlyInOld);
            addLocationsFromUniqueList(ctr, locationsHavingChangedData, m_entryPathsOnlyInNew);

            return new CategorySet(m_ctx, ctr, locationsHavingChangedData.toNativeArray(), true);
	}
	
	// ====================================================================================
	/**
	 * Helper Method 
	 * @param ctr
	 * @param locationsHavingChangedData
	 * @param uniqueEntryPaths
	 */
	private void addLocationsFromUniqueList(ICategoryTree ctr, FastIntHashSet locationsHavingChangedData, EntryPath[] uniqueEntryPaths)
	{
		for (int i = 0; i < uniqueEntryPaths.length; i++)
		{
			final EntryPath entryPath = uniqueEntryPaths[i];
			// A root path "/" appears when a whole location exists in only one tree. It is left
			// out so that only added or deleted attributes count.
			if (entryPath.getLocationCategoryTreeId() == ctr.getId()
					&& !"/".equals(entryPath.getAttrPath()))
			{
				int location = entryPath.getLocationId();
				locationsHavingChangedData.add(location);
			}
		}
	}
	
	
	// ====================================================================================
	/**
	 * This method will return the attribute paths of entries which are modified as a result of changes to
	 * the specified location in the new entry. The locations have to be in both the old and new trees.
	 * @param location
	 * @return
	 */
	public String[] getModifiedAttributePathsNewEntry(final ICategory location)
	{
		return getPathsForLocation(location, m_entryPathsModifiedNew, false /*addDescendantLeafNodes*/, null /*mbst*/);
	}

	// ====================================================================================
	/**
	 * This method will return the attribute paths of entries which are modified as a result of changes to
	 * the specified location in the original entry. The locations have to be in both the original and current trees.
	 * @param location
	 * @return
	 */
	public String[] getModifiedAttributePathsOldEntry(final ICategory location)
	{
		return getPathsForLocation(location, m_entryPathsModifiedOld, false /*addDescendantLeafNodes*/, null /*mbst*/);
	}

	// ====================================================================================
	/**
	 * This method will return the attribute paths of entries which are added as a result of changes to
	 * the specified location in the new entry, by finding all leaf children of the specified location that only exist in the new entry.
	 * @param location
	 * @return
	 */
	public String[] getAddedAttributePathsNewEntry(final ICategory location)
	{
		return getPathsForLocation(location, m_entryPathsOnlyInNew, true /*addDescendantLeafNodes*/, m_newMbst /*mbst*/);
	}

	// ====================================================================================
	/**
	 * This method will return the attribute paths of entries which are deleted as a result of changes to
	 * the specified location, by finding all leaf children of the specified location that only exist in the old entry.
	 * @param location
	 * @return
	 */
	public String[] getDeletedAttributePathsOldEntry(final ICategory location)
	{
		return getPathsForLocation(location, m_entryPathsOnlyInOld, true /*addDescendantLeafNodes*/, m_oldMbst /*mbst*/);
	}

	// ====================================================================================
	/**
	 * This method will return the entry paths of entries which are modified as a result of changes to
	 * the specified location in the new entry.
	 * @param location
	 * @return List objects of type EntryPath
	 */
	public List getModifiedAttributeEntryPathsNewEntry(final ICategory location)
	{
		return getEntryPathsForLocation(location, m_entryPathsModifiedNew, false /*addDescendantLeafNodes*/, null /*mbst*/);
	}


	// ====================================================================================
	/**
	 * Return the value recorded to an EntryPath for the newEntry
	 * @param attrEntryPath The attribute path you want the value for 
	 * @return The current value
	 */
	public Object getValueForNewEntry(final EntryPath attrEntryPath)
	{
		return m_newMbst.getValue(attrEntryPath);
	}

	// ====================================================================================
	/**
	 * Return the value recorded to an EntryPath for the oldEntry
	 * @param attrEntryPath The attribute path you want the value for 
	 * @return The backup/orginal value
	 */
	public Object getValueForOldEntry(final EntryPath attrEntryPath)
	{
		return m_oldMbst.getValue(attrEntryPath);
	}

	// ====================================================================================
	/**
	 * Helper method to extract the attributePaths for all changed entryPaths in an entryPaths array.
	 * @param location
	 * @param entryPaths
	 * @param addDescendantLeafNodes
	 * @param mbst
	 * @return
	 */
	private String[] getPathsForLocation(final ICategory  location,
								         final EntryPath[] entryPaths,
			                             final boolean	   addDescendantLeafNodes,
			                             final ModelBasedSerializedTree mbst)
	{
		final List changedEntryPaths = getEntryPathsForLocation(location, entryPaths, addDescendantLeafNodes, mbst);
		final List entryAttrPaths = new ArrayList();
		for(int i = 0; i < changedEntryPaths.size(); i++)
		{
			entryAttrPaths.add((( EntryPath )changedEntryPaths.get( i )).getAttrPath());
		}
		return (String[])entryAttrPaths.toArray(new String[entryAttrPaths.size()]);
	}

	// ====================================================================================
	/**
	 * This method takes the location id of an input location, along with a list of entryPaths, and extracts the subset of them which
	 * exist below the specified location.
	 * @param location - ICategory, the location to match; null matches global paths.
	 * @param entryPaths - EntryPath[] the list of entry paths that the location may exist in.
	 * @param addDescendantLeafNodes - boolean, returns leaf nodes which are descendants of the specified location if set to true, otherwise just returns the
	 *        entryPaths that refer directly to the specified location.
	 * @param mbst - ModelBasedSerializedTree, the m_mbst the entryPaths refer to, which is used to retrieve children, and thereby leaf nodes.
	 * @return List of EntryPath objects
	 */
	private List getEntryPathsForLocation(final ICategory  location,
								          final EntryPath[] entryPaths,
            			                  final boolean  	    addDescendantLeafNodes,
            			                    final ModelBasedSerializedTree mbst)
	{
		// A null location maps to -1, which matches global paths, that is, paths not under any
		// location.
		final int locationId = (location == null) ? -1 : location.getId();
		final List paths = new ArrayList();
		for (int i = 0; i < entryPaths.length; i++)
		{
			final EntryPath entryPath = entryPaths[i];
			// Only an exact location match counts; paths of other locations are never included.
			if ( entryPath.getLocationId() == locationId )
			{
				if ( addDescendantLeafNodes ) {
					// we want to add all descendant leaf nodes of the EntryPath's pospath to the list, first get all of the leaf node children of this guy.
					final PosPath posPath = entryPath.getPosPath();
					// The mbst argument is used only on this branch. Callers that pass false may
					// pass null.
					final int idxDir = mbst.getIndexForPosPath(posPath, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
					final Iterator it = mbst.iterator(idxDir);
					while(it.hasNext())
					{
						final SerializedTree.PathValue pv = (SerializedTree.PathValue)it.next();
						// Each descendant is reported as its own EntryPath, so one path that
						// exists in only one tree can expand into many leaf paths.
						final EntryPath childEntryPath = ModelBasedSerializedTree.getEntryPathForPosPath(posPath.concatenate(pv.getPosPath()), mbst);
						paths.add(childEntryPath);
					}
				}
				else
				{
					paths.add(entryPath);
				}
			}
		}
		return paths;
	}

	// ------------------------------------------------------------------------------------
	/**
	 * Does what it says. For a list of changed nodes determine the line of attributes under
	 * the spec's root node that they are being set for. Change them into absolutePospaths.
	 * @param changedEntryNodes
	 * @param entryPathManager
	 * @return
	 */
	static Set convertChangedEntryNodesToTopLevelPosPaths(Collection                    changedEntryNodes,
														  EntryPathManager entryPathManager)
	{
		final Set topLevelPosPaths = new HashSet();
		final Iterator   iterator = changedEntryNodes.iterator();
		while(iterator.hasNext())
		{
			// The collection must hold EntryNode objects; anything else fails with a
			// ClassCastException.
			final EntryNode entryNode  = (EntryNode)iterator.next();
			INode     childNode = entryNode.getNode();
			INode     parentNode = childNode.getParent();
			final INode rootNode = childNode.getSpec().getRootNode();

			// Climb until the parent is the spec's root node; the child is then the top-level node.
			while(parentNode != rootNode)
			{
				childNode = parentNode;
				parentNode = parentNode.getParent();
			}
			final INode topLevelNode = childNode;

			final ISpec spec = topLevelNode.getSpec();
			final String  relativePath  = topLevelNode.getRelativePath();
			final int        locationId    = entryNode.getLocationCategoryId();

			PosPath ppAbsolute;
			if(locationId == -1)
			{
				// Case where we are under a global entry.
				ppAbsolute = entryPathManager.getGlobalAbsolutePosPathFromSpecAndAttrPath(spec, relativePath);
			}
			else
			{
				final int locationCategoryTreeId = entryNode.getLocationCategoryTreeId();
				// A location with no known category tree cannot be turned into an absolute path,
				// so that node is skipped.
				if(locationCategoryTreeId == -1)
				{
					// No category tree is known for this location
					continue;
				}
				ppAbsolute = entryPathManager.getLocationAbsolutePosPath(spec, relativePath, locationCategoryTreeId, locationId);
			}
			// Because this is a set, several changed nodes under the same top-level attribute
			// produce one path.
			topLevelPosPaths.add(ppAbsolute);
		}
		return topLevelPosPaths;
	}
}
