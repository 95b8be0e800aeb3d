package com.ibm.ccd.common.interpreter.operation.generated;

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
 * Script operation that evaluates one entry argument and returns
 * ScriptOperationsEntry.getPrimaryKey for it; declared as returning a String.
 */
public class GenGetPrimaryKeyOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetPrimaryKeyOperation.class.getName());

	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException {
		// The first argument is required; an empty list throws an index exception at init time.
		m_iopEntry = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		IEntry entry = null;
		// A missing argument operation yields a null entry that is forwarded unchanged.
		if (m_iopEntry != null) {
			entry = (IEntry) m_iopEntry.invoke(hmContext);
		}

		return GenGetPrimaryKeyOperation.execute(hmContext, entry);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsEntry
	*/
	public static Object execute(final java.util.HashMap hmContext, final com.ibm.ccd.element.interfaces.IEntry entry) throws com.ibm.ccd.common.error.AustinException {

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsEntry}
		 */
		return ScriptOperationsEntry.getPrimaryKey(
				hmContext, 	entry


		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return "java.lang.String";
	}


	public String getJava() {

		String entry = m_iopEntry == null? "null" : m_iopEntry.getJava();

		StringBuffer sb = new StringBuffer();
		// The fully qualified cast means no extra import is needed, which is why getImports adds
		// nothing.
		sb.append("GenGetPrimaryKeyOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		return hs;

	}
}
