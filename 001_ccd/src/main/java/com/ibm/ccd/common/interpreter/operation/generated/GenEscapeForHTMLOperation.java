/*
 * Escapes a string through StringUtils.escapeForHTML with a boolean flag, both when interpreted
 * and in the emitted Java, which calls the same static execute. The string comes from the first
 * child operation, and the flag comes from an optional second child and defaults to true.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenEscapeForHTMLOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenEscapeForHTMLOperation.class.getName());

	protected IOperation m_iopS = null;
	protected IOperation m_iopIsAscii = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		m_iopS = (IOperation)args.get(0);
		// The second argument is optional; with a single argument m_iopIsAscii stays null.
		if( args.size() > 1 )
			m_iopIsAscii = (IOperation)args.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		if( m_iopS != null )
			s = (String)m_iopS.invoke(hmContext);
		Boolean isAscii = null;
		if( m_iopIsAscii != null )
			isAscii = (Boolean)m_iopIsAscii.invoke(hmContext);
		
		return execute( hmContext , s , isAscii );
    }
	
	public static Object execute( HashMap hm,String s,Boolean isAscii) throws AustinException
	{
		// A null flag becomes true, whether it comes from a missing second argument or from a
		// child that yields null, so a one-argument call escapes as if true had been passed.
		if( isAscii == null )
			isAscii = new Boolean( true );
		return StringUtils.escapeForHTML( s , isAscii.booleanValue() );
	}
	
	public String getReturnType()
	{
		return "java.lang.String";
	}
	
    public String getJava()
    {
		StringBuffer sb = new StringBuffer();
		
		String arg1 = "null";
		if( m_iopS != null )
			arg1 = m_iopS.getJava();
		String arg2 = "null";
		if( m_iopIsAscii != null )
			arg2 = m_iopIsAscii.getJava();
		
		// When no flag child exists, arg2 is the literal null, which gives ", (Boolean) null" in
		// the emitted call; execute then turns that into true.
		sb.append( "GenEscapeForHTMLOperation.execute(hmContext , "+
					"(" + "String" + ") " + arg1 +
					", " + "(" + "Boolean" + ") " + arg2 +
					")"); 

		return sb.toString();
    }
    
    public HashSet getImports() {
    	HashSet h = super.getImports();
    	h.add("com.ibm.ccd.common.util.StringUtils");
    	return h;
    }
}
