/*
 * Locates one entry of a SerializedTree as the chain of directory indices walked from the root,
 * plus a pointer to the slot inside the last directory that holds the entry's own index. That
 * final index is not kept here: getLastIndex reads it from the tree at the pointer on each call,
 * so setPointerToFinalIndex or a write to that slot changes what the path reports. Moving down
 * appends the current last index to the parent chain. Moving up drops the last parent and rescans
 * the grandparent directory with scanDirForIndexReturningPointerToIndex to recover a pointer. A
 * negative pointer marks a path as invalid.
 */
package com.ibm.ccd.serialized.common;

public final class IndexPath
{	
    public static final String copyright = "Licensed Material - Property of IBM" + " , 5724-I68." + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved." + " US Government Users Restricted Rights - Use, duplication or disclosure" + " restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private int [] m_parentIndices; //this is all of the parent indexes that we traversed through to get to this child.
	private SerializedTree m_serializedTree;
	
	/**
	 * The pointer to the location in the final directory chain at which the final index of this path is stored.
	 */
	private int m_pointerToFinalIndex; 
    
    /**
     * Cached hash code; 0 means it has not been computed yet.
     */
    int m_hashCode;
    
    @Override
	public int hashCode() {
		// The hash folds only the parent indices with factor 31, so equal paths, which equals
		// requires to share parent indices, hash alike; a path whose hash works out to 0 is
		// recomputed on every call.
		int hashCode = m_hashCode;
		if (0 == hashCode)
		{
			for (int i = 0; i < getParentIndices().length; i++) {				
				hashCode = 31 * hashCode +  getParentIndices()[i];
			} 
			m_hashCode = hashCode;
		}
		return hashCode;
	}
	
	public IndexPath(int [] parentIndices, int pointerToFinalIndex, SerializedTree serializedTree)
	{
        // The caller's array is kept without copying, so later changes to it change this path.
        m_parentIndices = parentIndices;
		m_pointerToFinalIndex = pointerToFinalIndex;
		m_serializedTree = serializedTree;
	}
	
	public static IndexPath getEmptyIndexPath(SerializedTree st) {
	    // The empty path uses EMPTY_INDEX_PATH_POINTER_TO_FINAL_INDEX as its pointer, which
	    // getLastIndex treats as the root directory.
	    return new IndexPath(new int[0], SerializedTree.EMPTY_INDEX_PATH_POINTER_TO_FINAL_INDEX, st);
	}
	
	public int getLastIndex()
	{	
		// EMPTY_INDEX_PATH_POINTER_TO_FINAL_INDEX marks the root directory, which starts right
		// after the header
		if (m_pointerToFinalIndex == SerializedTree.EMPTY_INDEX_PATH_POINTER_TO_FINAL_INDEX)
			return m_serializedTree.resolveJumps(SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);		
        // Any other negative pointer is returned as the last index itself, so an invalid path
        // reports its own marker.
        if (m_pointerToFinalIndex < 0) {
            return m_pointerToFinalIndex;
        }				
		// Otherwise the final index is whatever the tree holds at the pointer at this moment.
		return m_serializedTree.readIntAt(getPointerToFinalIndex());
	}
	
	public IndexPath getChildIndexPath(
			int childPointerToFinalIndex)
                                                                     
	{		
		// The child's parent chain is this path's chain plus its current last index; for parents
		// [4, 9] and last index 20 the child gets [4, 9, 20] and the given pointer, which must
		// point into the directory at index 20.
		int [] childParentIndices = new int[getParentIndices().length + 1];
		System.arraycopy(getParentIndices(),0, childParentIndices, 0, getParentIndices().length);
		childParentIndices[childParentIndices.length - 1] = getLastIndex();			
		return new IndexPath(childParentIndices, childPointerToFinalIndex, m_serializedTree);
	}
	
