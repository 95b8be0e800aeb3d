/*
 * Answers whether a first date lies strictly before a second one. The two stored operand
 * operations are evaluated against the context map, and the resulting dates go to the static
 * execute. getJava renders the same call as Java source, so both the interpreted and the generated
 * path rely on one comparison.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsDateBeforeOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenIsDateBeforeOperation.class.getName());
		
	protected IOperation m_iopDFirstDate = null;
	protected IOperation m_iopDSecondDate = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// Index 0 is the earlier-or-not date and index 1 the reference date; swapping them turns
		// the test into "after".
		m_iopDFirstDate = (IOperation)al.get(0);
		m_iopDSecondDate = (IOperation)al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		Date dFirstDate = m_iopDFirstDate != null ? (Date)m_iopDFirstDate.invoke(hmContext) : null;
		Date dSecondDate = m_iopDSecondDate != null ? (Date)m_iopDSecondDate.invoke(hmContext) : null;
		return execute(hmContext, dFirstDate, dSecondDate);
	}
	
	public static Object execute(HashMap hmContext, Date dFirstDate, Date dSecondDate) throws AustinException
	{
		// Date.before is strict, so equal dates give false. A null first date throws at the call,
		// and a null second date throws inside Date.
		return new Boolean(dFirstDate.before(dSecondDate));
	}
	
	public String getReturnType()
	{
		return "java.lang.Boolean";
	}

	public String getJava()
	{
		String dFirstDate = (m_iopDFirstDate == null) ? "null" : m_iopDFirstDate.getJava();
		String dSecondDate = (m_iopDSecondDate == null) ? "null" : m_iopDSecondDate.getJava();		
		StringBuffer sb = new StringBuffer();
		// With operands rendering as "a" and "b" this yields
		// "GenIsDateBeforeOperation.execute(hmContext , (java.util.Date) a, (java.util.Date) b)";
		// an absent operand renders as the literal null.
		sb.append("GenIsDateBeforeOperation.execute(hmContext " + 
			", (java.util.Date) " 
			+ dFirstDate + ", (java.util.Date) "
			+ dSecondDate +")");
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		return hs;
	}

}
