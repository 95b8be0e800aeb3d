package com.ibm.ccd.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map which stores a reverse map for getting faster reverse lookup of a key based on value.
 * Caution: the reverse map will be calculated when reverse lookup is run for the first time
 * Also note that this map is non-synchronized - any synchronization to be done by the caller!
 */
public class TwoWayMap extends HashMap {
    
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government " +
    "Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp.";
    
    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/TwoWayMap.java#1 $";

    /** The cvs tag revision  */
    private final static String cvsTagName = "$Name:  $";

    private Map reverseMap;
    //Object[] is always assumed as the type for values
    private boolean isReverseMapValid = true;
    
    
    /**
     * Creates a TwoWayMap as an empty map
     */    
    public TwoWayMap() {
        super();
        // An empty map still gets its reverse map built lazily on first reverse lookup, as
        // reverseMap is null until then.
        isReverseMapValid = false;
    }
    /**
     * Creates a TwoWayMap from an existing map - this map is fully copied into the TwoWayMap
     */
    public TwoWayMap(Map t) {
        super(t);
        isReverseMapValid = false;
    }
    
    
    /**
     * Get the keys associated with a specified value
     */
    public Object[] reverseGet(Object key) {
        if (!isReverseMapValid) recomputeReverseMap();
        // Returns null for a value no key maps to; the array order follows the key iteration order
        // of the HashMap.
        return (Object[])reverseMap.get(key);
    }
    
    /**
     * Get a set of all the values!
     */
    public Set reverseKeySet() {
        if (!isReverseMapValid) recomputeReverseMap();
        // This is a live view of the cached reverse map and goes stale after any later put or
        // remove.
        return reverseMap.keySet();
    }
    

    //all these operations may modify the contents of the Map, making reverseMap obsolete
    public void clear() {
        super.clear();
        // Clearing empties the reverse map too, so it stays valid and needs no recompute.
        if (reverseMap != null) {
            reverseMap.clear();
        }
    }
    
    public Object put(Object key, Object value) {
        // Every write marks the reverse map stale; the rebuild cost is paid on the next reverse
        // lookup, over all entries.
        isReverseMapValid = false;
        return super.put(key, value);
    }
    
    public void putAll(Map t) {
        isReverseMapValid = false;
        super.putAll(t);
    }

    
    public Object remove(Object key) {
        isReverseMapValid = false;
        return super.remove(key);
    }

    
    private void recomputeReverseMap() {
        reverseMap = new HashMap();
        Iterator it = keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            Object value = get(key);
            // A null value works as a key in the reverse HashMap too, so keys mapped to null are
            // grouped as well.
            Object[] hs = (Object[])reverseMap.get(value);
            if (null == hs) {
                hs = new Object[1];
                hs[0] = key;
                reverseMap.put(value, hs);
            }
            else {
                int newLength = hs.length+1;
                // The array grows by one per extra key, so a value shared by n keys costs
                // quadratic copying; for example 1000 keys copy about half a million slots.
                hs = growArray(hs, newLength);
                hs[newLength-1] = key;
                reverseMap.put(value, hs);
            }
        }
        isReverseMapValid = true;
    }

    
    private static Object[] growArray(Object[] array, int size) {
        Object[] newArray = new Object[size];
        System.arraycopy(array, 0, newArray, 0, array.length);
        return newArray;
    }
    
    
    //unit test    
    static public class UnitTest01 {
        public static void main(String argv[]) {
            TwoWayMap hm = new TwoWayMap();

            hm.put("1", "a");
            hm.put("2", "b");
            hm.put("3", "c");
            // Keys "1" and "4" share value "a", so reverseGet("a") should hold both.
            hm.put("4", "a");

            System.out.println("hm is [" + hm + "]");

            Iterator it = hm.reverseKeySet().iterator();
            System.out.print("hmRev is [");
            for (; it.hasNext(); ) {
                Object key = it.next();
                System.out.print(key + "=>");
                Object[] values = hm.reverseGet(key);
                System.out.print("{");
                for (int i = 0; i < values.length; i++) {
                    System.out.print(((i==0) ? "" : ",") + values[i]);
                }
                System.out.print("}");
                System.out.print(",");
            }

            System.err.println("]");
        }
    }
}
