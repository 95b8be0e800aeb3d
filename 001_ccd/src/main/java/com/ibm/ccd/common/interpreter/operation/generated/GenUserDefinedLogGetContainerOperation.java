/*
 * Turns one script argument, evaluated to a user-defined log, into a call of
 * ScriptOperationsUserdefinedlog.userDefinedLogGetContainer. _invoke evaluates the argument
 * against the context map and passes it to the static execute. getJava instead emits source text
 * that calls the same execute, and getImports supplies the packages that text relies on. _init has
 * to run first, since both paths read the field it fills.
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
 * Generated class for GenUserDefinedLogGetContainerOperation
 * 
 */
public class GenUserDefinedLogGetContainerOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogGetContainerOperation.class.getName());

   
	protected IOperation m_iopUdl = null;

	protected void _init(ArrayList al) throws AustinException {

		// An empty list makes get(0) throw. A null element is kept and later yields a null log.
		m_iopUdl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		 return execute(hmContext, udl);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogGetContainer(hmContext, udl);
		} 
	
	public String getReturnType(){
		return null;
	} 


	
	public String getJava(){

		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		StringBuffer sb = new StringBuffer();
		        // With an argument whose source is x, this gives
		        // GenUserDefinedLogGetContainerOperation.execute(hmContext , (UserDefinedLog) x).
		        sb.append("GenUserDefinedLogGetContainerOperation." +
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
