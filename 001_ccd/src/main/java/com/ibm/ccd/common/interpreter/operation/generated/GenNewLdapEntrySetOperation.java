/*
 * Creates an empty LdapEntrySet without operands. _init ignores its arguments, and _invoke passes
 * just the context map to the static execute. getJava writes the matching call as source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.ldap.LdapEntrySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewLdapEntrySetOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewLdapEntrySetOperation.class.getName());


	protected void _init(ArrayList args) throws AustinException{}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		return execute(hmContext);
	}


	public static Object execute(HashMap hmContext) throws AustinException

	{
		// The context map is not consulted, and each call returns a newly constructed set, so
		// callers never share one instance.
		return	new LdapEntrySet();
	}





	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		StringBuffer sb=null;

		sb = new StringBuffer();
		sb.append("GenNewLdapEntrySetOperation.execute(hmContext ");

		sb.append(")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();

		return hs;
	}







}
