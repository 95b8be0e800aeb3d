package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Util class to compare SerializedTrees. 
 * These methods take two SerializedTrees (old and new)
 * and compare the trees returning lists of PosPaths that have changed.
 */
public class PosPathChangeCalculator {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private int m_numberComparisons;

    /**
     * Compare two SerializedTrees based on PosPaths. Two values are considered
     * unequal if the paths to them (minus final multi occurrence ids) differ or if
     * the value of byteArray bytes representing the value at the indexes in each
     * tree are different.
     * 
     * @param stOld the original tree
     * @param stNew the changed tree
     * @return a Map containing lists of changed PosPaths, keyed by "MODIFIED_PATHS_OLD",
     *         "MODIFIED_PATHS_NEW", "PATHS_ONLY_IN_OLD" and "PATHS_ONLY_IN_NEW"
     */
    public Map getChangedPosPaths(SerializedTree stOld, SerializedTree stNew) {
        // The counter is reset here, so the value from getNumberComparisons() covers only the
        // latest whole-tree comparison. Calls that pass a starting PosPath keep adding to it.
        clearNumberOfComparisons();
        
        // Start at the root.
        return getChangedPosPaths( PosPath.EMPTY_POS_PATH, stOld, stNew);
    }

    /** 
     * Convert a Map containing changed PosPaths to a Map containing changed EntryNodePaths.
     * 
     * @param changedPosPaths a Map containing PosPaths from getChangedPosPaths
     * @param stOld the original tree
     * @param stNew the changed tree.
     * @return a Map containing lists of changed EntryNodePaths, with the same keys as the PosPath map.
     * 
     */
    private Map convertChangedPosPathsToChangedEntryPaths(Map changedPosPaths, ModelBasedSerializedTree stOld, ModelBasedSerializedTree stNew) {
        Map changedAttributes = new HashMap();
        
        List modifiedPosPathsOld = (List)changedPosPaths.get("MODIFIED_PATHS_OLD");
        changedAttributes.put("MODIFIED_PATHS_OLD", 
                              ModelBasedSerializedTree.substituteEntryPathsForPosPaths(modifiedPosPathsOld, stOld));
        List modifiedPosPathsNew = (List)changedPosPaths.get("MODIFIED_PATHS_NEW");
        changedAttributes.put("MODIFIED_PATHS_NEW", 
                              ModelBasedSerializedTree.substituteEntryPathsForPosPaths(modifiedPosPathsNew, stNew));
        
        List posPathsOnlyInOld = (List)changedPosPaths.get("PATHS_ONLY_IN_OLD");
        changedAttributes.put("PATHS_ONLY_IN_OLD", 
                              ModelBasedSerializedTree.substituteEntryPathsForPosPaths(posPathsOnlyInOld, stOld));
        List posPathsOnlyInNew = (List)changedPosPaths.get("PATHS_ONLY_IN_NEW");
        changedAttributes.put("PATHS_ONLY_IN_NEW",
                              ModelBasedSerializedTree.substituteEntryPathsForPosPaths(posPathsOnlyInNew, stNew));

        return changedAttributes;
    }

    public Map getChangedPosPaths(PosPath initialPosPath, SerializedTree stOld, SerializedTree stNew) {
        // Both trees must carry the same id. The walk pairs up nodes by child identifier and
        // assumes both trees describe the same object.
        if (stOld.getId() != stNew.getId()) {
            throw new AustinException ("getChangedPosPaths() called when stOld.getId() != stNew.getId()");
        }

        List modifiedPosPathsOld = new ArrayList();
        List modifiedPosPathsNew = new ArrayList();
        List posPathsOnlyInOld = new ArrayList();
        List posPathsOnlyInNew = new ArrayList();        
        
        // The same starting path serves for both trees. Below the root the two paths can differ,
        // because each child position is counted among that tree's own children.
        internalChangedPosPathTester(stOld, stNew, initialPosPath, initialPosPath, 
                                        modifiedPosPathsOld, modifiedPosPathsNew, posPathsOnlyInOld, posPathsOnlyInNew);

        Map changedPosPathMap = new HashMap();
        changedPosPathMap.put("MODIFIED_PATHS_OLD", modifiedPosPathsOld);
        changedPosPathMap.put("MODIFIED_PATHS_NEW", modifiedPosPathsNew);
        changedPosPathMap.put("PATHS_ONLY_IN_OLD", posPathsOnlyInOld);
        changedPosPathMap.put("PATHS_ONLY_IN_NEW", posPathsOnlyInNew);
        
        return changedPosPathMap;
    }    

