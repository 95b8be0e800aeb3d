/*
 * Extends ArrayList with helpers that take and return int, boxing values into Integer before
 * calling the inherited list methods and unboxing what they return. Equality checks use
 * Integer.equals, so boxed values compare by numeric value. Any element that is not an Integer
 * causes ClassCastException in the get, remove, iterator and array helpers.
 */
package com.ibm.ccd.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * MultiTypeList
 * 
 * A version of java.util ArrayList to perform common operations on Integer
 * specific types without cluttering code with new Integer( .. ).
 * 
 */
public class MultiTypeList 
extends ArrayList
{
   
    public static final String copyright = 
        "Licensed Material - Property of IBM" 
        + " , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved." 
        + " US Government Users Restricted Rights - Use, duplication or" 
        + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/MultiTypeList.java#1 $";
    private static final String cvsTagName = "$Name$";

    public MultiTypeList()
    {
        super();
    }
    
    public MultiTypeList( Collection c )
    {
        super( c );
    }

    public MultiTypeList( int initialCapacity )
    {
        super( initialCapacity );
    }

    public void addInt(int elem)
    {
        this.add( new Integer(elem) );
    }
    
    /**
     * Inserts at the given position and shifts later elements one place to the right; the index
     * must be between 0 and size().
     */
    public void addInt(int index, int elem)
    {
        this.add( index, new Integer(elem) );
    }

    public boolean containsInt(int elem)
    {
        return this.contains( new Integer(elem) ); 
    }
    
    /**
     * A null element throws NullPointerException when it is unboxed.
     */
    public int getInt(int index)
    {
        return ( ( Integer ) this.get( index ) ).intValue(); 
    }
    
    public void setInt(int index, int elem)
    {
        this.set( index, new Integer( elem ) ); 
    }

    public int lastIndexOfInt(int elem)
    {
        return this.lastIndexOf( new Integer( elem ) ); 
    }

    /**
     * Returns the first matching position, or -1 if the value is absent.
     */
    public int indexOfInt(int elem)
    {
        return this.indexOf( new Integer( elem ) ); 
    }

    /**
     * Removes by position, not by value. On [7, 9], removeInt(0) returns 7 and leaves [9]; to
     * remove a value, find its position with indexOfInt first.
     */
    public int removeInt(int index)
    {
        return ( ( Integer ) this.remove( index ) ).intValue(); 
    }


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
            // Uses the list's own iterator, so remove() changes this list, and any other change to
            // the list during iteration makes the iterator throw ConcurrentModificationException.
            it = MultiTypeList.this.iterator();
        }

        public boolean hasNext()
        {
            return it.hasNext();
        }

        public int next()
        {
            return ((Integer)it.next()).intValue(); 
        }

        public void remove()
        {
            it.remove(); 
        }
    }

    /**
     * Keeps list order and duplicates: [4, 4, 1] gives {4, 4, 1}.
     */
    public int[] toArrayInt()
    {
        Object[] res = this.toArray();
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
