/*
 * Runs a search query produced by a single child operation and returns the result of its execute
 * method. This happens both when interpreted through _invoke and in the Java emitted by getJava,
 * which calls the same static execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.search.query.SearchQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenExecuteOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenExecuteOperation.class.getName());

	protected IOperation m_iopSearchQuery = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		// Only the first argument is read, so an empty list makes get(0) throw.
		m_iopSearchQuery = (IOperation)args.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		SearchQuery searchQuery = null;
		if( m_iopSearchQuery != null )
			searchQuery = (SearchQuery)m_iopSearchQuery.invoke(hmContext);
		
		return execute( hmContext , searchQuery );
    }
	
	public static Object execute( HashMap hm,SearchQuery searchQuery) throws AustinException
	{
		// A null query is dereferenced here, whether it comes from an absent child or from one
		// that yields null, so callers must supply one.
		return searchQuery.execute();
	}
	
	public String getReturnType()
	{
		return null;
	}
	
    public String getJava()
    {
		StringBuffer sb = new StringBuffer();
		
		String arg1 = "null";
		if( m_iopSearchQuery != null )
			arg1 = m_iopSearchQuery.getJava();
		
		sb.append( "GenExecuteOperation.execute(hmContext , "+
					"(" + "SearchQuery" + ") " + arg1 +
					")"); 

		return sb.toString();
    }
    
    public HashSet getImports() {
    	HashSet h = super.getImports();
    	h.add("com.ibm.ccd.search.query.SearchQuery");
    	return h;
    }
}
