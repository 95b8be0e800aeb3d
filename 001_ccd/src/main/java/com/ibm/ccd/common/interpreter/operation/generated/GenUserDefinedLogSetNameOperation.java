/*
 * Evaluates a user-defined log and a name string and passes them to
 * ScriptOperationsUserdefinedlog.userDefinedLogSetName. _init fixes the two arguments by position,
 * and _invoke evaluates the log before the name and calls the static execute. getJava builds
 * matching source text, whose imports come from getImports. getReturnType gives null instead of a
 * type name.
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
 * Generated class for GenUserDefinedLogSetNameOperation
 * 
 */
public class GenUserDefinedLogSetNameOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogSetNameOperation.class.getName());

   
	protected IOperation m_iopUdl = null;
	protected IOperation m_iopName = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopUdl = (IOperation) al.get(0);
		// Positions are fixed, so swapping the two arguments would send the name operation's
		// String result into the UserDefinedLog cast and fail at run time.
		m_iopName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		String name = (m_iopName != null) ? (String)m_iopName.invoke(hmContext):null;
		 return execute(hmContext, udl, name);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl, String name) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogSetName(hmContext, udl, name);
		} 
	
	public String getReturnType(){
		return null;
	} 


	
	public String getJava(){

		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		// A null operation is written as the literal null, which keeps the emitted argument count
		// at two. For sources u and n the call reads
		// GenUserDefinedLogSetNameOperation.execute(hmContext , (UserDefinedLog) u, (String) n).
		String name = (m_iopName == null) ? "null" : m_iopName.getJava();
		StringBuffer sb = new StringBuffer();
		        sb.append("GenUserDefinedLogSetNameOperation." +
                "execute(" +
                "hmContext"+" , " +
                "(UserDefinedLog) " + udl +", (String) " + name +""+")" );	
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
