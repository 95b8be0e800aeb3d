package com.ibm.ccd.element.interfaces;

/**
 * This interface represents all of the minimal
 * interface methods needed by a cache implementation.
 */
public interface ICacheable extends INamed {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
