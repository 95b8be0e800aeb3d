/*
 * Turns a whole ResultSet, with the caller's AustinContext, into one result object.
 * HmIntStrProcessor and HmStrStrProcessor do this by reading every row into a map. IQuery's
 * execute overloads accept one of these.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IRsProcessor {
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";
    
    public Object process(AustinContext ctx, ResultSet rs) 
                          throws AustinException, SQLException;
}
