/*
 * Wraps a script call that fetches a user-defined log for a container and a name, so it can run
 * either by direct interpretation or as emitted Java source. _init stores two operand operations.
 * _invoke evaluates both against the same context map and hands the results, cast to IContainer
 * and String, to the static execute. execute takes the AustinContext from that map and delegates
 * to ScriptOperationsUserdefinedlog.getUserDefinedLog. getJava renders the same call as source
 * text, and getImports lists the packages that text depends on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUserDefinedLogOperation extends COperation {
	private static Logger logger =
        Logger.getLogger(GenGetUserDefinedLogOperation.class.getName());


	/**
	 * Expression for the container argument, taken from operand index 0; it is re-evaluated on
	 * every _invoke, and a null field yields a null container.
	 */
	protected IOperation m_iopContainer = null;
	protected IOperation m_iopName = null;


	//------------------------------------------------------------------------
	// Get Params
	//------------------------------------------------------------------------

	protected void _init(ArrayList operands) throws AustinException {
		// Operands are positional, with index 0 for the container and index 1 for the name, so the
		// list needs at least two entries or get throws IndexOutOfBoundsException.
		m_iopContainer = (IOperation)operands.get(0);
		m_iopName = (IOperation)operands.get(1);
	}

	//------------------------------------------------------------------------
	// Execute - Variant that passes params via hashmap for nested calls
	//------------------------------------------------------------------------

    /**
     * Invoke the class using the environment (HashMap)
     *
     * @param hmContext
     * @return
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {

		//.. get parameter values
		IContainer p_container = (m_iopContainer != null) 
                           ? (IContainer) this.m_iopContainer.invoke(hmContext)
                           : null;
		// A name operand that evaluates to something other than a String fails with
		// ClassCastException here, before execute runs.
		String p_name = (m_iopName != null) 
                           ? (String) this.m_iopName.invoke(hmContext)
                           : null;
		
        //.. execute
		return execute(hmContext , p_container, p_name);
    }


	/**
	 * Static, and it is the method the text from getJava calls, so both paths share it; the map
	 * must hold an AustinContext under CTX_ENUM.db, which is forwarded with both arguments.
	 */
	public static Object execute(HashMap hmContext, IContainer p_container, String p_name) throws AustinException {

		//.. get context
		AustinContext ctx = (AustinContext) hmContext
    						.get(ScriptContextEnum.CTX_ENUM.db);

		//.. construct result object
		Object result = null;

		//.. call generated method
		 result = com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.getUserDefinedLog(hmContext , p_container, p_name, ctx);

	    //.. return result
    	return result;
	
    }

	public String getReturnType() {
        
        // Reports no fixed Java type name for the result.
        return null;

    }
	
	public String getJava() {

		//.. get parameter values
		String p_container = (m_iopContainer == null) 
                           ? "null"
                           : this.m_iopContainer.getJava();
		// A missing operand is written as the literal null, which still compiles after the cast
		// emitted below.
		String p_name = (m_iopName == null) 
                           ? "null"
                           : this.m_iopName.getJava();
	    //.. generate java
	    StringBuffer sb = new StringBuffer();
	    // Example: operands rendering as c and "log" give
	    // GenGetUserDefinedLogOperation.execute(hmContext , (IContainer) c, (String) "log"), so
	    // the surrounding generated code must have a variable named hmContext in scope.
	    sb.append("GenGetUserDefinedLogOperation.execute(");
		sb.append("hmContext ");
		sb.append(", ");
		sb.append("(");
		sb.append("IContainer");
		sb.append(") ");
		sb.append(p_container);

		sb.append(", ");
		sb.append("(");
		sb.append("String");
		sb.append(") ");
		sb.append(p_name);


	    sb.append(")");


        
		
		return sb.toString();
    }
	
	/**
	 * Adds the element interfaces package, so the unqualified IContainer cast in getJava's output
	 * resolves, along with the other packages, to the set inherited from COperation.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
	    return hs;
    }
	
}
