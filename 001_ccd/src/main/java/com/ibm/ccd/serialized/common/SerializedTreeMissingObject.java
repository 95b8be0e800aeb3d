/*
 * Sentinel values that stand in for a value a serialized tree cannot give: a missing
 * multiple-occurrence value, a missing single-occurrence value, or a collapsed subtree. The
 * private constructor limits instances to these three constants, so callers can compare by
 * reference.
 */
package com.ibm.ccd.serialized.common;

public class SerializedTreeMissingObject {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final SerializedTreeMissingObject MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND = new SerializedTreeMissingObject("MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND");
	public static final SerializedTreeMissingObject NON_EXISTENT_VALUE_SINGLE_OCCURRENCE = new SerializedTreeMissingObject("NON_EXISTENT_VALUE_SINGLE_OCCURRENCE");
	public static final SerializedTreeMissingObject COLLAPSED_SUB_TREE = new SerializedTreeMissingObject("COLLAPSED_SUB_TREE");
	
	private String m_message;
	
	private SerializedTreeMissingObject(String message) {
		super();
		m_message = message;
	}
	
		
	/**
	 * COLLAPSED_SUB_TREE prints as [MISSING: COLLAPSED_SUB_TREE].
	 */
	public String toString() {
		return "[MISSING: " + getMessage() + "]";
	}
	

	public String getMessage() {
		return m_message;
	}


	
	
}
