/*
 * Evaluates one argument to a user-defined log and asks
 * ScriptOperationsUserdefinedlog.userDefinedLogIsRunningLog about it, with getReturnType declaring
 * java.lang.Boolean. _invoke and the source text built by getJava both go through the static
 * execute, so either path makes the same call for the same argument.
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
 * Generated class for GenUserDefinedLogIsRunningLogOperation
 * 
 */
public class GenUserDefinedLogIsRunningLogOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogIsRunningLogOperation.class.getName());

   
	protected IOperation m_iopUdl = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		// When _init stored a null element, no evaluation happens and execute receives a null log.
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		 return execute(hmContext, udl);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogIsRunningLog(hmContext, udl);
		} 
	
	public String getReturnType(){
		return "java.lang.Boolean";
	} 


	
	public String getJava(){

		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		StringBuffer sb = new StringBuffer();
		        // For an argument whose source is x, the text is
		        // GenUserDefinedLogIsRunningLogOperation.execute(hmContext , (UserDefinedLog) x).
		        // The emitted code needs a variable named hmContext in scope.
		        sb.append("GenUserDefinedLogIsRunningLogOperation." +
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
