package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that sets the color of an Excel cell font and always returns null.
 */
public class			GenSetColorOperation	extends		COperation							// Generated Class
{

	private	static Logger				logger				= Logger.getLogger( GenSetColorOperation.class.getName() );
	
	protected	IOperation				m_iopCellFont							=	null;
	protected	IOperation				m_iopColor								=	null;

	protected void _init(ArrayList	al)	throws AustinException
	{

		// Index 0 is the cell font and index 1 the color string.
		m_iopCellFont							=	( IOperation )al.get( 0 );
		m_iopColor								=	( IOperation )al.get( 1 );
			
	}

	/**
	 *	Runtime Invocation 
	 *
	 *	@param hmContext - context permitting script execution
	 *	@return null
	 *	@throws AustinException
	 */
	protected Object _invoke(HashMap	hmContext)	throws AustinException
	{
		IExcelCellFont	cellFont				=	( m_iopCellFont != null )		?	( IExcelCellFont )m_iopCellFont.invoke( hmContext )	: null;
		// Cast to String fails with ClassCastException if the color operation yields another type.
		String			color					=	( m_iopColor    != null )		?	( String )m_iopColor.invoke( hmContext )				: null;

		return execute( hmContext, cellFont, color );
	}
	
	/**
	 * Sets the color of the given cell font.
	 */
	public static Object			execute(HashMap	hmContext
											, 	IExcelCellFont	cellFont
											,	String			color
											)	throws AustinException
	{

		// check that the cell font is not null
		if( null == cellFont )
		{	
			// Null arguments are rejected here rather than left to fail inside setColor, so both
			// the interpreted and compiled paths report the same message.
			throw new AustinException( "ExcelCellFont::setColor was called on a null ExcelCellFont object" );			// Non-localizable
		}
		// check that the color is not null
		if( null == color )
		{
			throw new AustinException( "ExcelCellFont::setColor was called with a null color String " );			// Non-localizable
	
		}
		// The color string is passed through unchecked; only null is rejected.
		cellFont.setColor( color );

		return null;
	}

	
	public String	getReturnType()
	{
		return	null;	
	}
	/**
	 *	Convert to java format, utilized only at compile time 
	 *
	 *	@return String representing desired operation
	 */
	public String	getJava()
	{
		//	Generate operation 
		String			strCellFontOperation			=	( m_iopCellFont == null )		? "null": m_iopCellFont.getJava();
		
		String			strColorOperation 				= ( m_iopColor == null ) 		? "null": m_iopColor.getJava();
								
		
		StringBuffer	sbOpJava		=	new StringBuffer();
		
		// Fully qualified casts are emitted, so no extra imports are needed and getImports adds
		// none.
		sbOpJava.append( new StringBuffer().append( "GenSetColorOperation.execute(hmContext" ).append( " , (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) " ).append( strCellFontOperation ).append( ", (java.lang.String) " ).append( strColorOperation ).append( ")" ).toString() );
		
		return	sbOpJava.toString();
	}

	public HashSet	getImports()
	{
		HashSet hs = super.getImports();

		return	hs;	
	}


}
