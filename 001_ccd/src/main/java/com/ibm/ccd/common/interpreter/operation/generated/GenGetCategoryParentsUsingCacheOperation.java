/*
 * Returns the parents of a category using a caller-supplied category cache, as a two-argument
 * interpreter operation. _init takes the category operation at position 0 and the cache operation
 * at position 1, and both are required. _invoke evaluates them in that order with the context map
 * and passes both to the static execute. execute goes straight to the script helper without
 * reading a database context. getJava emits the matching execute call with short-name casts, so
 * getImports adds the wildcard package import that lets ICategory and ICategoryCache resolve.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryParentsUsingCacheOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryParentsUsingCacheOperation.class.getName());

    //member vars to hold the IOperations that return the params to this operation
    protected IOperation m_iopCategory = null;
    protected IOperation m_iopCat_cache = null;

    protected void _init(java.util.ArrayList al) throws com.ibm.ccd.common.error.AustinException
    {
        // assign the input parameters here	
        m_iopCategory = (IOperation)al.get( 0 );
        // A one-element list throws IndexOutOfBoundsException here, so the cache argument cannot
        // be left out.
        m_iopCat_cache = (IOperation)al.get( 1 );
    }

    protected Object _invoke(java.util.HashMap hmContext) throws com.ibm.ccd.common.error.AustinException
    {
        // get input parameters by invoking the IOperation
     com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCategory.invoke(hmContext ) : null;
     // A child that yields something other than an ICategoryCache throws ClassCastException here;
     // a null from the child passes through as a null cache.
     com.ibm.ccd.content.interfaces.ICategoryCache cat_cache = m_iopCat_cache != null ? (com.ibm.ccd.content.interfaces.ICategoryCache)m_iopCat_cache.invoke(hmContext ) : null;
        return execute(hmContext , category , cat_cache);	
    } // invoke
    
    public static java.lang.Object execute(java.util.HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory category, com.ibm.ccd.content.interfaces.ICategoryCache cat_cache) throws com.ibm.ccd.common.error.AustinException
    {
    
        return( com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryParentsUsingCache( hmContext, category, cat_cache ) );
    }
    
    public java.lang.String getReturnType()
    {
        return( null );
    }
    public java.lang.String getJava()
    {
        final java.lang.String Category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
        final java.lang.String Cat_cache = (m_iopCat_cache == null) ? "null" : m_iopCat_cache.getJava();
        final StringBuffer sb = new StringBuffer();
        sb.append( "GenGetCategoryParentsUsingCacheOperation.execute" );
        sb.append( "(" );
        // Children rendering as c and k give
        // "GenGetCategoryParentsUsingCacheOperation.execute(hmContext , (ICategory) c,
        // (ICategoryCache) k)".
        sb.append( "hmContext , (ICategory) " );
        sb.append( Category );
        sb.append( ", (ICategoryCache) " );
        sb.append( Cat_cache );
        sb.append( ")" );
        return( sb.toString() );
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.content.interfaces.*" );
        return( hs );
    } // getImports

}

// __EOF__
