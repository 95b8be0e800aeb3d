package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation to replace the String token <code>[getParentPath: null] </code>
 */
public class GenGetParentPathOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetParentPathOperation.class.getName());


	/** The location of param 1 in the cmd string */
	protected IOperation m_iopS = null;
	
	

	/**
	 * Initialization method
	 * @param al ArrayList of initialization parameters
	 * @exception AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The parameter list needs at least one entry; an empty list throws
		// IndexOutOfBoundsException.
		m_iopS = (IOperation) al.get(0);
	}


	/**
	 * Invoke the operation.
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operation yields a null path, and that null is handed straight to
		// StringUtils.getParentPath.
		String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;

		return execute(hmContext,s);
	}


	/**
	 * The actual operation.  All invocations of this operation come here.
	 * @param hmContext The context in which to work
	 * @param s a string (i.e. a path)
	 * @return Object The resulting object of the invocation
	 * @exception AustinException
	 */
	public static Object execute(HashMap hmContext,String s) throws AustinException {
		// The context map is not used; the result depends only on the path string.
		return StringUtils.getParentPath(s);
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
		String s = m_iopS == null ? "null" : m_iopS.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetParentPathOperation.execute(hmContext , (String) " + s + ")" ); 
		return sb.toString();
	}

	/**
	 * Get Java class imports necessary for compiling this operation into Java.
	 * @return HashSet Class imports for Java
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		
		// StringUtils lives in this package, so generated code needs the import in order to
		// compile.
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	}


}
