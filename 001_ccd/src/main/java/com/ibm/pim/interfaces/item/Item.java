package com.ibm.pim.interfaces.item;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.exceptions.PIMValidationException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.validation.ValidationErrors;

/**
 * An item of a catalog, with attribute values of its specs, placed in categories; in each
 * category (location) it can also have location-specific attribute values.
 */
public interface Item
{
    /**
     * @param path the attribute's path, "spec name/attribute/..."
     * @return the value; a list of values for an attribute with several occurrences
     */
    public Object getAttribute(String path) throws PIMInternalException, PIMAuthorizationException;

    /**
     * Reads the value specific to that location; the overload without a category reads the item's
     * own value.
     */
    public Object getAttribute(Category location, String path) throws PIMInternalException, PIMAuthorizationException;

    public void setAttribute(String path, Object value) throws PIMInternalException;

    /**
     * Declares PIMAuthorizationException, unlike the plain setter, so writing location data can be
     * refused for the current user.
     */
    public void setAttribute(Category location, String path, Object value)
        throws PIMInternalException, PIMAuthorizationException;

    public void resetAttribute(String path) throws PIMInternalException;

    public void resetAttribute(Category location, String path) throws PIMInternalException, PIMAuthorizationException;

    public void clearAttribute(String path) throws PIMInternalException;

    public void clearAttribute(Category location, String path) throws PIMInternalException, PIMAuthorizationException;

    /**
     * Pair with getAttributeOccurrenceCount to address a multi-occurrence attribute, whose
     * getAttribute value is a list.
     */
    public void addAttributeOccurrence(String path) throws PIMInternalException;

    public void addAttributeOccurrence(Category location, String path)
        throws PIMInternalException, PIMAuthorizationException;

    public void deleteAttributeOccurrence(String path) throws PIMInternalException;

    public void deleteAttributeOccurrence(Category location, String path)
        throws PIMInternalException, PIMAuthorizationException;

    public int getAttributeOccurrenceCount(String path) throws PIMInternalException;

    public int getAttributeOccurrenceCount(Category location, String path)
        throws PIMInternalException, PIMAuthorizationException;

    /**
     * Makes a location attribute inherit its value from the parent category, or stop doing so.
     */
    public void setAttributeInherited(Category location, String path, boolean inherit)
        throws PIMInternalException, PIMAuthorizationException;

    /**
     * Also declares IllegalArgumentException, so a path or location it cannot apply to may throw
     * rather than return false.
     */
    public boolean isAttributeInherited(Category location, String path)
        throws PIMAuthorizationException, PIMInternalException, IllegalArgumentException;

    public String getDisplayName() throws PIMInternalException;

    public String getPrimaryKey() throws PIMInternalException;

    /**
     * @return the specs that define the attributes of this item, as Spec objects
     */
    public PIMCollection getSpecs() throws PIMInternalException;

    public Catalog getCatalog() throws PIMInternalException;

    /**
     * IllegalArgumentException is declared, so a category this item cannot be placed in may be
     * rejected unchecked.
     */
    public void addToCategory(Category category)
        throws PIMInternalException, IllegalArgumentException, PIMAuthorizationException;

    public void removeFromCategory(Category category) throws PIMInternalException;

    /**
     * @return the categories this item is in, as Category objects
     */
    public PIMCollection getCategories() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return the hierarchies of the catalog's relations, as Hierarchy objects
     */
    public PIMCollection getLocationHierarchies() throws PIMInternalException;

    /**
     * Makes this item available or unavailable in a location, and optionally in all locations
     * below it.
     */
    public void setLocationAvailable(Category location, boolean isAvailable, boolean recursive)
        throws PIMInternalException, PIMAuthorizationException;

    /**
     * Unlike the other location methods it declares no checked exception, so it needs no try
     * block.
     */
    public boolean isLocationAvailable(Category location);

    /**
     * Tells whether location-specific values exist there, as distinct from whether the item is
     * available there.
     */
    public boolean hasLocationData(Category location) throws PIMInternalException, PIMAuthorizationException;

    /**
     * Validates this item; the errors found are then given by getValidationErrors().
     *
     * @return true if no errors were found
     */
    public boolean isValid() throws PIMInternalException;

    /**
     * Call isValid() first; that is where the errors this returns are found.
     */
    public ValidationErrors getValidationErrors();

    /**
     * @throws PIMValidationException if the item has validation errors
     */
    public void save() throws PIMInternalException, PIMValidationException;

    /**
     * @throws PIMValidationException if the item has validation errors
     */
    public void delete() throws PIMInternalException, PIMValidationException;
}
