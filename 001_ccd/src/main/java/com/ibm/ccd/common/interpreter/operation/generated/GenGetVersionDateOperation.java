/*
 * Evaluates a catalog version operand and returns what ScriptOperationsCatalog.getVersionDate
 * gives for it. Unlike the other operations here, execute reads no database context itself and
 * passes only the map and the version.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetVersionDateOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetVersionDateOperation.class.getName());

	protected IOperation m_iopVersion = null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// Only index 0 is read, as the version operand.
		m_iopVersion = (IOperation) al.get( 0 );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// A null version is passed on when no operand was set.
		GenCtgVerVersion version = m_iopVersion != null ? (GenCtgVerVersion)m_iopVersion.invoke( hmContext ) : null;

		return execute(hmContext, version);
	}

	public static Object execute(HashMap hmContext, GenCtgVerVersion version) throws AustinException
	{
		return ScriptOperationsCatalog.getVersionDate( hmContext, version );
	}

	public String getReturnType()
	{
		return null;
	}

	/**
	 * The cast uses the fully qualified GenCtgVerVersion name, so getImports adds nothing to the
	 * superclass set.
	 */
	public String getJava()
	{
		String version = (m_iopVersion == null) ? "null" : m_iopVersion.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetVersionDateOperation.execute(hmContext ");
		sb.append( ", (com.ibm.ccd.common.gendb.GenCtgVerVersion) " ).append( version );
		sb.append( ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();

		return hs;
	}
}
