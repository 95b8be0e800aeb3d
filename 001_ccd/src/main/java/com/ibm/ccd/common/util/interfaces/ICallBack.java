package com.ibm.ccd.common.util.interfaces;

/**
 * This interface is to be implemented to answer the Command design pattern.
 */
 public interface ICallBack
 {
    /**
     * Implementations run their one action in callBack(); no arguments are passed and no result is
     * returned.
     */
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * implement to answer the Command design pattern.
     */
    abstract public void callBack();
}
