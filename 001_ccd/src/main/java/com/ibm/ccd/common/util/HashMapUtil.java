/*
 * Copies a map of strings into parallel key and value arrays, filled in one pass over the key set
 * so that keys[i] is the key of vals[i].
 */
package com.ibm.ccd.common.util;

import java.util.HashMap;
import java.util.Iterator;

public class HashMapUtil {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";
							
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/HashMapUtil.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	HashMap hm;

	String[] keys;
	String[] vals;

	public HashMapUtil(HashMap hm) {
		this.hm = hm;

		this.keys = new String[hm.size()];
		this.vals = new String[hm.size()];

		int index=0;

		// A non-String key or value fails the cast with ClassCastException, and later changes to
		// the map do not reach the arrays.
		for (Iterator i = hm.keySet().iterator(); i.hasNext(); ) {
			Object key = i.next();
            
			vals[index] = (String) hm.get(key);
            keys[index] = (String) key;
			index++;
		}
	}

	public String[] getKeysArray(){
		return this.keys;
	}

	public String[] getValuesArray(){
		return this.vals;
	}

}