	public IndexPath getParentIndexPath()
	{		
        int sizeOfNewParentIndexPathParentIndices = getParentIndices().length - 1;
        
        int [] currentParentIndices = getParentIndices();
        
        // With parents [4, 9, 20], the new chain is [4, 9] and directory resolveJumps(9) is
        // scanned for the slot holding resolved index 20; with a single parent the root directory
        // is scanned instead, and a path with no parents, the root itself, gets null.
        if(sizeOfNewParentIndexPathParentIndices > 0){
            
            int finalIndexForParent = getParentIndex();
            
            int [] parentParentIndices = new int[sizeOfNewParentIndexPathParentIndices];
            System.arraycopy(currentParentIndices, 0, parentParentIndices, 0, sizeOfNewParentIndexPathParentIndices);
            
            int indexOfLastParentIndexInParent = getParentIndices().length - 2;
            int dirToScanForFinalIndex = m_serializedTree.resolveJumps(currentParentIndices[indexOfLastParentIndexInParent]);
            int pointerToFinalIndex = m_serializedTree.scanDirForIndexReturningPointerToIndex(dirToScanForFinalIndex,
                    finalIndexForParent);        
            return new IndexPath(parentParentIndices, pointerToFinalIndex, m_serializedTree);
        }
        else if (sizeOfNewParentIndexPathParentIndices == 0){
            int finalIndexForParent = m_serializedTree.resolveJumps(currentParentIndices[0]);
            int rootDirectory = m_serializedTree.resolveJumps(SerializedTree.SERIALIZED_TREE_ROOT_BASE_INDEX);
            int pointerToFinalIndex = m_serializedTree.scanDirForIndexReturningPointerToIndex(rootDirectory, finalIndexForParent);
            
            return new IndexPath(new int[0], pointerToFinalIndex, m_serializedTree);
        }
        else
            return null;
	}
	
	public String toString()
	{
		// Prints the directory indices, including the last index read from the tree, then the raw
		// pointer, for example [4, 9, 20, pfi = 130].
		StringBuffer sb = new StringBuffer("[");
		for(int i = 0; i < getDirIndices().length; i++) {
			if(i > 0) {
				sb.append(", ");
			}
            int indice = getDirIndices()[i];
			sb.append(indice);
		}
		sb.append(", pfi = " + getPointerToFinalIndex());
		sb.append("]");
		return sb.toString();
	}
	
	
	public int [] getDirIndices(){
        int [] dirIndices = new int[getParentIndices().length + 1];
        
        System.arraycopy(getParentIndices(), 0, dirIndices, 0, getParentIndices().length);
        dirIndices[dirIndices.length-1] = getLastIndex();
		return dirIndices;
	}
	
    public boolean isValid(){
        return m_pointerToFinalIndex >= 0;
    }
    
    public boolean isCollapsed() {
      return getLastIndex() == SerializedTree.INDEX_COLLAPSED;
    }
	
	public int getParentIndex() {
            int index = (m_parentIndices.length>0) ? m_parentIndices[getParentIndices().length - 1] : 0;
            return m_serializedTree.resolveJumps(index);
	}
	/**
	 * This returns 0 if the IndexPath is invalid.
	 * @return The number of indices that the IndexPath has.
	 */
	public int length() {
		if (m_pointerToFinalIndex < 0)
			return 0;
		return getParentIndices().length + 1;
	}
	
	
	/**
	 * @param indiceToFind - the indice to look for.
	 * @return the index position in the current indexPath of the indice specified as a parameter or -1 if the indice cannot be found in the IndexPath.
	 */
	public int indexOf(int indiceToFind) {
		// Parent indices are compared as stored, without resolving jumps, and the first match
		// wins; a match on the last index, read from the tree, returns the parent count, which is
		// that index's position in the path.
		for(int i = 0; i < getParentIndices().length; i++) {
			if(getParentIndices()[i] == indiceToFind) { 
				return i;
			}
		}
		if(getLastIndex() == indiceToFind) {
			return getParentIndices().length;
		}
		return -1;
	}

	
	public boolean equals(Object o) {
		if(o instanceof IndexPath) {
			IndexPath ip = (IndexPath) o;
			
			// Paths are equal when they share the pointer and the same parent indices in order;
			// the last index is not read from the tree, only the pointers are compared.
			if (ip.getPointerToFinalIndex() != (getPointerToFinalIndex()))
				return false;
			
			if(ip.length() != length() || ip.getParentIndices().length != getParentIndices().length) {
				return false;
			}
            
			for(int i = 0; i < getParentIndices().length; i++) {
                int indice = getParentIndices()[i];
				if(indice != ip.getParentIndices()[i]) {
					return false;
				}
			}
		}
		else {
			return false;
		}
		return true;
	}
	


