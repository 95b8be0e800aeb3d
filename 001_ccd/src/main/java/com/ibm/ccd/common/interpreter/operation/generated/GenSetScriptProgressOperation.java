/*
 * Script operation that sets the percent-completed value on the IProgress object held in the
 * script context. _init binds the single operand, and _invoke evaluates it and passes the number
 * to the static execute. getJava emits source that calls that same execute, so interpreted and
 * generated code share one implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetScriptProgressOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetScriptProgressOperation.class.getName());

	protected IOperation m_iopPercent=null;

	/**
	 * al must have at least one element. A null element is allowed; _invoke then passes null as
	 * the percent.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        m_iopPercent = (IOperation) al.get(0);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Number percent=null;
		if(m_iopPercent!=null) percent = (Number)m_iopPercent.invoke(hmContext);
		return execute(hmContext, percent);
	}

	/**
	 * Requires an IProgress in hmContext under the PROGRESS_ENUM key and a non-null percent.
	 * intValue truncates, so 42.9 is stored as 42. Always returns null.
	 */
	public static Object execute(HashMap hmContext, Number percent) throws AustinException
	{
		IProgress progress = (IProgress)hmContext.get(ScriptContextEnum.PROGRESS_ENUM.db);

		progress.setPercentCompleted(percent.intValue());

		return null;
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String percent;

		if( m_iopPercent == null ) {
			percent = "null";
		} else {
			percent = m_iopPercent.getJava();
		}

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetScriptProgressOperation.execute(hmContext , (Number) " + percent + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();
    	

		return hs;
	}
}
