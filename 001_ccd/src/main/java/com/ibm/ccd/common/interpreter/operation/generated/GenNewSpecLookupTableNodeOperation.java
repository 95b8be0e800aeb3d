/*
 * Adds a lookup-table node to a spec from four script arguments: the spec object, a path, a lookup
 * table name and an order. _init takes all four by position. _invoke evaluates them against the
 * script context map. execute then passes the map, the four values and the AustinContext to
 * ScriptOperationsMutablespec.newSpecLookupTableNode. getJava writes that execute call as Java
 * source text with the arguments in the same order.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewSpecLookupTableNodeOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewSpecLookupTableNodeOperation.class.getName());

	protected IOperation m_iopSpecObj = null;
	protected IOperation m_iopSPath = null;
	protected IOperation m_iopLkpTableName = null;
	protected IOperation m_iopNOrder = null;


	protected void _init(ArrayList args) throws AustinException {
		// All four positions are required; a shorter list makes get throw
		// IndexOutOfBoundsException.
		m_iopSpecObj = (IOperation) args.get(0);
		m_iopSPath = (IOperation) args.get(1);
		m_iopLkpTableName = (IOperation) args.get(2);
		m_iopNOrder = (IOperation) args.get(3);


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		// The spec object is passed on without a cast, so a value of any type reaches
		// newSpecLookupTableNode; the other three are cast to String, String and Integer.
		Object specObj = m_iopSpecObj != null ? m_iopSpecObj.invoke(hmContext) : null;
		String sPath = m_iopSPath != null ? (String) m_iopSPath.invoke(hmContext) : null;
		String lkpTableName = m_iopLkpTableName != null ? (String) m_iopLkpTableName.invoke(hmContext) : null;
		// The order must evaluate to an Integer object; a Long or a String fails here with
		// ClassCastException.
		Integer nOrder = m_iopNOrder != null ? (Integer) m_iopNOrder.invoke(hmContext) : null;

		return execute(hmContext , specObj, sPath, lkpTableName, nOrder);
	}


	public static Object execute(HashMap hmContext,  Object specObj, String sPath, String lkpTableName, Integer nOrder) throws AustinException {


		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		// Unlike the search operations, the whole context map is passed along with ctx, and ctx
		// comes last in the argument list.
		return ScriptOperationsMutablespec.newSpecLookupTableNode(hmContext, specObj, sPath, lkpTableName, nOrder, ctx);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {

		String specObj = m_iopSpecObj == null ? "null" : m_iopSpecObj.getJava();
		String sPath = m_iopSPath == null ? "null" : m_iopSPath.getJava();
		String lkpTableName = m_iopLkpTableName == null ? "null" : m_iopLkpTableName.getJava();
		String nOrder = m_iopNOrder == null ? "null" : m_iopNOrder.getJava();


		StringBuffer sb = new StringBuffer();

		// For arguments rendered as s, p, t and o, the text is
		// GenNewSpecLookupTableNodeOperation.execute(hmContext , (Object) s, (String) p, (String)
		// t, (Integer) o).
		sb.append(									"GenNewSpecLookupTableNodeOperation.execute(hmContext , (Object) " +  specObj	+ ", (String) "  + sPath			+ ", (String) "  + lkpTableName			+ ", (Integer) "  + nOrder		+ ")");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");

		return hs;

	}
}
