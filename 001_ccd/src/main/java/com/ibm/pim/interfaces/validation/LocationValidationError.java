package com.ibm.pim.interfaces.validation;

import com.ibm.pim.interfaces.category.Category;

import java.util.ArrayList;

/**
 * The validation errors of one location-specific attribute of an item.
 */
public interface LocationValidationError
{
    /**
     * @return the location (category) the attribute belongs to
     */
    public Category getAttributeCategory();

    /**
     * Together with getAttributeCategory, the key used by
     * ValidationErrors.getLocationErrorForAttribute(location, path).
     */
    public String getAttributePath();

    /**
     * @return the attribute's validation errors
     */
    public ArrayList getErrors();
}
