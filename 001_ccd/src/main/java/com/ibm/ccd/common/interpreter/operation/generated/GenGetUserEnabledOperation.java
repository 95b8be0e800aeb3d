/*
 * Provides a script operation that reports whether a user is enabled, as a Boolean, either
 * evaluated in place or emitted as Java source. _init keeps one operand. _invoke evaluates it
 * against the context map into a GenSecScuUser and calls the static execute, which tests the
 * user's active flag. getJava writes the same execute call as text, and getImports adds the
 * package for the GenSecScuUser cast in that text.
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

public class GenGetUserEnabledOperation extends COperation {
	private static Logger logger =
        Logger.getLogger(GenGetUserEnabledOperation.class.getName());


	/**
	 * Expression yielding the user, set by _init from operand index 0.
	 */
	protected IOperation m_iopUser = null;


	//------------------------------------------------------------------------
	// Get Params
	//------------------------------------------------------------------------

	protected void _init(ArrayList operands) throws AustinException {
		// Only index 0 is read, so the list must hold at least one entry.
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
	 * The result is TRUE only when getActive returns exactly "Y". For example, "Y" gives TRUE,
	 * while "N", "y" and "Y " all give FALSE. Both p_user and its active value must be non-null,
	 * since equals is called on them.
	 */
	public static Object execute(HashMap hmContext, com.ibm.ccd.common.gendb.GenSecScuUser p_user) throws AustinException {

		//.. get context
		AustinContext ctx = (AustinContext) hmContext
    						.get(ScriptContextEnum.CTX_ENUM.db);

		//.. construct result object
		Object result = null;

		//.. enabled means the active flag is "Y"
		 result = new Boolean(p_user.getActive().equals("Y"));

	    //.. return result
    	return result;
	
    }

	public String getReturnType() {
        
        // Reports no type name, although the value that execute returns at runtime is a Boolean.
        return null;

    }
	
	public String getJava() {

		//.. get parameter values
		String p_user = (m_iopUser == null) 
                           ? "null"
                           : this.m_iopUser.getJava();
	    //.. generate java
	    StringBuffer sb = new StringBuffer();
	    // Example: an operand rendering as u gives GenGetUserEnabledOperation.execute(hmContext ,
	    // (GenSecScuUser) u), and a missing operand gives (GenSecScuUser) null.
	    sb.append("GenGetUserEnabledOperation.execute(");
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
		// Needed because the emitted cast names GenSecScuUser without its package.
		hs.add("com.ibm.ccd.common.gendb.*");
	    return hs;
    }
	
}
