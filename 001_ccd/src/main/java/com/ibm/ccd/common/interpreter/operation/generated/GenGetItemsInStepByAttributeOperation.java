/*
 * Script operation that fetches items from a named step of a collaboration area by matching an
 * attribute path against a value. _init stores up to nine child operations by position. _invoke
 * evaluates them against the script context and passes the results to the static execute. execute
 * fills in defaults for the sort direction and index range and returns the map produced by the
 * collaboration area. getJava renders that same execute call as Java source text.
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

public class GenGetItemsInStepByAttributeOperation extends COperation
{
	@SuppressWarnings("unused")
	private static Logger		logger			= Logger.getLogger(GenGetItemsInStepByAttributeOperation.class.getName());

	/**
	 * These are the child operations for each argument, in the order _init reads them. The last
	 * four stay null unless the argument list is long enough to reach them.
	 */
	protected IOperation		m_iopColArea		= null;
	protected IOperation		m_iopStepName		= null;
	protected IOperation		m_iopSearchAttributePath		= null;
	protected IOperation		m_iopSearchAttrValue		= null;
	protected IOperation		m_iopSSortColumn		= null;
	protected IOperation		m_iopIsAscending		= null;
	protected IOperation		m_iopStartIndex		= null;
	protected IOperation		m_iopEndIndex		= null;
	protected IOperation		m_iopCategoryPKList		= null;

	/**
	 * Arguments are read by position. Indexes 0 to 4 are required, and ArrayList.get throws
	 * IndexOutOfBoundsException if any is absent; indexes 5 to 8 are optional. With a list of
	 * seven, for example, the sort flag and start index are set, while the end index and category
	 * list stay null.
	 */
	protected void _init( ArrayList al ) throws AustinException
	{
		m_iopColArea		= (IOperation) al.get( 0 );
		m_iopStepName		= (IOperation) al.get( 1 );
		m_iopSearchAttributePath		= (IOperation) al.get( 2 );
		m_iopSearchAttrValue		= (IOperation) al.get( 3 );
		m_iopSSortColumn		= (IOperation) al.get( 4 );
		if ( al.size() > 5 ) {
			m_iopIsAscending		= (IOperation) al.get( 5 );
		}
		if ( al.size() > 6 ) {
			m_iopStartIndex		= (IOperation) al.get( 6 );
		}
		if ( al.size() > 7 ) {
			m_iopEndIndex		= (IOperation) al.get( 7 );
		}
		if ( al.size() > 8 ) {
			m_iopCategoryPKList		= (IOperation) al.get( 8 );
		}
	}
	/*
	 * Override this method to return the result of the operation as an Object.
	 */
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// Each child is invoked against the same context in argument order, and its result is cast
		// to the parameter type. A child returning the wrong type raises ClassCastException, and
		// an absent child yields null.
		ICollaborationArea colArea		= ( m_iopColArea != null ) ? (ICollaborationArea) m_iopColArea.invoke( hmContext ) : null;
		String stepName		= ( m_iopStepName != null ) ? (String) m_iopStepName.invoke( hmContext ) : null;
		String searchAttributePath		= ( m_iopSearchAttributePath != null ) ? (String) m_iopSearchAttributePath.invoke( hmContext ) : null;
		String searchAttrValue		= ( m_iopSearchAttrValue != null ) ? (String) m_iopSearchAttrValue.invoke( hmContext ) : null;
		String sSortColumn		= ( m_iopSSortColumn != null ) ? (String) m_iopSSortColumn.invoke( hmContext ) : null;
		Boolean isAscending		= ( m_iopIsAscending != null ) ? (Boolean) m_iopIsAscending.invoke( hmContext ) : null;
		Integer startIndex		= ( m_iopStartIndex != null ) ? (Integer) m_iopStartIndex.invoke( hmContext ) : null;
		Integer endIndex		= ( m_iopEndIndex != null ) ? (Integer) m_iopEndIndex.invoke( hmContext ) : null;
		String categoryPKList		= ( m_iopCategoryPKList != null ) ? (String) m_iopCategoryPKList.invoke( hmContext ) : null;
		// Both the interpreted path and the text from getJava end up in this static execute.
		return execute( hmContext		,		colArea		, 		stepName		, 		searchAttributePath		, 		searchAttrValue		, 		sSortColumn		, 		isAscending		, 		startIndex		, 		endIndex		, 		categoryPKList		);
	}

	/**
	 * colArea must be non-null. A NullPointerException is not an AustinException, so it passes
	 * through the catch below.
	 */
	public static Object execute( HashMap hmContext		,		ICollaborationArea colArea		, 		String stepName		, 		String searchAttributePath		, 		String searchAttrValue		, 		String sSortColumn		, 		Boolean isAscending		, 		Integer startIndex		, 		Integer endIndex		, 		String categoryPKList		) throws AustinException
	{
		AustinContext ctx							= (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		try {
			// When an option is null, the defaults are ascending order and -1 for both indexes,
			// passed on unchanged. For isAscending null, startIndex 10 and endIndex null, the call
			// receives true, 10 and -1.
			boolean isAsc = true;
			int startIdx = -1;
			int endIdx = -1;
			// Unboxing happens only after the null check, so a missing option never throws
			// NullPointerException.
			if (isAscending != null) {
				isAsc = isAscending;
			}
			if (startIndex != null) {
				startIdx = startIndex;
			}
			if (endIndex != null) {
				endIdx = endIndex;
			}
			// The search strings, sort column and category list pass through unchecked, and the
			// resulting map is returned as is.
			HashMap hmItemsAndCount = colArea.getItemSetByAttrValue(stepName, searchAttributePath, searchAttrValue, sSortColumn, isAsc, startIdx, endIdx, categoryPKList);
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
	 * This builds Java source for a call to execute. Each child's own getJava text is substituted,
	 * or the literal null for an absent child, with a cast before every argument that matches
	 * execute's parameter types. The text refers to a variable named hmContext, so that name must
	 * exist where the code is placed.
	 */
	public String getJava()
	{
		String colArea		= ( m_iopColArea == null ) ? "null" : m_iopColArea.getJava();
		String stepName		= ( m_iopStepName == null ) ? "null" : m_iopStepName.getJava();
		String searchAttributePath		= ( m_iopSearchAttributePath == null ) ? "null" : m_iopSearchAttributePath.getJava();
		String searchAttrValue		= ( m_iopSearchAttrValue == null ) ? "null" : m_iopSearchAttrValue.getJava();
		String sSortColumn		= ( m_iopSSortColumn == null ) ? "null" : m_iopSSortColumn.getJava();
		String isAscending		= ( m_iopIsAscending == null ) ? "null" : m_iopIsAscending.getJava();
		String startIndex		= ( m_iopStartIndex == null ) ? "null" : m_iopStartIndex.getJava();
		String endIndex		= ( m_iopEndIndex == null ) ? "null" : m_iopEndIndex.getJava();
		String categoryPKList		= ( m_iopCategoryPKList == null ) ? "null" : m_iopCategoryPKList.getJava();
		StringBuffer sb		= new StringBuffer();
		sb.append( new StringBuffer().append( "GenGetItemsInStepByAttributeOperation.execute(hmContext , (ICollaborationArea) " ).append( colArea ).append( ", (String) " ).append( stepName ).append( ", (String) " ).append( searchAttributePath ).append( ", (String) " ).append( searchAttrValue ).append( ", (String) " ).append( sSortColumn ).append( ", (Boolean) " ).append( isAscending ).append( ", (Integer) " ).append( startIndex ).append( ", (Integer) " ).append( endIndex ).append( ", (String) " ).append( categoryPKList ).append( ")" ).toString() );
		return sb.toString();
	}

	/**
	 * Extends the superclass's import set with the collaboration area and item set type names.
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
