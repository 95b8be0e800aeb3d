/*
 * Script operation that stops the running script by throwing a ScriptException that carries a
 * message from the caller. _invoke evaluates the single message child against the context map and
 * calls the static execute, which never returns normally. getJava emits a call to the same
 * execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.ScriptException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenThrowErrorOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenThrowErrorOperation.class.getName());

			
	protected IOperation m_iopSRejectionCause = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopSRejectionCause = (IOperation) al.get(0);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		String sRejectionCause = null;
		if(m_iopSRejectionCause != null) sRejectionCause = (String) m_iopSRejectionCause.invoke(hmContext);
	
		return GenThrowErrorOperation.execute(hmContext , sRejectionCause);
	}
	
	public static Object execute(HashMap hmContext, String sRejectionCause) throws AustinException { 
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// Every call ends in this throw, so the Object return type only lets the method match the
		// shared execute call form.
		throw new ScriptException(sRejectionCause);
	}
	
	public String getReturnType() { return null;}
	
	public String getJava() { 
	
		// An absent message operation is emitted as (String) null.
		String sRejectionCause = m_iopSRejectionCause == null ? "null" : m_iopSRejectionCause.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenThrowErrorOperation.execute(hmContext , (String) " + sRejectionCause  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		return hs;
	}
}
