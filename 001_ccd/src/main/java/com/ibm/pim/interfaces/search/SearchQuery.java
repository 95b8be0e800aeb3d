package com.ibm.pim.interfaces.search;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;

/**
 * A query written in the server's search language, ready to run.
 */
public interface SearchQuery
{
    /**
     * Call next() on the result before any getter; the cursor starts before the first row.
     */
    public SearchResultSet execute() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return the types of the result's columns, in order
     */
    public SearchColumnType[] getMetaData() throws PIMInternalException, PIMAuthorizationException;

    /**
     * @return true if the query selects items
     */
    public boolean isItemQuery() throws PIMInternalException, PIMAuthorizationException;
}
