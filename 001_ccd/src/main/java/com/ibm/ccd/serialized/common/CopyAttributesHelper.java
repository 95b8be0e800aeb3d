/*
 * Copies attribute data from a source model-based serialized tree into a destination one, and can
 * first remove destination locations the source lacks or add source locations the destination
 * lacks. copyAttributes drives the pass. It aligns the global secondary specs, then walks either a
 * set of model node ids or a set of changed entry nodes, and handles each node's ancestors before
 * the node itself. Each source position path is mapped to its destination counterpart through a
 * cached, recursive lookup that matches raw ids. Multi-occurrence containers are reconciled child
 * by child, values are set, and occurrences missing in the destination are copied as whole
 * subtrees at the byte level. The caches and processed-node sets persist across the pass, and
 * nothing here resets them.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntIterator;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.ICachedNodeProvider;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CopyAttributesHelper {
    public final static String copyright = "Licensed Material - Property of Example Corp, 0000-X00. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private ModelBasedSerializedTree m_srcMbst;
    private ModelBasedSerializedTree m_destMbst;
    private boolean m_allowAddLocationInTarget;
    private boolean m_allowDeleteLocationInTarget;
    /**
     * Misses are cached too: a source path with no destination counterpart maps to
     * NO_SUCH_POS_PATH.
     */
    private Map m_srcPosPathToDestPosPath = new HashMap(); // cache, maps PosPath (from source instance MB SerializedTree) to PosPath (from target instance MB SerializedTree)
    /**
     * Model node ids already handled by processNodeId. A parent reached from several children, or
     * a duplicate id, is processed once.
     */
    private  FastIntHashSet m_processedNodeIds = new FastIntHashSet();
    private ICachedNodeProvider m_nodeProvider;
    /**
     * Callers compare against this marker with ==, so only this exact instance signals that no
     * destination path exists.
     */
    final static PosPath NO_SUCH_POS_PATH = PosPath.EMPTY_POS_PATH; // reuse a standard PosPath instance as the marker for "no such PosPath"
    /**
     * When non-null, copyAttributes uses changed-entry mode. When null, every id in m_nodeIdsSet
     * is processed instead.
     */
    Set m_changedEntryNodes;
    /**
     * Node ids to copy. It is null only when changed entry nodes are given without an explicit id
     * list, and then every changed entry node qualifies.
     */
    FastIntHashSet m_nodeIdsSet;
    /**
     * Created only in changed-entry mode. It records entry nodes already handled, so
     * processEntryNode visits each one once.
     */
    Set m_processedEntryNodes;
    /**
     * alreadyCopiedParentSubtree scans this list linearly, so lookups grow with the number of
     * subtrees copied.
     */
    private Collection m_subTreePosPathsCopied = new LinkedList(); // PosPaths copied as entire multi-occurrence subtrees
    /**
     * Built lazily by getLocationHierarchiesContainingRelevantNodes and shared by the
     * delete-location and add-location passes.
     */
    protected FastIntHashSet m_locationHierarchiesContainingRelevantNodes;
    
    /**
     * Node ids arrive as decimal strings and are parsed with Integer.parseInt, so a non-numeric
     * entry throws NumberFormatException. When neither ids nor changed entry nodes are given,
     * every node of the source's global and location specs is selected.
     */
    public CopyAttributesHelper (
        ModelBasedSerializedTree sourceModelBasedSerializedTree,
        ModelBasedSerializedTree destinationModelBasedSerializedTree,
        ArrayList alStringNodeIds,
        boolean allowAddLocationInTarget,
        boolean allowDeleteLocationInTarget, 
        Set changedEntryNodes) {

        m_srcMbst = sourceModelBasedSerializedTree;
        m_destMbst = destinationModelBasedSerializedTree;
        m_allowAddLocationInTarget = allowAddLocationInTarget;
        m_allowDeleteLocationInTarget = allowDeleteLocationInTarget;
        m_nodeProvider = sourceModelBasedSerializedTree.getNodeProvider();
        m_changedEntryNodes = changedEntryNodes;
        // Processed-entry tracking is needed only when changed entry nodes drive the copy.
        if (m_changedEntryNodes != null) {
            m_processedEntryNodes = new HashSet();
        }
        // The id filter comes from the explicit list, or from every source node when no changed
        // entry nodes restrict the work. Otherwise it stays null, meaning no filter.
        if (alStringNodeIds != null || m_changedEntryNodes == null) {
            if (alStringNodeIds != null) {
                m_nodeIdsSet = new FastIntHashSet(alStringNodeIds.size());
                for (Iterator iterator = alStringNodeIds.iterator();
                iterator.hasNext();) {
                    String s = (String) iterator.next();
                    int nodeId = Integer.parseInt(s);
                    m_nodeIdsSet.add(nodeId);
                }
            } else {
                m_nodeIdsSet = new FastIntHashSet();
                addAllNodeIdsFromModelBasedSerializedTree(sourceModelBasedSerializedTree);
            }
        }
    }

    
    /**
     * Fills m_nodeIdsSet with the id of every node defined by the source's global specs and by
     * each location container's spec. Ids repeated across specs collapse in the set.
     */
    private void addAllNodeIdsFromModelBasedSerializedTree(ModelBasedSerializedTree  sourceModelBasedSerializedTree) {
        List globalSpecs = sourceModelBasedSerializedTree.getGlobalSpecs();
        for (Iterator globalSpecsIterator = globalSpecs.iterator(); globalSpecsIterator.hasNext();) {
            ISpec globalSpec = (ISpec) globalSpecsIterator.next();
            ArrayList nodeList = globalSpec.getNodeList();
            for (Iterator nodeListIterator = nodeList.iterator();
            nodeListIterator.hasNext();) {
                INode iNode = (INode) nodeListIterator.next();
                m_nodeIdsSet.add(iNode.getId());
            }
        }

        RelationContainer[] rc = sourceModelBasedSerializedTree.getLocationContainers();
        for (int i = 0; i < rc.length; i++) {
            RelationContainer relationContainer = rc[i];
            ISpec locationSpec = relationContainer.getSpec();
            ArrayList nodeList = locationSpec.getNodeList();
            for (Iterator nodeListIterator = nodeList.iterator();
            nodeListIterator.hasNext();) {
                INode iNode = (INode) nodeListIterator.next();
                m_nodeIdsSet.add(iNode.getId());
            }
        }
    }

    /**
     * Order matters: deletions and spec alignment come before copying, and missing locations are
     * added before changed entry nodes are processed. In node-id mode locations are not
     * bulk-added; processPosPathInSource adds each needed location on demand when allowed.
     */
    public void copyAttributes() {
        // remove locations from the target instance model
        if (m_allowDeleteLocationInTarget) {
            deleteLocationsFromDest();
        }

        // enforce the same set of secondary specs in target instance model
        synchronizeSecondarySpecsInTarget();

        // Copy data from source model into target instance model
        if (m_changedEntryNodes == null) {
            copyAttributesByNodeIds();
        } else {
            // add locations from source into target model
            if (m_allowAddLocationInTarget) {
                addMissingLocationsInTarget();
            }
            copyAttributesByChangedEntryNodes();
        }
    }

    /**
     * Makes the destination's global spec set match the source's, by name. Destination specs
     * absent in the source are removed first, then source specs absent in the destination are
     * added. Specs present in both are left untouched.
     */
    private void synchronizeSecondarySpecsInTarget() {

        // remove specs that should't be in the target
        Set specsNameSpecEntriesDest = m_destMbst.m_globalSpecNameToSpec.entrySet();
        // Removals are collected and applied after the loop, so the destination map is not
        // modified while its entry set is being iterated.
        List specsToRemove = new LinkedList();
        for (Iterator iterator = specsNameSpecEntriesDest.iterator();
        iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String specName = (String) entry.getKey();
            if (m_srcMbst.m_globalSpecNameToSpec.containsKey(specName)) {
                // that's fine
            } else {
                ISpec spec = (ISpec) entry.getValue();
                specsToRemove.add(spec);
            }
        }
        for (Iterator iterator = specsToRemove.iterator(); iterator.hasNext();) {
            ISpec iSpec = (ISpec) iterator.next();
            m_destMbst.removeGlobalSecondarySpec(iSpec);
        }

        // add specs that should be in the target
        Set specsNameSpecEntriesSource = m_srcMbst.m_globalSpecNameToSpec.entrySet();
        for (Iterator iterator = specsNameSpecEntriesSource.iterator();
        iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String specName = (String) entry.getKey();
            if (m_destMbst.m_globalSpecNameToSpec.containsKey(specName)) {
                // no need to add; it's already there

            } else {
                // need to add it
                ISpec spec = (ISpec) entry.getValue();
                m_destMbst.addGlobalSecondarySpec(spec);
            }
        }
    }

    /**
     * For each relevant location hierarchy, adds every location that the source has in that
     * hierarchy but the destination lacks.
     */
    private void addMissingLocationsInTarget() {
        FastIntHashSet locationHierarchiesContainingRelevantNodes = getLocationHierarchiesContainingRelevantNodes();
        FastIntIterator it = locationHierarchiesContainingRelevantNodes.iterator();
        while (it.hasNext()) {
            int locationHierarchyId = it.next();
            int[] locationsInSourceLocationHierarchy = m_srcMbst.getLocationIdsForLocationHierarchyId(locationHierarchyId);
            for (int i = 0; i < locationsInSourceLocationHierarchy.length; i++) {
                int locationId = locationsInSourceLocationHierarchy[i];
                boolean locationAvailableInDest = m_destMbst.isLocationAvailable(locationId);
                if (locationAvailableInDest) {
                    // fine, no need to add
                } else {
                    // need to add it
                    m_destMbst.addLocation(locationHierarchyId, locationId, false);
                }
            }
        }
    }

    /**
     * Hierarchies are taken from the destination, so a hierarchy known only to the source is never
     * included. A hierarchy counts when its spec defines at least one id in m_nodeIdsSet; with no
     * filter, every hierarchy counts. Example: for ids {5, 9} and hierarchy 3 whose spec defines
     * node 9, hierarchy 3 is added.
     */
    private FastIntHashSet getLocationHierarchiesContainingRelevantNodes() {
        if (m_locationHierarchiesContainingRelevantNodes == null) {
            m_locationHierarchiesContainingRelevantNodes = new FastIntHashSet();
            int[] locationHierachies = m_destMbst.getLocationHierarchies();
            for (int i = 0; i < locationHierachies.length; i++) {
                int locationHierarchyId = locationHierachies[i];
                ISpec locationHierarchySpec = m_destMbst.getSpecForCategoryTreeId(locationHierarchyId);
                if (m_nodeIdsSet != null) {
                    // only relevant location hierarchies
                    FastIntIterator it = m_nodeIdsSet.iterator();
                    int nodeId;
                    while (it.hasNext()) {
                        nodeId = it.next();
                        if (locationHierarchySpec.definesNode(nodeId)) {
                            m_locationHierarchiesContainingRelevantNodes.add(locationHierarchyId);
                            // One defining node is enough, so the remaining ids are not checked
                            // for this hierarchy.
                            break;
                        }
                    }
                } else {
                    // all location hierarchies can contain relevant nodes (we are processing all nodes)
                    m_locationHierarchiesContainingRelevantNodes.add(locationHierarchyId);
                }
            }
        }
        return m_locationHierarchiesContainingRelevantNodes;
    }

    /**
     * An entry node is skipped when a filter exists and its model node id is not in it; with no
     * filter, every changed entry node is processed.
     */
    private void copyAttributesByChangedEntryNodes() {
        for (Iterator iterator = m_changedEntryNodes.iterator();
        iterator.hasNext();) {
            EntryNode entryNode = (EntryNode) iterator.next();
            int id = 	entryNode.getModelNodeId();
            if (m_nodeIdsSet == null || m_nodeIdsSet.contains(id)) {
                processEntryNode(entryNode);
            }
        }
    }

    /**
     * Recursion climbs to the root first, so each ancestor's path is copied before its
     * descendants. The root itself is never copied. Ancestors are processed even when their ids
     * fall outside the filter.
     */
    private void processEntryNode(EntryNode entryNode) {
        if (m_processedEntryNodes.contains(entryNode)) {
            return;
        }

        if (entryNode.getNode().isRoot()) {
            return;
        }

        EntryNode parentEntryNode = entryNode.getParent();
        processEntryNode(parentEntryNode);  // its ancestors must be processed first
        PosPath posPath = entryNode.getEntryPath().getPosPath();
        processPosPathInSource(posPath, entryNode.getIndexPath());

        // The node is marked even when processPosPathInSource returned early without copying
        // anything.
        m_processedEntryNodes.add(entryNode);
    }

    /**
     * Iteration order does not matter, because processNodeId handles parents first.
     */
    private void copyAttributesByNodeIds() {
        FastIntIterator it = m_nodeIdsSet.iterator();
        while (it.hasNext()) {
            int nodeId = it.next();
            processNodeId(nodeId);
        }
    }

    /**
     * Mirror of addMissingLocationsInTarget: within each relevant hierarchy, deletes every
     * destination location the source does not have. Locations in other hierarchies are not
     * touched.
     */
    private void deleteLocationsFromDest() {
        FastIntHashSet locationHierarchiesContainingRelevantNodes = getLocationHierarchiesContainingRelevantNodes();
        FastIntIterator it = locationHierarchiesContainingRelevantNodes.iterator();
        while (it.hasNext()) {
            int locationHierarchyId = it.next();
            int[] locationsInDestLocationHierarchy = m_destMbst.getLocationIdsForLocationHierarchyId(locationHierarchyId);
            for (int i = 0; i < locationsInDestLocationHierarchy.length; i++) {
                int locationId = locationsInDestLocationHierarchy[i];
                boolean locationAvailableInSource = m_srcMbst.isLocationAvailable(locationId);
                if (locationAvailableInSource) {
                    // fine, nothing to do
                } else {
                    // need to delete
                    m_destMbst.removeLocation(locationHierarchyId, locationId, false);
                }
            }
        }
    }
    /**
     * Like processEntryNode but keyed by model node id. Parents are processed recursively first,
     * then every source tree node with this id is passed to processPosPathInSource. The root is
     * skipped and never marked, and parent ids are processed even when they are not in
     * m_nodeIdsSet.
     */
    private void processNodeId(int nodeId) {
        if (m_processedNodeIds.contains(nodeId)) {
            return;
        }

        INode node = m_nodeProvider.getNode(nodeId);
        if (node.isRoot()) {
            return; // ignore root node
        }

        INode parentNode = node.getParent();
        if (!m_processedNodeIds.contains(parentNode.getId())) {
            processNodeId(parentNode.getId()); // ensure parent node processed first
        }

        m_srcMbst.forEachTreeNodeFilteredByNodeId(nodeId, new SerializedTree.PosPathProcedure() {
            public boolean execute(PosPath posPath, IndexPath indexPathForPosPath) {
                processPosPathInSource(posPath, indexPathForPosPath);
                return true;
            }
        },false, true);

        // Marked only after its paths are handled; recursion from children checks this set before
        // descending.
        m_processedNodeIds.add(nodeId);
    }

    /**
     * Copies one source path into the destination. Paths inside a multi-occurrence subtree that
     * was already copied whole are skipped. The source entry is then handled as a multi container,
     * a value or a plain directory.
     */
    private void processPosPathInSource(PosPath posPathSrc, IndexPath srcIndexPath) {
        if (alreadyCopiedParentSubtree(posPathSrc)) {
            return;
        }

        int srcIndex = srcIndexPath.getLastIndex();

        if (!posPathSrc.isGlobal()) {
            // make sure the location is in the destination, if possible
            int srcLocationId = posPathSrc.getLocationId();
            // This must happen before getCorrespondingDestPosPath, which throws for a location the
            // destination lacks. Without permission to add the location, the path is skipped.
            if (!m_destMbst.isLocationAvailable(srcLocationId)) {
                if (m_allowAddLocationInTarget) {
                    int srcLocationCategoryTreeId = posPathSrc.getLocationCategoryTreeId();
                    m_destMbst.addLocation(srcLocationCategoryTreeId, srcLocationId, false);
                } else {
                    return; // can't process
                }
            }
        }

        PosPath posPathDest = getCorrespondingDestPosPath(posPathSrc,true);

        // The source path has no destination counterpart, so nothing is written for it.
        if (posPathDest == NO_SUCH_POS_PATH) {
            // can't copy the data into the target
        } else {
            // Each source occurrence either matches an existing destination occurrence or is
            // copied in as a new subtree. Destination occurrences left unmatched are deleted
            // afterwards.
            if (m_srcMbst.isMulti(srcIndex)) {
                // process as multi-occurrence container: copy children (if not already there) and delete children in dest if not in source any more

                int nChildrenSrc = m_srcMbst.readDirCount(srcIndex);

                int destIndex = m_destMbst.getIndexForPosPath(posPathDest, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
                int nChildrenDest = m_destMbst.readDirCount(destIndex);
                // One flag per original destination child, all false at first. A flag is set when
                // some source occurrence maps to that position.
                boolean[] positionsToKeep = new boolean[nChildrenDest]; // records which positions in the MULTI to keep in the destination

                // add children in dest that are in source, but not in dest already
                for (int i = 0; i < nChildrenSrc ; i++) {
                    PosPath occurrencePosPathSrc = posPathSrc.append(i, -69);
                    // Destination positions in this multi shift as occurrences are appended and
                    // deleted, so this lookup is not stored in the cache.
                    PosPath occurrencePosPathDest = getCorrespondingDestPosPath(occurrencePosPathSrc,false);// don't cache
                    int childPointerToFinalIndex = m_srcMbst.getPointerToIndexForChild(srcIndexPath.getLastIndex(), i);
                    IndexPath occurrenceIndexPathSrc = srcIndexPath.getChildIndexPath(childPointerToFinalIndex);
                    if (occurrencePosPathDest == NO_SUCH_POS_PATH) {
                        // The new occurrence is appended after the last destination child, beyond
                        // the range of positionsToKeep, so the deletion loop leaves it alone.
                        copyMultiOccurrenceSubtreeFromSrcToDestKeepingSameRawIds(occurrencePosPathSrc,posPathDest, occurrenceIndexPathSrc,nChildrenSrc);
                    } else {
                        // Example: if source occurrence 2 matches destination position 0,
                        // positionsToKeep[0] is set and that child survives.
                        int matchingDestChildPos = occurrencePosPathDest.lastPos();
                        positionsToKeep[matchingDestChildPos] = true;
                    }
                }

                // should delete positions from right to left, so that posPaths of those to the right of a deleted position don't shift

                for (int i = positionsToKeep.length-1 ; i >= 0 ; i--) {
                    // Example: with three destination children and only position 1 kept, position
                    // 2 is deleted before position 0, so position 0 still has the path computed
                    // here.
                    if (!positionsToKeep[i]) {
                        PosPath posPathForDeletion = posPathDest.append(i,-69);
                        m_destMbst.delete(posPathForDeletion,SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
                    }
                }

            } else if (m_srcMbst.isValue(srcIndex)) {
                // The value is read once. Indices at or below MAGIC_INDEX_UPPER_BOUND are copied
                // as raw indices; larger ones go through set.
                Object value = m_srcMbst.get(posPathSrc);
                // check for filter
                if (srcIndex <= SerializedTree.MAGIC_INDEX_UPPER_BOUND) {
                    // it's a filter; just copy it as this, and avoid set call on destination
                    IndexPath destIndexPath = m_destMbst.getIndexPathForPosPath(posPathDest, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, true);
                    // Writes the source's index straight into the destination's pointer slot, so
                    // both trees hold the same small index value.
                    m_destMbst.writeIntAt(destIndexPath.getPointerToFinalIndex(), srcIndex);
                } else {
                    m_destMbst.set(posPathDest,value);
                }
            } else if (m_srcMbst.isDirectory(srcIndex)) {
                // do nothing
            } else {
                // An entry that is neither multi, value nor directory stops the copy; the message
                // names the tree, the path and the index.
                throw new AustinException("Unexpected situation in tree " + m_srcMbst + " at pos path " + posPathSrc + " at srcIndex " + srcIndex);
            }
        }
    }


    /**
     * Returns true when the path starts with any path recorded in m_subTreePosPathsCopied, and
     * false when that list is empty.
     */
    private boolean alreadyCopiedParentSubtree(PosPath posPathSrc) {
        for (Iterator iterator = m_subTreePosPathsCopied.iterator(); iterator.hasNext();) {
            PosPath posPath = (PosPath) iterator.next();
            if (posPathSrc.startsWith(posPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one source occurrence as a new last child of the destination multi at
     * posPathParentDest, keeping the source raw id. It then copies the occurrence's content byte
     * by byte, and records the source path so later paths under it are skipped.
     */
    private void copyMultiOccurrenceSubtreeFromSrcToDestKeepingSameRawIds(PosPath posPathSrc, PosPath posPathParentDest, IndexPath srcIndexPath, int srcTotalChildren) {

        // remember that the location has data, if there is one
        int locationId = posPathParentDest.getLocationId();
        // -1 is treated as "no location", and then nothing is flagged.
        if (locationId != -1) {
            m_destMbst.rememberLocationHasData(locationId,1);
        }

        int srcId = m_srcMbst.getRawIdForPosPath(posPathSrc);

        // get the final index pointer for the directory corresponding to the parent node of the node to add
        IndexPath destParentIndexPath = m_destMbst.getIndexPathForPosPath(posPathParentDest, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
        int destParentFinalIndex = destParentIndexPath.getLastIndex();
        int pointerToDestParentFinalIndex = destParentIndexPath.getPointerToFinalIndex();
        int dirCount = m_destMbst.readDirCount(destParentFinalIndex);
        // The new child takes position dirCount, just after the current last child. Example: with
        // 4 children, it becomes position 4.
        PosPath posPathToAddedChild = posPathParentDest.append(dirCount, -69);
        int pointerToFinalChildIndex = m_destMbst.addByResizingDirectoryAndMovingDirectory(posPathToAddedChild, srcId,
            destParentFinalIndex, pointerToDestParentFinalIndex, srcTotalChildren);

        int sourceLastIndex = srcIndexPath.getLastIndex();
        // The index now stored in the new child's slot is where the copied subtree will start.
        int destinationMultiDirIndex = m_destMbst.readIntAt(pointerToFinalChildIndex);

        // check for filter
        if (sourceLastIndex <= SerializedTree.MAGIC_INDEX_UPPER_BOUND) {
            // it's a filter; just copy it as this, and avoid set call on destination
            m_destMbst.writeIntAt(pointerToFinalChildIndex, sourceLastIndex);
        } else {
            copySubtreeFromSrcToDestKeepingSameRawIdsWorker(sourceLastIndex, destinationMultiDirIndex);
        }

        m_subTreePosPathsCopied.add(posPathSrc);// necessary to ensure this subtree is not processed  again for any other node coming up later during the loop
    }

    /**
     * Recursive deep copy. Value bytes are copied directly. A directory is placed at the
     * destination trailing cursor and copied as raw bytes, and each child slot is then rewritten
     * to point at that child's new copy. Child indices at or below MAGIC_INDEX_UPPER_BOUND are
     * carried over as they are, with no subtree beneath them.
     */
    private void copySubtreeFromSrcToDestKeepingSameRawIdsWorker(int sourceIndex, int destinationIndex) {
        if (sourceIndex <= SerializedTree.MAGIC_INDEX_UPPER_BOUND) {
            throw new AustinException("Illegal call to copySubtreeFromSrcToDestKeepingSameRawIdsWorker: sourceIndex = " + sourceIndex + ", destinationIndex = " + destinationIndex);
        }

        boolean isSrcValue = m_srcMbst.isValue(sourceIndex);
        if (isSrcValue) {
            m_destMbst.copyValueBytesFromSource(destinationIndex,m_srcMbst, sourceIndex);
        } else {
            int numChildren = m_srcMbst.readDirCount(sourceIndex);
            int sizeOfDirectoryInBytes = EditableSerializedTree.calculateSizeOfDirectoryInBytes(numChildren);
            int newTrailingCursor = destinationIndex + sizeOfDirectoryInBytes;
            // The cursor must move past this directory before recursing, because child subtrees
            // are placed at the cursor position that follows it.
            m_destMbst.moveTrailingCursor(newTrailingCursor);
            // The raw copy brings over the whole directory, including child indices that point
            // into the source array. The loop below overwrites every one of those slots.
            System.arraycopy(m_srcMbst.m_byteArray, sourceIndex, m_destMbst.m_byteArray, destinationIndex, sizeOfDirectoryInBytes);

            for (int childPos = 0; childPos < numChildren; childPos++) {
                int childSrcIndex = m_srcMbst.readDirIndexForChild(sourceIndex,childPos);
                if (childSrcIndex <= SerializedTree.MAGIC_INDEX_UPPER_BOUND) {
                    m_destMbst.writeDirIndexForChild(destinationIndex,childPos,childSrcIndex);
                } else {
                    // The child's subtree starts at the current trailing cursor, so its slot is
                    // set to that position before the recursive copy places it there.
                    int childfinalDestIndex = m_destMbst.getTrailingCursor();
                    m_destMbst.writeDirIndexForChild(destinationIndex,childPos,childfinalDestIndex);
                    copySubtreeFromSrcToDestKeepingSameRawIdsWorker(childSrcIndex, childfinalDestIndex);
                }
            }
        }
    }

    /*
     * This method may return NO_SUCH_POS_PATH when the target has no corresponding node
     */
    PosPath  getCorrespondingDestPosPath(PosPath srcPosPath, boolean cache) {
        // ensure the location is an already-existing one in the target
        if (!srcPosPath.isGlobal() && !m_destMbst.isLocationAvailable(srcPosPath.getLocationId())) {
            throw new AustinException("Called getCorrespondingDestPosPath() with invalid location id " + srcPosPath.getLocationId() + ", posPath = " + srcPosPath);
        }

        // Resolution recurses from the spec root downward. A spec root maps to itself, and any
        // other path becomes its parent's destination path plus the same last position. When the
        // raw ids at that position differ, the destination directory is scanned for the source raw
        // id. Example: a source path ending at position 3 with raw id 42, under a destination
        // parent whose child 1 has id 42, maps to the parent path plus position 1.
        PosPath correspondingDestPosPath = (PosPath) m_srcPosPathToDestPosPath.get(srcPosPath);
        if (correspondingDestPosPath == null) { // cache miss
            if (srcPosPath.isSpecRootNode()) {
                correspondingDestPosPath = srcPosPath; // exactly the same
            }
            else {
                //  recursive call
                PosPath correspondingDestParentPosPath = getCorrespondingDestPosPath(srcPosPath.getParentPosPath(),cache);
                // Once an ancestor has no counterpart, every path below it has none either.
                if (correspondingDestParentPosPath == NO_SUCH_POS_PATH) {
                    // recursive call didn't find a corresponding posPath
                    correspondingDestPosPath = NO_SUCH_POS_PATH;
                } else {
                    int lastPosInDest = srcPosPath.lastPos(); // in the vast majority of cases, this gives the same value as the position in the target
                    int lastIdInSrcPosPath = srcPosPath.lastRawId(); // this ID might be signed
                    correspondingDestPosPath  = correspondingDestParentPosPath.append(lastPosInDest, lastIdInSrcPosPath);

                    // now just check whether the raw ID for the src and destination posPaths match
                    // can't use the raw ID from the posPath from source, because this may be signed
                    int srcRawId = m_srcMbst.getRawIdForPosPath(srcPosPath);
                    int destRawId = m_destMbst.getRawIdForPosPath(correspondingDestPosPath);
                    // Raw ids are read from both trees, not from the path, so a signed id in the
                    // path cannot cause a false mismatch.
                    if (srcRawId != destRawId) {
                        // try to find the ID in the destination
                        int destParentIndex = m_destMbst.getIndexForPosPath(correspondingDestParentPosPath,SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX,false);
                        lastPosInDest = m_destMbst.scanDirForIdPosition(destParentIndex, srcRawId);
                        // -1 from the scan means the destination parent has no child with this raw
                        // id.
                        if (lastPosInDest == -1) {
                            // no such node on the target
                            correspondingDestPosPath = NO_SUCH_POS_PATH;
                        } else {
                            correspondingDestPosPath  = correspondingDestParentPosPath.append(lastPosInDest, lastIdInSrcPosPath);
                        }
                    }
                }
            }
            // The flag is passed down the recursion, so with cache false neither this result nor
            // any ancestor resolved on the way is stored.
            if (cache) {
                m_srcPosPathToDestPosPath.put(srcPosPath,correspondingDestPosPath);
            }
        }
        return correspondingDestPosPath;
    }
}
