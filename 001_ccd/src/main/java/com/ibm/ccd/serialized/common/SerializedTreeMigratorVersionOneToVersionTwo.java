/*
 * Migrates a serialized tree buffer from version one to version two by copying it into a fresh
 * buffer in which every directory's child slots point straight at their data rather than through
 * jumps. migrateVersionOneToVersionTwo wraps the source bytes and hands them to internalRewriter.
 * It then asks getPersistedValidationErrorEntryNodeCount whether the metadata section holds
 * pending entry nodes to validate, deletes them if so, and returns the new bytes and trailing
 * cursor tagged as version 2. The static constants give the position and id of each top-level
 * section and metadata node, and the static block builds the matching metadata model tree once per
 * class load.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastObjectIntHashMap;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.ICachedNodeProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerializedTreeMigratorVersionOneToVersionTwo {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The logger is named after the ModelBasedSerializedTree class. That Class is looked up
	 * through classForName and cached in m_modelBasedSerializedTreeClass, which still holds its
	 * default null here because static fields initialize in textual order.
	 */
	private static Logger m_logger = Logger.getLogger(
			(SerializedTreeMigratorVersionOneToVersionTwo.m_modelBasedSerializedTreeClass != null ? SerializedTreeMigratorVersionOneToVersionTwo.m_modelBasedSerializedTreeClass
					: (SerializedTreeMigratorVersionOneToVersionTwo.m_modelBasedSerializedTreeClass = classForName("com.ibm.ccd.serialized.common.ModelBasedSerializedTree"))).getName());
	/**
	 * Version number reported in every MigrationResult this class returns.
	 */
	static final int DESTINATION_VERSION = 2;

	/**
	 * Child positions of the four sections directly under the serialized tree root;
	 * NUMBER_GLOBAL_SECTIONS is their count.
	 */
	public static final int GLOBAL_ATTRIBUTES_SECTION_POS = 0;
	public static final int ASSOCIATIONS_SECTION_POS = 1;
	public static final int LOCATION_ATTRIBUTES_SECTION_POS = 2;
	public static final int META_DATA_SECTION_POS = 3;
	public static final int NUMBER_GLOBAL_SECTIONS = 4;
	
	/**
	 * Section ids paired with the positions above in the one-step PosPath constants below.
	 */
	public final static int META_DATA_SECTION_ID = -999;
	public static final int GLOBAL_ATTRIBUTES_SECTION_ID = -1000;
	public static final int ASSOCIATIONS_SECTION_ID = -1001;
	public static final int LOCATION_ATTRIBUTES_SECTION_ID = -1002;
	
	public static final int GLOBAL_SPEC_ROOT_NODE_ID_DIR_DEPTH = 1;
	public static final int TOP_DIR_DEPTH = 0;
	public static final int LOCATION_CATEGORY_TREE_DIR_DEPTH = 1;
	public static final int LOCATION_CATEGORY_ID_DIR_DEPTH = 2;
	public static final int LOCATION_SPEC_ROOT_NODE_ID_DIR_DEPTH = 3;
	
	private static final int META_DATA_ROOT_MODEL_NODE_ID = -998;
	/**
	 * Positions inside the metadata section, appended after META_DATA_SECTION_POS to build the
	 * two-step metadata paths.
	 */
	private static final int META_DATA_MAX_SPEC_VERSION_NODE_POS = 0;
	private static final int META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_POS = 1;
	   
	private static final int META_DATA_MAX_SPEC_VERSION_NODE_ID = -996;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID = -995;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID_NODE_ID = -994;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_LOCATION_ID_NODE_ID = -993;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_INDEX_PATH_NODE_ID = -993;
	
	/**
	 * Positions of the three children under the entry-nodes-to-validate directory, in the order
	 * the static block adds them.
	 */
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID_NODE_POS = 0;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_LOCATION_ID_NODE_POS = 1;
	static final int META_DATA_ENTRY_NODES_TO_VALIDATE_INDEX_PATH_NODE_POS = 2;
	
	/**
	 * Each PosPath pairs positions with ids, and append adds one step; for example
	 * META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH is positions [3, 1] with ids [-999, -995].
	 */
	static final PosPath ROOT_POS_PATH = PosPath.EMPTY_POS_PATH;
	static final PosPath GLOBAL_POS_PATH = new PosPath(new int[] {GLOBAL_ATTRIBUTES_SECTION_POS}, new int[] {GLOBAL_ATTRIBUTES_SECTION_ID});
	static final PosPath LOCATION_POS_PATH = new PosPath(new int[] {LOCATION_ATTRIBUTES_SECTION_POS}, new int[] {LOCATION_ATTRIBUTES_SECTION_ID});
	static final PosPath ASSOCIATIONS_POS_PATH = new PosPath(new int[] {ASSOCIATIONS_SECTION_POS}, new int[] {ASSOCIATIONS_SECTION_ID});
	static final PosPath META_DATA_POS_PATH = new PosPath(new int[] {META_DATA_SECTION_POS}, new int[] {META_DATA_SECTION_ID});
	static final PosPath META_DATA_MAX_SPEC_VERSION_POS_PATH = META_DATA_POS_PATH.append(META_DATA_MAX_SPEC_VERSION_NODE_POS, META_DATA_MAX_SPEC_VERSION_NODE_ID);
	static final PosPath META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH = META_DATA_POS_PATH.append(META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_POS, META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID);
	
	static final String ROOT_ATTRIBUTE_PATH = "/";
	static final int GLOBAL_POS_PATH_INDEX = 19;
	
	/**
	 * Three-valued answer to whether data exists: -1 means certainly none, 0 maybe, 1 certainly
	 * some.
	 */
	final static int NO_DATA_FOR_SURE = -1;
	final static int DATA_POSSIBLY = 0;
	final static int DATA_FOR_SURE = 1;
	
	/**
	 * Root of the metadata model. The static block hangs the serialization-version node and the
	 * entry-nodes-to-validate directory under it, and gives that directory its node id, location
	 * id and index path children.
	 */
	static ModelNode m_metaDataRootModelNode = new ModelNode(META_DATA_ROOT_MODEL_NODE_ID, "root", (byte) 103);
	static ModelNode m_metaDataEntryNodesToValidateModelNode; 
	static ModelNode m_metaDataEntryNodesToValidateNodeIdModelNode;
	static ModelNode m_metaDataEntryNodesToValidateLocationIdModelNode;
	static ModelNode m_metaDataEntryNodesToValidateIndexPathModelNode;
	
	static {
		ModelNode metaDataMaxSpecVersionModelNode = new ModelNode(META_DATA_MAX_SPEC_VERSION_NODE_ID, "Serialization Version", (byte) 105);
		m_metaDataRootModelNode.addChild(metaDataMaxSpecVersionModelNode);

		m_metaDataEntryNodesToValidateModelNode = new ModelNode(META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID, "Pending Validation Entry Nodes", (byte) 103, 0 , Integer.MAX_VALUE, 0); 
		m_metaDataRootModelNode.addChild(m_metaDataEntryNodesToValidateModelNode);
		
		m_metaDataEntryNodesToValidateNodeIdModelNode = new ModelNode(META_DATA_ENTRY_NODES_TO_VALIDATE_NODE_ID_NODE_ID, "EntryNode Node ID", (byte) 105);
		m_metaDataEntryNodesToValidateModelNode.addChild(m_metaDataEntryNodesToValidateNodeIdModelNode);

		m_metaDataEntryNodesToValidateLocationIdModelNode = new ModelNode(META_DATA_ENTRY_NODES_TO_VALIDATE_LOCATION_ID_NODE_ID, "EntryNode Location ID", (byte) 105);
		m_metaDataEntryNodesToValidateModelNode.addChild(m_metaDataEntryNodesToValidateLocationIdModelNode);

		m_metaDataEntryNodesToValidateIndexPathModelNode = new ModelNode(META_DATA_ENTRY_NODES_TO_VALIDATE_INDEX_PATH_NODE_ID, "EntryNode IndexPath", (byte) 105, 0 , 1000, 0);
		m_metaDataEntryNodesToValidateModelNode.addChild(m_metaDataEntryNodesToValidateIndexPathModelNode);

		// Taken after all three addChild calls, so it counts the children built here.
		m_entryNodeMetaDataDirectoryChildrenCount = m_metaDataEntryNodesToValidateModelNode.getChildrenCount();
	}
	
  	Map m_globalSpecNameToSpec = new HashMap();
  	// a map from container id to its location container
  	private FastIntObjectHashMap m_ctrIdToLocationContainer;
    private FastIntIntHashMap m_ctrIdToCtrBaseIndex;
    private FastIntIntHashMap m_ctrIdToCtrPosition;
    private FastIntIntHashMap m_categoryIdToCategorySpecRootNodeBaseIndex;
    // a map from category id to its position
    private FastIntIntHashMap m_categoryIdToCategoryPostition;
    // a map from category id to its category tree id
    private FastIntIntHashMap m_categoryIdToCategoryTreeId;
	// all the global specs
	List m_globalSpecs;
	// the node provider
	ICachedNodeProvider m_nodeProvider;
	// the location containers
	private RelationContainer[] m_locationContainers;
	// the light category tree factory
	private ILightCategoryTreeFactory m_lightCategoryTreeFactory;
	// a map from tree (container) id to its corresponding light category tree
	private FastIntObjectHashMap m_ctrIdToLightCategoryTree;

    // maps from spec position to the spec
    FastIntObjectHashMap m_globalSpecPositionToSpec = new FastIntObjectHashMap();
    // map from spec name to position
    FastObjectIntHashMap m_globalSpecNameToSpecPosition = new FastObjectIntHashMap();
    // contains the location ids for all locations that have some data stored.
    FastIntIntHashMap m_locationIdsWithData = new FastIntIntHashMap();
	int m_countSpecsTraversed;
	static int m_entryNodeMetaDataDirectoryChildrenCount;
	
	
	
	/**
	 * Filled in lazily by the logger initializer. It must keep no initializer of its own, since
	 * one would run after the logger's and overwrite the cached Class.
	 */
	static Class m_modelBasedSerializedTreeClass;
	
	public static MigrationResult migrateVersionOneToVersionTwo(byte[] byteArray,
			int trailingCursor) {
 		// wrap the source bytes in a tree
 		EditableSerializedTree srcEditableTree = new EditableSerializedTree(byteArray, trailingCursor);
 		// the new tree that will be used from here on out
 		EditableSerializedTree newTree = internalRewriter(srcEditableTree); 
		
		if (m_logger.isDebugEnabled()) {
			m_logger.debug("Migration Version One to Version Two Done. Migrated form (no jumps, no entry nodes to validate)");
		}
		
		// The count is 0 both when the directory is absent and when it is empty, so
		// deleteAllChildren runs only when there is something to drop, leaving no pending
		// validation entries in the new tree.
		int countEntryNodesToValidate = getPersistedValidationErrorEntryNodeCount(newTree);
		if (countEntryNodesToValidate > 0) {
			newTree.deleteAllChildren(META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH);
		}
		
		return new MigrationResult(DESTINATION_VERSION, newTree.m_byteArray, newTree.m_trailingCursor );
	}
	
	
	

	/**
	 * This function copies the source tree into another tree, resolving all jumps along the way.
	 * Each directory is copied after its parent, and the children indexes of the copied
	 * directories are rewritten to point at the copies.
	 */
	final static EditableSerializedTree internalRewriter(EditableSerializedTree srcTree) {
		int destCursor;
		byte prefix;
		EditableSerializedTree destTree = new EditableSerializedTree(false, srcTree.m_trailingCursor, SimpleSequenceGenerator.getInstance());
		// copy over the serialization number
		System.arraycopy(srcTree.m_byteArray,0, destTree.m_byteArray, 0, 4);
		
		// The root may itself sit behind a jump, so its real offset is resolved before copying.
		int sourceRootIndex = srcTree.resolveRootIndex(SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
		// copy over the root dir
		int dirNumChildren = srcTree.readDirCount(sourceRootIndex);
		// Destination layout: bytes 0 to 3 hold the serialization number and the root directory
		// follows at offset 4. The trailing cursor is moved past the root before its bytes are
		// copied in.
		int sizeOfRootDirInBytes = EditableSerializedTree.calculateSizeOfDirectoryInBytes(dirNumChildren);
		destTree.moveTrailingCursor(4 + sizeOfRootDirInBytes);
		System.arraycopy(srcTree.m_byteArray, sourceRootIndex, destTree.m_byteArray, 4, sizeOfRootDirInBytes);
		
		int sizeOfDataInBytes;
		// destCursor scans the destination while the body keeps appending children at the trailing
		// cursor, so every copied directory is reached later and its own children copied in turn,
		// level by level. Example: a root at 4 with two directory children appends both after
		// itself; the scan then reaches each and appends their children, ending once it catches up
		// with the last appended item.
		for (destCursor = 4; destCursor < destTree.m_trailingCursor; destCursor += sizeOfDataInBytes ) {
			prefix = destTree.readPrefixAt(destCursor);
			// Prefixes PREFIX_DIR and PREFIX_MULTI mark directories; anything else is a value,
			// whose bytes are copied as is and skipped.
			if ( prefix != SerializedTree.PREFIX_DIR  && prefix != SerializedTree.PREFIX_MULTI ) {
				// skip the value
				sizeOfDataInBytes = destTree.getSizeOfDataAtIndexIncludingTypeAndPrefix(destCursor);				
			} else {
				// A directory's size follows from its child count alone, so the scan steps over it
				// without reading the children.
				int numChildren = destTree.readDirCount(destCursor); 
				sizeOfDataInBytes = EditableSerializedTree.calculateSizeOfDirectoryInBytes(numChildren);
				
				// A copied directory still holds the source's child offsets, since its bytes came
				// over unchanged. Each slot is therefore resolved through the source tree and then
				// overwritten with the destination offset.
				for (int i =0; i < numChildren; i++) {
					// Follow the jump
					int sourceChildIndex = srcTree.resolveJumps(destTree.readDirIndexForChild(destCursor,i));
					// A resolved index is an absolute offset into the source buffer. Negative results
					// carry no data and are written back unchanged.
					int destChildIndex;
					if (sourceChildIndex < 0) {
						destChildIndex = sourceChildIndex;
					} else {
						// The child's size is measured in the source, by type for values and by
						// child count for directories, to know how many bytes to copy.
						byte childPrefix = srcTree.readPrefixAt(sourceChildIndex);
						int sizeOfChildDataInBytes;
						if ( childPrefix != SerializedTree.PREFIX_DIR  && childPrefix != SerializedTree.PREFIX_MULTI ) {
							sizeOfChildDataInBytes = srcTree.getSizeOfDataAtIndexIncludingTypeAndPrefix(sourceChildIndex);
						} else {
							sizeOfChildDataInBytes = EditableSerializedTree.calculateSizeOfDirectoryInBytes(srcTree.readDirCount(sourceChildIndex));
						}
						// Each child is appended at the current end, so siblings land next to each
						// other in slot order.
						destChildIndex = destTree.m_trailingCursor;;
						destTree.moveTrailingCursor(destChildIndex + sizeOfChildDataInBytes);
						System.arraycopy(srcTree.m_byteArray, sourceChildIndex, destTree.m_byteArray, destChildIndex, sizeOfChildDataInBytes);
					} 
						destTree.writeDirIndexForChild(destCursor, i, destChildIndex);					
				}
			}
		}
		return destTree;
	}
	
	
	
	/**
	 * Looks up the entry-nodes-to-validate directory from the root and returns its child count;
	 * any index not above 0 counts as absent and gives 0.
	 */
	static int getPersistedValidationErrorEntryNodeCount(SerializedTree serializedTree) {
		int indexForEntryNodes = serializedTree.getIndexForPosPath(META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
		if (indexForEntryNodes > 0) {
			int numberOfValidationErrors = serializedTree.readDirCount(indexForEntryNodes);
			return numberOfValidationErrors;
			
			
		}
		return 0;
	}
	
	/**
	 * Lets the logger's static initializer load a class. A checked ClassNotFoundException cannot
	 * escape a field initializer, so it is rethrown as the unchecked NoClassDefFoundError with the
	 * same message.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
