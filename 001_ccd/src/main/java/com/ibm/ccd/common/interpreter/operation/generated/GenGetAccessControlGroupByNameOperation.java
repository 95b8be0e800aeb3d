/*
 * Looks up an access control group by name and returns the group object that
 * GenSecObgObjectGroupTable.getByName finds. The lookup is scoped by the effective company id from
 * the caller's security context. _invoke evaluates the single name operand and calls the static
 * execute. getJava emits the same call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetAccessControlGroupByNameOperation
	extends COperation
{

	// Set up logger
	private static Logger logger = Logger.getLogger(GenGetAccessControlGroupByNameOperation.class.getName());

	// Operation specific members
	protected IOperation m_iopSACGName = null;


	protected void _init(ArrayList al) throws AustinException
	{
		// Only the first entry is read; an empty list fails with IndexOutOfBoundsException.
		m_iopSACGName = (IOperation)al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{

		String sACGName = (m_iopSACGName != null ? (String)m_iopSACGName.invoke(hmContext) : null );
		return execute( hmContext, sACGName );

	}

	public static Object execute( HashMap hmContext, String sACGName )
		throws AustinException
	{

		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The effective company id from the security context scopes the name lookup.
		int cmp_id = ctx.getSecurityContext().getEffCmpId();


		// access security groups given the name
		GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx,sACGName,cmp_id);
		// Whatever getByName returns is passed back unchanged, typed as Object.
		return acg;
	}

	public String getReturnType()
	{
		// Returns null instead of a type name, unlike the string-returning operations.
		return null;
	}

	public String getJava()
	{
		String sACGName = (m_iopSACGName == null ? "null" : m_iopSACGName.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append ( "GenGetAccessControlGroupByNameOperation.execute("
			+ "hmContext" + " , "
			+ "(String) " + sACGName
			+ ")" ) ;
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The wildcard import lets emitted source refer to classes in the gendb package.
		hs.add ( "com.ibm.ccd.common.gendb.*" );

		return hs;
	}


}
