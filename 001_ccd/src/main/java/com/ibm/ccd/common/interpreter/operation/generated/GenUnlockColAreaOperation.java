/*
 * Script operation that unlocks a collaboration area by passing it, together with the script
 * context, to ScriptOperationsCol_area.unlockColArea. _init takes the area operand, and _invoke
 * evaluates it, casts it to ICollaborationArea and calls the static execute, which forwards both
 * values to the helper. getJava emits the same call for generated scripts, getImports adds the
 * interface to their imports, and getReturnType names java.lang.Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenUnlockColAreaOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenUnlockColAreaOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopColArea = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operand passes a null area on to the helper; a non-null value of another type
		// fails here with ClassCastException.
		ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
		return execute(hmContext, colArea);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea)throws AustinException {
		return ScriptOperationsCol_area.unlockColArea(hmContext,colArea);
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String colArea = m_iopColArea == null ? "null" : m_iopColArea.getJava();
		StringBuffer sb = new StringBuffer();
		// The cast is written with the fully qualified interface name, so this fragment does not
		// rely on the import added in getImports.
		sb.append("GenUnlockColAreaOperation.execute(hmContext , (com.ibm.ccd.workflow.interfaces.ICollaborationArea) " + colArea + ")");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
		hsRet.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		return hsRet;
	}

	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
