package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.fastcollections.FastIntObjectProcedure;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.ICachedNodeProvider;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.interfaces.IModelNode;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A ModelBasedSerializedTree whose location categories are kept collapsed until they
 * are accessed. Collapsed locations are expanded on demand, and locations without data
 * are collapsed again before the tree is persisted.
 */

public class RecordingCollapsingModelBasedSerializedTree extends ModelBasedSerializedTree {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Only version-one bytes are migrated. Any other version passes through unchanged.
     */
    protected MigrationResult checkForMigration(int version, byte[] byteArray, int trailingCursor) {
        //Version one bytes are migrated to version two.
        if (getVersionFromVersionBytes(byteArray) == 1) {
            MigrationResult mr = SerializedTreeMigratorVersionOneToVersionTwo.migrateVersionOneToVersionTwo(byteArray,
                                                                                                           trailingCursor);
            return mr;
        }
        return new MigrationResult(version, byteArray, trailingCursor);
    }

    /**
     * This constructor is private so that a RecordingCollapsingModelBasedSerializedTree is always
     * created via a call to 
     * 
     * RecordingCollapsingModelBasedSerializedTree.createRecordingCollapsingModelBasedSerializedTree().
     * 
     * 
     * @param globalSpecs 
     * @param locationContainers
     * @param nodeProvider
     * @param lightCategoryTreeFactory
     * @param sequenceGenerator
     * @param entryNodeManager
     */
    private RecordingCollapsingModelBasedSerializedTree(List globalSpecs, 
                                               RelationContainer[] locationContainers,
                                               ICachedNodeProvider nodeProvider,
                                               ILightCategoryTreeFactory lightCategoryTreeFactory,
                                               ISequenceGenerator sequenceGenerator,
                                               EntryNodeManager entryNodeManager) {
        super(globalSpecs, 
              locationContainers,
              nodeProvider,
              lightCategoryTreeFactory,
              sequenceGenerator,
              entryNodeManager);
     }    
    
    /**
     * Copy constructor.
     * 
     * @param original the original tree
     */
    private RecordingCollapsingModelBasedSerializedTree(ModelBasedSerializedTree original) {
        super(original);
    }        
    
    /**
     * A category left holding -7 reads as collapsed. expandLocation later builds its directory the
     * first time it is accessed.
     */
    void addOneLocationHelper(int newBaseIndexForCategoryTree, int categoryId, int posCategory, IModelNode specRootNode) {
        //Instead of expanding each location of the CTR, write an unset marker. Expand it later as needed.
        writeDirIndexForChild(newBaseIndexForCategoryTree, posCategory, INDEX_COLLAPSED);        
    }
    
    IndexPath getIndexPathForTruncatedPosPath(PosPath posPath,
                                             int startingBaseIndex,
                                             boolean followFinalMulti,
                                             int posPathDepth) {
        IndexPath indexPath = super.getIndexPathForTruncatedPosPath(posPath,startingBaseIndex,followFinalMulti,posPathDepth);
        // If a path runs into a collapsed location, that location is expanded once and the lookup
        // is retried. The second result is returned as it is.
        if (indexPath.isCollapsed()) {
            //Expand the location, and try again.
            expandLocation(posPath.getLocationCategoryTreeId(), posPath.getLocationId());
            indexPath = super.getIndexPathForTruncatedPosPath(posPath,startingBaseIndex,followFinalMulti,posPathDepth);
        }
        return indexPath;
    }
    
    int getIndexForPosPath(PosPath posPath,
                                 int startingBaseIndex,
                                 boolean followFinalMulti) {
        //Expand locations as needed.
        int index = super.getIndexForPosPath(posPath,startingBaseIndex,followFinalMulti);
        // An INDEX_COLLAPSED result means the path went through a collapsed location. The tree is
        // expanded and the lookup is retried once.
        if (index == INDEX_COLLAPSED) { //Unset value index marker means a collapsed location.
            expandLocation(posPath.getLocationCategoryTreeId(), posPath.getLocationId());
            //Try again on the expanded location.
            index = super.getIndexForPosPath(posPath,startingBaseIndex,followFinalMulti);
        }
        return index;
    }

