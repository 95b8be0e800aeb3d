/*
 * Passes a string and two integer bounds, each produced by a child operation, to
 * StringUtils.escapeWithHTMLEntities and returns its result. _invoke evaluates the three children
 * in order against the same context, and getJava emits the same static execute call for compiled
 * scripts. Both paths pass null for any absent child.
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

public class GenEscapeWithHTMLEntitiesOperation extends COperation {

	static private Logger logger = Logger.getLogger(GenEscapeWithHTMLEntitiesOperation.class.getName());

	protected IOperation m_iopS = null;
	protected IOperation m_iopBeg = null;
	protected IOperation m_iopEnd = null;
	
	protected void _init( ArrayList args ) throws AustinException {
    			
		// Exactly three arguments are expected; fewer make get(1) or get(2) throw, and any extra
		// ones are ignored.
		m_iopS = (IOperation)args.get(0);
		m_iopBeg = (IOperation)args.get(1);
		m_iopEnd = (IOperation)args.get(2);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String s = null;
		if( m_iopS != null )
			s = (String)m_iopS.invoke(hmContext);
		Integer iBeg = null;
		if( m_iopBeg != null )
			iBeg = (Integer)m_iopBeg.invoke(hmContext);
		Integer iEnd = null;
		if( m_iopEnd != null )
			iEnd = (Integer)m_iopEnd.invoke(hmContext);
		
		return execute( hmContext , s , iBeg , iEnd );
    }
	
	public static Object execute( HashMap hm,String s,Integer iBeg,Integer iEnd) throws AustinException
	{
		// Null bounds are passed through unchanged, so escapeWithHTMLEntities decides how they are
		// treated.
		return StringUtils.escapeWithHTMLEntities(s,iBeg,iEnd);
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
		if( m_iopBeg != null )
			arg2 = m_iopBeg.getJava();		
		String arg3 = "null";
		if( m_iopEnd != null )
			arg3 = m_iopEnd.getJava();
		
		sb.append( "GenEscapeWithHTMLEntitiesOperation.execute(hmContext , "+
					"(" + "String" + ") " + arg1 +
					", " + "(" + "Integer" + ") " + arg2 +
					", " + "(" + "Integer" + ") " + arg3 +
					")"); 

		return sb.toString();
    }
    
    public HashSet getImports() {
    	// Only the parent's imports are returned, because the emitted call names this class and
    	// not StringUtils.
    	HashSet h = super.getImports();
    	return h;
    }
}
