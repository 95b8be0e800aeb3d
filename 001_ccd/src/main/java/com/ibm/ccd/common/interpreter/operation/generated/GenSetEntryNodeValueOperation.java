package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Set entry node value operation.
 * Operation fully qualified name is: setEntryNodeValue
 */
public class GenSetEntryNodeValueOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryNodeValueOperation.class.getName());
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopValue = null;

	/**
	 * Initializes a new GenSetEntryNodeValueOperation.
	 * @param opArgs - operation arguments.
	 * @throws AustinException
	 */
	protected void _init(ArrayList opArgs) throws AustinException {
		// Argument order is fixed: index 0 is the entry node and index 1 is the value.
		m_iopEntryNode = (IOperation) opArgs.get(0);
		m_iopValue = (IOperation) opArgs.get(1);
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
		if (m_iopEntryNode != null) {
			entryNode1 = (com.ibm.ccd.serialized.common.EntryNode) m_iopEntryNode.invoke(hmContext);
		}
		Object value1 = null;
		// The value is left as a plain Object, so any type produced by the argument operation is
		// passed through without a check.
		if (m_iopValue != null) {
			value1 = (Object) m_iopValue.invoke(hmContext);
		}

		// Invoke execute() with arguments.
		return execute(hmContext, entryNode1, value1);
	}

	/**
	 * Set Entry Node Value
	 */
	// ****** Start of Javadoc ******
	/**
	* Set entry node value at the last node in entry node
	* @param entryNode - entry node to set value
	* @param value - the value to insert into EntryNode
	* @throws AustinException
	*/
	// ****** End of Javadoc ******
	public static Object execute(HashMap hmContext, com.ibm.ccd.serialized.common.EntryNode entryNode, Object value) throws AustinException {
		//Link to operation in ScriptOperations
		AustinContext oCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The db context from the map is passed last; it is null if the map has no such entry.
		return  ScriptOperationsEntry.setEntryNodeValue(hmContext, entryNode, value, oCtx);        
	}

	/**
	 * Get Data Type of return if known.
	 */
	public String getReturnType() {
		// Null means the return type is unknown, since the value is untyped.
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
		String sValue1 = null;
		if (m_iopValue == null) {
			sValue1 = "null";
		} else {
			sValue1 = m_iopValue.getJava();
		}
		StringBuffer sbJava = new StringBuffer();
		// The cast "(EntryNode)" needs an import of EntryNode by its short name; only the two
		// element packages are added below.
		sbJava.append("GenSetEntryNodeValueOperation.execute(hmContext , (EntryNode) " + sEntryNode1 + ", (Object) " + sValue1 + ")");
		return sbJava.toString();
	}

	/**
	 * Get java classes to import.
	 * @return set of java classes to import.
	 */
	public java.util.HashSet getImports() {
		HashSet hsImports = super.getImports();
		// These wildcard imports are added on top of whatever the superclass already returns.
		hsImports.add("com.ibm.ccd.element.common.*");
		hsImports.add("com.ibm.ccd.element.interfaces.*");
		return hsImports;
	}
}
