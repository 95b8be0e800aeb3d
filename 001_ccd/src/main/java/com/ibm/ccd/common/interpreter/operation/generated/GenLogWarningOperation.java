/*
 * Adds a script operation that records a warning against an item. It evaluates an item id and a
 * message and writes them through ScriptLog to the warning writer found in the context map, and
 * the shared ScriptStats goes with the write. Unlike the error operation, it writes no copy of the
 * input line, although it reads the line from the context. Interpreted runs go through _invoke,
 * and generated Java calls execute directly with the same context map.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenLogWarningOperation extends COperation
{
	private static Logger logger = Logger.getLogger( GenLogWarningOperation.class.getName() );

	protected IOperation m_iopSItemId = null;
	protected IOperation m_iopSMsg = null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// Index 0 must hold the item id operand and index 1 the message operand. A shorter list
		// throws IndexOutOfBoundsException.
		m_iopSItemId = ( IOperation )( al.get( 0 ) );
		m_iopSMsg = ( IOperation )( al.get( 1 ) );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// Both results are cast to String, and the item id is evaluated first. A missing operand
		// gives null instead of an error.
		String sItemId = m_iopSItemId == null ? null : (String) ( m_iopSItemId.invoke( hmContext ) );
		String sMsg = m_iopSMsg == null ? null : (String) ( m_iopSMsg.invoke( hmContext ) );

		return GenLogWarningOperation.execute( hmContext , sItemId , sMsg );
	}

	public static Object execute( HashMap hmContext, String sItemId, String sMsg ) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		Writer wrn = (Writer) hmContext.get( ScriptContextEnum.WRN_ENUM.db );
		ScriptStats stats = (ScriptStats) hmContext.get( ScriptContextEnum.SCRIPT_STATS_ENUM.db );
		Integer iFileRowNo = (Integer) hmContext.get( ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db );
		String sOriginalLine = (String) hmContext.get( ScriptContextEnum.LINE_ENUM.db );
		
		// A null row number becomes 0, and 0 means no row, so only the plain checked item id is
		// used.
		String sFileRowNo = "" + ( null == iFileRowNo ? 0 : iFileRowNo.intValue() );
		// For example, with row 7 and item B2, the localized row-number message receives B2 and
		// "7".
		String sItemIdAndRow =
			( !sFileRowNo.equals( "0" ) ?
			ctx.getMessage( ResourceList.INTERPRETER_INFO_ROW_NUMBER, new Object[] { StringUtils.checkString( sItemId ), "" + sFileRowNo } )
			: StringUtils.checkString( sItemId ) );		
				
		// Only the warning writer is used here, with the item-and-row label and the raw message.
		ScriptLog.writeWarning( stats, wrn, sItemIdAndRow, sMsg );
		return null;
	}

	public String getReturnType()
	{
		return null;
	}


	public String getJava()
	{
		String sItemId = ( m_iopSItemId == null ? "null" : m_iopSItemId.getJava() );
		String sMsg = ( m_iopSMsg == null ? "null" : m_iopSMsg.getJava() );

		StringBuffer sb = new StringBuffer();
		sb.append( "GenLogWarningOperation.execute(hmContext " );
		sb.append( ", (String) " + sItemId);
		sb.append( ", (String) " + sMsg);
		sb.append( ")" );
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// Adds the locale package wildcard to the inherited import set.
		hs.add( "com.ibm.ccd.common.locale.*" );
		return hs;
	}


}
