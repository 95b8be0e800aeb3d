/*
 * Fetches the entry for an entry node. _init keeps the one argument operation, and _invoke
 * evaluates it against the context map and calls the static execute, which delegates to the script
 * helper together with the context. getJava emits the same call as source text with a fully
 * qualified cast, and for that reason getImports adds nothing to the superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetEntryOperation
extends com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger 
	= com.ibm.ccd.common.logger.Logger.getLogger(
		GenGetEntryOperation.class.getName());
   
	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopEntryNode = null;
	
	protected void _init(java.util.ArrayList al)
	throws com.ibm.ccd.common.error.AustinException {
		
		m_iopEntryNode = (com.ibm.ccd.common.interpreter.interfaces.IOperation)al.get(0);
	}
   
	protected Object _invoke(java.util.HashMap hmContext)
	throws com.ibm.ccd.common.error.AustinException {

 		com.ibm.ccd.serialized.common.EntryNode entryNode=null;

		// A null argument operation yields a null node here rather than an exception; any further
		// handling of null is left to the helper.
		entryNode = m_iopEntryNode==null?null:(com.ibm.ccd.serialized.common.EntryNode)m_iopEntryNode.invoke(hmContext);

		return execute(hmContext,entryNode);
	}
   
	public static Object execute(java.util.HashMap hmContext,com.ibm.ccd.serialized.common.EntryNode entryNode)
	throws com.ibm.ccd.common.error.AustinException {
		
		return com.ibm.ccd.common.script.ScriptOperationsEntry.getEntry(hmContext,entryNode);
	}
  
	public String getReturnType() {
		return null;
	}
  
	public String getJava() {       
		String entryNode = (m_iopEntryNode==null?"null":m_iopEntryNode.getJava());
	
		StringBuffer sb = new StringBuffer();
		
		sb.append("GenGetEntryOperation.execute(hmContext , (com.ibm.ccd.serialized.common.EntryNode) " + entryNode + ")");
		
		return sb.toString();
	}
	
	public java.util.HashSet getImports() {
		java.util.HashSet ret = super.getImports();
		return ret;
	}


}
