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

/**
 * The operation to replace the String token <code>[getPossibleEntryNodeValues: null] </code>
 */
public class GenGetPossibleEntryNodeValuesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetPossibleEntryNodeValuesOperation.class.getName());


	/** The location of param 1 in the cmd string */
	protected IOperation m_iopEntryNode = null;
	
	

	/**
	 * Initialization method
	 * @param al ArrayList of initialization parameters
	 * @exception AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The parameter list needs at least one entry; an empty list throws
		// IndexOutOfBoundsException.
		m_iopEntryNode = (IOperation) al.get(0);
	}


	/**
	 * Invoke the operation.
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A value that is not an EntryNode throws ClassCastException; a null operation passes null
		// on.
		EntryNode entryNode = m_iopEntryNode != null ? (EntryNode) m_iopEntryNode.invoke(hmContext) : null;

		return execute(hmContext,entryNode);
	}


	/**
	 * The actual operation.  All invocations of this operation come here.
	 * @param hmContext The context in which to work
	 * @param entryNode a container node in the hierarchy
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	public static Object execute(HashMap hmContext,EntryNode entryNode) throws AustinException {
		return ScriptOperationsEntry.getPossibleEntryNodeValues(hmContext,entryNode);
	}

	/**
	 * This operation returns an Object.  To query the type of the object invoke this method.
	 * @return String The return type for this type of operation.
	 */
	public String getReturnType() {
		// Null is returned where the other operations name a type, so callers get no declared
		// return type for this operation.
		return null;
	}	

	/**
	 * Get Java code representing this operation.  This Java code should be valid.
	 * @return String Java representation of this operation.
	 */
	public String getJava() {
		String entryNode = m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava();
		StringBuffer sb = new StringBuffer();
		// The short name EntryNode compiles only because getImports adds its full class name.
		sb.append("GenGetPossibleEntryNodeValuesOperation.execute(hmContext , (EntryNode) " + entryNode + ")" ); 
		return sb.toString();
	}

	/**
	 * Get Java class imports necessary for compiling this operation into Java.
	 * @return HashSet Class imports for Java
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		
		hs.add("com.ibm.ccd.serialized.common.EntryNode");
		return hs;
	}


}
