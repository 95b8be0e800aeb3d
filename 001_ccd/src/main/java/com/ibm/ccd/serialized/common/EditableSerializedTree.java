package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.serialized.interfaces.IModelNode;

/**
 * A serialized tree whose values can be set and to which directories can be added.
 */
public class EditableSerializedTree extends SerializedTree
{
	public static final String copyright = "<copyright notice>";
	
	protected ISequenceGenerator m_sequenceGenerator;

	static final int SIZE_OF_EACH_CHILD_DIRECTORY_ENTRY = 8; //(4 bytes for id + 4 bytes for index);
	
	
	private FastIntIntHashMap m_multiDirectoryIndexToAllocation;
	
    EditableSerializedTree()
    {
        this(true, 256, SimpleSequenceGenerator.getInstance());
    }

	EditableSerializedTree(boolean createRootDirectory, ISequenceGenerator sequenceGenerator)
    {
        this(createRootDirectory, 256, sequenceGenerator);
    }
    
	EditableSerializedTree(EditableSerializedTree original)
	{
		super(original);
		m_sequenceGenerator = original.m_sequenceGenerator;
	}
	
    EditableSerializedTree(boolean createRootDirectory, int initialSpace,
            ISequenceGenerator sequenceGenerator)
    {
        super(initialSpace);
        if(createRootDirectory)
            createRootDirectory();
        m_sequenceGenerator = sequenceGenerator;
    }
    
    /**
     * Create a serialized tree from an existing byte array. 
     */
	public EditableSerializedTree(byte[] byteArray, int trailingCursor)
    {	
		m_byteArray = byteArray;
		m_trailingCursor = trailingCursor;
		m_sequenceGenerator = SimpleSequenceGenerator.getInstance();
    }

    /**
     * If a value is already set at the pos path, the value is replaced. 
     * If a path of directories is missing it will be created.
     */
	final void set(PosPath posPath, Object value, int baseIndex)
    {
        // Indices below 4 are inside the header, so no directory can start there.
        if (baseIndex < 4)
        {
            throw new AustinException(
                    "setValue called with illegal baseIndex = " + baseIndex
                            + ", posPath = " + posPath + ", value = " + value);
        }
        addValueOrDirectoryOrMulti(posPath, value, PREFIX_VALUE, false, baseIndex);
    }
	

	void set(PosPath posPath, Object value)
    {
        set(posPath, value, SERIALIZED_TREE_ROOT_BASE_INDEX);
    }    
	
    public final void setValueAtIndex(int index, Object value, int pointerToFinalIndex)
    {
        //check if index to be overwritten is a directory:
        if (index > 0 && (isMulti(index) || isDirectory(index)))
        {
            byte prefix = readPrefixAt(index);
            Character prefixChar = new Character((char)prefix); 
            throw new IllegalEntryPathForValueException("Trying to set a value at index: " + index + " which has prefix: " + prefixChar + "\n" + this);
        }
        
        /*
         * Step 1: if the value is one of the magic unset values, 
         * set the magic index and we are done: 
         */
        boolean magicValueSet = tryToSetMagicValue(value, pointerToFinalIndex);
        if (magicValueSet)
        {
            return;
        }
        
        /*
         * Step 2: The incoming value is not a magic value
         */
        if (value instanceof Boolean)
        {
            boolean boolVal = ((Boolean) value).booleanValue();
            // Booleans have no bytes in the buffer; each is stored as its own negative magic
            // index.
            writeIntAt(pointerToFinalIndex, boolVal ? MAGIC_INDEX_BOOLEAN_TRUE : MAGIC_INDEX_BOOLEAN_FALSE);
            return;
        }
        
        /*
         * the value is not boolean. 
         */
        if (!(value instanceof String))
        {
                /*
                 * value is not a String nor boolean
                 */
                if (index > 0)
                {
                    //overwrite in the space already allocated
                    writeValueAt(index, value);
                }
                else
                {
                    /*
                     * no space allocated yet: point the index at the trailing cursor and write the value there. 
                     */
                    int newValueLocation = getTrailingCursor();
                    writeIntAt(pointerToFinalIndex, newValueLocation);
                    writeValueAt(newValueLocation, value);
                }
                return;
            }
        
        /*
         * Value is a String.
         */
		String s = (String) value;
        if (s.length() > 0)
        {
            String newString = (String) value; 
            // A string is rewritten in place only if it is no longer than the old one; otherwise
            // it goes to the trailing cursor and the old location becomes a jump.
            if (index >= 0)
            {
                int oldStringSize = getStringSize(index);
                if (oldStringSize >= newString.length())
                {
                    /*
                     * the new string fits in the space of the old one
                     */
                    writeValueAt(index, value);
                    return;
                }
            }
            /*
             * otherwise write the string at the trailing cursor and jump there from the old location
             */
            int jumpLocation = getTrailingCursor();
            if (index >= 0)
                writeJump(index, jumpLocation, pointerToFinalIndex);
            else
                writeIntAt(pointerToFinalIndex, jumpLocation);
            writeValueAt(jumpLocation, newString);
        }
        else
        {
            // The empty string is stored as a magic index and takes no space.
            writeIntAt(pointerToFinalIndex, -2147482648);
        }
    }