    /**
     * Recursively compares the node at posPathOld in stOld with the node at posPathNew in stNew.
     * Directories are compared child by child (matched by child identifier); children found in only
     * one tree are added to <code>posPathsOnlyInOld</code> or <code>posPathsOnlyInNew</code>.
     * Values that differ are added to <code>modifiedPosPathsOld</code> and <code>modifiedPosPathsNew</code>.
     *
     *  @param stOld - the original tree
     *  @param stNew - the changed tree.
     *  @param posPathOld - the PosPath in the old tree.
     *  @param posPathNew - the PosPath in the new tree.
     *  @param modifiedPosPathsOld - PosPaths (in the old tree) of values that were modified.
     *  @param modifiedPosPathsNew - PosPaths (in the new tree) of values that were modified.
     *  @param posPathsOnlyInOld - a <i>List</i> of PosPaths which are in the old tree but not in the new tree.
     *  @param posPathsOnlyInNew - a <i>List</i> of PosPaths which are in the new tree but not in the old tree.
     */
    private void internalChangedPosPathTester(SerializedTree stOld, SerializedTree stNew, PosPath posPathOld, PosPath posPathNew,
                                              List modifiedPosPathsOld, List modifiedPosPathsNew, List posPathsOnlyInOld, List posPathsOnlyInNew) {
        // This counts one step per node pair visited, including pairs left early because the old
        // path does not resolve.
        m_numberComparisons++;

        // The new path must resolve, since it was built from the new tree's own positions. If it
        // does not, the trees are out of step and the walk stops with an exception.
        int indexForNewSerializedTree = stNew.getIndexForPosPath(posPathNew,
                                                                 SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX,
                                                                 false);
        if (stNew.isInvalidIndex(indexForNewSerializedTree)) {
            // Invalid assertion. This posPathNew should be valid in stNew.
            throw new RuntimeException("Invalid assertion: posPath " + posPathNew + " is invalid in " + stNew);
        }

        // The old path may fail to resolve. That pair is then skipped, and nothing is added to any
        // list.
        int indexForOldSerializedTree = stOld.getIndexForPosPath(posPathOld,
                                                                 SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX,
                                                                 false);
        if (stOld.isInvalidIndex(indexForOldSerializedTree)) {
            // posPathOld is not valid in stOld; nothing to compare.
            return;
        }
        
        // Read the prefix for real indexes; magic indexes are treated as values.
        byte prefixOld = (indexForOldSerializedTree > SerializedTree.MAGIC_INDEX_UPPER_BOUND) ? stOld.readPrefixAt(indexForOldSerializedTree) : (byte) 'V';
        byte prefixNew = (indexForNewSerializedTree > SerializedTree.MAGIC_INDEX_UPPER_BOUND) ? stNew.readPrefixAt(indexForNewSerializedTree) : (byte) 'V';
        // A node cannot change kind between the two trees, for example from directory to value.
        // That case is an error, not a modification.
        if (prefixOld != prefixNew) {
            throw new AustinException("Found different prefixes for nodes in getChangedPosPathTester" +
                                      "\nposPathOld = " + posPathOld + "\nindexOld = " + indexForOldSerializedTree + "\nstOld = " + stOld +
                                      "posPathNew = " + posPathNew + "\nindexNew = " + indexForNewSerializedTree + "\nstNew = " + stNew +
                                      "\nprefixOld=" + prefixOld + "\nprefixNew=" + prefixNew);
        }

        // Prefix PREFIX_DIR marks a plain directory and PREFIX_MULTI a multi-occurrence directory.
        // Both are compared child by child.
        if (prefixOld == SerializedTree.PREFIX_DIR ||
            prefixOld == SerializedTree.PREFIX_MULTI) {
            // The value was a directory so just compare the child indexes recursively for each child Id.

            //Iterate over each position remembering the child identifiers and positions.
            boolean isMultiOccurrence = (prefixOld == SerializedTree.PREFIX_MULTI);
            FastIntIntHashMap oldIdentifierPositionMap =
                buildMapOfChildIdentifiersToPositionsAmongNonDeletedChildren(stOld, indexForOldSerializedTree);
            FastIntIntHashMap newIdentifierPositionMap =
                buildMapOfChildIdentifiersToPositionsAmongNonDeletedChildren(stNew, indexForNewSerializedTree);

            //Iterate over old identifiers and see if the new tree has them, ignoring positions.
            //Remove the ones matched by striking out both entries.
            FastIntIterator oldKeysIterator = oldIdentifierPositionMap.keySetIterator();
            // Each matched identifier is removed from both maps. Whatever is left afterwards
            // exists in only one tree.
            while (oldKeysIterator.hasNext()) {
                int oldKey = oldKeysIterator.next();
                int oldPositionAmongNonDeletedChildren = oldIdentifierPositionMap.get(oldKey);
                int newPositionAmongNonDeletedChildren = newIdentifierPositionMap.get(oldKey);
                // Integer.MIN_VALUE is what the map returns for a missing key, meaning this child
                // is not in the new tree.
                if (newPositionAmongNonDeletedChildren != Integer.MIN_VALUE) {
                    // Under a multi-occurrence directory, child PosPaths carry -69 in place of the
                    // child identifier. Elsewhere the identifier itself is used.
                    int multiPartId = (isMultiOccurrence ? -69 : oldKey);
                    PosPath childPosPathOld = posPathOld.append(oldPositionAmongNonDeletedChildren, multiPartId);
                    PosPath childPosPathNew = posPathNew.append(newPositionAmongNonDeletedChildren, multiPartId);
                    //Compare values at the child positions in the old and new trees.
                    internalChangedPosPathTester(stOld,stNew,
                                                 childPosPathOld, 
                                                 childPosPathNew,
                                                 modifiedPosPathsOld, modifiedPosPathsNew, posPathsOnlyInOld, posPathsOnlyInNew);
                    //Cross ones off the list.
                    oldKeysIterator.remove();
                    newIdentifierPositionMap.remove(oldKey);
                }
            }
            //add paths only in old
            int multiPartId = (isMultiOccurrence ? -69 : -1);
            // The -1 passed here is only a flag. For non-multi directories, addPosPathsToList uses
            // each child's key as the id.
            addPosPathsToList(oldIdentifierPositionMap, posPathOld, multiPartId, posPathsOnlyInOld);
            
            //add paths only in new
            addPosPathsToList(newIdentifierPositionMap, posPathNew, multiPartId, posPathsOnlyInNew);
        } else { //not a directory value
            // Leaf values are recorded in pairs, so the two modified lists always have the same
            // length and matching order.
            if (!valuesAreEqual(stOld, indexForOldSerializedTree, stNew,indexForNewSerializedTree)) {
                modifiedPosPathsOld.add(posPathOld);
                modifiedPosPathsNew.add(posPathNew);
            }    
        }     
    }    
    /**
     * This appends one PosPath per remaining map entry under the parent path. Map iteration order
     * decides the order of the list.
     */
    private static void addPosPathsToList(FastIntIntHashMap childIdPosMap,
                                          PosPath parentPosPath,
                                          int multiOccurrenceId,
                                          List posPathList) {
        FastIntIterator keysIterator = childIdPosMap.keySetIterator();
        while(keysIterator.hasNext()) {
            int key = keysIterator.next();
            int position = childIdPosMap.get(key);
            int multiPartId = (multiOccurrenceId == -69 ? multiOccurrenceId : key);
            PosPath posPath = parentPosPath.append(position, multiPartId);
            posPathList.add(posPath);
        }
    }
    
