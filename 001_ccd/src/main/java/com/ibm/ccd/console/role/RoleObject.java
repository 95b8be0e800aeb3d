/*
 * Wraps one role row and a context as an ITrigoObject. The role id serves as both id and name, and
 * the type and script context are fixed. Attribute reads return an empty string and writes do
 * nothing. The user count is not read from the row; it stays zero until setNumberOfUsers is
 * called, which RoleSet does after counting users per role.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.ITrigoObject;

public class RoleObject implements ITrigoObject
{
    public static final String copyright =
        "Licensed Material - Property of Northwind , 5724-I68. " +
        "Copyright Northwind Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Corp.";

	//context
	public AustinContext m_ctx = null;
	
	//logger
	private static Logger logger = Logger.getLogger(RoleObject.class.getName());
	
	private GenSecRolRole m_genSecRolRole = null;
	private int m_iNumberOfUsers;
	
	public RoleObject(
		AustinContext ctx,
		GenSecRolRole genSecRolRole)
	{
		this.m_ctx = ctx;
		this.m_genSecRolRole = genSecRolRole;
	}
	public String getType()
	{
		return "TDB";
	}

	public String getName()
	{
		// The name is the id in decimal, so role id 57 gives "57".
		return Integer.toString(getId());
	}

	public int getId()
	{
		// Reads through the wrapped row, so the constructor must be given a non-null GenSecRolRole
		// or this throws NullPointerException.
		return m_genSecRolRole.getRoleId();
	}

	public ScriptContextEnum getScriptContextType()
	{
		return ScriptContextEnum.CURRENT_ROLE_ENUM;
	}
	
	public int getCompanyId() {
		// Comes from the context, not the role row, so it needs a non-null context.
		return getContext().getCompanyId();
	}

	public AustinContext getContext() {
		return m_ctx;
	}

	public String getAttributeValue(String attr_name)throws AustinException  {
		return "";
	}

	public void setAttributeValue(String attr_name, String value)
	throws AustinException
	{
		//do nothing
	}
	/**
	 * Gets the genSecRolRole.
	 * @return Returns a GenSecRolRole
	 */
	public GenSecRolRole getGenSecRolRole() {
		return m_genSecRolRole;
	}
	
	public int getNumberOfUsers() {
		return m_iNumberOfUsers;
	}

	public void setNumberOfUsers(int iNumberOfUsers) {
		this.m_iNumberOfUsers = iNumberOfUsers;
	}

}
