/*
 * Script operation that looks up several attributes of one item at once, taking the item, a
 * HashMap of attribute paths and an optional delimiter string. _init records the operands, _invoke
 * evaluates them against the context map in list order and hands them to the static execute, which
 * fetches the AustinContext stored under CTX_ENUM and delegates to
 * ScriptOperationsItem.getCtgItemAttribsForKeys. getJava renders the same call as Java source, so
 * generated code follows the same path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenGetCtgItemAttribsForKeysOperation
		extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemAttribsForKeysOperation.class.getName());

	protected IOperation m_iopItem = null;
	protected IOperation m_iopHmItemAttribPaths = null;
	protected IOperation m_iopSDelimiter = null;

	protected void _init(ArrayList alOperands) throws AustinException {
		// Item and paths operands are required; the third is taken only when the list has more
		// than two entries.
		m_iopItem = (IOperation) alOperands.get(0);
		m_iopHmItemAttribPaths = (IOperation) alOperands.get(1);
		if (alOperands.size() > 2) {
			m_iopSDelimiter = (IOperation) alOperands.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem pItem = null;
		pItem = (IItem) (m_iopItem != null ? m_iopItem.invoke(hmContext) : null);
		HashMap hmItemAttribPaths = null;
		// The paths operand must evaluate to a HashMap or null; any other type throws
		// ClassCastException.
		hmItemAttribPaths = (HashMap) (m_iopHmItemAttribPaths != null ? m_iopHmItemAttribPaths.invoke(hmContext) : null);
		String sDelimiter = null;
		// Without a delimiter operand execute receives null, and the emitted Java passes the
		// literal null too, so both paths get the same argument.
		sDelimiter = (String) (m_iopSDelimiter != null ? m_iopSDelimiter.invoke(hmContext) : null);

		return GenGetCtgItemAttribsForKeysOperation.execute( hmContext, pItem, hmItemAttribPaths, sDelimiter );
	}

	public static Object execute( HashMap hmContext, IItem pItem, HashMap hmItemAttribPaths, String sDelimiter)
		throws AustinException {

		

		// No check is made here; a missing context entry reaches getCtgItemAttribsForKeys as null.
		AustinContext ctxgGAIAFK = (AustinContext) hmContext.get( (String) ScriptContextEnum.CTX_ENUM.db);

		

		return ScriptOperationsItem.getCtgItemAttribsForKeys(hmContext, pItem, hmItemAttribPaths, sDelimiter, ctxgGAIAFK
				);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sItem = (m_iopItem == null) ? "null" : m_iopItem.getJava();
		String sHmItemAttribPaths = (m_iopHmItemAttribPaths == null) ? "null" : m_iopHmItemAttribPaths.getJava();
		// Example: operands x, m and no delimiter yield
		// GenGetCtgItemAttribsForKeysOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) x, (HashMap) m, (String) null).
		String sDelimiter = (m_iopSDelimiter == null) ? "null" : m_iopSDelimiter.getJava();
		StringBuffer sbReturn = new StringBuffer();
		sbReturn.append(
			(new StringBuffer())
			   .append("GenGetCtgItemAttribsForKeysOperation")
			   .append(".")
			   .append("execute").append("(hmContext , ")
			   .append("(")
			   .append("com.ibm.ccd.content.interfaces.IItem")
			   .append(") ")
			   .append( sItem )
			   .append(", ")
			   .append("(")
			   .append("HashMap")
			   .append(") ")
			   .append( sHmItemAttribPaths )
			   .append(", ")
			   .append("(")
			   .append("String")
			   .append(") ")
			   .append( sDelimiter )
			   .append(")")
			.toString()) ;
		return sbReturn.toString();
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.common.*");
		
		return hs;
	}

}
