package com.ibm.pim.exceptions;

/**
 * Thrown by the Java API when an object fails validation when it is saved or deleted.
 */
public class PIMValidationException extends Exception
{
    /**
     * Item.save and Item.delete throw this; Item.getValidationErrors gives the errors found.
     */
    public PIMValidationException(String message)
    {
        super(message);
    }
}
