/*
 * Sorts an item set from a script by handing it, with the context map, to
 * ScriptOperationsCatalog.sortItemSet. _init keeps the one operand, and _invoke evaluates it and
 * calls the static execute. getJava emits that same call, so compiled scripts reach the same
 * catalog method. Whatever sortItemSet returns is passed back unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * GenSortItemSet(IItemSet itemSet)
 * 
 * 
 */

public class GenSortItemSetOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSortItemSetOperation.class.getName());

	protected IOperation m_iopItemSet = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopItemSet = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		// The operand must evaluate to an IItemSet or to null; any other type fails the cast.
		IItemSet itemSet = (IItemSet) (m_iopItemSet != null ? m_iopItemSet.invoke(hmContext) : null);

		return GenSortItemSetOperation.execute(hmContext, itemSet);
	}

	public static Object execute(HashMap hmContext, IItemSet itemSet) throws AustinException {

		// The catalog result is returned as it is, even though getReturnType reports no type.
		return ScriptOperationsCatalog.sortItemSet(hmContext, itemSet);


	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {

		String itemSet;

		itemSet = (m_iopItemSet == null ? "null" : m_iopItemSet.getJava());

		StringBuffer sb = new StringBuffer();
		// The cast uses the fully qualified IItemSet name, so getImports adds nothing beyond the
		// base set.
		sb.append("GenSortItemSetOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItemSet) " + itemSet + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}
