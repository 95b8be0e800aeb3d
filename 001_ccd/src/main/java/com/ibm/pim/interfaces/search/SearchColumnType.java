package com.ibm.pim.interfaces.search;

/**
 * The type of a column of a search result, such as number, string, item or category.
 */
public interface SearchColumnType
{
    /**
     * @return the number of the type
     */
    public int getType();
}
