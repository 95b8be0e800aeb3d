/*
 * Wraps one script call that asks whether a category has children, so the interpreter can either
 * run it directly or emit Java source for it. _init stores the child operation that yields the
 * category, and _invoke evaluates that child against the context map and hands the result to the
 * static execute. execute pulls the database context out of the same map and delegates to the
 * script helper. getJava produces a call to that same execute, and getImports adds the interface
 * the emitted cast names. _init has to run before _invoke or getJava; otherwise the category stays
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryHasChildrenOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryHasChildrenOperation.class.getName());

    //member vars to hold the IOperations that return the params to this operation
    protected IOperation m_iopCategory = null;

    /**
     * ArrayList.get throws IndexOutOfBoundsException when the argument list is empty; any extra
     * entries are ignored.
     */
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
    
        // The context is looked up under the db key; a map without that key gives null here, and
        // that null is passed on.
        final com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get( com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db );
        return( com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryHasChildren(hmContext , category, ctx) );
    }
    
    public java.lang.String getReturnType()
    {
        return( "java.lang.Boolean" );
    }
    public java.lang.String getJava()
    {
        final java.lang.String Category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
        final StringBuffer sb = new StringBuffer();
        // For a child whose getJava() gives c, this builds
        // "GenGetCategoryHasChildrenOperation.execute(hmContext , (ICategory) c)".
        sb.append( "GenGetCategoryHasChildrenOperation.execute(" );
        // The short name ICategory in this cast compiles only because getImports adds its import.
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
