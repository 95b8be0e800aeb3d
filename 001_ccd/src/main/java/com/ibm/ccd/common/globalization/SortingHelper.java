package com.ibm.ccd.common.globalization;

import com.ibm.icu.text.Collator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Globalized sorting and comparison routines for Strings
 *
 *
 * 
 * 
 */

public class SortingHelper {

    //copyright
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
    /**
     * Returns a  ICU4J collator for  <code>userLocale</code>
     * <p>
     * This method uses the  ICU4J to dynamically (at run time) instantiate
     * the appropriate collator for locale <code>userLocale</code>
     * responsible for performing locale specific string comparison
     * <p>
     * Sample Usage:
     * <p>
     * SortingHelper.getCollator(locale).compare(object1, object2);
     * 
     * @param userLocale
     * @return
     */
    public static Collator getCollator(Locale userLocale){
        return Collator.getInstance (userLocale);
    }
  

    /**
     * Sort the map on the key
     * 
     * @param map
     * @param locale
     * @return
     */
    public static List sortMapByKey(Map map, final Locale locale) {
        // The entries are copied into a new list, so sorting never reorders the map itself.
        Set entries = map.entrySet();
        List entryList = new ArrayList(entries);
        Collections.sort(entryList, new Comparator(){
            public int compare(final Object o1, final Object o2) {
                if( o1 != null && o2 != null ) { 
                    Object key1 = ((Map.Entry)o1).getKey();
                    Object key2 = ((Map.Entry)o2).getKey();      
                    
                    if ((key1 instanceof String) && (key2 instanceof String)) {
                        // Two String keys use locale collation, not Unicode code point order.
                        return SortingHelper.getCollator(locale).compare(key1, key2);
                    }
                    else if (key1 instanceof Comparable) {
                        // Mixed key types go to compareTo, which may throw ClassCastException; a
                        // non-Comparable key throws IllegalArgumentException.
                        return((Comparable)key1).compareTo(key2);    
                    }
                    else throw new IllegalArgumentException("Arguments have to be of type String or Comparable.");
                }
                // A null entry compares equal to everything, which can leave the order
                // inconsistent.
                return 0;
            }           
        });
        return (entryList);
    }
  
    /**
     * Sort the map on the value of the map
     * 
     * @param map
     * @param locale
     * @return
     */
    public static List sortMapByValue(Map map, final Locale locale) {
        Set entries = map.entrySet();
        List entryList = new ArrayList(entries);
        Collections.sort(entryList, new Comparator(){
            public int compare(final Object o1, final Object o2) {
                if( o1 != null && o2 != null ) {
                    Object value1 = ((Map.Entry)o1).getValue();
                    Object value2 = ((Map.Entry)o2).getValue();
                          
                    if ((value1 instanceof String) && (value2 instanceof String)) {
                        // Only two String values use collation; a String against another type
                        // falls to compareTo.
                        return SortingHelper.getCollator(locale).compare(value1, value2);
                    }
                    else if (value1 instanceof Comparable) {
                        return((Comparable)value1).compareTo(value2);    
                    }
                    else throw new IllegalArgumentException("Arguments have to be of type String or Comparable.");
                }
                return 0;
            }           
        });

        return entryList;
    }

  
}
