package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntIntProcedure;
import com.ibm.ccd.common.fastcollections.FastIntIterator;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastObjectIntHashMap;
import com.ibm.ccd.common.fastcollections.FastObjectIntProcedure;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.ICachedNodeProvider;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.interfaces.IModelNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ModelBasedSerializedTree extends EditableSerializedTree {
	public static final String copyright = "Licensed Material - Property of Example Vendor, 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static final Logger m_logger = Logger.getLogger(ModelBasedSerializedTree.class.getName());
	
	private static final int META_DATA_ROOT_MODEL_NODE_ID = -998;
	static ModelNode m_metaDataRootModelNode = new ModelNode(META_DATA_ROOT_MODEL_NODE_ID, "root", (byte) 103);
	static ModelNode m_metaDataEntryNodesToValidateModelNode;
	static ModelNode m_metaDataEntryNodesToValidateDataModelNode;
	Map /* String specName->ISpec spec */m_globalSpecNameToSpec = new HashMap();

	public static final int GLOBAL_ATTRIBUTES_SECTION_POS = 0;
	private static final int ASSOCIATIONS_SECTION_POS = 1;
	public static final int LOCATION_ATTRIBUTES_SECTION_POS = 2;
	private static final int META_DATA_SECTION_POS = 3;
	private static final int NUMBER_GLOBAL_SECTIONS = 4; // the global sections

	private static final int META_DATA_SECTION_ID = -999;
	public static final int GLOBAL_ATTRIBUTES_SECTION_ID = -1000;
	private static final int ASSOCIATIONS_SECTION_ID = -1001;
	public static final int LOCATION_ATTRIBUTES_SECTION_ID = -1002;
	public static final int GLOBAL_SPEC_ROOT_NODE_ID_DIR_DEPTH = 1;
	public static final int TOP_DIR_DEPTH = 0;
	public static final int LOCATION_CATEGORY_TREE_DIR_DEPTH = 1;
	public static final int LOCATION_CATEGORY_ID_DIR_DEPTH = 2;
	public static final int LOCATION_SPEC_ROOT_NODE_ID_DIR_DEPTH = 3;
	private static final int META_DATA_MAX_SPEC_VERSION_NODE_POS = 0;
	private static final int META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_POS = 1;
	private static final int META_DATA_MAX_SPEC_VERSION_NODE_ID = -996;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID = -995;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_DATA_NODE_ID = -994;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_DATA_NODE_POS = 0;
	static final PosPath ROOT_POS_PATH = PosPath.EMPTY_POS_PATH;	
	static final PosPath GLOBAL_POS_PATH = new PosPath(new int[] {GLOBAL_ATTRIBUTES_SECTION_POS}, new int[] {GLOBAL_ATTRIBUTES_SECTION_ID});
	static final PosPath LOCATION_POS_PATH = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID});	
	static final PosPath ASSOCIATIONS_POS_PATH = new PosPath(new int[] {ASSOCIATIONS_SECTION_POS}, new int[] {ASSOCIATIONS_SECTION_ID});
	private static final PosPath META_DATA_POS_PATH = new PosPath(new int[] {META_DATA_SECTION_POS}, new int[] {META_DATA_SECTION_ID});
	static final PosPath META_DATA_MAX_SPEC_VERSION_POS_PATH = META_DATA_POS_PATH.append(META_DATA_MAX_SPEC_VERSION_NODE_POS, META_DATA_MAX_SPEC_VERSION_NODE_ID);
	static final PosPath META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH = META_DATA_POS_PATH.append(META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_POS, META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID);
	static final String ROOT_ATTRIBUTE_PATH = "/";
	static final int GLOBAL_POS_PATH_POINTER_TO_INDEX = 13;
	// states remembered per location in m_locationIdsWithData
	static final int NO_DATA_FOR_SURE = -1;
	static final int DATA_POSSIBLY = 0;
	static final int DATA_FOR_SURE = 1;
	
	static 	{
		ModelNode metaDataMaxSpecVersionModelNode =  new ModelNode(META_DATA_MAX_SPEC_VERSION_NODE_ID, "Serialization Version", (byte) 105);
		m_metaDataRootModelNode.addChild(metaDataMaxSpecVersionModelNode);
		m_metaDataEntryNodesToValidateModelNode =  new ModelNode(META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID, "Pending Validation Entry Nodes, Serialized", (byte) 115, 0, Integer.MAX_VALUE, 0);
		m_metaDataRootModelNode.addChild(m_metaDataEntryNodesToValidateModelNode);
		}
	private FastIntObjectHashMap m_ctrIdToLocationContainer;
	private FastIntIntHashMap m_ctrIdToCtrBaseIndex;
	private FastIntIntHashMap m_ctrIdToCtrPosition;
	private FastIntIntHashMap m_ctrIdToCtrPointerToBaseIndex;
	private FastIntIntHashMap m_categoryIdToCategorySpecRootNodeBaseIndex;
	private FastIntIntHashMap m_categoryIdToCategoryPostition;
	private FastIntIntHashMap m_categoryIdToCategoryTreeId;
	private List m_globalSpecs;
	private final ICachedNodeProvider m_nodeProvider;
	private RelationContainer [] m_locationContainers;
	private ILightCategoryTreeFactory m_lightCategoryTreeFactory;
	private FastIntObjectHashMap m_ctrIdToLightCategoryTree;
	private final FastIntObjectHashMap m_globalSpecPositionToSpec = new FastIntObjectHashMap();
	private FastObjectIntHashMap m_globalSpecNameToSpecPosition = new FastObjectIntHashMap();
	private FastIntIntHashMap m_locationIdsWithData = new FastIntIntHashMap();
	private EntryNodeManager m_entryNodeManager;
	private int m_countSpecsTraversed;

	ModelBasedSerializedTree(List globalSpecs, RelationContainer [] locationContainers, ICachedNodeProvider nodeProvider, ILightCategoryTreeFactory lightCategoryTreeFactory, ISequenceGenerator sequenceGenerator, EntryNodeManager entryNodeManager)  {
		super(false, sequenceGenerator);
		m_nodeProvider = nodeProvider;
		// A copy is kept so that later addGlobalSecondarySpec calls do not change the caller's
		// list.
		m_globalSpecs = new ArrayList(globalSpecs); // we need a local copy
		setLocationContainers(locationContainers);
		setLightCategoryTreeFactory(lightCategoryTreeFactory);
		m_sequenceGenerator = sequenceGenerator;
		m_entryNodeManager = entryNodeManager;
	}
	
	void doPostContrustionInitialization(byte [] serializedBytes, List globalSpecs) {
		if (null != serializedBytes) {
			// re-constitute from serializedBytes
			initializeNonEmptyModelBasedSerializedTree(serializedBytes, globalSpecs);
		} else {
			// create brand new tree from scratch: we have no serialized form
			initializeEmptySerializedTree();
			initCaches();
			updateMaxSpecVersion();
		}

		// The counter is bumped once after either initialization path.
		m_modCount++;
	}

	
	protected void notifyRelocationOfPointerToIndex(int oldPointerToFinalIndex, int newPointerToFinalIndex) {
		if (null != getEntryNodeManager()) {
			getEntryNodeManager().notifyPointerToFinalIndexMoved(oldPointerToFinalIndex, newPointerToFinalIndex);
		}
	}

	/**
	 * Got byte arrays, not empty tree
	 * @param serializedBytes
	 * @param globalSpecs
	 */
	void initializeNonEmptyModelBasedSerializedTree(byte [] serializedBytes, List globalSpecs) {
		// The order matters. The bytes must be loaded before entry nodes are read from them, and
		// the spec roots must exist before syncToModel walks them.
		populateFromByteArray(serializedBytes, this);
		getEntryNodeManager().initializePersistedEntryNodesToValidate();
		syncSecondarySpecsList(globalSpecs); 
		syncToModel();
	}

	/**
	 * Syncs the serialized form with the in memory model for every spec whose
	 * version is newer than the max spec version recorded in the tree.
	 * @return The number of specs traversed.
	 */
	final int syncToModel() {
		int countSpecsTraversed = 0;
		countSpecsTraversed += syncGlobalToModel();
		countSpecsTraversed += syncLocationsToModel();
		
		// The max version is raised and entry nodes are restored from pos paths only when
		// something was synced. Otherwise the tree is left untouched.
		if (countSpecsTraversed > 0) {
			updateMaxSpecVersion();
			getEntryNodeManager().repopulateEntryNodesWithPreviousValidationErrorsFromPosPaths();				
		}
		m_logger.debug("syncToModel specsTraversed = " + countSpecsTraversed); //$NON-NLS-1$
		m_countSpecsTraversed = countSpecsTraversed; 	
		return countSpecsTraversed;
	}
	
	/**
	 * Except for unit test, shouldn't be called in general.
	 * @return the count 
	 */
	public final int getCountSpecsTraversedBySyncToModel() {
		return m_countSpecsTraversed;	
	}
	
	/**
	 * Similar to syncToModel(), but operates on a passed specs list instead
	 * of normal list. The passed list will contain all the secondary specs. 
	 * Spec roots missing in this tree are added; the passed list then
	 * becomes the list of global specs.
	 * @param globalSpecs A secondary specs list.
	 */
	final void syncSecondarySpecsList(List globalSpecs) {
		// Turn all specs into spec roots		
		int countSpecs = globalSpecs.size();
		INode [] specRootNodes = new INode [countSpecs];
		for (int i = 0; i < countSpecs; i++) {
			ISpec spec = (ISpec) globalSpecs.get(i);
			specRootNodes[i] = spec.getRootNode();		
		}
		int baseIndexForGlobalAttributes = getBaseIndexForGlobalAttributes();
		int pointerToBaseIndexForGlobalAttributes = getPointerToBaseIndexForGlobalAttributes();
		
		// Only the top-level global directory is synced (onlyTopLevel=true). New spec roots are
		// added, but existing roots are not recursed into here. syncToModel handles them
		// afterwards by version.
		syncDirToModelForDirChanges(specRootNodes,baseIndexForGlobalAttributes,true,pointerToBaseIndexForGlobalAttributes);
		
		// The caches are rebuilt from the new list, so spec positions follow the order of
		// globalSpecs. That order must match the directory just written.
		m_globalSpecs = new ArrayList(globalSpecs);
		initSpecCaches();
	}

	/**
	 * This method is called as part of syncModel. We know that the spec root nodes tracked by the categories
	 * MIGHT need updating. We need to iterate all the category specs trees in the serialized tree
	 * and sync the ones whose spec is newer than the max known version.
	 * @return The number of specs traversed.
	 */
	private int syncLocationsToModel() {
		if (null == m_locationContainers  || m_locationContainers.length == 0){
			return 0;			
		}
		
		int maxSpecVersion = getMaxSpecVersion();
		int locationSpecsTraversed = 0;
		for (int locationContainerIndex = 0; locationContainerIndex < m_locationContainers.length; locationContainerIndex++) {
			RelationContainer locationContainer = m_locationContainers[locationContainerIndex];
			
			ISpec spec = locationContainer.getSpec();

			int categoryTreeId = locationContainer.getHierarchy().getId();

			// Only specs modified after the recorded max version are synced. The max version is
			// raised by the caller once all syncing is done.
			if (spec.getLastModificationVersionId() > maxSpecVersion) {
				// need to sync
				// Since the dir changes might have an effect on entrynodes, convert the entrynodes
				// with previous validation errors to use pos paths instead of index paths
				getEntryNodeManager().convertEntryNodesWithPreviousValidationErrorsToPosPaths();
				int ctrBaseIndex = getCtrIdToCtrBaseIndex().get(categoryTreeId);
				// Integer.MIN_VALUE means the map has no entry: this category tree was never
				// written into the tree.
				if(ctrBaseIndex  !=  Integer.MIN_VALUE) {
					int countCategories = readDirCount(ctrBaseIndex);
					for (int i = 0; i < countCategories; i++) {
						int categoryBaseIndex = readDirIndexForChild(ctrBaseIndex, i);						
						// INDEX_COLLAPSED marks a collapsed location with no spec root directory.
						// Such locations are skipped here and in initLocationsCaches.
						if (categoryBaseIndex != INDEX_COLLAPSED) {							
							int pointerToFinalBaseIndex = getPointerToIndexForChild(categoryBaseIndex,0);							
							int specBaseIndex = readIntAt(pointerToFinalBaseIndex);
							syncToModel(spec.getRootNode(), specBaseIndex, false, pointerToFinalBaseIndex);
						}
					}
					// The count goes up once per location spec, not once per category synced.
					locationSpecsTraversed++; 
				}
			}
		}
		
		return locationSpecsTraversed;
	}

	/**
	 * If the global spec version is higher than max known version, we need to sync specs
	 * @return The count of spec syncronized
	 */
	private int syncGlobalToModel() {		
		GlobalSpecsProcedure proc = new GlobalSpecsProcedure(getBaseIndexForGlobalAttributes(), getMaxSpecVersion());
		m_globalSpecNameToSpecPosition .forEachEntry(proc);
		return proc.getCountSpecsTraversed();		
	}
	
	/**
	 * Synchronize the serialized content at baseIndex with the supplied node,
	 * dispatching on the kind of content found there.
	 * @param node A node from the in-memory node model
	 * @param baseIndex The index in this serialized tree of an object, or a magic index
	 */
	private void syncToModel(INode node, int baseIndex, boolean fromMulti, int pointerToFinalBaseIndex) {
				
		// Indices at or below MAGIC_INDEX_UPPER_BOUND are magic values with no bytes behind them,
		// so no prefix can be read there. They are handled as values, the same path as the prefix
		// that syncValueToModel receives.
		byte prefix = baseIndex > MAGIC_INDEX_UPPER_BOUND ? readPrefixAt(baseIndex) : PREFIX_VALUE;		
		switch(prefix){
		case PREFIX_DIR :
			syncDirToModel(node, baseIndex, false, pointerToFinalBaseIndex);
			break;
		case PREFIX_MULTI :
			syncMultiToModel(node, baseIndex, pointerToFinalBaseIndex);
			break;
		case PREFIX_VALUE :
			syncValueToModel(node, baseIndex, fromMulti, pointerToFinalBaseIndex);
			break;
		default :
			throw new AustinException("Fell through switch in syncToModel; prefix was: " + prefix); //$NON-NLS-1$
		}
	}

	private void syncValueToModel(INode node, int resolvedBaseIndex, boolean fromMulti, int pointerToFinalBaseIndex) {
		// A multi occurrence reached from its own multi directory arrives with fromMulti=true.
		// Only a plain value whose node has become multi is wrapped in a new multi layer here.
		if(node.isMulti() && !fromMulti){
			// A value has become a multi occurrence:
			// 	A. create a multi directory with the number of occurrences needed to meet the minimum occurrence
			//	B. preserve the data that was already at resolvedBaseIndex in the first occurrence,
			//	if the node is not a grouping node and the index is not a magic value
			
			//For A, get a trailing index, then let the MBST create the occurrences
			int newMultiBaseIndex = getTrailingCursor();
			// At least one occurrence is always created, even when the minimum occurrence is 0, so
			// the old value has a slot to be kept in.
			int numberChildren = Math.max(1, node.getMinOccurrence());
			addMultiOccurrenceLayer(node,newMultiBaseIndex,numberChildren);
			
			//For B
			if (node.getChildrenCount() == 0 && resolvedBaseIndex > MAGIC_INDEX_UPPER_BOUND) {
				int firstOccurrenceIndex = readDirIndexForChild(newMultiBaseIndex, 0);
				int pointerToFirstOccurrence = getPointerToIndexForChild(newMultiBaseIndex, 0); 
				Object valueAtIndexToPreserve = getValueAtIndex(resolvedBaseIndex);
				setValueAtIndex(firstOccurrenceIndex, valueAtIndexToPreserve, pointerToFirstOccurrence);
			}
			// A non-negative old index has bytes that can be replaced by a jump. A negative one is
			// only a magic value, so the pointer itself is rewritten instead.
			if(resolvedBaseIndex >= 0){
				writeJump(resolvedBaseIndex, newMultiBaseIndex ,pointerToFinalBaseIndex);	
			}else{
				writeIntAt(pointerToFinalBaseIndex, newMultiBaseIndex);
			}
		}else{
			if(!node.isLeaf()){
				//Update for a group node: create a new directory populated with unset values and insert a jump.
				int newDirBaseIndex = getTrailingCursor();
				populateChildNodesWithUnsetValueBasedOnGroupModelNode(newDirBaseIndex, node, false);
				writeJump(resolvedBaseIndex,newDirBaseIndex,pointerToFinalBaseIndex);
			}else{
				// an update for a leaf node: normalize the stored type (set, null or unset) to its base type
				// and compare it with the type of the model node
				byte modelType = node.getModelNodeType();
				// Magic indices carry no type bytes, so their type is looked up from the magic
				// value itself.
				byte actualTypePossiblyNullOrUnset = resolvedBaseIndex > MAGIC_INDEX_UPPER_BOUND ? readDataTypeAt(resolvedBaseIndex): getTypeForMagicValueAtIndex(resolvedBaseIndex);
				// The three stored variants of each base type (set, null and unset) collapse to
				// one code. This lets the comparison with the model type ignore null and unset
				// state. Any other type code is treated as corrupt.
				switch(actualTypePossiblyNullOrUnset){
					case TYPE_UNSET_BOOLEAN : 
					case TYPE_BOOLEAN : 
					case TYPE_NULL_OVERRIDE_BOOLEAN : 
						actualTypePossiblyNullOrUnset = TYPE_BOOLEAN;
						break;
					case TYPE_UNSET_DATE :
					case TYPE_DATE :
					case TYPE_NULL_OVERRIDE_DATE :
						actualTypePossiblyNullOrUnset = TYPE_DATE;
						break;
					case TYPE_UNSET_DOUBLE : 
					case TYPE_DOUBLE :
					case TYPE_NULL_OVERRIDE_DOUBLE :
						actualTypePossiblyNullOrUnset = TYPE_DOUBLE;
						break;
					case TYPE_UNSET_INTEGER :
					case TYPE_INTEGER :
					case TYPE_NULL_OVERRIDE_INTEGER :
						actualTypePossiblyNullOrUnset = TYPE_INTEGER;
						break;
					case TYPE_UNSET_LONG :
					case TYPE_LONG :
					case TYPE_NULL_OVERRIDE_LONG :
						actualTypePossiblyNullOrUnset = TYPE_LONG;
						break;
					case TYPE_UNSET_STRING : 
					case TYPE_STRING :
					case TYPE_NULL_OVERRIDE_STRING :
						actualTypePossiblyNullOrUnset = TYPE_STRING;
						break;
					default :
						throw new AustinException("Unexpected value for actualTypePossiblyNullOrUnset " + actualTypePossiblyNullOrUnset); //$NON-NLS-1$
				}
				// On a type mismatch the old value is dropped and replaced by the unset object of
				// the model's basic type. No conversion is attempted.
				if(modelType != actualTypePossiblyNullOrUnset) {
					//Update values to Unset node
					tryToSetMagicValue(UnsetObject.getUnsetObjectForBasicType(node.getBasicType()), pointerToFinalBaseIndex);
				}
			}
		}
	}

	/**
	 * Synchronize this Multi-node with the supplied node. If the node is still
	 * multi, every occurrence is synced; otherwise the multi directory is
	 * turned into a value.
	 * @param node A node from the in-memory node model
	 * @param baseIndex The index in this serialized tree of the multi directory
	 */
	private void syncMultiToModel(INode node, int baseIndex, int pointerToFinalBaseIndex) {
		int currentDirCount = readDirCount(baseIndex);
		if (node.isMulti()) {			
			for (int i = 0; i < currentDirCount; i++) {
				int pointerToIndexForChild = getPointerToIndexForChild(baseIndex, i);
				int childIndex = readIntAt(pointerToIndexForChild);
				// Each occurrence is synced as a multi child, so syncValueToModel does not wrap it
				// in a further multi layer.
				syncToModel(node, childIndex, true, pointerToIndexForChild); // in particular, note that we set the 3rd arg fromMulti=true
			}
		} else {
			// Is a value node now, which means the content needs to be updated.
			syncMultiToModelChangedToValue(node, baseIndex, pointerToFinalBaseIndex);
		}		
	}
	
	/**
	 * As we are converting the node to a value node, its contents must also
	 * be updated to match. The first value is kept if there is one, otherwise
	 * an unset object based on the data type of the INode is written, and a
	 * jump replaces the group.
	 * 
	 * @param node is the converted model node. 
	 * @param baseIndex is the index of the start of the group. 
	 * @param pointerToFinalBaseIndex is the location of the pointer to start of the group. 
	 */
	private void syncMultiToModelChangedToValue(INode node, int baseIndex, int pointerToFinalBaseIndex ) {
		int currentDirCount = readDirCount(baseIndex);
		int newIndex = getTrailingCursor();
		
		/* first check to see if the first child of baseIndex is a value. if it is,
		 * then jump to it */
		boolean needToSetUnsetValue = true;
		// An empty multi directory, or one whose first child is not a value, gets a fresh unset
		// value at the trailing cursor. Otherwise the first occurrence is reused and the others
		// are abandoned.
		if (currentDirCount > 0){
			int idx = readDirIndexForChild(baseIndex, 0);
			if (isValue(idx)){
				needToSetUnsetValue = false;
				newIndex = idx;
			}
		}
		
		/* only set the unset value if we don't already have a value to start off with */
		if (needToSetUnsetValue){
			writeValueAt(newIndex, UnsetObject.getUnsetObjectForBasicType(node.getBasicType()));
		}
		
		// The old multi directory is not freed. A jump is written there and the parent's pointer
		// is redirected to the new index.
		writeJump(baseIndex, newIndex, pointerToFinalBaseIndex);
	}
	
	
	/**
	 * As we are converting a directory to a value node, the directory is
	 * replaced by a jump to a new unset object for the node's type.
	 * 
	 * @param node is the converted model node. 
	 * @param baseIndex is the index of the start of the group. 
	 * @param pointerToFinalBaseIndex is the location of the pointer to start of the group.
	 */
	private void syncDirToModelChangedToValue(INode node, int baseIndex, int pointerToFinalBaseIndex ) {
		int newIndex = getTrailingCursor();
		writeValueAt(newIndex, UnsetObject.getUnsetObjectForBasicType(node.getBasicType()));
		writeJump(baseIndex, newIndex, pointerToFinalBaseIndex);

	}
	
	/**
	 * Synchronize a directory with the supplied node. If the node has no
	 * children anymore, the directory becomes an unset value.
	 * 
	 * @param node
	 * @param baseIndex
	 */
	private void syncDirToModel(INode node, int baseIndex, boolean onlyTopLevel, int pointerToFinalBaseIndex) {
		//A directory node may lose its children and become a single leaf node
		if (node.getChildrenCount() > 0) {
			syncDirToModelForDirChanges(node.getChildren(), baseIndex, onlyTopLevel, pointerToFinalBaseIndex);
		} else {
			syncDirToModelChangedToValue(node, baseIndex, pointerToFinalBaseIndex);
		}
	}

	/**
	 * Synch the directory. If we are missing a child, we have to add it.
	 * @param nodes An array of children nodes
	 * @param baseIndex baseIndex to directory. Must be the base of a directory.
	 * @param onlyTopLevel Set to true to only sync the directory itself without
	 * recursing into the existing children.
	 */
	private void syncDirToModelForDirChanges(INode [] nodes,int baseIndex,boolean onlyTopLevel, int pointerToFinalBaseIndex) {
		int currentDirCount = readDirCount(baseIndex); //gets size of directory (numChildren) from the serialized form
		int specChildrenCount = nodes.length; //numChildren from the model
		FastIntIntHashMap currentIdToIndexMap = getIdToIndexMapForDirectory(baseIndex);// this map contains any directory ids that already exist in the serialized tree

		//If our model has more children than the serialized tree then the directory
		//is rewritten at the trailing cursor
		boolean dirMoved = currentDirCount < specChildrenCount; 		
		int newBaseIndex = dirMoved ? getTrailingCursor() : baseIndex;
		if(dirMoved){
			writePrefixAt(newBaseIndex, PREFIX_DIR);
		}
		// When the model has fewer children, the count shrinks in place. Serialized children whose
		// ids are no longer in the model are dropped from the directory.
		writeDirCount(newBaseIndex, specChildrenCount); 
		if(dirMoved){
			// The cursor must move past the new directory before any child is populated. Otherwise
			// children would be written over the directory's own slots.
			moveTrailingCursor(newBaseIndex + getDirLengthForDirAt(newBaseIndex));
		}
		
		//For every child in the model we'll find a match in the serialized tree
		for (int childPosition = 0; childPosition < specChildrenCount; childPosition++) {
			INode childModelNode = nodes[childPosition];
			int childNodeId = childModelNode.getId();
			int childPointerToDirIndex = getPointerToIndexForChild(newBaseIndex, childPosition);
			
			// The id map was read before any overwrite. Writing ids and indices position by
			// position therefore cannot lose a child that has moved to another position.
			writeDirIdForChild(newBaseIndex, childPosition, childNodeId);
			int childCurrentDirIndex = currentIdToIndexMap.get(childNodeId);	//obtain index of this child if it exists in the serialized tree

			if(childCurrentDirIndex == Integer.MIN_VALUE){ //New branch detected, so just create the proper structure
				if(childModelNode.isMulti()){
					int indexOfNewChildDir = getTrailingCursor();
					// For a multi child, the initial occurrence layer is suppressed when only the
					// top level is synced.
					boolean addInitialMultiOccurrenceLayer = !onlyTopLevel;
					writeDirIndexForChild(newBaseIndex, childPosition, indexOfNewChildDir);				
					populateChildNodesWithUnsetValueBasedOnGroupModelNode(indexOfNewChildDir, childModelNode, addInitialMultiOccurrenceLayer);		
				}else{
					byte childModelNodeType = childModelNode.getModelNodeType();
					// A missing non-multi child costs no bytes. It points to the unset magic index
					// for its model type.
					int magicIndex = UnsetObject.getUnsetMagicIndexForDataType(childModelNodeType);
					writeDirIndexForChild(newBaseIndex, childPosition, magicIndex);
				}
			} else { //this child is already present in the serialized tree, so just recur down its branch
			
				writeDirIndexForChild(newBaseIndex, childPosition, childCurrentDirIndex);
				// The check skips indices 0 to 3 and every negative index above the magic
				// threshold. These hold no serialized data that could be synced, so only real data
				// indices and magic values recurse.
				if (!onlyTopLevel && (childCurrentDirIndex >= 4 || childCurrentDirIndex <= MAGIC_INDEX_UPPER_BOUND)) { 														
						syncToModel(childModelNode, childCurrentDirIndex, false, childPointerToDirIndex);						
				}
			}
		}
		if(dirMoved){
			// The jump must come last, because the old directory is read through
			// currentIdToIndexMap while the new one is filled.
			writeJump(baseIndex, newBaseIndex, pointerToFinalBaseIndex);
		}
	}
	
	protected ModelBasedSerializedTree(ModelBasedSerializedTree original) {
		super(original);
		m_entryNodeManager = EntryNodeManager.createEntryNodeManager(original.getEntryNodeManager().getEntry());		
		m_globalSpecNameToSpec = new HashMap(original.m_globalSpecNameToSpec );
		m_globalSpecNameToSpecPosition = new FastObjectIntHashMap(original.m_globalSpecNameToSpecPosition);
		m_ctrIdToLocationContainer = new FastIntObjectHashMap(original.getCtrIdToLocationContainer() );
		m_ctrIdToCtrBaseIndex = new FastIntIntHashMap(original.getCtrIdToCtrBaseIndex() );
		m_ctrIdToCtrPosition = new FastIntIntHashMap(original.getCtrIdToCtrPosition() );
		m_globalSpecs = new ArrayList(original.m_globalSpecs);
		m_nodeProvider = original.getNodeProvider();
		setLocationContainers(new RelationContainer[original.getLocationContainers().length]);
		System.arraycopy(original.getLocationContainers(), 0, getLocationContainers(), 0, original.getLocationContainers().length);
		
		setCategoryIdToCategorySpecRootNodeBaseIndex(new FastIntIntHashMap(original.getCategoryIdToCategorySpecRootNodeBaseIndex()));
		setCategoryIdToCategoryPostition(new FastIntIntHashMap(original.getCategoryIdToCategoryPostition()));
		setCategoryIdToCategoryTreeId(new FastIntIntHashMap(original.getCategoryIdToCategoryTreeId()));
		setLightCategoryTreeFactory(original.getLightCategoryTreeFactory());		
		if (null != original.getCtrIdToLightCategoryTree()){
			m_ctrIdToLightCategoryTree = new FastIntObjectHashMap(original.getCtrIdToLightCategoryTree());
		}
		m_locationIdsWithData = new FastIntIntHashMap(original.m_locationIdsWithData);
		initCaches();
	}
	
	/**
	 * Return the RelationContainer for this category tree id
	 * @param categoryTreeId
	 * @return the container, or null if there is none
	 */
	public final RelationContainer getRelationContainerForCategoryTreeId(int categoryTreeId) {        
		final RelationContainer proxy = (RelationContainer) getCtrIdToLocationContainer().get(categoryTreeId);
		return proxy;
	}
	private void initCaches(){
		initSpecCaches();
	}
	/**
	 * Populate all of the location caches.
	 */
	void initLocationsCaches() {
		m_logger.debug("ModelBasedSerializedTree.initLocationsCaches"); //$NON-NLS-1$
		m_ctrIdToLocationContainer = new FastIntObjectHashMap();
		m_ctrIdToCtrBaseIndex = new FastIntIntHashMap();
		m_ctrIdToCtrPosition = new FastIntIntHashMap();
		m_ctrIdToCtrPointerToBaseIndex = new FastIntIntHashMap();
		m_categoryIdToCategorySpecRootNodeBaseIndex = new FastIntIntHashMap(); 
		m_categoryIdToCategoryPostition = new FastIntIntHashMap();
		m_categoryIdToCategoryTreeId = new FastIntIntHashMap();
		if (null != getLocationContainers()) {
			for (int locationContainerIndex = 0; locationContainerIndex < getLocationContainers().length; locationContainerIndex++) {
				RelationContainer locationContainer = getLocationContainers()[locationContainerIndex];
				int ctrId = locationContainer.getHierarchy().getId();
				PosPath ctrPosPath = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS, 0}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID, ctrId});
				m_ctrIdToLocationContainer.put(ctrId, locationContainer);
				IndexPath ipCtr = getIndexPathForPosPath(ctrPosPath, NUMBER_GLOBAL_SECTIONS, false);
				int ctrBaseIndex = ipCtr.getLastIndex();				
				if (ctrBaseIndex != -1){
					m_ctrIdToCtrBaseIndex.put(ctrId, ctrBaseIndex);
					m_ctrIdToCtrPosition.put(ctrId, locationContainerIndex);
					int pointerToIndexForCtr = ipCtr.getPointerToFinalIndex();
					m_ctrIdToCtrPointerToBaseIndex.put(ctrId, pointerToIndexForCtr);
					int numCategories = readDirCount(ctrBaseIndex);
					for (int catPos = 0; catPos < numCategories; catPos++) {
						int catId = readDirChildIdForChildPosition(ctrBaseIndex, catPos);
						int catIndex = readDirIndexForChild(ctrBaseIndex, catPos);
						if (catIndex != INDEX_COLLAPSED){
							int catSpecRootNodeIndex = readDirIndexForChild(catIndex, 0);
							m_categoryIdToCategorySpecRootNodeBaseIndex.put(catId, catSpecRootNodeIndex);
						}
						m_categoryIdToCategoryPostition.put(catId, catPos); 
						m_categoryIdToCategoryTreeId.put(catId, ctrId);
					}

				}
			}
		}
	}

	private void initSpecCaches() {
		m_globalSpecNameToSpec.clear(); // start clean
		m_globalSpecNameToSpecPosition.clear();
		m_globalSpecPositionToSpec.clear();
		int specPosition = 0;
		for (Iterator iter = m_globalSpecs.iterator(); iter.hasNext();) {
			ISpec spec = (ISpec) iter.next();
			addSpecToCaches(spec, specPosition);
			specPosition++;
		}
	}
	
	private void addSpecToCaches(ISpec spec, int specPosition) {
		m_globalSpecNameToSpec.put(spec.getName(), spec);
		m_globalSpecNameToSpecPosition.put(spec.getName(), specPosition);
		m_globalSpecPositionToSpec.put(specPosition, spec);
	}
	
	private void removeSpecFromCaches(ISpec spec, int specPosition) {
		m_globalSpecNameToSpec.remove(spec.getName());
		m_globalSpecNameToSpecPosition.remove(spec.getName());
		m_globalSpecPositionToSpec.remove(specPosition);		
	}

	/** 
	 * Looks up a spec by its name
	 * @param specName the name of the spec
	 * @return The spec, or null if not found
	 */
	final ISpec getGlobalSpecForName(String specName) {		
		return (ISpec) m_globalSpecNameToSpec.get(specName);
	}
	
	protected int resolveRootIndex(int baseIndex) {
		// for normal MBSTs, the root index is always valid.
		return baseIndex;
	}
	
	public int getBaseIndexForGlobalAttributes() {
		return readIntAt(getPointerToBaseIndexForGlobalAttributes());
	}

	int getPointerToBaseIndexForTopLevelDirectory(int position) {
		// Top-level directory child pointers are 4-byte slots starting at 9. For example, position
		// 1 gives 13, which equals GLOBAL_POS_PATH_POINTER_TO_INDEX for the global attributes
		// section.
		return 9 + position * 4;
	}

	public int getPointerToBaseIndexForGlobalAttributes() {
		return GLOBAL_POS_PATH_POINTER_TO_INDEX;
	}
	
	public boolean hasGlobalSpec(String specName){
		return null != getGlobalSpecForName(specName);
	}

	final int getBaseIndexForGlobalSpec(ISpec spec, int specPos) {
		PosPath posPathSpec = new PosPath(new int [] { specPos }, new int [] {spec.getRootNode().getId()});
		return getIndexForPosPath(posPathSpec, getBaseIndexForGlobalAttributes(), false);
	}


	/**
	 * Writes the top level directory with its four sections: global attributes,
	 * associations, location attributes and meta data.
	 */
	private void initializeEmptySerializedTree() {
		// this must be kept in synch with the constants at the top
		
		byte byteDIRECTORY_PREFIX_MARKER = PREFIX_DIR;

		// The top-level directory always starts at index SERIALIZED_TREE_ROOT_BASE_INDEX. The
		// pointer offsets in getPointerToBaseIndexForTopLevelDirectory and
		// GLOBAL_POS_PATH_POINTER_TO_INDEX depend on this, as do the section positions at the top
		// of the class.
		int baseOfTopLevelDirectory = SERIALIZED_TREE_ROOT_BASE_INDEX;		
		// Initialize the top level directory
		writePrefixAt(baseOfTopLevelDirectory , byteDIRECTORY_PREFIX_MARKER);
		writeDirCount(baseOfTopLevelDirectory , NUMBER_GLOBAL_SECTIONS);
		// The trailing cursor is advanced past each directory before anything is written after it.
		// Every following write takes its base from the cursor.
		moveTrailingCursor(baseOfTopLevelDirectory  + getDirLengthForDirAt(baseOfTopLevelDirectory));
		writeDirIdForChild(baseOfTopLevelDirectory , GLOBAL_ATTRIBUTES_SECTION_POS, GLOBAL_ATTRIBUTES_SECTION_ID);
		writeDirIndexForChild(baseOfTopLevelDirectory , GLOBAL_ATTRIBUTES_SECTION_POS, getTrailingCursor());
		int baseOfGlobalDir = getTrailingCursor();
		writePrefixAt(baseOfGlobalDir, byteDIRECTORY_PREFIX_MARKER);
		writeDirCount(baseOfGlobalDir, m_globalSpecs.size());
		moveTrailingCursor(baseOfGlobalDir+getDirLengthForDirAt(baseOfGlobalDir));
		//Add Global Spec Roots	
		int childSpecCounter = 0;
		for (Iterator specIterator = m_globalSpecs.iterator(); specIterator.hasNext();) {
			ISpec iSpec = (ISpec) specIterator.next();
			writeDirIdForChild(baseOfGlobalDir, childSpecCounter, iSpec.getRootNode().getId());
			writeDirIndexForChild(baseOfGlobalDir, childSpecCounter, getTrailingCursor());
			populateChildNodesWithUnsetValueBasedOnGroupModelNode(getTrailingCursor(), iSpec.getRootNode(),false);
			childSpecCounter++;
		}
		// Associations: for now just an empty string value
		int associationsBase = getTrailingCursor();
		writeDirIdForChild(baseOfTopLevelDirectory, ASSOCIATIONS_SECTION_POS, ASSOCIATIONS_SECTION_ID);
		writeDirIndexForChild(baseOfTopLevelDirectory, ASSOCIATIONS_SECTION_POS, associationsBase);
		writeValueAt(associationsBase, "");
		
		// Locations
		writeDirIdForChild(baseOfTopLevelDirectory, LOCATION_ATTRIBUTES_SECTION_POS, LOCATION_ATTRIBUTES_SECTION_ID);
		writeDirIndexForChild(baseOfTopLevelDirectory, LOCATION_ATTRIBUTES_SECTION_POS, getTrailingCursor());
		int baseOfRelationAttributesDirectory = getTrailingCursor();
		writePrefixAt(baseOfRelationAttributesDirectory, byteDIRECTORY_PREFIX_MARKER);
		writeDirCount(baseOfRelationAttributesDirectory, null != getLocationContainers() ? getLocationContainers().length : 0);
		moveTrailingCursor(baseOfRelationAttributesDirectory + getDirLengthForDirAt(baseOfRelationAttributesDirectory));
		if (null != getLocationContainers()) {
			for (int relationCounter = 0 ; relationCounter < getLocationContainers().length ; relationCounter++){
				RelationContainer relationContainer = getLocationContainers()[relationCounter];
				int ctrId = relationContainer.getHierarchy().getId();
				writeDirIdForChild(baseOfRelationAttributesDirectory, relationCounter, ctrId);					
				int baseOfCategoryDirectory = getTrailingCursor();
				writeDirIndexForChild(baseOfRelationAttributesDirectory, relationCounter, baseOfCategoryDirectory);
				writePrefixAt(baseOfCategoryDirectory, byteDIRECTORY_PREFIX_MARKER);
				// Each category tree directory starts empty. addLocationsHelper grows or relocates
				// it later.
				writeDirCount(baseOfCategoryDirectory, 0); // no locations by default
			}
		}
		// Meta data
		writeDirIdForChild(baseOfTopLevelDirectory , META_DATA_SECTION_POS , META_DATA_SECTION_ID);
		writeDirIndexForChild(baseOfTopLevelDirectory , META_DATA_SECTION_POS , getTrailingCursor());
		int baseOfMetaDir = getTrailingCursor();
		populateChildNodesWithUnsetValueBasedOnGroupModelNode(baseOfMetaDir,m_metaDataRootModelNode, false);
	}
		
	public final int getMaxSpecVersion(){
		Object maxVersionObject = get(META_DATA_MAX_SPEC_VERSION_POS_PATH,NUMBER_GLOBAL_SECTIONS);
		if (maxVersionObject instanceof Integer){
			return ((Integer)maxVersionObject).intValue();
		}else{
			// -1 means no version has been recorded yet, so every spec with a version of 0 or more
			// counts as newer.
			return -1;
		}
	}
	
	final void setMaxSpecVersion(int maxVersion){
		set(META_DATA_MAX_SPEC_VERSION_POS_PATH, new Integer(maxVersion));
	}
	
	/**
	 * Sets the value at the entry path. Returns false if value unchanged.
	 * Sets value and returns true if value has changed.
	 * 
	 * @param entryPath
	 * @param value
	 * @return true if value changed, otherwise false
	 * @throws TypeConversionException
	 */
	public boolean set(EntryPath entryPath, Object value) throws TypeConversionException{		
		return set(entryPath, value, null);
	}
	
	/**
	 * Sets the value at the entry path, using the passed index path if there is one.
	 * Returns false if value unchanged. Sets value and returns true if value has changed.
	 * 
	 * @param entryPath
	 * @param value
	 * @param indexPath
	 * @return true if value changed, otherwise false
	 * @throws TypeConversionException
	 */
	public boolean set(EntryPath entryPath, Object value, IndexPath indexPath) throws TypeConversionException{		
		checkLocationExists(entryPath);
		PosPath posPath = entryPath.getPosPath();
		INode node = getNodeProvider().getNode(entryPath.getNodeId());
		boolean nullsOverride = supportsInheritanceForEntryPath(entryPath);
		Object convertedValue = DBTypeUtility.convertValueForBasicType(value, node.getBasicType(), nullsOverride, null);
		String stringValue = convertedValue.toString();
		// if it's a number type, we need to make sure we won't violate the precision restraint
		if(DBTypeUtility.getDbTypeForBasicType(node.getBasicType()).num == DbTypeEnum.NUMBER) {
			int indexOfDot= stringValue.indexOf('.');
			int indexOfE= stringValue.indexOf('E');
			long decimalNumber=-1;
			int definedPrecision = node.getPrecision();
			if(stringValue.equals("NaN"))
			{
				throw new TypeConversionException("Number value is Not-A-Number");
			}
			if (indexOfE<0) {
				if(indexOfDot>=0) {
					// One trailing zero is removed unless the value ends in ".0". For example,
					// "1.50" becomes "1.5" before the digits are counted.
					if(!stringValue.endsWith(".0") && stringValue.endsWith("0")) {
						stringValue = stringValue.substring(0,stringValue.length()-1);
					}
					try {
						decimalNumber = Long.parseLong(stringValue.substring(indexOfDot+1,stringValue.length()));
					}
					catch (NumberFormatException nfException) {
						throw new TypeConversionException("Precision of "+stringValue+" is illegal"); 
					}
					// With precision 0, any nonzero fraction is rejected. Otherwise the number of
					// fraction digits must not exceed the precision. For example, "1.234" with
					// precision 2 fails.
					if ((0 == definedPrecision && decimalNumber>0) || (0 != definedPrecision && (stringValue.length()-indexOfDot-1)>definedPrecision)) {
						throw new TypeConversionException("Precision of "+stringValue+" too great"); 
					}
				}
			}
			else {
				int exponent = Integer.parseInt(stringValue.substring(indexOfE+1));
				decimalNumber = Long.parseLong(stringValue.substring(indexOfDot+1,indexOfE));
				if(decimalNumber>0) {
					// For mantissa "1.25E-3" (exponent -3), the fraction digits are 2 - (-3) = 5,
					// and these are compared with the precision.
					if((indexOfE-indexOfDot-1-exponent)> node.getPrecision()) {
						throw new TypeConversionException("Precision of "+stringValue+" too great"); 						
					}
				}
				else if(decimalNumber==0) {
					// A zero mantissa contributes only the negative exponent. For example,
					// "0.0E-4" needs precision 4 or more.
					if((-exponent)> node.getPrecision()) {
						throw new TypeConversionException("Precision of "+stringValue+" too great"); 
					}
				}
			}
		}
		IndexPath ip = null != indexPath ? indexPath : getIndexPathForPosPath(posPath, NUMBER_GLOBAL_SECTIONS);
		int finalIndex = ip.getLastIndex();
		
		Object existingValue = null;
		
		try {
			existingValue = get(finalIndex,true);			
		} catch (IllegalIndexForValueException e) {
			throw new IllegalEntryPathForValueException("set called with invalid entry path: " + entryPath.getAttrPath() + "which points to a directory or multi-directory, " + //$NON-NLS-1$
					"which is not a value. You may need to append a #0 to the path.", e); //$NON-NLS-1$						
		}
		// The value for single occurrence not set for node
		boolean missingValue = (existingValue == SerializedTreeMissingObject.NON_EXISTENT_VALUE_SINGLE_OCCURRENCE);
		// The value for multiple occurrence not set for node
		if(existingValue == SerializedTreeMissingObject.MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND || (missingValue)) {
			int[] parent= ip.getParentIndices();
			int len = parent.length;
			for(int indicesLevel = 0; indicesLevel < len; indicesLevel++) {
				if(parent[indicesLevel] < 0) {
					// Levels 0 and 1 are section and spec or category-tree directories, so a
					// value-to-multi sync is needed only from level 2 on.
					if (missingValue && indicesLevel > 1) {
						// We'll have to do a value based syncToModel call at the indicesLevel
						int missingNodeId = posPath.idAt(indicesLevel);
						INode missingNode = getNodeProvider().getNode(missingNodeId).getParent();
						int baseIndexOfMissingNode = parent[indicesLevel-1]; 
						int pointerToFinalBaseIndex = scanDirForIndexReturningPointerToIndex(parent[indicesLevel-2], baseIndexOfMissingNode);
						syncValueToModel(missingNode, baseIndexOfMissingNode, true, pointerToFinalBaseIndex);
						// re-get outstanding stuff
						parent = getIndexPathForPosPath(posPath, NUMBER_GLOBAL_SECTIONS).getDirIndices();
						indicesLevel--;
						missingValue = false;
					} else if (posPath.rawIdAt(indicesLevel) == -69) {
						PosPath posPathToOccurrenceMultiDirectory = posPath.subPosPath(0, indicesLevel);
						int nodeId = posPath.idAt(indicesLevel);
						INode multiNode = getNodeProvider().getNode(nodeId);
						int childOccur = posPath.posAt(indicesLevel);
						// Occurrences below the minimum occurrence already exist after population,
						// so they are not added again.
						if(multiNode.getMinOccurrence()<=childOccur) {							
							addChildOccurrence(posPathToOccurrenceMultiDirectory, nodeId, childOccur);
						}
						// The next level is the new occurrence itself, which needs no further
						// handling.
						indicesLevel++;
					}
				}			
			}
		}		
		// equals is used, so writing an equal value changes nothing and returns false.
		if (!existingValue.equals(convertedValue)) {
			if (!missingValue && (finalIndex >= 0)) {
				setValueAtIndex(finalIndex, convertedValue,ip.getPointerToFinalIndex());
			} else {
				set(posPath, convertedValue);
			}
			// An unset value only makes data possible. The location is rechecked lazily in
			// locationHasData.
			rememberLocationHasData(entryPath.getLocationId(), value instanceof UnsetObject ? DATA_POSSIBLY : DATA_FOR_SURE);
			return true;
		}
		return false;
	}
	
	public void set(PosPath posPath, Object value) {
		int locationId = posPath.getLocationId();
		if (locationId != -1){
			rememberLocationHasData(locationId, value instanceof UnsetObject ? DATA_POSSIBLY : DATA_FOR_SURE);
		}
		super.set(posPath, value);
	}
	
	boolean setValueAtIndexWithTypeConversionCheckingValueChanged(Object value, EntryNode entryNode) throws TypeConversionException {
		Object convertedValue = DBTypeUtility.convertValueForBasicType(value, entryNode.getNode().getBasicType(), false, null);
		IndexPath indexPath = entryNode.getIndexPath();
		int index = indexPath.getLastIndex();
		Object existingValue = getValueAtIndex(index);
		if (!existingValue.equals(convertedValue)) {
			setValueAtIndex(index, convertedValue, indexPath.getPointerToFinalIndex());
			return true;
		}	
		return false;
	}

	public final Object get(EntryPath entryPath){
		checkLocationExists(entryPath);
		Object returnValue = null;
		try {
			returnValue  = get(entryPath.getPosPath());
			if (returnValue == SerializedTreeMissingObject.NON_EXISTENT_VALUE_SINGLE_OCCURRENCE){
				return  UnsetObject.getUnsetObjectForBasicType(getNodeProvider().getNode(entryPath.getNodeId()).getBasicType());
			}
			return  returnValue;
		} catch (IllegalIndexForValueException e) {
			throw new IllegalEntryPathForValueException("get called with invalid entry path: " + entryPath.getAttrPath() + " which points to a directory or multi-directory, " + //$NON-NLS-1$
					"which is not a value. You may need to append a #0 to the path.", e); //$NON-NLS-1$
		} 
		
	}
	
	/**
	 * Converts pos paths into entry paths. A pos path to a category tree is
	 * expanded into the entry paths of all its categories.
	 */
	static List substituteEntryPathsForPosPaths(List changedPosPathList, ModelBasedSerializedTree modelBasedSerializedTree) {
		List newList = new ArrayList();
		for (Iterator iter = changedPosPathList.iterator(); iter.hasNext();) {
			PosPath posPath = (PosPath) iter.next();
			// A pos path of length 2 under the location section names a whole category tree. It is
			// expanded into one entry path per category.
			if (posPath.idAt(0) == LOCATION_ATTRIBUTES_SECTION_ID && posPath.length() == 2) {
				int[] categoryIds = modelBasedSerializedTree.getChildrenIds(modelBasedSerializedTree.getIndexForPosPath(posPath, NUMBER_GLOBAL_SECTIONS, false));
				for (int i = 0; i < categoryIds.length; i++) {
					int categoryId = categoryIds[i];
					PosPath catPosPath = posPath.append(i, categoryId);
					EntryPath entryPath = getEntryPathForPosPath(catPosPath, modelBasedSerializedTree);
					newList.add(entryPath);
				}
			} else {
				EntryPath entryPath = getEntryPathForPosPath(posPath, modelBasedSerializedTree);
				newList.add(entryPath);
			}
		}
		return newList;
	}
	
	public final Object getValueAtIndex(int index) {
		return readValueAtIndex(index);
	}
	
	public int addChildOccurrence(EntryPath entryPathToMultiOccurrenceDirectory) {
		PosPath posPathToOccurrenceDirectory = entryPathToMultiOccurrenceDirectory.getPosPath();
		return addChildOccurrence(posPathToOccurrenceDirectory, entryPathToMultiOccurrenceDirectory.getNodeId(), -1);
	}
	
	/**
	 * Adds an occurrence at the end of a multi occurrence directory.
	 * @param childOcc the expected position of the new occurrence, or -1 for any
	 * @return the pointer to the index of the new occurrence
	 */
	private int addChildOccurrence(PosPath posPathToOccurrenceDirectory, int nodeId, int childOcc) {
		int dirBaseIndex = getIndexForPosPath(posPathToOccurrenceDirectory, NUMBER_GLOBAL_SECTIONS, false);
		if (dirBaseIndex < 0) {
			throw new AustinException("addChildOccurrence called with an invalid pos path: " + posPathToOccurrenceDirectory); //$NON-NLS-1$
		}
		if (!isMulti(dirBaseIndex)) {
			throw new AustinException("addChildOccurrence called with an invalid pos path: " + posPathToOccurrenceDirectory); //$NON-NLS-1$
		}
		int multiDirCount = readDirCount(dirBaseIndex);
		// Occurrences can only be appended. childOcc must equal the current count, unless it is
		// -1.
		if (-1 != childOcc && childOcc != multiDirCount) {
			throw new AustinException("Attempt to add child at position " + childOcc + " when prior sibling is missing, posPathToAddedChild = " //$NON-NLS-1$ //$NON-NLS-2$
					+ posPathToOccurrenceDirectory + ", number of existing siblings = " + multiDirCount + "\nst=\n" + this); //$NON-NLS-1$ //$NON-NLS-2$
		}
		INode node = getNodeProvider().getNode(nodeId);
		PosPath posPathToOccurrence = posPathToOccurrenceDirectory.append(multiDirCount, -69);
		BasicTypeEnum basicType = node.getBasicType();
		int pointerToPositionOfNewValue;
		if (basicType != BasicTypeEnum.GROUPING_ENUM) {
			UnsetObject unsetObjectObjectForType = UnsetObject.getUnsetObjectForBasicType(basicType);
			pointerToPositionOfNewValue = addValue(posPathToOccurrence, unsetObjectObjectForType);
		} else {
			pointerToPositionOfNewValue = addDirectory(posPathToOccurrence);
			int baseOfNewValue = readIntAt(pointerToPositionOfNewValue);
			populateChildNodesWithUnsetValueBasedOnGroupModelNode(baseOfNewValue, node, false);
		}
		return pointerToPositionOfNewValue;
	}
	
	final int getPositionForCategoryTreeId(int categoryTreeId) {
		int value = getCtrIdToCtrPosition().get(categoryTreeId);
		// MIN_VALUE is the map's "absent" result. containsKey tells it apart from a stored
		// MIN_VALUE.
		if (value == Integer.MIN_VALUE && !getCtrIdToCtrPosition().containsKey(categoryTreeId)) {
			throw new AustinException("Invalid category tree id passed to getPositionForCategoryTreeId() " + categoryTreeId); //$NON-NLS-1$
		}
		return value;
	}
	
	final int getPositionForCategoryId(int categoryId) {
		int index = getCategoryIdToCategoryPostition().get(categoryId);
		if (index == Integer.MIN_VALUE && !getCategoryIdToCategoryPostition().containsKey(categoryId)) {
			throw new AustinException("Invalid category id passed to getPositionForCategoryId() " + categoryId //$NON-NLS-1$
					+ ", m_categoryIdToCategoryPostition=" + getCategoryIdToCategoryPostition()); //$NON-NLS-1$
		}
		return index;
	}
	
	final int getBaseIndexForCategorySpecRootNode(int categoryId) {
		int index = getCategoryIdToCategorySpecRootNodeBaseIndex().get(categoryId);
		if (index == Integer.MIN_VALUE && !getCategoryIdToCategorySpecRootNodeBaseIndex().containsKey(categoryId)) {
			return -1;
		}
		return index;
	}
	
	/**
	 * Removes a location and, if asked, its descendants.
	 * @return the number of locations removed
	 */
	public int removeLocation(int ctrId, int catId, boolean removeDescendants) {
		int locRemoved = 0;
		if (locationExists(catId)) {
			removeLocationHelper(ctrId, catId);
			locRemoved++;
		}
		if (removeDescendants) {
			ILightCategoryTree lightCategoryTree = getLightCategoryTree(ctrId);
			int[] descendentIds = lightCategoryTree.getDescendantIds(catId, false);
			for (int i = 0; i < descendentIds.length; i++) {
				int descCatId = descendentIds[i];
				if (locationExists(descCatId)) {
					removeLocationHelper(ctrId, descCatId);
					locRemoved++;
				}
			}
		}
		return locRemoved;
	}
	
	public IndexPath getIndexPathForLocation(int ctrId, int catId) {
		int ctrPos = getCtrIdToCtrPosition().get(ctrId);
		if (ctrPos == Integer.MIN_VALUE) {
			return null;
		}
		int catPos = getCategoryIdToCategoryPostition().get(catId);
		if (catPos == Integer.MIN_VALUE) {
			return null;
		}
		PosPath categoryPosPath = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS, ctrPos, catPos}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID, ctrId, catId});
		IndexPath ip = getIndexPathForPosPath(categoryPosPath, NUMBER_GLOBAL_SECTIONS);
		return ip;
	}
	
	public IndexPath getIndexPathForSpec(ISpec spec) {
		int specPosition = m_globalSpecNameToSpecPosition.get(spec.getName());
		if (specPosition == Integer.MIN_VALUE) {
			return null;
		}
		PosPath specPosPath = new PosPath(new int[] {GLOBAL_ATTRIBUTES_SECTION_POS, specPosition}, new int[] {GLOBAL_ATTRIBUTES_SECTION_ID, spec.getRootNode().getId()});
		return getIndexPathForPosPath(specPosPath, NUMBER_GLOBAL_SECTIONS);
	}
	
	private boolean removeLocationHelper(int ctrId, int catId) {
		EntryNodeManager entryNodeManager = getEntryNodeManager();
		// A collapsed location has no spec root entry node, so only a non-collapsed one must leave
		// the validation set first.
		if (!isLocationCollapsed(ctrId, catId)) {
			EntryNode locationSpecRootEntryNode = entryNodeManager.getLocationRootEntryNode(catId, true);
			entryNodeManager.removeAndInvalidateEntryNodeAndDescendantsFromValidationSet(locationSpecRootEntryNode);
		}
		int baseForCtr = getBaseIndexForCategoryTreeId(ctrId, true);
		if (baseForCtr == -1) {
			throw new AustinException("Invalid category tree id " + ctrId); //$NON-NLS-1$
		}
		// The tree-id mapping is removed first. If it was absent, nothing else is touched.
		int positionOfCategoryId = getCategoryIdToCategoryTreeId().remove(catId);
		if (positionOfCategoryId == Integer.MIN_VALUE) {
			return false;
		}
		final int catPos = getCategoryIdToCategoryPostition().get(catId);
		PosPath categoryPosPath = new PosPath(new int[] {catPos}, new int[] {catId});
		delete(categoryPosPath, baseForCtr);
		getCategoryIdToCategorySpecRootNodeBaseIndex().remove(catId);
		getCategoryIdToCategoryPostition().remove(catId);
		m_locationIdsWithData.remove(catId);
		// shift the positions of the categories that followed the removed one
		final FastIntIntHashMap posMap = getCategoryIdToCategoryPostition();
		posMap.forEachEntry(new FastIntIntProcedure() {
			public boolean execute(int key, int value) {
				if (value > catPos) {
					posMap.put(key, value - 1);
				}
				return true;
			}
		});
		return true;
	}
	
	private boolean isLocationCollapsed(int ctrId, int catId) {
		IndexPath ip = getIndexPathForLocation(ctrId, catId);
		return ip.getLastIndex() == INDEX_COLLAPSED;
	}
	
	/**
	 * Adds a location and, if asked, its descendants.
	 * @return the ids of the locations that were added
	 */
	public int[] addLocation(int ctrId, int catId, boolean addDescendents) {
		if (ctrId == -1) {
			throw new AustinException("AddrelationshipEntity Called with invalid categoryTreeId: " + ctrId); //$NON-NLS-1$
		}
		int[] locationIdsIncludingExisting;
		if (addDescendents) {
			ILightCategoryTree lightCategoryTree = getLightCategoryTree(ctrId);
			locationIdsIncludingExisting = lightCategoryTree.getDescendantIds(catId, true);
		} else {
			locationIdsIncludingExisting = new int[] {catId};
		}
		FastIntArrayList categoriesToAdd = new FastIntArrayList(locationIdsIncludingExisting.length);
		for (int i = 0; i < locationIdsIncludingExisting.length; i++) {
			int locationId = locationIdsIncludingExisting[i];
			if (!locationExists(locationId)) {
				categoriesToAdd.add(locationId);
			}
		}
		addLocationsHelper(ctrId, categoriesToAdd);
		return categoriesToAdd.toNativeArray();
	}
	
	/**
	 * Writes the serialized forms of the persisted entry nodes into a new multi
	 * directory in the meta data section.
	 */
	final void persistEntryNodesToValidate(Set entryNodesToValidateMaybeWithNonPersisted) {
		Set entryNodesToValidateMinusNonPersistedOnes = new HashSet();
		for (Iterator iter = entryNodesToValidateMaybeWithNonPersisted.iterator(); iter.hasNext();) {
			EntryNode entryNode = (EntryNode) iter.next();
			INode node = entryNode.getNode();
			if (!node.isNonPersisted()) {
				entryNodesToValidateMinusNonPersistedOnes.add(entryNode);
			}
		}
		IndexPath indexPath = getIndexPathForPosPath(META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH, NUMBER_GLOBAL_SECTIONS);
		int oldIndexForEntryNodes = indexPath.getLastIndex();
		int oldPointerToIndexForEntryNodes = indexPath.getPointerToFinalIndex();
		if (oldIndexForEntryNodes == -1) {
			oldPointerToIndexForEntryNodes = addMultiDirectory(META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH, NUMBER_GLOBAL_SECTIONS);
			oldIndexForEntryNodes = readIntAt(oldPointerToIndexForEntryNodes);
		}
		int newBaseIndexForEntryNodes = getTrailingCursor();
		int numEntryNodes = entryNodesToValidateMinusNonPersistedOnes.size();
		moveTrailingCursor(newBaseIndexForEntryNodes + computeDirectoryLength(numEntryNodes));
		writePrefixAt(newBaseIndexForEntryNodes, PREFIX_MULTI);
		writeDirCount(newBaseIndexForEntryNodes, numEntryNodes);
		int entryNodePosition = 0;
		for (Iterator iter = entryNodesToValidateMinusNonPersistedOnes.iterator(); iter.hasNext();) {
			int indexOfNewValue = getTrailingCursor();
			// Occurrences in this multi directory carry id -1.
			writeDirIdForChild(newBaseIndexForEntryNodes, entryNodePosition, -1);
			writeDirIndexForChild(newBaseIndexForEntryNodes, entryNodePosition, indexOfNewValue);
			EntryNode entryNode = (EntryNode) iter.next();
			String serializedEntryNode = entryNode.getSerializedForm();
			writePrefixAt(indexOfNewValue, PREFIX_VALUE);
			writeTypedStringAt(indexOfNewValue + 1, serializedEntryNode);
			entryNodePosition++;
		}
		// Once the new directory is complete, the old directory becomes a jump to it.
		if (oldIndexForEntryNodes != -1) {
			writeJump(oldIndexForEntryNodes, newBaseIndexForEntryNodes, oldPointerToIndexForEntryNodes);
		}
	}
	
	void deletePersistedEntryNodesToValidateFromSerializedForm() {
		delete(META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH, NUMBER_GLOBAL_SECTIONS);
	}
	
	private void addLocationsHelper(int categoryTreeId, FastIntArrayList categoryIds) {
		RelationContainer rc = (RelationContainer) getCtrIdToLocationContainer().get(categoryTreeId);
		if (null == rc) {
			throw new AustinException("Unknown category tree id " + categoryTreeId + " for relation containers attached to the entry: " //$NON-NLS-1$ //$NON-NLS-2$
					+ getCtrIdToLocationContainer());
		}
		int oldBaseIndexForCategoryTree = getBaseIndexForCategoryTreeId(categoryTreeId, true);
		int pointerToBaseIndexForCategoryTree = getCtrIdToCtrPointerToBaseIndex().get(categoryTreeId);
		int numExistingLocations = readDirCount(oldBaseIndexForCategoryTree);
		int locationsToBeAdded = categoryIds.size();
		int dirCountIncludingCategoriesToBeAdded = numExistingLocations + locationsToBeAdded;
		int allocationSizeOfDirectory = getDirectoryAllocation(oldBaseIndexForCategoryTree);
		int baseIndexForCategoryTree;
		// A directory with spare allocation is filled in place. Only the count changes.
		if (allocationSizeOfDirectory >= dirCountIncludingCategoriesToBeAdded) {
			// enough room in the current directory
			baseIndexForCategoryTree = oldBaseIndexForCategoryTree;
			writeDirCount(baseIndexForCategoryTree, dirCountIncludingCategoriesToBeAdded);
		} else {
			// move the directory to the trailing cursor with a bigger allocation
			int newAllocationSize = allocationSizeOfDirectory + Math.max(allocationSizeOfDirectory, locationsToBeAdded);
			int newBaseIndexForCategoryTree = getTrailingCursor();
			moveTrailingCursor(newBaseIndexForCategoryTree + computeDirectoryLength(newAllocationSize));
			if (numExistingLocations > 0) {
				// Existing child slots are copied byte for byte. An empty directory has no prefix
				// worth copying, so a fresh one is written.
				System.arraycopy(m_byteArray, oldBaseIndexForCategoryTree, m_byteArray, newBaseIndexForCategoryTree, computeDirectoryLength(numExistingLocations));
			} else {
				writePrefixAt(newBaseIndexForCategoryTree, PREFIX_DIR);
			}
			// The old base becomes a jump. The cache is then pointed at the new base, because
			// later lookups use the cache rather than following the jump.
			writeJump(oldBaseIndexForCategoryTree, newBaseIndexForCategoryTree, pointerToBaseIndexForCategoryTree);
			writeDirCount(newBaseIndexForCategoryTree, dirCountIncludingCategoriesToBeAdded);
			getMultiDirectoryIndexToAllocation().remove(oldBaseIndexForCategoryTree);
			getMultiDirectoryIndexToAllocation().put(newBaseIndexForCategoryTree, newAllocationSize);
			setBaseIndexForCategoryTreeId(categoryTreeId, newBaseIndexForCategoryTree);
			baseIndexForCategoryTree = newBaseIndexForCategoryTree;
		}
		for (int i = 0; i < categoryIds.size(); i++) {
			int categoryPosition = i + numExistingLocations;
			int categoryId = categoryIds.get(i);
			writeDirIdForChild(baseIndexForCategoryTree, categoryPosition, categoryId);
			getCategoryIdToCategoryPostition().put(categoryId, categoryPosition);
			getCategoryIdToCategoryTreeId().put(categoryId, categoryTreeId);
			addOneLocationHelper(baseIndexForCategoryTree, categoryId, categoryPosition, rc.getSpec().getRootNode());
		}
	}
	
	void addOneLocationHelper(int newBaseIndexForCategoryTree, int categoryId, int posCategory, IModelNode specRootNode) {
		int indexOfCategoryId = getTrailingCursor();
		writeDirIndexForChild(newBaseIndexForCategoryTree, posCategory, indexOfCategoryId);
		writePrefixAt(indexOfCategoryId, PREFIX_DIR);
		writeDirCount(indexOfCategoryId, 1);
		moveTrailingCursor(indexOfCategoryId + computeDirectoryLength(1));
		writeDirIdForChild(indexOfCategoryId, 0, specRootNode.getId());
		int indexOfSpecRootNode = getTrailingCursor();
		writeDirIndexForChild(indexOfCategoryId, 0, indexOfSpecRootNode);
		populateChildNodesWithUnsetValueBasedOnGroupModelNode(indexOfSpecRootNode, specRootNode, false);
		getCategoryIdToCategorySpecRootNodeBaseIndex().put(categoryId, indexOfSpecRootNode);
	}
	
	public final FastIntIntHashMap getLocationIdToCategoryTreeId() {
		return getCategoryIdToCategoryTreeId();
	}
	
	public final void removeAllLocations() {
		FastIntIntHashMap catIdToCtrId = getLocationIdToCategoryTreeId();
		if (null != catIdToCtrId) {
			// take a copy first, since removing locations changes the map
			final int[][] catIdToCtrIdArr = new int[catIdToCtrId.size()][2];
			catIdToCtrId.forEachEntry(new FastIntIntProcedure() {
				private int i = 0;

				public boolean execute(int catId, int ctrId) {
					catIdToCtrIdArr[i][0] = catId;
					catIdToCtrIdArr[i][1] = ctrId;
					i++;
					return true;
				}
			});
			for (int i = 0; i < catIdToCtrIdArr.length; i++) {
				int[] catIdCtrId = catIdToCtrIdArr[i];
				removeLocation(catIdCtrId[1], catIdCtrId[0], false);
			}
		}
	}
	
	private void setBaseIndexForCategoryTreeId(int categoryTreeId, int newBaseIndex) {
		getCtrIdToCtrBaseIndex().put(categoryTreeId, newBaseIndex);
	}
	
	final int getBaseIndexForCategoryTreeId(int categoryTreeId, boolean addIfNeeded) {
		int baseForCtr = getCtrIdToCtrBaseIndex().get(categoryTreeId);
		// An unknown id and a stored -1 are both treated as having no directory. If allowed, the
		// tree is created.
		if (baseForCtr == -1 || (baseForCtr == Integer.MIN_VALUE && !getCtrIdToCtrBaseIndex().containsKey(categoryTreeId))) {
			if (addIfNeeded) {
				baseForCtr = addCategoryTree(categoryTreeId);
			} else {
				baseForCtr = -1;
			}
		}
		return baseForCtr;
	}
	
	final int getBaseIndexForCategoryTreeId(int categoryTreeId) {
		return getBaseIndexForCategoryTreeId(categoryTreeId, false);
	}
	
	private int addCategoryTree(int categoryTreeId) {
		PosPath ctrPosPath = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS, 0}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID, categoryTreeId});
		int pointerToIndexOfNewCtr = addDirectory(ctrPosPath, NUMBER_GLOBAL_SECTIONS);
		int baseIndexOfNewCtr = readIntAt(pointerToIndexOfNewCtr);
		getCtrIdToCtrBaseIndex().put(categoryTreeId, baseIndexOfNewCtr);
		PosPath locPosPath = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS, 0}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID});
		int baseIndexCtrs = getIndexForPosPath(locPosPath, NUMBER_GLOBAL_SECTIONS, false);
		// addDirectory may place the new tree at a position other than 0, so the real position is
		// scanned.
		int newCtrPos = scanDirForIdPosition(baseIndexCtrs, categoryTreeId);
		if (newCtrPos == -1) {
			throw new AustinException("Could not find category tree ID  " + categoryTreeId + " in directory at index " + baseIndexCtrs //$NON-NLS-1$ //$NON-NLS-2$
					+ " in tree " + this); //$NON-NLS-1$
		}
		getCtrIdToCtrPosition().put(categoryTreeId, newCtrPos);
		getCtrIdToCtrPointerToBaseIndex().put(categoryTreeId, pointerToIndexOfNewCtr);
		return baseIndexOfNewCtr;
	}
	
	/**
	 * Returns the value at the entry path, or the inherited value if the own value is
	 * unset (or a missing multi occurrence) and inheritance is supported.
	 */
	public final Object getValue(EntryPath entryPath) {
		checkLocationExists(entryPath);
		Object ownValue = get(entryPath);
		if ((ownValue instanceof UnsetObject && supportsInheritanceForEntryPath(entryPath))
				|| (supportsInheritance(entryPath.getLocationId(), entryPath.getNodeId(), true) && ownValue == SerializedTreeMissingObject.MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND)) {
			InheritanceValue iv = getInheritedValue(entryPath);
			if (null != iv) {
				return iv.getValue(false);
			}
			return ownValue;
		}
		return ownValue;
	}
	
	private void checkLocationExists(EntryPath entryPath) {
		int locationCategoryId = entryPath.getLocationId();
		checkLocationExists(locationCategoryId);
	}
	
	final void checkLocationExists(int locationCategoryId) {
		if (locationCategoryId != -1 && !locationExists(locationCategoryId)) {
			throw new AustinException("ModelBasedSerializedTree.getValue() call with non-existent location: " + locationCategoryId); //$NON-NLS-1$
		}
	}
	
	public final InheritanceValue getInheritedValue(EntryPath entryPath) {
		EntryPath entryPathAtSourceLocation = getInheritanceSourceEntryPath(entryPath);
		if (null != entryPathAtSourceLocation) {
			return new InheritanceValue(get(entryPathAtSourceLocation), entryPathAtSourceLocation.getLocationId(), entryPathAtSourceLocation.getLocationCategoryTreeId());
		}
		return null;
	}
	
	/**
	 * Walks up the location's ancestors to find the entry path the value would be inherited from.
	 * @return the entry path at the source location, or null if nothing is inherited
	 */
	public final EntryPath getInheritanceSourceEntryPath(EntryPath entryPath) {
		int locationId = entryPath.getLocationId();
		if (locationId == -1 || !locationExists(locationId) || !supportsInheritance(locationId, entryPath.getNodeId(), true)) {
			return null;
		}
		IndexPath indexPath = entryPath.getDirIndexPath(this);
		// INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE at the entry's own location means no inheritance is
		// looked up.
		if (indexPath.getLastIndex() == INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE) {
			return null;
		}
		int categoryTreeId = entryPath.getLocationCategoryTreeId();
		ILightCategoryTree lightCategoryTree = getLightCategoryTree(categoryTreeId);
		EntryPath entryPathAtSourceLocation = entryPath;
		while (true) {
			locationId = lightCategoryTree.getParent(locationId);
			if (locationId == -1 || !locationExists(locationId)) {
				return null;
			}
			entryPathAtSourceLocation = entryPath.getEntryPathForLocation(locationId, this);
			IndexPath indexPathAtSourceLocation = entryPathAtSourceLocation.getDirIndexPath(this);
			// The chain stops at the first ancestor whose path ends in
			// INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE or -1.
			if (indexPathAtSourceLocation.getLastIndex() == INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE || indexPathAtSourceLocation.getLastIndex() == -1) {
				return null;
			}
			// An unset at a parent directory lets the walk continue upward, but only if that
			// directory's node supports inheritance.
			if (indexPathAtSourceLocation.getLastIndex() == INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE) {
				int indexOfFirstUnset = indexPathAtSourceLocation.indexOf(INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE);
				int nodeId = entryPath.getPosPath().idAt(indexOfFirstUnset);
				if (!supportsInheritance(locationId, nodeId, false)) {
					return null;
				}
				continue;
			}
			int nodeId = entryPath.getNodeId();
			boolean bNodeSupportInheritance = supportsInheritance(locationId, nodeId, false);
			int resolvedLastIndex = indexPathAtSourceLocation.getLastIndex();
			byte dataType = resolvedLastIndex > MAGIC_INDEX_UPPER_BOUND ? readDataTypeAt(resolvedLastIndex) : getTypeForMagicValueAtIndex(resolvedLastIndex);
			boolean unsetDataType = isUnsetDataType(dataType);
			boolean bSetValue = isValue(resolvedLastIndex) && !unsetDataType;
			boolean bSetMultiDir = isMulti(resolvedLastIndex) && readRawDirCount(resolvedLastIndex) >= 0;
			boolean bDir = isDirectory(resolvedLastIndex);
			// The walk stops at the first ancestor with a set value, a multi directory with a
			// non-negative raw count, or a real directory. It also stops at the first node that
			// does not inherit.
			if (!bNodeSupportInheritance || bSetValue || bSetMultiDir || bDir) {
				break;
			}
		}
		return entryPathAtSourceLocation;
	}
	
	public final ILightCategoryTree getLightCategoryTree(int categoryTreeId) {
		if (null == getCtrIdToLightCategoryTree()) {
			m_ctrIdToLightCategoryTree = new FastIntObjectHashMap();
		}
		ILightCategoryTree lct = (ILightCategoryTree) getCtrIdToLightCategoryTree().get(categoryTreeId);
		if (null == lct) {
			// A tree from the factory is not stored in the map, so each miss asks the factory
			// again.
			lct = getLightCategoryTreeFactory().getLightCategoryTree(categoryTreeId);
		}
		return lct;
	}
	
	public final boolean supportsInheritance(int locationCategoryId, int nodeId, boolean bCheckAncestors) {
		if (nodeId == -69) {
			throw new AustinException("supportsInheritance called with invalid nodeId: " + nodeId + ", locationCategoryId = " + locationCategoryId //$NON-NLS-1$ //$NON-NLS-2$
					+ ", bCheckAncestors = " + bCheckAncestors + ", this = " + this); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (locationCategoryId == -1) {
			return false;
		}
		int locationCategoryTreeId = getCategoryIdToCategoryTreeId().get(locationCategoryId);
		if (locationCategoryTreeId == Integer.MIN_VALUE && !getCategoryIdToCategoryTreeId().containsKey(locationCategoryId)) {
			throw new AustinException("getInheritedRelationshipValueByAttributePath() called with invalid categoryId: " + locationCategoryId //$NON-NLS-1$
					+ " and node id " + nodeId + ". There is no category tree for this category id"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		RelationContainer rc = getRelationContainerForCategoryTreeId(locationCategoryTreeId);
		if (null == rc) {
			throw new AustinException("Called getRelationshipValueByAttributePathWithInheritance() with category tree id " + locationCategoryTreeId //$NON-NLS-1$
					+ " and this category tree id is not listed as a relation container"); //$NON-NLS-1$
		}
		INode node = getNodeProvider().getNode(nodeId);
		// Multi-occurrence leaf values never inherit individually. Only groups can.
		if (!bCheckAncestors && node.isMultiOccurrence() && node.getBasicType() != BasicTypeEnum.GROUPING_ENUM) {
			return false;
		}
		if (bCheckAncestors) {
			for (; null != node; node = node.getParent()) {
				if (rc.supportsInheritanceForNode(node)) {
					return true;
				}
			}
			return false;
		}
		return rc.supportsInheritanceForNode(node);
	}
	
	private boolean supportsInheritanceForEntryPath(EntryPath entryPath) {
		int ctrId = entryPath.getLocationCategoryTreeId();
		RelationContainer rc = (RelationContainer) getCtrIdToLocationContainer().get(ctrId);
		if (null == rc) {
			return false;
		}
		INode node = getNodeProvider().getNode(entryPath.getNodeId());
		return rc.supportsInheritanceForNode(node);
	}
	
	public final boolean locationExists(int catId) {
		return Integer.MIN_VALUE != getCategoryIdToCategoryPostition().get(catId);
	}
				
	public ModelBasedSerializedTree getCopy(){
		return new ModelBasedSerializedTree(this);
	}
	
	public void unset(EntryPath ep, INode node){
		PosPath path = ep.getPosPath();
		set(path, UnsetObject.getUnsetObjectForBasicType(node.getBasicType()));
	}
	
	public final void deleteDataForLocation(int categoryId) {
		int categoryTreeId = getCategoryIdToCategoryTreeId().get(categoryId);
		if (categoryTreeId == Integer.MIN_VALUE) {
			throw new AustinException("deleteDataForLocation() called with invalid category id: " + categoryId); //$NON-NLS-1$
		}
		// Data is cleared by removing and re-adding the location. This leaves a fresh spec root
		// with unset values at a new position.
		removeLocation(categoryTreeId, categoryId, false);
		addLocation(categoryTreeId, categoryId, false);			
	}
	
	public boolean addGlobalSecondarySpec(ISpec newSpec) {
		if (!hasGlobalSpec(newSpec.getName())) {
			// A new spec is appended, so its position is the current count of the global
			// directory.
			int newSpecPosition = readDirCount(getBaseIndexForGlobalAttributes());
			PosPath newSpecPosPath = GLOBAL_POS_PATH.append(newSpecPosition, newSpec.getRootNode().getId());
			int pointerToNewSpecIndex = addDirectory(newSpecPosPath);
			int baseOfNewValues = readIntAt(pointerToNewSpecIndex);
			populateChildNodesWithUnsetValueBasedOnGroupModelNode(baseOfNewValues, newSpec.getRootNode(), false);
			m_globalSpecs.add(newSpec);
			addSpecToCaches(newSpec, newSpecPosition);
			return true;
		}
		return false;
	}

	static EntryPath getEntryPathForPosPath(PosPath posPath, ModelBasedSerializedTree mbst) {
		if (posPath.startsWith(GLOBAL_POS_PATH)){
			// Global attribute path
			int specPosition = posPath.posAt(GLOBAL_POS_PATH.length());
			ISpec spec = mbst.getSpecForGlobalSpecPosition(specPosition);
			if (spec == null){
				throw new AustinException("No global spec found at postion " + specPosition + ", tree = \n" + mbst); //$NON-NLS-1$
			}
			IModelNode rootNode = spec.getRootNode();
			PosPath posPathFromSpecRootNode = posPath.subPosPath(GLOBAL_POS_PATH.length() + 1, posPath.length());
			return new EntryPath("/" + spec.getName() + rootNode.getPathForContentPosPath(posPathFromSpecRootNode), posPath);
		}else if(posPath.startsWith(LOCATION_POS_PATH)){
			// location attribute path
			if (posPath.length() <= 3){
				return new EntryPath(ModelBasedSerializedTree.ROOT_ATTRIBUTE_PATH, posPath);
			}
			int categoryTreeId = posPath.idAt(LOCATION_POS_PATH.length());
			ISpec spec = mbst.getSpecForCategoryTreeId(categoryTreeId);
			IModelNode rootNode = spec.getRootNode();	
			if(posPath.length()>LOCATION_POS_PATH.length() + 2)
			{
				PosPath posPathFromSpecRootNode = posPath.subPosPath(LOCATION_POS_PATH.length() + 3, posPath.length());
				return new EntryPath("/" + spec.getName() + rootNode.getPathForContentPosPath(posPathFromSpecRootNode), posPath);
			}
			else
				return new EntryPath("/" + spec.getName(), posPath);
		}else{
			throw new AustinException("Pos path " + posPath + " does not appear to refer to a global or relation attribute"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	public boolean removeGlobalSecondarySpec(ISpec specToRemove) {
		if (hasGlobalSpec(specToRemove.getName())) {
			int specToRemovePosition = getSpecPositionForGlobalSpecName(specToRemove.getName());
			PosPath specToRemovePosPath = GLOBAL_POS_PATH.append(specToRemovePosition, specToRemove.getRootNode().getId());
			delete(specToRemovePosPath, NUMBER_GLOBAL_SECTIONS);
			// A new list, so that a caller iterating getGlobalSpecs() while removing is not broken.
			m_globalSpecs = new ArrayList(m_globalSpecs);
			m_globalSpecs.remove(getGlobalSpecForName(specToRemove.getName()));
			removeSpecFromCaches(specToRemove, specToRemovePosition);
			initSpecCaches();
			return true;
		}
		return false;
	}
	
	public final int getChildrenCount(EntryPath entryPath) {
		int dirIndex = entryPath.getDirIndexPath(this).getLastIndex();
		return readDirCount(dirIndex);
	}
	
	public final int getChildrenCount(PosPath posPath) {
		int dirIndex = getIndexForPosPath(posPath, NUMBER_GLOBAL_SECTIONS, false);
		return readDirCount(dirIndex);
	}


	/**
	 * Returns the raw directory count of the directory the entry path points to.
	 */
	final int getRawDirCount(EntryPath entryPathNewMultiString) {
		int dirIndex = entryPathNewMultiString.getDirIndexPath(this).getLastIndex();
		return readRawDirCount(dirIndex);
	}
	
	public final int [] getLocationIdsForCtrId(int ctrId, boolean havingDataOnly) {
		FastIntArrayList locationIds = new FastIntArrayList();
		
		FastIntIterator it = getCategoryIdToCategoryTreeId().keySetIterator();
		while (it.hasNext()) {
			int catId = it.next();
			if (getCategoryIdToCategoryTreeId().get(catId) == ctrId) {
				if (!havingDataOnly || locationHasData(catId)) {
					locationIds.add(catId);
				}
			}
		}
		
		return locationIds.toNativeArray();
	}
	
	public final boolean isLocationAvailable(int locationId) {
		return getCategoryIdToCategoryTreeId().containsKey(locationId);
	}	

	final void forgetWhatLocationsHaveData(){
		m_locationIdsWithData.clear();
	}
	
	final void rememberLocationHasData(int locationId, int hasData){
		m_locationIdsWithData.put(locationId,hasData);
	}
	
	public final boolean locationHasData(int catId) {
		int hasData = m_locationIdsWithData.get(catId);
		// DATA_POSSIBLY and an absent entry both force a full scan. The result is cached as
		// certain until the next change.
		if (hasData == DATA_POSSIBLY || hasData == Integer.MIN_VALUE){
			boolean checkedHasData =  checkIfLocationHasDataByIteratingValues( catId);
			hasData = checkedHasData ? DATA_FOR_SURE : NO_DATA_FOR_SURE;
			rememberLocationHasData(catId, hasData);
		}
		return hasData == DATA_FOR_SURE;
	}
		
	private boolean checkIfLocationHasDataByIteratingValues(int catId) {
		int baseIndexForCategorySpecRootNode = getBaseIndexForCategorySpecRootNode(catId);
		// Below 4 there is no real spec root, which includes the -1 returned for an unknown
		// category.
		if (baseIndexForCategorySpecRootNode < 4){
			return false;
		}
		for(Iterator iter = iterator(baseIndexForCategorySpecRootNode); iter.hasNext();) {
			PathValue pv = (PathValue) iter.next();
			Object val = pv.getValue();
			if (!(val instanceof UnsetObject)){
				return true;
			}
		}
		return false;
	}

	public boolean delete(EntryPath entryPath) {
		PosPath posPath = entryPath.getPosPath();
		if (posPath.isMulti()){
			rememberLocationHasData(entryPath.getLocationId(), DATA_POSSIBLY);
			return delete(posPath, NUMBER_GLOBAL_SECTIONS);
		}else{
			throw new AustinException("Delete called with a non-multi-occurrence. This should not happen. EntryPath = " + entryPath); //$NON-NLS-1$
		}
	}

	/**
	 * Copies attributes from a source tree to a destination tree.
	 * 
	 * @param sourceModelBasedSerializedTree
	 * @param destinationModelBasedSerializedTree
	 * @param alStringNodeIds
	 * @param allowAddLocationInTarget
	 * @param allowDeleteLocationInTarget
	 * @param changedEntryNodes
	 */
	public static void copyAttributes(ModelBasedSerializedTree sourceModelBasedSerializedTree,  ModelBasedSerializedTree destinationModelBasedSerializedTree, ArrayList alStringNodeIds, boolean allowAddLocationInTarget, boolean allowDeleteLocationInTarget, Set changedEntryNodes) {
		// We never copy an MBST to itself.
		if(sourceModelBasedSerializedTree == destinationModelBasedSerializedTree) return;
		
		CopyAttributesHelper copyAttributesHelper = new CopyAttributesHelper(sourceModelBasedSerializedTree,destinationModelBasedSerializedTree,alStringNodeIds,allowAddLocationInTarget,allowDeleteLocationInTarget,changedEntryNodes);
		copyAttributesHelper.copyAttributes();
		
	}
	

	public boolean delete(PosPath posPath, int baseIndex) {
		// Any delete could have removed the last set value, so data becomes only possible.
		rememberLocationHasData(posPath.getLocationId(), DATA_POSSIBLY);
		return super.delete(posPath, baseIndex);
	}
	
	public final int getSpecPositionForGlobalSpecName(String specName){
		return m_globalSpecNameToSpecPosition.get(specName);		
	}
	
	/**
	 * Finds the position of indexToFind in the directory, trying the node's own position first.
	 */
	final int scanDirForIndex(int directoryBaseIndex, int indexToFind, INode node ) {
		if (null != node) {
			// The node's model position is tried first as a fast guess. A full scan follows only
			// if it misses.
			int guessPosition = node.getPosition();

			if (guessPosition >= 0 ) {
				int guessIndex = readDirIndexForChild(directoryBaseIndex, guessPosition);
				if(guessIndex == indexToFind) {
					return guessPosition;
				}
			}
		}

		return scanDirForIndexPosition(directoryBaseIndex, indexToFind);
	}
	
	private ISpec getSpecForGlobalSpecPosition(int specPosition){
		return (ISpec)m_globalSpecPositionToSpec.get(specPosition);
	}
	
	public final ISpec getSpecForCategoryTreeId(int categoryTreeId) {
		RelationContainer rc = (RelationContainer)getCtrIdToLocationContainer().get(categoryTreeId);
		if(null == rc) throw new AustinException("Invalid category tree id: "+categoryTreeId+" passed to getSpecForCategoryTreeId"); //$NON-NLS-1$ //$NON-NLS-2$
		return rc.getSpec();
	}
	
	private void updateMaxSpecVersion(){
		// The new max is never lower than the recorded one.
		int specMaxVersion = getMaxSpecVersion();
		for(Iterator iter = m_globalSpecNameToSpec.values().iterator(); iter.hasNext();){ 
			ISpec spec = (ISpec)iter.next();
			specMaxVersion = Math.max(spec.getLastModificationVersionId(),specMaxVersion);
		}
		if (null != getLocationContainers()) {
			for (int i = 0; i < getLocationContainers().length; i++) {
				RelationContainer locationContainer = getLocationContainers()[i];
				ISpec spec = locationContainer.getSpec();
				specMaxVersion = Math.max(spec.getLastModificationVersionId(),specMaxVersion);
			}
		}
		setMaxSpecVersion(specMaxVersion);
	}
	
	public final List getGlobalSpecs() {
		return Collections.unmodifiableList(m_globalSpecs);
	}
	
	public final void forEachLocation(final LocProcedure proc) {
		getCategoryIdToCategoryPostition().forEachEntry(new FastIntIntProcedure() {
			public boolean execute(int catId, int catPos) {
				int ctrId = getCategoryIdToCategoryTreeId().get(catId);
				int ctrPos = getCtrIdToCtrPosition().get(ctrId);
				return proc.execute(ctrId, ctrPos, catId, catPos);
			}
		});
	}
	
	public final void forEachTreeNodeFilteredByNodeId(int nodeId, SerializedTree.PosPathProcedure proc, boolean reverseOrder) {
		forEachGlobalTreeNodeFilteredByNodeId(nodeId, proc, reverseOrder);
		forEachLocationTreeNodeFilteredByNodeId(nodeId, proc, reverseOrder);
	}
	
	public final void forEachTreeNodeFilteredByNodeId(int nodeId, SerializedTree.PosPathProcedure proc, boolean reverseOrder, boolean returnMultiParentsAsWellAsMultiChildren) {
		forEachGlobalTreeNodeFilteredByNodeId(nodeId, proc, reverseOrder, returnMultiParentsAsWellAsMultiChildren);
		forEachLocationTreeNodeFilteredByNodeId(nodeId, proc, reverseOrder, returnMultiParentsAsWellAsMultiChildren);
	}
	
	public final void forEachGlobalTreeNodeFilteredByNodeId(int nodeId, SerializedTree.PosPathProcedure proc, boolean reverseOrder) {
		forEachGlobalTreeNodeFilteredByNodeId(nodeId, proc, reverseOrder, false);
	}
	
	public final void forEachGlobalTreeNodeFilteredByNodeId(int nodeId, SerializedTree.PosPathProcedure proc, boolean reverseOrder, boolean returnMultiParentsAsWellAsMultiChildren) {
		INode node = getNodeProvider().getNode(nodeId);
		if (null == node) {
			return;
		}
		ISpec spec = node.getSpec();
		INode rootNode = spec.getRootNode();
		int specPos = m_globalSpecNameToSpecPosition.get(spec.getName());
		PosPath posPath = spec.getPosPathFromAttributePath(node.getRelativePath());
		if (returnMultiParentsAsWellAsMultiChildren) {
			forEachGlobalTreeNodeHelper(posPath, specPos, rootNode, proc, reverseOrder);
		}
		posPath = spec.getPosPathFromAttributePath(node.getRelativePath() + "#0");
		forEachGlobalTreeNodeHelper(posPath, specPos, rootNode, proc, reverseOrder);
	}
	
	private void forEachGlobalTreeNodeHelper(PosPath posPath, int specPos, INode rootNode, SerializedTree.PosPathProcedure proc, boolean reverseOrder) {
		PosPath relativeStarPosPath = posPath.starify();
		PosPath absoluteStarPosPath = GLOBAL_POS_PATH.append(specPos, rootNode.getId()).concatenate(relativeStarPosPath);
		forEachTreeNode(absoluteStarPosPath, proc, reverseOrder);
	}
	
	public final void forEachLocationTreeNodeFilteredByNodeId(int nodeId, SerializedTree.PosPathProcedure proc, boolean reverseOrder) {
		forEachLocationTreeNodeFilteredByNodeId(nodeId, proc, reverseOrder, false);
	}
	
	public final void forEachLocationTreeNodeFilteredByNodeId(int nodeId, SerializedTree.PosPathProcedure proc, boolean reverseOrder, boolean returnMultiParentsAsWellAsMultiChildren) {
		INode node = getNodeProvider().getNode(nodeId);
		if (null == node) {
			return;
		}
		ISpec spec = node.getSpec();
		INode rootNode = spec.getRootNode();
		if (returnMultiParentsAsWellAsMultiChildren) {
			PosPath posPath = spec.getPosPathFromAttributePath(node.getRelativePath());
			forEachLocationTreeNodeHelper(posPath, rootNode, proc, reverseOrder);
		}
		PosPath posPath = spec.getPosPathFromAttributePath(node.getRelativePath() + "#0");
		forEachLocationTreeNodeHelper(posPath, rootNode, proc, reverseOrder);
	}
	
	private void forEachLocationTreeNodeHelper(PosPath posPath, INode rootNode, final SerializedTree.PosPathProcedure proc, final boolean reverseOrder) {
		final PosPath relativeStarPosPath = posPath.starify();
		int specPos = 0;
		final int rootNodeId = rootNode.getId();
		forEachLocation(new LocProcedure() {
			public boolean execute(int ctrId, int ctrPos, int catId, int catPos) {
				// Location paths go tree position, category position, then spec root at position
				// 0, followed by the starified relative path.
				PosPath absoluteStarPosPath = LOCATION_POS_PATH.append(new int[] {ctrPos, catPos, 0}, new int[] {ctrId, catId, rootNodeId}).concatenate(relativeStarPosPath);
				forEachTreeNode(absoluteStarPosPath, proc, reverseOrder);
				return true;
			}
		});
	}
	
	public final int[] getLocationHierarchies() {
		int locationHierarchyParentIndex = getIndexForPosPath(LOCATION_POS_PATH, NUMBER_GLOBAL_SECTIONS, false);
		return getChildrenIds(locationHierarchyParentIndex);
	}
	
	public final int[] getLocationIdsForLocationHierarchyId(int locationHierarchyId) {
		int locationHierarchyIndex = getCtrIdToCtrBaseIndex().get(locationHierarchyId);
		return getChildrenIds(locationHierarchyIndex);
	}
	
	final RelationContainer[] getLocationContainers() {
		return m_locationContainers;
	}
	
	private void setLocationContainers(RelationContainer[] locationContainers) {
		m_locationContainers = locationContainers;
	}
	
	final FastIntIntHashMap getCategoryIdToCategorySpecRootNodeBaseIndex() {
		// The location caches are built lazily. The first getter that finds its map null rebuilds
		// all of them together.
		if (null == m_categoryIdToCategorySpecRootNodeBaseIndex){
			initLocationsCaches(); 
		}
		return m_categoryIdToCategorySpecRootNodeBaseIndex;
	}
	
	private void setCategoryIdToCategorySpecRootNodeBaseIndex(FastIntIntHashMap categoryIdToCategorySpecRootNodeBaseIndex) {
		this.m_categoryIdToCategorySpecRootNodeBaseIndex = categoryIdToCategorySpecRootNodeBaseIndex;
	}
	
	FastIntIntHashMap getCategoryIdToCategoryPostition() {
		if (null == m_categoryIdToCategoryPostition){
			initLocationsCaches(); 
		}
		return m_categoryIdToCategoryPostition;
	}

	private void setCategoryIdToCategoryPostition(FastIntIntHashMap categoryIdToCategoryPostition) {
		this.m_categoryIdToCategoryPostition = categoryIdToCategoryPostition;
	}
	
	private FastIntIntHashMap getCategoryIdToCategoryTreeId() {
		if (null == m_categoryIdToCategoryTreeId){
			initLocationsCaches(); 
		}
		return m_categoryIdToCategoryTreeId;
	}
	
	private void setCategoryIdToCategoryTreeId(FastIntIntHashMap categoryIdToCategoryTreeId) {
		this.m_categoryIdToCategoryTreeId = categoryIdToCategoryTreeId;
	}
	
	final ILightCategoryTreeFactory getLightCategoryTreeFactory() {
		return m_lightCategoryTreeFactory;
	}
	
	private void setLightCategoryTreeFactory(ILightCategoryTreeFactory lightCategoryTreeFactory) {
		m_lightCategoryTreeFactory = lightCategoryTreeFactory;
	}
	
	private FastIntObjectHashMap getCtrIdToLightCategoryTree() {
		return m_ctrIdToLightCategoryTree;
	}
	
	final FastIntObjectHashMap getCtrIdToLocationContainer() {
		if (null == m_ctrIdToLocationContainer){
			initLocationsCaches(); 
		}
		return m_ctrIdToLocationContainer;
	}
	
	final FastIntIntHashMap getCtrIdToCtrBaseIndex() {
		if (null == m_ctrIdToCtrBaseIndex){
			initLocationsCaches(); 
		}
		return m_ctrIdToCtrBaseIndex;
	}
	
	private FastIntIntHashMap getCtrIdToCtrPosition() {
		if (null == m_ctrIdToCtrPosition){
			initLocationsCaches(); 
		}
		return m_ctrIdToCtrPosition;
	}
	
	FastIntIntHashMap getCtrIdToCtrPointerToBaseIndex() {
		if (null == m_ctrIdToCtrPointerToBaseIndex){
			initLocationsCaches(); 
		}
		return m_ctrIdToCtrPointerToBaseIndex;
	}


	/**
	 * This is a Multi directory, so you can use zero based count indexes.
	 */
	public final int getPersistedValidationErrorEntryNodeCount(){
		int indexForEntryNodes = getIndexForPosPath(ModelBasedSerializedTree.META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH, ModelBasedSerializedTree.NUMBER_GLOBAL_SECTIONS, false);
		int numberOfValidationErrors = readDirCount(indexForEntryNodes);
		return numberOfValidationErrors;
	}
	
	
	/**
	 * The pospath leads to either a value or a multi occurrence. A multi occurrence is deleted,
	 * a value is replaced by the unset magic index for its type.
	 * @param posPath Leads to either a value or a multi occurrence
	 * @param destinationIndexPath An index path that leads to the same place as posPath
	 */
	void unsetPosPath(PosPath posPath, IndexPath destinationIndexPath) {
		if (posPath.isMulti()){
			delete(posPath, ModelBasedSerializedTree.NUMBER_GLOBAL_SECTIONS, destinationIndexPath);
		}else{
			// Its a value. We need to basically unset the contents.
			int destinationIndex = destinationIndexPath.getLastIndex();
			
			if (isValue(destinationIndex)){
				// The type byte follows the one-byte prefix. The pointer is redirected to the
				// unset magic index of that type, and the old bytes are left in place.
				byte dataType = readTypeAt(destinationIndex + 1);
				int magicIndex = UnsetObject.getUnsetMagicIndexForDataType(dataType);
				writeIntAt(destinationIndexPath.getPointerToFinalIndex(), magicIndex);
			}
		}
	}
	
	/**
	 * Copies the bytes of the value at srcIndex in srcMbst, including type and prefix, to destBaseIndex in this tree.
	 */
	public void copyValueBytesFromSource(int destBaseIndex, ModelBasedSerializedTree srcMbst, int srcIndex) {
		int sizeOfDataIncludingPrefix = srcMbst.getSizeOfDataAtIndexIncludingTypeAndPrefix(srcIndex);
		// The cursor is moved first, so the destination array covers the copied range.
		moveTrailingCursor(destBaseIndex + sizeOfDataIncludingPrefix);
		System.arraycopy(srcMbst.m_byteArray, srcIndex, m_byteArray, destBaseIndex, sizeOfDataIncludingPrefix);
	}	
	
	/**
	 * Unsets the values of the changed non-persisted entry nodes of the other tree, using their index paths in this tree.
	 */
	void unsetNonPersistentAttributesBasedOnEntryNodePathsFromAnotherTree(ModelBasedSerializedTree mbst) {
		Set changedNonPersistedEntryNodesFromAnotherTree = mbst.getEntryNodeManager().getChangedNonPersistedEntryNodes();
		if (null != changedNonPersistedEntryNodesFromAnotherTree) {
			for (Iterator iter = changedNonPersistedEntryNodesFromAnotherTree.iterator(); iter.hasNext();) {
				EntryNode entryNode = (EntryNode) iter.next();
				IndexPath ip = entryNode.getIndexPath();
				INode node = entryNode.getNode();				
				UnsetObject unsetObject = UnsetObject.getUnsetObjectForBasicType(node.getBasicType());
				setValueAtIndex(ip.getLastIndex(), unsetObject, ip.getPointerToFinalIndex());				
			}
		}
	}
	
	public EntryNodeManager getEntryNodeManager() {
		return m_entryNodeManager;
	}
	
	public ICachedNodeProvider getNodeProvider() {
		return m_nodeProvider;
	}
	
	public static ModelBasedSerializedTree createModelBasedSerializedTree(List globalSpecs, RelationContainer[] locationContainers, byte[] serializedBytes, ICachedNodeProvider nodeProvider, ILightCategoryTreeFactory lightCategoryTreeFactory, ISequenceGenerator sequenceGenerator, EntryNodeManager entryNodeManager, Locale locale) {
		ModelBasedSerializedTree serializedTree = new ModelBasedSerializedTree(globalSpecs, locationContainers, nodeProvider, lightCategoryTreeFactory, sequenceGenerator, entryNodeManager);
		serializedTree.doPostContrustionInitialization(serializedBytes, globalSpecs);
		return serializedTree;
	}
	
	/**
	 * Builds a CSV of "attributePath|value" entries for the global attributes.
	 * @param emptyValue whether unset, null override and null values are included with an empty value
	 */
	public String getGlobalAttributesPipeDelimitedCSVRepresentation(TransformValue transformValue, boolean emptyValue) {
		ArrayList alPipeValues = new ArrayList();
		for (Iterator iter = iterator(getIndexForPosPath(GLOBAL_POS_PATH, NUMBER_GLOBAL_SECTIONS, false)); iter.hasNext();) {
			PathValue pathValue = (PathValue) iter.next();
			Object value = pathValue.getValue();
			String valueStr = "";
			PosPath posPath = pathValue.getPosPath();
			if (null != value && !(value instanceof NullOverrideObject) && !(value instanceof UnsetObject)) {
				valueStr = "" + transformValue.execute(getNodeProvider().getNode(posPath.lastId()), value);
			} else if (!emptyValue) {
				continue;
			}
			posPath = posPath.prepend(new int[] {GLOBAL_ATTRIBUTES_SECTION_POS}, new int[] {GLOBAL_ATTRIBUTES_SECTION_ID});
			alPipeValues.add(getEntryPathForPosPath(posPath, this).getAttrPath() + "|" + valueStr);
		}
		return DelimitedStringTools.buildCSV(alPipeValues);
	}
	
	/**
	 * Returns "attributePath@locationPath|value" entries for the set values of a location,
	 * or null if the category tree or category is unknown.
	 */
	public ArrayList getLocationAttributesPipeDelimitedCSVRepresentation(int ctrId, int catId, String locationPath, TransformValue transformValue) {
		ArrayList alPipeValues = new ArrayList();
		int ctrPos = getCtrIdToCtrPosition().get(ctrId);
		if (ctrPos == Integer.MIN_VALUE) {
			return null;
		}
		int catPos = getCategoryIdToCategoryPostition().get(catId);
		if (catPos == Integer.MIN_VALUE) {
			return null;
		}
		PosPath locationPosPath = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS, ctrPos, catPos}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID, ctrId, catId});
		for (Iterator iter = iterator(getIndexForPosPath(locationPosPath, NUMBER_GLOBAL_SECTIONS, false)); iter.hasNext();) {
			PathValue pathValue = (PathValue) iter.next();
			Object value = pathValue.getValue();
			if (null != value && !(value instanceof UnsetObject)) {
				PosPath posPath = pathValue.getPosPath();
				String valueStr = "" + transformValue.execute(getNodeProvider().getNode(posPath.lastId()), value);
				posPath = locationPosPath.concatenate(posPath);
				String attrPath = getEntryPathForPosPath(posPath, this).getAttrPath() + "@" + locationPath;
				alPipeValues.add(attrPath + "|" + valueStr);
			}
		}
		return alPipeValues;
	}
	
	/**
	 * Returns the raw id at the lowest multi occurrence level of the pos path, or -1 if there is none or it is not valid.
	 */
	public int getLowestMultiOccurenceId(PosPath posPath) {
		int lowestMultiOccurrenceLevel = posPath.getLowestMultiOccurrenceLevel();
		if (lowestMultiOccurrenceLevel == -1) {
			return -1;
		}
		PosPath lowestMultiOccurrencePosPath = posPath.subPosPath(0, lowestMultiOccurrenceLevel + 1);
		IndexPath ip = getIndexPathForPosPath(lowestMultiOccurrencePosPath, NUMBER_GLOBAL_SECTIONS);
		if (!ip.isValid()) {
			return -1;
		}
		int rawIdForPosPath = getRawIdForPosPath(lowestMultiOccurrencePosPath);
		return rawIdForPosPath;
	}
	
	public static interface TransformValue{
		public Object execute(INode node, Object value);
	}
	
	public interface LocProcedure {
		/**
		 * Executes the procedure
		 * @param ctrId
		 * @param ctrPos
		 * @param catId
		 * @param catPos
		 * @return false to stop iterating
		 */
		public boolean execute(int ctrId, int ctrPos, int catId, int catPos);
	}
	
	/**
	 * Syncs each global spec root that changed since the recorded max version, and counts how many
	 * were synced.
	 */
	final class GlobalSpecsProcedure implements FastObjectIntProcedure {
		private int m_countSpecsTraversed = 0;
		private final int m_globalAttrsBaseIndex;
		private final int m_maxVersion;
		
		public GlobalSpecsProcedure(int globalAttrsBaseIndex, int maxVersion) {
			m_globalAttrsBaseIndex = globalAttrsBaseIndex;
			m_maxVersion = maxVersion;		
		}
		
		public final int getCountSpecsTraversed() {
			return m_countSpecsTraversed;
		}
		
		public final boolean execute(Object key, int specPosition) {
			String specName = (String)key;
			// Each global spec is synced only if it is newer than the max version read before any
			// sync began.
			ISpec spec = (ISpec) m_globalSpecNameToSpec.get(specName);
			int pointerToFinalBaseIndex = getPointerToIndexForChild(m_globalAttrsBaseIndex, specPosition);
			int specBaseIndex = readIntAt(pointerToFinalBaseIndex);
			if (spec.getLastModificationVersionId() > m_maxVersion) {
				getEntryNodeManager().convertEntryNodesWithPreviousValidationErrorsToPosPaths();
				syncToModel(spec.getRootNode(), specBaseIndex, false, pointerToFinalBaseIndex);
				m_countSpecsTraversed++;
			}			
			return true;
		}
	}
}
