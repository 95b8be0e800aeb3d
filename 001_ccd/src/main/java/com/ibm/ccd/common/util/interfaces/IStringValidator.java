package com.ibm.ccd.common.util.interfaces;

/**
 * Validates a whole String against a grammar using a ICharValidator.
 */
public interface IStringValidator
{
    /**
     * Implementations decide how null and empty strings are handled; StringValidator rejects null
     * and accepts empty.
     */
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returns true ONLY if all characters are valid according to the
     * concrete implementation.
     * @param s The string to check.
     * @return true if valid and false otherwise.
     */
    public boolean isValid(String s);
}