    /**
     * This maps each child identifier to its position among the directory's children. A duplicate
     * identifier is an error, because matching by identifier would be ambiguous.
     */
    private static FastIntIntHashMap buildMapOfChildIdentifiersToPositionsAmongNonDeletedChildren(SerializedTree st,
                                                                                                  int baseIndexOfParent) {
        FastIntIntHashMap map = new FastIntIntHashMap();
        int positionAmongNonDeletedChildren = 0;
        int dirCount = st.readDirCount(baseIndexOfParent);
        
        for (int positionIncludingDeletedChildren = 0; 
             positionIncludingDeletedChildren < dirCount;
             positionIncludingDeletedChildren++) {
            
            int childIdentifier = st.readDirChildIdForChildPosition(baseIndexOfParent,
                                                                             positionIncludingDeletedChildren);
            // If there is more than one occurrence of a child id, this check will catch it.
            if (map.containsKey(childIdentifier)) {
                throw new AustinException("Duplicate identifier '" + childIdentifier + "' found" + 
                                          " in directory at index " + baseIndexOfParent +
                                          "\nSerializedTree = " + st +
                                          "\nNew serialized form may not be implemented yet.");
            }
            // The position counter runs alongside the loop index. With no child skipped, the
            // stored position always equals the loop position.
            map.put(childIdentifier,positionAmongNonDeletedChildren);
            positionAmongNonDeletedChildren++;
        }
        return map;
    }
    
