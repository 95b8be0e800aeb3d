/*
 * Asks whether the entry with a given primary key in a container is checked out. _invoke evaluates
 * the container operand first and then the key operand. It hands both, with the context map, to
 * the static execute, which delegates to ScriptOperationsCatalog. getJava renders that same call
 * as source from each operand's own source text. getImports extends the inherited import set with
 * one package wildcard.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsEntryCheckedOutForPrimaryKeyOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsEntryCheckedOutForPrimaryKeyOperation.class.getName());
		
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopSPrimaryKey = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopContainer = (IOperation)al.get(0);
		// The argument order is fixed: the container comes first and the primary key second. The
		// operand at index 1 must evaluate to a String.
		m_iopSPrimaryKey = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IContainer container = m_iopContainer != null ? (IContainer)m_iopContainer.invoke(hmContext) : null;
		String sPrimaryKey = m_iopSPrimaryKey != null ? (String)m_iopSPrimaryKey.invoke(hmContext) : null;
		return execute(hmContext, container, sPrimaryKey);
	}
	
	public static Object execute(HashMap hmContext, IContainer container, String sPrimaryKey) throws AustinException
	{
		// The key is passed as text exactly as evaluated; its lookup and any null handling happen
		// in the catalog helper.
		return ScriptOperationsCatalog.isEntryCheckedOutForPrimaryKey(hmContext, container, sPrimaryKey);
	}
	
	public String getReturnType()
	{
		return "java.lang.Boolean";
	}

	public String getJava()
	{
		String container = (m_iopContainer == null) ? "null" : m_iopContainer.getJava();
		String sPrimaryKey = (m_iopSPrimaryKey == null) ? "null" : m_iopSPrimaryKey.getJava();		
		StringBuffer sb = new StringBuffer();
		// With operands rendering as "c" and "\"K1\"", the output reads "...execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IContainer) c, (String) \"K1\")".
		sb.append("GenIsEntryCheckedOutForPrimaryKeyOperation.execute(hmContext " + 
			", (com.ibm.ccd.element.interfaces.IContainer) " 
			+ container + ", (String) "
			+ sPrimaryKey +")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// The wildcard import is added to the set that the superclass returns and goes out with
		// the generated source.
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}

}
