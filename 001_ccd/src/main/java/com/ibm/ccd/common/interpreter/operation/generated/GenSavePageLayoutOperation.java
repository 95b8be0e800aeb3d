/*
 * Interpreter operation that writes a page layout to storage. _invoke evaluates its single child
 * to an IPageLayout and calls the static execute, which calls toDB(0) on it and returns null.
 * getJava emits source that calls the same execute, so interpreted and compiled scripts behave
 * alike.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSavePageLayoutOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSavePageLayoutOperation.class.getName());

	protected IOperation m_iopPgl = null;

	/**
	 * Only the first argument is used; an empty list fails on get(0).
	 */
	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopPgl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{ IPageLayout pgl =  m_iopPgl == null ? null : (IPageLayout) this.m_iopPgl.invoke(hmContext);
	return execute(hmContext, pgl);
	}

	/**
	 * Returns null whenever toDB completes; an exception from it propagates to the caller.
	 */
	public static Object execute(HashMap hmContext, IPageLayout pgl) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		pgl.toDB(0);
		return null;
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * The child's rendered expression is cast to the fully qualified IPageLayout type, so
	 * getImports needs nothing beyond the parent's set.
	 */
	public String getJava()
	{ String pgl = this.m_iopPgl == null ? "null" : this.m_iopPgl.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSavePageLayoutOperation.execute(hmContext" );
	sb.append(" , (com.ibm.ccd.common.page.interfaces.IPageLayout) " + pgl);
	sb.append(")");
	return sb.toString();
	}

	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	return hs;
	}
}
