package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation to replace the String token <code>[getPathValue: null] </code>
 */
public class GenGetPathValueOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetPathValueOperation.class.getName());


	/** The location of param 1 in the cmd string */
	protected IOperation m_iopCat = null;
	
	

	/**
	 * Initialization method
	 * @param al ArrayList of initialization parameters
	 * @exception AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The parameter list needs at least one entry; an empty list throws
		// IndexOutOfBoundsException.
		m_iopCat = (IOperation) al.get(0);
	}


	/**
	 * Invoke the operation.
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A value that is not an ICategory throws ClassCastException here instead of inside the
		// script operation.
		ICategory cat = m_iopCat != null ? (ICategory) m_iopCat.invoke(hmContext) : null;

		return execute(hmContext,cat);
	}


	/**
	 * The actual operation.  All invocations of this operation come here.
	 * @param hmContext The context in which to work
	 * @param cat the category
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	public static Object execute(HashMap hmContext,ICategory cat) throws AustinException {
 		// The database context is pulled out of the map and passed alongside the map itself,
 		// because getPathValue takes both.
 		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCategory.getPathValue(hmContext,cat,ctx);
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
		String cat = m_iopCat == null ? "null" : m_iopCat.getJava();
		StringBuffer sb = new StringBuffer();
		// The category type is written with its full name, since getImports adds nothing for it.
		sb.append("GenGetPathValueOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) " + cat + ")" ); 
		return sb.toString();
	}

	/**
	 * Get Java class imports necessary for compiling this operation into Java.
	 * @return HashSet Class imports for Java
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		
		return hs;
	}


}
