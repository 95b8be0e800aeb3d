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
 * Set entry relationship attribute using item operation.
 * Operation fully qualified name is: setEntryRelationshipAttribUsingItem
 */
public class GenSetEntryRelationshipAttribUsingItemOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryRelationshipAttribUsingItemOperation.class.getName());
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	protected IOperation m_iopRelatedItem = null;

	/**
	 * Initializes a new GenSetEntryRelationshipAttribUsingItemOperation.
	 * @param opArgs - operation arguments.
	 * @throws AustinException
	 */
	protected void _init(ArrayList opArgs) throws AustinException {
		// Three positional arguments are expected: entry, attribute path and related item.
		m_iopEntry = (IOperation) opArgs.get(0);
		m_iopSEntryAttribPath = (IOperation) opArgs.get(1);
		m_iopRelatedItem = (IOperation) opArgs.get(2);
	}

	/**
	 * Implementation of super COperation._invoke().
	 * <br>
	 * <br>See documentation of super.invoke().
	 * @throws AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Get arguments.
		com.ibm.ccd.element.interfaces.IEntry entry1 = null;
		// An unset argument operation yields null and does not stop evaluation of the rest.
		if (m_iopEntry != null) {
			entry1 = (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke(hmContext);
		}
		String sEntryAttribPath1 = null;
		if (m_iopSEntryAttribPath != null) {
			sEntryAttribPath1 = (String) m_iopSEntryAttribPath.invoke(hmContext);
		}
		com.ibm.ccd.content.interfaces.IItem relatedItem1 = null;
		if (m_iopRelatedItem != null) {
			// The related item must evaluate to an IItem, otherwise the cast throws.
			relatedItem1 = (com.ibm.ccd.content.interfaces.IItem) m_iopRelatedItem.invoke(hmContext);
		}

		// Invoke execute() with arguments.
		return execute(hmContext, entry1, sEntryAttribPath1, relatedItem1);
	}

	/**
	 * Set Entry Relationship Attribute Using Item
	 */
	// ****** Start of Javadoc ******
	/**
	* Set the relationship attribute with the matching attributes of the Related Item. The relationship will be determined from the attribute.
	*    The Entry and Related Item must exist.
	// The value of the relationship attribute within the Entry is set to the value of the primary key in the related item
	* @param hmContext
	* @param entry                 the entry containing the attribute to be updated
	* @param sEntryAttribPath      the path of the attribute to be updated within the entry
	* @param relatedItem           the related item
	* @throws AustinException
	*/
	// ****** End of Javadoc ******
	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IEntry entry, String sEntryAttribPath, com.ibm.ccd.content.interfaces.IItem relatedItem) throws AustinException {
		//Link to operation in ScriptOperations
		AustinContext oCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The db context from the map is passed last; it is null if the map holds no entry under
		// CTX_ENUM.db.
		return  ScriptOperationsEntry.setEntryRelationshipAttribUsingItem(hmContext, entry, sEntryAttribPath, relatedItem, oCtx);        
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
		String sEntry1 = null;
		if (m_iopEntry == null) {
			sEntry1 = "null";
		} else {
			sEntry1 = m_iopEntry.getJava();
		}
		String sSEntryAttribPath1 = null;
		if (m_iopSEntryAttribPath == null) {
			sSEntryAttribPath1 = "null";
		} else {
			sSEntryAttribPath1 = m_iopSEntryAttribPath.getJava();
		}
		String sRelatedItem1 = null;
		if (m_iopRelatedItem == null) {
			sRelatedItem1 = "null";
		} else {
			sRelatedItem1 = m_iopRelatedItem.getJava();
		}
		StringBuffer sbJava = new StringBuffer();
		// The generated call must keep the parameter order of execute(); each null argument
		// operation is emitted as the literal "null".
		sbJava.append("GenSetEntryRelationshipAttribUsingItemOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + sEntry1 + ", (String) " + sSEntryAttribPath1 + ", (com.ibm.ccd.content.interfaces.IItem) " + sRelatedItem1 + ")");
		return sbJava.toString();
	}

	/**
	 * Get java classes to import.
	 * @return set of java classes to import.
	 */
	public java.util.HashSet getImports() {
		HashSet hsImports = super.getImports();
		// The emitted call writes every type in full, so this import is not needed by the call
		// itself.
		hsImports.add("com.ibm.ccd.common.util.Checks");
		return hsImports;
	}
}
