/*
 * Computes category paths for an item found by primary key in an ICatalog, through
 * ScriptOperationsItem.getCtgItemCategoryPathsForPrimaryKey. Three operands are required (catalog,
 * key and delimiter) and two are optional (a root flag and an ICategoryTree). _invoke evaluates
 * and casts each operand in order, and execute adds the AustinContext from the context map before
 * delegating. getJava mirrors execute's signature with matching casts, and getImports adds three
 * imports for the generated source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemCategoryPathsForPrimaryKeyOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemCategoryPathsForPrimaryKeyOperation.class.getName());
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopPrimaryKey = null;
	protected IOperation m_iopDelim = null;
	/**
	 * These two fields stay null when their operands are omitted, and the null then flows through
	 * to execute.
	 */
	protected IOperation m_iopBWithRoot = null;
	protected IOperation m_iopCtr = null;

	/**
	 * A four-entry list sets the root flag but not the tree. A list shorter than three throws
	 * IndexOutOfBoundsException at the first three reads.
	 */
	protected void _init(ArrayList oprl) throws AustinException {
		m_iopCtg = (IOperation) oprl.get(0);
		m_iopPrimaryKey = (IOperation) oprl.get(1);
		m_iopDelim = (IOperation) oprl.get(2);
		if(oprl.size() > 3){
			m_iopBWithRoot = (IOperation) oprl.get(3);
		}
		if(oprl.size() > 4){
			m_iopCtr = (IOperation) oprl.get(4);
		}
	}

	protected Object _invoke(HashMap hmCxt) throws AustinException {
		com.ibm.ccd.content.interfaces.ICatalog oCtg = m_iopCtg != null ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg.invoke(hmCxt) : null;
		// The key and delimiter are cast to String and the flag to Boolean, so an operand of
		// another type throws ClassCastException before the delegate runs.
		String sPrimaryKey = m_iopPrimaryKey != null ? (String) m_iopPrimaryKey.invoke(hmCxt) : null;
		String sDelim = m_iopDelim != null ? (String) m_iopDelim.invoke(hmCxt) : null;
		// The flag is kept as a Boolean object rather than a primitive, so an omitted operand
		// reaches the delegate as null rather than false.
		Boolean bWithRoot = m_iopBWithRoot != null ? (Boolean) m_iopBWithRoot.invoke(hmCxt) : null;
		com.ibm.ccd.content.interfaces.ICategoryTree ctr = m_iopCtr != null ? (com.ibm.ccd.content.interfaces.ICategoryTree) m_iopCtr.invoke(hmCxt) : null;
		return execute(hmCxt, oCtg, sPrimaryKey, sDelim, bWithRoot, ctr);
	}

	public static Object execute(HashMap hmCxt, com.ibm.ccd.content.interfaces.ICatalog oCtg, String sPrimaryKey, String sDelim, Boolean bWithRoot, com.ibm.ccd.content.interfaces.ICategoryTree ctr) throws AustinException {
		// A missing context entry yields a null AustinContext rather than an error at this point.
		AustinContext ctx =  (AustinContext) hmCxt.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsItem.getCtgItemCategoryPathsForPrimaryKey(hmCxt, oCtg, sPrimaryKey, sDelim, bWithRoot, ctr, ctx);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		// Omitted optional operands render as null, so operands c, k and d give "execute(hmContext
		// , (com.ibm.ccd.content.interfaces.ICatalog) c, (String) k, (String) d, (Boolean) null,
		// (com.ibm.ccd.content.interfaces.ICategoryTree) null)".
		String sCtg = m_iopCtg == null ? "null" : m_iopCtg.getJava();
		String sPrimaryKey = m_iopPrimaryKey == null ? "null" : m_iopPrimaryKey.getJava();
		String sDelim = m_iopDelim == null ? "null" : m_iopDelim.getJava();
		String sBWithRoot = m_iopBWithRoot == null ? "null" : m_iopBWithRoot.getJava();
		String sCtr = m_iopCtr == null ? "null" : m_iopCtr.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCtgItemCategoryPathsForPrimaryKeyOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.content.interfaces.ICatalog) ");
		sb.append(sCtg);
		sb.append(", (String) ");
		sb.append(sPrimaryKey);
		sb.append(", (String) ");
		sb.append(sDelim);
		sb.append(", (Boolean) ");
		sb.append(sBWithRoot);
		sb.append(", (com.ibm.ccd.content.interfaces.ICategoryTree) ");
		sb.append(sCtr);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports(){
		// These imports are added to the base set for the generated source, even though the
		// rendered call names its types fully qualified.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.common.Item");
		hs.add("com.ibm.ccd.common.util.Checks");
		hs.add("com.ibm.ccd.common.interpreter.util.ScriptUtils");
		return hs;
	}

}
