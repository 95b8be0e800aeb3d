package com.ibm.ccd.common.util.interfaces;

/**
 * Validates a character against a grammar.
 */
public interface ICharValidator
{
    /**
     * Implementations decide validity per char, with no context from neighbouring characters.
     */
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Checks validity of a single character.
     * @param c
     * @return true if valid and false otherwise.
     */
    public boolean isValid(char c);
}
