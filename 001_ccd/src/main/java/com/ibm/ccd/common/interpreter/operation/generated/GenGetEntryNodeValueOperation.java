/*
 * Resolves an entry node's value for the interpreter. _init stores the one argument operation, and
 * _invoke evaluates it against the context map and hands the node to the static execute, which
 * forwards both the context and the node to the script helper. getJava emits an equivalent call to
 * execute as source text, and getImports adds the EntryNode import that text's cast depends on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

// This is a generated file

public class GenGetEntryNodeValueOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {
	
	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryNodeValueOperation.class.getName());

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
		
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryNodeValue(hmContext , entryNode);
	}

	public String getReturnType() {
        return null;
    }

    public String getJava() {		
		String entryNode = (m_iopEntryNode==null?"null":m_iopEntryNode.getJava());
		StringBuffer sb = new StringBuffer();
		// A null argument operation is emitted as the literal null, so the generated cast reads
		// (EntryNode) null and still compiles.
		sb.append("GenGetEntryNodeValueOperation.execute(hmContext , (EntryNode) " + entryNode + ")");
        return sb.toString();
    }

    public java.util.HashSet getImports() {
        java.util.HashSet ret = super.getImports();
        ret.add("com.ibm.ccd.serialized.common.EntryNode");
        return ret;
    }


}
