/*
 * Named bean whose name and id fields both start as "All". Callers write the public fields
 * directly, and getName reports po_names.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class POStatusBean implements INamed {

	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/POStatusBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////

	private static final String type = AvailableBeanTypes.TYPE_PO_STATUS;
	/**
	 * getName returns this field, so an untouched bean is named "All".
	 */
	public String po_names = "All";
	/**
	 * Public and set alongside po_names, but no method in this class reads it.
	 */
	public String po_ids   = "All";

    //////////////////////////////////////////////////////////////////////////////

	public String getType() { return type; }
	public String getName() { return po_names; }

    //////////////////////////////////////////////////////////////////////////////

} // End POStatusBean
