/*
 * Wraps one script operation that asks ScriptOperationsCol_area for the user name tied to an entry
 * reserved in a given step of a collaboration area. The interpreter calls _init with the three
 * operand operations. After that, either _invoke evaluates the operands and hands their values to
 * the static execute, or getJava emits source text that calls execute directly. getImports lists
 * the types that text needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUsernameForReservedEntryInStepOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetUsernameForReservedEntryInStepOperation.class.getName());

	protected IOperation m_iopColArea = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopStepPath = null;

	/**
	 * Operands come by position: index 0 is the collaboration area, 1 the entry and 2 the step
	 * path. A list shorter than three throws IndexOutOfBoundsException from ArrayList.get.
	 */
	protected void _init( ArrayList al ) throws AustinException
	{
		m_iopColArea = (IOperation) al.get( 0 );
		m_iopEntry = (IOperation) al.get( 1 );
		m_iopStepPath = (IOperation) al.get( 2 );
	}

	/**
	 * Each operand is evaluated against the same context, in the order area, entry, step path. An
	 * absent operand yields a null argument, and a result of another type fails its cast with
	 * ClassCastException.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke( hmContext ) : null;
		IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke( hmContext ) : null;
		String stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke( hmContext ) : null;

		return execute(hmContext, colArea, entry, stepPath);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath) throws AustinException
	{
		// The database context is read from hmContext under CTX_ENUM.db and passed along with the
		// raw map.
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

		return (java.lang.String) ScriptOperationsCol_area.getUsernameForReservedEntryInStep( hmContext, colArea, entry, stepPath, ctx );
	}

	public String getReturnType()
	{
		return "java.lang.String";
	}

	/**
	 * Builds the call as source text, writing "null" for an absent operand. With operands
	 * rendering as a, b and c, the text is
	 * GenGetUsernameForReservedEntryInStepOperation.execute(hmContext ,
	 * (com.ibm.ccd.workflow.interfaces.ICollaborationArea) a, (IEntry) b, (String) c).
	 */
	public String getJava()
	{
		String colArea = (m_iopColArea == null) ? "null" : m_iopColArea.getJava();
		String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		String stepPath = (m_iopStepPath == null) ? "null" : m_iopStepPath.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetUsernameForReservedEntryInStepOperation.execute(hmContext ");
		sb.append( ", (com.ibm.ccd.workflow.interfaces.ICollaborationArea) " ).append( colArea );
		sb.append( ", (IEntry) " ).append( entry );
		sb.append( ", (String) " ).append( stepPath );
		sb.append( ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
		// IEntry has to be in the list because getJava casts to it by its simple name.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		hs.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
		hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
		hs.add("com.ibm.ccd.element.interfaces.IEntry");
		hs.add("com.ibm.ccd.common.gendb.GenWflCelCollEntryLock");
		hs.add("com.ibm.ccd.common.gendb.GenSecScuUser");
		hs.add("com.ibm.ccd.common.gendb.GenSecScuUserTable");

		return hs;
	}
}