    private static boolean valuesAreEqual(SerializedTree stOld, int indexForOldSerializedTree, 
                                          SerializedTree stNew, int indexForNewSerializedTree) {
        if (!SerializedTree.isMagicIndex(indexForOldSerializedTree) && !SerializedTree.isMagicIndex(indexForNewSerializedTree)) {            
            //Scalar values
            int sizeOfDataAtIndexOld = stOld.getSizeOfDataAtIndexIncludingTypeAndPrefix(indexForOldSerializedTree);
            int sizeOfDataAtIndexNew = stNew.getSizeOfDataAtIndexIncludingTypeAndPrefix(indexForNewSerializedTree);
            if (sizeOfDataAtIndexOld != sizeOfDataAtIndexNew) {
                return false;
            }
            // Byte 0 is the prefix, which the caller has already compared. For example, if both
            // values are 6 bytes long, bytes 1 to 5 are compared.
            for(int i = 1; i < sizeOfDataAtIndexOld; i++) { //start at the type byte
                if (stOld.m_byteArray[i + indexForOldSerializedTree] !=
                    stNew.m_byteArray[i + indexForNewSerializedTree]) {
                    return false;
                }
            }    
            return true;
        } else if (!(SerializedTree.isMagicIndex(indexForOldSerializedTree) && SerializedTree.isMagicIndex(indexForNewSerializedTree))) {
            boolean indexOldIsMagic = SerializedTree.isMagicIndex(indexForOldSerializedTree);
            if (indexOldIsMagic) {
                Object valueNew = stNew.get(indexForNewSerializedTree, false);
                Object valueOld = SerializedTree.getMagicValueForIndex(indexForOldSerializedTree);
                return (valueOld == valueNew); //Magic values are compared by identity.
            } else {
                Object valueOld = stOld.get(indexForOldSerializedTree, false);
                Object valueNew = SerializedTree.getMagicValueForIndex(indexForNewSerializedTree);
                return (valueOld == valueNew);
            }            
        } else {
            //They are both magic index markers; equal only if they are the same marker.
            if (indexForOldSerializedTree == indexForNewSerializedTree) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Compare two SerializedTrees based on PosPaths. Two values are considered
     * unequal if the paths to them (minus final multi occurrence ids) differ or if
     * the value of byteArray bytes representing the value at the indexes in each
     * tree are different.
     * 
     * @param stOld the original tree
     * @param stNew the changed tree
     * @return a Map containing lists of changed PosPaths for both the global and the location specs
     */
    public Map getChangedPosPathsModelBased(SerializedTree stOld, SerializedTree stNew) {
        // Run this twice, for global and location specs.
        
        //Get the maps of changed global and location PosPaths.
        Map globalChangedPosPaths = getChangedPosPaths(ModelBasedSerializedTree.GLOBAL_POS_PATH,stOld,stNew);
        // Location results are merged into the global map's lists in place, so the returned lists
        // hold global paths first, then location paths.
        Map locationChangedPosPaths = getChangedPosPaths(ModelBasedSerializedTree.LOCATION_POS_PATH,stOld,stNew);
        //Put the location map entries into the global map, with identical keys.
        Set keys = globalChangedPosPaths.keySet();
        Iterator keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            Object key = keyIterator.next();
            List posPaths = (List)globalChangedPosPaths.get(key);
            posPaths.addAll((List)locationChangedPosPaths.get(key));
        } 
        return globalChangedPosPaths;
    }
    
    private Map getChangedPosPathsModelBasedWithChangedTopLevelPosPaths(RecordingCollapsingModelBasedSerializedTree oldMbst,
                                                                        RecordingCollapsingModelBasedSerializedTree newMbst,
                                                                        Set topLevelPosPaths) {
        
        //Create a 'changedPosPaths' map, initialized with empty lists of mod path info.
        //These can then be added to for each top level PosPath.
        HashMap allChangedPosPaths = new HashMap();
        // Starting with all four keys present means every key gets merged, even when the set of
        // top-level paths is empty.
        allChangedPosPaths.put("MODIFIED_PATHS_OLD", new LinkedList());
        allChangedPosPaths.put("MODIFIED_PATHS_NEW", new LinkedList());
        allChangedPosPaths.put("PATHS_ONLY_IN_OLD", new LinkedList());
        allChangedPosPaths.put("PATHS_ONLY_IN_NEW", new LinkedList());
        Iterator iterator = topLevelPosPaths.iterator();
        while (iterator.hasNext()) {
            PosPath topLevelPosPath = (PosPath)iterator.next();
            Map changedPosPathsForSingleTopLevel =
                getChangedPosPaths(topLevelPosPath,
                                   oldMbst,
                                   newMbst);
            
            //Effectively merge the map for this top level PosPath into the one that collects all of them.
            Set keys = allChangedPosPaths.keySet();
            Iterator keyIterator = keys.iterator();
            while (keyIterator.hasNext()) {
                Object key = keyIterator.next();
                List posPaths = (List)allChangedPosPaths.get(key);
                // Each top-level PosPath is compared separately, and its results are appended. The
                // comparison count keeps adding up across them.
                posPaths.addAll((List)changedPosPathsForSingleTopLevel.get(key));
            }
        }
        return allChangedPosPaths;
                
    }
    /**
     * Compare two SerializedTrees based on EntryPaths. Two values are considered
     * unequal if the paths to them differ or if the value of byteArray bytes 
     * representing the value at the indexes in each tree are different.
     * 
     * @param stOld the original tree
     * @param stNew the changed tree.
     * @return a Map containing lists of changed EntryPaths
     * 
     */
    public Map getChangedEntryPaths(ModelBasedSerializedTree stOld, ModelBasedSerializedTree stNew) {
        Map changedPosPaths =  getChangedPosPathsModelBased(stOld, stNew); 
        return convertChangedPosPathsToChangedEntryPaths(changedPosPaths, stOld, stNew);
    }

    Map getChangedEntryPathsBasedOnChangedTopLevelPosPaths(RecordingCollapsingModelBasedSerializedTree oldMbst,
                                                                   RecordingCollapsingModelBasedSerializedTree newMbst,
                                                                   Set changedTopLevelPosPaths) { 
        Map changedPosPaths = getChangedPosPathsModelBasedWithChangedTopLevelPosPaths(oldMbst, newMbst, changedTopLevelPosPaths);
        return convertChangedPosPathsToChangedEntryPaths(changedPosPaths, oldMbst, newMbst);
    }
    
    public int getNumberComparisons() {
        return m_numberComparisons;
    }
    
    public void clearNumberOfComparisons() {
        m_numberComparisons = 0;
    }

}
