/*
 * Exposes the default charset as a script operation with no operands. _invoke forwards the context
 * map to the static execute, which asks ScriptOperationsLocale for the charset and does not read
 * the map. getJava emits a call to the same execute, so interpreted and generated code return the
 * same value.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultCharsetOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultCharsetOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    



    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
        // no need to initialize anything
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        // No operands exist, so the map goes straight to execute.
        return GenGetDefaultCharsetOperation.execute(p_hmctx);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ) throws AustinException {
        // The context map is not used; the charset does not depend on it.
        return ScriptOperationsLocale.getDefaultCharset();
    }

    public String getReturnType() {
        return null;
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // Yields "GenGetDefaultCharsetOperation.execute(hmContext )", which assumes a HashMap
        // named hmContext in the generated code.
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultCharsetOperation.execute(hmContext ")
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
        HashSet l_hsRc = super.getImports();
        // Adds one class name to the import set from the superclass.
        l_hsRc.add("com.ibm.ccd.common.util.Configuration");

        return l_hsRc;
    }
}
