package com.ibm.pim.interfaces.search;

import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.spec.Spec;

import java.util.Date;

/**
 * The rows a SearchQuery found, read through a cursor: next() moves to the next row, and the
 * getters read a column of the current row by its one-based index, as the column's type allows
 * (getString reads any column).
 */
public interface SearchResultSet
{
    public SearchQuery getSearchQuery();

    /**
     * @return the number of rows
     */
    public int size();

    /**
     * Moves to the next row; the first call moves to the first row.
     *
     * @return false if there is no row left
     */
    public boolean next() throws PIMInternalException;

    /**
     * @return the types of the columns, in order
     */
    public SearchColumnType[] getMetaData() throws PIMInternalException;

    /**
     * @return true if the column of the current row holds a value
     */
    public boolean isDefined(int columnIndex) throws PIMInternalException;

    /**
     * Column indexes start at 1; check isDefined first, since a primitive getter has no null to
     * return for an empty column.
     */
    public int getInt(int columnIndex) throws PIMInternalException;

    public long getLong(int columnIndex) throws PIMInternalException;

    public float getFloat(int columnIndex) throws PIMInternalException;

    public double getDouble(int columnIndex) throws PIMInternalException;

    /**
     * Reads any column as text, whatever its type in getMetaData().
     */
    public String getString(int columnIndex) throws PIMInternalException;

    public boolean getBoolean(int columnIndex) throws PIMInternalException;

    public Date getDate(int columnIndex) throws PIMInternalException;

    /**
     * Use the typed object getters only for columns whose getMetaData() type holds that kind of
     * object.
     */
    public Item getItem(int columnIndex) throws PIMInternalException;

    public Category getCategory(int columnIndex) throws PIMInternalException;

    public Catalog getCatalog(int columnIndex) throws PIMInternalException;

    public Hierarchy getHierarchy(int columnIndex) throws PIMInternalException;

    public Spec getSpec(int columnIndex) throws PIMInternalException;
}
