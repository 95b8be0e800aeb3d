package com.ibm.pim.exceptions;

/**
 * Thrown by the Java API when an unexpected error occurs in the server underneath it. It is
 * unchecked, since it can arise from any call, including the iteration of a PIMCollection.
 */
public class PIMInternalException extends RuntimeException
{
    public PIMInternalException(String message)
    {
        super(message);
    }

    /**
     * Keeps the server error as the cause, so its stack trace survives the wrapping.
     */
    public PIMInternalException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
