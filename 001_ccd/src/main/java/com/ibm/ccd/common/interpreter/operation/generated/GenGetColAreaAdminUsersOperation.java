package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the admin users of a collaboration area.
 */
public class GenGetColAreaAdminUsersOperation extends COperation
{
	/** I am a static log variable **/
    private static Logger logger = Logger.getLogger(GenGetColAreaAdminUsersOperation.class.getName());

    /** Contains operation for ICollaborationArea colArea **/
    protected IOperation m_iopColArea = null ;

    /**
     * I'm initiate method
     **/
    protected void _init( ArrayList args) throws AustinException
    {
        // The single collaboration area argument is required; an empty list throws here.
        m_iopColArea = ( IOperation )args.get( 0 );
    }

    /**
     * I'm invoking getColAreaAdminUsers when requested
     **/
    protected Object _invoke( HashMap hmContext) throws AustinException 
    {
        // A null collaboration area is forwarded rather than rejected here.
        ICollaborationArea colArea = (m_iopColArea != null ? ( (ICollaborationArea) m_iopColArea.invoke(hmContext)) : (ICollaborationArea)null) ;

    	return execute ( hmContext, colArea) ;
    }

    /**
     * I'm actual implementation of getColAreaAdminUsers and other methods for operation calls
     **/
    public static Object execute( HashMap hmContext , ICollaborationArea colArea) throws AustinException
    {
    	AustinContext ctx = ( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return (ScriptOperationsCol_area.getColAreaAdminUsers(hmContext,colArea,ctx));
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
        String colArea = ((m_iopColArea == null )? ((String)"null") : m_iopColArea.getJava()) ;
        StringBuffer sb = new StringBuffer();
        // The cast uses the simple name ICollaborationArea, so the import below must stay or the
        // generated code will not compile.
        sb.append( "GenGetColAreaAdminUsersOperation.execute(hmContext , (ICollaborationArea) " + colArea + ")" );
        return( sb.toString() );
    }

    /**
     * Returns import list for this operation (for Java code compilation)
     * @return java code imports as String(s)
     **/
    public HashSet getImports()
    {
        HashSet imports = super.getImports();
        imports.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" ) ;
        // WorkflowPerformer is imported for generated code that handles the returned users.
        imports.add( "com.ibm.ccd.workflow.common.WorkflowPerformer" ) ;
        return( imports );
    }
}
