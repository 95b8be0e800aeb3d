/*
 * Removes a named item secondary spec from a category. _invoke evaluates the category operand
 * first and the spec-name operand second. execute pairs them with the context's db entry before
 * calling the category script routine. getJava emits that execute call as source text. The class
 * holds no state beyond the two operand operations set by _init.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveItemSecondarySpecFromCategoryOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveItemSecondarySpecFromCategoryOperation.class.getName());;
	protected IOperation m_iopCategory = null;
	protected IOperation m_iopSSpecName = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopCategory = (IOperation) al.get(0);
		// Position 0 must hold the category operation and position 1 the name. Swapped operands
		// would fail the casts in _invoke.
		m_iopSSpecName = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		com.ibm.ccd.content.interfaces.ICategory category = (m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCategory.invoke(hmContext) : null);
		// A null operand gives a null name, and a result that is not a String throws
		// ClassCastException.
		String sSpecName = (m_iopSSpecName != null ? (String) m_iopSSpecName.invoke(hmContext) : null);
		return execute(hmContext, category , sSpecName );
	}
	public static Object execute(HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory category,String sSpecName) throws AustinException {
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsCategory.removeItemSecondarySpecFromCategory(hmContext, category, sSpecName, ctx);
	}
	public String getReturnType() {
		return null;
	}
	public String getJava() {
		String category = (m_iopCategory == null ? "null" : m_iopCategory.getJava());
		// For example, operands whose Java is c and n yield
		// GenRemoveItemSecondarySpecFromCategoryOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICategory) c, (String) n).
		String sSpecName = (m_iopSSpecName == null ? "null" : m_iopSSpecName.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenRemoveItemSecondarySpecFromCategoryOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) " + category + ", (String) " + sSpecName + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}
}
