/*
 * Wraps a script call that returns the type of an entry node. It can run in two ways: _invoke
 * evaluates the one argument operation kept by _init against the context map and passes the node
 * to the static execute, and getJava emits source text that calls that same execute with the
 * argument's own Java text. getImports adds the packages that emitted text relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

// This is a generated file

public class GenGetEntryNodeTypeOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {
	
	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryNodeTypeOperation.class.getName());

	/**
	 * Argument operation that yields the entry node; if it stays null, a null node is passed on
	 * rather than an exception being thrown.
	 */
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopEntryNode = null;

	protected void _init(java.util.ArrayList al) 
	throws com.ibm.ccd.common.error.AustinException {
		
		m_iopEntryNode = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(0);
    }
	
	protected Object _invoke(java.util.HashMap hmContext) 
	throws com.ibm.ccd.common.error.AustinException {
		
		com.ibm.ccd.serialized.common.EntryNode entryNode = null;

		entryNode = m_iopEntryNode==null?null:(com.ibm.ccd.serialized.common.EntryNode)m_iopEntryNode.invoke(hmContext);

		return execute(hmContext , entryNode);
	}

	public static Object execute(java.util.HashMap hmContext , com.ibm.ccd.serialized.common.EntryNode entryNode) 
	throws com.ibm.ccd.common.error.AustinException {
		
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryNodeType(entryNode);
	}

	public String getReturnType() {
        return null;
    }

    public String getJava() {		
		String entryNode = (m_iopEntryNode==null?"null":m_iopEntryNode.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetEntryNodeTypeOperation.execute(hmContext , (EntryNode) " + entryNode + ")");
        return sb.toString();
    }

    public java.util.HashSet getImports() {
        java.util.HashSet ret = super.getImports();
        ret.add("com.ibm.ccd.serialized.common.*");
        ret.add("com.ibm.ccd.content.interfaces.*");
        return ret;
    }


}
