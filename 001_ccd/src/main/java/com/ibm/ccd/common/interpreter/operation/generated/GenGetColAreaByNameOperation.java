package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that finds a collaboration area by name, with an optional cache flag.
 */
public class GenGetColAreaByNameOperation extends COperation
{
	/** I am a static log variable **/
    private static Logger logger = Logger.getLogger(GenGetColAreaByNameOperation.class.getName());

    /** Contains operation for String colAreaName **/
    protected IOperation m_iopColAreaName = null ;

    /** Contains operation for Boolean useCache **/
    protected IOperation m_iopUseCache = null ;

    /**
     * I'm initiate method
     **/
    protected void _init( ArrayList args) throws AustinException
    {
        // The name argument is mandatory; only the cache flag may be omitted.
        m_iopColAreaName = ( IOperation )args.get( 0 );
        // the useCache argument is optional
        if( args.size() > 1 )
        {
            // When only one argument is given, m_iopUseCache stays null and useCache reaches
            // getColAreaByName as null.
            m_iopUseCache = ( IOperation )args.get( 1 );
        }
    }

    /**
     * I'm invoking getColAreaByName when requested
     **/
    protected Object _invoke( HashMap hmContext) throws AustinException 
    {
        String colAreaName = (m_iopColAreaName != null ? ( (String) m_iopColAreaName.invoke(hmContext)) : (String)null) ;
        // Null here means the caller gave no cache preference; how null is treated is left to
        // getColAreaByName.
        Boolean useCache = (m_iopUseCache != null ? ( (Boolean) m_iopUseCache.invoke(hmContext)) : (Boolean)null) ;

    	return execute ( hmContext, colAreaName, useCache) ;
    }

    /**
     * I'm actual implementation of getColAreaByName and other methods for operation calls
     **/
    public static Object execute( HashMap hmContext , String colAreaName, Boolean useCache) throws AustinException
    {
    	AustinContext ctx = ( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return (ScriptOperationsCol_area.getColAreaByName(hmContext,colAreaName,useCache,ctx));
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
        String colAreaName = ((m_iopColAreaName == null )? ((String)"null") : m_iopColAreaName.getJava()) ;
        // An omitted flag is emitted as null so the generated call keeps the three-argument
        // execute signature.
        String useCache = ((m_iopUseCache == null )? ((String)"null") : m_iopUseCache.getJava()) ;
        StringBuffer sb = new StringBuffer();
        sb.append( "GenGetColAreaByNameOperation.execute(hmContext , (String) " + colAreaName +", (Boolean) " + useCache + ")" );
        return( sb.toString() );
    }

    /**
     * Returns import list for this operation (for Java code compilation)
     * @return java code imports as String(s)
     **/
    public HashSet getImports()
    {
        HashSet imports = super.getImports();
        // IWorkflowMgr is imported for generated code working with the looked-up area.
        imports.add( "com.ibm.ccd.workflow.interfaces.IWorkflowMgr" ) ;
        return( imports );
    }
}
