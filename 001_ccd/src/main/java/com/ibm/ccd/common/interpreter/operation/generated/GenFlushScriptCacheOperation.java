package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAdmin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenFlushScriptCacheOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenFlushScriptCacheOperation.class.getName());

	/**
	 * This operation takes no parameters, so any entries in params are ignored.
	 */
	protected void _init(ArrayList params) throws AustinException {
	}

//--------------------------------------------------------------------------------------------------------------------------------
//execution:
//--------------------------------------------------------------------------------------------------------------------------------

    /** THE method of this operation to be called,
     * sets up the parameters and calls the generator script operation.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        return GenFlushScriptCacheOperation.execute(hmContext);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
    public static Object execute(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // The AustinContext is taken from hmContext under CTX_ENUM. A missing entry is passed on
        // as null.
        return ScriptOperationsAdmin.flushScriptCache(hmContext, ctx);
    }

  public String getReturnType() {
    return null;
  }


	public String getJava() {
        StringBuffer sb = new StringBuffer();
        // The generated call passes only hmContext, matching the no-argument form of execute.
        sb.append("GenFlushScriptCacheOperation.execute(hmContext " + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.interfaces.*");
		return hs;
	}

}
