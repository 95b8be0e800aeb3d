/*
 * Script operation that stores a deleted-item count in the ScriptStats object kept in the script
 * context. _invoke evaluates the single operand and hands the result to the static execute.
 * getJava emits source calling that same execute, so interpreted and generated scripts reach one
 * implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetScriptStatsDeletedCntOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetScriptStatsDeletedCntOperation.class.getName());

	protected IOperation m_iopCount=null;

	protected void _init(ArrayList al) throws AustinException
	{
        m_iopCount = (IOperation) al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Number count=null;
		if(m_iopCount!=null) count = (Number)m_iopCount.invoke(hmContext);
		return execute(hmContext, count);
	}

	/**
	 * Needs a ScriptStats under the SCRIPT_STATS_ENUM key and a non-null count. intValue truncates
	 * a fraction, so 7.8 becomes 7, and a long outside the int range wraps. Returns null.
	 */
	public static Object execute(HashMap hmContext, Number count) throws AustinException
	{
		ScriptStats stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		stats.setItemsDeletedCnt(count.intValue());

		return null;
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String count;

		if( m_iopCount == null ) {
			count = "null";
		} else {
			count = m_iopCount.getJava();
		}

		StringBuffer sb = new StringBuffer();
		// A null operand is emitted as a literal, giving execute(hmContext , (Number) null). The
		// generated code needs a variable named hmContext in scope.
		sb.append("GenSetScriptStatsDeletedCntOperation.execute(hmContext , (Number) " + count + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();
    	

		return hs;
	}
}
