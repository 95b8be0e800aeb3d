/*
 * Returns the name of an access control group object. _invoke evaluates the single operand, casts
 * it to GenSecObgObjectGroup and passes it to the static execute, which reads getName. getJava
 * emits the same call with that cast. getImports adds the gendb package so the cast compiles in
 * generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetAccessControlGroupNameOperation
	extends COperation
{

	// Set up logger
	private static Logger logger = Logger.getLogger(GenGetAccessControlGroupNameOperation.class.getName());

	// Operation specific members
	protected IOperation m_iopAcg = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// Exactly one operand is read; an empty list fails with IndexOutOfBoundsException.
		m_iopAcg = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// A result that is not a GenSecObgObjectGroup fails the cast with ClassCastException.
		GenSecObgObjectGroup acg = (m_iopAcg != null ? (GenSecObgObjectGroup)m_iopAcg.invoke(hmContext) : null );
		return execute( hmContext, acg );
	}

	public static Object execute( HashMap hmContext, GenSecObgObjectGroup acg )
		throws AustinException
	{
		// get access control groups name
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return acg.getName();
	}

	public String getReturnType()
	{
		return "java.lang.String";
	}

	public String getJava()
	{
		String acg = (m_iopAcg == null ? "null" : m_iopAcg.getJava());
		StringBuffer sb = new StringBuffer();
		// With an operand rendering as g, this yields
		// GenGetAccessControlGroupNameOperation.execute(hmContext , (GenSecObgObjectGroup) g).
		sb.append ( "GenGetAccessControlGroupNameOperation.execute("
			+ "hmContext" + " , "
			+ "(GenSecObgObjectGroup) " + acg
			+ ")" ) ;
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add ( "com.ibm.ccd.common.gendb.*" );

		return hs;
	}


}
