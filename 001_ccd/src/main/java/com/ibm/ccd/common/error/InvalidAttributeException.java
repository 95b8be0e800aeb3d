/*
 * LocalizedException subtype whose two constructors pass straight to the matching parent
 * constructors: plain text keeps the default message index, while the three-argument form also
 * sets an index and arguments for localized output.
 */
package com.ibm.ccd.common.error;

public class InvalidAttributeException extends LocalizedException
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
                               "Copyright Example Corp. 2000, 2007 - All Rights Reserved. US " +
                               "Government Users Restricted Rights - Use, duplication or disclosure " +
                               "restricted by GSA ADP Schedule Contract with Example Corp.";
	public InvalidAttributeException(String sMsg) {
        super(sMsg);
	}

    public InvalidAttributeException(String sMsg, int msgId, Object[]  args) 
    {
        super(sMsg, msgId, args);
    }
}
