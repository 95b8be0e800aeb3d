package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewReaderOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewReaderOperation.class.getName());

    protected IOperation m_iopDocumentPath = null;
    protected IOperation m_iopCharsetName = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    m_iopDocumentPath = (IOperation) al.get(0);
	    // The charset argument is optional. With only a path in the list, m_iopCharsetName stays
	    // null and execute takes its branches that set no charset.
	    if(al.size() > 1)
	    {
	        m_iopCharsetName = (IOperation) al.get(1);
	    }
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		String documentPath = null;
		if(m_iopDocumentPath != null)
		{
		    documentPath = (String) m_iopDocumentPath.invoke(hmContext);
	    }

		String charsetName = null;
		if(m_iopCharsetName != null)
		{
		    charsetName = (String) m_iopCharsetName.invoke(hmContext);
	    }

		return execute(hmContext, documentPath, charsetName);
	}


	public static Object execute(HashMap hmContext,
                                 String documentPath, 
                                 String charsetName)
    throws AustinException
    {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        
        BufferedReader result = null;
        // documentPath must be non-null here, because startsWith is called on it before any other
        // check.
        if (documentPath.startsWith("file://"))
        {
            // strip off "file://"
            try
            {
                result = (charsetName != null && charsetName.length() > 0)
                         ? new BufferedReader(new InputStreamReader(new FileInputStream(documentPath.substring(7)), charsetName))
                         : new BufferedReader(new FileReader(documentPath.substring(7)));
            }
            catch (Exception e)
            {
                // Any failure while opening the file, such as a missing file or an unsupported
                // charset name, is rethrown wrapped in an AustinException.
                throw new AustinException(e);
            }
        }
        else
        {
            IDoc doc = ctx.getDocStoreMgr().get(documentPath);
            // An empty charset string is treated like null, so the no-argument getContentReader is
            // used in that case.
            boolean doSetCharsetName = (charsetName != null && charsetName.length() > 0);
            result = doSetCharsetName 
                     ? new BufferedReader(doc.getContentReader(true, charsetName))
                     : new BufferedReader(doc.getContentReader());
        }
               
        return result;
        
    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String documentPath = (m_iopDocumentPath == null) ? "null" : m_iopDocumentPath.getJava();
        String charsetName = (m_iopCharsetName == null) ? "null" : m_iopCharsetName.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenNewReaderOperation.execute(hmContext , (String) " + documentPath + 
                  ", (String) " + charsetName + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("java.io.BufferedReader");
        hs.add("com.ibm.ccd.docstore.interfaces.IDoc");
        return hs;
    }
} // end of GenNewReaderOperation class
