package com.ibm.pim.exceptions;

/**
 * Thrown by the Java API when a user's credentials cannot be validated.
 */
public class PIMAuthenticationException extends Exception
{
    /**
     * Checked, unlike PIMInternalException, so callers must handle rejected credentials
     * explicitly.
     */
    public PIMAuthenticationException(String message)
    {
        super(message);
    }
}
