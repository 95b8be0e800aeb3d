/*
 * Saves a spec. The child operation's result is kept as a plain Object with no cast and passed,
 * along with the AustinContext from the context map, to ScriptOperationsMutablespec.saveSpec, and
 * that result is returned. _invoke runs it interpreted; getJava renders the same execute call as
 * source, with getImports adding the wildcard packages for that source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveSpecOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSaveSpecOperation.class.getName());

	protected IOperation m_iopSpecObj = null;

	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopSpecObj = (IOperation) al.get(0);
	}

	/**
	 * No cast is applied here, so a value of any type reaches saveSpec and any type checking is
	 * left to it.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{ Object specObj =  m_iopSpecObj == null ? null :  this.m_iopSpecObj.invoke(hmContext);
	return execute(hmContext, specObj);
	}

	/**
	 * The AustinContext is read from hmContext under the CTX_ENUM key; a missing entry is passed
	 * on as null.
	 */
	public static Object execute(HashMap hmContext, Object specObj) throws AustinException
	{ AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	return ScriptOperationsMutablespec.saveSpec(hmContext,specObj,ctx);
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * The (Object) cast keeps the rendered call matching execute's parameter type whatever the
	 * child expression's static type is.
	 */
	public String getJava()
	{ String specObj = this.m_iopSpecObj == null ? "null" : this.m_iopSpecObj.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSaveSpecOperation.execute(hmContext" );
	sb.append(" , (Object) " + specObj);
	sb.append(")");
	return sb.toString();
	}

	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.common.error.*");
	hs.add("com.ibm.ccd.common.interpreter.util.*");
	hs.add("com.ibm.ccd.element.common.*");
	hs.add("com.ibm.ccd.element.interfaces.*");
	return hs;
	}
}
