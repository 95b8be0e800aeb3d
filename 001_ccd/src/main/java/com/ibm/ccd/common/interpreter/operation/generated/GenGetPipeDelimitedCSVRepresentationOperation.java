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
 * The operation to replace the String token <code>[getPipeDelimitedCSVRepresentation: null] </code>
 */
public class GenGetPipeDelimitedCSVRepresentationOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetPipeDelimitedCSVRepresentationOperation.class.getName());


	/** The location of param 1 in the cmd string */
	protected IOperation m_iopEntry = null;
	
	

	/**
	 * Initialization method
	 * @param al ArrayList of initialization parameters
	 * @exception AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The parameter list needs at least one entry; an empty list throws
		// IndexOutOfBoundsException.
		m_iopEntry = (IOperation) al.get(0);
	}


	/**
	 * Invoke the operation.
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operation passes a null entry to the script operation rather than stopping here.
		IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;

		return execute(hmContext,entry);
	}


	/**
	 * The actual operation.  All invocations of this operation come here.
	 * @param hmContext The context in which to work
	 * @param entry to operate on
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	public static Object execute(HashMap hmContext,IEntry entry) throws AustinException {
		return ScriptOperationsEntry.getPipeDelimitedCSVRepresentation(hmContext,entry);
	}

	/**
	 * This operation returns an Object.  To query the type of the object invoke this method.
	 * @return String The return type for this type of operation.
	 */
	public String getReturnType() {
		return "java.lang.String";
	}	

	/**
	 * Get Java code representing this operation.  This Java code should be valid.
	 * @return String Java representation of this operation.
	 */
	public String getJava() {
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
		StringBuffer sb = new StringBuffer();
		// The IEntry cast is written with its full name, because getImports adds no package for
		// it.
		sb.append("GenGetPipeDelimitedCSVRepresentationOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ")" ); 
		return sb.toString();
	}

	/**
	 * Get Java class imports necessary for compiling this operation into Java.
	 * @return HashSet Class imports for Java
	 */
	public HashSet getImports() {
		// No imports are added, because the generated call names its types in full.
		HashSet hs = super.getImports();
		
		return hs;
	}


}
