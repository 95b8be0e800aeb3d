/*
 * Resolves the item that an entry's relationship attribute points to, as a script operation. _init
 * takes the entry and attribute-path operands in that order, and _invoke evaluates them and calls
 * the static execute. execute pulls the database context from the context map and delegates to
 * ScriptOperationsEntry.getItemUsingEntryRelationshipAttrib. getJava emits a matching execute
 * call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** 
 ** This class is a generated class that is an IOperation which returns the Item referenced by a relationship attribute of the Entry.
 */
public class GenGetItemUsingEntryRelationshipAttribOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetItemUsingEntryRelationshipAttribOperation.class.getName());
	protected IOperation m_iopEntry = null;	
	protected IOperation m_iopSItemAttribPath = null;	
	
protected void _init(ArrayList al)throws AustinException {
    int l=0;
	m_iopEntry = (IOperation)al.get(l++);	
	// Both operands are required: a list with fewer than two entries makes ArrayList.get throw
	// IndexOutOfBoundsException.
	m_iopSItemAttribPath = (IOperation)al.get(l++);	
}
		
protected Object _invoke(HashMap hmContext)throws AustinException {
	IEntry entry = (IEntry)(m_iopEntry == null ? null : m_iopEntry.invoke(hmContext));	
	String sItemAttribPath = (String)(m_iopSItemAttribPath == null ? null : m_iopSItemAttribPath.invoke(hmContext));	
	
	return execute(hmContext, entry, sItemAttribPath);
}
		
public static Object execute(HashMap hmContext, IEntry entry, String sItemAttribPath)throws AustinException {
	// The context is looked up under ScriptContextEnum.CTX_ENUM.db. A map without that key yields
	// null, which is passed on unchanged, and a value of another type throws ClassCastException.
	AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db); 
	return ScriptOperationsEntry.getItemUsingEntryRelationshipAttrib(hmContext, entry, sItemAttribPath, ctx);
}
		
public String getReturnType() {
	return null;
}

public String getJava() {
    StringBuffer sb = new StringBuffer();

	String entry = (m_iopEntry == null ? "null" : m_iopEntry.getJava());
	String sItemAttribPath = (m_iopSItemAttribPath == null ? "null" : m_iopSItemAttribPath.getJava());
	sb.append("GenGetItemUsingEntryRelationshipAttribOperation.execute(hmContext");
	// Operand order here follows execute's parameter order: the entry, then the path.
	sb.append(" , (com.ibm.ccd.element.interfaces.IEntry) " + entry);
	sb.append(", (String) " + sItemAttribPath);
	sb.append(")");

	return sb.toString();
}

public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.common.util.Checks");
	return hs;
}
}
