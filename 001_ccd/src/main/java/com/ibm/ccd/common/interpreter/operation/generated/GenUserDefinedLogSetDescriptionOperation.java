/*
 * Evaluates a user-defined log and a description string and passes both to
 * ScriptOperationsUserdefinedlog.userDefinedLogSetDescription. _init takes the two argument
 * operations by position. _invoke evaluates them against the context map, log first, and calls the
 * static execute, while getJava emits source that makes the same call for compiled use.
 * getReturnType gives null rather than a type name.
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
 * Generated class for GenUserDefinedLogSetDescriptionOperation
 * 
 */
public class GenUserDefinedLogSetDescriptionOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogSetDescriptionOperation.class.getName());

   
	protected IOperation m_iopUdl = null;
	protected IOperation m_iopDesc = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopUdl = (IOperation) al.get(0);
		// Both positions are required, so a list with fewer than two elements makes get(1) throw.
		m_iopDesc = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		// The cast rejects a non-String result with ClassCastException and does not convert other
		// values to text.
		String desc = (m_iopDesc != null) ? (String)m_iopDesc.invoke(hmContext):null;
		 return execute(hmContext, udl, desc);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl, String desc) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogSetDescription(hmContext, udl, desc);
		} 
	
	public String getReturnType(){
		return null;
	} 


	
	public String getJava(){

		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		String desc = (m_iopDesc == null) ? "null" : m_iopDesc.getJava();
		StringBuffer sb = new StringBuffer();
		        sb.append("GenUserDefinedLogSetDescriptionOperation." +
                "execute(" +
                "hmContext"+" , " +
                "(UserDefinedLog) " + udl +", (String) " + desc +""+")" );	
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
