/*
 * Holds an array of role ids and loads RoleObjects for a range of them when asked.
 * fetchTrigoObjects takes the ids in the range from the id source and joins them with commas. It
 * then runs two queries, one for the role rows and one for distinct user counts per role, and
 * fills the superclass's object array in id order. Both result maps are looked up by the id as a
 * decimal string. toString walks the loaded set through the superclass iterator.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RoleSet extends AbstractTrigoObjectSet
{
    public static final String copyright =
        "Licensed Material - Property of Northwind , 5724-I68. " +
        "Copyright Northwind Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Corp.";

	private static Logger logger = Logger.getLogger(RoleSet.class.getName());
	private Set m_roleIdSet = null;

	public RoleSet(
		AustinContext ctx,
		int[] pRoleIdArray,
		boolean bReadOnly)
	throws AustinException
	{
		super();
		m_ctx = ctx;
		setReadOnly(bReadOnly);
		// The array's order sets the order of the loaded objects.
		m_idSource = new ArrayIdSource(pRoleIdArray);
	}
	
	private Map populateGenRolMap(String sDelimitedRoleIds)
	throws AustinException
	{
		// Rows are limited to the requested ids and the context's company, so an id from another
		// company yields no map entry.
		String sQuery = new StringBuffer()
			.append("\n  SELECT tsec_rol_role.* \n")
			.append("  FROM tsec_rol_role\n")
			.append("  WHERE ")
			.append(DelimitedStringTools.fixInStatementMaxExpression("rol_role_id in", sDelimitedRoleIds, false))
			.append("\n")
			.append("  AND rol_company_id = ")
			.append(m_ctx.getCompanyId())
			.toString();

		IQuery query = new Query(m_ctx, sQuery, null);
		Map myRoleMap = (Map) query.execute(new GetGenRolByIdProcessor());

		return myRoleMap;
	}
	
	private Map populateGenNumberOfUsersMap(String sDelimitedRoleIds)
	throws AustinException
	{
		// Joins each mapping to tsec_scu_user so that only users of this company are counted.
		// DISTINCT makes a user mapped twice to one role count once. A role with no counted users
		// yields no row.
		String sQuery = new StringBuffer()
		.append("\n   SELECT urm_role_id, COUNT( DISTINCT urm_user_id ) \n")
		.append("     FROM tsec_urm_user_role_map, tsec_scu_user\n")
		.append("    WHERE ")
        .append(DelimitedStringTools.fixInStatementMaxExpression("urm_role_id in", sDelimitedRoleIds, false))
		.append("\n")
		
		.append("      AND scu_company_id = ")
        .append(m_ctx.getCompanyId())
		.append("\n")
		
 		.append("      AND urm_user_id = scu_user_id ").append("\n")

		// the special user id -100001 is not counted
		.append("      AND urm_user_id != ")
		.append(StringUtils.escapeSqlExact("-100001"))
		.append("\n")

		.append(" GROUP BY urm_role_id ")
		.toString();

		IQuery query = new Query(m_ctx, sQuery, null);
		Map myGenNumberOfUsersMap = (Map) query.execute(new GetGenNumberOfUsersByRolIdProcessor());

		return myGenNumberOfUsersMap;
	}

	protected void fetchTrigoObjects(int iStartTrigoObjectIndex, int iEndTrigoObjectIndex)
	throws AustinException
	{
		int[] pIds = m_idSource.getIds(iStartTrigoObjectIndex, iEndTrigoObjectIndex);
		String sDelimitedRoleIds = DelimitedStringTools.arrayToDelim(pIds, ",");

		// Both queries get the same id list, so their keys line up with pIds.
		Map roleIdToRoleMap = populateGenRolMap(sDelimitedRoleIds);
		Map roleIdToNumberOfUsersMap = populateGenNumberOfUsersMap(sDelimitedRoleIds);
		
		//fill the trigoObjectArray for superclass
		m_trigoObjectArray = new RoleObject[pIds.length];
		// Every requested id must have a role row. If one is missing, role is null and
		// setNumberOfUsers throws NullPointerException. A repeated id puts the same RoleObject in
		// two slots.
		for (int i=0; i<pIds.length; i++)
		{
			// Builds the lookup key as a decimal string, for example id 15 gives "15". The
			// processors' maps must use this key form or every lookup misses.
			String sId = new StringBuffer().append(pIds[i]).append("").toString();
			RoleObject role = (RoleObject) roleIdToRoleMap.get(sId);
			Integer iNumberOfUsers = (Integer) roleIdToNumberOfUsersMap.get(sId);
			
			// A role absent from the count map has no counted users and gets 0.
			role.setNumberOfUsers(
				(iNumberOfUsers == null) ?
					0 :
					iNumberOfUsers.intValue());
			
			m_trigoObjectArray[i] = role;
		}
	}

	/**
	 *  toString
	 *
	 * @return    String
	 */
	public String toString()
	{
		StringBuffer sbBuffer = new StringBuffer("");
		try
		{
			// The output reads "RoleSet: size[" and the size, then each role on its own line, then
			// the closing bracket.
			sbBuffer.append(new StringBuffer()
				.append("RoleSet: size[")
				.append(getSize())
				.toString());

			//iterate through each role object in the set
			Iterator it = getIterator();

			while (it.hasNext())
			{
				RoleObject role = (RoleObject) it.next();
				sbBuffer.append(new StringBuffer()
					.append("\n")
					.append(role)
					.toString());
			}
			sbBuffer.append("]");

		}
		catch (Exception e)
		{
			// On any exception the trace is printed and the text built so far is returned, without
			// the closing bracket.
			e.printStackTrace();
		}

		return sbBuffer.toString();
	}
}