    /**
     * Expands the given location of the given category tree if it is collapsed.
     */
    void expandLocation(int ctrId, int catId) {
        
        // The category is located through its position in the category tree, not its id. The
        // container lookup may give null, in which case nothing is expanded.
        int ctrBaseIndex = getCtrIdToCtrBaseIndex().get(ctrId);
        
        int catPosition = getCategoryIdToCategoryPostition().get(catId);
        RelationContainer rc = (RelationContainer) getCtrIdToLocationContainer().get(ctrId);
        if (rc != null) {
            ISpec spec = rc.getSpec();         //spec object corresponding to this location CTR.            
            IModelNode specRootNode = spec.getRootNode();
            _expandLocation(ctrBaseIndex, catId, catPosition, specRootNode);
        }
    }
    
    /**
     * Populates the category with unset values if it is collapsed.
     */
    private void _expandLocation(int ctrBaseIndex, int catId, int catPosition, IModelNode specRootNode) {
        int catBaseIndex = readDirIndexForChild(ctrBaseIndex, catPosition);
        
        // Only a collapsed category is expanded, so calling this again on an expanded one does
        // nothing.
        if (catBaseIndex == INDEX_COLLAPSED) {
            // The new directory is written at the trailing cursor. The cursor is moved past it
            // before the spec root's data is written after it.
            catBaseIndex = getTrailingCursor();
            writeDirIndexForChild(ctrBaseIndex, catPosition, catBaseIndex);
            writePrefixAt(catBaseIndex, PREFIX_DIR);
            writeDirCount(catBaseIndex, 1);
            moveTrailingCursor(catBaseIndex + computeDirectoryLength(1));

            //The category directory holds a single child: the spec root node.
            int specBaseIndex = getTrailingCursor();
            writeDirIdForChild(catBaseIndex, 0, specRootNode.getId());
            writeDirIndexForChild(catBaseIndex, 0, specBaseIndex);
            populateChildNodesWithUnsetValueBasedOnGroupModelNode(specBaseIndex, 
                                                                  specRootNode, 
                                                                  false);
            
            getCategoryIdToCategorySpecRootNodeBaseIndex().put(catId, specBaseIndex);

            // This records that the location has data, so that collapseEmptyLocations keeps the
            // newly built directory.
            rememberLocationHasData(catId, -1);
        }                
    }

    void expandEmptyLocations() {
        LocationsSpecsExpandProcedure proc = new LocationsSpecsExpandProcedure();
        getCtrIdToLocationContainer().forEachEntry(proc);
    }

    void collapseEmptyLocations() {
        LocationsSpecsCollapseProcedure proc = new LocationsSpecsCollapseProcedure();
        getCtrIdToLocationContainer().forEachEntry(proc);
    }
    
    class LocationsSpecsCollapseProcedure implements FastIntObjectProcedure {
        public boolean execute(int categoryTreeId, Object value) {
            int ctrBaseIndex = getCtrIdToCtrBaseIndex().get(categoryTreeId);
            
            if (ctrBaseIndex != Integer.MIN_VALUE) {
                
                int countCategories = readDirCount(ctrBaseIndex);
                for (int i=0; i < countCategories; i++) {
                    int catId = readDirChildIdForChildPosition(ctrBaseIndex, i);                        
                    int catBaseIndex = readDirIndexForChild(ctrBaseIndex, i);
                    
                    // Only expanded categories with no recorded data are marked INDEX_COLLAPSED
                    // again. Their bytes stay where they are until garbage collection.
                    if ( ((catBaseIndex != INDEX_COLLAPSED)) && 
                         (!locationHasData(catId) ) ) { //If the location has no data, collapse it.    
                        
                        writeDirIndexForChild(ctrBaseIndex , i, INDEX_COLLAPSED);                                    
                    }
                }                  
            }
            return true;
        }
    }
    
