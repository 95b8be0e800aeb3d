package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Marketplace bean. Its name and id are public fields that start empty.
 */
public class MktBean implements INamed {

	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/MktBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////
    
    public String mkt_name = "";
    /**
     * Kept as a string and never converted, so any value can be set.
     */
    public String mkt_id   = "";

    ////////////////////////////////////////////////////////////////////////
    
    // Implements INamed ///////////////////////////////////////////////////

	/**
	* Returns the bean object type as a String.
	*/
    public String getType() { return AvailableBeanTypes.TYPE_MARKETPLACE; }
	/**
	* Returns the bean name as a String.
	*/
    public String getName() { return mkt_name; }
    /**
     * The setter writes the same field that direct assignment to mkt_name changes.
     */
    public void setName (String name) { mkt_name = name;}
    public String getId () {return (mkt_id); }
    public void setId ( String id) {mkt_id = id;}

    ////////////////////////////////////////////////////////////////////////

}
