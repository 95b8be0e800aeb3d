/*
 * Evaluates one item operand and returns what
 * ScriptOperationsItem.getCtgItemCatSpecificAttribsList gives for it, or renders the same execute
 * call as Java source. No context value is read here, so the whole map goes straight to the
 * delegate.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemCatSpecificAttribsListOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemCatSpecificAttribsListOperation.class.getName());
	protected IOperation m_iopItem = null;

	/**
	 * Only index 0 is read, and further entries are ignored. An empty list throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList oprl) throws AustinException {
		m_iopItem = (IOperation) oprl.get(0);
	}

	protected Object _invoke(HashMap hmCxt) throws AustinException {
		// An unset operand passes a null item, and a non-IItem result throws ClassCastException.
		IItem iItem = m_iopItem != null ? (IItem) m_iopItem.invoke(hmCxt) : null;
		return execute(hmCxt, iItem);
	}

	public static Object execute(HashMap hmCxt, IItem iItem) throws AustinException {
		return ScriptOperationsItem.getCtgItemCatSpecificAttribsList(hmCxt, iItem);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		// The operand text follows a fully qualified IItem cast, so for an operand i the result is
		// "execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) i)".
		String sItem = m_iopItem == null ? "null" : m_iopItem.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCtgItemCatSpecificAttribsListOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.content.interfaces.IItem) ");
		sb.append(sItem);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports(){
		// Adds nothing to the base imports, because the generated text names IItem fully
		// qualified.
		HashSet hs = super.getImports();
		return hs;
	}

}
