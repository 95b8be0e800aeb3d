package com.ibm.ccd.common.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * An ArrayList-backed implementation of Set, implemented using an ArrayList to hold the data.
 */
public class ArraySet extends AbstractSet implements Set, Cloneable, Serializable {

  public static final String copyright = "Licensed Material - Property of ExampleCo , 5724-I68. Copyright ExampleCo Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."; 

    // Implements serializable
    // Implements cloneable

    protected ArrayList _al;

    /** Create a new ArraySet */
    public ArraySet() {
        _al = new ArrayList();
    }

    /**
     * Create a new ArraySet backed by the given ArrayList. If the List was not populated before being passed to this constructor, the care should
     * be taken to ensure no Object is put in more than once. This violates the interface of Set.
     */
    public ArraySet(ArrayList al) {
        // The list is shared, not copied. Later changes made through either reference are seen by
        // the other.
        _al = al;
    }

    /** Create a new ArraySet containing all of the given items */
    public ArraySet(Collection col) {
        // The collection's elements are copied in as given. Any duplicates in a non-Set collection
        // are kept.
        _al = new ArrayList(col.size());
        _al.addAll(col);
    }

    /** Create a new ArraySet with the given initial capacity */
    public ArraySet(int initialCapacity) {
        _al = new ArrayList(initialCapacity);
    }

    public boolean add(Object o) {
        if (_al.contains(o)) {
            return false;
        }
        return _al.add(o);
    }

    public boolean addAll(Collection c) {
        boolean changed = false;
        for (Iterator it = c.iterator(); it.hasNext();) {
            if (add(it.next())) {
                changed = true;
            }
        }
        return changed;
    }

    public void clear() {
        _al.clear();
    }

    public Object clone() {
        ArraySet copy = null;

        try {
            copy = (ArraySet) super.clone();
        }
        catch (CloneNotSupportedException x) {
            // can't happen...
        }
        // ArrayList.clone copies the list but not its elements, so the copy shares element objects
        // with this set.
        copy._al = (ArrayList) _al.clone();

        return copy;
    }

    public boolean contains(Object o) {
        return _al.contains(o);
    }

    /**
     * Returns true for an empty collection. It stops at the first element that is not found.
     */
    public boolean containsAll(Collection c) {
        boolean result = true;

        for (Iterator it = c.iterator(); it.hasNext();) {
            Object o = it.next();
            // Each lookup is a linear scan, so containsAll costs the size of c multiplied by the
            // size of this set.
            result = _al.contains(o);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object o) {
        // Equality and hash code follow the Set contract, so they do not depend on element order.
        return super.equals(o);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public boolean isEmpty() {
        return _al.isEmpty();
    }

    public Iterator iterator() {
        return _al.iterator();
    }

    public boolean remove(Object o) {
        return _al.remove(o);
    } 

    public boolean removeAll(Collection c) {
        return _al.removeAll(c);
    }

    /**
     * Wrapper for the backing ArrayList's retainAll method.
     */
    public boolean retainAll(Collection c) {
        return _al.retainAll(c);
    }

    public int size() {
        return _al.size();
    }

    public Object[] toArray() {
        return _al.toArray();
    }

    public Object[] toArray(Object[] a) {
        return _al.toArray(a);
    }
}
