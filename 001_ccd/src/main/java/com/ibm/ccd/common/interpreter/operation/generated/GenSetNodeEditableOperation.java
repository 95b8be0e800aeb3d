/*
 * Script operation that sets whether a node is editable. A node and a Boolean come from two child
 * operations evaluated against the script context, and the static execute passes them with the
 * context to ScriptOperationsSpec.setNodeEditable. getJava writes Java source that calls the same
 * execute with the children's own generated expressions, so compiled scripts reach the same call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetNodeEditableOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetNodeEditableOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopNode	= null;
	/**
	 * Node and flag child operations from argument positions 0 and 1 of _init; either may stay
	 * null.
	 */
	protected IOperation	m_iopBooleanEditable	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// The list needs at least two entries; any further entries are ignored.
		m_iopNode = (IOperation) al.get(0);
		m_iopBooleanEditable = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		// The node is evaluated before the flag; a child returning another type fails the cast
		// with ClassCastException.
		IMutableNode node = (m_iopNode != null ? (IMutableNode) m_iopNode.invoke(hmContext) : null);
		Boolean booleanEditable = (m_iopBooleanEditable != null ? (Boolean) m_iopBooleanEditable.invoke(hmContext) : null);

		return( execute(hmContext , node , booleanEditable) );
	}
	
	/**
	 * Static so generated source can call it without an instance; whatever setNodeEditable returns
	 * is passed back unchanged.
	 */
	static public Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IMutableNode node , Boolean booleanEditable) throws AustinException {
		return( ScriptOperationsSpec.setNodeEditable(hmContext ,  node , booleanEditable) );
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String node = "null";
		if( null != m_iopNode )
			node = m_iopNode.getJava();
		String booleanEditable = "null";
		if( null != m_iopBooleanEditable )
			booleanEditable = m_iopBooleanEditable.getJava();

		StringBuffer sb = new StringBuffer();
		// The node cast uses the fully qualified interface name, so getImports adds no package for
		// it; an absent child is written as null.
		sb.append( "GenSetNodeEditableOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IMutableNode) " + node + ", (Boolean) " + booleanEditable + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return( hs );
	}	
		

}
