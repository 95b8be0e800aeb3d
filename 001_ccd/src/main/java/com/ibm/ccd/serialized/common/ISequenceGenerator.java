package com.ibm.ccd.serialized.common;

public interface ISequenceGenerator {
    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Returns the next Sequence ID.
     * 
     * @return the next Sequence ID.
     */
    public int getNext();
}
