package com.ibm.pim.interfaces.managers;

import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.search.SearchQuery;

/**
 * Makes search queries written in the server's query language.
 */
public interface SearchManager extends Manager
{
    /**
     * Builds the query; SearchQuery.execute() runs it and returns the rows.
     */
    public SearchQuery getSearchQuery(String queryString) throws PIMInternalException, PIMAuthorizationException;
}
