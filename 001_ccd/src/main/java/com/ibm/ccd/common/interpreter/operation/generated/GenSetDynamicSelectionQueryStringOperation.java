package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that sets the query string of a dynamic selection; operands are the selection
 * and the query string.
 */
public class GenSetDynamicSelectionQueryStringOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetDynamicSelectionQueryStringOperation.class.getName());

	protected IOperation m_iopSelection = null;
	protected IOperation m_iopQueryString = null;

	/**
     * Initialize operation.
     * 
     */
    protected
    void _init(ArrayList al)
	throws AustinException
    {
		// Index 0 is the selection and index 1 the query string; a shorter list throws
		// IndexOutOfBoundsException.
		m_iopSelection = (IOperation) al.get(0);
		m_iopQueryString = (IOperation) al.get(1);
	}

    /**
     * Invoke operation and return result.
     *  
     */
    protected
    Object _invoke(HashMap hmContext)
	throws AustinException
    {
		// Missing operands become null; operands are evaluated selection first, then query string.
		ISelection selection = ( m_iopSelection != null ) ? (ISelection) m_iopSelection.invoke(hmContext) : null;
		String queryString = ( m_iopQueryString != null ) ? (String) m_iopQueryString.invoke(hmContext) : null;
		return execute(hmContext , selection , queryString );
	}

	/***************************************************************
	 * Set the query string of a dynamic selection
	 *
	 * @param hmContext current context
	 * @param selection A Selection object
	 * @param queryString The query string to be set
	 * @return the result of setDynamicSelectionQueryString
	 ***************************************************************/
	public static
	Object execute(HashMap hmContext , ISelection selection , String queryString )
	throws AustinException{
		// Only the database context is passed on, not the full map. If the map has no entry for
		// that key, ctx is null and is passed through as is.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db); // extract context
		return ScriptOperationsCatalog.setDynamicSelectionQueryString(ctx , selection , queryString );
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
		String selection = ( m_iopSelection == null ) ? "null" : m_iopSelection.getJava();
		String queryString = ( m_iopQueryString == null ) ? "null" : m_iopQueryString.getJava();

		StringBuffer sb = new StringBuffer();
		// The cast names must resolve in the generated source; ISelection is also listed in
		// getImports, and String is qualified through java.lang.
		sb.append( "GenSetDynamicSelectionQueryStringOperation.execute(hmContext , " + "(com.ibm.ccd.content.interfaces.ISelection) " + selection + ", (java.lang.String) " + queryString + ")" );

		return sb.toString();
	}

	/**
	 * Get any imports needed by this operation
	 */
	public
	HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add( "com.ibm.ccd.content.interfaces.ISelection" );
		return hs;

	}
}
