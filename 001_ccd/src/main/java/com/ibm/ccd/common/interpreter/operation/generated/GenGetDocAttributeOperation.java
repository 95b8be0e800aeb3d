/*
 * Implements a script operation that reads one named attribute of a document. _init stores a
 * document operand and an attribute-name operand. _invoke evaluates both against the context map
 * and forwards them to the static execute, which delegates to
 * ScriptOperationsDocstore.getDocAttribute. getReturnType declares a String result, and getJava
 * emits source for the same execute call.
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

public class GenGetDocAttributeOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDocAttributeOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocAttributeOperation")) : GenGetDocAttributeOperation.loadedClass).getName());
	
	static Class loadedClass;

	protected IOperation m_iopDoc = null;
	protected IOperation m_iopSAttributeName = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		// Both operands are required, with no size check: a list of fewer than two throws
		// IndexOutOfBoundsException.
		m_iopDoc = (IOperation)operands.get(0);
		m_iopSAttributeName = (IOperation)operands.get(1);
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// The document is evaluated before the name; results of the wrong type fail the casts with
		// ClassCastException.
		IDoc doc = m_iopDoc != null ? (IDoc)m_iopDoc.invoke(hmContext) : null;
		String sAttributeName = m_iopSAttributeName != null ? (String)m_iopSAttributeName.invoke(hmContext) : null;
	
		return execute(hmContext, doc, sAttributeName);
	}
		
		
	/**
	 * No context values are read here; the map is only forwarded.
	 */
	public static Object execute(HashMap hmContext, com.ibm.ccd.docstore.interfaces.IDoc doc, String sAttributeName) throws AustinException {
	
		//---wrapper---//
		
		return ScriptOperationsDocstore.getDocAttribute(hmContext, doc, sAttributeName);
	}
	
	
	public String getReturnType()
	{
		return "java.lang.String";
	}
	
	
	public String getJava()
	{
		String doc = m_iopDoc == null ? "null" : m_iopDoc.getJava();
		// Example: operands rendering as d and n give
		// GenGetDocAttributeOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc)
		// d, (String) n).
		String sAttributeName = m_iopSAttributeName == null ? "null" : m_iopSAttributeName.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocAttributeOperation.execute(hmContext , (com.ibm.ccd.docstore.interfaces.IDoc) " + doc + ", (String) " + sAttributeName + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		// No import names are added; the emitted call already spells IDoc with its full package
		// name.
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
