/*
 * Accepts a string only when every character passes the character validator given at construction,
 * checking left to right and stopping at the first character that fails.
 */
package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.interfaces.ICharValidator;
import com.ibm.ccd.common.util.interfaces.IStringValidator;

/**
 * Validates a whole String against a grammar using a ICharValidator.
 */
public class StringValidator implements IStringValidator
{
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader   = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/common/StringValidator.java#1 $";
    private final static String cvsTagName  = "$Name:  $";


    /**
     * Set once by the constructor; it must be non-null whenever a non-empty string is checked,
     * because isValid calls it for each character.
     */
    protected ICharValidator m_charValidator = null;

    /**
     * Creates a new StringValidator.
     * @param charValidator The concrete implementation to use.
     */
    public StringValidator(ICharValidator charValidator)
    {
        m_charValidator = charValidator;

    }

    public boolean isValid(String s)
    {
        // A null string is rejected outright.
        if (null == s) return false;

        // visit each element
        char[] aChars = s.toCharArray();
        for (int i=0; i<aChars.length; i++)
        {
            char c = aChars[i];
            if (!m_charValidator.isValid(c))
            {
                // The first invalid character decides the result, so later characters are never
                // checked.
                return false;
            }
        }

        // Also reached for an empty string, which has no characters to fail and is therefore
        // accepted.
        return true;
    }
}
