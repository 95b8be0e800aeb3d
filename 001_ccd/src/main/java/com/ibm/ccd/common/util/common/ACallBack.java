package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.interfaces.ICallBack;

/**
 * This abstract class is to be subclassed to answer the Command design pattern.
 */
public abstract class ACallBack implements ICallBack
{
    /**
     * Subclasses only supply callBack(); the three string constants are never read by the class
     * and carry no behaviour.
     */
    private static final String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader   = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/common/ACallBack.java#1 $";
    private static final String cvsTagName  = "$Name$";

    /**
     * implement to answer the Command design pattern.
     */
    abstract public void callBack();
}
