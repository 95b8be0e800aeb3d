/*
 * Returns the name of the current category view and takes no operands. execute reads the context
 * object and the view name from the context map, and ScriptOperationsCtgview produces the result
 * from them.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCurrentCtgViewNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCurrentCtgViewNameOperation.class.getName());

    /**
     * Takes no operands, so the argument list is ignored.
     */
    protected void _init(ArrayList al)  throws AustinException {
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        return execute(hmContext);
    }

    public static Object execute(HashMap hmContext)  throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // The name is whatever was stored under the CTG_VIEW_NAME key; it is null if nothing was
        // stored, and a non-String value there throws ClassCastException.
        String sCtgViewName = (String)hmContext.get(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db);
        return ScriptOperationsCtgview.getCurrentCtgViewName( hmContext ,  ctx,  sCtgViewName);
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetCurrentCtgViewNameOperation.execute(hmContext )");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.util.*");
        return hs;
    }

}
