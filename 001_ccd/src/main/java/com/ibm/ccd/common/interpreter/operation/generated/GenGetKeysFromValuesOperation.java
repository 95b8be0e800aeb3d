/*
 * Script operation that finds the lookup table keys for a map of values. _init takes the table and
 * the values map as two required child operations, and _invoke evaluates them against the context.
 * execute hands the whole job, context included, to ScriptOperationsLkp.getKeysFromValues. getJava
 * renders that execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLkp;
import com.ibm.ccd.content.interfaces.ILookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetKeysFromValuesOperation extends COperation
{
	@SuppressWarnings("unused")
	private static Logger		logger			= Logger.getLogger(GenGetKeysFromValuesOperation.class.getName());

	protected IOperation		m_iopLkp		= null;
	protected IOperation		m_iopValues		= null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// Both arguments are required; a list with fewer than two entries makes ArrayList.get
		// throw IndexOutOfBoundsException.
		m_iopLkp		= (IOperation) al.get( 0 );
		m_iopValues		= (IOperation) al.get( 1 );
	}
	/*
	 * Override this method to return the result of the operation as an Object.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		ILookupTable lkp		= ( m_iopLkp != null ) ? (ILookupTable) m_iopLkp.invoke( hmContext ) : null;
		// The values child must return a HashMap, or the cast raises ClassCastException.
		HashMap values		= ( m_iopValues != null ) ? (HashMap) m_iopValues.invoke( hmContext ) : null;
		return execute( hmContext		,		lkp		, 		values		);
	}

	public static Object execute( HashMap hmContext		,		ILookupTable lkp		, 		HashMap values		) throws AustinException
	{
		return ScriptOperationsLkp.getKeysFromValues(hmContext, lkp, values);
	}

	public String getReturnType()
	{
		return null;
	}
	public String getJava()
	{
		String lkp		= ( m_iopLkp == null ) ? "null" : m_iopLkp.getJava();
		String values		= ( m_iopValues == null ) ? "null" : m_iopValues.getJava();
		StringBuffer sb		= new StringBuffer();
		// An absent child appears as the literal null, and each argument gets the cast that
		// matches execute's parameters.
		sb.append( new StringBuffer().append( "GenGetKeysFromValuesOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ILookupTable) " ).append( lkp ).append( ", (HashMap) " ).append( values ).append( ")" ).toString() );
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}
}
