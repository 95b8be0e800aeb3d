package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that sets a named attribute on a document; operands are the document, the
 * attribute name and the value.
 */
public class GenSetDocAttributeOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetDocAttributeOperation.class.getName());

	protected IOperation m_iopDoc = null;
	protected IOperation m_iopSAttributeName = null;
	protected IOperation m_iopSAttributeValue = null;

	/**
     * Initialize operation.
     */
    protected
    void _init(ArrayList al)
	throws AustinException
    {
		// Operands are read by position: document, name, value. Fewer than three entries throws
		// IndexOutOfBoundsException.
		m_iopDoc = (IOperation) al.get(0);
		m_iopSAttributeName = (IOperation) al.get(1);
		m_iopSAttributeValue = (IOperation) al.get(2);
	}

    /**
     * Invoke operation and return result.
     *  
     */
    protected
    Object _invoke(HashMap hmContext)
	throws AustinException
    {
		// Each operand is evaluated in order and a missing one becomes null; a wrong runtime type
		// fails at the cast with ClassCastException.
		IDoc doc = ( m_iopDoc != null ) ? (IDoc) m_iopDoc.invoke(hmContext) : null;
		String sAttributeName = ( m_iopSAttributeName != null ) ? (String) m_iopSAttributeName.invoke(hmContext) : null;
		String sAttributeValue = ( m_iopSAttributeValue != null ) ? (String) m_iopSAttributeValue.invoke(hmContext) : null;
		return execute(hmContext , doc , sAttributeName , sAttributeValue );
	}

	/***************************************************************
	 * Set a static attribute of the document
	 *
	 * @param hmContext current context
	 * @param doc A Document object
	 * @param sAttributeName The name of the attribute to be set
	 * @param sAttributeValue The new value of the attribute
	 * @return the result of setDocAttribute
	 ***************************************************************/
	public static
	Object execute(HashMap hmContext , IDoc doc , String sAttributeName , String sAttributeValue )
	throws AustinException{
		// The whole context is handed on here, unlike operations that pull the database context
		// out first.
		return ScriptOperationsDocstore.setDocAttribute(hmContext , doc , sAttributeName , sAttributeValue );
	}

	/***************************************************************
	 * Get the return value
	 *
	 * @return null
	 ***************************************************************/
	public
	String getReturnType()
	{
		// null
		String s = null;
		return s;
	}

	/**
	 * Build a Java script for this operation.
	 * For instance, a java addition operation would return "(1 + 1)" 
	 * 
	 */
	public
	String getJava()
	{
		String doc = ( m_iopDoc == null ) ? "null" : m_iopDoc.getJava();
		String sAttributeName = ( m_iopSAttributeName == null ) ? "null" : m_iopSAttributeName.getJava();
		String sAttributeValue = ( m_iopSAttributeValue == null ) ? "null" : m_iopSAttributeValue.getJava();

		StringBuffer sb = new StringBuffer();
		// IDoc is written fully qualified, which is why getImports adds nothing beyond the base
		// set.
		sb.append( "GenSetDocAttributeOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) " + doc + ", (String) " + sAttributeName + ", (String) " + sAttributeValue + ")" );

		return sb.toString();
	}

	/**
	 * Get any imports needed by this operation
	 */
	public
	HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