	boolean tryToSetMagicValue(Object value, int pointerToFinalIndex)
	{
		for (int i = 0; i < MAGIC_UNIQUE_VALUES.length; i++)
		{
			Object magicUniqueValue = MAGIC_UNIQUE_VALUES[i];
			if (value == magicUniqueValue)
			{
				//each magic value gets its own index counting down from the empty string index
				int magicIndex = -2147482648 - i;
				writeIntAt(pointerToFinalIndex, magicIndex);
				return true;
			}
		}
		return false;
	}

	final int getStringSize(int indexOfString)
	{
		byte type = readTypeAt(indexOfString + 1);
		// Only type 115 carries its length at one byte past the type; other types report 0 and so
		// are never overwritten in place.
		if (type == 115)
			return readIntAt(indexOfString + 1 + 1);

		else if (type == 83 || type == 116)
			return 0; //encoded strings and transient strings report no size here
		else
			return 0;
	}

	private void createRootDirectory()
    {
        // The root directory always starts at index SERIALIZED_TREE_ROOT_BASE_INDEX, after a 4-byte
        // header, with no children.
        writePrefixAt(SERIALIZED_TREE_ROOT_BASE_INDEX, PREFIX_DIR);
        int numChildrenDirAndValueForRoot = 0;
        writeIntAt(4 + 1, numChildrenDirAndValueForRoot);
    }

    //adds a single directory
    public final int addDirectory(PosPath posPath)
    {
        return addValueOrDirectoryOrMulti(posPath, null, PREFIX_DIR, true, SERIALIZED_TREE_ROOT_BASE_INDEX);
    }
    
    public int addMultiDirectory(PosPath posPath, int baseIndex)
    {
        return addValueOrDirectoryOrMulti(posPath, null, PREFIX_MULTI, true, baseIndex);
    }

    public final int addDirectory(PosPath posPath, int baseIndex)
    {
        return addValueOrDirectoryOrMulti(posPath, null, PREFIX_DIR, true, baseIndex);
    }

	/*
	 * @return the pointer to the index in the tree where the value is set. 
	 */
	public final int addValue(PosPath posPath, Object value, int baseIndex)
    {
        return addValueOrDirectoryOrMulti(posPath, value, PREFIX_VALUE, true, baseIndex);
    }
	
    public final int addValue(PosPath posPath, Object value)
    {
        return addValue(posPath, value, SERIALIZED_TREE_ROOT_BASE_INDEX);
    }
    
