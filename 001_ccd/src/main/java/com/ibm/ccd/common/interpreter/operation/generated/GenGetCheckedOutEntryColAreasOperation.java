package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the collaboration areas in which the given entry is checked out.
 */
public class GenGetCheckedOutEntryColAreasOperation extends COperation
{
	/** I am a static log variable **/
    private static Logger logger = Logger.getLogger(GenGetCheckedOutEntryColAreasOperation.class.getName());

    /** Contains operation for IEntry entry **/
    protected IOperation m_iopEntry = null ;

    /**
     * I'm initiate method
     **/
    protected void _init( ArrayList args) throws AustinException
    {
        // Exactly one argument is read; extra arguments are ignored.
        m_iopEntry = ( IOperation )args.get( 0 );
    }

    /**
     * I'm invoking getCheckedOutEntryColAreas when requested
     **/
    protected Object _invoke( HashMap hmContext) throws AustinException 
    {
        // With no argument operation the entry is null and is forwarded to ScriptOperationsEntry
        // as is.
        IEntry entry = (m_iopEntry != null ? ( (IEntry) m_iopEntry.invoke(hmContext)) : (IEntry)null) ;

    	return execute ( hmContext, entry) ;
    }

    /**
     * I'm actual implementation of getCheckedOutEntryColAreas and other methods for operation calls
     **/
    public static Object execute( HashMap hmContext , IEntry entry) throws AustinException
    {
    	AustinContext ctx = ( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return (ScriptOperationsEntry.getCheckedOutEntryColAreas(hmContext,entry,ctx));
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
        String entry = ((m_iopEntry == null )? ((String)"null") : m_iopEntry.getJava()) ;
        StringBuffer sb = new StringBuffer();
        // The fully qualified cast keeps the generated code compiling even if IEntry is not
        // imported.
        sb.append( "GenGetCheckedOutEntryColAreasOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ")" );
        return( sb.toString() );
    }

    /**
     * Returns import list for this operation (for Java code compilation)
     * @return java code imports as String(s)
     **/
    public HashSet getImports()
    {
        HashSet imports = super.getImports();
        imports.add( "com.ibm.ccd.element.common.*" ) ;
        // Interpreter util classes are imported for use by generated code around this call.
        imports.add( "com.ibm.ccd.common.interpreter.util.*" ) ;
        return( imports );
    }
}
