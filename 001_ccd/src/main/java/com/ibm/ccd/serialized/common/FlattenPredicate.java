package com.ibm.ccd.serialized.common;

/*
 * The FlattenPredicate class is part of the implementation of collapsing the model based
 * serialized tree. It describes for each model node whether data is stored for it, or not.
 */
public class FlattenPredicate {

    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Indexed by condition, which is a model node id; an id outside the array throws.
     */
    boolean[] m_predicate;
    
    public  FlattenPredicate(boolean[] predicate) {
        m_predicate = predicate;
    }
    
    /**
     * Returns whether data is stored for the model node with the given id.
     */
    public  boolean evaluate(int condition) {
        return m_predicate[condition];
    }
}
