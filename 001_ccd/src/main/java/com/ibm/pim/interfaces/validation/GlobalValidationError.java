package com.ibm.pim.interfaces.validation;

import java.util.ArrayList;

/**
 * The validation errors of one attribute of an item.
 */
public interface GlobalValidationError
{
    /**
     * The path this error set is looked up by in ValidationErrors.getGlobalErrorForAttribute.
     */
    public String getAttributePath();

    /**
     * @return the attribute's validation errors
     */
    public ArrayList getErrors();
}
