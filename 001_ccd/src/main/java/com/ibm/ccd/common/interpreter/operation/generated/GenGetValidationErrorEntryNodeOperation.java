/*
 * Evaluates a ValidationError operand and asks ScriptOperationsItem for its entry node, passing
 * the raw context map and the database context read from it. _init stores the single operand, and
 * _invoke evaluates it and calls the static execute. getJava renders the same call as source for
 * generated scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.element.common.ValidationError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetValidationErrorEntryNodeOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetValidationErrorEntryNodeOperation.class.getName());

	protected IOperation m_iopVError = null;

	/**
	 * The operand is read from index 0, so an empty list throws IndexOutOfBoundsException.
	 */
	protected void _init( ArrayList al ) throws AustinException
	{
		m_iopVError = (IOperation) al.get( 0 );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// A missing operand passes null on, and a result that is not a ValidationError fails the
		// cast.
		ValidationError vError = m_iopVError != null ? (ValidationError)m_iopVError.invoke( hmContext ) : null;

		return execute(hmContext, vError);
	}

	public static Object execute(HashMap hmContext, ValidationError vError) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

		return ScriptOperationsItem.getValidationErrorEntryNode( hmContext, vError, ctx );
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		// If the operand renders as v, the text is
		// GenGetValidationErrorEntryNodeOperation.execute(hmContext , (ValidationError) v).
		String vError = (m_iopVError == null) ? "null" : m_iopVError.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetValidationErrorEntryNodeOperation.execute(hmContext ");
		sb.append( ", (ValidationError) " ).append( vError );
		sb.append( ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.serialized.common.EntryNode");
		hs.add("com.ibm.ccd.element.common.ValidationError");

		return hs;
	}
}
