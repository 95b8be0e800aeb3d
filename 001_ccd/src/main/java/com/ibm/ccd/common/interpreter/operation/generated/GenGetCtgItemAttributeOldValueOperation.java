/*
 * Lets the script interpreter fetch an item attribute's old value, either by running it directly
 * or by emitting equivalent Java source. _init keeps two operand operations, and _invoke evaluates
 * them against the context map and passes the item and node path to the static execute. execute
 * takes the start version and AustinContext from the same map and delegates to
 * ScriptOperationsItem.getCtgItemAttributeOldValue. getJava renders that execute call as text, and
 * getImports adds the GenCtgVerVersion import the text refers to.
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

public class GenGetCtgItemAttributeOldValueOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemAttributeOldValueOperation.class.getName());
	protected IOperation m_iopItem = null;
	protected IOperation m_iopNodePath = null;

	/**
	 * Operands are positional: index 0 is the item and index 1 the node path. A list with fewer
	 * than two entries makes get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList oprl) throws AustinException {
		m_iopItem = (IOperation) oprl.get(0);
		m_iopNodePath = (IOperation) oprl.get(1);
	}

	protected Object _invoke(HashMap hmCxt) throws AustinException {
		// The item is evaluated before the path. An unset operand slot yields a null argument,
		// while a result of the wrong type throws ClassCastException.
		IItem iItem = m_iopItem != null ? (IItem) m_iopItem.invoke(hmCxt) : null;
		String sNodePath = m_iopNodePath != null ? (String) m_iopNodePath.invoke(hmCxt) : null;
		return execute(hmCxt, iItem, sNodePath);
	}

	public static Object execute(HashMap hmCxt, IItem iItem, String sNodePath) throws AustinException {
		// Both values are read by enum db key, and a missing key gives null, which the casts pass
		// on unchanged.
		com.ibm.ccd.common.gendb.GenCtgVerVersion oStartVer =  (com.ibm.ccd.common.gendb.GenCtgVerVersion) hmCxt.get(ScriptContextEnum.START_VER_ENUM.db);
		AustinContext ctx =  (AustinContext) hmCxt.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsItem.getCtgItemAttributeOldValue(hmCxt, iItem, sNodePath, oStartVer, ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		// Each operand supplies its own getJava text, so nested operations render recursively, and
		// an unset operand renders as the literal null.
		String sItem = m_iopItem == null ? "null" : m_iopItem.getJava();
		String sNodePath = m_iopNodePath == null ? "null" : m_iopNodePath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCtgItemAttributeOldValueOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.content.interfaces.IItem) ");
		sb.append(sItem);
		sb.append(", (String) ");
		sb.append(sNodePath);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.GenCtgVerVersion");
		return hs;
	}

}
