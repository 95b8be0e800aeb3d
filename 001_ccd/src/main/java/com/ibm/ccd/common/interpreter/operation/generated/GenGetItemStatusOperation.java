/*
 * Fetches an item's status as a script operation, reported as a String by getReturnType. _init
 * stores the one operand, and _invoke evaluates it with the context map and passes it to the
 * static execute, which defers to ScriptOperationsItem.getItemStatus. getJava writes a call to
 * that same execute, so generated code reaches the same result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** 
 ** This class is a generated class that is an IOperation that returns the status of the Item.
 */
public class GenGetItemStatusOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetItemStatusOperation.class.getName());
	protected IOperation m_iopItem = null;	
	
protected void _init(ArrayList al)throws AustinException {
    int l=0;
	m_iopItem = (IOperation)al.get(l++);	
}
		
protected Object _invoke(HashMap hmContext)throws AustinException {
	// When _init has not run, the operand is null, and a null item reaches execute instead of
	// failing here.
	IItem item = (IItem)(m_iopItem == null ? null : m_iopItem.invoke(hmContext));	
	
	return execute(hmContext, item);
}
		
public static Object execute(HashMap hmContext, IItem item)throws AustinException {
	return ScriptOperationsItem.getItemStatus(hmContext, item);
}
		
public String getReturnType() {
	return "java.lang.String";
}

public String getJava() {
    StringBuffer sb = new StringBuffer();

	String item = (m_iopItem == null ? "null" : m_iopItem.getJava());
	sb.append("GenGetItemStatusOperation.execute(hmContext");
	// The cast is written with the full interface name, so the emitted call does not depend on any
	// import for IItem.
	sb.append(" , (com.ibm.ccd.content.interfaces.IItem) " + item);
	sb.append(")");

	return sb.toString();
}

public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.content.interfaces.IItem");
	hs.add("com.ibm.ccd.content.interfaces.ICategory");
	return hs;
}
}
