package com.ibm.ccd.envexpimp.common;

/**
 * The PendingImportObjInfo class is used to retrieve, store or
 * update the path and name of the objects having 
 * unresolved dependencies during import of environment objects.
 * 
 */
class PendingImportObjInfo {
	public static final String copyright = 
		"Licensed Material - Property of Example Vendor , 5724-I68. " +
		"Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Fields are public so pending-object lists can read file path and name directly.
	 */
	public String sFilePath = null;
	public String sObjName = null;

	public PendingImportObjInfo(String sFilePath,String sObjName) {
		this.sFilePath = sFilePath;
		this.sObjName = sObjName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Only the name is returned, so two pending entries for different files print alike.
		return sObjName;
	}
}
