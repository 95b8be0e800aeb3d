/*
 * Evaluates up to three arguments (a user-defined log, an entry and an optional category entry)
 * and passes them to ScriptOperationsUserdefinedlog.userDefinedLogGetEntriesFor. _invoke evaluates
 * them in that order against the context map before calling the static execute, and getJava emits
 * source text that makes the same call. getImports adds more packages than the single-argument log
 * operations, including com.ibm.ccd.element.interfaces.*, because the emitted text casts to
 * IEntry.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * 
 * Generated class for GenUserDefinedLogGetEntriesForOperation
 * 
 */
public class GenUserDefinedLogGetEntriesForOperation extends COperation{

   
   private static Logger logger = Logger.getLogger(GenUserDefinedLogGetEntriesForOperation.class.getName());

   
	protected IOperation m_iopUdl = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopCategory = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopUdl = (IOperation) al.get(0);
		m_iopEntry = (IOperation) al.get(1);
		// The category is optional. With only two arguments the field stays null, so _invoke
		// passes a null category and getJava writes null in its place.
		if(al.size() > 2)
		m_iopCategory = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException { 
		UserDefinedLog udl = (m_iopUdl != null) ? (UserDefinedLog)m_iopUdl.invoke(hmContext):null;
		IEntry entry = (m_iopEntry != null) ? (IEntry)m_iopEntry.invoke(hmContext):null;
		// Each sub-operation is invoked only when present, so an absent argument costs no
		// evaluation and arrives at execute as null.
		IEntry category = (m_iopCategory != null) ? (IEntry)m_iopCategory.invoke(hmContext):null;
		 return execute(hmContext, udl, entry, category);
	 		} 


	
	public static Object execute(HashMap hmContext, UserDefinedLog udl, IEntry entry, IEntry category) throws AustinException {
		return ScriptOperationsUserdefinedlog.userDefinedLogGetEntriesFor(hmContext, udl, entry, category);
		} 
	
	public String getReturnType(){
		return null;
	} 


	
	public String getJava(){

		String udl = (m_iopUdl == null) ? "null" : m_iopUdl.getJava();
		String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		String category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
		StringBuffer sb = new StringBuffer();
		        // For example, argument sources u and e with no category yield
		        // GenUserDefinedLogGetEntriesForOperation.execute(hmContext , (UserDefinedLog) u,
		        // (IEntry) e, (IEntry) null).
		        sb.append("GenUserDefinedLogGetEntriesForOperation." +
                "execute(" +
                "hmContext"+" , " +
                "(UserDefinedLog) " + udl +", (IEntry) " + entry +", (IEntry) " + category +""+")" );	
		return sb.toString();
      	}

	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	}
}
