/*
 * Presents two existing selections as one whose SQL is produced from both selections' SQL. The
 * container is taken from the first selection, while size and id listing go through a new
 * ItemIdSource built on this composite. The name is kept only in memory, and delete and toDB throw
 * because the composite is never persisted.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * Selection combining two other selections.
 */
public class CompositeSelection
    implements ISelection
{
    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    private ISelection m_first;
    private ISelection m_second;
    private AustinContext m_ctx;
    private IContainer  m_container;
    private String m_name;

    /**
     * first must be non-null because its container is read here; the second selection's container
     * is not checked against it.
     */
    public CompositeSelection(AustinContext ctx, ISelection first, ISelection second)
    {
        m_ctx = ctx;
        m_container = first.getContainer();
        m_first = first;
        m_second = second;
    }

    /**
     * Not supported for composite selections.
     * @throws AustinException
     */
    public IItemSet getItemSet(boolean readOnly)
        throws AustinException
    {
        throw new RuntimeException( "not yet implemented" );
    }

    public int size()
    {
        // Builds a new ItemIdSource on each call, so nothing is cached between calls.
        return getIdSource().size();
    }

    public IIdSource getIdSource()
    {
        return new ItemIdSource(m_ctx, this);
    }

    /**
     * @see com.ibm.ccd.content.interfaces.ISelection#getSelection()
     */
    public ISelection getSelection()
    {
        return this;
    }

    /**
     * Returns the SQL combining the SQL of both selections.
     * @throws AustinException
     */
    public String toSql()
        throws AustinException
    {
        // The first selection's SQL is built before the second's; an AustinException from either
        // propagates unchanged.
        return SQLConstJava.getCompositeSelectStr( m_first.toSql(), m_second.toSql() );
    }

    public String getType()
    {
        return "COMPOSITE_SELECTION";
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.content.interfaces.ISelection#getName()
     */
    public String getName()
    {
        // Null until setName is called.
        return m_name;
    }

    public String getHiddenFlag()
    {
        throw new RuntimeException("not yet implemented");
    }

    public IContainer getContainer()
    {
        return m_container;
    }

    public void setName( String name )
    {
        m_name = name;
    }

    public void setObjectGroupId(int obgId)
    {

    }

    /**
     * @return always -1
     */
    public int getObjectGroupId()
    throws AustinException
    {
        // The group id is fixed, and setObjectGroupId ignores whatever value it is given.
        return -1;

    }

    public int getId()
    {
        throw new RuntimeException( "not yet implemented" );
    }

    public void setId( int newId )
    {
        throw new RuntimeException( "not yet implemented" );
    }

    public int delete( boolean checkReference )
    throws AustinException
    {
        // Throws an unchecked RuntimeException rather than AustinException, so callers that catch
        // only AustinException will not handle it.
        throw new RuntimeException( "Selection not stored in DB" );
    }

    /**
     * @see com.ibm.ccd.content.interfaces.ISelection#toDB()
     */
    public void toDB() throws AustinException
    {
        throw new RuntimeException( "Selection not stored in DB" );
    }
}
