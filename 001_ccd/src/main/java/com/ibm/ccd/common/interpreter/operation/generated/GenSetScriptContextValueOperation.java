package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a String
 *  where args[1]] is a Object
 * 
 */

public class GenSetScriptContextValueOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetScriptContextValueOperation.class.getName());

protected IOperation m_iopSVariableName = null;
protected IOperation m_iopOVariableValue = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Index 0 is the variable name and index 1 the value; both entries must be present.
		m_iopSVariableName  = (IOperation) al.get(0);
		m_iopOVariableValue  = (IOperation) al.get(1);

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// An absent operand yields null rather than being invoked.
		String sVariableName  = ( m_iopSVariableName == null ? null : (String) m_iopSVariableName.invoke(hmContext));


		Object oVariableValue  = ( m_iopOVariableValue == null ? null : (Object) m_iopOVariableValue.invoke(hmContext));



		return execute(hmContext,  sVariableName,  oVariableValue);
	}

	/**
	 * 
	 * Sets a value in the script context for the given script variable (by full name)
	 *
	 * @param hmContext - that contains the script context, 
	 * 						String the full name of the script variable defined
	 * 						Object the value of the script variable
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		String sVariableName , 

		Object oVariableValue )   throws AustinException {


		  // The inherited setVariable stores the value under the full variable name in the script
		  // context; a null value is passed through as is.
		  setVariable(hmContext, sVariableName,oVariableValue);
		   return null;		
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		String sVariableName = (this.m_iopSVariableName == null ? "null" : this.m_iopSVariableName.getJava());
		String oVariableValue = (this.m_iopOVariableValue == null ? "null" : this.m_iopOVariableValue.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetScriptContextValueOperation.execute(hmContext , ");
		sb.append("(String) "+sVariableName  );
		// The value is cast only to Object, so any result type of the value operand is accepted in
		// the generated source.
		sb.append(", (Object) "+oVariableValue  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}	
	
}