	private int addValueOrDirectoryOrMulti(PosPath posPath, Object value, byte prefix,
            boolean doAdd, int baseIndex)
    {    	
    	if(posPath.length() == 0)
    	{
    		throw new AustinException("can't add value or directory at the empty pos path");
    	}
    	
    	//Step 1: traverse to the value:
		IndexPath indexPath = getIndexPathForPosPath(posPath, baseIndex); 
		int[] parentIndices = indexPath.getParentIndices();

		/*
		 * create any missing ancestors
		 */
		for (int i = 0; i < parentIndices.length; i++)
        {
            int parentIndex = parentIndices[i];
            // A negative parent index means that ancestor is missing; it is created before the
            // child, top down, as a multi directory when that path level is multi.
            if (parentIndex < 0)
            {
                PosPath ancestorPosPath = posPath.getAncestorPosPath(i + 1);
                boolean isMultiOccurrenceAncestor = false;
                // The last level is the entry itself, so multi is only checked for ancestors.
                if (i < posPath.length() - 1)
                {
                	isMultiOccurrenceAncestor = posPath.isMultiAtLevel(i + 1);
                }

                byte prefixForParentBeingAdded = isMultiOccurrenceAncestor ?
                        PREFIX_MULTI : PREFIX_DIR;
                addValueOrDirectoryWorker(ancestorPosPath, null, prefixForParentBeingAdded, baseIndex);
            }
        }
    	
		//Step 2: get the final index. 
		int finalIndex = indexPath.getLastIndex();
		int pointerToFinalIndex = indexPath.getPointerToFinalIndex();
		if (finalIndex >= 0)
        {
			//finalIndex points to an existing value or directory
            if (posPath.isMulti())
            {
                if (doAdd)
                {
                    byte dataType = readTypeAt(finalIndex + 1);
                    // An occurrence still holding an unset value is filled in place rather than
                    // adding a new occurrence.
                    if (isUnsetDataType(dataType))
                        setValueAtIndex(finalIndex, value, pointerToFinalIndex);
                    else
                        pointerToFinalIndex = addValueOrDirectoryWorker(posPath, value, prefix, baseIndex);
                }
                else
                {
                    if (prefix == PREFIX_VALUE)
                        setValueAtIndex(finalIndex, value, pointerToFinalIndex);
                    else
                        throw new AustinException(
                                "EditableSerializedTree.addValueOrDirectoryOrMulti --> called addValueOrDirectoryOrMulti " +
                                "with a directory where the directory already exists and is not multi-" +
                                "occurrenc");
                }
            }
            else
            {
                // Adding a directory where an entry already exists appends a new child rather than
                // replacing it.
                if (prefix == PREFIX_DIR)
                    pointerToFinalIndex = addValueOrDirectoryWorker(posPath, value, prefix, baseIndex);
                else
                    setValueAtIndex(finalIndex, value, pointerToFinalIndex);
            }
        }
        else
        {
        	// An existing magic unset index is overwritten in place; any other negative index
        	// means the entry is missing and must be added.
        	if(finalIndex <= MAGIC_INDEX_UPPER_BOUND)
        	{
        		setValueAtIndex(finalIndex, value, pointerToFinalIndex);
        	}
        	else
        	{
        		pointerToFinalIndex = addValueOrDirectoryWorker(posPath, value, prefix, baseIndex);
        	}
        }
        
        return pointerToFinalIndex;
    }

    /**
     * Adds a child entry to the parent directory and writes the value or an empty 
     * directory at the trailing cursor. 
     * 
     * @return the pointer to the index of the new child
     */
	private int addValueOrDirectoryWorker(PosPath posPathToAddedChild, Object value, byte prefix, 
            int baseIndex)
    {
        PosPath parentPosPath = posPathToAddedChild.getParentPosPath();
        IndexPath originalParentIndexPath = 
            getIndexPathForPosPath(parentPosPath, baseIndex, false);
        
        int originalParentIndex = originalParentIndexPath.getLastIndex();
        if (originalParentIndex < 0 && originalParentIndex > MAGIC_INDEX_UPPER_BOUND)
        {
            throw new RuntimeException("Called addValueOrDirectoryWorker with invalid pos path: " + parentPosPath + 
            		", " + "originalParentIndexpath = " + originalParentIndexPath + 
            		", posPathToAddedChild = " + posPathToAddedChild + ", tree = " + this);
        }
        int parentPointerToFinalIndex = originalParentIndexPath.getPointerToFinalIndex();
        
        
        /*
         * A multi-occurrence child gets a new occurrence id; 
         * otherwise the id comes from the pos path. 
         */
        int idOfAddedChild = posPathToAddedChild.isMulti() ? getNextOccurrenceId() 
                : posPathToAddedChild.idAt(posPathToAddedChild.length() - 1);
        
        int srcTotalChildren = -1;
        int pointerToPositionOfNewValue = addByResizingDirectoryAndMovingDirectory(posPathToAddedChild, 
                idOfAddedChild, originalParentIndex, parentPointerToFinalIndex, srcTotalChildren);
        
        
        
        /*
         * Now write the value, or a prefix and zero child count for a directory, at the new position.
         */
        boolean magicValueSet = false;
        if(prefix == PREFIX_VALUE)
        {
        	magicValueSet = tryToSetMagicValue(value, pointerToPositionOfNewValue);
        }
        if(!magicValueSet)
        {
            int positionOfNewValue = m_trailingCursor;
            if(prefix == PREFIX_VALUE)
            { 
            	writeValueAt(positionOfNewValue, value);
            }
            else
            {
                writePrefixAt(positionOfNewValue, prefix);
                int numChildren = 0;
                writeIntAt(positionOfNewValue + 1, numChildren);
            }
            m_modCount++;
        }

        return pointerToPositionOfNewValue;
    }

