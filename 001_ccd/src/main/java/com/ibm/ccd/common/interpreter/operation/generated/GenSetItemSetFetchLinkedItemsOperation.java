/*
 * Script operation that evaluates an item set operand and a Boolean operand and passes both, with
 * the context map, to ScriptOperationsCatalog.setItemSetFetchLinkedItems, returning its result.
 * _init must set the operands before _invoke runs. getJava emits a call to the static execute, so
 * generated code reaches the same catalog method.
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

public class GenSetItemSetFetchLinkedItemsOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetItemSetFetchLinkedItemsOperation.class.getName());
	protected IOperation m_iopItemSet = null;
	protected IOperation m_iopB = null;
	
	/**
	 * Only positions 0 and 1 are read. A shorter list throws IndexOutOfBoundsException, and a null
	 * element yields a null argument.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopItemSet = (IOperation)operands.get(0);
		m_iopB = (IOperation)operands.get(1);
		
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Results that are not an IItemSet or a Boolean fail their casts with ClassCastException.
		IItemSet itemSet = m_iopItemSet!=null?(IItemSet)m_iopItemSet.invoke(hmContext):null;
		Boolean b = m_iopB!=null?(Boolean)m_iopB.invoke(hmContext):null;
		
		return  execute(hmContext, itemSet, b);
	}
	
	public static Object execute(HashMap hmContext, IItemSet itemSet, Boolean b) throws AustinException {
		

		return ScriptOperationsCatalog.setItemSetFetchLinkedItems(hmContext, itemSet, b);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		
		String itemSet = m_iopItemSet==null?"null":m_iopItemSet.getJava();
		String b = m_iopB==null?"null":m_iopB.getJava();
		
		StringBuffer sb = new StringBuffer();
		// IItemSet is written fully qualified in the emitted cast, which is why getImports adds
		// nothing beyond the parent's set.
		sb.append("GenSetItemSetFetchLinkedItemsOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItemSet) "+ itemSet +", (Boolean) "+ b +")");
                                		
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		
		return hs;
	}
}
