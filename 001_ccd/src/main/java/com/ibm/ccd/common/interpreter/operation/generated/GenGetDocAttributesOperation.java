/*
 * Implements a script operation that returns all attributes of a document through
 * ScriptOperationsDocstore.getDocAttributes. _init keeps the single document operand. _invoke
 * evaluates that operand against the context map and forwards it to the static execute, and
 * getJava emits source that calls the same execute.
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

public class GenGetDocAttributesOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDocAttributesOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocAttributesOperation")) : GenGetDocAttributesOperation.loadedClass).getName());
	
	static Class loadedClass;

	protected IOperation m_iopDoc = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		// One operand is required; an empty list throws IndexOutOfBoundsException, and extra
		// operands are ignored.
		m_iopDoc = (IOperation)operands.get(0);
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// A null field yields a null doc rather than an error here; a non-IDoc result fails the
		// cast with ClassCastException.
		IDoc doc = m_iopDoc != null ? (IDoc)m_iopDoc.invoke(hmContext) : null;
	
		return execute(hmContext, doc);
	}
		
		
	public static Object execute(HashMap hmContext, com.ibm.ccd.docstore.interfaces.IDoc doc) throws AustinException {
	
		//---wrapper---//
		
		return ScriptOperationsDocstore.getDocAttributes(hmContext, doc);
	}
	
	
	public String getReturnType()
	{
		// No result type name is reported, unlike the single-attribute operation, which reports
		// java.lang.String.
		return null;
	}
	
	
	public String getJava()
	{
		// Example: a document operand rendering as d yields
		// GenGetDocAttributesOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc)
		// d).
		String doc = m_iopDoc == null ? "null" : m_iopDoc.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocAttributesOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) " + doc + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		HashSet imports = super.getImports();
		
		return(imports);
	}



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
