/*
 * Stores a user id string and a names string together and exposes the names as its INamed name.
 * Both are filled by a single getById call, which only assigns them; before that call userNames is
 * empty and userIds is null.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class UserIdsBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/UserIdsBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /*----------------------------------------------------------------------
     * Accessor methods 
     *---------------------------------------------------------------------*/
    /**
     * @return java.lang.String
     */
    public String getType()
    {
        return type;
    }

    /**
     * @return java.lang.String
     */
    public String getName()
    {
        // The name is the whole names string as passed to getById, not one element of it.
        return userNames;
    }

    // Stores the given ids and names
    public void getById(String id, String names)
    {
        // Both fields are replaced on every call, so a null argument clears the earlier value.
        userIds = id;
        userNames = names;
    }

    /*----------------------------------------------------------------------
     * Member variables
     *---------------------------------------------------------------------*/

    public String userIds;

    public String userNames = "";

    private static final String type = AvailableBeanTypes.TYPE_USERS;

}
