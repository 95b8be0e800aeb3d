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
 * Script operation that sets one entry attribute by path; the value is untyped and is passed on as
 * Object.
 */
public class GenSetEntryAttribOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryAttribOperation.class.getName());

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	protected IOperation m_iopValue = null;

	/**
     * Initialize operation.
     *  
     */
    protected
    void _init(ArrayList al)
	throws AustinException
    {
		// Operands by position are entry, attribute path and value; fewer than three throws
		// IndexOutOfBoundsException.
		m_iopEntry = (IOperation) al.get(0);
		m_iopSEntryAttribPath = (IOperation) al.get(1);
		m_iopValue = (IOperation) al.get(2);
	}

    /**
     * Invoke operation and return result.
     *  
     */
    protected
    Object _invoke(HashMap hmContext)
	throws AustinException
    {
		IEntry entry = ( m_iopEntry != null ) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		String sEntryAttribPath = ( m_iopSEntryAttribPath != null ) ? (String) m_iopSEntryAttribPath.invoke(hmContext) : null;
		// No cast here, so a value of any type, or null, reaches setEntryAttrib unchanged.
		Object value = ( m_iopValue != null ) ? m_iopValue.invoke(hmContext) : null;
		return execute(hmContext , entry , sEntryAttribPath , value );
	}

	/***************************************************************
	 * Set an entry attribute value
	 * 
	 * @param hmContext current context
	 * @param entry input IEntry object
	 * @param sEntryAttribPath path of the entry attribute to be set
	 * @param value entry attribute value to be set
	 * @return the result of setEntryAttrib
	 ***************************************************************/
	public static
	Object execute(HashMap hmContext , IEntry entry , String sEntryAttribPath , Object value )
	throws AustinException{
		// The database context is taken from the map and passed after the value; it is null if the
		// map lacks that key.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db); // extract the Austin Context
		return ScriptOperationsEntry.setEntryAttrib(hmContext , entry , sEntryAttribPath , value , ctx );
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
		String entry = ( m_iopEntry == null ) ? "null" : m_iopEntry.getJava();
		String sEntryAttribPath = ( m_iopSEntryAttribPath == null ) ? "null" : m_iopSEntryAttribPath.getJava();
		String value = ( m_iopValue == null ) ? "null" : m_iopValue.getJava();

		StringBuffer sb = new StringBuffer();
		// The value is cast to Object in the emitted code, matching execute's parameter so any
		// expression type compiles.
		sb.append( "GenSetEntryAttribOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (String) " + sEntryAttribPath + ", (Object) " + value + ")" );

		return sb.toString();
	}

	/**
	 * Get any imports needed by this operation
	 */
	public
	HashSet getImports()
	{
		HashSet hs = super.getImports();
		// INode is added to the imports even though the emitted call names IEntry fully qualified.
		hs.add( "com.ibm.ccd.element.interfaces.INode" );
		return hs;

	}
}
