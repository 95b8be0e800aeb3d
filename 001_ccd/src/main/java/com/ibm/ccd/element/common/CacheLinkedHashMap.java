/*
 * Map that caps its size at the number given to the constructor: it passes cacheSize, 0.75 and
 * true to LinkedHashMapLRU, and both removeEldestEntry overloads ask for the eldest entry to be
 * removed whenever the size is above that cap.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.util.lru.LinkedHashMapLRU;

import java.util.Map;

public class CacheLinkedHashMap extends LinkedHashMapLRU
{
	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private final int m_cacheSize;

	public int getCacheSize()
	{
		return m_cacheSize;
	}

	public CacheLinkedHashMap(int cacheSize) {
		super(cacheSize,(float) 0.75, true);
		m_cacheSize = cacheSize;
	}

	//override this to put max limit on
    protected boolean removeEldestEntry(Map.Entry eldest) {            
		// For example, with cacheSize 100 a size of 101 returns true and a size of 100 returns
		// false.
		return size() > m_cacheSize;
    }

	//override this to put max limit on
    protected boolean removeEldestEntry(Object eldestKey) {            
		return size() > m_cacheSize;
    }
}
