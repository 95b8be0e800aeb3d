package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.interfaces.ICharValidator;

/**
 * Accepts US characters and the half-width Japanese symbols range.
 */
public class SingleByteCharValidator implements ICharValidator
{
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private final static String cvsHeader   = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/common/SingleByteCharValidator.java#1 $";
    private final static String cvsTagName  = "$Name:  $";


    /** The log instance. */
    private static Logger logger = Logger.getLogger((SingleByteCharValidator.validatorClass == null ? (SingleByteCharValidator.validatorClass = classForName("com.ibm.ccd.common.util.common.SingleByteCharValidator")) : SingleByteCharValidator.validatorClass).getName());


    static Class validatorClass;

    /**
     * Checks UNICODE ranges:
     * 00-7F: US
     * FF60-FF9F: Japanese symbols character based on set A
     * @param c
     * @return true if valid and false otherwise.
     */
    public boolean isValid(char c)
    {
        // A Java char is an unsigned UTF-16 unit, so the value is always within 0 to 0xFFFF and
        // never negative.
        int iUnicode = (int) c;

        // check for any unicode at all
        if (iUnicode < 0x80) return true;

        // check for Japanese range
        if (iUnicode >= 0xff60 && iUnicode <=0xff9F) return true;

        return false;
    }

    /** Helper method to get string as class.
         @param className The class name to get. */
   static  Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is turned into an Error, so class setup fails instead of going on
            // with a null class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
