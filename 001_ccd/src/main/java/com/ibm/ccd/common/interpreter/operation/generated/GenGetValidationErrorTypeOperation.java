/*
 * Evaluates a ValidationError operand and returns its type as reported by
 * ScriptOperationsItem.getValidationErrorType, with the declared return type java.lang.String.
 * _invoke evaluates the operand and delegates to the static execute, which also takes the database
 * context from the map. getJava emits the same execute call as source.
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

public class GenGetValidationErrorTypeOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetValidationErrorTypeOperation.class.getName());

	protected IOperation m_iopVError = null;

	protected void _init( ArrayList al ) throws AustinException
	{
		m_iopVError = (IOperation) al.get( 0 );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// When no operand was given, execute receives a null error rather than this method failing
		// here.
		ValidationError vError = m_iopVError != null ? (ValidationError)m_iopVError.invoke( hmContext ) : null;

		return execute(hmContext, vError);
	}

	public static Object execute(HashMap hmContext, ValidationError vError) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

		return ScriptOperationsItem.getValidationErrorType( hmContext, vError, ctx );
	}

	public String getReturnType()
	{
		return "java.lang.String";
	}

	public String getJava()
	{
		// If the operand renders as v, the text is
		// GenGetValidationErrorTypeOperation.execute(hmContext , (ValidationError) v).
		String vError = (m_iopVError == null) ? "null" : m_iopVError.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetValidationErrorTypeOperation.execute(hmContext ");
		sb.append( ", (ValidationError) " ).append( vError );
		sb.append( ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.common.ValidationError");
		// Besides ValidationError, the import list also names NodeValidationErrEnum.
		hs.add("com.ibm.ccd.common.enums.gen.NodeValidationErrEnum");

		return hs;
	}
}
