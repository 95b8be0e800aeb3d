package com.ibm.ccd.api.collection;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class represents a read-only collection of PIM objects. 
 * <p>
 * The PIMCollection interface provides the same operations that the java.util.Collection
 * interface provides. Clients should use the same methods to query this collection as
 * they would for java.util.Collection, except for methods which add or remove entries
 * from the collection, as these are read-only. The PIMCollection behaviour is identical
 * to java.util.Collection, except for throwing UnsupportedOperationException where the
 * API doesn't specify UnsupportedOperationException (where add() is called, for example)
 * </p>
 */
public class PIMCollectionImpl implements PIMCollection
{
    private PIMIDResolver   m_resolver; 
    /**
     * Sorted copy of the IDs as PIMObjects, kept in order for the binary search in contains() and
     * toArray().
     */
    private PIMObject []    m_objIDs;
    /**
     * The IDs in the order the caller passed them; iterator(), hashCode() and getIDs() use this
     * order, not the sorted one.
     */
    private int []          m_sourceIDs;
    
    public PIMCollectionImpl(PIMIDResolver resolver, int[] ids) throws PIMInternalException
    {
    	m_resolver = resolver;
    	DefaultContextImpl context = m_resolver.getContext();
    	m_sourceIDs = ids;    	
        // Each ID is wrapped with the single context taken from the resolver above, so every
        // element shares that context; a null ids array fails here with a NullPointerException.
        m_objIDs = new PIMObject[ids.length];
    	for (int i=0; i < ids.length; i++) {
    		m_objIDs[i] = new PIMObject(context, ids[i]);
    	}
    	
    	// sorted so that contains() can use a binary search
    	Arrays.sort(m_objIDs);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        boolean isEqual = false;
        if (obj != null && obj instanceof PIMCollectionImpl)
        {
            PIMCollectionImpl otherPIMCollection = (PIMCollectionImpl) obj;
            // Equality here rests only on the XOR hash of the source IDs; element objects are
            // never compared.
            if (otherPIMCollection.hashCode() == this.hashCode())
            {
                isEqual = true;
            }
        }
        return isEqual;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
    	/* 
    	 * Create a hashcode by XOR'ing together all of the PIMObject IDs.
    	 */
    	int retVal = 0;
    	if (m_sourceIDs.length > 0)
    	{
        	for (int i=0; i < m_sourceIDs.length; i++)
        	{
        		// XOR does not depend on order, so the unsorted source IDs give the same hash in
        		// any arrangement: IDs {3, 5} and {5, 3} both give 6. An empty collection hashes
        		// to 0.
        		retVal ^= m_sourceIDs[i];
        	}
    	}
    	return retVal;
    }  

    // Methods from PIMCollection
	
    /* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#size()
     */
    public int size()
	{
		return m_objIDs.length;
	}

    /* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#isEmpty()
     */
    public boolean isEmpty()
	{
		return m_objIDs.length == 0;
	}

