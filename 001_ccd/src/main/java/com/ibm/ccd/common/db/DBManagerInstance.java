/*
 * Holds one DBManager for the whole process, a ThinPoolDBManager built when this class is
 * initialized; getInstance hands that same object to every caller.
 */
package com.ibm.ccd.common.db;

public class DBManagerInstance 
{
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    private static final String cvsHeader = 
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/DBManagerInstance.java#1 $";

    private static final String cvsTagName = "$Name$";

    public static final boolean PROFILE_DB_CONNECTIONS = true;
    
    /**
     * The field is neither private nor final, so code in this package can assign another manager
     * here, and getInstance then returns that one.
     */
    static DBManager instance = new ThinPoolDBManager();

    public static DBManager getInstance() {
        return instance;
    }
}
