package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one argument operation to a category tree and hands it, with the
 * database context, to ScriptOperationsCategory.getCategoryTreeSpec.
 */
public class GenGetCategoryTreeSpecOperation extends COperation
{
	/** I am a static log variable **/
    private static Logger logger = Logger.getLogger(GenGetCategoryTreeSpecOperation.class.getName());

    /** Contains operation for ICategoryTree categorytree **/
    protected IOperation m_iopCategorytree = null ;

    /**
     * I'm initiate method
     **/
    protected void _init( ArrayList args) throws AustinException
    {
        // The first argument must be present; an empty list throws IndexOutOfBoundsException here.
        m_iopCategorytree = ( IOperation )args.get( 0 );
    }

    /**
     * I'm invoking getCategoryTreeSpec when requested
     **/
    protected Object _invoke( HashMap hmContext) throws AustinException 
    {
        // A missing argument operation yields a null tree rather than an error, so the null
        // reaches getCategoryTreeSpec unchanged.
        ICategoryTree categorytree = (m_iopCategorytree != null ? ( (ICategoryTree) m_iopCategorytree.invoke(hmContext)) : (ICategoryTree)null) ;

    	return execute ( hmContext, categorytree) ;
    }

    /**
     * I'm actual implementation of getCategoryTreeSpec and other methods for operation calls
     **/
    public static Object execute( HashMap hmContext , ICategoryTree categorytree) throws AustinException
    {
    	// The context map must hold the AustinContext under the db key; otherwise ctx is null and
    	// is still passed on.
    	AustinContext ctx = ( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return (ScriptOperationsCategory.getCategoryTreeSpec(hmContext,categorytree,ctx));
    }

    /**
     * Returns return type of the operation
     * @return return type of the operation, returns null if unknown
     **/
    public String getReturnType()
    {
        return( null );
    }

    /**
     * Returns java code for this operation
     * @return java code for the operation
     **/
    public String getJava()
    {
        // A missing argument is rendered as the literal null so the generated call still has two
        // arguments.
        String categorytree = ((m_iopCategorytree == null )? ((String)"null") : m_iopCategorytree.getJava()) ;
        StringBuffer sb = new StringBuffer();
        sb.append( "GenGetCategoryTreeSpecOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTree) " + categorytree + ")" );
        return( sb.toString() );
    }

    /**
     * Returns import list for this operation (for Java code compilation)
     * @return java code imports as String(s)
     **/
    public HashSet getImports()
    {
        HashSet imports = super.getImports();
        imports.add( "com.ibm.ccd.content.interfaces.ICategoryTree" ) ;
        // ISpec is added because generated code may use the returned spec type.
        imports.add( "com.ibm.ccd.element.interfaces.ISpec" ) ;
        return( imports );
    }
}
