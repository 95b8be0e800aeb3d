/*
 * Counts the items in an item set as a script operation. _init keeps one operand operation, and
 * _invoke evaluates it against the context map. It hands the result to the static execute, which
 * defers to ScriptOperationsCatalog.getItemSetSize. getJava emits source that calls the same
 * execute, so interpreted and generated code share one path.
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

/** 
 ** This class is a generated class that is an IOperation that returns the number of items in the ItemSet.
 */
public class GenGetItemSetSizeOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetItemSetSizeOperation.class.getName());
	protected IOperation m_iopItemSet = null;	
	
protected void _init(ArrayList al)throws AustinException {
    int l=0;
	// The list must hold at least one element, or ArrayList.get throws IndexOutOfBoundsException.
	m_iopItemSet = (IOperation)al.get(l++);	
}
		
protected Object _invoke(HashMap hmContext)throws AustinException {
	IItemSet itemSet = (IItemSet)(m_iopItemSet == null ? null : m_iopItemSet.invoke(hmContext));	
	
	return execute(hmContext, itemSet);
}
		
public static Object execute(HashMap hmContext, IItemSet itemSet)throws AustinException {
	return ScriptOperationsCatalog.getItemSetSize(hmContext, itemSet);
}
		
public String getReturnType() {
	return "java.lang.Integer";
}

public String getJava() {
    StringBuffer sb = new StringBuffer();

	String itemSet = (m_iopItemSet == null ? "null" : m_iopItemSet.getJava());
	// An operand emitting x gives execute(hmContext , (com.ibm.ccd.content.interfaces.IItemSet)
	// x), so the text needs a variable named hmContext in scope where it is placed.
	sb.append("GenGetItemSetSizeOperation.execute(hmContext");
	sb.append(" , (com.ibm.ccd.content.interfaces.IItemSet) " + itemSet);
	sb.append(")");

	return sb.toString();
}

public HashSet getImports() {
	HashSet hs = super.getImports();
	return hs;
}
}
