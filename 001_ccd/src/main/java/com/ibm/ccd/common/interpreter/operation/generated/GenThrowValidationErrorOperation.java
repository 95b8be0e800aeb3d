/*
 * Script operation that hands an entry node, an error type and a message to
 * ScriptOperationsEntry.throwValidationError. _init takes those three children in that order, and
 * _invoke evaluates them and calls the static execute. execute also reads an AustinContext and an
 * EntryValidationErrors holder from the shared context map; if either key is absent, null is
 * passed on in its place. getJava emits a call to the same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenThrowValidationErrorOperation extends COperation{

	private static Logger logger = Logger.getLogger(GenThrowValidationErrorOperation.class.getName());

			
	protected IOperation m_iopEntryNode = null;
	
			
	protected IOperation m_iopErrorType = null;
	
			
	protected IOperation m_iopErrorMsg = null;
	

	protected void _init(ArrayList al) throws AustinException {
	
		m_iopEntryNode = (IOperation) al.get(0);
	
			
		m_iopErrorType = (IOperation) al.get(1);
	
			
		m_iopErrorMsg = (IOperation) al.get(2);
	
	}
    
	protected Object _invoke(HashMap hmContext) throws AustinException {
	
		EntryNode entryNode = null;
		if(m_iopEntryNode != null) entryNode = (EntryNode) m_iopEntryNode.invoke(hmContext);
	
	
		String errorType = null;
		if(m_iopErrorType != null) errorType = (String) m_iopErrorType.invoke(hmContext);
	
	
		String errorMsg = null;
		if(m_iopErrorMsg != null) errorMsg = (String) m_iopErrorMsg.invoke(hmContext);
	
		return GenThrowValidationErrorOperation.execute(hmContext , entryNode, errorType, errorMsg);
	}
	
	public static Object execute(HashMap hmContext, EntryNode entryNode, String errorType, String errorMsg) throws AustinException { 
		// Both lookups use the db field of a ScriptContextEnum constant as the map key. They
		// therefore depend on whoever filled the map having used the same keys.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		EntryValidationErrors validationErrors = (EntryValidationErrors) hmContext.get(ScriptContextEnum.VALIDATION_ERRORS_ENUM.db);
		// The helper's return value is passed back unchanged as this operation's result.
		return ScriptOperationsEntry.throwValidationError(hmContext, entryNode, errorType, errorMsg, ctx, validationErrors);
	}
	
	public String getReturnType() { return null;}
	
	public String getJava() { 
	
		String entryNode = m_iopEntryNode == null ? "null" : m_iopEntryNode.getJava();
	
	
		String errorType = m_iopErrorType == null ? "null" : m_iopErrorType.getJava();
	
	
		String errorMsg = m_iopErrorMsg == null ? "null" : m_iopErrorMsg.getJava();
	
		
		StringBuffer sb = new StringBuffer();
		sb.append("GenThrowValidationErrorOperation.execute(hmContext , (EntryNode) " + entryNode  + ", (String) " + errorType  + ", (String) " + errorMsg  + ")");
		return sb.toString();
	}
	
	public HashSet getImports() { 
		// EntryNode is named in the emitted cast, so its class is imported. The remaining packages
		// are added with it for the generated source.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.enums.*");
		hs.add("com.ibm.ccd.serialized.common.EntryNode");
		hs.add("java.util.*");
		return hs;
	}
}
