/*
 * Runs the primary flat-entry-nodes lookup for an entry inside the interpreter. _invoke evaluates
 * the argument operations that _init captured: always the entry, and the skip-empty-grouping flag
 * only when _init received a second argument. The static execute passes the context map and entry
 * to ScriptOperationsEntry.getFlatPrimaryEntryNodes, and getJava prints a call to that execute so
 * compiled scripts take the same route.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetFlatPrimaryEntryNodesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetFlatPrimaryEntryNodesOperation.class.getName());
	
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopBSkipEmptyGrouping = null;


	protected void _init(ArrayList args) throws AustinException {
		m_iopEntry = (IOperation) args.get(0);
		// For example, a one-element argument list leaves the flag operation null, and getJava
		// then emits "(Boolean) null" for it.
		if (args.size()>1) {
		    m_iopBSkipEmptyGrouping = (IOperation) args.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The entry is evaluated before the flag, so any side effects of the argument operations
		// happen in argument order.
		IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		Boolean bSkipEmptyGrouping = m_iopBSkipEmptyGrouping != null ? (Boolean) m_iopBSkipEmptyGrouping.invoke(hmContext) : null;

		return execute(hmContext, entry, bSkipEmptyGrouping);
	}
    public static Object execute(HashMap hmContext, IEntry entry, Boolean bSkipEmptyGrouping) throws AustinException {
    	return ScriptOperationsEntry.getFlatPrimaryEntryNodes(hmContext, entry);
    }

    public String getReturnType() {
        return null;
    }
	public String getJava() {
	
		String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		String bSkipEmptyGrouping = (m_iopBSkipEmptyGrouping == null) ? "null" : m_iopBSkipEmptyGrouping.getJava();

	    StringBuffer sb = new StringBuffer();
	    sb.append("GenGetFlatPrimaryEntryNodesOperation.execute(hmContext "
			+ ", (com.ibm.ccd.element.interfaces.IEntry) " +entry + ", (Boolean) " +bSkipEmptyGrouping + ")");
	    return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}
}
