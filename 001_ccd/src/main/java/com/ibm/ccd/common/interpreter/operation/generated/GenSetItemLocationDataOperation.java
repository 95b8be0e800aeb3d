/*
 * Script operation that evaluates up to seven operand operations: a search result selection, an
 * item, a location category tree, a map of location full paths, a delimiter, a root-included flag
 * and an optional append flag. It passes them, with the AustinContext from the context map, to
 * ScriptOperationsSearch.setItemLocationData and returns that call's result. _init must fill the
 * fields before _invoke runs. getJava emits a call to the static execute with the same arguments,
 * and getImports lists the packages that emitted call relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSearch;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.serialized.common.ScriptSearchResultSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetItemLocationDataOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetItemLocationDataOperation.class.getName());
	protected IOperation m_iopSelection = null;
	protected IOperation m_iopItem = null;
	protected IOperation m_iopLocationTree = null;
	protected IOperation m_iopLocFullPaths = null;
	protected IOperation m_iopDelimiter = null;
	protected IOperation m_iopRootIncluded = null;
	protected IOperation m_iopAppend = null;
	
	/**
	 * Positions 0 to 5 are required, so fewer than six operands throws IndexOutOfBoundsException.
	 * Position 6 is read only when it is present, and a null element at any position gives a null
	 * argument.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopSelection = (IOperation)operands.get(0);
		m_iopItem = (IOperation)operands.get(1);
		m_iopLocationTree = (IOperation)operands.get(2);
		m_iopLocFullPaths = (IOperation)operands.get(3);
		m_iopDelimiter = (IOperation)operands.get(4);
		m_iopRootIncluded = (IOperation)operands.get(5);
		// the append operand is optional
		if(operands.size()>6){
			m_iopAppend = (IOperation)operands.get(6);
		}
		
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Each operand is evaluated in declared order against the same map. A result of another
		// type than its cast throws ClassCastException.
		ScriptSearchResultSelection selection = m_iopSelection!=null?(ScriptSearchResultSelection)m_iopSelection.invoke(hmContext):null;
		IItem item = m_iopItem!=null?(IItem)m_iopItem.invoke(hmContext):null;
		ICategoryTree locationTree = m_iopLocationTree!=null?(ICategoryTree)m_iopLocationTree.invoke(hmContext):null;
		HashMap locFullPaths = m_iopLocFullPaths!=null?(HashMap)m_iopLocFullPaths.invoke(hmContext):null;
		String delimiter = m_iopDelimiter!=null?(String)m_iopDelimiter.invoke(hmContext):null;
		Boolean rootIncluded = m_iopRootIncluded!=null?(Boolean)m_iopRootIncluded.invoke(hmContext):null;
		// A null append is forwarded unchanged, and how it is treated is left to
		// setItemLocationData.
		Boolean append = m_iopAppend!=null?(Boolean)m_iopAppend.invoke(hmContext):null;
		
		return  execute(hmContext, selection, item, locationTree, locFullPaths, delimiter, rootIncluded, append);
	}
	
	public static Object execute(HashMap hmContext, ScriptSearchResultSelection selection, IItem item, ICategoryTree locationTree, HashMap locFullPaths, String delimiter, Boolean rootIncluded, Boolean append) throws AustinException {
		

		// ctx is null if the map has no entry under the db key. Only ctx, not hmContext itself, is
		// handed on to setItemLocationData.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSearch.setItemLocationData(ctx, selection, item, locationTree, locFullPaths, delimiter, rootIncluded, append);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		
		String selection = m_iopSelection==null?"null":m_iopSelection.getJava();
		String item = m_iopItem==null?"null":m_iopItem.getJava();
		String locationTree = m_iopLocationTree==null?"null":m_iopLocationTree.getJava();
		String locFullPaths = m_iopLocFullPaths==null?"null":m_iopLocFullPaths.getJava();
		String delimiter = m_iopDelimiter==null?"null":m_iopDelimiter.getJava();
		String rootIncluded = m_iopRootIncluded==null?"null":m_iopRootIncluded.getJava();
		String append = m_iopAppend==null?"null":m_iopAppend.getJava();
		
		StringBuffer sb = new StringBuffer();
		// For six operands whose sources are s, i, t, p, d and r this produces
		// GenSetItemLocationDataOperation.execute(hmContext , (ScriptSearchResultSelection) s,
		// (IItem) i, (ICategoryTree) t, (HashMap) p, (String) d, (Boolean) r, (Boolean) null).
		sb.append("GenSetItemLocationDataOperation.execute(hmContext , (ScriptSearchResultSelection) "+ selection +", (IItem) "+ item +", (ICategoryTree) "+ locationTree +", (HashMap) "+ locFullPaths +", (String) "+ delimiter +", (Boolean) "+ rootIncluded +", (Boolean) "+ append +")");                                		
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		// ScriptSearchResultSelection is outside the interfaces package, so its simple-name cast
		// in the emitted call needs this separate import.
		hs.add("com.ibm.ccd.serialized.common.ScriptSearchResultSelection");
		hs.add("java.util.*");
		
		return hs;
	}
}