	public int getPointerToFinalIndex() {
		return m_pointerToFinalIndex;
	}
	
	public void setPointerToFinalIndex(int pointerToFinalIndex)
	{
		// After this call getLastIndex reads the new slot; the cached hash stays right because it
		// depends only on parent indices.
		m_pointerToFinalIndex = pointerToFinalIndex;
	}
	
	private void checkValidity()
	{
	}
	
	
	public int [] getParentIndices()
	{
		return m_parentIndices;
	}
	
    public int[] getResolvedParentIndices()
    {
        // Overwrites each stored parent index with its jump-resolved value and returns that same
        // array, so later calls on this path see resolved indices.
        for(int i=0; i< m_parentIndices.length; i++){
            int parentIndex = m_parentIndices[i];
            m_parentIndices[i] = m_serializedTree.resolveJumps(parentIndex);
        }
        return m_parentIndices;
    }
	
	public boolean lastIndexIsValid() {
		int lastIndex = getLastIndex();
		// Negative values down to MAGIC_INDEX_UPPER_BOUND count as invalid; anything at or below
		// that, or non-negative, is valid.
		return lastIndex >= 0 ||
		lastIndex <= SerializedTree.MAGIC_INDEX_UPPER_BOUND;
	}
	
	int getLastValidLevel() {
		// Returns the level just before the first negative parent index, so parents [4, -2, 7]
		// give 0.
		for(int levelToCheck = 0; levelToCheck < m_parentIndices.length; levelToCheck++) {
            int parentIndice = m_parentIndices[levelToCheck];
			if(parentIndice < 0) return levelToCheck - 1;
		}
		// If every parent is non-negative, an invalid pointer or a collapsed path drops the last
		// parent level from the count.
		return (m_pointerToFinalIndex < 0 || isCollapsed()) ? m_parentIndices.length - 1 : m_parentIndices.length;
	}
	
	public IndexPath getLastValidParentIndexPath() {
		// Only a path whose last index is invalid may ask for its last valid ancestor.
		if(lastIndexIsValid()) {
			throw new RuntimeException("Called getLastValidParentIndex with valid IndexPath");
		}
		int lastValidLevel = getLastValidLevel();
		
        int sizeOfNewParentIndexPathParentIndices = lastValidLevel;
        
        int [] currentParentIndices = getParentIndices();
        
        // Example: parents [4, 9, 20, -3] give level 2, chain [4, 9], and directory
        // resolveJumps(9) scanned for the stored index 20; fewer than two valid levels give null.
        if(sizeOfNewParentIndexPathParentIndices > 1){
            int [] parentParentIndices = new int[sizeOfNewParentIndexPathParentIndices];
            System.arraycopy(currentParentIndices, 0, parentParentIndices, 0, sizeOfNewParentIndexPathParentIndices);
            
            int indexOfLastParentIndexInParent = sizeOfNewParentIndexPathParentIndices-1;
            int dirToScanForFinalIndex = m_serializedTree.resolveJumps(currentParentIndices[indexOfLastParentIndexInParent]);
            int finalIndexForParent = currentParentIndices[lastValidLevel]; 
            int pointerToFinalIndex = m_serializedTree.scanDirForIndexReturningPointerToIndex(dirToScanForFinalIndex,
                    finalIndexForParent);        
            
            // A parent index missing from its directory is raised as an error, not returned as
            // null.
            if(pointerToFinalIndex < 0) {
                throw new RuntimeException("getLastValidParentIndexPath failed. Could not find index: " + finalIndexForParent + " in directory at " + dirToScanForFinalIndex);
            }
            return new IndexPath(parentParentIndices, pointerToFinalIndex, m_serializedTree);
        }
        else
            return null;
	}
}
