/*
 * Reads the next line from a BufferedReader for a script and keeps two running counters in the
 * shared context map: characters read so far and the file row number. _invoke evaluates the reader
 * argument and calls the static execute, which getJava also targets in generated source. The
 * counters live in hmContext, so every call made with the same map adds to the same totals.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNextLineOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenNextLineOperation.class.getName());
    protected IOperation m_iopIn = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		m_iopIn = (IOperation) args.get(0);
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        BufferedReader in = (m_iopIn != null)?((BufferedReader) m_iopIn.invoke(hmContext)):(null);
    	return execute(hmContext,
    		in);
    }
    public static Object execute(HashMap hmContext,
                                 BufferedReader in)
        throws AustinException
    {        
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        Long cbReadAddr = (Long) hmContext.get(ScriptContextEnum.IN_READ_ENUM.db);

        // An absent counter starts at zero.
        long cbRead = (null != cbReadAddr)?(cbReadAddr.longValue()):(0L);
        
        String line = null;
        
        try
        {
            line = in.readLine();
            
            // readLine strips line terminators, so only line content is counted. With 10 already
            // read, reading abc stores 13. At end of stream the line is null and the count stays
            // the same.
            cbRead += (null != line)?(line.length()):(0);
        
            hmContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(cbRead));

            // This runs even when readLine returned null, so the row-number call with 1 is still
            // made at the end of the stream.
            StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);

            return line;
        }
        catch(Exception e)
        {
            // Any failure, including a null reader, is printed and rethrown wrapped in
            // AustinException. The counters are written only after a successful read.
            e.printStackTrace();
            throw new AustinException(e);
        }
    }
    public String getReturnType()
    {
    	return "java.lang.String";
    }
    public String getJava()
    {
    	String in = (m_iopIn == null)?("null"):(m_iopIn.getJava());
    	StringBuffer sb = new StringBuffer();
    	sb.append("GenNextLineOperation.execute(hmContext" + " , (BufferedReader) " + in + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	HashSet hs = super.getImports();
    	return hs;
    }
}