	int addByResizingDirectoryAndMovingDirectory(PosPath posPathToAddedChild, int idOfTheAddedChildValue, 
    		int originalParentIndex, int pointerToOriginalParentIndex, int srcTotalChildren)
    {
		//position of the child we are adding to the directory or multi directory
        int posPathChildPosition = posPathToAddedChild.posAt(posPathToAddedChild.length() - 1);
        
        /*
         * a moved directory goes to the end of the buffer.
         */
        int newIndexForDirectory = getTrailingCursor();
        
        // Indices at or below MAGIC_INDEX_UPPER_BOUND are magic unset values; such a parent has no
        // directory bytes, so it counts as having no children and no allocation.
        boolean oldWasMagic = originalParentIndex <= MAGIC_INDEX_UPPER_BOUND;
        int oldNumChildren;
        if(!oldWasMagic)
        {
        	oldNumChildren = readDirCount(originalParentIndex);
        }
        else
        {
        	oldNumChildren = 0;
        }
        
        boolean addedChildIsMulti = posPathToAddedChild.isMulti();
        
        /*
         * a multi-occurrence child can't be added past a missing prior sibling
         */
        if (oldNumChildren < posPathChildPosition && addedChildIsMulti)
        {
            throw new AustinException("Attempt to add child at position " + posPathChildPosition
                    + " when prior sibling is missing, posPathToAddedChild = " + posPathToAddedChild 
                    + ", number of existing siblings = " + oldNumChildren + "\nst=\n" + this);
        }
        
        int allocationSizeOfDirectory;
        if (!oldWasMagic)
        {
            allocationSizeOfDirectory = getMultiDirectoryIndexToAllocation().get(originalParentIndex);
        }
        else
        {
            allocationSizeOfDirectory = 0;
        }
        // Integer.MIN_VALUE is the map's result for a missing key; a directory with no recorded
        // allocation is treated as exactly full and is recorded as such.
        if (allocationSizeOfDirectory == Integer.MIN_VALUE)
        {
        	/*
        	 * no allocation recorded: the directory is exactly as large as its child count 
        	 */
            allocationSizeOfDirectory = oldNumChildren;
            getMultiDirectoryIndexToAllocation().put(originalParentIndex, oldNumChildren);
        }
        
        int pointerToPositionOfNewValue, pointerToPositionOfNewid, pointerToPositionOfDirSize;
        pointerToPositionOfNewValue = pointerToPositionOfNewid = pointerToPositionOfDirSize = -1;
        // Only while the allocation is larger than the child count is there a free slot; an
        // exactly full directory always moves.
        if(allocationSizeOfDirectory > oldNumChildren)
        {
        	/*
        	 * There is still room in this directory: fill the next free slot in place. 
        	 */
            pointerToPositionOfNewValue = getPointerToIndexForChild(originalParentIndex, oldNumChildren);
            pointerToPositionOfDirSize = originalParentIndex +  1;
            
        }
        else
        {
        	/*
        	 * The directory is full: copy it to the trailing cursor with double the allocation. 
        	 */
        	allocationSizeOfDirectory = Math.max(srcTotalChildren, 2 * Math.max(oldNumChildren, 1));
        	int sizeOfOldDirectory = calculateSizeOfDirectoryInBytes(oldNumChildren);
        	int newTrailingCursor = newIndexForDirectory + calculateSizeOfDirectoryInBytes(allocationSizeOfDirectory);
        	// The trailing cursor moves past the whole new allocation before the copy, so the new
        	// child's value is written after the directory, not inside its free slots.
        	moveTrailingCursor(newTrailingCursor);
        	if (originalParentIndex < 0 && !oldWasMagic)
        	{
        	    throw new RuntimeException("originalParentIndex = " + originalParentIndex + 
        	            "\bthis = " + this);
        	}
        	// The old directory, header and all filled entries, is copied before the old spot
        	// becomes a jump; only its oldNumChildren entries are copied, and the rest of the new
        	// allocation stays unwritten until children are added. A magic parent has no bytes to
        	// copy, so only the prefix of its new directory is written.
        	if (oldWasMagic)
        	    writePrefixAt(newIndexForDirectory, addedChildIsMulti ? PREFIX_MULTI : PREFIX_DIR);
        	else
        	    System.arraycopy(m_byteArray, originalParentIndex, m_byteArray, newIndexForDirectory, sizeOfOldDirectory);
	        
        	pointerToPositionOfNewValue = getPointerToIndexForChild(newIndexForDirectory, oldNumChildren);
        	pointerToPositionOfDirSize = newIndexForDirectory + 1;
        	
        	for (int position = 0; position < oldNumChildren; position++)
	        {
	            int oldPointerToFinalIndex = getPointerToIndexForChild(originalParentIndex, position);
	            int newPointerToFinalIndex = getPointerToIndexForChild(newIndexForDirectory, position);
	            
	            // Every child entry has moved, so subclasses tracking pointers to indices are told
	            // the old and new pointer location for each one.
	            notifyRelocationOfPointerToIndex(oldPointerToFinalIndex, newPointerToFinalIndex);
	        }
	        if (originalParentIndex >= 0)
	        {
	            getMultiDirectoryIndexToAllocation().remove(originalParentIndex);
	        }
	        // The allocation is now recorded under the new directory index; the old index is a
	        // jump and no longer a directory.
	        getMultiDirectoryIndexToAllocation().put(newIndexForDirectory, allocationSizeOfDirectory);
	        
	        /*
	         * insert a jump from the old location to the new location of the directory
	         */
        	if (originalParentIndex >= 0)
        	{
        	    // Readers that still hold the old index reach the moved directory through this
        	    // jump; the parent's own pointer is also updated when it is at least 4.
        	    writeJump(originalParentIndex, newIndexForDirectory, pointerToOriginalParentIndex);
        	}
        	else
        	{
        	    // A magic parent had no bytes to turn into a jump, so only the pointer that held
        	    // the magic index is overwritten.
        	    writeIntAt(pointerToOriginalParentIndex, newIndexForDirectory);
        	}
        }
        //Step 2: increment the siblingCount
    	pointerToPositionOfNewid = pointerToPositionOfNewValue - 4;
    	
    	int newNumberOfChildren = oldNumChildren + 1;
    	// The count goes to the header of whichever copy is now live, the original or the moved
    	// one.
    	writeIntAt(pointerToPositionOfDirSize, newNumberOfChildren);
        
        /*
         * Step 3: write the id of the new child into the directory
         */
    	writeIntAt(pointerToPositionOfNewid, idOfTheAddedChildValue);
    	
    	int positionOfNewValue = m_trailingCursor;
        
        /*
         * Step 4: point the new child at the trailing cursor
         */
    	writeIntAt(pointerToPositionOfNewValue, positionOfNewValue);
    	
    	return pointerToPositionOfNewValue;
    }
    
