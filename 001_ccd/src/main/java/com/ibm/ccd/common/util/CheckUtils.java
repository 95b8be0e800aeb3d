package com.ibm.ccd.common.util;

import java.util.Arrays;
import java.util.Set;

/**
 * This class provides utilities to check the content of various
 * objects.
 */
public class CheckUtils
{

//   ************************************************************************
//   *****                          Members                           *******
//   ************************************************************************
   static public final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/CheckUtils.java#1 $";
   private static final String cvsTagName = "$Name$";
   
   /**
    * Check if all values contained in the array are unique.
    * 
    * @param valuesToCheck - the supplied array of integers to check.
    *          Must not be changed.
    * @param nonUniqueValues - a set of non unique values.
    *          The set will be filled with the non unique values, one per entry.
    * @return true if there are no non unique values, false otherwise.
    */
   static public boolean checkUnique(int[] valuesToCheck, Set nonUniqueValues)
   {
      // Starts true and only ever turns false, so a null or empty array counts as all unique and
      // the set is left untouched.
      boolean uniqueness = true;

      if(valuesToCheck != null)
      {
         // let's not alter the supplied array
         int[] newBuf = new int[valuesToCheck.length];
         // The sort below works on this copy, so the caller's array keeps its order.
         System.arraycopy(valuesToCheck, 0, newBuf, 0, valuesToCheck.length);

         // let's sort it
         Arrays.sort(newBuf);

         // The starting zero is never compared, because the i != 0 test skips the first element; a
         // leading 0 is not mistaken for a duplicate.
         int lastValue = 0;
         int len = newBuf.length;
         for(int i = 0; i < len; ++i)
         {
            int value = newBuf[i];

            // After sorting, equal values sit next to each other. For {3, 1, 3, 3} the sorted copy
            // is {1, 3, 3, 3}, and 3 is added twice, but a Set keeps a single entry.
            if((i != 0) && (value == lastValue)) // same valus, not unique, add it to the list.
            {
               // nonUniqueValues is only touched once a duplicate is found, so it may be null when
               // the values are unique.
               nonUniqueValues.add(new Integer(value));
               uniqueness = false;
            }
            lastValue = value;
         }
      }

      return uniqueness;
   }

   /**
    * Check if all values contained in the array are unique.
    * 
    * @param valuesToCheck - the supplied array of longs to check.
    *          Must not be changed.
    * @param nonUniqueValues - a set of non unique values.
    *          The set will be filled with the non unique values, one per entry.
    * @return true if there are no non unique values, false otherwise.
    */
   static public boolean checkUnique(long[] valuesToCheck, Set nonUniqueValues)
   {
      // Same rules as the int version: a null or empty array gives true.
      boolean uniqueness = true;

      if(valuesToCheck != null)
      {
         // let's not alter the supplied array
         long[] newBuf = new long[valuesToCheck.length];
         // The caller's array is left in its order; only this copy is sorted.
         System.arraycopy(valuesToCheck, 0, newBuf, 0, valuesToCheck.length);

         // let's sort it
         Arrays.sort(newBuf);

         // The first element is never compared against this zero, because of the i != 0 test.
         long lastValue = 0;
         int len = newBuf.length;
         for(int i = 0; i < len; ++i)
         {
            long value = newBuf[i];

            // Sorted order puts equal longs side by side; {5, 5, 5} adds 5 twice, leaving one
            // entry in the set.
            if((i != 0) && (value == lastValue)) // same valus, not unique, add it to the list.
            {
               nonUniqueValues.add(new Long(value));
               uniqueness = false;
            }
            lastValue = value;
         }
      }

      return uniqueness;
   }

}
