/*
 * Returns the last lines of a named file under the product's logs directory by running the
 * external tail command and capturing its output. _init takes the file name and line-count
 * operands. _invoke evaluates them against hmContext and calls the static execute. getJava emits
 * the same call for generated code. The output is built line by line, and any failure yields
 * whatever was collected so far.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDumpSystemLogOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(GenDumpSystemLogOperation.class.getName());

    protected IOperation m_iopSName = null;
    protected IOperation m_iopNbLines = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        m_iopSName = (IOperation) argList.get(0);
        m_iopNbLines = (IOperation) argList.get(1);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        String sName=null;
        if ( null != m_iopSName ) sName = (String) m_iopSName.invoke( hmContext );
        Integer nbLines=null;
        if ( null != m_iopNbLines ) nbLines = (Integer) m_iopNbLines.invoke( hmContext );
        return execute( hmContext, sName, nbLines );
    }

    public static Object execute( HashMap hmContext, String sName, Integer nbLines )
        throws AustinException
    {
        StringBuffer sb = new StringBuffer();
        try {
            // Only the result of StringUtils.getNameFromPath on the given name is joined under
            // Const.TOP + "/logs/", not the raw argument.
            String sFileName = com.ibm.ccd.common.util.StringUtils.getNameFromPath(sName);
            // arguments passed separately so the file name cannot add further options to tail
            String[] cmd = { "tail", "-" + nbLines, com.ibm.ccd.common.util.Const.TOP + "/logs/" + sFileName };
            // The line count is turned into tail's option by concatenation, so 50 becomes "-50"
            // and a null nbLines becomes "-null".
            Process p = Runtime.getRuntime().exec(cmd);
            BufferedReader in;
            String sLine;
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Reads the process's standard output until end of stream. Each line is passed through
            // getRidOfLessThan and ended with "\n", so three lines of output give three
            // newline-terminated entries.
            while ((sLine=in.readLine()) != null) {
                sb.append(com.ibm.ccd.common.util.StringUtils.getRidOfLessThan(sLine));
                sb.append("\n");
            }
        } catch (Exception e) {
            // Any failure, whether in exec or while reading, is printed and swallowed. The caller
            // then gets the partial, possibly empty, text instead of an AustinException.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public String getReturnType()
    {
         return "java.lang.String";
    }

    public String getJava()
    {
        String sName="null";
        if ( null != m_iopSName ) sName = m_iopSName.getJava();
        String nbLines="null";
        if ( null != m_iopNbLines ) nbLines = m_iopNbLines.getJava();
        StringBuffer sb = new StringBuffer ();
        sb.append( "GenDumpSystemLogOperation.execute(hmContext , (String) " + sName + ", (Integer) " + nbLines + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
