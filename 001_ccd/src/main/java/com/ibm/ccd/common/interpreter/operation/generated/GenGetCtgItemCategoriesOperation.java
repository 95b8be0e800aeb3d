/*
 * Gets an item's categories through ScriptOperationsItem.getCtgItemCategories, taking one required
 * item operand and two optional untyped operands. _init sets the optional fields only when the
 * operand list is long enough. Missing operands stay null and reach execute as null arguments,
 * both when interpreted and in the generated source. execute adds the AustinContext from the
 * context map.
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

public class GenGetCtgItemCategoriesOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemCategoriesOperation.class.getName());
	protected IOperation m_iopItem = null;
	protected IOperation m_iopObj1 = null;
	protected IOperation m_iopObj2 = null;

	/**
	 * Index 0 is read without a check, so an empty list throws. A two-entry list sets m_iopObj1
	 * and leaves m_iopObj2 null.
	 */
	protected void _init(ArrayList oprl) throws AustinException {
		m_iopItem = (IOperation) oprl.get(0);
		if(oprl.size() > 1){
			m_iopObj1 = (IOperation) oprl.get(1);
		}
		if(oprl.size() > 2){
			m_iopObj2 = (IOperation) oprl.get(2);
		}
	}

	protected Object _invoke(HashMap hmCxt) throws AustinException {
		IItem iItem = m_iopItem != null ? (IItem) m_iopItem.invoke(hmCxt) : null;
		Object obj1 = m_iopObj1 != null ? m_iopObj1.invoke(hmCxt) : null;
		// The optional operands are not cast, so any result passes through unchanged.
		Object obj2 = m_iopObj2 != null ? m_iopObj2.invoke(hmCxt) : null;
		return execute(hmCxt, iItem, obj1, obj2);
	}

	public static Object execute(HashMap hmCxt, IItem iItem, Object obj1, Object obj2) throws AustinException {
		AustinContext ctx =  (AustinContext) hmCxt.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsItem.getCtgItemCategories(hmCxt, iItem, obj1, obj2, ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		// With only an item operand i, the output is
		// "GenGetCtgItemCategoriesOperation.execute(hmContext , (IItem) i, (Object) null, (Object)
		// null)".
		String sItem = m_iopItem == null ? "null" : m_iopItem.getJava();
		String sObj1 = m_iopObj1 == null ? "null" : m_iopObj1.getJava();
		String sObj2 = m_iopObj2 == null ? "null" : m_iopObj2.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCtgItemCategoriesOperation.execute(hmContext ");
		// This cast uses the simple name IItem, so the generated text depends on the wildcard
		// import added in getImports.
		sb.append(", (IItem) ");
		sb.append(sItem);
		sb.append(", (Object) ");
		sb.append(sObj1);
		sb.append(", (Object) ");
		sb.append(sObj2);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports(){
		HashSet hs = super.getImports();
		// This wildcard import is what resolves the unqualified IItem cast in getJava output.
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	}

}
