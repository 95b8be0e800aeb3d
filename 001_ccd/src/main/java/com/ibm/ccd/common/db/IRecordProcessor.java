/*
 * Maps a ResultSet to one Object, given the caller's AustinContext. The contract does not say
 * whether an implementation moves the cursor. Implementations may throw AustinException or
 * SQLException.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IRecordProcessor
{
    public final static String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    public Object processRecord(AustinContext ctx, ResultSet rs) 
        throws AustinException, SQLException;
}
