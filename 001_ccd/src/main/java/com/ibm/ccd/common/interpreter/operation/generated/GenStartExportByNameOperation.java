/*
 * Starts an export by name from a script. One operand is evaluated to the name, and execute passes
 * it to ScriptOperationsImport.startExportByName with the AustinContext taken from the context
 * map. getJava renders the same call as source text, and getImports adds the Syndication class for
 * that text.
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

public class GenStartExportByNameOperation extends COperation {
	
	private static Logger logger = Logger.getLogger(GenStartExportByNameOperation.class.getName());

	protected IOperation m_iopSName = null;
	protected void _init(ArrayList args) throws AustinException {
		// Only index 0 is read. An empty list makes ArrayList.get throw IndexOutOfBoundsException.
		m_iopSName = (IOperation) args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// With no operand the name is null, and it is passed on as is.
		String sName = this.m_iopSName != null ? (String) m_iopSName.invoke(hmContext) : null;
		return GenStartExportByNameOperation.execute(hmContext, sName);
	}
	public static Object execute(HashMap hmContext, String sName) throws AustinException{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsImport.startExportByName(hmContext, sName, ctx);
	}
	public String getReturnType(){
		return null;
	}
	public String getJava(){
		String sName = this.m_iopSName == null ? "null" : this.m_iopSName.getJava();
		StringBuffer sb = new StringBuffer();
		// For a name operand rendering as "daily", this yields execute(hmContext , (String)
		// "daily").
		sb.append("GenStartExportByNameOperation.execute(hmContext , (String) " + sName +")");
		return sb.toString();
	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.connectivity.common.Syndication");
		return hs;
	}
}
