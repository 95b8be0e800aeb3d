/*
 * Script operation that takes one operand yielding an item and returns what
 * ScriptOperationsItem.getCtgItemAtOldVersion gives for it, using the start version and
 * AustinContext stored in the shared context map. _init keeps the operand operation, _invoke
 * evaluates it against the context map and hands the result to the static execute, and getJava
 * emits source text making that same execute call, so interpreted and generated code share one
 * path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenGetCtgItemAtOldVersionOperation
		extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemAtOldVersionOperation.class.getName());

	protected IOperation m_iopItem = null;

	protected void _init(ArrayList alOperands) throws AustinException {
		// Needs at least one operand; an empty list makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopItem = (IOperation) alOperands.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItem pItem = null;
		// A missing operand passes null on as the item; a result that is not an IItem throws
		// ClassCastException.
		pItem = (IItem) (m_iopItem != null ? m_iopItem.invoke(hmContext) : null);

		return GenGetCtgItemAtOldVersionOperation.execute( hmContext, pItem );
	}

	public static Object execute( HashMap hmContext, IItem pItem)
		throws AustinException {

		// Keys absent from the map come back as null from HashMap.get and are forwarded as such.
		GenCtgVerVersion gcvvStartVer = (GenCtgVerVersion) hmContext.get((String)ScriptContextEnum.START_VER_ENUM.db);
		AustinContext ctxgGat = (AustinContext) hmContext.get( (String) ScriptContextEnum.CTX_ENUM.db);

		

		return ScriptOperationsItem.getCtgItemAtOldVersion(hmContext, pItem, gcvvStartVer, ctxgGat
				);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		// For an operand whose Java is x the result is
		// GenGetCtgItemAtOldVersionOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) x), so the emitted code needs a variable named
		// hmContext in scope.
		String sItem = (m_iopItem == null) ? "null" : m_iopItem.getJava();
		StringBuffer sbReturn = new StringBuffer();
		sbReturn.append(
			(new StringBuffer())
			   .append("GenGetCtgItemAtOldVersionOperation")
			   .append(".")
			   .append("execute").append("(hmContext , ")
			   .append("(")
			   .append("com.ibm.ccd.content.interfaces.IItem")
			   .append(") ")
			   .append( sItem )
			   .append(")")
			.toString()) ;
		return sbReturn.toString();
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.GenCtgVerVersion");
		
		return hs;
	}

}
