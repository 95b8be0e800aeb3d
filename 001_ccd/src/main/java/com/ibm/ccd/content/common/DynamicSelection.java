/*
 * Defines a selection whose members are the distinct item ids returned by a stored search query.
 * Objects can be built from a stored selection id, from a name and query text, or from a selection
 * row that is already loaded. setQueryString parses and runs the query at once through
 * initQueryObject, so m_query, m_entryIds and m_size always match the latest query text.
 * getContainer reads the FROM clause of that parsed query. toDB writes the selection row and the
 * query-string row under one selection id, and delete removes both rows plus the syndication rows
 * that use the selection.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgDysDynamicSelection;
import com.ibm.ccd.common.gendb.GenCtgDysDynamicSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.util.ArrayList;

public class DynamicSelection implements ISelection
{
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private AustinContext      m_ctx;
    private SearchQuery        m_query;
    private String             m_selectionName;
    /**
     * The default value marks a selection not yet saved; toDB checks it with
     * Checks.isSelectionIdValid to choose between insert and update.
     */
    private int                m_selectionId    = Checks.SELECTION_ID_DEFAULT_VALUE;
    private String             m_queryString;
    private int                m_objectGroupId;
    /**
     * -1 means size() has not yet asked the id source; m_size is kept apart and filled from the
     * query run.
     */
    private int                m_cachedSize     = -1;
    private int[]              m_entryIds;
    private int                m_size;

    public DynamicSelection( AustinContext ctx, int id )
    {
        m_ctx = ctx;
        GenCtgSelSelection sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), id);
        // A missing row, or a row whose type is not the dynamic-selection code, raises an error
        // that carries the requested id.
        if (sel == null || !sel.getSelectionType().equals(SelectionTypeEnum.DYNAMICSELECTION_ENUM.db))
        {
            throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_DYNAMIC_SELECTION_NOT_FOUND, new Object[]{id+""}));
        }
        initFromGenCtgSelObject(sel);        
    }
    
    public DynamicSelection(AustinContext ctx, String selectionName, String queryString)
    {
        m_ctx = ctx;
        m_selectionName = selectionName;
        // The query must be parsed first, because getContainer takes the container from the parsed
        // FROM clause.
        setQueryString(queryString);
        if (getContainer().isCollaborationArea())
        {
            // The catalog is not correct, catalog should be catalog area
            throw new AustinException(ctx.getMessage(ResourceList.WORKFLOW_INFO_SELECTIONS_NOT_SUPPORTED_COL));
        }
        // The object group comes from the query's container, and delete later checks access
        // against it.
        m_objectGroupId = getContainer().getObjectGroupId();
    }

    DynamicSelection( AustinContext ctx, GenCtgSelSelection sel )
    {
        m_ctx = ctx;
        initFromGenCtgSelObject(sel);
    }
    
    private void initFromGenCtgSelObject(GenCtgSelSelection sel)
    {
        m_selectionId = sel.getSelectionId();
        m_selectionName = sel.getSelectionName();
        m_objectGroupId = sel.getObjectGroupId();
        // The query text lives in a second row keyed by the same selection id, and a missing row
        // raises the not-found error.
        GenCtgDysDynamicSelection dys = GenCtgDysDynamicSelectionTable.getById(m_ctx, m_ctx.getCompanyId(), sel.getSelectionId());
        if (dys == null)
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_DYNAMIC_SELECTION_NOT_FOUND, new Object[]{sel.getSelectionId()+""}));
        }
        setQueryString(dys.getQueryString());
    }
    private void initQueryObject()
    {
        m_query  = new SearchQuery(m_ctx, getQueryString());
        SqlColumnType[] metaData = m_query.getMetaData();
        // The query must select exactly one column of item type, for example "select item ...";
        // two columns, or a non-item column, raise an error.
        if (metaData.length != 1 || metaData[0] != SqlColumnType.ITEM)
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_INVALID_SELECT_CLAUSE_FOR_DYNAMIC_SELECTION, new Object[]{"select item"}));
        }
        SearchResultSet rs = m_query.execute();
        // Duplicates are dropped with a linear contains check while the first-seen order is kept;
        // rows 5, 7, 5 give entry ids [5, 7] and m_size 2.
        ArrayList ids = new ArrayList();
        while (rs.next())
        {
            Integer id = new Integer(rs.getInt(1));
            if (!ids.contains(id))
            {
                ids.add(id);
            }
        }
        m_size = ids.size(); 
        m_entryIds = new int[m_size];
        for ( int i=0; i<m_size; i++ ) { m_entryIds[i] = ((Integer)ids.get(i)).intValue(); }
    }

    public int getSize()
    {
        return m_size;
    }
    
    /**
     * Returns the field itself, so a caller who changes the array changes this selection's ids.
     */
    public int[] getEntryIds()
    {
        return m_entryIds;
    }

    public String toSql() throws AustinException
    {
        return m_query.getNonJavaSql();
    }

    public IItemSet getItemSet( boolean readOnly ) throws AustinException
    {
        // The container from the query is cast to ICatalog, and the set draws its ids from a new
        // id source built over this selection.
        ItemSet is = new ItemSet(m_ctx, 
                (ICatalog) getContainer(), 
                getIdSource(), 
                true);
        return is;
    }

    public String getType()
    {
        return SelectionTypeEnum.DYNAMICSELECTION_ENUM.db;
    }

    public int getId()
    {
        return m_selectionId;
    }

    public String getName()
    {
        return m_selectionName;
    }

    public String getHiddenFlag()
    {
        return "F";  //$NON-NLS-1$
    }

    public IContainer getContainer()
    {
        return m_query.getSearchAST().getFromClause().getContainer();
    }

    public void setId( int newId )
    {
        this.m_selectionId = newId;
    }

    public void setName( String name )
    {
        this.m_selectionName = name;
    }

    public void setObjectGroupId( int obgId )
    {
        m_objectGroupId = obgId;
    }

    public int getObjectGroupId() throws AustinException
    {
        return m_objectGroupId;
    }

    /**
     * Returns -2 when the user has no delete access on the object group. When checkReference is
     * set, it returns -1 while any syndication or aggregate update still uses the selection.
     * Otherwise it returns the total number of rows deleted across the three tables.
     */
    public int delete( boolean checkReference )
    {
        // -2: no access, -1: selection is still referenced
        if ( !m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__delete, this.getObjectGroupId()) )
        {
           return -2;
        }

        if ( checkReference )
        {
            int res = QueryExec.getSelectionUseCountInSyn( m_ctx, this.getId() );
            if ( res > 0 )
            {
                return -1;
            }
            res = QueryExec.getSelectionUseCountInAggregateUpdate( m_ctx, this.getId() +  "" );
            if ( res > 0 )
            {
                return -1;
            }
        }
        // Opens and ends its own transaction only when none is active; inside a caller's
        // transaction, commit or rollback is left to that caller.
        boolean bUseTx = !m_ctx.getDBContext().inTransaction();
        if ( bUseTx )
        {
            m_ctx.getDBContext().useTransaction();
        }

        int resUpd = 0;
        try
        {
            resUpd += GenCtgSelSelectionTable.delById( m_ctx, m_ctx.getCompanyId(), this.getId() );
            resUpd += GenCtgDysDynamicSelectionTable.delById( m_ctx, m_ctx.getCompanyId(), this.getId() );
            resUpd += GenCtgSynSyndicationTable.delBySelectionId( m_ctx, m_ctx.getCompanyId(), this.getId() );
            if ( bUseTx )
            {
                m_ctx.getDBContext().commit();
            }
            return resUpd;
        }
        catch ( AustinException e )
        {
            if ( bUseTx )
            {
                m_ctx.getDBContext().rollback();
            }
            // Only AustinException is caught, rolled back when this method owns the transaction,
            // and rethrown unchanged.
            throw e;
        }
    }
    
    public void toDB() throws AustinException
    {
        // Both rows are built with the current id; on the insert path, setSelectionId later gives
        // both of them the new sequence value.
        GenCtgSelSelection sel = new GenCtgSelSelection(m_ctx.getCompanyId(), getContainer().getId(), getContainer().getVersionId(), getSelectionName(), getId(), getType(), Checks.CATEGORY_ID_DEFAULT_VALUE, getHiddenFlag(), getObjectGroupId() );
        GenCtgDysDynamicSelection dys = new GenCtgDysDynamicSelection(m_ctx.getCompanyId(), getId(), getQueryString());
        // Another selection with the same name but a different id is deleted first, without a
        // reference check, so the name ends up on this selection alone.
        ISelection existingSelectionWithSameName = (Selection.getByName(m_ctx, getSelectionName()));
        if (null != existingSelectionWithSameName && existingSelectionWithSameName.getId() != this.getId() )
        {
            existingSelectionWithSameName.delete(false);
        }   
        if (Checks.isSelectionIdValid(getId()))
        {
            GenCtgSelSelectionTable.updateSelection(m_ctx, sel);
            GenCtgDysDynamicSelectionTable.updateQueryString(m_ctx, dys);
        }
        else
        {
            // The new id is stored in m_selectionId, so getId, and any later toDB call, take the
            // update path.
            m_selectionId = GenCtgSelSelectionTable.getSequence(m_ctx);
            sel.setSelectionId(m_selectionId);
            dys.setSelectionId(m_selectionId);
            GenCtgSelSelectionTable.insertAll(m_ctx, sel);
            GenCtgDysDynamicSelectionTable.insert(m_ctx, dys);
        }
    }

    /**
     * Counts once through a fresh id source and then returns the cached value.
     */
    public int size()
    {
        if (m_cachedSize == -1)
        {
            m_cachedSize = getIdSource().size();
        }
        return m_cachedSize;
    }


    /**
     * Each call builds a new ItemIdSource over this selection.
     */
    public IIdSource getIdSource()
    {
        return new ItemIdSource(m_ctx, this);
    }

    public ISelection getSelection()
    {
        return this;
    }
    
    public String getSelectionName()
    {
        return m_selectionName;
    }
    public String getQueryString()
    {
        return m_queryString;
    }
    public void setQueryString( String queryString )
    {
        m_queryString = queryString;
        this.initQueryObject();        
    } 
}