	/**
	 * Called when a pointer to an index is moved; does nothing here. 
	 * 
	 * @param oldPointerToFinalIndex - old position of the pointer
	 * @param newPointerToFinalIndex - new position of the pointer
	 */
	protected void notifyRelocationOfPointerToIndex(int oldPointerToFinalIndex, int newPointerToFinalIndex) 
	{
	}

	static int calculateSizeOfDirectoryInBytes(int numChildren)
	{
		// E.g. 3 children take 1 + 4 + 24 = 29 bytes.
		int byteSizeOfOldDirectory = 1 + 4 + numChildren * 8; //prefixsize + sizeof numChildren Int + (sizeof value ID [int] + sizeof value index [int])
		return byteSizeOfOldDirectory;
	}

    final void writeJump(int oldIndex, int newIndex, int pointerToFinalIndex)
    {
        writePrefixAt(oldIndex, PREFIX_JUMP);
        writeIntAt(oldIndex + 1, newIndex);
        // Pointers below 4 would fall in the header, so they are not written.
        if(pointerToFinalIndex >= 4)
            writeIntAt(pointerToFinalIndex, newIndex);
    }

    /**
     * Deletes the child at the pos path from its parent directory. 
     * 
     * @return false if the pos path doesn't resolve to a valid index path
     */
    public boolean delete(PosPath posPath, int baseIndex)
    {
        return delete(posPath, baseIndex, null);
    }

