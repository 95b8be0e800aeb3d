package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;

/**
 * This exception is raised when an attempt is made to set a node value to for an index that is not able to hold such a value.
 */
public class IllegalIndexForValueException extends AustinException {

    public IllegalIndexForValueException(String sMsg) {
        super(sMsg);
    }

    public IllegalIndexForValueException(String sMsg, Throwable t) {
        super(sMsg, t);
    }

    public IllegalIndexForValueException(String sMsg, Throwable t, boolean bLogging) {
        super(sMsg, t, bLogging);
    }

    public IllegalIndexForValueException(Throwable t) {
        super(t);
    }

}
