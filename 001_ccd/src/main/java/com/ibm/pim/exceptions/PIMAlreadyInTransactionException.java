package com.ibm.pim.exceptions;

/**
 * Thrown by the Java API when a transaction is started while the context is already in one.
 */
public class PIMAlreadyInTransactionException extends Exception
{
    /**
     * Checked, so callers of startTransaction must handle a nested start explicitly.
     */
    public PIMAlreadyInTransactionException(String message)
    {
        super(message);
    }
}
