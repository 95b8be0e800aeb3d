/*
 * Script operation that renames the node at a path inside a mutable spec. Three child operations
 * supply the spec, the path and the new name; _invoke evaluates them in that order and passes them
 * to the static execute. execute also fetches the AustinContext stored in the script context and
 * hands everything to ScriptOperationsMutablespec.setNodeName. getJava emits a call to execute,
 * and getImports adds the element packages so the short IMutableSpec cast in that output resolves.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetNodeNameOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetNodeNameOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopSpec	= null;
	protected IOperation	m_iopPath	= null;
	/**
	 * Spec, path and new-name children from argument positions 0, 1 and 2; null children give null
	 * arguments.
	 */
	protected IOperation	m_iopNewNodeName	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// The list must hold at least three entries, each an IOperation or null.
		m_iopSpec = (IOperation) al.get(0);
		m_iopPath = (IOperation) al.get(1);
		m_iopNewNodeName = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		// Spec, path and new name are evaluated in that order against one context; a wrong result
		// type throws ClassCastException.
		IMutableSpec spec = (m_iopSpec != null ? (IMutableSpec) m_iopSpec.invoke(hmContext) : null);
		String path = (m_iopPath != null ? (String) m_iopPath.invoke(hmContext) : null);
		String newNodeName = (m_iopNewNodeName != null ? (String) m_iopNewNodeName.invoke(hmContext) : null);

		return( execute(hmContext , spec , path , newNodeName) );
	}
	
	static public Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IMutableSpec spec , String path , String newNodeName) throws AustinException {
		// The context is read from the map under the CTX_ENUM.db key on every call, so interpreted
		// and generated code both use the live map; if the key is absent, ctx is null and is
		// passed on as null.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return( ScriptOperationsMutablespec.setNodeName(hmContext ,  spec , path , newNodeName , ctx) );
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String spec = "null";
		if( null != m_iopSpec )
			spec = m_iopSpec.getJava();
		String path = "null";
		if( null != m_iopPath )
			path = m_iopPath.getJava();
		String newNodeName = "null";
		if( null != m_iopNewNodeName )
			newNodeName = m_iopNewNodeName.getJava();

		StringBuffer sb = new StringBuffer();
		// For example, with only a path child whose getJava gives p, the output is
		// GenSetNodeNameOperation.execute(hmContext , (IMutableSpec) null, (String) p, (String)
		// null).
		sb.append( "GenSetNodeNameOperation.execute(hmContext , (IMutableSpec) " + spec + ", (String) " + path + ", (String) " + newNodeName + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add( "com.ibm.ccd.element.interfaces.*" );
		hs.add( "com.ibm.ccd.element.common.*" );
		return( hs );
	}	
		

}
