package com.ibm.ccd.api.search;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.manager.SpecManagerImpl;
import com.ibm.ccd.api.object.CatalogImpl;
import com.ibm.ccd.api.object.CategoryImpl;
import com.ibm.ccd.api.object.HierarchyImpl;
import com.ibm.ccd.api.object.ItemImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.search.SearchColumnType;
import com.ibm.pim.interfaces.search.SearchQuery;
import com.ibm.pim.interfaces.search.SearchResultSet;
import com.ibm.pim.interfaces.spec.Spec;

import java.util.Date;

/**
 * Wraps the internal search result set of an executed SearchQueryImpl. Rows are read through the
 * internal cursor; items, categories, catalogs, hierarchies and specs are handed out as API
 * objects. Every AustinException becomes a PIMInternalException carrying the localized
 * unexpected-internal-error message, with the original kept as the cause.
 */
public class SearchResultSetImpl implements SearchResultSet
{
    private final DefaultContextImpl m_ctx;
    private final SearchQueryImpl m_query;
    private final com.ibm.ccd.search.query.SearchResultSet m_resultSet;

    /**
     * @param ctx Context implementation.
     * @param query The query that produced the result set.
     * @param resultSet The internal result set.
     */
    public SearchResultSetImpl( DefaultContextImpl ctx, SearchQueryImpl query,
            com.ibm.ccd.search.query.SearchResultSet resultSet ) {
        // The query is kept only to be returned by getSearchQuery().
        m_ctx = ctx;
        m_query = query;
        m_resultSet = resultSet;
    }

    public SearchQuery getSearchQuery() {
        return m_query;
    }

    /**
     * No AustinException is caught here, so size() declares none.
     */
    public int size() {
        return m_resultSet.size();
    }

    public boolean next() throws PIMInternalException {
        try {
            return m_resultSet.next();
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * The internal column types are converted to their API counterparts.
     */
    public SearchColumnType[] getMetaData() throws PIMInternalException {
        try {
            return SearchQueryImpl.convertToAPISqlColumnType( m_resultSet.getMetaData() );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public boolean isDefined( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.isDefined( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public int getInt( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getInt( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public long getLong( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getLong( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public float getFloat( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getFloat( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public double getDouble( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getDouble( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public String getString( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getString( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public boolean getBoolean( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getBoolean( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    public Date getDate( int columnIndex ) throws PIMInternalException {
        try {
            return m_resultSet.getDate( columnIndex );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * @return the item, or null if the column holds none
     */
    public Item getItem( int columnIndex ) throws PIMInternalException {
        try {
            IItem item = m_resultSet.getItem( columnIndex );
            // Each call wraps the item anew, so two calls for one row give two distinct ItemImpl
            // objects.
            return item == null ? null : new ItemImpl( m_ctx, item );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * @return the category, in its own hierarchy, or null if the column holds none
     */
    public Category getCategory( int columnIndex ) throws PIMInternalException {
        try {
            ICategory category = m_resultSet.getCategory( columnIndex );
            if ( category == null ) {
                return null;
            }
            // The hierarchy is built from the category's tree id so that the API category knows
            // its own hierarchy. A new HierarchyImpl is made on every call.
            HierarchyImpl hierarchy = new HierarchyImpl( m_ctx, category.getCategoryTreeId() );
            return new CategoryImpl( m_ctx, hierarchy, category );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * @return the catalog, or null if the column holds none
     */
    public Catalog getCatalog( int columnIndex ) throws PIMInternalException {
        try {
            ICatalog catalog = m_resultSet.getCatalog( columnIndex );
            // The API catalog is rebuilt from the id alone, not from the internal object.
            return catalog == null ? null : new CatalogImpl( m_ctx, catalog.getId() );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * @return the hierarchy, or null if the column holds none
     */
    public Hierarchy getHierarchy( int columnIndex ) throws PIMInternalException {
        try {
            ICategoryTree hierarchy = m_resultSet.getHierarchy( columnIndex );
            // The API hierarchy is rebuilt from the id alone, like the catalog.
            return hierarchy == null ? null : new HierarchyImpl( m_ctx, hierarchy.getId() );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * @return the spec, as the API type of its spec type, or null if the column holds none
     */
    public Spec getSpec( int columnIndex ) throws PIMInternalException {
        try {
            ISpec spec = m_resultSet.getSpec( columnIndex );
            return SpecManagerImpl.getSpecImplObj( m_ctx, spec );
        }
        catch ( AustinException ae ) {
            throw internalError( ae );
        }
    }

    /**
     * Returned rather than thrown so callers write "throw internalError(ae)" and the compiler sees
     * the branch end. Each call builds a new exception.
     */
    private PIMInternalException internalError( AustinException ae ) {
        // pack internal API exception into public, external API exception
        return new PIMInternalException( m_ctx.getBaseContext().getMessage(
                ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), ae );
    }
}
