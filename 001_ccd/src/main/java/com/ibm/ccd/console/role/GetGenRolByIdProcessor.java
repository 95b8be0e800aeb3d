/*
 * Turns each row of a role query into a RoleObject and returns them in a map keyed by role id as a
 * string, timed as one perf-log iteration. An empty result gives an empty map.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenRolByIdProcessor implements IRsProcessor
{
    public Object process (AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException
    {
    	String this_function = "RoleSet::GetGenRolByIdProcessor::ReadingResultSet";
        ctx.getPerfLog().beginIteration(this_function);
        String sRoleId;
        Map roleIdToRoleMap = new HashMap();

        while (resultSet.next())
        {
        	GenSecRolRoleTable table = (GenSecRolRoleTable) GenSecRolRoleTable.inst();
        	// processRecord reads the current row into a role record. The key is taken from the
        	// built object, so a repeated id leaves only the last role for that id.
        	RoleObject role = new RoleObject(ctx, GenSecRolRoleTable.processRecord(ctx, resultSet));
        	sRoleId = role.getId() + "";
        	roleIdToRoleMap.put(sRoleId, role);
        }

        ctx.getPerfLog().endIteration(this_function);
        return (roleIdToRoleMap);
    }
}
