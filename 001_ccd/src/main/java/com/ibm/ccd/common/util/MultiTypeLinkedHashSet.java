/*
 * Wraps a LinkedHashSet so callers can add, test, remove and iterate int values without boxing
 * them by hand; elements keep insertion order and duplicates are ignored. iteratorInt and
 * toArrayInt cast every element to Integer, so any other element type (for example one added
 * through the Collection constructor) throws ClassCastException there.
 */
package com.ibm.ccd.common.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * MultiTypeLinkedHashSet
 * 
 * A wrapper around LinkedHashSet to perform common operations on Integer
 * specific types without cluttering code with new Integer( .. ). 
 * 
 */
public class MultiTypeLinkedHashSet
{
   
    public static final String copyright = 
        "Licensed Material - Property of IBM" 
        + " , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved." 
        + " US Government Users Restricted Rights - Use, duplication or" 
        + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/main/src/java/com/ibm/ccd/common/util/MultiTypeList.java#1 $";
    private static final String cvsTagName = "$Name$";
    
    /**
     * All operations delegate to this set; it is final, so the wrapper never switches to another
     * set.
     */
    private final LinkedHashSet m_linkedHashSet;

    public MultiTypeLinkedHashSet()
    {
        m_linkedHashSet = new LinkedHashSet();
    }
    
    public MultiTypeLinkedHashSet( Collection c )
    {
        m_linkedHashSet = new LinkedHashSet( c );
    }

    public MultiTypeLinkedHashSet( int initialCapacity )
    {
        m_linkedHashSet = new LinkedHashSet( initialCapacity );
    }

    public int size()
    {
        return m_linkedHashSet.size();
    }

    public Object clone()
    {
        return new MultiTypeList( (Collection)m_linkedHashSet.clone() );
    }

    /**
     * Adding a value that is already present leaves both the contents and the order unchanged.
     */
    public void addInt(int elem)
    {
        m_linkedHashSet.add( new Integer(elem) );
    }

    public void addInt(Integer elem)
    {
        m_linkedHashSet.add( elem );
    }

    public boolean containsInt(int elem)
    {
        return m_linkedHashSet.contains( new Integer(elem) );
    }

    /**
     * Returns true only if the value was present and was removed.
     */
    public boolean removeInt(int idToRemove)
    {
        return m_linkedHashSet.remove( new Integer( idToRemove ) );
    }
    
    public boolean removeInt(Integer idToRemove)
    {
        return m_linkedHashSet.remove( idToRemove );
    }

    public Iterator iterator()
    {
        return m_linkedHashSet.iterator();
    }

    /**
     * Each call returns a new iterator positioned at the first element in insertion order.
     */
    public IteratorInt iteratorInt()
    {
        return new IteratorInt();
    }
    
    // Iterator that returns the elements as primitive ints.
    public class IteratorInt
    {
        private Iterator it;
        public IteratorInt()
        {
            it = m_linkedHashSet.iterator();
        }

        public boolean hasNext()
        {
            return it.hasNext();
        }

        public int next()
        {
            return ((Integer)it.next()).intValue(); 
        }

        /**
         * Removes the element last returned by next from the underlying set; changing the set in
         * any other way during iteration makes the iterator fail.
         */
        public void remove()
        {
            it.remove(); 
        }
    }

    /**
     * Order follows first insertion: adding 5, 3, 5 gives [5, 3].
     */
    public int[] toArrayInt()
    {
        Object[] res = m_linkedHashSet.toArray();
        int[] resInt;
        if( res != null )
        {
            resInt = new int[res.length];
            for( int i=0;i<res.length;i++)
            {
                resInt[i] = ( ( Integer ) res[i] ).intValue();
            }
        }
        else
        {
            resInt = null;
        }
        
        return resInt;
    }

}
