/*
 * Returns the parents of a category through the script helper, either when interpreted or as
 * emitted Java. _init keeps the single operation that yields the category. _invoke evaluates it
 * against the context map and passes the cast result to the static execute. execute fetches the
 * database context from the same map under the db key and hands the map, the category and the
 * context to the helper. getJava renders a call to that execute, and getImports adds ICategory for
 * the short-name cast it emits.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryParentsOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryParentsOperation.class.getName());

    //member vars to hold the IOperations that return the params to this operation
    protected IOperation m_iopCategory = null;

    protected void _init(java.util.ArrayList al) throws com.ibm.ccd.common.error.AustinException
    {
        // assign the input parameters here	
        m_iopCategory = (IOperation)al.get( 0 );
    }

    protected Object _invoke(java.util.HashMap hmContext) throws com.ibm.ccd.common.error.AustinException
    {
        // get input parameters by invoking the IOperation
     com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCategory.invoke(hmContext ) : null;
        return execute(hmContext , category);	
    } // invoke
    
    public static java.lang.Object execute(java.util.HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory category) throws com.ibm.ccd.common.error.AustinException
    {
    
        // If the map has no db entry, ctx is null and is still passed to the helper.
        final com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get( com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db );
        return( com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryParents( hmContext, category, ctx ) );
    }
    
    public java.lang.String getReturnType()
    {
        return( null );
    }
    public java.lang.String getJava()
    {
        final java.lang.String Category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
        final StringBuffer sb = new StringBuffer();
        sb.append( "GenGetCategoryParentsOperation.execute" );
        sb.append( "(" );
        // A child rendering as c gives "GenGetCategoryParentsOperation.execute(hmContext ,
        // (ICategory) c)".
        sb.append( "hmContext , (ICategory) " );
        sb.append( Category );
        sb.append( ")" );
        return( sb.toString() );
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
        hs.add( "com.ibm.ccd.content.interfaces.ICategory" );
        return( hs );
    } // getImports

}

// __EOF__
