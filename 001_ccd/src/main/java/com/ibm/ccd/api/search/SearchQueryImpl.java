package com.ibm.ccd.api.search;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.search.SearchColumnType;
import com.ibm.pim.interfaces.search.SearchQuery;
import com.ibm.pim.interfaces.search.SearchResultSet;

/**
 * Wraps the internal search query and turns every AustinException into a PIMInternalException
 * carrying the localized unexpected-internal-error message, with the original kept as the cause.
 */
public class SearchQueryImpl implements SearchQuery
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final DefaultContextImpl m_ctx;

    private com.ibm.ccd.search.query.SearchQuery m_searchQuery;

    /**
     * SearchQueryImpl constructor.
     * 
     * @param ctx Context implementation.
     * @param queryString Query string.
     * 
     * @throws PIMInternalException If an exception occurs during query string
     *             parsing.
     */
    public SearchQueryImpl( DefaultContextImpl ctx, String queryString )
            throws PIMInternalException {
        // The context must be assigned before the try, because the catch block reads m_ctx to
        // build the localized error message.
        m_ctx = ctx;

        try {
            // The query string is parsed here, so a malformed query fails at construction rather
            // than at execute().
            this.m_searchQuery = new com.ibm.ccd.search.query.SearchQuery(
                    ctx.getBaseContext(), queryString );
        }
        catch ( AustinException ae ) {
            // pack internal API exception into public, external API exception
            throw new PIMInternalException(
                    m_ctx.getBaseContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
        }
    }

    /**
     * Executes query.
     * 
     * @return Query result.
     * @throws PIMInternalException If an internal error occurs.
     * @throws PIMAuthorizationException If a Workplace Collaboration user does
     *             not have appropriate authorization to access information.
     */
    public SearchResultSet execute() throws PIMInternalException,
            PIMAuthorizationException {

        SearchResultSetImpl sqlResultSet = null;

        try {
            // request query execution
            com.ibm.ccd.search.query.SearchResultSet cResSet = this.m_searchQuery
                    .execute();

            // create query result set skeleton
            sqlResultSet = new SearchResultSetImpl( m_ctx, this, cResSet );
        }
        catch ( AustinException ex ) {
            // pack internal API exception into public, external API exception
            throw new PIMInternalException(
                    m_ctx.getBaseContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ex );
        }

        return sqlResultSet;
    }

    /**
     * Returns meta data for result set.
     * 
     * @return Column information for result set.
     * @throws PIMInternalException If an internal error occurs.
     * @throws PIMAuthorizationException If a Workplace Collaboration user does
     *             not have appropriate authorization to access information.
     */
    public SearchColumnType[] getMetaData() throws PIMInternalException,
            PIMAuthorizationException {

        SqlColumnType[] cColumnTypes = null;

        try {
            // get column types
            cColumnTypes = this.m_searchQuery.getMetaData();
        }
        catch ( AustinException ex ) {
            // pack internal API exception into public, external API exception
            throw new PIMInternalException(
                    m_ctx.getBaseContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ex );
        }

        // Conversion runs outside the try, so a null metadata array from the internal query is
        // returned as null.
        SearchColumnType[] sqlColumnTypes = convertToAPISqlColumnType( cColumnTypes );

        return sqlColumnTypes;
    }

    /**
     * Determines whether query is an item query.
     * 
     * @return boolean Whether query is an item query.
     * @throws PIMInternalException If an internal error occurs.
     * @throws PIMAuthorizationException If a Workplace Collaboration user does
     *             not have appropriate authorization to access information.
     */
    public boolean isItemQuery() throws PIMInternalException,
            PIMAuthorizationException {
        // The false default is never returned on failure, since the catch block always throws.
        boolean result = false;
        try {
            // determine if item query
            result = this.m_searchQuery.isItemQuery();
        }
        catch ( AustinException ex ) {
            // pack internal API exception into public, external API exception
            throw new PIMInternalException( m_ctx.getBaseContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ex );
        }

        return result;
    }

    /**
     * Converts internal API type to public, external API type.
     * 
     * @param columnType Array of internal API column types.
     * @return Array of SearchColumnType.
     */
    public static SearchColumnType[] convertToAPISqlColumnType(
            SqlColumnType[] columnType )
    {
        SearchColumnType[] apiColumnType = null;

        // A null input yields null rather than an empty array, while an empty input yields an
        // empty array of length 0.
        if ( columnType != null ) {
            // construct public, external API type array
            apiColumnType = new SearchColumnTypeImpl[columnType.length];

            // initialize each array element with corresponding public,
            // external API type
            for ( int i = 0; i < columnType.length; ++i ) {
                // retrieve corresponding public, external API type
                apiColumnType[i] = SearchColumnTypeImpl.getByType( columnType[i] );
            }
        }

        return apiColumnType;
    }
}
