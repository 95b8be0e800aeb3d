package com.ibm.ccd.common.util;

import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class contains is a collection of tools for handling string with delimitors in
 * them and converts them in arrays of strings.
 */
public class 
DelimitedStringTools 
{
    /** The Default Constructor */
    public DelimitedStringTools()
	{ 
	}

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


	/**
	 * This method will take an array of string and converting them into
	 * a delimited string. The delimitor will be the comma
	 *
	 * @param         children - The array of strings
	 * @return        java.lang.String - A comma delimited string
	 */
	public static String buildCSV(String[] children)
	{
		// Arrays.asList fails on a null array, so a null argument throws here instead of returning
		// an empty string.
		ArrayList al = new ArrayList(Arrays.asList(children));
		return buildCSV(al);
	} // End of buildCSV() method

	/**
	 * This method will take an arraylist of strings and converting them into
	 * a delimited string. The delimitor will be the comma
	 *
	 * @param         alChildren - The arraylist of strings
	 * @return        java.lang.String - A comma delimited string
	 */
	public static String buildCSV(ArrayList alChildren)
	{
		StringBuffer sb = new StringBuffer();
		String sChildValue = null;
		// A null element throws at the indexOf checks below, so callers must pass only non-null
		// strings.
		for (int i = 0; i < alChildren.size(); i++)
		{
			// Make sure to grab a string from the array
			sChildValue = (String) alChildren.get(i);
			// Need to append a dilimter between the names if more than
			// one
			if (i > 0)
			{
				sb.append(",");
			}

			//Determine whether or not to escape the value
			if ( (sChildValue.indexOf(",") >= 0) || (sChildValue.indexOf("\n") >= 0) ||
				(sChildValue.indexOf("\r") >= 0) || (sChildValue.indexOf("\"") >= 0))
			{
				//Put quotes around the value and replace all double quotes with two
				//double quotes
				sb.append("\"");
				// Values containing a comma, CR, LF or double quote are wrapped in quotes and
				// inner quotes are doubled, so a"b becomes "a""b". Other values are appended as
				// they are.
				sb.append(StringUtils.replaceString(sChildValue, "\"", "\"\""));
				sb.append("\"");
			}
			else
			{
				//Don't escape just append
				sb.append(sChildValue);
			}
		}
		return sb.toString();
	} // End of buildCSV method

	/**
	 *  This method will take an array of ints and convert it into
	 *  a string delimited by the delimitor passed in
	 */
	public static String arrayToDelim(int[] ids, String delim)
	{
		//Member Validation
		if ((ids == null) || (ids.length == 0) )
		{
		   return "";
		}

		if ( ids.length == 1 )
		{
			// With one element no delimiter is added, so {7} gives "7".
			return ids[0] + "";
		}

		//Store the first id so no delim in the beginning
		StringBuffer returnStr = new StringBuffer( (new StringBuffer().append(ids[0]).append("")).toString() );

		for (int i = 1; i < ids.length; i++)
		{
			// Each later element gets the delimiter in front of it, so {1,2,3} with "," gives
			// "1,2,3".
			returnStr.append((new StringBuffer().append(delim).append(ids[i])).toString());
		}

		return returnStr.toString();
	}

	/**
	 *  This method will take an array of strings and convert it into
	 *  a string delimited by the delimitor passed in
	 */
	public static String arrayToDelim(String[] ids, String delim)
	{
		//Member Validation
		if ((ids == null) || (ids.length == 0) )
		{
		   return "";
		}

		//If there is 1 element, return that element
		if ( ids.length == 1 )
		{
			// A single element is returned as it is, including null.
			return ids[0];
		}


		//Store the first id so no delim in the beginning
		StringBuffer returnStr = new StringBuffer(ids[0]);

		for (int i = 1; i < ids.length; i++)
		{
			returnStr.append((new StringBuffer().append(delim).append(ids[i])).toString());
		}

		return returnStr.toString();
	}

	/**
	 *  This method will take a arraylist (not the parents link) and convert
	 *  it into a delimited string using the delimitor passed in
	 */
	public static String arrayListToDelim(Collection ids, String delim)
	{
		//Member Validation
		if (ids == null) {
			return "";
		}

		// The stop index is the size, one past the last index, so the hasNext check in the range
		// method ends the loop and every element is joined.
		return arrayListToDelim(ids,delim,0,ids.size());
	}
	
	/**
	 * Returns all elements within a list between the start and end index. The end index is inclusive
	 * 
	 *  This method will take a arraylist (not the parents link) and convert
	 *  it into a delimited string using the delimitor passed in
	 */	
	public static String arrayListToDelim(Collection ids, String delim, int startIndex, int stopIndex) {
		
	    //Member Validation
		if ((ids == null) || (ids.size() == 0) || (ids.size() < (startIndex+1))) {
			// A start index past the end gives an empty string rather than an exception.
			return "";
		}

		StringBuffer returnStr = new StringBuffer(ids.size() * 2);
		
		Iterator i = ids.iterator();
				
		//Move the list to the right location
		int count = 0;
		// Collections have no random access, so the iterator skips the first startIndex elements
		// one at a time. A negative start skips nothing.
		for (count=0; count < startIndex; count++)
		{
			i.next();
		}
		
		//Only one left in list
		if (ids.size() == (startIndex+1))
		{
			return i.next().toString();
		}

		//Store the first id so no delim in the beginning
		returnStr.append(i.next().toString());
		
		// count starts at startIndex, so the indexes from startIndex through stopIndex are joined,
		// both ends included. For example, start 0 and stop 9 give ten elements, and hasNext stops
		// early at the end.
		for ( ;count < stopIndex && i.hasNext(); count++)
		{
			returnStr.append((new StringBuffer().append(delim).append(i.next().toString())).toString());
		}

		return returnStr.toString();
	}	

	/**
	 *  This method will take a delimitted string and convert it into
	 *  an arraylist of integers that it ahs recevied
	 */
	public static MultiTypeList delimStringToIntArrayList(String delimString, String delim)
	{
		if(delim == null ) {
			return new MultiTypeList();
		}
		
		if(delimString == null) {
			return new MultiTypeList();
		}
		
		MultiTypeList returnList = new MultiTypeList();
		// StringTokenizer treats each character of delim as a separator and skips empty tokens, so
		// "1,,2" gives 1 and 2.
		StringTokenizer tokens = new StringTokenizer(delimString, delim);
		
		if (tokens.hasMoreTokens()) {
			
			while (tokens.hasMoreTokens()) {
				// A token that is not an integer, such as one with surrounding spaces, throws
				// NumberFormatException and nothing is returned.
				returnList.addInt(Integer.parseInt(tokens.nextToken())); 
			}
		}
		
		return returnList;
	}
	
	/**
	 *  This method will take a delimitted string and convert it into
	 *  an arraylist of String that it ahs recevied
	 */
	public static ArrayList delimStringToStringArrayList(String delimString, String delim) {
		// An empty delimiter gives an empty list here, while the integer version treats the whole
		// string as one token.
		if(delim == null || "".equals(delim)) {
			return new ArrayList();
		}
		 
		if(delimString == null) {
			return new ArrayList();
		}
		
		ArrayList returnList = new ArrayList();
		StringTokenizer tokens = new StringTokenizer(delimString, delim);
		
		while (tokens.hasMoreTokens()) {
			returnList.add(tokens.nextToken());
		}	
		
		return returnList;
	}
	
	/**
	 * This method will take a primitive array containing ints and convert
	 * each one to a String and then return it as a list.
	 * 
	 * @param ids
	 * @return
	 */
	public static List primitiveIntToStringList(int [] ids) {
		if ((ids == null) || (ids.length <= 0) )
		{
		   // Null or empty input returns null, not an empty list, so callers must check for it.
		   return null;
		}

		
		List returnList = new ArrayList(ids.length);
		int i = 0;
		
		for (; i < ids.length; i++) {
			returnList.add( (new StringBuffer().append(ids[i]).append("")).toString());
		}
		
		return returnList;
	
	}
    
	
    
    /**
     * Return a query statement that goes something like OR'ed sub select statements for 1000 maxed where clause parameters 
     * 
     * <br/>
     * <b>Warning:</b> <em>The calling method neeeds to make sure the where part is instanied first, here we add on it groups of 1000 params max at a time</em><br/>
     * <hr/>
     * 
     * @param statement
     * @param expressionParam
     * @param notStatement
     * @return
     */
    public static String fixInStatementMaxExpression(String statement, Collection expressionParam, boolean notStatement) {
    	return fixInStatementMaxExpression(statement,expressionParam,notStatement,false);
    }
    
    /**
     * Maximum number of values placed in one IN list. Larger inputs are split into several IN
     * clauses.
     */
    public static final int IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT = 1000;
    public static String fixInStatementMaxExpression(String statement, Collection expressionParam, boolean notStatement, boolean quote) {
        if (expressionParam == null)
        	return null;
        
        StringBuffer returnStatement = new StringBuffer();
        
        returnStatement.append("(");
        
        //All this complexity just for this one limitation on IN preducate as
        //a subselect statement of the form: where column [not] IN (1,2, ...)
        int expressionParamSize = expressionParam.size();
        // Number of groups, rounded up. For example, 2500 values give 3 groups of 1000, 1000 and
        // 500.
        int subStmtCount = expressionParamSize/IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;
        
        // An empty collection still yields one group, which becomes statement ('') below, so the
        // SQL stays valid.
        if ((subStmtCount * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT) < expressionParamSize || (subStmtCount == 0))
        	subStmtCount++;
        
        // One iterator is shared by all groups, so each value is taken once, in iteration order.
        // The collection must not change while this runs.
        Iterator iterator = expressionParam.iterator();
        
        for (int itr = 0; itr < subStmtCount; itr++) {
        	StringBuffer param = new StringBuffer();
        	boolean startNew = false;
        	int offset = itr * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;
        	int counter = 0;
        	
        	for (; counter < IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT 
        			&& (counter + offset) < expressionParamSize; counter++) {
        		if (counter != 0)
        			param.append(",");
        		Object value = iterator.next();
        		if (quote) {
        			param.append("'");
        			// With quoting on, each value is wrapped in single quotes and inner quotes are
        			// doubled, so O'Neil becomes 'O''Neil'.
        			param.append(StringUtils.replaceString(String.valueOf(value), "'", "''"));
        			param.append("'");
        		} else {
        			param.append(value);
        		}
        	}
        		
        	// Groups are joined with OR for IN, and with AND when notStatement is set, because a
        	// value must be outside every group to be outside the whole set.
        	if (itr != 0)
        		returnStatement.append((notStatement?" AND ":" OR "));
        	
        	String paramStr = param.toString();
        	
        	if (paramStr.equals(""))
        		paramStr = "''";
	    	
	    	// statement is expected to end with the column and the [NOT] IN keyword. Each group is
	    	// appended as statement (v1,v2,...) and the result is wrapped in one pair of
	    	// parentheses.
	    	returnStatement.append(statement + " (" + paramStr + ")");
        }
        	
        returnStatement.append(")");
        
        return returnStatement.toString();
    	
    }
    
//  TODO - come up with another way to generalize thsi ...
    public static String fixInStatementMaxExpression(String statement, int[] expressionParam, boolean notStatement) {
        if (expressionParam == null)
        	return null;
        
        StringBuffer returnStatement = new StringBuffer();
        
        returnStatement.append("(");
        
        //All this complexity just for this one limitation on IN preducate as
        //a subselect statement of the form: where column [not] IN (1,2, ...)
        int expressionParamSize = expressionParam.length;
        int subStmtCount = expressionParamSize/IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;
        
        // As in the collection version, empty input still yields one group, which becomes statement ('').
        if ((subStmtCount * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT) < expressionParamSize || (subStmtCount == 0)) subStmtCount++;
        
        int expressionCounter = 0;
        
        for (int itr = 0; itr < subStmtCount; itr++) {
        	StringBuffer param = new StringBuffer();
        	int offset = itr * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;
        	int counter = 0;
        	
        	for (; counter < IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT 
        			&& (counter + offset) < expressionParamSize; counter++) {
        		if (counter != 0) param.append(",");
        		param.append(expressionParam[expressionCounter++]);
        	}
        		
        	if (itr != 0) {
        		returnStatement.append((notStatement?" AND ":" OR "));
        	}
        	
        	String paramStr = param.toString();
        	
        	if (paramStr.equals(""))
        		paramStr = "''";
	    	
	    	returnStatement.append(statement + " (" + paramStr + ")");
        }
        	
        returnStatement.append(")");
        
        return returnStatement.toString();
    	
    }
    
    public static String fixInStatementMaxExpression(String statement, FastIntHashSet expressionParam, boolean notStatement) {
        if (expressionParam == null)
        	return null;
        
        StringBuffer returnStatement = new StringBuffer();
        
        returnStatement.append("(");
    
        //All this complexity just for this one limitation on IN preducate as
        //a subselect statement of the form: where column [not] IN (1,2, ...)
        int expressionParamSize = expressionParam.size();
        int subStmtCount = expressionParamSize/IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;
        
        // Empty input still yields one group here too, which becomes statement ('').
        if ((subStmtCount * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT) < expressionParamSize || (subStmtCount == 0)) subStmtCount++;
        
        FastIntIterator iterator = expressionParam.iterator();
        
        for (int itr = 0; itr < subStmtCount; itr++) {
        	StringBuffer param = new StringBuffer();
        	int offset = itr * IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT;
        	int counter = 0;
        	
        	for (; counter < IN_STATEMENT_MAX_ALLOWABLE_PARAMS_COUNT 
        			&& (counter + offset) < expressionParamSize; counter++) {
        		if (counter != 0) param.append(",");
        		int paramValue = iterator.next();
        		param.append(paramValue+"");
        	}
        		
        	if (itr != 0) {
        		returnStatement.append((notStatement?" AND ":" OR "));
        	}
        	
        	String paramStr = param.toString();
        	
        	if (paramStr.equals(""))
        		paramStr = "''";
	    	
	    	returnStatement.append(statement + " (" + paramStr + ")");
        }
        	
        returnStatement.append(")");
        
        return returnStatement.toString();
    	
    }

	public static String fixInStatementMaxExpression(String statement, String expressionParam, boolean notStatement) {
		return fixInStatementMaxExpression(statement,expressionParam,notStatement,false);
	}

    public static String fixInStatementMaxExpression(String statement, String expressionParam, boolean notStatement, boolean quote) {
		// The string is split on commas, with empty entries dropped, and then grouped like a
		// collection. An empty string gives statement ('').
		return fixInStatementMaxExpression(statement,delimStringToStringArrayList(expressionParam,","),notStatement,quote);    		
	}

	public static void main(String[] s) {
		System.out.println(" -- 16 -- [DelimitedStringTools.java]  ");

		ArrayList al = new ArrayList();
		for (int i=0; i< 41; i++) {
			al.add("" + i);
		}

		
		int MAX = 10;
		
		// Integer division gives 41/10 + 1 = 5 ranges: 0-9, 10-19, 20-29, 30-39 and 40-49. The
		// last range returns only "40".
		double count = Math.round( ((al.size() / MAX ) + 1));
		
		String str = "";
		
		for ( int i=0; i < count;  i++ ) {
			int start = ( i * MAX );
			int stop = ( i * MAX ) + ( MAX - 1 );
			System.out.println("] start -> " + start + " stop -> " + stop );
				
			str = arrayListToDelim(al, ", ", start, stop);
			
			System.out.println(" 18 [DelimitedStringTools.java] str -> " + str);
		}
		
		
		// Exits with status 1 even after a normal run.
		System.exit(1);
	}
}
