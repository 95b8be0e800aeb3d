package com.ibm.pim.interfaces.validation;

import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;

/**
 * The errors the last validation of an item found: global errors of its attributes and
 * location errors of its location-specific attributes.
 */
public interface ValidationErrors
{
    /**
     * The interface holds two kinds of errors, global and location, which the two methods below
     * ask about separately.
     */
    public boolean hasErrors() throws PIMInternalException;

    public boolean hasLocationErrors() throws PIMInternalException;

    public boolean hasGlobalErrors() throws PIMInternalException;

    public int getTotalErrorCount() throws PIMInternalException;

    public int getGlobalErrorCount() throws PIMInternalException;

    public int getLocationErrorCount() throws PIMInternalException;

    /**
     * @return the errors of the attribute at that path, or null if it has none
     */
    public GlobalValidationError getGlobalErrorForAttribute(String path) throws PIMInternalException;

    /**
     * One element per attribute that has errors, each holding that attribute's whole list.
     */
    public GlobalValidationError[] getGlobalErrors() throws PIMInternalException;

    /**
     * @return the errors of the location attribute at that path, or null if it has none
     */
    public LocationValidationError getLocationErrorForAttribute(Category location, String path)
        throws PIMInternalException;

    /**
     * One element per location attribute with errors; the location is in getAttributeCategory.
     */
    public LocationValidationError[] getLocationErrors() throws PIMInternalException;
}
