/*
 * Looks up entry nodes beneath a given node by a path string. _init takes two argument operations
 * in a fixed order, node first and path second, and _invoke evaluates them in that same order
 * against the context map. It passes both to the static execute, which calls the script helper
 * without the context map. getJava emits matching source that calls execute, and getImports adds
 * the EntryNode import its cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

// This is a generated file

public class GenGetEntryNodesOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {
	
	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryNodesOperation.class.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopEntryNode = null;
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSPath = null;

	protected void _init(java.util.ArrayList al) 
	throws com.ibm.ccd.common.error.AustinException {
		
		m_iopEntryNode = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(0);
		// The argument list must hold at least two elements, or ArrayList.get throws
		// IndexOutOfBoundsException; an element that is not an IOperation fails the cast with
		// ClassCastException.
		m_iopSPath = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(1);
    }
	
	protected Object _invoke(java.util.HashMap hmContext) 
	throws com.ibm.ccd.common.error.AustinException {
		
		com.ibm.ccd.serialized.common.EntryNode entryNode = null;
		String sPath = null;

		entryNode = m_iopEntryNode==null?null:(com.ibm.ccd.serialized.common.EntryNode)m_iopEntryNode.invoke(hmContext);
		// The path result is cast to String, so the operation must yield a String or null.
		sPath = m_iopSPath==null?null:(String)m_iopSPath.invoke(hmContext);

		return execute(hmContext , entryNode , sPath);
	}

	public static Object execute(java.util.HashMap hmContext , com.ibm.ccd.serialized.common.EntryNode entryNode , String sPath) 
	throws com.ibm.ccd.common.error.AustinException {
		
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntryNodes(entryNode , sPath);
	}

	public String getReturnType() {
        return null;
    }

    public String getJava() {		
		String entryNode = (m_iopEntryNode==null?"null":m_iopEntryNode.getJava());
		String sPath = (m_iopSPath==null?"null":m_iopSPath.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetEntryNodesOperation.execute(hmContext , (EntryNode) " + entryNode + ", (String) " + sPath + ")");
        return sb.toString();
    }

    public java.util.HashSet getImports() {
        java.util.HashSet ret = super.getImports();
        ret.add("com.ibm.ccd.serialized.common.EntryNode");
        return ret;
    }


}
