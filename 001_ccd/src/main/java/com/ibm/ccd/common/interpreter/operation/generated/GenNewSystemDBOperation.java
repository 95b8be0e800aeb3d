/*
 * Hands scripts the result of ScriptOperationsAdmin.newSystemDB and takes no arguments. _init
 * ignores the argument list, and _invoke goes straight to execute. execute reads the AustinContext
 * from the script context map under the db key and passes both the map and the context on. getJava
 * emits a fixed call to execute that names hmContext, so a variable with that name must be in
 * scope wherever the text is used.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAdmin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewSystemDBOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewSystemDBOperation.class.getName());



	/**
	 * Any arguments supplied are ignored rather than rejected.
	 */
	protected void _init(ArrayList args) throws AustinException {


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		return execute(hmContext);
	}


	public static Object execute(HashMap hmContext) throws AustinException {


		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		return ScriptOperationsAdmin.newSystemDB(hmContext, ctx);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {



		StringBuffer sb = new StringBuffer();

		// The text is constant because there are no argument operations to render.
		sb.append(									"GenNewSystemDBOperation.execute(hmContext )");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.common.util.SystemDB");


		return hs;

	}
}
