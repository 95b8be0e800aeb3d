/*
 * Maps object keys to int values by boxing each int as an Integer inside a private HashMap, which
 * does all hashing and chaining. Integer.MIN_VALUE is reserved as NOT_FOUND: put refuses it, so a
 * get result of NOT_FOUND can only mean the key is absent. forEachEntry walks the entries in
 * HashMap order and unboxes each value for a FastObjectIntProcedure, which can end the walk early.
 */
package com.ibm.ccd.common.fastcollections;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

///////////////////////////////////
/**
 * Maps keys of any type that implements equals and hashCode
 * to values stored as an int.
 *
 * Currently backed by HashMap.
 */
public class FastObjectIntHashMap
{
   public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   // returned by get for keys that are not present.
   public static final int NOT_FOUND = Integer.MIN_VALUE;

///////////////////////////////////////////////////////////////////////////////////
   public FastObjectIntHashMap() {
      map = new HashMap();
   }

///////////////////////////////////////////////////////////////////////////////////
   public FastObjectIntHashMap(FastObjectIntHashMap original) {
      // Copies every key and Integer of the source into a new HashMap, so later puts or removes on
      // either map leave the other unchanged.
      map = new HashMap(original.map);

   }

///////////////////////////////////////////////////////////////////////////////////
   public FastObjectIntHashMap(int n)
   {
      // n is handed to HashMap as its initial capacity, not as a limit on size.
      map = new HashMap(n);
   }

////////////// instance fields //////////////////
   private HashMap map;

//////////// methods //////////////

   ///////////////////////////////////////////////////////////////////////////////////
   public void put(Object key, int value) {
      // Storing MIN_VALUE would make get ambiguous, since it could not be told apart from a
      // missing key.
      if (value == NOT_FOUND) {
          throw new RuntimeException("FastIntIntHashMap cannot handle " + NOT_FOUND + " as a value");
      }
      map.put(key, new Integer(value));
   }

   ///////////////////////////////////////////////////////////////////////////////////
   public int get(Object key) {
      Integer value = (Integer) map.get(key);
      // A null from HashMap.get means no entry, which is turned into NOT_FOUND; the cast holds
      // because put only ever stores Integer objects.
      return value == null ? NOT_FOUND : value.intValue();
   }

   ///////////////////////////////////////////////////////////////////////////////////
   public boolean containsValue(int value) {
       // Boxes the value and scans every entry, so the cost grows with the map's size rather than
       // being a hash lookup.
       return map.containsValue(new Integer(value));
   }

   ///////////////////////////////////////////////////////////////////////////////////
   public int[] getValues() {
      // Passing a typed empty array makes toArray return an Integer[] in HashMap iteration order.
      Integer[] aIntegers = (Integer[])map.values().toArray( new Integer[0] );
      int[] aInts = new int[aIntegers.length];
      for (int i=0; i<aIntegers.length; i++)
         aInts[i] = aIntegers[i].intValue();
      return aInts;
   }

   ///////////////////////////////////////////////////////////////////////////////////
   public void compact() {
   }

///////////////////////////////////////////////////////////////////////////////////
    public void clear() {
        map.clear();
    }

///////////////////////////////////////////////////////////////////////////////////
    public boolean containsKey(Object key) {
       return map.containsKey(key);
    }

    ///////////////////////////////////////////////////////////////////////////////////
      public void forEachEntry(FastObjectIntProcedure proc) {


        for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
        {
          Map.Entry entry = (Map.Entry) iterator.next();
          Object key = entry.getKey();
          int value = ((Integer) entry.getValue()).intValue();
          // Stops as soon as the procedure returns false; the remaining entries are not visited.
          if (!proc.execute(key, value)) break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
     public Object remove(Object key) {
        // Returns the removed boxed Integer, or null when the key was absent, not NOT_FOUND.
        return map.remove(key);
     }
}
