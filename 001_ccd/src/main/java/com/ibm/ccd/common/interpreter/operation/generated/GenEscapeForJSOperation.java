/*
 * Evaluates one child operation to a string and returns StringUtils.escapeForJS of it. The
 * interpreted path through _invoke and the Java emitted by getJava both end in the same static
 * execute, so they behave alike.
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

public class GenEscapeForJSOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenEscapeForJSOperation.class.getName());

	protected IOperation m_iopS = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		// Only the first argument is used, so an empty list makes get(0) throw.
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
		return StringUtils.escapeForJS( s );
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
		
		// A missing child becomes the literal null and is emitted as (String) null, so the call
		// still compiles against execute(HashMap, String).
		sb.append( "GenEscapeForJSOperation.execute(hmContext , "+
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
