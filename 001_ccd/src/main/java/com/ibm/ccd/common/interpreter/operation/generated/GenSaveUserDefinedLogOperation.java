/*
 * Saves a user-defined log. The child operation evaluates to a UserDefinedLog, and the static
 * execute passes it with the context map to ScriptOperationsUserdefinedlog.saveUserDefinedLog and
 * returns that result. _invoke serves interpreted runs, getJava renders the equivalent execute
 * call, and getImports adds the packages that rendered call relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveUserDefinedLogOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSaveUserDefinedLogOperation.class.getName());

	protected IOperation m_iopUdl = null;

	/**
	 * Only the first argument is read; an empty list fails on get(0).
	 */
	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{ UserDefinedLog udl =  m_iopUdl == null ? null : (UserDefinedLog) this.m_iopUdl.invoke(hmContext);
	return execute(hmContext, udl);
	}

	public static Object execute(HashMap hmContext, UserDefinedLog udl) throws AustinException
	{ return ScriptOperationsUserdefinedlog.saveUserDefinedLog(hmContext,udl);
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * The cast uses the short type name UserDefinedLog, which resolves through the content.common
	 * wildcard that getImports adds.
	 */
	public String getJava()
	{ String udl = this.m_iopUdl == null ? "null" : this.m_iopUdl.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSaveUserDefinedLogOperation.execute(hmContext" );
	sb.append(" , (UserDefinedLog) " + udl);
	sb.append(")");
	return sb.toString();
	}

	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.content.interfaces.*");
	hs.add("com.ibm.ccd.content.common.*");
	hs.add("com.ibm.ccd.common.enums.gen.*");
	return hs;
	}
}
