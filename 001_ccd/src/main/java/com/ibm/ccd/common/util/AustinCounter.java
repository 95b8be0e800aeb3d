/*
 * Counts instances per type name in one static map shared by every AustinCounter, where callers
 * must pair increment and decrement calls themselves. Each entry holds the current count and the
 * highest count it has reached. dump prints all entries to stderr sorted by name, and getCounts
 * copies current counts into eight fixed slots. Every access locks the map itself.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.util.interfaces.IAustinCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
* class to allow us to a counter to trace the number of created /decremented objects for a given type
* Note that the object must be explicitely incremented/decremented ...
*/

public class AustinCounter implements IAustinCounter
{

    public static final String copyright = "Licensed Material - Property of ExampleCo , 5724-I68. Copyright ExampleCo Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp."; 

    /**
     * Static, so counts are shared by all instances. Keys are type strings and values are
     * CountAndMax.
     */
    static HashMap m_hmCount = new HashMap(100);

    public static class CountAndMax
    {
        int m_iCount = 0;
        /**
         * High-water mark of m_iCount. Decrements never lower it.
         */
        int m_iMax = 0;
        public CountAndMax(int iCount, int iMax){
            m_iCount = iCount;
            m_iMax = iMax;
        }
    }

    /**
     * increment the counter associated with the given type
     */
    public void increment(String sType)
    {
        synchronized (m_hmCount)
        {
            CountAndMax countAndMax = (CountAndMax)m_hmCount.get(sType);
            // The first increment for a type creates its entry with count 1 and max 1.
            if (null == countAndMax)
                m_hmCount.put(sType, new CountAndMax(1, 1));
            else
            {
                countAndMax.m_iCount++;
                // Example: count 2 with max 3 becomes count 3; 3 is not above 3, so max stays 3.
                if (countAndMax.m_iCount > countAndMax.m_iMax)
                    countAndMax.m_iMax = countAndMax.m_iCount;
            }
        }
    }
    /**
     * decrements the counter associated with the given type
     */
    public void decrement(String sType)
    {
        synchronized (m_hmCount)
        {
            CountAndMax countAndMax = (CountAndMax)m_hmCount.get(sType);
            // An unknown type only prints a message. No entry is created.
            if (null == countAndMax)
                System.err.println("error with entity "+sType);
            else
                countAndMax.m_iCount--;
        }
    }

    /**
     * dumps the counters to stderr
     */
    public static void dump()
    {
        String sRes = "";
        synchronized (m_hmCount)
        {
            ArrayList list = new ArrayList(m_hmCount.keySet());
            // Sorting a copy of the keys orders the output by type name. The keys must be mutually
            // comparable Strings.
            Collections.sort(list);
            for (Iterator i = list.iterator(); i.hasNext(); )
            {
                String key = (String) i.next();
                CountAndMax value = (CountAndMax)m_hmCount.get(key);
                sRes += "  "+key+": "+value.m_iCount+" (max: "+value.m_iMax+")\n";
            }
        }
        // The text is built under the lock and printed after it is released.
        System.err.print("Usage Count:\n" + sRes);

    }

	public int[] getCounts() {
        // Slots for types never counted stay 0.
        int[] ret = new int[8];
        synchronized (m_hmCount)
        {
			for (Iterator i = m_hmCount.keySet().iterator(); i.hasNext();) {
				String key = (String) i.next();
				CountAndMax val = (CountAndMax)m_hmCount.get(key);
				int count = val.m_iCount;
				// Checks run in order, so "CategoryTree" is tested before "Category", which it
				// contains. A key matching no test is ignored. When several keys match one slot,
				// the last key in hash iteration order wins.
				if(key.indexOf("Catalog") >= 0)
					ret[0] = count;
				else if(key.indexOf("CategoryTree") >= 0)
					ret[1] = count;
				else if (key.indexOf("Item") >= 0)
					ret[2] = count;
				else if (key.indexOf("Category") >= 0)
					ret[3] = count;
				else if (key.indexOf("EntryNode") >= 0)
					ret[4] = count;
				else if (key.indexOf("AttrValue") >= 0)
					ret[5] = count;
				else if (key.indexOf("FileSystemDoc") >= 0)
					ret[6] = count;
				else if (key.indexOf("Spec") >= 0)
					ret[7] = count;
			}
        }
        return ret; 
	}

}
