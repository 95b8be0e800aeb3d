/*
 * Evaluates one argument to a user-defined log and returns its name through
 * ScriptOperationsUserdefinedlog.userDefinedLogGetName. The interpreter path runs through _invoke
 * and the compiled path through the source text from getJava. Both end in the static execute, so a
 * change to the call belongs there. getReturnType declares the result as java.lang.String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * 
 * Generated class for GenUserDefinedLogGetNameOperation
 * 
 */
public class GenUserDefinedLogGetNameOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogGetNameOperation.class.getName());

   
	protected IOperation m_iopUdl = null;

	protected void _init(ArrayList al) throws AustinException {

		// Any arguments past the first are ignored. An empty list makes get(0) throw
		// IndexOutOfBoundsException.
		m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		 return execute(hmContext, udl);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogGetName(hmContext, udl);
		} 
	
	public String getReturnType(){
		return "java.lang.String";
	} 


	
	public String getJava(){

		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		StringBuffer sb = new StringBuffer();
		        sb.append("GenUserDefinedLogGetNameOperation." +
                "execute(" +
                "hmContext"+" , " +
                "(UserDefinedLog) " + udl +""+")" );	
		return sb.toString();
      	}

	public HashSet getImports(){
		// Package wildcards are added to the superclass's set, and a HashSet keeps only one copy
		// of any package already present.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		return hs;
	}
}