    class LocationsSpecsExpandProcedure implements FastIntObjectProcedure {
        public boolean execute(int ctrId, Object value) {
            
            RelationContainer rc = (RelationContainer) value;
            ISpec spec = rc.getSpec();     
            IModelNode specRootNode = spec.getRootNode();
            int ctrBaseIndex = getCtrIdToCtrBaseIndex().get(ctrId);
            
            if (ctrBaseIndex != Integer.MIN_VALUE) {
                int countCategories = readDirCount(ctrBaseIndex);
                for (int i=0; i < countCategories; i++) {
                    int catId = readDirChildIdForChildPosition(ctrBaseIndex, i);                        
                    _expandLocation(ctrBaseIndex, catId, i, specRootNode);
                }
                
            }
            return true;
        }
    }
   
    public ModelBasedSerializedTree getCopy() {
        return new RecordingCollapsingModelBasedSerializedTree(this);
    }    
    
    /**
     * Represents a trimmed down version used for actual persistence. Doesn't keep unused structures with no
     * data in them, for example.
     */
    public byte[] getSerializedFormToPersist() {

        //Strip out non-persistent attributes on a copy.
        RecordingCollapsingModelBasedSerializedTree mbst = (RecordingCollapsingModelBasedSerializedTree)getCopy();
        
        // The copy is what gets changed, so this tree keeps its non-persistent attributes and its
        // expanded locations.
        mbst.unsetNonPersistentAttributesBasedOnEntryNodePathsFromAnotherTree(this);
        
        // Serialize the EntryNodes with attribute validation errors,
        // since the error message itself isn't serialized.
        EntryNodeManager entryNodeManager = getEntryNodeManager();
        Set errorEntryNodes = entryNodeManager.getEntryNodesWithPreviousValidationErrors();
        int numberOfValidationErrors = (errorEntryNodes == null) ? 0 : errorEntryNodes.size();
        // When there are validation errors, the copy is serialized without collapsing locations or
        // garbage collecting.
        if (numberOfValidationErrors > 0) {
            mbst.persistEntryNodesToValidate(errorEntryNodes);
            return mbst.getSerializedForm();
        } else {
            mbst.collapseEmptyLocations();
            SerializedTree cleanMbst = mbst.garbageCollect( false);
            return cleanMbst.getSerializedForm();
        }
    }
    
    byte[] getGarbageCollectedSerializedForm(RecordingCollapsingModelBasedSerializedTree mbst, boolean forceGarbageCollectionToReuseIds) {
        SerializedTree cleanMbst = mbst.garbageCollect( forceGarbageCollectionToReuseIds);
        return cleanMbst.getSerializedForm();
    }
    
    
    /**
     * Create a RecordingCollapsingModelBasedSerializedTree from the given specs and persisted bytes.
     * 
     * 
     * @param globalSpecs
     * @param locationContainers
     * @param serializedBytes
     * @param nodeProvider
     * @param lightCategoryTreeFactory
     * @param sequenceGenerator
     * @param entryNodeManager
     * @param locale  
     * @return RecordingCollapsingModelBased serialized tree
     */
    public static RecordingCollapsingModelBasedSerializedTree 
        createRecordingCollapsingModelBasedSerializedTree( List globalSpecs, 
                                         RelationContainer[] locationContainers,
                                         byte[] serializedBytes,
                                         ICachedNodeProvider nodeProvider,
                                         ILightCategoryTreeFactory lightCategoryTreeFactory,
                                         ISequenceGenerator sequenceGenerator,
                                         EntryNodeManager entryNodeManager,
                                         Locale locale) {
        RecordingCollapsingModelBasedSerializedTree serializedTree = 
            new RecordingCollapsingModelBasedSerializedTree(globalSpecs,
                                                 locationContainers,
                                                 nodeProvider,
                                                 lightCategoryTreeFactory,
                                                 sequenceGenerator,
                                                 entryNodeManager);
        // The path manager is pointed at the tree before post-construction initialization reads
        // the serialized bytes.
        entryNodeManager.getEntryPathManager().setModelBasedSerializedTree(serializedTree);
        serializedTree.doPostContrustionInitialization(serializedBytes,globalSpecs);
        return serializedTree;
    }
    
}
