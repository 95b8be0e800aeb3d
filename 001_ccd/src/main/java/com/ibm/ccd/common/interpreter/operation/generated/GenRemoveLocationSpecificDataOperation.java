/*
 * Removes location-specific data for a catalog and a category tree. _invoke evaluates the catalog
 * operand, then the category-tree operand, and hands both to the static execute. execute adds the
 * context's db entry and calls the catalog script routine. getJava emits the same call using
 * simple type names, so getImports adds the wildcard packages those names need.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveLocationSpecificDataOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveLocationSpecificDataOperation.class.getName());;
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopCtr = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtg = (IOperation) al.get(0);
		// The catalog must be at position 0 and the tree at position 1. A list with fewer entries
		// throws IndexOutOfBoundsException.
		m_iopCtr = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICatalog ctg = (m_iopCtg != null ? (ICatalog) m_iopCtg.invoke(hmContext) : null);
		// A missing operand passes null, and a result of another type throws ClassCastException.
		ICategoryTree ctr = (m_iopCtr != null ? (ICategoryTree) m_iopCtr.invoke(hmContext) : null);
		return execute(hmContext, ctg , ctr );
	}
	public static Object execute(HashMap hmContext, ICatalog ctg,ICategoryTree ctr) throws AustinException {
		// If the context map has no db entry, null is passed as ctx.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.removeLocationSpecificData(hmContext, ctg, ctr, ctx);
	}
	public String getReturnType() {
		return null;
	}
	public String getJava() {
		String ctg = (m_iopCtg == null ? "null" : m_iopCtg.getJava());
		String ctr = (m_iopCtr == null ? "null" : m_iopCtr.getJava());
		StringBuffer sb = new StringBuffer();
		// The casts here use the simple names ICatalog and ICategoryTree. These resolve only
		// through the com.ibm.ccd.content.interfaces.* entry that getImports adds.
		sb.append("GenRemoveLocationSpecificDataOperation.execute(hmContext , (ICatalog) " + ctg + ", (ICategoryTree) " + ctr + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		// The parent's set gains wildcard entries for the element, content, enum, gendb and error
		// packages, plus java.util.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.error.*");
		hs.add("java.util.*");
		return hs;
	}
}
