/*
 * Provides a script operation with no operands that returns the current user's locale, either
 * evaluated in place or emitted as Java source. _invoke passes the context map straight to the
 * static execute. execute takes the AustinContext stored under CTX_ENUM.db and delegates to
 * ScriptOperationsLocale.getUserLocale with the map and that context. getJava emits the same call
 * as text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetUserLocaleOperation extends COperation {
	private static Logger logger =
        Logger.getLogger(GenGetUserLocaleOperation.class.getName());


	//------------------------------------------------------------------------
	// Get Params
	//------------------------------------------------------------------------

	protected void _init(ArrayList operands) throws AustinException {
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

        //.. execute
		return execute(hmContext );
    }


	/**
	 * The map must hold an AustinContext under CTX_ENUM.db, or the cast fails; a missing key
	 * forwards a null context.
	 */
	public static Object execute(HashMap hmContext) throws AustinException {

		//.. get context
		AustinContext ctx = (AustinContext) hmContext
    						.get(ScriptContextEnum.CTX_ENUM.db);

		//.. construct result object
		Object result = null;

		//.. call generated method
		 result = com.ibm.ccd.common.script.ScriptOperationsLocale.getUserLocale(hmContext , ctx);

	    //.. return result
    	return result;
	
    }

	public String getReturnType() {
        
        // Reports no fixed type name for the locale result.
        return null;

    }
	
	public String getJava() {

	    //.. generate java
	    StringBuffer sb = new StringBuffer();
	    // With no operands, the emitted text is GenGetUserLocaleOperation.execute(hmContext ),
	    // which relies on a hmContext variable where it is pasted.
	    sb.append("GenGetUserLocaleOperation.execute(");
		sb.append("hmContext ");

		
	    sb.append(")");


        
		
		return sb.toString();
    }
	
	public HashSet getImports() {
		// The emitted call names only this class, so the inherited import set is returned without
		// additions.
		HashSet hs = super.getImports();
	    return hs;
    }
	
}
