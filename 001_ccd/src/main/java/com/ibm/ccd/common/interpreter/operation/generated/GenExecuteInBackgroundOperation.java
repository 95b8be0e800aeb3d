/*
 * Schedules a background search job for a search query produced by a child operation, under a
 * selection name produced by a second child. _invoke evaluates both children against the shared
 * context and hands them to the static execute, which getJava also emits for compiled scripts.
 * execute returns whatever SearchJobUtils.buildAndScheduleJobForBackgroundSearch returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.util.SearchJobUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenExecuteInBackgroundOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenExecuteInBackgroundOperation.class.getName());

	protected IOperation m_iopSearchQuery = null;
	protected IOperation m_iopSelectionName = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		m_iopSearchQuery = (IOperation)args.get(0);
		// Both arguments are required, so a list shorter than two makes get(1) throw.
		m_iopSelectionName = (IOperation)args.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		SearchQuery searchQuery = null;
		if( m_iopSearchQuery != null )
			searchQuery = (SearchQuery)m_iopSearchQuery.invoke(hmContext);
		String sSelectionName = null;
		if( m_iopSelectionName != null )
			sSelectionName = (String)m_iopSelectionName.invoke(hmContext);
		
		return execute( hmContext , searchQuery , sSelectionName );
    }
	
	public static Object execute( HashMap hm,SearchQuery searchQuery,String sSelectionName) throws AustinException
	{
		// The query must not be null, since its data source context and query string are read
		// here. The third argument is always null, and the last is the fixed label "dynamic
		// selection".
		return SearchJobUtils.buildAndScheduleJobForBackgroundSearch(searchQuery.getDataSource().getContext(), searchQuery.getQueryString(), null, sSelectionName, "dynamic selection");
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
		String arg2 = "null";
		if( m_iopSelectionName != null )
			arg2 = m_iopSelectionName.getJava();		
		
		sb.append( "GenExecuteInBackgroundOperation.execute(hmContext , "+
					"(" + "SearchQuery" + ") " + arg1 +
					", " + "(" + "String" + ") " + arg2 +
					")"); 

		return sb.toString();
    }
    
    public HashSet getImports() {
    	HashSet h = super.getImports();
    	h.add("com.ibm.ccd.search.query.SearchQuery");
    	h.add("com.ibm.ccd.search.util.SearchJobUtils");
    	// These names are added to the import set that compiled scripts receive along with the
    	// parent's.
    	h.add("com.ibm.ccd.content.interfaces.ISelection");
    	return h;
    }
}
