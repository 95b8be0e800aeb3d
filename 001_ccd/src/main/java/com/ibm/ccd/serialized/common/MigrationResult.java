/*
 * Bundles a version number, a byte array held by reference and a trailing cursor into one value
 * with public fields, set by the constructor exactly as given.
 */
package com.ibm.ccd.serialized.common;

public class MigrationResult {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	public int m_version;
	public byte [] m_byteArray;
	public int m_trailingCursor;
	
	public MigrationResult(int version, byte [] byteArray, int trailingCursor){
		m_version = version;
		
		m_byteArray = byteArray;
		
		m_trailingCursor = trailingCursor;
		
	}
}
