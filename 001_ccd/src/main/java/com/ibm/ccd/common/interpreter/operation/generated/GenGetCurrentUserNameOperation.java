/*
 * Returns the user name from the security context of the context object stored in the script's
 * context map.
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

public class GenGetCurrentUserNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCurrentUserNameOperation.class.getName());

    /**
     * No operands are read; _invoke simply forwards the context map to execute.
     */
    protected void _init(ArrayList al)  throws AustinException {
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        return execute(hmContext);
    }

    public static Object execute(HashMap hmContext)  throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // When no context object is stored, ctx is null and this call throws NullPointerException
        // rather than AustinException.
        return ctx.getSecurityContext().getUsername();
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetCurrentUserNameOperation.execute(hmContext )");
        return sb.toString();
    }

    public HashSet getImports() {
        // Adds no imports of its own and returns the superclass set as it is.
        HashSet hs = super.getImports();
        return hs;
    }

}
