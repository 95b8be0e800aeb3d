/*
 * Orders HashMaps that each hold one source-to-destination pair of strings, comparing that entry's
 * key first and then its value; both arguments must be HashMaps or a ClassCastException is thrown.
 */
package com.ibm.ccd.envexpimp.view;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class HashMapComparator implements Comparator {
	// This will sort the HashMap by key and then by value
	public int compare(Object hmHierMap1, Object hmHierMap2)
	{
	    // Check the types
	    if ( ! (hmHierMap1 instanceof HashMap)) throw new ClassCastException();
	    if ( ! (hmHierMap2 instanceof HashMap)) throw new ClassCastException();
	    String destHier1 = "";
	    String srcHier1 = "";
	    // Only the first entry the iterator returns is read; an empty map makes next() throw
	    // NoSuchElementException, and a non-String key or value fails the cast.
	    Iterator it = ((HashMap)hmHierMap1).entrySet().iterator();
        Map.Entry pairs = (Map.Entry)it.next();
        srcHier1 = (String) pairs.getKey();
        destHier1 = (String)pairs.getValue();
        String destHier2 = "";
        String srcHier2 = "";
        it = ((HashMap)hmHierMap2).entrySet().iterator();
        pairs = (Map.Entry)it.next();
        srcHier2 = (String) pairs.getKey();
        destHier2 = (String)pairs.getValue();
	    // Keys decide the order; values only break a tie, so {a=x} sorts before {a=y} while {a=y}
	    // sorts before {b=x}.
	    int comp = srcHier1.compareTo(srcHier2);
	    if (comp != 0) return comp; // compare first strings
	    return destHier1.compareTo(destHier2); // compare last strings
	}
}
