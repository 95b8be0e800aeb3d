package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.util.HashMap;

/**
 * Contains methods to retrieve/save the privileges associated with a category
 * container for a role.
 */
public interface ICtgAccessPrv {

	/**
	 * Interface fields are public static final and are inherited by implementers. The role
	 * constants below reserve Integer.MIN_VALUE for an invalid role and -1 for all roles. Neither
	 * value may therefore be used as the id of a real role, including the roleId passed to toDB.
	 */
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";


	/**
	 * role id as a default constant for an invalid role id.
	 */
	public static final int INVALID_ROLE_ID = Integer.MIN_VALUE; 

	/**
	 * role id as a default constant to represent "All" roles.
	 */
	public static final int ALL_ROLE_ID = -1;

	/**
	 * Tests if the permission is available for the given role.
	 * @param permissionId id of the permission to be evaluated
	 * @return true if the permission is available
	 */
	public boolean isPermissionAvailable(int permissionId);

	/**
	 * Tests if the permission is available for the given role.
	 * @param node node of the permission to be evaluated
	 * @return true if the permission is available
	 */
	public boolean isPermissionAvailable(INode node);

	
	/**
	 * Tests if the attribute is editable by the given role.
	 * @param attribId id of the attribute to be evaluated
	 * @return true if the attribute is editable
	 */
	public boolean isEditable(int attribId);

	/**
	 * Tests if the attribute is editable by the given role.
	 * @param node node of the attribute to be evaluated
	 * @return true if the attribute is editable
	 */
	public boolean isEditable(INode node);


	/**
	 * get HashMap of Holder id's to values.
	 * @return HashMap of holder ids to values
	 */
	public HashMap getHmHolderToValue();

	/**
	 * Retrieves a HashMap keyed by the id of the attribute group.
	 * @return HashMap of attribute group holders
	 */
	public HashMap getHmAttrGroupHolder();

	/**
	 * Tests if the privileges map is fully populated.
	 * @return true if the map is full
	 */
	public boolean isFullHashMap();

   /**
    * Makes this record persistent.
    * @param action
    * @return true if it was updated
    * @throws AustinException 
    */
	public boolean toDB(int action) throws AustinException;

	/** 
	 * @return role id
	 */
	int getRoleId();

	/**
	 * Returns the container these privileges belong to. The interface describes them as the
	 * privileges of a category container for a role.
	 */
	public IContainer getContainer();
}
