package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that looks up checked-out entry collaboration areas in a container by primary
 * key.
 */
public class GenGetCheckedOutEntryColAreasByPrimaryKeyOperation extends COperation
{
	/** I am a static log variable **/
    private static Logger logger = Logger.getLogger(GenGetCheckedOutEntryColAreasByPrimaryKeyOperation.class.getName());

    /** Contains operation for IContainer container **/
    protected IOperation m_iopContainer = null ;

    /** Contains operation for String sPrimaryKey **/
    protected IOperation m_iopSPrimaryKey = null ;

    /**
     * I'm initiate method
     **/
    protected void _init( ArrayList args) throws AustinException
    {
        // Container and primary key are both required positional arguments, in this order.
        m_iopContainer = ( IOperation )args.get( 0 );
        m_iopSPrimaryKey = ( IOperation )args.get( 1 );
    }

    /**
     * I'm invoking getCheckedOutEntryColAreasByPrimaryKey when requested
     **/
    protected Object _invoke( HashMap hmContext) throws AustinException 
    {
        IContainer container = (m_iopContainer != null ? ( (IContainer) m_iopContainer.invoke(hmContext)) : (IContainer)null) ;
        // Either argument may evaluate to null; execute passes nulls on without checking.
        String sPrimaryKey = (m_iopSPrimaryKey != null ? ( (String) m_iopSPrimaryKey.invoke(hmContext)) : (String)null) ;

    	return execute ( hmContext, container, sPrimaryKey) ;
    }

    /**
     * I'm actual implementation of getCheckedOutEntryColAreasByPrimaryKey and other methods for operation calls
     **/
    public static Object execute( HashMap hmContext , IContainer container, String sPrimaryKey) throws AustinException
    {
    	// The db context comes from the script context map, so execute works only where that key
    	// was populated.
    	AustinContext ctx = ( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return (ScriptOperationsCatalog.getCheckedOutEntryColAreasByPrimaryKey(hmContext,container,sPrimaryKey,ctx));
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
        String container = ((m_iopContainer == null )? ((String)"null") : m_iopContainer.getJava()) ;
        String sPrimaryKey = ((m_iopSPrimaryKey == null )? ((String)"null") : m_iopSPrimaryKey.getJava()) ;
        StringBuffer sb = new StringBuffer();
        // Generated text must stay in sync with execute: container then key, each cast to the
        // declared parameter type.
        sb.append( "GenGetCheckedOutEntryColAreasByPrimaryKeyOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IContainer) " + container +", (String) " + sPrimaryKey + ")" );
        return( sb.toString() );
    }

    /**
     * Returns import list for this operation (for Java code compilation)
     * @return java code imports as String(s)
     **/
    public HashSet getImports()
    {
        HashSet imports = super.getImports();
        // The wildcard import lets generated code resolve classes from the element common package.
        imports.add( "com.ibm.ccd.element.common.*" ) ;
        return( imports );
    }
}
