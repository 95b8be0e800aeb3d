/*
 * Script operation that evaluates an item set operand and an Integer operand and passes both, with
 * the context map, to ScriptOperationsCatalog.setItemSetFetchSize, returning its result. _init
 * must set the operands before _invoke runs. getJava emits a call to the static execute, so
 * generated code and the interpreter share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetItemSetFetchSizeOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetItemSetFetchSizeOperation.class.getName());
	protected IOperation m_iopItemSet = null;
	protected IOperation m_iopI = null;
	
	/**
	 * Only positions 0 and 1 are read. A shorter list throws IndexOutOfBoundsException, and a null
	 * element yields a null argument.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopItemSet = (IOperation)operands.get(0);
		m_iopI = (IOperation)operands.get(1);
		
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IItemSet itemSet = m_iopItemSet!=null?(IItemSet)m_iopItemSet.invoke(hmContext):null;
		// A result that is not an Integer throws ClassCastException, while a null operand field is
		// passed on as null.
		Integer i = m_iopI!=null?(Integer)m_iopI.invoke(hmContext):null;
		
		return  execute(hmContext, itemSet, i);
	}
	
	public static Object execute(HashMap hmContext, IItemSet itemSet, Integer i) throws AustinException {
		

		return ScriptOperationsCatalog.setItemSetFetchSize(hmContext, itemSet, i);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		
		String itemSet = m_iopItemSet==null?"null":m_iopItemSet.getJava();
		String i = m_iopI==null?"null":m_iopI.getJava();
		
		StringBuffer sb = new StringBuffer();
		// With operand sources s and 5 this emits
		// GenSetItemSetFetchSizeOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItemSet) s, (Integer) 5). The full qualification means
		// no extra import is needed.
		sb.append("GenSetItemSetFetchSizeOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItemSet) "+ itemSet +", (Integer) "+ i +")");
                                		
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		
		return hs;
	}
}
