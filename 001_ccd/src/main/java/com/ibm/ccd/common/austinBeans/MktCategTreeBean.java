package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Market category tree bean. The constructor and init both reset it to an empty name and the id "-1".
 */
public class MktCategTreeBean implements INamed {
	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/MktCategTreeBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////
	public String mktcategtree_name;
	/**
	 * Public, so it can be assigned without going through setId.
	 */
	public String mktcategtree_id;
	
    public MktCategTreeBean(){
    	// Sets both fields so getName and isValid never see null on a new bean.
    	invalidate();
    }
	////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the bean object type as a String.
	 */
	public String getType() { return AvailableBeanTypes.TYPE_MARKET_CATEG_TREE; }
	/**
	 * Returns the bean name as a String.
	 */
	public String getName() { return mktcategtree_name; }
	public void setName (String name) { mktcategtree_name = name;}
	
	public String getId () {
		return (mktcategtree_id);
	}
	public void setId ( String id) {
		mktcategtree_id = id;}

	////////////////////////////////////////////////////////////////////////

    public boolean isValid() {
        // Valid unless the id is exactly "-1". Setting the id to null makes this throw
        // NullPointerException.
        return !mktcategtree_id.equals("-1");
    }
    ////////////////////////////////////////////////////////////////////////

	public void invalidate()
    {
		mktcategtree_name  = "";
		// "-1", which isValid reads as invalid.
		mktcategtree_id    = "-1";
    } 

	////////////////////////////////////////////////////////////////////////

	public void init() { invalidate(); }

	////////////////////////////////////////////////////////////////////////
} // END MktCategTreeBean
