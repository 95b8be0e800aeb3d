/*
 * Provides a script operation that returns a user's email address, either evaluated in place or
 * emitted as Java source. _init keeps the single operand. _invoke evaluates it against the context
 * map and passes the resulting GenSecScuUser to the static execute, which reads getUserEmail from
 * it. getJava writes the equivalent call, and getImports adds the gendb package that the emitted
 * cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUserEmailOperation extends COperation {
	private static Logger logger =
        Logger.getLogger(GenGetUserEmailOperation.class.getName());


	/**
	 * Expression yielding the user, set by _init from operand index 0.
	 */
	protected IOperation m_iopUser = null;


	//------------------------------------------------------------------------
	// Get Params
	//------------------------------------------------------------------------

	protected void _init(ArrayList operands) throws AustinException {
		// Only the first operand is read; further entries are ignored, and an empty list makes get
		// throw IndexOutOfBoundsException.
		m_iopUser = (IOperation)operands.get(0);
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
		com.ibm.ccd.common.gendb.GenSecScuUser p_user = (m_iopUser != null) 
                           ? (com.ibm.ccd.common.gendb.GenSecScuUser) this.m_iopUser.invoke(hmContext)
                           : null;
		
        //.. execute
		return execute(hmContext , p_user);
    }


	/**
	 * The email is read by calling getUserEmail directly on p_user, so the caller must supply a
	 * user object; the context map is read under CTX_ENUM.db and cast to AustinContext.
	 */
	public static Object execute(HashMap hmContext, com.ibm.ccd.common.gendb.GenSecScuUser p_user) throws AustinException {

		//.. get context
		AustinContext ctx = (AustinContext) hmContext
    						.get(ScriptContextEnum.CTX_ENUM.db);

		//.. construct result object
		Object result = null;

        result = p_user.getUserEmail();
	    
		//.. return result
    	return result;
	
    }

	public String getReturnType() {
        
        // Declares the result type as java.lang.String.
        return "java.lang.String";

    }
	
	public String getJava() {

		//.. get parameter values
		String p_user = (m_iopUser == null) 
                           ? "null"
                           : this.m_iopUser.getJava();
	    //.. generate java
	    StringBuffer sb = new StringBuffer();
	    // Example: an operand rendering as u gives GenGetUserEmailOperation.execute(hmContext ,
	    // (GenSecScuUser) u), while a missing operand gives (GenSecScuUser) null.
	    sb.append("GenGetUserEmailOperation.execute(");
		sb.append("hmContext ");
		sb.append(", ");
		sb.append("(");
		sb.append("GenSecScuUser");
		sb.append(") ");
		sb.append(p_user);


	    sb.append(")");


        
		
		return sb.toString();
    }
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Needed because getJava writes GenSecScuUser without its package.
		hs.add("com.ibm.ccd.common.gendb.*");
	    return hs;
    }
	
}
