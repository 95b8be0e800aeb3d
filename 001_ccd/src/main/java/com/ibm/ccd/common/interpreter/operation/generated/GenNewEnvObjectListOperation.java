/*
 * Returns a new env object list from ScriptOperationsExport.newEnvObjectList and takes no
 * operands. _init ignores its arguments, and _invoke and the static execute both pass just the
 * context map through. getJava emits that zero-argument execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewEnvObjectListOperation extends COperation {
	private static Logger logger = Logger.getLogger (GenNewEnvObjectListOperation.class.getName());


	protected void _init(ArrayList args) throws AustinException{}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		return execute(hmContext);
	}


	public static Object execute(HashMap hmContext) throws AustinException

	{
		return ScriptOperationsExport.newEnvObjectList(hmContext);
	}





	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		StringBuffer sb=null;

		sb = new StringBuffer();
		// The trailing space after hmContext is kept even with no further arguments, giving
		// GenNewEnvObjectListOperation.execute(hmContext ).
		sb.append("GenNewEnvObjectListOperation.execute(hmContext ");

		sb.append(")");
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs =	super.getImports();
		hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");

		return hs;
	}







}
