/*
 * Creates an empty LdapEntry with no operands. _init ignores its argument list, and _invoke
 * forwards only the context map to the static execute, which constructs the entry. getJava emits
 * that same call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewLdapEntryOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewLdapEntryOperation.class.getName());


	protected void _init(ArrayList args) throws AustinException{}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		return execute(hmContext);
	}


	public static Object execute(HashMap hmContext) throws AustinException

	{
		// A new entry is made on every call, so each evaluation yields a distinct object.
		return	new LdapEntry();
	}





	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		StringBuffer sb=null;

		sb = new StringBuffer();
		sb.append("GenNewLdapEntryOperation.execute(hmContext ");

		sb.append(")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();

		return hs;
	}







}
