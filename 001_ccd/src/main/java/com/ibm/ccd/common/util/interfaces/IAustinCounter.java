package com.ibm.ccd.common.util.interfaces;

/**
 * Implementations count work per type name; each increment is expected to be matched by one
 * decrement.
 */
public interface IAustinCounter
{
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Keeps track of what will be executed concurrently.
     * @param sType
     */
    public void increment(String sType);

    /**
     * Keeps track of what has been executed concurrently.
     * @param sType
     */
    public void decrement(String sType);

    /**
     * @return the current counters.
     */
    public int[] getCounts();


}
