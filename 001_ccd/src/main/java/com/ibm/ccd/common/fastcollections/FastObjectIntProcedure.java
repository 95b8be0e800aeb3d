/*
 * Callback for FastObjectIntHashMap.forEachEntry; returning false ends that walk early.
 */
package com.ibm.ccd.common.fastcollections;

public interface FastObjectIntProcedure {
   public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   public boolean execute(Object key, int value);
}
