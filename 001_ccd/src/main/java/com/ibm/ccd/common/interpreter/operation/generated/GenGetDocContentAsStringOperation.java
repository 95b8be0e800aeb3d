/*
 * Implements a script operation that returns a document's content as a String through
 * ScriptOperationsDocstore.getDocContentAsString. _init keeps the one document operand. _invoke
 * evaluates that operand against the context map and passes it to the static execute, and getJava
 * emits source for that same call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDocContentAsStringOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDocContentAsStringOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocContentAsStringOperation")) : GenGetDocContentAsStringOperation.loadedClass).getName());
	
	static Class loadedClass;

	protected IOperation m_iopDoc = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		// The document operand is required; an empty list throws IndexOutOfBoundsException.
		m_iopDoc = (IOperation)operands.get(0);
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// A null field gives a null doc; a non-IDoc result fails the cast with ClassCastException.
		IDoc doc = m_iopDoc != null ? (IDoc)m_iopDoc.invoke(hmContext) : null;
	
		return execute(hmContext, doc);
	}
		
		
	/**
	 * Reads nothing from the context map itself and only forwards the map with the document.
	 */
	public static Object execute(HashMap hmContext, com.ibm.ccd.docstore.interfaces.IDoc doc) throws AustinException {
	
		//---wrapper---//
		
		return ScriptOperationsDocstore.getDocContentAsString(hmContext, doc);
	}
	
	
	public String getReturnType()
	{
		return "java.lang.String";
	}
	
	
	public String getJava()
	{
		// Example: a document operand rendering as d yields
		// GenGetDocContentAsStringOperation.execute(hmContext ,
		// (com.ibm.ccd.docstore.interfaces.IDoc) d); with no operand, the argument is the literal
		// null.
		String doc = m_iopDoc == null ? "null" : m_iopDoc.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocContentAsStringOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) " + doc + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		HashSet imports = super.getImports();
		
		return(imports);
	}



    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the logger's static initializer
     * fails with an unchecked error instead of a checked one.
     */
    static Class loadClass(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
