/*
 * Script operation that yields the current date and time. It takes no operands, so _init ignores
 * its list, and both the interpreted path through _invoke and the emitted Java text reach the same
 * static execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenTodayOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenTodayOperation.class.getName());

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		return execute(hmContext);
	}

	public static Object execute(HashMap hmContext)throws AustinException {
		// A new Date is built on each call, so every evaluation reports the moment it runs.
		return new Date();
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return null;
	}

	public String getJava() {
		StringBuffer sb = new StringBuffer();
		// execute never reads the context, but the emitted call still passes hmContext, so this
		// text compiles only where a variable of that name is in scope.
		sb.append("GenTodayOperation.execute(hmContext )");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
		return hsRet;
	}

	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
