/*
 * Returns every user SecurityUtils reports for the current database context, converted to a map by
 * StringUtils. It takes no operands, so _init ignores its list and getJava always emits the same
 * call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUsersOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetUsersOperation.class.getName());

	protected void _init( ArrayList al ) throws AustinException
	{
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		return execute(hmContext);
	}

	public static Object execute(HashMap hmContext) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

		// Arrays.asList gives a fixed-size view of the array. Copying that view into a new
		// ArrayList gives the ArrayList passed to convertArrayListToHashMap.
		ArrayList al = new ArrayList ( Arrays.asList( SecurityUtils.getUsers( ctx ) ));
		return StringUtils.convertArrayListToHashMap( al );
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		StringBuffer sb = new StringBuffer();
		// With no operands, the call takes no argument beyond hmContext.
		sb.append("GenGetUsersOperation.execute(hmContext )");

		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.common.security.*");
		hs.add("java.util.*");

		return hs;
	}
}