    public boolean delete(PosPath posPath, int baseIndex, IndexPath ip)
    {
    	if(ip == null)
    	{
    		ip = getIndexPathForPosPath(posPath, baseIndex);
    	}
    	if(!ip.isValid())
		{
			return false;
		}
     	
    	int parentDirIndex;
    	if(ip.length() == 1)
    	{
    	    // For a single-level path the parent is the directory at the base index, following any
    	    // jumps to it.
    	    parentDirIndex = resolveJumps(baseIndex);
    	}
    	else
    	{
        	parentDirIndex = ip.getParentIndex();
    	}

    	//the position of the deleted child; the children after it are shifted down
    	int deletedPosition = posPath.lastPos();
    	
    	/*
    	 * For a non multi-occurrence child, find the position by its id if the position doesn't match. 
    	 */
    	if(!posPath.isMulti())
    	{
        	int deletedId = posPath.lastId();
        	int idAtDeletedPosition = readDirChildIdForChildPosition(parentDirIndex, deletedPosition);
    		// The stored position may be stale after earlier deletes, so the child is found by its
    		// id instead.
    		if(idAtDeletedPosition != deletedId)
    		{
    			deletedPosition = scanDirForIdPosition(parentDirIndex, deletedId);
    			if(deletedPosition == -1)
    			{
    			    throw new AustinException("Could not find ID for deletion " + deletedId + " in directory at index " 
    			            + baseIndex + " in tree " + this);
    			}
    		}
    	}
    	
		int childAfterDeletedPosition = deletedPosition + 1;
		
    	int parentOldNumChildren = readDirCount(parentDirIndex);
    	
    	
    	//if deleting the last child, nothing has to be shifted
    	if (childAfterDeletedPosition < parentOldNumChildren)
		{
			int srcIndex = getIndexForChildDirectoryId(parentDirIndex, childAfterDeletedPosition);
			int dstIndex = srcIndex - SIZE_OF_EACH_CHILD_DIRECTORY_ENTRY; 
			int childrenToShift = parentOldNumChildren - childAfterDeletedPosition;
			int numToShiftBytes = childrenToShift * SIZE_OF_EACH_CHILD_DIRECTORY_ENTRY;
			/*
			 * shift the following entries down by one entry
			 */
			System.arraycopy(m_byteArray, srcIndex, m_byteArray, dstIndex, numToShiftBytes);
    		
    		for (int position = deletedPosition; position < parentOldNumChildren - 1; position ++)
    		{
    			int oldPointerToFinalIndex = getPointerToIndexForChild(parentDirIndex, position + 1);
    			int newPointerToFinalIndex = oldPointerToFinalIndex - SIZE_OF_EACH_CHILD_DIRECTORY_ENTRY;
    			notifyRelocationOfPointerToIndex(oldPointerToFinalIndex, newPointerToFinalIndex);
    		}
    		
		}
		
    	// The allocation map is left as is, so the freed slot can be reused by the next add.
    	writeDirCount(parentDirIndex, parentOldNumChildren - 1);
    	
        return true;
    }
    

	/**
	 * Create an EditableSerializedTree with unset values from a group model node.
	 * 
	 */
	public static EditableSerializedTree createFromModelNode(IModelNode groupModelNode)
    {
        EditableSerializedTree st = new EditableSerializedTree(false, 
                SimpleSequenceGenerator.getInstance());
        int baseIndex = SERIALIZED_TREE_ROOT_BASE_INDEX;
        boolean prePopulateWithMultiOccurrenceInstances = false;
        st.populateChildNodesWithUnsetValueBasedOnGroupModelNode(baseIndex, groupModelNode, 
                prePopulateWithMultiOccurrenceInstances);
        return st;
    }

	/**
	 * Writes a directory of unset values for the children of the model node at the base index. 
	 * 
	 * @param wrapInMultiOccurrenceLayer - whether to first write a multi-occurrence layer for the model node
	 */
	public final void populateChildNodesWithUnsetValueBasedOnGroupModelNode(int baseIndex,
			IModelNode modelNodeToCreateChildDirectoryUpon, 
			boolean wrapInMultiOccurrenceLayer)
    {
    	if ( wrapInMultiOccurrenceLayer &&
    	        (modelNodeToCreateChildDirectoryUpon.getMaxOccurrence() > 1 || modelNodeToCreateChildDirectoryUpon.getChildrenCount() > 0))
    	{
    		baseIndex = addMultiOccurrenceLayer(modelNodeToCreateChildDirectoryUpon, baseIndex, modelNodeToCreateChildDirectoryUpon.getMinOccurrence());
    	}
    	else
    	{
    		/*
    		 * a directory needs a model node with children
    		 */
    		int childrenCount = modelNodeToCreateChildDirectoryUpon.getChildrenCount(); 
			if (childrenCount == 0) 
    		{
    			throw new RuntimeException("populateChildNodesWithUnsetValueBasedOnGroupModelNode() " +
    					"called with modelNode that doesn't have children " 
    					+ "modelNode = " + modelNodeToCreateChildDirectoryUpon + ", baseIndex =" + baseIndex + 
    					", addInitialMultiOccurrenceLayer = " + wrapInMultiOccurrenceLayer + 
    					", this = " + this); 
    		}
    		int dirLengthForDirAt = computeDirectoryLength(childrenCount);
    		// The cursor is moved past the whole directory first, so nested children written at
    		// the trailing cursor land after it.
    		moveTrailingCursor(baseIndex + dirLengthForDirAt);
    		writePrefixAt(baseIndex, PREFIX_DIR);
    		writeDirCount(baseIndex, childrenCount);
    		/*
    		 * write out the children ids and their indexes
    		 */
    		for (int i = 0; i < childrenCount; i++) 
    		{	
    			IModelNode childModelNode = (IModelNode)modelNodeToCreateChildDirectoryUpon.getChildByPos(i);
        		writeDirIdForChild(baseIndex, i, childModelNode.getId());
        		
        		
        		if (childModelNode.isMulti())
        		{
        			/*
        			 * the child's multi-occurrence layer goes at the trailing cursor
        			 */
        			writeDirIndexForChild(baseIndex, i, getTrailingCursor());
        			populateChildNodesWithUnsetValueBasedOnGroupModelNode(getTrailingCursor(),childModelNode, true);
        		}
        		else
        		{
                    byte childModelNodeType = childModelNode.getModelNodeType();
                    int magicIndex = UnsetObject.getUnsetMagicIndexForDataType(childModelNodeType);
        			writeDirIndexForChild(baseIndex, i, magicIndex);
        		}
    		}
    	}
    }

