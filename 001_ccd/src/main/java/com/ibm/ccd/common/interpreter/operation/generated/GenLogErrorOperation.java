/*
 * Adds a script operation that reports an error against an item. It evaluates an item id and a
 * message and writes them through ScriptLog to the error writer. It then copies the current input
 * line to the separate error-lines writer, and the shared ScriptStats goes with both writes. Every
 * other input comes from the context map given to execute, so interpreted runs and the Java from
 * getJava read the same keys. The item id gets a localized row-number form only when the context
 * holds a nonzero file row number.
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


public class GenLogErrorOperation extends COperation
{
	private static Logger logger = Logger.getLogger( GenLogErrorOperation.class.getName() );

	protected IOperation m_iopSItemId = null;
	protected IOperation m_iopSMsg = null;

	protected void _init( ArrayList al ) throws AustinException
	{
		// Arguments are positional: index 0 is the item id and index 1 is the message. A list with
		// fewer than two elements throws IndexOutOfBoundsException.
		m_iopSItemId = ( IOperation )( al.get( 0 ) );
		m_iopSMsg = ( IOperation )( al.get( 1 ) );
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// The item id is evaluated before the message. Each result is cast to String, so an
		// operand that yields another type fails with ClassCastException.
		String sItemId = m_iopSItemId == null ? null : (String) ( m_iopSItemId.invoke( hmContext ) );
		String sMsg = m_iopSMsg == null ? null : (String) ( m_iopSMsg.invoke( hmContext ) );

		return GenLogErrorOperation.execute( hmContext , sItemId , sMsg );
	}

	public static Object execute( HashMap hmContext, String sItemId, String sMsg ) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		Writer err = (Writer) hmContext.get( ScriptContextEnum.ERR_ENUM.db );
		Writer errLines = (Writer) hmContext.get( ScriptContextEnum.ERR_LINES_ENUM.db );
		ScriptStats stats = (ScriptStats) hmContext.get( ScriptContextEnum.SCRIPT_STATS_ENUM.db );
		Integer iFileRowNo = (Integer) hmContext.get( ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db );
		String sOriginalLine = (String) hmContext.get( ScriptContextEnum.LINE_ENUM.db );
		
		// A missing row number becomes 0. The check below compares against the text "0", so null
		// and 0 both mean that no row is known.
		String sFileRowNo = "" + ( null == iFileRowNo ? 0 : iFileRowNo.intValue() );	
		// For example, item A1 at row 12 builds the context's INTERPRETER_INFO_ROW_NUMBER message
		// with the arguments A1 and "12". At row 0, only the checked item id is used.
		String sItemIdAndRow = 
			( !sFileRowNo.equals( "0" ) ? 
			ctx.getMessage( ResourceList.INTERPRETER_INFO_ROW_NUMBER, new Object[] { StringUtils.checkString( sItemId ), "" + sFileRowNo } )
			: StringUtils.checkString( sItemId ) );		

		// The error record is written first. Then the original input line taken from the context
		// goes to the error-lines writer.
		ScriptLog.writeError( stats, err, sItemIdAndRow, sMsg );
		ScriptLog.writeErrorLine( stats, errLines, sOriginalLine );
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
		sb.append( "GenLogErrorOperation.execute(hmContext " );
		sb.append( ", (String) " + sItemId);
		sb.append( ", (String) " + sMsg);
		sb.append( ")" );
		return sb.toString();
	}


	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// Adds the locale package wildcard to the inherited import set for the generated Java.
		hs.add( "com.ibm.ccd.common.locale.*" );
		return hs;
	}


}
