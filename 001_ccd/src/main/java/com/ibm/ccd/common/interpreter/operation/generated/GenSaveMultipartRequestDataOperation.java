/*
 * Wraps a save-multipart-request-data call as an interpreter operation node. _init stores the
 * child operations that produce the save directory and an optional charset. _invoke evaluates them
 * against the script context map and passes the results to the static execute. getJava emits
 * source text that calls that same execute, so compiled scripts take the same path. execute pulls
 * the context, multipart request and servlet request out of the map and returns the result of
 * ScriptOperationsDistribution.saveMultipartRequestData unchanged.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;
import com.ibm.ccd.common.util.MultipartRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

public class GenSaveMultipartRequestDataOperation extends COperation
{
	private final static Logger logger = Logger.getLogger(GenSaveMultipartRequestDataOperation.class.getName());

	protected IOperation m_iopSSaveDir = null;
	protected IOperation m_iopSCharSet = null;

	/**
	 * The first argument is read unconditionally, so an empty list fails here; the charset
	 * argument is optional and stays null when only one entry is given.
	 */
	protected void _init(ArrayList al) throws AustinException
	{ this.m_iopSSaveDir = (IOperation) al.get(0);
	if (al.size() > 1)
		this.m_iopSCharSet = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{ String sSaveDir =  m_iopSSaveDir == null ? null : (String) this.m_iopSSaveDir.invoke(hmContext);
	String sCharSet =  m_iopSCharSet == null ? null : (String) this.m_iopSCharSet.invoke(hmContext);
	return execute(hmContext, sSaveDir, sCharSet);
	}

	public static Object execute(HashMap hmContext, String sSaveDir, String sCharSet) throws AustinException
	{
		// All three values are looked up by ScriptContextEnum keys, so the caller must have put
		// them into hmContext; absent entries arrive as null.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		MultipartRequest multi = (MultipartRequest) hmContext.get(ScriptContextEnum.MULTI_REQUEST_ENUM.db);
		HttpServletRequest request = (HttpServletRequest) hmContext.get(ScriptContextEnum.HTTP_REQUEST_ENUM.db);
		return ScriptOperationsDistribution.saveMultipartRequestData(hmContext,sSaveDir , sCharSet ,  ctx , multi , request);
	}

	public String getReturnType()
	{ return null;
	}


	/**
	 * With children rendering as d and c this yields
	 * GenSaveMultipartRequestDataOperation.execute(hmContext , (String) d, (String) c); an absent
	 * child is rendered as the literal null.
	 */
	public String getJava()
	{ String sSaveDir = this.m_iopSSaveDir == null ? "null" : this.m_iopSSaveDir.getJava();
	String sCharSet = this.m_iopSCharSet == null ? "null" : this.m_iopSCharSet.getJava();

	StringBuffer sb = new StringBuffer();
	sb.append("GenSaveMultipartRequestDataOperation.execute(hmContext" );
	sb.append(" , (String) " + sSaveDir);
	sb.append(", (String) " + sCharSet);
	sb.append(")");
	return sb.toString();
	}

	/**
	 * Adds package wildcards to the parent's import set so that the source built by getJava
	 * compiles.
	 */
	public HashSet getImports()
	{
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.common.enums.gen.*");
	hs.add("com.ibm.ccd.common.event.*");
	hs.add("com.ibm.ccd.common.util.*");
	hs.add("com.ibm.ccd.connectivity.common.*");
	hs.add("com.ibm.ccd.docstore.interfaces.*");
	hs.add("javax.servlet.http.*");
	hs.add("java.io.*");
	return hs;
	}
}
