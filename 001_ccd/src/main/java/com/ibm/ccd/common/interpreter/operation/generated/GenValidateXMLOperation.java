/*
 * Loads a document from the doc store by path and reports whether its content validates as XML,
 * returning a status string. _invoke evaluates the single path argument and calls the static
 * execute, which getJava also targets. execute maps each outcome to a message rather than
 * throwing: not found, empty, collected validation errors, "Success" or "Error".
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenValidateXMLOperation extends COperation
{
	private static Logger logger = 	Logger.getLogger(GenValidateXMLOperation.class.getName());

	protected IOperation m_iopDocPath = null;

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopDocPath = (IOperation)(al.get(0));
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String docPath = null;
		
		if (m_iopDocPath != null) docPath = (String)(m_iopDocPath.invoke(hmContext));

		return execute(hmContext , docPath);
	}


	public static Object execute(HashMap hmContext, String docPath)  throws AustinException {
		
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db );

		IDoc doc = null;
		
		String message = null;
		
		try {
			doc = ctx.getDocStoreMgr().get(docPath, false);
			
			// A null lookup result is reported as a message rather than raised.
			if( doc == null ) {
				message = "Document not found ";
			}
			else {
				
				String content = doc.getContent();
				
				// The checked content is compared with the empty string, so content that
				// checkString turns into "" takes the empty-document branch.
				if(StringUtils.checkString(content, "").equals("")){
					message = "Document is empty";
				}
				else{
					
					StringBuffer errors = new StringBuffer();
					
					// Validation problems are appended to errors instead of thrown; any collected
					// text becomes the returned message, otherwise "Success".
					XMLUtils.validateXMLContent(content,true,true,errors,false);
					
					if( errors != null && errors.length() > 0 ) {
						message = errors.toString();
					}
					else {
						message = "Success";
					}
				}
			}
		}catch(Exception ex) {
			// An exception from the lookup or the validation is reduced to the fixed message
			// "Error", and its details are not kept.
			message = "Error";
			
		}
		
		
		return message;
	}

	public String getReturnType()
	{
		// Declared as String because each path through execute returns one of the message strings.
		return "java.lang.String";
	}

	public String getJava()
	{
		String docPath = m_iopDocPath == null ? "null" : m_iopDocPath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append( "GenValidateXMLOperation.execute(hmContext , (String) " + docPath + ")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		hs.add("com.ibm.ccd.docstore.util.DocUtils");
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;
	}
}
