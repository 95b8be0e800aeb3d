/*
 * Script operation that passes a work entry list and an index, together with the context map, to
 * ScriptOperationsWorklist.syncWorkEntryAt and returns that call's result. _init takes the list
 * and the index as the first two children. _invoke evaluates them in that order and calls the
 * static execute, and getJava emits source that calls the same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSyncWorkEntryAtOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenSyncWorkEntryAtOperation.class.getName());

			
	protected IOperation m_iopWorkList = null;
	
			
	protected IOperation m_iopIndex = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopWorkList = (IOperation) al.get(0);
	
			
		m_iopIndex = (IOperation) al.get(1);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		IWorkEntryList workList = null;
		if(m_iopWorkList != null) workList = (IWorkEntryList) m_iopWorkList.invoke(hmContext);
	
	
		Integer index = null;
		if(m_iopIndex != null) index = (Integer) m_iopIndex.invoke(hmContext);
	
		return GenSyncWorkEntryAtOperation.execute(hmContext , workList, index);
	}
	
	public static Object execute(HashMap hmContext, IWorkEntryList workList, Integer index) throws AustinException { 
		// The whole context map is passed through, so the worklist helper sees the same state as
		// the calling script.
		return ScriptOperationsWorklist.syncWorkEntryAt(hmContext, workList, index);
	}
	
	/**
	 * No result type name is declared here, unlike the string operations in this package, which
	 * report java.lang.String.
	 */
	public String getReturnType() { return null;}
	
	public String getJava() { 
	
		String workList = m_iopWorkList == null ? "null" : m_iopWorkList.getJava();
	
	
		String index = m_iopIndex == null ? "null" : m_iopIndex.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenSyncWorkEntryAtOperation.execute(hmContext , (IWorkEntryList) " + workList  + ", (Integer) " + index  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		HashSet hs = super.getImports();
		// The emitted call casts to IWorkEntryList, and this package import lets that name resolve
		// in the generated source.
		hs.add("com.ibm.ccd.element.interfaces.*");
		return hs;
	}
}
