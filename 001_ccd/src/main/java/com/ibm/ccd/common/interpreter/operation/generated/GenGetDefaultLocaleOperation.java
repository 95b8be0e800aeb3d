/*
 * Exposes the default locale as a script operation with no operands. _invoke hands the context map
 * to the static execute, which returns ScriptOperationsLocale's default locale and does not read
 * the map. getJava emits a call to that same execute, so interpreted and generated code give one
 * result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultLocaleOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultLocaleOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    



    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
    	// no need to initialize anything
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        // Nothing to evaluate first, so the map passes straight through.
        return GenGetDefaultLocaleOperation.execute(p_hmctx);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ) throws AustinException {
        // The context map is accepted for a uniform signature but is not read.
        return ScriptOperationsLocale.getDefaultLocale();
    }

    public String getReturnType() {
        return null;
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // Yields "GenGetDefaultLocaleOperation.execute(hmContext )"; the generated code must
        // declare a HashMap named hmContext.
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultLocaleOperation.execute(hmContext ")
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
    	// Adds one class name to the import set from the superclass.
    	HashSet l_hsRc = super.getImports();
    	l_hsRc.add("com.ibm.ccd.common.context.common.LocaleContext");

    	return l_hsRc;
    }
}
