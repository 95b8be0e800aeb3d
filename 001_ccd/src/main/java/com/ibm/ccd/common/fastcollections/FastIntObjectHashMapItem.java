package com.ibm.ccd.common.fastcollections;

/**
 * Holder class for FastIntObjectHashMap.
 *
 * instances of this class make up the 'linked list chains'
 * from FastIntObjectHashMap.table buckets.
 *
 * @see FastIntObjectHashMap
 */
class FastIntObjectHashMapItem  {
   public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   /**
    * The key stays fixed once the item is created; only value and next change while the item is in
    * a chain.
    */
   int key;
   Object value;
   FastIntObjectHashMapItem next; // a chain of elements

   FastIntObjectHashMapItem(int newkey, Object newvalue) {
      key = newkey;
      value = newvalue;
      next = null;
   }

   /**
    * This constructor puts the new item in front of an existing chain.
    */
   FastIntObjectHashMapItem(int newkey, Object newvalue, FastIntObjectHashMapItem chain) {
     key = newkey;
     value = newvalue;
     next = chain;
   }
};
