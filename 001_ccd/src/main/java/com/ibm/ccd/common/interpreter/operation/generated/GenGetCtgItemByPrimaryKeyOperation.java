/*
 * Looks up an item in an ICatalog by primary key, either when the interpreter invokes it or
 * through the Java source that getJava produces. _init holds the catalog and key operands, and
 * _invoke evaluates them and calls the static execute. execute passes the context map, catalog and
 * key straight to ScriptOperationsCatalog.getCtgItemByPrimaryKey without reading anything from the
 * map itself.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemByPrimaryKeyOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenGetCtgItemByPrimaryKeyOperation.class.getName());
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopOSku = null;

	/**
	 * Index 0 is the catalog and index 1 the key, and both are required.
	 */
	protected void _init(ArrayList oprl) throws AustinException {
		m_iopCtg = (IOperation) oprl.get(0);
		m_iopOSku = (IOperation) oprl.get(1);
	}

	protected Object _invoke(HashMap hmCxt) throws AustinException {
		com.ibm.ccd.content.interfaces.ICatalog oCtg = m_iopCtg != null ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg.invoke(hmCxt) : null;
		// The key is not cast, so a string or any other object from the operand reaches the
		// delegate as is.
		Object oSku = m_iopOSku != null ? m_iopOSku.invoke(hmCxt) : null;
		return execute(hmCxt, oCtg, oSku);
	}

	public static Object execute(HashMap hmCxt, com.ibm.ccd.content.interfaces.ICatalog oCtg, Object oSku) throws AustinException {
		return ScriptOperationsCatalog.getCtgItemByPrimaryKey(hmCxt, oCtg, oSku);
	}

	public String getReturnType(){
		return null;
	}

	public String getJava(){
		// An unset operand renders as the literal null, giving for example "execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) c, (Object) null)".
		String sCtg = m_iopCtg == null ? "null" : m_iopCtg.getJava();
		String sOSku = m_iopOSku == null ? "null" : m_iopOSku.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCtgItemByPrimaryKeyOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.content.interfaces.ICatalog) ");
		sb.append(sCtg);
		sb.append(", (Object) ");
		sb.append(sOSku);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports(){
		// Adds IItem to the base imports for generated source.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.IItem");
		return hs;
	}

}
