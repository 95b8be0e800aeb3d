/*
 * Creates a queue from a name, a description, a protocol and a sync script path by delegating to
 * ScriptOperationsQueuemgr.createQueue. _init fixes the argument order, and _invoke evaluates the
 * four children in that order. It forwards the strings plus the AustinContext taken from the
 * context map. getJava emits the same static call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateQueueOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateQueueOperation.class.getName());
	
	protected IOperation m_iopQueueName = null; 
	protected IOperation m_iopQueueDesc = null; 
	protected IOperation m_iopProtocol = null; 
	protected IOperation m_iopSyncScriptPath = null; 
	
	/**
	 * All four children are positional and required: fewer than four entries makes get throw. Any
	 * entry may be null, which yields a null string argument.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopQueueName = (IOperation) al.get(0);
		m_iopQueueDesc = (IOperation) al.get(1);
		m_iopProtocol = (IOperation) al.get(2);
		m_iopSyncScriptPath = (IOperation) al.get(3);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String queueName = m_iopQueueName != null ? (String) m_iopQueueName.invoke(hmContext) : null;
		String queueDesc = m_iopQueueDesc != null ? (String) m_iopQueueDesc.invoke(hmContext) : null;
		String protocol = m_iopProtocol != null ? (String) m_iopProtocol.invoke(hmContext) : null;
		String syncScriptPath = m_iopSyncScriptPath != null ? (String) m_iopSyncScriptPath.invoke(hmContext) : null;
		return execute(hmContext, queueName, queueDesc, protocol, syncScriptPath);
	}

	/**
	 * No validation happens here. Null or empty strings go straight to createQueue, and its result
	 * is returned unchanged. The context is appended as the last argument, after the script
	 * values.
	 */
	public static Object execute(HashMap hmContext, String queueName, String queueDesc, String protocol, String syncScriptPath) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsQueuemgr.createQueue(hmContext, queueName, queueDesc, protocol, syncScriptPath, ctx);
	}

	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
        String queueName = m_iopQueueName == null ? "null" : m_iopQueueName.getJava();
        String queueDesc = m_iopQueueDesc == null ? "null" : m_iopQueueDesc.getJava();
        String protocol = m_iopProtocol == null ? "null" : m_iopProtocol.getJava();
        String syncScriptPath = m_iopSyncScriptPath == null ? "null" : m_iopSyncScriptPath.getJava();
		StringBuffer sb = new StringBuffer();
		// Each child's source is prefixed with a String cast, so the generated call still resolves
		// to this four-string execute when a child emits the bare literal null.
		sb.append("GenCreateQueueOperation.execute(hmContext ," + " (String) " +queueName + ", (String) " + queueDesc + ", (String) " + protocol + ", (String) " + syncScriptPath + ")");
		return sb.toString();
	}
	
	/**
	 * Extends the superclass import set with two package wildcards for the generated source.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.connectivity.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		return hs;
  	}
	
}
