package com.ibm.ccd.common.security;

/**
 * helper class - holds an object action id and an object group id
 */
public class ObjectTypeSecurityEntity
{
	/**
	 * Plain holder that pairs an object action id with an object group id; both ids default to 0
	 * until set.
	 */
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * cvs def
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/ObjectTypeSecurityEntity.java#1 $";
	/**
	 * cvs def
	 */
	private static final String cvsTagName = "$Name$";

	/**
	 * fields
	 */
	int objectActionId;
	int objectGroupId;

	/**
	 * getter
	 */
	public int getObjectActionId()
	{
			return objectActionId;
	}
	
	/**
	 * getter
	 */
	public int getObjectGroupId()
	{
			return objectGroupId;
	}

	/**
	 * setter
	 */
	public void setObjectActionId( int id )
	{
			objectActionId = id;
	}

	/**
	 * setter
	 */
	public void setObjectGroupId( int id )
	{
			objectGroupId = id;
	}
	
	/**
	 * for debugging purposes
	 */		
	public String toString()
	{
		// Example output: oac_id = 5, obg_id = 7.
		return "oac_id = " + objectActionId + ", "
		  + "obg_id = " + objectGroupId;
	}
}
