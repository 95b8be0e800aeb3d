/*
 * Implements a script operation that fetches a document by its path, with an optional flag to
 * force a sync. _init stores the path operand and the optional flag operand, and _invoke evaluates
 * them and calls the static execute. execute takes the AustinContext from the context map, turns
 * the flag into a plain boolean and delegates to ScriptOperationsDocstore.getDocByPath. getJava
 * emits source for the same execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDocByPathOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDocByPathOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDocByPathOperation")) : GenGetDocByPathOperation.loadedClass).getName());
	
	static Class loadedClass;

	protected IOperation m_iopSPath = null;
	protected IOperation m_iopForceSync = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopSPath = (IOperation)operands.get(0);
		// With only a path operand, m_iopForceSync stays null and execute later sees a null flag.
		if (operands.size() > 1)
		{
			m_iopForceSync = (IOperation)operands.get(1);
		}
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		String sPath = m_iopSPath != null ? (String)m_iopSPath.invoke(hmContext) : null;
		// The path is evaluated before the flag; a flag operand that yields a non-Boolean fails
		// the cast with ClassCastException.
		Boolean forceSync = m_iopForceSync != null ? (Boolean)m_iopForceSync.invoke(hmContext) : null;
	
		return execute(hmContext, sPath, forceSync);
	}
		
		
	public static Object execute(HashMap hmContext, String sPath, Boolean forceSync) throws AustinException {
	
		//---context retrieves---//
		
		AustinContext ctx = null;
		// An absent or null context value leaves ctx null, which is still passed to getDocByPath.
		if (hmContext.get(ScriptContextEnum.CTX_ENUM.db) == null) {
			ctx = null;
		} 
		else {
	   		ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		}
		
		// Defaulting to false avoids unboxing a null Boolean, which would throw
		// NullPointerException; for example, no flag operand gives forceSync null and sync false,
		// while Boolean.TRUE gives sync true.
		boolean sync = false;
		if (null != forceSync)
		{
			sync = forceSync;
		} 
		
		//---wrapper---//
		
		return ScriptOperationsDocstore.getDocByPath(hmContext, sPath, ctx, sync);
	}
	
	
	public String getReturnType()
	{
		return null;
	}
	
	
	public String getJava()
	{
		String sPath = m_iopSPath == null ? "null" : m_iopSPath.getJava();
		// An absent flag is rendered as the literal null, which execute then treats as false, the
		// same as at interpretation time.
		String forceSync = m_iopForceSync == null ? "null" : m_iopForceSync.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDocByPathOperation.execute(hmContext , (String) " + sPath + ", (Boolean) " + forceSync + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		HashSet imports = super.getImports();
		
		//---Standard Imports---//
		
		imports.add("com.ibm.ccd.docstore.interfaces.IDocStoreMgr");
		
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
