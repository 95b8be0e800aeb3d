package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.context.AustinContext;

public class ScriptError
{
	public static final String copyright = 
"Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor "+
"2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, "+
"duplication or disclosure restricted by GSA ADP Schedule Contract with "+
"Example Vendor.";
	private static final java.lang.String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/engine/ScriptError.java#1 $";
	private static final java.lang.String cvsTagName = "$Name:  $";

	public String m_sDesc;
	public int    m_nLine;
	public int    m_nBeginOffset;
	public int    m_nEndOffset;

	/**
	 * An index of -1 means no message index is set; toString(AustinContext) then falls back to the
	 * plain description.
	 */
	private int		m_iDescIndex = -1;
	private Object	m_aArgs[] = null;

	/**
	 * Constructor
	 *
	 * @param sDesc Error description
	 */
	public ScriptError(String sDesc)
	{
		// A line and offsets of -1 mean no position is known; toString still prints "at line -1".
		this(sDesc, -1, -1, -1);
	}

	/**
	 * Constructor
	 *
	 * @param sDesc Error description
	 * @param nLine Line number of error
	 */
	public ScriptError(String sDesc, int nLine, int nBeginOffset, int nEndOffset)
	{
		m_sDesc        = sDesc;
		m_nLine        = nLine;
		m_nBeginOffset = nBeginOffset;
		m_nEndOffset   = nEndOffset;
	}

	public String toString()
	{
		return m_sDesc + " at line " + m_nLine;
	}

	/**
	 * setMsg - set the index/args associated with a parse error message.
	 */
	public void setMsg(int iDescIndex, Object aArgs[])
	{
		m_iDescIndex = iDescIndex;
		m_aArgs		 = aArgs;
	}
	/**
	 * setMsgIndex - set the index of a parse error message
	 * @param iMsgIndex The index into the messages list
	 */
	public void setMsgIndex(int iMsgIndex)
	{
		m_iDescIndex = iMsgIndex;
	}

	/**
	 * setMsgArgs - set the args of a parse error message
	 * @param aMsgArgs The arguments ( array of Objects ) to fill into the 
	 * parse error message.
	 */
	public void setMsgArgs(Object[] aMsgArgs)
	{
		m_aArgs = aMsgArgs;
	}

	public String toString(AustinContext hmCtx)
	{
		if (m_iDescIndex == -1)
			return toString();
		// With an index set, the message comes from the context's message list and the description
		// is ignored; hmCtx must not be null here.
		return hmCtx.getMessage(m_iDescIndex,m_aArgs);
	}
}
