package com.ibm.ccd.common.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <BR><PRE>
 * CaseInsensitiveHashMap
 *
 * </PRE>
 *
 */
public class CaseInsensitiveHashMap
    extends HashMap
{
	/**
	 * Keys are stored upper-cased, so "abc" and "ABC" map to one entry and the last put wins.
	 */
	public static final String copyright = "Licensed Material - Property of Example Corp. , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Constructor
     */
    public CaseInsensitiveHashMap()
    {
    }
    /**
     * Constructor
     * @param m Map
     */
    public CaseInsensitiveHashMap(
        Map m )
    {
        // Goes through the overridden putAll so copied keys are transformed too.
        putAll( m );
    }
    /**
     * Method put
     * @param key Object
     * @param value Object
     * @return Object
     */
    public Object put(
        Object key,
        Object value )
    {
        return super.put(
            transformKey(
                key ),
            value );
    }
    /**
     * Method remove
     * @param key Object
     * @return Object
     */
    public Object remove(
        Object key )
    {
        return super.remove(
            transformKey(
                key ) );
    }
    /**
     * Method get
     * @param key Object
     * @return Object
     */
    public Object get(
        Object key )
    {
        return super.get(
            transformKey(
                key ));
    }
    /**
     * Method entrySet
     * @return Set
     */
    public Set entrySet()
    {
        // The returned entries and keys are in upper case, not as first given.
        return super.entrySet();
    }
    /**
     * Method keySet
     * @return Set
     */
    public Set keySet()
    {
        return super.keySet();
    }
    /**
     * Method transformKey
     * @param key Object
     * @return String
     */
    private String transformKey(
        Object key )
    {
        // Every key must be a String; other types throw ClassCastException and a null key throws
        // NullPointerException.
        return (((String)key).toUpperCase() );
    }
    /**
     * Method putAll
     * @param m Map
     */
    public void putAll(
        Map m )
    {
        // Each entry goes through put, so source keys differing only in case collapse into one,
        // keeping whichever the iteration reaches last.
        Collection es = m.keySet();
        Iterator iterator = es.iterator();
        while (iterator.hasNext() )
        {
            Object key = iterator.next();
            Object value = m.get( key );
            put( key, value );
        }
    }
    /**
     * Method containsKey
     * @param key Object
     * @return boolean
     */
    public boolean containsKey(
        Object key )
    {
        return super.containsKey(
           transformKey(
              key ) );
    }
}
