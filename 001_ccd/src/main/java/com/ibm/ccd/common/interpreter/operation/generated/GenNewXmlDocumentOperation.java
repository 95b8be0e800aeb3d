/*
 * Turns a string, an IDoc or a DOM Document into an AustinNode over the document's root element,
 * then stores that node in the context map and returns it. _init keeps one or two child
 * operations, and _invoke evaluates them and calls the static execute. execute chooses how to
 * obtain the DOM from the runtime type of the value. getJava emits a call to that execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.util.DocUtils;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.w3c.dom.Document;

public class GenNewXmlDocumentOperation extends COperation {

    /**
     * The second argument is optional; with only one argument, m_iopBIgnoreSAXException stays
     * null.
     */
    protected void _init(ArrayList args) throws AustinException {
        m_iopObj = (IOperation)args.get(0);
        if (args.size() > 1)
            m_iopBIgnoreSAXException = (IOperation)args.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        Object obj = null;
        if (m_iopObj != null)
            obj = m_iopObj.invoke(hmContext);
        Boolean bIgnoreSAXException = null;
        if (m_iopBIgnoreSAXException != null)
            bIgnoreSAXException = (Boolean)m_iopBIgnoreSAXException.invoke(hmContext);
        return execute(hmContext , obj , bIgnoreSAXException);
    }

    public static Object execute(HashMap hmContext , Object obj , Boolean bIgnoreSAXException) throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        Document domDoc = null;
        
        // The type checks run in order: strings first, split on the file prefix, then IDoc, then
        // an existing Document, which is used as is.
        if (obj instanceof String)
        {
        	// Check for a file
        	if (((String)obj).startsWith("file://"))
        	{
        		try
        		{
        			domDoc = XMLUtils.read(new FileReader(((String)obj).substring(7)), false);
        		}
        		catch (Exception e)
        		{
        			// Any failure in opening or parsing the file is wrapped in AustinException,
        			// the only checked exception that execute declares.
        			throw new AustinException(e);
        		}
        	}
        	else
        		domDoc = DocUtils.newDocument((String)obj);
        }
        else if (obj instanceof IDoc)
        {
        	domDoc = DocUtils.newDocument((IDoc)obj);
        }
        else if (obj instanceof Document)
        {
        	domDoc = (Document)obj;
        }

        AustinNode root = new AustinNode(domDoc.getDocumentElement());
        // The root node is stored under XML_ROOT_ENUM.db, replacing any earlier value under that
        // key, and the same object is returned.
        hmContext.put(ScriptContextEnum.XML_ROOT_ENUM.db, root);
        return root;
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String obj = (m_iopObj == null ? "null" : m_iopObj.getJava());
        String bIgnoreSAXException = (m_iopBIgnoreSAXException == null ? "null" : m_iopBIgnoreSAXException.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenNewXmlDocumentOperation.execute(" +
                  "hmContext" +
                  " , (Object) " + obj +
                  ", (Boolean) " + bIgnoreSAXException +
                  ")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs =  super.getImports();
        hs.add("com.ibm.ccd.docstore.interfaces.IDoc");
        hs.add("com.ibm.ccd.docstore.util.DocUtils");
        hs.add("com.ibm.ccd.common.util.AustinNode");
        hs.add("org.w3c.dom.*");
        hs.add("com.ibm.ccd.common.util.XMLUtils");
        return hs;
    }

    protected IOperation m_iopObj = null;
    protected IOperation m_iopBIgnoreSAXException = null;

    private static Logger logger = Logger.getLogger(GenNewXmlDocumentOperation.class.getName());
}
