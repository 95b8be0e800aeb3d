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
 * Script operation that sets a select or multi-select entry attribute from a map of values.
 */
public class GenSetEntryAttribValuesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryAttribValuesOperation.class.getName());

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	protected IOperation m_iopValues = null;

	/**
     * Initialize operation.
     *  
     */
    protected
    void _init(ArrayList al)
	throws AustinException
    {
		// Operands by position are entry, attribute path and values map; fewer than three throws
		// IndexOutOfBoundsException.
		m_iopEntry = (IOperation) al.get(0);
		m_iopSEntryAttribPath = (IOperation) al.get(1);
		m_iopValues = (IOperation) al.get(2);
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
		// The values operand must evaluate to a HashMap or be absent; any other type fails at the
		// cast.
		HashMap values = ( m_iopValues != null ) ? (HashMap) m_iopValues.invoke(hmContext) : null;
		return execute(hmContext , entry , sEntryAttribPath , values );
	}

	/***************************************************************
	 * Set a select or multi-select entry attribute value
	 * @param hmContext current context
	 * @param entry input IEntry object
	 * @param sEntryAttribPath path of the entry attribute to be set
	 * @param values entry attribute values to be set
	 * @return null
	 ***************************************************************/
	public static
	Object execute(HashMap hmContext , IEntry entry , String sEntryAttribPath , HashMap values )
	throws AustinException{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db); // extract the Austin Context
		// Whatever setEntryAttribValues returns is discarded; this operation always yields null to
		// the script, matching the null return type.
		ScriptOperationsEntry.setEntryAttribValues(hmContext , entry , sEntryAttribPath , values , ctx );
		return null;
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
		String values = ( m_iopValues == null ) ? "null" : m_iopValues.getJava();

		StringBuffer sb = new StringBuffer();
		// The emitted cast to HashMap relies on HashMap being visible in the generated source.
		sb.append( "GenSetEntryAttribValuesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (String) " + sEntryAttribPath + ", (HashMap) " + values + ")" );

		return sb.toString();
	}

	/**
	 * Get any imports needed by this operation
	 */
	public
	HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add( "com.ibm.ccd.element.interfaces.INode" );
		return hs;
	}
}
