/*
 * Script operation that returns the new value of an item attribute at a node path, via
 * ScriptOperationsItem.getCtgItemAttributeNewValue. _init stores the item and path operand
 * operations; _invoke evaluates them in that order against the shared context map and passes the
 * results to the static execute, which adds the AustinContext kept in the map under CTX_ENUM.
 * getJava emits a call to that execute as Java source, so interpreted and generated code reach the
 * same method.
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


public class GenGetCtgItemAttributeNewValueOperation
		extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemAttributeNewValueOperation.class.getName());

	protected IOperation m_iopItem = null;
	protected IOperation m_iopNodePath = null;

	protected void _init(ArrayList alOperands) throws AustinException {
		// Both operands are required; a list with fewer than two throws IndexOutOfBoundsException.
		m_iopItem = (IOperation) alOperands.get(0);
		m_iopNodePath = (IOperation) alOperands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem pItem = null;
		pItem = (IItem) (m_iopItem != null ? m_iopItem.invoke(hmContext) : null);
		String sNodePath = null;
		// Null operand operations become null arguments; a non-String path result throws
		// ClassCastException.
		sNodePath = (String) (m_iopNodePath != null ? m_iopNodePath.invoke(hmContext) : null);

		return GenGetCtgItemAttributeNewValueOperation.execute( hmContext, pItem, sNodePath );
	}

	public static Object execute( HashMap hmContext, IItem pItem, String sNodePath)
		throws AustinException {

		

		// HashMap.get gives null when the context entry is absent, and that null is passed on.
		AustinContext ctxgGANV = (AustinContext) hmContext.get( (String) ScriptContextEnum.CTX_ENUM.db);

		

		return ScriptOperationsItem.getCtgItemAttributeNewValue(hmContext, pItem, sNodePath, ctxgGANV
				);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sItem = (m_iopItem == null) ? "null" : m_iopItem.getJava();
		// For item x and path p the text is
		// GenGetCtgItemAttributeNewValueOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) x, (String) p).
		String sSNodePath = (m_iopNodePath == null) ? "null" : m_iopNodePath.getJava();
		StringBuffer sbReturn = new StringBuffer();
		sbReturn.append(
			(new StringBuffer())
			   .append("GenGetCtgItemAttributeNewValueOperation")
			   .append(".")
			   .append("execute").append("(hmContext , ")
			   .append("(")
			   .append("com.ibm.ccd.content.interfaces.IItem")
			   .append(") ")
			   .append( sItem )
			   .append(", ")
			   .append("(")
			   .append("String")
			   .append(") ")
			   .append( sSNodePath )
			   .append(")")
			.toString()) ;
		return sbReturn.toString();
	}


	public HashSet getImports() {
		// Adds nothing to the import set taken from the superclass.
		HashSet hs = super.getImports();
		
		
		return hs;
	}

}
