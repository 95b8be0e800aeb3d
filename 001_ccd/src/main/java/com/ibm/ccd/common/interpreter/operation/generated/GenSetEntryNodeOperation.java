package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Set entry node operation.
 * Operation fully qualified name is: setEntryNode
 */
public class GenSetEntryNodeOperation extends COperation {
	/**
	 * The logger is declared here but never read by the shown methods.
	 */
	private static Logger logger = Logger.getLogger(GenSetEntryNodeOperation.class.getName());
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopSPath = null;

	/**
	 * Initializes a new GenSetEntryNodeOperation.
	 * @param opArgs - operation arguments.
	 * @throws AustinException
	 */
	protected void _init(ArrayList opArgs) throws AustinException {
		// Argument order is fixed: index 0 is the entry node and index 1 is the path, matching the
		// order execute() takes them and getJava() emits them.
		m_iopEntryNode = (IOperation) opArgs.get(0);
		m_iopSPath = (IOperation) opArgs.get(1);
	}

	/**
	 * Implementation of super COperation._invoke().
	 * <br>
	 * <br>See documentation of super.invoke().
	 * @throws AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Get arguments.
		com.ibm.ccd.serialized.common.EntryNode entryNode1 = null;
		// A missing argument operation is passed on as null rather than raising an error, so
		// execute() must cope with a null entry node.
		if (m_iopEntryNode != null) {
			entryNode1 = (com.ibm.ccd.serialized.common.EntryNode) m_iopEntryNode.invoke(hmContext);
		}
		String sPath1 = null;
		// The path is cast to String, so a path operation yielding any other type fails here with
		// a ClassCastException.
		if (m_iopSPath != null) {
			sPath1 = (String) m_iopSPath.invoke(hmContext);
		}

		// Invoke execute() with arguments.
		return execute(hmContext, entryNode1, sPath1);
	}

	/**
	 * Set Entry Node
	 */
	// ****** Start of Javadoc ******
	/**
	* Delete existing EntryNode and add EntryNode. 
	* The container path must exist. If Entry exists it is deleted and the new entry node is added to the specified location
	* @param hmContext
	* @param entryNode - the EntryNode to be inserted into the Entry
	* @param sPath - Path to the element in the EntryNode - go down the tree from the Entry/EntryNode
	* @throws AustinException
	*/
	// ****** End of Javadoc ******
	public static Object execute(HashMap hmContext, com.ibm.ccd.serialized.common.EntryNode entryNode, String sPath) throws AustinException {
		//Link to operation in ScriptOperations
		return  ScriptOperationsEntry.setEntryNode(hmContext, entryNode, sPath);        
	}

	/**
	 * Get Data Type of return if known.
	 */
	public String getReturnType() {
		// Null means the return type is not known at script generation time.
		String sRet = null;
		return sRet;
	}

	/**
	 * Get Java needed to implement this operation during script generation.
	 */
	public String getJava() {
		String sEntryNode1 = null;
		if (m_iopEntryNode == null) {
			sEntryNode1 = "null";
		} else {
			sEntryNode1 = m_iopEntryNode.getJava();
		}
		String sSPath1 = null;
		if (m_iopSPath == null) {
			sSPath1 = "null";
		} else {
			sSPath1 = m_iopSPath.getJava();
		}
		StringBuffer sbJava = new StringBuffer();
		// The emitted call must keep the same parameter order and casts as execute(); each null
		// argument is written as the literal "null".
		sbJava.append("GenSetEntryNodeOperation.execute(hmContext , (EntryNode) " + sEntryNode1 + ", (String) " + sSPath1 + ")");
		return sbJava.toString();
	}

	/**
	 * Get java classes to import.
	 * @return set of java classes to import.
	 */
	public java.util.HashSet getImports() {
		HashSet hsImports = super.getImports();
		// EntryNode is imported so the short cast "(EntryNode)" in the generated Java compiles.
		hsImports.add("com.ibm.ccd.serialized.common.EntryNode");
		return hsImports;
	}
}
