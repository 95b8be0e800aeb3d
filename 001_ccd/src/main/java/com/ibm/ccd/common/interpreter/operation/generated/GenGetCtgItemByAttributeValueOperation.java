/*
 * Looks up an item in an ICatalog by an attribute value for the script interpreter, or renders
 * that lookup as Java source. _init keeps three operand operations. _invoke evaluates the catalog,
 * node path and value against the context map and hands them to the static execute. execute takes
 * the AustinContext from the same map and delegates to
 * ScriptOperationsCatalog.getCtgItemByAttributeValue. Only the catalog is cast, so the node path
 * and value reach the delegate as whatever objects the operands produced.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemByAttributeValueOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemByAttributeValueOperation.class.getName());
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopONodePath = null;
	protected IOperation m_iopOValue = null;

	/**
	 * Operands are positional: 0 is the catalog, 1 the node path and 2 the value. All three are
	 * read without a size check, so a shorter list throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList oprl) throws AustinException {
		m_iopCtg = (IOperation) oprl.get(0);
		m_iopONodePath = (IOperation) oprl.get(1);
		m_iopOValue = (IOperation) oprl.get(2);
	}

	protected Object _invoke(HashMap hmCxt) throws AustinException {
		// A non-ICatalog result throws ClassCastException here, before any lookup runs.
		com.ibm.ccd.content.interfaces.ICatalog oCtg = m_iopCtg != null ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg.invoke(hmCxt) : null;
		Object oNodePath = m_iopONodePath != null ? m_iopONodePath.invoke(hmCxt) : null;
		Object oValue = m_iopOValue != null ? m_iopOValue.invoke(hmCxt) : null;
		return execute(hmCxt, oCtg, oNodePath, oValue);
	}

	public static Object execute(HashMap hmCxt, com.ibm.ccd.content.interfaces.ICatalog oCtg, Object oNodePath, Object oValue) throws AustinException {
		AustinContext ctx =  (AustinContext) hmCxt.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.getCtgItemByAttributeValue(hmCxt, oCtg, oNodePath, oValue, ctx);
	}

	public String getReturnType(){
		return null;
	}

	/**
	 * The (Object) casts in the text match execute's parameter types whatever the operand
	 * expressions produce. For example, operands c, p and v render as
	 * "GenGetCtgItemByAttributeValueOperation.execute(hmContext ,
	 * (com.ibm.ccd.content.interfaces.ICatalog) c, (Object) p, (Object) v)".
	 */
	public String getJava(){
		String sCtg = m_iopCtg == null ? "null" : m_iopCtg.getJava();
		String sONodePath = m_iopONodePath == null ? "null" : m_iopONodePath.getJava();
		String sOValue = m_iopOValue == null ? "null" : m_iopOValue.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCtgItemByAttributeValueOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.content.interfaces.ICatalog) ");
		sb.append(sCtg);
		sb.append(", (Object) ");
		sb.append(sONodePath);
		sb.append(", (Object) ");
		sb.append(sOValue);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports(){
		// Adds IItemSet to the imports collected by the base class for generated source.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.IItemSet");
		return hs;
	}

}
