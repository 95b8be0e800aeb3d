/*
 * Fetches the organizations of a category through a script helper, usable both as an interpreted
 * step and as emitted Java. _init stores the operation that supplies the category. _invoke
 * evaluates it with the context map and hands the category and the map to the static execute.
 * execute passes only the map and the category to the helper; it reads no database context from
 * the map. getJava emits a call to execute, and getImports adds ICategory even though the emitted
 * cast is fully qualified.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.HashSet;

public class GenGetCategoryOrganizationsOperation extends COperation
{
    private final static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryOrganizationsOperation.class.getName());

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
    
        return( com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryOrganizations( hmContext, category ) );
    }
    
    public java.lang.String getReturnType()
    {
        return( null );
    }
    public java.lang.String getJava()
    {
        final java.lang.String Category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
        final StringBuffer sb = new StringBuffer();
        sb.append( "GenGetCategoryOrganizationsOperation.execute" );
        sb.append( "(" );
        // For a child rendering as c, this yields
        // "GenGetCategoryOrganizationsOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICategory) c)".
        sb.append( "hmContext , (com.ibm.ccd.content.interfaces.ICategory) " );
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
