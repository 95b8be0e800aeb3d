package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Bean for a set of marketplaces. It defaults to "All" in both fields.
 */
public class MktsBean implements INamed {
    ////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/MktsBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////
    
    public String mkt_names = "All";
    /**
     * "All" here matches the default name, so a fresh bean names and identifies the whole set.
     */
    public String mkt_ids   = "All";

    ////////////////////////////////////////////////////////////////////////
    
	/**
	* Returns the bean object type as a String.
	*/
    public String getType() { return AvailableBeanTypes.TYPE_MARKETPLACES; }

	/**
	* Returns the bean name as a String.
	*/
    public String getName() { return mkt_names; }

    ////////////////////////////////////////////////////////////////////////

} // End MktsBean
