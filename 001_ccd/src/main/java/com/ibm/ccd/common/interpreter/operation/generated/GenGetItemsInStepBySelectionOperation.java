/*
 * Script operation that fetches items from a named step of a collaboration area using a selection
 * string. _init stores up to seven child operations by position. _invoke evaluates them against
 * the script context and hands the results to the static execute. execute fills in defaults for
 * sort direction and index range before asking the collaboration area for the item set. getJava
 * renders the same execute call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetItemsInStepBySelectionOperation extends COperation
{
	@SuppressWarnings("unused")
	private static Logger		logger			= Logger.getLogger(GenGetItemsInStepBySelectionOperation.class.getName());

	/**
	 * These are the child operations for each argument, in _init's order. The sort flag and both
	 * indexes stay null when the list is too short.
	 */
	protected IOperation		m_iopColArea		= null;
	protected IOperation		m_iopStepName		= null;
	protected IOperation		m_iopSelectionString		= null;
	protected IOperation		m_iopSSortColumn		= null;
	protected IOperation		m_iopIsAscending		= null;
	protected IOperation		m_iopStartIndex		= null;
	protected IOperation		m_iopEndIndex		= null;

	/**
	 * Indexes 0 to 3 are required, and a shorter list makes ArrayList.get throw
	 * IndexOutOfBoundsException; indexes 4 to 6 are optional. A list of five, for example, sets
	 * only the sort flag among the optional ones.
	 */
	protected void _init( ArrayList al ) throws AustinException
	{
		m_iopColArea		= (IOperation) al.get( 0 );
		m_iopStepName		= (IOperation) al.get( 1 );
		m_iopSelectionString		= (IOperation) al.get( 2 );
		m_iopSSortColumn		= (IOperation) al.get( 3 );
		if ( al.size() > 4 ) {
			m_iopIsAscending		= (IOperation) al.get( 4 );
		}
		if ( al.size() > 5 ) {
			m_iopStartIndex		= (IOperation) al.get( 5 );
		}
		if ( al.size() > 6 ) {
			m_iopEndIndex		= (IOperation) al.get( 6 );
		}
	}
	/*
	 * Override this method to return the result of the operation as an Object.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// Children are evaluated against one context in argument order and cast to each parameter
		// type. An absent child gives null, and a wrong result type raises ClassCastException.
		ICollaborationArea colArea		= ( m_iopColArea != null ) ? (ICollaborationArea) m_iopColArea.invoke( hmContext ) : null;
		String stepName		= ( m_iopStepName != null ) ? (String) m_iopStepName.invoke( hmContext ) : null;
		String selectionString		= ( m_iopSelectionString != null ) ? (String) m_iopSelectionString.invoke( hmContext ) : null;
		String sSortColumn		= ( m_iopSSortColumn != null ) ? (String) m_iopSSortColumn.invoke( hmContext ) : null;
		Boolean isAscending		= ( m_iopIsAscending != null ) ? (Boolean) m_iopIsAscending.invoke( hmContext ) : null;
		Integer startIndex		= ( m_iopStartIndex != null ) ? (Integer) m_iopStartIndex.invoke( hmContext ) : null;
		Integer endIndex		= ( m_iopEndIndex != null ) ? (Integer) m_iopEndIndex.invoke( hmContext ) : null;
		return execute( hmContext		,		colArea		, 		stepName		, 		selectionString		, 		sSortColumn		, 		isAscending		, 		startIndex		, 		endIndex		);
	}

	/**
	 * colArea must be non-null, because a NullPointerException is not caught by the
	 * AustinException handler.
	 */
	public static Object execute( HashMap hmContext		,		ICollaborationArea colArea		, 		String stepName		, 		String selectionString		, 		String sSortColumn		, 		Boolean isAscending		, 		Integer startIndex		, 		Integer endIndex		) throws AustinException
	{
		AustinContext ctx							= (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		try {
			// Null options fall back to ascending order and -1 for each index. For example,
			// isAscending false, startIndex null and endIndex 20 become false, -1 and 20.
			boolean isAsc = true;
			int startIdx = -1;
			int endIdx = -1;
			if (isAscending != null) {
				isAsc = isAscending;
			}
			if (startIndex != null) {
				startIdx = startIndex;
			}
			if (endIndex != null) {
				endIdx = endIndex;
			}
			// The map from the collaboration area is returned unchanged.
			HashMap hmItemsAndCount = colArea.getItemSet(stepName, selectionString, sSortColumn, isAsc, startIdx, endIdx);
			return hmItemsAndCount; 
		}
		catch ( AustinException e ){
			// a failed lookup yields a null result
		}
		
		return null;
	}

	public String getReturnType()
	{
		return null;
	}
	/**
	 * Each child's getJava text, or the literal null for an absent child, is placed after the cast
	 * matching execute's parameter. The generated text relies on a variable named hmContext being
	 * in scope.
	 */
	public String getJava()
	{
		String colArea		= ( m_iopColArea == null ) ? "null" : m_iopColArea.getJava();
		String stepName		= ( m_iopStepName == null ) ? "null" : m_iopStepName.getJava();
		String selectionString		= ( m_iopSelectionString == null ) ? "null" : m_iopSelectionString.getJava();
		String sSortColumn		= ( m_iopSSortColumn == null ) ? "null" : m_iopSSortColumn.getJava();
		String isAscending		= ( m_iopIsAscending == null ) ? "null" : m_iopIsAscending.getJava();
		String startIndex		= ( m_iopStartIndex == null ) ? "null" : m_iopStartIndex.getJava();
		String endIndex		= ( m_iopEndIndex == null ) ? "null" : m_iopEndIndex.getJava();
		StringBuffer sb		= new StringBuffer();
		sb.append( new StringBuffer().append( "GenGetItemsInStepBySelectionOperation.execute(hmContext , (ICollaborationArea) " ).append( colArea ).append( ", (String) " ).append( stepName ).append( ", (String) " ).append( selectionString ).append( ", (String) " ).append( sSortColumn ).append( ", (Boolean) " ).append( isAscending ).append( ", (Integer) " ).append( startIndex ).append( ", (Integer) " ).append( endIndex ).append( ")" ).toString() );
		return sb.toString();
	}

	/**
	 * Adds the collaboration area and item set type names to the superclass's import set.
	 */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		hs.add("com.ibm.ccd.content.interfaces.IItemSet");
		hs.add("com.ibm.ccd.content.common.ItemSet");
		return hs;
	}
}
