package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that sets a web service description; it takes two operands, the web service
 * then the description, in that order.
 */
public class GenSetDescOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetDescOperation.class.getName());

	protected IOperation m_iopWbs = null;
	protected IOperation m_iopDesc = null;

	/**
     * Initialize operation.
     * 
     */
    protected
    void _init(ArrayList al)
	throws AustinException
    {
		// Operand order is fixed: index 0 is the web service, index 1 the description. A list
		// shorter than two throws IndexOutOfBoundsException here.
		m_iopWbs = (IOperation) al.get(0);
		m_iopDesc = (IOperation) al.get(1);
	}

    /**
     * Invoke operation and return result.
     *  
     */
    protected
    Object _invoke(HashMap hmContext)
	throws AustinException
    {
		// A missing operand is passed on as null rather than rejected; the casts throw
		// ClassCastException if an operand yields another type.
		WebService wbs = ( m_iopWbs != null ) ? (WebService) m_iopWbs.invoke(hmContext) : null;
		String desc = ( m_iopDesc != null ) ? (String) m_iopDesc.invoke(hmContext) : null;
		return execute(hmContext , wbs , desc );
	}

	/***************************************************************
	 * execute setDesc function in webservices
	 * @param hmContext current context
	 * @param wbs A webservice
	 * @param desc A new description of the WebService
	 * @return the result of setDesc
	 ***************************************************************/
	public static
	Object execute(HashMap hmContext , WebService wbs , String desc )
	throws AustinException{
		return ScriptOperationsWebservices.setDesc(hmContext , wbs , desc );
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
		// A null return type means the script checker treats the result as untyped.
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
		String wbs = ( m_iopWbs == null ) ? "null" : m_iopWbs.getJava();
		String desc = ( m_iopDesc == null ) ? "null" : m_iopDesc.getJava();

		StringBuffer sb = new StringBuffer();
		// The emitted call must match the signature of execute; "null" stands in for a missing
		// operand so the generated source still compiles.
		sb.append( "GenSetDescOperation.execute(hmContext , (WebService) " + wbs + ", (String) " + desc + ")" );

		return sb.toString();
	}

	/**
	 * Get any imports needed by this operation
	 */
	public
	HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The generated source names WebService unqualified, so its package has to be imported.
		hs.add( "com.ibm.ccd.connectivity.common.*" );
		return hs;
	}
}
