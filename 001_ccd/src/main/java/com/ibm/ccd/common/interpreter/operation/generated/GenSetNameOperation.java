/*
 * Script operation that sets a name on a web service. _init takes two child operations, and
 * _invoke evaluates them against the script context and hands the results to the static execute,
 * which delegates to ScriptOperationsWebservices.setName. getJava emits Java source that calls
 * that same execute, so interpreted and generated scripts share one path. getImports adds the
 * connectivity package so the short WebService cast in the generated source resolves.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetNameOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetNameOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopWbs	= null;
	/**
	 * Child operations for the web service and the name, set by _init from argument positions 0
	 * and 1; a null child gives a null argument.
	 */
	protected IOperation	m_iopName	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// The list must hold at least two entries, each an IOperation or null, or get or the cast
		// throws.
		m_iopWbs = (IOperation) al.get(0);
		m_iopName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		// The web service child runs before the name child, both against the same context; a
		// result of the wrong type fails the cast with ClassCastException.
		WebService wbs = (m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null);
		String name = (m_iopName != null ? (String) m_iopName.invoke(hmContext) : null);

		return( execute(hmContext , wbs , name) );
	}
	
	static public Object execute(HashMap hmContext , com.ibm.ccd.connectivity.common.WebService wbs , String name) throws AustinException {
		return( ScriptOperationsWebservices.setName(hmContext ,  wbs , name) );
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String wbs = "null";
		if( null != m_iopWbs )
			wbs = m_iopWbs.getJava();
		String name = "null";
		if( null != m_iopName )
			name = m_iopName.getJava();

		StringBuffer sb = new StringBuffer();
		// A missing child is written as the literal null, so with no children the output is
		// GenSetNameOperation.execute(hmContext , (WebService) null, (String) null).
		sb.append( "GenSetNameOperation.execute(hmContext , (WebService) " + wbs + ", (String) " + name + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add( "com.ibm.ccd.connectivity.common.*" );
		return( hs );
	}	
		

}
