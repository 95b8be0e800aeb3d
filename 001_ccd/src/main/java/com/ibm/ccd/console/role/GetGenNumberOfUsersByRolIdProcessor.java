/*
 * Reads a two-column result set into a map from role id, written as a decimal string, to that
 * role's user count, and times the read as one perf-log iteration.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenNumberOfUsersByRolIdProcessor implements IRsProcessor
{
    public Object process (AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException
    {
        String this_function = "RoleSet::GetGenNumberOfUsersByRolIdProcessor::ReadingResultSet";
        ctx.getPerfLog().beginIteration(this_function);
        Map roleIdToNumberOfUsersMap = new HashMap();

        while (resultSet.next())
        {
            // The key is a string, like the role-id keys built by GetGenRolByIdProcessor. A row
            // (12, 3) becomes "12" -> 3, and a repeated id keeps the count from its last row.
            String sRoleId = "" + resultSet.getInt(1);
            Integer iNumberOfUsers = new Integer(resultSet.getInt(2));
            roleIdToNumberOfUsersMap.put(sRoleId, iNumberOfUsers);
        }

        ctx.getPerfLog().endIteration(this_function);
        return roleIdToNumberOfUsersMap;
    }
}
