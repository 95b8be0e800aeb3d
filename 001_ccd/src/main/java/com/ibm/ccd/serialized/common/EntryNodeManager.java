package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntIterator;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectProcedure;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class EntryNodeManager implements IndexPathChangeListener {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$   
    private static Logger m_logger = Logger.getLogger(EntryNodeManager.class.getName());
    IEntry m_entry;
    public static final int SET_VALUE_NOTHING_DONE = 0;
    public static final int SET_VALUE_SUCCESSFUL = 1;
    public static final int SET_VALUE_TYPE_CONVERSION_ERROR = -1;
    Map /*<Integer,WeakReference<EntryNode>>*/m_pointerToFinalIndexToEntryNode = new HashMap(); // Integer -> WeakReference(EntryNode)
    private FastIntObjectHashMap /*<int,EntryNode>*/m_dirIndexToFailedTypeConversionErrorEntryNode = new FastIntObjectHashMap();
    private Set m_changedEntryNodesSinceLastSave;
    private Set m_entryNodesWithPreviousValidationErrors;
    private Set /*<EntryNode>*/m_changedNonPersistedEntryNodes;    
    private EntryPathManager m_entryPathManager;
    List /*<EntryPath>*/m_entryNodesWithPreviousValidationErrorsEntryPaths = null;

    void addChangedNonPersistedEntryNode(EntryNode entryNode)
    {
    	// Created lazily on first use; until then getChangedNonPersistedEntryNodes returns null.
    	if (m_changedNonPersistedEntryNodes == null)
    		m_changedNonPersistedEntryNodes = new HashSet();
    	m_changedNonPersistedEntryNodes.add(entryNode);
    }
    
    public Set getChangedNonPersistedEntryNodes()
    {
    	return m_changedNonPersistedEntryNodes;
    }
    
    /**
     * Returns a new Entry Node Manager for the given entry
     * 
     */
    public static EntryNodeManager createEntryNodeManager(IEntry entry) {
        EntryNodeManager enm = new EntryNodeManager(entry);

        return enm;
    }

    private EntryNodeManager(IEntry entry) {
        m_entry = entry;
    }

    /**
     * @param step - if null, get all required nodes
     */
    public Set getRequiredEntryNodesForValidation(IWorkflowStep step)
    {
    	Set requiredEntryNodes = new HashSet();
    	// A null step gathers required nodes from every global spec and from every location
    	// container spec.
    	if (step == null)
    	{
    		List globalSpecs = getModelBasedSerializedTree().getGlobalSpecs();
    		Iterator itSpec = globalSpecs.iterator();
	       	while (itSpec.hasNext())
	    	{
	    		ISpec spec = (ISpec)itSpec.next();
	        	List specRequiredNodes = spec.getRequiredNodes(false);
            	if (m_logger.isDebugEnabled())
            		m_logger.debug("getRequiredEntryNodesForValidation required spec nodes = " + specRequiredNodes); //$NON-NLS-1$
        		addGlobalEntryNodesFromSpecNodes(specRequiredNodes, requiredEntryNodes);    		
	        }
    		
    		RelationContainer[] rcs = getModelBasedSerializedTree().getLocationContainers();
    		for (int i=0; i<rcs.length; i++)
    		{
		        ISpec spec = rcs[i].getSpec();
		        List specRequiredNodes = spec.getRequiredNodes(false);
            	if (m_logger.isDebugEnabled())
            		m_logger.debug("getRequiredEntryNodesForValidation " + rcs.toString() +  //$NON-NLS-1$ 
            			" required location nodes = " + specRequiredNodes); //$NON-NLS-1$
        		addLocationEntryNodesFromSpecNodes(specRequiredNodes, requiredEntryNodes);    		
    		}
        }
    	else
    	{
	        ArrayList requiredNodes = step.getRequiredNodes();
	        List trimmedStepRequiredNodes = new ArrayList();
	        for (Iterator iterator = requiredNodes.iterator(); iterator.hasNext();) 
	        {
				INode iNode = (INode) iterator.next();
				boolean isGrouping = iNode.isGrouping();
				// Grouping nodes are dropped from the step's required nodes before entry nodes are
				// gathered.
				if (!isGrouping)
				{
					trimmedStepRequiredNodes.add(iNode);
				}
			}
       		addAllEntryNodesFromSpecNodes(trimmedStepRequiredNodes, requiredEntryNodes);
       	}
  		return requiredEntryNodes;
    }
    
    private final void addAllEntryNodesFromSpecNodes(List requiredSpecNodes, final Set requiredEntryNodes)
    {
		Iterator itNode = requiredSpecNodes.iterator();
		while (itNode.hasNext())
		{
			final INode node = (INode)itNode.next();
			int nodeId = node.getId();
			getModelBasedSerializedTree().forEachTreeNodeFilteredByNodeId(nodeId, 
				new SerializedTree.PosPathProcedure() {
					public boolean execute(PosPath posPath, IndexPath indexPathForPosPath)
					{
						requiredEntryNodes.add(getEntryNode(posPath, node, indexPathForPosPath));
						return true;
					}
				}, false, true);		
		}    	
    }

    private final void addGlobalEntryNodesFromSpecNodes(List requiredSpecNodes, final Set requiredEntryNodes)
    {
		Iterator itNode = requiredSpecNodes.iterator();
		while (itNode.hasNext())
		{
			final INode node = (INode)itNode.next();
			int nodeId = node.getId();
			getModelBasedSerializedTree().forEachGlobalTreeNodeFilteredByNodeId(nodeId, 
				new SerializedTree.PosPathProcedure() {
					public boolean execute(PosPath posPath, IndexPath indexPathForPosPath)
					{
						requiredEntryNodes.add(getEntryNode(posPath, node, indexPathForPosPath));
						return true;
					}
				}, false, true);		
		}    	
    }

    private final void addLocationEntryNodesFromSpecNodes(List requiredSpecNodes, final Set requiredEntryNodes)
    {
		Iterator itNode = requiredSpecNodes.iterator();
		while (itNode.hasNext())
		{
			final INode node = (INode)itNode.next();
			int nodeId = node.getId();
			getModelBasedSerializedTree().forEachLocationTreeNodeFilteredByNodeId(nodeId, 
				new SerializedTree.PosPathProcedure() {
					public boolean execute(PosPath posPath, IndexPath indexPathForPosPath)
					{
						requiredEntryNodes.add(getEntryNode(posPath, node, indexPathForPosPath));
						return true;
					}
				}, false, true);		
		}    	
    }

    /**
     * This is a special impl optimized for getRequiredEntryNodesForValidation
     * 
     * @param posPath supplies the location id
     * @param node
     * @param indexPath
     * @return the entry node, never returns null
     */
    private final EntryNode getEntryNode(PosPath posPath, INode node, IndexPath indexPath)
    {
    	return getEntryNode(indexPath, node, posPath.getLocationId(), true);
    }
    
    /**
     * This is a special impl optimized for getRequiredEntryNodesForValidation
     * 
     * @param indexPath
     * @param node
     * @param locationId
     * @param createIfNeeded
     * @return the entry node, if createIfNeeded is passed as true, then never  return null
     */
    private final EntryNode getEntryNode(IndexPath indexPath, INode node, int locationId, boolean createIfNeeded)
    {
        EntryNode entryNode = getEntryNodeForPointerToFinalIndex(indexPath.getPointerToFinalIndex());
        if ((entryNode == null) && (createIfNeeded == true)) 
        {
            entryNode = createAndCacheEntryNode(node, indexPath, locationId);
        }	
		return entryNode;
    }
    
    /**
     * 
     * @return the entry node for the root of the global model
     */
    public EntryNode getGlobalRootEntryNode()
    {
    	EntryPath ep = getEntryPathManager().getEntryPathFromGlobalAttrPath("/"); // means global root //$NON-NLS-1$
    	return getEntryNode(ep, true, false);
    }
    
    /**
     * 
     * @return the entry node for the given global attribute path, following inheritance
     */
    public EntryNode getGlobalEntryNode(String attributePath)
    {
    	EntryPath ep = getEntryPathManager().getEntryPathFromGlobalAttrPath(attributePath);
    	return getEntryNode(ep, true, true);
    }
    
    /**
     * Same as the four argument form, without creating missing occurrences
     * 
     * @param entryPath used to retrieve the dir index path
     * @param createIfNeeded create the entry node when none is cached for an existing attribute
     * @param bFollowInheritance whether to consider the inheritance source attribute
     */
    EntryNode getEntryNode(EntryPath entryPath, boolean createIfNeeded, boolean bFollowInheritance)
    {
        return getEntryNode(entryPath, createIfNeeded, bFollowInheritance, false);
    }
    
    /**
     * Retrieves the entry node for an entry path, following inheritance if allowed
     * 
     * @param entryPath an entry path, or the "/", 
     *  used to retrieve the entry node corresponding to the entry path
     * @param createIfNeeded if and when an entry node is not found for a dir index path 
     *  corresponding to an existent attribute in this entry.  If the entry path 
     *  refers to a non-existent attribute, then return null unless occurrences may be created
     * @param bFollowInheritance if an attribute path is a non-existent 
     *  attribute, this governs whether we consider the inheritance source attributes
     *  as possible located entities
     * @param createOccurrencesIfNeeded create the missing occurrences along the path
     */
    EntryNode getEntryNode(EntryPath entryPath, boolean createIfNeeded, boolean bFollowInheritance, boolean createOccurrencesIfNeeded)
    {
    	EntryPath entryPathProcessed = entryPath;
        IndexPath indexPath = entryPathProcessed.getDirIndexPath(getModelBasedSerializedTree());
        boolean bValid = indexPath.isValid();
        // If the path is not valid after a normal lookup, 
        // then see if we are allowed to follow the inheritance
        if (!bValid && bFollowInheritance)
        {
	        entryPathProcessed = m_entry.getModelBasedSerializedTree().getInheritanceSourceEntryPath(entryPath);
	        if (entryPathProcessed != null)
	        {
	        	indexPath = entryPathProcessed.getDirIndexPath(getModelBasedSerializedTree());
	        	bValid = indexPath.isValid();
	        }
        }
        
        if (!bValid)
        {
        	if (createIfNeeded && createOccurrencesIfNeeded)
        	{
        		// Adds the missing occurrences one level below the deepest valid level, then
        		// retries; each retry makes one more level valid, so the recursion ends when the
        		// whole path exists or addNeededOccurrencesOneLevel throws.
        		addNeededOccurrencesOneLevel(entryPath, indexPath);
                return getEntryNode(entryPath, createIfNeeded, bFollowInheritance, createOccurrencesIfNeeded);
        	}
        	else
        	{
	            return null;
        	}
        }
        EntryNode entryNode = getEntryNodeForPointerToFinalIndex(indexPath.getPointerToFinalIndex());
        if ((entryNode == null) && (createIfNeeded == true)) 
        {
            INode node = null;
    		// The root path "/" has no spec node, so the entry node is created with a null node.
    		if (!"/".equals(entryPath.getAttrPath())) //$NON-NLS-1$
	  			node = m_entry.getNode(entryPathProcessed.getNodeId());
            entryNode = createAndCacheEntryNode(node, indexPath, entryPathProcessed.getLocationId());
        }	
		return entryNode;
    }
    
    /**
     * Logic is that we have the entry path, which may actually correspond to an existing attribute 
     * in the serialized form of the entry, or not.
     * 
     * We also have the valid portion of the index path, which indicates the deepest part of the 
     * serialized form that exists in the tree; the missing occurrences are added one level
     * below it.
     */
    private void addNeededOccurrencesOneLevel(EntryPath entryPath, IndexPath indexPath)
    {
    	EntryNode deepestValidEntryNode = getDeepestValidEntryNodeForEntryPathIndexPath(indexPath, entryPath);
    	int existingChildOccurrences = deepestValidEntryNode.getNumOwnChildren();
    	int levelOfRequestedOccurrences = deepestValidEntryNode.getIndexPath().getParentIndices().length + 1;
    	// The position requested at that level is zero based, so position 2 means three
    	// occurrences are needed, e.g. with one existing child two are added below.
    	int occurrencesRequested = entryPath.getPosPath().posAt(levelOfRequestedOccurrences) + 1;
    	int maxOccurrences = deepestValidEntryNode.getNode().getMaxOccurrence();
    	// Asking for more occurrences than the parent node allows is rejected before anything is
    	// added to the tree.
    	if (occurrencesRequested > maxOccurrences)
    		throw new AustinException("addNeedOccurrencesOneLevel called with " + occurrencesRequested
    			+ " where parent node only allows " + maxOccurrences
    			+ ", parent node = " + deepestValidEntryNode.getNode());
    	// If enough children already exist this is zero or negative and the loop adds nothing.
    	int occurrencesToAdd = occurrencesRequested - existingChildOccurrences;
    	
    	for (int i=0; i<occurrencesToAdd; i++)
    		deepestValidEntryNode.addOccurrence();
    	
    }
    
    EntryNode getDeepestValidEntryNodeForEntryPathIndexPath(IndexPath indexPath, EntryPath entryPath)
    {
        // getLastValidLevel is zero based while subPosPath takes a length, hence the plus one.
        int levelsUp = indexPath.getLastValidLevel() + 1;
        IndexPath parentIndexPath = indexPath.getLastValidParentIndexPath();
    	PosPath parentPosPathValid = entryPath.getPosPath().subPosPath(0, levelsUp);
    	int nodeId = parentPosPathValid.lastId();
    	INode nodeForParentIndexPath = getModelBasedSerializedTree().getNodeProvider().getNode(nodeId);
    	EntryNode validParentEntryNode = getEntryNode(parentPosPathValid, nodeForParentIndexPath, parentIndexPath);
    	return validParentEntryNode;
    }
    
    public EntryNode getEntryNode(String attributePath, int locationCategoryId, boolean createIfNeeded)
    {
    	if (locationCategoryId != -1)
    	{
    		// A location id of -1 means the global attribute path is used.
    		int locationCategoryTreeId = m_entry.getModelBasedSerializedTree().getLocationIdToCategoryTreeId().get(locationCategoryId);
	        EntryPath ep = getEntryPathManager().getEntryPathFromLocationAttrPath(attributePath, 
	        		locationCategoryTreeId, locationCategoryId);
	        return getEntryNode(ep, createIfNeeded, true);
    	}
    	else
    	{
	        EntryPath ep = getEntryPathManager().getEntryPathFromGlobalAttrPath(attributePath);
	        return getEntryNode(ep, createIfNeeded, true);
    	}
    }

    EntryNode getParentEntryNode(EntryNode entryNode)
    {
    	IndexPath indexPath = entryNode.getIndexPath();
    	IndexPath parentIndexPath = indexPath.getParentIndexPath();
    	EntryNode parentEntryNode = null;
    	if (entryNode.getNode() == null)
    		return null;
		if (parentIndexPath != null)
		{
			int pointerToParentLastIndex = parentIndexPath.getPointerToFinalIndex();
			parentEntryNode = getEntryNodeForPointerToFinalIndex(pointerToParentLastIndex);
			if (parentEntryNode == null)
			{
				RecordingCollapsingModelBasedSerializedTree modelBasedSerializedTree = m_entry.getModelBasedSerializedTree();				
				// The parent node depends on whether the parent index points at a multi occurrence
				// directory: for a multi occurrence the parent entry node shares the child's spec
				// node, otherwise it is the spec node's parent.
				boolean bMultiOccChild = modelBasedSerializedTree.isMulti(
					modelBasedSerializedTree.readIntAt(pointerToParentLastIndex));
				INode node = bMultiOccChild ?	
					 entryNode.getNode() :
					entryNode.getNode().getParent();
				parentEntryNode = createAndCacheEntryNode(node, parentIndexPath, entryNode.getLocationCategoryId());
			}
		}
		return parentEntryNode;
    }
    
    void cacheEntryNode(EntryNode entryNode)
    {
        m_pointerToFinalIndexToEntryNode.put(
        		new Integer(entryNode.getIndexPath().getPointerToFinalIndex()),
				new WeakReference(entryNode));
    }
    
    private void updateNodesInCachedEntryNodes()
    {
    	Collection cachedEntryNodes = m_pointerToFinalIndexToEntryNode.values();
    	for (Iterator it = cachedEntryNodes.iterator(); it.hasNext();) 
    	{
			WeakReference nodeRef = (WeakReference) it.next();
			EntryNode entryNode = (EntryNode)nodeRef.get();
			// the entry node may already have been garbage collected
			if (entryNode != null)
				entryNode.setNode(m_entry.getNode(entryNode.getModelNodeId()));
		}
    }
    
    public IEntry getEntry() {
        return m_entry;
    }

    public final ModelBasedSerializedTree getModelBasedSerializedTree()
    {
    	return getEntryPathManager().getModelBasedSerializedTree();
    }
    
    Object getValueAtIndex(int index, boolean processRawValue) {
        Object valueAtIndex = getModelBasedSerializedTree().getValueAtIndex(index);
        return processRawValue ? processRawValue(valueAtIndex) : valueAtIndex;
    }

    public int setValue(EntryPath entryPath, Object value) {
        // Remove failed type conversion error if any, either from change or
        // prior exception
        EntryNode en = getEntryNode(entryPath, false, true);
        if (en != null)
        	en.setFailedTypeConversionLastSetAttempt(null);
        
        boolean valueWasSet = false;
        
        // The index path is computed before the set, since the set may change the tree; when valid
        // it allows the cheap lookup below.
        IndexPath originalIndexPath = getModelBasedSerializedTree()
                .getIndexPathForPosPath(entryPath.getPosPath(), SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
        try {
            valueWasSet = getModelBasedSerializedTree().set(entryPath, value,
                    originalIndexPath);
        } catch (TypeConversionException e) {
            // On a type conversion exception, remember the failed value on the
            // entry node so that validation can report it.
            en = getEntryNode(entryPath, true, true);
            addToEntryNodesToValidate(en);
            en.setFailedTypeConversionLastSetAttempt(""+value); //$NON-NLS-1$
            return SET_VALUE_TYPE_CONVERSION_ERROR;
        }
        if (valueWasSet) {
            int nodeId = entryPath.getNodeId();
            INode node = m_entry.getNode(nodeId);
            boolean isNonPersistedNode = node.isNonPersisted();
            boolean validationOn = m_entry.getContainer().bAnyValidation();
            // the entry node is only needed when validating or for non persisted nodes
            if (en == null 
            	&& (validationOn || isNonPersistedNode)
            	)
            {
	        	if (originalIndexPath.isValid())
	        	// fast path, when the index path is known, then this is used
	        	// to retrieve the entry node cheaply.  
	        	{
	        		en = getEntryNode(originalIndexPath, node, entryPath.getLocationId(), true);
	        	}
	        	else
	        	// otherwise navigate via the entry path
	        	{
		            en = getEntryNode(entryPath, true, false);
	        	}
            }
            int locationCategoryId = entryPath.getLocationId();

            doAfterSetValue(isNonPersistedNode, en, validationOn, node, value, locationCategoryId);
            return SET_VALUE_SUCCESSFUL;
        }
        return SET_VALUE_NOTHING_DONE;
    }

    /**
     * Called from EntryNodeManager setValue after a value was set
     */
    void doAfterSetValue(boolean nonPersistedNode, EntryNode en,
			boolean validationOn, INode node, Object value, int locationCategoryId)
    {
    	if (nonPersistedNode)
    	{
    		if (m_changedNonPersistedEntryNodes == null)
    			m_changedNonPersistedEntryNodes = new HashSet();
    		m_changedNonPersistedEntryNodes.add(en);
    	}
    	 // remember for tracking changed entry nodes since last persist
        if (validationOn)
        	addToEntryNodesToValidate(en);

     	// remember that on the serialized tree when a value is set 
        getModelBasedSerializedTree().rememberLocationHasData(locationCategoryId, value instanceof UnsetObject ? 0 : 1);
        m_entry.prepareForAttributeUpdate(node, value);
    }
    
    public InheritanceValue getInheritedValueForEntryPath(EntryPath entryPath) {
        return getModelBasedSerializedTree().getInheritedValue(entryPath);
    }

    public static Object processRawValue(Object val) {
        return ((val instanceof UnsetObject) || (val instanceof NullOverrideObject)) ? null
                : val;
    }

    public FastIntIntHashMap getAvailableLocationIdToCategoryTreeId()
    {
        return getModelBasedSerializedTree().getLocationIdToCategoryTreeId();
    }
    
    FastIntIterator getAvailableLocationIdsIterator()
    {
        return getModelBasedSerializedTree().getLocationIdToCategoryTreeId().keySetIterator();
    }

    /**
     * 
     * @param categoryId
     * @param doCreate
     * @return the entry node corresponding to the root of the given category tree
     */
    public EntryNode getLocationRootEntryNode(int categoryId, boolean doCreate)
    {
        ModelBasedSerializedTree mbst = getModelBasedSerializedTree();
        // Integer.MIN_VALUE is what the map returns here for an unknown location id, which is
        // reported as an error.
        int ctrId = mbst.getLocationIdToCategoryTreeId().get(categoryId);
        if (ctrId == Integer.MIN_VALUE)
            throw new AustinException("getLocationRootEntryNode called with an unavailable categoryId: "
                    + categoryId + ", tree = " + getModelBasedSerializedTree());
    	EntryPath ep = getEntryPathManager().getEntryPathFromLocationAttrPath("/", ctrId, categoryId); //$NON-NLS-1$
    	return getEntryNode(ep, doCreate, false);
    }
    
    public InheritanceValue getInheritedChildrenForEntryNode(EntryNode entryNode)
    {
        EntryPath entryPath = entryNode.getEntryPath();
        if (!entryNode.supportsInheritance())
            return null;
             
        EntryPath entryPathAtSourceLocation = getModelBasedSerializedTree().getInheritanceSourceEntryPath(entryPath);
        if (entryPathAtSourceLocation != null)
        {
            EntryNode entryNodeAtSourceLocation = getEntryNode(entryPathAtSourceLocation);
            EntryNode[] ownChildren = entryNodeAtSourceLocation.getOwnChildren();            
            if (ownChildren == null)
                throw new AustinException("Expected to find non-null children for entry path: "
                        + entryNodeAtSourceLocation
                        + ", tree = "
                        + getModelBasedSerializedTree());
            
            return new InheritanceValue(ownChildren, entryPathAtSourceLocation
                    .getLocationId(), entryPathAtSourceLocation
                    .getLocationCategoryTreeId());
        }
        
        return null;
    }
    
    public boolean delete(EntryPath ep)
    {
    	m_entry.notifyUpdate();
    	EntryNode en = getEntryNode(ep, true, false);
        // The parent loses a child, so it is revalidated as well
        EntryNode parentEntryNode = en.getParent();
        removeAndInvalidateEntryNodeAndDescendantsFromValidationSet(en);
    	if (m_entry.getContainer().bAnyValidation())
    		addToEntryNodesToValidate(parentEntryNode);
        // The entry nodes are invalidated before the serialized delete, while their paths can
        // still be resolved.
        return getModelBasedSerializedTree().delete(ep);
    }
    
    void removeAndInvalidateEntryNodeAndDescendantsFromValidationSet(EntryNode en)
    {
        // Short circuit when validation is off
        boolean validationOn = getEntry().getContainer().bAnyValidation();
        if (!validationOn)
            return;
        
        if (!en.isInvalid())
        {
	        // first recurse on children, and then invalidate parent,
	        // otherwise we lose the children before recursively
	        // processing them.
	        EntryNode[] children = en.getChildren(false);
	        if (children != null)
	        {
	            for (int i=0; i<children.length; i++)
	                removeAndInvalidateEntryNodeAndDescendantsFromValidationSet(children[i]);
	        }
        }
        
        // remove from both sets
        Set changedEntryNodesSinceLastSave = getChangedEntryNodesSinceLastSave();
        changedEntryNodesSinceLastSave.remove(en);
    	if (m_entryNodesWithPreviousValidationErrors != null)
    		m_entryNodesWithPreviousValidationErrors.remove(en);
        
    	// Removing the cache mapping keeps a later lookup at the same pointer from returning this
    	// invalidated node.
    	m_pointerToFinalIndexToEntryNode.remove(new Integer(en.getIndexPath().getPointerToFinalIndex()));
    	en.invalidate();
    }
    
    /**
     * Useful in the context of a secondary spec being deleted
     * @param spec
     */
    public void removeAndInvalidateEntryNodesBelongingToSecondarySpec(ISpec spec)
    {
    	removeEntryNodesBelongingToThatSpec(spec, m_entryNodesWithPreviousValidationErrors);
    	removeEntryNodesBelongingToThatSpec(spec, m_changedEntryNodesSinceLastSave);   	
    	removeEntryNodesBelongingToThatSpec(spec, m_changedNonPersistedEntryNodes);      

     }

    private void removeEntryNodesBelongingToThatSpec(ISpec spec, Set entryNodeSet)
    {
    	if (entryNodeSet != null)
    	{
    		int specId = spec.getId();
    		for (Iterator iterator = entryNodeSet.iterator(); iterator.hasNext();) {
				EntryNode entryNode = (EntryNode) iterator.next();
				// Entry nodes whose spec id matches the deleted spec are invalidated and removed
				// through the iterator, which is the only safe removal during iteration.
				if (entryNode.getNode().getSpec().getId() == specId)
				{
					entryNode.invalidate();
    				iterator.remove();
				}
			}
    	}
    	
    }
    
    EntryNode[] getOwnChildrenForEntryNode(EntryNode entryNode)
    {
        // Can't have any children for a leaf node
        if (entryNode.isValue())
            return null;
        
        IndexPath dirIndexPath = entryNode.getIndexPath();
        int lastIndex = dirIndexPath.getLastIndex();
        
        boolean isDirectory = getModelBasedSerializedTree().isDirectory(lastIndex);        
        // A negative raw count marks a value rather than a directory, so no children array is
        // built.
        int dirCount = getModelBasedSerializedTree().readRawDirCount(lastIndex); // a negative raw count yields no children
        if (dirCount < 0)
            return null;
        
        EntryNode[] result = new EntryNode[dirCount];
        for (int childPosition = 0; childPosition<dirCount; childPosition++)
        {
            int childIndexOfPointerToFinalIndex = getModelBasedSerializedTree().getPointerToIndexForChild(lastIndex, childPosition);
            EntryNode child = getEntryNodeForPointerToFinalIndex(childIndexOfPointerToFinalIndex);
            if (child == null)
            {
                // In a directory each child position carries its own node id; otherwise the
                // children are occurrences of the same spec node as this entry node.
                int childNodeId = isDirectory ? getModelBasedSerializedTree().readDirChildIdForChildPosition(lastIndex, childPosition)
                        : entryNode.getNode().getId();
                IndexPath childIndexPath = dirIndexPath.getChildIndexPath(childIndexOfPointerToFinalIndex);
                INode node = m_entry.getNode(childNodeId);
                child = createAndCacheEntryNode(node, childIndexPath, entryNode.getLocationCategoryId());
            }
            
            result[childPosition] = child;
        }
        
        return result;
    }
    
    public EntryNode getEntryNodeForPointerToFinalIndex(int index)
    {
        // Indexes outside zero through the trailing cursor of the serialized tree are rejected
        // rather than looked up.
        if ((index < 0)
                || (index > getModelBasedSerializedTree().getTrailingCursor()))
            throw new AustinException("getEntryNodeForDirIndex called with an invalid index: "
                    + index + ", tree = " + getModelBasedSerializedTree());
    	WeakReference sr = (WeakReference) m_pointerToFinalIndexToEntryNode.get(new Integer(index));
    	// The cache holds weak references, so a node can vanish between calls and callers must
    	// handle null even for a pointer that was cached before.
    	return sr == null? null : (EntryNode)sr.get();
    }

    /** 
     * 
     * Tracks or untracks the entry node as having a failed type conversion,
     * keyed by the last index of its index path.
     * 
     * @param entryNode
     */
    void trackFailedTypeConversion(EntryNode entryNode, boolean entryNodeHasTypeConversionError)
    {
        // Failed conversions are keyed by the last index of the index path, so one entry node per
        // index is tracked.
        int lastIndex = entryNode.getIndexPath().getLastIndex();
        if (entryNodeHasTypeConversionError)
        	getDirIndexToFailedTypeConversionErrorEntryNode().put(lastIndex, entryNode);
        else
        	getDirIndexToFailedTypeConversionErrorEntryNode().remove(lastIndex);
    }

    public EntryPathManager getEntryPathManager()
    {
        return m_entryPathManager;
    }

    void setEntryPathManager(EntryPathManager entryPathManager)
    {
        m_entryPathManager = entryPathManager;
    }

    public Object getValue(EntryPath entryPath)
    {
        EntryPath entryPathProcessed = getModelBasedSerializedTree().getInheritanceSourceEntryPath(entryPath);
        return getModelBasedSerializedTree().getValue(entryPathProcessed == null ? entryPath : entryPathProcessed);
    }
    
    public Object getOwnValue(EntryPath entryPath)
    {
        return getModelBasedSerializedTree().get(entryPath);
    }
    
    public EntryNode addOccurrence(EntryNode parentEntryNode)
    {
    	m_entry.notifyUpdate();
    	EntryPath entryPath = parentEntryNode.getEntryPath();
    	int pointerToNewChildIndex = getModelBasedSerializedTree().addChildOccurrence(entryPath);
    	IndexPath childIndexPath = parentEntryNode.getIndexPath().getChildIndexPath(pointerToNewChildIndex);
        INode node = parentEntryNode.getNode();
        int locationCategoryId = parentEntryNode.getLocationCategoryId();
		EntryNode child = createAndCacheEntryNode(node, childIndexPath, locationCategoryId);
		String defaultValue = node.getDefaultValue();
		// A new occurrence receives the spec node's default value when one is defined.
		if (defaultValue != null)
			child.setValue(defaultValue);
    	// remember the new occurrence for validation
        addToEntryNodesToValidate(child);
		return child;
    }

    EntryNode createAndCacheEntryNode(INode node, IndexPath indePath, int locationCategoryId) 
    {
        EntryNode child = new EntryNode(node, this, indePath, locationCategoryId);
        cacheEntryNode(child);
        // If the node check fails, the entry refreshes that spec node and every live cached entry
        // node is re-pointed to the current node objects.
        if (!child.sanityCheckNode())
        {
        	m_entry.updateNode(node.getId());
        	updateNodesInCachedEntryNodes();
        }
        return child;
    }
    
    public EntryNode getEntryNode(EntryPath entryPath)
    {
    	return getEntryNode(entryPath, true, true);
    }
    
    /**
     * 
     * @return the set of changed entry nodes since last save plus entry nodes with validation errors
     *   as a cloned set
     */
    public final Set getChangedEntryNodesForValidation()
    {
    	Set entryNodesWithPreviousValidationErrors = getEntryNodesWithPreviousValidationErrors();
		// A clone is returned so callers can change the result without altering the tracked set;
		// the cast requires the tracked set to be a HashSet.
		Set result = (Set)((HashSet)getChangedEntryNodesSinceLastSave()).clone();
		result.addAll(entryNodesWithPreviousValidationErrors);
		return result;
    }
    
    public final void flushChangedEntryNodesSinceLastSave()
    {
        getChangedEntryNodesSinceLastSave().clear();
    }
    
    public String readableToString()
    {
        return m_entry.readableToString();
    }
    
    public Set getChangedEntryNodes()
    {
        return getChangedEntryNodesSinceLastSave();
    }

    private void addEntryNodeWithDescendantsToSet(EntryNode en, HashSet results)
    {
        if (null == en)
        return;
        results.add(en);
        EntryNode[] children = en.getChildren();
        if (children != null) 
        {
            for (int i = 0; i < children.length; i++) 
            {
                addEntryNodeWithDescendantsToSet(children[i], results);
            }
        }
    }
    
    public TreeSet /*<EntryNode>*/ getAllEntryNodeSet(boolean includeLocationEntryNodes)
    {
    	TreeSet ts = new TreeSet(NodeInstComparator.instance());
    	EntryNode globalRoot = getGlobalRootEntryNode();
    	ts.add(globalRoot);
    	getEntryNodeSetWorkerAddChildrenRecursively(ts, globalRoot);
    	
    	if (includeLocationEntryNodes)
    	{
    		FastIntIterator locationIterator = getAvailableLocationIdsIterator();
	    	while (locationIterator.hasNext())
	    	{
	    		int locationId = locationIterator.next();
	    		EntryNode locationRoot = getLocationRootEntryNode(locationId, true);
	    		ts.add(locationRoot);
	    		getEntryNodeSetWorkerAddChildrenRecursively(ts, locationRoot);
	    	}
    	}
    	return ts;
    	
    }

	private void getEntryNodeSetWorkerAddChildrenRecursively(TreeSet ts, EntryNode entryNodeParent)
	{
		EntryNode[] children = entryNodeParent.getChildren();
    	if (children != null )
    	{
    		for (int i=0; i<children.length; i++)
    		{
    			EntryNode child = children[i];
    			ts.add(child);
    			getEntryNodeSetWorkerAddChildrenRecursively(ts, child);
    		}
    	}
	}

	NodeInstComparator getNodeInstComparator()
	{
		return NodeInstComparator.instance();
	}
    
    static class NodeInstComparator implements Comparator
    {
    	private static NodeInstComparator m_instance = new NodeInstComparator();
    	/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object o1, Object o2)
		{
			EntryNode en1 = (EntryNode)o1;
			EntryNode en2 = (EntryNode)o2;
			
			// sort by location category id first, the global content doc has location id of -1
			if (en1.getLocationCategoryId() != en2.getLocationCategoryId())
				return en1.getLocationCategoryId() - en2.getLocationCategoryId();
			else if ((en1.getNode() == null) && (en2.getNode() == null))
				return 0;
			else if (en1.getNode() == null)
				return -1;
			else if (en2.getNode() == null)
				return 1;
			// then sort by the node id
			else if (en1.getNode().getId() == en2.getNode().getId())
				// then sort by multi occurrence id
				return en1.getMultiOccurrenceId() - en2.getMultiOccurrenceId();
			else // at nearest common ancestor, when positions differ, compare on the position
				return comparePosPaths(en1, en2);
		}

		private static int comparePosPaths(EntryNode en1, EntryNode en2)
		{
			// start at level one for global data
			int posPathStartLevel = en1.getLocationCategoryId() == -1 ? 1 : 3;
			
			PosPath en1PosPath = en1.getEntryPath().getPosPath();
			PosPath en2PosPath = en2.getEntryPath().getPosPath();

			int lastCommonPosPathLevel = Math.min(en1PosPath.length(), en2PosPath.length());
			for (int posPathTestLevel=posPathStartLevel; posPathTestLevel<lastCommonPosPathLevel; posPathTestLevel++)
			{
				int id1 = en1PosPath.rawIdAt(posPathTestLevel);
				int id2 = en2PosPath.rawIdAt(posPathTestLevel);
				
				int pos1 = en1PosPath.posAt(posPathTestLevel);
				int pos2 = en2PosPath.posAt(posPathTestLevel);				
				
				// -69 marks a multi occurrence level
				if ((id1 == -69)
					&& (id2 == -69))
				{
					int multiId1 = getMultiIdFromPosPathAtLevel(en1.getEntryNodeManager(), en1PosPath, posPathTestLevel);
					int multiId2 = getMultiIdFromPosPathAtLevel(en2.getEntryNodeManager(), en2PosPath, posPathTestLevel);
					if (multiId1 != multiId2)
					{
						return pos1 == pos2 ? (multiId1-multiId2) : pos1-pos2;
					}
					
				}
				else if ((id1 == -69)
						|| (id2 == -69))
					throw new AustinException("comparePosPaths found one multi id and one non-multi-id at the same level, en1 = " + 
							en1 + ", en2 = " + en2);
				else if (id1 != id2)
				{
					return pos1 - pos2;					
				}
			}
			// When one path is a prefix of the other, the shorter one, the ancestor, sorts first.
			return en1PosPath.length()-en2PosPath.length();
		}

		private static int getMultiIdFromPosPathAtLevel(EntryNodeManager entryNodeManager, PosPath posPath, int posPathLevel)
		{
            PosPath parentPosPath = posPath.subPosPath(0, posPathLevel);
            int positionAtPosPathLevel = posPath.posAt(posPathLevel);
            int indexParentPartPosPath = entryNodeManager.getModelBasedSerializedTree()
                    .getIndexForPosPath(parentPosPath, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
            return entryNodeManager.getModelBasedSerializedTree().readDirChildIdForChildPosition(indexParentPartPosPath, positionAtPosPathLevel);
		}
    	
    	public static NodeInstComparator instance()
    	{
    		return m_instance;
    	}
    }
    
    public Set getFailedTypeConversionEntryNodes()
    {
    	final Set entryNodes = new HashSet();
    	getDirIndexToFailedTypeConversionErrorEntryNode().forEachEntry(
    		new FastIntObjectProcedure() {
				public boolean execute(int key, Object value)
				{
					// Returning false from the procedure is kept as written; whether iteration
					// continues depends on the map's contract.
					entryNodes.add(value);
					return false;
				}
    		});
    	return entryNodes;
    }
    
    public void initializePersistedEntryNodesToValidate()
    {
    	Set persistedEntryNodes = getPersistedEntryNodesToValidate();
    	setEntryNodesWithPreviousValidationErrors(persistedEntryNodes);
    	
    	// the persisted entry nodes are now loaded, so remove them from the serialized form
    	getModelBasedSerializedTree().deletePersistedEntryNodesToValidateFromSerializedForm();
    }
    
    public void convertEntryNodesWithPreviousValidationErrorsToPosPaths()
    {
    	// Runs only once per round: while converted entry paths are pending it is not re-entered,
    	// so pending paths are not overwritten.
    	if ((m_entryNodesWithPreviousValidationErrorsEntryPaths == null) &&
    		(m_entryNodesWithPreviousValidationErrors != null) &&
    		(m_entryNodesWithPreviousValidationErrors.size() != 0))
    	{
    		// if we already had pos paths we don't reenter to avoid reinitializing the array
    		m_entryNodesWithPreviousValidationErrorsEntryPaths = 
			new ArrayList(m_entryNodesWithPreviousValidationErrors.size());
    		
			Iterator iterator = m_entryNodesWithPreviousValidationErrors.iterator();
			while (iterator.hasNext()) {
				EntryNode entryNode = (EntryNode) iterator.next();
				try
	            {
					EntryPath ep = entryNode.getEntryPath(); 
					m_entryNodesWithPreviousValidationErrorsEntryPaths.add(ep);
	            }
	            catch(Exception e)
	            {
	                m_logger.error("Could not compute EntryPath for entryNode "
	                        + entryNode + ", serialized tree is "
	                        + getModelBasedSerializedTree().toString(), e);
	            }
			}
			// clear the set so that the entry nodes are rebuilt from the entry paths
			m_entryNodesWithPreviousValidationErrors.clear();
    	}
    		
    }
    
    public void repopulateEntryNodesWithPreviousValidationErrorsFromPosPaths()
    {
    	if ((m_entryNodesWithPreviousValidationErrors != null) &&
    		(m_entryNodesWithPreviousValidationErrorsEntryPaths != null))
    	{
			Iterator iterator = m_entryNodesWithPreviousValidationErrorsEntryPaths.iterator();
			while (iterator.hasNext()) {
				EntryPath entryPath = (EntryPath) iterator.next();
	            EntryNode en = getEntryNode(entryPath);
	            m_entryNodesWithPreviousValidationErrors.add(en);
	            addEntryNodeFirstChildToValidationListIfMultiDir(en, m_entryNodesWithPreviousValidationErrors);
			}
			// now we must make it null to make sure that we don't reenter this method
	    	m_entryNodesWithPreviousValidationErrorsEntryPaths = null;
    	}
    }
    
    private void addEntryNodeFirstChildToValidationListIfMultiDir(EntryNode en, Set entryNodesToValidate)
    {
		// if we are multi-dir, validation must be done at the child level,
		// except for node type 103
    	if (en.isMultiDir() && (en.getNode() != null) && en.getNode().getModelNodeType() != 103)
    	{
    		EntryNode[] children = en.getChildren();
    		if ((children != null) && (children.length > 0))
    			entryNodesToValidate.add(children[0]);
    	}
    }
    
    /**
     * Returns the set of entry nodes which were persisted in the serialized form
     * to be validated.
     */
    public Set getPersistedEntryNodesToValidate()
    {
    	Set persistedEntryNodesToValidate;
    	ModelBasedSerializedTree mbst = getModelBasedSerializedTree();
    	int indexForEntryNodes = mbst.getIndexForPosPath(ModelBasedSerializedTree.META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH, SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX, false);
    	// A negative index means no entry nodes to validate were persisted, giving an empty set.
    	if (indexForEntryNodes < 0)
    		persistedEntryNodesToValidate = new HashSet(0);
    	else
    	{
    		int countEntryNodes = mbst.readDirCount(indexForEntryNodes);
    		persistedEntryNodesToValidate = new HashSet(countEntryNodes);
    		// for each child, create a multioccurrence pos path for that child and deserialize the entry node
    		for (int entryNodePosition=0; entryNodePosition<countEntryNodes; entryNodePosition++)
    		{
    			PosPath ppOccurrence = ModelBasedSerializedTree.META_DATA_ENTRY_NODES_TO_VALIDATE_POS_PATH.append(entryNodePosition, -69);
    			String enSerForm = (String)mbst.get(ppOccurrence);
    			EntryNode en = null;
    			try
    			{
    				en = EntryNode.getEntryNodeFromSerializedForm(this, enSerForm);
    			}
    			catch (AustinException e)
    			{
    				m_logger.error("Error when instantiating entry node", e); //$NON-NLS-1$
    			}
    			// this covers the case where the spec node was deleted
    			if (en != null)
    			{
	    			INode node = en.getNode();
	    			if (node != null)
	    			{
	    				persistedEntryNodesToValidate.add(en);
	    				addEntryNodeFirstChildToValidationListIfMultiDir(en, persistedEntryNodesToValidate);
	    			}
	    			else
	    			{
	    				m_logger.debug("Attempt to create entry node for validation with invalid node id " +
	    						", likely because the spec node was deleted");
	    			}
    			}
    		}
    	}
    	return persistedEntryNodesToValidate;
    }

    /**
     * Persists the given entry nodes to validate in the serialized form.
     * 
     * @param entryNodesToValidate
     */
    public void setPersistedEntryNodesToValidate(Set entryNodesToValidate)
    {
    	getModelBasedSerializedTree().persistEntryNodesToValidate(entryNodesToValidate);
    }
    
    public final void addToEntryNodesToValidate(EntryNode en)
    {
        boolean validationOn = getEntry().getContainer().bAnyValidation();
        // Changed nodes are only tracked when the container has some validation enabled.
        if (validationOn)
            getChangedEntryNodesSinceLastSave().add(en);        
    }
    
    public final Set getChangedEntryNodesSinceLastSave()
    {
        // Created lazily, so callers of the getter always receive a non-null set.
        if (m_changedEntryNodesSinceLastSave == null)
            m_changedEntryNodesSinceLastSave = new HashSet();
        return m_changedEntryNodesSinceLastSave;
    }

    private FastIntObjectHashMap getDirIndexToFailedTypeConversionErrorEntryNode()
	{
		if (m_dirIndexToFailedTypeConversionErrorEntryNode == null)
		{
			m_dirIndexToFailedTypeConversionErrorEntryNode = new FastIntObjectHashMap();
		}
		return m_dirIndexToFailedTypeConversionErrorEntryNode;
	}

	public Set getEntryNodesWithPreviousValidationErrors()
	{
		if (m_entryNodesWithPreviousValidationErrors == null)
		{
			m_entryNodesWithPreviousValidationErrors = new HashSet();
		}
		return m_entryNodesWithPreviousValidationErrors;
	}

	public void setEntryNodesWithPreviousValidationErrors(
			Set entryNodesWithPreviousValidationErrors)
	{
		m_entryNodesWithPreviousValidationErrors = entryNodesWithPreviousValidationErrors;
	}

	public void notifyPointerToFinalIndexMoved(int oldPointerToFinalIndex, int newPointerToFinalIndex)
	{
		// The cache is keyed by the pointer, so a moved entry node must be removed under its old
		// key and re-put under the new one, and its index path is updated in place so later
		// lookups through the node agree with the map key.
		WeakReference wr = (WeakReference)m_pointerToFinalIndexToEntryNode.remove(new Integer(oldPointerToFinalIndex));
		if (wr != null)
		{
			EntryNode en = (EntryNode)wr.get();
			if (en != null)
			{
				IndexPath indexPath = en.getIndexPath();
				// Only live referents are re-keyed; a cleared weak reference is simply dropped by
				// the removal above.
				indexPath.setPointerToFinalIndex(newPointerToFinalIndex);
				m_pointerToFinalIndexToEntryNode.put(new Integer(newPointerToFinalIndex), new WeakReference(en));
			}
		}
	}

	/**
	 * Flushes the changed entry nodes, the entry nodes with previous validation errors,
	 * the cached entry nodes and the changed non persisted entry nodes.
	 */
	public void flushCachedEntryNodes()
	{
		flushChangedEntryNodesSinceLastSave();
		if (m_entryNodesWithPreviousValidationErrors != null)
			m_entryNodesWithPreviousValidationErrors.clear();
		// The cache and the non persisted set are replaced with new collections instead of
		// cleared, so sets already handed out by getters are not emptied.
		m_pointerToFinalIndexToEntryNode = new HashMap();
		m_changedNonPersistedEntryNodes = new HashSet();
	}
	
	/**
	 * Copies any non persisted entry nodes from the source entry node manager to the destination entry node manager.
	 */
	public void copyNonPersistedEntryNodes(EntryNodeManager sourceEntryNodeManager)
	{
		if (sourceEntryNodeManager.m_changedNonPersistedEntryNodes == null)
			return;
		if (m_changedNonPersistedEntryNodes == null)
			m_changedNonPersistedEntryNodes = new HashSet();
		for (Iterator iterator = sourceEntryNodeManager.m_changedNonPersistedEntryNodes.iterator(); iterator.hasNext();) 
		{
			EntryNode sourceEntryNode = (EntryNode) iterator.next();
			// Entry nodes are recreated in this manager from the source entry paths, so the copied
			// nodes belong to this manager's tree.
			EntryNode destinationEntryNode = getEntryNode(sourceEntryNode.getEntryPath(), true, false);
			m_changedNonPersistedEntryNodes.add(destinationEntryNode);
		}		
	}

	/**
	 * Copies any valid changed entry nodes since last save from the source entry node manager to the destination entry node manager,
	 * together with their failed type conversion values.
	 */
	public void copyChangedEntryNodesSinceLastSave(EntryNodeManager sourceEntryNodeManager)
	{
		if (sourceEntryNodeManager.m_changedEntryNodesSinceLastSave == null)
			return;
		if (m_changedEntryNodesSinceLastSave == null)
			m_changedEntryNodesSinceLastSave = new HashSet();
		for (Iterator iterator = sourceEntryNodeManager.m_changedEntryNodesSinceLastSave.iterator(); iterator.hasNext();) 
		{
			EntryNode sourceEntryNode = (EntryNode) iterator.next();
			// Invalidated source nodes are skipped because their paths may no longer exist.
			if (!sourceEntryNode.isInvalid())
			{
				EntryNode destinationEntryNode = getEntryNode(sourceEntryNode.getEntryPath(), true, false);
				destinationEntryNode.setFailedTypeConversionLastSetAttempt(sourceEntryNode.getFailedTypeConversionLastSetAttempt());
				m_changedEntryNodesSinceLastSave.add(destinationEntryNode);
			}
		}		
	}

	/** 
     * Loop through failed type conversion entry nodes resetting their error message
     * and flush the failed type conversion tracking collection.
     *
     */
    public void dumpFailedTypeConversionEntryNodes()
    {
    	getDirIndexToFailedTypeConversionErrorEntryNode()
    		.forEachEntry(new FastIntObjectProcedure() {
    			public boolean execute(int key, Object value)
    			{
    				EntryNode entryNode = (EntryNode)value;
    				entryNode.setFailedTypeConversionLastSetAttempt(null);
    				return false;
    			} }
    		);
    	// Failed values are cleared on every tracked node before the tracking map itself is
    	// cleared.
    	getDirIndexToFailedTypeConversionErrorEntryNode().clear();
    }

}
