/*
 * Holds one search hit: an entry id plus parallel arrays, in which locs[i] is the list of
 * locations for ctrs[i]. The constructor enforces that the two arrays are either both absent or
 * the same length. expensiveEquals compares two results while ignoring the order of counters and
 * of locations, with help from JavaSearchUtils.
 */
package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.util.Debug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EntrySearchResult
{
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
   
   int m_id;
   
   int[] m_ctrs;
   int[][] m_locs;

   /**
    * Precondition: ctrs and locs are both null, or both non-null with equal lengths. Otherwise an
    * IllegalArgumentException is thrown. The arrays are stored as given, not copied.
    */
   public EntrySearchResult(int id, int[] ctrs, int[][] locs)
   {
     if ((null == ctrs && null != locs) || (null == locs && null != ctrs))
         throw new IllegalArgumentException("ctrs and locs ids have to be null at the same time");
     
     if (null != ctrs && ctrs.length != locs.length)
         throw new IllegalArgumentException("ids and locs arrays should have the same size");

     m_id = id;
     m_ctrs = ctrs;
     m_locs = locs;     
   }

   public int getId()
   {
      return m_id;
   }
   
   public int[] getCtrs()
   {
      return m_ctrs;
   }
   
   public int[][] getLocs()
   {
     return m_locs;
   }
   
   public String toString()
   {
      return new StringBuffer().append("\nEntrySearchResult (id [").append(Debug.toStr(m_id)).append("], ").
             append("ctrs [").append(Debug.toStr(m_ctrs)).append("], ").
             append("locs [").append(Debug.toStr(m_locs)).append("])").
             toString();
   }

   /**
    * Order-insensitive equality. For example, ctrs {3,5} with locs {{1,2},{4}} equals ctrs {5,3}
    * with locs {{4},{2,1}}. Both ctr lists sort to {3,5}, and each ctr's locs match once sorted.
    */
   public boolean expensiveEquals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }

      if (null != obj && obj instanceof EntrySearchResult)
      {
         EntrySearchResult res = (EntrySearchResult)obj;
         if (m_id != res.m_id)
            return false;

         // Sorted comparison, so ctr order does not matter. It also returns false when only one
         // side is null.
         if (!JavaSearchUtils.areArraysEqual(m_ctrs,res.m_ctrs, true))
            return false;

         // Reaching this point with a null m_ctrs means res.m_ctrs is null as well, and the
         // constructor keeps locs null with it.
         if (m_ctrs == null)
         return true;
            
         // use maps to store (ctr -> locs)
         int length = m_ctrs.length;
         Map locMap1 = new HashMap();
         Map locMap2 = new HashMap();
         for (int i=0; i<length; i++)
         {
            // keys are the ctrs as strings
            locMap1.put(m_ctrs[i]+"", m_locs[i]);
            locMap2.put(res.m_ctrs[i]+"", res.m_locs[i]);
         }
         
         // compare maps
         Iterator ctrIterator = locMap1.keySet().iterator();
         while(ctrIterator.hasNext()) // for each ctr
         {
            String ctr = (String)ctrIterator.next();
            int[] aLocs1 =  (int[])locMap1.get(ctr);
            // Every key of locMap1 exists in locMap2, because the ctr lists matched as sorted
            // multisets.
            int[] aLocs2 =  (int[])locMap2.get(ctr);
      
            if (!JavaSearchUtils.areArraysEqual(aLocs1,aLocs2, true))
                     return false;
         }
         return true;
      }
      else
      {
         return false;
      }
   }   
}
