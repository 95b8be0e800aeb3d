/*
 * Script operation that returns the attribute names list for an item from
 * ScriptOperationsItem.getCtgItemAttribNamesList, with an optional Boolean flag. _init keeps the
 * item operand and, when given, the flag operand; _invoke evaluates both against the context map
 * and calls the static execute, which passes them straight on without reading anything from the
 * map itself. getJava emits the equivalent execute call as source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemAttribNamesListOperation extends COperation {

	private static Logger logger = Logger.getLogger( GenGetCtgItemAttribNamesListOperation.class.getName() );

	protected IOperation m_iopItem = null;

	protected IOperation m_iopCsa = null;

	protected void _init( ArrayList alOperands )
			throws AustinException {
		m_iopItem = (IOperation) alOperands.get( 0 );
		// The flag operand is optional; when absent m_iopCsa stays null and execute receives a
		// null Boolean, not false.
		if ( alOperands.size( ) > 1) {
			m_iopCsa = (IOperation) alOperands.get( 1 );
		}
	}

	protected Object _invoke( HashMap hmContext )
			throws AustinException {
		IItem pItem = null;
		pItem = (IItem) (m_iopItem != null ? m_iopItem.invoke( hmContext )
				: null);
		Boolean bCsa = null;
		// A flag operand yielding anything but a Boolean throws ClassCastException.
		bCsa = (Boolean) (m_iopCsa != null ? m_iopCsa.invoke( hmContext ) : null);

		return GenGetCtgItemAttribNamesListOperation.execute( hmContext, pItem,
				bCsa );
	}

	public static Object execute( HashMap hmContext, IItem pItem, Boolean bCsa )
			throws AustinException {

		return ScriptOperationsItem.getCtgItemAttribNamesList( hmContext,
				pItem, bCsa );
	}

	public String getReturnType( ) {
		return null;
	}

	public String getJava( ) {
		String sItem = (m_iopItem == null) ? "null" : m_iopItem.getJava( );
		// A missing flag is written as the literal null, e.g.
		// GenGetCtgItemAttribNamesListOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) x, (Boolean) null).
		String sCsa = (m_iopCsa == null) ? "null" : m_iopCsa.getJava( );
		StringBuffer sbReturn = new StringBuffer( );
		sbReturn.append( ((new StringBuffer( )).append(
				"GenGetCtgItemAttribNamesListOperation" ).append( "." ).append(
				"execute" ).append( "(hmContext , " ).append( "(" ).append(
				"com.ibm.ccd.content.interfaces.IItem" ).append( ") " ).append(
				sItem ).append( ", " ).append( "(" ).append( "Boolean" )
				.append( ") " ).append( sCsa ).append( ")" ).toString( )) );
		return sbReturn.toString( );
	}

	public HashSet getImports( ) {
		HashSet hs = super.getImports( );

		hs.add( "com.ibm.ccd.element.interfaces.INode" );

		return hs;
	}

}