    /* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#contains(java.lang.Object)
     */
    public boolean contains(Object o)
	{
		// Null is rejected with a NullPointerException, and a non-PIMObject raises
		// PIMInternalException rather than returning false.
		if (o == null) {
			throw new NullPointerException(m_resolver.getContext().getBaseContext().getMessage(
					ResourceList.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));
		} else if (!(o instanceof PIMObject)) {
			Object [] args = { o.getClass().toString() };
			String msg = m_resolver.getContext().getBaseContext().getMessage(
						ResourceList.JAVAAPI_ERROR_COLLECTION_CANNOT_CONTAIN_OBJECT_TYPE, args);
			throw new PIMInternalException(msg);
		}
		
		// Binary search is only correct because the constructor sorted m_objIDs; anything that
		// reorders or refills that array must sort it again.
		int found = Arrays.binarySearch(m_objIDs, o);
		return found >= 0;
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection c)
	{
    	boolean containsAll;
    	if (c == null) {
			throw new NullPointerException(m_resolver.getContext().getBaseContext().getMessage(
					ResourceList.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));
		} else if (!(c instanceof PIMCollectionImpl)) {
			Object [] args = { c.getClass().toString() };
			throw new PIMInternalException(m_resolver.getContext().getBaseContext().getMessage(
						ResourceList.JAVAAPI_ERROR_COLLECTION_CANNOT_CONTAIN_OBJECT_TYPE, args));
		}
    	
    	containsAll = true;
    	if (c.isEmpty()) {
    		containsAll = false; 
    	}
    	
		Object tempObj = null;
		PIMObject tempPIMObj = null;
		Iterator objItr = c.iterator();
		// The loop stops at the first element not found, so elements after a miss are never
		// type-checked.
		while (containsAll && objItr.hasNext()) {
			tempObj = objItr.next();
			// A null element throws instead of counting as absent, matching contains().
			if (tempObj == null) {
				throw new NullPointerException(m_resolver.getContext().getBaseContext().getMessage(
						ResourceList.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));				
			} else if (tempObj instanceof PIMObject) {
				tempPIMObj = (PIMObject)tempObj;
			} else {
				Object [] args = { tempObj.getClass().toString() };
				String msg = m_resolver.getContext().getBaseContext().getMessage(
							ResourceList.JAVAAPI_ERROR_COLLECTION_CANNOT_CONTAIN_OBJECT_TYPE, args);
				throw new PIMInternalException(msg);
			}
			
			if (!contains(tempPIMObj)) {
				containsAll = false;
			}
		}
		
		return containsAll;
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#toArray()
     */
    public Object[] toArray()
	{
    	Object[] actualData = new Object[m_objIDs.length];
    	if (m_objIDs.length > 0) {
    		for (int i=0; i < m_objIDs.length; i++) {
    			try {
					// Each ID is resolved through the resolver on every call, in sorted ID order,
					// which can differ from the order iterator() returns.
					actualData[i] = m_resolver.getByID(m_objIDs[i].getID());
				} catch (PIMInternalException exc) {
		            // Any resolver failure is rethrown as a generic internal error, keeping the
		            // original exception as the cause.
		            throw new PIMInternalException(m_resolver.getContext().getBaseContext().getMessage(
		            		ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), exc);
				}
    		}
    	}
		return actualData;
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#toArray(java.lang.Object[])
     */
    public Object[] toArray(Object[] a) {
		if (a instanceof PIMObject[]) {
			throw new ArrayStoreException(m_resolver.getContext().getBaseContext().getMessage(
					ResourceList.JAVAAPI_ERROR_CANT_CHANGE_RUNTIME_TYPE));
		} else {
			Object [] args = { a.getClass().toString(), this.getClass().toString() };
			String msg = m_resolver.getContext().getBaseContext().getMessage(
					ResourceList.JAVAAPI_ERROR_RUNTIME_TYPE_NOT_SUPERTYPE, args);
			throw new ArrayStoreException(msg);
		}
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#iterator()
     */
    public Iterator iterator()
	{
    	// The iterator walks the IDs in the caller's original order and resolves them through the
    	// same resolver.
    	return new PIMObjectIterator(m_resolver, m_sourceIDs);
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#add(java.lang.Object)
     */
    public boolean add(Object o)
	{
		// this collection is read-only
		throw new UnsupportedOperationException(m_resolver.getContext().getBaseContext().getMessage(
				ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION));
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#remove(java.lang.Object)
     */
    public boolean remove(Object o)
	{
		// this collection is read-only
		throw new UnsupportedOperationException(m_resolver.getContext().getBaseContext().getMessage(
				ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION));
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#addAll(java.util.Collection)
     */
    public boolean addAll(Collection c)
	{
    	// this collection is read-only
		throw new UnsupportedOperationException(m_resolver.getContext().getBaseContext().getMessage(
				ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION));
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection c)
	{
		// this collection is read-only
		throw new UnsupportedOperationException(m_resolver.getContext().getBaseContext().getMessage(
				ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION));
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection c)
	{
		// this collection is read-only
		throw new UnsupportedOperationException(m_resolver.getContext().getBaseContext().getMessage(
				ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION));
	}

	/* (non-Javadoc)
     * @see com.ibm.pim.interfaces.collection.PIMCollection#clear()
     */
    public void clear()
	{
		// this collection is read-only (modifications not allowed)
		throw new UnsupportedOperationException(m_resolver.getContext().getBaseContext().getMessage(
				ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION));
	}
	
    /* (non-Javadoc)
     * Returns the IDs of the objects that this collection references.
     */
    public int [] getIDs()
    {
    	// Returns the array held by this collection, in the order given to the constructor.
    	return m_sourceIDs;
    }
}
