/*
 * Runs the category-levels script call for one category, either interpreted or as emitted Java.
 * _init keeps the child operation that yields the category. _invoke evaluates it in the context
 * map, casts the result to ICategory, and passes it with the map to the static execute, which also
 * reads the db context from the map before delegating. getReturnType reports null, so no result
 * type is declared. getJava writes a call to execute with a fully qualified cast, which is why
 * getImports adds nothing beyond the superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryLevelsOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryLevelsOperation.class.getName());

    //member vars to hold the IOperations that return the params to this operation
    protected IOperation m_iopCat = null;

    /**
     * An empty argument list makes this throw IndexOutOfBoundsException; extra entries are
     * ignored.
     */
    protected void _init(java.util.ArrayList al) throws com.ibm.ccd.common.error.AustinException
    {
        // assign the input parameters here	
        m_iopCat = (IOperation)al.get( 0 );
    }

    protected Object _invoke(java.util.HashMap hmContext) throws com.ibm.ccd.common.error.AustinException
    {
        // get input parameters by invoking the IOperation
     com.ibm.ccd.content.interfaces.ICategory cat = m_iopCat != null ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCat.invoke(hmContext ) : null;
        return execute(hmContext , cat);	
    } // invoke
    
    public static java.lang.Object execute(java.util.HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory cat) throws com.ibm.ccd.common.error.AustinException
    {
    
        final com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get( com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db );
        return( com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryLevels( hmContext, cat, ctx ) );
    }
    
    public java.lang.String getReturnType()
    {
        return( null );
    }
    public java.lang.String getJava()
    {
        final java.lang.String Cat = (m_iopCat == null) ? "null" : m_iopCat.getJava();
        final StringBuffer sb = new StringBuffer();
        sb.append( "GenGetCategoryLevelsOperation.execute" );
        sb.append( "(" );
        // With a child rendering as c, the full text is
        // "GenGetCategoryLevelsOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICategory) c)".
        sb.append( "hmContext , (com.ibm.ccd.content.interfaces.ICategory) " );
        sb.append( Cat );
        sb.append( ")" );
        return( sb.toString() );
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
        return( hs );
    } // getImports

}

// __EOF__
