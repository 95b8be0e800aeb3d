package com.ibm.pim.interfaces.category;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;

/**
 * A category of a hierarchy, with attribute values of its specs.
 */
public interface Category
{
    /**
     * @param path the attribute's path, "spec name/attribute/..."
     * @return the value; a list of values for an attribute with several occurrences
     */
    public Object getAttribute(String path) throws PIMInternalException, PIMAuthorizationException;

    /**
     * Number of occurrences at that path; use it to index a multi-occurrence attribute, whose
     * getAttribute value is a list.
     */
    public int getAttributeOccurrenceCount(String path) throws PIMInternalException;

    public String getDisplayName() throws PIMInternalException;

    public String getPrimaryKey() throws PIMInternalException;

    /**
     * @return the specs that define the attributes of this category, as Spec objects
     */
    public PIMCollection getSpecs() throws PIMInternalException;

    /**
     * @return the categories right below this one, as Category objects
     */
    public PIMCollection getChildCategories() throws PIMInternalException;

    /**
     * Declares PIMAuthorizationException, so reading a category's hierarchy can fail for the
     * current user.
     */
    public Hierarchy getHierarchy() throws PIMInternalException, PIMAuthorizationException;

    public boolean isRoot() throws PIMInternalException, PIMAuthorizationException;
}
