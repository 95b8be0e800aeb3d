/*
 * Validates an attribute map against a spec map by handing the work to
 * ScriptOperationsItem.validateMappedAttribs. The interpreter first calls _init with the argument
 * operations. _invoke then evaluates them against the script context and passes the results to the
 * static execute, which also reads the context, error, warning, line and statistics values from
 * the same context map. getJava emits a call to that same execute, so interpreted and generated
 * scripts take one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenValidateMappedAttribsOperation extends COperation
{
	private static Logger logger = 	Logger.getLogger(GenValidateMappedAttribsOperation.class.getName());

	protected IOperation m_iopHmAttribs = null;
	protected IOperation m_iopSpecmap = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// The attribute-map argument is required: al.get(0) throws if the argument list is empty.
		m_iopHmAttribs = (IOperation)(al.get(0));

		// The spec map argument is optional; with a single argument m_iopSpecmap stays null and
		// execute receives a null spec map.
		if (al.size() > 1) {
			m_iopSpecmap = (IOperation)(al.get(1));
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		HashMap hmAttribs = null;
		if (m_iopHmAttribs != null) hmAttribs = (HashMap)(m_iopHmAttribs.invoke(hmContext));

		ISpecMap specmap = null;
		if (m_iopSpecmap != null) specmap = (ISpecMap)(m_iopSpecmap.invoke(hmContext));

		return execute(hmContext , hmAttribs , specmap);
	}


	/**
	 * Every value besides the two arguments comes from hmContext keyed by ScriptContextEnum
	 * entries, and a missing key leaves that local null; the result of validateMappedAttribs is
	 * returned unchanged.
	 */
	public static Object execute(HashMap hmContext, HashMap hmAttribs, ISpecMap specmap)  throws AustinException {

		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		Writer err = (Writer) hmContext.get(ScriptContextEnum.ERR_ENUM.db);
		Writer errLines = (Writer) hmContext.get(ScriptContextEnum.ERR_LINES_ENUM.db);
		Writer wrn = (Writer) hmContext.get(ScriptContextEnum.WRN_ENUM.db);
		String sOriginalLine = (String) hmContext.get(ScriptContextEnum.LINE_ENUM.db);
		Integer iFileRowNo = (Integer) hmContext.get(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db);
        ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
        
		return ScriptOperationsItem.validateMappedAttribs(hmContext, hmAttribs, specmap, ctx, err, errLines, wrn, sOriginalLine, iFileRowNo, stats);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String hmAttribs = m_iopHmAttribs == null ? "null" : m_iopHmAttribs.getJava();
		String specmap = m_iopSpecmap == null ? "null" : m_iopSpecmap.getJava();
		StringBuffer sb = new StringBuffer();
		// An absent argument is written as the literal null behind a cast, so the emitted call
		// still matches execute's parameter types.
		sb.append( "GenValidateMappedAttribsOperation.execute(hmContext , (HashMap) " + hmAttribs + ", (ISpecMap) " + specmap + ")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		// Extends the base class's import set so generated code that names ISpecMap resolves.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		
		hs.add("com.ibm.ccd.connectivity.common.ValidateMappedAttribs");
		return hs;
	}
}
