/*
 * Looks up the parent of a category, optionally through a category cache, as an interpreter
 * operation. _init always takes the category operation and takes a cache operation only when a
 * second argument is present. _invoke evaluates whichever operations were set, category first and
 * then cache, and passes both values with the context map to the static execute, which delegates
 * to the script helper. getJava emits the same call with short-name casts. getImports adds a
 * wildcard import so that both ICategory and ICategoryCache resolve.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryParentOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryParentOperation.class.getName());

    //member vars to hold the IOperations that return the params to this operation
    protected IOperation m_iopCategory = null;
    /**
     * Set only when _init receives at least two arguments; otherwise it stays null.
     */
    protected IOperation m_iopCat_cache = null;

    protected void _init(java.util.ArrayList al) throws com.ibm.ccd.common.error.AustinException
    {
        // assign the input parameters here; the category cache is optional
        m_iopCategory = (IOperation)al.get( 0 );
        // With a one-element list the cache operation stays null, so _invoke passes a null cache
        // and getJava writes "(ICategoryCache) null".
        if( al.size() > 1 )
        {
            m_iopCat_cache = (IOperation)al.get( 1 );
        }
    }

    protected Object _invoke(java.util.HashMap hmContext) throws com.ibm.ccd.common.error.AustinException
    {
        // get input parameters by invoking the IOperation
     com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCategory.invoke(hmContext ) : null;
     com.ibm.ccd.content.interfaces.ICategoryCache cat_cache = m_iopCat_cache != null ? (com.ibm.ccd.content.interfaces.ICategoryCache)m_iopCat_cache.invoke(hmContext ) : null;
        return execute(hmContext , category , cat_cache);	
    } // invoke
    
    public static java.lang.Object execute(java.util.HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory category, com.ibm.ccd.content.interfaces.ICategoryCache cat_cache) throws com.ibm.ccd.common.error.AustinException
    {
    
        return( com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryParent( hmContext, category, cat_cache ) );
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
        sb.append( "GenGetCategoryParentOperation.execute" );
        sb.append( "(" );
        // Children rendering as c and k produce "GenGetCategoryParentOperation.execute(hmContext ,
        // (ICategory) c, (ICategoryCache) k)".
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
