/*
 * Writes a user-defined log to a Writer by delegating to
 * ScriptOperationsUserdefinedlog.dumpUserDefinedLog with a delimiter, an output type and optional
 * document and node tags. _init maps up to six positional operands. _invoke evaluates each against
 * hmContext, casts it and calls the static execute. getJava emits the same call for generated
 * code. getImports supplies the packages that the short type names in that code need.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDumpUserDefinedLogOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(com.ibm.ccd.common.interpreter.operation.generated.GenDumpUserDefinedLogOperation.class.getName());

    /**
     * Operand operations in argument order: log, writer, delimiter, output type, then the optional
     * document tag and node-tag map.
     */
    protected IOperation m_iopUdl = null;
    protected IOperation m_iopOut = null;
    protected IOperation m_iopDelim = null;
    protected IOperation m_iopOutputType = null;
    protected IOperation m_iopDocTag = null;
    protected IOperation m_iopHmNodeTags = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        // The first four slots are read unconditionally, so a list with fewer than four entries
        // raises IndexOutOfBoundsException.
        m_iopUdl = (IOperation) argList.get(0);
        m_iopOut = (IOperation) argList.get(1);
        m_iopDelim = (IOperation) argList.get(2);
        m_iopOutputType = (IOperation) argList.get(3);
        // The last two arguments are optional. A five-entry list sets the document tag but leaves
        // m_iopHmNodeTags null, so _invoke passes null and getJava writes (HashMap) null.
        if ((argList.size() > 4)) m_iopDocTag = (IOperation) argList.get(4);
        if ((argList.size() > 5)) m_iopHmNodeTags = (IOperation) argList.get(5);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        com.ibm.ccd.content.common.UserDefinedLog udl=null;
        // Operands are evaluated one after another in argument order, so any side effects of
        // earlier operands on hmContext happen before later ones run.
        if ( null != m_iopUdl ) udl = (com.ibm.ccd.content.common.UserDefinedLog) m_iopUdl.invoke( hmContext );
        java.io.Writer out=null;
        if ( null != m_iopOut ) out = (java.io.Writer) m_iopOut.invoke( hmContext );
        String delim=null;
        if ( null != m_iopDelim ) delim = (String) m_iopDelim.invoke( hmContext );
        String outputType=null;
        if ( null != m_iopOutputType ) outputType = (String) m_iopOutputType.invoke( hmContext );
        String docTag=null;
        if ( null != m_iopDocTag ) docTag = (String) m_iopDocTag.invoke( hmContext );
        HashMap hmNodeTags=null;
        if ( null != m_iopHmNodeTags ) hmNodeTags = (HashMap) m_iopHmNodeTags.invoke( hmContext );
        return execute( hmContext, udl, out, delim, outputType, docTag, hmNodeTags );
    }

    public static Object execute( HashMap hmContext, com.ibm.ccd.content.common.UserDefinedLog udl, java.io.Writer out, String delim, String outputType, String docTag, HashMap hmNodeTags )
        throws AustinException
    {
            // Generated code calls this static method directly, so interpreted and generated
            // scripts reach dumpUserDefinedLog with the same arguments.
            return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.dumpUserDefinedLog(hmContext, udl, out, delim, outputType, docTag, hmNodeTags);

    }

    public String getReturnType()
    {
         return null;
    }

    public String getJava()
    {
        String udl="null";
        if ( null != m_iopUdl ) udl = m_iopUdl.getJava();
        String out="null";
        if ( null != m_iopOut ) out = m_iopOut.getJava();
        String delim="null";
        if ( null != m_iopDelim ) delim = m_iopDelim.getJava();
        String outputType="null";
        if ( null != m_iopOutputType ) outputType = m_iopOutputType.getJava();
        String docTag="null";
        if ( null != m_iopDocTag ) docTag = m_iopDocTag.getJava();
        String hmNodeTags="null";
        if ( null != m_iopHmNodeTags ) hmNodeTags = m_iopHmNodeTags.getJava();
        StringBuffer sb = new StringBuffer ();
        // The casts use the short names UserDefinedLog, Writer and HashMap, so the generated text
        // compiles only with matching imports in scope.
        sb.append( "GenDumpUserDefinedLogOperation.execute(hmContext , (UserDefinedLog) " + udl + ", (Writer) " + out + ", (String) " + delim + ", (String) " + outputType + ", (String) " + docTag + ", (HashMap) " + hmNodeTags + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The wildcard com.ibm.ccd.content.common package is where UserDefinedLog, named in the
        // cast above, lives.
        hs.add( "com.ibm.ccd.content.interfaces.*" );
        hs.add( "com.ibm.ccd.content.common.*" );
        hs.add( "com.ibm.ccd.common.enums.gen.*" );
        return hs;
    }
}
