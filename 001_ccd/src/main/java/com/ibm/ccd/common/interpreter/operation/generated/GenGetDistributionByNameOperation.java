/*
 * Implements a script operation that looks up a distribution by name. _init keeps the single name
 * operand, and _invoke evaluates it to a String and passes it to the static execute. execute adds
 * the AustinContext from the context map and delegates to
 * ScriptOperationsDistribution.getDistributionByName. getJava emits source text for the same
 * execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDistributionByNameOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDistributionByNameOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDistributionByNameOperation")) : GenGetDistributionByNameOperation.loadedClass).getName());
	
	static Class loadedClass;

	protected IOperation m_iopName = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		// Exactly one operand is read; an empty list throws IndexOutOfBoundsException, and extra
		// operands are ignored.
		m_iopName = (IOperation)operands.get(0);
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// A non-String result from the name operand fails with ClassCastException; a null field
		// yields a null name.
		String name = m_iopName != null ? (String)m_iopName.invoke(hmContext) : null;
	
		return execute(hmContext, name);
	}
		
		
	public static Object execute(HashMap hmContext, String name) throws AustinException {
	
		//---context retrieves---//
		
		AustinContext ctx = null;
		// An absent or null context entry gives a null ctx, which is passed on unchanged.
		if (hmContext.get(ScriptContextEnum.CTX_ENUM.db) == null) {
			ctx = null;
		} 
		else {
	   		ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		}
	
		//---wrapper---//
		
		return ScriptOperationsDistribution.getDistributionByName(hmContext, name, ctx);
	}
	
	
	public String getReturnType()
	{
		return null;
	}
	
	
	public String getJava()
	{
		// Example: a name operand rendering as n produces
		// GenGetDistributionByNameOperation.execute(hmContext , (String) n); with no operand, the
		// argument is the literal null.
		String name = m_iopName == null ? "null" : m_iopName.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDistributionByNameOperation.execute(hmContext , (String) " + name + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		HashSet imports = super.getImports();
		
		//---Standard Imports---//
		
		imports.add("com.ibm.ccd.connectivity.common.*");
		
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
