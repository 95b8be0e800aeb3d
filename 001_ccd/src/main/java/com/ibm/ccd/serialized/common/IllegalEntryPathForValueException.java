package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;

/**
 * This exception is raised when an attempt is made to set a node value to for an entry path that is not
 * able to hold such a value. For example, attempting to set a value beyond the boundaries of an integer field,
 * e.g.	VALUE 2147483648 OUT OF RANGE -2147483648 to 2147483647	
 */
public class IllegalEntryPathForValueException extends AustinException {

    public IllegalEntryPathForValueException(String sMsg) {
        super(sMsg);
    }

    public IllegalEntryPathForValueException(String sMsg, Throwable t) {
        super(sMsg, t);
    }

    public IllegalEntryPathForValueException(String sMsg, Throwable t, boolean bLogging) {
        super(sMsg, t, bLogging);
    }

    public IllegalEntryPathForValueException(Throwable t) {
        super(t);
    }

}