	/*
	 * Writes a multi-occurrence directory with minOccurrence unset occurrences at baseIndex. 
	 * @return the trailing cursor after the layer
	 */
	final int addMultiOccurrenceLayer(IModelNode modelNode, int baseIndex, int minOccurrence)
	{
		// With no minimum occurrences, the count written is Integer.MIN_VALUE and the loop below
		// writes no occurrences.
		int initialSizeOfMultiDir = minOccurrence == 0 ? Integer.MIN_VALUE : minOccurrence;
		writePrefixAt(baseIndex, PREFIX_MULTI);
		writeDirCount(baseIndex, initialSizeOfMultiDir);
		// Occurrence data is written after the multi directory, starting at the new trailing
		// cursor.
		int newBaseIndex = baseIndex + getDirLengthForDirAt(baseIndex);
		moveTrailingCursor(newBaseIndex);
		/*
		 * true if the model node is a group
		 */
		boolean premptToMagicValue = modelNode.getChildrenCount() > 0; 
		
		int magicValueIndex = 0; //only used if the model node has no children
		if(!premptToMagicValue)
		{
	        byte modelNodeType = modelNode.getModelNodeType();
	        magicValueIndex = UnsetObject.getUnsetMagicIndexForDataType(modelNodeType);
		}
		for (int i = 0; i < initialSizeOfMultiDir; i++)
		{
			int occurrenceId = getPrePopulationOccurrenceId(modelNode.getId(), i);
			writeDirIdForChild(baseIndex, i, occurrenceId);
			if(premptToMagicValue) //if child count > 0 --> it is a group
			{
			    writeDirIndexForChild(baseIndex, i, getTrailingCursor());
                populateChildNodesWithUnsetValueBasedOnGroupModelNode(getTrailingCursor(), modelNode, false);
			}
			else
			{
			    writeDirIndexForChild(baseIndex, i, magicValueIndex);
			}
		}
		
		return getTrailingCursor();
	}

	final static int getPrePopulationOccurrenceId(int nodeId, int occurrence)
    {
		/*
		 * nodeId = 1, occurrence = 0 gives 9999; 
		 * each node id gets a range of 9999 occurrence ids
		 */
        final int SCALING_FACTOR = 9999;
        // E.g. node id 2, occurrence 3 gives 20001; the result overlaps the next node's range once
        // occurrence reaches 9999.
        return Math.abs(nodeId * SCALING_FACTOR) + occurrence;
    }
	
	
	protected final int getNextOccurrenceId() 
	{
		return m_sequenceGenerator.getNext();
	}
	
	/**
	 * @return a garbage collected copy of the tree. 
	 */
    public EditableSerializedTree garbageCollect(boolean forceGC)
    {
    	EditableSerializedTree gcSerializedTree = getGarbageCollectionInstance();
    	internalJumpRemover(gcSerializedTree);
    	return gcSerializedTree;
    }
    
	protected final EditableSerializedTree getGarbageCollectionInstance()
	{
		EditableSerializedTree gcSerializedTree = new EditableSerializedTree(false, m_trailingCursor, SimpleSequenceGenerator.getInstance());
	    return gcSerializedTree;
	}

