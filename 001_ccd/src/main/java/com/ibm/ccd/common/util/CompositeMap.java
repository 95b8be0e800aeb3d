package com.ibm.ccd.common.util;

import java.util.HashMap;

/**
 * Build composition of HashMap
 *
 */
public class CompositeMap 
{
//   ************************************************************************
//   *****                          Members                           *******
//   ************************************************************************
   static public final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; 
   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/CompositeMap.java#1 $";
   private static final String cvsTagName = "$Name:  $";

//   ************************************************************************
//   *****                         Methods                            *******
//   ************************************************************************
   /**
    * Build a composition of HashMaps.
    * Build a composition of HashMaps, using the appropriate indirection.
    * Indirection is done this way:.
    * Input is: a[] = (HashMap) {
    *             { 1 -> a, 2 -> b, 3 -> c} ,
    *             { a -> A, b -> B },
    *             { A -> x, B -> y } 
    *           }
    * Output is:
    *           { 1 -> x, 2 -> y }
    * which is the result of the following indirections:
    * 1 -> a -> A -> x
    * 2 -> b -> B -> y
    * 3 -> c -> -> [none]
    *
    * @param aHms the HashMaps to be combined.
    * @return the composition.
    */
   public static HashMap build(HashMap[] aHms)
   {
      // Keys of the first map whose chain breaks are left out of the result, not mapped to null.
      HashMap hm = new HashMap();
      // aHms must hold at least one map; an empty array fails here. A single map gives a copy of
      // it without its null values.
      Object[] keys = aHms[0].keySet().toArray();

      for(int i=0; i < keys.length; i++)
      {
         Object value = aHms[0].get(keys[i]);

         // The walk stops at the first missing link; a null value stored in a map also ends the
         // chain.
         for(int j=1 ; (j < aHms.length) && (null != value); j++)
         {
            value = aHms[j].get(value);
         }

         if(null != value)
         {
            // The result keeps keys from the first map and values from the last map reached.
            hm.put(keys[i], value);
         }
      }

      return(hm);
   }

 

   public static void main(String [] argv)
   {
      HashMap hm1 = new HashMap();
      hm1.put("1", "a");
      hm1.put("2", "b");
      hm1.put("3", "c");

      HashMap hm2 = new HashMap();
      hm2.put("a", "A");
      hm2.put("b", "B");

      HashMap hm3 = new HashMap();
      hm3.put("A", "x");
      hm3.put("B", "y");

      // With these maps the result is {1=x, 2=y}; "3" is dropped because hm2 has no "c".
      HashMap hm = build(new HashMap[]{hm1, hm2, hm3});

      System.out.println("hm1 is ["+ hm1+"]");
      System.out.println("hm2 is ["+ hm2+"]");
      System.out.println("hm3 is ["+ hm3+"]");
      System.out.println("hm  is ["+ hm+"]");
   }

 
}
