/*
 * Turns the lookup of flat entry nodes beneath one entry node into an interpreter operation.
 * _invoke evaluates its sole argument, casts the result to EntryNode and delegates through execute
 * to ScriptOperationsEntry, passing the context map along. getJava produces the equivalent call
 * text, and getImports extends the inherited import set so generated source can resolve the types
 * it refers to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetFlatEntryNodesOfOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetFlatEntryNodesOfOperation.class.getName());
	
	protected IOperation m_iopEntryNode = null;


	protected void _init(ArrayList args) throws AustinException {
		m_iopEntryNode = (IOperation) args.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A ClassCastException arises here if the argument yields anything other than an EntryNode
		// or null.
		EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;

		return execute(hmContext, entryNode);
	}
    public static Object execute(HashMap hmContext, EntryNode entryNode) throws AustinException {
    	return ScriptOperationsEntry.getFlatEntryNodesOf(hmContext, entryNode);
    }

    public String getReturnType() {
        return null;
    }
	public String getJava() {
	
		String entryNode = (m_iopEntryNode == null) ? "null" : m_iopEntryNode.getJava();

	    StringBuffer sb = new StringBuffer();
	    sb.append("GenGetFlatEntryNodesOfOperation.execute(hmContext "
			+ ", (com.ibm.ccd.serialized.common.EntryNode) " +entryNode  + ")");
	    return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds a wildcard package import on top of whatever imports the base class supplies.
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}
}
