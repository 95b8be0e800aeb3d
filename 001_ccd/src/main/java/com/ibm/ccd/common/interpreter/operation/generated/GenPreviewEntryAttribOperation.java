package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* Script operation implementation: previewEntryAttrib
* Function Description: Preview an entry/entity xml.
* Operation:                                                                    
<pre>Generic Operation
-------------
Translated to: GenPreviewEntryAttribOperation.execute(hmContext, (IEntry) m_iopEntry.invoke(hmContext), (String) m_iopSEntryAttribPath.invoke(hmContext));
Function description: Preview an entry/entity xml.
Return Type: null
-------------
Return Value: None
-------------
Arguments:
E Entry (to preview xml of)
String Entry Attribute Path (to preview xml of)
-------------
</pre>
                                                                                *
* Implementation for each operation is generated.
* 
*/

public class GenPreviewEntryAttribOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenPreviewEntryAttribOperation.class.getName());
	
	//protected member variables
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopSEntryAttribPath = null;
	
	//Initialize operation with prototype arguments
	protected void _init(ArrayList al) throws AustinException {
		// Arguments are taken by position: index 0 is the entry, index 1 the attribute path; a
		// list shorter than two throws rather than leaving a field null.
		m_iopEntry = (IOperation) al.get(0);
		m_iopSEntryAttribPath = (IOperation) al.get(1);
	}
	
	//Evaluate each argument, pass in runtime arguments to invoke the script operation
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// A null operand is passed on as a null argument instead of failing here; how a null entry
		// or path is handled is left to execute's callee.
		IEntry entry = (m_iopEntry != null) ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		String sEntryAttribPath = (m_iopSEntryAttribPath != null) ? (String) m_iopSEntryAttribPath.invoke(hmContext) : null;
		return execute(hmContext, entry, sEntryAttribPath);
	}


	/**
	 * Static so that source emitted by getJava can call it directly with evaluated arguments,
	 * bypassing the operation tree.
	 */
	public static Object execute(HashMap hmContext, IEntry entry, String sEntryAttribPath) throws AustinException {
		// The script context is looked up under the CTX_ENUM key; if the map lacks it, ctx is null
		// and is passed on as such.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsEntry.previewEntryAttrib(hmContext, entry, sEntryAttribPath, ctx);	
	}
	
	
	
	//return type the result is cast to; null means no return value
	public String getReturnType() {
		
    	String strIOP = null;
    	return strIOP;
    }
	
	//generate source code for this operation
	public String getJava() {
	
		// An unset operand is emitted as the literal text null so the generated call still has two
		// arguments.
		String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		String sEntryAttribPath = (m_iopSEntryAttribPath == null) ? "null" : m_iopSEntryAttribPath.getJava();
		
		StringBuffer sb = new StringBuffer();
		// The emitted text must match execute's parameter order and types, or the generated source
		// will not compile.
		sb.append("GenPreviewEntryAttribOperation.execute(hmContext ,"
				+" (com.ibm.ccd.element.interfaces.IEntry) " + entry
				+", (String) " + sEntryAttribPath
				+")");
		return sb.toString();
	}
	
	//import statements needed by the generated source of this operation
	public HashSet getImports() {
		
    	HashSet hs = super.getImports();
    	// These imports are added to whatever the parent class supplies, for use by the generated
    	// source.
    	hs.add("com.ibm.ccd.element.common.AbstractEntry");
    	hs.add("com.ibm.ccd.element.common.AttrPath");
    	hs.add("com.ibm.ccd.element.interfaces.INode");
    	hs.add("com.ibm.ccd.element.view.AttrView");
    	hs.add("com.ibm.ccd.common.enums.gen.BasicTypeEnum");
    	return hs;
    }
}
