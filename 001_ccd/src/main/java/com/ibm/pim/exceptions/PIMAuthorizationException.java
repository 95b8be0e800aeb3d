package com.ibm.pim.exceptions;

/**
 * Thrown by the Java API when the current user is not allowed to perform an action.
 */
public class PIMAuthorizationException extends Exception
{
    /**
     * Checked; many getters declare it beside PIMInternalException, so callers handle both.
     */
    public PIMAuthorizationException(String message)
    {
        super(message);
    }
}
