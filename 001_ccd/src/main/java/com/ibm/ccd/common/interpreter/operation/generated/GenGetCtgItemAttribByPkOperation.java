/*
 * Script operation that reads one attribute of a catalog item located by primary key. Three
 * operands, in order catalog, key and attribute path, are held after _init; _invoke evaluates each
 * against the context map in that order, casts the results and passes them to the static execute,
 * which adds the map's AustinContext and delegates to ScriptOperationsItem.getCtgItemAttribByPk.
 * getJava renders the same call as Java source, and getImports adds wildcard packages to the
 * inherited import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenGetCtgItemAttribByPkOperation
		extends COperation {

	private static Logger logger = Logger
			.getLogger(GenGetCtgItemAttribByPkOperation.class.getName());

	protected IOperation m_iopCtg = null;
	protected IOperation m_iopPk = null;
	protected IOperation m_iopSAttribPath = null;

	/**
	 * All three operands are required: a list with fewer than three makes ArrayList.get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList alOperands) throws AustinException {
		m_iopCtg = (IOperation) alOperands.get(0);
		m_iopPk = (IOperation) alOperands.get(1);
		m_iopSAttribPath = (IOperation) alOperands.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICatalog pCat = null;
		// Operands run in list order, so the catalog operand is evaluated before the key and path;
		// a null operand gives a null argument.
		pCat = (ICatalog) (m_iopCtg != null ? m_iopCtg.invoke(hmContext)
				: null);
		String sCtgItemPK = null;
		sCtgItemPK = (String) (m_iopPk != null ? m_iopPk.invoke(hmContext)
				: null);
		String sAttribName = null;
		sAttribName = (String) (m_iopSAttribPath != null ? m_iopSAttribPath
				.invoke(hmContext) : null);

		return GenGetCtgItemAttribByPkOperation.execute(hmContext, pCat,
				sCtgItemPK, sAttribName);
	}

	public static Object execute(HashMap hmContext, ICatalog pCat,
			String sCtgItemPK, String sAttribName) throws AustinException {

		// Null when the context map has no entry under the CTX_ENUM key, and passed on unchecked.
		AustinContext ctxgGiABPK = (AustinContext) hmContext
				.get((String) ScriptContextEnum.CTX_ENUM.db);

		return ScriptOperationsItem.getCtgItemAttribByPk(hmContext, pCat,
				sCtgItemPK, sAttribName, ctxgGiABPK);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sCtg = (m_iopCtg == null) ? "null" : m_iopCtg
				.getJava();
		String sPk = (m_iopPk == null) ? "null" : m_iopPk
				.getJava();
		String sSAttribPath = (m_iopSAttribPath == null) ? "null"
				: m_iopSAttribPath.getJava();
		StringBuffer sbReturn = new StringBuffer();
		// With operand sources c, k and p this yields
		// GenGetCtgItemAttribByPkOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) c, (String) k, (String) p); a null operand is
		// written as the literal null.
		sbReturn.append(((new StringBuffer()).append(
				"GenGetCtgItemAttribByPkOperation").append(".").append(
				"execute").append("(hmContext , ").append("(").append(
				"com.ibm.ccd.content.interfaces.ICatalog").append(") ")
				.append(sCtg).append(", ").append("(").append("String")
				.append(") ").append(sPk).append(", ").append("(").append(
						"String").append(") ").append(sSAttribPath).append(
						")").toString()));
		return sbReturn.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.common.db.*");
		hs.add("com.ibm.ccd.common.gendb.*");

		return hs;
	}

}
