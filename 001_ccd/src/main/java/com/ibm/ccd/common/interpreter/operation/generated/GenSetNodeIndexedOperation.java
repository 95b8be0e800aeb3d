/*
 * Script operation that sets whether a node is indexed. Two child operations yield an IMutableNode
 * and a Boolean, which _invoke passes to the static execute, and execute forwards them with the
 * context to ScriptOperationsSpec.setNodeIndexed. getJava emits a call to that execute built from
 * the children's generated source, so interpreted and compiled forms take the same route.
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

public class GenSetNodeIndexedOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetNodeIndexedOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopNode	= null;
	/**
	 * Node and indexed-flag children from argument positions 0 and 1; a null child leaves that
	 * argument null.
	 */
	protected IOperation	m_iopBooleanIndexed	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// At least two list entries are required, or ArrayList.get throws
		// IndexOutOfBoundsException.
		m_iopNode = (IOperation) al.get(0);
		m_iopBooleanIndexed = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		// The node child runs first; a result that is not an IMutableNode or Boolean fails the
		// cast.
		IMutableNode node = (m_iopNode != null ? (IMutableNode) m_iopNode.invoke(hmContext) : null);
		Boolean booleanIndexed = (m_iopBooleanIndexed != null ? (Boolean) m_iopBooleanIndexed.invoke(hmContext) : null);

		return( execute(hmContext , node , booleanIndexed) );
	}
	
	static public Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.IMutableNode node , Boolean booleanIndexed) throws AustinException {
		// The context map is forwarded along with the node and flag, and the result of
		// setNodeIndexed is returned as is.
		return( ScriptOperationsSpec.setNodeIndexed(hmContext ,  node , booleanIndexed) );
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String node = "null";
		if( null != m_iopNode )
			node = m_iopNode.getJava();
		String booleanIndexed = "null";
		if( null != m_iopBooleanIndexed )
			booleanIndexed = m_iopBooleanIndexed.getJava();

		StringBuffer sb = new StringBuffer();
		// For example, with no flag child and a node child whose getJava gives n, the output is
		// GenSetNodeIndexedOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IMutableNode) n, (Boolean) null).
		sb.append( "GenSetNodeIndexedOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IMutableNode) " + node + ", (Boolean) " + booleanIndexed + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return( hs );
	}	
		

}
