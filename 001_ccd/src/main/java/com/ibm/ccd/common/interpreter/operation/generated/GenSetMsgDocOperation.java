/*
 * Script operation that sets the document carried by a message. _init keeps a message expression
 * and a document expression. _invoke evaluates them in that order against the context map. The
 * static execute hands both, with the map, to ScriptOperationsQueuemgr.setMsgDoc and returns its
 * result, and reads nothing from the map itself.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsQueuemgr;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetMsgDocOperation extends COperation {

	private static Logger logger = Logger.getLogger( (GenSetMsgDocOperation.cachedClass == null ? (GenSetMsgDocOperation.cachedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenSetMsgDocOperation") ) : GenSetMsgDocOperation.cachedClass).getName());
	protected IOperation m_iopMsg = null;
	protected IOperation m_iopDoc = null;
	public GenSetMsgDocOperation () { } 

	protected void _init(ArrayList operands) throws AustinException {

		// Operand 0 must produce the message and operand 1 the document; fewer than two operands
		// makes get throw IndexOutOfBoundsException.
		m_iopMsg = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  0 );

		m_iopDoc = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operands.get(  1 );

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {


		// A null operand slot becomes a null argument; an expression of the wrong type throws
		// ClassCastException at these casts.
		IMessage msg =  m_iopMsg != null ? (IMessage) m_iopMsg.invoke(hmContext) : null;
		IDoc doc =  m_iopDoc != null ? (IDoc) m_iopDoc.invoke(hmContext) : null;
		return execute(hmContext, msg, doc);

	}

	public static Object execute(HashMap hmContext, IMessage msg, IDoc doc) throws AustinException
			{

		// The whole context map is passed on, so setMsgDoc reads whatever it needs from it; null
		// message or document values reach it as they are.
		return ScriptOperationsQueuemgr.setMsgDoc(hmContext, msg, doc);

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String msg = m_iopMsg == null ? "null" : m_iopMsg.getJava();
		String doc = m_iopDoc == null ? "null" : m_iopDoc.getJava();
		StringBuffer sb = new StringBuffer();

		// With sources m and d the text reads GenSetMsgDocOperation.execute(hmContext , (IMessage)
		// m, (IDoc) d).
		sb.append(new StringBuffer().append(
				"GenSetMsgDocOperation.execute(hmContext , (IMessage) ")
				.append(msg)
				.append(", (IDoc) ")
				.append(doc)
				.append(")")
				.toString()
		);
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs =  super.getImports();
		// Wildcard imports let the rendered casts (IMessage) and (IDoc) resolve by simple name.
		hs.add("com.ibm.ccd.connectivity.interfaces.*");
		hs.add("com.ibm.ccd.docstore.interfaces.*");

		return hs;

	}

    static Class cachedClass;
 
	/**
	 * Converts a failed lookup into NoClassDefFoundError, an unchecked error, so it can run during
	 * static initialization.
	 */
	static Class classForName(String className ) {
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