	/*
	 * Copies this tree into the destination tree without jumps, laying out the children 
	 * of each copied directory at the destination's trailing cursor.
	 */
	final int internalJumpRemover(EditableSerializedTree destGCTree)
    {
		// The 4-byte header is copied unchanged.
		System.arraycopy(m_byteArray, 0, destGCTree.m_byteArray, 0, 4); 

		//1. copy the root directory to the base index
		
		int sourceRootIndex = resolveRootIndex(SERIALIZED_TREE_ROOT_BASE_INDEX); 
		int sizeOfRootDirInBytes = calculateSizeOfDirectoryInBytes(readDirCount(sourceRootIndex)); 
		destGCTree.moveTrailingCursor(sizeOfRootDirInBytes + 4);
		System.arraycopy(m_byteArray, sourceRootIndex, destGCTree.m_byteArray, 4, sizeOfRootDirInBytes);
		int sourceTrailingCursor = 4;
		/*
		 * walk the destination tree up to its trailing cursor
		 */
		while (sourceTrailingCursor < destGCTree.m_trailingCursor)
		{
			byte prefix = destGCTree.readPrefixAt(sourceTrailingCursor);
			int dataSizeInBytes;
			if (prefix == PREFIX_DIR || prefix == PREFIX_MULTI)
			{
				int destNumChildren = destGCTree.readDirCount(sourceTrailingCursor);
				dataSizeInBytes = calculateSizeOfDirectoryInBytes(destNumChildren);
				/*
				 * copy each child from the source tree, resolving jumps
				 */
				for (int i = 0; i < destNumChildren; i++)
				{
					int sourceChildIndex = destGCTree.readDirIndexForChild(sourceTrailingCursor, i);
					// Jumps are followed so only the final data is copied and the old jump bytes
					// are dropped.
					sourceChildIndex = resolveJumps(sourceChildIndex);
					int destChildIndexRef;
					// Magic indices hold no data and are copied as they are.
					if (sourceChildIndex < 0) //magic index
					{
						destChildIndexRef = sourceChildIndex;
					}
					else
					{
						byte childPrefix = readPrefixAt(sourceChildIndex);
						int sizeOfChildDataInBytes = childPrefix == PREFIX_DIR || childPrefix == PREFIX_MULTI ? 
								calculateSizeOfDirectoryInBytes(readDirCount(sourceChildIndex)) : 
									getSizeOfDataAtIndexIncludingTypeAndPrefix(sourceChildIndex);
						destChildIndexRef = destGCTree.m_trailingCursor;
						destGCTree.moveTrailingCursor(destChildIndexRef + sizeOfChildDataInBytes);
						System.arraycopy(m_byteArray, sourceChildIndex, destGCTree.m_byteArray, destChildIndexRef, sizeOfChildDataInBytes);	
					}
					destGCTree.writeDirIndexForChild(sourceTrailingCursor, i, destChildIndexRef);
				}
			}
			else
			{
				// Non-directory data is skipped over by its size.
				dataSizeInBytes = destGCTree.getSizeOfDataAtIndexIncludingTypeAndPrefix(sourceTrailingCursor);
			}
			sourceTrailingCursor += dataSizeInBytes;
		}
		
		return 0;
    }
	
	
	final void setRawIdForPosPath(PosPath parentPosPathDest, int position, int multiOccurrenceSequenceId)
	{
		int directoryBaseIndex = getIndexForPosPath(parentPosPathDest, SERIALIZED_TREE_ROOT_BASE_INDEX, false);
		int dirCount = readDirCount(directoryBaseIndex);
		// Only an existing child position can get a new id.
		if(dirCount <= position)
		{
			throw new AustinException("Invalid call to setRawIdForPosPath: parentPosPathDes = " +
					parentPosPathDest + ", position = " + position);
		}
		writeIntAt(getIndexForChildDirectoryId(directoryBaseIndex, position), multiOccurrenceSequenceId);
	}
	
	//lazily created
	FastIntIntHashMap getMultiDirectoryIndexToAllocation()
	{
		if (m_multiDirectoryIndexToAllocation == null)
		{
			m_multiDirectoryIndexToAllocation = new FastIntIntHashMap();
		}
		return m_multiDirectoryIndexToAllocation;
	}
	
	int getDirectoryAllocation(int multiDirectoryIndex)
	{
		if (m_multiDirectoryIndexToAllocation == null)
		{
			return super.getDirectoryAllocation(multiDirectoryIndex);
		}
		int dirAllocation = getMultiDirectoryIndexToAllocation().get(multiDirectoryIndex);
		if (dirAllocation == Integer.MIN_VALUE) // no allocation recorded
		{
			return super.getDirectoryAllocation(multiDirectoryIndex);
		}
		return dirAllocation;
	}
	
	/**
	 * Deletes all of the children in the directory at this pos path. 
	 */
	void deleteAllChildren(PosPath posPath)
	{
		int index = getIndexForPosPath(posPath, SERIALIZED_TREE_ROOT_BASE_INDEX, false);
		// Only the count is cleared; the bytes of the children stay in the buffer.
		writeDirCount(index, 0);
	}
	
}
