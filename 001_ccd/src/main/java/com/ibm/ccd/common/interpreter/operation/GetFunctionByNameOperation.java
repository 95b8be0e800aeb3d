/*
 * Finds a script function by name. _init takes the script expression from position 0 and the name
 * expression from position 1. The interpreted path evaluates both and asks the Script for the
 * function through getFunctionFromAlias. The generated Java instead calls getMethodByName on the
 * compiled script, which uses reflection to find the public method named ScriptFunction__ plus the
 * function name, the form that FunctionOperation.getJavaOther emits. The two paths therefore
 * return different kinds of object: whatever getFunctionFromAlias returns, or a
 * java.lang.reflect.Method.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.ICompiledScript;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

//----------------------------------------------------------------------
// GetFunctionByNameOperation class

public class GetFunctionByNameOperation extends COperation
{
    //-----------------------------------------------------------------
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor.";
    //-----------------------------------------------------------------

	protected IOperation m_iopScript = null;
	protected IOperation m_iopSFunctionName = null;
		
	protected void _init( ArrayList al ) throws AustinException
	{
		 m_iopScript = (IOperation) al.get(0);		 
		 m_iopSFunctionName = (IOperation) al.get(1);		 
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		// Either operand may be absent, in which case null is passed on to execute.
		Script script = (m_iopScript != null ) ? (Script)m_iopScript.invoke(hmContext) : null;		
		String sFunctionName = (m_iopSFunctionName != null) ? 
			(String) m_iopSFunctionName.invoke(hmContext) : null;
			
		return execute(hmContext, script, sFunctionName);
	}
	
	public static Method getMethodByName(ICompiledScript sc, String name)
	{
        // getMethods returns public methods, inherited ones included. The first name match wins,
        // so overloads are not told apart, and null means no match; for the name total the method
        // sought is ScriptFunction__total.
        Method[] methods = sc.getClass().getMethods();

        for(int i = 0; i < methods.length; i++)
        {
            if(methods[i].getName().equals(new StringBuffer().append("ScriptFunction__").append(name).toString()))
            {
                return methods[i];
            }
        }

        return null;
	}

	public String getJava()
	{				
		String sScript = new StringBuffer().append("((Script) ").append(m_iopScript.getJava()).append(")").toString();
		String sCompiledScript = new StringBuffer().append(sScript).append(".getCompiledScript()").toString();
		
		String sFunctionName = 
			new StringBuffer().append("((String) ").append(m_iopSFunctionName.getJava()).append(")").toString();
		
        return new StringBuffer().append("GetFunctionByNameOperation.getMethodByName(").append(sCompiledScript).append(", ").append(sFunctionName).append(")").toString();        
	}
	
	
	public static Object execute(HashMap hmContext, Script script, String sFunctionName) throws AustinException
	{
		return script.getFunctionFromAlias(sFunctionName);
		
	}

}
