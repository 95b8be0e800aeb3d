/*
 * Starts an aggregation by name from a script. Two operand operations are evaluated against the
 * context map to give a name and a document path. The static execute passes both to
 * ScriptOperationsImport.startAggregationByName, together with the AustinContext stored in that
 * map. _init must run first so the operands are set. getJava renders the same call as Java source
 * text, and getImports lists the classes that text needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsImport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenStartAggregationByNameOperation extends COperation {
	
	private static Logger logger = Logger.getLogger(GenStartAggregationByNameOperation.class.getName());

	protected IOperation m_iopSName = null;
	protected IOperation m_iopSDocPath = null;
	/**
	 * Operand order is fixed: index 0 is the name and index 1 the document path. A list with fewer
	 * than two entries makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList args) throws AustinException {
		m_iopSName = (IOperation) args.get(0);
		m_iopSDocPath = (IOperation) args.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand yields null rather than an error, and the name is evaluated before the
		// path.
		String sName = this.m_iopSName != null ? (String) m_iopSName.invoke(hmContext) : null;
		String sDocPath = this.m_iopSDocPath != null ? (String) m_iopSDocPath.invoke(hmContext) : null;
		return GenStartAggregationByNameOperation.execute(hmContext, sName, sDocPath);
	}
	public static Object execute(HashMap hmContext, String sName, String sDocPath) throws AustinException{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsImport.startAggregationByName(hmContext, sName, sDocPath, ctx);
	}
	public String getReturnType(){
		return null;
	}
	public String getJava(){
		String sName = this.m_iopSName == null ? "null" : this.m_iopSName.getJava();
		String sDocPath = this.m_iopSDocPath == null ? "null" : this.m_iopSDocPath.getJava();
		StringBuffer sb = new StringBuffer();
		// For a name operand rendering as "feed" and no path operand, this gives execute(hmContext
		// , (String) "feed", (String) null). The text needs a variable named hmContext wherever it
		// is placed.
		sb.append("GenStartAggregationByNameOperation.execute(hmContext , (String) " + sName +", (String) " + sDocPath + ")");
		return sb.toString();
	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.connectivity.common.Aggregation");
		hs.add("com.ibm.ccd.common.gendb.GenCtgFeeFeed");
		hs.add("com.ibm.ccd.common.gendb.GenCtgFeeFeedTable");
		return hs;
	}
}
