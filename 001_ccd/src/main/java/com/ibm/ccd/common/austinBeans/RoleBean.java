/*
 * Named bean for a role that keeps a name and an integer id in private fields with accessors.
 * getName and getRoleName read the same field, so setRoleName also changes the name that INamed
 * callers see.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class RoleBean implements INamed {

	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/RoleBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////
    
    private String m_sRoleName = "";
    /**
     * Starts at -1 until setRoleId is called, and setRoleId stores any int as given, including
     * negatives.
     */
    private int    m_iRoleId   = -1;
    
    //////////////////////////////////////////////////////////////////////////////

	private final static String type = AvailableBeanTypes.TYPE_ROLE;

	/**
	 * Returns the bean object type as a String.
	 */
	public String getType() { return type; }

	/**
	 * Reads the same field as getRoleName, so a new bean's name is the empty string.
	 */
	public String getName() { return m_sRoleName; }


    //////////////////////////////////////////////////////////////////////////////


    public String getRoleName() { return m_sRoleName; }
    public void   setRoleName( String sRoleName ) {
        // There is no null check, so passing null makes both getName and getRoleName return null.
        m_sRoleName = sRoleName;
    }

    //////////////////////////////////////////////////////////////////////////////


    public int getRoleId() { return m_iRoleId; }
    public void setRoleId( int iRoleId ) {
        m_iRoleId = iRoleId;
    }

    //////////////////////////////////////////////////////////////////////////////

} // END RoleBean
