/*
 * Produces an XML representation of an item against a spec as a script operation. _init takes the
 * item, spec and include-primary-key operands plus an optional date format. _invoke evaluates each
 * one against the context map and calls the static execute, which hands them to
 * ScriptOperationsItem.getItemXMLRepresentation. getJava writes the same call as source text, with
 * a literal null for an omitted operand.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** 
 ** This class is a generated class that creates an XML representation of the item
 */
public class GenGetItemXMLRepresentationOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetItemXMLRepresentationOperation.class.getName());
	protected IOperation m_iopItem = null;	
	protected IOperation m_iopSpec = null;	
	protected IOperation m_iopIncludePrimaryKeyValue = null;	
	protected IOperation m_iopDateFormat = null;	
	
protected void _init(ArrayList al)throws AustinException {
    int l=0;
	m_iopItem = (IOperation)al.get(l++);	
	m_iopSpec = (IOperation)al.get(l++);	
	m_iopIncludePrimaryKeyValue = (IOperation)al.get(l++);	
	// The date format is optional: with three entries in the list it stays null, and null reaches
	// the XML routine.
	if (al.size() > l) {
		m_iopDateFormat = (IOperation)al.get(l++);	
	}
}
		
protected Object _invoke(HashMap hmContext)throws AustinException {
	// The item operand must evaluate to an instance of the concrete Item class or to null, or this
	// cast throws ClassCastException.
	Item item = (Item)(m_iopItem == null ? null : m_iopItem.invoke(hmContext));	
	ISpec spec = (ISpec)(m_iopSpec == null ? null : m_iopSpec.invoke(hmContext));	
	Boolean includePrimaryKeyValue = (Boolean)(m_iopIncludePrimaryKeyValue == null ? null : m_iopIncludePrimaryKeyValue.invoke(hmContext));	
	String dateFormat = (String)(m_iopDateFormat == null ? null : m_iopDateFormat.invoke(hmContext));	
	
	return execute(hmContext, item, spec, includePrimaryKeyValue, dateFormat);
}
		
/**
 * hmContext is not forwarded, so the result depends only on the four operand values.
 */
public static Object execute(HashMap hmContext, Item item, ISpec spec, Boolean includePrimaryKeyValue, String dateFormat)throws AustinException {
	return ScriptOperationsItem.getItemXMLRepresentation(item, spec, includePrimaryKeyValue, dateFormat);
}
		
public String getReturnType() {
	return null;
}

public String getJava() {
    StringBuffer sb = new StringBuffer();

	String item = (m_iopItem == null ? "null" : m_iopItem.getJava());
	String spec = (m_iopSpec == null ? "null" : m_iopSpec.getJava());
	String includePrimaryKeyValue = (m_iopIncludePrimaryKeyValue == null ? "null" : m_iopIncludePrimaryKeyValue.getJava());
	String dateFormat = (m_iopDateFormat == null ? "null" : m_iopDateFormat.getJava());
	sb.append("GenGetItemXMLRepresentationOperation.execute(hmContext");
	// Each cast names the full class, matching the types _invoke casts to before it calls execute.
	sb.append(" , (com.ibm.ccd.content.common.Item) " + item);
	sb.append(", (com.ibm.ccd.element.interfaces.ISpec) " + spec);
	sb.append(", (Boolean) " + includePrimaryKeyValue);
	sb.append(", (String) " + dateFormat);
	sb.append(")");

	return sb.toString();
}

public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.content.common.Item");
	hs.add("com.ibm.ccd.element.interfaces.ISpec");
	return hs;
}
}
