/*
 * Evaluates one child operation to a string and returns StringUtils.escapeForCSV of it. The
 * interpreted path through _invoke and the Java emitted by getJava both call the same static
 * execute method, so both paths give the same result.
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

public class GenEscapeForCSVOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenEscapeForCSVOperation.class.getName());

	protected IOperation m_iopS = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		// Only the first argument is read, so an empty list makes get(0) throw.
		m_iopS = (IOperation)args.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		if( m_iopS != null )
			s = (String)m_iopS.invoke(hmContext);
		
		return execute( hmContext , s );
    }
	
	public static Object execute( HashMap hm,String s) throws AustinException
	{
		return StringUtils.escapeForCSV( s );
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
		
		// For a child whose Java text is a, this yields GenEscapeForCSVOperation.execute(hmContext
		// , (String) a); the cast lets a child expression of wider type compile against the String
		// parameter.
		sb.append( "GenEscapeForCSVOperation.execute(hmContext , "+
					"(" + "String" + ") " + arg1 +
					")"); 

		return sb.toString();
    }
    
    public HashSet getImports() {
    	HashSet h = super.getImports();
    	h.add("com.ibm.ccd.common.util.StringUtils");
    	return h;
    }
}
