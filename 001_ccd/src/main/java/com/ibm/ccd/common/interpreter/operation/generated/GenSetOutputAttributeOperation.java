/*
 * Script operation that records a named attribute value for an output writer. The writer, the
 * attribute name and the value come from three child operations. execute finds that writer's
 * attribute map inside the outputs map held in the script context, stores the pair there and
 * returns null. execute reads the outputs map but creates no entries, so the writer must already
 * have its own attribute map there.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetOutputAttributeOperation extends COperation {

	//--------------------------------------------------------------------
	// class wide definitions
	//--------------------------------------------------------------------
	private static Logger logger = Logger.getLogger( GenSetOutputAttributeOperation.class.getName() );
	
	
	
	//--------------------------------------------------------------------
	// instance variables
	//--------------------------------------------------------------------
	protected IOperation    m_iopOut	= null;
	protected IOperation	m_iopSAttribName	= null;
	/**
	 * Writer, name and value children from argument positions 0, 1 and 2; a null child gives a
	 * null argument.
	 */
	protected IOperation	m_iopSAttribValue	= null;

	
	
	//--------------------------------------------------------------------
	// methods
	//--------------------------------------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// The list must hold at least three entries, each an IOperation or null.
		m_iopOut = (IOperation) al.get(0);
		m_iopSAttribName = (IOperation) al.get(1);
		m_iopSAttribValue = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException  {
		// The children run in the order writer, name, value; a result of the wrong type fails its
		// cast with ClassCastException.
		Writer out = (m_iopOut != null ? (Writer) m_iopOut.invoke(hmContext) : null);
		String sAttribName = (m_iopSAttribName != null ? (String) m_iopSAttribName.invoke(hmContext) : null);
		String sAttribValue = (m_iopSAttribValue != null ? (String) m_iopSAttribValue.invoke(hmContext) : null);

		return( execute(hmContext , out , sAttribName , sAttribValue) );
	}
	
	static public Object execute(HashMap hmContext , java.io.Writer out , String sAttribName , String sAttribValue) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The map under the OUTS_ENUM.db key maps each Writer object to its own HashMap of
		// attribute names and values.
		HashMap hmOuts = (HashMap) hmContext.get(ScriptContextEnum.OUTS_ENUM.db);
		// The lookup uses the writer object itself as the key, so the same Writer instance that
		// was registered must be passed in.
		HashMap hmAttrs = (HashMap) hmOuts.get(out);
		// HashMap.put replaces an earlier value under the same name, so setting x to 1 and then to
		// 2 leaves 2; a null name or value is stored as given.
		hmAttrs.put(sAttribName, sAttribValue);
		return( null );
	}
	
	public String getReturnType() {
		return(null);
	}

	public String getJava() {
		String out = "null";
		if( null != m_iopOut )
			out = m_iopOut.getJava();
		String sAttribName = "null";
		if( null != m_iopSAttribName )
			sAttribName = m_iopSAttribName.getJava();
		String sAttribValue = "null";
		if( null != m_iopSAttribValue )
			sAttribValue = m_iopSAttribValue.getJava();

		StringBuffer sb = new StringBuffer();
		// For example, with child outputs w, n and v, the result is
		// GenSetOutputAttributeOperation.execute(hmContext , (Writer) w, (String) n, (String) v).
		sb.append( "GenSetOutputAttributeOperation.execute(hmContext , (Writer) " + out + ", (String) " + sAttribName + ", (String) " + sAttribValue + ")" );
		
		return( sb.toString() );
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return( hs );
	}	
		

}
