/*
 * Adds a row, a key with its values, to a mutable lookup table. _init takes three positional
 * operands and _invoke evaluates them against the context map. The static execute then reads an
 * AustinContext from the map and delegates to ScriptOperationsLkp.addRow. getJava emits the same
 * execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLkp;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddRowOperation extends COperation {
	private static Logger logger=Logger.getLogger(GenAddRowOperation.class.getName());
	protected IOperation m_iopMutableLkp=null;
	protected IOperation m_iopSKey=null;
	protected IOperation m_iopOValues=null;
	/**
	 * All three elements are required (table, key, values), and a shorter list makes get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopMutableLkp=(IOperation)al.get(0);
		m_iopSKey=(IOperation)al.get(1);
		m_iopOValues=(IOperation)al.get(2);
	} // end of _init
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IMutableLookupTable mutableLkp=(IMutableLookupTable)((m_iopMutableLkp!=null) ? m_iopMutableLkp.invoke(hmContext) : null);
		String sKey=(String)((m_iopSKey!=null) ? m_iopSKey.invoke(hmContext) : null);
		// The values operand is taken as a plain Object, so any type passes the cast and its
		// handling is left to addRow.
		Object oValues=(Object)((m_iopOValues!=null) ? m_iopOValues.invoke(hmContext) : null);
		return execute( hmContext,mutableLkp,sKey,oValues);
	} // end of _invoke
	public static Object execute(HashMap hmContext,IMutableLookupTable mutableLkp,String sKey,Object oValues) throws AustinException{
		// The context is read under the CTX_ENUM.db key; an absent key gives null, which is passed
		// on.
		AustinContext ctx=(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsLkp.addRow(hmContext,mutableLkp,sKey,oValues,ctx);
	} // end of execute
	/**
	 * Declares Boolean as the result type, while the other operations here return null from this
	 * method.
	 */
	public String getReturnType() {return "java.lang.Boolean";}
	public String getJava() {
		String sMutableLkp=(m_iopMutableLkp==null) ? "null" : m_iopMutableLkp.getJava();
		String sSKey=(m_iopSKey==null) ? "null" : m_iopSKey.getJava();
		String sOValues=(m_iopOValues==null) ? "null" : m_iopOValues.getJava();
		StringBuffer sb=new StringBuffer();
		// The cast in the emitted text uses the short name IMutableLookupTable, which resolves
		// only with com.ibm.ccd.content.interfaces imported; the wildcard entry added in
		// getImports covers that package.
		sb.append("GenAddRowOperation.execute(hmContext " +
			", (IMutableLookupTable) "+sMutableLkp+
			", (String) "+sSKey+
			", (Object) "+sOValues+
			")");
		return sb.toString();
	} //getJava
	public HashSet getImports() {
		HashSet hs=super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		return hs;
	} //getImports
} // end of class GenAddRowOperation
