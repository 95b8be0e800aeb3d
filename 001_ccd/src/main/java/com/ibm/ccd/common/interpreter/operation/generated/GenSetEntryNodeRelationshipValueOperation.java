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
 * Set entry node relationship value operation.
 * Operation fully qualified name is: setEntryNodeRelationshipValue
 */
public class GenSetEntryNodeRelationshipValueOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryNodeRelationshipValueOperation.class.getName());
	protected IOperation m_iopEntryNode = null;
	protected IOperation m_iopRelatedItemCtg = null;
	protected IOperation m_iopSRelatedItemPrimaryKey = null;

	/**
	 * Initializes a new GenSetEntryNodeRelationshipValueOperation.
	 * @param opArgs - operation arguments.
	 * @throws AustinException
	 */
	protected void _init(ArrayList opArgs) throws AustinException {
		// Three positional arguments are expected: entry node, related item catalog and related
		// item primary key, in that order.
		m_iopEntryNode = (IOperation) opArgs.get(0);
		m_iopRelatedItemCtg = (IOperation) opArgs.get(1);
		m_iopSRelatedItemPrimaryKey = (IOperation) opArgs.get(2);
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
		// Each argument is evaluated in order against the same context, and any unset operation
		// leaves its value null.
		if (m_iopEntryNode != null) {
			entryNode1 = (com.ibm.ccd.serialized.common.EntryNode) m_iopEntryNode.invoke(hmContext);
		}
		com.ibm.ccd.content.interfaces.ICatalog relatedItemCtg1 = null;
		if (m_iopRelatedItemCtg != null) {
			// The catalog argument must evaluate to an ICatalog, otherwise the cast throws before
			// execute() is reached.
			relatedItemCtg1 = (com.ibm.ccd.content.interfaces.ICatalog) m_iopRelatedItemCtg.invoke(hmContext);
		}
		String sRelatedItemPrimaryKey1 = null;
		if (m_iopSRelatedItemPrimaryKey != null) {
			sRelatedItemPrimaryKey1 = (String) m_iopSRelatedItemPrimaryKey.invoke(hmContext);
		}

		// Invoke execute() with arguments.
		return execute(hmContext, entryNode1, relatedItemCtg1, sRelatedItemPrimaryKey1);
	}

	/**
	 * Set Entry Node Relationship Value
	 */
	// ****** Start of Javadoc ******
	/**
	* Set the relationship attribute of an existing or new Entry Node to a specified value. If the Entry Node relationship already exists, then the related item
	* will be updated using the value from the search pattern. If the given related item does not have attributes that are in the search pattern, then they are ignored.
	* If the Entry Node does not yet exist, then it is added using the relationship attributes from the search pattern. When doing this, attributes in the document
	* that are not in the catalog are still added to the item with an empty value.
	* 
	* @param hmContext
	* @param entryNode            the entry node to be inserted into the Entry
	* @param relatedItemCtg       the catalog of the related item
	* @param sRelatedItemPrimaryKey
	* @throws AustinException
	*/
	// ****** End of Javadoc ******
	public static Object execute(HashMap hmContext, com.ibm.ccd.serialized.common.EntryNode entryNode, com.ibm.ccd.content.interfaces.ICatalog relatedItemCtg, String sRelatedItemPrimaryKey) throws AustinException {
		//Link to operation in ScriptOperations
		AustinContext oCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The context stored under CTX_ENUM.db is passed last; if the map has no such entry, oCtx
		// is null and it is passed on as null.
		return  ScriptOperationsEntry.setEntryNodeRelationshipValue(hmContext, entryNode, relatedItemCtg, sRelatedItemPrimaryKey, oCtx);        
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
		String sRelatedItemCtg1 = null;
		if (m_iopRelatedItemCtg == null) {
			sRelatedItemCtg1 = "null";
		} else {
			sRelatedItemCtg1 = m_iopRelatedItemCtg.getJava();
		}
		String sSRelatedItemPrimaryKey1 = null;
		if (m_iopSRelatedItemPrimaryKey == null) {
			sSRelatedItemPrimaryKey1 = "null";
		} else {
			sSRelatedItemPrimaryKey1 = m_iopSRelatedItemPrimaryKey.getJava();
		}
		StringBuffer sbJava = new StringBuffer();
		// The generated call mirrors execute(): the entry node uses the short imported name, while
		// the catalog is cast by its full name, so it needs no import.
		sbJava.append("GenSetEntryNodeRelationshipValueOperation.execute(hmContext , (EntryNode) " + sEntryNode1 + ", (com.ibm.ccd.content.interfaces.ICatalog) " + sRelatedItemCtg1 + ", (String) " + sSRelatedItemPrimaryKey1 + ")");
		return sbJava.toString();
	}

	/**
	 * Get java classes to import.
	 * @return set of java classes to import.
	 */
	public java.util.HashSet getImports() {
		HashSet hsImports = super.getImports();
		// These imports go into the generated source; only EntryNode is used by the emitted call
		// itself.
		hsImports.add("com.ibm.ccd.serialized.common.EntryNode");
		hsImports.add("com.ibm.ccd.content.controls.RelationshipCtrl");
		hsImports.add("com.ibm.ccd.common.enums.gen.BasicTypeEnum");
		hsImports.add("com.ibm.ccd.common.util.Checks");
		return hsImports;
	}
}
