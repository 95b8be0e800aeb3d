/*
 * Callback interface with a single method that receives the old and new pointer-to-final-index
 * values when such a pointer moves.
 */
package com.ibm.ccd.serialized.common;

public interface IndexPathChangeListener {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public void notifyPointerToFinalIndexMoved(int oldPointerToFinalIndex, int newPointerToFinalIndex);
	
}
