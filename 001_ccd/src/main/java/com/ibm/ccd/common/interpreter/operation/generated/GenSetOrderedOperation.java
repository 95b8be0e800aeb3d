/*
 * Script operation that passes a catalog and a Boolean to ScriptOperationsCatalog.setOrdered.
 * _init stores two child operations, _invoke evaluates them against the script context and calls
 * the static execute, and getJava emits Java source calling that execute with the children's
 * generated expressions.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetOrderedOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetOrderedOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopParent	= null;
	/**
	 * Catalog and flag children from argument positions 0 and 1; either may be null, giving a null
	 * argument.
	 */
	protected IOperation	m_iopBOrder	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// The list must have at least two entries, or get throws IndexOutOfBoundsException.
		m_iopParent = (IOperation) al.get(0);
		m_iopBOrder = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		// The catalog child is evaluated before the flag child; a result of another type fails the
		// cast.
		ICatalog parent = (m_iopParent != null ? (ICatalog) m_iopParent.invoke(hmContext) : null);
		Boolean bOrder = (m_iopBOrder != null ? (Boolean) m_iopBOrder.invoke(hmContext) : null);

		return( execute(hmContext , parent , bOrder) );
	}
	
	static public Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.ICatalog parent , Boolean bOrder) throws AustinException {
		// hmContext is accepted, matching the call that getJava emits, but only the catalog and
		// flag reach setOrdered, whose result is returned.
		return( ScriptOperationsCatalog.setOrdered(parent ,  bOrder) );
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String parent = "null";
		if( null != m_iopParent )
			parent = m_iopParent.getJava();
		String bOrder = "null";
		if( null != m_iopBOrder )
			bOrder = m_iopBOrder.getJava();

		StringBuffer sb = new StringBuffer();
		// An absent child is written as null, for example GenSetOrderedOperation.execute(hmContext
		// , (com.ibm.ccd.content.interfaces.ICatalog) null, (Boolean) null).
		sb.append( "GenSetOrderedOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + parent + ", (Boolean) " + bOrder + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return( hs );
	}	
		

}
