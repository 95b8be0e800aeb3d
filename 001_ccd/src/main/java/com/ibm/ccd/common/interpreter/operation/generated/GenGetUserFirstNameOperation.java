/*
 * Provides a script operation that returns a user's first name, either evaluated in place or
 * emitted as Java source. _init keeps one operand. _invoke evaluates it against the context map
 * into a GenSecScuUser and passes it to the static execute, which returns getFirstName. getJava
 * writes the matching call as text, and getImports supplies the package for that text's cast.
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

public class GenGetUserFirstNameOperation extends COperation {
	private static Logger logger =
        Logger.getLogger(GenGetUserFirstNameOperation.class.getName());


	/**
	 * Expression yielding the user, set by _init from operand index 0.
	 */
	protected IOperation m_iopUser = null;


	//------------------------------------------------------------------------
	// Get Params
	//------------------------------------------------------------------------

	protected void _init(ArrayList operands) throws AustinException {
		// Only the first operand is read, so an empty list makes get throw.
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
	 * Returns getFirstName directly from p_user, so a user object must be supplied; the context
	 * map is still read under CTX_ENUM.db.
	 */
	public static Object execute(HashMap hmContext, com.ibm.ccd.common.gendb.GenSecScuUser p_user) throws AustinException {

		//.. get context
		AustinContext ctx = (AustinContext) hmContext
    						.get(ScriptContextEnum.CTX_ENUM.db);

		return p_user.getFirstName();
	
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
	    // Example: an operand rendering as u gives GenGetUserFirstNameOperation.execute(hmContext
	    // , (GenSecScuUser) u), which needs hmContext in scope where it is pasted.
	    sb.append("GenGetUserFirstNameOperation.execute(");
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
		// Lets the unqualified GenSecScuUser in getJava's output resolve.
		hs.add("com.ibm.ccd.common.gendb.*");
	    return hs;
    }
	
}
