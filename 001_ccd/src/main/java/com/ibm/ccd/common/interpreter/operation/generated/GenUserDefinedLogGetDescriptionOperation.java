/*
 * Evaluates one argument to a user-defined log and returns its description through
 * ScriptOperationsUserdefinedlog.userDefinedLogGetDescription. It does this either directly
 * through _invoke or through the Java source that getJava emits, which calls the static execute
 * with the same argument. getReturnType reports java.lang.String for that result.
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
 * Generated class for GenUserDefinedLogGetDescriptionOperation
 * 
 */
public class GenUserDefinedLogGetDescriptionOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogGetDescriptionOperation.class.getName());

   
	protected IOperation m_iopUdl = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		// The cast fails with ClassCastException if the argument evaluates to something other than
		// a UserDefinedLog. A null field skips evaluation and passes null on.
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		 return execute(hmContext, udl);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogGetDescription(hmContext, udl);
		} 
	
	public String getReturnType(){
		return "java.lang.String";
	} 


	
	public String getJava(){

		// A missing argument is written as the literal null, so the emitted call is still valid
		// Java and matches what _invoke would pass.
		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		StringBuffer sb = new StringBuffer();
		        sb.append("GenUserDefinedLogGetDescriptionOperation." +
                "execute(" +
                "hmContext"+" , " +
                "(UserDefinedLog) " + udl +""+")" );	
		return sb.toString();
      	}

	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		return hs;
	}
}
