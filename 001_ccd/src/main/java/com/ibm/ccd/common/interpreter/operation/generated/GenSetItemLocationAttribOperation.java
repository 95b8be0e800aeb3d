/*
 * Script operation that evaluates four operand operations (an item, a location category, an
 * attribute path string and a value) against one context map. It passes them, with the
 * AustinContext taken from that map, to ScriptOperationsItem.setItemLocationAttrib and returns
 * whatever that call returns. _init must fill the operand fields before _invoke runs, or every
 * argument is null. getJava renders the same call as Java source aimed at the static execute, and
 * getImports adds what that source needs, so interpreted and generated code both go through
 * execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetItemLocationAttribOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetItemLocationAttribOperation.class.getName());
	protected IOperation m_iopItem = null;
	protected IOperation m_iopLocation = null;
	protected IOperation m_iopSEntryAttribPath = null;
	protected IOperation m_iopValue = null;
	
	/**
	 * Operands are read by position 0 to 3. A list shorter than four throws
	 * IndexOutOfBoundsException, and a null element leaves its field null, so that argument is
	 * passed as null.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopItem = (IOperation)operands.get(0);
		m_iopLocation = (IOperation)operands.get(1);
		m_iopSEntryAttribPath = (IOperation)operands.get(2);
		m_iopValue = (IOperation)operands.get(3);
		
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// Operands are evaluated in the order item, location, path, value against the same map. A
		// result of another type fails its cast with ClassCastException.
		IItem item = m_iopItem!=null?(IItem)m_iopItem.invoke(hmContext):null;
		ICategory location = m_iopLocation!=null?(ICategory)m_iopLocation.invoke(hmContext):null;
		String sEntryAttribPath = m_iopSEntryAttribPath!=null?(String)m_iopSEntryAttribPath.invoke(hmContext):null;
		Object value = m_iopValue!=null?(Object)m_iopValue.invoke(hmContext):null;
		
		return  execute(hmContext, item, location, sEntryAttribPath, value);
	}
	
	public static Object execute(HashMap hmContext, IItem item, ICategory location, String sEntryAttribPath, Object value) throws AustinException {
		

		// ctx is null when the map holds nothing under the db key.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsItem.setItemLocationAttrib(hmContext, item, location, sEntryAttribPath, value, ctx);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		
		String item = m_iopItem==null?"null":m_iopItem.getJava();
		String location = m_iopLocation==null?"null":m_iopLocation.getJava();
		String sEntryAttribPath = m_iopSEntryAttribPath==null?"null":m_iopSEntryAttribPath.getJava();
		String value = m_iopValue==null?"null":m_iopValue.getJava();
		
		StringBuffer sb = new StringBuffer();
		// With operand sources x for item and y for path and null operands elsewhere, this yields
		// GenSetItemLocationAttribOperation.execute(hmContext , (IItem) x, (ICategory) null,
		// (String) y, (Object) null).
		sb.append("GenSetItemLocationAttribOperation.execute(hmContext , (IItem) "+ item +", (ICategory) "+ location +", (String) "+ sEntryAttribPath +", (Object) "+ value +")");
                                		
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// The emitted casts use the simple names IItem and ICategory, which this wildcard import
		// resolves.
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("java.util.*");
		
		return hs;
	}
}
