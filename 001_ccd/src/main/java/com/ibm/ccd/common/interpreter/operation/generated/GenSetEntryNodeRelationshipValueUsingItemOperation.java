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
 * Set entry node relationship value using item operation.
 * Operation fully qualified name is: setEntryNodeRelationshipValueUsingItem
 */
public class GenSetEntryNodeRelationshipValueUsingItemOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryNodeRelationshipValueUsingItemOperation.class.getName());
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopRelatedItem = null;

	/**
	 * Initializes a new GenSetEntryNodeRelationshipValueUsingItemOperation.
	 * @param opArgs - operation arguments.
	 * @throws AustinException
	 */
	protected void _init(ArrayList opArgs) throws AustinException {
		// Two positional arguments are expected: the entry node first and the related item second.
		m_iopEntryNode = (IOperation) opArgs.get(0);
		m_iopRelatedItem = (IOperation) opArgs.get(1);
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
		// An unset argument operation yields null instead of an error.
		if (m_iopEntryNode != null) {
			entryNode1 = (com.ibm.ccd.serialized.common.EntryNode) m_iopEntryNode.invoke(hmContext);
		}
		com.ibm.ccd.content.interfaces.IItem relatedItem1 = null;
		if (m_iopRelatedItem != null) {
			// The related item must evaluate to an IItem, otherwise the cast throws.
			relatedItem1 = (com.ibm.ccd.content.interfaces.IItem) m_iopRelatedItem.invoke(hmContext);
		}

		// Invoke execute() with arguments.
		return execute(hmContext, entryNode1, relatedItem1);
	}

	/**
	 * Set Entry Node Relationship Value Using Item
	 */
	// ****** Start of Javadoc ******
	/**
	* Set the relationship attribute of an existing or new Entry Node to a specified value using the given item.
	*    If the Entry Node relationship already exists, then the related item
	// will be updated using the value from the search pattern. If the given related item does not have attributes that are in the search pattern, then they are ignored.
	// If the Entry Node does not yet exist, then it is added using the relationship attributes from the search pattern. When doing this, attributes in the document
	// that are not in the catalog are still added to the item with an empty value.
	* 
	* @param hmContext
	* @param entryNode             the entry node to be inserted into the Entry
	* @param relatedItem           the related item to use
	* @throws AustinException
	*/
	// ****** End of Javadoc ******
	public static Object execute(HashMap hmContext, com.ibm.ccd.serialized.common.EntryNode entryNode, com.ibm.ccd.content.interfaces.IItem relatedItem) throws AustinException {
		//Link to operation in ScriptOperations
		AustinContext oCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The db context is taken from the map and passed last; it is null if the map holds no
		// entry under CTX_ENUM.db.
		return  ScriptOperationsEntry.setEntryNodeRelationshipValueUsingItem(hmContext, entryNode, relatedItem, oCtx);        
	}

	/**
	 * Get Data Type of return if known.
	 */
	public String getReturnType() {
		// Null means the return type is unknown to the script generator.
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
		String sRelatedItem1 = null;
		if (m_iopRelatedItem == null) {
			sRelatedItem1 = "null";
		} else {
			sRelatedItem1 = m_iopRelatedItem.getJava();
		}
		StringBuffer sbJava = new StringBuffer();
		// The argument order and casts must match execute(); the item type is written in full, so
		// it needs no import.
		sbJava.append("GenSetEntryNodeRelationshipValueUsingItemOperation.execute(hmContext , (EntryNode) " + sEntryNode1 + ", (com.ibm.ccd.content.interfaces.IItem) " + sRelatedItem1 + ")");
		return sbJava.toString();
	}

	/**
	 * Get java classes to import.
	 * @return set of java classes to import.
	 */
	public java.util.HashSet getImports() {
		HashSet hsImports = super.getImports();
		// EntryNode must be imported for the short "(EntryNode)" cast in the generated call.
		hsImports.add("com.ibm.ccd.serialized.common.EntryNode");
		hsImports.add("com.ibm.ccd.common.enums.gen.BasicTypeEnum");
		hsImports.add("com.ibm.ccd.common.util.Checks");
		return hsImports;
	}
}
