package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 *  <p>Used to obtain differences to the category tree since the last time saved</p>
 */
public interface ICategoryDifferences {
    /**
     * Implicitly public static final; shared by all implementations.
     */
    public  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
    + "All Rights Reserved. US Government Users Restricted Rights"
    + " - Use, duplication or disclosure restricted by GSA "
    + "ADP Schedule Contract with Example Corp.";


    /**
     *  TreeDifferences - a list of all of the differences to the tree
     *  HashMap where key is the operation and value is an ArrayList
     *  of catalog nodes, catalogs
     *
     * @return TreeDifferences
     */
    public HashMap getDifferences( ) throws AustinException;


}
