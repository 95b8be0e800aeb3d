/*
 * Reads a script variable described by a compile-time Variable. Interpretation looks the name up
 * through getVariable. Generated Java uses hmContext.get("name") for undeclared or global
 * variables and the bare name otherwise. isDeclared is exactly the negation of that choice, which
 * callers can use to decide between a Java assignment and a context put.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.CompileTimeContext;

import java.util.HashMap;

//----------------------------------------------------------------------
// GetOperation class
public class GetOperation extends COperation
{
    //-----------------------------------------------------------------
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor.";
    //-----------------------------------------------------------------
	
	
	//-----------------------------------------------------------------
	CompileTimeContext.Variable m_variable = null;
	public GetOperation( CompileTimeContext.Variable variable )
	{
		m_variable = variable;
	}
	
	public String getObjName()
	{
		return m_variable.getName();
	}
	
	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		return getVariable( hmContext, getObjName() );
	}
	
	public String getJava()
	{
	    // If it is not declared with a var, use script global context
		return (m_variable.isUndeclared() | m_variable.isGlobal()) ? 
		    new StringBuffer().append("hmContext.get(\"").append(getObjName()).append("\")").toString() : getObjName();
	}
	
	/**
	 * The type comes from the compile-time variable and lets callers such as ForOperation choose a
	 * typed form.
	 */
	public String getReturnType() {
		return m_variable.getType();
	}
	
	public boolean isDeclared() {
		return (! m_variable.isUndeclared()) & ! m_variable.isGlobal();
	}

}
