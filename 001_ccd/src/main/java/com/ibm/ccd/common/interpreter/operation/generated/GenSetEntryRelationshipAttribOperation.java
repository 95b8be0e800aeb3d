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
 * Set entry relationship attribute operation.
 * Operation fully qualified name is: setEntryRelationshipAttrib
 */
public class GenSetEntryRelationshipAttribOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetEntryRelationshipAttribOperation.class.getName());
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	protected IOperation m_iopRelatedItemCtg = null;
	protected IOperation m_iopSRelatedItemPrimaryKey = null;

	/**
	 * Initializes a new GenSetEntryRelationshipAttribOperation.
	 * @param opArgs - operation arguments.
	 * @throws AustinException
	 */
	protected void _init(ArrayList opArgs) throws AustinException {
		// Four positional arguments are expected: entry, attribute path, related item catalog and
		// primary key, and both the evaluation order and execute() follow this order.
		m_iopEntry = (IOperation) opArgs.get(0);
		m_iopSEntryAttribPath = (IOperation) opArgs.get(1);
		m_iopRelatedItemCtg = (IOperation) opArgs.get(2);
		m_iopSRelatedItemPrimaryKey = (IOperation) opArgs.get(3);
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
		// Any unset argument operation leaves its value null, and the null is passed on to
		// execute().
		if (m_iopEntry != null) {
			entry1 = (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke(hmContext);
		}
		String sEntryAttribPath1 = null;
		if (m_iopSEntryAttribPath != null) {
			// The attribute path must evaluate to a String, otherwise the cast throws.
			sEntryAttribPath1 = (String) m_iopSEntryAttribPath.invoke(hmContext);
		}
		com.ibm.ccd.content.interfaces.ICatalog relatedItemCtg1 = null;
		if (m_iopRelatedItemCtg != null) {
			relatedItemCtg1 = (com.ibm.ccd.content.interfaces.ICatalog) m_iopRelatedItemCtg.invoke(hmContext);
		}
		String sRelatedItemPrimaryKey1 = null;
		if (m_iopSRelatedItemPrimaryKey != null) {
			sRelatedItemPrimaryKey1 = (String) m_iopSRelatedItemPrimaryKey.invoke(hmContext);
		}

		// Invoke execute() with arguments.
		return execute(hmContext, entry1, sEntryAttribPath1, relatedItemCtg1, sRelatedItemPrimaryKey1);
	}

	/**
	 * Set Entry Relationship Attribute
	 */
	// ****** Start of Javadoc ******
	/**
	* Set the relationship attribute with the matching attributes of the Related Item. The relationship will be determined from the attribute.
	* The Entry and Related Item must exist. The given primary Key of the Related item will be used to select the Item
	* The value of the relationship attribute within the Entry is set to the value of the primary key in the related item
	* @param hmContext
	* @param entry                 the entry containing the attribute to be updated
	* @param sEntryAttribPath      the path of the attribute to be updated within the entry
	* @param relatedItemCtg        the catalog of the related item
	* @param sRelatedItemPrimaryKey   
	* @throws AustinException
	*/
	// ****** End of Javadoc ******
	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IEntry entry, String sEntryAttribPath, com.ibm.ccd.content.interfaces.ICatalog relatedItemCtg, String sRelatedItemPrimaryKey) throws AustinException {
		//Link to operation in ScriptOperations
		AustinContext oCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The db context from the map is passed last; it is null if the map holds no entry under
		// CTX_ENUM.db.
		return  ScriptOperationsEntry.setEntryRelationshipAttrib(hmContext, entry, sEntryAttribPath, relatedItemCtg, sRelatedItemPrimaryKey, oCtx);        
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
		// The entry, catalog and path types are all written in full in the generated call, so none
		// of them needs an import.
		sbJava.append("GenSetEntryRelationshipAttribOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + sEntry1 + ", (String) " + sSEntryAttribPath1 + ", (com.ibm.ccd.content.interfaces.ICatalog) " + sRelatedItemCtg1 + ", (String) " + sSRelatedItemPrimaryKey1 + ")");
		return sbJava.toString();
	}

	/**
	 * Get java classes to import.
	 * @return set of java classes to import.
	 */
	public java.util.HashSet getImports() {
		HashSet hsImports = super.getImports();
		// These two imports go into the generated source but are not used by the emitted call
		// itself.
		hsImports.add("com.ibm.ccd.content.controls.RelationshipCtrl");
		hsImports.add("com.ibm.ccd.common.util.Checks");
		return hsImports;
	}
}
