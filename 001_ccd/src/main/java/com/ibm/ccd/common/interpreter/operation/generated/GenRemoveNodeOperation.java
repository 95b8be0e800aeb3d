/*
 * Removes the node at a path from a mutable spec. _invoke evaluates the spec operand and then the
 * path operand. execute passes both, with the context map, straight to the mutable-spec script
 * routine and reads no context entry itself. getJava emits the same execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveNodeOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveNodeOperation.class.getName());;
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopPath = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopSpec = (IOperation) al.get(0);
		// The spec comes from position 0 and the path from position 1. A shorter list throws
		// IndexOutOfBoundsException.
		m_iopPath = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IMutableSpec spec = (m_iopSpec != null ? (IMutableSpec) m_iopSpec.invoke(hmContext) : null);
		// A missing path operand passes null, and a result that is not a String throws
		// ClassCastException.
		String path = (m_iopPath != null ? (String) m_iopPath.invoke(hmContext) : null);
		return execute(hmContext, spec , path );
	}
	public static Object execute(HashMap hmContext, IMutableSpec spec,String path) throws AustinException {
		return ScriptOperationsMutablespec.removeNode(hmContext, spec, path);
	}
	public String getReturnType() {
		return null;
	}
	public String getJava() {
		String spec = (m_iopSpec == null ? "null" : m_iopSpec.getJava());
		String path = (m_iopPath == null ? "null" : m_iopPath.getJava());
		StringBuffer sb = new StringBuffer();
		// The spec cast is written fully qualified, so it resolves in the emitted text whether or
		// not the interfaces import is present.
		sb.append("GenRemoveNodeOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IMutableSpec) " + spec + ", (String) " + path + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		return hs;
	}
}
