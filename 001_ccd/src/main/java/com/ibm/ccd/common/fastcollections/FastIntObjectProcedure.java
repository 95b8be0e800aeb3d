/*
 * Callback taking one int key and its value; FastIntObjectHashMap.forEachEntry calls it per entry.
 */
package com.ibm.ccd.common.fastcollections;

public interface FastIntObjectProcedure {
   public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
   
   public boolean execute(int key, Object value);   
}
