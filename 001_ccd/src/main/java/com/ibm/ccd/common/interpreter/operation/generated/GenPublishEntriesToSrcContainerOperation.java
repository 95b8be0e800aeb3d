package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* Script operation implementation: publishEntriesToSrcContainer
* Function Description: Publishes the passed entries from the passed ICollaborationArea to the source UIContainer (from which all events are determined to originate)
* Operation:                                                                    
<pre>Generic Operation
-------------
Translated to: GenPublishEntriesToSrcContainerOperation.execute(hmContext, (ICollaborationArea) m_iopSourceColArea.invoke(hmContext), (IEntrySet) m_iopEntrySet.invoke(hmContext));
Function description: Publishes the passed entries from the passed ICollaborationArea to the source UIContainer (from which all events are determined to originate)
Return Type: null
-------------
Return Value: None
-------------
Arguments:
ICollaborationArea - used to get the source container to publish to
IEntrySet - the entry set to be published to the source container
-------------
</pre>
                                                                                *
* Implementation for each operation is generated.
* 
*/

public class GenPublishEntriesToSrcContainerOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenPublishEntriesToSrcContainerOperation.class.getName());
	
	//protected member variables
	protected IOperation m_iopSourceColArea = null;
	protected IOperation m_iopEntrySet = null;
	
	//Initialize operation with prototype arguments
	protected void _init(ArrayList al) throws AustinException {
		// Position 0 is the collaboration area and position 1 the entry set; fewer than two
		// arguments throws here.
		m_iopSourceColArea = (IOperation) al.get(0);
		m_iopEntrySet = (IOperation) al.get(1);
	}
	
	//Evaluate each argument, pass in runtime arguments to invoke the script operation
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// An absent operand becomes a null argument, not an error; null handling is up to the
		// publishing call.
		ICollaborationArea sourceColArea = (m_iopSourceColArea != null) ? (ICollaborationArea) m_iopSourceColArea.invoke(hmContext) : null;
		IEntrySet entrySet = (m_iopEntrySet != null) ? (IEntrySet) m_iopEntrySet.invoke(hmContext) : null;
		return execute(hmContext, sourceColArea, entrySet);
	}


	/**
	 * Static entry point shared by interpreted execution and the generated source from getJava.
	 */
	public static Object execute(HashMap hmContext, ICollaborationArea sourceColArea, IEntrySet entrySet) throws AustinException {
		// The context is read from the map under the CTX_ENUM key and passed along even if absent,
		// that is, as null.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCol_area.publishEntriesToSrcContainer(hmContext, sourceColArea, entrySet, ctx);	
	}
	
	
	
	//return type the result is cast to; null means no return value
	public String getReturnType() {
		
	   	String strIOP = null;
	   	return strIOP;
	}
	
	//generate source code for this operation
	public String getJava() {
	
		// An unset operand is emitted as null so the generated call keeps its two-argument shape.
		String sourceColArea = (m_iopSourceColArea == null) ? "null" : m_iopSourceColArea.getJava();
		String entrySet = (m_iopEntrySet == null) ? "null" : m_iopEntrySet.getJava();
		
		StringBuffer sb = new StringBuffer();
		// The casts and order in this text must match execute's signature for the generated code
		// to compile.
		sb.append("GenPublishEntriesToSrcContainerOperation.execute(hmContext ,"
				+" (ICollaborationArea) " + sourceColArea
				+", (IEntrySet) " + entrySet
				+")");
		return sb.toString();
	}
	
	//import statements needed by the generated source of this operation
	public HashSet getImports() {
		
	   	HashSet hs = super.getImports();
	   	// Wildcard imports are added to the parent set for the generated source.
	   	hs.add("com.ibm.ccd.workflow.interfaces.*");
	   	hs.add("com.ibm.ccd.workflow.common.*");
	   	hs.add("com.ibm.ccd.workflow.common.events.*");
	   	hs.add("com.ibm.ccd.element.interfaces.*");
	   	return hs;
	}
}
